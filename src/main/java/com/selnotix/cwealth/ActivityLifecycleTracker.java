/*
 * Reacts to activity lifecycle events on behalf of App, acting mainly on MainActivity and
 * BankFinancialProductListActivity. Creating MainActivity trims the file cache, loads pending sync
 * requests, refreshes the recommend list and stores the activity in App. For a non-anonymous user
 * it also restarts pending uploads and push registration. Destroying MainActivity clears that
 * reference and the filter flag and saves the sync requests back. Pausing either watched activity
 * while every other registered activity is paused starts App's session timer, and resuming either
 * one stops it.
 */
package com.selnotix.cwealth;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.NetworkStatusChecker;
import com.selnotix.cwealth.data.PendingBitmapStore;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.SyncRetryManager;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.ui.BankFinancialProductListActivity;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.util.Logger2;

/**
     * 注册activity生命周期回调
     */
    class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Shared App whose fields and package-private helpers every callback reads and updates.
         */
        final App app;

        ActivityLifecycleTracker(App app) {
            this.app = app;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof MainActivity) {

                /**
                 * 主页初始化操作
                 */
                Logger2.info("APP", "onActivityCreated MainActivity ");
                Logger2.info("APP", "tnt__ failedre__ onActivityCreated MainActivity ");
                // 清除共通工具
                app.resetUtil();
                // 加载同步请求文件
                SyncRetryManager.getInstance().loadFromLocal();
                // 刷新预选股列表
                RecommendManager.getInstance().refreshRecommendList();

                // Held until onActivityDestroyed sets it back to null.
                app.mainActivity = (MainActivity) activity;

                // 若是注册用户，则重启程序时，启动pending的上传任务和注册
                if (!PreferencesHolder.getPreferences().getString("is_anonymous", "1").equals("1")) {
                    if (NetworkStatusChecker.isNetworkAvailable(app)) {
                        Logger2.info("APP", "tnt__ failedre__ from onActivityCreated MainActivity ");
                        PendingBitmapStore.startUploadIfPending();
                    }

                    // 注册用户，注册推送消息
                    BackNetServe.pushRegister();
                }
                app.mainActivityVisible = true;
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger2.debug("APP", "onActivityDestroyed activity instanceof MainActivity = " + (activity instanceof MainActivity));
            if (activity instanceof MainActivity) {
                /**
                 * 运行期主页面释放
                 */
                Logger2.debug("APP", "tnt__　initApp__ onActivityDestroyed() start");
                app.mainActivity = null;

                app.clearFilterFlag();

                app.mainActivityVisible = false;

                /**
                 * 释放同步化存储
                 */
                SyncRetryManager.getInstance().saveToLocal();

                Logger2.debug("APP", "tnt__　initApp__ onActivityDestroyed() end");

            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger2.debug("APP", "activity = " + activity + "onActivityPaused" + "is MainActivity = " + (activity instanceof MainActivity));
            if (activity instanceof MainActivity || activity instanceof BankFinancialProductListActivity) {
                // 除当前页面外其他页面都已暂停时，启动定时器
                boolean isBackground = true;
                for (BaseActivity item:app.activities) {
                    Logger2.debug("APP", "item " + "isBackground = " + item.isPaused());
                    if (item != activity && !item.isPaused()) {
                        isBackground = false;
                        break;
                    }
                }

                if (isBackground) {
                    app.startTimer();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof MainActivity || activity instanceof BankFinancialProductListActivity) {
                // Cancels the countdown, so the filter flag is not cleared when the user returns
                // within the limit.
                app.stopTimer();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {


        }

        @Override
        public void onActivityStopped(Activity activity) {

        }


    }
