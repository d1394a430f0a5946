/*
 * Singleton that sizes and hands out the bitmaps chart components draw into, keyed by integer
 * component id. initParams fills two id-to-pixel maps from the chart's width and height. It uses
 * one set of ids and scale factors for static charts, another for the other mode, and a shared set
 * for both. getBitmap creates ARGB_8888 bitmaps at those sizes on demand and keeps most of them in
 * a 20-entry LRU cache, so an id only gets a real size once initParams has run. Every public
 * instance method is synchronized on the singleton.
 */
package com.selnotix.cwealth.portfolio.graphics.chart2;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.LruCache;
import android.util.SparseIntArray;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.util.Logger2;

public class ComponentBitmapCache {
    /**
     * Pixel sizes per component id. SparseIntArray.get returns 0 for an id that was never put, and
     * getBitmap treats that as unsized.
     */
    private SparseIntArray widths = new SparseIntArray();
    private SparseIntArray heights = new SparseIntArray();
    /**
     * Counts entries, not bytes, because sizeOf is not overridden, so it holds at most 20 bitmaps.
     * Evicted bitmaps are dropped without being recycled.
     */
    private LruCache<Integer, Bitmap> bitmapCache;
    private static final String TAG = ComponentBitmapCache.class.getSimpleName();
    private static ComponentBitmapCache instance;

    private ComponentBitmapCache() {
        bitmapCache = new LruCache<Integer, Bitmap>(20);
    }

    /**
     * Creating the instance lazily under the class lock keeps a single instance across threads.
     */
    public static synchronized ComponentBitmapCache getInstance() {
        if (instance == null) {
            instance = new ComponentBitmapCache();
        }
        return instance;
    }

