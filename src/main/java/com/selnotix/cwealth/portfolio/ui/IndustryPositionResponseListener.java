package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;
import com.selnotix.cwealth.bean.portfolio.IndustryPositionRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

/**
 * Applies an industry position result, whether served from cache or network; fromCache does not
 * change the handling.
 */
class IndustryPositionResponseListener implements CacheAwareCallback {

    final IndustryPositionActivity activity;

    IndustryPositionResponseListener(IndustryPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object data, boolean fromCache) {
        applyResult( (IndustryPositionRawResult) data, fromCache );
    }

    public void applyResult( IndustryPositionRawResult result, boolean fromCache) {
        // Only status 0 updates the screen; any other status is logged and the previous contents
        // stay.
        if (result.status == 0) {
            // Title example: a name of "A" gives "A-行业地位".
            activity.header.setTitle(result.data.name+"-"+"行业地位");

            activity.titleText.setText(result.data.title);

            activity.industryItems=result.data.list;
            // The sort icon is refreshed with the current order before selection is marked, so
            // displayedItems is read afterwards.
            activity.updateSortIcon(activity.orderType,activity.sortOrder);

            // mark the item matching the selected key
            for(IndustryPositionItem item:activity.displayedItems){
                // uniq_key must be non-null on every displayed item; selectedKey may be null,
                // which clears every selection.
                if(item.uniq_key.equals(activity.selectedKey)){
                    item.isSelected=true;
                }else{
                    item.isSelected=false;
                }
            }
            // The adapter gets the same list whose flags were just set, so exactly the matching
            // items show as selected.
            activity.adapter.setItems(activity.displayedItems);
            //list数据更新
        } else {
            Logger2.error(IndustryPositionActivity.TAG,"onResponse::result.status = "+result.status);
        }
    }
}
