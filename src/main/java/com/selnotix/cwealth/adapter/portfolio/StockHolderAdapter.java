/*
 * Shows three stock-holder tables (sdltgd, sdgd, jjcg) in one list. setData flattens a
 * StockHolderData into StockHolderItemData rows: for each table, a title row, a head row, then one
 * body row per tbody entry or a single nocontent row. getItemViewType maps each row's table and
 * type to one of six view type codes, and getView inflates or reuses a matching holder and fills
 * its text views. Body rows are shaded alternately by per-table maps that getView fills as rows
 * are first bound; setData clears these maps before it refreshes the list.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.StockHolderData;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The position maps use HashMap with Integer keys, which the UseSparseArrays lint check flags; the
 * check is suppressed for the whole class.
 */
@SuppressLint("UseSparseArrays")
public class StockHolderAdapter extends BaseAdapter {
    private static final String TAG = StockHolderAdapter.class.getSimpleName();
    /**
     * View type codes returned by getItemViewType. They must be distinct and lie within
     * 0..getViewTypeCount()-1, here 0 to 5, because the list recycles views per code.
     */
    private static final int VIEW_TYPE_GENERAL_TITLE = 0;
    private static final int VIEW_TYPE_NO_DATA = 1;
    private static final int VIEW_TYPE_HEAD = 2;
    private static final int VIEW_TYPE_SDLTGD_BODY = 3;
    private static final int VIEW_TYPE_JJCG_BODY = 5;
    private static final int VIEW_TYPE_SDGD_BODY = 4;

    private Context context;
    /**
     * Last non-null data given to setData; the build methods read its sdltgd, sdgd and jjcg
     * sections and expect each to be non-null.
     */
    private StockHolderData stockHolderData;
    /**
     * Rows in display order; null until the first non-null setData, during which time getCount
     * returns 0 and getView returns null.
     */
    private List<StockHolderItemData> items;
    // 值不可以相同
    private Map<Integer, Integer> sdltgdPositions = new HashMap<Integer, Integer>();
    /**
     * Like sdltgdPositions, these map a running shade index (key) to a list position (value), one
     * entry per body row as getView first binds it; the containsValue check keeps each position at
     * most once per map.
     */
    private Map<Integer, Integer> sdgdPositions = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> jjcgPositions = new HashMap<Integer, Integer>();
    /**
     * Next free shade index for each map; each equals the number of entries added since the last
     * setData.
     */
    private int sdltgdCount;
    private int sdgdCount;
    private int jjcgCount;

    /**
     * Starts with no rows; getCount returns 0 until setData receives non-null data.
     */
    public StockHolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is ignored and the current rows stay. Otherwise the rows are rebuilt, and the shading
     * maps and counters are cleared before notifyDataSetChanged, so positions recorded for the old
     * rows do not decide shading of the new ones.
     */
    public void setData(StockHolderData stockHolderData) {
        if (stockHolderData == null) {
            return;
        }

        this.stockHolderData = stockHolderData;
        items = buildItems();

        // Reset indexes
        sdltgdCount = 0;
        sdgdCount = 0;
        jjcgCount = 0;
        sdltgdPositions.clear();
        sdgdPositions.clear();
        jjcgPositions.clear();

        // Logs every built row, one line each.
        for (int i = 0; i < items.size(); i++) {
            Logger2.log(TAG, "mData[" + i + "] = " + items.get(i).toString());
        }

        notifyDataSetChanged();
    }

    /**
     * Concatenates the three tables in the fixed order sdltgd, sdgd, jjcg. Example: sdltgd with 3
     * body rows gives title, head and 3 bodies (5 rows); sdgd with an empty tbody gives title,
     * head and one nocontent row (3); jjcg with 2 body rows gives 4; the list has 12 rows, sdltgd
     * bodies at positions 2 to 4.
     */
    private List<StockHolderItemData> buildItems() {
        List<StockHolderItemData> completeItems = new ArrayList<StockHolderItemData>();

        List<StockHolderItemData> sdltgdItems = buildSdltgdItems();
        List<StockHolderItemData> sdgdItems = buildSdgdItems();
        List<StockHolderItemData> jjcgItems = buildJjcgItems();

        completeItems.addAll(sdltgdItems);
        completeItems.addAll(sdgdItems);
        completeItems.addAll(jjcgItems);

        return completeItems;
    }

