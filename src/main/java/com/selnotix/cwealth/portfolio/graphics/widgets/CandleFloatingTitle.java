/*
 * Floating header of labelled text views that shows one candle's date, open, high, low, close and
 * ratio values. bindViews looks up each child view once from a given root, and the setters then
 * write text or colour straight into those views. Every setter dereferences a field that is only
 * set by bindViews, so calling one before bindViews throws a NullPointerException.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;

public class CandleFloatingTitle extends LinearLayout {

    private TextView dateView;

    private TextView lowView;

    private TextView highView;

    private TextView openView;

    private TextView closeView;

    private TextView ratioView;

    public CandleFloatingTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the six text views under the given root and keeps them; any id missing from that
     * root leaves its field null, and its setter will fail.
     */
    public void bindViews(View view) {
        dateView = (TextView) view.findViewById(R.id.tv_date);
        highView = (TextView) view.findViewById(R.id.tv_high);
        openView = (TextView) view.findViewById(R.id.tv_open);
        lowView = (TextView) view.findViewById(R.id.tv_low);
        closeView = (TextView) view.findViewById(R.id.tv_close);
        ratioView = (TextView) view.findViewById(R.id.tv_ratio);
    }

    public void setDate(String date) {
        dateView.setText(date);
    }

    public void setHigh(String high) {
        highView.setText(high);
    }

    public void setOpen(String open) {
        openView.setText(open);
    }

    public void setLow(String low) {
        lowView.setText(low);
    }

    public void setClose(String close) {
        closeView.setText(close);
    }

    public void setRatio(String ratio) {
        ratioView.setText(ratio);
    }

    /**
     * The colour setters cover high, open, low, close and ratio only; the date view keeps its
     * layout colour.
     */
    public void setHighColor(int color) {
        highView.setTextColor(color);
    }

    public void setOpenColor(int color) {
        openView.setTextColor(color);
    }

    public void setLowColor(int color) {
        lowView.setTextColor(color);
    }

    public void setCloseColor(int color) {
        closeView.setTextColor(color);
    }

    public void setRatioColor(int color) {
        ratioView.setTextColor(color);
    }
}
