/*
 * Hosts a bottom bar of four tabs. The tabs, icons and fragments all depend on the build-wide
 * AppConstants.appType, and a "from" intent extra picks the tab to open first. onCreate finds the
 * buttons (initView5), pairs each button with a newly built fragment in tabEntries (initTabs,
 * buildFragmentForTab), registers the group's check listener and then checks one button through
 * selectTab. switchContent2 changes the content by hiding every other tab's fragment and adding or
 * showing the chosen one inside R.id.fl_content. currentTab, tabEntries and the typed fragment
 * fields are shared across these steps, and onNewIntent reuses the same selection path for intents
 * delivered to an existing instance. Two back presses in a row, with a toast and a countdown timer
 * between them, finish the activity.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.ActivityStatReporter;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.fragment.AssetFragment;
import com.selnotix.cwealth.fragment.BankFinancialFragment;
import com.selnotix.cwealth.fragment.BankFragment;
import com.selnotix.cwealth.fragment.BaseFragmentWithHeader;
import com.selnotix.cwealth.fragment.NewsFragment;
import com.selnotix.cwealth.fragment.NewsFragmentForStock;
import com.selnotix.cwealth.fragment.ShortTermFragment;
import com.selnotix.cwealth.fragment.StockFragment;
import com.selnotix.cwealth.fragment.StockGuideFragment;
import com.selnotix.cwealth.fragment.UserFragment;
import com.selnotix.cwealth.portfolio.fragment.GuBaFragment;
import com.selnotix.cwealth.portfolio.fragment.MarketFragment;
import com.selnotix.cwealth.portfolio.fragment.PortfolioFragment;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * rootLayout and header are used in initView5 but are not declared in this class, so they come
 * from BaseActivity.
 */
public class MainActivity extends BaseActivity {
    /**
     * The value "from" is the same key that onCreate and onNewIntent read with a literal
     * getStringExtra("from"), so both must change together. Both public fields are non-final, so
     * other code can reassign them.
     */
    public static String FROM_EXTRA = "from";
    /**
     * This value goes into the bundle passed to assetFragment.handleBundle, stored under
     * FROM_EXTRA, when the launch source is "from_stock_business".
     */
    public static String STOCK_BUSINESS_EXTRA = "STOCK_BUSINESS";
    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Parent of the four buttons. Every check change made by selectTab reaches the listener set on
     * it in initRadioGroupListener. For NEWS builds it stays hidden until the device is activated.
     */
    RadioGroup tabGroup;
    /**
     * initView5 sets the icon and caption of each button for the current appType. initTabs then
     * binds the buttons, in this order, to that appType's tabs, so the two methods must keep the
     * same order per appType.
     */
    public RadioButton tabButton1;
    public RadioButton tabButton2;
    public RadioButton tabButton3;
    public RadioButton tabButton4;


    private View rootView;
    /**
     * The last tab chosen. onCreate starts it at the first entry, selectTab and
     * switchContentAndTitle2 overwrite it, and onNewIntent checks it again when no other route
     * applies.
     */
    private Tab currentTab;
    /**
     * Weak reference to this same activity. switchContent2 reads it to skip fragment transactions
     * once the activity is finishing.
     */
    private WeakReference<MainActivity> activityRef;

    /**
     * Only buildFragmentForTab sets these fields, and only for its own tab, so fields for tabs
     * outside the current appType stay null. For example, assetFragment is non-null only in
     * SIMULATION builds, which is why the from_stock_business paths test it.
     */
    private StockFragment stockFragment;
    private BankFragment bankFragment;
    private NewsFragment newsFragment;
    private UserFragment userFragment;
    private StockGuideFragment stockGuideFragment;
    private PortfolioFragment portfolioFragment;
    private MarketFragment marketFragment;
    private BankFinancialFragment bankFinancialFragment;
    private ShortTermFragment shortTermFragment;
    private AssetFragment assetFragment;// 模拟炒股
    private GuBaFragment guBaFragment; // 股吧
    private NewsFragmentForStock newsFragmentForStock;
    private ImageView unreadMarkView;//未读的气泡标识

