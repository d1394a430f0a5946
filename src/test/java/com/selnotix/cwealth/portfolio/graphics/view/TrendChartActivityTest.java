package com.selnotix.cwealth.portfolio.graphics.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.FormatUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.TimeZone;

/**
 * The full-screen chart as a stock's details open it (minute chart): title data, the minute series, the
 * five-day line's long-press time, a tab switch to the day K-line with its candles, the long-press candle title, and
 * close. GL calls do nothing under Robolectric and no surface comes up, so the test makes the calls the GL thread
 * makes on the chart's renderer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class TrendChartActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void titleMinutesTabSwitchCandlesCrosshairAndClose() throws Exception {
        // Set before the activity is built, because the time-of-day patterns below hold only when
        // times are formatted in Beijing's time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // With ChartType.MINUTES the activity uses a MinuteChartPanel as its chartSource, as
        // checked below.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TrendChartActivity.class)
                .putExtra("stock_key", "sh600000").putExtra("ChartType", ChartType.MINUTES)
                .putExtra("DerivativeType", 0).putExtra("yes_close_price", 10.52f);
        TrendChartActivity chart = Robolectric.buildActivity(TrendChartActivity.class, in).setup().get();
        Backend.settle();
        assertEquals("浦发银行", ((TextView) chart.findViewById(R.id.tv_stock_title)).getText().toString());
        assertTrue(((TextView) chart.findViewById(R.id.tv_volume)).getText().toString().endsWith("股"));
        assertTrue(chart.chartSource instanceof MinuteChartPanel);

        // The minute data comes only after the renderer sees a surface size, so
        // minuteCompleteCount and lastTime are checked after surfaceUp.
        TrendChartView minutes = surfaceUp(chart);
        assertEquals(1, chart.minuteCompleteCount);
        assertNotNull(chart.lastTime);
        // long press on the minute line: the point's own time of day, within the session (the stand-in's clock is Beijing's)
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, minutes.getWidth() / 3f, minutes.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String time = ((TextView) chart.minuteTitle.findViewById(R.id.tv_time)).getText().toString();
        // Accepts 09:30 to 09:59, any 10, 11, 13 or 14 o'clock minute, and 15:00, always with
        // seconds 00; no 12 o'clock time passes.
        assertTrue(time, time.matches("(09:[3-5]\\d|1[0134]:\\d\\d|11:[0-2]\\d|11:30|15:00):00"));
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, minutes.getWidth() / 3f, minutes.getHeight() / 2f, 0));

        // tab 五日: a long press there shows its point's time of day too
        ((RadioGroup) chart.findViewById(R.id.container_slide_tabs)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ChartType.FIVEDAYS, chart.chartType);
        TrendChartView fiveDays = surfaceUp(chart);
        fiveDays.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fiveDays.getWidth() / 3f, fiveDays.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        time = ((TextView) chart.minuteTitle.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.matches("(09:[3-5]\\d|1[0134]:\\d\\d|11:[0-2]\\d|11:30|15:00):00"));
        fiveDays.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, fiveDays.getWidth() / 3f, fiveDays.getHeight() / 2f, 0));

        // tab 日K: the switch waits 500 ms, then a candle panel asks for day candles
        ((RadioGroup) chart.findViewById(R.id.container_slide_tabs)).getChildAt(6).performClick();
        // 600 ms passes the switch's 500 ms wait; with less, chartType would still be the old
        // type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ChartType.DAY_K, chart.chartType);
        assertTrue(chart.chartSource instanceof TrendChartPanel);
        // The switch puts a new chart view in chartLayout, and surfaceUp reads child 0, so it gets
        // that view and brings in the day candles.
        TrendChartView glView = surfaceUp(chart);
        // The header value must equal the last candle's close with two decimals.
        String close = FormatUtils.formatTwoDecimals(chart.kLinePvdMgr.getLastCadle().kline.close);
        assertEquals(((TextView) chart.findViewById(R.id.tv_stock_value)).getText().toString(), close);
        glView.renderer.onDrawFrame(null);

        // long press on the chart: the candle title replaces the tabs; lifting the finger brings the tabs back
        float y = glView.getHeight() / 2f;
        // Two pixels in from the right edge, so the press lands inside the view.
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, glView.getWidth() - 2, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Backend.settle();
        assertSame(chart.candleTitle, chart.topBar.getChildAt(0));
        assertTrue(((TextView) chart.candleTitle.findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, glView.getWidth() - 2, y, 0));
        assertSame(chart.slideTabs, chart.topBar.getChildAt(0));

        chart.findViewById(R.id.iv_close).performClick();
        assertTrue(chart.isFinishing());
    }

    /** What the GL thread does when the chart view's surface comes up; then the data it asks for arrives. */
    static TrendChartView surfaceUp(TrendChartActivity chart) throws InterruptedException {
        // The chart view must be chartLayout's first child. Its width and height come from the
        // layout done by setup(); the GL object is null because GL calls do nothing here.
        TrendChartView glView = (TrendChartView) chart.chartLayout.getChildAt(0);
        glView.renderer.onSurfaceChanged(null, glView.getWidth(), glView.getHeight());
        Backend.settle();
        return glView;
    }
}
