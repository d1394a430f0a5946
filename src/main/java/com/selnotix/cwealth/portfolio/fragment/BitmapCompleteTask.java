/*
 * Runs on the trade-record fragment's handler once the chart renderer has produced a bitmap: it
 * shows the bitmap in bitmapView and decides from network state, cache origin and render status
 * whether to take the loading view out of chartOuter.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.util.NetUtils;

class BitmapCompleteTask implements java.lang.Runnable {
    final TradeRecordChartListener owner;
    final Bitmap bitmap;
    final boolean fromCache;
    final GLRenderer.Status status;

    BitmapCompleteTask(TradeRecordChartListener owner, Bitmap bitmap, boolean fromCache, GLRenderer.Status status) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.fromCache = fromCache;
        this.status = status;
    }

    @Override
    public void run() {
        owner.fragment.bitmapView.setImageBitmap(bitmap);

        // When online, only a freshly drawn (non-cached) bitmap with status InProgress clears the
        // loading view. When offline, any InProgress bitmap clears it, cached or not.
        if (NetUtils.isNetworkAvailable() == true) {
            if (fromCache == false) {
                if (status == GLRenderer.Status.InProgress) {// 绘制中时去除loading图片
                    owner.fragment.chartOuter.removeViewInLayout(owner.fragment.loadingView);
                }
            }
        } else {

            if (status == GLRenderer.Status.InProgress) {// 绘制中时去除loading图片
                owner.fragment.chartOuter.removeViewInLayout(owner.fragment.loadingView);
            }
        }
        // 绘制失败时同样去除loading图片
        if (status == GLRenderer.Status.Failed) {
            owner.fragment.chartOuter.removeViewInLayout(owner.fragment.loadingView);
        }
    }
}
