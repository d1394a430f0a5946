/*
 * Drives the bank page: it fetches one page result over the network and fills a summary block, a
 * featured product and two product lists from it. Each resume or un-hide sends a new request
 * through the base class, and the parsed result reaches handleResponse, which binds the featured
 * product and swaps the list data into the two adapters. The loading, content and error layouts
 * are switched by the show methods so that only one is visible at a time. Clicks on the two "more"
 * links and the featured product open other screens, or switch tabs when the app type is FINANCE.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.App.AppType;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.BankProductListAdapter;
import com.selnotix.cwealth.adapter.InternetProductGridAdapter;
import com.selnotix.cwealth.bean.BankFinancialProduct;
import com.selnotix.cwealth.bean.BankFragmentPageRawResult;
import com.selnotix.cwealth.bean.FinanceIndexData;
import com.selnotix.cwealth.bean.ShortTermInternet;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.ui.BankFinancialProductListActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.ShortTermFinancialListActivity;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.LineGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankFragment extends BaseFragmentWithHeader implements View.OnClickListener{
    
    static final String logTag = BankFragment.class.getSimpleName();

    private View loadingLayout;
    private View contentLayout;
    private ImageView loadingImage;
    private View errorLayout;
    private TextView reloadButton;
        
    private ActivityHeader header;
    private ListView bankListView;
    private LineGridView shortTermGridView;
    private TextView moreBankView;
    private TextView moreShortTermView;
    
    private View rootView;
    
    //request
    GsonRequest<BankFragmentPageRawResult> pageRequest;
    /**
     * Starts empty so the adapters have a list before any data arrives; handleResponse replaces it
     * with the list from the response.
     */
    List<ShortTermInternet> shortTermProducts = new ArrayList<ShortTermInternet>();
    List<BankFinancialProduct> bankProducts = new ArrayList<BankFinancialProduct>();
    /**
     * Decides in showError whether a failure replaces the page with the error layout or keeps the
     * content already shown.
     */
    boolean isDataLoaded;
    //adapter
    private BankProductListAdapter bankAdapter;
    private InternetProductGridAdapter shortTermAdapter;
    
    //inner item view in bank fragment when content loaded
    private TextView averageProfitView;
    private TextView buyProductCountView;
    private TextView investmentCycleView;
    private TextView recommendReasonView;
    private View recommendBankItemView;
    private TextView productNameView;
    private TextView returnRateView;
    private TextView termView;
    private TextView updateTimeView;
    private View bottomDividerView;
    private ImageView sideLineView;
    private View recommendContentView;
    private NetworkImageView iconView;
    
    /**
     * Id of the featured product, set only by bindRecommend; it stays null until one is bound, and
     * the featured-product click does nothing until then.
     */
    private String detailsId;
        
    @Override
    public void onResume() {
        Logger2.info(logTag, "------onResume-----------");
        super.onResume();
        // Each resume sends a fresh request and overwrites pageRequest, so the data is refreshed
        // every time the fragment comes back.
        requestBankData();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.info(logTag, "-----onHiddenChanged----- hidden = " + hidden);
        
        // Only becoming visible triggers a reload; being hidden sends nothing.
        if(!hidden){
            requestBankData();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    protected View createView(LayoutInflater inflater) {
        // The view tree is built once and reused when the fragment's view is created again, so
        // views bound earlier keep their content and the field references stay valid.
        if(rootView != null){
            return rootView;
        }
        
        // Inflates against the container saved by the base class's onCreateView; attachToRoot is
        // false because the framework adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_bank, container, false);
        
        header = (ActivityHeader)rootView.findViewById(R.id.header_in_Fragment);
        
        averageProfitView = (TextView)rootView.findViewById(R.id.tv_today_average_profit);
        buyProductCountView = (TextView)rootView.findViewById(R.id.tv_today_buy_product_count);
        investmentCycleView = (TextView)rootView.findViewById(R.id.tv_average_nvestment_cycle);
        recommendReasonView = (TextView)rootView.findViewById(R.id.tv_cf_recommend_reason_content);
        
        recommendBankItemView = rootView.findViewById(R.id.rl_recommend_content_bank_item);
        recommendContentView = rootView.findViewById(R.id.ll_recommend_content);
        recommendContentView.setOnClickListener(this);
        
        // These lookups are scoped to the featured-product item rather than the whole root, so
        // only views inside that item are bound.
        productNameView = (TextView) rootView.findViewById(R.id.rl_recommend_content_bank_item).findViewById(R.id.tv_bank_list_title);
        returnRateView = (TextView) recommendBankItemView.findViewById(R.id.tv_bank_list_return_rate_num);
        termView = (TextView) recommendBankItemView.findViewById(R.id.tv_bank_list_term_num);
        updateTimeView = (TextView) recommendBankItemView.findViewById(R.id.tv_bank_list_update_time);
        bottomDividerView = (View)recommendBankItemView.findViewById(R.id.divider_in_bank_item_bottom);
        sideLineView = (ImageView)recommendBankItemView.findViewById(R.id.iv_side_line);
        iconView = (NetworkImageView) recommendBankItemView.findViewById(R.id.iv_bank_list_icon);
        
        // The divider and side line in the featured-product item are hidden here.
        bottomDividerView.setVisibility(View.GONE);
        sideLineView.setVisibility(View.GONE);
        
        loadingLayout = rootView.findViewById(R.id.loading_layout_for_fragment);
        contentLayout = rootView.findViewById(R.id.ll_bank_fragment_content);
        errorLayout =  rootView.findViewById(R.id.error_layout_for_fragment);
        reloadButton = (TextView) errorLayout.findViewById(R.id.load_againTextView);
        
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.loadingImageView);
        moreBankView = (TextView)rootView.findViewById(R.id.tv_bank_more);
        moreShortTermView = (TextView)rootView.findViewById(R.id.tv_short_term_more);
        bankListView = (ListView)rootView.findViewById(R.id.lv_bank_content);
        bankListView.setFocusable(false);
        shortTermGridView = (LineGridView)rootView.findViewById(R.id.gv_short_term_content);
       
        moreBankView.setOnClickListener(this);
        moreShortTermView.setOnClickListener(this);
        
        shortTermGridView.setExpanded(true);
        shortTermGridView.setFocusable(false);
        
        setupHeader();
        
        return rootView;
    }
    
    private void setupHeader() {
        // Both branches set the same background and make the header visible; only the title text
        // depends on the app type.
        if (AppConstants.appType == AppType.FINANCE) {
            header.setBackground(R.color.stock_red);
            header.showCenterTitle("创富理财");
            header.setVisibility(View.VISIBLE);
        } else {
            header.setBackground(R.color.stock_red);
            header.showCenterTitle("银行");
            header.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void initContent() {
        
        // Runs from the base class's onActivityCreated after createView, so the layout fields are
        // already bound; the loading layout is shown until a show method is called for content or
        // an error.
        showLoading();
        
        // The adapters wrap whatever lists the fields hold at this point, which are empty on first
        // creation; handleResponse later passes the new lists to them.
        bankAdapter = new BankProductListAdapter(activity, bankProducts);
        bankListView.setAdapter(bankAdapter);
        
        shortTermAdapter = new InternetProductGridAdapter(activity, shortTermProducts);
        shortTermGridView.setAdapter(shortTermAdapter);
        
        // Both item listeners get this fragment so they can reach its activity and data.
        bankListView.setOnItemClickListener(new BankListItemClickListener(this));
        shortTermGridView.setOnItemClickListener(new ShortTermItemClickListener(this));
    }
    
    private void requestBankData() {
        Map<String, String> params = new HashMap<String, String>();
        // The single query parameter action=index is added by CommonUtils.buildUrlWithParams.
        params.put("action", "index");
        String url = CommonUtils.buildUrlWithParams("http://d.app-host.example/bank.json.php", params);
        
        Logger2.info(logTag, "RequestBankData::url = " + url);
        // Volley's Gson-based request parses the body into BankFragmentPageRawResult and hands it
        // to the response listener, or passes a failure to the error listener from
        // createErrorListener.
        pageRequest = new GsonRequest<BankFragmentPageRawResult>(url, BankFragmentPageRawResult.class, createResponseListener(), createErrorListener());
        // Goes through the base class, which queues the request in RequestManager tagged with this
        // fragment.
        executeRequest(pageRequest);
    }
    
    private Listener<BankFragmentPageRawResult> createResponseListener() {
        Logger2.info(logTag, "Response.Listener_____BankFragmentPageRawResult");
        return new BankPageResponseListener(this);
    }
    
    /**
     * A null response or null data leaves every view and list as it was; this method does not
     * switch the loading, content or error layouts itself.
     */
    protected void handleResponse(BankFragmentPageRawResult response) {
        Logger2.debug(logTag, "handleResponse response = " + response);
        
        if(response != null && response.data != null){
            bindRecommend(response.data.overall, response.data.recommend);
            // The fields now refer to the lists inside the response, which are the same list
            // objects given to the adapters.
            bankProducts = response.data.product;
            shortTermProducts = response.data.short_product;
            
            bankAdapter.setProducts(bankProducts);
            shortTermAdapter.setInternets(shortTermProducts);
        }
    }
    
    /**
     * Either argument may be null, and that part is skipped; fields of the featured product that
     * are empty keep whatever text the views already had.
     */
    private void bindRecommend(FinanceIndexData overall, BankFinancialProduct recommend) {
        if(overall != null){
            float rate = overall.rate;
            int num = overall.num;
            int period = overall.period;
            
            // String.valueOf of a primitive gives its decimal text, e.g. rate 4.35f becomes
            // "4.35", num 12 becomes "12" and period 90 becomes "90".
            String rateStr = String.valueOf(rate);
            String numStr = String.valueOf(num);
            String periodStr = String.valueOf(period);
            
            if(rateStr != null){
                averageProfitView.setText(rateStr);
            }
            if(numStr != null){
                buyProductCountView.setText(numStr);
            }
            if(periodStr != null){
                investmentCycleView.setText(periodStr);
            }
            
        }
        
        if(recommend != null){
            // Stored before the field checks, so a featured product with no other fields still
            // makes the featured-product click open its details.
            detailsId = recommend.id;
            String name = recommend.prd_name;
            String term = recommend.fin_date;
            String returnRate = recommend.rate;
            String updateTime = recommend.last_modified_text;
            String url = recommend.logo_url;
            String reason = recommend.reason;
            
            if(!TextUtils.isEmpty(name)){
                productNameView.setText(name);
            }
            if(!TextUtils.isEmpty(returnRate)){
                // A rate string that is not numeric, e.g. "4.5%", is shown as sent; "4.5" shows
                // with two decimals.
                try {
                    returnRateView.setText(FormatUtils.formatTwoDecimals(Float.valueOf(returnRate)));
                } catch (NumberFormatException e) {
                    returnRateView.setText(returnRate);
                }
            }
            if(!TextUtils.isEmpty(term)){
                // The term gets a fixed suffix, so "30" is shown as "30天".
                termView.setText(term + "天");
            }
            if(!TextUtils.isEmpty(updateTime)){
                updateTimeView.setText(updateTime);
            }
            if(!TextUtils.isEmpty(reason)){
                recommendReasonView.setText(reason);
            }
            if(!TextUtils.isEmpty(url)){
                // Loaded through the shared Volley ImageLoader from RequestManager, which fetches
                // the image and sets it on the view.
                iconView.setImageUrl(url, RequestManager.getImageLoader());
            }
            
        }
    }
    
    @Override
    protected ErrorListener createErrorListener() {
        return new BankErrorListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // A repeated click, as judged by CommonUtils.isRepeatClick, is dropped before any screen
        // is opened.
        if(CommonUtils.isRepeatClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_bank_more:
                if (AppConstants.appType == AppType.FINANCE) {
                    // For the FINANCE app type the host must be MainActivity; checking its second
                    // tab button switches tabs instead of opening a new screen.
                    MainActivity momentActivity3 = (MainActivity) activity;
                    momentActivity3.tabButton2.setChecked(true);
                } else {
                    Intent intent = new Intent(activity, BankFinancialProductListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_short_term_more:
                if (AppConstants.appType == AppType.FINANCE) {
                    MainActivity momentActivity2 = (MainActivity) activity;
                    momentActivity2.tabButton3.setChecked(true);
                } else {
                    Intent intent = new Intent(activity, ShortTermFinancialListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_recommend_content: {
                Logger2.debug(logTag, "cf_recommend_content   is  clickked");
                // Without a bound featured product there is no id to pass, so the click is
                // ignored.
                if (detailsId != null) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    if (AppConstants.appType == AppType.FINANCE) {
                        bundle.putString("details_id", detailsId);
                        intent.putExtras(bundle);
                    } else {
                        bundle.putString("details_id", detailsId);
                        // Only the non-FINANCE build also passes from=from_main to the web view
                        // screen.
                        bundle.putString("from", "from_main");
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }
            }
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Shows only the loading layout and starts the rotating animation on its image.
     */
    final void showLoading() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_rotate));
    }
    
    /**
     * Shows only the content and stops the loading animation started by showLoading.
     */
    final void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingImage.clearAnimation();
    }
    
    final void showError(final Request<?> request) {
        // keep showing the existing content once data has been loaded
        if (!isDataLoaded) {
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
            // The retry listener is given the failed request, so the reload button is bound to
            // that request and not to a newly built one.
            reloadButton.setOnClickListener(new RetryClickListener(this, request));
        } else {
            showContentOnly();
        }
    }
    
    /**
     * Same layout state as showContent, except that the loading image's animation is not cleared.
     */
    final void showContentOnly() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }
}
