/*
 * Shows the user's earlier feedback, fetched from the server, in a list, and offers a compose
 * panel that opens from a collapsed row. Part three is that collapsed row, showing either the
 * saved draft or a hint; tapping it hides the row, shows parts one and two with the edit box and
 * opens the keyboard. The draft is kept in device shared preferences under "feedback_draft": it is
 * saved whenever the panel closes or the back button is pressed, and refreshDraftView reads it
 * back into the row and the edit box. Keyboard visibility is inferred from height changes of the
 * root view, and a keyboard hide closes the panel. Sending needs text of 1 to 140 characters,
 * canSend set and no send already in progress.
 */
package com.selnotix.cwealth.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.FeedbackHistoryAdapter;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.bean.HistoryFeedbackData;
import com.selnotix.cwealth.bean.HistoryFeedbackData.Feedback;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题反馈Activity
 */
public class QuestionFeedbackActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
	
	/**
	 * Used as the log tag and also passed to RequestFactory as the history request's tag.
	 */
	static final String logTag = QuestionFeedbackActivity.class.getSimpleName();
	
	ListView historyListView;
	/**
	 * Built by loadHistory; its success and error listeners receive this activity.
	 */
	GsonRequest<HistoryFeedbackData> historyRequest;
	FeedbackHistoryAdapter historyAdapter;
	private TextView cancelButton;
	TextView textCountView;
	TextView sendButton;
	TextView sendDisabledButton;
	EditText contentEdit;
	
	private ImageView writeIcon;
	private TextView contentTypeView;
	private RelativeLayout otherLayout;
	private TextView contentView;
	
	/** 第一部分的layout */
	private RelativeLayout partOneLayout;
	/**
	 * Parts one and two are always shown or hidden together as the open compose panel, while part
	 * three is the collapsed entry row.
	 */
	private RelativeLayout partTwoLayout;
	private RelativeLayout partThreeLayout;
	
	/** 视图根布局 */
	private View rootView = null;
	/** 问题列表数据 */
	List<Feedback> historyItems = new ArrayList<Feedback>();

	/** control toast display */
	Toast toast;
	/** register send control */
	boolean canSend = false;
	/** check if submit is ongoing */
	boolean isSending = false;
	
	/** used to monitor keyboard showing/hiding */
	private int screenWidth = 0;
	/**
	 * Smallest change in the root view's bottom edge, in pixels, that counts as the keyboard
	 * showing or hiding; on a 1080 px wide screen it is 360.
	 */
	private int keyboardThreshold = 0;
	/**
	 * Set and cleared by onLayoutChange and read by dispatchTouchEvent, so a tap above the edit
	 * area closes the panel only while the keyboard is up.
	 */
	boolean keyboardShown = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLoading();
		initViews();
		
		screenWidth = DensityUtil.getScreenWidth(activity); //获得屏幕宽度
		keyboardThreshold = screenWidth / 3; //阈值设置为屏幕宽度的1/3
		
		// Runs after initViews because refreshDraftView and the adapter need the views already
		// looked up.
		initHistoryList();
		partThreeLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Layout changes of the root view are the only signal this class uses for keyboard show
		// and hide.
		rootView.addOnLayoutChangeListener(this);
		historyListView.setOnItemClickListener(new QuestionFeedbackItemClickListener(this));
		contentEdit.addTextChangedListener(new FeedbackTextWatcher2(this));
	}
	
	/**
	 * 
	 * initialize historyListView, prepare HistoryList data
	 */
	private void initHistoryList() {
		showLoading();
		// Also copies any saved draft into contentEdit, so opening the panel continues the draft.
		refreshDraftView();
		historyAdapter = new FeedbackHistoryAdapter(activity, historyItems);
		historyListView.setAdapter(historyAdapter);
		historyAdapter.setGridSelectionListener(new FeedbackGridListener(this)); //为gridview设置listener
		// The response goes to FeedbackCommentsListener and any failure to
		// FeedbackCommentsErrorListener, both created in loadHistory.
		loadHistory();
	}
	
	/**
	 * 
	 * refresh the write feedback button to show draft or not, used after drafting the feedback
	 */
	private void refreshDraftView() {
		String draft = getDraft();
		// A missing key also lands here as empty, because getDraft defaults to "".
		if (!TextUtils.isEmpty(draft)) {
			writeIcon.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			contentTypeView.setVisibility(View.VISIBLE);
			contentTypeView.setText("[草稿]");
			contentView.setText(draft);
			contentTypeView.setTextColor(getResources().getColor(R.color.draft_title_red));
			
			// Fills the hidden edit box too, so the next open of the panel starts from the draft
			// text.
			contentEdit.setText(draft);
		} else {
			writeIcon.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			contentTypeView.setVisibility(View.VISIBLE);
			contentTypeView.setText("");
			// The text is cleared so that this hint becomes visible.
			contentTypeView.setHint("写反馈");
			contentTypeView.setTextColor(getResources().getColor(R.color.dark_gray));
		}
	}
	
	/**
	 * 
	 * get historyFeedback from server
	 */
	final void loadHistory() {
		Map<String, String> params = new HashMap<String, String>();
		// The device id is the only query parameter of the history request.
		params.put("did", DeviceInfo.getInstance().getDeviceId());
		
		String url = CommonUtils.buildUrlWithParams("http://api.finance-news.example/feedback_content.json.php", params);
		
		Logger2.info(logTag, "xwy requestComments url = " + url);
		
		historyRequest = new RequestFactory<HistoryFeedbackData>().createRequest(url, HistoryFeedbackData.class,
				new FeedbackCommentsListener(this), new FeedbackCommentsErrorListener(this), logTag);
		historyRequest.setUseServerCache(true);
		bindRequest(historyRequest);
	}
	
	/**
	 * 
	 * send the feed back content to server
	 */
	private void sendFeedback(String content) {
		// Set before the request is built so that part-three taps and further send taps are
		// ignored while this submission is pending.
		isSending = true;
		toast = CFToast.makeText(this, getResources().getString(R.string.toast_feedbacking),
				Toast.LENGTH_SHORT, CFToast.Status.Ongoing, null, DensityUtil.dip2px(this, -30));
    	toast.show();
    	
    	ApiParams params = new ApiParams();
		params.add("app_id", DeviceInfo.getInstance().getAppId())
		.add("did", DeviceInfo.getInstance().getDeviceId())
		.add("app", AppInfo.getAppName())
		.add("content", content);
		
		// Merges the common base parameters into the map sent as the request's parameters, not
		// into the URL.
		Map<String, String> reqParams = CommonUtils.addBaseParams(params);
		Logger2.verbose(logTag, reqParams.toString());
		
		// No extra parameters, so the URL carries only its fixed query.
		String url = CommonUtils.buildUrlWithParams("http://api.finance-news.example/feedback.json.php?v=2", null);
		Logger2.info(logTag, "xwy sendFeedBack url = " + url);
		
		GsonRequest<CommonRawResult> request = new GsonRequest<CommonRawResult>(1, url,
				CommonRawResult.class, null, reqParams, new FeedbackSubmitListener(this),
						new FeedbackSubmitErrorListener(this));
		RequestManager.add(request, this);
	}
	
	
	/**
	* 初始化views
	*/
	private void initViews() {
		initTitleBar();
		
		// Inflated with no parent and then added to rootLayout, which holds the screen content
		// under the title bar.
		rootView =  LayoutInflater.from(activity).inflate(R.layout.activity_feedback_question, null);
		rootLayout.addView(rootView);
		historyListView = (ListView)rootView.findViewById(R.id.history_feedback_lv);
		partOneLayout = (RelativeLayout)rootView.findViewById(R.id.feedback_part_one);
		cancelButton = (TextView)rootView.findViewById(R.id.cancel_feedback_btn);
		textCountView= (TextView)rootView.findViewById(R.id.feedback_text_num_tv);
		sendButton = (TextView)rootView.findViewById(R.id.send_feedback_btn);
		sendDisabledButton = (TextView)rootView.findViewById(R.id.send_feedback_disable_btn);
		partTwoLayout = (RelativeLayout)rootView.findViewById(R.id.feedback_part_two);
		contentEdit = (EditText)rootView.findViewById(R.id.feedback_content_et);
		partThreeLayout = (RelativeLayout)rootView.findViewById(R.id.feedback_part_three);
		
		writeIcon = (ImageView)rootView.findViewById(R.id.write_feedback_iv);
		contentTypeView = (TextView)rootView.findViewById(R.id.content_type_tv);
		otherLayout = (RelativeLayout)rootView.findViewById(R.id.other_rl);
		contentView = (TextView)rootView.findViewById(R.id.content_tv);
		
		
		//layout part one & two not showed since not intending to write any feedback
		partOneLayout.setVisibility(View.GONE);
		partTwoLayout.setVisibility(View.GONE);
	}

	/**
	 * init the title bar
	 */
	private void initTitleBar() {
		header.setTitle("问题反馈");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		// The left button is handled in onClick's left_btn case, which saves the draft before
		// finishing.
		header.getLeftButton().setOnClickListener(this);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Logger2.info(logTag, "xwy key 满足条件1");
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			Logger2.info(logTag, "xwy key 满足条件2");
			if (imm.isActive()) {
				Logger2.info(logTag, "xwy key 满足条件3");
			}
			if (imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				Logger2.info(logTag, "xwy key 满足条件4");
			}
		}
		
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		//写反馈区和单独编辑框的切换 相关事件处理
		switch(v.getId()) {

		case R.id.feedback_part_three://part three handling
			// While a submission is pending the panel cannot be reopened.
			if(isSending) {
				break;
			}
			
			// Toggles the soft input and gives focus to the edit box with the caret placed after
			// any existing text.
			toggleKeyboard(contentEdit);
			focusEditText(contentEdit);
			partTwoLayout.setVisibility(View.VISIBLE);
			partOneLayout.setVisibility(View.VISIBLE);
			partThreeLayout.setVisibility(View.GONE);
			Logger2.info(logTag, "xwy length=" + contentEdit.getText().length());
			// The counter, the send buttons and canSend are updated only when text already exists;
			// with an empty box they keep their earlier state.
			if (!TextUtils.isEmpty(contentEdit.getText())) {
				//分别判断是否上锁，进而关联到是否显示红色
				textCountView.setText("("+ String.valueOf(contentEdit.getText().length()) + "/140)");
				// 1 to 140 characters enable sending: 140 characters show "(140/140)" in gray with
				// the live send button, while 141 show the disabled button, a red count and
				// canSend false.
				if (contentEdit.getText().length() > 0 && contentEdit.getText().length() < 141) {
					sendButton.setVisibility(View.VISIBLE);
					sendDisabledButton.setVisibility(View.GONE);
				} else {
					sendButton.setVisibility(View.GONE);
					sendDisabledButton.setVisibility(View.VISIBLE);
				}
				if (contentEdit.getText().length() < 141) {
					canSend = true;
					textCountView.setTextColor(getResources().getColor(R.color.dark_gray));
				} else {
					canSend = false;
					textCountView.setTextColor(getResources().getColor(R.color.red));
				}
			}
			
			// These belong to the collapsed row and would otherwise stay visible above the open
			// panel.
			contentTypeView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			
			break;
		case R.id.cancel_feedback_btn:
			Logger2.info(logTag, "xwy cancel send start");
			closeFeedbackPanel(true);
			break;
		case R.id.send_feedback_btn:
			// Text of 141 or more characters only gets a warning toast here; whether a send
			// happens still depends on the canSend check below.
			if (contentEdit.getText() != null
						&& contentEdit.getText().length() >= 141) {
				toast = CFToast.makeText(this, getResources().getString(
							R.string.toast_feedback_content_too_munch),
							Toast.LENGTH_SHORT, CFToast.Status.Failed, null, DensityUtil.dip2px(this, -30));
				toast.show();
			}
			if (isSending || !canSend) {
				Logger2.info(logTag, "xwy can not sending");
				break;
			}
			// The length is checked after trimming, so 141 characters with one trailing space pass
			// here as 140.
			String content = contentEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(content) && content.length() < 141) {
				Logger2.info(logTag, "xwy commit=" + content);
				// Closing first also saves the text as the draft and hides the keyboard before the
				// request starts.
				closeFeedbackPanel(true);
				sendFeedback(content);
			}
			break;
		case R.id.left_btn:
			// Back from the title bar keeps what was typed as a draft.
			saveDraft(contentEdit);
			finish();
			break;
		
		}
	
	}
	
	/**
	 * 
	 * handle touch events outside the contentEdit box
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first touch of a gesture is checked, so a drag starting below the limit does
		// not close the panel.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			//如果点击的位置在取消区域，则收起键盘，存为草稿
			if (getCurrentFocus() == contentEdit && keyboardShown) {
				// The close zone is everything above the header plus otherLayout; with heights of
				// 120 and 400 px, a touch at y = 300 closes the panel and one at y = 600 does not.
				int touchLimit = header.getHeight() + otherLayout.getHeight();
				Logger2.info(logTag, "xwy dispatchTouchEvent et");
				Logger2.info(logTag, "xwy dispatchTouchEvent et mFeedbackPartOne.getHeight = " + touchLimit + "  ev.getY()=" + ev.getY());
				if (ev.getY() < touchLimit) {
				    	Logger2.info(logTag, "xwy dispatchTouchEvent et 取消区被点击了");
				    	closeFeedbackPanel(true);
				}
			}
		}
		
		// Every event is still passed to the window's views, with onTouchEvent as a fallback, so
		// the close check never consumes the touch.
		return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
	}
	
	/**
	 * 
	 * close the feedback text edit layout
	 * 
	 * @param keyboard whether to toggle the soft keyboard
	 */
	void closeFeedbackPanel(boolean keyboard) {
		// onLayoutChange passes false because the keyboard is already gone there, and toggling
		// would bring it back.
		if (keyboard) {
			toggleKeyboard(contentEdit);
		}
		// Saved before refreshDraftView so that the row shows the text just typed.
		saveDraft(contentEdit);
		partOneLayout.setVisibility(View.GONE);
		partTwoLayout.setVisibility(View.GONE);
		partThreeLayout.setVisibility(View.VISIBLE);
		refreshDraftView();
	}
	
	/**
	 * 
	 * request focus of contentEdit
	 */
	private void focusEditText(EditText editText) {
		Editable editable = editText.getText();
		if (editable != null) {
			// Puts the caret at the end so that typing continues the existing text.
			editText.setSelection(editable.length());
		}
		editText.requestFocus();
	}
	
	/**
	 * 
	 * hide the keyboard if shown, and show otherwise
	 */
	private void toggleKeyboard(EditText editText) {
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			//显示或者隐藏 输入法
		    imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		}
	}
	
	/**
	 * 
	 * save the feedback to shared preferences as a draft
	 * 
	 * @param editText the edit text box with feedback content 
	 */
	final void saveDraft(EditText editText) {
		// Trimmed text is stored; a blank box stores "", which refreshDraftView treats as having
		// no draft.
		String draft = editText.getText().toString().trim();
		SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
		editor.putString("feedback_draft", draft);
		// commit writes synchronously, so the getDraft call that follows in refreshDraftView
		// already sees the new value.
		editor.commit();
	}
	
	/**
	 * 
	 * clear the potential draft
	 */
	final void clearDraft() {
		SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
		// Stores "" instead of removing the key; getDraft returns the same empty value either way.
		editor.putString("feedback_draft", "");
		editor.commit();
	}
	
	/**
	 * 
	 * get the potential draft from shared preferences
	 * 
	 * @return stored draft string from preferences
	 */
	private String getDraft() {
		return SharedPreferencesHolder.getDevicePrefs().getString("feedback_draft", "");
		
	}
	
	/**
	 * 
	 * refresh the draft view
	 */
	final void refreshDraft() {
		// A package-visible entry point to the private refreshDraftView for other classes in this
		// package.
		refreshDraftView();
	}
	
	
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Zero bottoms are ignored so that the first layout pass does not count. With a threshold
		// of 360, a bottom that moves from 1800 to 1000 means the keyboard is shown, and moving
		// back from 1000 to 1800 means it is hidden.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
			keyboardShown = true;
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
			keyboardShown = false;
			// restore views once the keyboard is hidden
			closeFeedbackPanel(false);
		}
	}
	
	
}