    /**
     * Builds the jjcg rows: a title row holding only jjcg.title, a head row with jjcg.thead's
     * entries, then one body row per tbody entry. jjcg and its thead must be non-null, since the
     * field access or addAll would throw a NullPointerException.
     */
    private List<StockHolderItemData> buildJjcgItems() {
        List<StockHolderItemData> jjcgItems = new ArrayList<StockHolderItemData>();

        // Title
        StockHolderItemData itemTitle = new StockHolderItemData(this);
        List<String> valuesTitle = new ArrayList<String>();
        valuesTitle.add(stockHolderData.jjcg.title);
        itemTitle.values = valuesTitle;
        itemTitle.table = Table.title;
        itemTitle.type = Type.jjcg;
        jjcgItems.add(itemTitle);

        // Head
        StockHolderItemData itemHead = new StockHolderItemData(this);
        List<String> valuesHead = new ArrayList<String>();
        // Copies the header entries into a new list owned by this row.
        valuesHead.addAll(stockHolderData.jjcg.thead);
        itemHead.values = valuesHead;
        itemHead.table = Table.head;
        itemHead.type = Type.jjcg;
        jjcgItems.add(itemHead);

        // Body
        List<List<String>> tbodyValues = stockHolderData.jjcg.tbody;
        // A null or empty tbody yields one nocontent row instead. Its table is not assigned here,
        // so getItemViewType maps it by the nocontent type after the title and head checks.
        if (tbodyValues != null && tbodyValues.size() > 0) {
            for (int i = 0; i < tbodyValues.size(); i++) {
                StockHolderItemData itemBody = new StockHolderItemData(this);
                List<String> values = new ArrayList<String>();
                // Each tbody entry becomes one body row; getView only shows it when it has at
                // least five values.
                values.addAll(tbodyValues.get(i));
                itemBody.values = values;
                itemBody.table = Table.body;
                itemBody.type = Type.jjcg;
                jjcgItems.add(itemBody);
            }
        } else {
            StockHolderItemData item = new StockHolderItemData(this);
            item.values = noDataItems();
            item.type = Type.nocontent;
            jjcgItems.add(item);
        }

        return jjcgItems;
    }

    /**
     * Returns a new one-element list with a fixed placeholder text. getView's no_data branch does
     * not bind any value, so the shown text comes from the inflated layout.
     */
    private List<String> noDataItems() {
        List<String> values = new ArrayList<String>();
        values.add("\u6682\u65e0\u6570\u636e");
        return values;
    }

    /**
     * Same shape as buildJjcgItems, reading stockHolderData.sdgd and tagging every row except the
     * nocontent one with Type.sdgd.
     */
    private List<StockHolderItemData> buildSdgdItems() {
        List<StockHolderItemData> sdgdItems = new ArrayList<StockHolderItemData>();

        // Title
        StockHolderItemData itemTitle = new StockHolderItemData(this);
        List<String> valuesTitle = new ArrayList<String>();
        valuesTitle.add(stockHolderData.sdgd.title);
        itemTitle.values = valuesTitle;
        itemTitle.table = Table.title;
        itemTitle.type = Type.sdgd;
        sdgdItems.add(itemTitle);

        // Head
        StockHolderItemData itemHead = new StockHolderItemData(this);
        List<String> valuesHead = new ArrayList<String>();
        valuesHead.addAll(stockHolderData.sdgd.thead);
        itemHead.values = valuesHead;
        itemHead.table = Table.head;
        itemHead.type = Type.sdgd;
        sdgdItems.add(itemHead);

        // Body
        List<List<String>> tbodyValues = stockHolderData.sdgd.tbody;
        if (tbodyValues != null && tbodyValues.size() > 0) {
            for (int i = 0; i < tbodyValues.size(); i++) {
                StockHolderItemData itemBody = new StockHolderItemData(this);
                List<String> values = new ArrayList<String>();
                values.addAll(tbodyValues.get(i));
                itemBody.values = values;
                itemBody.table = Table.body;
                itemBody.type = Type.sdgd;
                sdgdItems.add(itemBody);
            }
        } else {
            StockHolderItemData item = new StockHolderItemData(this);
            item.values = noDataItems();
            item.type = Type.nocontent;
            sdgdItems.add(item);
        }

        return sdgdItems;
    }

