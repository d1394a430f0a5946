/*
 * Shows a board topic opened from a news item: a header with the poster's avatar, level, board age
 * and post time, an HTML body in a WebView, and a paged list of replies below it. onCreate reads
 * the topic and poster fields from the launching Intent, builds the views, then starts two
 * separate network loads: the HTML body, keyed by the server topic id, and the reply list, keyed
 * by the other topic id. Script in the page reaches native code through handleWebCall, which
 * either opens an image or builds a share dialog for the WeChat, Weibo and QQ apps found on the
 * device. Weibo share results come back through onNewIntent into onResponse, which shows a toast.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.MessageNoticeAdapter;
import com.selnotix.cwealth.adapter.portfolio.GuBaTopicCommentsAdapter;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsRawResult;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsResult;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DateFormatter;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.ImageUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.PTRefreshListView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the title bar buttons and the Weibo response callback, so the
 * Weibo SDK can report share results straight to this activity.
 */
public class GuBaTopicDetailsFromNewsActivity extends BaseActivity
		implements
			View.OnClickListener, IWeiboHandler.Response {
	static String logTag = GuBaTopicDetailsFromNewsActivity.class
			.getSimpleName();
	/*
	 * query params
	 */
	private String ourServerTopicId, eastMoneyTopicId,
			stockBarName, userId, postTime, userName, userPostIp,
			userAvatarUrl, stockFamily, stockPrdType, stockUniqKey; // user info
	/**
	 * Read with a default of 0 when the extra is absent; bindHeaderData hides the level row only
	 * when it equals -1.
	 */
	private int userInfluLevel; // user info
	private String userBaAge;

	/**
	 * Set by requestPageData and reused by loadWebContent as the WebView base URL, so it must be
	 * built before the HTML arrives.
	 */
	private String pageUrl; // html
	/**
	 * One-based page index sent as the "p" query parameter; requestComments resets it to 1 for any
	 * call whose type is not 2.
	 */
	int pageNumber = 1; // comment page index
	protected int pageSize = 20; // comment page size
	/**
	 * Request type 2 is the load-more case: requestComments keeps pageNumber for it, and
	 * onCommentsStatus only shows the list footer error for it, not the full error layout.
	 */
	protected int refreshType = 2;
	int reserved;
	/**
	 * Reply rows, handed to the adapter in setupList together with hotComments.
	 */
	protected ArrayList<GuBaTopicCommentsResult> comments = new ArrayList<GuBaTopicCommentsResult>(); // comment
																									// page
																									// data
	protected ArrayList<GuBaTopicCommentsResult> hotComments = new ArrayList<GuBaTopicCommentsResult>();
	/**
	 * Checked together with loadingShown in onHideLoading; both must be true before the loading
	 * overlay is hidden.
	 */
	protected boolean isForeground;
	boolean loadingShown;
	/*
	 * manage network requests
	 */
	private RequestFactory<GuBaTopicCommentsRawResult> commentRequester = new RequestFactory<GuBaTopicCommentsRawResult>();
	StringRequest pageDataRequest; // volley requests
	/**
	 * Kept so onCommentsStatus can pass the latest comment request to showError, whose retry
	 * button resends it.
	 */
	private GsonRequest<GuBaTopicCommentsRawResult> commentsRequest;
	/*
	 * ui, adapters, web view
	 */
	private View rootView, headerView;
	private WebAppInterface jsBridge;
	private RelativeLayout errorLayout, loadingLayout;
	private ImageView loadingImage5;
	private TextView retryText;
	// header view component.
	private NetworkImageView avatarImage;
	private TextView topicNameLevelText, topicNameText, updateTimeText,
			noticeLevelText, noticeBaAgeText, noticeTypeText;
	private LinearLayout noticeLevelLayout, noticeAgeLayout;
	PTRefreshListView commentsListView;
	GuBaTopicCommentsAdapter commentsAdapter;
	WebView detailsWebView;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: readIntentExtras must fill the fields before initViews binds
		// them into the header, initViews must create commentsListView before setupList uses it,
		// and registerWeibo must set weiboApi before onNewIntent can use it.
		super.onCreate(savedInstanceState);
		Logger2.info(logTag, "onCreate___");
		readIntentExtras();
		initViews();
		setupTitleBar();
		setupList();
		registerWeibo();
	}

	IWeiboShareAPI weiboApi;

	private void registerWeibo() {
		// The API handle is shared by both share methods and by onNewIntent, so it is created once
		// here.
		weiboApi = WeiboShareSDK.createWeiboAPI(this, AppConstants.deviceId);
		weiboApi.registerApp(); // 将应用注册到微博客户端

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger2.verbose(logTag, "onNewIntent intent=" + intent);
		// Only intents carrying the Weibo SDK action are passed on; handleWeiboResponse reads the
		// result from the intent and calls onResponse on this activity.
		if ("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(intent.getAction())) {
			Logger2.debug(logTag, "onNewIntent 微博分享后返回当前应用 ---");
			weiboApi.handleWeiboResponse(intent, (IWeiboHandler.Response) this);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		Logger2.debug(logTag, "weibo response code = " + baseResp.errCode + " msg = " + baseResp.errMsg);
		// Code 0 shows the success toast and code 2 the failure toast; any other code shows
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

	private void readIntentExtras() {
		Intent intent = getIntent();
		Logger2.debug(logTag, "judgeIntent intent = " + intent.getExtras());
		// Each string extra that is absent stays null; the influence level falls back to 0.
		if (intent != null) {

			eastMoneyTopicId = intent
					.getStringExtra("stock_topic_id_for_east_money");
			ourServerTopicId = intent
					.getStringExtra("stock_topic_post_id_for_our_server");
			stockBarName = intent
					.getStringExtra("stock_bar_name");

			userId = intent
					.getStringExtra("header_user_avatar_id");
			userName = intent.getStringExtra("header_user_name");
			userPostIp = intent.getStringExtra("header_user_post_ip");
			postTime = intent.getStringExtra("header_time");
			userInfluLevel = intent.getIntExtra(
					"header_user_influ_level", 0);
			userBaAge = intent
					.getStringExtra("header_user_influ_ba_age");
			Logger2.info(logTag, "dev mUserAge = " + userBaAge + " mUserLevel="
					+ userInfluLevel);
			userAvatarUrl = intent
					.getStringExtra("header_user_avatar_url");
			stockFamily = intent.getStringExtra("stock_family");
			stockPrdType = intent.getStringExtra("stock_prdtype");
			stockUniqKey = intent
					.getStringExtra("stock_bar_uniqkey");
			Logger2.debug(
					logTag,
					"judgeIntent mStockTopicPostIdForEastMoney = "
							+ eastMoneyTopicId
							+ ", mStockTopicIdForOurServer = "
							+ ourServerTopicId + ", mStockBarName = "
							+ stockBarName + ", mUserId = " + userId
							+ ", mName = " + userName + ", mPostIp"
							+ userPostIp + ", mTime = " + postTime
							+ ", mUserAvatarUrl = " + userAvatarUrl
							+ ", mFamily = " + stockFamily + ", mPrdType = "
							+ stockPrdType + ", mUniqKey = " + stockUniqKey);

		} else {
			SystemUtils.restartMainActivity(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting to the header view's queue defers ResumeTask until the current message,
		// including this lifecycle callback, has finished.
		header.post(new ResumeTask(this));
		Logger2.debug(logTag, "tnt_ extv_ onResume --- - -  ");
	}

	private void setupList() {
		// The adapter gets both the hot and the normal reply lists, and AdapterCallback receives
		// its expand events.
		commentsAdapter = new GuBaTopicCommentsAdapter(activity, hotComments,
				comments);
		commentsAdapter
				.setExpandListener(new AdapterCallback(this));
		commentsListView.setAdapter(commentsAdapter);
		commentsListView
				.setOnMoreClickListener(new MoreClickListener(this));
		// The loading overlay is shown before both requests start; the body and the replies are
		// fetched at the same time rather than one after the other.
		showLoading();
		requestPageData();
		// Type 0 is not 2, so this first call starts the replies at page 1.
		requestComments(0);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		LayoutInflater inflater;
		inflater = getLayoutInflater();
		// Inflated with a null parent because the view is added to rootLayout by hand on the next
		// line.
		rootView = inflater.inflate(R.layout.activity_guba_topic_details, null);
		rootLayout.addView(rootView);
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_error_layout);
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_loading_layout);
		loadingImage5 = (ImageView) loadingLayout
				.findViewById(R.id.loadingImageView);
		retryText = (TextView) rootView.findViewById(R.id.load_againTextView);

		// The header, holding the poster info and the WebView, is added as a list header so the
		// body scrolls together with the replies.
		headerView = inflater.inflate(
				R.layout.activity_guba_topic_details_list_header, null);

		// find header views
		avatarImage = (NetworkImageView) headerView
				.findViewById(R.id.iv_qface);
		noticeLevelLayout = (LinearLayout) headerView
				.findViewById(R.id.gu_ba_notice_level_ll);
		noticeLevelText = (TextView) headerView
				.findViewById(R.id.gu_ba_notice_level);
		noticeAgeLayout = (LinearLayout) headerView
				.findViewById(R.id.gu_ba_notice_age_ll);
		noticeBaAgeText = (TextView) headerView
				.findViewById(R.id.gu_ba_notice_ba_age);
		noticeTypeText = (TextView) headerView
				.findViewById(R.id.gu_ba_notice_type);

		topicNameText = (TextView) headerView
				.findViewById(R.id.tv_guba_topic_name);
		topicNameLevelText = (TextView) headerView
				.findViewById(R.id.tv_guba_topic_name_level);
		updateTimeText = (TextView) headerView
				.findViewById(R.id.tv_guba_topic_update_time);
		detailsWebView = (WebView) headerView.findViewById(R.id.wv_details);

		commentsListView = (PTRefreshListView) rootView
				.findViewById(R.id.lv_ptlv_bottom);
		commentsListView.addHeaderView(headerView);
		refreshType = 2;

		// bindHeaderData runs after every header view has been found, since it sets text and
		// visibility on them.
		bindHeaderData();
		setupWebView();
	}

	/*
	 * web view
	 */
	private void setupWebView() {
		detailsWebView.getSettings().setJavaScriptEnabled(true);

		// The "nativeBridge" object is exposed to the page only on API level 17 and above; on
		// older devices page calls through it are not available.
		if (Build.VERSION.SDK_INT >= 17) {
			jsBridge = new WebAppInterface(this);
			Logger2.info(logTag,
					"Disabled addJavascriptInterface() bridge since Android version is old.");
			detailsWebView.addJavascriptInterface(jsBridge, "nativeBridge");
		}
		String userAgent = AppConstants.userAgent;
		// Every page load from this WebView sends the app's shared user agent string.
		detailsWebView.getSettings().setUserAgentString(userAgent);
		detailsWebView.setWebViewClient(new DetailWebViewClient(this));
		detailsWebView.setWebChromeClient(new DetailWebChromeClient(this));
	}

	/**
	 * Dispatches a named call from the page: "getShare" opens the share dialog and "imageOpen"
	 * opens an image; any other name is ignored. A null netcall throws here.
	 */
	void handleWebCall(String netcall, String response) {
		if (netcall.equals("getShare")) {
			showShareDialog(response);
		} else if (netcall.equals("imageOpen")) {
			openImageFromJs(response);
		}
	}

	private void openImageFromJs(String response) {
		try {
			// The argument is a JSON array whose first element is the image URL; malformed JSON or
			// an empty array ends in the catch and only logs.
			JSONArray jsonArray = new JSONArray(response);
			Logger2.info(logTag, "handleJs_imageOpen args = " + response
					+ " jsonArray = " + jsonArray);
			String url = jsonArray.getString(0);
			Logger2.info(logTag, "exec  handleJs_imageOpen  url = " + url);
			ImageUtils.handleClickImage(GuBaTopicDetailsFromNewsActivity.this, url);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger2.info(logTag, "handleJs_imageOpen JSONException!!");
		}
	}

	private void showShareDialog(String response) {
		// The dialog is created but not shown until every button has been set up, and only if the
		// JSON parses.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		dialog.setCanceledOnTouchOutside(true);
		View body = getLayoutInflater().inflate(R.layout.share_all_dialog,
				null);
		TextView shareWeixinFriends = (TextView) body
				.findViewById(R.id.share_to_weixin_friends);
		TextView shareWeixinTimeline = (TextView) body
				.findViewById(R.id.share_to_weixin_timeline);
		TextView shareWeibo = (TextView) body.findViewById(R.id.share_to_weibo);
		TextView shareQqFriends = (TextView) body
				.findViewById(R.id.share_to_qq_friends);

		boolean weixinFriendsAbled = false;
		boolean weixinTimelineAbled = false;
		boolean weiboAbled = false;
		boolean qqFriendsAbled = false;

		// The WeChat API is created and registered on each call to this method and handed to both
		// WeChat listeners.
		IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.clientVersion,
				false);
		api.registerApp(AppConstants.clientVersion);

		Tencent mTencent = Tencent.createInstance(AppConstants.clientId, this);

		try {
			JSONArray jsonArray = new JSONArray(response);
			// The first array element is itself a JSON string holding title, url, type and desc;
			// getString throws if any of them is missing, so no dialog appears in that case.
			JSONObject obj = new JSONObject(jsonArray.getString(0));
			String title = obj.getString("title");
			String url = obj.getString("url");
			String type = obj.getString("type");
			String desc = obj.getString("desc");

			// A dummy plain-text ACTION_SEND intent, used only to ask the PackageManager which
			// installed apps accept text shares.
			Intent shareIntent1 = new Intent();
			shareIntent1.setAction(Intent.ACTION_SEND);
			shareIntent1.putExtra(Intent.EXTRA_TEXT, "ping");
			shareIntent1.setType("text/plain");

			// 查询能处理文本分享的应用
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(
					shareIntent1, PackageManager.MATCH_DEFAULT_ONLY);

			// Each target is detected by searching the ResolveInfo text for a package prefix; the
			// first prefix that matches decides the branch, so one activity enables at most one
			// target.
			for (int i = 0; i < activities.size(); i++) {
				ResolveInfo ri = activities.get(i);
				String origResolveInfo = ri.toString();
				Logger2.verbose(logTag, origResolveInfo);

				if (origResolveInfo.indexOf("com.tencent.mm") != -1) {
					weixinFriendsAbled = true;
					// Friends sharing needs only the app; timeline sharing also needs the
					// installed app's reported API level to reach this threshold.
					if (api.getWXAppSupportAPI() >= 553779201) {
						weixinFriendsAbled = true;
						weixinTimelineAbled = true;
					}
				} else if (origResolveInfo.indexOf("com.sina.weibo") != -1) {
					weiboAbled = true;
				} else if (origResolveInfo.indexOf("com.tencent.mobileqq") != -1) {
					qqFriendsAbled = true;
				}
			}

			Logger2.verbose(
					logTag,
					"weixinFriendsAbled:" + weixinFriendsAbled
							+ ",weixinTimelineAbled:" + weixinTimelineAbled
							+ ",weiboAbled:" + weiboAbled + ",qqFriendsAbled:"
							+ qqFriendsAbled);

			// Each target follows the same pattern: an enabled target gets the normal icon and a
			// listener, a disabled one gets the alternate icon and is made unclickable.
			if (weixinFriendsAbled) {
				shareWeixinFriends.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_wechat_n_1080, 0, 0);
				shareWeixinFriends.setClickable(true);
				shareWeixinFriends.setOnClickListener(new WeixinFriendsShareListener(this, url, title, desc, api, dialog));
			} else {
				shareWeixinFriends.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_wechat_d_1080, 0, 0);
				shareWeixinFriends.setClickable(false);
			}

			if (weixinTimelineAbled) {
				shareWeixinTimeline.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_crcle_of_friends_n_1080, 0, 0);
				shareWeixinTimeline.setClickable(true);
				shareWeixinTimeline.setOnClickListener(new WeixinTimelineShareListener(this, url, title, desc, api, dialog));
			} else {
				shareWeixinTimeline.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_crcle_of_friends_d_1080, 0, 0);
				shareWeixinTimeline.setClickable(false);
			}

			if (weiboAbled) {
				Logger2.verbose(logTag, "weibo hasClient");

				shareWeibo.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_micro_blog_n_1080, 0, 0);
				shareWeibo.setClickable(true);
				shareWeibo.setOnClickListener(new WeiboShareListener(this, title, desc, url, dialog));

			} else {
				shareWeibo.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_micro_blog_d_1080, 0, 0);
				shareWeibo.setClickable(false);
			}

			if (qqFriendsAbled) {
				shareQqFriends.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_qq_n_1080, 0, 0);
				shareQqFriends.setClickable(true);
				shareQqFriends.setOnClickListener(new QqShareListener(this, title, desc, url, mTencent, dialog));
			} else {
				shareQqFriends.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_qq_d_1080, 0, 0);
				shareQqFriends.setClickable(false);
			}

			// The window size and content are set after show(), once the dialog window exists; on
			// a 1080 by 1920 display this gives a width of 972 and a height of 652 pixels.
			dialog.show();
			Display d = this.getWindowManager().getDefaultDisplay();
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			p.height = (int) (d.getHeight() * 0.34);
			p.width = (int) (d.getWidth() * 0.9);

			dialogWindow.setAttributes(p);
			// The inflated body replaces the dialog window's own content, so the share buttons are
			// the whole dialog.
			dialogWindow.setContentView(body);

		} catch (JSONException e) {
			Logger2.verbose(logTag, "JSONException=" + e.toString());

		}

	}

	/*
	 * 微博
	 */
	final void shareMultiMessage(String title, String desc, String url) {
		// Sends text, image and a web page together: the text is the title, and the web page
		// carries the title, description, link and the app icon as its thumbnail.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		TextObject textObject = new TextObject();
		textObject.text = title;
		weiboMessage.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		// The icon is scaled to 150 by 150 and compressed only to measure it; compressBitmap
		// stores the byte count in shareImageSize, and the bytes in result are not used.
		Bitmap bitmap = Bitmap.createScaledBitmap(getScaledIconBitmap(), 150, 150, true);
		byte[] result = this.compressBitmap(bitmap, false);
		// compressed size of 32000 bytes or more: use the original icon
		if (shareImageSize >= 32000) {
			bitmap = getIconBitmap();
		}
		imageObject.setImageObject(bitmap);
		weiboMessage.imageObject = imageObject;
		bitmap.recycle();

		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID identifies each web page object.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = desc;

		mediaObject.setThumbImage(getIconBitmap());
		mediaObject.actionUrl = url;
		mediaObject.defaultText = title;
		weiboMessage.mediaObject = mediaObject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis()); // 用transaction唯一标识一个请求
		request.multiMessage = weiboMessage;

		Logger2.debug(logTag, "sendMultiMessage sendRequest request = " + request);
		weiboApi.sendRequest(this, request); // 发送请求消息到微博，唤起微博分享界面

	}

	final void shareSingleMessage(String title, String desc, String url) {
		// Sends only the web page object, with no separate text or image object.
		WeiboMessage weiboMessage = new WeiboMessage(); // 初始化微博的分享消息
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = desc;

		mediaObject.setThumbImage(getIconBitmap());
		mediaObject.actionUrl = url;
		mediaObject.defaultText = title;
		weiboMessage.mediaObject = mediaObject;

		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis()); // 用transaction唯一标识一个请求
		request.message = weiboMessage;

		Logger2.debug(logTag, "sendSingleMessage sendRequest request = " + request);
		weiboApi.sendRequest(this, request); // 发送请求消息到微博，唤起微博分享界面
	}

	/**
	 * Byte count of the latest compressBitmap output; shareMultiMessage reads it right after
	 * calling compressBitmap.
	 */
	int shareImageSize;

	/**
	 * Writes the bitmap as JPEG at quality 50 and returns the bytes. The input bitmap is recycled
	 * only when is_share_timeline is true, so callers passing false still own it.
	 */
	byte[] compressBitmap(Bitmap bitmap, boolean is_share_timeline) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		if (bitmap
				.compress(Bitmap.CompressFormat.JPEG, 50,
						output)) {
			Logger2.verbose(logTag, "wxshare compress  sucess");
		}
		if (is_share_timeline) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		// Stored as a field so callers can check the compressed size without measuring the
		// returned array themselves.
		shareImageSize = output.size();
		Logger2.verbose(logTag,
				"result size = " + String.valueOf(result.length * 8 / 1024)
						+ "kb  size = " + shareImageSize);
		try {
			output.close();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Copies the app icon into internal storage (only the first time) and returns its file path.
	 */
	final String getIconPath() {
		return cacheRawResource(AppInfo.getAppIconResId());
	}

	final Bitmap getIconBitmap() {
		return BitmapFactory.decodeResource(getResources(),
				AppInfo.getAppIconResId());
	}

	final Bitmap getScaledIconBitmap() {
		return getIconBitmap();
	}

	private String cacheRawResource(int resId) {
		// getResourceName returns the "package:type/entry" form, so the path has a subfolder named
		// after the package and type; that is why the parent directory may need creating.
		String filePath = getFilesDir() + "/"
				+ getResources().getResourceName(resId);
		Logger2.verbose(logTag, "filePath=" + filePath);
		File fileOut = new File(filePath);
		try {
			// An existing file is reused as is, so the copy happens only once per install unless
			// the file is deleted.
			if (!fileOut.exists()) {
				File fileParent = new File(fileOut.getParent());
				if (!fileParent.exists()) {
					fileParent.mkdirs();
				}
				InputStream in = this.getResources().openRawResource(resId);
				FileOutputStream out = new FileOutputStream(filePath);

				byte[] buffer = new byte[1024];
				int size = 0;
				// Copies in 1 KB chunks until read returns 0 or -1.
				while ((size = in.read(buffer)) > 0) {
					out.write(buffer, 0, size);
				}
				out.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is returned even when the copy failed, so the file may be missing or partial.
		return filePath;
	}

	protected void onHideLoading(String topicId) {
		Logger2.debug(logTag, "handleHideLoading from = " + topicId);
		// Ignores the call when the activity is not in the foreground or the overlay is not marked
		// as shown.
		if (isForeground && loadingShown) {
			hideLoading();
		}
	}

	/*
	 * user info
	 */
	private void bindHeaderData() {
		avatarImage
				.setDefaultImageResId(R.drawable.icon_default_user_1080);
		avatarImage
				.setErrorImageResId(R.drawable.icon_default_user_1080);
		Logger2.debug(logTag, "userInfo.user_id = " + userId);
		// An empty or null URL shows the anonymous icon; otherwise the default icon is shown while
		// loading and also on error.
		if (TextUtils.isEmpty(userAvatarUrl)) {
			avatarImage
					.setImageResource(R.drawable.icon_anonymous_user_1080);
		} else {
			avatarImage
					.setImageUrl(userAvatarUrl, RequestManager.getImageLoader());
		}

		topicNameText.setText(userName);
		if (userInfluLevel == -1) {
			noticeLevelLayout.setVisibility(View.GONE);
		} else {
			noticeLevelLayout.setVisibility(View.VISIBLE);
			// The shown level is half the raw value plus one, rounded down by integer division: a
			// raw value of 5 shows 3, and the default 0 shows 1.
			noticeLevelText.setText(String.valueOf(userInfluLevel / 2 + 1));
		}
		// The board-age row is shown only when an age string was passed; its two parts are
		// formatted by the notice adapter, and ")" is appended to the second.
		if (!TextUtils.isEmpty( userBaAge)) {
			noticeAgeLayout.setVisibility(View.VISIBLE);
			noticeBaAgeText.setText(MessageNoticeAdapter.formatUserAge(userBaAge, 0));
			noticeTypeText.setText(MessageNoticeAdapter.formatUserAge(userBaAge, 1)+")");
		}else{
			noticeAgeLayout.setVisibility(View.GONE);
		}

		updateTimeText.setText(DateFormatter.formatTime(postTime));
	}

	final void requestPageData() {
		Map<String, String> params = new HashMap<>();
		// The HTML body is looked up by the server topic id, unlike the reply request, which uses
		// the other id.
		params.put("id", ourServerTopicId);
		pageUrl = CommonUtils.buildUrl("http://embed.portal.example/guba_content.php",
				params);

		Logger2.debug(logTag, "requestPageDataThroughVolley postid = "
				+ eastMoneyTopicId + ", params = " + params + ", url = "
				+ pageUrl);
		pageDataRequest = new StringRequest(this, Request.Method.GET, pageUrl,
				new PageDataSuccessListener(this),
				new PageDataErrorListener(this));
		// Both listeners get this activity; the request is then handed to bindRequest.
		bindRequest(pageDataRequest);
	}

	final void loadWebContent(String response) {
		// webview, load html
		Logger2.info(logTag, "tnt__　webview__　loadDataWithBaseURL ");
		// Loading the HTML as data with pageUrl as base lets relative links and resources in the
		// body resolve against the page address.
		detailsWebView.loadDataWithBaseURL(pageUrl, response, "text/html",
				"UTF-8", null);
	}

	/**
	 * Host of the reply API; requestComments appends the reply list path to it.
	 */
	private String w = "http://gubaapi.eastmoney.com";

	/**
	 * refreshType2 selects paging and the error handling later: 2 keeps the current pageNumber,
	 * any other value restarts at page 1. Twenty replies per page are requested, sorted with "-1".
	 */
	void requestComments(int refreshType2) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", eastMoneyTopicId);
		params.put("sort", "-1");
		params.put("type", "0");
		params.put("ps", "20");
		if (refreshType2 != 2) {
			pageNumber = 1;
		}
		params.put("p", String.valueOf(pageNumber));
		params.put("product", "EastMoney");
		// The device id is sent only as an MD5 hex digest.
		params.put("deviceid",
				CommonUtils.md5Hex(DeviceInfo.getInstance().getDeviceId()));
		params.put("plat", "Iphone");
		params.put("version", "6000");
		String url = CommonUtils.buildUrl(w + "/v3/read/Article/Reply/MainPostReplyList.aspx", params);
		Logger2.verbose(logTag, "RequestCommentsData url" + url);
		commentsRequest = commentRequester.createRequest(url,
				GuBaTopicCommentsRawResult.class,
				new CommentsSuccessListener(this, refreshType2),
				new CommentsErrorListener(this, refreshType2), logTag);
		// Sets the request's server-cache flag before it is handed to bindRequest.
		commentsRequest.setUseServerCache(true);
		bindRequest(commentsRequest);
	}

	/**
	 * Status 0 shows the full error layout, 1 first ends the pull-to-refresh and then shows it,
	 * and 2 shows only the list's load-more error, leaving loaded replies visible.
	 */
	void onCommentsStatus(int status) {
		switch (status) {
		case 0:
			showError(commentsRequest);
			break;
		case 1:
			commentsListView.onRefreshComplete(true, false, true);
			showError(commentsRequest);
			break;
		case 2:
			commentsListView.showLoadMoreError();
			break;
		default:
			break;
		}
	}

	/*
	 * error and loading
	 */

	public void showContent() {
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	public void showError(Request<?> request) {
		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		retryText.setVisibility(View.VISIBLE);
		// A new retry listener is attached on each error, bound to the request that failed.
		retryText.setOnClickListener(new RetryClickListener(this, request));
	}

	protected void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		// The spinner animation runs until hideLoading clears it.
		loadingImage5.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.loading_rotate));
	}

	protected void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingImage5.clearAnimation();
	}

	/*
	 * events
	 */

	private void setupTitleBar() {
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);

		header.setTitle(stockBarName);

		header.setRightButton2(R.drawable.share_button_bg);
		header.getRightButton2().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks repeated too quickly on the same view are dropped.
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}

		switch (v.getId()) {
		case R.id.left_btn:
			goBack();
			break;
		case R.id.right_btn2:
			// Runs the page's webCall('getShare'); handleWebCall sends a "getShare" call on to
			// showShareDialog.
			detailsWebView.loadUrl("javascript:webCall('getShare');");
			Logger2.info(logTag, "start call js");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event is still passed to the base class
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		this.finish();
	}

}
