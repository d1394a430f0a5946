/*
 * Builds StockDetailsActivity for sz000001 directly from an intent and walks its company-info
 * list. open finds a row by its title words, taps it and hands over to start, which checks the
 * started class, checks that the manifest resolves it, and builds that screen. rows flattens a
 * screen's list into text by running texts over each row view, so assertions can search for whole
 * rows, such as a header line with its cells joined by "|". open and start both read the details
 * field, so the test must set it before calling either.
 */
package com.selnotix.cwealth.portfolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.CompanyInfoItem;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The company-info rows of a stock's details open must-read, shareholders, additional issue, financial data
 * (with its tabs and the report-period filter) and industry position; the "资金" tab opens the cash flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class CompanyInfoTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Set by the test before open or start runs; both pop started intents from this activity's
     * shadow.
     */
    StockDetailsActivity details;

    @Test
    public void companyInfoPagesShowTheStocksTables() throws Exception {
        // Passes the stock's key, code, name and family. Later rows are checked against this
        // stock's name and code, as in 平安银行|000001.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class)
                .putExtra("uniq_key", "sz000001").putExtra("DerivativeType", 0)
                .putExtra("code_for_details", "000001").putExtra("name_for_details", "平安银行").putExtra("family_for_details", "sz");
        details = Robolectric.buildActivity(StockDetailsActivity.class, in).setup().get();
        Backend.settle();

        String mustRead = rows(open("操盘必读", TraderMustReadActivity.class));
        // Each check is a contains on the flattened text, with that text as the failure message,
        // so a failure prints what the screen actually showed.
        assertTrue(mustRead, mustRead.contains("最新指标") && mustRead.contains("公司简介") && mustRead.contains("收入构成(按产品)\n产品|营业收入(亿元)|占比|毛利率"));
        String holders = rows(open("股东", StockHolderActivity.class));
        assertTrue(holders, holders.contains("十大流通股东\n股东名称|持股数(万股)|占流通股比例|增减(万股)|股份性质") && holders.contains("流通A股"));
        String issue = rows(open("增发", AddtionalIssueActivity.class));
        assertTrue(issue, issue.contains("发行方式|非公开发行") && issue.contains("董事会预案"));
        String position = rows(open("行业", IndustryPositionActivity.class));
        // The industry screen keeps its rows in lv_industry_list rather than lv_content; rows
        // chooses the id by the activity's class.
        assertTrue(position, position.contains("平安银行|000001"));

        // financial data: the main indicators, then the income statement tab, then the balance sheet of an earlier
        // year from the filter
        FinancialDataActivity financial = (FinancialDataActivity) open("财务", FinancialDataActivity.class);
        assertTrue(rows(financial).contains("每股指标"));
        // The period text starts with a four-digit year. After the filter it must read one year
        // lower, with everything after the first four characters unchanged.
        String period = financial.nameDateText.getText().toString();
        int year = Integer.parseInt(period.substring(0, 4));
        ((RadioGroup) financial.findViewById(R.id.container_slide_tabs)).getChildAt(1).performClick();
        Backend.settle();
        assertTrue(rows(financial).contains("营业总收入"));
        financial.findViewById(R.id.bt_change).performClick();
        // The filter is started for a result, so its intent is popped with
        // getNextStartedActivityForResult and later fed back through receiveResult.
        ShadowActivity.IntentForResult toFilter = shadowOf(financial).getNextStartedActivityForResult();
        FinancialDataFilterActivity filter = Robolectric.buildActivity(FinancialDataFilterActivity.class, toFilter.intent).setup().get();
        // The asserts below expect these two choices to select the third tab and the period one
        // year earlier.
        filter.findViewById(R.id.rb_type3).performClick();
        filter.findViewById(R.id.rb_year2).performClick();
        // The back press sets the filter's result. Its result code and intent are then handed to
        // the financial screen by hand, because Robolectric does not deliver results between
        // activities built separately.
        filter.onBackPressed();
        shadowOf(financial).receiveResult(toFilter.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Backend.settle();
        assertEquals((year - 1) + period.substring(4), financial.nameDateText.getText().toString());
        assertTrue(rows(financial).contains("资产总计"));
        RadioGroup statements = financial.findViewById(R.id.container_slide_tabs);
        // The filter's choice must also move the checked tab to the third tab.
        assertEquals(statements.getChildAt(2).getId(), statements.getCheckedRadioButtonId());

        // cash flow: the "资金" tab, then its text
        details.findViewById(R.id.rl_tab_fund).performClick();
        // After the switch to the 资金 tab, tapping the content text starts the cash-flow screen.
        details.findViewById(R.id.tv_content).performClick();
        Activity flow = start(CashFlowDetailsActivity.class);
        assertEquals("平安银行(000001)", ((TextView) flow.findViewById(R.id.title)).getText().toString());
        // The label must be two digits, a dash and two digits.
        assertTrue(((TextView) flow.findViewById(R.id.minusStickTv5)).getText().toString().matches("\\d\\d-\\d\\d"));
    }

    /** Taps the company-info row whose title contains the words and opens the screen it starts. */
    Activity open(String words, Class<? extends Activity> expected) throws Exception {
        // Positions run over all items by getCount, while the view passed to the click is
        // getChildAt(i), the laid-out child at the same index.
        ListView list = details.findViewById(R.id.lv_company_info);
        for (int i = 0; i < list.getCount(); i++) {
            // The first row whose title contains the words wins, and later matches are never
            // reached.
            if (((CompanyInfoItem) list.getItemAtPosition(i)).title.contains(words)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return start(expected);
            }
        }
        // Reached only when no row's title contains the words.
        throw new AssertionError("no company-info row " + words);
    }

    Activity start(Class<? extends Activity> expected) throws Exception {
        // Pops from details, so each call consumes exactly one started activity.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // resolveActivity with flags 0 returns null when the manifest declares no activity for the
        // intent, which fails here with the given message.
        assertNotNull("declared in the manifest", details.getPackageManager().resolveActivity(next, 0));
        Activity a = Robolectric.buildActivity(expected, next).setup().get();
        Backend.settle();
        return a;
    }

    /** The texts of every row of the screen's list (which must show on screen), cells joined by "|", rows by newlines. */
    static String rows(Activity a) {
        ListView list = a.findViewById(a instanceof IndustryPositionActivity ? R.id.lv_industry_list : R.id.lv_content);
        // A height above zero plus laid-out children show the list was measured on screen, not
        // just filled.
        assertTrue("list on screen", list.getHeight() > 0 && list.getChildCount() > 0);
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is rebuilt with getView(i, null, list), so rows that are off screen are
            // read too.
            texts(adapter.getView(i, null, list), sb);
            sb.append('\n');
        }
        // Every cell leaves a trailing "|", so the last one in each row is stripped; for example,
        // "A|B|\n" becomes "A|B\n".
        return sb.toString().replace("|\n", "\n");
    }

    static void texts(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden cells
        // add no text.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are visited in child order, depth first, so nested cells appear in the
                // order the layout holds them.
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