    /**
     * Each label serves as the fragment tag in switchContent2 and as the key buildFragmentForTab
     * matches on. Labels must stay distinct, or the wrong fragment is built or found by tag.
     */
    enum Tab {
        Stock("stock"),
        Bank("bank"),
        News("news"),
        User("user"),
        StockGuide("stockguide"),
        Portfolio("portfolio"),
        Market("market"),
        FinancialBank("bankfinancial"),
        FinancialShort("financialshort"),
        Simulation("simulation"),
        GuBa("guba"),
        NewsForStock("newsforstock");

        Tab(String _label) {
            label = _label;
        }

        String label;
    }

    /**
     * list of tabs, include the button and the corresponding fragment
     */
    List<MainActivityTabHolder> tabEntries = new ArrayList<MainActivityTabHolder>();

    /**
     * The order of the setup calls matters. initView5 must run before initTabs, because initTabs
     * stores tabButton1 to tabButton4, which are null until initView5 finds them.
     * initRadioGroupListener must run before selectTab, so that the first check already reaches
     * the listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.info(TAG, "onCreate() start");

        activityRef = new WeakReference<MainActivity>(this);
        App.getInstance().registerActivity(this);
        initView5();
        // Only NEWS builds need activation. The tab bar's visibility was already decided in
        // initView5 from the same preference flag.
        if (AppConstants.appType == App.AppType.NEWS) {
            this.ensureNewsAppActivated();
        }
        initTabs();
        initBackToast2();
        initRadioGroupListener();

        // The default start tab is the first entry. tabEntries.get(0) needs initTabs to have added
        // entries; each named appType case adds four, and the default case adds none.
        currentTab = tabEntries.get(0).tab;

        Logger2.debug(TAG, "getIntent() = " + getIntent() + " appType = " + AppConstants.appType + " mCurrentTab = " + currentTab);
        // The "from" extra names where the launch came from. A notification route only sets
        // currentTab; selectTab then falls back to the first entry when this appType has no such
        // tab. For example, "from_bank_notification" picks Tab.Bank, which only NEWS and FINANCE
        // include.
        String fromkNotification = null;
        Intent intent = getIntent();
        if (intent != null) {
            fromkNotification = intent.getStringExtra("from");
        }
        Logger2.debug(TAG, "getIntent()_ _fromkNotification = " + fromkNotification);

        if (fromkNotification != null) {
            switch (fromkNotification) {
                case "from_stock_remind_notification":
                    Logger2.debug(TAG, "onCreate() _STOCK_REMIND_  推送");
                    // Under STOCK this gives Portfolio. Under any other appType it gives Stock,
                    // which FINANCE and DATA lack, so those builds land on their first tab.
                    currentTab = resolveNotificationTab();
                    break;
                case "from_bank_notification":
                    Logger2.debug(TAG, "onCreate() _BANK_  推送");
                    currentTab = Tab.Bank;
                    break;
                case "from_newstok_notification":
                    Logger2.debug(TAG, "onCreate() _NEWSTOCK_  推送");
                    // Tab.Stock is missing from STOCK, FINANCE and DATA, so for those builds this
                    // route also ends on the first tab.
                    currentTab = Tab.Stock;
                    break;
                case "from_bankfocus_notification":
                    // Tab.User is the fourth entry in every appType's set, so this route never
                    // falls back.
                    currentTab = Tab.User;
                    break;
                //模拟炒股补充
                case "from_stock_business":
                    Logger2.info(TAG, "dev onCreate FROM_STOCK_BUSINESS_ACTIVITY");
                    currentTab = Tab.Simulation;
                    // The bundle is handed to the fragment before any transaction has added it,
                    // because switchContent2 has not run yet. In non-SIMULATION builds no bundle
                    // is sent, and Tab.Simulation falls back to the first tab.
                    if (assetFragment != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(MainActivity.FROM_EXTRA, STOCK_BUSINESS_EXTRA);
                        assetFragment.handleBundle(bundle);

                    }
                    break;
                // The explicit "illegal" source and every unknown source both start
                // SplashActivity. startActivity does not end this method, so the default first tab
                // is still selected underneath.
                case "from_illegal_notification":
                default:
                    Logger2.warn(TAG, "不是银行和新股推送，也不是本地推送");
                    startActivity(new Intent(this, SplashActivity.class));
                    break;
            }
        } else {
            // A plain launch without a "from" extra also shows SplashActivity on top, while this
            // activity keeps its first tab.
            Logger2.debug(TAG, "fromkNotification == null —— 不是来自通知");
            startActivity(new Intent(this, SplashActivity.class));
        }

        // Checking the button is what makes the group's listener run. No fragment transaction is
        // started directly in onCreate.
        selectTab(currentTab);

        Logger2.info(TAG, "onCreate() end");
    }

    /**
     * Picks the start tab for stock-reminder notifications. STOCK maps to Portfolio, its first
     * tab. Every other appType maps to Stock, which only NEWS, STOCKGUIDE, SIMULATION and GUBA
     * contain.
     */
    private Tab resolveNotificationTab() {
        if (AppConstants.appType == App.AppType.STOCK) {
            return MainActivity.Tab.Portfolio;
        } else {
            return MainActivity.Tab.Stock;
        }
    }

