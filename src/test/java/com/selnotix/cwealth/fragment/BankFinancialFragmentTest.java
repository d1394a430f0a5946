package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.BankFinancialFilterActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.widget.PTRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BankFinancialFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    static void dump(String what, ListView list) {
        StringBuilder sb = new StringBuilder("DBG " + what + " count=" + list.getCount() + " vis=" + list.getVisibility() + ":");
        for (int i = 1; i < list.getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(" [").append(((TextView) row.findViewById(R.id.tv_bank_list_title)).getText()).append("]");
        }
        System.out.println(sb);
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity();
        main.tabButton2.performClick();
        Backend.settle();
        PTRefreshListView list = main.findViewById(R.id.lv_bank_product_list);
        dump("all", list);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG lastVisible=" + list.getLastVisiblePosition());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.settle();
        dump("more", list);
        list.performItemClick(null, 1, 0);
        Intent i = shadowOf(main).getNextStartedActivity();
        System.out.println("DBG started=" + i + " " + i.getExtras());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.rl_tab_latest).performClick();
        Backend.settle();
        dump("latest", list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ll_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = org.robolectric.shadows.ShadowPopupWindow.class == null ? null : null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ll_filter).performClick();
        ShadowActivity.IntentForResult fr = shadowOf(main).getNextStartedActivityForResult();
        System.out.println("DBG filter=" + fr.intent + " rc=" + fr.requestCode);
        BankFinancialFilterActivity filter = Robolectric.buildActivity(BankFinancialFilterActivity.class, fr.intent).setup().get();
        ((android.widget.CheckBox) filter.findViewById(R.id.cb_risk_3)).performClick();
        ((android.widget.CheckBox) filter.findViewById(R.id.cb_term_5)).performClick();
        filter.findViewById(R.id.left_btn).performClick();
        System.out.println("DBG result=" + shadowOf(filter).getResultCode() + " " + shadowOf(filter).getResultIntent().getExtras());
        shadowOf(main).receiveResult(fr.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Backend.settle();
        dump("filtered", list);
    }
}
