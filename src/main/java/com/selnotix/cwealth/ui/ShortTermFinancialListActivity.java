/*
 * Hosts a ShortTermFragment: onCreate hides the base header, adds its own layout to rootLayout and
 * places the fragment in the fl_content_in_short_ac container.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.fragment.ShortTermFragment;
import com.selnotix.cwealth.util.Logger2;

public class ShortTermFinancialListActivity extends BaseActivity {
    private static String TAG = ShortTermFinancialListActivity.class.getSimpleName();
    /**
     * Public field that starts as bank.
     */
    public String category = "bank";
    private View rootView;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate___");
        header.setVisibility(View.GONE);
        rootView = getLayoutInflater().inflate(R.layout.activity_short_term_financial, null);
        rootLayout.addView(rootView);
        ShortTermFragment shortTermFragment = new ShortTermFragment();
        // replace removes any fragment already in the container, and commit schedules the
        // transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_in_short_ac, shortTermFragment).commit();
    }
}
