/*
 * Queues sync operations, each a map from an operation name to its ordered argument list, and
 * replays the head of the queue through UserSettingsManager. Each retryCurrent call made while the
 * network is up counts one attempt. The first three attempts resend the head; the fourth drops it
 * via executeNext and starts the next entry's count afresh. The queue and the isRequesting flag
 * are static and shared, and no retry is sent while the flag is true. saveToLocal and
 * loadFromLocal carry the queue across restarts by Java serialization to one file.
 */
package com.selnotix.cwealth.data;

import android.os.Handler;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.portfolio.data.bean.StockNotifyData;
import com.selnotix.cwealth.util.FileUtil;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncRetryManager  {

    private static final String TAG = SyncRetryManager.class.getSimpleName();

    /**
     * Created eagerly at class load, which also builds the file path below, so App.getInstance()
     * must already return the application when this class is first touched.
     */
    private static SyncRetryManager instance = new SyncRetryManager();
    /**
     * retryCurrent returns early while this is true; nothing in this class sets it.
     */
    public static boolean isRequesting = false;

    private Handler handler = new Handler();
    /**
     * Counts executeCurrent calls; it is used only in a log message.
     */
    private int tempCount = 0;
    /**
     * Each element names one operation by its key and carries an argument list whose positions are
     * fixed per key, as read in executeCurrent.
     */
    public static List<Map<String, List<?>>> pendingRequests = new ArrayList<>();

    /**
     * Attempts counted for the queue head; set back to zero only in executeNext.
     */
    private int retryCount;

    /**
     * These hold the last arguments unpacked in executeCurrent and keep them between calls.
     */
    private UserSettingsManager.SyncDataCompleteListener listener;
    private String userName;

    private String stockCode;
    private StockStareItem stockStareItem;
    private String token;
    private BankStareItem bankStareItem;
    private int settingsType;
    /**
     * The queue snapshot file, List.data, in the app's internal files directory.
     */
    private String filePath = App.getInstance().getApplicationContext().getFilesDir().toString() + File.separator + "List.data";
    private File dataFile  =  new File(filePath);
    private FileInputStream inputStream;
    private ObjectInputStream objectInputStream;

    public static SyncRetryManager getInstance() {
        return instance;
    }

    private SyncRetryManager() {
        super();
    }

    /**
     * Appends to the tail and immediately tries the head, which may be an older entry rather than
     * this one; a null map is logged and queued too.
     */
    public void addRequest(Map<String, List<?>> request) {
        Logger2.info(TAG, "addRequestToSyncList request = " + request);
        if (request != null ){
            Logger2.debug(TAG, "tnt__ failedre__ addRequestToSyncList " +request.keySet());
        } else {
            Logger2.debug(TAG, "tnt__ failedre__ addRequestToSyncList -----null------"+request);
        }

        pendingRequests.add(request);

        retryCurrent();
    }

    public void retryCurrent() {
        Logger2.info(TAG, "tnt__ failedre__ retryCurrent isRequestingState = " + isRequesting
                + " isNetAvailable = " + NetUtils.isNetworkAvailable());
        // The checks run in order: empty queue, request in flight, then network. Any failing check
        // returns without counting an attempt.
        if(isEmpty(pendingRequests)) {
        	Logger2.info(TAG, "tnt__ failedre__ retryCurrent request null return");
            return;
        }
        if(isRequesting) {
            Logger2.debug(TAG, "tnt__ failedre__ retryCurrent isRequestingState -- true return "+ pendingRequests.toString());
            return;
        }
        if (NetUtils.isNetworkAvailable() == true) {

            // Example: starting from 0, three calls give 1, 2 and 3 and resend the head each time.
            // The fourth gives 4 > 3, so the head is dropped and the next entry is sent with the
            // count at 1.
            retryCount++;

            if(retryCount > 3) {
                executeNext();
            }else {
                executeCurrent();
            }
        }else{
            Logger2.debug(TAG, "tnt__ failedre__ retryCurrent isNetAvailable -- false return");
        }
    }

    private void executeCurrent() {
        Logger2.debug(TAG, "tnt__ failedre__ retryCurrent execute current mTempConut = " + tempCount);
        List<?> value = null;
        String key = null;
        // Walks every entry but keeps only the last one seen, so a map with several keys sends
        // just one operation, chosen by the map's iteration order.
        for (Map.Entry<String, List<?>> entry :  pendingRequests.get(0).entrySet()) {
            Logger2.debug(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            key = entry.getKey();
            value = entry.getValue();
        }

        Logger2.debug(TAG, "tnt__ failedre__ retryCurrent invoke__ key = " + key + " value = " + value);
        // Each case casts arguments by position, so the list given to addRequest must follow the
        // same order. A wrong type throws ClassCastException, and an unknown key sends nothing.
        if(key != null && value != null) {
            switch (key) {
                // Arguments: listener, then user name.
                case "updateAllStockStareItems":
                    listener = (UserSettingsManager.SyncDataCompleteListener) value.get(0);
                    userName = (String) value.get(1);
                    UserSettingsManager.getInstance().sendUpdateAllStockStares(listener, userName);
                    break;
                case "updateAllStareItems":
                    listener = (UserSettingsManager.SyncDataCompleteListener) value.get(0);
                    userName = (String) value.get(1);
                    UserSettingsManager.getInstance().sendUpdateAllStareItems(listener, userName);
                    break;
                // Arguments: StockNotifyData, listener, user name.
                case "updateStockNotifyData":
                    UserSettingsManager.getInstance().sendStockNotifyUpdate((StockNotifyData) value.get(0),
                            (UserSettingsManager.SyncDataCompleteListener) value.get(1),
                            (String) value.get(2));
                    break;
                // Arguments: strategy list, token, user name; the list is passed as a raw List.
                case "updateNewStockCalendarListToNet":
                    {
                        List strategyList = (List) value.get(0);
                        token = (String) value.get(1);
                        userName = (String) value.get(2);
                        UserSettingsManager.getInstance().sendNewStockStrategyUpdate(strategyList, token, userName);
                        break;
                    }
                // Arguments: Integer index (unboxed, so a null throws), BankStareItem, token,
                // listener, user name.
                case "updateStareItem":
                    {
                        int stareIndex = (Integer) value.get(0);
                        bankStareItem = (BankStareItem) value.get(1);
                        token = (String) value.get(2);
                        listener = (UserSettingsManager.SyncDataCompleteListener) value.get(3);
                        userName = (String) value.get(4);
                        UserSettingsManager.getInstance().sendStareItemUpdate(stareIndex,
                                bankStareItem,
                                token,
                                listener,
                                userName);
                        break;
                    }
                // Arguments: stock code, StockStareItem, token, listener, user name.
                case "deleteOrAddStockStareItemToNet":
                    stockCode = (String) value.get(0);
                    stockStareItem = (StockStareItem) value.get(1);
                    token = (String) value.get(2);
                    listener = (UserSettingsManager.SyncDataCompleteListener) value.get(3);
                    userName = (String) value.get(4);
                    UserSettingsManager.getInstance().sendDeleteOrAddStockStare(stockCode, stockStareItem, token, listener, userName);
                    break;
                // Arguments: Integer settings type, user name.
                case "uploadUserSettingsToNet":
                    settingsType = (Integer) value.get(0);
                    userName = (String) value.get(1);
                    UserSettingsManager.getInstance().uploadSettingsToNet(settingsType, userName);
                    break;
                default:
                    break;
            }
        }

        // Counted even when the key was unknown or null and nothing was sent.
        tempCount++;
        Logger2.debug(TAG, "tnt__ failedre__ retryCurrent isRequestingState ===========" + " true");

    }

    /**
     * Discards the head without sending it again, resets the attempt count, then tries the new
     * head. On an empty queue it returns without resetting.
     */
    public void executeNext() {
        Logger2.info(TAG, "tnt__ failedre__ excuteNext ");

        if(isEmpty(pendingRequests)) {
        	Logger2.info(TAG, "tnt__ failedre__ excuteNext request null");
            return;
        }
        Logger2.debug(TAG, "tnt__ failedre__ excuteNext execute next");
        pendingRequests.remove(0);
        // reset before retrying, so the next request gets its own attempts
        retryCount = 0;
        retryCurrent();
    }

    public void clearPending() {
        if (!isEmpty(pendingRequests)) {
            pendingRequests.clear();
        }
    }

    /**
     * A null list counts as empty, the same as size zero.
     */
    private boolean isEmpty(List<?> requests) {
        if (requests == null || requests.size() <=0) {
            return true;
        }
        return false;
    }

    public int getPendingCount() {
        return ListUtils.getListSize(pendingRequests);
    }

    /**
     * Writes the whole queue by Java serialization, so every map, list and argument inside must be
     * Serializable or writeObject throws. Any exception is caught and logged, never rethrown.
     */
    public void saveToLocal() {
        Logger2.debug(TAG, "tnt__ failedre__ tolocal store = " + pendingRequests.size());
        try {
            Logger2.debug(TAG, "tnt__ failedre__ tolocal store path = " + filePath);

            // Makes the directory and an empty file first; FileOutputStream then truncates the
            // file, so the old snapshot is replaced, not appended to.
            if(!dataFile.getParentFile().exists()) {
                dataFile.getParentFile().mkdirs();
            }

            if(!dataFile.exists()) {
                dataFile.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(filePath);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);

            objectOutputStream.writeObject(pendingRequests);
            objectOutputStream.close();
        }catch(Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));

            String str = sw.toString();
            Logger2.error(TAG, "tnt__ failedre__ tolocal store--error = " + str);
            Logger2.error(TAG, "tnt__ failedre__ tolocal store--error e.to= " + e.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public void loadFromLocal() {
        try  {
            Logger2.debug(TAG, "tnt__ failedre__ tolocal read path = " + filePath);

            Logger2.debug(TAG, "tnt__ failedre__ tolocal read file.exists() = " + dataFile.exists());

            // Without the file nothing is read and the in-memory queue is kept. With it, the
            // deserialized list replaces pendingRequests entirely, dropping entries added before
            // this call.
            if(dataFile.exists()) {
                inputStream = new FileInputStream(filePath);

                objectInputStream = new ObjectInputStream(inputStream);

                pendingRequests = (List<Map<String, List<?>>>)objectInputStream.readObject();
                Logger2.debug(TAG, "tnt__ failedre__ tolocal read suceess ");

                // The file is deleted only after a successful read, so the same snapshot is not
                // restored twice; a failed read leaves it in place.
                if(FileUtil.deleteFile(dataFile.getAbsolutePath())) {
                    Logger2.debug(TAG, "tnt__ failedre__ tolocal read suceess delete file sucess = " + dataFile.getAbsolutePath());
                }
            }


        }catch(Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            String str = sw.toString();
            Logger2.error(TAG, "tnt__ failedre__ tolocal read--error = " + str);
            Logger2.error(TAG, "tnt__ failedre__ tolocal read--error = to =" + e.toString());
        }

        Logger2.debug(TAG, "tnt__ failedre__ tolocal read = " + pendingRequests.size());
        // Runs after success or failure, so whatever the queue now holds gets retried.
        retryCurrent();
    }
}
