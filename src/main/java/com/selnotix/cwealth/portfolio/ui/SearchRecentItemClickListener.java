/*
 * Handles taps in the recent-search list. The row just past the last recent item opens a sized
 * clear-history dialog. Any other row is added again to the recent store, and if the tapped view
 * is a stock or plate row, the details screen opens with the entry's key, parsed type code, code,
 * name and family as extras.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.selnotix.cwealth.portfolio.live.RecentSearchStore;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class SearchRecentItemClickListener implements AdapterView.OnItemClickListener {
    final StockSearchActivity activity;

    SearchRecentItemClickListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored on the activity in both branches, including the clear-history
        // row.
        activity.recentPosition = position;
        Logger2.d(activity.TAG, "mRecentResultList onItemClick position = " + position + ", mRecentData.size() = " + activity.recentItems.size());
        // The row after the last recent item opens the clear-history dialog
        if (position == activity.recentItems.size()) {
            activity.clearDialog.setCanceledOnTouchOutside(true);
            activity.clearDialog.setCancelable(true);
            activity.clearDialog.show();
            // The window is fetched and sized after show(), so the new layout values apply to the
            // dialog that is now showing.
            Window window = activity.clearDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Display d = activity.getWindowManager().getDefaultDisplay();
            window.setGravity(Gravity.CENTER);
            // Both sides are fractions of the default display, truncated to int; a 1920 by 1080
            // display gives a height of 364 and a width of 831 pixels.
            lp.height = (int) (d.getHeight() * 0.19);
            lp.width = (int) (d.getWidth() * 0.77);

            window.setAttributes(lp);
            // The content view is set last, which puts the activity's prepared clear-dialog view
            // into the sized window.
            window.setContentView(activity.clearDialogView);
        } else {
            Logger2.i(
                    activity.TAG,
                    "onItemClick()__ History __ position = "
                            + position
                            + " uniq_key = "
                            + activity.recentItems.get(position).uniq_key
                            + " mRecentData = "
                            + activity.recentItems.get(position));
            // The entry goes back into the recent store even when the row's view id matches
            // neither type and no screen opens.
            RecentSearchStore.getInstance().addRecent(activity.recentItems.get(position));
            if (R.id.rl_stock_type == view.getId()
                    || R.id.rl_plate_type == view.getId()) {
                Intent intent = new Intent(activity, StockDetailsActivity.class);
                SearchResult data = activity.recentItems.get(position);
                intent.putExtra("uniq_key", data.uniq_key);
                // The raw product type is passed through FormatUtils.parseTypeCode, so the details
                // screen gets the parsed code, not the raw field.
                intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(data.prd_type));
                intent.putExtra("code_for_details", data.code);
                intent.putExtra("name_for_details", data.name);
                intent.putExtra("family_for_details", data.family);
                Logger2.d(activity.TAG, "tnt__ stockdetails__ from StockSearch mRecentData uniq_key = " + data.uniq_key
                        + " type = " + data.prd_type
                        + " code = " + data.code
                        + " name = " + data.name
                        + " family = " + data.family);
                activity.startActivity(intent);
                Logger2.i(activity.TAG, "跳转后 uniq_key = " + activity.recentItems.get(position).uniq_key);
            }
        }
    }
}
