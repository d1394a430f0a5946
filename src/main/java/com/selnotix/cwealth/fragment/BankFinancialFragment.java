/*
 * Shows a two-tab list of bank wealth-management products, fetched as JSON through GsonRequest,
 * with a filter screen and a sort popup. createView inflates and binds the views once, and
 * initContent then restores the saved filter and sort, snapshots the issuer, currency and region
 * preferences, and starts the first refresh. Every request gets its query from buildRequestParams,
 * which reads the shared fields mCurrentTab, mSKey, mOrder, mTermType, mRiskLevel and mBreakEven
 * plus the live preferences. Each result is handed to listener objects constructed with this
 * fragment. At most one of four views is meant to be visible at a time: loading, error, empty or
 * the list.
 */
package com.selnotix.cwealth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.selnotix.cwealth.App;
import com.selnotix.cwealth.App.AppType;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.BankFinancialListAdapter;
import com.selnotix.cwealth.bean.BankFinancialProductRawResult;
import com.selnotix.cwealth.bean.BankFinancialProductResult;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.ui.BankFinancialFilterActivity;
import com.selnotix.cwealth.ui.BankFinancialProductListActivity;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One onClick handles every click, dispatching by view id: the header back button, both tabs, the
 * empty-state and error links, the filter and sort bars, and each sort row in the popup.
 */
public class BankFinancialFragment extends BaseFragmentWithHeader implements View.OnClickListener {

    static final String TAG = BankFinancialFragment.class.getSimpleName();

    /**
     * Caches the inflated root, so later createView calls return the same view and skip bindViews
     * and updateHeader.
     */
    private View mRoot;
    private ActivityHeader mHeader;

