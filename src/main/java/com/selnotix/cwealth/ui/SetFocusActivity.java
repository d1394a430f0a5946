/*
 * Lets the user set up to three reminder notices for one followed product: sale begin, sale end
 * and invest end, each with an on/off switch, a date and a time. onCreate reads the product from
 * the launching Intent. It then either restores the saved follow record from UserSettingsManager
 * (fillFromItem) or builds defaults from the product dates (initFreshData). The switches change
 * the shared per-notice fields, and the date and time pickers open preloaded from them; buildItem
 * turns those fields into a BankStareItem whenever one is needed. Leaving by the title back button
 * or the Back key saves the record, schedules or cancels one AlarmManager broadcast per notice,
 * and closes the screen.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.bean.BankStareItemExtra;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.service.AlarmReceiver;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps one editable copy of each notice's state in fields: an on flag (1 or 0), the product date
 * it derives from, and a notify time string in the yyyy-MM-dd HH:mm:ss form that parseCalendar
 * reads. The activity itself is the click listener for the title back button, the delete icon and
 * the six date and time rows, and the checked-change listener for the three switches.
 */
@SuppressLint("InflateParams")
public class SetFocusActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private ImageView deleteButton;
	private View contentView;
	private RelativeLayout saleBeginTimeLayout, saleEndTimeLayout, investEndTimeLayout, saleBeginDateLayout,
			saleEndDateLayout, investEndDateLayout;
	private TextView itemNameText;
	private Switch saleBeginSwitch, saleEndSwitch, investEndSwitch;
	/**
	 * Notice texts come from the Intent or the saved record and pass into buildItem unchanged;
	 * nothing in this class edits them.
	 */
	private String saleBeginNotifyText, saleEndNotifyText, investEndNotifyText;
	/**
	 * Product dates as received; the reset methods derive default notify times from them, and
	 * investEndDate also bounds the date picker for every row.
	 */
	private String saleBeginDate, saleEndDate, investEndDate;
	/**
	 * Full notify moments in yyyy-MM-dd HH:mm:ss form; they seed the pickers and become the alarm
	 * trigger times. They are package-private, not private.
	 */
	String saleEndNotifyTime;
	String saleBeginNotifyTime;
	String investEndNotifyTime;
	TextView saleBeginDateText, saleEndDateText, investEndDateText, saleBeginTimeText, saleEndTimeText,
			investEndTimeText;
	private TextView saleBeginDateLabel, saleEndDateLabel, investEndDateLabel, saleBeginTimeLabel, saleEndTimeLabel,
			investEndTimeLabel;
	private String itemName;
	/**
	 * 1 means the notice is on and 0 off; they start at 1 and follow the switches through
	 * onCheckedChanged. buildItem may still write 0 for a notice whose time CommonUtils.isPastTime
	 * reports.
	 */
	private int saleBeginNotifyOn = 1, saleEndNotifyOn = 1, investEndNotifyOn = 1;
	/**
	 * isStared is true when a saved follow record exists and chooses between add and update in
	 * saveItem; dateChanged, timeChanged and switchChanged together decide whether an existing
	 * record is updated at all.
	 */
	boolean isStared, timeChanged, dateChanged;
	private boolean switchChanged;
	private String itemId;
	/**
	 * Id of the saved record; 0, which is also Bundle.getInt's result when the key is absent,
	 * makes buildItem fall back to parsing itemId.
	 */
	private int staredItemId;
	private BankStareItem currentItem;
	/**
	 * Snapshot of the saved records, searched once in onCreate for the one whose id equals
	 * staredItemId.
	 */
	private List<BankStareItem> bankStareItems;
	/**
	 * Set when the Intent's from extra is from_notification; returnToList then starts the list
	 * screen before finishing.
	 */
	private boolean fromNotification = false;

	/**
	 * Without an Intent or extras there is no product to edit, so the main screen is restarted and
	 * setup stops before any view is inflated.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (null == intent) {
			SystemUtils.restartMainActivity(SetFocusActivity.this);
			return;
		}

		Bundle curBundle = intent.getExtras();
		if (null == curBundle) {
			SystemUtils.restartMainActivity(SetFocusActivity.this);
			return;
		}

		// Missing keys read as null for the strings, false for is_stared and 0 for the ints, so a
		// caller that omits stared_item_id gets the itemId fallback in buildItem.
		String name = curBundle.getString("item_name"); // 产品名称
		itemName = name;
		String saleBeginDate = curBundle.getString("sale_begin_date");
		String saleEndDate = curBundle.getString("sale_end_date");
		String expireDate = curBundle.getString("invest_end_date");
		Boolean isStared = curBundle.getBoolean("is_stared");
		itemId = curBundle.getString("item_id");
		int staredItemId = curBundle.getInt("stared_item_id");
		// expire_date, notify_time and is_notify are only logged; the invest end date is taken
		// from invest_end_date.
		String expiredate = curBundle.getString("expire_date");
		String notifyTime = curBundle.getString("notify_time");
		int isNotify = curBundle.getInt("is_notify");
		String saleBeginNotifyText = curBundle.getString("sale_begin_notify_text");
		String saleEndNotifyText = curBundle.getString("sale_end_notify_text");
		String investEndNotifyText = curBundle.getString("invest_end_notify_text");

		Logger2.log("SetFocusActivity",
				"onCreate::name = " + name + " saleBeginDate =  isStared = " + isStared + " staredId = "
						+ staredItemId + " expireDate = " + expiredate + " notifyTime = " + notifyTime + " isNotify = "
						+ isNotify);

		String from = curBundle.getString("from");
		// The constant is on the left so that a missing from extra compares false instead of
		// throwing.
		if ("from_notification".equals(from)) {
			fromNotification = true;
		}
		// The locals shadow the fields, so they are copied over explicitly; fillFromItem may later
		// overwrite the dates and texts with the saved record's values.
		this.saleBeginDate = saleBeginDate;
		this.saleEndDate = saleEndDate;
		this.investEndDate = expireDate;
		this.saleBeginNotifyText = saleBeginNotifyText;
		this.saleEndNotifyText = saleEndNotifyText;
		this.investEndNotifyText = investEndNotifyText;
		this.isStared = isStared;
		this.staredItemId = staredItemId;
		// header and rootLayout are inherited fields; this screen's content is inflated and
		// appended beneath the shared title bar.
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		header.setTitle(getResources().getString(R.string.set_focus));
		contentView = (View) getLayoutInflater().inflate(R.layout.activity_set_foucus, null);
		rootLayout.addView(contentView);
		itemNameText = (TextView) contentView.findViewById(R.id.tv_item_name);
		itemNameText.setText(name);
		deleteButton = (ImageView) contentView.findViewById(R.id.iv_delete);
		deleteButton.setOnClickListener(this);
		saleBeginTimeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_set_time);
		saleBeginTimeLayout.setOnClickListener(this);
		saleEndTimeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_set_time_2);
		saleEndTimeLayout.setOnClickListener(this);
		investEndTimeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_set_time_3);
		investEndTimeLayout.setOnClickListener(this);
		saleBeginDateLayout = (RelativeLayout) contentView.findViewById(R.id.rl_set_date);
		saleBeginDateLayout.setOnClickListener(this);
		saleEndDateLayout = (RelativeLayout) contentView.findViewById(R.id.rl_set_date_2);
		saleEndDateLayout.setOnClickListener(this);
		investEndDateLayout = (RelativeLayout) contentView.findViewById(R.id.rl_set_date_3);
		investEndDateLayout.setOnClickListener(this);
		// The switch listeners are attached before any setChecked call, so the initial states set
		// below also run onCheckedChanged for each switch whose state actually changes.
		saleBeginSwitch = (Switch) contentView.findViewById(R.id.st_notification_sale_begin);
		saleBeginSwitch.setOnCheckedChangeListener(this);
		saleEndSwitch = (Switch) contentView.findViewById(R.id.st_notification_sale_end);
		saleEndSwitch.setOnCheckedChangeListener(this);
		investEndSwitch = (Switch) contentView.findViewById(R.id.st_notification_invest_end);
		investEndSwitch.setOnCheckedChangeListener(this);
		saleBeginDateText = (TextView) contentView.findViewById(R.id.tv_expire_date);
		saleEndDateText = (TextView) contentView.findViewById(R.id.tv_expire_date_2);
		investEndDateText = (TextView) contentView.findViewById(R.id.tv_expire_date_3);
		saleBeginTimeText = (TextView) contentView.findViewById(R.id.tv_sale_begin_notify_time);
		saleEndTimeText = (TextView) contentView.findViewById(R.id.tv_sale_end_notify_time);
		investEndTimeText = (TextView) contentView.findViewById(R.id.tv_invest_end_notify_time);
		saleBeginDateLabel = (TextView) contentView.findViewById(R.id.tv_memo_date);
		saleEndDateLabel = (TextView) contentView.findViewById(R.id.tv_memo_date_2);
		investEndDateLabel = (TextView) contentView.findViewById(R.id.tv_memo_date_3);
		saleBeginTimeLabel = (TextView) contentView.findViewById(R.id.tv_memo_time);
		saleEndTimeLabel = (TextView) contentView.findViewById(R.id.tv_memo_time_2);
		investEndTimeLabel = (TextView) contentView.findViewById(R.id.tv_memo_time_3);
		// A saved record is used only if one with a matching id is found. Otherwise defaults are
		// built from the product dates, but isStared stays true, so saveItem will send an update
		// rather than an add.
		if (this.isStared) {
			this.bankStareItems = UserSettingsManager.getInstance().getBankStareItems();
			for (BankStareItem item : bankStareItems) {
				if (item.id == this.staredItemId) {
					currentItem = item;
					break;
				}
			}
			if (this.currentItem != null) {
				Logger2.log("SetFocusActivity", "item.name=" + currentItem.item_name + " id = " + currentItem.id
						+ " sale_begin_notify_time = " + currentItem.extra_data.sale_begin_notify_time);
			}
			if (this.currentItem != null) {
				fillFromItem();
			} else {
				initFreshData();
			}
		} else {
			initFreshData();
		}
	}

	/**
	 * Fills all three notices from the product dates: 8:30 for the two sale notices and 15:30 for
	 * invest end. Each switch starts on only when its date info's enable entry is "1".
	 * setChecked(true) fires onCheckedChanged, which resets that notice's time through
	 * getProductDateTimeInfo. The notify time assigned after each setChecked therefore overwrites
	 * that reset value. default_date must be yyyy-MM-dd, so that appending " 08:30:00" yields the
	 * form parseCalendar reads.
	 */
	private void initFreshData() {
		saleBeginDateText.setText((String) CommonUtils.getProductDateInfo(saleBeginDate).get("default_date_display"));
		// The shown hour is not zero-padded, matching formatTime, while the stored time uses
		// 08:30:00.
		saleBeginTimeText.setText("8:30");
		Logger2.log(
				"SetFocusActivity",
				"mSwitchSaleBegin isEnabled = "
						+ ((String) CommonUtils.getProductDateInfo(saleBeginDate).get("enable")).equals("1"));
		saleBeginSwitch.setChecked(((String) CommonUtils.getProductDateInfo(saleBeginDate).get("enable")).equals("1"));
		saleBeginNotifyTime = (String) CommonUtils.getProductDateInfo(saleBeginDate).get("default_date") + " 08:30:00";
		saleEndDateText.setText((String) CommonUtils.getProductDateInfo(saleEndDate).get("default_date_display"));
		saleEndTimeText.setText("8:30");
		saleEndSwitch.setChecked(((String) CommonUtils.getProductDateInfo(saleEndDate).get("enable")).equals("1"));
		saleEndNotifyTime = (String) CommonUtils.getProductDateInfo(saleEndDate).get("default_date") + " 08:30:00";
		Logger2.log("SetFocusActivity", "initFreshData::mSaleBeginNotifyTime = " + saleBeginNotifyTime);
		investEndDateText.setText((String) CommonUtils.getProductDateInfo(investEndDate).get("default_date_display"));
		investEndTimeText.setText("15:30");
		investEndSwitch.setChecked(((String) CommonUtils.getProductDateInfo(investEndDate).get("enable")).equals("1"));
		investEndNotifyTime = (String) CommonUtils.getProductDateInfo(investEndDate).get("default_date") + " 15:30:00";
	}

	/**
	 * Restores every field from the saved record so that buildItem reproduces it. Each saved
	 * notify time is shown split into a display date and a display time by
	 * CommonUtils.parseDisplayDateTime.
	 */
	private void fillFromItem() {
		itemNameText.setText(currentItem.item_name);
		// Setting the switches fires onCheckedChanged, which marks switchChanged and may reset the
		// times from the dates, so the stored dates are copied in first. The stored times are
		// copied in after the switches, so they take precedence over any reset.
		this.saleBeginDate = this.currentItem.extra_data.sale_begin_date;
		this.saleEndDate = this.currentItem.extra_data.sale_end_date;
		this.investEndDate = this.currentItem.extra_data.invest_end_date;
		saleBeginSwitch.setChecked((this.currentItem.extra_data.sale_begin_notify_on == 1) ? true : false);
		saleEndSwitch.setChecked((this.currentItem.extra_data.sale_end_notify_on == 1) ? true : false);
		investEndSwitch.setChecked((this.currentItem.extra_data.invest_end_notify_on == 1) ? true : false);
		// The flags are copied explicitly because a switch whose state does not change fires no
		// listener, so onCheckedChanged cannot be relied on to set them.
		this.saleBeginNotifyOn = this.currentItem.extra_data.sale_begin_notify_on;
		this.saleEndNotifyOn = this.currentItem.extra_data.sale_end_notify_on;
		this.investEndNotifyOn = this.currentItem.extra_data.invest_end_notify_on;

		// This local shadows the field; the field itself is assigned a few lines below.
		String saleBeginNotifyTime = this.currentItem.extra_data.sale_begin_notify_time;
		saleBeginDateText.setText((String) CommonUtils.parseDisplayDateTime(saleBeginNotifyTime).get("display_date"));
		saleBeginTimeText.setText((String) CommonUtils.parseDisplayDateTime(saleBeginNotifyTime).get("display_time"));
		this.saleBeginNotifyTime = this.currentItem.extra_data.sale_begin_notify_time;
		this.saleEndNotifyTime = this.currentItem.extra_data.sale_end_notify_time;
		this.investEndNotifyTime = this.currentItem.extra_data.invest_end_notify_time;
		this.saleBeginNotifyText = this.currentItem.extra_data.sale_begin_notify_text;
		this.saleEndNotifyText = this.currentItem.extra_data.sale_end_notify_text;
		this.investEndNotifyText = this.currentItem.extra_data.invest_end_notify_text;
		Logger2.log(
				"SetFocusActivity",
				"disPlaySaleBeginDate = "
						+ (String) CommonUtils.parseDisplayDateTime(saleBeginNotifyTime).get("display_date")
						+ " disPlaySaleBeginTime = "
						+ (String) CommonUtils.parseDisplayDateTime(saleBeginNotifyTime).get("display_time"));
		String saleEndNotifyTime = this.currentItem.extra_data.sale_end_notify_time;
		saleEndDateText.setText((String) CommonUtils.parseDisplayDateTime(saleEndNotifyTime).get("display_date"));
		saleEndTimeText.setText((String) CommonUtils.parseDisplayDateTime(saleEndNotifyTime).get("display_time"));
		String investEndNotifyTime = this.currentItem.extra_data.invest_end_notify_time;
		investEndDateText.setText((String) CommonUtils.parseDisplayDateTime(investEndNotifyTime).get("display_date"));
		investEndTimeText.setText((String) CommonUtils.parseDisplayDateTime(investEndNotifyTime).get("display_time"));
	}

	/**
	 * The title back button and the Back key run the same save, alarm and close sequence. The
	 * three date rows share one picker method and the three time rows another; the row id picks
	 * which notify time is preloaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			saveItem();
			updateAlarms();
			returnToList();
			break;
		case R.id.iv_delete:
			showUnfollowDialog();
			break;
		case R.id.rl_set_date:
		case R.id.rl_set_date_2:
		case R.id.rl_set_date_3:
			showDatePickerDialog(v.getId());
			break;
		case R.id.rl_set_time:
		case R.id.rl_set_time_2:
		case R.id.rl_set_time_3:
			showTimePickerDialog(v.getId());
			break;
		default:
			break;
		}
	}

	/**
	 * Back saves, updates alarms and finishes before the default handling runs, so edits are kept
	 * when the screen is left by this key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveItem();
			updateAlarms();
			returnToList();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Parses a yyyy-MM-dd HH:mm:ss string in the default time zone, e.g. "... 08:30:00" gives
	 * HOUR_OF_DAY 8 and MINUTE 30. On a ParseException the current moment is used instead, so a
	 * picker opens on now.
	 */
	@SuppressLint("SimpleDateFormat")
	private Calendar parseCalendar(String dateString) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = format.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		return calendar;
	}

	/**
	 * Opens a 24-hour time picker preloaded with the hour and minute of the notify time for the
	 * given row. Confirm hands the row id, picker and dialog to SetFocusTimeConfirmListener, and
	 * cancel goes to SetFocusDialogDismissListener. An id other than the three time rows leaves
	 * the picker at its own default.
	 */
	private void showTimePickerDialog(int id) {
		Dialog dialog = new Dialog(SetFocusActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dateTimePickerView = (View) getLayoutInflater().inflate(R.layout.dialog_time_picker, null);
		dialog.setContentView(dateTimePickerView);
		TimePicker timePicker = (TimePicker) dateTimePickerView.findViewById(R.id.tp_pick_time);
		timePicker.setIs24HourView(true);
		Calendar calendar;
		if (id == R.id.rl_set_time) {
			calendar = parseCalendar(saleBeginNotifyTime);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		} else if (id == R.id.rl_set_time_2) {
			calendar = parseCalendar(saleEndNotifyTime);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		} else if (id == R.id.rl_set_time_3) {
			calendar = parseCalendar(investEndNotifyTime);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		}

		Button dialogCancel = (Button) dateTimePickerView.findViewById(R.id.bt_dialog_time_cancel);
		dialogCancel.setOnClickListener(new SetFocusDialogDismissListener(this, dialog));

		Button dialogYes = (Button) dateTimePickerView.findViewById(R.id.bt_dialog_time_yes);
		dialogYes.setOnClickListener(new SetFocusTimeConfirmListener(this, id, timePicker, dialog));

		Window dialogWindow = dialog.getWindow();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is 90% of the display width, truncated: a 1080-pixel-wide display gives 972.
		lp.width = (int) (display.getWidth() * 0.9); // 宽度
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Whichever row is opened, the selectable range is bounded by investEndDate, with the maximum
	 * at 23:59:59 on that date. The confirm and cancel buttons go to SetFocusDateConfirmListener
	 * and SetFocusDialogCloseListener.
	 */
	@SuppressLint("SimpleDateFormat")
	private void showDatePickerDialog(int id) {
		Dialog dialog = new Dialog(SetFocusActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dateTimePickerView = (View) getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
		dialog.setContentView(dateTimePickerView);
		DatePicker datePicker = (DatePicker) dateTimePickerView.findViewById(R.id.dp_pick_date);
		Calendar calendar;
		if (id == R.id.rl_set_date) {
			calendar = parseCalendar(saleBeginNotifyTime);
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), null);
		} else if (id == R.id.rl_set_date_2) {
			calendar = parseCalendar(saleEndNotifyTime);
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), null);
		} else if (id == R.id.rl_set_date_3) {
			calendar = parseCalendar(investEndNotifyTime);
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), null);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = format.parse(investEndDate + " 23:59:59");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Formatting now and parsing it back drops the milliseconds, e.g. 10:15:30.750 becomes
		// 10:15:30.000.
		String currentDay = format.format(new Date());
		Date currentTime = new Date();
		try {
			currentTime = format.parse(currentDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Logger2.log("SetFocusActivity", "showDatePickerDialog::CurrentTime =" + currentTime + "currentDay = "
				+ currentDay);
		// While the invest end moment is still ahead, the earliest pick is now. Once it has
		// passed, the offset from 23:59:59 on the end day lands on 00:00:00 five days earlier, so
		// the last six days through the end date stay selectable.
		datePicker.setMaxDate(date.getTime());
		// 5 days, 23 hours, 59 minutes and 59 seconds before the invest end moment
		datePicker
				.setMinDate(((long) (currentTime.getTime() - date.getTime()) < 0) ? currentTime.getTime() : date
						.getTime() - 432000000L - 82800000L - 3540000L - 59000L);
		Button dialogCancel = (Button) dateTimePickerView.findViewById(R.id.bt_dialog_date_cancel);
		dialogCancel.setOnClickListener(new SetFocusDialogCloseListener(this, dialog));

		Button dialogYes = (Button) dateTimePickerView.findViewById(R.id.bt_dialog_date_yes);
		dialogYes.setOnClickListener(new SetFocusDateConfirmListener(this, id, datePicker, dialog));

		Window dialogWindow = dialog.getWindow();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() * 0.9); // 宽度
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Converts Calendar's zero-based month to a two-digit 1-based string: 0 gives "01" and 11
	 * gives "12".
	 */
	final String formatMonth(int month) {
		month += 1;
		String monthString = (month < 10) ? "0" + month : "" + month;

		return monthString;
	}

	/**
	 * Left-pads to two digits: 7 gives "07", and 12 stays "12".
	 */
	final String twoDigits(int n) {
		return (n < 10) ? "0" + n : "" + n;
	}

	/**
	 * Pads only the minute, matching the 8:30 and 15:30 texts: (8, 5) gives "8:05" and (15, 30)
	 * gives "15:30".
	 */
	String formatTime(int hour, int minute) {
		String time = (minute < 10) ? hour + ":0" + minute : hour + ":" + minute;

		return time;
	}

	/**
	 * Asks before unfollowing, with a title that depends on whether any of the three on flags is
	 * 1. It reads the raw fields, not buildItem's output, so a notice whose time has passed but
	 * whose switch is on still counts as on. Confirm goes to SetFocusConfirmListener and cancel to
	 * SetFocusDialogCancelListener.
	 */
	private void showUnfollowDialog() {
		Dialog dialog = new Dialog(SetFocusActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogView = (View) getLayoutInflater().inflate(R.layout.dialog_unfollow, null);
		dialog.setContentView(dialogView);
		TextView dialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
		if (this.saleBeginNotifyOn == 1 || this.saleEndNotifyOn == 1 || this.investEndNotifyOn == 1) {
			dialogTitle.setText(getResources().getString(R.string.dialog_title_notify_on));
		} else {
			dialogTitle.setText(getResources().getString(R.string.dialog_title_notify_off));
		}
		Button dialogCancel = (Button) dialogView.findViewById(R.id.bt_dialog_cancel);
		dialogCancel.setOnClickListener(new SetFocusDialogCancelListener(this, dialog));

		Button dialogYes = (Button) dialogView.findViewById(R.id.bt_dialog_yes);
		dialogYes.setOnClickListener(new SetFocusConfirmListener(this, dialog));

		Window dialogWindow = dialog.getWindow();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() * 0.9); // 宽度
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Any switch event, including one caused by setChecked during setup, sets switchChanged.
	 * Turning a notice on re-enables its rows and replaces its current time with the default
	 * derived from its date. Turning it off greys the rows but keeps the time, so saving still
	 * stores it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Logger2.log(
				"SetFocusActivity",
				"onCheckedChanged:: id = " + buttonView.getId() + " isChecked = " + isChecked);
		this.switchChanged = true;
		switch (buttonView.getId()) {
		case R.id.st_notification_sale_begin:
			if (isChecked == true) {
				this.saleBeginNotifyOn = 1;
				enableSaleBeginDateTime();
				resetSaleBeginNotifyTime();
			} else {
				this.saleBeginNotifyOn = 0;
				disableSaleBeginDateTime();
			}
			break;
		case R.id.st_notification_sale_end:
			if (isChecked == true) {
				this.saleEndNotifyOn = 1;
				enableSaleEndDateTime();
				resetSaleEndNotifyTime();
			} else {
				this.saleEndNotifyOn = 0;
				disableSaleEndDateTime();
			}
			break;
		case R.id.st_notification_invest_end:
			if (isChecked == true) {
				this.investEndNotifyOn = 1;
				enableInvestEndDateTime();
				resetInvestEndNotifyTime();
			} else {
				this.investEndNotifyOn = 0;
				disableInvestEndDateTime();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * When the date info's enable entry is "1", the time becomes default_date at 08:30:00 and 8:30
	 * is shown. Otherwise both the full time and the shown time come from default_date_full and
	 * default_time of the same info. The invest end variant differs only in using 15:30.
	 */
	private void resetSaleBeginNotifyTime() {
		saleBeginDateText
				.setText((String) CommonUtils.getProductDateTimeInfo(saleBeginDate).get("default_date_display"));
		Logger2.log("SetFocusActivity", "resetNotifyTime::mSwitchSaleBegin isEnabled = "
				+ ((String) CommonUtils.getProductDateTimeInfo(saleBeginDate).get("enable")).equals("1"));
		if (((String) CommonUtils.getProductDateTimeInfo(saleBeginDate).get("enable")).equals("1")) {
			saleBeginNotifyTime = (String) CommonUtils.getProductDateTimeInfo(saleBeginDate).get("default_date")
					+ " 08:30:00";
			saleBeginTimeText.setText("8:30");
		} else {
			saleBeginNotifyTime = (String) CommonUtils.getProductDateTimeInfo(saleBeginDate).get("default_date_full");
			saleBeginTimeText
					.setText((String) CommonUtils.getProductDateTimeInfo(saleBeginDate).get("default_time"));
		}
		Logger2.log("SetFocusActivity", "resetNotifyTime::mSaleBeginNotifyTime = " + saleBeginNotifyTime);
	}

	/**
	 * Applies the same rule as resetSaleBeginNotifyTime to saleEndDate.
	 */
	private void resetSaleEndNotifyTime() {
		saleEndDateText.setText((String) CommonUtils.getProductDateTimeInfo(saleEndDate).get("default_date_display"));
		if (((String) CommonUtils.getProductDateTimeInfo(saleEndDate).get("enable")).equals("1")) {
			saleEndNotifyTime = (String) CommonUtils.getProductDateTimeInfo(saleEndDate).get("default_date")
					+ " 08:30:00";
			saleEndTimeText.setText("8:30");
		} else {
			saleEndNotifyTime = (String) CommonUtils.getProductDateTimeInfo(saleEndDate).get("default_date_full");
			saleEndTimeText.setText((String) CommonUtils.getProductDateTimeInfo(saleEndDate).get("default_time"));
		}
		Logger2.log("SetFocusActivity", "resetNotifyTime::mSaleEndNotifyTime = " + saleEndNotifyTime);
	}

	private void resetInvestEndNotifyTime() {
		investEndDateText
				.setText((String) CommonUtils.getProductDateTimeInfo(investEndDate).get("default_date_display"));
		if (((String) CommonUtils.getProductDateTimeInfo(investEndDate).get("enable")).equals("1")) {
			investEndNotifyTime = (String) CommonUtils.getProductDateTimeInfo(investEndDate).get("default_date")
					+ " 15:30:00";
			investEndTimeText.setText("15:30");
		} else {
			investEndNotifyTime = (String) CommonUtils.getProductDateTimeInfo(investEndDate).get("default_date_full");
			investEndTimeText.setText((String) CommonUtils.getProductDateTimeInfo(investEndDate).get("default_time"));
		}
		Logger2.log("SetFocusActivity", "resetNotifyTime::mInvestEndNotifyTime = " + investEndNotifyTime);
	}

	/**
	 * Disabling both rows stops their clicks, so no picker opens for a notice that is off; the
	 * labels and values change colour to show this.
	 */
	private void disableSaleBeginDateTime() {
		Logger2.log("SetFocusActivity", "disableSaleBeginDateTime");
		saleBeginTimeLayout.setEnabled(false);
		saleBeginDateLayout.setEnabled(false);
		saleBeginDateLabel.setTextColor(getResources().getColor(R.color.text_disabled));
		saleBeginTimeLabel.setTextColor(getResources().getColor(R.color.text_disabled));

		saleBeginDateText.setTextColor(getResources().getColor(R.color.time_disabled));
		saleBeginTimeText.setTextColor(getResources().getColor(R.color.time_disabled));
	}

	/**
	 * Reverses disableSaleBeginDateTime; the sale end and invest end pairs below do the same for
	 * their own rows.
	 */
	private void enableSaleBeginDateTime() {
		Logger2.log("SetFocusActivity", "enableSaleBeginDateTime");
		saleBeginTimeLayout.setEnabled(true);
		saleBeginDateLayout.setEnabled(true);
		saleBeginDateLabel.setTextColor(getResources().getColor(R.color.text_enabled));
		saleBeginTimeLabel.setTextColor(getResources().getColor(R.color.text_enabled));
		saleBeginDateText.setTextColor(getResources().getColor(R.color.time_enabled));
		saleBeginTimeText.setTextColor(getResources().getColor(R.color.time_enabled));
	}

	private void disableSaleEndDateTime() {
		saleEndTimeLayout.setEnabled(false);
		saleEndDateLayout.setEnabled(false);
		saleEndDateLabel.setTextColor(getResources().getColor(R.color.text_disabled));
		saleEndTimeLabel.setTextColor(getResources().getColor(R.color.text_disabled));

		saleEndDateText.setTextColor(getResources().getColor(R.color.time_disabled));
		saleEndTimeText.setTextColor(getResources().getColor(R.color.time_disabled));
	}

	private void enableSaleEndDateTime() {
		saleEndTimeLayout.setEnabled(true);
		saleEndDateLayout.setEnabled(true);
		saleEndDateLabel.setTextColor(getResources().getColor(R.color.text_enabled));
		saleEndTimeLabel.setTextColor(getResources().getColor(R.color.text_enabled));
		saleEndDateText.setTextColor(getResources().getColor(R.color.time_enabled));
		saleEndTimeText.setTextColor(getResources().getColor(R.color.time_enabled));
	}

	private void disableInvestEndDateTime() {
		investEndTimeLayout.setEnabled(false);
		investEndDateLayout.setEnabled(false);
		investEndDateLabel.setTextColor(getResources().getColor(R.color.text_disabled));
		investEndTimeLabel.setTextColor(getResources().getColor(R.color.text_disabled));

		investEndDateText.setTextColor(getResources().getColor(R.color.time_disabled));
		investEndTimeText.setTextColor(getResources().getColor(R.color.time_disabled));
	}

	private void enableInvestEndDateTime() {
		investEndTimeLayout.setEnabled(true);
		investEndDateLayout.setEnabled(true);
		investEndDateLabel.setTextColor(getResources().getColor(R.color.text_enabled));
		investEndTimeLabel.setTextColor(getResources().getColor(R.color.text_enabled));
		investEndDateText.setTextColor(getResources().getColor(R.color.time_enabled));
		investEndTimeText.setTextColor(getResources().getColor(R.color.time_enabled));
	}

	/**
	 * When opened from a notification, the list screen is started with CLEAR_TOP, which removes
	 * activities above an existing instance, and from_notification is passed on. In every case
	 * this activity then finishes.
	 */
	final void returnToList() {
		if (this.fromNotification) {
			Intent intent = new Intent(this, FocusListOfBankFinancingActivity.class);
			intent.putExtra("from", "from_notification");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		this.finish();
	}

	/**
	 * Queues a delete keyed by staredItemId with a freshly built item; when isStared is false,
	 * nothing is queued.
	 */
	final void deleteItem() {
		if (isStared) {
			UserSettingsManager.getInstance().queueStareItemUpdate(staredItemId, buildItem(), "delete", null);
		}
	}

	/**
	 * An existing record is updated only if a date, time or switch flag is set, while a new item
	 * is always added. isStared is then set to true, so a second call on the same screen sends an
	 * update rather than a second add.
	 */
	private void saveItem() {
		Logger2.log("SetFocusActivity", "saveOrUpdateData");
		if (isStared) {
			if (dateChanged || timeChanged || switchChanged) {
				// buildItem is called twice, but both calls read the same fields, so the id and
				// the item agree.
				UserSettingsManager.getInstance().queueStareItemUpdate(buildItem().id, buildItem(), "update", null);
				Logger2.log("SetFocusActivity", "saveOrUpdateData::update---");
			}
		} else {
			UserSettingsManager.getInstance().queueStareItemUpdate(buildItem().id, buildItem(), "add", null);
			Logger2.log("SetFocusActivity", "saveOrUpdateData::add---");
		}
		this.isStared = true;
	}

	/**
	 * Each notice is scheduled when buildItem reports its flag as 1 and cancelled when it is 0.
	 * The two passes therefore never touch the same notice, and their order does not change the
	 * outcome.
	 */
	private void updateAlarms() {
		scheduleAlarms();
		cancelAlarms();
	}

	/**
	 * Registers one broadcast to AlarmReceiver for each notice that is on, carrying the record id
	 * and notice_type 1, 2 or 3. Each call to buildItem here reflects the fields at that moment.
	 */
	private void scheduleAlarms() {
		BankStareItem item = buildItem();
		AlarmManager am;
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Schedule sale begin alarms
		if (item.extra_data.sale_begin_notify_on == 1) {
			Intent saleBeginreceiverIntent = new Intent(this, AlarmReceiver.class);
			Bundle bundle = new Bundle();
			bundle.putLong("stared_item_id", item.id);
			bundle.putInt("notice_type", 1);
			saleBeginreceiverIntent.putExtras(bundle);
			// differentiate with different uri
			saleBeginreceiverIntent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/1"));
			// PendingIntent matching compares action, data, component and categories but not
			// extras. The per-notice data URI is what keeps the three notices of one record apart,
			// and it lets cancelAlarms rebuild a matching intent without the extras.
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, saleBeginreceiverIntent, 0x10000000);
			long triggerAtMillis = parseCalendar(item.extra_data.sale_begin_notify_time).getTimeInMillis();
			// Only triggers at or after now are set; for example, a notify time one minute ago
			// gives a negative difference and no alarm.
			if ((long) (triggerAtMillis - System.currentTimeMillis()) >= 0) {
				am.set(0, triggerAtMillis, sender);
			}
		}
		// Schedule sale end alarms
		if (item.extra_data.sale_end_notify_on == 1) {
			Intent saleEndReceiverIntent = new Intent(this, AlarmReceiver.class);
			Bundle bundle = new Bundle();
			bundle.putLong("stared_item_id", item.id);
			bundle.putInt("notice_type", 2);
			saleEndReceiverIntent.putExtras(bundle);
			// differentiate with different uri
			saleEndReceiverIntent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/2"));
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, saleEndReceiverIntent, 0x10000000);
			long triggerAtMillis = parseCalendar(item.extra_data.sale_end_notify_time).getTimeInMillis();
			if ((long) (triggerAtMillis - System.currentTimeMillis()) >= 0) {
				Logger2.log("SetFocusActivity", "triggerAtMillis = " + triggerAtMillis);
				am.set(0, triggerAtMillis, sender);
			}
		}
		// Schedule invest end alarms
		if (item.extra_data.invest_end_notify_on == 1) {
			Intent investEndReceiverIntent = new Intent(this, AlarmReceiver.class);
			Bundle bundle = new Bundle();
			bundle.putLong("stared_item_id", item.id);
			bundle.putInt("notice_type", 3);
			investEndReceiverIntent.putExtras(bundle);
			// differentiate with different uri
			investEndReceiverIntent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/3"));
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, investEndReceiverIntent, 0x10000000);
			long triggerAtMillis = parseCalendar(item.extra_data.invest_end_notify_time).getTimeInMillis();
			if ((long) (triggerAtMillis - System.currentTimeMillis()) >= 0) {
				am.set(0, triggerAtMillis, sender);
			}
		}
	}

	/**
	 * For each notice whose flag is 0, rebuilds the intent used by scheduleAlarms, with the same
	 * data URI but no extras, and cancels any alarm registered with it. The null branches only
	 * log.
	 */
	private void cancelAlarms() {
		BankStareItem item = buildItem();
		AlarmManager am;
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		if (item.extra_data.sale_begin_notify_on == 0) {
			Intent saleBeginReceiverIntent = new Intent(this, AlarmReceiver.class);
			// differentiate with different uri
			saleBeginReceiverIntent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/1"));
			PendingIntent sale_begin_sender = PendingIntent.getBroadcast(this, 0, saleBeginReceiverIntent,
					0x10000000);
			if (sale_begin_sender != null) {
				Logger2.log("SetFocusActivity", "sender = " + sale_begin_sender + " cancel alarm");
				am.cancel(sale_begin_sender);
			} else {
				Logger2.log("SetFocusActivity", "sale_begin_sender == null");
			}
		}

		if (item.extra_data.sale_end_notify_on == 0) {
			Intent saleEndReceiverIntent = new Intent(this, AlarmReceiver.class);
			// differentiate with different uri
			saleEndReceiverIntent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/2"));
			PendingIntent sale_end_sender = PendingIntent.getBroadcast(this, 0, saleEndReceiverIntent,
					0x10000000);
			if (sale_end_sender != null) {
				am.cancel(sale_end_sender);
			} else {
				Logger2.log("SetFocusActivity", "sale_end_sender == null");
			}
		}

		if (item.extra_data.invest_end_notify_on == 0) {
			Intent investEndReceiverIntent = new Intent(this, AlarmReceiver.class);
			// differentiate with different uri
			investEndReceiverIntent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/3"));
			PendingIntent invest_end_sender = PendingIntent.getBroadcast(this, 0, investEndReceiverIntent,
					0x10000000);
			if (invest_end_sender != null) {
				am.cancel(invest_end_sender);
			} else {
				Logger2.log("SetFocusActivity", "invest_end_sender == null");
			}
		}
	}

	/**
	 * Returns a new BankStareItem built from the current fields on every call. The id is
	 * staredItemId when that is nonzero; otherwise it is itemId parsed as a decimal int, which
	 * throws NumberFormatException if itemId is null or not numeric. item_type is always "1", and
	 * expire_date mirrors the invest end date.
	 */
	private BankStareItem buildItem() {
		BankStareItem item = new BankStareItem();
		if (this.staredItemId != 0) {
			item.id = this.staredItemId;
		} else {
			item.id = Integer.parseInt(itemId);
		}
		item.item_id = itemId;
		item.item_type = "1";
		item.item_name = itemName;
		item.expire_date = investEndDate;
		BankStareItemExtra extra = new BankStareItemExtra();
		extra.invest_end_notify_on = investEndNotifyOn;
		extra.invest_end_date = this.investEndDate;
		extra.invest_end_notify_time = this.investEndNotifyTime;
		extra.sale_end_notify_on = saleEndNotifyOn;
		extra.sale_end_date = this.saleEndDate;
		extra.sale_end_notify_time = this.saleEndNotifyTime;
		extra.sale_begin_notify_on = saleBeginNotifyOn;
		extra.sale_begin_date = this.saleBeginDate;
		extra.sale_begin_notify_text = this.saleBeginNotifyText;
		extra.sale_end_notify_text = this.saleEndNotifyText;
		extra.invest_end_notify_text = this.investEndNotifyText;
		extra.sale_begin_notify_time = this.saleBeginNotifyTime;
		// A notice flag is forced to 0 whenever CommonUtils.isPastTime returns true for its
		// time, whatever the switch shows. Saving and alarms both see this forced value, because
		// they all go through buildItem.
		if (CommonUtils.isPastTime(this.saleBeginNotifyTime)) {
			extra.sale_begin_notify_on = 0;
		}
		if (CommonUtils.isPastTime(this.saleEndNotifyTime)) {
			extra.sale_end_notify_on = 0;
		}
		if (CommonUtils.isPastTime(this.investEndNotifyTime)) {
			extra.invest_end_notify_on = 0;
		}
		item.extra_data = extra;
		return item;
	}
}
