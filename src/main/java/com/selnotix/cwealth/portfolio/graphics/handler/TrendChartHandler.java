/*
 * Turns candle entities into a DetailedLayerGroup and draws it, with a read/write lock guarding
 * the shared parser, parsed data and chart parameters. parseData picks a parser from the exchange
 * type and chart type and stores its result under the write lock. draw renders that result under
 * the read lock and returns false until a parse has stored data. hold and unhold change the stored
 * data through the same parser, so they need a prior parseData to have set the parser and
 * parameters. A frame draws candles for some chart types, then the k-line group, then panel
 * bitmaps picked by chart type and mode.
 */
package com.selnotix.cwealth.portfolio.graphics.handler;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineBaseEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.data.parser.AStockCandleDataParser;
import com.selnotix.cwealth.portfolio.data.parser.BasicCandleDataParser;
import com.selnotix.cwealth.portfolio.data.parser.HugutongDataParser;
import com.selnotix.cwealth.portfolio.data.parser.MarginStockCandleDataParser;
import com.selnotix.cwealth.portfolio.data.parser.MarketStatDataParser;
import com.selnotix.cwealth.portfolio.data.parser.TradeRecordCandleDataParser;
import com.selnotix.cwealth.portfolio.graphics.chart.KLineDrawer;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.ShaderProgram;
import com.selnotix.cwealth.portfolio.graphics.painter.panel.CandleChartRenderer;
import com.selnotix.cwealth.portfolio.graphics.gl.BitmapDrawer;
import com.selnotix.cwealth.portfolio.graphics.shape.data.DetailedLayerGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PrimaryShape;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TrendChartHandler extends ChartDataHandler {

    private static final String TAG = TrendChartHandler.class.getSimpleName();

    /**
     * Stays null until parseData matches a parser rule. A later call that matches no rule keeps
     * the previous parser.
     */
    private BasicCandleDataParser dataParser = null;
    /**
     * Written by parseData and by draw's recovery path, and changed through hold and unhold. It is
     * null until the first parse completes.
     */
    private DetailedLayerGroup processedData;
    private TrendChartParams chartParams;

    /**
     * Holds the last renderer made by drawGraph; a new one is created on each frame that draws
     * candles.
     */
    private DataChartRenderer<?> dataRenderer;
    private final KLineDrawer trendPainter;
    // r/w lock
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * draw takes the read lock, while parseData, hold and unhold take the write lock, so parsing
     * and touch updates never overlap a draw. draw and parseData are also synchronized, but hold
     * and unhold rely on the write lock alone.
     */
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    /**
     * The work is split between two drawers. This one takes the first panel and the second or
     * extra panels, and lowerPanelRenderer takes only the third.
     */
    private BitmapDrawer upperPanelRenderer;
    private final BitmapDrawer lowerPanelRenderer;

    /**
     * Reloads the shader program before creating the drawers. No data exists until parseData is
     * called.
     */
    public TrendChartHandler() {

        ShaderProgram.reloadProgram();
        trendPainter = new KLineDrawer();
        upperPanelRenderer = new BitmapDrawer();
        lowerPanelRenderer = new BitmapDrawer();

    }

    /**
     * Returns false only when nothing has been parsed yet. If drawing throws, processedData is
     * rebuilt from an empty KLineCandleEntity with the current parameters and drawn again, and the
     * call still returns true. An exception from that second draw is not caught here, but the
     * finally block still releases the read lock.
     */
    @Override
    public synchronized boolean draw(final boolean isStatic) {

        Logger2.debug(TAG, "draw::thread info " + Thread.currentThread().toString());
        readLock.lock();
        try {
            if (processedData == null) {
                Logger2.debug(TAG, "processed data is null");
                return false;
            }
            Logger2.debug(TAG, "draw::start----- this.hashCode = " + this.hashCode());
            drawGraph(isStatic);
            Logger2.debug(TAG, "draw::end----- this.hashCode = " + this.hashCode());
        } catch (Exception e) {
            Logger2.debug(TAG, "draw exception!!");
            final KLineCandleEntity dataChunk =
                    new KLineCandleEntity(new ArrayList<>(), new ArrayList<>());
            processedData = dataParser.parseData(dataChunk, chartParams);
            drawGraph(isStatic);
            e.printStackTrace();
            return true;
        } finally {
            readLock.unlock();
        }
        return true;
    }

    /**
     * Needs chartParams and processedData set by parseData. It draws candles when they apply, then
     * the k-line group for every chart type, then the panel components.
     */
    private void drawGraph(final boolean isStatic) {
        Logger2.debug(TAG, "drawGraph::isStatic =  " + isStatic +
                " TrendChartParams.mChartType = " + chartParams.getChartType());
        TrendChartView.ChartType eType = chartParams.getChartType();
        // Candles are drawn only for the listed chart types, and only when the base layer is a
        // PrimaryShape. Types such as ACCOUNT, TRADE_RECORD, MARGIN_MARKET and HUGUTONG skip this
        // step.
        if ((eType == TrendChartView.ChartType.MINUTES ||
                eType == TrendChartView.ChartType.FIVEDAYS ||
                eType == TrendChartView.ChartType.ONEMONTH ||
                eType == TrendChartView.ChartType.THREEMONTH ||
                eType == TrendChartView.ChartType.SIXMONTH ||
                eType == TrendChartView.ChartType.ONEYEAR ||
                eType == TrendChartView.ChartType.TWOYEAR ||
                eType == TrendChartView.ChartType.FIVEYEAR ||
                eType == TrendChartView.ChartType.MARGIN_STOCK ||
                eType == TrendChartView.ChartType.DAY_K ||
                eType == TrendChartView.ChartType.WEEK_K ||
                eType == TrendChartView.ChartType.MONTH_K) &&
                (processedData.getBase() instanceof PrimaryShape)) {

            dataRenderer = new CandleChartRenderer();
            ((CandleChartRenderer) dataRenderer).drawCandles(
                    (PrimaryShape) processedData.getBase(),
                    processedData.getGroup().getIndicatorGroup(),
                    isStatic);

        }

        trendPainter.drawKLine(processedData.getGroup(), isStatic, chartParams);
        // Both bitmaps stay null for a chart type that no branch below matches, such as
        // MARGIN_STOCK in static mode or TRADE_RECORD in non-static mode, and are passed on as
        // null.
        Bitmap leftUpperVerticalPanelBitmap = null, horizontalPanelBitmap = null;
        if (isStatic) {
            Logger2.info(TAG, "drawGraph isStatic ");
            // In static mode, the listed types use cache slots 1 and 9, MARGIN_MARKET and HUGUTONG
            // use 31 and 41, and ACCOUNT and TRADE_RECORD use 32 and 42. The first slot goes to
            // the first panel and the second to the third panel.
            if (eType == TrendChartView.ChartType.MINUTES ||
                    eType == TrendChartView.ChartType.FIVEDAYS ||
                    eType == TrendChartView.ChartType.ONEMONTH ||
                    eType == TrendChartView.ChartType.THREEMONTH ||
                    eType == TrendChartView.ChartType.SIXMONTH ||
                    eType == TrendChartView.ChartType.ONEYEAR ||
                    eType == TrendChartView.ChartType.TWOYEAR ||
                    eType == TrendChartView.ChartType.FIVEYEAR ||
                    eType == TrendChartView.ChartType.DAY_K ||
                    eType == TrendChartView.ChartType.WEEK_K ||
                    eType == TrendChartView.ChartType.MONTH_K) {

                leftUpperVerticalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(1);
                horizontalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(9);

            } else if (eType == TrendChartView.ChartType.MARGIN_MARKET
                    || eType == TrendChartView.ChartType.HUGUTONG) {
                leftUpperVerticalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(31);
                horizontalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(41);
            } else if (eType == TrendChartView.ChartType.ACCOUNT
                    || eType == TrendChartView.ChartType.TRADE_RECORD) {
                leftUpperVerticalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(32);
                horizontalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(42);
            }
            // ACCOUNT and TRADE_RECORD also draw the extra panel with slot 51, before the first
            // and third panels.
            if (eType == TrendChartView.ChartType.ACCOUNT
                    || eType == TrendChartView.ChartType.TRADE_RECORD) {
                Bitmap rightUpperVerticalPannelBitmap = ComponentBitmapCache
                        .getInstance().getBitmap(51);
                upperPanelRenderer.drawComponent(processedData.getExtra(),
                        rightUpperVerticalPannelBitmap, isStatic);
            }


            upperPanelRenderer.drawComponent(processedData.getFirst(),
                    leftUpperVerticalPanelBitmap, isStatic);
            lowerPanelRenderer.drawComponent(processedData.getThird(),
                    horizontalPanelBitmap, isStatic);
        } else {
            Logger2.info(TAG, "drawGraph notStatic ");
            // In non-static mode, the listed types draw the second panel with slot 6 and use slots
            // 2 and 10 for the first and third panels. MARGIN_MARKET and HUGUTONG use 30 and 40,
            // and ACCOUNT uses 33 and 43. MARGIN_STOCK uses 34 and 44 and draws the second panel
            // with slot 216.
            if (eType == TrendChartView.ChartType.MINUTES ||
                    eType == TrendChartView.ChartType.FIVEDAYS ||
                    eType == TrendChartView.ChartType.ONEMONTH ||
                    eType == TrendChartView.ChartType.THREEMONTH ||
                    eType == TrendChartView.ChartType.SIXMONTH ||
                    eType == TrendChartView.ChartType.ONEYEAR ||
                    eType == TrendChartView.ChartType.TWOYEAR ||
                    eType == TrendChartView.ChartType.FIVEYEAR ||
                    eType == TrendChartView.ChartType.DAY_K ||
                    eType == TrendChartView.ChartType.WEEK_K ||
                    eType == TrendChartView.ChartType.MONTH_K) {
                leftUpperVerticalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(2);
                Bitmap rightUpperVerticalPannelBitmap = ComponentBitmapCache
                        .getInstance().getBitmap(6);
                upperPanelRenderer.drawComponent(processedData.getSecond(),
                        rightUpperVerticalPannelBitmap, isStatic);
                horizontalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(10);

            } else if (eType == TrendChartView.ChartType.MARGIN_MARKET
                    || eType == TrendChartView.ChartType.HUGUTONG) {
                leftUpperVerticalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(30);
                Logger2.info(TAG, "drawGraph notStatic ACCOUNT || MARGIN_MARKET || MARGIN_STOCK leftUpperVerticalPanelBitmap = " +
                        leftUpperVerticalPanelBitmap);
                horizontalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(40);
            } else if (eType == TrendChartView.ChartType.ACCOUNT) {
                leftUpperVerticalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(33);
                horizontalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(43);
            } else if (eType == TrendChartView.ChartType.MARGIN_STOCK) {
                leftUpperVerticalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(34);
                horizontalPanelBitmap = ComponentBitmapCache.getInstance().
                        getBitmap(44);
                Bitmap rightUpperVerticalPannelBitmap = ComponentBitmapCache
                        .getInstance().getBitmap(216);
                upperPanelRenderer.drawComponent(processedData.getSecond(),
                        rightUpperVerticalPannelBitmap, isStatic);
            }

            // Only ACCOUNT (slot 50) and MARGIN_STOCK (slot 55) draw the extra panel in non-static
            // mode. For MARGIN_STOCK the order is second, extra, then the first and third panels.
            if (eType == TrendChartView.ChartType.ACCOUNT) {
                Bitmap rightUpperVerticalPannelBitmap = ComponentBitmapCache
                        .getInstance().getBitmap(50);
                Logger2.info(TAG, "drawGraph notStatic ACCOUNT || MARGIN_STOCK rightUpperVerticalPannelBitmap = " +
                        rightUpperVerticalPannelBitmap + ", mProcessedData = " + processedData
                        + ", getmRightUpperVerticalPanelData = " + processedData.getExtra());
                upperPanelRenderer.drawComponent(processedData.getExtra(),
                        rightUpperVerticalPannelBitmap, isStatic);
            } else if (eType == TrendChartView.ChartType.MARGIN_STOCK) {
                Bitmap rightUpperVerticalPannelBitmap = ComponentBitmapCache
                        .getInstance().getBitmap(55);
                upperPanelRenderer.drawComponent(processedData.getExtra(),
                        rightUpperVerticalPannelBitmap, isStatic);
            }

            Logger2.info(TAG, "drawGraph atlast leftUpperVerticalPanelBitmap = " + leftUpperVerticalPanelBitmap +
                    ", horizontalPanelBitmap = " + horizontalPanelBitmap);
            upperPanelRenderer.drawComponent(processedData.getFirst(),
                    leftUpperVerticalPanelBitmap, isStatic);
            lowerPanelRenderer.drawComponent(processedData.getThird(),
                    horizontalPanelBitmap, isStatic);
        }
    }

    /**
     * chartParams is replaced before the input type is checked, so it changes even when the data
     * is rejected. Any exception, including the IllegalArgumentException for a
     * non-KLineCandleEntity, reaches the catch, which stores the parse of an empty entity by the
     * same parser instead.
     */
    @Override
    public synchronized void parseData(final KLineBaseEntity<?> data, final TrendChartParams params) {
        Logger2.info(TAG, "parseData::thread info = " + Thread.currentThread().toString() + " chartType = " + params.getChartType() + " this.hashCode = " + this.hashCode());
        Logger2.info(TAG, "parseData  date = " + data + ", params = " + params);
        writeLock.lock();
        try {
            chartParams = params;
            if (!(data instanceof KLineCandleEntity)) {
                throw new IllegalArgumentException();
            }

            // The rules run in order and a later match overrides an earlier one. An exchange type
            // A chart of type MARGIN_STOCK gets MarginStockCandleDataParser, not
            // AStockCandleDataParser. When no rule matches, the parser from the previous call is
            // reused.
            TrendChartView.ChartType eType = chartParams.getChartType();
            if (chartParams.getExchangeType() == KLineConfig.StockExchangeType.A) {
                dataParser = new AStockCandleDataParser();
            }
            if (eType == TrendChartView.ChartType.MARGIN_MARKET ||
                    eType == TrendChartView.ChartType.ACCOUNT) {
                dataParser = new MarketStatDataParser();
            }

            if (eType == TrendChartView.ChartType.MARGIN_STOCK) {
                dataParser = new MarginStockCandleDataParser();
            }
            if (eType == TrendChartView.ChartType.TRADE_RECORD) {
                dataParser = new TradeRecordCandleDataParser();
            }
            if (eType == TrendChartView.ChartType.HUGUTONG) {
                dataParser = new HugutongDataParser();
            }
            // Returning here leaves processedData unchanged, so draw keeps showing the last parsed
            // result, or returns false if there is none.
            if (dataParser == null) {
                return;
            }

            Logger2.info(TAG, "parseData  mChartDataProcessor = " + dataParser);
            Logger2.info(TAG, "parseData::start this.hashCode = " + this.hashCode());
            processedData = dataParser.parseData((KLineCandleEntity) data, params);
            Logger2.info(TAG, "parseData::end this.hashCode = " + this.hashCode());
        } catch (Exception e) {
            Logger2.debug(TAG, "parseData exception!! ex = " + e.toString());
            final KLineCandleEntity dataChunk =
                    new KLineCandleEntity(new ArrayList<>(), new ArrayList<>());
            processedData = dataParser.parseData(dataChunk, params);
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Hands the touch position and value to the current parser to add held data to processedData,
     * under the write lock. Returns false on any exception, including a non-KLineCandleEntity
     * argument, and true otherwise.
     */
    @Override
    public boolean hold(final KLineBaseEntity<?> dataChunk, final int position, final float value) {
        writeLock.lock();
        try {
            if (!(dataChunk instanceof KLineCandleEntity)) {
                throw new IllegalArgumentException();
            }

            Logger2.debug(TAG, "mProcessedData = " + processedData.toString() +
                    "mParams = " + chartParams +
                    "is mProcessedDate null: " + (processedData == null) +
                    " is mParams null : " + (chartParams == null));

            dataParser.addHoldingData(processedData, (KLineCandleEntity) dataChunk, chartParams, position, value);

        } catch (Exception e) {
            Logger2.error(TAG, "onHold::ex = " + e.toString());
            e.printStackTrace();
            return false;
        } finally {
            writeLock.unlock();
        }
        return true;
    }

    /**
     * Returns the parser's own result for removing held data. A wrong entity type or any other
     * exception is logged and yields false.
     */
    @Override
    public boolean unhold(final KLineBaseEntity<?> dataChunk) {
        writeLock.lock();
        try {
            if (!(dataChunk instanceof KLineCandleEntity)) {
                throw new IllegalArgumentException();
            }
            return dataParser.removeHoldingData(processedData, (KLineCandleEntity) dataChunk, chartParams);

        } catch (Exception e) {
            Logger2.error(TAG, "onUnhold::exception = " + e.toString());
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }
        return false;
    }
}
