/*
 * Fills the currency preference grid with one cell per name in BankCurrencyData.currencyNames.
 * Each cell's icon and text color come from the activity's selected flags.
 * CurrencyPrefItemClickListener changes those flags and selectedCount, while this adapter only
 * reads them. A selected cell shows the small icon with dark gray text, and any other cell shows
 * the regular icon with gray text.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.util.Logger2;

/**
 * 币种偏好网格的Adapter
 *
 */
@SuppressLint("ViewHolder")
class CurrencyPrefAdapter extends BaseAdapter {

    CurrencyPrefAdapter(CurrencyPrefActivity currencyPrefActivity) {
        this.activity = currencyPrefActivity;
    }

    /**
     * Supplies the layout inflater, resources and the shared selected array that each cell is
     * drawn from.
     */
    final CurrencyPrefActivity activity;

    @Override
    public int getCount() {
        // The count and items come from currencyNames, so selected, currencySmallIcons and
        // currencyIcons must have at least as many entries, all indexed by the same position.
        return BankCurrencyData.currencyNames.length;
    }

    @Override
    public Object getItem(int position) {
        return BankCurrencyData.currencyNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.debug("CurrencyPrefActivity", "Adapter getView position=" + position + ",selCount=" + activity.selectedCount);
        View grid;

        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflated with no parent, so the layout params are set by hand below.
        grid = inflater.inflate(R.layout.grid_item_currency_pref, null);
        Logger2.info("CurrencyPrefActivity", "getBaseContext().getResources().getDimension(R.dimen.currency_pref_grid_height) = " + activity.getBaseContext().getResources().getDimension(R.dimen.currency_pref_grid_height));
        // The dimension is read in pixels as a float and truncated, so 88.5 becomes 88; every cell
        // spans the column width at this fixed height.
        int currency_pref_grid_height = (int) activity.getBaseContext().getResources().getDimension(R.dimen.currency_pref_grid_height);
        grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, currency_pref_grid_height));

        TextView txtView = (TextView) grid.findViewById(R.id.grid_text);
        ImageView imgView = (ImageView) grid.findViewById(R.id.grid_image);

        txtView.setText(BankCurrencyData.currencyNames[position]);
        if (activity.selected[position]) {
            imgView.setImageResource(BankCurrencyData.currencySmallIcons[position]);
            txtView.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        } else {
            imgView.setImageResource(BankCurrencyData.currencyIcons[position]);
            txtView.setTextColor(activity.getResources().getColor(R.color.gray));
        }
        return grid;
    }
}
