/*
 * Hosts two child fragments, a portfolio list and a market view, in one container and swaps
 * between them by hiding one and showing the other in a single transaction. mCurrentTab records
 * which child is active. refresh, startPolling and stopPolling all dispatch on it, so the tab must
 * be set before the matching show call, as switchToPortfolio and switchToMarket do. createView
 * inflates the layout once and builds both children and the header, then initContent selects the
 * portfolio tab. Header tab changes and child events reach back here through small listener
 * objects that receive this fragment.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.MarketResult;
import com.selnotix.cwealth.portfolio.fragment.MarketFragment;
import com.selnotix.cwealth.portfolio.fragment.PortfolioFragment;
import com.selnotix.cwealth.portfolio.ui.EditPortfolioActivity;
import com.selnotix.cwealth.portfolio.ui.StockSearchActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.ActivityHeader.Tab;

public class StockFragment extends BaseFragmentWithHeader implements View.OnClickListener  {
	final static String TAG = StockFragment.class.getSimpleName();
	
	/**
	 * Active child. Every refresh and polling call is routed by this value. It starts as
	 * PORTFOLIO, which matches what initContent selects.
	 */
	StockFragmentTab mCurrentTab = StockFragmentTab.PORTFOLIO;
	/**
	 * Sort order passed to every portfolio data request made from this class.
	 */
	PortfolioFragment.Order mPortfolioOrder = PortfolioFragment.Order.Default;
	
	/**
	 * Set true by initContent and cleared on every pause.
	 */
	private boolean mIsFirstIn = false;
	/**
	 * True until the first unhide, which onHiddenChanged consumes without refreshing.
	 */
	private boolean mIsFirstOnHiddenChanged = true;
	
	private FragmentManager mFragmentManager;
	
	private FrameLayout mContainer2;
	
	private MarketFragment mMarketFragment;

	private PortfolioFragment mPortfolioFragment;
	
	/**
	 * Cached root view. createView returns it on later calls, so the children and the header are
	 * built only once per instance.
	 */
	private View mCurrentView;
	
	/**
	 * TAB1 makes the edit text button visible. TAB2 marks searches as coming from the market tab.
	 */
	Tab mHeaderTab = Tab.TAB1;
	ActivityHeader mHeaderView;
	
	/**
	 * Passed to each MarketFragment this class creates.
	 */
	private MarketResult mMarketResult;
	
	private Toast mToast;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Logger2.i(TAG, "lifeCycle onCreate");
		super.onCreate(savedInstanceState);
		// Cached because both show methods begin their transactions on it. ensureFragments asks
		// getFragmentManager again instead.
		mFragmentManager = getFragmentManager();
    }
	
    @Override
    public void onResume() {
    	super.onResume();
    	Logger2.i(TAG, "tnt__lifeCycle onResume");
    	Logger2.d(TAG, "onResume--mIsFirstIn = " + mIsFirstIn);
    	if (!mIsFirstIn) {
    	}
    }
    
    
    @Override
    public void onPause() {
    	Logger2.i(TAG, "lifeCycle onPause");
    	Logger2.i(TAG, "tnt__lifeCycle onPause");
    	super.onPause();
    	mIsFirstIn = false;
    	// Cancels a pending toast so it does not stay on screen after the fragment pauses.
    	if (mToast != null) {
			mToast.cancel();
		}
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
    	Logger2.i(TAG, "tnt__lifeCycle onHiddenChanged hidden = " + hidden + ", isVisible()" + isVisible() + ", isAdd()" + isAdded());
    	Logger2.i(TAG, "lifeCycle onHiddenChanged hidden = " + hidden + ", mIsFirstOnHiddenChanged = " + mIsFirstOnHiddenChanged);
    	super.onHiddenChanged(hidden);
    	// When shown again, the active child reloads without forcing and its polling restarts.
    	// When hidden, the active child's polling stops.
    	if(!hidden) {
    		// The first show does not refresh
    		if (mIsFirstOnHiddenChanged) {
    			mIsFirstOnHiddenChanged = false;
    		} else {
    			refresh(false, false);
    			restartPolling();
    		}
    	} else {
    		stopPolling();
    	}
    }
    
    
    private void startPolling() {
		// Assumes the active child exists, unlike stopPolling, which checks for null. NO_DATA
		// matches neither branch, so nothing starts.
		if (mCurrentTab == StockFragmentTab.PORTFOLIO) {
			mPortfolioFragment.startPolling("StockFragment_startPolling");
		} else if (mCurrentTab == StockFragmentTab.MARKET) {
			mMarketFragment.startAutoRefresh();
		}
	}
    
    
    public void stopPolling() {
		// With NO_DATA, or with a null child, nothing is stopped.
		if (mCurrentTab == StockFragmentTab.PORTFOLIO 
				&& mPortfolioFragment != null) {
			mPortfolioFragment.stopPolling("StockFragment_stopPolling");
		} else if (mCurrentTab == StockFragmentTab.MARKET 
				&& mMarketFragment != null) {
			mMarketFragment.stopAutoRefresh();
		}
	}
    
    
    public void restartPolling() {
    	// Stopping first gives the active child a stop before every start, for example when the
    	// fragment is shown again.
    	stopPolling();
    	startPolling();
    }


    @Override
    protected void initContent() {
        Logger2.i(TAG, "lifeCycle------initData-----------");
		mIsFirstIn = true;
		// Content init always lands on the portfolio child, even if the market tab was active
		// before.
		mCurrentTab = StockFragmentTab.PORTFOLIO;
		showPortfolioFragment();
    }

	@Override
	protected View createView(LayoutInflater inflater) {
		Logger2.i(TAG, "lifeCycle------initView------");
		// Returning the cached view keeps the existing children, so initFragments does not replace
		// fragments already added to the manager.
		if (mCurrentView != null) {
			return mCurrentView;
		}
		Logger2.d(TAG, "initView mViewRootGroup = " + container);
		mCurrentView = inflater.inflate(R.layout.fragment_stock, container, false);
		mHeaderView = (ActivityHeader) mCurrentView.findViewById(R.id.header_in_Fragment);
		// The container lookup must come first, because the show methods skip their transaction
		// while mContainer2 is null.
		initContainer();
		initFragments();
		initHeader();
		return mCurrentView;
	}




	private void initHeader() {
		Logger2.d(TAG, "mHeaderView = " + mHeaderView + ", mCurrentView = " + mCurrentView);
		mHeaderView.setBackground(R.color.stock_red);
		mHeaderView.showFirstAndSecondTabs("自选", "行情");
		mHeaderView.setOnTabChangeListener(new StockFragmentTabListener(this));
		mHeaderView.setRightButton(R.drawable.icon_refresh_1_720);
		mHeaderView.getRightButton().setOnClickListener(StockFragment.this);
		mHeaderView.setRightButton2(R.drawable.seach_bt_selector_bg);
		mHeaderView.getRightButton2().setOnClickListener(StockFragment.this);

		mHeaderView.getRightTxtButton1().setText("编辑");
		mHeaderView.getRightTxtButton1().setOnClickListener(StockFragment.this);
		// Visibility follows mHeaderTab at the moment the header is built.
		if (mHeaderTab == Tab.TAB1) {
			mHeaderView.getRightTxtButton1().setVisibility(View.VISIBLE);
		} else {
			mHeaderView.getRightTxtButton1().setVisibility(View.GONE);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		Logger2.d(TAG, "");
		// Ignores rapid repeat taps on the same view, as decided by CommonUtils.
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.right_btn2:
			Intent intent = new Intent(activity, StockSearchActivity.class);
			// The extra tells the search screen the tap came from the market tab. On TAB1 the
			// extra is simply absent.
			if (mHeaderTab == Tab.TAB2) {
				intent.putExtra("is_from_market", true);
			}
			startActivity(intent);
			break;
		case R.id.right_btn:
			// A manual tap forces a reload (isForceRefresh true) without marking it automatic,
			// then spins the refresh icon.
			refresh(false, true);
			mHeaderView.getRightButton().startAnimation();
			
			break;
		case R.id.right_txt_btn1:
			startActivity(new Intent(activity, EditPortfolioActivity.class));
			break;
		default:
			break;
		}
	}


	private void initFragments() {
		initMarketFragment();
		initPortfolioFragment();
	}

	private void initContainer() {
		mContainer2 = (FrameLayout) mCurrentView.findViewById(R.id.fl_container);
	}
	
	/**
	 * Both flags pass straight through to the active child, and NO_DATA does nothing. Example:
	 * refresh(false, true) on MARKET calls requestMarketData(false, true).
	 */
	public void refresh(boolean isAutoRefresh, boolean isForceRefresh) {
		Logger2.i(TAG, "refresh::isAutoRefresh = " + isAutoRefresh + " mCurrentTab = " + mCurrentTab);
		if (mCurrentTab == StockFragmentTab.MARKET) {
			mMarketFragment.requestMarketData(isAutoRefresh, isForceRefresh);
		} else if (mCurrentTab == StockFragmentTab.PORTFOLIO) {
			mPortfolioFragment.requestPortfolioData2(mPortfolioOrder, 
					isAutoRefresh, isForceRefresh, "StockFragment.refresh");
		}
	}



	private void initMarketFragment() {
		Logger2.i(TAG, "------initMarketFragment-----------");
		// Builds a new instance each call. ensureFragments reaches this only when no market child
		// is stored or tagged in the manager.
		mMarketFragment = new MarketFragment(mMarketResult);
		
		mMarketFragment.setHeaderListener(new StockFragmentMarketListener(this));
	}

	private void initPortfolioFragment() {
		Logger2.i(TAG, "-------initPortfolioFragment---------");
		mPortfolioFragment = new PortfolioFragment();
		
		mPortfolioFragment.setOrderChangeListener(new StockFragmentOrderListener(this));
		mPortfolioFragment.setHeaderStateListener(new StockFragmentPortfolioListener(this));
	}
	
	
	
	@Override
	public void onStop() {
        Logger2.i(TAG, "lifeCycle_onStop");
		super.onStop();
	}
	

	/**
	 * When a field is null, reuses the child the manager holds under its tab-name tag before
	 * building a new one, so a child already added is not duplicated.
	 */
	private void ensureFragments() {
		FragmentManager fm = getFragmentManager();
		
		if (mPortfolioFragment == null) {
			mPortfolioFragment = (PortfolioFragment) fm.findFragmentByTag(StockFragmentTab.PORTFOLIO.toString());
			if (mPortfolioFragment == null) {
				initPortfolioFragment();
			}
			
		}
		if (mMarketFragment == null) {
			mMarketFragment = (MarketFragment) fm.findFragmentByTag(StockFragmentTab.MARKET.toString());
			if (mMarketFragment == null) {
				initMarketFragment();
			}
			
		}
	}
	


	private void showMarketFragment() {
		ensureFragments();
		
		// The transaction runs only while the container exists and is visible. Otherwise this call
		// changes nothing.
		if (mContainer2 != null && mContainer2.getVisibility() == View.VISIBLE) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            // The first show adds the child with its tab name as the tag that ensureFragments
            // looks up. Later shows only toggle visibility. commitAllowingStateLoss lets the
            // commit run after state is saved, but the change can then be lost on restore.
            if (!mMarketFragment.isAdded()) {
				ft.add(R.id.fl_container, mMarketFragment, StockFragmentTab.MARKET.toString())
				.hide(mPortfolioFragment).show(mMarketFragment).commitAllowingStateLoss();
			} else {
				ft.hide(mPortfolioFragment).show(mMarketFragment).commitAllowingStateLoss();
			}

		}
	}
	
	private void showPortfolioFragment() {
		ensureFragments();
		Logger2.i(TAG, "------------showPortfolioFragment-------------");
		if (mContainer2 != null && mContainer2.getVisibility() == View.VISIBLE) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            
            if (!mPortfolioFragment.isAdded()) {
				ft.add(R.id.fl_container, mPortfolioFragment, StockFragmentTab.PORTFOLIO.toString())
				.hide(mMarketFragment).show(mPortfolioFragment).commitAllowingStateLoss();
			} else {
				Logger2.v(TAG, "sf__ pf__ showPortfolioFragment  数据");
				ft.hide(mMarketFragment).show(mPortfolioFragment).commitAllowingStateLoss();
			}
		}
	}
	
	
	
	public void switchToPortfolio() {
		// The tab is set before showing, so refresh and polling target the portfolio. Unlike
		// switchToMarket, this also requests portfolio data immediately, unforced.
		mCurrentTab = StockFragmentTab.PORTFOLIO;
		showPortfolioFragment();
		mPortfolioFragment.requestPortfolioData2(mPortfolioOrder, false, false, "StockFragment.switchToPortfolioFragment");
	}
	
	
	public void switchToMarket() {
		// Only swaps the visible child. No market data request is made here.
		mCurrentTab = StockFragmentTab.MARKET;
		showMarketFragment();
	}
	

}
