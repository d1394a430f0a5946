/*
 * Shows up to eight title/value pairs of stock data in a fixed layout. onCreate reads eight
 * titles, eight contents and a tab name from the arguments. createView inflates the layout once,
 * wraps its sixteen text views in holders (titles first, then values) and binds them, hiding any
 * cell whose text is empty. Later, refreshData formats fields of a StockDetails into the contents
 * according to the tab, and updateCells copies them into the value holders before rebinding. If
 * refreshData runs before createView, the new contents wait in the fields and are picked up when
 * the holders are built.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.StockDetails;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock base info view.
 */
public class StockBaseInfoFragment extends BaseFragment {
    private final static String LOG_TAG = StockBaseInfoFragment.class.getSimpleName();

    /**
     * Titles stay as read from the arguments; contents start from the arguments and are
     * overwritten by refreshData, and a null or empty one leaves its cell invisible.
     */
    private String title1, title2, title3, title4, title5, title6, title7,title8,content1,content2,content3,content4,content5,content6,content7,content8;

    /**
     * Picks which StockDetails fields refreshData writes: "tab1" fills all eight contents, "tab2"
     * only the first two, and any other value, null included, makes refreshData do nothing.
     */
    private String tab;

    private TextView titleText1,  titleText2,  titleText3,  titleText4,  titleText5,  titleText6,  titleText7, titleText8;
    private TextView valueText1,  valueText2,  valueText3,  valueText4,  valueText5,  valueText6,  valueText7,  valueText8;

    private View contentView;

    /**
     * Holds sixteen entries after createView: indexes 0 to 7 are the title cells and 8 to 15 the
     * value cells, an order updateCells relies on.
     */
    private List<StockFieldHolder> cells = new ArrayList<StockFieldHolder>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.readArguments();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Returning the cached view keeps cells at sixteen entries; building again would append a
        // second set of holders behind the first.
        if (contentView != null) return contentView;
        contentView = inflater.inflate(R.layout.fragment_stock_base_info, container, false);

        titleText1 = (TextView) contentView.findViewById(R.id.tv_title_1);
        titleText2 = (TextView) contentView.findViewById(R.id.tv_title_2);
        titleText3 = (TextView) contentView.findViewById(R.id.tv_title_3);
        titleText4 = (TextView) contentView.findViewById(R.id.tv_title_4);
        titleText5 = (TextView) contentView.findViewById(R.id.tv_title_5);
        titleText6 = (TextView) contentView.findViewById(R.id.tv_title_6);
        titleText7 = (TextView) contentView.findViewById(R.id.tv_title_7);
        titleText8 = (TextView) contentView.findViewById(R.id.tv_title_8);

        valueText1 = (TextView) contentView.findViewById(R.id.tv_content_1);
        valueText2 = (TextView) contentView.findViewById(R.id.tv_content_2);
        valueText3 = (TextView) contentView.findViewById(R.id.tv_content_3);
        valueText4 = (TextView) contentView.findViewById(R.id.tv_content_4);
        valueText5 = (TextView) contentView.findViewById(R.id.tv_content_5);
        valueText6 = (TextView) contentView.findViewById(R.id.tv_content_6);
        valueText7 = (TextView) contentView.findViewById(R.id.tv_content_7);
        valueText8 = (TextView) contentView.findViewById(R.id.tv_content_8);

        // Each holder is built with the text field's value at this moment; refreshData hands the
        // later contents to the value holders through updateCells.
        StockFieldHolder temp01 = new StockFieldHolder(this, titleText1, title1);
        StockFieldHolder temp02 = new StockFieldHolder(this, titleText2, title2);
        StockFieldHolder temp03 = new StockFieldHolder(this, titleText3, title3);
        StockFieldHolder temp04 = new StockFieldHolder(this, titleText4, title4);
        StockFieldHolder temp05 = new StockFieldHolder(this, titleText5, title5);
        StockFieldHolder temp06 = new StockFieldHolder(this, titleText6, title6);
        StockFieldHolder temp07 = new StockFieldHolder(this, titleText7, title7);
        StockFieldHolder temp08 = new StockFieldHolder(this, titleText8, title8);
        StockFieldHolder temp09 = new StockFieldHolder(this, valueText1, content1);
        StockFieldHolder temp10 = new StockFieldHolder(this, valueText2, content2);
        StockFieldHolder temp11 = new StockFieldHolder(this, valueText3, content3);
        StockFieldHolder temp12 = new StockFieldHolder(this, valueText4, content4);
        StockFieldHolder temp13 = new StockFieldHolder(this, valueText5, content5);
        StockFieldHolder temp14 = new StockFieldHolder(this, valueText6, content6);
        StockFieldHolder temp15 = new StockFieldHolder(this, valueText7, content7);
        StockFieldHolder temp16 = new StockFieldHolder(this, valueText8, content8);

