/*
 * Switches the trading screen between buy and sell when the header tab changes. TAB1 is treated as
 * buy and every other tab as sell. Each branch sets isSellMode, restyles and relabels the submit
 * button, and binds that side's saved panel state. It then copies that state's isStock,
 * isLimitOrder, uniqueKey and isEntrustOpen into the activity fields that the rest of the screen
 * reads.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.business.BusinessBuyShow;
import com.selnotix.cwealth.bean.business.BusinessSellShow;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader.Tab;
import com.selnotix.cwealth.widget.OnTabChangedListener;

class TabSelectedListener implements OnTabChangedListener {
    TabSelectedListener(final StockBusinessActivity activity) {
        this.activity = activity;
    }

    final StockBusinessActivity activity;

    @Override
    public void onTabChanged(Tab tab) {
        if (tab == Tab.TAB1) {// 买入
            Logger2.info(StockBusinessActivity.TAG, "tab1 买入");
            activity.isSellMode = false;

            CommonUtils.setBackgroundCompat(activity.submitButton, activity.getResources().getDrawable(R.drawable.logout_bt_selector_bg));
            activity.submitButton.setText("买入");
            // 用买入的面板数据填充
            activity.buyPanelState.showBuy = true;
            // Only the buy panel is given fundsText here. The sell panel keeps whatever it already
            // had.
            activity.buyPanelState.fundsText = activity.holdMoneyText;
            // bindPanelState runs before the typed result is bound, and buyPanelState.result must
            // hold a BusinessBuyShow or the cast throws ClassCastException.
            activity.bindPanelState(activity.buyPanelState);
            activity.isStock = activity.buyPanelState.isStock;
            activity.bindBuyShow((BusinessBuyShow) activity.buyPanelState.result);
            // These copies make later handlers act on the newly selected side; for example,
            // BusinessItemClickListener fills priceEdit from a tapped row only while isLimitOrder
            // is true.
            activity.isLimitOrder = activity.buyPanelState.isLimitOrder;
            activity.uniqKey = activity.buyPanelState.uniqueKey;
            activity.isEntrustOpen = activity.buyPanelState.isEntrustOpen;

            // Only the buy branch hides canNotSellLayout and shows submitButton; the sell branch
            // does not change the visibility of either.
            activity.canNotSellLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
        } else {// 卖出
            Logger2.info(StockBusinessActivity.TAG, "tab2 卖出");

            activity.isSellMode = true;
            CommonUtils.setBackgroundCompat(activity.submitButton, activity.getResources().getDrawable(R.drawable.stock_sell_btn_bg_selector));
            activity.submitButton.setText(" 卖出");
            activity.sellPanelState.showBuy = false;
            activity.bindPanelState(activity.sellPanelState);
            activity.isStock = activity.sellPanelState.isStock;
            // sellPanelState.result must hold a BusinessSellShow, or this cast throws
            // ClassCastException.
            activity.bindSellShow((BusinessSellShow) activity.sellPanelState.result);
            activity.isLimitOrder = activity.sellPanelState.isLimitOrder;
            activity.uniqKey = activity.sellPanelState.uniqueKey;
            activity.isEntrustOpen = activity.sellPanelState.isEntrustOpen;
        }
    }
}
