/*
 * Lists news items about a stock in three row layouts: with a picture, without a picture but with
 * a title, and with neither. getView picks the layout from thumb_url and title, then inflates a
 * new row or reuses the tagged holder of a recycled row. bindHolder fills the text and greys items
 * found in RecentNewsHistory, and for picture rows it starts the thumbnail load through an
 * ImageLoadListener. bindTags fills up to three tag views, each wired to a TagClickListener. All
 * holders extend ViewHolder, so one tag routine serves every layout, and the Activity is kept both
 * for resources and for the tag listener to start screens.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated with a null parent, so that lint warning is suppressed class-wide.
 */
@SuppressLint("InflateParams")
public class NewsForStockAdapter extends BaseAdapter {

    private static final String TAG = NewsForStockAdapter.class.getSimpleName();

    /**
     * The three type values 0 to 2 must stay within getViewTypeCount(), which returns 3.
     */
    final int TYPE_NO_PICTURE_HAS_TITLE = 0;

    final int TYPE_NO_PICTURE_NO_TITLE = 1;
    final int TYPE_HAS_PICTURE = 2;

    private List<News> newsList;
    LayoutInflater inflater;

    /**
     * Package-private so that TagClickListener can read it at click time to start an activity.
     */
    Activity activity;

    /**
     * With a null activity or a null list the adapter starts empty and leaves the inflater null.
     */
    public NewsForStockAdapter(Activity activity, List<News> newsList) {
        super();
        this.activity = activity;
        if (activity != null && newsList != null) {
            inflater = LayoutInflater.from(activity);
            this.newsList = newsList;
        } else {
            this.newsList = new ArrayList<News>();
        }
        Logger2.d(TAG, "构造函数mData = " + this.newsList);
    }

    /**
     * The history is reloaded before notifying, so the rows rebound by notifyDataSetChanged get
     * current read colours.
     */
    public void setData(List<News> newsList) {
        this.newsList = newsList;
        RecentNewsHistory.getInstance().load();
        notifyDataSetChanged();
        Logger2.d(TAG, "refreshDatamData = " + this.newsList);
    }

    @Override
    public int getCount() {
        return (newsList != null) ? newsList.size() : 0;
    }