        cells.add(temp01);
        cells.add(temp02);
        cells.add(temp03);
        cells.add(temp04);
        cells.add(temp05);
        cells.add(temp06);
        cells.add(temp07);
        cells.add(temp08);
        cells.add(temp09);
        cells.add(temp10);
        cells.add(temp11);
        cells.add(temp12);
        cells.add(temp13);
        cells.add(temp14);
        cells.add(temp15);
        cells.add(temp16);

        bindCells();

        return contentView;
    }

    private void bindCells(){
        for (StockFieldHolder holder: cells) {
            Logger2.debug(LOG_TAG, "initView::struct.value = " + holder.text);
            // INVISIBLE rather than GONE keeps the empty cell's space, so the other cells do not
            // shift.
            if(StringUtils.isEmpty(holder.text)){
                holder.textView.setVisibility(View.INVISIBLE);
                continue;
            }
            holder.textView.setText(holder.text);
            holder.textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies content1..8 into the eight value holders, which follow the eight title holders in
     * cells, and shows them again.
     */
    private void updateCells() {
        String[] contents = {content1, content2, content3, content4, content5, content6, content7, content8};
        // The bound on cells.size() turns this into no work before createView has filled the list.
        // Example: content3 at i = 2 goes to cells index 10, the holder of valueText3.
        for (int i = 0; i < contents.length && i + 8 < cells.size(); i++) {
            cells.get(i + 8).text = contents[i];
        }
        bindCells();
    }

    @Override
    protected void setupViews() {

    }

    /**
     * Reads detail only in the "tab1" and "tab2" branches, where it must be non-null; in both, the
     * formatted strings replace the matching contents and the value cells are rebound at once.
     */
    public void refreshData(StockDetails detail) {
        Logger2.debug(LOG_TAG, "refreshData::tab = " + tab);
        if ("tab1".equals(tab)) {
            Logger2.debug(LOG_TAG, "refreshData::tab = tab1");

            content1 = FormatUtils.formatTwoDecimals(detail.open_price);
            content2 = FormatUtils.formatTwoDecimals(detail.yest_close_price);
            content3 = FormatUtils.formatTwoDecimals(detail.high_price);
            content4 = FormatUtils.formatTwoDecimals(detail.low_price);

            // The volume is formatted for exchange type A with its unit; a null pair leaves
            // content5 as it was, either the argument value or the last formatted volume.
            Pair<String, String> labe3 = ChartTextUtils.formatVolumeWithUnit(KLineConfig.StockExchangeType.A, 0, detail.volume);
            if (labe3 != null) {
                Logger2.debug(LOG_TAG, "labe3.first = " + labe3.first + "_labe3.second = " + labe3.second);
                content5  = labe3.first + labe3.second;
            }

            // The hs value gets a "%" appended to whatever formatTwoDecimals returns.
            content6 = FormatUtils.formatTwoDecimals(detail.hs)+"%";
            // Zero or a negative pe, such as -3.2, is shown as "--" instead of a number.
            content7 = detail.pe > 0f ? FormatUtils.formatTwoDecimals(detail.pe) : "--";
            content8 = FormatUtils.formatStockMarketValue(detail.market_value);

            updateCells();
        } else if ("tab2".equals(tab)) {
            Logger2.debug(LOG_TAG, "refreshData::tab = tab2");
            // Only the first two contents change here; contents 3 to 8 keep their argument values
            // and are rebound unchanged.
            content1 = FormatUtils.formatTwoDecimals(detail.lb);
            content2 = FormatUtils.formatTwoDecimals(detail.income);
            updateCells();
        }
    }

    /**
     * Without arguments every field stays null, so bindCells hides all sixteen cells and
     * refreshData skips both branches because tab is null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.title1 = bundle.getString("title1");
            this.title2 = bundle.getString("title2");
            this.title3 = bundle.getString("title3");
            this.title4 = bundle.getString("title4");
            this.title5 = bundle.getString("title5");
            this.title6 = bundle.getString("title6");
            this.title7 = bundle.getString("title7");
            this.title8 = bundle.getString("title8");
            this.content1 = bundle.getString("content1");
            this.content2 = bundle.getString("content2");
            this.content3 = bundle.getString("content3");
            this.content4 = bundle.getString("content4");
            this.content5 = bundle.getString("content5");
            this.content6 = bundle.getString("content6");
            this.content7 = bundle.getString("content7");
            this.content8 = bundle.getString("content8");
            this.tab = bundle.getString("tab");
            Logger2.debug(LOG_TAG, "initParams::mTab = " + tab);
        }
    }
}
