/*
 * Feeds a ListView with News items in two row layouts, chosen per item by whether thumb_url is
 * empty. getView reuses recycled rows through the holder stored as the view's tag and fills in the
 * title, source, time and content. It also greys titles whose id RecentNewsHistory already
 * contains. Picture rows then ask RequestManager's shared ImageLoader for the thumbnail through a
 * listener made by createImageListener. setData swaps the list, reloads the history and notifies
 * the list, so rebound rows show the current read state.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.data.RecentNewsHistory;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated with a null parent, so the lint warning about that is suppressed for the whole
 * class.
 */
@SuppressLint("InflateParams")
public class NewsAdapter extends BaseAdapter {

    private static final String TAG = NewsAdapter.class.getSimpleName();

    /**
     * View type values must lie between 0 and getViewTypeCount() - 1, which is 0 and 1 here.
     */
    final int TYPE_NO_PICTURE = 0;
    final int TYPE_HAS_PICTURE = 1;

    private List<News> newsList;
    LayoutInflater inflater;
    private Context context;

    /**
     * The given list is used only when both the context and the list are non-null. Otherwise the
     * adapter starts with an empty list and no inflater.
     */
    public NewsAdapter(Context context, List<News> newsList) {
        super();
        this.context = context;
        if (context != null && newsList != null) {
            inflater = LayoutInflater.from(context);
            this.newsList = newsList;
        } else {
            this.newsList = new ArrayList<News>();
        }
        Logger2.d(TAG, "构造函数mData = " + this.newsList);
    }

    /**
     * The list is stored as given. The history is reloaded before notifyDataSetChanged so that the
     * rows rebuilt by the notification see the fresh read markers.
     */
    public void setData(List<News> newsList) {
        this.newsList = newsList;
        RecentNewsHistory.getInstance().load();
        notifyDataSetChanged();
        Logger2.d(TAG, "refreshDatamData = " + this.newsList);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty thumb_url means no picture; only other values are passed to the image
        // loader.
        return TextUtils.isEmpty(newsList.get(position).thumb_url) ? TYPE_NO_PICTURE
                : TYPE_HAS_PICTURE;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values that getItemViewType returns.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.v(TAG, "getView  __position = " + position);
        // Only the holder matching this row's type is filled in; the other one stays null.
        TextViewHolder textHolder = null;
        ImageTextViewHolder imageHolder = null;
        int type = getItemViewType(position);
        // ListView only passes back a recycled view of the same view type, so the tag cast below
        // matches the layout.
        if (null == convertView) {
            if (type == TYPE_NO_PICTURE) {
                Logger2.v(TAG, "getView__type = __NO_PICTURE__position"
                        + position);
                textHolder = new TextViewHolder();
                convertView = inflater.inflate(
                        R.layout.list_item_news_no_picture, null);
                textHolder.nameView = (TextView) convertView
                        .findViewById(R.id.title);
                textHolder.subNameView = (TextView) convertView
                        .findViewById(R.id.source);
                textHolder.issuerView = (TextView) convertView
                        .findViewById(R.id.time);
                textHolder.rateView = (TextView) convertView
                        .findViewById(R.id.content);
                convertView.setTag(textHolder);
            } else {
                Logger2.v(TAG, "getView__type = __Has_PICTURE__position"
                        + position);
                imageHolder = new ImageTextViewHolder();
                convertView = inflater.inflate(
                        R.layout.list_item_news_has_picture, null);
                imageHolder.nameView = (TextView) convertView
                        .findViewById(R.id.title);
                imageHolder.subNameView = (TextView) convertView
                        .findViewById(R.id.source);
                imageHolder.issuerView = (TextView) convertView
                        .findViewById(R.id.time);
                imageHolder.rateView = (TextView) convertView
                        .findViewById(R.id.content);
                imageHolder.iconView = (ImageView) convertView
                        .findViewById(R.id.iv);
                convertView.setTag(imageHolder);
            }
        } else {
            if (type == TYPE_NO_PICTURE) {
                textHolder = (TextViewHolder) convertView.getTag();
            } else {
                imageHolder = (ImageTextViewHolder) convertView.getTag();
            }

        }
        if (type == TYPE_NO_PICTURE) {
            textHolder.nameView.setText(newsList.get(position).title);
            // An index other than -1 means the id is already in the recent history, so the title
            // is greyed. Both colours are set explicitly because recycled rows keep their old
            // colour.
            if (RecentNewsHistory.getInstance().indexOf(newsList.get(position).id) != -1) {
                textHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                textHolder.nameView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            textHolder.subNameView.setText(newsList.get(position).source);
            textHolder.issuerView.setText(newsList.get(position).time_text);
            textHolder.rateView.setText(newsList.get(position).content);
            Logger2.v(TAG, "No Pic::mData[" + position + "].id = "
                    + newsList.get(position).id + " mData[" + position
                    + "].title = " + newsList.get(position).title);
        } else {
            imageHolder.nameView.setText(newsList.get(position).title);
            if (RecentNewsHistory.getInstance().indexOf(newsList.get(position).id) != -1) {
                imageHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                imageHolder.nameView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            imageHolder.subNameView.setText(newsList.get(position).source);
            imageHolder.issuerView.setText(newsList.get(position).time_text);
            imageHolder.rateView.setText(newsList.get(position).content);
            Logger2.v(TAG, "With Pic::mData[" + position + "].id = "
                    + newsList.get(position).id + " mData[" + position
                    + "].title = " + newsList.get(position).title);
            // The same app default drawable serves as both the placeholder and the error image.
            ImageLoader.ImageListener imageListener = createImageListener(
                    newsList.get(position).thumb_url, imageHolder.iconView,
                    AppInfo.getDefaultImageResId(),
                    AppInfo.getDefaultImageResId());
            // The load is requested on every bind, including for recycled rows.
            RequestManager.getImageLoader().get(newsList.get(position).thumb_url,
                    imageListener);
        }
        return convertView;
    }

    /**
     * The parameter order differs from the listener's constructor, which takes the error id first
     * and the default id last.
     */
    public static ImageLoader.ImageListener createImageListener(String url,
                                                                ImageView view, int defaultImageResId, int errorImageResId) {
        return new ImageLoadListener2(errorImageResId, view, url, defaultImageResId);
    }
}