    /**
     * Same shape as buildJjcgItems, reading stockHolderData.sdltgd and tagging every row except
     * the nocontent one with Type.sdltgd.
     */
    private List<StockHolderItemData> buildSdltgdItems() {
        List<StockHolderItemData> sdltgdItems = new ArrayList<StockHolderItemData>();

        // Title
        StockHolderItemData itemTitle = new StockHolderItemData(this);
        List<String> valuesTitle = new ArrayList<String>();
        valuesTitle.add(stockHolderData.sdltgd.title);
        itemTitle.values = valuesTitle;
        itemTitle.table = Table.title;
        itemTitle.type = Type.sdltgd;
        sdltgdItems.add(itemTitle);

        // Head
        StockHolderItemData itemHead = new StockHolderItemData(this);
        List<String> valuesHead = new ArrayList<String>();
        valuesHead.addAll(stockHolderData.sdltgd.thead);
        itemHead.values = valuesHead;
        itemHead.table = Table.head;
        itemHead.type = Type.sdltgd;
        sdltgdItems.add(itemHead);

        // Body
        List<List<String>> tbodyValues = stockHolderData.sdltgd.tbody;
        if (tbodyValues != null && tbodyValues.size() > 0) {
            for (int i = 0; i < tbodyValues.size(); i++) {
                StockHolderItemData itemBody = new StockHolderItemData(this);
                List<String> values = new ArrayList<String>();
                values.addAll(tbodyValues.get(i));
                itemBody.values = values;
                itemBody.table = Table.body;
                itemBody.type = Type.sdltgd;
                sdltgdItems.add(itemBody);
            }
        } else {
            StockHolderItemData item = new StockHolderItemData(this);
            item.values = noDataItems();
            item.type = Type.nocontent;
            sdltgdItems.add(item);
        }

        return sdltgdItems;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns a StockHolderItemData; position must be within 0..getCount()-1 or List.get
        // throws.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items == null) {
            return null;
        }

        LabelViewHolder labelViewHolder = null;
        StockHolderViewHolder stockHolderViewHolder = null;
        // Computed once and used for inflating, reusing and binding, so all three stages agree on
        // the holder type.
        int viewType = getItemViewType(position);

        Logger2.log(TAG, "getView::position = " + position + " viewType = " + viewType);

        if (convertView == null) {
            if (viewType == ViewType.general_title.code) {
                labelViewHolder = new LabelViewHolder();
                // Inflated against parent without attaching, so the layout's own params apply and
                // the list adds the view itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ci_general_title, parent, false);
                labelViewHolder.labelView = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(labelViewHolder);
            }

            else if (viewType == ViewType.no_data.code) {
                labelViewHolder = new LabelViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ci_no_content, parent, false);
                labelViewHolder.labelView = (TextView) convertView.findViewById(R.id.tv_no_content);
                convertView.setTag(labelViewHolder);
            }