    /**
     * Only puts entries and never clears the maps, so ids written by an earlier call in the other
     * mode stay in place. Sizes are truncated to int: for a non-static 1080 by 1920 chart, id 17
     * becomes 901 by 1324.
     */
    public synchronized void initParams(int width, int height, boolean isStaticChart) {
        if (isStaticChart) {
            // In static mode, most widths subtract both margins, read from dimension resources,
            // from the scaled width.
            float staticLeftMargin = App.getInstance().getResources().
                    getDimension(R.dimen.trendchart_static_left_margin);
            float staticRightMargin = App.getInstance().getResources().
                    getDimension(R.dimen.trendchart_static_chart_right_margin);
            widths.put(400, width);
            heights.put(400, height);
            widths.put(9, (int) (width * 1.0f));
            heights.put(9, (int) (height * 0.07999998f));
            widths.put(41, (int) (width * 1.0f));
            heights.put(41, (int) (height * 0.07999998f));
            widths.put(42, (int) (width * 1.0f));
            heights.put(42, (int) (height * 0.07999998f));
            widths.put(16, (int) (width * 1.0f - staticLeftMargin - staticRightMargin));
            heights.put(16, (int) (height * 0.68f));
            widths.put(1, (int)
                    (width * 0.5f - staticLeftMargin - staticRightMargin));
            heights.put(1, (int) (height * 0.66f));
            widths.put(31, (int)
                    (width * 0.5f - staticLeftMargin - staticRightMargin));
            heights.put(31, (int) (height * 0.83000004f));
            widths.put(32, (int)
                    (width * 0.5f - staticLeftMargin - staticRightMargin));
            heights.put(32, (int) (height * 0.83000004f));
            widths.put(51, (int)
                    (width * 0.5f - staticLeftMargin - staticRightMargin));
            heights.put(51, (int) (height * 0.83000004f));
            // With a factor of 0.05 the margins can push this width to zero or below, and
            // getBitmap then hands back a 1x1 bitmap.
            widths.put(5, (int) (width
                    * 0.05f - staticLeftMargin - staticRightMargin));
            heights.put(5, (int)
                    (height * 0.23000002f));
            widths.put(13, (int)
                    (width * 0.5f - staticLeftMargin - staticRightMargin));
            heights.put(13, (int) (height * 0.66f));
            // Id 103 takes its size from ChartLayout's rect for that id instead of from a scale
            // factor.
            RectF boardRect = ChartLayout.getChartRect(103);
            widths.put(103, (int) boardRect.width());
            heights.put(103, (int) boardRect.height());
            widths.put(19, (int) (width * 0.983f - staticLeftMargin - staticRightMargin));
            heights.put(19, (int) (height * 0.08000004f));
            widths.put(207, (int) (width * 1.0f - staticLeftMargin - staticRightMargin));
            heights.put(207, (int) (height * 0.68f));
            widths.put(208, (int) (width * 1.0f - staticLeftMargin - staticRightMargin));
            Logger2.debug(TAG, "initParams::bitmapsWidth = " + (int) (width
                            * 1.0f - staticLeftMargin - staticRightMargin)
            );
            heights.put(208, (int)
                    (height * 0.84000003f));
            Logger2.debug(TAG, "initParams::bitmapHeight = " + (int)
                    (height * 0.84000003f));
            widths.put(209, (int) (width * 1.0f - staticLeftMargin - staticRightMargin));
            heights.put(209, (int)
                    (height * 0.84000003f));

            // Width is 1.5 times the measured width of the fixed message string at the small theme
            // size. Height is twice the padded half height, with LABEL_PADDING used as the text
            // size.
            widths.put(102, (int) (ChartTextUtils.getTextWidth("无更多数据", ChartTheme.textSizeSmall)
                    * 1.5f));
            heights.put(102, (int) (ChartTextUtils.getPaddedHalfHeight(KLineConfig.LABEL_PADDING)
                    * 2.0f));

            widths.put(52, (int) (width * 0.9f));
            heights.put(52, (int) (height * 0.08f));
        } else {
            widths.put(10, (int) (width * 1.0f));
            heights.put(10, (int) (height * 0.07999998f));
            widths.put(40, (int) (width * 1.0f));
            heights.put(40, (int) (height * 0.07999998f));
            widths.put(43, (int) (width * 1.0f));
            heights.put(43, (int) (height * 0.07999998f));
            widths.put(44, (int) (width * 1.0f));
            heights.put(44, (int) (height * 0.08399999f));
            widths.put(11, (int) (width * 1.0f));
            heights.put(11, (int) (height * 0.07999998f));
            widths.put(12, (int) (width * 1.0f));
            heights.put(12, (int) (height * 0.07999998f));
            widths.put(17, (int) (width * 0.835f));
            heights.put(17, (int) (height * 0.69f));
            widths.put(100, (int) (width * 0.9f));
            heights.put(100, (int) (height * 0.69f));
            widths.put(109, (int) (width * 0.9f));
            heights.put(109, (int) (height * 0.85f));
            widths.put(210, (int) (width * 0.834f));
            heights.put(210, (int) (height * 0.85f));
            widths.put(211, (int) (width * 0.834f));
            heights.put(211, (int) (height * 0.62f));
            widths.put(2, (int) (width * 0.082f));
            heights.put(2, (int) (height * 0.69f));
            widths.put(30, (int) (width * 0.082f));
            heights.put(30, (int) (height * 0.85f));
            widths.put(33, (int) (width * 0.082f));
            heights.put(33, (int) (height * 0.85f));
            widths.put(34, (int) (width * 0.082f));
            heights.put(34, (int) (height * 0.62f));
            widths.put(50, (int) (width * 0.08200002f));
            heights.put(50, (int) (height * 0.85f));
            widths.put(55, (int) (width * 0.08200002f));
            heights.put(55, (int) (height * 0.62f));
            widths.put(3, (int) (width * 0.082f));
            heights.put(3, (int) (height * 0.69f));
            widths.put(4, (int) (width * 0.082f));
            heights.put(4, (int) (height * 0.69f));
            widths.put(6, (int) (width * 0.082f));
            heights.put(6, (int) (height * 0.23000002f));
            widths.put(216, (int) (width * 0.082f));
            heights.put(216, (int) (height * 0.195f));
            widths.put(7, (int) (width * 0.082f));
            heights.put(7, (int) (height * 0.23000002f));
            widths.put(8, (int) (width * 0.082f));
            heights.put(8, (int) (height * 0.23000002f));
            widths.put(14, (int) (width * 0.07999998f));
            heights.put(14, (int) (height * 0.69f));
            widths.put(15, (int) (width * 0.07999998f));
            heights.put(15, (int) (height * 0.69f));
            widths.put(104, (int) (width * 0.9f));
            heights.put(104, (int) (height * 0.59999996f));
            widths.put(20, (int) (width * 0.9f));
            heights.put(20, (int) (height * 0.08000004f));
        }
        // These entries are set in both modes, and id 102 is written again with the same values as
        // in the static branch.
        widths.put(102, (int) (ChartTextUtils.getTextWidth("无更多数据", ChartTheme.textSizeSmall) * 1.5f));
        heights.put(102, (int) (ChartTextUtils.getPaddedHalfHeight(KLineConfig.LABEL_PADDING) * 2.0f));

        widths.put(201, (int) (width * 0.082f));
        // 1.5 times the padded half height, which is three quarters of the padded text height at
        // the small theme text size.
        heights.put(201, (int) (ChartTextUtils.getPaddedHalfHeight(ChartTheme.textSizeSmall) * 1.5));
        widths.put(202, (int) (width * 0.07999998f));
        heights.put(202, (int) (ChartTextUtils.getPaddedHalfHeight(ChartTheme.textSizeSmall) * 1.5));
        widths.put(101, (int) (width * 0.9f));
        heights.put(101, (int) (height * 0.07f));
        widths.put(53, (int) (width * 0.9f));
        heights.put(53, (int) (height * 0.04000002f));
        widths.put(18, (int) (width * 0.082f));
        heights.put(18, (int) (ChartTextUtils.getPaddedHalfHeight(ChartTheme.textSizeSmall) * 1.5));
    }

