/*
 * List helpers that make a deep copy through a Java serialization round trip, null-tolerant size
 * and emptiness checks, and a comparison that ignores order.
 */
package com.selnotix.cwealth.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ListUtils {
    private static final String TAG = ListUtils.class.getSimpleName();

    /**
     * The list and every element must be Serializable, or writeObject throws
     * NotSerializableException. The copy holds new element objects, not shared references.
     */
    public static <T> List<T> deepCopyList(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    public static <V> int getListSize(List<V> list){
        // A null list counts as size 0.
        return (list == null) ? 0 : list.size();
    }

    public static <V> boolean isListEmpty(List<V> list){
        return (list == null || list.size() == 0);
    }

    public static <T> boolean isListDifferent(List<T> list1, List<T> list2){
        // A null on either side counts as different, including when both are null.
        if(list1 == null || list2 == null){
            Logger2.error(TAG, "isDifferentBetweenLists error params null !");
            return true;
        }

        if(list1.size() != list2.size()){
            Logger2.debug(TAG, "isDifferentBetweenLists size diff !");
            return true;
        }

        // Equal-size lists are different only if some element of list1 is missing from list2 by
        // equals. Order and duplicate counts are not compared, so [a, a, b] and [a, b, b] are
        // reported equal.
        boolean different = false;
        for(T t1 : list1){
            for(T t2 : list2){
                if(!list2.contains(t1)){
                    different = true;
                }
            }
        }
        return different;
    }

}
