/*
 * Shows one forum topic: it reads the extras that describe the post and its author, fills a list
 * header with avatar, name, level and post time, loads the article HTML into a WebView inside that
 * header, and fetches paged replies into the list below it. onCreate runs in a fixed order: extras
 * first, so the header binding and both requests have the topic id, then views, title bar and
 * list. Requests go through bindRequest, and response and error listener objects receive this
 * activity and call back into loadArticleHtml, handleCommentsState and hideLoadingIfReady. The
 * refresh button and the retry button reissue requests, and leaving the page may first open the
 * topic list.
 */
package com.selnotix.cwealth.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.GuBaTopicCommentAdapter;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsRawResult;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DateFormatter;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuBaTopicDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and also passed to createRequest as the tag of each comments request.
     */
    static String TAG = GuBaTopicDetailsActivity.class.getSimpleName();

    //////// load article content  //////////////
    WebView webView;
    /**
     * Sent as "postid" for the article request and as "id" for the replies request.
     */
    private String topicId;
    private String barName;
    private String fromSource;
    private String stockFamily;
    private String prdType;
    private String uniqKey;
    private String userId;
    private String userName;
    private String postIp;
    private String avatarUrl;
    private String postTime;
    /**
     * Defaults to true when the extra is missing, which hides the level label in the user-id
     * branch of bindHeaderInfo.
     */
    private boolean isMaJia;
    /**
     * Shown as half its value with integer division, so 7 displays "Lv3". In the fragment branch,
     * -1 hides the label.
     */
    private int influLevel;
    private String articleUrl;

    TopicDetailsStringRequest articleRequest;
    private View rootView;
    private RelativeLayout errorLayout;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage4;
    private TextView retryButton2;

    //////// end load article content  //////////////


    //////////////////////////// load comments ////////////////

    private NetworkImageView avatarView;
    private TextView userNameView;
    private TextView levelView;
    private TextView updateTimeView;
    private View headerView;
    GuBaTopicCommentAdapter commentAdapter;
    PTRefreshListView listView;
    /**
     * One-based page number. requestComments resets it to 1 for every direction except 2 (load
     * more).
     */
    int pageIndex = 1;
    int replyTotal;
    /**
     * Both this list and pendingComments are handed to the adapter in initListView.
     */
    protected ArrayList<GuBaTopicCommentsResult> comments = new ArrayList<GuBaTopicCommentsResult>();
    /**
     * Matches the "ps" value of 20 that requestComments hard-codes.
     */
    protected int pageSize = 20;
    protected ArrayList<GuBaTopicCommentsResult> pendingComments = new ArrayList<GuBaTopicCommentsResult>();
    protected int loadMode = 2;
    private GsonRequest<GuBaTopicCommentsRawResult> commentsRequest;
    private RequestFactory<GuBaTopicCommentsRawResult> dataManager = new RequestFactory<>();
    /**
     * The loading overlay hides only once this flag and contentLoaded are both true.
     */
    boolean contentReady;
    protected boolean contentLoaded;

    private String baseUrl = "http://gubaapi.eastmoney.com";

    //////////////////////////// end load comments ////////////////

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate___");
        // Must run first, because bindHeaderInfo in initViews and both requests in initListView
        // read the fields it fills.
        readIntentExtras();
        initViews();
        initTitleBar();
        initListView();
    }


    /**
     * 取出Intent里面传过来的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Logger2.debug(TAG, "judgeIntent intent = " + intent.getExtras());
        if (intent != null) {
            //////// header ///////
            topicId = intent.getStringExtra("stock_topic_id");
            barName = intent.getStringExtra("stock_bar_name");
            userId = intent.getStringExtra("header_user_avatar_id");// 用户头像id；为空表示匿名用户
            userName = intent.getStringExtra("header_user_name");
            postIp = intent.getStringExtra("header_user_post_ip"); // 用户ip
            postTime = intent.getStringExtra("header_time");
            // When the extra is absent this becomes true, so the author is treated as one whose
            // level is hidden.
            isMaJia = intent.getBooleanExtra("header_user_is_ma_jia", true);
            influLevel = intent.getIntExtra("header_user_influ_level", 0);
            avatarUrl = intent.getStringExtra("header_user_avatar_url");
            fromSource = intent.getStringExtra("from");
            stockFamily = intent.getStringExtra("stock_family");
            prdType = intent.getStringExtra("stock_prdtype");
            uniqKey = intent.getStringExtra("stock_bar_uniqkey");
            Logger2.debug(TAG, "judgeIntent mStockTopicId = " + topicId + ", mStockBarName = " + barName + ", mUserId = " + userId + ", mName = " + userName + ", mPostIp" + postIp + ", mTime = " + postTime + ", mUserAvatarUrl = " + avatarUrl + ", mFrom = " + fromSource + ", mFamily = " + stockFamily + ", mPrdType = " + prdType + ", mUniqKey = " + uniqKey);
        } else {
            // With no intent the page hands control back to the main activity, and every extra
            // field stays null.
            SystemUtils.restartMainActivity(GuBaTopicDetailsActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted instead of run directly, so the runnable executes later from the UI thread's
        // message queue.
        header.post(new TopicHeaderLayoutRunnable(this));
        Logger2.debug(TAG, "tnt_ extv_ onResume --- - -  ");
    }

    private void initListView() {
        // Binds the adapter before any request is sent, so replies that arrive have a list to
        // fill.
        commentAdapter = new GuBaTopicCommentAdapter(activity, pendingComments, comments);
        commentAdapter.setExpandStateListener(new ExpandStateChangeListener(this));
        listView.setAdapter(commentAdapter);
        listView.setOnMoreClickListener(new TopicMoreClickListener(this));
        // Direction 0 is the initial load. If it fails, handleCommentsState shows the full-page
        // error with a retry button.
        showLoading4();
        requestArticleContent();
        requestComments(0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        // load article content
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent and then attached to rootLayout, which the base activity
        // supplies.
        rootView = layoutInflater.inflate(R.layout.activity_guba_topic_details, null);
        rootLayout.addView(rootView);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_error_layout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_layout);
        loadingImage4 = (ImageView) loadingLayout.findViewById(R.id.loadingImageView);
        retryButton2 = (TextView) rootView.findViewById(R.id.load_againTextView);

        // load comments
        headerView = layoutInflater.inflate(R.layout.activity_guba_topic_details_list_header, null);
        avatarView = (NetworkImageView) headerView.findViewById(R.id.iv_qface);
        userNameView = (TextView) headerView.findViewById(R.id.tv_guba_topic_name);
        levelView = (TextView) headerView.findViewById(R.id.tv_guba_topic_name_level);
        updateTimeView = (TextView) headerView.findViewById(R.id.tv_guba_topic_update_time);
        webView = (WebView) headerView.findViewById(R.id.wv_details);
        listView = (PTRefreshListView) rootView.findViewById(R.id.lv_ptlv_bottom);

        webView.getSettings().setJavaScriptEnabled(true);
        listView.addHeaderView(headerView);

        // bindHeaderInfo reads the extras, so readIntentExtras must already have run.
        loadMode = 2;
        bindHeaderInfo();

        // The client objects receive this activity so they can call back into it, for example to
        // hide the loading overlay.
        webView.setWebViewClient(new TopicWebViewClient(this));
        webView.setWebChromeClient(new TopicWebChromeClient(this));
    }

    protected void hideLoadingIfReady(String from) {
        Logger2.debug(TAG, "handleHideLoading from = " + from);
        // The caller's label is only logged. Nothing changes until both flags are set.
        if (contentLoaded && contentReady) {
            hideLoading();
        }
    }

    private void bindHeaderInfo() {
        avatarView.setDefaultImageResId(R.drawable.icon_default_user_1080);
        avatarView.setErrorImageResId(R.drawable.icon_default_user_1080);

        Logger2.debug(TAG, "userInfo.user_id = " + userId);
        // An empty source uses the user-id fields, "from_guba_fragment" uses the avatar URL, and
        // any other value sets only the time.
        if (TextUtils.isEmpty(fromSource)) {
            // An anonymous author has no id, so the post IP is shown in place of a name and the
            // level is hidden.
            if (TextUtils.isEmpty(userId)) { // anonymous userId = ""
                levelView.setVisibility(View.GONE);
                avatarView.setImageResource(R.drawable.icon_anonymous_user_1080);
                userNameView.setText(postIp);
            } else {
                if (isMaJia) {
                    levelView.setVisibility(View.GONE);
                } else {
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText("Lv" + influLevel / 2);
                }
                // The avatar URL is built from the user id with a fixed size segment of 120. The
                // default and error images set above cover a failed load.
                avatarView.setImageUrl("http://avator.eastmoney.com/qface/" + userId + "/120", RequestManager.getImageLoader());
                userNameView.setText(userName);
            }
        } else if ("from_guba_fragment".equals(fromSource)) {
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarView.setImageResource(R.drawable.icon_anonymous_user_1080);
            } else {
                avatarView.setImageUrl(avatarUrl, RequestManager.getImageLoader());
            }
            userNameView.setText(userName);
            if (influLevel == -1) {
                levelView.setVisibility(View.GONE);
            } else {
                levelView.setVisibility(View.VISIBLE);
                levelView.setText("Lv" + influLevel / 2);
            }
        }
        // Runs in every branch. postTime may be null when the extra was not sent.
        updateTimeView.setText(DateFormatter.formatTime(postTime));
    }

    final void requestArticleContent() {
        Map<String, String> params = new HashMap<>();
        params.put("postid", topicId);
        params.put("type", "0");
        params.put("product", "EastMoney");
        params.put("plat", "Iphone");
        params.put("version", "6000");
        // Kept in a field because loadArticleHtml uses it as the base URL for the HTML it loads.
        articleUrl = CommonUtils.buildUrl("http://gubaapi.eastmoney.com/v3/read/Article/Html/ArticleContent.aspx", params);
        Logger2.debug(TAG, "requestPageDataThroughVolley postid = " + topicId + ", params = " + params + ", url = " + articleUrl);
        // The response listener passes the HTML to loadArticleHtml, and the error listener handles
        // a failure of this request.
        articleRequest = new TopicDetailsStringRequest(this, Request.Method.GET, articleUrl, new TopicPageResponseListener(this), new TopicPageErrorListener(this));
        bindRequest(articleRequest);
    }

    /**
     * 将文章的html文本加载至webview显示
     *
     * @param html html文本
     */
    void loadArticleHtml(String html) {
        Logger2.info(TAG, "tnt__　webview__　loadDataWithBaseURL ");
        // The base URL lets relative links and resources in the HTML resolve against the article
        // address. A null history URL keeps the default.
        webView.loadDataWithBaseURL(articleUrl, html, "text/html", "UTF-8", null);
    }

    /////////////////////////////////////// load comments ////////////////////////////////////////////

    void requestComments(int direction) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", topicId);
        params.put("sort", "-1");
        params.put("type", "0");
        params.put("ps", "20");
        // every request except loading more starts again from the first page
        if (direction != 2) {
            pageIndex = 1;
        }
        // For example, direction 2 with pageIndex 3 sends p=3, while direction 0 or 1 always sends
        // p=1.
        params.put("p", String.valueOf(pageIndex));
        params.put("product", "EastMoney");
        // The device id is sent as an MD5 hex digest, not as the raw value.
        params.put("deviceid", CommonUtils.md5Hex(DeviceInfo.getInstance().getDeviceId()));
        params.put("plat", "Iphone");
        params.put("version", "6000");
        String url = CommonUtils.buildUrl("http://gubaapi.eastmoney.com/v3/read/Article/Reply/MainPostReplyList.aspx", params);
        Logger2.verbose(TAG, "RequestCommentsData url" + url);
        // The direction goes into both callbacks, so success and failure can be handled per mode.
        // The field always holds the latest request, which retry will reuse.
        commentsRequest = dataManager.createRequest(url, GuBaTopicCommentsRawResult.class, new TopicCommentsResponseCallback(this, direction), new TopicDetailsErrorListener(this, direction), TAG);
        commentsRequest.setUseServerCache(true);
        bindRequest(commentsRequest);
    }

    /**
     * 加载评论数据失败后，调用此方法处理跟新UI
     *
     * @param state direction 加载更多 or new
     */
    void handleCommentsState(int state) {
        // 0 is the first load and shows the full error page. 1 is pull-to-refresh, which first
        // stops the refresh indicator and then shows the error page. 2 is load more, which only
        // marks the footer as failed and keeps the list visible.
        switch (state) {
            case 0:
                showErrorWithRetry(commentsRequest);
                break;
            case 1:
                listView.onRefreshComplete(true, false, true);
                showErrorWithRetry(commentsRequest);
                break;
            case 2:
                listView.showLoadMoreError();
                break;
            default:
                break;
        }
    }

    /////////////////////////////////////////// end load comments ////////////////////////////////////////////


    protected void hideErrorAndLoading() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    protected void showErrorWithRetry(Request<?> request) {
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        retryButton2.setVisibility(View.VISIBLE);
        // The listener receives the request that failed, so the retry button reissues exactly that
        // request.
        retryButton2.setOnClickListener(new LoadAgainClickListener(this, request));
    }

    /**
     * show loading
     */
    protected void showLoading4() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        // Rotates the spinner until hideLoading clears the animation.
        loadingImage4.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_rotate));
    }

    /**
     * hide loading and error layouts
     */
    protected void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Without clearAnimation the hidden image would keep animating.
        loadingImage4.clearAnimation();
    }

    /**
     * Loads titleBar for this page.
     *
     */
    private void initTitleBar() {
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        header.setTitle(barName);
        header.setRightButtonOri(R.drawable.icon_refresh_1_720);
        header.getRightButtonOri().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignores a click that CommonUtils treats as a repeat, so a quick double tap does not send
        // duplicate requests.
        if (CommonUtils.isRepeatClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_btn:
                exitPage();
                break;
            case R.id.right_btn_ori:
                // Spins the refresh icon once over one second, then reloads the article and
                // replies with direction 0, which resets pageIndex to 1.
                ObjectAnimator.ofFloat(header.getRightButtonOri(), "rotation", 0, 360).setDuration(1000).start();
                showLoading4();
                requestArticleContent();
                requestComments(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs the same exit path as the back button. The key event is then still passed to
            // the base class.
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出页面；若从股吧片段进入，则先打开股吧帖子列表
     */
    private void exitPage() {
        // Only when the page was opened from the forum fragment does it first open the topic list
        // for the same bar.
        if (!TextUtils.isEmpty(fromSource) && "from_guba_fragment".equals(fromSource)) { // from gubaFragment
            Logger2.debug(TAG, "exit from gubaFragment");
            Intent intent = new Intent(GuBaTopicDetailsActivity.this, GuBaTopicListActivity.class);
            intent.putExtra("stock_bar_name", barName);
            intent.putExtra("stock_bar_external_code", uniqKey);
            intent.putExtra("stock_bar_uniqkey", uniqKey);
            // The author's userName is sent as "stock_name".
            intent.putExtra("stock_name", userName);
            // Drops the first two characters of the key, so "ab1234" becomes "1234". A null key
            // sends an empty code.
            intent.putExtra("stock_code", uniqKey != null ? uniqKey.substring(2) : "");
            intent.putExtra("stock_family", stockFamily);
            intent.putExtra("stock_prdtype", prdType);

            if (uniqKey != null) {
                Logger2.debug(TAG, "tnt_ guba_ intent name = " + userName + ", excode = " + uniqKey + ", code = " + uniqKey.substring(2) + ", family = " + stockFamily + ", prd_type = " + prdType);
            }
            startActivity(intent);
        }
        // The page finishes in every case, whether or not the list was opened.
        finish();
    }

}
