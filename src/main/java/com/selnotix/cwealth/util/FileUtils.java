/*
 * Keeps a cache folder on external storage under a 20 MB limit by deleting files in the order kept
 * in a static list. addCachedFile moves a path to the tail, so index 0 holds the path added
 * longest ago. trimCache fills the list from the folder when it is empty, then deletes from the
 * front until the folder size drops below the limit. The list is shared static state and has no
 * synchronization.
 */
package com.selnotix.cwealth.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Resolved once when the class loads, with a trailing separator.
     */
    private static final String cacheDir = Environment.getExternalStorageDirectory().toString()
            + File.separator + "cwealth" + File.separator + "stock_notices" + File.separator;

    private static List<String> cachedFiles = new ArrayList<String>();
    /**
     * The limit is 20 × 1024 × 1024 bytes.
     */
    private static final int CACHE_SIZE = 20971520;  //20m

    public static boolean addCachedFile(String xPath) {
        // Removing the path first moves an existing entry to the tail, so duplicates never build
        // up.
        if (cachedFiles.contains(xPath)) {
            cachedFiles.remove(xPath);//移除
        }
        cachedFiles.add(xPath); //从后面添加
        return true;
    }

    public static long getCacheSize(){
        long totalSize = 0;
        File f = new File(cacheDir);
        if(FileUtil.isDirectoryExists(cacheDir)){
            // Only regular files directly in the folder are counted. Subdirectories and their
            // contents are ignored.
            File[] files = f.listFiles();
            for(File cf : files){
                if(cf.isFile()){
                    totalSize += cf.length();
                }
            }
        }
        return totalSize;
    }

    public static boolean trimCache(){
        Logger2.debug("PDFCacheUtils", " start"+cachedFiles);
        if (null != cachedFiles) {
            Logger2.debug("PDFCacheUtils", "mInstanceList != null"+cachedFiles.size());
            // An empty list is filled in listFiles order, which is not sorted by file age.
            if (cachedFiles.size() <= 0) {
                File file = new File(cacheDir);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i<files.length; i++){
                        File f = files[i];
                        if (f.isFile() && file.exists()) {
                            cachedFiles.add(f.getAbsolutePath());
                            Logger2.debug("PDFCacheUtils", " add 成功"+f.getAbsolutePath());
                        }
                    }
                }
            }
            Logger2.debug("PDFCacheUtils", " 处理完了 mInstanceList.size()"+cachedFiles.size());
            // The folder is rescanned on every pass. The loop stops when the list runs out or a
            // delete fails, and a path that is already gone still counts as deleted and is dropped
            // from the list.
            while (getCacheSize() > CACHE_SIZE ){
                if(cachedFiles.size()>0 && FileUtil.deleteFile(cachedFiles.get(0))){
                    Logger2.debug("PDFCacheUtils", " delete 成功"+cachedFiles.get(0));
                    cachedFiles.remove(0);
                } else {
                    // nothing more can be removed
                    break;
                }
            }
        }else {
            Logger2.debug("PDFCacheUtils", "mInstanceList == null"+cachedFiles);
            cachedFiles = new ArrayList<String>();
            FileUtil.deleteFile(cacheDir);
        }
        // The result is true even when files remain over the limit.
        return true;
    }


}
