/*
 * Feeds an Android list with the rows of several financial tables. Each row is drawn in one of
 * seventeen view types, which share five layouts, and filled with the item's string values.
 * getItemViewType turns each item's type and tableSection pair into a ViewType code. getView then
 * inflates or recycles the matching layout through a holder kept in the view's tag, and binds the
 * values in a branch per code. Body rows get alternating backgrounds from per-type maps that
 * number each position in the order it is first bound, and three-column body rows also color their
 * third value by its sign. Those maps and counters live on the adapter instance and persist across
 * every getView call.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers the Integer-keyed HashMaps declared below, which lint would
 * otherwise flag in favour of SparseArray. The constructor stores the list reference it is given,
 * and every method reads that list at call time, so the list's current size and contents decide
 * what the rows show.
 */
@SuppressLint("UseSparseArrays")
public class FinancialDataBaseAdapter extends BaseAdapter {
    /**
     * Log tag used when parsing the change column fails and when the parsed value is traced at
     * debug level.
     */
    private static final String TAG = FinancialDataBaseAdapter.class.getSimpleName();

    /**
     * Used both to inflate row layouts and to resolve color resources while binding.
     */
    private Context context;
    /**
     * Backing rows, possibly null. When null, getCount reports 0, getItem returns null and getView
     * binds nothing. Each item is read through three fields: type, tableSection and a values list
     * of display strings.
     */
    private List<ItemData> rows;

    public FinancialDataBaseAdapter(Context context, List<ItemData> rows) {
        this.context = context;
        this.rows = rows;
    }

    /**
     * Returns 17, one slot per ViewType constant. ListView keeps a separate recycle pool for each
     * type, so every code getItemViewType returns has to lie between 0 and 16; the contiguous
     * codes in ViewType keep it there.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * The first matching branch wins. A title section maps to general_title for every type,
     * including nocontent, because that test comes before the nocontent test and the earlier
     * branches match only body or page sections. Pairs with no branch fall back to BaseAdapter's
     * default of 0, which is also general_title's code. Examples are a head section of any type
     * other than nocontent, or a page section of fz.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // No list means no item to inspect, so the default type is returned.
        if (rows == null) {
            viewType = super.getItemViewType(position);
        } else {
            ItemData item = rows.get(position);
            // The five two-column body types get distinct codes even though getView inflates the
            // same layout for them. Because the codes differ, each type gets its own recycle pool
            // and its own alternation map.
            if (item.type == Type.mgzb && item.tableSection == Table.body) {
                viewType = ViewType.mgzb_body.code;
            } else if (item.type == Type.cznlzb && item.tableSection == Table.body) {
                viewType = ViewType.cznlzb_body.code;
            } else if (item.type == Type.ylnlzb && item.tableSection == Table.body) {
                viewType = ViewType.ylnlzb_body.code;
            } else if (item.type == Type.ylzlzb && item.tableSection == Table.body) {
                viewType = ViewType.ylzlzb_body.code;
            } else if (item.type == Type.yynlzb && item.tableSection == Table.body) {
                viewType = ViewType.yynlzb_body.code;
            } else if (item.type == Type.lrb && item.tableSection == Table.page) {
                viewType = ViewType.lrb_page_head.code;
            } else if (item.type == Type.lrb && item.tableSection == Table.body) {
                viewType = ViewType.lrb_body.code;
            } else if (item.type == Type.zc && item.tableSection == Table.page) {
                viewType = ViewType.zcfzb_page_head.code;
            } else if (item.type == Type.zc && item.tableSection == Table.body) {
                viewType = ViewType.zc_body.code;
            } else if (item.tableSection == Table.title) {
                viewType = ViewType.general_title.code;
            } else if (item.type == Type.fz && item.tableSection == Table.body) {
                viewType = ViewType.fz_body.code;
            } else if (item.type == Type.qy && item.tableSection == Table.body) {
                viewType = ViewType.qy_body.code;
            } else if (item.type == Type.jy && item.tableSection == Table.page) {
                viewType = ViewType.jy_page_head.code;
            } else if (item.type == Type.jy && item.tableSection == Table.body) {
                viewType = ViewType.jy_body.code;
            } else if (item.type == Type.tz && item.tableSection == Table.body) {
                viewType = ViewType.tz_body.code;
            } else if (item.type == Type.cz && item.tableSection == Table.body) {
                viewType = ViewType.cz_body.code;
            } else if (item.type == Type.nocontent) {
                viewType = ViewType.no_data.code;
            } else {
                // Falls back to BaseAdapter's default of 0.
                viewType = super.getItemViewType(position);
            }
        }
        return viewType;
    }

    /**
     * Sizes the list. A null list shows no rows, so getView is never asked for a position in that
     * case.
     */
    @Override
    public int getCount() {
        return rows != null ? rows.size() : 0;
    }

