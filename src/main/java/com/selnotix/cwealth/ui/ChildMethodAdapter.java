/*
 * Adapter that turns the activity's methodTables list into table rows of a header and a value.
 * Each value is either a plain string or a list rendered through HtmlUtil.toSpanned, and each
 * entry's align field chooses centred 18dip text or left-aligned 15dip text.
 */
package com.selnotix.cwealth.ui;

import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.HtmlUtil;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

class ChildMethodAdapter extends BaseAdapter {
    ChildMethodAdapter(final ShortInternetDetailsActivity activity) {
        this.activity = activity;
    }

    final ShortInternetDetailsActivity activity;

    @Override
    public int getCount() {
        return activity.methodTables.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.methodTables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_child_method, null);
        }
        View child_view = convertView.findViewById(R.id.child_view);
        // Every row has 1px padding on the left, top and right, and only the last row gets 1px at
        // the bottom; with 3 rows, positions 0 and 1 get bottom 0 and position 2 gets bottom 1.
        if (position == getCount() - 1) {
            child_view.setPadding(1, 1, 1, 1);
        } else {
            child_view.setPadding(1, 1, 1, 0);
        }
        TextView thead_txt = (TextView) convertView.findViewById(R.id.thead_txt);
        TextView tvalue_txt = (TextView) convertView.findViewById(R.id.tvalue_txt);
        thead_txt.setText(activity.methodTables.get(position).thead);

        // tvalue is read as Object because it may hold a List or a String; a value of any other
        // type fails the String cast in the else branch.
        Object obj = activity.methodTables.get(position).tvalue;
        if (obj instanceof List<?>) {
            @SuppressWarnings("unchecked")
            Spanned temp_value = HtmlUtil.toSpanned((List) obj);
            tvalue_txt.setText(temp_value);
            Logger2.debug(ShortInternetDetailsActivity.TAG, "返回的是数组=" + temp_value);
        } else {
            tvalue_txt.setText((String) obj);
        }
        // equals is called on align, so a null align throws NullPointerException; any value other
        // than "center", such as "left", takes the left-aligned 15dip branch.
        if (activity.methodTables.get(position).align.equals("center")) {
            tvalue_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            tvalue_txt.setGravity(Gravity.CENTER);
        } else {
            tvalue_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            tvalue_txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        return convertView;
    }
}