    /**
     * The layout is inflated with a null parent, which is why the InflateParams lint warning is
     * suppressed.
     */
    @Override
    @SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
        View view = null;
        if (mRoot != null) {
            view = mRoot;
        } else {
            mRoot = inflater.inflate(R.layout.fragment_bank_financial, null);
            // mInflater must be set before bindViews, because bindViews ends in initPopupWindow,
            // which inflates the sort popup through mInflater.
            mInflater = inflater;
            bindViews(mRoot, inflater);
            // Runs after bindViews because it needs mHeader, which bindViews looks up.
            updateHeader();
            return mRoot;
        }
        return view;
    }

    /**
     * In the FINANCE app type the header shows only a centered title; otherwise it gets a back
     * button whose click reaches the left_btn case in onClick.
     */
    private void updateHeader() {
        if (AppConstants.appType == AppType.FINANCE) {
            mHeader.showCenterTitle(getResources().getString(
                    R.string.bank_financial_title));
        } else {
            mHeader.setLeftButton(R.drawable.title_bar_back_button_bg);
            mHeader.getLeftButton().setOnClickListener(this);
            mHeader.setTitle(getResources().getString(
                    R.string.bank_financial_title));
        }
    }

    @SuppressLint("InflateParams")
	private void bindViews(View parent, LayoutInflater inflater) {
        // Every id looked up here must exist in fragment_bank_financial; a missing one makes the
        // following setOnClickListener call throw.
        mHeader = (ActivityHeader) parent.findViewById(R.id.header_in_Fragment);
        mLoadingImageView = (ImageView) parent.findViewById(R.id.loadingImageView);
        mTabAllLayout = (RelativeLayout) parent.findViewById(R.id.rl_tab_all);
        mTabAllLayout.setOnClickListener(this);
        mTabLatestLayout = (RelativeLayout) parent.findViewById(R.id.rl_tab_latest);
        mTabLatestLayout.setOnClickListener(this);
        mTabAllLine = (ImageView) parent.findViewById(R.id.iv_bank_bottom_line_1);
        mTabLatestLine = (ImageView) parent.findViewById(R.id.iv_bank_bottom_line_2);
        mLoadingLayout = (RelativeLayout) parent.findViewById(R.id.ll_laoding_layout);
        mErrorLayout = (RelativeLayout) parent.findViewById(R.id.rl_error_layout);
        mReloadText = (TextView) parent.findViewById(R.id.load_againTextView);
        // 为空布局
        mEmptyLayout = (LinearLayout) parent.findViewById(R.id.ll_empty_layout);
        mTabAllEmptyLayout = (LinearLayout) parent.findViewById(R.id.ll_tab_all_empty);
        mTabLatestEmptyLayout = (LinearLayout) parent.findViewById(R.id.ll_tab_latest_empty);
        tv_Empty_Pref = (TextView) parent.findViewById(R.id.tv_empty_pref);
        tv_Empty_Pref.setOnClickListener(this);
        tv_Empty_Filter = (TextView) parent.findViewById(R.id.tv_empty_filter);
        tv_Empty_Filter.setOnClickListener(this);
        tv_Empty_Refresh = (TextView) parent.findViewById(R.id.tv_empty_refresh);
        tv_Empty_Refresh.setOnClickListener(this);
        tv_Check_All = (TextView) parent.findViewById(R.id.tv_check_all);
        tv_Check_All.setOnClickListener(this);
        mReloadText.setOnClickListener(this);
        mFilterLayout = (LinearLayout) parent.findViewById(R.id.ll_filter);
        mFilterLayout.setOnClickListener(this);
        mTvFilter = (TextView) parent.findViewById(R.id.tv_fiter);
        mSortLayout = (LinearLayout) parent.findViewById(R.id.ll_sort);
        mSortLayout.setOnClickListener(this);
        mListView = (PTRefreshListView) parent.findViewById(R.id.lv_bank_product_list);
        // The list starts hidden; the show/hide/reset layout methods decide when it appears.
        mListView.setVisibility(View.GONE);
        // Each list listener receives this fragment, which gives it access to the package-visible
        // fields and methods such as loadMoreProducts.
        mListView.setOnItemClickListener(new BankProductItemClickListener(this));
        mListView.setOnRefreshListener(new BankProductRefreshListener(this));
        mListView.setOnMoreClickListener(new BankProductLoadMoreListener(this));
        mTvSort = (TextView) parent.findViewById(R.id.tv_sort);
        // Fills mOrderLayouts, which highlightOrder needs when loadFilterPreference runs in
        // initContent.
        initPopupWindow();
    }

    /**
     * The steps run in a fixed order: the filter fields must be loaded before refreshProducts
     * builds the query, and the snapshot must exist before onResume compares against it.
     */
    @Override
    protected void initContent() {
        App.getInstance().registerActivity((BaseActivity) activity);

        loadFilterPreference(); // 加载上次用户过滤条件
        
        snapshotPreferences();

        // Marks the first load as a refresh, so if it fails, the reload link in onClick retries it
        // through refreshProducts.
        mRefreshing = true;

        // Both timestamps default to 0 when they were never stored; the ALL one is shown first
        // because mCurrentTab starts as ALL.
        mLastUpdateAll= SharedPreferencesHolder.getDevicePrefs().getLong("bank_last_update_all", 0L);
        mLastUpdateNew = SharedPreferencesHolder.getDevicePrefs().getLong("bank_last_update_new", 0L);
        updateLastUpdateTime(mLastUpdateAll);

        refreshProducts();  // 正确加载内容
        // refreshProducts has already shown the loading view, so this call briefly makes the list
        // visible and showLoadingLayout then hides it again. The last call wins, and loading stays
        // on screen.
        resetToList();
        showLoadingLayout();  // 显示loading界面
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(TAG, "------onCreate------");
    }

    /**
     * URL-encoded values from the last snapshotPreferences call, which onResume compares with
     * fresh reads to detect changes made elsewhere.
     */
    private String mIssuersPref;
    private String mCurrencyPref;
    private String mRegionPref;

    /**
     * The filter and sort fields are sent verbatim as query values. The defaults are "4" for term,
     * "1,2" for risk and "0,1" for break-even, and sort key "default" with an empty order.
     */
    private String mTermType;
    private String mRiskLevel;
    private String mBreakEven;
    private String mSKey;
    private String mOrder;

    private void snapshotPreferences() {
        mIssuersPref = getIssuersPreference();
        mCurrencyPref = getCurrencyPreference();
        mRegionPref = getRegionPreference();
    }

    /**
     * op is "3" for the ALL tab and "2" for LATEST, so callers must update mCurrentTab before
     * calling this. The issuer, currency and area values are read from preferences at call time,
     * not from the snapshot.
     */
    final Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<String, String>();

        if (mCurrentTab == Tab.ALL) {
            params.put("op", "3");
        } else {
            params.put("op", "2");
        }
        params.put("v", "3"); // 版本号
        params.put("skey", mSKey);
        params.put("order", mOrder);
        params.put("term_type", mTermType);
        params.put("risk_level", mRiskLevel);
        params.put("break_even", mBreakEven);
        params.put("issuers", getIssuersPreference());
        params.put("currency", getCurrencyPreference());
        params.put("area", getRegionPreference());

        return params;
    }

    /**
     * Reads a JSON array of issuer names from the current prefs; if the key was never written, a
     * fixed array of six names is used.
     */
    private String getIssuersPreference() {
        String defaultPref = "[\"中国银行\",\"中国农业银行\",\"中国建设银行\",\"中国工商银行\",\"交通银行\",\"招商银行\"]";
        final String json = SharedPreferencesHolder.getCurrentPrefs().getString(
                "user_bank_pref", defaultPref);
        Log.i(TAG, "getFinancialPreference::json = " + json);

        String result = encodePreference(json);
        Logger2.log(TAG, "getFinancialPreference result = " + result.toString());
        return result;
    }

    /**
     * Same pattern as issuers, with a two-currency default array under user_currency_pref.
     */
    private String getCurrencyPreference() {
        String json = SharedPreferencesHolder.getCurrentPrefs().getString(
                "user_currency_pref", "[\"人民币\",\"美元\"]");
        String result = encodePreference(json);

        Logger2.log(TAG, "getCurrencyPreference result = " + result.toString());

        return result;
    }

    /**
     * Same pattern, with a one-element default array under user_region_pref.
     */
    private String getRegionPreference() {
        String json = SharedPreferencesHolder.getCurrentPrefs().getString(
                "user_region_pref", "[\"全国\"]");
        String result = encodePreference(json);

        Logger2.log(TAG, "getRegionPreference result = " + result.toString());

        return result;
    }

    /**
     * Parses the JSON array, joins its string elements with commas, drops the trailing comma and
     * URL-encodes the result as UTF-8. For example, ["A","B"] becomes "A,B," then "A,B" then
     * "A%2CB". An element whose getString fails is skipped.
     */
    private String encodePreference(String json) {
        StringBuilder pref = null;
        JSONArray jsons = null;
        String result = null;

        pref = new StringBuilder();
        try {
            jsons = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < jsons.length(); i++) {
            try {
                pref.append(jsons.getString(i));
                pref.append(",");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty array leaves pref empty, so there is no comma to remove and result stays null.
        if (pref != null && pref.length() >= 1) {
            pref.deleteCharAt(pref.length() - 1);

            try {
                result = URLEncoder.encode(pref.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Pairs with registerActivity in initContent and runs before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        App.getInstance().unregisterActivity((BaseActivity) activity);
        super.onDestroy();
    }

    /**
     * If the filter_valid flag was never set true, the hard-coded defaults and default sort apply.
     * Otherwise the saved values are loaded, and each label turns red when its setting differs
     * from the default.
     */
    private void loadFilterPreference() {
        Boolean valid = PreferencesHolder.getPreferences().getBoolean("filter_valid", false);
        if (!valid) {
            Logger2.log(TAG, "user filter is invalid, use default");
            mTermType = "4";
            mRiskLevel = "1,2";
            mBreakEven = "0,1";
            resetDefaultOrder();
        } else {
            Logger2.log(TAG, "user filter is valid, use filter setting");
            loadFilterSetting();

            // These defaults must match those in onActivityResult and the fallbacks in
            // loadFilterSetting, or the red label would disagree with the real filter.
            boolean isTermDefault = mTermType.equals("4");
            boolean isRiskDefault = mRiskLevel.equals("1,2");
            boolean isBreakDefault = mBreakEven.equals("0,1");

            if (!isTermDefault || !isRiskDefault || !isBreakDefault) {
                mTvFilter.setTextColor(getResources().getColor(R.color.red));
            }

            // The sort counts as default only when key and order are both at default. A saved
            // record with no order_type falls back to "min_rate" in loadFilterSetting, so it shows
            // as a custom sort.
            boolean isOrderDefault = mSKey.equals("default") && mOrder.equals("");
            if (isOrderDefault) {
                resetDefaultOrder();
            } else {
                mTvSort.setTextColor(getResources().getColor(R.color.red));
                mSortIconRes = R.drawable.icon_sort_2_720;
            }
        }
    }
    
    /**
     * Also highlights the default row in the popup, so mOrderLayouts must already be filled by
     * initPopupWindow.
     */
    private void resetDefaultOrder() {
        mSKey = "default";
        mOrder = "";
        mSortIconRes = R.drawable.icon_sort_1_720;
        highlightOrder(R.id.ll_default_order);
    }

    /**
     * All six keys are written together in one commit. The commit is synchronous, so a later
     * loadFilterSetting in this process sees the new values.
     */
    private void saveFilterPreference(Boolean valid, String term, String risk, String breakEven,
            String orderType, String order) {
        SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
        editor.putBoolean("filter_valid", valid);
        editor.putString("filter_terms", term);
        editor.putString("filter_risk", risk);
        editor.putString("filter_breakeven", breakEven);
        editor.putString("order_type", orderType);
        editor.putString("order", order);
        editor.commit();
    }

    /**
     * Reads from PreferencesHolder, a different store from the SharedPreferencesHolder used for
     * the list preferences and timestamps.
     */
    private void loadFilterSetting() {
        mTermType = PreferencesHolder.getPreferences().getString(
                "filter_terms", "4");
        mRiskLevel = PreferencesHolder.getPreferences().getString(
                "filter_risk", "1,2");
        mBreakEven = PreferencesHolder.getPreferences().getString(
                "filter_breakeven", "0,1");
        mSKey = PreferencesHolder.getPreferences().getString(
                "order_type",
                "min_rate");
        mOrder = PreferencesHolder.getPreferences().getString(
                "order", "");
    }

    /**
     * The flag is true for refresh and tab-switch requests and false for load-more requests, and
     * the listener receives it with this fragment.
     */
    final Listener<BankFinancialProductRawResult> createSuccessListener(boolean isRefresh) { 
        return new BankProductResponseListener(this, isRefresh);
    }

    /**
     * Last-update times for the two tabs. This class assigns them only in initContent and writes
     * them back in onStop.
     */
    long mLastUpdateAll = 0L;
    long mLastUpdateNew = 0L;

    /**
     * Formats the epoch-millisecond value through CommonUtils and shows it in the list's
     * pull-to-refresh header; a value of 0 is formatted like any other time.
     */
    protected void updateLastUpdateTime(long timeLong) {
        String time = CommonUtils.formatShortDateTime(timeLong);
        mListView.setLastUpdateTime(time);
    }

    /**
     * Picks the empty message that matches the current tab and hides every other state view.
     */
    final void showEmptyLayout() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        if (mCurrentTab == Tab.ALL) {
            mTabAllEmptyLayout.setVisibility(View.VISIBLE);
            mTabLatestEmptyLayout.setVisibility(View.GONE);
        } else {
            mTabLatestEmptyLayout.setVisibility(View.VISIBLE);
            mTabAllEmptyLayout.setVisibility(View.GONE);
        }
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * Shows only the list, without touching the loading animation; used before retrying from the
     * empty state.
     */
    private void showListLayout() {
        mEmptyLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same isRefresh convention as createSuccessListener.
     */
    protected Response.ErrorListener createErrorListener(boolean isRefresh) {
        return new BankProductErrorListener(this, isRefresh);
    }

    private LayoutInflater mInflater;
    private TextView mTvFilter;
    PopupWindow mPopupWindow;
    private ImageView mUpFillImage;
    private LinearLayout mDefaultOrderLayout;
    private LinearLayout mRateHighOrderLayout;
    private LinearLayout mTermShortOrderLayout;
    private LinearLayout mTermLongOrderLayout;
    private LinearLayout mDateFarOrderLayout;
    private LinearLayout mDateNearOrderLayout;
    private LinearLayout mRiskLowOrderLayout;
    private LinearLayout mRiskHighOrderLayout;
    private LinearLayout mIssuersNameOrderLayout;
    private LinearLayout mDueDateNearOrderLayout;
    private LinearLayout mDueDateFarOrderLayout;
    TextView mTvSort;
    /**
     * Starts as the default-sort icon; the default-sort paths set icon_sort_1_720 and every other
     * sort path sets icon_sort_2_720.
     */
    int mSortIconRes = R.drawable.icon_sort_1_720;
    /**
     * Holds the sort rows that highlightOrder iterates. initPopupWindow appends to it on every
     * call.
     */
    private List<LinearLayout> mOrderLayouts = new ArrayList<LinearLayout>();

    /**
     * Inflates the sort popup, routes each row's click to onClick and records the rows for
     * highlighting. The window fills the parent, takes focus, and reacts to outside touches.
     * FilterTouchListener intercepts its touches and OrderDismissListener is told when it closes.
     */
    @SuppressLint("InflateParams")
	private void initPopupWindow() {
        View contentView = mInflater.inflate(R.layout.popup_window_bank_financial, null);
        mUpFillImage = (ImageView) contentView.findViewById(R.id.iv_up_fill);
        mUpFillImage.setOnClickListener(this);
        mDefaultOrderLayout = (LinearLayout) contentView.findViewById(R.id.ll_default_order);
        mDefaultOrderLayout.setOnClickListener(this);
        mRateHighOrderLayout = (LinearLayout) contentView.findViewById(R.id.ll_rate_high_order);
        mRateHighOrderLayout.setOnClickListener(this);
        mTermShortOrderLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_term_from_short_order);
        mTermShortOrderLayout.setOnClickListener(this);
        mTermLongOrderLayout = (LinearLayout) contentView.findViewById(R.id.ll_term_from_long_order);
        mTermLongOrderLayout.setOnClickListener(this);
        mDateFarOrderLayout = (LinearLayout) contentView.findViewById(R.id.ll_date_from_far_order);
        mDateFarOrderLayout.setOnClickListener(this);
        mDateNearOrderLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_date_from_near_order);
        mDateNearOrderLayout.setOnClickListener(this);
        mRiskLowOrderLayout = (LinearLayout) contentView.findViewById(R.id.ll_risk_from_low_order);
        mRiskLowOrderLayout.setOnClickListener(this);
        mRiskHighOrderLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_risk_from_high_order);
        mRiskHighOrderLayout.setOnClickListener(this);
        mIssuersNameOrderLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_issuers_name_order);
        mIssuersNameOrderLayout.setOnClickListener(this);
        mDueDateNearOrderLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_due_date_from_near_order);
        mDueDateNearOrderLayout.setOnClickListener(this);
        mDueDateFarOrderLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_due_date_from_far_order);
        mDueDateFarOrderLayout.setOnClickListener(this);

        mOrderLayouts.add(mDefaultOrderLayout);
        mOrderLayouts.add(mRateHighOrderLayout);
        mOrderLayouts.add(mTermShortOrderLayout);
        mOrderLayouts.add(mTermLongOrderLayout);
        mOrderLayouts.add(mDateFarOrderLayout);
        mOrderLayouts.add(mDateNearOrderLayout);
        mOrderLayouts.add(mRiskLowOrderLayout);
        mOrderLayouts.add(mRiskHighOrderLayout);
        mOrderLayouts.add(mIssuersNameOrderLayout);
        mOrderLayouts.add(mDueDateNearOrderLayout);
        mOrderLayouts.add(mDueDateFarOrderLayout);

        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new FilterTouchListener(this));
        // A background drawable, even one wrapping a null bitmap, is needed for PopupWindow to
        // handle outside touches and the back key on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new OrderDismissListener(this));
    }

    /**
     * Makes sure the popup exists and is not showing before the ll_sort case shows it under the
     * sort bar.
     */
    private void togglePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isRepeatClick treats as repeats of the same view are dropped
        // before any dispatch.
        if (CommonUtils.isRepeatClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_btn:
                ((BankFinancialProductListActivity) activity).exitPage();
                break;
            case R.id.tv_empty_refresh:
                showListLayout();
                refreshProducts();
                break;
            case R.id.tv_check_all:
                // Re-enters onClick through the ALL tab. If ALL is already current, that case only
                // clears mTabSwitched, so nothing reloads.
                showListLayout();
                mTabAllLayout.performClick();
                break;
            case R.id.load_againTextView:
                // The reload link is shared by two situations: a failed first or manual refresh
                // (mRefreshing) and a failed tab switch (mTabSwitched). Each flag is cleared once
                // used, so a stale flag does not trigger a second reload; refreshProducts sets
                // mRefreshing again, so a reload that fails can be tried again.
                if (mRefreshing) {  // start activity with refresh
                    mRefreshing = false;
                    refreshProducts();
                } else {
                    if (mTabSwitched) { // refresh for tab switching
                        mTabSwitched = false;
                        refreshProducts();
                    }
                }
                break;
            // Tapping the tab that is already current does nothing except clear mTabSwitched.
            // Otherwise the tab changes first, so buildRequestParams picks op "3".
            case R.id.rl_tab_all:
                if (mCurrentTab == Tab.ALL) {
                    mTabSwitched = false;
                    break;
                } else {
                    mTabSwitched = true;
                }
                mCurrentTab = Tab.ALL;
                updateTabIndicator(mCurrentTab);

                Map<String, String> params = buildRequestParams();
                // Unlike refreshProducts, this path does not set mRefreshing; mTabSwitched is what
                // the reload link checks if the request fails.
                String url1 = CommonUtils.buildUrlWithParams("http://data.example/product.json.php", params);

                resetToList();
                mRequest = new GsonRequest<BankFinancialProductRawResult>(url1,
                        BankFinancialProductRawResult.class, createSuccessListener(true),  // 返回处理
                        createErrorListener(true));
                mRequest.setUseServerCache(false);
                executeRequest(mRequest);

                showLoadingLayout();  // 显示loading界面
                break;
            case R.id.rl_tab_latest:
                // Mirror of the ALL case; the switched tab makes buildRequestParams send op "2".
                if (mCurrentTab == Tab.LATEST) {
                    mTabSwitched = false;
                    break;
                } else {
                    mTabSwitched = true;
                }
                mCurrentTab = Tab.LATEST;
                updateTabIndicator(mCurrentTab);

                Map<String, String> params2 = buildRequestParams();
                String url2 = CommonUtils.buildUrlWithParams("http://data.example/product.json.php", params2);
                resetToList();
                mRequest = new GsonRequest<BankFinancialProductRawResult>(url2,
                        BankFinancialProductRawResult.class, createSuccessListener(true),
                        createErrorListener(true));
                mRequest.setUseServerCache(false);
                executeRequest(mRequest);

                showLoadingLayout();
                break;
            case R.id.ll_filter:
                Logger2.log(TAG, "onClick::filter button on clicked");
                Intent intent = new Intent(activity, BankFinancialFilterActivity.class);
                // Request code 100 is the code that onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_sort:
                togglePopupWindow();
                mPopupWindow.showAsDropDown(mSortLayout);
                break;
            // Each sort row sets a key/order pair, saves it with filter_valid true so it survives
            // restarts, updates the icon, closes the popup and refreshes. Saving with filter_valid
            // true also makes the current term, risk and break-even values persist.
            case R.id.ll_default_order:
                highlightOrder(v.getId());
                if (mCurrentTab == Tab.ALL) {
                    mSKey = "default";
                    mOrder = "";
                } else {
                    mSKey = "default";
                    mOrder = "";
                }
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_1_720;
                                
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            // Sorts by min_rate in descending order.
            case R.id.ll_rate_high_order:
                highlightOrder(v.getId());
                mSKey = "min_rate";
                mOrder = "desc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                                
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            // Term rows sort by fin_date, with asc for shortest first and desc for longest first.
            case R.id.ll_term_from_short_order:
                highlightOrder(v.getId());
                mSKey = "fin_date";
                mOrder = "asc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                                
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            case R.id.ll_term_from_long_order:
                highlightOrder(v.getId());
                mSKey = "fin_date";
                mOrder = "desc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            // Sale-date rows use sale_begin_date; the far row sends desc and the near row sends
            // asc.
            case R.id.ll_date_from_far_order:
                highlightOrder(v.getId());
                mSKey = "sale_begin_date";
                mOrder = "desc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            case R.id.ll_date_from_near_order:
                highlightOrder(v.getId());
                mSKey = "sale_begin_date";
                mOrder = "asc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            // Risk rows sort by risk_level, with asc for low first and desc for high first.
            case R.id.ll_risk_from_low_order:
                highlightOrder(v.getId());
                mSKey = "risk_level";
                mOrder = "asc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            case R.id.ll_risk_from_high_order:
                highlightOrder(v.getId());
                mSKey = "risk_level";
                mOrder = "desc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            // Sorts by issuer name in ascending order.
            case R.id.ll_issuers_name_order:
                highlightOrder(v.getId());
                mSKey = "issuers";
                mOrder = "asc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            // Due-date rows use invest_end_date, with asc for nearest first and desc for farthest
            // first.
            case R.id.ll_due_date_from_near_order:
                highlightOrder(v.getId());
                mSKey = "invest_end_date";
                mOrder = "asc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            case R.id.ll_due_date_from_far_order:
                highlightOrder(v.getId());
                mSKey = "invest_end_date";
                mOrder = "desc";
                saveFilterPreference(true, mTermType, mRiskLevel, mBreakEven, mSKey, mOrder);

                mSortIconRes = R.drawable.icon_sort_2_720;
                mPopupWindow.dismiss();

                refreshProducts();
                break;
            // The arrow image inside the popup only closes it, leaving the sort unchanged.
            case R.id.iv_up_fill:
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading view and sets mRefreshing so a failure can be retried from the reload
     * link. The tab affects the request only through the op value from buildRequestParams.
     */
    private void refreshProducts() {
        resetToList();
        mRefreshing = true;
        showLoadingLayout();

        Map<String, String> params = buildRequestParams();
        String url2 = null;
        if (mCurrentTab == Tab.ALL) {
        } else {
        }
        url2 = CommonUtils.buildUrlWithParams("http://data.example/product.json.php", params);

        Logger2.log(TAG, "refreshRequest::refresh request, mCurrentTab = " + mCurrentTab
                + " url = " + url2);

        mRequest = new GsonRequest<BankFinancialProductRawResult>(url2,
                BankFinancialProductRawResult.class, createSuccessListener(true),
                createErrorListener(true));
        mRequest.setUseServerCache(false);
        executeRequest(mRequest);
    }

    /**
     * Requires mProducts to hold at least one item. The seq of the last loaded product is sent as
     * the paging position; if it is 57, the query gains seq=57.
     */
    final void loadMoreProducts() {
        mLoadingMore = true;

        Map<String, String> params = buildRequestParams();
        String url3 = null;

        params.put("seq", "" + mProducts.get(mProducts.size() - 1).seq);

        if (mCurrentTab == Tab.ALL) {
        } else {
        }
        url3 = CommonUtils.buildUrlWithParams("http://data.example/product.json.php", params);

        Logger2.log(TAG, "moreRequest::more request, mCurrentTab = " + mCurrentTab
                + " url = " + url3);

        mRequest = new GsonRequest<BankFinancialProductRawResult>(url3,
                BankFinancialProductRawResult.class, createSuccessListener(false),
                createErrorListener(false));
        mRequest.setUseServerCache(false);
        executeRequest(mRequest);
    }

    /**
     * Matches rows by view id. An id that belongs to no row leaves every row on the normal item
     * color.
     */
    private void highlightOrder(int id) {
        for (LinearLayout layout : mOrderLayouts) {
            boolean isCurrent = (layout.getId() == id);
            if (isCurrent) {
                layout.setBackgroundResource(R.color.popuo_select_color);
            } else {
                layout.setBackgroundResource(R.color.item_color);
            }
        }
    }

    /**
     * Acts only on request code 100 with RESULT_OK. It saves and refreshes only when term, risk or
     * break-even actually changed; sort values are kept and re-saved with them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle reBundle = data.getExtras();
            String term = reBundle.getString("terms");
            String risk = reBundle.getString("risk");
            String breakeven = reBundle.getString("breakeven");

            Logger2.log(TAG, "onActivityResult::term = " + term + " risk = " + risk + " breakeven = "
                    + breakeven);

            if (!mTermType.equals(term) || !mRiskLevel.equals(risk) || !mBreakEven.equals(breakeven)) {
                filterChanged = true;
                saveFilterPreference(true, term, risk, breakeven, mSKey, mOrder);
            }

            mTermType = term;
            mRiskLevel = risk;
            mBreakEven = breakeven;

            // 文本标红逻辑
            if (!"4".equals(term) || !"1,2".equals(risk) || !"0,1".equals(breakeven)) {
                mTvFilter.setTextColor(getResources().getColor(R.color.red));
            } else {
                mTvFilter.setTextColor(
                        getResources().getColor(R.color.internet_item_title));
            }

            // The flag is cleared right after use, so it is true only between detecting a change
            // and starting the refresh within this call.
            if (filterChanged) {
                refreshProducts();
                filterChanged = false;
            }
        }
    }

    private boolean filterChanged;

    /**
     * Relies on snapshotPreferences having run in initContent. The snapshot is taken again before
     * refreshing, so later resumes do not repeat the reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A changed issuer, currency or region preference, for example one edited on another
        // screen while this fragment was paused, triggers a reload.
        if (!mIssuersPref.equals(getIssuersPreference()) || !mCurrencyPref.equals(getCurrencyPreference())
                || !mRegionPref.equals(getRegionPreference())) {
            snapshotPreferences();
            refreshProducts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * Saves both tabs' timestamps so initContent can restore them next time; the commit is
     * synchronous.
     */
    @Override
    public void onStop() {
        super.onStop();
        
        final SharedPreferences.Editor devEdit = SharedPreferencesHolder.getDevicePrefs().edit();
        devEdit.putLong("bank_last_update_all", mLastUpdateAll);
        devEdit.putLong("bank_last_update_new", mLastUpdateNew);
        devEdit.commit();
    }

    /**
     * Exactly one underline is visible, matching the given tab.
     */
    private void updateTabIndicator(Tab tab) {
        if (tab == Tab.ALL) {
            mTabAllLine.setVisibility(View.VISIBLE);
            mTabLatestLine.setVisibility(View.GONE);
        } else {
            mTabAllLine.setVisibility(View.GONE);
            mTabLatestLine.setVisibility(View.VISIBLE);
        }
    }
    
    private ImageView mLoadingImageView;
    private RelativeLayout mTabAllLayout;
    private RelativeLayout mTabLatestLayout;
    private ImageView mTabAllLine;
    private ImageView mTabLatestLine;
    private RelativeLayout mLoadingLayout;
    private LinearLayout mEmptyLayout;
    private LinearLayout mTabAllEmptyLayout;
    private LinearLayout mTabLatestEmptyLayout;
    private RelativeLayout mErrorLayout;
    private TextView tv_Empty_Pref;
    private TextView tv_Empty_Filter;
    private TextView tv_Empty_Refresh;
    private TextView tv_Check_All;
    private TextView mReloadText;
    LinearLayout mFilterLayout;
    private LinearLayout mSortLayout;
    PTRefreshListView mListView;
    BankFinancialListAdapter mAdapter;
    List<BankFinancialProductResult> mProducts;
    GsonRequest<BankFinancialProductRawResult> mRequest;

    /**
     * The tab starts as ALL, matching the timestamp shown in initContent.
     */
    Tab mCurrentTab = Tab.ALL;
    /**
     * Guards the reload link: mRefreshing is set by initContent and refreshProducts, mTabSwitched
     * by tab clicks, and onClick clears each one when it uses it.
     */
    boolean mRefreshing = false;
    boolean mLoadingMore = false;
    boolean mTabSwitched = false;
    
    /**
     * ALL maps to op "3" and LATEST to op "2" in buildRequestParams.
     */
    enum Tab {
        ALL, LATEST
    }

    /**
     * Restarts the rotate animation on every call; only hideLoadingLayout clears it.
     */
    private void showLoadingLayout() {
        Logger2.log(TAG, "startLoadingLayout");
        mLoadingLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mLoadingImageView.startAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.loading_rotate));
    }

    /**
     * Has the same visibility effect as resetToList, but also stops the loading animation;
     * package-visible for the response listeners.
     */
    final void hideLoadingLayout() {
        Logger2.log(TAG, "endLoadingLayout");
        mLoadingImageView.clearAnimation();
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * The error view holds the reload text, whose click goes to the load_againTextView case.
     */
    final void showErrorLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * Shows the list without stopping the loading animation; callers that want the spinner again
     * call showLoadingLayout afterward.
     */
    private void resetToList() {
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

}
