/*
 * Shows the user's saved bank, currency and region preferences as three grids of at most six
 * entries each, read from SharedPreferences strings. onCreate fills each grid through an adapter
 * over a list that loadPreferences later clears and refills in place. It also attaches a touch
 * listener to each grid and its action view, and registers a NetworkMonitor and a screen-off
 * receiver. onResume reloads at once when homePressed and userPresent are both false. Otherwise it
 * first fetches user settings through UserSettingsManager and reloads when that finishes.
 * onDestroy unregisters the monitor and the receiver.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;

import java.util.ArrayList;

/**
 * 理财偏好
 */
public class PreferenceOfBankFinancingActivity extends BaseActivity implements View.OnClickListener{
	static final String TAG = PreferenceOfBankFinancingActivity.class.getSimpleName();
    
    private NetworkMonitor networkMonitor;
    private BankFinancingUserPresentReceiver screenOffReceiver;
    
    /**
     * Both flags start false; onResume sets them back to false after it starts a fetch.
     */
    boolean homePressed = false;
	boolean userPresent = false;
	
	private View rootView = null;
	
	private GridView bankGrid;
	private ArrayAdapter<String> bankAdapter;
	private ArrayList<String> bankItems;
	
	View actionBank;
	private ImageView imageActionBank;
	private View mostBank;
	
	private GridView currencyGrid;
	private ArrayAdapter<String> currencyAdapter;
	private ArrayList<String> currencyItems;
	
	View actionCurrency;
	private ImageView imageActionCurrency;
	private View mostCurrency;
	
	private GridView regionGrid;
	private ArrayAdapter<String> regionAdapter;
	private ArrayList<String> regionItems;
	
	View actionRegion;
	private ImageView imageActionRegion;
	private View mostRegion;
	
	@Override
	@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        rootView = getLayoutInflater().inflate(R.layout.activity_financing_pref, null);
		rootLayout.addView(rootView);
        
        initTitleBar();
        
        bankGrid = (GridView) rootView.findViewById(R.id.grid_bank);
        actionBank = (View) rootView.findViewById(R.id.action_bank);
        imageActionBank = (ImageView) rootView.findViewById(R.id.image_action_bank);
        mostBank = (View) rootView.findViewById(R.id.most_bank);
        // One listener instance serves both the action view and its grid, so touches on either go
        // to the same handler.
        BankGridTouchListener onTouchListener = new BankGridTouchListener(this);
        actionBank.setOnTouchListener(onTouchListener);
        bankGrid.setOnTouchListener(onTouchListener);
        
        // The adapter keeps this exact list. loadPreferences must clear and refill it rather than
        // assign a new one, or the grid would stop updating.
        bankItems = new ArrayList<String>();
        
        bankAdapter = new ArrayAdapter<String>(this, R.layout.grid_item_financing_pref, bankItems);
        
        bankGrid.setAdapter(bankAdapter);
        
        currencyGrid = (GridView) rootView.findViewById(R.id.grid_currency);
        actionCurrency = (View) rootView.findViewById(R.id.action_currency);
        imageActionCurrency = (ImageView) rootView.findViewById(R.id.image_action_currency);
        mostCurrency = (View) rootView.findViewById(R.id.most_currency);
        CurrencyGridTouchListener onTouchListener2 = new CurrencyGridTouchListener(this);
        actionCurrency.setOnTouchListener(onTouchListener2);
        currencyGrid.setOnTouchListener(onTouchListener2);
        
        currencyItems = new ArrayList<String>();
        
        currencyAdapter = new ArrayAdapter<String>(this, R.layout.grid_item_financing_pref, currencyItems);
        
        currencyGrid.setAdapter(currencyAdapter);
        
        regionGrid = (GridView) rootView.findViewById(R.id.grid_region);
        actionRegion = (View) rootView.findViewById(R.id.action_region);
        imageActionRegion = (ImageView) rootView.findViewById(R.id.image_action_region);
        mostRegion = (View) rootView.findViewById(R.id.most_region);
        RegionGridTouchListener onTouchListener3 = new RegionGridTouchListener(this);
        actionRegion.setOnTouchListener(onTouchListener3);
        regionGrid.setOnTouchListener(onTouchListener3);
        
        regionItems = new ArrayList<String>();
        
        regionAdapter = new ArrayAdapter<String>(this, R.layout.grid_item_financing_pref, regionItems);
        
        regionGrid.setAdapter(regionAdapter);
        
