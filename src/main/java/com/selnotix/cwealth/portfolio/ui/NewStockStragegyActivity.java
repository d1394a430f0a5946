/*
 * Shows new-stock strategy results under two tabs, amount and profit, each backed by its own
 * NewStockStrategyFragment. onCreate first reads the strategy list and calculator parameters from
 * the launching Intent. It then builds the header and layout, constructs both fragments over that
 * same list and parameter reference, and shows the amount fragment. A tab click updates the
 * indicator lines and swaps which fragment is visible inside the shared fl_content container.
 * currentTab records the selected tab for getCurrentTab.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategy;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyRaw;
import com.selnotix.cwealth.portfolio.fragment.NewStockStrategyFragment;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新股策略Activity
 */
public class NewStockStragegyActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG                 = NewStockStragegyActivity.class.getSimpleName();

    private View               rootView;
    
    /**
     * The selected tab. Each show method sets it before its container check, so it changes even
     * when no transaction runs.
     */
    private Tab                currentTab;
    
    /**
     * These values go to each fragment's constructor, which is how a fragment knows whether it is
     * the amount view or the profit view.
     */
    public enum Tab                            //标签
    {
        Amount,
        Profit
    }
    
    //标签栏
    private RelativeLayout amountTabLayout; 
    /**
     * Underline images under the two tabs. updateTabIndicator makes one of them VISIBLE and the
     * other GONE.
     */
    private ImageView	   amountIndicator;
    private RelativeLayout profitTabLayout;
    private ImageView      profitIndicator;
    
    //内容区
    private FrameLayout fragmentContainer;//作用为用来装载不同的Fragment
    /**
     * Both fragments are built over the same mNewStockStrategyData list and calcParameters
     * reference, so they share one data source.
     */
    private NewStockStrategyFragment amountFragment;
    private NewStockStrategyFragment profitFragment;
    
    private ArrayList<String> calcParameters;
    
    /**
     * initIntentData replaces this with the list from the Intent. The empty list only remains if
     * no extras were found.
     */
    private List<NewStockStrategy> mNewStockStrategyData = new ArrayList<NewStockStrategy>(); // 新股策略数据

    /**
     * The order matters. The Intent data must be read before the fragments are built so that they
     * receive the parsed list and parameters. initView must run before showAmountFragment because
     * the show methods need fragmentContainer.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //初始化变量
        currentTab = Tab.Amount;
  	    //初始化Intent数据
        initIntentData();
        
        //初始化标题
        initTitle();
        //初始化View
        initView();
        
        //初始化Fragment
        initAmountFragment();
        //初始化Fragment
        initProfitFragment();
        
        //第一次切换控件
        showAmountFragment();
    }

    //切换控件
    private void showAmountFragment() 
    {
    	currentTab = Tab.Amount;
    	// If the container is not inflated or not visible, the tab is only recorded and no
    	// transaction runs.
    	if(fragmentContainer==null || fragmentContainer.getVisibility()!=View.VISIBLE) 
    	{
    		return;
    	}
    	// On first use the fragment is added to fl_content. Later switches only toggle visibility,
    	// so each fragment keeps its state instead of being recreated.
    	if (!amountFragment.isAdded()) 
    	{ 
    		// 先判断是否被add过
    		getSupportFragmentManager().beginTransaction().hide(profitFragment).add(R.id.fl_content, amountFragment).commit(); // 隐藏profitFragment，添加amountFragment
    	} 
    	else 
    	{
    		getSupportFragmentManager().beginTransaction().hide(profitFragment).show(amountFragment).commit(); // 隐藏profitFragment，显示amountFragment
    	}
    }
    
    //切换控件
    private void showProfitFragment() 
    {
    	currentTab = Tab.Profit;
    	if(fragmentContainer==null || fragmentContainer.getVisibility()!=View.VISIBLE) 
    	{
    		return;
    	}
    	if (!profitFragment.isAdded()) 
    	{ 
    		// 先判断是否被add过
    		getSupportFragmentManager().beginTransaction().hide(amountFragment).add(R.id.fl_content, profitFragment).show(profitFragment).commit(); // 隐藏amountFragment，添加profitFragment
    	} 
    	else 
    	{
    		getSupportFragmentManager().beginTransaction().hide(amountFragment).show(profitFragment).commit(); // 隐藏amountFragment，显示profitFragment
    	}
    }
    
    private void initAmountFragment()
    {
    	amountFragment = new NewStockStrategyFragment(mNewStockStrategyData, Tab.Amount, calcParameters);
    }
    
    private void initProfitFragment()
    {
    	 profitFragment = new NewStockStrategyFragment(mNewStockStrategyData, Tab.Profit, calcParameters);
   }

    //初始化接受的Intent数据
    private void initIntentData()
    {
        Intent intent = getIntent();
        // If there is no Intent or no extras, SystemUtils restarts the main activity and this
        // method returns with the fields unchanged.
        if (intent == null)
        {
            SystemUtils.restartMainActivity(NewStockStragegyActivity.this);
            return;
        }
        
        Bundle bundle = intent.getExtras();
        if (null == bundle)
        {
            SystemUtils.restartMainActivity(NewStockStragegyActivity.this);
            return;
        }
        
        // 取出新股策略数据
        NewStockStrategyRaw result = (NewStockStrategyRaw) bundle.getSerializable("calc_result");
        // The "calc_result" extra is cast to NewStockStrategyRaw. Its data list becomes the list
        // that both fragments share.
        mNewStockStrategyData = result.data;
        
        // 取出计算器参数
        calcParameters = bundle.getStringArrayList("mCalcParameters");  
    }
    
    @SuppressLint("InflateParams")
	private void initView()
    {
        // The layout is inflated without a parent and then appended to rootLayout, which
        // BaseActivity supplies.
        rootView = getLayoutInflater().inflate(R.layout.activity_new_stock_strategy, null);
        
        rootLayout.addView(rootView);
        
        //设置金额tab
        amountTabLayout = (RelativeLayout)rootView.findViewById(R.id.rl_amount_tab);
        amountTabLayout.setOnClickListener(this);
        amountIndicator = (ImageView)rootView.findViewById(R.id.iv_amount_bottom_line);
               
        //设置盈利tab
        profitTabLayout = (RelativeLayout)rootView.findViewById(R.id.rl_profit_tab);
        profitTabLayout.setOnClickListener(this);
        profitIndicator = (ImageView)rootView.findViewById(R.id.iv_profit_bottom_line);
        
        fragmentContainer = (FrameLayout)rootView.findViewById(R.id.fl_content);
    }

    private void initTitle()
    {
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        header.setTitle(R.string.new_stock_strategy);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that CommonUtils.isRepeatClick reports as repeats are ignored before any action.
        if (CommonUtils.isRepeatClick(v))
        {
            return;
        }
        
        switch (v.getId())
        {
            case R.id.left_btn : // 返回
                finish();
                break;
            case R.id.rl_amount_tab:
                // The indicator is updated before the fragment switch. This handler is the only
                // place that calls updateTabIndicator.
                currentTab = Tab.Amount;
                updateTabIndicator(currentTab);        
            	showAmountFragment();
                break;
            case R.id.rl_profit_tab:
            	currentTab = Tab.Profit;
            	updateTabIndicator(currentTab);   
            	showProfitFragment();
                break;

            default :
                break;
        }
    }
    
    private void updateTabIndicator(Tab tab)
    {
        if (tab == Tab.Amount)
        {
            amountIndicator.setVisibility(View.VISIBLE);
            profitIndicator.setVisibility(View.GONE);
        }
        else if (tab == Tab.Profit)
        {
            amountIndicator.setVisibility(View.GONE);
            profitIndicator.setVisibility(View.VISIBLE);
        }
        else
        {
            // This branch is reached only for a null tab, since Tab has just two values.
            Logger2.error(TAG, "wrong tab !!!");
        }
    }
    
    public Tab getCurrentTab()
    {
    	return this.currentTab;
    }
    
}
