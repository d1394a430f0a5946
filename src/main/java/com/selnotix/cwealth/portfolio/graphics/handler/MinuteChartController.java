/*
 * Parses minute-level quote data into a MinuteShapeGroup and draws it through the candle,
 * minute-line, layer and indicator renderers. parseData, hold and unhold take the write lock and
 * replace or change processedData and chartParams. draw takes the read lock and renders whatever
 * was last parsed, so a draw never runs during a mutation. A parser exists only after a parseData
 * call with exchange type A, and draw returns false until some parse has produced data.
 */
package com.selnotix.cwealth.portfolio.graphics.handler;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineBaseEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.data.parser.AStockMinuteDataParser;
import com.selnotix.cwealth.portfolio.data.parser.BasicMinuteDataParser;
import com.selnotix.cwealth.portfolio.graphics.painter.panel.CandleChartRenderer;
import com.selnotix.cwealth.portfolio.graphics.painter.panel.PanelPainter;
import com.selnotix.cwealth.portfolio.graphics.chart.MinutesChartRenderer;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.ShaderProgram;
import com.selnotix.cwealth.portfolio.graphics.shape.data.MinuteShapeGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PrimaryShape;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TexturePair;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.gl.BitmapDrawer;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MinuteChartController extends ChartDataHandler {

    /**
     * Tag used for every log line written by this controller.
     */
    private static final String logTag = MinuteChartController.class
            .getSimpleName();

    /**
     * Most recent parse result; null until parseData first succeeds, and read by draw only under
     * the read lock.
     */
    private MinuteShapeGroup processedData;
    /**
     * Drawn by the annotation painter in the non-paused branch, and only when non-null.
     */
    private TexturePair holdingData;
    /**
     * Kept between calls, so a parseData call whose exchange type is neither A nor UNDEFINE reuses
     * whichever parser an earlier call chose.
     */
    private BasicMinuteDataParser minuteParser;
    /**
     * Parameters from the last parseData call; drawChart uses them to pick bitmaps and hold passes
     * them to the parser.
     */
    private TrendChartParams chartParams;

    /**
     * One read-write lock guards processedData, chartParams and minuteParser: many draws may hold
     * the read side at once, while parse, hold and unhold need the write side alone.
     */
    private final ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    private final Lock readLock = dataLock.readLock();
    private final Lock writeLock = dataLock.writeLock();
    
    private final MinutesChartRenderer shapeCache;
	private final BitmapDrawer priceGroups;
    private final BitmapDrawer volumeGroups;
	private final CandleChartRenderer indicatorBuilder;
	private final PanelPainter annotationPool;

	/**
	 * Reloads the shader program first, then builds one instance of each renderer for the
	 * controller's whole lifetime.
	 */
	public MinuteChartController() {
		ShaderProgram.reloadProgram();
		shapeCache = new MinutesChartRenderer();

		priceGroups = new BitmapDrawer();
		volumeGroups = new BitmapDrawer();
		indicatorBuilder = new CandleChartRenderer();
		annotationPool = new PanelPainter();
	}

    @Override
    public boolean draw(boolean paused) {
        // The read lock keeps parse, hold and unhold from swapping data in the middle of a frame.
        readLock.lock();
        try {
            // Nothing has been parsed yet, so the caller is told no frame was drawn.
            if (processedData == null) {
                Logger2.d(logTag, "processed data is null");
                return false;
            }
            drawChart(paused);
        } catch (Exception e) {
            e.printStackTrace();
            processedData = minuteParser.parseData(new KLineMinuteEntity(
                    new ArrayList<>()),
                    chartParams);
            drawChart(paused);
            return true;
        } finally {
            readLock.unlock();
        }
        return true;
    }

    @Override
    public void parseData(KLineBaseEntity<?> data, TrendChartParams params) {

        writeLock.lock();

        try {

            // Stored before the type check, so even rejected data or an UNDEFINE call updates the
            // parameters that drawChart reads.
            chartParams = params;

            // A wrong entity type goes to the catch below, like any other parse failure.
            if (!(data instanceof KLineMinuteEntity)) {
                throw new IllegalArgumentException();
            }

            // Other exchange types reuse the previously selected parser
            switch (params.getExchangeType()) {
			case A:
                minuteParser = new AStockMinuteDataParser();
                break;
			// Returns with processedData and minuteParser unchanged; the finally block still
			// releases the write lock.
			case UNDEFINE:
                return;
			default:
                break;
            }

            // Replaces the previous shape group as a whole; draws waiting on the read lock see
            // either the old group or the new one.
            processedData = minuteParser.parseData((KLineMinuteEntity) data,
                    params);
        } catch (Exception e) {
            // On any failure, including a non-minute entity, the data becomes an empty parse; if
            // no parser was ever chosen the data is left as it was.
            if (minuteParser != null) {
                processedData = minuteParser.parseData(new KLineMinuteEntity(
                        new ArrayList<>()),
                        params);
            }
            Logger2.e(logTag, e.toString());
        } finally {
            writeLock.unlock();
        }

    }

	/**
	 * Draws the base candle shape, then the minute render data, then the layer groups, with each
	 * layer drawn onto a bitmap taken from the shared cache by slot number. Paused mode uses fixed
	 * slots 1, 13 and 9 for first, extra and third and skips the second layer. Otherwise each
	 * layer has two candidate slots. For example, MINUTES with derivative type 0 on exchange A
	 * gives 3, 14, 7 and 11 for first, extra, second and third, and any other combination gives 4,
	 * 15, 8 and 12.
	 */
	private void drawChart(boolean paused) {
		// The cast holds because MinuteShapeGroup only accepts a PrimaryShape as its base.
		indicatorBuilder.drawCandleData((PrimaryShape) processedData.getBase());
		shapeCache.drawMinutes(processedData.getRenderData(), paused);

		if (paused) {

			Bitmap highlightGrid = ComponentBitmapCache.getInstance().getBitmap(
					1);
			priceGroups.drawComponent(processedData.getFirst(), highlightGrid, paused);

			Bitmap indicatorHighlight = ComponentBitmapCache.getInstance().getBitmap(
					13);
			priceGroups.drawComponent(processedData.getExtra(), indicatorHighlight, paused);

			Bitmap indicatorPainter = ComponentBitmapCache.getInstance().getBitmap(9);
			volumeGroups.drawComponent(processedData.getThird(), indicatorPainter, paused);

		} else {
			// Indicators are drawn before the layers, so the layers drawn after them are painted
			// over them.
			if (holdingData != null) {
				annotationPool.drawIndicators(holdingData);
			}
			// Only this exact combination selects the first slot of each pair; changing any one of
			// the three values switches all four bitmaps at once.
			final boolean isAShareMin = chartParams.getChartType() == ChartType.MINUTES
					&& chartParams.getDerivativeType() == 0
					&& chartParams.getExchangeType() == StockExchangeType.A;
			Bitmap panelBck = isAShareMin ? ComponentBitmapCache
					.getInstance().getBitmap(3) : ComponentBitmapCache
					.getInstance().getBitmap(4);
			// First, extra and second go to the price drawer and third goes to the volume drawer,
			// both here and in the paused branch.
			priceGroups.drawComponent(processedData.getFirst(), panelBck, paused);

			Bitmap indicatorChrome = isAShareMin ? ComponentBitmapCache
					.getInstance().getBitmap(14) : ComponentBitmapCache
					.getInstance().getBitmap(15);
			priceGroups.drawComponent(processedData.getExtra(), indicatorChrome, paused);

			Bitmap selectorText = isAShareMin ? ComponentBitmapCache
					.getInstance().getBitmap(7) : ComponentBitmapCache
					.getInstance().getBitmap(8);
			priceGroups.drawComponent(processedData.getSecond(), selectorText, paused);

			Bitmap indicatorFrame = isAShareMin ? ComponentBitmapCache
					.getInstance().getBitmap(11) : ComponentBitmapCache
					.getInstance().getBitmap(12);
			volumeGroups.drawComponent(processedData.getThird(), indicatorFrame, paused);
		}

	}

    @Override
    public boolean hold(KLineBaseEntity<?> entity, int pos, float y) {

        writeLock.lock();
        try {
            if (!(entity instanceof KLineMinuteEntity)) {
                throw new IllegalArgumentException();
            }
            minuteParser.addHoldingData(processedData,
                    (KLineMinuteEntity) entity, chartParams, pos);
            return true;
        } catch (Exception e) {
            Logger2.e(logTag, e.toString());
        } finally {
            writeLock.unlock();
        }
        return false;
    }

    @Override
    public boolean unhold(KLineBaseEntity<?> entity) {
        writeLock.lock();
        try {
            if (minuteParser.removeHoldingData(processedData)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.toString());
        } finally {
            writeLock.unlock();
        }
        return false;
    }

}
