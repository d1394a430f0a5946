/*
 * Applies a rank response to PlateDetailsActivity. On status 0 it updates the title and ratio
 * label, hides the amount column for rank ids 4 and 5, and builds a PlateDetailsAdapter2 or shows
 * the empty view. It applies the server's default order only on the first successful load. A
 * failure shows the error view unless a refresh is running, and finishRefresh ends every path.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.Gravity;
import android.view.View;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.portfolio.PlateDetailsAdapter2;
import com.selnotix.cwealth.bean.portfolio.RankRawResult;
import com.selnotix.cwealth.util.Logger2;

class PlateDetailsRankResponseListener implements Response.Listener {

    final PlateDetailsActivity activity;

    PlateDetailsRankResponseListener(PlateDetailsActivity plateDetailsActivity) {
        this.activity = plateDetailsActivity;
    }

    @Override
    public void onResponse(Object response) {
        handleRankResult((RankRawResult) response);
    }

    public void handleRankResult(RankRawResult result){
        Logger2.info(activity.TAG, "onResponse::result = " + result + " result.status = " + result.status +"result.data.list = "+"");
        // Content is shown before the status is checked, so the error view set on failure replaces
        // it afterwards.
        activity.showContent();

        if (result.status == 0) {
            activity.updateTitle(result.data.rank_name,result.data.time);

            activity.rankResult = result.data;

            // items becomes the rank's field names; the ratio label then shows the entry at
            // activity.index, which must be within that list.
            activity.items = activity.rankResult.field_name;
            activity.ratioText.setText((CharSequence) activity.items.get(activity.index));

            // These changes are never reverted here, so a later rank with another id keeps the
            // amount column hidden and the layout right-aligned.
            if(result.data.rank_id==4|| result.data.rank_id == 5){
                activity.amountText.setVisibility(View.GONE);
                activity.ratioLayout.setGravity(Gravity.RIGHT);
            }

            if(activity.rankResult.list!=null){
                activity.showContent2();

                activity.rankAdapter = new PlateDetailsAdapter2(activity
                        ,activity.rankResult.list
                        ,result.data.add_percent
                        ,result.data.plus_minus);
                activity.listView.setAdapter(activity.rankAdapter);

                if(activity.items.size()>1){
                    // The adapter callback is attached only when there are at least two field
                    // names to switch between; with one or none the adapter has no listener.
                    activity.rankAdapter.setListener(new PlateDetailsRankAdapterCallback(this));
                }
            }else{
                activity.showEmptyView();
            }
            // pendingLoad starts false, so the first successful response sets order from
            // default_order and refreshes the sort icon. Setting it true afterwards keeps later
            // responses from overriding the order already chosen.
            if(!activity.pendingLoad){
                activity.order = activity.parseOrder(result.data.default_order);
                activity.updateSortIcon(activity.order);
            }

            activity.pendingLoad = true;
        } else {
            Logger2.error(activity.TAG, "hotResponseListener::onResponse request failed!!!");
            // During a refresh a failure is only logged, leaving the current list on screen.
            if (!activity.refreshing) {
                activity.showError(activity.rankRequest);
            }
        }

        activity.finishRefresh();
    }


}
