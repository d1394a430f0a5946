/*
 * Shows the open-order page: a header with a back button and a fixed title, plus a layout whose
 * container holds a single OpenOrderFragment. onCreate sets up the header, then inflates the
 * layout and places the fragment, then runs an empty data step.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.fragment.OpenOrderFragment;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

/***
 * 未成交委托
 */
public class OpenOrderActivity extends BaseActivity implements View.OnClickListener
{
    private final static String TAG = OpenOrderActivity.class.getSimpleName();

    // 本Activity的最外层视图
    private View                rootView;

    /**
     * Checked before the fragment transaction. The fragment is placed only when this container
     * exists and is visible.
     */
    private View fragmentContainer;// 作用为用来装载不同的Fragment
    
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initTitle();// 初始化标题
        initView();// 初始化View
        initData(); // 初始化数据
    }

    private void initTitle()
    {
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        header.setTitle("未成交委托");

    }

    // 初始化各view
    @SuppressLint("InflateParams")
    private void initView()
    {

        rootView = getLayoutInflater().inflate(R.layout.activity_open_order, null);
        fragmentContainer = rootView.findViewById(R.id.fl_fragment_content);//用来显示不同的Fragment的容器
        // initFragment runs before rootView is added to rootLayout. The committed transaction is
        // executed asynchronously, after this method returns.
        initFragment();
          
        rootLayout.addView(rootView);
    }

    private void initFragment() 
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OpenOrderFragment fragment = new OpenOrderFragment();
        if(fragmentContainer!=null && fragmentContainer.getVisibility()==View.VISIBLE) 
        {
        	// 不使用过渡动画
        	transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        	// replace removes any fragment already in fl_fragment_content. commitAllowingStateLoss
        	// does not throw if state was already saved, but then the transaction may be lost on
        	// restore.
        	transaction.replace(R.id.fl_fragment_content, fragment).commitAllowingStateLoss();
        }
    }
    
    /** 初始化数据 */
    private void initData()
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    public void onClick(View v)
    {
        // 防重复点击
        if (CommonUtils.isRepeatClick())
        {
            // Clicks flagged by CommonUtils.isRepeatClick are logged and ignored.
            Logger2.debug(TAG, "isFastDoubleClick");
            return;
        }
        switch (v.getId())
        {
            case R.id.left_btn : // 返回
                finish();
                break;
            default :
                break;

        }
    }
}
