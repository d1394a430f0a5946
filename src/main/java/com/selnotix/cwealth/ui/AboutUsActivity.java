package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;
    private TextView versionText;
    private TextView titleText;
    private ImageView leftButton;

    private TextView testText;

    private TextView testText1;

    private TextView testText2;
    private TextView copyrightText;
    private TextView nameText;
    private ImageView logoView;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get root view
        rootView = this.getLayoutInflater().inflate(R.layout.activity_about_us, null);
        rootLayout.addView(rootView);

        // set version number
        versionText = (TextView) findViewById(R.id.tv_version_num);
        // Name and channel are concatenated with no separator, so version name "1.0" and channel
        // "abc" display as "1.0abc".
        versionText.setText(SystemUtils.getAppVersionName() + App.getInstance().getChannel());

        // set title bar
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getResources().getString(R.string.about_us));
        titleText.setVisibility(View.VISIBLE);

        leftButton = (ImageView) findViewById(R.id.left_btn);
        leftButton.setVisibility(View.VISIBLE);
        // header comes from BaseActivity. This sets the back-arrow drawable, while the click
        // listener is attached to the left_btn view found above.
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        leftButton.setOnClickListener(this);

        LinearLayout testLayout = (LinearLayout) findViewById(R.id.ll_test);
        testText = (TextView) findViewById(R.id.tv_test);

        testText1 = (TextView) findViewById(R.id.tv_test1);

        testText2 = (TextView) findViewById(R.id.tv_test2);

        copyrightText = (TextView) findViewById(R.id.copyright_info);
        // setFlags replaces every existing paint flag, including anti-aliasing, which is why the
        // next line turns anti-aliasing back on after underlining.
        copyrightText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        copyrightText.getPaint().setAntiAlias(true);

        // The test row and its three text views are looked up, but the row is always hidden on
        // this screen.
        testLayout.setVisibility(View.GONE);

        nameText = (TextView) findViewById(R.id.name);
        nameText.setText(AppInfo.getAppName());

        logoView = (ImageView) findViewById(R.id.logo);
        logoView.setImageResource(AppInfo.getLogoResId());

        copyrightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("AboutUsActivity", "onClick ");
        if (v.getId() == R.id.left_btn) {
            Logger2.debug("AboutUsActivity", "onClick left_btn");
            finish();
        } else if (v.getId() == R.id.title) {

        } else if (v.getId() == R.id.copyright_info) {
            Intent intent = new Intent(AboutUsActivity.this, CopyrightInfoActivity.class);
            startActivity(intent);
        }
    }

}