    /**
     * Returns the cached bitmap unless it is absent or recycled; otherwise it builds one at the
     * stored size. An id without a positive width and height gets a new, uncached 1x1 bitmap. Ids
     * in the list below get a new bitmap on every call and are never stored, so the caller holds
     * the only reference. Any Exception is logged, and the method returns whatever bitmap held at
     * that point: null or the recycled one.
     */
    public synchronized Bitmap getBitmap(int componentId) {
        Bitmap bitmap = null;
        try {
            bitmap = bitmapCache.get(componentId);
            Logger2.debug(TAG, "getBitmpa::bitmap = " + bitmap + " componentId = " + componentId);
            if (bitmap == null || bitmap.isRecycled()) {
                int width = widths.get(componentId);
                int height = heights.get(componentId);
                Logger2.debug(TAG, "getBitmap::need to create bitmap, width = "
                        + width + " height = " + height + " componentId = " + componentId);
                if (width <= 0 || height <= 0) {
                    return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (componentId == 17
                        || componentId == 100
                        || componentId == 109
                        || componentId == 210
                        || componentId == 211
                        || componentId == 208
                        || componentId == 209
                        || componentId == 41
                        || componentId == 42
                        || componentId == 31
                        || componentId == 32
                        || componentId == 51
                        || componentId == 52) {
                    // these components get a fresh bitmap each time and are not cached
                } else {
                    bitmapCache.put(componentId, bitmap);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
        Logger2.debug(TAG, "getBitmpa::return bitmap = " + bitmap);
        return bitmap;
    }

    /**
     * Returns 0 for an id that initParams has not set.
     */
    public synchronized int getWidth(int componentId) {
        return widths.get(componentId);
    }

    public synchronized int getHeight(int componentId) {
        return heights.get(componentId);
    }

}
