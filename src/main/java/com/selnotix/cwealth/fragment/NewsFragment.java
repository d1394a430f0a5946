/*
 * Shows a paged news list in a pull-to-refresh list view. initContent loads the first page and
 * attaches refresh, load-more and item listeners, and each request carries an action type that
 * decides whether it continues from pageOffset or starts at zero. The last update time is saved to
 * device preferences in onStop and read back and shown in onResume. onResume also reloads the
 * first page if needRefresh or needReload was set. A network monitor and a screen-off receiver are
 * registered in initContent and unregistered in onDestroy.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.NewsAdapter;
import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.bean.NewsListRawResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.Map;

public class NewsFragment extends BaseFragmentWithHeader {
    static final String logTag = NewsFragment.class.getSimpleName();
    
    PTRefreshListView listView;
    GsonRequest<NewsListRawResult> pageRequest;
    NewsAdapter newsAdapter;
    
    private View rootView;
    private View loadingLayout;
    private ImageView loadingImage;
    private View errorLayout;
    private TextView reloadButton;
    boolean hasLoaded;
    private ActivityHeader header;
    
    private NetworkMonitor networkMonitor;
    private ScreenOffReceiver screenOffReceiver;
    
    /**
     * Offset sent with load-more requests (action type 2); every other action type requests offset
     * 0.
     */
    int pageOffset = 0;
    int pageSize = 10;
    
    /**
     * Read from device preferences in onResume and written back in onStop, so it survives the
     * fragment being stopped.
     */
    long lastUpdateTime;
    
    ArrayList<News> newsList = new ArrayList<News>();
    
    boolean needRefresh = false;
    boolean needReload = false;
    
    private RequestFactory<NewsListRawResult> requestFactory = new RequestFactory<NewsListRawResult>();
    
    private boolean isFirstShow = true;
    
    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(logTag, "tnt__lifeCycle onResume");
        
        // A missing key reads as 0, which is still formatted and shown as a time.
        lastUpdateTime = SharedPreferencesHolder.getDevicePrefs().getLong("news_last_update", 0);
        showLastUpdateTime(lastUpdateTime);
        
        // Hands the adapter the fragment's list again on every resume.
        newsAdapter.setData(newsList);
        
        // Either flag forces a first-page reload, and both are cleared afterwards, so one resume
        // triggers at most one reload.
        if (needRefresh || needReload) {
            loadNewsPage(0);
            needRefresh = false;
            needReload = false;
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Logger2.info(logTag, "tnt__lifeCycle onPause");
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.info(logTag, "tnt__lifeCycle onHiddenChanged hidden = " + hidden + ", isVisible()" + isVisible() + ", isAdd()" + isAdded());
        
        if (!hidden && isFirstShow) {
            isFirstShow = false;
        }
    }
    
    @Override
    protected View createView(final LayoutInflater inflater) {
        if (rootView != null) {
            return rootView;
        }
        
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        header = (ActivityHeader) rootView.findViewById(R.id.header_in_Fragment);
        loadingLayout = rootView.findViewById(R.id.loading_layout_for_fragment);
        errorLayout = rootView.findViewById(R.id.error_layout_for_fragment);
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.loadingImageView);
        reloadButton = (TextView) errorLayout.findViewById(R.id.load_againTextView);
        listView = (PTRefreshListView) rootView.findViewById(R.id.pullListView);
        
        setupHeader();
        
        return rootView;
    }
    
    private void setupHeader() {
        header.setBackground(R.color.stock_red);
        header.showCenterTitle("资讯");
        header.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void initContent() {
        
        showLoading();
        
        newsAdapter = new NewsAdapter(activity, newsList);
        listView.setAdapter(newsAdapter);
        // Six times the platform's default scroll friction, so flings stop sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 6);
        
        // Sent with action type 0, so the first page starts at offset 0.
        loadNewsPage(0);
        
        listView.setOnRefreshListener(new NewsRefreshListener(this));
        listView.setOnMoreClickListener(new NewsLoadMoreListener(this));
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        
        networkMonitor = new NetworkMonitor(activity);
        networkMonitor.setListener(new HomeKeyPressListener(this));
        // Registered here and unregistered in onDestroy; the screen-off receiver below follows the
        // same pairing.
        networkMonitor.register();
        
        screenOffReceiver = new ScreenOffReceiver(this);
        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Listens only for ACTION_SCREEN_OFF broadcasts.
        activity.registerReceiver(screenOffReceiver, screenOffFilter);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        networkMonitor.unregister();
        activity.unregisterReceiver(screenOffReceiver);
    }
    
    protected void showLastUpdateTime(long time) {
        listView.setLastUpdateTime(CommonUtils.formatShortDateTime(time));
    }
    
    void loadNewsPage(int userActionType) {
        // only action type 2 continues from the current offset
        String url = CommonUtils.buildUrlWithParams("http://d.app-host.example/news.json.php?v=2&l=" + pageSize + "&offset="
                + (userActionType == 2 ? pageOffset : 0), (Map<String, String>) null);
        Logger2.verbose(logTag, "url" + url);
        // Both listeners get the same action type, so success and failure handling know whether
        // this was a first load, refresh or load-more.
        pageRequest = requestFactory.createRequest(url, NewsListRawResult.class, new NewsResponseListener(this, userActionType),
                new NewsErrorListener(this, userActionType), logTag);
        pageRequest.setUseServerCache(true);
        executeRequest(pageRequest);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
        editor.putLong("news_last_update", lastUpdateTime);
        // commit writes synchronously, so the value is stored before the fragment is stopped.
        editor.commit();
    }
    
    final void showLoading() {
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_rotate));
    }
    
    final void showContent() {
        
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingImage.clearAnimation();
    }
    
    final void showError(final Request<?> request) {
        
        // Before any page has loaded, a failure replaces the list with the error layout;
        // afterwards the list stays visible.
        if (!hasLoaded) {
            
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
            // The retry listener is given the failed request, so the reload button is bound to
            // that request.
            reloadButton.setOnClickListener(new RetryClickListener2(this, request));
        } else {
            showContentOnly();
        }
    }
    
    /**
     * Same as showContent except that the loading image's animation is not cleared.
     */
    final void showContentOnly() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }
}
