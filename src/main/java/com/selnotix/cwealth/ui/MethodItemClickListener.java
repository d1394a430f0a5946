/*
 * Opens AllOperateMethodsActivity when a row is tapped, passing the stored methods JSON text and
 * the tapped entry's id_in_methods. The position is used as an index into channelOperations, so
 * that list has to be the one behind the clicked list.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MethodItemClickListener implements AdapterView.OnItemClickListener {
    MethodItemClickListener(final ShortInternetDetailsActivity activity) {
        this.activity = activity;
    }

    final ShortInternetDetailsActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getBaseContext(), AllOperateMethodsActivity.class);
        intent.putExtra("methods", activity.emptyText);
        intent.putExtra("id_in_methods", activity.channelOperations.get(position).id_in_methods);
        activity.startActivity(intent);
    }
}
