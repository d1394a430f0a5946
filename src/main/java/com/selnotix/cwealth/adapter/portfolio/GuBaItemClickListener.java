/*
 * Handles a tap on a stock bar row's access view by opening GuBaTopicListActivity for that row's
 * item. GuBaListAdapter2 fixes the adapter and row position when it binds the row. The item is
 * looked up in the adapter's list only when the tap happens, after a repeat-click check.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnotix.cwealth.bean.portfolio.GuBaItem;
import com.selnotix.cwealth.ui.GuBaTopicListActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

/**
 * 股吧列表项目单击监听器
 */
class GuBaItemClickListener implements OnClickListener {
    final GuBaListAdapter2 adapter;
    final int position;

    GuBaItemClickListener(GuBaListAdapter2 adapter, int i){
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // 防止短时间多次点击
        if (CommonUtils.isRepeatClick(v)) {
            return;
        }

        // Reads the list the adapter holds at tap time, using the position captured at bind time;
        // a null entry opens nothing.
        GuBaItem resutGuBaItem = adapter.items.get(position);
        if (null != resutGuBaItem) {
            Intent intent = new Intent(adapter.context, GuBaTopicListActivity.class);
            // The bar name is the stock name plus a fixed suffix character, and the bar code and
            // unique key extras both carry uniq_key.
            intent.putExtra("stock_bar_name", resutGuBaItem.name + "\u5427");  // 股吧名称
            intent.putExtra("stock_bar_external_code", resutGuBaItem.uniq_key); // 股吧CODE
            intent.putExtra("stock_bar_uniqkey", resutGuBaItem.uniq_key);   // 个股UNIQKEY

            intent.putExtra("stock_name", resutGuBaItem.name);  // 个股name
            intent.putExtra("stock_code", resutGuBaItem.code);  // 个股code
            intent.putExtra("stock_family", resutGuBaItem.family); // 个股family
            intent.putExtra("stock_prdtype", resutGuBaItem.prd_type);   // 个股prd_type

            Logger2.debug(GuBaListAdapter2.TAG, "tnt_ guba_ intent position = " + position + ", name = " + resutGuBaItem.name + ", code = " +
                    resutGuBaItem.code + ", uniq_key = " + resutGuBaItem.uniq_key + ", family = " + resutGuBaItem.family + ", prd_type = " + resutGuBaItem.prd_type);

            adapter.context.startActivity(intent);
        }
    }
}
