/*
 * Shows a rendered wind-vane chart bitmap in bitmapView and, while the render is in progress,
 * removes the loading view and re-enables chartOuter; WindVaneChartListener posts it.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

class WindVaneBitmapTask implements java.lang.Runnable {
    final WindVaneChartListener owner;
    final Bitmap bitmap;
    final boolean fromCache;
    final GLRenderer.Status status;

    WindVaneBitmapTask(WindVaneChartListener owner, Bitmap bitmap, boolean fromCache, GLRenderer.Status status) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.fromCache = fromCache;
        this.status = status;
    }

    @Override
    public void run() {
        Logger2.info(WindVaneFragment.LOG_TAG, "----onConvertToBitmapComplete----bitmap = " + bitmap);
        owner.fragment.bitmapView.setImageBitmap(bitmap);

        // When online, a cached bitmap keeps the loading view, because only a freshly drawn
        // InProgress image clears it. When offline, any InProgress image does.
        if (NetUtils.isNetworkAvailable()) {
            if (!fromCache) {
                if (status == GLRenderer.Status.InProgress) {// 绘制中时去除loading图片
                    owner.fragment.chartOuter.removeViewInLayout(owner.fragment.loadingView);
                    owner.fragment.chartOuter.setEnabled(true);
                }
            }
        } else {
            // Statuses other than InProgress, including failure, leave the loading view and
            // chartOuter's enabled state unchanged.
            if (status == GLRenderer.Status.InProgress) {// 绘制中时去除loading图片
                owner.fragment.chartOuter.removeViewInLayout(owner.fragment.loadingView);
                owner.fragment.chartOuter.setEnabled(true);
            }
        }
    }
}