	    // Uses the activity field from BaseActivity; onDestroy unregisters this monitor, so the
	    // two calls must stay paired.
	    networkMonitor = new NetworkMonitor(activity);
	    networkMonitor.setListener(new BankFinancingHomePressedListener(this));
	    networkMonitor.register();
	    
        screenOffReceiver = new BankFinancingUserPresentReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The receiver gets only screen-off broadcasts.
        filter.addAction("android.intent.action.SCREEN_OFF"); 
        registerReceiver(screenOffReceiver, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger2.debug(TAG, "tnt__ testsh__ onResume()__ mUserPresent = " + userPresent + " mHomePressed = " + homePressed);
		if (!homePressed && !userPresent) {
			// With neither flag set, the grids reload at once from local preferences.
			loadPreferences();
		}
		else{
			Logger2.info(TAG, "onResume() mRefrenshListener.onRefreshStart() mOrder = ");
			UserSettingsManager.getInstance().fetchUserSettings(new UserSettingsManager.SyncDataCompleteListener() {

				@Override
				public void onComplete(boolean success) {
					// The success flag is ignored, so the stored values are shown even when the
					// fetch fails.
					loadPreferences();
					
				}
				
			});
			// The flags are cleared at once, before the fetch finishes.
			homePressed = false;
			userPresent = false;
		} 
	}
	
	/**
	 * For each group, checks every known name against the raw stored string by substring match,
	 * without parsing it. Grid order follows the name arrays, not the stored order. Only 6 entries
	 * are displayed, but every match is counted. For example, 8 matching banks show 6 cells and
	 * make mostBank visible, while exactly 6 matches keep it gone.
	 */
	final void loadPreferences(){
		String userPref = SharedPreferencesHolder.getCurrentPrefs().getString
				("user_bank_pref",
				"[\"中国银行\",\"中国农业银行\",\"中国建设银行\",\"中国工商银行\",\"交通银行\",\"招商银行\"]");
		Logger2.debug(TAG, userPref);
		int fullItems = 0;
		bankItems.clear();
		for(int i = 0; i < BankCurrencyData.bankFullNames.length; i++){
			if(userPref.contains(BankCurrencyData.bankFullNames[i])){
				if(bankItems.size() < 6)
					bankItems.add(BankCurrencyData.bankShortNames[i]);
				fullItems++;
			}
		}
		bankAdapter.notifyDataSetChanged();
		if(fullItems > 6){
			mostBank.setVisibility(View.VISIBLE);
		}else {
			mostBank.setVisibility(View.GONE);
		}
		
		userPref = SharedPreferencesHolder.getCurrentPrefs().getString(
					"user_currency_pref",
					"[\"人民币\",\"美元\"]");
		Logger2.debug(TAG, userPref);
		fullItems = 0;
		currencyItems.clear();
		for(int i = 0; i < BankCurrencyData.currencyNames.length; i++){
			if(userPref.contains(BankCurrencyData.currencyNames[i])){
				if(currencyItems.size() < 6)
					currencyItems.add(BankCurrencyData.currencyNames[i]);
				fullItems++;
			}
		}
		currencyAdapter.notifyDataSetChanged();
		if(fullItems > 6){
			mostCurrency.setVisibility(View.VISIBLE);
		}else {
			mostCurrency.setVisibility(View.GONE);
		}
		
		userPref = SharedPreferencesHolder.getCurrentPrefs().getString(
				"user_region_pref",
				"[\"全国\"]");
		Logger2.debug(TAG, userPref);
		fullItems = 0;
		regionItems.clear();
		for(int i = 0; i < BankCurrencyData.regionNames.length; i++){
			if(userPref.contains(BankCurrencyData.regionNames[i])){
				if(regionItems.size() < 6)
					regionItems.add(BankCurrencyData.regionShortNames[i]);
				fullItems++;
			}
		}
		regionAdapter.notifyDataSetChanged();
		if(fullItems > 6){
			mostRegion.setVisibility(View.VISIBLE);
		}else {
			mostRegion.setVisibility(View.GONE);
		}
	}
	
	/*** 销毁时的生命周期回掉 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases what onCreate registered; the receiver is unregistered through activity.
		networkMonitor.unregister();
        activity.unregisterReceiver(screenOffReceiver);
	}
	
	///标题栏初始化
    private void initTitleBar(){
        header.setTitle("理财偏好");
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		Logger2.debug(TAG, "onClick");
		// Only the back button is handled; any other id is ignored.
		switch (v.getId()) {
			//点击返回按钮时的动作
			case R.id.left_btn:
				finish();
				break;
			default:
				break;
		}
	}
}
