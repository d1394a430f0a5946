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

            activity.baseInfoView.setText(result.data.title);

            activity.items=result.data.list;
            // The sort icon is refreshed with the current order before selection is marked, so
            // sortedItems is read afterwards.
            activity.doSort(activity.orderType,activity.order);

            // mark the item matching the selected key
            for(IndustryPositionItem item:activity.sortedItems){
                // uniq_key must be non-null on every displayed item; uniqKey may be null,
                // which clears every selection.
                if(item.uniq_key.equals(activity.uniqKey)){
                    item.isSelected=true;
                }else{
                    item.isSelected=false;
                }
            }
            // The adapter gets the same list whose flags were just set, so exactly the matching
            // items show as selected.
            activity.adapter.setData(activity.sortedItems);
            //list数据更新
        } else {
            Logger2.error(IndustryPositionActivity.TAG,"onResponse::result.status = "+result.status);
        }
    }
}
