/*
 * Compact list panel for a stock that shows up to three news or notice entries, or an empty state
 * when there are none. bindNews and bindNotices bind the child views, set the heading, fill up to
 * three title and time rows, choose which rows and dividers are visible, then install one click
 * listener on every row and on the "more" view. With entries, the listener is an item listener
 * that gets the list; without entries, it is a "more" listener. All setters rely on bindViews
 * having run, since the fields start out null.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.News;
import com.selnotix.cwealth.bean.portfolio.Notice;

import java.util.List;

public class NewsShortList extends LinearLayout
{
    protected static final String TAG = NewsShortList.class.getSimpleName();
    private Context context;

    private View item1Divider;

    private View item2Divider;

    private RelativeLayout newsLayout;

    private TextView moreView;

    private RelativeLayout item1Layout;

    private RelativeLayout item2Layout;

    private RelativeLayout item3Layout;

    private OneAndHalfLineTextView title1View;

    private OneAndHalfLineTextView title2View;

    private OneAndHalfLineTextView title3View;

    private TextView time1View;

    private TextView time2View;

    private TextView time3View;

    private TextView titleView;

    private OnClickListener newsClickListener;

    private LinearLayout emptyLayout;

    private LinearLayout contentLayout;

    private View item3Divider;
    
    /**
     * Installs one listener on all three rows and on the "more" view; this replaces any listener
     * set earlier through setItem2OnClickListener or setItem3OnClickListener, so those must be
     * called after this one to take effect.
     */
    public void setNewsOnClickListener(OnClickListener listener)
    {
        this.newsClickListener = listener;

        this.item1Layout.setOnClickListener(newsClickListener);

        this.item2Layout.setOnClickListener(newsClickListener);

        this.item3Layout.setOnClickListener(newsClickListener);

        this.moreView.setOnClickListener(newsClickListener);
    }

    public NewsShortList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public NewsShortList(Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * The dividers and title rows are looked up by id, and title rows are cast to
     * OneAndHalfLineTextView, so the layout must use that type for them.
     */
    public void bindViews(View view)
    {
        this.newsLayout = (RelativeLayout)view.findViewById(R.id.rl_news);

        this.moreView = (TextView)view.findViewById(R.id.tv_more);
        
        this.emptyLayout = (LinearLayout)view.findViewById(R.id.no_content_layout);
        
        this.contentLayout = (LinearLayout)view.findViewById(R.id.has_content_layout);

        this.item1Layout = (RelativeLayout)view.findViewById(R.id.ll_news_item_1);

        this.item2Layout = (RelativeLayout)view.findViewById(R.id.ll_news_item_2);

        this.item3Layout = (RelativeLayout)view.findViewById(R.id.ll_news_item_3);

        this.item1Divider = (View)view.findViewById(R.id.divier_item_1);

        this.item2Divider = (View)view.findViewById(R.id.divier_item_2);

        this.item3Divider = (View)view.findViewById(R.id.divier_item_3);

        this.title1View = (OneAndHalfLineTextView)view.findViewById(R.id.tv_news_title_1);

        this.title2View = (OneAndHalfLineTextView)view.findViewById(R.id.tv_news_title_2);

        this.title3View = (OneAndHalfLineTextView)view.findViewById(R.id.tv_news_title_3);

        this.time1View = (TextView)view.findViewById(R.id.tv_news_time_1);

        this.time2View = (TextView)view.findViewById(R.id.tv_news_time_2);

        this.time3View = (TextView)view.findViewById(R.id.tv_news_time_3);

        this.titleView = (TextView)view.findViewById(R.id.tv_news_title);
    }

    public void setTitle(String title)
    {
        this.titleView.setText(title);
    }

    public void setItem2OnClickListener(OnClickListener listener)
    {
        this.item2Layout.setOnClickListener(listener);
    }

    public void setItem3OnClickListener(OnClickListener listener)
    {
        this.item3Layout.setOnClickListener(listener);
    }

    public void setItem1Text(String title, String time)
    {
        this.title1View.setText(title);
        this.time1View.setText(time);
    }

    public void setItem2Text(String title, String time)
    {
        this.title2View.setText(title);
        this.time2View.setText(time);

    }

    public void setItem3Text(String title, String time)
    {
        this.title3View.setText(title);
        this.time3View.setText(time);
    }

    /**
     * Binds the given list against its own children, so the lookups search inside that panel. Row
     * visibility is applied to this instance's fields, which must be bound as well.
     */
    public void bindNotices(Context context, String stockKey, NewsShortList newsShortList, List<Notice> notices)
    {
        newsShortList.bindViews(newsShortList);

        newsShortList.setTitle("公告");

        View.OnClickListener listener;
        if(notices != null && notices.size() > 0)
        {
        	// Visibility follows the list size, capped at three rows; entries past the third are
        	// never shown.
        	showItems(notices.size());
        	
            // A null entry leaves its row visible with whatever text it had before.
            if(notices.size() > 0 && notices.get(0) != null)
            {
                newsShortList.setItem1Text(notices.get(0).title, 
                		notices.get(0).time);
            }

            if(notices.size() > 1 && notices.get(1) != null)
            {
            	 newsShortList.setItem2Text(notices.get(1).title, 
            			 notices.get(1).time);
            }

            if(notices.size() > 2 && notices.get(2) != null)
            {
                newsShortList.setItem3Text(notices.get(2).title,
                		notices.get(2).time);
            }
            // The item listener receives the full notice list, so it can handle any row from it;
            // with no notices, only the "more" behaviour is wired.
            listener = new NoticeItemClickListener(this, context, notices, stockKey);
        }
        else
        {
        	showEmptyState();
            listener = new NoticeMoreClickListener(this, context, stockKey);
        }
        newsShortList.setNewsOnClickListener(listener);
    }

    /**
     * Same flow as bindNotices, but for News entries with the news heading and the news listeners.
     */
    public void bindNews(Context context, String stockKey, NewsShortList newsShortList, List<News> news)
    {
        newsShortList.bindViews(newsShortList);

        newsShortList.setTitle("新闻");

        OnClickListener listener;
        if(news != null && news.size() > 0)
        {
        	showItems(news.size());
        	
            if(news.size() > 0 && news.get(0) != null)
            {
                newsShortList.setItem1Text(news.get(0).title, news.get(0).time);
            }

            if(news.size() > 1 && news.get(1) != null)
            {
                newsShortList.setItem2Text(news.get(1).title, news.get(1).time);
            }

            if(news.size() > 2 && news.get(2) != null)
            {
                newsShortList.setItem3Text(news.get(2).title, news.get(2).time);
            }
            listener = new NewsItemClickListener(this, context, news, stockKey);
        }
        else
        {
        	showEmptyState();
            listener = new NewsMoreClickListener(this, context, stockKey);
        }
        newsShortList.setNewsOnClickListener(listener);
    }
    
    private void showEmptyState()
    {
    	this.emptyLayout.setVisibility(View.VISIBLE);
    	this.contentLayout.setVisibility(View.GONE);
    }
    
    /**
     * Only 1 and 2 are special cases; any other count shows all three rows. Callers pass only
     * sizes above zero, so a count of 0 never reaches the all-visible branch from them.
     */
    private void showItems(int num)
    {
    	this.emptyLayout.setVisibility(View.GONE);
    	this.contentLayout.setVisibility(View.VISIBLE);
    	
    	if(num == 1)
    	{
    		this.item1Layout.setVisibility(View.VISIBLE);
            this.item1Divider.setVisibility(View.VISIBLE);
            this.item2Layout.setVisibility(View.GONE);
            this.item2Divider.setVisibility(View.GONE);
            this.item3Layout.setVisibility(View.GONE);
            this.item3Divider.setVisibility(View.GONE);
    	}
    	else if(num == 2)
    	{
    		this.item1Layout.setVisibility(View.VISIBLE);
            this.item1Divider.setVisibility(View.VISIBLE);
            this.item2Layout.setVisibility(View.VISIBLE);
            this.item2Divider.setVisibility(View.VISIBLE);
            this.item3Layout.setVisibility(View.GONE);
            this.item3Divider.setVisibility(View.GONE);
    	}
    	else
    	{
    		this.item1Layout.setVisibility(View.VISIBLE);
            this.item1Divider.setVisibility(View.VISIBLE);
            this.item2Layout.setVisibility(View.VISIBLE);
            this.item2Divider.setVisibility(View.VISIBLE);
            this.item3Layout.setVisibility(View.VISIBLE);
            this.item3Divider.setVisibility(View.VISIBLE);
    	}
    }
}
