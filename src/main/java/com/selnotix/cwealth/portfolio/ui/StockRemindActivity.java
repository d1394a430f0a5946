/*
 * Edits the price and percent alerts for one stock. onCreate reads the stock from the intent,
 * looks up any saved alert through UserSettingsManager, then builds the views, which fills the
 * inputs and switches from that saved alert. The "done" header button runs saveData, which turns
 * the switches and input strings into editData, queues it with UserSettingsManager and finishes
 * only when every enabled field is valid; otherwise a dialog names the first bad field. readIntent
 * must run before loadSavedData, which needs uniqKey, and loadSavedData before initViews, which
 * reads savedData.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.data.bean.StockNotifyData;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.List;

public class StockRemindActivity extends BaseActivity
		implements
			OnClickListener,
			OnCheckedChangeListener {
	static final String TAG = StockRemindActivity.class.getSimpleName();

	private TextView stockNameView;
	private TextView stockPriceView;
	private TextView updPercentView;
	EditText highPriceEdit, lowPriceEdit, updownEdit;
	Switch highPriceSwitch, lowPriceSwitch, updownSwitch;
	private View noticeLayout;
	private View aboveNoticeView;
	private Switch noticeSwitch;

	private String uniqKey;
	private String stockName;
	private float stockPrice;
	private float stockUpdPercent;
	/**
	 * Alert found for uniqKey in the stored list, or null when none exists.
	 */
	private StockNotifyData savedData;

	/**
	 * Text that saveData parses; it reads these strings, not the EditTexts, so whatever last
	 * assigned them decides what is saved. fillFields seeds them with the initial text.
	 */
	String highPriceInput, lowPriceInput, updownInput;
	private boolean hasSavedData;

	/**
	 * Reused on every save; each of its fields is overwritten each time.
	 */
	private StockNotifyData editData = new StockNotifyData();
	/**
	 * Passed to the price formatter and checked in fillFields to hide the notice switch.
	 */
	int stockType;

	/**
	 * Results of the last saveData check; they start true, and a disabled field always sets its
	 * flag back to true.
	 */
	private boolean highPriceValid = true, lowPriceValid = true,
			updownValid = true;
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setupTitleBar();
		readIntent();
		loadSavedData();
		initViews();
	}

	private void loadSavedData() {
		// The list is only searched when hasStockNotify reports an entry for this key.
		hasSavedData = UserSettingsManager.getInstance().hasStockNotify(uniqKey);
		if (hasSavedData) {
			List<StockNotifyData> list = UserSettingsManager.getInstance().getStockNotifyList();
			if (list != null) {
				int size = list.size();
				// There is no break, so if several entries share the key, the last one wins.
				for (int i = 0; i < size; i++) {
					StockNotifyData item = list.get(i);
					if (item != null && uniqKey.equals(item.uniq_key)) {
						savedData = item;
					}
				}
			}
		}
	}

	private void readIntent() {
		Intent intent = getIntent();
		// A missing intent or missing extras restarts the main activity; the fields keep their
		// defaults and onCreate carries on.
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				uniqKey = extras.getString("stock_uniq_key");
				stockName = extras.getString("stock_name");
				stockPrice = extras.getFloat("stock_price");
				stockUpdPercent = extras.getFloat("stock_upd_percent");
				stockType = extras.getInt("stock_type");
			} else {
				SystemUtils.restartMainActivity(this);
			}
		} else {
			SystemUtils.restartMainActivity(this);
		}
		Log.d(TAG, "judgeIntent " + "mName = " + stockName + ", mPrice = "
				+ stockPrice + ", mUpdPercent = " + stockUpdPercent
				+ ", mStockType = " + stockType);
	}

	private void setupTitleBar() {
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		header.setTitle("提醒设置");
		header.setRightTxtButton("完成");
		header.getRightTxtButton().setOnClickListener(this);
	}

	private View initViews() {

		rootView = getLayoutInflater().inflate(R.layout.activity_stock_remind,
				null);
		stockNameView = (TextView) rootView
				.findViewById(R.id.stock_name_in_stock_remid);

		stockPriceView = (TextView) rootView
				.findViewById(R.id.stock_price_in_stock_remind);
		updPercentView = (TextView) rootView
				.findViewById(R.id.stock_upd_percent_in_stock_remind);
		highPriceEdit = (EditText) rootView.findViewById(R.id.et_price_up);
		lowPriceEdit = (EditText) rootView.findViewById(R.id.et_price_down);
		updownEdit = (EditText) rootView.findViewById(R.id.et_upd_percent_over);

		highPriceSwitch = (Switch) rootView.findViewById(R.id.st_price_up);
		lowPriceSwitch = (Switch) rootView.findViewById(R.id.st_price_down);
		updownSwitch = (Switch) rootView
				.findViewById(R.id.st_upd_percent_over);

		noticeLayout = rootView.findViewById(R.id.rl_notice);
		aboveNoticeView = rootView.findViewById(R.id.above_notice_view);
		noticeSwitch = (Switch) rootView.findViewById(R.id.st_notice_remind);

		TextView bottomTv = (TextView) rootView.findViewById(R.id.tv_bottom);

		rootLayout.addView(rootView);

		// fillStockInfo shows the stock's name, price and change; setupListeners then fills the
		// inputs and attaches the watchers.
		fillStockInfo();
		setupListeners();
		bottomTv.setText(AppInfo.getAppName() + "提醒为您提供实时股价、公告、研报提醒服务，该服务依赖于网络，建议保持网络通畅。");

		return rootView;
	}

	private void setupListeners() {
		// Fields are filled before the watchers and focus listeners are added, so the initial
		// setText calls do not reach them.
		fillFields();
		setupTextWatchers();
	}

	private void setupTextWatchers() {
		highPriceEdit
				.setOnFocusChangeListener(new TradeRemindFocusListener(this));
		highPriceEdit.addTextChangedListener(new PriceUpTextWatcher(this));
		lowPriceEdit.setOnFocusChangeListener(new PriceUpFocusListener(this));

		lowPriceEdit.addTextChangedListener(new PriceDownTextWatcher(this));
		updownEdit.setOnFocusChangeListener(new PriceDownFocusListener(this));

		updownEdit.addTextChangedListener(new StockRemindPercentWatcher(
				this));

	}

	private void fillFields() {
		if (savedData != null) {
			// Zero means the alert is off: a stored 0 leaves the field empty and the switch
			// unchecked.
			if (0 != savedData.high_price) {
				highPriceEdit.setText(String.valueOf(savedData.high_price));
				highPriceSwitch.setChecked(true);
			} else {
				highPriceEdit.setText("");
				highPriceSwitch.setChecked(false);
			}
			if (0 != savedData.low_price) {
				lowPriceEdit.setText(String.valueOf(savedData.low_price));
				lowPriceSwitch.setChecked(true);
			} else {
				lowPriceEdit.setText("");
				lowPriceSwitch.setChecked(false);
			}
			if (0 != savedData.updown_percent) {
				updownEdit.setText(String.valueOf(savedData.updown_percent));
				updownSwitch.setChecked(true);
			} else {
				updownEdit.setText("");
				updownSwitch.setChecked(false);
			}
			// new_notice is 1 for on; any other value leaves the switch off.
			if (1 == savedData.new_notice) {
				noticeSwitch.setChecked(true);
			} else {
				noticeSwitch.setChecked(false);
			}
		} else {
			// With no saved alert only the text is cleared; the switches keep their layout state.
			highPriceEdit.setText("");
			lowPriceEdit.setText("");
			updownEdit.setText("");
		}

		highPriceInput = highPriceEdit.getText().toString();
		lowPriceInput = lowPriceEdit.getText().toString();
		updownInput = updownEdit.getText().toString();

		// Switch listeners are registered after the setChecked calls above, so restoring saved
		// state does not call onCheckedChanged.
		highPriceSwitch.setOnCheckedChangeListener(this);
		lowPriceSwitch.setOnCheckedChangeListener(this);
		updownSwitch.setOnCheckedChangeListener(this);
		noticeSwitch.setOnCheckedChangeListener(this);

		// stock types 5 and 4 get no notice switch
		if (stockType == 5
				|| stockType == 4) {
			aboveNoticeView.setVisibility(View.GONE);
			noticeLayout.setVisibility(View.GONE);
		} else {
			aboveNoticeView.setVisibility(View.VISIBLE);
			noticeLayout.setVisibility(View.VISIBLE);
		}
	}

	private void fillStockInfo() {
		stockNameView.setText(stockName);
		stockPriceView.setText(FormatUtils.formatFloatByType(stockPrice,
				stockType));
		updPercentView.setText(FormatUtils.formatWithSign(stockUpdPercent)
				+ "%");
		// A change of exactly 0 is colored like a rise.
		if (stockUpdPercent >= 0) {
			updPercentView.setTextColor(getResources().getColor(
					R.color.stock_red));
		} else {
			updPercentView.setTextColor(getResources().getColor(
					R.color.down_color));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}
		switch (v.getId()) {
			case R.id.left_btn :
				closeActivity();
				break;
			case R.id.right_txt_btn :
				Logger2.debug(TAG, "onClick 完成");
				saveData();
				break;
		}
	}

	private void saveData() {
		Logger2.debug(TAG, "handleUpdateDateToServer " + "mUniqKey = " + uniqKey
				+ ", H_P = " + highPriceInput + ", L_P = " + lowPriceInput
				+ ", up = " + updownInput);

		editData.uniq_key = uniqKey;

		// An enabled field with empty text becomes "0", which parses but is invalid; "12.5" stores
		// 12.5 and is valid; "abc" throws and is invalid. A disabled field stores 0 and is valid.
		if (highPriceSwitch.isChecked()) {
			if (TextUtils.isEmpty(highPriceInput)) {
				highPriceInput = "0";
			}
			// Non-numeric input makes parseFloat throw NumberFormatException, which marks it invalid.
			try {
				editData.high_price = Float.parseFloat(highPriceInput);
				if ("0".equals(highPriceInput)) {
					highPriceValid = false;
				} else {
					highPriceValid = true;
				}
			} catch (NumberFormatException e) {
				highPriceValid = false;
			}
		} else {
			editData.high_price = 0;
			highPriceValid = true;
		}
		// Same rule as the high price, applied to the low price.
		if (lowPriceSwitch.isChecked()) {
			if (TextUtils.isEmpty(lowPriceInput)) {
				lowPriceInput = "0";
			}
			try {
				editData.low_price = Float.parseFloat(lowPriceInput);
				if ("0".equals(lowPriceInput)) {
					lowPriceValid = false;
				} else {
					lowPriceValid = true;
				}
			} catch (NumberFormatException e) {
				lowPriceValid = false;
			}
		} else {
			editData.low_price = 0;
			lowPriceValid = true;
		}
		// Same rule again for the daily change percent.
		if (updownSwitch.isChecked()) {
			if (TextUtils.isEmpty(updownInput)) {
				updownInput = "0";
			}
			try {
				editData.updown_percent = Float.parseFloat(updownInput);
				if ("0".equals(updownInput)) {
					updownValid = false;
				} else {
					updownValid = true;
				}
			} catch (NumberFormatException e) {
				updownValid = false;
			}
		} else {
			editData.updown_percent = 0;
			updownValid = true;
		}

		// The notice switch maps to 1 or 0, matching the check in fillFields.
		if (noticeSwitch.isChecked()) {
			editData.new_notice = 1;
		} else {
			editData.new_notice = 0;
		}

		Logger2.debug(TAG, "handleUpdateDateToServer " + "mCurrentData = "
				+ editData);

		if (editData != null) {
			// Queued with a null second argument, then the screen closes; nothing is queued while
			// any field is invalid.
			if (highPriceValid && lowPriceValid && updownValid) {
				UserSettingsManager.getInstance().queueStockNotifyUpdate(editData, null);
				closeActivity();
			} else {
				showInvalidInputDialog();
			}
		}
	}

	private void showInvalidInputDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		String str = "";
		// Only the first invalid field is named, checked in the order high, low, percent.
		if (!highPriceValid) {
			str = "上涨目标价";
		} else if (!lowPriceValid) {
			str = "下跌目标价";
		} else if (!updownValid) {
			str = "日涨幅";
		}
		builder.setMessage(str + "输入无效");
		builder.setPositiveButton("重新输入",
				new StockRemindDismissListener(this));
		builder.show();
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		switch (buttonView.getId()) {
		}
	}

	private void closeActivity() {
		this.finish();
	}
}