            else if (viewType == ViewType.head.code) {
                stockHolderViewHolder = new StockHolderViewHolder();
                // Head rows use their own layout with five columns tv_sh1 to tv_sh5 and no
                // container.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ci_stockholder_head, parent, false);
                stockHolderViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_sh1);
                stockHolderViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_sh2);
                stockHolderViewHolder.changeView = (TextView) convertView.findViewById(R.id.tv_sh3);
                stockHolderViewHolder.volumeView = (TextView) convertView.findViewById(R.id.tv_sh4);
                stockHolderViewHolder.ratioView = (TextView) convertView.findViewById(R.id.tv_sh5);
                convertView.setTag(stockHolderViewHolder);
            }

            // Share same item layout
            else if (viewType == ViewType.sdltgd_body.code) {
                stockHolderViewHolder = new StockHolderViewHolder();
                // Body rows also cache the ll_sh_layout container, whose background the binding
                // step sets for shading.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ci_stockholder_body, parent, false);
                stockHolderViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_sh1);
                stockHolderViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_sh2);
                stockHolderViewHolder.changeView = (TextView) convertView.findViewById(R.id.tv_sh3);
                stockHolderViewHolder.volumeView = (TextView) convertView.findViewById(R.id.tv_sh4);
                stockHolderViewHolder.ratioView = (TextView) convertView.findViewById(R.id.tv_sh5);
                stockHolderViewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_sh_layout);
                convertView.setTag(stockHolderViewHolder);
            }

            else if (viewType == ViewType.sdgd_body.code) {
                stockHolderViewHolder = new StockHolderViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ci_stockholder_body, parent, false);
                stockHolderViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_sh1);
                stockHolderViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_sh2);
                stockHolderViewHolder.changeView = (TextView) convertView.findViewById(R.id.tv_sh3);
                stockHolderViewHolder.volumeView = (TextView) convertView.findViewById(R.id.tv_sh4);
                stockHolderViewHolder.ratioView = (TextView) convertView.findViewById(R.id.tv_sh5);
                stockHolderViewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_sh_layout);
                convertView.setTag(stockHolderViewHolder);
            }
            else if (viewType == ViewType.jjcg_body.code) {
                stockHolderViewHolder = new StockHolderViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ci_stockholder_body, parent, false);
                stockHolderViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_sh1);
                stockHolderViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_sh2);
                stockHolderViewHolder.changeView = (TextView) convertView.findViewById(R.id.tv_sh3);
                stockHolderViewHolder.volumeView = (TextView) convertView.findViewById(R.id.tv_sh4);
                stockHolderViewHolder.ratioView = (TextView) convertView.findViewById(R.id.tv_sh5);
                stockHolderViewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_sh_layout);
                convertView.setTag(stockHolderViewHolder);
            }
        } else {
            // The list only hands back a recycled view that came from a row of the same view type,
            // so the tag holds the holder type that this branch casts to.
            if (viewType == ViewType.general_title.code) {
                labelViewHolder = (LabelViewHolder) convertView.getTag();
            }

            else if (viewType == ViewType.no_data.code) {
                labelViewHolder = (LabelViewHolder) convertView.getTag();
            }

            else if (viewType == ViewType.head.code) {
                stockHolderViewHolder = (StockHolderViewHolder) convertView.getTag();
            }

            // Share same item layout
            else if (viewType == ViewType.sdltgd_body.code) {
                stockHolderViewHolder = (StockHolderViewHolder) convertView.getTag();
            }

            else if (viewType == ViewType.sdgd_body.code) {
                stockHolderViewHolder = (StockHolderViewHolder) convertView.getTag();
            }

            else if (viewType == ViewType.jjcg_body.code) {
                stockHolderViewHolder = (StockHolderViewHolder) convertView.getTag();
            }
        }

        if (viewType == ViewType.general_title.code) {
            // A title row carries a single value, the table's title.
            labelViewHolder.labelView.setText(items.get(position).values.get(0));
        }

        else if (viewType == ViewType.no_data.code) {

        }

        else if (viewType == ViewType.head.code) {
            // The five columns are filled only when at least five values exist; extra values are
            // ignored, and a shorter list leaves whatever text the view already had.
            if (items.get(position).values != null && items.get(position).values.size() >= 5) {
                stockHolderViewHolder.nameView.setText(items.get(position).values.get(0));
                stockHolderViewHolder.priceView.setText(items.get(position).values.get(1));
                stockHolderViewHolder.changeView.setText(items.get(position).values.get(2));
                stockHolderViewHolder.volumeView.setText(items.get(position).values.get(3));
                stockHolderViewHolder.ratioView.setText(items.get(position).values.get(4));
            }
        }

        else if (viewType == ViewType.sdltgd_body.code) {
            if (items.get(position).values != null && items.get(position).values.size() >= 5) {
                stockHolderViewHolder.nameView.setText(items.get(position).values.get(0));
                stockHolderViewHolder.priceView.setText(items.get(position).values.get(1));
                stockHolderViewHolder.changeView.setText(items.get(position).values.get(2));
                stockHolderViewHolder.volumeView.setText(items.get(position).values.get(3));
                stockHolderViewHolder.ratioView.setText(items.get(position).values.get(4));

                // The first time a position is bound it gets the next shade index. Shading follows
                // binding order: with sdltgd bodies at positions 2, 3 and 4 bound top to bottom,
                // they get indexes 0, 1 and 2, so 2 and 4 are dark and 3 is white. If a later row
                // is bound first, the indexes follow that order instead.
                if (!sdltgdPositions.containsValue(position)) {
                    sdltgdPositions.put(sdltgdCount, position);
                    sdltgdCount++;
                }

                // Change background color
                if (findKeyForValue(position, sdltgdPositions) % 2 == 0) {
                    stockHolderViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                } else {
                    stockHolderViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        }

        else if (viewType == ViewType.sdgd_body.code) {
            if (items.get(position).values != null && items.get(position).values.size() >= 5) {
                stockHolderViewHolder.nameView.setText(items.get(position).values.get(0));
                stockHolderViewHolder.priceView.setText(items.get(position).values.get(1));
                stockHolderViewHolder.changeView.setText(items.get(position).values.get(2));
                stockHolderViewHolder.volumeView.setText(items.get(position).values.get(3));
                stockHolderViewHolder.ratioView.setText(items.get(position).values.get(4));

                // Same scheme as sdltgd but with sdgd's own map and counter, so each table's first
                // bound body row gets index 0 and is dark.
                if (!sdgdPositions.containsValue(position)) {
                    sdgdPositions.put(sdgdCount, position);
                    sdgdCount++;
                }

                // Change background color
                if (findKeyForValue(position, sdgdPositions) % 2 == 0) {
                    stockHolderViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                } else {
                    stockHolderViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        }

        else if (viewType == ViewType.jjcg_body.code) {
            if (items.get(position).values != null && items.get(position).values.size() >= 5) {
                stockHolderViewHolder.nameView.setText(items.get(position).values.get(0));
                stockHolderViewHolder.priceView.setText(items.get(position).values.get(1));
                stockHolderViewHolder.changeView.setText(items.get(position).values.get(2));
                stockHolderViewHolder.volumeView.setText(items.get(position).values.get(3));
                stockHolderViewHolder.ratioView.setText(items.get(position).values.get(4));

                // Same scheme with jjcg's own map and counter, so jjcg shading does not depend on
                // how many rows the other tables have.
                if (!jjcgPositions.containsValue(position)) {
                    jjcgPositions.put(jjcgCount, position);
                    jjcgCount++;
                }

                // Change background color
                if (findKeyForValue(position, jjcgPositions) % 2 == 0) {
                    stockHolderViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                } else {
                    stockHolderViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        }

        return convertView;
    }

    /**
     * Returns the key mapped to the given position, or 0 if there is none.
     */
    private int findKeyForValue(int position, Map<Integer, Integer> sdltgdPositions) {
        // Scans every entry, so the cost grows with the number of body rows bound in that table.
        // The parameter receives all three maps despite its name. entry.getValue() == position
        // unboxes the Integer and compares int values.
        Set<Map.Entry<Integer, Integer>> entrySet = sdltgdPositions.entrySet();
        for (Iterator<Map.Entry<Integer, Integer>> iter = entrySet.iterator(); iter.hasNext(); ) {
            Map.Entry<Integer, Integer> entry = iter.next();
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Without rows, BaseAdapter's default type is returned, which is 0.
        if (items == null) {
            return super.getItemViewType(position);
        }

        StockHolderItemData itemData = items.get(position);

        // Table is checked before type, so every table's title row shares general_title and every
        // head row shares head. Rows of type nocontent map to no_data, body rows map by their
        // type, and anything else falls back to BaseAdapter's default, 0.
        int viewType = 0;
        if (itemData.table == Table.title) {
            viewType = ViewType.general_title.code;
        }

        else if (itemData.table == Table.head) {
            viewType = ViewType.head.code;
        }

        else if (itemData.type == Type.nocontent) {
            viewType = ViewType.no_data.code;
        }

        else if (itemData.table == Table.body && itemData.type == Type.sdltgd) {
            viewType = ViewType.sdltgd_body.code;
        }

        else if (itemData.table == Table.body && itemData.type == Type.sdgd) {
            viewType = ViewType.sdgd_body.code;
        }

        else if (itemData.table == Table.body && itemData.type == Type.jjcg) {
            viewType = ViewType.jjcg_body.code;
        }

        else {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    /**
     * Must be at least the largest code plus one; codes 0 to 5 give 6.
     */
    @Override
    public int getViewTypeCount() {
        // General Title, No Data, Head, Sdltgd, Sdgd, Jjcg
        return 6;
    }

    /**
     * Wraps the VIEW_TYPE_* constants so getView and getItemViewType compare against ViewType
     * values' codes.
     */
    enum ViewType {
        general_title(VIEW_TYPE_GENERAL_TITLE), no_data(VIEW_TYPE_NO_DATA), head(VIEW_TYPE_HEAD), sdltgd_body(VIEW_TYPE_SDLTGD_BODY), sdgd_body(VIEW_TYPE_SDGD_BODY), jjcg_body(VIEW_TYPE_JJCG_BODY);

        int code;

        ViewType(int code) {
            this.code = code;
        }
    }

    /**
     * Role of a row within its table; the build methods give nocontent rows no Table.
     */
    enum Table {
        title, head, body
    }

    /**
     * Which table a row belongs to, or nocontent for the placeholder row of an empty table.
     */
    enum Type {
        sdltgd, sdgd, jjcg, nocontent
    }
}
