/*
 * Lets the user choose a statement type, a report quarter and one of five years, each offered as a
 * group of check boxes that acts as a single choice, and returns the choice to the caller as a
 * RESULT_OK intent. The starting selection arrives in the intent extras data_type, quarter, year
 * and max_year. readParams must run before initViews and restoreChecks, which label the year boxes
 * from maxYear and check the boxes that match. Every box reports to onCheckedChanged, which
 * records the new value in currentTab, currentQuarter or year and calls updateCheckGroup so that,
 * after any tap, exactly one box in that group is checked and coloured red. Leaving through the
 * title bar's back button or the system back key runs saveAndFinish, which rereads the check
 * states and sends data_type, quarter and year back.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.ui.FinancialDataActivity.Tab;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司资料更换选项
 * 主要指标、利润表、资产负债表、现金流量表，年报、三季报、半年报、一季报
 *
 */
public class FinancialDataFilterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String tag = FinancialDataFilterActivity.class.getSimpleName();
    /** 当前选择的财务数据类型 */
    private Tab currentTab;
    /**
     * Selected report quarter; stays null if the caller sent none.
     */
    private Quarter currentQuarter;
    /**
     * Selected year; when a year box is checked it is one of maxYear down to maxYear - 4.
     */
    private int year;
    /**
     * Newest year offered; the five year boxes stand for maxYear down to maxYear - 4. It is not
     * returned in the result.
     */
    private int maxYear;
    private View filterView;

    private TextView quarterText, yearText;
    private CheckBox typeBox1, typeBox2, typeBox3, typeBox4;
    private CheckBox quarterBox1, quarterBox2, quarterBox3, quarterBox4;
    private CheckBox yearBox1, yearBox2, yearBox3, yearBox4, yearBox5;

    /**
     * Each list holds one group's boxes, so updateCheckGroup and collectSelection can walk a whole
     * group without naming its members.
     */
    List<CheckBox> typeBoxes = new ArrayList<CheckBox>();
    List<CheckBox> quarterBoxes = new ArrayList<CheckBox>();
    List<CheckBox> yearBoxes = new ArrayList<CheckBox>();

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: readParams fills the fields that restoreChecks reads, and initViews must
        // create and wire the boxes before restoreChecks checks them.
        readParams();
        initViews();
        restoreChecks();
        initTitleBar();
    }

    /**
     * Listeners are already attached, so each setChecked(true) here also runs onCheckedChanged,
     * which stores the same value again and turns the box red.
     */
    private void restoreChecks() {
        if (currentTab == Tab.zyzb) {
            typeBox1.setChecked(true);
        } else if (currentTab == Tab.lrb) {
            typeBox2.setChecked(true);
        } else if (currentTab == Tab.zcfzb) {
            typeBox3.setChecked(true);
        } else if (currentTab == Tab.xjllb) {
            typeBox4.setChecked(true);
        }
        if (currentQuarter == Quarter.first) {
            quarterBox1.setChecked(true);
        } else if (currentQuarter == Quarter.second) {
            quarterBox2.setChecked(true);
        } else if (currentQuarter == Quarter.third) {
            quarterBox3.setChecked(true);
        } else if (currentQuarter == Quarter.forth) {
            quarterBox4.setChecked(true);
        }
        // Year boxes read newest to oldest, e.g. maxYear 2014 gives 2014, 2013, 2012, 2011, 2010,
        // and year 2012 checks the third box; a year outside that span leaves every year box
        // unchecked.
        yearBox1.setText("" + maxYear);
        yearBox2.setText("" + (maxYear - 1));
        yearBox3.setText("" + (maxYear - 2));
        yearBox4.setText("" + (maxYear - 3));
        yearBox5.setText("" + (maxYear - 4));
        if (year == maxYear) {
            yearBox1.setChecked(true);
        } else if (year == maxYear - 1) {
            yearBox2.setChecked(true);
        } else if (year == maxYear - 2) {
            yearBox3.setChecked(true);
        } else if (year == maxYear - 3) {
            yearBox4.setChecked(true);
        } else if (year == maxYear - 4) {
            yearBox5.setChecked(true);
        }
    }

    /**
     * With no intent or no extras, the main activity is restarted and the fields keep their
     * defaults: null tab and quarter, zero for both years.
     */
    private void readParams() {
        Intent intent = getIntent();
        if (intent == null) {
            SystemUtils.restartMainActivity(this);
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            SystemUtils.restartMainActivity(this);
            return;
        }
        currentTab = (Tab) bundle.getSerializable("data_type");
        currentQuarter = (Quarter) bundle.getSerializable("quarter");
        // getInt returns 0 when the key is absent.
        year = bundle.getInt("year");
        maxYear = bundle.getInt("max_year");
        Logger2.debug(tag, "initParams::mTab = " + currentTab + " mQuarter = " + currentQuarter + " mYear = " + year + " mMaxYear = " + maxYear);
    }

    /*
     * 初始化标题栏
     */
    private void initTitleBar() {
        header.setTitle("更换");
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        filterView = getLayoutInflater().inflate(R.layout.activity_financial_data_filter, null);
        rootLayout.addView(filterView);
        quarterText = (TextView) filterView.findViewById(R.id.tv_quarter);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is sized to 20
        // dp, converted to pixels, before it is attached.
        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_data_type_1080);
        drawableLeft.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 20.0F), DensityUtil.dip2px(App.getInstance(), 20.0F));
        quarterText.setCompoundDrawables(drawableLeft, null, null, null);
        yearText = (TextView) filterView.findViewById(R.id.tv_year);
        Drawable drawableLeft1 = getResources().getDrawable(R.drawable.icon_annual_1080);
        drawableLeft1.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 20.0F), DensityUtil.dip2px(App.getInstance(), 20.0F));
        yearText.setCompoundDrawables(drawableLeft1, null, null, null);

        typeBox1 = (CheckBox) filterView.findViewById(R.id.rb_type1);
        // Every box reports to this activity's onCheckedChanged, where the view id decides which
        // field it updates.
        typeBox1.setOnCheckedChangeListener(this);
        typeBox2 = (CheckBox) filterView.findViewById(R.id.rb_type2);
        typeBox2.setOnCheckedChangeListener(this);
        typeBox3 = (CheckBox) filterView.findViewById(R.id.rb_type3);
        typeBox3.setOnCheckedChangeListener(this);
        typeBox4 = (CheckBox) filterView.findViewById(R.id.rb_type4);
        typeBox4.setOnCheckedChangeListener(this);
        // List order follows the Tab order zyzb, lrb, zcfzb, xjllb.
        typeBoxes.add(typeBox1);
        typeBoxes.add(typeBox2);
        typeBoxes.add(typeBox3);
        typeBoxes.add(typeBox4);

        quarterBox1 = (CheckBox) filterView.findViewById(R.id.rb_quater1);
        quarterBox1.setOnCheckedChangeListener(this);
        quarterBox2 = (CheckBox) filterView.findViewById(R.id.rb_quater2);
        quarterBox2.setOnCheckedChangeListener(this);
        quarterBox3 = (CheckBox) filterView.findViewById(R.id.rb_quater3);
        quarterBox3.setOnCheckedChangeListener(this);
        quarterBox4 = (CheckBox) filterView.findViewById(R.id.rb_quater4);
        quarterBox4.setOnCheckedChangeListener(this);
        quarterBoxes.add(quarterBox1);
        quarterBoxes.add(quarterBox2);
        quarterBoxes.add(quarterBox3);
        quarterBoxes.add(quarterBox4);

        yearBox1 = (CheckBox) filterView.findViewById(R.id.rb_year1);
        yearBox1.setOnCheckedChangeListener(this);
        yearBox2 = (CheckBox) filterView.findViewById(R.id.rb_year2);
        yearBox2.setOnCheckedChangeListener(this);
        yearBox3 = (CheckBox) filterView.findViewById(R.id.rb_year3);
        yearBox3.setOnCheckedChangeListener(this);
        yearBox4 = (CheckBox) filterView.findViewById(R.id.rb_year4);
        yearBox4.setOnCheckedChangeListener(this);
        yearBox5 = (CheckBox) filterView.findViewById(R.id.rb_year5);
        yearBox5.setOnCheckedChangeListener(this);
        yearBoxes.add(yearBox1);
        yearBoxes.add(yearBox2);
        yearBoxes.add(yearBox3);
        yearBoxes.add(yearBox4);
        yearBoxes.add(yearBox5);
    }

    @Override
    public void onClick(View v) {
        // The title bar's back button returns the current choice just as the system back key does;
        // clicks flagged by CommonUtils.isRepeatClick are ignored.
        if (!CommonUtils.isRepeatClick(v)) {
            switch (v.getId()) {
                case R.id.left_btn:
                    saveAndFinish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The field for the tapped box is set before updateCheckGroup runs, even on an uncheck
        // event, because updateCheckGroup checks that same box again, so the stored value always
        // matches the visible check.
        Logger2.debug(tag, "onCheckedChanged::buttonView.getId() = " + buttonView.getId() + " isChecked = " + isChecked);
        switch (buttonView.getId()) {
            case R.id.rb_type1:
                currentTab = Tab.zyzb;
                updateCheckGroup(buttonView, isChecked, typeBoxes);
                break;
            case R.id.rb_type2:
                currentTab = Tab.lrb;
                updateCheckGroup(buttonView, isChecked, typeBoxes);
                break;
            case R.id.rb_type3:
                currentTab = Tab.zcfzb;
                updateCheckGroup(buttonView, isChecked, typeBoxes);
                break;
            case R.id.rb_type4:
                currentTab = Tab.xjllb;
                updateCheckGroup(buttonView, isChecked, typeBoxes);
                break;
            case R.id.rb_year1:
                // Years are offsets from maxYear that match the labels set in restoreChecks, e.g.
                // rb_year3 with maxYear 2014 gives 2012.
                year = maxYear;
                updateCheckGroup(buttonView, isChecked, yearBoxes);
                break;
            case R.id.rb_year2:
                year = maxYear - 1;
                updateCheckGroup(buttonView, isChecked, yearBoxes);
                break;
            case R.id.rb_year3:
                year = maxYear - 2;
                updateCheckGroup(buttonView, isChecked, yearBoxes);
                break;
            case R.id.rb_year4:
                year = maxYear - 3;
                updateCheckGroup(buttonView, isChecked, yearBoxes);
                break;
            case R.id.rb_year5:
                year = maxYear - 4;
                updateCheckGroup(buttonView, isChecked, yearBoxes);
                break;
            case R.id.rb_quater1:
                currentQuarter = Quarter.first;
                updateCheckGroup(buttonView, isChecked, quarterBoxes);
                break;
            case R.id.rb_quater2:
                currentQuarter = Quarter.second;
                updateCheckGroup(buttonView, isChecked, quarterBoxes);
                break;
            case R.id.rb_quater3:
                currentQuarter = Quarter.third;
                updateCheckGroup(buttonView, isChecked, quarterBoxes);
                break;
            case R.id.rb_quater4:
                currentQuarter = Quarter.forth;
                updateCheckGroup(buttonView, isChecked, quarterBoxes);
                break;
        }
    }

    /**
     * Turns a group into a single choice: the pressed box ends up checked and red, and every other
     * checked box in the group is unchecked and greyed.
     */
    private void updateCheckGroup(CompoundButton buttonView, boolean isChecked, List<CheckBox> boxes) {
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.red));
        } else {
            // An uncheck only comes from tapping the selected box; checking it again means a tap
            // cannot empty the group. The listener is detached around this programmatic setChecked
            // so the change does not re-enter onCheckedChanged.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(true);
            buttonView.setTextColor(getResources().getColor(R.color.red));
            buttonView.setOnCheckedChangeListener(this);
        }

        for (CheckBox box : boxes) {
            // Comparing ids skips the pressed box itself; only boxes that are currently checked
            // are changed.
            if (box.getId() != buttonView.getId() && box.isChecked()) {
                // Detached for the same reason as above: unchecking here must not fire
                // onCheckedChanged, which would check the box again.
                box.setOnCheckedChangeListener(null);
                box.setChecked(false);
                box.setTextColor(getResources().getColor(R.color.gray));
                box.setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 发送更换后的数据类型类型给上一个界面
        saveAndFinish();
        super.onBackPressed();
    }

    private void saveAndFinish() {
        // The fields are rebuilt from the check states first, so the result reflects what the
        // boxes show.
        collectSelection();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_type", currentTab);
        bundle.putSerializable("quarter", currentQuarter);
        bundle.putInt("year", year);
        intent.putExtras(bundle);
        // Only data_type, quarter and year are returned; the caller keeps its own maxYear.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void collectSelection() {
        // 根据勾选状态更新当前选择
        for (CheckBox box : typeBoxes) {
            if (box.isChecked()) {
                switch (box.getId()) {
                    case R.id.rb_type1:
                        currentTab = Tab.zyzb;
                        break;
                    case R.id.rb_type2:
                        currentTab = Tab.lrb;
                        break;
                    case R.id.rb_type3:
                        currentTab = Tab.zcfzb;
                        break;
                    case R.id.rb_type4:
                        currentTab = Tab.xjllb;
                        break;
                }
            }
        }

        for (CheckBox box : quarterBoxes) {
            if (box.isChecked()) {
                switch (box.getId()) {
                    case R.id.rb_quater1:
                        currentQuarter = Quarter.first;
                        break;
                    case R.id.rb_quater2:
                        currentQuarter = Quarter.second;
                        break;
                    case R.id.rb_quater3:
                        currentQuarter = Quarter.third;
                        break;
                    case R.id.rb_quater4:
                        currentQuarter = Quarter.forth;
                        break;
                }
            }
        }

        for (CheckBox box : yearBoxes) {
            if (box.isChecked()) {
                switch (box.getId()) {
                    case R.id.rb_year1:
                        // Same offsets from maxYear as in onCheckedChanged and the labels from
                        // restoreChecks.
                        year = maxYear;
                        break;
                    case R.id.rb_year2:
                        year = maxYear - 1;
                        break;
                    case R.id.rb_year3:
                        year = maxYear - 2;
                        break;
                    case R.id.rb_year4:
                        year = maxYear - 3;
                        break;
                    case R.id.rb_year5:
                        year = maxYear - 4;
                        break;
                }
            }
        }
    }

    /**
     * 财务数据季度类型，年报、三季报、半年报、一季报
     *
     */
    public enum Quarter {
        /**
         * Order runs from first quarter to full year; FinancialDataActivity maps them to 03-31,
         * 06-30, 09-30 and 12-31 of the chosen year.
         */
        first, second, third, forth
    }
}
