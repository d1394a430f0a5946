/*
 * Shows a server-hosted HTML page in a WebView for one of six kinds of detail screen (bank
 * product, news, stock, stock news, stock notice, guide), chosen from intent extras in onCreate.
 * requestPageData fetches the page through a request bound to the base activity and shows the
 * loading overlay, and loadHtmlData puts HTML into the WebView with the page address as base. Page
 * JavaScript calls into the app through handleJsCall, which sends each method name to a handler
 * that opens a share, prompt or calculator dialog, starts another screen or opens a PDF. The
 * follow state of a bank product lives in isStared and staredItem, rebuilt from
 * UserSettingsManager on every resume and after getInfo, and exitPage picks the screen to return
 * to from the "from" flags set in onCreate.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.artifex.mupdflib.MuPDFActivity;
import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.BitmapLruCache;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.ui.StockDetailNewsOrNoticeListActivity;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FileUtils;
import com.selnotix.cwealth.util.ImageUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.util.ToastUtils;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.MuPdfLoader;
import com.lidroid.xutils.HttpUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the header buttons and the reload text itself, and receives Weibo share
 * results through onResponse, which onNewIntent reaches via weiboShareApi.
 */
@SuppressLint("InflateParams")
public class WebViewActivity extends BaseActivity implements View.OnClickListener,IWeiboHandler.Response{
	static final String TAG = WebViewActivity.class.getSimpleName();
	
	/**
	 * The kind of content shown, which decides the URL, the header buttons and where exitPage
	 * goes.
	 */
	enum Page {
		BANK_DETAILS, 
		NEWS_DETAILS,
		STOCK,
		STOCK_NEWS_DETAIL,
		STOCK_NOTICE_DETAIL,
		STOCK_GUIDE_DETAIL
	}
	
	private View contentView;
	
	private TextView loadAgainTextView;
	
	private RelativeLayout errorLayout;
	private RelativeLayout loadingLayout;
	
	private ImageView loadingImageView;
	
	/**
	 * Set once in onCreate from the first non-empty extra in a fixed order, and left null when
	 * none of those extras is present.
	 */
	Page page;
	/**
	 * Besides the WebView itself, everything else in this activity reaches the page through this
	 * field and url.
	 */
	WebView webView;
	/**
	 * The page address: requested by requestPageData, used as the base URL in loadHtmlData, and
	 * replaced by onNewIntent for an in-app jump to another bank product.
	 */
	String url;
	
	/**
	 * When empty, sharing falls back to the app icon, both for the bitmap in getShareBitmap and
	 * for the path in getShareImagePath.
	 */
	private String newsImageUrl;
	/**
	 * Passed back to the stock news or notice list in exitPage and to the PDF viewer in showPdf.
	 */
	private String stockKey;
	
	/**
	 * The three flags come from one "from" extra, so at most one of them is true; exitPage reads
	 * them to pick the screen to return to.
	 */
	private boolean isFromMain = false;
	private boolean isFromNotification = false;
	private boolean isFromStockDetail = false;

	/**
	 * onDocumentReady posts message 100 here instead of acting inside the JavaScript call.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new MessageHandler(this);
	
	private String baseUrl = "http://embed.portal.example";

	/**
	 * Starts as the details_id extra and is overwritten by the id from getInfo; checkStaredItem
	 * compares it with saved follow items.
	 */
	private String itemId;
	private String itemName;
	private String saleBeginDate;
	private String saleEndDate;
	private String investEndDate;
	private String expireDate;
	private int notifyState;
	private String notifyTime;
	private String stagedType;
	private String saleBeginNotifyText;
	private String saleEndNotifyText;
	private String investEndNotifyText;
	/**
	 * True when itemId matches a saved follow item; it drives the follow icon and the branch taken
	 * when the follow button is pressed.
	 */
	private boolean isStared;
	/**
	 * Set only when a match is found; when checkStaredItem finds no match these keep their earlier
	 * values while isStared becomes false.
	 */
	private int staredItemId;
	private BankStareItem staredItem;
	
	/**
	 * Stamped by requestPageData right after the page request is bound.
	 */
	long requestStartTime;
	long loadTimestamp;
	
	/**
	 * Byte count of the last JPEG made by compressShareBitmap; shareMultiMessage reads it right
	 * after compressing to decide whether the thumbnail is too large.
	 */
	int shareImageSize;
	
	/**
	 * Only created on API 17 and later; on older systems no object is exposed to page script.
	 */
	private JsBridgeInterface jsBridge;
	
	/**
	 * Created at the end of onCreate; onNewIntent hands returning Weibo intents to it and both
	 * share methods send through it.
	 */
	IWeiboShareAPI weiboShareApi;
	
	/**
	 * Holds the most recently started page request.
	 */
	WebPageRequest pageRequest;
	
