/*
 * Shows a paged list of notices for the item named by the uniq_key extra, fetched through
 * RequestFactory and bound to this activity. requestMessages builds every request: type 1 resets
 * both offset and hasMore, type 16 (pull-to-refresh) resets only offset, and other types keep the
 * current offset. Separate listener classes handle responses, errors, refresh, load-more and item
 * clicks, all through the shared fields here. When homePressed or userPresent is set, onResume
 * reloads from the start. The last update time is read from device preferences on create and
 * written back on destroy.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.MessageNoticeAdapter;
import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.bean.MessageNoticeBean;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = MessageNoticeActivity.class.getSimpleName();

    TextView newMessageCountText;

    Button stockDetailsButton;

    String stockCode;

    String stockName;

    PTRefreshListView refreshListView;

    MessageNoticeAdapter messageAdapter;

    GsonRequest<MessageNoticeBean> request;

    String stockFamily;

    String uniqueKey;

    String derivativeType = "";

    private View contentView;

    private String titleName = "";

    /**
     * The adapter is built on this list instance, which is cleared in place on a reload instead of
     * being replaced.
     */
    List<News> messages = new ArrayList<News>();
    List<News> cachedMessages = new ArrayList<News>();

    private RequestFactory<MessageNoticeBean> messageLoader;

    long lastUpdateTime;

    /**
     * Sent as text in the offset query value; "0" is the first page.
     */
    String offset = "0";

    boolean hasMore = true;
    
    String pageCursor = "0";

    private NetworkMonitor homeWatcher;

    private MessageNoticeUserPresentReceiver screenOffReceiver;

    boolean homePressed = false;

    boolean userPresent = false;

    /**
     * Cleared together with messages whenever onResume reloads.
     */
    List<String> seenIds = new ArrayList<String>();
    
    Handler handler = new MessageNoticeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // uniqueKey is still null at this point; requestMessages fills it in from the intent
        // later.
        Logger2.debug(TAG, "xwy onCreate mUniqkey = " + uniqueKey);
        // Falls back to an empty title when there is no title_name extra. This must run before
        // initViews, because initTitleBar reads titleName.
        titleName = intent.getStringExtra("title_name") == null ? titleName : intent.getStringExtra("title_name");
        Logger2.debug(TAG, "xwy onCreate mTitle = " + titleName);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        initTitleBar();
        contentView = LayoutInflater.from(activity).inflate(R.layout.activity_message_notice, null);
        rootLayout.addView(contentView);
        newMessageCountText = (TextView) contentView.findViewById(R.id.new_message_numbers_tv);
        stockDetailsButton = (Button) contentView.findViewById(R.id.stock_details_btn);
        refreshListView = (PTRefreshListView) contentView.findViewById(R.id.message_notice_pt_refresh_lv);
        messageAdapter = new MessageNoticeAdapter(activity, messages);
        // Reads 0 when no time has ever been saved.
        lastUpdateTime = SharedPreferencesHolder.getDevicePrefs().getLong("news_and_post_last_update", 0L);
        updateLastUpdateTime(lastUpdateTime);

    }

    private void initTitleBar() {
        header.setTitle(titleName);
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
    }

    private void initData() {
        messageLoader = new RequestFactory<MessageNoticeBean>();
        // The adapter is attached before the first request is sent.
        refreshListView.setAdapter(messageAdapter);
        showLoading();
        // Type 1 resets hasMore and offset before the first load.
        requestMessages(1, false); // 网络请求
    }

    private CacheAwareCallback<MessageNoticeBean> createResponseListener(int requestType,
            boolean fromCache) {
        return new MessageNoticeResponseListener(this, requestType, fromCache); // 实现响应处理
    }

    private Response.ErrorListener createNoticeErrorListener() {
        return new MessageNoticeErrorListener(this);
    }

    private void initListeners() {
        stockDetailsButton.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new MessageNoticeRefreshListener(this));
        refreshListView.setOnMoreClickListener(new MessageNoticeLoadMoreListener(this));

        refreshListView.setOnItemClickListener(new MessageNoticeItemClickListener(this));
        homeWatcher = new NetworkMonitor(activity);
        homeWatcher.setListener(new MessageNoticeHomePressedListener(this));
        // Paired with the unregister call in onDestroy.
        homeWatcher.register();

        screenOffReceiver = new MessageNoticeUserPresentReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The receiver is registered for screen-off only and is unregistered in onDestroy.
        activity.registerReceiver(screenOffReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the adapter to the shared messages list on every resume.
        messageAdapter.setNotices(messages);
        if (homePressed || userPresent) {
            showLoading();
            requestMessages(1, false); // 网络请求将本地个股的公告显示
            // The lists are cleared after the request is bound, and the flags are reset so a plain
            // resume does not reload again.
            messages.clear();
            seenIds.clear();
            homePressed = false;
            userPresent = false;
            Logger2.verbose(TAG, "onResume mHomePressed = " + homePressed + ", mUserPresent = "
                    + userPresent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeWatcher.unregister();
        activity.unregisterReceiver(screenOffReceiver);
        SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
        // Saves lastUpdateTime so the next screen of this kind starts with it.
        editor.putLong("news_and_post_last_update", lastUpdateTime);
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_btn:
            finish();
            break;
        case R.id.stock_details_btn:
            Intent intent = new Intent(this, StockDetailsActivity.class);
            intent.putExtra("uniq_key", uniqueKey);
            // derivativeType, empty by default, is passed through FormatUtils.parseTypeCode before
            // it is sent.
            intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(derivativeType));
            intent.putExtra("code_for_details", stockCode);
            intent.putExtra("name_for_details", stockName);
            intent.putExtra("family_for_details", stockFamily);
            startActivity(intent);
            break;
        default:
            break;
        }

    }

    final void requestMessages(int type, boolean showLoading) {
        Logger2.debug(TAG, "xwy requestMessageNotice type = " + type);
        // A refresh restarts from offset 0 but keeps hasMore, while type 1 resets both.
        if (type == 16) {
            // 下拉刷新时设置offset为0，重新开始搜索
            offset = "0";
        }
        if (type == 1) {
            hasMore = true;
            offset = "0";
        }
        Logger2.debug(TAG, "xwy mOffSet = " + offset);
        // uniqueKey is read again from the intent on each request.
        uniqueKey = getIntent().getStringExtra("uniq_key");
        // Each request sends l=10 together with the current offset.
        ApiParams params = new ApiParams().add("uniq_key", uniqueKey).add("l", "10")
                .add("offset", offset);

        Logger2.debug(TAG, "xwy uniq_key =" + uniqueKey);
        String url = CommonUtils.buildUrlWithParams("http://d.finapp.example/guba_news_single.json.php", params);
        Logger2.debug(TAG, "xwy url requestMessageNotice = " + url);
        // TAG is given to the factory along with the URL and listeners.
        request = messageLoader.createRequest(url, MessageNoticeBean.class,
                createResponseListener(type, showLoading), createNoticeErrorListener(), TAG);
        bindRequest(request);
    }

    protected void updateLastUpdateTime(long newTime) {
        // The stored millisecond time is shown as text formatted by
        // CommonUtils.formatShortDateTime.
        refreshListView.setLastUpdateTime(CommonUtils.formatShortDateTime(newTime));
    }
}
