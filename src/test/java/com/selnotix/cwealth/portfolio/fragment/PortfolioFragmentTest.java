package com.selnotix.cwealth.portfolio.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Portfolio;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class PortfolioFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void watchListShowsQuotes() throws Exception {
        JwDebug.trace(backend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        PortfolioFragment f = (PortfolioFragment) main.getSupportFragmentManager().findFragmentByTag("portfolio");
        ListView lv = ((com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshListView) f.getView().findViewById(R.id.lv_portfolio_list)).getRefreshableView();
        System.out.println("LV " + lv + " headers=" + (lv == null ? -1 : lv.getHeaderViewsCount()) + " children=" + (lv == null ? -1 : lv.getChildCount()));
        if (lv != null) for (int i = 0; i < lv.getChildCount(); i++) {
            View c = lv.getChildAt(i);
            TextView n = c.findViewById(R.id.tv_name), p = c.findViewById(R.id.tv_price), r = c.findViewById(R.id.tv_ratio);
            System.out.println("CHILD " + i + " " + (n == null ? "-" : n.getText() + " " + p.getText() + " " + r.getText()));
        }
        System.out.println("SORT CLICK");
        f.getView().findViewById(R.id.ll_ratio).performClick();
        Backend.settle();
        for (int i = 0; i < f.adapter.getCount(); i++) {
            Portfolio p = (Portfolio) f.adapter.getItem(i);
            System.out.println("ROW " + p.uniq_key + " " + p.name + " " + p.price + " " + p.updown_percent);
        }
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent it = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + it + " " + (it == null ? "" : it.getExtras()));
    }
}