    /**
     * Returns the stored item itself, or null when there is no list.
     */
    @Override
    public Object getItem(int position) {
        return rows != null ? rows.get(position) : null;
    }

    /**
     * The position doubles as the id, so ids follow positions rather than items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Next ordinal to hand out for each of the twelve body types. A counter rises by one each time
     * a position of that type is bound for the first time, and nothing in this class resets it.
     */
    private int mgzbCount, cznlzbCount, ylnlzbCount, ylzlzbCount, yynlzbCount, lrbCount, zcCount, fzCount, qyCount, jyCount, tzCount, czCount;
    /**
     * One map per body type, from ordinal to list position, for positions already bound. The
     * parity of the ordinal picks the row background, so consecutive rows of one type alternate
     * even when rows of other types sit between them. Keys are dense from 0, and each position
     * appears at most once, because getView inserts a position only after containsValue misses.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mgzbIndexMap = new HashMap<Integer, Integer>(), cznlzbIndexMap = new HashMap<Integer, Integer>(),
            ylnlzbIndexMap = new HashMap<Integer, Integer>(), ylzlzbIndexMap = new HashMap<Integer, Integer>(),
            yynlzbIndexMap = new HashMap<Integer, Integer>(), lrbIndexMap = new HashMap<Integer, Integer>(),
            zcIndexMap = new HashMap<Integer, Integer>(), fzIndexMap = new HashMap<Integer, Integer>(), qyIndexMap = new HashMap<Integer, Integer>(),
            jyIndexMap = new HashMap<Integer, Integer>(), tzIndexMap = new HashMap<Integer, Integer>(), czIndexMap = new HashMap<Integer, Integer>();

    /**
     * Reverse lookup that scans the entries for the first value equal to the given position and
     * returns its key, the ordinal. HashMap has no index by value, so the cost grows with the
     * map's size on every bind. It returns 0 when nothing matches, but each caller in getView
     * inserts the position first, so a match is always found there.
     */
    private int findKeyByValue(int value, Map<Integer, Integer> map) {
        // Default result when no entry holds the value.
        int key = 0;
        for (Map.Entry<Integer, Integer> it : map.entrySet()) {
            // Unboxes the stored Integer to int, so numbers are compared, not references.
            if (it.getValue() == value) {
                key = it.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * Works in two phases. The first obtains a view and its holder, either by inflating a layout
     * for this position's type or by reusing convertView. The second writes the item's values into
     * the holder's views according to the same type code. Body branches also record the position
     * in their type's map to choose a background, and three-column body branches color the change
     * text by its sign.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returned as null only when rows is null, because every ViewType code has an inflate
        // branch below.
        View view = null;
        if (rows != null) {
            // The type is recomputed here so that the inflate, recycle and bind phases all branch
            // on the same code.
            int viewType = getItemViewType(position);
            SingleTextHolder singleHolder = null;
            FinanceRowHolder rowHolder = null;

            // New row: inflate this type's layout, look up its child views once, and keep them in
            // a holder stored as the view's tag, so later binds of a recycled view skip
            // findViewById.
            if (convertView == null) {
                if (viewType == ViewType.general_title.code) {
                    // Title rows keep a single text view.
                    singleHolder = new SingleTextHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_general_title, parent, false);
                    singleHolder.textView = (TextView) view.findViewById(R.id.tv_title);
                    view.setTag(singleHolder);
                } else if (viewType == ViewType.no_data.code) {
                    // The no-content layout's text view is captured but never written in the bind
                    // phase, so the row shows what the layout itself defines.
                    singleHolder = new SingleTextHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_no_content, parent, false);
                    singleHolder.textView = (TextView) view.findViewById(R.id.tv_no_content);
                    view.setTag(singleHolder);

                } else if (viewType == ViewType.mgzb_body.code) {
                    // The five two-column body types inflate the same layout and capture
                    // labelView, valueView and headerLayout. headerLayout is the view whose
                    // background alternates.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_zyzb, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_zyzb);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_zyzb_value);
                    rowHolder.headerLayout = (RelativeLayout) view.findViewById(R.id.rl_zyzb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.cznlzb_body.code) {
                    // Same layout and holder fields as the mgzb body branch.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_zyzb, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_zyzb);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_zyzb_value);
                    rowHolder.headerLayout = (RelativeLayout) view.findViewById(R.id.rl_zyzb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.ylnlzb_body.code) {
                    // Same layout and holder fields as the mgzb body branch.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_zyzb, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_zyzb);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_zyzb_value);
                    rowHolder.headerLayout = (RelativeLayout) view.findViewById(R.id.rl_zyzb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.ylzlzb_body.code) {
                    // Same layout and holder fields as the mgzb body branch.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_zyzb, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_zyzb);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_zyzb_value);
                    rowHolder.headerLayout = (RelativeLayout) view.findViewById(R.id.rl_zyzb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.yynlzb_body.code) {
                    // Same layout and holder fields as the mgzb body branch.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_zyzb, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_zyzb);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_zyzb_value);
                    rowHolder.headerLayout = (RelativeLayout) view.findViewById(R.id.rl_zyzb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.lrb_page_head.code) {
                    // Page-head rows capture three text views and no layout, since they get no
                    // background alternation.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_page_head, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.lrb_body.code) {
                    // Three-column body rows also capture contentLayout, the view whose background
                    // alternates for these types.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_body, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    rowHolder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_lrb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.zcfzb_page_head.code) {
                    // Same page-head layout and fields as lrb_page_head.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_page_head, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.zc_body.code) {
                    // Same body layout and fields as lrb_body.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_body, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    rowHolder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_lrb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.fz_body.code) {
                    // Same body layout and fields as lrb_body.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_body, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    rowHolder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_lrb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.qy_body.code) {
                    // Same body layout and fields as lrb_body.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_body, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    rowHolder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_lrb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.jy_page_head.code) {
                    // Same page-head layout and fields as lrb_page_head.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_page_head, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.jy_body.code) {
                    // Same body layout and fields as lrb_body.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_body, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    rowHolder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_lrb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.tz_body.code) {
                    // Same body layout and fields as lrb_body.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_body, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    rowHolder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_lrb_layout);
                    view.setTag(rowHolder);
                } else if (viewType == ViewType.cz_body.code) {
                    // Same body layout and fields as lrb_body.
                    rowHolder = new FinanceRowHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_lrb_body, parent, false);
                    rowHolder.labelView = (TextView) view.findViewById(R.id.tv_value1);
                    rowHolder.valueView = (TextView) view.findViewById(R.id.tv_value2);
                    rowHolder.changeView = (TextView) view.findViewById(R.id.tv_value3);
                    rowHolder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_lrb_layout);
                    view.setTag(rowHolder);
                }
            } else {
                // Recycled row: ListView passes back only a view of the same type as this
                // position, so viewType alone tells which holder class sits in the tag.
                view = convertView;
                // Title and no-data rows carry a SingleTextHolder, and every other type carries a
                // FinanceRowHolder.
                if (viewType == ViewType.general_title.code || viewType == ViewType.no_data.code) {
                    singleHolder = (SingleTextHolder) convertView.getTag();
                } else {
                    rowHolder = (FinanceRowHolder) convertView.getTag();
                }
            }

            // Bind phase, run for new and recycled views alike. Text, text color and background
            // are set on every path that binds a row, so a recycled view does not keep the
            // previous row's color.
            if (viewType == ViewType.general_title.code) {
                // Title rows show only their first value.
                singleHolder.textView.setText(rows.get(position).values.get(0));
            } else if (viewType == ViewType.no_data.code) {

            } else if (viewType == ViewType.mgzb_body.code) {
                // Two-column rows bind only when at least two values exist, and any further values
                // are ignored.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 2) {
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    // 背景变色
                    if (mgzbIndexMap.containsValue(position) == false) {
                        // First bind of this position: record it under the next ordinal. Later
                        // binds of the same position, such as after scrolling back, find it
                        // already present and reuse that ordinal, so a row keeps its color.
                        mgzbIndexMap.put(mgzbCount, position);
                        mgzbCount++;
                    }
                    // Even ordinals get the dark background and odd ones get white. Example: if
                    // mgzb positions 3, 4 and 5 are bound in that order, they get ordinals 0, 1
                    // and 2 and show dark, white, dark. A row of another type between them would
                    // not break the pattern. Ordinals follow bind order, not list order.
                    if (findKeyByValue(position, mgzbIndexMap) % 2 == 0) {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.cznlzb_body.code) {
                // Same binding and alternation as the mgzb branch, using the cznlzb map and
                // counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 2) {
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    // 背景变色
                    if (cznlzbIndexMap.containsValue(position) == false) {
                        cznlzbIndexMap.put(cznlzbCount, position);
                        cznlzbCount++;
                    }
                    if (findKeyByValue(position, cznlzbIndexMap) % 2 == 0) {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.ylnlzb_body.code) {
                // Same binding and alternation as the mgzb branch, using the ylnlzb map and
                // counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 2) {
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    // 背景变色
                    if (ylnlzbIndexMap.containsValue(position) == false) {
                        ylnlzbIndexMap.put(ylnlzbCount, position);
                        ylnlzbCount++;
                    }
                    if (findKeyByValue(position, ylnlzbIndexMap) % 2 == 0) {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.ylzlzb_body.code) {
                // Same binding and alternation as the mgzb branch, using the ylzlzb map and
                // counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 2) {
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    // 背景变色
                    if (ylzlzbIndexMap.containsValue(position) == false) {
                        ylzlzbIndexMap.put(ylzlzbCount, position);
                        ylzlzbCount++;
                    }
                    if (findKeyByValue(position, ylzlzbIndexMap) % 2 == 0) {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.yynlzb_body.code) {
                // Same binding and alternation as the mgzb branch, using the yynlzb map and
                // counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 2) {
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    // 背景变色
                    if (yynlzbIndexMap.containsValue(position) == false) {
                        yynlzbIndexMap.put(yynlzbCount, position);
                        yynlzbCount++;
                    }
                    if (findKeyByValue(position, yynlzbIndexMap) % 2 == 0) {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.lrb_page_head.code) {
                // Page heads need three values and show them as plain text, with no color or
                // background logic.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                }
            } else if (viewType == ViewType.lrb_body.code) {
                // Three-column body rows show the first value as label, the second as value and
                // the third as change, and they need at least three values. The change string is
                // also inspected to pick its text color.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    String value;
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                    // A change string of one character or fewer is shown in dark gray without
                    // being parsed.
                    if (rows.get(position).values.get(2).length() > 1) {
                        value = "";
                        try {
                            // Drops the last character before parsing. Example: "12.5%" becomes
                            // "12.5", which parses to 12.5, above 0, and picks up_color. "-3.2%"
                            // gives -3.2 and down_color. "0.00%" gives 0 and dark_gray.
                            value = rows.get(position).values.get(2).substring(0, rows.get(position).values.get(2).length() - 1);
                            if (Float.parseFloat(value) > 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.up_color));
                            } else if (Float.parseFloat(value) == 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                            } else {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.down_color));
                            }
                        } catch (Exception e) {
                            // Lands here when the trimmed text is something Float.parseFloat
                            // rejects, for example "--" trimmed to "-". The failure is logged and
                            // the color falls back to dark gray, so the row still renders.
                            Logger2.e(TAG, "exception = " + e.toString());
                            rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        // Here value only feeds the debug log below. The color is already fixed at
                        // dark gray.
                        value = rows.get(position).values.get(2);
                        rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    }
                    // Traces the trimmed or raw change text, or the empty string if trimming
                    // itself threw.
                    Logger2.debug(TAG, "getView::value = " + value);
                    // 背景变色
                    if (lrbIndexMap.containsValue(position) == false) {
                        lrbIndexMap.put(lrbCount, position);
                        lrbCount++;
                    }
                    // Same parity rule as the two-column rows, but applied to contentLayout and
                    // counted in the lrb map.
                    if (findKeyByValue(position, lrbIndexMap) % 2 == 0) {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.zcfzb_page_head.code) {
                // Same binding as the lrb page head.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                }
            } else if (viewType == ViewType.zc_body.code) {
                // Same binding, sign coloring and alternation as the lrb body branch, using the zc
                // map and counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    String value;
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                    // Same rule as lrb: only strings longer than one character are trimmed and
                    // parsed.
                    if (rows.get(position).values.get(2).length() > 1) {
                        value = "";
                        try {
                            value = rows.get(position).values.get(2).substring(0, rows.get(position).values.get(2).length() - 1);
                            if (Float.parseFloat(value) > 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.up_color));
                            } else if (Float.parseFloat(value) == 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                            } else {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.down_color));
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, "exception = " + e.toString());
                            rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        value = rows.get(position).values.get(2);
                        rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    }
                    Logger2.debug(TAG, "getView::value = " + value);
                    // 背景变色
                    if (zcIndexMap.containsValue(position) == false) {
                        zcIndexMap.put(zcCount, position);
                        zcCount++;
                    }
                    if (findKeyByValue(position, zcIndexMap) % 2 == 0) {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.fz_body.code) {
                // Same binding, sign coloring and alternation as the lrb body branch, using the fz
                // map and counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    String value;
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                    if (rows.get(position).values.get(2).length() > 1) {
                        value = "";
                        try {
                            value = rows.get(position).values.get(2).substring(0, rows.get(position).values.get(2).length() - 1);
                            if (Float.parseFloat(value) > 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.up_color));
                            } else if (Float.parseFloat(value) == 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                            } else {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.down_color));
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, "exception = " + e.toString());
                            rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        value = rows.get(position).values.get(2);
                        rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    }
                    Logger2.debug(TAG, "getView::value = " + value);
                    // 背景变色
                    if (fzIndexMap.containsValue(position) == false) {
                        fzIndexMap.put(fzCount, position);
                        fzCount++;
                    }
                    if (findKeyByValue(position, fzIndexMap) % 2 == 0) {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.qy_body.code) {
                // Same binding, sign coloring and alternation as the lrb body branch, using the qy
                // map and counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    String value;
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                    if (rows.get(position).values.get(2).length() > 1) {
                        value = "";
                        try {
                            value = rows.get(position).values.get(2).substring(0, rows.get(position).values.get(2).length() - 1);
                            if (Float.parseFloat(value) > 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.up_color));
                            } else if (Float.parseFloat(value) == 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                            } else {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.down_color));
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, "exception = " + e.toString());
                            rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        value = rows.get(position).values.get(2);
                        rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    }
                    Logger2.debug(TAG, "getView::value = " + value);
                    // 背景变色
                    if (qyIndexMap.containsValue(position) == false) {
                        qyIndexMap.put(qyCount, position);
                        qyCount++;
                    }
                    if (findKeyByValue(position, qyIndexMap) % 2 == 0) {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.jy_page_head.code) {
                // Same binding as the lrb page head.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                }
            } else if (viewType == ViewType.jy_body.code) {
                // Same binding, sign coloring and alternation as the lrb body branch, using the jy
                // map and counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    String value;
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                    if (rows.get(position).values.get(2).length() > 1) {
                        value = "";
                        try {
                            value = rows.get(position).values.get(2).substring(0, rows.get(position).values.get(2).length() - 1);
                            if (Float.parseFloat(value) > 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.up_color));
                            } else if (Float.parseFloat(value) == 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                            } else {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.down_color));
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, "exception = " + e.toString());
                            rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        value = rows.get(position).values.get(2);
                        rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    }
                    Logger2.debug(TAG, "getView::value = " + value);
                    // 背景变色
                    if (jyIndexMap.containsValue(position) == false) {
                        jyIndexMap.put(jyCount, position);
                        jyCount++;
                    }
                    if (findKeyByValue(position, jyIndexMap) % 2 == 0) {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.tz_body.code) {
                // Same binding, sign coloring and alternation as the lrb body branch, using the tz
                // map and counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    String value;
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                    if (rows.get(position).values.get(2).length() > 1) {
                        value = "";
                        try {
                            value = rows.get(position).values.get(2).substring(0, rows.get(position).values.get(2).length() - 1);
                            if (Float.parseFloat(value) > 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.up_color));
                            } else if (Float.parseFloat(value) == 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                            } else {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.down_color));
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, "exception = " + e.toString());
                            rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        value = rows.get(position).values.get(2);
                        rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    }
                    Logger2.debug(TAG, "getView::value = " + value);
                    // 背景变色
                    if (tzIndexMap.containsValue(position) == false) {
                        tzIndexMap.put(tzCount, position);
                        tzCount++;
                    }
                    if (findKeyByValue(position, tzIndexMap) % 2 == 0) {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else if (viewType == ViewType.cz_body.code) {
                // Same binding, sign coloring and alternation as the lrb body branch, using the cz
                // map and counter.
                if (rows.get(position).values != null && rows.get(position).values.size() >= 3) {
                    String value;
                    rowHolder.labelView.setText(rows.get(position).values.get(0));
                    rowHolder.valueView.setText(rows.get(position).values.get(1));
                    rowHolder.changeView.setText(rows.get(position).values.get(2));
                    if (rows.get(position).values.get(2).length() > 1) {
                        value = "";
                        try {
                            // Dropping the last character means "+4.0%" becomes "+4.0", which
                            // parses to 4.0 and takes up_color.
                            value = rows.get(position).values.get(2).substring(0, rows.get(position).values.get(2).length() - 1);
                            if (Float.parseFloat(value) > 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.up_color));
                            } else if (Float.parseFloat(value) == 0) {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                            } else {
                                rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.down_color));
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, "exception = " + e.toString());
                            rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        value = rows.get(position).values.get(2);
                        rowHolder.changeView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    }
                    Logger2.debug(TAG, "getView::value = " + value);
                    // 背景变色
                    if (czIndexMap.containsValue(position) == false) {
                        czIndexMap.put(czCount, position);
                        czCount++;
                    }
                    // Parity of the cz ordinal picks dark for even and white for odd, exactly as
                    // in the other body branches.
                    if (findKeyByValue(position, czIndexMap) % 2 == 0) {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
                    } else {
                        rowHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            }
        }
        // Either the newly inflated view or the recycled convertView, now bound for this position.
        return view;
    }

	// 表格各个组成部分
	enum Table {
	    /**
	     * Section of a table a row belongs to. getItemViewType maps title, body and page; head has
	     * a mapping only when the type is nocontent.
	     */
	    title, head, body, page
	}

	enum Type {
	    /**
	     * Row categories. The twelve constants other than nocontent each have a body view type in
	     * ViewType and a map and counter of their own in the adapter.
	     */
	    mgzb, cznlzb, ylnlzb, ylzlzb, yynlzb, lrb, zc, fz, qy, jy, tz, cz, nocontent;
	}

	enum ViewType {
	    /**
	     * Codes run from 0 to 16 without gaps, matching the count returned by getViewTypeCount. A
	     * new constant has to take code 17 so that every code stays inside the recycle-pool range.
	     */
	    general_title(0), no_data(1), mgzb_body(2), cznlzb_body(3), ylnlzb_body(4), ylzlzb_body(5), yynlzb_body(6), lrb_page_head(7), lrb_body(8), zcfzb_page_head(9), zc_body(
	            10), fz_body(11), qy_body(12), jy_page_head(13), jy_body(14), tz_body(15), cz_body(16);

	    /**
	     * The number getItemViewType returns and getView compares against.
	     */
	    int code;

	    /**
	     * Stores the fixed code given in each constant's declaration.
	     */
	    ViewType(int code) {
	        this.code = code;
	    }
	}
}
