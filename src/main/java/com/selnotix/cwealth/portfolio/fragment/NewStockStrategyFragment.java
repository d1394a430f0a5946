/*
 * Displays one new-stock strategy result: totals for invested amount, expected lot count and
 * yield, a list of strategy rows, and save and recalculate buttons. The data, tab and date list
 * come either from the three-argument constructor or, after the fragment is recreated, from the
 * arguments bundle read in onActivityCreated. initData then uses entry 1 of the data list for the
 * Amount tab or entry 0 for the Profit tab, and fills the views that onCreateView built. The save
 * button is enabled only when the chosen entry has strategy rows. buildCalendarList groups
 * NewStock rows by issue date, and getNextDayDate returns the day after the last row's date.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.NewStockStrategyAdapter;
import com.selnotix.cwealth.bean.portfolio.NewStock;
import com.selnotix.cwealth.bean.portfolio.NewStockListForCalendar;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategy;
import com.selnotix.cwealth.portfolio.ui.NewStockStragegyActivity;
import com.selnotix.cwealth.portfolio.ui.NewStockStragegyActivity.Tab;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NumberFormatUtils;
import com.selnotix.cwealth.widget.CFListView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one computed new-stock strategy for the tab it was built with. The data, tab and date list
 * come through the three-argument constructor, which also keeps them in the arguments; a fragment
 * that the system recreates with the empty constructor reads them back from there.
 */
public class NewStockStrategyFragment extends Fragment {
    static final String TAG = NewStockStrategyFragment.class.getSimpleName();
    /**
     * Strategy results: index 0 feeds the Profit tab and index 1 feeds the Amount tab.
     */
    List<NewStockStrategy> mData;
    /**
     * Kept with the data so it survives recreation through the "dates" argument.
     */
    ArrayList<String> mDateList;
    /**
     * Host activity, set in onActivityCreated and null before then; initData and updateSaveButton
     * use it for the adapter and the colors.
     */
    NewStockStragegyActivity mActivity;
    private NewStockStragegyActivity.Tab mCurrentTab;
    private View mListHeader;
    private CFListView mStrategyListView;
    private Button mSaveBtn, mReCalcBtn;
    private TextView mTotalInvest, mExpectIssueNumber, mExpectYield;
    private NewStockStrategyAdapter mAdapter;

    public NewStockStrategyFragment() {
    }

