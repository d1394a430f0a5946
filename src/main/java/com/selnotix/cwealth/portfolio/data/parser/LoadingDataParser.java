/*
 * Builds the centered "loading" or "no data" message shown over a chart area. parseData is called
 * first: it creates an empty ARGB bitmap sized as a fraction of the area and the GL quad that
 * places it in the middle. onLoad or onFailed then attaches a text label, centered across the
 * bitmap width, to that same BitmapItem. Night mode uses a wider, shorter bitmap and the larger
 * text size.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.graphics.shape.data.BitmapItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.gl.GLRect;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;

public class LoadingDataParser {

    private static final float LOADING_LABEL_Z = 2.0f;

    // 前两个参数未使用，标签居中于 width x height 区域
    public BitmapItem parseData(float canvasLeft, float canvasTop, float width, float height,
                                 boolean isNightMode) {

        // The bitmap covers 30% by 30% of the area, or 40% wide by 20% high in night mode.
        float widthPercent = 0.3f;
        float heightPercent = 0.3f;
        if (isNightMode) {
            widthPercent = 0.4f;
            heightPercent = 0.2f;
        }

        final int bitmapWidth = (int) (width * widthPercent);
        final int bitmapHeight = (int) (height * heightPercent);

        final Bitmap labelBitmap;
        // A size that truncates to zero falls back to a 1x1 bitmap so createBitmap still succeeds,
        // although the quad below still uses the zero size.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            labelBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } else {
            labelBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        // Example: width 1000, height 600, day mode gives a 300x180 bitmap at left 350, top 210,
        // right 650, bottom 390. Integer halving drops a pixel from odd sizes, so 301 becomes 150
        // on each side.
        final float left = width / 2 - bitmapWidth / 2;
        final float top = height / 2 - bitmapHeight / 2;
        final float right = width / 2 + bitmapWidth / 2;
        final float bottom = height / 2 + bitmapHeight / 2;
        final GLRect loadingRect = VertexBuilder.toNormalizedRect(left, top, right, bottom,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        return new BitmapItem(labelBitmap,
                VertexBuilder.createRectVertices(loadingRect, LOADING_LABEL_Z),
                VertexBuilder.getUnitTexCoords());
    }

    /**
     * Needs the BitmapItem from parseData. The text is centered across its bitmap width, and its y
     * comes from the bitmap height and half the padded text height.
     */
    public void onLoad(BitmapItem bitmapItem, boolean isNightMode) {
        float textSize = KLineConfig.textSizeNormal;
        if (isNightMode){
            textSize = KLineConfig.textSizeLarge;
        }
        final Bitmap bitmap = bitmapItem.getBitmap();
        final String text = "数据加载中...";
        final float left = ChartTextUtils.getCenteredX(text, textSize,
                bitmap.getWidth());
        final float bitmapCenterY = bitmap.getHeight();
        final float topY = ChartTextUtils.getMidpoint(bitmapCenterY, ChartTextUtils.getPaddedHalfHeight(textSize));
        bitmapItem.setItem(new LabelItem(text, left, topY, textSize, -11908534));
    }

    /**
     * Same layout as onLoad, with the no-data text instead.
     */
    public void onFailed(BitmapItem bitmapItem, boolean isNightMode) {
        float textSize = KLineConfig.textSizeNormal;
        if (isNightMode){
            textSize = KLineConfig.textSizeLarge;
        }
        final Bitmap bitmap = bitmapItem.getBitmap();
        final String text = "暂无数据";
        final float left = ChartTextUtils.getCenteredX(text, textSize, bitmap.getWidth());
        final float bitmapCenterY = bitmap.getHeight();
        final float topY = ChartTextUtils.getMidpoint(bitmapCenterY, ChartTextUtils.getPaddedHalfHeight(textSize));
        bitmapItem.setItem(new LabelItem(text, left, topY, textSize, -11908534));
    }

}
