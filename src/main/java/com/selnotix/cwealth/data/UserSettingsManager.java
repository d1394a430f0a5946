/*
 * Keeps the user's settings, followed bank items, followed stocks, stock alerts and new-stock
 * calendar strategies in static in-memory lists that are mirrored to SharedPreferences, and syncs
 * changes to a settings web service with Volley POST requests. Most edits take two steps. A queue
 * method updates the local list, stores it, and hands an operation key with an argument list to
 * SyncRetryManager. The matching send method later builds the request, sets
 * SyncRetryManager.isRequesting to true and adds the request to RequestManager. Each send method
 * first reads user_token; when it is blank, it calls BackNetServe.handleTokenIllegal, clears
 * isRequesting and reports false to any listener. Until init3 runs, the bank, stock and strategy
 * lists are the empty lists from the static initializers.
 */
package com.selnotix.cwealth.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.bean.BaseResult;
import com.selnotix.cwealth.bean.InitializedData;
import com.selnotix.cwealth.bean.Preferences;
import com.selnotix.cwealth.bean.UserStareDataRawResult;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.bean.portfolio.StockStareItemExtras;
import com.selnotix.cwealth.bean.portfolio.StockStareReturnRaw;
import com.selnotix.cwealth.portfolio.data.bean.StockNotifyData;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSettingsManager {
    /**
     * Used as the log tag and as the RequestManager tag for every request added here.
     */
    static final String TAG = UserSettingsManager.class.getSimpleName();
    /**
     * Declared before the static lists because static initializers run in text order, so gson and
     * TAG already exist when readStockNotifyFromLocal runs during class initialization.
     */
    static transient Gson gson = new Gson();

    /**
     * One listener instance, built with this manager, is shared by every settings upload.
     */
    private Response.Listener<BaseResult> uploadResponseListener = new SettingsUploadListener(this);
    /**
     * Each request field holds the most recent request of its kind and is replaced on every send.
     */
    private GsonRequest<BaseResult> uploadSettingsRequest;
    GsonRequest<StockStareReturnRaw> updateAllStareItemsRequest;
    GsonRequest<StockStareReturnRaw> deleteOrAddStockStareRequest;
    private GsonRequest<StockStareReturnRaw> updateAllStockStaresRequest;
    private GsonRequest<BaseResult> newStockStrategyRequest;
    private GsonRequest<StockStareReturnRaw> updateStareItemRequest;

    private GsonRequest<BaseResult> stockNotifyRequest;

    /**
     * Created lazily by getInstance; the data lists below are static, so they do not depend on
     * which instance is used.
     */
    private static UserSettingsManager instance;

    /**
     * userId, avatar, displayName and preferences are never assigned in this class; saveAllToLocal
     * writes whatever values they hold to preferences.
     */
    String userId;
    String avatar;
    String displayName;
    Preferences preferences;
    /**
     * The getters hand out this live list. The read methods replace the reference, so a list
     * obtained before a reload is no longer the current one afterwards.
     */
    static List<BankStareItem> bankStareItems = new ArrayList<BankStareItem>();
    /**
     * Loaded once when the class initializes. The other lists are loaded by init3 instead.
     */
    static List<StockNotifyData> stockNotifyList = readStockNotifyFromLocal();
    static List<StockStareItem> stockStareList = new ArrayList<>();
    /**
     * Built at class load and built again by init3. When nothing is stored,
     * readStockStareListLocal uses this same object as stockStareList.
     */
    private static List<StockStareItem> defaultStockStareList = defaultStockStareItems("toLocal");

    static List<NewStockStrategyForCalendar> newStockStrategyList = new ArrayList<>();

    /**
     * Failure paths in this class call onComplete(false).
     */
    public interface SyncDataCompleteListener extends Serializable {
        void onComplete(boolean isLocalUse);
    }

    private UserSettingsManager() {
    }

    /**
     * The default stock list is rebuilt before the stock stares are read, so a missing saved list
     * falls back to a fresh default rather than the old default object, which earlier edits may
     * have changed through stockStareList.
     */
    public void init3() {
        Logger2.info(TAG, "init()");

        defaultStockStareList = defaultStockStareItems("toLocal");
        //ready stock stared data from local
        readStockStareListLocal();

        //ready bank stared data from local
        readStareListLocal();

        //ready new stock strategies data from local
        readNewStockStrategiesLocal();

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UserSettingsManager getInstance() {
        if (instance == null) {
            instance = new UserSettingsManager();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy; callers see later local edits, but not replacements done
     * by readStareListLocal.
     */
    public List<BankStareItem> getBankStareItems() {
        return bankStareItems;
    }

    public List<StockStareItem> getStockStareItems() {
        return stockStareList;
    }

    public List<NewStockStrategyForCalendar> getNewStockStrategies() {
        return newStockStrategyList;
    }

    public List<StockNotifyData> getStockNotifyList() {
        return UserSettingsManager.stockNotifyList;
    }


    /**
     * Asks for all listed setting types in one POST. The reply goes to UserSettingsFetchListener
     * with the caller's listener, and a failure goes to the error listener. A blank token or
     * pending queued requests end the call early with onComplete(false).
     */
    public void fetchUserSettings(SyncDataCompleteListener listener) {
        Logger2.info(TAG, "------getUserSettingsFromNet-----");

        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        if (StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "getUserSettingsFromNet TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        // The types value is a JSON array string naming each setting the reply should contain.
        Map<String, String> params = CommonUtils.addBaseParams(
                new ApiParams()
                        .add("token", token)
                        .add("types",
                                "[\"user_id\",\"display_name\",\"preferences\",\"stare_items\",\"avatar\", \"stare_items_type_2\",\"new_stock_strategy\", \"stock_notify\"]")
        );

        String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/get_settings.json.php", null);
        GsonRequest<UserStareDataRawResult> request = new GsonRequest<>(Request.Method.POST,
                url, UserStareDataRawResult.class, null, params, createSettingsResponseListener(listener),
                createErrorListener("getUserSettingsFromNet", null, listener));

        // The request is built before this check but sent only when SyncRetryManager has no
        // pending requests, so a fetch never starts while queued local changes are still unsent.
        if (SyncRetryManager.getInstance().getPendingCount() > 0) {
            Logger2.debug(TAG, "getUserSettingsFromNet beforeAddRequest mSyncRequestList Size > 0 return size = " + SyncRetryManager.getInstance().getPendingCount());
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }

        Logger2.debug(TAG, "getUserSettingsFromNet request.getUrl() = " + request.getUrl());
        RequestManager.add(request, TAG);
    }

    private Response.Listener<UserStareDataRawResult> createSettingsResponseListener(final SyncDataCompleteListener listener) {
        return new UserSettingsFetchListener(this, listener);
    }

    /**
     * The queued list holds type and a tag string, in the same order as the parameters of
     * uploadSettingsToNet.
     */
    public void queueUploadSettings(int type) {
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(type);
        arrayList.add("unUselessTag");

        Map<String, List<?>> aMap = new HashMap<>();
        aMap.put("uploadUserSettingsToNet", arrayList);
        // Type 13 uploads the full initial data set, so every pending request is dropped before it
        // is queued.
        if (type == 13) {
            SyncRetryManager.getInstance().clearPending();
        }
        SyncRetryManager.getInstance().addRequest(aMap);
    }

    /**
     * Builds the data JSON by hand for type 10 (avatar) and for types 11 or 12 (region, currency
     * and bank preferences), or with Gson for type 13, then posts it with the shared upload
     * listener.
     */
    public void uploadSettingsToNet(int type, String tag) {
        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        if (StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "uploadUserSettingsToNet TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
            SyncRetryManager.isRequesting = false;
            return;
        }

        String data = "{";
        if (type == 10) {
            data += "\"avatar\":" + "\"" + SharedPreferencesHolder.getCurrentPrefs().getString("avatar", "") + "\",";
        }
        if (type == 11 || type == 12) {
            // The stored preference values are JSON array strings and are inserted as they are,
            // without quotes. The defaults match the arrays used by resetUserPreferences and
            // buildPreferencesJson.
            data += "\"preferences\"" + ":{" +
                    "\"region\":" + SharedPreferencesHolder.getCurrentPrefs().getString("user_region_pref", "[" + "\"全国" + "\"]") + ", " +
                    "\"currency\":" + SharedPreferencesHolder.getCurrentPrefs().getString("user_currency_pref", "[" + "\"人民币\"," + "\"美元\"]") + ", " +
                    "\"bank\":" + SharedPreferencesHolder.getCurrentPrefs().getString("user_bank_pref",
                    "[" + "\"中国银行\"," + "\"中国农业银行\"," + "\"中国建设银行\"," + "\"中国工商银行\",\"交通银行\",\"招商银行\"]") + "},";
        }
        // Drops the trailing comma left by the last field and closes the object; for example, type
        // 10 with avatar a turns {"avatar":"a", into {"avatar":"a"}.
        data = data.substring(0, data.length() - 1) + "}";
        // Type 13 discards whatever was built above and uses the Gson output instead.
        if (type == 13) {
            data = buildPreferencesJson();
        }
        Logger2.debug(TAG, "uploadUserSettingsToNet data = " + data + ", type = " + type);
        Map<String, String> params = CommonUtils.addBaseParams(new ApiParams().add("token", token).add("data", data));
        Logger2.info(TAG, "uploadUserSettingsToNet::params = " + params.keySet());
        String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/update_settings.json.php", null);
        uploadSettingsRequest = new GsonRequest<>(Request.Method.POST, url, BaseResult.class, null, params, uploadResponseListener, createErrorListener("uploadUserSettingsToNet", uploadSettingsRequest, null));
        // Set only after the request is built, right before it is added to the Volley queue.
        SyncRetryManager.isRequesting = true;
        RequestManager.add(uploadSettingsRequest, TAG);
    }

    /**
     * Serializes the default preferences and the default stock list, in server order, as a single
     * InitializedData object.
     */
    private String buildPreferencesJson() {//13
        List<String> currency = new ArrayList<String>();
        currency.add("人民币");
        currency.add("美元");
        List<String> bank = new ArrayList<String>();
        bank.add("中国银行");
        bank.add("中国农业银行");
        bank.add("中国建设银行");
        bank.add("中国工商银行");
        bank.add("交通银行");
        bank.add("招商银行");
        List<String> region = new ArrayList<String>();
        region.add("全国");
        Preferences prefe = new Preferences(currency, bank, region);
        List<StockStareItem> item = defaultStockStareItems("toServer");
        InitializedData data = new InitializedData(prefe, item);
        String initializedData = gson.toJson(data);
        return initializedData;
    }

    /**
     * The step string picks the order: toServer gives sh000001 then sz399001, toLocal gives the
     * reverse, and any other value gives an empty list. The reverse suits the local list, where
     * sendUpdateAllStockStares uploads items in reverse order, so local [sz399001, sh000001] is
     * sent as [sh000001, sz399001].
     */
    public static List<StockStareItem> defaultStockStareItems(String step) {
        List<StockStareItem> stockStares = new ArrayList<>();
        StockStareItemExtras extras = new StockStareItemExtras("000001", "sh", "i", "1.0.0");
        StockStareItem item = new StockStareItem("sh000001", "2", "上证指数", "2038-01-01", 0, extras, 0);
        StockStareItemExtras extras2 = new StockStareItemExtras("399001", "sz", "i", "1.0.0");
        StockStareItem item2 = new StockStareItem("sz399001", "2", "深证成指", "2038-01-01", 0, extras2, 0);
        if ("toServer".equals(step)) {
            stockStares.add(item);
            stockStares.add(item2);
        } else if ("toLocal".equals(step)) {
            stockStares.add(item2);
            stockStares.add(item);
        }
        return stockStares;
    }

    /**
     * Applies the change to bankStareItems and stores it first. It then queues type, item, op,
     * listener and a tag, matching the parameter order of sendStareItemUpdate.
     */
    public void queueStareItemUpdate(int type, BankStareItem item, String op, SyncDataCompleteListener listener) {
        Logger2.info(TAG, "updateStareItem:: id = " + type + " item = " + item + " op = " + op);
        updateBankStareLocal(item, op);

        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(type);
        arrayList.add(item);
        arrayList.add(op);
        arrayList.add(listener);
        arrayList.add("unUselessTag");

        Map<String, List<?>> aMap = new HashMap<>();
        aMap.put("updateStareItem", arrayList);
        SyncRetryManager.getInstance().addRequest(aMap);
    }

    /**
     * Sends a one-element JSON array holding the item, plus op. StockStareUpdateListener receives
     * op, type and the listener so it can handle the reply.
     */
    public void sendStareItemUpdate(int type, BankStareItem item, String op, final SyncDataCompleteListener listener, String tag) {
        Logger2.info(TAG, "updateStareItem:: id = " + type + " item = " + item + " op = " + op);

        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        if (StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "updateStareItem TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
            SyncRetryManager.isRequesting = false;
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }

        // Wrapped in a list because the service takes a JSON array, the same form the whole-list
        // upload uses.
        List<BankStareItem> items = new ArrayList<>();
        items.add(item);
        String data = gson.toJson(items);

        Logger2.info(TAG, "updateStareItem::data = " + data);
        Map<String, String> params = CommonUtils.addBaseParams(
                new ApiParams()
                        .add("token", token)
                        .add("data", data)
                        .add("op", op));
        String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/stare_item2.json.php", null);
        updateStareItemRequest = new GsonRequest<>(Request.Method.POST, url, StockStareReturnRaw.class,
                null, params, new StockStareUpdateListener(this, op, type, listener),
                createErrorListener("updateStareItem", updateStareItemRequest, listener));

        SyncRetryManager.isRequesting = true;
        RequestManager.add(updateStareItemRequest, TAG);
    }

    /**
     * Saves the alert locally first, then queues data, listener and a tag for
     * sendStockNotifyUpdate.
     */
    public void queueStockNotifyUpdate(StockNotifyData data,
                                       SyncDataCompleteListener listener) {
        saveStockNotifyLocal(data);

        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(data);
        arrayList.add(listener);
        arrayList.add("from_updateStockNotifyData");
        Map<String, List<?>> aMap = new HashMap<>();
        aMap.put("updateStockNotifyData", arrayList);
        SyncRetryManager.getInstance().addRequest(aMap);
    }

    /**
     * Sends the alert fields as separate form parameters, with numbers turned into strings by
     * concatenation. StockNotifyUpdateListener receives only this manager, so the caller's
     * listener is reached only through the token check and the error listener.
     */
    public void sendStockNotifyUpdate(StockNotifyData data, final SyncDataCompleteListener listener, String tag) {
        Logger2.debug(TAG, "updateStockNotifyData data = " + data);
        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        if (StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "updateStareItem TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
            SyncRetryManager.isRequesting = false;
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }
        Map<String, String> params = CommonUtils.addBaseParams(
                new ApiParams()
                        .add("token", token)
                        .add("uniq_key", data.uniq_key)
                        .add("high_price", "" + data.high_price)
                        .add("low_price", "" + data.low_price)
                        .add("updown_percent", "" + data.updown_percent)
                        .add("new_notice", "" + data.new_notice)
        );
        String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/stock_notify.json.php", null);
        stockNotifyRequest = new GsonRequest<>(Request.Method.POST, url, BaseResult.class,
                null, params, new StockNotifyUpdateListener(this),
                createErrorListener("updateStockNotifyData", stockNotifyRequest, listener));
        SyncRetryManager.isRequesting = true;
        RequestManager.add(stockNotifyRequest, TAG);
    }

    /**
     * Replaces the alert that has the same uniq_key, or appends a new one, then writes the whole
     * list. A replaced alert moves to the end: for [A, B, C], saving a new B gives [A, C, B].
     */
    private void saveStockNotifyLocal(StockNotifyData data) {
        boolean isHasUniq_key = false;
        for (int i = 0; i < stockNotifyList.size(); i++) {
            StockNotifyData extra = stockNotifyList.get(i);
            // data.uniq_key must not be null, since equals is called on it.
            if (data.uniq_key.equals(extra.uniq_key)) {
                stockNotifyList.remove(i);
                stockNotifyList.add(data);
                isHasUniq_key = true;
                break;
            }
        }
        if (!isHasUniq_key) {
            stockNotifyList.add(data);
        }

        // commit writes synchronously, so the list is saved before queueStockNotifyUpdate queues
        // the request.
        SharedPreferences.Editor editor = SharedPreferencesHolder.getCurrentPrefs().edit();
        editor.putString("stock_notify_list", gson.toJson(stockNotifyList));
        editor.commit();
    }

    /**
     * Gson returns null for a null string, so with nothing stored the list starts empty. Otherwise
     * the JSON is parsed a second time with another type token, and that result is kept. The
     * method assigns stockNotifyList as well as returning it.
     */
    private static List<StockNotifyData> readStockNotifyFromLocal() {
        String json = SharedPreferencesHolder.getCurrentPrefs().getString("stock_notify_list", null);
        List<StockNotifyData> book = gson.fromJson(json, new StockNotifyDataListType().getType());
        if (book == null) {
            stockNotifyList = new ArrayList<>();
        } else {
            stockNotifyList = gson.fromJson(json, new StockNotifyDataListTypeAlt().getType());
        }
        Logger2.info(TAG, "readStockNotifyFromLocal::json = " + json);
        return stockNotifyList;
    }

    /**
     * A null or empty key returns false without scanning the list.
     */
    public boolean hasStockNotify(String uniq_key) {
        if (!TextUtils.isEmpty(uniq_key)) {
            for (StockNotifyData value : stockNotifyList) {
                if (value.uniq_key.equals(uniq_key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queues only the listener and a tag; the bank list is read when the request is sent, not now.
     */
    public void queueUpdateAllStareItems(SyncDataCompleteListener listener) {

        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(listener);
        arrayList.add("unUselessTag");

        Map<String, List<?>> aMap = new HashMap<>();
        aMap.put("updateAllStareItems", arrayList);
        SyncRetryManager.getInstance().addRequest(aMap);
    }

    /**
     * Reloads the bank list from prefs before sending. If it is empty, there is nothing to send and
     * the queue moves on to the next request.
     */
    public void sendUpdateAllStareItems(final SyncDataCompleteListener listener, String tag) {

        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        if (StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "updateAllStareItems TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
            SyncRetryManager.isRequesting = false;
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }

        // This call also replaces bankStareItems with the stored list, so the upload holds what
        // was last committed.
        List<BankStareItem> allStareItems = this.readStareListLocal();
        if (allStareItems == null || allStareItems.size() == 0) {
            Logger2.info(TAG, "No user stare item");
            SyncRetryManager.getInstance().executeNext();
            return;
        }

        // The whole list is sent with op update, on the same endpoint that single-item changes
        // use.
        String data = gson.toJson(allStareItems);
        Logger2.info(TAG, "updateStareItem::data = " + data);
        Map<String, String> params = CommonUtils.addBaseParams(
                new ApiParams()
                        .add("token", token)
                        .add("data", data)
                        .add("op", "update"));
        Logger2.info(TAG, "updateAllStareItems::params = " + params.keySet().toString());
        String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/stare_item2.json.php", null);
        // StockStareSyncListener receives the caller's listener, while the error listener is given
        // null in its place.
        updateAllStareItemsRequest = new GsonRequest<>(Request.Method.POST, url, StockStareReturnRaw.class,
                null, params, new StockStareSyncListener(this, listener),
                createErrorListener("updateAllStareItems", updateAllStareItemsRequest, null));

        SyncRetryManager.isRequesting = true;
        RequestManager.add(updateAllStareItemsRequest, TAG);
    }


    /**
     * Synchronized so that local edits and queueing from different threads do not interleave. Op
     * update reorders the list, so the whole list is queued for upload; add and delete queue only
     * the one item.
     */
    public synchronized void updateStockStareItem(String type, StockStareItem item, StockStareItem itemTo,
                                     String op, SyncDataCompleteListener listener) {
        Logger2.info(TAG, "updateStockStareItem:: id = " + type + " item = " + item + " op = " + op);
        updateStockStareLocal(item, op, itemTo);
        if ("update".equals(op)) {
            queueUpdateAllStockStares(listener);
        } else {
            queueDeleteOrAddStockStare(type, item, op, listener);
        }
    }

    /**
     * Queues type, item, op, listener and a tag for sendDeleteOrAddStockStare; the local change
     * was already made by the caller.
     */
    public void queueDeleteOrAddStockStare(String type, StockStareItem item, String op, SyncDataCompleteListener listener) {
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(type);
        arrayList.add(item);
        arrayList.add(op);
        arrayList.add(listener);
        arrayList.add("unUselessTag");

        Map<String, List<?>> aMap = new HashMap<>();
        aMap.put("deleteOrAddStockStareItemToNet", arrayList);
        SyncRetryManager.getInstance().addRequest(aMap);
        Logger2.debug(TAG, "tnt__ failedre__ 增删自选股的 map  添加到了List = " + aMap);
    }

    public void sendDeleteOrAddStockStare(String type, StockStareItem item, String op, SyncDataCompleteListener listener, String tag) {
        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        if (StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "deleteOrAddStockStareItemToNet TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
            SyncRetryManager.isRequesting = false;
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }
        // These writes change the caller's item object before it is serialized, and that object
        // may also be in stockStareList.
        item.item_order = -1;
        item.id = 0;
        List<StockStareItem> items = new ArrayList<>();
        items.add(item);
        String data = gson.toJson(items);

        Logger2.info(TAG, "tnt__ upuserstock__ " + op + "__ updateStockStareItem--data = " + data);
        Logger2.info(TAG, "deleteOrAddStockStareItemToNet url = https://u.settings-api.example/v2/stare_item2.json.php");
        Map<String, String> params = new HashMap<>();

        params = CommonUtils.addBaseParams(
                new ApiParams()
                        .add("token", token)
                        .add("data", data)
                        .add("op", op));

        Logger2.info(TAG, "deleteOrAddStockStareItemToNet::params = " + params.keySet().toString());
        String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/stare_item2.json.php", null);
        deleteOrAddStockStareRequest = new GsonRequest<>(Request.Method.POST, url, StockStareReturnRaw.class,
                null, params, new StockStareAddDeleteListener(this, op, type, listener),
                createErrorListener("deleteOrAddStockStareItemToNet", deleteOrAddStockStareRequest, listener));

        SyncRetryManager.isRequesting = true;
        RequestManager.add(deleteOrAddStockStareRequest, TAG);
        Logger2.debug(TAG, "tnt__ failedre__ 增删自选股的 request 跑起来了 = " + deleteOrAddStockStareRequest.getUrl());
    }


    //****关于股票自选股排序的统一
    public void queueUpdateAllStockStares(SyncDataCompleteListener listener) {
        // Queues only the listener and a tag; the list is read when the request is sent.
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(listener);
        arrayList.add("unUselessTag");

        Map<String, List<?>> aMap = new HashMap<>();
        aMap.put("updateAllStockStareItems", arrayList);
        SyncRetryManager.getInstance().addRequest(aMap);
        Logger2.debug(TAG, "tnt__ failedre__ 修改顺序的 map 添加到了List = " + aMap);
    }

    public void sendUpdateAllStockStares(final SyncDataCompleteListener listener, String tag) {

        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        if (StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "updateAllStockStareItems TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
            SyncRetryManager.isRequesting = false;
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }

        // Uses the live list, not a stored copy, so the upload holds every edit made up to the
        // moment of sending.
        List<StockStareItem> allStockStareItems = UserSettingsManager.stockStareList;
        if (allStockStareItems == null || allStockStareItems.size() == 0) {
            Logger2.info(TAG, "No user stock stare item");
            // An empty list clears isRequesting and hands over to the next queued request without
            // sending anything.
            SyncRetryManager.isRequesting = false;
            SyncRetryManager.getInstance().executeNext();
            return;
        }

        /************若顺序O（1 2 3 4 5）到递减顺序T（5 4 3 2 1）************/
        List<StockStareItem> tempList = new ArrayList<>();//临时存储顺序T
        // tempList holds the same item objects in reverse order, so the order and id set below
        // also change the items in stockStareList.
        tempList.clear();
        for (int i = allStockStareItems.size() - 1; i >= 0; i--) {
            tempList.add(allStockStareItems.get(i));
        }

        //********************************此循环用于Log.i日志的查看***************************************
        for (int i = 0; i < allStockStareItems.size(); i++) {
            // Logging only. Both lists have the same size, so the index is valid for each.
            Logger2.warn(TAG, "tnt__ upuserstock__ update__ 上传 逆序tempList = " + tempList.get(i).item_id);
            Logger2.warn(TAG, "tnt__ userstock__ up 上传 list = " + allStockStareItems.get(i).item_id);
        }

        //在这里统一赋值item_order和id
        for (int i = 0; i < tempList.size(); i++) {
            // The first uploaded item gets order 1. Local [X, Y, Z] is sent as Z=1, Y=2, X=3, so
            // the item at local index 0 carries the highest order.
            tempList.get(i).item_order = i + 1;
            tempList.get(i).id = 0;
        }

        String data = gson.toJson(tempList);
        Logger2.debug(TAG, "tnt__ userstock__ up 上传 data = " + data);
        Logger2.info(TAG, "updateAllStockStareItems::url = https://u.settings-api.example/v2/stare_item2.json.php");
        Map<String, String> params = CommonUtils.addBaseParams(
                new ApiParams()
                        .add("token", token)
                        .add("data", data)
                        .add("op", "update"));

        Logger2.info(TAG, "updateAllStockStareItems::params = " + params.keySet().toString());
        String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/stare_item2.json.php", null);
        // StockStareReorderListener receives the caller's listener; the error listener is given
        // null in its place.
        updateAllStockStaresRequest = new GsonRequest<>(Request.Method.POST, url, StockStareReturnRaw.class,
                null, params, new StockStareReorderListener(this, listener),
                createErrorListener("updateAllStockStareItems", updateAllStockStaresRequest, null));

        SyncRetryManager.isRequesting = true;
        RequestManager.add(updateAllStockStaresRequest, TAG);
        Logger2.debug(TAG, "tnt__ failedre__ 修改顺序的 request 跑起来了 = " + updateAllStockStaresRequest.getUrl());
    }

    /**
     * Stores the list locally, which also makes it the in-memory list, before queueing it with op
     * set.
     */
    public void setNewStockStrategies(List<NewStockStrategyForCalendar> newStockStrategy) {
        storeNewStockStrategiesLocal(newStockStrategy);
        queueNewStockStrategyUpdate(newStockStrategy, "set");
    }

    /**
     * Queues the list, op and a tag, in the parameter order of sendNewStockStrategyUpdate.
     */
    public void queueNewStockStrategyUpdate(List<NewStockStrategyForCalendar> newStockCalendar, String op) {
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(newStockCalendar);
        arrayList.add(op);
        arrayList.add("unUselessTag");

        Map<String, List<?>> aMap = new HashMap<>();
        aMap.put("updateNewStockCalendarListToNet", arrayList);
        SyncRetryManager.getInstance().addRequest(aMap);
    }

    /**
     * Only op set sends data; any other op sends an empty data string along with the op.
     */
    public void sendNewStockStrategyUpdate(List<NewStockStrategyForCalendar> list, String op, String tag) {
        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        if (StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "updateNewStockCalendarListToNet TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
            SyncRetryManager.isRequesting = false;
            return;
        }

        String strategies = "";

        if ("set".equals(op)) {//设置新股日历
            strategies = gson.toJson(list);
            // Strips the outer brackets of the JSON array, so [{..},{..}] becomes {..},{..} and an
            // empty list becomes an empty string.
            strategies = strategies.substring(1, strategies.lastIndexOf("]"));
        }

        Logger2.info(TAG, "updateNewStockCalendarListToNet::data = " + strategies);
        Map<String, String> params = CommonUtils.addBaseParams(
                new ApiParams()
                        .add("token", token)
                        .add("data", strategies)
                        .add("op", op));
        Logger2.info(TAG, "updateNewStockCalendarListToNet::params = " + params.keySet().toString());

        String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/new_stock_strategy.json.php", null);
        newStockStrategyRequest = new GsonRequest<>(Request.Method.POST, url, BaseResult.class,
                null, params, new NewStockCalendarUpdateListener(this),
                createErrorListener("updateNewStockCalendarListToNet", newStockStrategyRequest, null));
        SyncRetryManager.isRequesting = true;
        RequestManager.add(newStockStrategyRequest, TAG);
    }

    /**
     * obj names the calling operation; the request and listener are handed to RequestErrorListener
     * as given.
     */
    private static Response.ErrorListener createErrorListener(final String obj, final Request request, final SyncDataCompleteListener listener) {
        return new RequestErrorListener(request, obj, listener);
    }


    //对Local的增删改操作
    public void updateStockStareLocal(StockStareItem item, String op, StockStareItem itemTO) {
        // item must not be null, since every branch reads item.item_id.
        if (itemTO != null) {
            Logger2.info(TAG, "itemFrom uk = "+item.item_id + " order = "+ item.item_order+" index = "+stockStareList.indexOf(item) +" op = "+op
                    + " itemTo uk = "+itemTO.item_id + " order = "+ itemTO.item_order+" index = "+stockStareList.indexOf(itemTO));
            Logger2.debug(TAG, "tnt__ failedre__ 本地的   op = " + op + " itemFrom = " + item.item_id + " itemTo = " + itemTO.item_id);
        } else {
            Logger2.info(TAG, "itemFrom uk = "+item.item_id + " order = "+ item.item_order+" index = "+stockStareList.indexOf(item) +" op = "+op);
            Logger2.debug(TAG, "tnt__ failedre__ 本地的   op = " + op + " itemFrom = " + item.item_id);
        }
        //这里对内存中的list增删改
        for (int i = 0; i < stockStareList.size(); i++) {
            Logger2.info(TAG, "tnt__ userstock__ updateStockStareItem--ToLocal--前--mStockStareList--顺序 = " + stockStareList.get(i).item_id);
        }
        Logger2.verbose(TAG, "tnt__ userstock__ updateStockStareItem--ToLocal--前--mStockStareList--顺序 = " + stockStareList);
        // Op add puts the item at index 0. If an item with the same item_id already exists, the
        // method returns before storing anything.
        if ("add".equals(op)) {//默认添加到顶部
            Logger2.info(TAG, "xwy mStockStareList contains = " + stockStareList.contains(item));
            if (stockStareList != null) {
                for (int j = 0; j < stockStareList.size(); j++) {
                    StockStareItem stockStareItem = stockStareList.get(j);
                    if (stockStareItem.item_id.equals(item.item_id)) {
                        Logger2.info(TAG, "xwy storeStockStareListToLocal 添加失败");
                        return;
                    }
                }
                stockStareList.add(0, item);
                Logger2.info(TAG, "xwy storeStockStareListToLocal 添加成功");
            }
        } else if ("update".equals(op)) {
            // index is taken before item is removed. In [A, B, C], moving A onto C gives index 2
            // and [B, C, A]; moving C onto A gives index 0 and [C, A, B].
            int index = stockStareList.indexOf(itemTO);
            stockStareList.remove(item);
            stockStareList.add(index, item);
        } else if ("delete".equals(op)) {
            Logger2.info(TAG, "3个参数的sl——————————delete");
            // Removes by equals. If the item is not found, the list is unchanged but is still
            // stored below.
            stockStareList.remove(item);
        }
        //存储list
        this.storeStockStareListLocal();
        for (int i = 0; i < stockStareList.size(); i++) {
            Logger2.info(TAG, "tnt__ userstock__ updateStockStareItem--ToLocal--后--mStockStareList--顺序 = " + stockStareList.get(i).item_id);
        }
        Logger2.verbose(TAG, "tnt__ userstock__ updateStockStareItem--ToLocal--后--mStockStareList--顺序 = " + stockStareList);
    }

    /**
     * Same null test and second parse as the other read methods; the result replaces
     * newStockStrategyList, or an empty list when nothing is stored.
     */
    public List<NewStockStrategyForCalendar> readNewStockStrategiesLocal() {
        String json = SharedPreferencesHolder.getCurrentPrefs().getString("stared_new_stock_calendar_list", null);
        List<NewStockStrategyForCalendar> book = gson.fromJson(json,  new NewStockStrategyCalendarListType(this).getType());
        if (book == null) {
            newStockStrategyList = new ArrayList<>();
        } else {
            newStockStrategyList = gson.fromJson(json,  new NewStockStrategyCalendarListTypeAlt(this).getType());
        }
        Logger2.info(TAG, "readStockStareListFromLocal::json = " + json);
        return newStockStrategyList;
    }

    /**
     * The caller's list object itself becomes the in-memory list before it is written.
     */
    public void storeNewStockStrategiesLocal(List<NewStockStrategyForCalendar> newStockStrategies) {
        UserSettingsManager.newStockStrategyList = newStockStrategies;
        SharedPreferences.Editor editor = SharedPreferencesHolder.getCurrentPrefs().edit();
        editor.putString("stared_new_stock_calendar_list", gson.toJson(newStockStrategyList));
        editor.commit();
    }

    /**
     * Writes the whole in-memory stock list under stared_stock_item_list, the key that
     * readStockStareListLocal reads and resetUserPreferences overwrites.
     */
    private void storeStockStareListLocal() {
        //存储list
        for (int i = 0; i < stockStareList.size(); i++) {
            Logger2.info(TAG, "tnt__ userstock__ storeStockStareListToLocal mStockStareList 顺序 = " + stockStareList.get(i).item_id);
        }
        Logger2.debug(TAG, "tnt__ userstock__ storeStockStareListToLocal mStockStareList = " + stockStareList);
        Logger2.info(TAG, "storeStockStareListToLocal + data = " + gson.toJson(stockStareList));
        SharedPreferences.Editor editor = SharedPreferencesHolder.getCurrentPrefs().edit();
        editor.putString("stared_stock_item_list", gson.toJson(stockStareList));
        editor.commit();
    }

    /**
     * Static, so it can run without an instance; init3 calls it after rebuilding
     * defaultStockStareList.
     */
    public static List<StockStareItem> readStockStareListLocal() {
        String json = SharedPreferencesHolder.getCurrentPrefs().getString("stared_stock_item_list", null);
        List<StockStareItem> book = gson.fromJson(json, new StockStareItemListType().getType());
        if (book == null) {
            // With nothing stored, the default list object itself becomes stockStareList, so edits
            // to one show in the other.
            stockStareList = defaultStockStareList;
        } else {
            stockStareList = gson.fromJson(json, new StockStareItemListTypeAlt().getType());
        }
        Logger2.info(TAG, "readStockStareListFromLocal::json = " + json);
        for (int i = 0; i < stockStareList.size(); i++) {
            Logger2.info(TAG, "readStockStareListFromLocal()-后-mStockStareList--顺序 " + stockStareList.get(i).item_id);
        }
        Logger2.info(TAG, "readStockStareListFromLocal() mStockStareList = " + stockStareList);
        return stockStareList;
    }

    /**
     * Matches on item_id, so every item in stockStareList needs a non-null item_id.
     */
    public boolean containsStockStare(String uniq_key) {
        boolean isContains = false;
        for (StockStareItem stock : stockStareList) {
            if (stock.item_id.equals(uniq_key)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * Returns the first item with this item_id, or null when none matches.
     */
    public StockStareItem findStockStare(String uniq_key) {
        StockStareItem stockStareItem = null;
        for (StockStareItem stock : stockStareList) {
            if (stock.item_id.equals(uniq_key)) {
                stockStareItem = stock;
                return stockStareItem;
            }
        }
        return stockStareItem;
    }


    /**
     * Stored with commit, so getLastPortfolioUrl sees the new value as soon as this returns.
     */
    public void setLastPortfolioUrl(String portfolio_url) {
        SharedPreferences.Editor editor = SharedPreferencesHolder.getCurrentPrefs().edit();
        editor.putString("lasted_successful_portfolio_url", portfolio_url);
        editor.commit();
    }

    public String getLastPortfolioUrl() {
        return SharedPreferencesHolder.getCurrentPrefs().getString("lasted_successful_portfolio_url", null);
    }

    /**
     * Copies region, currency, bank, avatar and both stare lists from the anonymous preferences
     * into the current ones, using the same default arrays as elsewhere. It then clears user_id
     * and sets display_name, with an empty string for null. The in-memory lists are left
     * unchanged.
     */
    public void resetUserPreferences(final String displayName) {
        SharedPreferences.Editor editor = SharedPreferencesHolder.getCurrentPrefs().edit();
        editor.putString("user_region_pref", SharedPreferencesHolder.getAnonymousPrefs().getString("user_region_pref", "[" + "\"全国" + "\"]"));
        editor.putString("user_currency_pref", SharedPreferencesHolder.getAnonymousPrefs().getString("user_currency_pref", "[" + "\"人民币\"," + "\"美元\"]"));
        editor.putString("user_bank_pref", SharedPreferencesHolder.getAnonymousPrefs().getString("user_bank_pref", "[" + "\"中国银行\"," + "\"中国农业银行\"," + "\"中国建设银行\"," + "\"中国工商银行\",\"交通银行\",\"招商银行\"]"));
        editor.putString("avatar", SharedPreferencesHolder.getAnonymousPrefs().getString("avatar", ""));
        editor.putString("user_id", "");
        editor.putString("display_name", displayName == null ? "" : displayName);
        editor.putString("stared_item_list", SharedPreferencesHolder.getAnonymousPrefs().getString("stared_item_list", ""));
        editor.putString("stared_stock_item_list", SharedPreferencesHolder.getAnonymousPrefs().getString("stared_stock_item_list", ""));
        editor.commit();
    }

    /**
     * Writes every field and list in one commit. When preferences is null, the three preference
     * keys keep their previous values.
     */
    final void saveAllToLocal() {
        SharedPreferences.Editor editor = SharedPreferencesHolder.getCurrentPrefs().edit();
        editor.putString("user_id", userId);
        editor.putString("display_name", displayName);
        editor.putString("avatar", avatar);

        editor.putString("stared_item_list", gson.toJson(bankStareItems));
        editor.putString("stared_stock_item_list", gson.toJson(stockStareList));
        editor.putString("stared_new_stock_calendar_list", gson.toJson(newStockStrategyList));
        editor.putString("stock_notify_list", gson.toJson(stockNotifyList));

        if (preferences != null) {
            editor.putString("user_bank_pref", gson.toJson(preferences.bank));
            editor.putString("user_currency_pref", gson.toJson(preferences.currency));
            editor.putString("user_region_pref", gson.toJson(preferences.region));
        }
        editor.commit();
    }

    /**
     * Edits bankStareItems according to op and stores the list, even when no item matched. Op
     * update matches on id and moves the replacement to the end: for ids [1, 2, 3], updating 1
     * gives [2, 3, 1].
     */
    private void updateBankStareLocal(BankStareItem item, String op) {

        if ("add".equals(op)) {
            bankStareItems.add(item);
        } else if ("update".equals(op)) {
            for (int i = 0; i < bankStareItems.size(); i++) {
                if (item.id == bankStareItems.get(i).id) {
                    bankStareItems.remove(i);
                    bankStareItems.add(item);
                    break;
                }
            }
        } else if ("delete".equals(op)) {
            for (int i = 0; i < bankStareItems.size(); i++) {
                if (item.id == bankStareItems.get(i).id) {
                    // an unfollowed item's reminders go with it, as at logout
                    AlarmScheduler.getInstance().cancelAlarms(bankStareItems.subList(i, i + 1));
                    bankStareItems.remove(i);
                    break;
                }
            }
        }

        storeStareListLocal();

    }

    /**
     * Writes under stared_item_list, the key that readStareListLocal reads and saveAllToLocal also
     * writes.
     */
    private void storeStareListLocal() {
        Logger2.info(TAG, "storeStareListToLocal");
        SharedPreferences.Editor editor = SharedPreferencesHolder.getCurrentPrefs().edit();
        editor.putString("stared_item_list", gson.toJson(bankStareItems));
        editor.commit();
    }

    /**
     * Replaces bankStareItems with the stored list, or with an empty list when nothing is stored,
     * and returns the new reference.
     */
    public List<BankStareItem> readStareListLocal() {
        String json = SharedPreferencesHolder.getCurrentPrefs().getString("stared_item_list", null);
        List<BankStareItem> book = gson.fromJson(json, new BankStareItemListType(this).getType());
        if (book == null) {
            bankStareItems = new ArrayList<BankStareItem>();
        } else {
            bankStareItems = gson.fromJson(json, new BankStareItemListTypeAlt(this).getType());
        }
        Logger2.info(TAG, "readStareListFromLocal::json = " + json);
        return bankStareItems;
    }

}
