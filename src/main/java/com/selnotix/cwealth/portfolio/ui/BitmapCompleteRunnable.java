/*
 * Applies a finished chart bitmap to the owner's activity. On daily, weekly or monthly K charts it
 * fills the MA5, MA10 and MA20 labels from the given array; on any other chart type it hides the
 * moving-average row. It then shows the bitmap and re-enables the outer chart view. Every view it
 * touches lives on owner.activity, so run has to execute on the thread that owns that view
 * hierarchy.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.Logger2;

class BitmapCompleteRunnable implements Runnable {
    final Bitmap bitmap;
    final String[] mDataMALine;
    final TrendChartCallback owner;

    BitmapCompleteRunnable(TrendChartCallback trendchartcallback, Bitmap bitmap1, String[] maValues) {
        owner = trendchartcallback;
        bitmap = bitmap1;
        mDataMALine = maValues;
    }

    public void run() {
        Logger2.info(StockDetailsActivity.TAG, (new StringBuilder("----onConvertToBitmapComplete----bitmap = ")).append(bitmap).toString());
        // Moving-average labels are shown only for the K-line charts
        if ((owner.activity.mChartType == TrendChartView.ChartType.DAY_K || owner.activity.mChartType == TrendChartView.ChartType.WEEK_K || owner.activity.mChartType == TrendChartView.ChartType.MONTH_K) && mDataMALine != null) {
            // A non-null array is read at indexes 0, 1 and 2, so it needs at least three entries.
            // A null entry leaves that label with its previous text, and any non-null entry makes
            // the row visible. Example: {"12.3", null, "11.8"} sets MA5 and MA20 and leaves MA10
            // unchanged. If all three entries are null, the row keeps whatever visibility it had.
            if (mDataMALine[0] != null) {
                owner.activity.mTvStaticMa5.setText((new StringBuilder("MA5  ")).append(mDataMALine[0]).toString());
                owner.activity.mLayoutMaLine.setVisibility(View.VISIBLE);
            }
            if (mDataMALine[1] != null) {
                owner.activity.mTvStaticMa10.setText((new StringBuilder("MA10  ")).append(mDataMALine[1]).toString());
                owner.activity.mLayoutMaLine.setVisibility(View.VISIBLE);
            }
            if (mDataMALine[2] != null) {
                owner.activity.mTvStaticMa20.setText((new StringBuilder("MA20  ")).append(mDataMALine[2]).toString());
                owner.activity.mLayoutMaLine.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached for any non-K chart type, and also for a K chart whose array is null.
            owner.activity.mLayoutMaLine.setVisibility(View.GONE);
        }
        // Runs on both branches, so the bitmap is always shown and trendChartOuter is always
        // re-enabled.
        owner.activity.mBitmapView.setImageBitmap(bitmap);
        owner.activity.trendChartOuter.setEnabled(true);
    }
}
