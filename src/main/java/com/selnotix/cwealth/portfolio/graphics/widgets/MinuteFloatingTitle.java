/*
 * Floating header of text views that shows one minute point's time, price, ratio and volume.
 * bindViews must run first to look up the four views under a root; each setter then writes text,
 * or a colour for price and ratio, into its view, and throws a NullPointerException if called
 * before binding.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;

public class MinuteFloatingTitle extends LinearLayout {

    private TextView timeView;

    private TextView priceView;

    private TextView ratioView;

    private TextView volumeView;


    public MinuteFloatingTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fields stay null for any id that is not found under the given root.
     */
    public void bindViews(View view) {
        timeView = (TextView) view.findViewById(R.id.tv_time);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        ratioView = (TextView) view.findViewById(R.id.tv_ratio);
        volumeView = (TextView) view.findViewById(R.id.tv_volume);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    public void setPriceColor(int color) {
        priceView.setTextColor(color);
    }

    public void setRatio(String ratio) {
        ratioView.setText(ratio);
    }

    public void setRatioColor(int color) {
        ratioView.setTextColor(color);
    }

    public void setVolume(String volume) {
        volumeView.setText(volume);
    }
}
