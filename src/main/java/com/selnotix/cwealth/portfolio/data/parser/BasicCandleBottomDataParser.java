/*
 * Abstract base for parsers of the indicator area below the candle chart. The constructor fixes
 * three layout rects from ChartLayout, each kept in pixel form and in normalized GL form.
 * Subclasses compute grid data, render data, axis labels and holding labels. addGridLine appends
 * segments to shared lists that subclasses read back.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import android.graphics.RectF;

import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.gl.GLRect;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LayerWrapper;
import com.selnotix.cwealth.portfolio.graphics.shape.data.RenderBase;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: base class of bottom area part(vol/bias/kdj/macd...)
 */
public abstract class BasicCandleBottomDataParser {

	private static final String TAG = BasicCandleBottomDataParser.class
			.getSimpleName();
	/**
	 * Grid segments accumulate here through addGridLine, with one color entry per endpoint;
	 * nothing in this class clears them.
	 */
	protected final List<float[]> mGridLinesVertices = new ArrayList<float[]>();
	protected final List<float[]> mGridLinesColors = new ArrayList<float[]>();
	/**
	 * Pixel rect of the whole lower area; mGLCanvas holds its normalized GL copy, and the other
	 * field pairs follow the same pattern.
	 */
	protected RectF mCanvas;
	protected GLRect mGLCanvas;
	/**
	 * the main candle display area
	 */
	protected RectF mPanelWindow;
	protected GLRect mPanel;
	/**
	 * the upper left label like"bias|kdj..."
	 */
	protected RectF mUpperLabelWindow;
	protected GLRect mUpperLabel;

	/**
	 * Reads GLRenderer's static surface metrics at construction, so the rects reflect the surface
	 * size at that moment.
	 */
	public BasicCandleBottomDataParser() {
		Logger2.debug(TAG, "------BasicCandleBottomDataParser------");
		mCanvas = ChartLayout.getChartRect(4);
		mGLCanvas = VertexBuilder.toNormalizedRect(mCanvas,
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight, GLRenderer.orthoScale);
		mPanelWindow = ChartLayout.getChartRect(1);
		mPanel = VertexBuilder.toNormalizedRect(mPanelWindow,
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight, GLRenderer.orthoScale);
		mUpperLabelWindow = ChartLayout.getChartRect(108);
		mUpperLabel = VertexBuilder.toNormalizedRect(mUpperLabelWindow,
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight, GLRenderer.orthoScale);
	}

	/**
	 * function:compute the grid data
	 */
	public abstract void parseGridData();

	/**
	 * @return :grid rendering data
	 */
	public abstract RenderBase getBottomCanvasData();

	/**
	 * @return :left,middle,right axis labels
	 */
	public abstract LayerWrapper getLeftLowerPanelData();

	/**
	 * @param mash
	 *            :mash data
	 * @param updateFlag
	 *            :refresh or update
	 * @return :upper left panel labels(bias|kdj....)
	 */
	public abstract ItemListBuffers getHoldingLabel(Mash mash,
			boolean updateFlag);

	/**
	 * @return :the right middle label
	 */
	public abstract String getBottomCanvasHoldingLabel(
			TrendChartParams chartParams, float y);

	/**
	 * put grid line into <code>mGridLinesVertices</code> and
	 * <code>mGridLinesColors</code>
	 */
	public void addGridLine(float y1, float y2, float canvasX) {
		// One vertical segment at canvasX from y1 to y2, at depth -1.
		mGridLinesVertices.add(new float[] { canvasX, y1, -1f, canvasX, y2, -1f });
		mGridLinesColors.add(ChartTheme.colorSilver);
		mGridLinesColors.add(ChartTheme.colorSilver);
	}

}
