/*
 * Applies a parsed bank-product response to the fragment's list, for both refreshes and page
 * loads. The fragment's flags decide the handling: mTabSwitched or mRefreshing stamp the current
 * tab's update time and replace the stored products, mLoadingMore appends a page, and each flag
 * that is set is cleared once a successful response has been applied. A non-zero status gets the
 * same recovery as BankProductErrorListener.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.BankFinancialListAdapter;
import com.selnotix.cwealth.bean.BankFinancialProductRawResult;
import com.selnotix.cwealth.bean.BankFinancialProductResult;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

class BankProductResponseListener implements Response.Listener {

    final BankFinancialFragment fragment;
    final boolean reloadFlag;

    BankProductResponseListener(BankFinancialFragment fragment, boolean reloadFlag) {
        this.fragment = fragment;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request having been built for BankFinancialProductRawResult, as
        // BankProductRefreshListener does.
        final BankFinancialProductRawResult result = (BankFinancialProductRawResult)response;
        handleProductResult(result);
    }

    /**
     * 处理服务器json返回结果，最新和全部页均得到该结果
     * 
     * @param result
     */
    public void handleProductResult(BankFinancialProductRawResult result) {
        Logger2.info(BankFinancialFragment.TAG, "response.status = " + result.status);
        if (0 == result.status) {
            fragment.hideLoadingLayout();

            // A null data field becomes an empty page, so the size checks below see 0 instead of
            // failing.
            final List<BankFinancialProductResult> list = result.data != null ? result.data
                    : new ArrayList<BankFinancialProductResult>();
            Logger2.info(BankFinancialFragment.TAG, "onResponse result.size = " + (list != null ? list.size() : null));

            Logger2.info(BankFinancialFragment.TAG,
                    "onResponse mIsTabSwitched = " + fragment.mTabSwitched + " mIsRefreshing ="
                            + fragment.mRefreshing + " mIsLoadingMore = " + fragment.mLoadingMore);

            // Each tab keeps its own last-update time, and a plain page load changes neither.
            if (fragment.mTabSwitched || fragment.mRefreshing) {
                if (fragment.mCurrentTab == BankFinancialFragment.Tab.ALL) {
                    fragment.mLastUpdateAll = System.currentTimeMillis();
                    fragment.updateLastUpdateTime(fragment.mLastUpdateAll);
                } else if (fragment.mCurrentTab == BankFinancialFragment.Tab.LATEST) {
                    fragment.mLastUpdateNew = System.currentTimeMillis();
                    fragment.updateLastUpdateTime(fragment.mLastUpdateNew);
                }
            }
            // Old products are cleared here and the new ones are appended further down, so after a
            // refresh only the new page remains. The first argument is true only for 10 or more
            // items, e.g. 12 items gives true and 7 gives false.
            if (fragment.mTabSwitched) {
                if (fragment.mProducts != null) {
                    fragment.mProducts.clear();
                }
                /**
                 * 刷新完成，更新状态
                 */
                fragment.mListView.onRefreshComplete(list.size() >= 10, true, reloadFlag);
            }
            if (fragment.mRefreshing) {

                if (fragment.mProducts != null) {
                    fragment.mProducts.clear();
                }
                /**
                 * 刷新完成，更新状态
                 */
                fragment.mListView.onRefreshComplete(list.size() >= 10, true, reloadFlag);
            }
            // hideFooter gets true only when the page held at least 10 items, e.g. 4 items gives
            // false.
            if (fragment.mLoadingMore) {
                /**
                 * 加载完成，更新状态
                 */
                fragment.mListView.hideFooter(list.size() < 10 ? false : true);
            }

            // The first successful response adopts the returned list itself as mProducts and
            // builds the adapter around it. Later responses append into that same list and pass it
            // to the adapter again.
            if (fragment.mProducts == null) {
                fragment.mAdapter = new BankFinancialListAdapter(fragment.activity, list);
                fragment.mProducts = list;
                fragment.mListView.setAdapter(fragment.mAdapter);
            } else {
                fragment.mProducts.addAll(list);
                fragment.mAdapter.setProducts(fragment.mProducts);
            }

            Logger2.info(BankFinancialFragment.TAG,
                    "---mIsRefreshing = " + fragment.mRefreshing + " mIsTabSwitched = " + fragment.mTabSwitched
                            + " result.size() = " + list.size() + " mData.size()= "
                            + fragment.mProducts.size());

            // The empty layout appears only when a refresh or tab switch leaves no items at all.
            // An empty load-more page keeps the current list.
            if ((fragment.mRefreshing || fragment.mTabSwitched) && list.size() == 0
                    && fragment.mProducts.size() == 0) {
                Logger2.info(BankFinancialFragment.TAG, "showEmptyLayout");
                fragment.showEmptyLayout();
            }

            // Clearing the flags stops the next response, such as a later page, from being handled
            // as a refresh. Both of these cases also scroll back to the first row.
            if (fragment.mTabSwitched) {
                fragment.mListView.setSelection(0);
                fragment.mTabSwitched = false;
            }

            if (fragment.mRefreshing) {
                fragment.mListView.setSelection(0);
                fragment.mRefreshing = false;
            }

            if (fragment.mLoadingMore) {
                fragment.mLoadingMore = false;
            }
        } else {
            if (fragment.mLoadingMore) {
                fragment.mListView.showLoadMoreError();
                fragment.mLoadingMore = false;
            } else {
                fragment.mListView.onRefreshComplete(false, false, reloadFlag);
                fragment.showErrorLayout();

            }
        }
    }
}
