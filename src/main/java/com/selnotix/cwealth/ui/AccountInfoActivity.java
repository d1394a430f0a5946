/*
 * Shows the account management screen: an avatar, a row to pick a new avatar, a row to change the
 * password and a logout button. onCreate inflates the layout into BaseActivity's rootLayout, wires
 * the views and builds the logout confirmation dialog once. onResume refreshes the avatar each
 * time the screen returns to the foreground, preferring a bitmap waiting in PendingBitmapStore
 * over a Volley download of the stored avatar URL. Clicks are filtered through
 * CommonUtils.isRepeatClick and then routed to ChooseImageActivity, ChangePasswordActivity, the
 * logout dialog or finish.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.PendingBitmapStore;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

/**
 * 注释：账户管理
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the request tag passed to RequestManager with the avatar
     * download.
     */
    static final String TAG = AccountInfoActivity.class.getSimpleName();

    // main layout
    private View contentView;

    private RelativeLayout resetAvatarLayout;
    private RelativeLayout changePasswordLayout;
    private Button logoutButton;
    ImageView avatarView;

    // logout dialog
    Dialog logoutDialog;
    private View logoutDialogView;
    private TextView noButton;
    private TextView yesButton;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_account_info, null);
        rootLayout.addView(contentView);

        initViews();
        initTitleBar();

    }

    private void initTitleBar() {
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        header.setTitle(R.string.account_management);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a bitmap that appears in PendingBitmapStore while another
        // screen is open is picked up when the user comes back here.
        Logger2.info(TAG, "onResume::LocalPortrait.getPortrait = " + PendingBitmapStore.getPendingBitmap());
        if (PendingBitmapStore.getPendingBitmap() != null) {
            // The bitmap is set as the view's background, not as its image source.
            avatarView.setBackgroundDrawable(new BitmapDrawable(PendingBitmapStore.getPendingBitmap()));

        } else {
            loadAvatarFromServer();
        }

    }

    private void loadAvatarFromServer() {
        // The URL comes from the current user's preferences under "avatar". When the key is
        // absent, the default is passed to the request, and any exception thrown while building or
        // queueing it is logged below.
        String avatarUrl = SharedPreferencesHolder.getCurrentPrefs().getString("avatar", "");
        Logger2.info(TAG, "get image from server=" + avatarUrl);
        try {
            // Max width and height of 0 tell Volley not to scale the decoded image, and ARGB_8888
            // keeps full colour. Success and failure go to the two listeners, which receive this
            // activity and, for errors, the URL.
            RequestManager
                    .add(new ImageRequest(avatarUrl, new BackgroundImageListener(this), 0, 0, Bitmap.Config.ARGB_8888,
                            new ImageErrorListener(this, avatarUrl)), TAG);
        } catch (Exception e) {
            Logger2.error(TAG, "onResume() avatar_url Exception__" + e.toString());
        }
    }

    @SuppressLint("InflateParams")
    private void initViews() {

        // main layout
        // 重新设置头像
        resetAvatarLayout = (RelativeLayout) contentView.findViewById(R.id.rl_reset_avatar);
        resetAvatarLayout.setOnClickListener(this);

        // 修改密码
        changePasswordLayout = (RelativeLayout) contentView.findViewById(R.id.rl_change_password);
        changePasswordLayout.setOnClickListener(this);
        // 退出账户
        logoutButton = (Button) contentView.findViewById(R.id.bt_logout);
        logoutButton.setOnClickListener(this);
        // 头像
        avatarView = (ImageView) contentView.findViewById(R.id.iv_avatar);

        // logout dialog
        logoutDialogView = this.getLayoutInflater().inflate(R.layout.dialog_log_out, null);
        // The dialog is created once and reused for every logout tap. Its content view is attached
        // only when it is shown.
        logoutDialog = new AlertDialog.Builder(this).create();
        noButton = (TextView) logoutDialogView.findViewById(R.id.btn_no);
        yesButton = (TextView) logoutDialogView.findViewById(R.id.btn_yes);
        noButton.setOnClickListener(new HideDialogClickListener(this));
        yesButton.setOnClickListener(new AccountInfoLogoutListener(this));
    }

    @Override
    public void onClick(View v) {

        // Clicks that CommonUtils.isRepeatClick reports as repeats are dropped before any
        // navigation.
        if (CommonUtils.isRepeatClick(v)) {
            return;
        }

        switch (v.getId()) {
        case R.id.left_btn:
            finish();
            break;
        case R.id.rl_reset_avatar:
            Intent intent1 = new Intent(activity, ChooseImageActivity.class);
            startActivity(intent1);
            break;

        case R.id.rl_change_password:
            Intent intent2 = new Intent(activity, ChangePasswordActivity.class);
            startActivity(intent2);
            break;

        case R.id.bt_logout:
            // 弹出对话框
            logoutDialog.setCanceledOnTouchOutside(true);
            logoutDialog.setCancelable(true);
            // The custom layout is set after show(), because AlertDialog installs its own content
            // when first shown and would replace a view set earlier.
            logoutDialog.show();
            Window window = logoutDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Display disp = getWindowManager().getDefaultDisplay();
            window.setGravity(Gravity.CENTER);
            // The dialog takes 77% of the display width. On a 1080 px wide screen that is 831.6,
            // which the int cast truncates to 831 px.
            params.width = (int) (disp.getWidth() * 0.77);
            window.setAttributes(params);
            window.setContentView(logoutDialogView);
            break;
        }
    }

}
