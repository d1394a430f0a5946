/*
 * Opens SetFocusActivity for the clicked row's item, passing its name, both its numeric id and its
 * string item_id, and is_stared set to true. The position is fixed when the row is bound, but the
 * item is read from adapter.items only at click time.
 */
package com.selnotix.cwealth.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.ui.SetFocusActivity;

class ModifyNoticeClickListener implements View.OnClickListener {
    final BankStareAdapter adapter;
    final int position;

    ModifyNoticeClickListener(BankStareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SetFocusActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("item_name", adapter.items.get(position).item_name);
        bundle.putBoolean("is_stared", true);
        bundle.putInt("stared_item_id", adapter.items.get(position).id);
        bundle.putString("item_id", adapter.items.get(position).item_id);
        intent.putExtras(bundle);
        
        adapter.context.startActivity(intent);
    }
}
