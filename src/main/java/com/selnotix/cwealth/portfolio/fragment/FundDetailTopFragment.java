/*
 * Shows the top quote block of a fund detail screen: latest price, change amount and percent,
 * open, previous close, high, low, turnover, and first bid and ask with their volumes. Details
 * reach it through the constructor or updateDetails and are drawn by displayDetails once
 * onActivityCreated has stored the activity; before that they are only held. An automatic update
 * compares the new details with lastFundDetails as formatted text, and for each of price, amount
 * and percent that differs it plays a two-step animator on that view, with a listener holding the
 * new details. updateDetails stores the new details as lastFundDetails at the end of each call, so
 * the next comparison is against the previous update.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.FundDetails;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

public class FundDetailTopFragment extends Fragment {
    static final String TAG = FundDetailTopFragment.class.getSimpleName();

    private TextView         priceView;
    private TextView         amountView;
    private TextView         percentView;
    private TextView         buyPriceVolView;
    private TextView         sellPriceVolView;
    private TextView         todayOpenView;
    private TextView         yesCloseView;
    private TextView         maxPriceView;
    private TextView         minPriceView;
    private TextView         volumeView;

    private Activity         activity;
    private FundDetails      fundDetails;
    /**
     * Baseline for change detection; set in the constructor and at the end of every updateDetails
     * call.
     */
    private FundDetails      lastFundDetails;

    /**
     * No-argument constructor used when the system recreates the fragment; details arrive later
     * through updateDetails.
     */
    public FundDetailTopFragment() {
    }

    /**
     * Non-default constructor taking the initial details.
     */
    public FundDetailTopFragment(FundDetails fundDetails) {
        this.fundDetails = fundDetails;
        // The baseline starts equal to the initial details, so a first automatic update animates
        // only the fields that differ from them.
        this.lastFundDetails = this.fundDetails;
    }

    /**
     * With bAutoUpdated false every field is redrawn at once; with true the change check and
     * animations run. The baseline is replaced only after either path, so handleFundAutoUpdate
     * still compares against the previous details.
     */
    public void updateDetails(FundDetails newDetails, boolean bAutoUpdated) {
        this.fundDetails = newDetails;

        if(!bAutoUpdated) {
            displayDetails(fundDetails);
        } else {
            handleFundAutoUpdate(fundDetails);
        }
        this.lastFundDetails = newDetails;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, which the lint suppression above accepts; the returned view
        // is attached by the fragment framework.
        View rootView = inflater.inflate(R.layout.fragment_fund_detail_top, null);
        findViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // displayDetails draws only once this is set, so details given before this point are shown
        // here.
        this.activity = getActivity();

        if (this.fundDetails != null) {
            displayDetails(this.fundDetails);
        }
    }

    private void findViews(View rootView) {
        priceView           = (TextView) rootView.findViewById(R.id.tv_fund_price);
        amountView          = (TextView) rootView.findViewById(R.id.tv_fund_amount);
        percentView         = (TextView) rootView.findViewById(R.id.tv_fund_percent);
        buyPriceVolView     = (TextView) rootView.findViewById(R.id.tv_fund_buy_price_vol);
        sellPriceVolView    = (TextView) rootView.findViewById(R.id.tv_fund_sell_price_vol);
        todayOpenView       = (TextView) rootView.findViewById(R.id.tv_fund_today_open);
        yesCloseView        = (TextView) rootView.findViewById(R.id.tv_fund_yes_close);
        maxPriceView        = (TextView) rootView.findViewById(R.id.tv_fund_max_price);
        minPriceView        = (TextView) rootView.findViewById(R.id.tv_fund_min_price);
        volumeView          = (TextView) rootView.findViewById(R.id.tv_fund_volume);
    }

    final void displayDetails(FundDetails details) {
        // Before onActivityCreated there is nothing to draw on; that method shows the details.
        if (activity == null) {
            return;
        }
        // A zero change counts as up: an updown_price of 0.0 colours price, amount and percent
        // with up_color, and only negative changes use down_color.
        if (details.updown_price >= 0) {
            priceView.setTextColor(activity.getResources().getColor(R.color.up_color));
            amountView.setTextColor(activity.getResources().getColor(R.color.up_color));
            percentView.setTextColor(activity.getResources().getColor(R.color.up_color));
        } else {
            priceView.setTextColor(activity.getResources().getColor(R.color.down_color));
            amountView.setTextColor(activity.getResources().getColor(R.color.down_color));
            percentView.setTextColor(activity.getResources().getColor(R.color.down_color));
        }

        priceView.setText(FormatUtils.formatThreeDecimals(details.price));
        Logger2.log(TAG, "handleInfoDisplay::data.price = " + FormatUtils.formatTwoDecimals(details.price));
        amountView.setText(FormatUtils.formatWithSignByType(details.updown_price, 3));
        percentView.setText(FormatUtils.formatTwoDecimals(details.updown_percent) + "%");
        todayOpenView.setText(FormatUtils.formatThreeDecimals(details.open_price));
        yesCloseView.setText(FormatUtils.formatThreeDecimals(details.yest_close_price));
        maxPriceView.setText(FormatUtils.formatThreeDecimals(details.high_price));
        minPriceView.setText(FormatUtils.formatThreeDecimals(details.low_price));

        // Turnover and the bid and ask volumes go through the A-share unit formatter; turnover is
        // an amount, so it takes code 4 (no share unit) as the index header does, the volumes take
        // code 3. The value and its unit come back as two strings that are joined.
        Pair<String, String> turnOverResult = ChartTextUtils.formatVolumeWithUnit(KLineConfig.StockExchangeType.A, 4, details.turnover);
        volumeView.setText(turnOverResult.first + turnOverResult.second);

        Pair<String, String> bidResult = ChartTextUtils.formatVolumeWithUnit(KLineConfig.StockExchangeType.A, 3, details.bidvol1);
        buyPriceVolView.setText(FormatUtils.formatThreeDecimals(details.bid1) + "×" + bidResult.first + bidResult.second);

        Pair<String, String> askResult = ChartTextUtils.formatVolumeWithUnit(KLineConfig.StockExchangeType.A, 3, details.askvol1);
        // Bid and ask lines read as the price, a multiplication sign, then the formatted volume
        // with its unit.
        sellPriceVolView.setText(FormatUtils.formatThreeDecimals(details.ask1) + "×" + askResult.first + askResult.second);
    }

    /**************************************
     * 以下是行情自动更新部分
     *************************************/

    /**
     * 行情自动更新
     */
    private void handleFundAutoUpdate(FundDetails newDetails) {
        Logger2.log(TAG, "-----------handleFundAutoUpdate-----------");
        // The isAdded check guards the getActivity calls that load the animators below.
        if (newDetails == null || !this.isAdded()) {
            return;
        }

        // 如果新的fundDetail不一样,播放改变的动画
        boolean isPriceDiff = true;
        boolean isAmountDiff = true;
        boolean isPercentDiff = true;

        // With no baseline all three fields count as changed. Otherwise each is compared as the
        // text shown on screen, so a change too small to alter the displayed digits does not
        // animate.
        if (this.lastFundDetails != null) {
            isPriceDiff = !FormatUtils.formatThreeDecimals(this.lastFundDetails.price).equals(FormatUtils.formatThreeDecimals(newDetails.price));
            isAmountDiff = !FormatUtils.formatWithSignByType(this.lastFundDetails.updown_price, 3).equals(FormatUtils.formatWithSignByType(newDetails.updown_price, 3));
            isPercentDiff = !FormatUtils.formatTwoDecimals(this.lastFundDetails.updown_percent).equals(FormatUtils.formatTwoDecimals(newDetails.updown_percent));

        }

        if (isPriceDiff) {
            // Each field gets its own AnimatorSet with freshly loaded animators, so the three can
            // run together without sharing state; anim_2 plays after anim_1 on the target view,
            // and the listener receives the new details.
            AnimatorSet pAnimSet = new AnimatorSet();
            ObjectAnimator obj1 = (ObjectAnimator) AnimatorInflater.loadAnimator(this.getActivity(), R.animator
                    .text_change_obj_anim_1);
            ObjectAnimator obj2 = (ObjectAnimator) AnimatorInflater.loadAnimator(this.getActivity(), R.animator
                    .text_change_obj_anim_2);

            final FundDetails tempDetails = newDetails;
            pAnimSet.addListener(new PriceAnimListener(this, tempDetails));

            pAnimSet.play(obj2).after(obj1);
            pAnimSet.setTarget(this.priceView);
            pAnimSet.start();

            Logger2.log(TAG, "------------item 1 changed----------");
        }

        if (isAmountDiff) {
            AnimatorSet pAnimSet = new AnimatorSet();
            ObjectAnimator obj1 = (ObjectAnimator) AnimatorInflater.loadAnimator(this.getActivity(), R.animator
                    .text_change_obj_anim_1);
            ObjectAnimator obj2 = (ObjectAnimator) AnimatorInflater.loadAnimator(this.getActivity(), R.animator
                    .text_change_obj_anim_2);

            final FundDetails tempDetails = newDetails;
            pAnimSet.addListener(new AmountAnimListener(this, tempDetails));

            pAnimSet.play(obj2).after(obj1);
            pAnimSet.setTarget(this.amountView);
            pAnimSet.start();

            Logger2.log(TAG, "------------item 2 changed----------");
        }

        if (isPercentDiff) {
            AnimatorSet pAnimSet = new AnimatorSet();
            ObjectAnimator obj1 = (ObjectAnimator) AnimatorInflater.loadAnimator(this.getActivity(), R.animator
                    .text_change_obj_anim_1);
            ObjectAnimator obj2 = (ObjectAnimator) AnimatorInflater.loadAnimator(this.getActivity(), R.animator
                    .text_change_obj_anim_2);

            final FundDetails tempDetails = newDetails;
            pAnimSet.addListener(new PercentAnimListener(this, tempDetails));

            pAnimSet.play(obj2).after(obj1);
            pAnimSet.setTarget(this.percentView);
            pAnimSet.start();

            Logger2.log(TAG, "------------item 3 changed----------");
        }

        // displayDetails is called here only when none of the three texts changed; when any of
        // them differs, this method refreshes no other view itself.
        if (!isPriceDiff && !isAmountDiff && !isPercentDiff) {
            displayDetails(newDetails);
        }
    }
}