    /**
     * Reads the device preference "news_app_activated", the same key initView5 reads to show or
     * hide the tab bar. Only when the flag is false does it pass a MainActivityActivateListener to
     * ActivityStatReporter; nothing in this class writes the flag.
     */
    private void ensureNewsAppActivated() {
        boolean activated = SharedPreferencesHolder.getDevicePrefs().getBoolean("news_app_activated", false);
        if (!activated) {
            MainActivityActivateListener listener =
                    new MainActivityActivateListener(this);
            ActivityStatReporter.getInstance().reportActivity(listener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first. Without it, getIntent below would still return the intent
        // that originally created the activity.
        MainActivity.this.setIntent(intent);
        Logger2.info(TAG, "onNewIntent()=" + getIntent().getStringExtra("from"));

        // Only "from_stock_business" changes the tab here. Any other non-null source just checks
        // currentTab again. A missing source does nothing, and unlike onCreate no SplashActivity
        // is started on this path.
        if(getIntent() != null){
            String IntentFrom = getIntent().getStringExtra("from");
            if (IntentFrom != null){
                switch (IntentFrom){
                    case "from_stock_business":
                        Logger2.info(TAG, "dev onCreate FROM_STOCK_BUSINESS_ACTIVITY");
                        currentTab = Tab.Simulation;
                        // Unlike in onCreate, the asset fragment may already be added and visible
                        // here, so handleBundle can act on a live fragment.
                        if (assetFragment != null) {
                            Logger2.info(TAG, "dev mAssetFragment != null");
                            Bundle bundle = new Bundle();
                            bundle.putString(MainActivity.FROM_EXTRA, STOCK_BUSINESS_EXTRA);
                            assetFragment.handleBundle(bundle);

                        }else{
                            Logger2.info(TAG, "dev mAssetFragment == null");
                        }
                        break;
                }
                // If the target button is already checked, setChecked(true) changes nothing, and
                // RadioGroup then reports no check change to its listener.
                selectTab(currentTab);
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Logger2.info(TAG, "onRestart()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger2.info(TAG, "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.info(TAG, "onResume()");
        // The unread state is read again on every resume, so the bubble reflects changes made
        // while another activity was on top. unreadMarkView is looked up in initView5 for every
        // appType, so it is set before any resume.
        Logger2.info(TAG, "dev mUnreadMark mainactivity= " + RecommendManager.getInstance().hasUnreadFeedback());
        if (RecommendManager.getInstance().hasUnreadFeedback()) {
            unreadMarkView.setVisibility(View.VISIBLE);
        } else {
            unreadMarkView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.info(TAG, "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.info(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "onDestroy()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.info(TAG, "onSaveInstanceState");
    }

    /**
     * Both are created once in initBackToast2 and reused for every back press. onKeyDown assumes
     * they are already built.
     */
    private Toast backToast;
    private CountDownTimer backExitTimer;

    private void initBackToast2() {
        Logger2.info(TAG, "initBackToast()");
        backToast = CFToast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT);
        // The timer runs for 2000 ms in total with a 1000 ms tick interval, and it receives this
        // activity.
        backExitTimer = new MainActivityCountDownTimer(this, 2000L, 1000L);
    }

    /**
     * Counts back presses. Within this class it is only ever incremented, and it has package
     * visibility.
     */
    int backPressCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press the toast is shown, the timer starts and returning true consumes
        // the key, so the activity stays. On the second, the toast is cancelled and finish() is
        // called, then the key still falls through to super.onKeyDown. A count of 3 or more, and
        // any other key, goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressCount++;
            if (backPressCount == 1) {
                backToast.show();
                backExitTimer.start();
                return true;
            } else if (backPressCount == 2) {
                backToast.cancel();
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("InflateParams")
    private void initView5() {
        Logger2.info(TAG, "initView()");
        rootView = getLayoutInflater().inflate(R.layout.activity_main_new,
                rootLayout, true);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_bottom_tab);
        header.setVisibility(View.GONE);

        // In NEWS builds the tab bar is shown only if the activation flag is already true when the
        // activity is created. Other appTypes leave the bar as the layout defines it.
        if (AppConstants.appType == App.AppType.NEWS) {
            // 被激活后显示tabgroup，否则隐藏
            boolean activated = SharedPreferencesHolder.getDevicePrefs().getBoolean("news_app_activated", false);
            if (activated) {
                tabGroup.setVisibility(View.VISIBLE);
            } else {
                tabGroup.setVisibility(View.GONE);
            }
        }

        tabButton1 = (RadioButton) rootView.findViewById(R.id.rb_tab1);
        tabButton2 = (RadioButton) rootView.findViewById(R.id.rb_tab2);
        tabButton3 = (RadioButton) rootView.findViewById(R.id.rb_tab3);
        tabButton4 = (RadioButton) rootView.findViewById(R.id.rb_tab4);


        // The bubble view is looked up for every appType, because onResume sets its visibility on
        // every build.
        unreadMarkView = (ImageView) rootView.findViewById(R.id.unread_mark_iv);
        // The icon order here must match initTabs. For example, STOCK uses portfolio, market,
        // news-for-stock and user, matching Portfolio, Market, NewsForStock and User.
        // setCompoundDrawables draws a drawable at its current bounds, which start empty, so each
        // icon gets setBounds to a 25 dp square converted by DensityUtil.dip2px. An appType with
        // no branch keeps the layout's own icons and text.
        if (AppConstants.appType == App.AppType.STOCK) {
            Drawable tab1Img = getResources().getDrawable(R.drawable.portfolio_selector);
            tab1Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton1.setCompoundDrawables(null, tab1Img, null, null);
            tabButton1.setText(getResources().getString(R.string.main_portfolio));

            Drawable tab2Img = getResources().getDrawable(R.drawable.market_selector);
            tab2Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton2.setCompoundDrawables(null, tab2Img, null, null);
            tabButton2.setText(getResources().getString(R.string.main_market));

            Drawable tab3Img = getResources().getDrawable(R.drawable.news_for_stock_selector);
            tab3Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton3.setCompoundDrawables(null, tab3Img, null, null);
            tabButton3.setText(getResources().getString(R.string.main_news_for_stock));

            Drawable tab4Img = getResources().getDrawable(R.drawable.user_selector);
            tab4Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton4.setCompoundDrawables(null, tab4Img, null, null);
            tabButton4.setText(getResources().getString(R.string.main_user));

        }else if (AppConstants.appType == App.AppType.NEWS) {
            // NEWS order: News, Stock, Bank, User.
            Drawable tab1Img = getResources().getDrawable(R.drawable.news_selector);
            tab1Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton1.setCompoundDrawables(null, tab1Img, null, null);
            tabButton1.setText(getResources().getString(R.string.main_news));

            Drawable tab2Img = getResources().getDrawable(R.drawable.stock_selector);
            tab2Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton2.setCompoundDrawables(null, tab2Img, null, null);
            tabButton2.setText(getResources().getString(R.string.main_stock));

            Drawable tab3Img = getResources().getDrawable(R.drawable.bank_selector);
            tab3Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton3.setCompoundDrawables(null, tab3Img, null, null);
            tabButton3.setText(getResources().getString(R.string.main_bank));

            Drawable tab4Img = getResources().getDrawable(R.drawable.user_selector);
            tab4Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton4.setCompoundDrawables(null, tab4Img, null, null);
            tabButton4.setText(getResources().getString(R.string.main_user));

        } else if (AppConstants.appType == App.AppType.FINANCE) {
            // FINANCE order: Bank, FinancialBank, FinancialShort, User. The first tab, bound to
            // Tab.Bank, shows the financial-home icon and caption.
            Drawable tab1Img = getResources().getDrawable(R.drawable.financial_home_select);
            tab1Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton1.setCompoundDrawables(null, tab1Img, null, null);
            tabButton1.setText(getResources().getString(R.string.main_financial_home));

            Drawable tab2Img = getResources().getDrawable(R.drawable.financial_bank_select);
            tab2Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton2.setCompoundDrawables(null, tab2Img, null, null);
            tabButton2.setText(getResources().getString(R.string.main_financial_bank));

            Drawable tab3Img = getResources().getDrawable(R.drawable.financial_short_select);
            tab3Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton3.setCompoundDrawables(null, tab3Img, null, null);
            tabButton3.setText(getResources().getString(R.string.main_financial_short));

            Drawable tab4Img = getResources().getDrawable(R.drawable.user_selector);
            tab4Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton4.setCompoundDrawables(null, tab4Img, null, null);
            tabButton4.setText(getResources().getString(R.string.main_user));

        } else if (AppConstants.appType == App.AppType.STOCKGUIDE) {
            // STOCKGUIDE order: StockGuide, Stock, News, User.
            Drawable tab1Img = getResources().getDrawable(R.drawable.stockguide_selector);
            tab1Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton1.setCompoundDrawables(null, tab1Img, null, null);
            tabButton1.setText(getResources().getString(R.string.main_guide));

            Drawable tab2Img = getResources().getDrawable(R.drawable.stock_selector);
            tab2Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton2.setCompoundDrawables(null, tab2Img, null, null);
            tabButton2.setText(getResources().getString(R.string.main_stock));

            Drawable tab3Img = getResources().getDrawable(R.drawable.news_selector);
            tab3Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton3.setCompoundDrawables(null, tab3Img, null, null);
            tabButton3.setText(getResources().getString(R.string.main_news));

            Drawable tab4Img = getResources().getDrawable(R.drawable.user_selector);
            tab4Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton4.setCompoundDrawables(null, tab4Img, null, null);
            tabButton4.setText(getResources().getString(R.string.main_user));

        } else if (AppConstants.appType == App.AppType.SIMULATION) {
            // 模拟炒股
            Drawable tab1Img = getResources().getDrawable(R.drawable.asset_selector);
            // SIMULATION order: Simulation (shown with the asset icon and caption), Stock, News,
            // User.
            tab1Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton1.setCompoundDrawables(null, tab1Img, null, null);
            tabButton1.setText(getResources().getString(R.string.main_asset));

            Drawable tab2Img = getResources().getDrawable(R.drawable.stock_selector);
            tab2Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton2.setCompoundDrawables(null, tab2Img, null, null);
            tabButton2.setText(getResources().getString(R.string.main_stock));

            Drawable tab3Img = getResources().getDrawable(R.drawable.news_selector);
            tab3Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton3.setCompoundDrawables(null, tab3Img, null, null);
            tabButton3.setText(getResources().getString(R.string.main_news));

            Drawable tab4Img = getResources().getDrawable(R.drawable.user_selector);
            tab4Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton4.setCompoundDrawables(null, tab4Img, null, null);
            tabButton4.setText(getResources().getString(R.string.main_user));
        } else if (AppConstants.appType == App.AppType.DATA) {
            // DATA uses the STOCK tabs with the first two swapped: Market, Portfolio, then News
            // (not NewsForStock) and User.
            Drawable tab1Img = getResources().getDrawable(R.drawable.market_selector);
            tab1Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton1.setCompoundDrawables(null, tab1Img, null, null);
            tabButton1.setText(getResources().getString(R.string.main_market));

            Drawable tab2Img = getResources().getDrawable(R.drawable.portfolio_selector);
            tab2Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton2.setCompoundDrawables(null, tab2Img, null, null);
            tabButton2.setText(getResources().getString(R.string.main_portfolio));

            Drawable tab3Img = getResources().getDrawable(R.drawable.news_selector);
            tab3Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton3.setCompoundDrawables(null, tab3Img, null, null);
            tabButton3.setText(getResources().getString(R.string.main_news));

            Drawable tab4Img = getResources().getDrawable(R.drawable.user_selector);
            tab4Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton4.setCompoundDrawables(null, tab4Img, null, null);
            tabButton4.setText(getResources().getString(R.string.main_user));
        } else if (AppConstants.appType == App.AppType.GUBA) {
            // 股吧
            Drawable tab1Img = getResources().getDrawable(R.drawable.guba_selector);
            // GUBA order: GuBa, Stock, News, User.
            tab1Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton1.setCompoundDrawables(null, tab1Img, null, null);
            tabButton1.setText(getResources().getString(R.string.main_guba));

            Drawable tab2Img = getResources().getDrawable(R.drawable.stock_selector);
            tab2Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton2.setCompoundDrawables(null, tab2Img, null, null);
            tabButton2.setText(getResources().getString(R.string.main_stock));

            Drawable tab3Img = getResources().getDrawable(R.drawable.news_selector);
            tab3Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton3.setCompoundDrawables(null, tab3Img, null, null);
            tabButton3.setText(getResources().getString(R.string.main_news));

            Drawable tab4Img = getResources().getDrawable(R.drawable.user_selector);
            tab4Img.setBounds(0, 0, DensityUtil.dip2px(App.getInstance(), 25.0f), DensityUtil.dip2px(App.getInstance(), 25.0f));
            tabButton4.setCompoundDrawables(null, tab4Img, null, null);
            tabButton4.setText(getResources().getString(R.string.main_user));
        }
    }


    /**
     * One listener, built with this activity, serves the whole group. onCreate installs it before
     * selectTab, so the first programmatic check already reaches it.
     */
    private void initRadioGroupListener() {
        Logger2.info(TAG, "initRadioGroupCheckedListener()");
        MainActivityTabCheckListener listener = new MainActivityTabCheckListener(this);
        tabGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets currentTab, then checks the button of the first entry whose tab matches. If this
     * appType has no such tab, it checks the first entry and records that entry's tab instead; for
     * example, Tab.Bank in a STOCK build ends on Portfolio. tabEntries must not be empty.
     */
    private void selectTab(Tab tab) {
        Logger2.debug(TAG, "InitContentAndTitle() tab = " + tab.label);

        /*
         * select the button, falling back to the first tab
         */
        currentTab = tab;
        boolean foundt = false;
        for (MainActivityTabHolder entry : tabEntries) {
            if (entry.tab == tab) {
                entry.button.setChecked(true);
                foundt = true;
                break;
            }
        }
        if (!foundt) {
            tabEntries.get(0).button.setChecked(true);
            currentTab = tabEntries.get(0).tab;
        }
    }

    /**
     * The fragment is swapped first and the tab recorded after. currentTab is updated even when
     * switchContent2 returns early because the activity is finishing.
     */
    final void switchContentAndTitle2(Tab tab) {
        Logger2.info(TAG, "switchContentAndTitle()");
        Logger2.debug(TAG, "switchContentAndTitle() tab = " + tab.label);
        switchContent2(tab);
        currentTab = tab;
    }

    /**
     * tab must be one of tabEntries' tabs. The match is by enum identity, and targetTab stays null
     * when there is no match.
     */
    protected void switchContent2(Tab tab) {
        Logger2.info(TAG, "switchContent()");
        Activity activity = activityRef.get();
        // No transaction is started once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // TRANSIT_NONE switches between tabs without an animation.
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);

        Logger2.debug(TAG, "switchContent tab.tag = " + tab.label);

        /*
         * find the target tab
         */
        MainActivityTabHolder targetTab = null;
        for (MainActivityTabHolder tabEntry : tabEntries) {
            if (tabEntry.tab == tab) {
                targetTab = tabEntry;
                break;
            }
        }

        // On the first visit the fragment is added under its label as tag. Later visits only show
        // it. All other tab fragments are hidden in both branches, and added fragments are never
        // removed, so their state is kept across switches.
        if (!targetTab.fragment.isAdded()) {
            for (MainActivityTabHolder tabEntry : tabEntries) {
                if (tabEntry.tab != tab) {
                    ft.hide(tabEntry.fragment);
                }
            }
            // commit() only schedules the transaction. It runs later on the main thread, not
            // inside this call.
            ft.add(R.id.fl_content, targetTab.fragment, targetTab.tab.label).show(targetTab.fragment)
                    .commit();
        } else {
            for (MainActivityTabHolder tabEntry : tabEntries) {
                if (tabEntry.tab != tab) {
                    ft.hide(tabEntry.fragment);
                }
            }
            ft.show(targetTab.fragment).commit();
        }
    }


    /**
     * Builds four entries per appType, in the same button order initView5 styled, each with a new
     * fragment from buildFragmentForTab. The default case adds nothing, which leaves tabEntries
     * empty for onCreate's get(0).
     */
    private void initTabs() {
        MainActivityTabHolder entry;

        switch (AppConstants.appType) {
            case STOCK:
                // Creating each entry also creates its fragment, so the typed field for that tab
                // is set as soon as the entry exists.
                entry = new MainActivityTabHolder(
                        this, Tab.Portfolio, buildFragmentForTab(Tab.Portfolio), tabButton1);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.Market, buildFragmentForTab(Tab.Market), tabButton2);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.NewsForStock, buildFragmentForTab(Tab.NewsForStock), tabButton3);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.User, buildFragmentForTab(Tab.User), tabButton4);
                tabEntries.add(entry);
                break;

            case NEWS:
                entry = new MainActivityTabHolder(
                        this, Tab.News, buildFragmentForTab(Tab.News), tabButton1);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.Stock, buildFragmentForTab(Tab.Stock), tabButton2);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.Bank, buildFragmentForTab(Tab.Bank), tabButton3);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.User, buildFragmentForTab(Tab.User), tabButton4);
                tabEntries.add(entry);
                break;

            case FINANCE:
                entry = new MainActivityTabHolder(
                        this, Tab.Bank, buildFragmentForTab(Tab.Bank), tabButton1);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.FinancialBank, buildFragmentForTab(Tab.FinancialBank), tabButton2);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.FinancialShort, buildFragmentForTab(Tab.FinancialShort), tabButton3);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.User, buildFragmentForTab(Tab.User), tabButton4);
                tabEntries.add(entry);
                break;

            case STOCKGUIDE:
                entry = new MainActivityTabHolder(
                        this, Tab.StockGuide, buildFragmentForTab(Tab.StockGuide), tabButton1);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.Stock, buildFragmentForTab(Tab.Stock), tabButton2);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.News, buildFragmentForTab(Tab.News), tabButton3);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.User, buildFragmentForTab(Tab.User), tabButton4);
                tabEntries.add(entry);
                break;
            // 模拟炒股
            case SIMULATION:
                entry = new MainActivityTabHolder(
                        this, Tab.Simulation, buildFragmentForTab(Tab.Simulation), tabButton1);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.Stock, buildFragmentForTab(Tab.Stock), tabButton2);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.News, buildFragmentForTab(Tab.News), tabButton3);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.User, buildFragmentForTab(Tab.User), tabButton4);
                tabEntries.add(entry);
                break;
            case DATA:
                entry = new MainActivityTabHolder(
                        this, Tab.Market, buildFragmentForTab(Tab.Market), tabButton1);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.Portfolio, buildFragmentForTab(Tab.Portfolio), tabButton2);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.News, buildFragmentForTab(Tab.News), tabButton3);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.User, buildFragmentForTab(Tab.User), tabButton4);
                tabEntries.add(entry);
                break;
        //股吧
            case GUBA:
                entry = new MainActivityTabHolder(
                        this, Tab.GuBa, buildFragmentForTab(Tab.GuBa), tabButton1);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.Stock, buildFragmentForTab(Tab.Stock), tabButton2);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.News, buildFragmentForTab(Tab.News), tabButton3);
                tabEntries.add(entry);

                entry = new MainActivityTabHolder(
                        this, Tab.User, buildFragmentForTab(Tab.User), tabButton4);
                tabEntries.add(entry);
                break;
            // An appType with no case here gets no tabs.
            default:
                break;
        }
    }

    /**
     * Matches the tab by its label string. Each of the twelve Tab constants has its own branch, so
     * any Tab value gets a non-null fragment. Each call also stores the new instance in that tab's
     * typed field, replacing any earlier one. The local is typed BaseFragmentWithHeader, so every
     * fragment class built here must extend it.
     */
    private Fragment buildFragmentForTab(Tab tab) {
        BaseFragmentWithHeader fragment = null;
        Logger2.info(TAG, "buildFragmentByTag tag = " + tab.label);

        if (TextUtils.equals(tab.label, Tab.Stock.label)) {
            stockFragment = new StockFragment();
            fragment = stockFragment;
        } else if (TextUtils.equals(tab.label, Tab.Bank.label)) {
            bankFragment = new BankFragment();
            fragment = bankFragment;
        } else if (TextUtils.equals(tab.label, Tab.News.label)) {
            newsFragment = new NewsFragment();
            fragment = newsFragment;
        } else if (TextUtils.equals(tab.label, Tab.User.label)) {
            userFragment = new UserFragment();
            fragment = userFragment;
        } else if (TextUtils.equals(tab .label, Tab.StockGuide.label)) {
            stockGuideFragment = new StockGuideFragment();
            fragment = stockGuideFragment;
        } else if (TextUtils.equals(tab.label, Tab.Portfolio.label)) {
            portfolioFragment = new PortfolioFragment();
            fragment = portfolioFragment;
        } else if (TextUtils.equals(tab.label, Tab.Market.label)) {
            marketFragment = new MarketFragment();
            fragment = marketFragment;
        } else if (TextUtils.equals(tab.label, Tab.FinancialBank.label)) {
            bankFinancialFragment = new BankFinancialFragment();
            fragment = bankFinancialFragment;
        } else if (TextUtils.equals(tab.label, Tab.FinancialShort.label)) {
            shortTermFragment = new ShortTermFragment();
            fragment = shortTermFragment;
            // 模拟炒股
        } else if (TextUtils.equals(tab.label, Tab.Simulation.label)) {
            // This is the only place assetFragment is assigned, which is what the
            // from_stock_business paths in onCreate and onNewIntent depend on.
            assetFragment = new AssetFragment();
            fragment = assetFragment;
        //股吧
        } else if (TextUtils.equals(tab.label, Tab.GuBa.label)) {
            guBaFragment = new GuBaFragment();
            fragment = guBaFragment;
        } else if (TextUtils.equals(tab.label, Tab.NewsForStock.label)) {
            // NewsForStock is used only by STOCK builds; the other news tabs use Tab.News.
            newsFragmentForStock = new NewsFragmentForStock();
            fragment = newsFragmentForStock;
        }
        return fragment;
    }
}
