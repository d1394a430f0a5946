package com.selnotix.cwealth.portfolio.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The trade-record chart of the simulated account gets the account's asset line. OpenGL does nothing under
 * Robolectric, so the test makes the call the chart view makes on its GL thread once the surface is ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Simulator.class)
public class TradeRecordFragmentTest {
    /**
     * One Backend serves every test in the class, and Backend.settle() after a step lets the
     * backend's answers arrive before the next check reads them.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void chartGetsTheAssetLine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        TradeRecordFragment chart = null;
        // Keeps the last TradeRecordFragment found; if none is attached, chart stays null and the
        // test ends in an exception instead of an assertion.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeRecordFragment) {
                chart = (TradeRecordFragment) f;
            }
        }
        new TradeRecordChartListener(chart).onTypeSwitched(ChartType.TRADE_RECORD);
        // Switching to TRADE_RECORD asks for the asset line, so a second settle is needed before
        // the last candle is read.
        Backend.settle();
        assertEquals(1000000, chart.pvdMgr.getLastCadle().kline.asset, 0.001);
    }
}
