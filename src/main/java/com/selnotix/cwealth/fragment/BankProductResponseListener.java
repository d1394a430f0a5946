package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.BankFinancialListAdapter;
import com.selnotix.cwealth.bean.BankFinancialProductRawResult;
import com.selnotix.cwealth.bean.BankFinancialProductResult;
import com.selnotix.cwealth.util.Logger2;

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
        // Only status 0 counts as success. Any other status is handled below the same way as a
        // network error.
        if (0 == result.status) {
            fragment.hideLoadingLayout();

            final List<BankFinancialProductResult> list = result.data;
            Logger2.info(BankFinancialFragment.TAG, "onResponse result.size = " + (list != null ? list.size() : null));

            Logger2.info(BankFinancialFragment.TAG,
                    "onResponse mIsTabSwitched = " + fragment.tabSwitched + " mIsRefreshing ="
                            + fragment.refreshing + " mIsLoadingMore = " + fragment.loadingMore);

            // The timestamp is kept per tab, so each tab shows its own last update time after a
            // switch or refresh.
            if (fragment.tabSwitched || fragment.refreshing) {
                if (fragment.tab == BankFinancialFragment.Tab.ALL) {
                    fragment.lastUpdateAll = System.currentTimeMillis();
                    fragment.updateLastUpdateTime(fragment.lastUpdateAll);
                } else if (fragment.tab == BankFinancialFragment.Tab.LATEST) {
                    fragment.lastUpdateNew = System.currentTimeMillis();
                    fragment.updateLastUpdateTime(fragment.lastUpdateNew);
                }
            }
            // A tab switch or refresh replaces the list, so old products are cleared before the
            // new page is appended below. Ten or more items tells the list that another page may
            // follow.
            if (fragment.tabSwitched) {
                if (fragment.products != null) {
                    fragment.products.clear();
                }
                /**
                 * 刷新完成，更新状态
                 */
                fragment.listView.refreshComplete(list.size() >= 10, true, reloadFlag);
            }
            if (fragment.refreshing) {

                if (fragment.products != null) {
                    fragment.products.clear();
                }
                /**
                 * 刷新完成，更新状态
                 */
                fragment.listView.refreshComplete(list.size() >= 10, true, reloadFlag);
            }
            // Load-more appends to the list. A page with fewer than 10 items, for example 7, tells
            // the list there is no further page.
            if (fragment.loadingMore) {
                /**
                 * 加载完成，更新状态
                 */
                fragment.listView.loadMoreComplete(list.size() < 10 ? false : true);
            }

            // On the first load the response list itself becomes products, so later addAll calls
            // grow that same list object.
            if (fragment.products == null) {
                fragment.adapter = new BankFinancialListAdapter(fragment.activity, list);
                fragment.products = list;
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.products.addAll(list);
                fragment.adapter.setProducts(fragment.products);
            }

            Logger2.info(BankFinancialFragment.TAG,
                    "---mIsRefreshing = " + fragment.refreshing + " mIsTabSwitched = " + fragment.tabSwitched
                            + " result.size() = " + list.size() + " mData.size()= "
                            + fragment.products.size());

            // The empty layout appears only when a refresh or tab switch leaves no products. An
            // empty load-more page leaves the shown list as it is.
            if ((fragment.refreshing || fragment.tabSwitched) && list.size() == 0
                    && fragment.products.size() == 0) {
                Logger2.info(BankFinancialFragment.TAG, "showEmptyLayout");
                fragment.showEmptyLayout();
            }

            // The flags are reset only after every check above has read them. Resetting them
            // earlier would skip the clearing and the scroll back to the top.
            if (fragment.tabSwitched) {
                fragment.listView.setSelection(0);
                fragment.tabSwitched = false;
            }

            if (fragment.refreshing) {
                fragment.listView.setSelection(0);
                fragment.refreshing = false;
            }

            if (fragment.loadingMore) {
                fragment.loadingMore = false;
            }
        } else {
            // When a load-more fails, the items already shown are kept. Any other failure ends the
            // refresh and shows the error layout instead of the list.
            if (fragment.loadingMore) {
                fragment.listView.loadMoreError();
                fragment.loadingMore = false;
            } else {
                fragment.listView.refreshComplete(false, false, reloadFlag);
                fragment.showErrorLayout();

            }
        }
    }
}
