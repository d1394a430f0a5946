/*
 * Extends ListView with a pull-down header that drives a refresh cycle and a footer that starts
 * loading more when the list comes to rest on its last row. onTouchEvent moves refreshState among
 * DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING from the finger's vertical offset, and
 * every change is followed by refreshHeaderState, which renders the state just set. Releasing in
 * RELEASE_To_REFRESH calls refreshListener.onLoadMore. The caller ends the cycle with
 * onRefreshComplete, which shows a LOADING result and posts a RefreshStateRunnable. onScroll
 * caches firstVisibleItem, which the touch logic reads to know whether the list is at its top.
 */
package com.selnotix.cwealth.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

@SuppressLint("InflateParams")
public class PTRefreshListView extends ListView implements
        AbsListView.OnScrollListener {
	private LayoutInflater inflater;
	/**
	 * Header row, added as a non-selectable list header; its top padding slides it in and out, and
	 * equals minus headContentHeight when fully hidden.
	 */
	LinearLayout headView;	
	private ImageView headArrowImageView;	//  ↑的控件
	private TextView headTipsTextView;
	/**
	 * Natural header height, measured once in initHeader; it is both the hidden offset and the
	 * pull threshold after dividing the finger travel by RATIO.
	 */
	int headContentHeight;
	/**
	 * Always one of the five constants below, and the same value is passed to
	 * scrollListener.onIndexChanged.
	 */
	int refreshState;	//状态  是按照常量来处理的
	/********************** 常量 ******************************/
	private static final int RELEASE_To_REFRESH = 0;	//释放刷新
	private static final int PULL_To_REFRESH = 1;	//下拉刷新
	private static final int REFRESHING = 2;

	/**
	 * Starting state, set in initHeader.
	 */
	private static final int DONE = 3;	//正常状态
	/**
	 * Result display after onRefreshComplete; like REFRESHING, it makes ACTION_UP and ACTION_MOVE
	 * skip all state changes.
	 */
	private static final int LOADING = 4;	//显示加载结果
	
	/**************** 移动的参数********/
	private static final float RATIO = 2.5f; // 实际的padding的距离与界面上偏移距离的比例	
	/**************** 动画部分*********/
	private RotateAnimation flipUpAnimation;	//动画，headimageview 旋转180度
	/**
	 * Reverse of flipUpAnimation, played when a pull drops back from RELEASE_To_REFRESH to
	 * PULL_To_REFRESH.
	 */
	private RotateAnimation flipDownAnimation;
	/**************布局 *****************/
	private RelativeLayout footView;	//底部显示查看更多界面
	private ImageView footMoreImageView;
	private TextView footMoreTextView;
	/************ 监听  *******************/
	private OnLoadMoreListener refreshListener;	//接口， onLoadMore()回调
	private OnPullDownListener moreClickListener;	//onPullDown()回调
	/**
	 * Receives the forwarded scroll callbacks plus the state index on each header state change.
	 */
	private OnListScrollListener scrollListener;	//onScrolled() onScrollStateChanged() onIndexChanged()
	
	/******************** 其他 ********************/
	private long downTime;
	/**
	 * Set on DOWN, or on the first MOVE with the first row visible, and cleared on UP and CANCEL,
	 * so startY is taken only once per gesture.
	 */
	private boolean downRecorded;	//是否已经对手指按下的时刻做过记录
	/**
	 * Set on entering RELEASE_To_REFRESH and consumed by the PULL_To_REFRESH branch of
	 * refreshHeaderState to play flipDownAnimation once.
	 */
	private boolean needFlipBack;	//箭头是否需要回转动画
	//手指按下点的Y轴坐标
	private int startY;
	//第一个最后一个可见的item的下标 
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int visibleItemCount;

	/**
	 * Picks the success or failure icon and text in the LOADING state.
	 */
	private boolean loadSucceeded;	//true则显示刷新成功
	/**
	 * Finger travel at UP or CANCEL; the DONE branch divides it by RATIO to get the collapse start
	 * height.
	 */
	private int pullDistance = 0;	//下拉距离
	/**
	 * Appended to the header tips; the release state shows only the part after its first six
	 * characters.
	 */
	private String lastUpdateTime = "";	//上次更新时间
	/**
	 * When true, the next DONE render skips the collapse animation once and then resets the flag.
	 */
	private boolean skipNextAnimation = false;
	public PTRefreshListView(Context context) {
		this(context, null);
	}

	/**
	 * Only the header is built here; the footer is added later by setOnMoreClickListener.
	 */
	public PTRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initHeader();
	}

	

	private void initHeader() {
		// Inflated without a parent, so it has no layout params yet; measureHeaderView supplies
		// defaults for that case.
		headView = (LinearLayout) inflater.inflate(R.layout.pulllist_head, null);
		headArrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headTipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		// The view is not laid out yet, so it must be measured by hand before getMeasuredHeight
		// returns anything but zero.
		measureHeaderView(headView);
		headContentHeight = headView.getMeasuredHeight();
		Logger2.info("PTRefreshListView","init::headContentHeight = " + headContentHeight);
		// Negative top padding equal to its own height pushes the header fully out of view.
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();
		addHeaderView(headView, null, false);
		// The list listens to itself; a caller using setOnScrollListener would replace this and
		// stop firstVisibleItem tracking, so outside listeners go through setOnMyScrollListener.
		setOnScrollListener(this);
		// Turns the arrow about its own centre; setFillAfter keeps it in the flipped pose after
		// the 250 ms run.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);	//以自身为坐标，旋转180度
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);	//自身原点旋转180度
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		refreshState = DONE;
		// Pull handling stays off until setOnRefreshListener, and load-more stays off until
		// setOnMoreClickListener.
		refreshEnabled = false;
		headShowing = true;
		loadMoreEnabled = false;
    }
	//RelativeLayout布局实际上是相对坐标
	private void initFooter(){
		footView = (RelativeLayout) inflater.inflate(R.layout.list_footview, null);
		footMoreImageView = (ImageView) footView.findViewById(R.id.footer_more_imageView);
		footMoreTextView = (TextView) footView.findViewById(R.id.footer_more_textview);
		// Both footer children stay invisible until startLoadMore shows them.
		footMoreImageView.setVisibility(View.INVISIBLE);
		footMoreTextView.setVisibility(View.INVISIBLE);
		addFooterView(footView,null,false);
	}
	//滑动监听
	 /******************** 刷新监听和下拉监听 *******************/
	  @Override
	    public void onScroll(AbsListView view, int firstVisibleItemG, 
	    		int visibleItemCountG, int totalItemCountG) {
	    	Logger2.verbose("PTRefreshListView", "onMyScroll__  FVI = " + firstVisibleItemG + " VIC = " + visibleItemCountG + " TIC = " + totalItemCountG);
	    	firstVisibleItem = firstVisibleItemG;
	    	// Example: firstVisibleItemG 3 and visibleItemCountG 5 give lastVisibleItem 7.
	    	lastVisibleItem = firstVisibleItemG + visibleItemCountG -1;
	    	visibleItemCount = visibleItemCountG;
	    	if(scrollListener != null){
	    		scrollListener.onScrolled(view, firstVisibleItemG,visibleItemCountG, totalItemCountG);
	    	}	    	
	    }
	  
    /******** 接口为了触发下拉监听    Idle---滚动状态没有改变，Fling---快速滚动，TouchScroll--触摸滚动 *********/
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	switch (scrollState) {
    	case OnScrollListener.SCROLL_STATE_FLING:break;
    	case OnScrollListener.SCROLL_STATE_IDLE:
    		// getCount includes the header and any footer, so this matches only when the last
    		// adapter row and the footer have scrolled fully into view and the list has stopped.
    		if(view.getLastVisiblePosition() == view.getCount() - 1 && loadMoreEnabled){
                // startLoadMore clears loadMoreEnabled, so later idle events do nothing until
                // hideFooter, resetFooter or showLoadMoreError enables it again.
                startLoadMore();
    		}
    	case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:break;
    	}
    	 if(scrollListener != null){
    		 scrollListener.onScrollStateChanged(view, scrollState);
    	 }
    }
    private boolean refreshEnabled;	//是否刷新
    private boolean headShowing;
	/*********************触摸事件处理 **************************/
    @SuppressLint("ClickableViewAccessibility") 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	// Normal list scrolling is handled first; without a refresh listener the event is then
    	// simply consumed.
    	super.onTouchEvent(event);
    	if(!refreshEnabled)return true;
    	switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A start point is taken only while the first row is visible, so a pull can begin only
			// at the top of the list.
			if(firstVisibleItem == 0 && !downRecorded){
				downRecorded = true;
				headShowing = true;
				startY = (int)event.getY();	
				downTime = System.currentTimeMillis();
				Logger2.debug("PTRefreshListView", "在down时候记录当前位置‘");
			}
			break;
		case MotionEvent.ACTION_UP:
			long mTime = System.currentTimeMillis();
			pullDistance = (int) event.getY() - startY;
			// The two checks run in sequence, but the first sets DONE, so at most one of them
			// applies; only RELEASE_To_REFRESH reaches the refresh callback.
			if(refreshState != REFRESHING && refreshState != LOADING){ 
				if(refreshState == PULL_To_REFRESH){
					Logger2.verbose("PTRefreshListView", "listview__ h__ ACTION_UP PULL_To_REFRESH");
					refreshState = DONE;
					refreshHeaderState();
					Logger2.debug("PTRefreshListView", "由下拉刷新状态，到done状态");
				}
				if(refreshState == RELEASE_To_REFRESH){
					Logger2.verbose("PTRefreshListView", "listview__ h__ ACTION_UP RELEASE_To_REFRESH");
					refreshState = REFRESHING;
					refreshHeaderState();
					notifyRefreshListener();
					Logger2.debug("PTRefreshListView", "由松开刷新状态，到done状态");
				}
			}
			downRecorded = false;
			needFlipBack = false;
			break; 
		case MotionEvent.ACTION_MOVE:
			int tempY = (int)event.getY();
			if(refreshState==0){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE state = RELEASE_To_REFRESH" + refreshState); }
			else if(refreshState==1){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE state = PULL_To_REFRESH" + refreshState); }
			else if(refreshState==REFRESHING){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE state = REFRESHING" + refreshState); }
			else if(refreshState==DONE){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE state = DONE" + refreshState); }
			else if(refreshState==LOADING){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE state = LOADING" + refreshState); }
			long currentTime = System.currentTimeMillis();
			// If DOWN happened while scrolled away from the top, the start point is taken at the
			// first MOVE after the top row comes into view, and the pull is measured from there.
			if(!downRecorded && firstVisibleItem == 0){
				Logger2.debug("PTRefreshListView", "在move时候记录下位置");
				downRecorded = true;
				startY = tempY;
			}
			if(refreshState != REFRESHING && downRecorded && refreshState != LOADING){
				 if(refreshState == RELEASE_To_REFRESH){
					// Keeps the list pinned to its first row while the header is being pulled.
					setSelection(0);
					// Example with headContentHeight 60: a travel of 100 gives 40, below 60 and
					// positive, so the state drops back to PULL_To_REFRESH; a travel of 0 or less
					// goes to DONE.
					if(((tempY - startY) / RATIO < headContentHeight)
							&& (tempY - startY) > 0){
						refreshState = PULL_To_REFRESH;
						refreshHeaderState();
						Logger2.debug("PTRefreshListView", "由松开刷新状态转变到下拉刷新状态");
					}else if(tempY - startY <= 0){
						refreshState = DONE;
						refreshHeaderState();
						Logger2.debug("PTRefreshListView", "由松开刷新状态转变到done状态");
					}
				 }
				 // Checked after the block above, so a state just changed to PULL_To_REFRESH is
				 // tested again in the same MOVE without changing twice, since the travel is
				 // already below the threshold and positive.
				 if(refreshState == PULL_To_REFRESH){
					 setSelection(0);
					 Logger2.verbose("PTRefreshListView", "由done或者下拉刷新状态转变到" + " moveTime = " + currentTime + " downTime = " + downTime + " mTime - dTime = " + (currentTime - downTime));
					 Logger2.verbose("PTRefreshListView", "由done或者下拉刷新状态转变到" + " getScrollY() = " + getScrollY() + " tempY = " + tempY + " startY = " + startY);
					 Logger2.verbose("PTRefreshListView", "由done或者下拉刷新状态转变到" + " (tempY - startY) / RATIO = " + (tempY - startY)/RATIO + " headContentHeight = " +  headContentHeight);
					 // Example with headContentHeight 60: a travel of 150 gives 60, which reaches
					 // the threshold, so releasing now will refresh.
					 if((tempY - startY) / RATIO >= headContentHeight){
						 refreshState = RELEASE_To_REFRESH;
						 needFlipBack = true;
						 Logger2.debug("PTRefreshListView", "由done或者下拉刷新状态转变到松开刷新______");
						 refreshHeaderState();
						 Logger2.debug("PTRefreshListView", "由done或者下拉刷新状态转变到松开刷新");
					 }else if(tempY-startY <= 0){
						 refreshState = DONE;
						 refreshHeaderState();
						 headShowing = false;
						 Logger2.debug("PTRefreshListView", "由DOne或者下拉刷新状态转变到done状态");
					 }
				 }
				 // A downward move from rest starts a pull; the padding update below then applies
				 // in this same MOVE.
				 if(refreshState == DONE && ((tempY - startY) > 0)){
					 refreshState = PULL_To_REFRESH;
					 refreshHeaderState();
				 }
				 if(refreshState == RELEASE_To_REFRESH){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE_____ state = RELEASE_To_REFRESH" + refreshState); }
				 else if(refreshState == PULL_To_REFRESH){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE_____ state = PULL_To_REFRESH" + refreshState); }
				 else if(refreshState == REFRESHING){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE_____ state = REFRESHING" + refreshState); }
				 else if(refreshState == DONE){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE_____ state = DONE" + refreshState); }
				 else if(refreshState == LOADING){ Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE_____ state = LOADING" + refreshState); }
				 if(refreshState == PULL_To_REFRESH || refreshState == RELEASE_To_REFRESH){
					// Example with headContentHeight 60 and a travel of 100: 40 minus 60 gives top
					// padding -20, so 40 pixels of header show; at a travel of 150 the padding
					// reaches 0.
					headView.setPadding(0, (int)((tempY - startY) / RATIO) - headContentHeight, 0, 0);
					Logger2.debug("PTRefreshListView", "ptlv__ PaddingTop=" + getPaddingTop());
					Logger2.verbose("PTRefreshListView", "ptlv__ ACTION_MOVE_____" + " PaddingTop______ = " + getPaddingTop() + " top = " +  ((int)((tempY - startY) / RATIO) - headContentHeight));
					return false;	//onTouch继续处理触摸事件
				 }
			 }
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture abandons any pull in progress without calling the refresh
			// listener.
			pullDistance = (int) event.getY() - startY;
			if(refreshState == PULL_To_REFRESH || refreshState == RELEASE_To_REFRESH){
				refreshState = DONE;
				refreshHeaderState();
			}
			downRecorded = false;
			needFlipBack = false;
			break;
    	 default:break;
		}
		return true;
	}
	public void setLastUpdateTime(String text){
    	lastUpdateTime = text;
    }
	/************************设置head的内容 ******************************/
    final void refreshHeaderState() {
    	 if(refreshState==0){ Logger2.verbose("PTRefreshListView", "ptlv__ chvbs 0 state = RELEASE_To_REFRESH" + refreshState); }
		 else if(refreshState==1){ Logger2.verbose("PTRefreshListView", "ptlv__ chvbs 1 state = PULL_To_REFRESH" + refreshState); }
		 else if(refreshState==REFRESHING){ Logger2.verbose("PTRefreshListView", "ptlv__ chvbs 2 state = REFRESHING" + refreshState); }
		 else if(refreshState==DONE){ Logger2.verbose("PTRefreshListView", "ptlv__ chvbs 3 state = DONE" + refreshState); }
		 else if(refreshState==LOADING){ Logger2.verbose("PTRefreshListView", "ptlv__ chvbs 4 state = LOADING" + refreshState); }
    	 // The visuals and callback for each state are applied here, so a caller that sets
    	 // refreshState must call this right after.
    	 switch(refreshState){
    	 case RELEASE_To_REFRESH:
    		 if(scrollListener!=null){ scrollListener.onIndexChanged(0); }
    		 headArrowImageView.clearAnimation();
    		 headArrowImageView.setImageResource(R.drawable.icon_arrow6);
    		 // clearAnimation first, so a fill-after pose from an earlier animation does not carry
    		 // into this one.
    		 headArrowImageView.startAnimation(flipUpAnimation);
    		 headTipsTextView.setText(getResources().getString(R.string.release_to_refresh) + " 最后更新 " +
    				 (lastUpdateTime==null || lastUpdateTime.length()<=6? "" : lastUpdateTime.substring(6)));
    		 Logger2.debug("PTRefreshListView", "当前状态，松开刷新");
    		 break;
    	 case PULL_To_REFRESH:
    		 if(scrollListener!=null){ scrollListener.onIndexChanged(1); }
    		 headArrowImageView.clearAnimation();
    		 headArrowImageView.setImageResource(R.drawable.icon_arrow6);
    		 if(needFlipBack){
    			 needFlipBack = false;
    			 headArrowImageView.clearAnimation();
    			 headArrowImageView.startAnimation(flipDownAnimation);
    			 headTipsTextView.setText(getResources().getString(R.string.pull_to_refresh) + " " + lastUpdateTime);
    		 }
    		 else{
    			 headTipsTextView.setText(getResources().getString(R.string.pull_to_refresh) + " " + lastUpdateTime);
    		 }
    		 Logger2.debug("PTRefreshListView", "当前状态，下拉刷新");
    		 break;
    	 case REFRESHING:
    		 if(scrollListener!=null){ scrollListener.onIndexChanged(REFRESHING); }
    		 // Zero padding holds the header at full height while refreshing.
    		 headView.setPadding(0, 0, 0, 0);
    		 headArrowImageView.clearAnimation();
    		 headArrowImageView.setImageResource(R.drawable.icon_loading2);
    		 headArrowImageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate));	//只是为了显示旋转动画
    		 headTipsTextView.setText(getResources().getString(R.string.refreshing));
    		 Logger2.debug("PTRefreshListView", "当前状态,正在刷新...");
    		 break;
    	 case DONE:
    		 if(scrollListener!=null){scrollListener.onIndexChanged(DONE);}
    		 if(skipNextAnimation){
    			 skipNextAnimation = false;
    		 }else{
    			 Logger2.info("PTRefreshListView", "animation start");
				 // Example with headContentHeight 60: a pullDistance of 200 gives 80, which is
				 // capped to 60.
				 int startHeight = (int) (pullDistance / RATIO);
				 if (startHeight > headContentHeight) {
					startHeight = headContentHeight;
				 }
				 // A 150 ms ValueAnimator over startHeight; each frame is handed to a
				 // RefreshPaddingUpdater built from this view and startHeight.
				 ValueAnimator animatior = ValueAnimator.ofInt(startHeight);
				 animatior.setDuration(150);
				 animatior.start();
				 animatior.addUpdateListener(new RefreshPaddingUpdater(PTRefreshListView.this, startHeight));
    		 }
    		 Logger2.debug("PTRefreshListView", "当前状态，done");
    		 break;
    	 case LOADING:
    		 if(scrollListener!=null){scrollListener.onIndexChanged(LOADING);}
    		 headArrowImageView.clearAnimation();
    		 headArrowImageView.setImageResource(loadSucceeded ? R.drawable.icon_refresh_success_720 : R.drawable.icon_refresh_failure_720_2);
    		 headTipsTextView.setText(loadSucceeded ? getResources().getString(R.string.load_done):getResources().getString(R.string.load_failed));
    		 // new Handler() binds to the calling thread's Looper, so onRefreshComplete must run
    		 // on a thread that has one; the RefreshStateRunnable runs 500 ms later.
    		 new Handler().postDelayed(new RefreshStateRunnable(this), 500);
    		 Logger2.debug("PTRefreshListView", "当前状态，LOAD_DONE");
    		 break;
    	 }
     }
    public void setOnRefreshListener(OnLoadMoreListener oll){
    	refreshListener = oll;
    	// Attaching a listener is what enables pull handling in onTouchEvent.
    	refreshEnabled = true;
    }
    /**
     * Ends a refresh cycle: shows the LOADING result, then sets the footer from hasMoreData.
     */
    public void onRefreshComplete(boolean hasMoreData, boolean loadSucceeded){
    	Logger2.info("PTRefreshListView","onRefreshComplete 2个参数");
    	this.loadSucceeded = loadSucceeded;
    	refreshState = LOADING;
    	refreshHeaderState();
    	hideFooter(hasMoreData);
    }
    public void onRefreshComplete(boolean hasMoreData, boolean loadSucceeded, boolean skipAnimation){
    	Logger2.info("PTRefreshListView","onRefreshComplete 3个参数");
    	this.loadSucceeded = loadSucceeded;
    	// When skipAnimation is true, the following DONE render collapses without the animator.
    	skipNextAnimation = skipAnimation;
    	refreshState = LOADING;
    	refreshHeaderState();
    	hideFooter(hasMoreData);
    }
    //触发刷新
    private void notifyRefreshListener(){
    	if(refreshListener != null){
    		refreshListener.onLoadMore();
    	}
    }
    
    
    private boolean loadMoreEnabled;
    /******下拉监听 *******/
    public void setOnMoreClickListener(OnPullDownListener opl){
    	moreClickListener = opl;
    	// Footer views are created only here, and the footer methods below work on these views.
    	initFooter();
    	loadMoreEnabled = true;
    }
    public void resetFooter(boolean hasMoreData){
    	footMoreImageView.clearAnimation();
    	footMoreImageView.setVisibility(View.INVISIBLE);
    	footMoreTextView.setVisibility(View.INVISIBLE);
    	if(hasMoreData==false){
    		loadMoreEnabled = false;
    	}else{
    		// Load-more is enabled again only when there is more data and a listener exists to run
    		// it.
    		if(moreClickListener!=null){	//必须要有触发点击动作的才能true
    			loadMoreEnabled = true;
    		}
    	}
    }
    private void startLoadMore(){
    	loadMoreEnabled = false;
    	if(moreClickListener != null){
    		footMoreTextView.setText(R.string.get_moreing);
    		footMoreImageView.clearAnimation();
    		footMoreImageView.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.loading_rotate));
    		footMoreImageView.setVisibility(View.VISIBLE);
    		footMoreTextView.setVisibility(View.VISIBLE);
    		moreClickListener.onPullDown();
    	}
    }
    /**
     * Sets the pull state and its text with no animation while keeping the header hidden, unlike
     * refreshHeaderState which also notifies scrollListener.
     */
    public void showPullToRefresh(){
    	refreshState = PULL_To_REFRESH;
    	headArrowImageView.clearAnimation();
   		headArrowImageView.setImageResource(R.drawable.icon_arrow6);
   		headTipsTextView.setText("下拉刷新"+ lastUpdateTime);
    	headView.setPadding(0, -headContentHeight, 0, 0);
    }
    public void showLoadMoreError(){
    	footMoreTextView.setText(R.string.get_more_error);
		footMoreImageView.clearAnimation();
		footMoreImageView.setVisibility(View.GONE);
		footMoreTextView.setVisibility(View.VISIBLE);
    	// Re-enabling lets the next idle stop on the last row call startLoadMore again as a retry.
    	loadMoreEnabled = true;
    }
    public void hideFooter(boolean hasMoreData){
    	footMoreImageView.clearAnimation();
    	footMoreImageView.setVisibility(View.INVISIBLE);
    	footMoreTextView.setVisibility(View.INVISIBLE);
    	if(hasMoreData==false){

    		loadMoreEnabled = false;
    	}else{
    		if(moreClickListener!=null){	//必须要有触发点击动作的才能true
    			loadMoreEnabled = true;
    		}
    	}
    }
    //设定Head尺寸
    private void measureHeaderView(View view){
    	ViewGroup.LayoutParams p = view.getLayoutParams();
    	if(p==null){
    		 // Used when the view has no layout params, as after inflating it without a parent.
    		 p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	}
    	// Width is measured against an unspecified parent size of 0; only the measured height is
    	// read afterwards.
    	int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
    	int lpHeight = p.height;
    	int childHeightSpec;
    	// A fixed positive height is measured exactly; wrap or fill values let the content choose
    	// its own height.
    	if(lpHeight > 0){
    		childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
    	}else{
    		childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    	}
    	Logger2.debug("PTRefreshListView","childWidthSpec:" + childWidthSpec + ",childHeightSpec" + childHeightSpec);
    	view.measure(childWidthSpec, childHeightSpec);
    }
    public void setOnMyScrollListener(OnListScrollListener l){
    	this.scrollListener = l;
    }
    
}
