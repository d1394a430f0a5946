/*
 * Lets the user pick preferred currencies from a grid. onCreate reads the saved preference text
 * and marks each entry of BankCurrencyData.currencyNames found in it. Only after that does it
 * attach the adapter and the item click listener, both of which are given this activity. When a
 * child activity started with request code 0 returns result 1, this screen passes the same result
 * up and closes.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.LineGridView;

/**
 * 设置用户常用的币种
 * @category 设置用户常用的币种
 *
 */
@SuppressLint("InflateParams")
public class CurrencyPrefActivity extends BaseActivity implements View.OnClickListener {

    private int useType = 0;
    private View contentView = null;
    private LineGridView currencyGrid;
    
    /**
     * One flag per currency name, at the same index as in currencyNames; after onCreate,
     * selectedCount holds how many flags are true.
     */
    boolean selected[] = new boolean[BankCurrencyData.currencyNames.length];
    int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            // If reading the extra throws, the main activity is restarted, but setup still
            // continues here with useType left at 0.
            useType = getIntent().getIntExtra("use_type", 0);
        } catch (Exception e) {
            SystemUtils.restartMainActivity(this);
            e.printStackTrace();
        }

        contentView = getLayoutInflater().inflate(R.layout.activity_currency_pref, null);
        rootLayout.addView(contentView);
        
        currencyGrid = (LineGridView) contentView.findViewById(R.id.grid_currency);
        currencyGrid.setExpanded(true);
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        header.setTitle("设置币种偏好");
        String currencies = SharedPreferencesHolder.getCurrentPrefs().getString("user_currency_pref",
                "[\"人民币\",\"美元\"]");
        
        Logger2.debug("CurrencyPrefActivity", currencies);
        // The match is a substring test on the stored text, not a parse of the list, so a name
        // that appears anywhere in it counts as selected.
        for(int i=0; i<BankCurrencyData.currencyNames.length; i++) {
            if(currencies.contains(BankCurrencyData.currencyNames[i])) {
                selected[i] = true;
                selectedCount++;
            } else {
                selected[i] = false;
            }
        }        
        
        currencyGrid.setAdapter(new CurrencyPrefAdapter(this));
        currencyGrid.setOnItemClickListener(new CurrencyPrefItemClickListener(this));        
        
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.left_btn:
            finish();
            break;

        default:
            break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        }
    }
}