    @SuppressLint({ "InflateParams", "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent or no extras there is nothing to show, so the main activity is restarted
        // and setup stops before any view is built.
        if(null == intent){
        	SystemUtils.restartMainActivity(this);
        	return;
        }
        if(null == intent.getExtras()){
        	SystemUtils.restartMainActivity(this);
        	return;
        }
        
        // Any of these extras may be null; only the ones that match the chosen page are used.
        String bankId = intent.getExtras().getString("details_id");
        String newsId = intent.getExtras().getString("news_id");
        String newsType = intent.getExtras().getString("news_type");
        newsImageUrl = intent.getExtras().getString("news_image_url");
        String stock = intent.getExtras().getString("stock");
        String stockNewsId = intent.getExtras().getString("stock_news_id");
        String stockNoticeId = intent.getExtras().getString("stock_notice_id");
        stockKey = intent.getExtras().getString("stock_key");
        String stockGuideUrl = intent.getExtras().getString("stock_guide_url");
        String stockGuideTitle = intent.getExtras().getString("stock_guide_title");
        boolean stockGuideCanShare = intent.getExtras().getBoolean("stock_guide_can_share");
        itemId = bankId;
        Logger2.verbose(TAG, "getIntent bankId = "+bankId+" newsId = "+newsId+" stock = "+stock+" from = "+intent.getExtras().getString("from")
        		+" mNewsImageUrlForShare = "+newsImageUrl);
        // Only exact matches set a flag; any other or missing "from" value leaves all three false,
        // and exitPage then just finishes.
        if("from_main".equals(intent.getExtras().getString("from")))
        {
        	isFromMain = true;
        }
        if("from_notification".equals(intent.getExtras().getString("from")))
        {
        	isFromNotification = true;
        }
        if("from_stock_detail".equals(intent.getExtras().getString("from")))
        {
        	isFromStockDetail = true;
        }
        Logger2.verbose(TAG, "onCreate::mIsFromMainActivity = "+isFromMain);
        Logger2.verbose(TAG, "onCreate::mIsFromNotification = "+isFromNotification);
        
        // The first non-empty id wins. For example, an intent with both details_id and news_id
        // opens the bank page and ignores the news id.
        if(null != bankId && !"".equals(bankId))
        {
        	page = Page.BANK_DETAILS;
        }
        else if(null != newsId && !"".equals(newsId))
        {
        	page = Page.NEWS_DETAILS;
        }else if(!TextUtils.isEmpty(stock)){
        	page = Page.STOCK;
        }else if(!TextUtils.isEmpty(stockNewsId)){
        	page = Page.STOCK_NEWS_DETAIL;
        }else if(!TextUtils.isEmpty(stockNoticeId)){
        	page = Page.STOCK_NOTICE_DETAIL;
        }else if(!TextUtils.isEmpty(stockGuideUrl)){
        	page = Page.STOCK_GUIDE_DETAIL;
        }
        Logger2.verbose(TAG, "onCreate::mPage = "+page);
        
        url = null;
        if(page == Page.BANK_DETAILS)
        {
        	url = "http://embed.portal.example/opp_detail.php?id="+bankId+"&open_more=1";
        }
        else if(page == Page.NEWS_DETAILS)
        {
        	// The type parameter is added only when given: news id 7 with no type gives the query
        	// id=7, with type a it gives id=7&type=a.
        	if (TextUtils.isEmpty(newsType)) {
        		url = "http://embed.portal.example/news_details.php?id="+newsId;
        	} else {
        		url = "http://embed.portal.example/news_details.php?id="+newsId + "&type=" + newsType;
        	}
        }else if(page == Page.STOCK){
        	url = "http://embed.portal.example/stock.php";
        }else if(page == Page.STOCK_NEWS_DETAIL){
        	url = "http://embed.portal.example/stock_news_details.php?id=" + stockNewsId;
        }else if (page == Page.STOCK_NOTICE_DETAIL) {
        	// Notice pages always ask for pdf=1; when MuPdfLoader reports it is not available, the
        	// loader's version is appended as ext_size as well.
        	url = "http://embed.portal.example/stock_notice_details.php?id=" + stockNoticeId + "&pdf=1";
        	MuPdfLoader.instance.setContext(getBaseContext());
        	if (!MuPdfLoader.instance.isAvailable()) {
        		url += "&ext_size=" + MuPdfLoader.instance.getVersion();
        	}
        } else if (page == Page.STOCK_GUIDE_DETAIL) {
        	// Guide pages use the URL from the extra as given.
        	url = stockGuideUrl;
        }
        url = CommonUtils.buildUrlWithParams(url, null);
        Logger2.verbose(TAG, "onCreate::mUrl = "+url);
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        
        // Only bank pages get the follow button; checkStaredItem later swaps its icon between
        // followed and not followed.
        if(page == Page.BANK_DETAILS)
        {
        	header.setRightButton(R.drawable.icon_attention_720);
        	header.getRightButton().setOnClickListener(this);
        }
        // Every page gets the share button; guide pages then show or hide it.
        header.setRightButton2(R.drawable.share_button_bg);
        header.getRightButton2().setOnClickListener(this);
        // Guide pages force the header visible and take their title from the extra, using an empty
        // title when none is given; a missing stock_guide_can_share reads as false, which hides
        // the share button.
        if(page == Page.STOCK_GUIDE_DETAIL){
        	Logger2.info(TAG, "onCreate mPage == Page.STOCK_GUIDE_DETAIL headerView VISIBLE");
        	header.setVisibility(View.VISIBLE);
        	header.setLeftButton(R.drawable.title_bar_back_button_bg);
        	header.getLeftButton().setOnClickListener(this);
        	if(stockGuideCanShare){
        		header.getRightButton2().setVisibility(View.VISIBLE);
        	}else{
        		header.getRightButton2().setVisibility(View.GONE);
        	}
        	header.setTitle(stockGuideTitle == null ? "" : stockGuideTitle);
        }
        
        // rootLayout belongs to the base activity; the error, loading and WebView views are looked
        // up only after this inflate.
        contentView = getLayoutInflater().inflate(R.layout.activity_webview, null);
        rootLayout.addView(contentView);
        
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_layout);
        
        loadingImageView = (ImageView) loadingLayout.findViewById(R.id.loadingImageView);
		
		loadAgainTextView = (TextView) contentView.findViewById(R.id.load_againTextView);
		loadAgainTextView.setOnClickListener(this);
        
        webView = (WebView) this.findViewById(R.id.wv_details);
        // JavaScript must be on for the page scripts and for the nativeBridge calls that reach
        // handleJsCall.
        webView.getSettings().setJavaScriptEnabled(true);
        
        // On API 17 and later only methods marked @JavascriptInterface are visible to page script
        // through this object.
        if(Build.VERSION.SDK_INT >= 17){
            jsBridge = new JsBridgeInterface(this);
            Logger2.verbose(TAG, "Disabled addJavascriptInterface() bridge since Android version is old.");
            webView.addJavascriptInterface(jsBridge, "nativeBridge");
        }

        String userAgent = AppConstants.userAgent; 
        
        webView.getSettings().setUserAgentString(userAgent);
        Logger2.verbose(TAG, "userAgent = "+userAgent);
        
        // For news and notice pages a webCall('documentReady') is sent into the WebView's current
        // document at once, before the page HTML is requested below.
        if(page == Page.NEWS_DETAILS || page == Page.STOCK_NEWS_DETAIL || page == Page.STOCK_NOTICE_DETAIL){
        	webView.loadUrl("javascript:webCall('documentReady');");
        }
        
        // The clients are set before the first load so that page loading and JavaScript events
        // reach this activity's helpers.
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        
        // Both overlays are hidden first; requestPageData then turns the loading overlay on.
        showContentLayout();
        requestPageData();

        // 创建微博 SDK 接口实例
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, AppConstants.deviceId);
        // 注册第三方应用到微博客户端中
        weiboShareApi.registerApp();
    }
    
   
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Coming back from SetFocusActivity runs through here, so the follow icon reflects what was
     * saved there.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	Logger2.verbose(TAG, "tnt__lifeCycle onResume()");
    	checkStaredItem();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	Logger2.verbose(TAG, "tnt__lifeCycle onPause()");
    }
    
	/**
	 * 根据isStared的值来改变关注按钮的背景
	 */
    private void updateFavoriteButton() {
    	Logger2.verbose(TAG, "handleFocusButton::mIsStared = "+isStared);
    	if (isStared) {
    		header.setRightButton(R.drawable.icon_attention_2_720);
    	} else {
    		header.setRightButton(R.drawable.icon_attention_720);
    	}
    }
    
    /**
     * 根据页面的itemId在已关注列表里查到对应关注的item
     */
    private void checkStaredItem() {
    	// Only bank pages have a follow state; other pages skip the lookup entirely.
    	if (page == Page.BANK_DETAILS) {
    		List<BankStareItem> bankFavoritesList = UserSettingsManager.getInstance().getBankStareItems();
    		// The flag is reset before the scan so that a follow removed elsewhere clears the
    		// icon; the first matching item wins.
    		isStared = false;
    		if(bankFavoritesList != null){
	    		for (BankStareItem item : bankFavoritesList) {
	    			// itemId is not null here because a bank page needs a non-empty details_id and
	    			// getInfo only sets it from a JSON string.
	    			if(itemId.equals(item.item_id)){
	    				isStared = true;
	    				staredItemId = item.id;
	    				staredItem = item;
	    				break;
	    			}
	    		}
    		}
    		Logger2.verbose(TAG, "getUserStaredItem::mIsStared = "+isStared);
    		updateFavoriteButton();
    	}
    }
    
    /**
     * Hides both overlays without touching the spinner animation; showContent below also stops it.
     */
    @Override
	protected void showContentLayout() {
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}
    
    /**
     * The retry button is given the failed request so that pressing it can reissue that same
     * request.
     */
    @Override
	public void showError(Request<?> request) {
		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new WebViewLoadAgainClickListener(this, request));
	}

	/**
	 * The rotation is restarted on each call and stopped only by showContent.
	 */
	@Override
	protected void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		loadingImageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_rotate));
	}
	
	@Override
	public void showContent() {
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingImageView.clearAnimation();
	}
	
	/**
	 * Using url as the base URL makes relative links and resources in the HTML resolve against the
	 * page address; the history URL is left null.
	 */
	final void loadHtmlData(String data){
		Logger2.verbose(TAG, "tnt__\u3000webview__\u3000loadDataWithBaseURL ");
		webView.loadDataWithBaseURL(url, data, "text/html", "UTF-8", null);  
	}
    
    /**
     * Shown when the user unfollows a product that still has a notification on; the confirm
     * button's listener receives the dialog.
     */
    private void showUnfollowDialog(){
    	final Dialog dialog = new Dialog(this, R.style.DialogTheme);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	View contentView = getLayoutInflater().inflate(R.layout.dialog_unfollow, null);
    	dialog.setContentView(contentView);
    	
        // dialog的title
        TextView txt_dialog_title =  (TextView)contentView.findViewById(R.id.tv_dialog_title);
        txt_dialog_title.setText(getResources().getString(R.string.dialog_title_notify_on));
        Button bt_cancel = (Button)contentView.findViewById(R.id.bt_dialog_cancel);
        bt_cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
        
        Button bt_yes = (Button)contentView.findViewById(R.id.bt_dialog_yes);
        bt_yes.setOnClickListener(new DialogConfirmClickListener(this, dialog));

        // The width is set to 90% of the display width, e.g. 972 px on a display 1080 px wide.
        Window window = dialog.getWindow();

        // Dialog宽度为屏幕宽度的90%
        Display d = getWindowManager().getDefaultDisplay(); 
        WindowManager.LayoutParams p = window.getAttributes(); 
        p.width = (int) (d.getWidth() * 0.9); 
        window.setAttributes(p);  

        dialog.show();//显示对话框
	}
    
    /**
     * Used by the page's callPrompt and by handleViewPdf. An empty or null footnote hides the
     * footnote row and gives the content more padding.
     */
    private void showPromptDialog(String titleStr, String content, String footnote)
    {
    	final Dialog dialog = new Dialog(this, R.style.DialogTheme);
    	
        View contentView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        
        // The fixed texts set on the next lines are replaced by the content and footnote arguments
        // further down, except that with an empty footnote the row holding the fixed footnote is
        // hidden.
        TextView footTextView = (TextView)contentView.findViewById(R.id.tv_footnote);
        
        ((TextView)contentView.findViewById(R.id.tv_content)).setText("本产品的银行标注风险是2级。经过" + AppInfo.getAppName() + "研究认为，" + 
		"3级及以下的银行理财产品，银行几乎完全不违约。");
        
        footTextView.setText("*"+AppInfo.getAppName()  +
		"的研究结果代表我们对银行理财的认识和建议，仅供购买时参考");
        
        dialog.setContentView(contentView);
        TextView title = (TextView)contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout llContent = (LinearLayout)contentView.findViewById(R.id.ll_content);
        TextView contentTextView = (TextView)contentView.findViewById(R.id.tv_content);
        LinearLayout llFoot = (LinearLayout)contentView.findViewById(R.id.ll_footnote);
        TextView footnoteTextView = (TextView)contentView.findViewById(R.id.tv_footnote);
        title.setText(titleStr);
        contentTextView.setText(content);
        // Without a footnote the content gets 32 dp above and 40 dp below; with one it gets 21 dp
        // and 32 dp; both keep 12 dp at the sides.
        if (TextUtils.isEmpty(footnote)) {
        	llFoot.setVisibility(View.GONE);
        	int hPadding = CommonUtils.dipToPixels(this, 12);
    		int topPadding = CommonUtils.dipToPixels(this, 32);
    		int bottomPadding = CommonUtils.dipToPixels(this, 40);
    		llContent.setPadding(hPadding, topPadding, hPadding, bottomPadding);
        } else {
        	llFoot.setVisibility(View.VISIBLE);
        	footnoteTextView.setText(footnote);
        	int hPadding = CommonUtils.dipToPixels(this, 12);
    		int topPadding = CommonUtils.dipToPixels(this, 21);
    		int bottomPadding = CommonUtils.dipToPixels(this, 32);
    		llContent.setPadding(hPadding, topPadding, hPadding, bottomPadding);
        }
        
        Window window = dialog.getWindow();

        // Dialog宽度为屏幕宽度的90%
        Display d = getWindowManager().getDefaultDisplay(); 
        WindowManager.LayoutParams p = window.getAttributes(); 
        p.width = (int) (d.getWidth() * 0.9); 
        window.setAttributes(p);  

        dialog.show();//显示对话框
    }
    
    /**
     * fRate is a yearly rate in percent and duration is a number of days, both from the page's
     * callCalculator arguments; the calculate button's listener gets them along with the input
     * field and result views.
     */
    private void showCalculatorDialog(double fRate, long duration){
    	final Dialog dialog = new Dialog(this, R.style.InputDialogTheme);
    	
        View contentView = getLayoutInflater().inflate(R.layout.dialog_caculator, null);
        dialog.setContentView(contentView);
        
		contentView.setOnClickListener(new ToggleSoftInputClickListener(this));
        
        EditText etInvestAmount = (EditText)contentView.findViewById(R.id.et_invest_amount);
        TextView tvRate = (TextView)contentView.findViewById(R.id.tv_rate);
        // "#.00" always shows two decimals but drops a leading zero: 4.5 becomes "4.50" and 0.5
        // becomes ".50".
        DecimalFormat df = new DecimalFormat("#.00");
		String fRateStr = df.format(fRate);
		Logger2.verbose(TAG, "showCalculatorDialog::fRate = "+fRate + " strRate = "+fRateStr);
        tvRate.setText(fRateStr);
        TextView tvDuration = (TextView)contentView.findViewById(R.id.tv_duration);
        tvDuration.setText(Long.toString(duration));
        TextView tvExpectedReturnUnit = (TextView)contentView.findViewById(R.id.tv_return_unit);
        TextView tvExpectedReturn = (TextView)contentView.findViewById(R.id.tv_expexted_return);
        Button btClaculate = (Button)contentView.findViewById(R.id.bt_calculate);
        btClaculate.setOnClickListener(new InvestCalculateClickListener(this, tvExpectedReturnUnit, etInvestAmount,
        		fRate, duration, tvExpectedReturn));
        Button btClose = (Button)contentView.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new DialogCloseClickListener(this, dialog));
        ImageView close_right = (ImageView)contentView.findViewById(R.id.bt_close_right);
        close_right.setOnClickListener(new CloseRightListener(this, dialog));
        
        etInvestAmount.setOnEditorActionListener(new EditorActionListener(this, btClaculate));
        
        Window window = dialog.getWindow();

        // Dialog宽度为屏幕宽度的90%
        Display d = getWindowManager().getDefaultDisplay(); 
        WindowManager.LayoutParams p = window.getAttributes(); 
        p.width = (int) (d.getWidth() * 0.9); 
        window.setAttributes(p);  

        dialog.show();//显示对话框
    }
    
    /**
     * Simple interest over days: 10000 at 4.5 for 90 days gives 10000 × 4.5 × 90 / 365 / 100 ≈
     * 110.96. The sum is worked in double from the first multiplication, so a large amount does
     * not overflow.
     */
    double calculateReturn(long amount, double fRate, long duration)
    {
		//预期收益 = 金额 * 收益率 * 期限 / 365 / 100
		double jingQueDao = amount * fRate * duration / 365.0 / 100.0;
		return jingQueDao;
    }
    
    /**
     * Queues a delete of staredItem through UserSettingsManager and updates the flag and icon at
     * once, without waiting for the queued update.
     */
    protected void deleteStaredItem(){
    	UserSettingsManager.getInstance().queueStareItemUpdate(staredItem.id, staredItem, "delete", null);
    	isStared = false;
    	updateFavoriteButton();
    }

	@Override
	public void onClick(View v) {
		// A quick second tap on the same view is ignored.
		if(CommonUtils.isRepeatClick(v))
			return;
		switch(v.getId()){
			case R.id.left_btn:
				exitPage();
				break;
			// The share dialog is not built here; the page is asked for its share data and answers
			// through the bridge as getShare, which handleGetShare turns into the dialog.
			case R.id.right_btn2:
				webView.loadUrl("javascript:webCall('getShare');");      
				Logger2.verbose(TAG, "start call js");
				break;
			// The reload text hides the overlays and requests the page again with the current url.
			case R.id.load_againTextView:
				showContentLayout();
				requestPageData();
				break;
			case R.id.right_btn:
				// If any of the three notifications is on (value 1), a confirmation dialog comes
				// first; with none on the follow is deleted straight away.
				if (isStared) {
					if ((staredItem.extra_data.sale_begin_notify_on == 1) || 
							(staredItem.extra_data.sale_end_notify_on == 1) || 
                            (staredItem.extra_data.invest_end_notify_on == 1)) {
						showUnfollowDialog();
					} else {
						deleteStaredItem();
					}
				} else {
					// Not yet followed: the product fields collected by handleGetInfo are passed
					// to SetFocusActivity, which does the following.
					Intent it = new Intent(WebViewActivity.this,SetFocusActivity.class);
		            Bundle bundle=new Bundle();
		            bundle.putString("sale_begin_date", saleBeginDate);
		            bundle.putString("item_name", itemName);
		            bundle.putString("sale_end_date", saleEndDate);
		            bundle.putString("invest_end_date", investEndDate);
		            bundle.putBoolean("is_stared", isStared);
		            bundle.putInt("stared_item_id", staredItemId);
		            bundle.putString("item_id", itemId);
		            bundle.putString("expire_date", expireDate);
		            bundle.putString("notify_time", notifyTime);
		            bundle.putInt("is_notify", notifyState);
		            bundle.putString("stared_type", stagedType);
		            bundle.putString("sale_begin_notify_text", saleBeginNotifyText);
		            bundle.putString("sale_end_notify_text", saleEndNotifyText);
		            bundle.putString("invest_end_notify_text", investEndNotifyText);
		            it.putExtras(bundle);
					// isStared is flipped to true before the new screen starts; onResume's
					// checkStaredItem then recomputes it from the saved list.
					toggleStaredState();
		            startActivity(it);
				}
				break;
			default:
				break;
		}
	}
	
	private void toggleStaredState() {
		if (isStared) {
			isStared = false;
		} else {
			isStared = true;
		}
		
	}


	/**
	 * Starts the screen to return to, chosen from the "from" flag and the page kind, then always
	 * finishes. Any combination that is not handled below, such as a news page opened from main,
	 * only finishes.
	 */
	private void exitPage() {
		Logger2.info(TAG, "exit() IsFromMain = "+isFromMain+", " +
				"mIsFromNotification = "+isFromNotification + ", mIsFromStockDetail" + isFromStockDetail +
				", mPage = "+page );
		if(isFromMain)
		{
			// Opened from main, only bank pages go back to the product list.
			if(page == Page.BANK_DETAILS){
				Intent intent = new Intent(this,BankFinancialProductListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		}
		else if(isFromNotification)
		{
			// A bank page opened from a notification goes to the main screen in the FINANCE app
			// type and to the product list otherwise; each target is told it came from a
			// notification.
			if(page == Page.BANK_DETAILS){
				if(AppConstants.appType == App.AppType.FINANCE){
					Intent intent = new Intent(this,MainActivity.class);
					intent.putExtra("from","from_bank_notification");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this,BankFinancialProductListActivity.class);
					intent.putExtra("from","from_notification");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}
			}
			else if(page == Page.STOCK){
				//从通知栏打开股票页，退出时返回主页
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("from","from_notification");
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		}
		// From stock detail, news and notice pages return to the matching list with the same
		// stock_key; the action extra picks news or notice.
		if (isFromStockDetail) {//从股票详情点开新闻或者公告列表，需要返回至新闻或者公告列表。
			Logger2.info(TAG, "tnt__ webview__  exit StockDetailNewsOrNoticeListActivity");
			if (page == Page.STOCK_NEWS_DETAIL) {
				Intent intent = new Intent(this, StockDetailNewsOrNoticeListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				Bundle bundle = new Bundle();
				bundle.putString("action", "news");
				bundle.putString("stock_key", stockKey);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (page == Page.STOCK_NOTICE_DETAIL) {
				Intent intent = new Intent(this, StockDetailNewsOrNoticeListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				Bundle bundle = new Bundle();
				bundle.putString("action", "notice");
				bundle.putString("stock_key", stockKey);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitPage();
			break;
		}
		// The back key runs exitPage and is still passed on to the base class.
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 获取缓存图片
	 */
	final Bitmap getShareBitmap() {
		// With an image URL the share bitmap is looked up in BitmapLruCache by that URL; with
		// none, the app icon is decoded.
		Bitmap bitmap = null;
		if(TextUtils.isEmpty(newsImageUrl)){
			bitmap = getDefaultShareBitmap();
		}else{
			bitmap = BitmapLruCache.getInstance().getBitmap(newsImageUrl);
		}
		return bitmap;
	}
	
	/**
	 * Decodes the app icon again on every call, so each caller gets its own bitmap.
	 */
	final Bitmap getDefaultShareBitmap() {
		return BitmapFactory.decodeResource(getResources(), AppInfo.getAppIconResId());
	}

	/**
	 * jsonData is a JSON array of arguments as a string. An unknown method name does nothing.
	 */
	final void handleJsCall(String method, String jsonData){
		if(method.equals("getShare")){
			handleGetShare(jsonData);
		}else if(method.equals("getInfo")){
			handleGetInfo(jsonData);
		}else if(method.equals("callCalculator")){
			handleCallCalculator(jsonData);
		}else if(method.equals("callPrompt")){
			handleCallPrompt(jsonData);
		}else if(method.equals("documentReady")){
			onDocumentReady();
		}else if(method.equals("viewPDF")){
			handleViewPdf(jsonData);
		}else if(method.equals("tabopen")){
			handleTabOpen(jsonData);
		}else if(method.equals("directOpen")){
			handleDirectOpen(jsonData);
		}else if(method.equals("productOpen")){
			handleProductOpen(jsonData);
		}else if(method.equals("imageOpen")){
			handleImageOpen(jsonData);
		}
	}

	/**
	 * Opens another bank product in this activity. A one-element array supplies the id; any other
	 * length leaves the id empty and the activity is still started.
	 */
	private void handleProductOpen(String jsonData) {
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonData);
			int length = jsonArray.length();
			Logger2.verbose(TAG, "productOpen args = "+jsonData+" jsonArray = "+jsonArray+", length = "+length);
			String id = "";
			switch (length) {
			case 1:
				id = jsonArray.getString(0);
				break;

			default:
				break;
			}
			Intent it = new Intent(activity, WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("details_id", id);
			it.putExtras(bundle);
			// With FLAG_ACTIVITY_SINGLE_TOP, if this activity is on top it is reused: onNewIntent
			// sees exactly this flag and reloads the bank page in place.
			it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(it);
			Logger2.verbose(TAG, "exec  productOpen  id = "+id );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Only a one-element array opens anything: the string is parsed as a URI and handed to the
	 * system with ACTION_VIEW.
	 */
	private void handleDirectOpen(String jsonData) {
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonData);
			int length = jsonArray.length();
			Logger2.verbose(TAG, "tabopen args = "+jsonData+" jsonArray = "+jsonArray+", length = "+length);
			String url = "";
			switch (length) {
			case 1:
				url = jsonArray.getString(0);
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);     
				startActivity(intent);  
				break;

			default:
				break;
			}
			Logger2.verbose(TAG, "exec  tabopen  url = "+url );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Opens the URL as a guide page in a new instance of this activity. One to three elements give
	 * the url, then the title, then whether sharing is allowed; other lengths leave url empty, so
	 * the new instance finds no page kind.
	 */
	private void handleTabOpen(String jsonData) {
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonData);
			int length = jsonArray.length();
			Logger2.verbose(TAG, "tabopen args = "+jsonData+" jsonArray = "+jsonArray+", length = "+length);
			String url = "", title = "";
			boolean isNeedShare = false;
			switch (length) {
			case 1:
				url = jsonArray.getString(0);
				break;
			case 2:
				url = jsonArray.getString(0);
				title = jsonArray.getString(1);
				break;
			case 3:
				url = jsonArray.getString(0);
				title = jsonArray.getString(1);
				isNeedShare = jsonArray.getBoolean(2);
				break;
			default:
				break;
			}
			Logger2.verbose(TAG, "exec  tabopen  url = "+url+", title = "+title+", isNeedShare = "+isNeedShare);
			
			// Only the guide extras are set, so onCreate in the new instance picks
			// STOCK_GUIDE_DETAIL whenever url is non-empty.
			Intent it = new Intent(this, WebViewActivity.class);
			it.putExtra("stock_guide_url", url);
			it.putExtra("stock_guide_title", title);
			it.putExtra("stock_guide_can_share", isNeedShare);
			startActivity(it);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	private void handleImageOpen(String jsonData) {
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonData);
			Logger2.verbose(TAG, "handleJs_getImageOpen args = "+jsonData+" jsonArray = "+jsonArray);
			String path = "";
			// The first element is the image path; an empty array throws JSONException here, which
			// is logged below.
			path = jsonArray.getString(0);
			Logger2.verbose(TAG, "exec  handleJs_getImageOpen  url = "+path);
			ImageUtils.handleClickImage(this, path);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger2.verbose(TAG, "handleJs_getImageOpen JSONException!!");
		}
	}


	/**
	 * Both checks run before the arguments are parsed, so an unsupported device or unmounted
	 * storage stops here whatever the page sent.
	 */
	private void handleViewPdf(String jsonData) {
		if (!SystemUtils.hasProcessorEntry()) {
			// The prompt is shown with no footnote, so its footnote row is hidden.
			showPromptDialog("提示", "很抱歉，您的手机暂不支持此功能", null);
			return;
		}
		
		if (!SystemUtils.isExternalStorageMounted()) {
			ToastUtils.showToast("当前sd卡状态异常,请检查或更换后重试");
			return;
		}
		
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonData);
			Logger2.verbose(TAG, "viewPDF args = "+jsonData+" jsonArray = "+jsonArray);
			String url = "";
			url = jsonArray.getString(0);
			Logger2.verbose(TAG, "exec  viewPDF  url = "+url );
			openPdf(url);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger2.verbose(TAG, "JSONException!!");
		}
	}


	private void onDocumentReady() {
		Logger2.verbose(TAG, "------document ready-------- mUrl = "+url);
		
		// Message 100 is sent through messageHandler, so the follow-up work runs on the handler's
		// looper and not inside this call.
		Message msg = messageHandler.obtainMessage();
        msg.what = 100;
        messageHandler.sendMessage(msg);
	}


	private void handleCallPrompt(String jsonData) {
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			String title = "";
			String content = "";
			String footnote = "";
			// With fewer than two arguments the prompt shows an empty title and content.
			if(jsonArray.length() >= 2){
				title = jsonArray.getString(0);
				content = jsonArray.getString(1);
			}
			if (jsonArray.length() >= 3) {
				footnote = jsonArray.getString(2);
				// A third argument equal to the string "null" is treated as no footnote, so
				// ["t","c","null"] hides the footnote row.
				if ("null".equals(footnote)) {
					footnote = null;
				}
			}
			showPromptDialog(title, content, footnote);
			
		} catch (JSONException e) {
			e.printStackTrace();
			Logger2.verbose(TAG, "JSONException!!");
		}
	}


	private void handleCallCalculator(String jsonData) {
		Logger2.verbose(TAG, "callCalculator callback");
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			Logger2.verbose(TAG, "args = "+jsonData+" jsonArray = "+jsonArray);
			// Expects [rate, days], e.g. [4.5, 90]; a missing or non-numeric element throws
			// JSONException, and the dialog is not shown.
			double fRate = jsonArray.getDouble(0);
			long duration = jsonArray.getLong(1);
			
			Logger2.verbose(TAG, "exec::callCalculator::rate = "+fRate+" duration = "+duration);
			showCalculatorDialog(fRate, duration);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger2.verbose(TAG, "JSONException!!");
		}
	}


	/**
	 * The first argument is a JSON object given as a string. All nine keys must be present: every
	 * read comes before any field is set, so a missing key aborts without changing state.
	 */
	private void handleGetInfo(String jsonData) {
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			jsonData = jsonArray.getString(0);
			JSONObject jsonObject = new JSONObject(jsonData);
			String name = jsonObject.getString("name");
			String id = jsonObject.getString("id");
			String investEndDate = jsonObject.getString("invest_end_date");
			String investBeginDate = jsonObject.getString("invest_begin_date");
			String saleEndDate = jsonObject.getString("sale_end_date");
			String saleBeginDate = jsonObject.getString("sale_begin_date");
			String investEndNotifyText = jsonObject.getString("invest_end_notify_text");
			String saleBeginNotifyText = jsonObject.getString("sale_begin_notify_text");
			String saleEndNotifyText = jsonObject.getString("sale_end_notify_text");
			Logger2.verbose(TAG, "name = "+name+" id = "+id+" investBegin = "+investBeginDate+" investEnd = "+investEndDate+
					" saleEnd = "+saleEndDate+" saleBegin = "+saleBeginDate);
			// invest_begin_date is read and logged but not kept in a field.
			itemId 				= id;
			itemName = name;
			this.saleBeginDate = saleBeginDate;
			this.saleEndDate = saleEndDate;
			this.investEndDate = investEndDate;
			this.saleBeginNotifyText = saleBeginNotifyText;
			this.saleEndNotifyText = saleEndNotifyText;
			this.investEndNotifyText = investEndNotifyText;
			checkStaredItem();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds the share dialog from the page's JSON (url, title and desc, and a type key that must
	 * also be present) and enables only the targets whose apps can be found on the device.
	 */
	private void handleGetShare(String jsonData) {
		// The dialog is created before parsing; if parsing fails it is never shown and the error
		// is only logged.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		
		View view = getLayoutInflater().inflate(R.layout.share_all_dialog, null);
		TextView weixinFriendsTextView = (TextView) view.findViewById(R.id.share_to_weixin_friends);
		TextView weixinTimelineTextView = (TextView) view.findViewById(R.id.share_to_weixin_timeline);
		TextView weiboTextView = (TextView) view.findViewById(R.id.share_to_weibo);
		TextView qqTextView = (TextView) view.findViewById(R.id.share_to_qq_friends);
		 
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, AppConstants.clientVersion, false);
		msgApi.registerApp(AppConstants.clientVersion);
		
		Tencent mTencent = Tencent.createInstance(AppConstants.clientId, this);
		
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			jsonData = jsonArray.getString(0);
			JSONObject json = new JSONObject(jsonData);
			json.getString("type");
			final String exUrl = json.getString("url");
			final String exTitle = json.getString("title");
			final String exDesc = json.getString("desc");
			PackageManager pm = getPackageManager();
			final String QQ_PACKAGENAME = "com.tencent.mobileqq";
			final String WEIXIN_PACKAGENAME = "com.tencent.mm";
			final String WEIBO_PACKAGENAME = "com.sina.weibo";
			
			boolean weixinFriendsAbled = false;
			boolean weixinTimelineAbled = false;
			boolean qqFriendsAbled = false;
			boolean weiboAbled = false;
			
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, "ping");
			shareIntent.setType("text/plain");
			
			// Lists the activities that accept a plain-text ACTION_SEND, which is how installed
			// sharing apps are detected.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
			for(int i = 0; i < resInfo.size(); i++)
			{
				// Matching is done on the package name inside ResolveInfo.toString(), so any
				// activity of that package turns its target on.
				String strRes = resInfo.get(i).toString();
				Logger2.debug(TAG, strRes);
				
				// Any WeChat activity enables friend sharing; timeline sharing also needs the
				// support API reported by the WeChat SDK to reach the threshold below.
				if(strRes.indexOf(WEIXIN_PACKAGENAME) != -1){
					weixinFriendsAbled = true;
					
					// 微信版本支持朋友圈分享
					if(msgApi.getWXAppSupportAPI() >= 0x21020001){
						weixinFriendsAbled = true;
						weixinTimelineAbled = true;
					}
				}else if(strRes.indexOf(WEIBO_PACKAGENAME) != -1){
					weiboAbled = true;
				}else if(strRes.indexOf(QQ_PACKAGENAME) != -1){
					qqFriendsAbled = true;
				}
			}
			Logger2.debug(TAG, "weixinFriendsAbled:" + weixinFriendsAbled + "," + 
					"weixinTimelineAbled:" + weixinTimelineAbled + ","+
					"weiboAbled:" + weiboAbled + "," + 
					"qqFriendsAbled:" + qqFriendsAbled);
			
			// Each target gets a normal or greyed icon; only enabled targets are clickable and get
			// a listener, which also receives the dialog.
			if(weixinFriendsAbled){
				weixinFriendsTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_wechat_n_1080, 0, 0);
				weixinFriendsTextView.setClickable(true);
				weixinFriendsTextView.setOnClickListener(new WechatFriendsShareListener(this, exUrl, exTitle, exDesc, msgApi, dialog));
			} else {
				weixinFriendsTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_wechat_d_1080, 0, 0);
				weixinFriendsTextView.setClickable(false);
			}
			
			if(weixinTimelineAbled){
				weixinTimelineTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_crcle_of_friends_n_1080, 0, 0);
				weixinTimelineTextView.setClickable(true);
				weixinTimelineTextView.setOnClickListener(new WechatTimelineShareListener(this, exUrl, exTitle, exDesc, msgApi, dialog));
			} else {
				weixinTimelineTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_crcle_of_friends_d_1080, 0, 0);
				weixinTimelineTextView.setClickable(false);
			}
			
			if(weiboAbled){
				Logger2.debug(TAG, "weibo hasClient");
				weiboTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_micro_blog_n_1080, 0, 0);
				weiboTextView.setClickable(true);
				weiboTextView.setOnClickListener(new WeiboShareListener2(this, exTitle, exDesc, exUrl, dialog));
			} else {
				weiboTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_micro_blog_d_1080, 0, 0);
				weiboTextView.setClickable(false);
			}
			
			if(qqFriendsAbled){
				qqTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_qq_n_1080, 0, 0);
				qqTextView.setClickable(true);
				qqTextView.setOnClickListener(new QqShareListener2(this, exTitle, exDesc, exUrl, mTencent, dialog));
			} else {
				qqTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_qq_d_1080, 0, 0);
				qqTextView.setClickable(false);
			}
			
			// show() comes first because the custom view is put on the window afterwards,
			// replacing the content the AlertDialog sets up when it is first shown.
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay();
			Window window = dialog.getWindow();
	    	WindowManager.LayoutParams p = window.getAttributes();
	    	window.setGravity(Gravity.CENTER);
	    	// For example, a 1080 × 1920 display gives a 972 × 652 px dialog.
	    	p.height = (int) (d.getHeight() * 0.34);
	        p.width = (int) (d.getWidth() * 0.9);
	        window.setAttributes(p);
			window.setContentView(view);

		} catch (JSONException e) {
			Logger2.debug(TAG, "JSONException="+e.toString());
		}
	}
	
	/**
	 * Receives both in-app bank jumps from handleProductOpen and the return from a Weibo share.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger2.debug(TAG, "onNewIntent intent="+intent);
		// The flags must equal FLAG_ACTIVITY_SINGLE_TOP exactly; a reload happens only when
		// details_id is present, and page and the header are left as they are.
		if(intent.getFlags() == Intent.FLAG_ACTIVITY_SINGLE_TOP){
			String bankId = intent.getExtras().getString("details_id");
			Logger2.info(TAG, "onNewIntent bankId = "+bankId);
			if(bankId != null){
				Logger2.info(TAG,"onNewIntent 银行理财的内部跳转 execute ---");
				url = "http://embed.portal.example/opp_detail.php?id="+bankId+"&open_more=1";
				url = CommonUtils.buildUrlWithParams(url, null);
				requestPageData();
			}
			
		}
		//当前应用唤起微博分享后，返回当前应用
		if("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(intent.getAction())){
			// weiboShareApi handles the returned intent and calls onResponse on this activity with
			// the result.
			Logger2.info(TAG,"onNewIntent 微博分享后返回当前应用 ---");
			weiboShareApi.handleWeiboResponse(intent, this);
		}
	}
	
	/**
	 * The PDF work runs on the UI thread, whatever thread this is called from.
	 */
	public void openPdf(String url){
		runOnUiThread(new ShowPdfRunnable(this, url));
	}
	
	/**
	 * Like openPdf, this only posts a runnable to the UI thread, so the second log line runs
	 * before the download starts.
	 */
	public void downloadAndShowPdf(final String url){
		Logger2.info(TAG, "downloadAndShowPDF url = "+url);
		
		runOnUiThread(new DownloadPdfRunnable(this, url));
		
		Logger2.info(TAG, "downloadAndShowPDF after showloading"+url);
	 }
		
		/**
		 * Records the file with FileUtils.addCachedFile and opens it in MuPDFActivity, passing
		 * stock_key and, when opened from stock detail, the "from" value. This activity finishes,
		 * so back from the viewer does not return here.
		 */
		final void showPdf(String filePath){
			FileUtils.addCachedFile(filePath);
			Logger2.info(TAG, "showPDF "+filePath);
			Logger2.info(TAG, "showPDF after hideLoading");
			Uri uri = Uri.parse(new File(filePath).getAbsolutePath());
			Logger2.info(TAG, "webview uri = "+uri);
			
			Intent mupdf = new Intent(this, MuPDFActivity.class);
			mupdf.setAction(Intent.ACTION_VIEW);
			mupdf.setData(uri);
			mupdf.putExtra("password", "encrypted PDF password");
			mupdf.putExtra("linkhighlight", false);
			mupdf.putExtra("idleenabled", false);
			mupdf.putExtra("horizontalscrolling", false);
			mupdf.putExtra("docname", "PDF document name");
			
			mupdf.putExtra("stock_key",stockKey);
			if(isFromStockDetail){
				mupdf.putExtra("from", "from_stock_detail");
			}
			startActivity(mupdf);
			finish();
		}
	
	public void downloadFile(String url, final String filePath){
		// Free external storage is measured before the download and handed to the callback
		// together with the target path.
		final long sdAvailableSize = SystemUtils.getExternalStorageAvailableBytes();
		Logger2.info(TAG, "SDCard sdAvailableSize = "+sdAvailableSize);
		HttpUtils http = new HttpUtils();
		http.download(url, filePath, true, true, new DownloadCallback(this, sdAvailableSize, filePath));
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		Logger2.debug(TAG, "weibo response code = "+baseResp.errCode+" msg = "+baseResp.errMsg);
		// Error code 0 shows the success toast and 2 the failure toast; any other code shows
		// nothing.
		switch (baseResp.errCode) {
        case 0: // 分享成功
        	CFToast.makeText(this, R.string.toast_share_success, 0).show();
            break;
        case 2: // 分享失败
        	CFToast.makeText(this, R.string.toast_share_failed, 0).show();
            break;
        default:
			break;
        }
	}
	byte[] compressShareBitmap(final Bitmap bitmap, boolean needRecycle){
		ByteArrayOutputStream os= new ByteArrayOutputStream();
		// JPEG at quality 50; the bytes are still returned when compress reports failure.
		boolean result=bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
		if(result){
			Logger2.debug(TAG, "wxshare compress  sucess");
		}
		// needRecycle lets callers that still need the bitmap keep it; shareMultiMessage passes
		// false and recycles later.
		if(needRecycle){
			bitmap.recycle();
		}
		byte[] preview=os.toByteArray();
		// Kept in a field so that shareMultiMessage can check the size right after this call.
		shareImageSize = os.size();
		Logger2.debug(TAG,  "result size = "+String.valueOf((preview.length*8)/1024)+"kb  size = "+shareImageSize);
		try {
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return preview;
	}
	
	/**
	 * Returns either the remote image URL or the local path of a copied app icon, so callers get a
	 * URL or a file path depending on the case.
	 */
	final String getShareImagePath(){
		String imageUrl = null;
		if(TextUtils.isEmpty(newsImageUrl)){
			imageUrl = copyRawResourceToFile(AppInfo.getAppIconResId());
		}else {
			imageUrl = newsImageUrl;
		}
		return imageUrl;
	}
	
	/**
	 * copy资源到文件  
	 * @param rawId 资源ID
	 */
	private String copyRawResourceToFile(int rawId){
		// getResourceName returns a "package:type/name" form, so the path has a subdirectory under
		// the files directory, which is why the parent directory is created below.
		String fileAbsoluteName = this.getFilesDir() + "/" + 
			getResources().getResourceName(rawId);
		Logger2.debug(TAG, "filePath="+fileAbsoluteName);
		File file=new File(fileAbsoluteName);
		try{
			// The copy is made only once; an existing file is reused as it stands.
			if(!file.exists()){
				File tempFile=new File(file.getParent());
				if(!tempFile.exists() ) {
					tempFile.mkdirs();
				}
				//先获得资源转成输入流  InputStream
				InputStream inputStream = getResources().openRawResource(rawId);
				FileOutputStream outputStream=new FileOutputStream(fileAbsoluteName);
				int readLength = 0;
				byte[] buf=new byte[1024];
				// Copies 1 KB at a time until read returns no more bytes.
				while((readLength = inputStream.read(buf)) > 0){
					outputStream.write(buf, 0, readLength);
				}
				outputStream.close();
				//记得关闭流  
				inputStream.close();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		// The path is returned even if copying failed with an IOException.
		return fileAbsoluteName;
	 }
	
	/**
	 * Shows the loading overlay, then creates a GET request for the current url with listeners for
	 * success and failure, and hands it to the base activity through bindRequest.
	 */
	private void requestPageData(){
		Logger2.info(TAG, "requestPageDataThroughVolley mUrl = "+url);
		showLoading();
		pageRequest = new WebPageRequest(this, Request.Method.GET, url, 
				new WebViewResponseListener(this), new WebViewErrorListener(this));
		bindRequest(pageRequest);
		// The start time is taken right after the request is bound.
		requestStartTime = System.currentTimeMillis();
	}
	
	/**
	 * Sends a Weibo message with text, an image and a web page; the image is the share bitmap
	 * scaled to 150 × 150 and swapped for the app icon when its JPEG form is too large.
	 */
	final void shareMultiMessage(final String text, String description, String actionUrl){
		// 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject weiObj = new TextObject();
        weiObj.text = text;
        weiboMessage.textObject = weiObj;
        
        ImageObject imageObj = new ImageObject();
        
        Bitmap bitmap = getShareBitmap();
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // Compressing only measures the thumbnail: the bytes are dropped and shareImageSize is
        // read next. With 32000 bytes or more the app icon is used instead.
        compressShareBitmap(scaleBitmap, false);
	        
        // 压缩后图片过大时改用默认图片
        if (shareImageSize >= 32000) {
        	scaleBitmap = getDefaultShareBitmap();
        }
        // The image is set on the message before the bitmap in use is recycled on the following
        // lines.
        imageObj.setImageObject(scaleBitmap);
        
        weiboMessage.imageObject = imageObj;
        scaleBitmap.recycle();

        // 网页对象
        WebpageObject mediaObject = new WebpageObject();
        // Each web page object gets a fresh GUID from the Weibo SDK utility.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = text;
        mediaObject.description = description;
        
        // 设置网页的缩略图
        mediaObject.setThumbImage(getDefaultShareBitmap());
        // The action URL is the link the share opens; the title also serves as the default text.
        mediaObject.actionUrl = actionUrl;
        mediaObject.defaultText = text;
        weiboMessage.mediaObject = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        Logger2.info(TAG, "sendMultiMessage sendRequest request = "+request);
        // The result comes back through onNewIntent and onResponse.
        weiboShareApi.sendRequest(this, request);
	}
	
	/**
	 * Sends only a web page object with the app icon as thumbnail, with no text or image parts.
	 */
	final void shareSingleMessage(String title, String description, String actionUrl){
		// 1. 初始化微博的分享消息
	        WeiboMessage weiboMessage = new WeiboMessage();
	        WebpageObject mediaObject = new WebpageObject();
	        // As in shareMultiMessage, each web page object gets a fresh GUID.
	        mediaObject.identify = Utility.generateGUID();
	        mediaObject.title = title;
	        mediaObject.description = description;
	        
	        // 设置网页的缩略图
	        mediaObject.setThumbImage(getDefaultShareBitmap());
	        mediaObject.actionUrl = actionUrl;
	        // The title also serves as the default text; the result comes back through onNewIntent
	        // and onResponse.
	        mediaObject.defaultText = title;
	        weiboMessage.mediaObject = mediaObject;

	        // 2. 初始化从第三方到微博的消息请求
	        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
	        // 用transaction唯一标识一个请求
	        request.transaction = String.valueOf(System.currentTimeMillis());
	        request.message = weiboMessage;
	        
	        Logger2.info(TAG, "sendSingleMessage sendRequest request = "+request);
	        weiboShareApi.sendRequest(this, request);
	}
}
