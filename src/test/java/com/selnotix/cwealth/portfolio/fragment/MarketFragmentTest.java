package com.selnotix.cwealth.portfolio.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class MarketFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    static void dump(View v, String ind) {
        if (v instanceof TextView) System.out.println(ind + v.getClass().getSimpleName() + " " + ((TextView) v).getText() + (v.getVisibility()==View.VISIBLE?"":" (hidden)"));
        else System.out.println(ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " id=" + v.getResources().getResourceEntryName(v.getId()) : "") + (v.getVisibility()==View.VISIBLE?"":" (hidden)"));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void market() throws Exception {
        JwDebug.trace(backend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.rb_tab2).performClick();
        Backend.settle();
        MarketFragment f = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("market");
        dump(f.getView(), "");
    }
}
