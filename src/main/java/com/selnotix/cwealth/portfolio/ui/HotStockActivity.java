/*
 * Shows a ranked stock list split into tabs, with one RankAutoFragment per tab, built from a
 * CommonRank object passed in the launching Intent. onCreate reads that object, sets the title bar
 * from it, then builds the fragments and the tab strip from its tabs. switchFragment adds the
 * chosen fragment to fl_content the first time it is shown and hides all the others, so each
 * fragment keeps its state. The refresh button reloads the fragment at mCurrentIndex, and the
 * search button opens StockSearchActivity.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.CommonRank;
import com.selnotix.cwealth.portfolio.fragment.RankAutoFragment;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.CFSwitchTabs;

import java.util.ArrayList;
import java.util.List;

public class HotStockActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = HotStockActivity.class.getSimpleName();

    /**
     * Holds one fragment per tab, at the same index as in mData.tabs. The capacity of four is only
     * a sizing hint, and the list grows when there are more tabs.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>(4);

    private CommonRank mData;
    private CFSwitchTabs mSwitchTabs;

    private LinearLayout mTabsLayout;

    private View mRootView;
    private TextView mNoContentView;

    /**
     * The refresh button treats the tab at this index as current, and selectTab uses it when the
     * tabs are built, while switchFragment(0) opens the first tab.
     */
    int mCurrentIndex = 0;
    /**
     * Stays 0 when no CommonRank arrives, so every tab loop in this class runs zero times.
     */
    private int mTabsCount;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first, because initTitleBar reads mData.label_name and initViews loops
        // over mTabsCount.
        super.onCreate(savedInstanceState);
        initData();
        initTitleBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.info(TAG, "tnt__lifeCycle onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.info(TAG, "tnt__lifeCycle onPause()");
    }

    private void initData() {
        // getExtras() returns null when the Intent has no extras. The NullPointerException that
        // follows is caught, the main activity is restarted, and mData stays null.
        try {
            mData = (CommonRank) getIntent().getExtras().getSerializable("hot_stock_data");
        } catch (NullPointerException e) {
            SystemUtils.restartMainActivity(this);
            e.printStackTrace();
        }

        if (mData == null) {
            Logger2.warn(TAG, "mData == null");
        } else {
            mTabsCount = mData.tabs.size();
            Logger2.info(TAG, "initData::mData = " + mData.toString() + " mTabsCount = " + mTabsCount);
        }
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_hot_stock, null);
        mNoContentView = (TextView) mRootView.findViewById(R.id.tv_nocontent);
        mTabsLayout = (LinearLayout) mRootView.findViewById(R.id.ll_tabs);
        for (int i = 0; i < mTabsCount; i++) {
            // When the activity is recreated, the FragmentManager restores fragments added under
            // the tag TAG + i, such as "HotStockActivity2". Those are reused instead of creating a
            // duplicate.
            Fragment hf = getSupportFragmentManager().findFragmentByTag(TAG + i);
            if (hf != null) {
                mFragments.add(hf);
                continue;
            }
            hf = new RankAutoFragment();
            Bundle bundle = new Bundle();
            // Each new fragment gets only its own tab's data, under the key
            // rank_data_for_fragment.
            bundle.putSerializable("rank_data_for_fragment", mData.tabs.get(i));
            hf.setArguments(bundle);
            mFragments.add(hf);
        }


        View slideTabs = getLayoutInflater().inflate(R.layout.switch_tabs, null);
        mSwitchTabs = (CFSwitchTabs) slideTabs.findViewById(R.id.slide_tabs);
        String[] tabNames = new String[mTabsCount];
        for (int i = 0; i < mTabsCount; i++) {
            tabNames[i] = mData.tabs.get(i).name;
        }
        if (mTabsCount > 0) {
            mSwitchTabs.initTabs(this, slideTabs, tabNames, true);
            mSwitchTabs.setTabCheckedChangeListener(new HotStockIndexListener(this));
            mTabsLayout.addView(mSwitchTabs);
            mSwitchTabs.selectTab(mCurrentIndex);
            switchFragment(0);
        }

        // A single tab needs no switcher, so the strip is hidden, but switchFragment(0) still
        // shows its fragment.
        if (mTabsCount <= 1) {
            mTabsLayout.setVisibility(View.GONE);
        } else {
            mTabsLayout.setVisibility(View.VISIBLE);
        }

        rootLayout.addView(mRootView);
    }

    /**
     * checkedId is a tab index into mFragments. A fragment that is not yet added is added under
     * the tag TAG + checkedId, which initViews later looks up. With three tabs and checkedId 1,
     * fragment 1 is added or shown, fragments 0 and 2 are hidden, and a single commit applies all
     * of it.
     */
    protected void switchFragment(int checkedId) {
        Logger2.info(TAG, "switchFragment::checkedId = " + checkedId);

        ensureFragments();

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        if (!mFragments.get(checkedId).isAdded()) {
            transaction.add(R.id.fl_content, mFragments.get(checkedId),
                    TAG + checkedId).show(mFragments.get(checkedId));
            for (int i = 0; i < mTabsCount; i++) {
                if (i != checkedId)
                    transaction.hide(mFragments.get(i));
            }
            transaction.commit();
        } else {
            transaction.show(mFragments.get(checkedId));
            for (int i = 0; i < mTabsCount; i++) {
                if (i != checkedId)
                    transaction.hide(mFragments.get(i));
            }
            transaction.commit();
        }
    }

    /**
     * Fills any null slot in mFragments with a new RankAutoFragment for that tab, but only if the
     * FragmentManager has none under TAG + i. Removing and then inserting at i keeps the list
     * indices aligned with the tabs.
     */
    private void ensureFragments() {
        for (int i = 0; i < mTabsCount; i++) {
            if (mFragments.get(i) == null) {
                if (getSupportFragmentManager().findFragmentByTag(TAG + i) == null) {
                    Fragment hf = new RankAutoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("rank_data_for_fragment", mData.tabs.get(i));
                    hf.setArguments(bundle);
                    mFragments.remove(i);
                    mFragments.add(i, hf);
                }
            }
        }
    }

    private void initTitleBar() {
        header.getRightButton2().setVisibility(View.VISIBLE);
        header.setRightButton2(R.drawable.seach_bt_selector_bg);
        header.getRightButton2().setOnClickListener(this);
        header.setRightButton(R.drawable.icon_refresh_1_720);
        header.getRightButton().setOnClickListener(this);
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        if (mData != null) {
            header.setTitle(mData.label_name);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isRepeatClick reports as repeats are dropped before any action.
        if (CommonUtils.isRepeatClick()) {
            Logger2.debug(TAG, "isFastDoubleClick");
            return;
        }
        switch (v.getId()) {
            case R.id.right_btn2:
                Intent intent = new Intent(HotStockActivity.this, StockSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.right_btn:
                header.getRightButton().startAnimation();
                // The cast relies on mFragments holding the RankAutoFragment instances that
                // initViews and ensureFragments create.
                if(mFragments.get(mCurrentIndex) != null){
                    ((RankAutoFragment)(mFragments.get(mCurrentIndex))).manualRefresh();
                }
                break;
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

}
