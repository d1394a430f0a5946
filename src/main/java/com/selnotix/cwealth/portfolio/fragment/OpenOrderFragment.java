/*
 * Lists the user's pending stock orders in a pull-to-refresh list and lets each one be cancelled.
 * setupViews wires the adapter and listeners to the views built in createView, then starts the
 * first load. requestOpenOrders posts the stored token with action "hang", and cancelOrder posts
 * it with action "cancel" plus the order id, both to the same URL. Responses are handled by
 * separate callback and error-listener objects built with this fragment, and the non-private state
 * helpers below are visible to them within the package. A blank token sends no request and calls
 * BackNetServe.handleTokenIllegal instead.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.OpenOrderAdapter;
import com.selnotix.cwealth.bean.portfolio.CancelOrderReturnData;
import com.selnotix.cwealth.bean.portfolio.OpenOrderData;
import com.selnotix.cwealth.bean.portfolio.OpenOrderRawData;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;
import com.selnotix.cwealth.util.ToastUtils;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshListView;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class OpenOrderFragment extends BaseFragment {
    static final String TAG = OpenOrderFragment.class.getSimpleName();

    private View rootView;
    private PullToRefreshListView mOpenOrderListView;
    private TextView noContentTV;
    private View mLoadingLayout, mErrorLayout;
    private ImageView mLoadingImageView;
    private TextView mLoadAgainTextView;

    /**
     * Header shown over the list; showEmptyState keeps it visible while the list is hidden.
     */
    View mFloatHeaderView;
    List<OpenOrderData> mOpenOrderData;
    OpenOrderAdapter mOrderAdapter;

    private RequestFactory<OpenOrderRawData> mOpenOrderRequestFactory;
    private RequestFactory<CancelOrderReturnData> mCancelOrderRequestFactory;
    /**
     * Holds the last open-order request so that onRefreshResult can bind it to the retry view.
     */
    private GsonRequest<OpenOrderRawData> mOpenOrderGsonRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance, one factory for each response type.
        mOpenOrderRequestFactory = new RequestFactory<>();
        mCancelOrderRequestFactory = new RequestFactory<>();
    }

    @Override
    protected View createView(LayoutInflater inflater) {

        // The parent is null, so root layout parameters of the layouts inflated here are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_open_order, null);
        mFloatHeaderView = rootView.findViewById(R.id.tv_float_header);
        View listHeaderView = inflater.inflate(R.layout.list_header_for_open_order, null);
        LinearLayout footerView = (LinearLayout) inflater.inflate(R.layout.footer, null);
        LinearLayout fakeHeaderView = (LinearLayout) inflater.inflate(R.layout.fake_header, null);
        // A fake header, then the column header and then a footer are added to the inner ListView
        // here, before setupViews sets its adapter; header dividers and divider height are turned
        // off.
        mOpenOrderListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_ptr_open_order);
        noContentTV = (TextView) rootView.findViewById(R.id.tv_no_content);
        mLoadingLayout = rootView.findViewById(R.id.loading_layout_for_fragment);
        mErrorLayout = rootView.findViewById(R.id.error_layout_for_fragment);
        mLoadingImageView = (ImageView) mLoadingLayout.findViewById(R.id.loadingImageView);
        mLoadAgainTextView = (TextView) mErrorLayout.findViewById(R.id.load_againTextView);

        ((ListView) mOpenOrderListView.getRefreshableView()).addHeaderView(fakeHeaderView);
        ((ListView) mOpenOrderListView.getRefreshableView()).addHeaderView(listHeaderView);
        ((ListView) mOpenOrderListView.getRefreshableView()).setHeaderDividersEnabled(false);
        ((ListView) mOpenOrderListView.getRefreshableView()).addFooterView(footerView);
        ((ListView) mOpenOrderListView.getRefreshableView()).setDividerHeight(0);
        return rootView;
    }

    @Override
    protected void setupViews() {

        // The adapter starts with no data. Cancel taps, scrolls, item clicks and pull-to-refresh
        // each get their own listener built with this fragment.
        mOrderAdapter = new OpenOrderAdapter(appContext, null);
        mOrderAdapter.setOnCancelListener(new OrderAdapterListener(this));
        ((ListView) mOpenOrderListView.getRefreshableView()).setAdapter(mOrderAdapter);
        ((ListView) mOpenOrderListView.getRefreshableView()).setOnScrollListener(new OrderListScrollListener(this));
        ((ListView) mOpenOrderListView.getRefreshableView()).setOnItemClickListener(new OrderItemClickListener(this));
        mOpenOrderListView.setOnRefreshListener(new OrderRefreshListener(this));

        // The first load is not a refresh, so it shows the full loading overlay.
        requestOpenOrders(false);
    }

    //触发网络数据请求
    final void requestOpenOrders(boolean isFromRefresh) {
        // The loading overlay appears only for loads that a pull did not start.
        if (!isFromRefresh) {
            showLoading();
        }

        SharedPreferences preferences = PreferencesHolder.getPreferences();
        // The token defaults to an empty string when it is absent; a blank token skips the
        // request.
        String token = preferences.getString("user_token", "");

        if (!StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "requestOpenOrderData");

            Map<String, String> postParams = new ApiParams()
                    .add("token", token)
                    .add("action", "hang");

            postParams = CommonUtils.addBaseParams(postParams);  //添加一些公用字段
            String url = CommonUtils.buildUrlWithParams("https://u.stockapp.example/v2/stock_order.json.php", null);

            // The request is tagged open_order_request, and both the success handler and the error
            // handler receive isFromRefresh.
            mOpenOrderGsonRequest = mOpenOrderRequestFactory.createRequest(
                    Request.Method.POST, url, OpenOrderRawData.class, null, postParams,
                    createOpenOrderCallback(isFromRefresh), createOpenOrderErrorListener(isFromRefresh), "open_order_request");

            executeRequest(mOpenOrderGsonRequest);
            // The server-cache flag is switched off after executeRequest has already been given
            // the request.
            mOpenOrderGsonRequest.setUseServerCache(false);
        } else {
            Logger2.debug(TAG, "requestOpenOrderData TokenIllegal return");
            // No request is sent, and the loading state shown above is not hidden here.
            BackNetServe.handleTokenIllegal();
        }
    }

    //请求开放订单结果 返回数据的Callback处理
    private CacheAwareCallback<OpenOrderRawData> createOpenOrderCallback(boolean isFromRefresh) {
        return new OpenOrderCallback(this, isFromRefresh);
    }

    protected ErrorListener createOpenOrderErrorListener(final boolean isFromRefresh) {
        return new OpenOrderErrorListener(this, isFromRefresh);
    }

    /**
     * The pull-refresh path closes the pull indicator with false. Any other path switches to the
     * retry view bound to mOpenOrderGsonRequest, which stays null until requestOpenOrders has
     * built a request with a non-blank token.
     */
    protected void onRefreshResult(boolean isFromRefresh) {
        if (isFromRefresh) {
            this.finishPullRefresh(false);
        } else {
            this.showRetryState(mOpenOrderGsonRequest);
        }
    }

    //撤单请求
    void cancelOrder(int orderId) {
        Logger2.debug(TAG, "requestCancelOrder orderId = " + orderId);
        SharedPreferences preferences = PreferencesHolder.getPreferences();
        String token = preferences.getString("user_token", "");

        if (!StringUtils.isBlankString(token)) {
            Logger2.debug(TAG, "requestCancelOrder");

            Map<String, String> postParams = new ApiParams()
                    .add("token", token)
                    .add("action", "cancel")
                    .add("order_id", orderId + "");

            postParams = CommonUtils.addBaseParams(postParams);  //添加一些公用字段
            String url = CommonUtils.buildUrlWithParams("https://u.stockapp.example/v2/stock_order.json.php", null);
            GsonRequest<CancelOrderReturnData> cancelOrderRequest = mCancelOrderRequestFactory.createRequest(
                    Request.Method.POST, url, CancelOrderReturnData.class, null, postParams,
                    createCancelOrderCallback(orderId), createCancelErrorListener(), "cancel_order_request");

            executeRequest(cancelOrderRequest);
            cancelOrderRequest.setUseServerCache(false);
        } else {
            Logger2.debug(TAG, "requestCancelOrder TokenIllegal return");
            BackNetServe.handleTokenIllegal();
        }
    }

    //取消委托订单网络的返回处理
    private CacheAwareCallback<CancelOrderReturnData> createCancelOrderCallback(int orderId) {
        return new CancelOrderCallback(this, orderId);
    }

    protected ErrorListener createCancelErrorListener() {
        return new CancelOrderErrorListener(this);
    }

    protected void showCancelFailedToast() {
        ToastUtils.showToast("撤单失败，请稍候再试。");
    }

    //显示空状态页
    final void showEmptyState() {
        noContentTV.setVisibility(View.VISIBLE);
        mOpenOrderListView.setVisibility(View.GONE);
        mFloatHeaderView.setVisibility(View.VISIBLE);
    }

    //隐藏掉空状态页
    final void hideEmptyState() {
        noContentTV.setVisibility(View.GONE);
        mOpenOrderListView.setVisibility(View.VISIBLE);
    }

    //关闭
    final void finishPullRefresh(boolean isRefreshSuccess) {
        // Returns early when the list view was never created.
        if (mOpenOrderListView == null) {
            return;
        }
        mOpenOrderListView.onPullDownRefreshComplete(isRefreshSuccess);
        Logger2.info(TAG, "PullDownToRefreshComplete::isSuccess = " + isRefreshSuccess);
    }


    final void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        // Loads a new rotation animation on every call; hideLoading clears it.
        Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate);
        mLoadingImageView.startAnimation(rotate);
    }

    final void hideLoading() {
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingImageView.clearAnimation();
    }

    //请求失败 显示重试按钮 重新触发网络请求  与Loading显示互斥
    private void showRetryState(final Request<?> request) {
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadAgainTextView.setVisibility(View.VISIBLE);
        mLoadAgainTextView.setOnClickListener(new RetryClickListener(this, request));
    }

    /**
     * Unlike hideLoading, this does not clear the spinner's animation; it only hides both layouts.
     */
    final void hideLoadingAndError() {
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }
}
