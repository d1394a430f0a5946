/*
 * Shows an index's price, change and percent, the day's open, previous close, high, low and
 * turnover, and the counts of rising, falling and flat members. updateInfo either redraws
 * everything through showInfo, or, for automatic updates, animates only the three headline fields
 * whose displayed text changed. Each animation is given a listener that carries the new info.
 * previousInfo holds the last info so the next update can be compared against it. showInfo does
 * nothing until onActivityCreated sets activity, and onActivityCreated then shows any info that
 * arrived earlier.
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
import com.selnotix.cwealth.bean.portfolio.IndexDetailInfo;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFAutoResizeTextView;

public class IndexDetailTopFragment extends Fragment {

    static final String TAG = IndexDetailTopFragment.class.getSimpleName();

    private CFAutoResizeTextView priceText;           // 股票价格
    private TextView changeText;             // 涨跌
    private TextView percentText;            // 涨幅

    private TextView openText;               // 今开
    private TextView prevCloseText;          // 昨收
    private TextView highText;               // 最高
    private TextView lowText;                // 最低
    private TextView volumeText;             // 成交量

    private TextView riseNumText;            // 涨
    private TextView fallNumText;            // 跌
    private TextView evenNumText;            // 平

    private IndexDetailInfo currentInfo;
    /**
     * The info from the last updateInfo call, used only to decide which headline fields animate.
     */
    private IndexDetailInfo previousInfo;

    private Activity activity;

    /**
     * previousInfo is assigned only after the info is handled, so the comparison runs against the
     * prior update rather than the current one.
     */
    public void updateInfo(IndexDetailInfo info, boolean autoUpdate) {
        currentInfo = info;
        if ( ! autoUpdate)
            showInfo(currentInfo);
        else
            handleStockAutoUpdate(currentInfo);

        previousInfo = info;
    }

    private void handleStockAutoUpdate(IndexDetailInfo newInfo) {
        Logger2.debug(TAG,"-----------handleStockAutoUpdate-----------");

        // Skips updates when there is no info or the fragment is not attached, since loading
        // animators needs getActivity().
        if ( ! (newInfo != null && this.isAdded()) )
            return;

        // All three start true, so the first automatic update with no previous info animates every
        // headline field.
        boolean shouldChangePrice = true, shouldChangeChange = true, shouldChangePercent = true;
        if (previousInfo != null) {
            // Compares the strings FormatUtils.formatTwoDecimals produces, the same text showInfo
            // puts on screen, so a change that leaves that text the same does not animate.
            shouldChangePrice = ! FormatUtils.formatTwoDecimals(previousInfo.price).equals(FormatUtils.formatTwoDecimals(newInfo.price));
            shouldChangeChange = ! FormatUtils.formatTwoDecimals(previousInfo.updown_price).equals(FormatUtils.formatTwoDecimals(newInfo.updown_price));
            shouldChangePercent = ! FormatUtils.formatTwoDecimals(previousInfo.updown_percent).equals(FormatUtils.formatTwoDecimals(newInfo.updown_percent));
        }

        if (shouldChangePrice) {
            AnimatorSet animator = new AnimatorSet();
            ObjectAnimator anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.text_change_obj_anim_1);
            ObjectAnimator anim2 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.text_change_obj_anim_2);

            animator.addListener(new PriceAnimationListener(this, newInfo));
            // anim1 runs first, then anim2, both on the target set next; the listener is given
            // newInfo for that field.
            animator.play(anim2).after(anim1);
            animator.setTarget(priceText);
            animator.start();

            Logger2.debug(TAG,"------------item 1 changed----------");
        }

        if (shouldChangeChange) {
            AnimatorSet animator = new AnimatorSet();
            ObjectAnimator anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.text_change_obj_anim_1);
            ObjectAnimator anim2 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.text_change_obj_anim_2);

            animator.addListener(new AmountAnimationListener(this, newInfo));
            animator.play(anim2).after(anim1);
            animator.setTarget(changeText);
            animator.start();

            Logger2.debug(TAG,"------------item 2 changed----------");
        }

        if (shouldChangePercent) {
            AnimatorSet animator = new AnimatorSet();
            ObjectAnimator anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.text_change_obj_anim_1);
            ObjectAnimator anim2 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.text_change_obj_anim_2);

            animator.addListener(new PercentAnimationListener(this, newInfo));
            animator.play(anim2).after(anim1);
            animator.setTarget(percentText);
            animator.start();

            Logger2.debug(TAG,"------------item 3 changed----------");
        }

        // When none of the three texts changed, showInfo redraws directly, so open, high, low,
        // turnover and counts still update. When any field animates, showInfo is not called here.
        if ( ! (shouldChangePrice || shouldChangeChange || shouldChangePercent) )
            showInfo(newInfo);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_details_top_part, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        // Shows info that updateInfo stored before the view and activity were ready.
        if ( currentInfo != null)
            showInfo(currentInfo);
    }

    /**
     * Does nothing for null info or before activity is set, and needs initViews to have run. A
     * zero change counts as up, so the up color is used when updown_price is 0.
     */
    final void showInfo(IndexDetailInfo info) {
        if (info != null && activity != null) {
            if (info.updown_price >= 0) {
                priceText.setTextColor(activity.getResources().getColor(R.color.up_color));
                changeText.setTextColor(activity.getResources().getColor(R.color.up_color));
                percentText.setTextColor(activity.getResources().getColor(R.color.up_color));
            } else {
                priceText.setTextColor(activity.getResources().getColor(R.color.down_color));
                changeText.setTextColor(activity.getResources().getColor(R.color.down_color));
                percentText.setTextColor(activity.getResources().getColor(R.color.down_color));
            }

            priceText.setText(FormatUtils.formatTwoDecimals(info.price));
            Logger2.debug(TAG,"handleInfoDisplay::data.price = " + FormatUtils.formatTwoDecimals(info.price));
            changeText.setText(FormatUtils.formatWithSign(info.updown_price));
            percentText.setText(FormatUtils.formatWithSign(info.updown_percent) + "%");

            openText.setText(FormatUtils.formatTwoDecimals(info.open_price));
            prevCloseText.setText(FormatUtils.formatTwoDecimals(info.yest_close_price));
            highText.setText(FormatUtils.formatTwoDecimals(info.high_price));
            lowText.setText(FormatUtils.formatTwoDecimals(info.low_price));
            // Formats turnover with exchange type A and the argument 4, then joins the returned
            // pair (first, then second) into one label.
            Pair<String, String> pair = ChartTextUtils.formatVolumeWithUnit(StockExchangeType.A, 4, info.turnover);
            volumeText.setText(pair.first + pair.second);

            // Each label reads as the first number, a slash, then the second, e.g. up_max_num 5
            // and up_num 800 give "5/800".
            riseNumText.setText(String.valueOf(info.up_max_num) + "/" + String.valueOf(info.up_num));
            fallNumText.setText(String.valueOf(info.down_max_num) + "/" + String.valueOf(info.down_num));
            evenNumText.setText(String.valueOf(info.equal_num));
        }
    }

    /**
     * Binds every field showInfo writes to, and runs from onCreateView, so showInfo must not be
     * called before the view exists.
     */
    private void initViews(View view) {
        priceText = (CFAutoResizeTextView) view.findViewById(R.id.tv_index_price);
        changeText = (TextView) view.findViewById(R.id.tv_index_amount);
        percentText = (TextView) view.findViewById(R.id.tv_index_percent);

        openText = (TextView) view.findViewById(R.id.tv_index_today_open);
        prevCloseText = (TextView) view.findViewById(R.id.tv_index_yes_close);
        highText = (TextView) view.findViewById(R.id.tv_index_max_price);
        lowText = (TextView) view.findViewById(R.id.tv_index_min_price);
        volumeText = (TextView) view.findViewById(R.id.tv_index_volume);

        riseNumText = (TextView) view.findViewById(R.id.tv_index_rise_num);
        fallNumText = (TextView) view.findViewById(R.id.tv_index_fall_num);
        evenNumText = (TextView) view.findViewById(R.id.tv_index_break_even_num);


    }
}