    /**
     * A non-empty thumb_url always gives the picture type, whatever the title. Without a
     * thumbnail, an empty or null title gives the no-title type. For example, thumb_url "" with
     * title "X" gives 0, and thumb_url "" with no title gives 1. A null list or null item has
     * neither field, so it counts as the no-title type.
     */
    @Override
    public int getItemViewType(int position) {
        String thumbUrl = null;
        String title = null;
        if (newsList != null) {
            News news = newsList.get(position);
            if (news != null) {
                thumbUrl = news.thumb_url;
                title = news.title;
            }
        }
        return TextUtils.isEmpty(thumbUrl) ? (TextUtils.isEmpty(title) ? TYPE_NO_PICTURE_NO_TITLE
                : TYPE_NO_PICTURE_HAS_TITLE)
                : TYPE_HAS_PICTURE;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returns null when the list is null.
     */
    @Override
    public Object getItem(int position) {
        News news = null;
        if (newsList != null) {
            news = newsList.get(position);
        }
        return news;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.v(TAG, "getView  __position = " + position);
        // Exactly one of these holders is set, matching the row type. bindHolder reads only that
        // one.
        PictureViewHolder picHolder = null;
        TitleViewHolder titleHolder = null;
        NoTitleViewHolder noPicHolder = null;
        int type = getItemViewType(position);
        // The type branches here must stay in step with the ones in bindHolder, or a holder field
        // would be null when bound.
        if (null == convertView) {
            if (TYPE_HAS_PICTURE == type) {
                Logger2.v(TAG, "getView__type = __Has_PICTURE__position" + position);
                picHolder = new PictureViewHolder();
                convertView = inflater.inflate(R.layout.list_item_news_for_stock_has_picture, null);
                picHolder.title = (TextView) convertView.findViewById(R.id.title);
                picHolder.sourceAndTime = (TextView) convertView.findViewById(R.id.tv_source_and_time);
                picHolder.content = (TextView) convertView.findViewById(R.id.content);
                picHolder.tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
                picHolder.tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
                picHolder.tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
                picHolder.image = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(picHolder);
            } else if (TYPE_NO_PICTURE_NO_TITLE == type) {
                Logger2.v(TAG, "getView__type = no_pic_no_title__position" + position);
                noPicHolder = new NoTitleViewHolder();
                convertView = inflater.inflate(R.layout.list_item_news_for_stock_no_picture_no_title, null);
                noPicHolder.sourceAndTime = (TextView) convertView.findViewById(R.id.tv_source_and_time);
                noPicHolder.content = (TextView) convertView.findViewById(R.id.content);
                noPicHolder.tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
                noPicHolder.tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
                noPicHolder.tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
                convertView.setTag(noPicHolder);
            } else {
                Logger2.v(TAG, "getView__type = no_pic_no_title__position" + position);
                titleHolder = new TitleViewHolder();
                convertView = inflater.inflate(R.layout.list_item_news_for_stock_no_picture_has_title, null);
                titleHolder.title = (TextView) convertView.findViewById(R.id.title);
                titleHolder.sourceAndTime = (TextView) convertView.findViewById(R.id.tv_source_and_time);
                titleHolder.content = (TextView) convertView.findViewById(R.id.content);
                titleHolder.tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
                titleHolder.tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
                titleHolder.tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
                convertView.setTag(titleHolder);
            }
        } else {
            if (TYPE_HAS_PICTURE == type) {
                picHolder = (PictureViewHolder) convertView.getTag();
            } else if (TYPE_NO_PICTURE_NO_TITLE == type) {
                noPicHolder = (NoTitleViewHolder) convertView.getTag();
            } else {
                titleHolder = (TitleViewHolder) convertView.getTag();
            }

        }
        // Binding runs for both new and recycled rows, so every field the row shows is reset here.
        bindHolder(position, type, noPicHolder, titleHolder, picHolder);
        return convertView;
    }

    /**
     * Nothing is bound when the list or the item is null.
     */
    private void bindHolder(int position, int type, NoTitleViewHolder noPicHolder, TitleViewHolder titleHolder,
                            PictureViewHolder picHolder) {
        if (newsList != null) {
            News news = newsList.get(position);
            if (news != null) {
                if (TYPE_HAS_PICTURE == type) {
                    picHolder.title.setText(news.title);
                    picHolder.content.setText(news.brief);
                    // The history here is looked up by news.id + news.type, whereas NewsAdapter
                    // looks it up by id alone. Read items grey both the title and the brief.
                    if (RecentNewsHistory.getInstance().indexOf(news.id + news.type) != -1) {
                        picHolder.title.setTextColor(activity.getResources().getColor(R.color.gray));
                        picHolder.content.setTextColor(activity.getResources().getColor(R.color.gray));
                    } else {
                        picHolder.title.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                        // The brief of an unread item uses a translucent dark grey, lighter than
                        // the title.
                        picHolder.content.setTextColor(activity.getResources().getColor(R.color.dark_gray_85_trans));
                    }
                    // Source and time are joined with two spaces, so a source of "A" and a time of
                    // "10:00" show as "A  10:00".
                    picHolder.sourceAndTime.setText(news.source + "  " + news.time_text);
                    bindTags(picHolder, news);
                    Logger2.v(TAG, "With Pic::mData[" + position + "].id = "
                            + news.id + " mData[" + position + "].title = "
                            + news.title);
                    // The thumbnail listener caches the loaded bitmap under the same thumb_url
                    // used for the request.
                    ImageLoader.ImageListener imageListener = createImageListener(
                            news.thumb_url, picHolder.image,
                            AppInfo.getDefaultImageResId(),
                            AppInfo.getDefaultImageResId());
                    RequestManager.getImageLoader().get(news.thumb_url,
                            imageListener);
                } else if (TYPE_NO_PICTURE_NO_TITLE == type) {
                    // This layout has no title view, so only the content colour reflects the read
                    // state.
                    noPicHolder.sourceAndTime.setText(news.source + "  " + news.time_text);
                    if (RecentNewsHistory.getInstance().indexOf(news.id + news.type) != -1) {
                        noPicHolder.content.setTextColor(activity.getResources().getColor(R.color.gray));
                    } else {
                        noPicHolder.content.setTextColor(activity.getResources().getColor(R.color.dark_gray_85_trans));
                    }
                    noPicHolder.content.setText(news.brief);
                    bindTags(noPicHolder, news);
                    Logger2.v(TAG, "No Pic::mData[" + position + "].id = "
                            + news.id + " mData[" + position + "].title = "
                            + news.title);
                } else {
                    titleHolder.title.setText(news.title);
                    titleHolder.content.setText(news.brief);
                    if (RecentNewsHistory.getInstance().indexOf(news.id + news.type) != -1) {
                        titleHolder.title.setTextColor(activity.getResources().getColor(R.color.gray));
                        titleHolder.content.setTextColor(activity.getResources().getColor(R.color.gray));
                    } else {
                        titleHolder.title.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                        titleHolder.content.setTextColor(activity.getResources().getColor(R.color.dark_gray_85_trans));
                    }
                    titleHolder.sourceAndTime.setText(news.source + "  " + news.time_text);
                    bindTags(titleHolder, news);
                    Logger2.v(TAG, "No Pic::mData[" + position + "].id = "
                            + news.id + " mData[" + position + "].title = "
                            + news.title);
                }
            }
        }
    }

    /**
     * Each inner tag list is read as a search key at index 0 and a display text at index 1. A list
     * of one tag fills tag1 and clears the other two views. Two tags fill tag1 and tag2 and clear
     * tag3. Three or more tags fill all three views.
     */
    private void bindTags(ViewHolder viewHolder, News news) {
        String textDisplay = null;
        String textSearch = null;
        Logger2.d(TAG, "handleTagDisplay news = " + news);
        ArrayList<ArrayList<String>> tags = news.tags;
        Logger2.d(TAG, "handleTagDisplay tags = " + tags);

        // When tags is empty, all three views are reset, so a recycled row does not show stale
        // tags.
        if (!ListUtils.isListEmpty(tags)) {
            // For example, five tags fall to the default branch, which shows only the first three.
            switch (tags.size()) {
                case 1:
                    ArrayList<String> arrayList00 = tags.get(0);
                    if (!ListUtils.isListEmpty(arrayList00)) {
                        // The search key becomes the listener's uniq_key, and the display text is
                        // both the shown label and the title of the opened screen.
                        textSearch = arrayList00.get(0);
                        textDisplay = arrayList00.get(1);
                        bindTagView(viewHolder.tag1, textDisplay, textSearch);
                    }
                    bindTagView(viewHolder.tag2, "", "");
                    bindTagView(viewHolder.tag3, "", "");

                    break;
                case 2:
                    ArrayList<String> arrayList0 = tags.get(0);
                    if (!ListUtils.isListEmpty(arrayList0)) {
                        textSearch = arrayList0.get(0);
                        textDisplay = arrayList0.get(1);
                        bindTagView(viewHolder.tag1, textDisplay, textSearch);
                    }
                    ArrayList<String> arrayList1 = tags.get(1);
                    if (!ListUtils.isListEmpty(arrayList1)) {
                        textSearch = arrayList1.get(0);
                        textDisplay = arrayList1.get(1);
                        bindTagView(viewHolder.tag2, textDisplay, textSearch);
                    }
                    bindTagView(viewHolder.tag3, "", "");

                    break;
                case 3:
                    ArrayList<String> arrayList10 = tags.get(0);
                    if (!ListUtils.isListEmpty(arrayList10)) {
                        textSearch = arrayList10.get(0);
                        textDisplay = arrayList10.get(1);
                        bindTagView(viewHolder.tag1, textDisplay, textSearch);
                    }
                    ArrayList<String> arrayList11 = tags.get(1);
                    if (!ListUtils.isListEmpty(arrayList11)) {
                        textSearch = arrayList11.get(0);
                        textDisplay = arrayList11.get(1);
                        bindTagView(viewHolder.tag2, textDisplay, textSearch);
                    }
                    ArrayList<String> arrayList12 = tags.get(2);
                    if (!ListUtils.isListEmpty(arrayList12)) {
                        textSearch = arrayList12.get(0);
                        textDisplay = arrayList12.get(1);
                        bindTagView(viewHolder.tag3, textDisplay, textSearch);
                    }

                    break;
                // Tags after the third are not shown.
                default:
                    ArrayList<String> arrayList20 = tags.get(0);
                    if (!ListUtils.isListEmpty(arrayList20)) {
                        textSearch = arrayList20.get(0);
                        textDisplay = arrayList20.get(1);
                        bindTagView(viewHolder.tag1, textDisplay, textSearch);
                    }
                    ArrayList<String> arrayList21 = tags.get(1);
                    if (!ListUtils.isListEmpty(arrayList21)) {
                        textSearch = arrayList21.get(0);
                        textDisplay = arrayList21.get(1);
                        bindTagView(viewHolder.tag2, textDisplay, textSearch);
                    }
                    ArrayList<String> arrayList22 = tags.get(2);
                    if (!ListUtils.isListEmpty(arrayList22)) {
                        textSearch = arrayList22.get(0);
                        textDisplay = arrayList22.get(1);
                        bindTagView(viewHolder.tag3, textDisplay, textSearch);
                    }
                    break;
            }
        } else {
            bindTagView(viewHolder.tag1, "", "");
            bindTagView(viewHolder.tag2, "", "");
            bindTagView(viewHolder.tag3, "", "");
        }
    }

    /**
     * Each bind installs a new listener, replacing the previous one, so a recycled row opens its
     * current tag. An empty search key gives a listener that does nothing on click.
     */
    private void bindTagView(TextView view, String textDisplay, String textSearch) {
        Logger2.d(TAG, "hadleTagDispalyAndClickReal textDis = " + textDisplay + ", textSer = " + textSearch);
        view.setText(textDisplay);
        view.setOnClickListener(new TagClickListener(this, textSearch, textDisplay));
    }

    /**
     * Unlike NewsAdapter's factory, this one returns an ImageLoadListener, which also stores each
     * loaded bitmap in BitmapLruCache.
     */
    public static ImageLoader.ImageListener createImageListener(String url, ImageView view, int defaultImageResId,
                                                                int errorImageResId) {
        return new ImageLoadListener(errorImageResId, view, url, defaultImageResId);
    }

}
