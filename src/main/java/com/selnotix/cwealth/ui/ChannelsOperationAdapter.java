/*
 * List adapter over the activity's channelOperations list, which it reads on every call rather
 * than copying, so getCount and getView reflect whatever the list holds at that moment. Each row
 * shows the entry's name and an icon found by resource name, with icon_method_other used when no
 * drawable matches.
 */
package com.selnotix.cwealth.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

class ChannelsOperationAdapter extends BaseAdapter {
    ChannelsOperationAdapter(final ShortInternetDetailsActivity activity) {
        this.activity = activity;
    }

    final ShortInternetDetailsActivity activity;

    @Override
    public int getCount() {
        return activity.channelOperations.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.channelOperations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is reused, and both its text and
        // icon are set again below so nothing from the row's previous position remains.
        if (null == convertView) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_channels_operation, null);
        }
        TextView head_txt = (TextView) convertView.findViewById(R.id.head_txt);
        ImageView icon_image = (ImageView) convertView.findViewById(R.id.icon_image);
        // getIdentifier looks up the drawable by name at run time and returns 0 when none exists;
        // an entry whose icon is "x" looks for icon_method_x.
        int sourceId = activity.getResources().getIdentifier("icon_method_" + activity.channelOperations.get(position).icon, "drawable", activity.getPackageName());
        if (sourceId != 0) {// 不等于0说明存在这张图片
            icon_image.setImageResource(sourceId);
        } else {
            icon_image.setImageResource(R.drawable.icon_method_other);
            Logger2.debug(ShortInternetDetailsActivity.TAG, "icon_method_" + activity.channelOperations.get(position).icon + " 不存在");
        }
        head_txt.setText(activity.channelOperations.get(position).name);
        return convertView;
    }
}