    /**
     * Keeps the values in fields for immediate use and copies them into the arguments under
     * "data", "tab" and "dates". The list is cast to Serializable, so it must be a serializable
     * list such as an ArrayList, or the cast throws ClassCastException.
     */
    public NewStockStrategyFragment(List<NewStockStrategy> datas, NewStockStragegyActivity.Tab tab, ArrayList<String> dates) {
        mData = datas;
        mCurrentTab = tab;
        mDateList = dates;
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) datas);
        args.putSerializable("tab", tab);
        args.putStringArrayList("dates", dates);
        setArguments(args);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the root of fragment_strategy
        // are not applied.
        View view = inflater.inflate(R.layout.fragment_strategy, null);
        initViews(inflater, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (NewStockStragegyActivity) getActivity();
        // A null tab means the fields were not set by the three-argument constructor, as after the
        // system recreates the fragment, so all three are reloaded from the arguments. This must
        // happen before initData, which reads them.
        if (mCurrentTab == null && getArguments() != null) {
            mData = (List<NewStockStrategy>) getArguments().getSerializable("data");
            mCurrentTab = (Tab) getArguments().getSerializable("tab");
            mDateList = getArguments().getStringArrayList("dates");
        }
        // Runs after onCreateView, so the views that initData writes to already exist.
        initData();
    }

    @SuppressLint("InflateParams")
    private void initViews(LayoutInflater inflater, View main) {
        mTotalInvest = (TextView) main.findViewById(R.id.tv_total_invest);
        mExpectIssueNumber = (TextView) main.findViewById(R.id.tv_expect_in_num);
        mExpectYield = (TextView) main.findViewById(R.id.tv_expect_income);

        mStrategyListView = (CFListView) main.findViewById(R.id.lv_result);
        mStrategyListView.setFocusable(false);
        // The header is added here, before initData attaches the adapter.
        mListHeader = inflater.inflate(R.layout.list_header_new_stock_stragety, null);
        mStrategyListView.addHeaderView(mListHeader);
        mSaveBtn = (Button) main.findViewById(R.id.btn_save);
        // Both click listeners are built with this fragment rather than with the activity.
        mSaveBtn.setOnClickListener(new SaveClickListener(this));
        mReCalcBtn = (Button) main.findViewById(R.id.btn_recalc);
        mReCalcBtn.setOnClickListener(new RecalcClickListener(this));
    }

    @SuppressLint("SimpleDateFormat")
    final String getNextDayDate(List<NewStock> data) {
        // Uses the last element's issue_date, so data must be non-empty or get throws
        // IndexOutOfBoundsException.
        String lastDayDate = data.get(data.size() - 1).issue_date;
        SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
        Date dd;
        try {
            dd = smp.parse(lastDayDate);
            // 3600 * 1000 * 24 is 86,400,000 ms, one day, which still fits in an int before it is
            // added to the long timestamp.
            long nextDate = dd.getTime() + 3600 * 1000 * 24;
            lastDayDate = smp.format(new Date(nextDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastDayDate;
    }

    //把策略数据按发行日期分组,转换为日历显示用的列表.
    public ArrayList<NewStockListForCalendar> buildCalendarList(List<NewStock> mDataFromStrategy) {
        ArrayList<NewStockListForCalendar> mNewTotalData = new ArrayList<>();
        Log.i(TAG, "mDataFromStrategy= " + mDataFromStrategy.toString());
        ArrayList<String> totalDateLists = new ArrayList<>();
        String listDate = "";
        //首先把列表的日期都拿出来
        for (int i = 0; i < mDataFromStrategy.size(); i++) {
            String date_time = mDataFromStrategy.get(i).issue_date;
            if (!listDate.equals(date_time)) {
                listDate = date_time;
                totalDateLists.add(listDate);
            }
        }
        Log.i(TAG, "totalDateLists= " + totalDateLists.toString());
        //把相同日期的数据放在一个calander中
        //把多个日期的计划放在calanderlist列表中
        for (int i = 0; i < totalDateLists.size(); i++) {
            String dateTime = totalDateLists.get(i);
            ArrayList<NewStock> mSingleData = new ArrayList<>();
            NewStockListForCalendar newStockListForCalendar = new NewStockListForCalendar();
            // Each date scans the whole input, so for A, A, B, A the groups are A with three rows,
            // B with one, and A again with the same three rows. The cost is the number of dates
            // times the number of rows.
            for (int j = 0; j < mDataFromStrategy.size(); j++) {
                if (dateTime.equals(mDataFromStrategy.get(j).issue_date)) {
                    mSingleData.add(mDataFromStrategy.get(j));
                }
            }
            newStockListForCalendar.date = dateTime;
            newStockListForCalendar.data = mSingleData;
            mNewTotalData.add(newStockListForCalendar);
        }
        Log.i(TAG, "mNewTotalData= " + mNewTotalData.toString());
        return mNewTotalData;
    }

    private void initData() {
        // With a null list the method only logs: the views keep their layout defaults and no
        // adapter is set.
        if (mData == null) {
            Logger2.info(TAG, "initData::mData is null!!");
        } else {
            Logger2.info(TAG, "initData::mData = " + mData);
            // The Amount tab reads entry 1 and the Profit tab reads entry 0, so the Amount tab
            // needs at least two entries. est_unit is truncated to int before formatting, and the
            // units 签 and 元 are appended.
            if (mCurrentTab == Tab.Amount && mData.get(1) != null) {
                mTotalInvest.setText(FormatUtils.formatTwoDecimals(mData.get(1).invest_total));
                mExpectIssueNumber.setText(NumberFormatUtils.formatCount((int) mData.get(1).est_unit) + "签");
                mExpectYield.setText(FormatUtils.formatTwoDecimals(mData.get(1).yield) + "元");
            } else if (mCurrentTab == Tab.Profit && mData.get(0) != null) {
                mTotalInvest.setText(FormatUtils.formatTwoDecimals(mData.get(0).invest_total));
                mExpectIssueNumber.setText(NumberFormatUtils.formatCount((int) mData.get(0).est_unit) + "签");
                mExpectYield.setText(FormatUtils.formatTwoDecimals(mData.get(0).yield) + "元");
            }
            // For a tab other than Amount or Profit, mAdapter is not reassigned, so setAdapter
            // below gets the field's current value, which is null on a fresh instance.
            if (mCurrentTab == Tab.Amount) {
                mAdapter = new NewStockStrategyAdapter(mActivity, mData.get(1).strategy);
                if (mData.get(1).strategy.size() > 0) {
                    updateSaveButton(true);
                } else {
                    updateSaveButton(false);
                }
            } else if (mCurrentTab == Tab.Profit) {
                mAdapter = new NewStockStrategyAdapter(mActivity, mData.get(0).strategy);
                if (mData.get(0).strategy.size() > 0) {
                    updateSaveButton(true);
                } else {
                    updateSaveButton(false);
                }
            }
            mStrategyListView.setAdapter(mAdapter);
        }
    }


    /**
     * Passing true enables the button with blue text; passing false disables it and uses
     * translucent blue, so the color shows whether saving is possible.
     */
    private void updateSaveButton(boolean nodata) {
        mSaveBtn.setEnabled(nodata);
        if (nodata)
            mSaveBtn.setTextColor(mActivity.getResources().getColor(R.color.blue));
        else {
            mSaveBtn.setTextColor(mActivity.getResources().getColor(R.color.translucence_blue));
        }
    }
}
