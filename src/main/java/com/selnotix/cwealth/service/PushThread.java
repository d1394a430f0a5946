/*
 * Runs a background polling loop that turns new push messages from CoreService into notifications.
 * On each pass, while CoreService.pushEnabled is true, it calls fetchMessage and accepts a message
 * only if its msg_id is greater than the shared static lastMessageId. It then persists that id in
 * the "CoreService" preferences, hands a Bundle of the message fields to showNotification, and
 * waits MILLIS_PER_WAIT ms. An interrupt during any of the waits ends the loop.
 */
package com.selnotix.cwealth.service;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.selnotix.cwealth.util.Logger2;

import org.json.JSONObject;

class PushThread implements Runnable {
    final CoreService service;

    PushThread(CoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Mode 0 is Context.MODE_PRIVATE. The same file keeps the last shown id across restarts.
        final SharedPreferences prefs = service.getBaseContext().getSharedPreferences("CoreService", 0);
        // -1 marks the in-memory id as not yet loaded, so the stored id is read only while it is
        // unset. With nothing stored, it becomes 0.
        if (-1 == CoreService.lastMessageId) {
            CoreService.lastMessageId = prefs.getInt("msg_id", 0);
        }
        while (true)
            synchronized (this) {
                Logger2.verbose("CoreService", "push线程运行中........通知状态=" + CoreService.pushEnabled);
                try {
                    if (!CoreService.pushEnabled) {
                        wait(CoreService.MILLIS_PER_WAIT);
                        continue;
                    }
                    JSONObject oMsg = service.fetchMessage();

                    //验证有效性
                    Logger2.verbose("CoreService", "pushThread m_curId = " + CoreService.lastMessageId + ", oMsg = " + oMsg);
                    if (oMsg == null) {
                        Logger2.verbose("CoreService", "pushThread no new msg cur_id=%d", CoreService.lastMessageId);
                    } else if (!oMsg.has("msg_id")) {
                        Logger2.error("CoreService", "pushThread invalid msg miss msg_id");
                    } else if (CoreService.lastMessageId < oMsg.getInt("msg_id")) {
                        // The id advances before type, title and text are read. If one of them is
                        // missing, getString throws and the generic catch below waits without
                        // storing or showing the message, yet the in-memory id has already moved
                        // on.
                        CoreService.lastMessageId = oMsg.getInt("msg_id");
                        Bundle conf = new Bundle();
                        if (oMsg.has("object_id")) {
                            conf.putString("object_id", oMsg.getString("object_id"));
                        }
                        conf.putString("type", oMsg.getString("type"));
                        conf.putString("title", oMsg.getString("title"));
                        conf.putString("text", oMsg.getString("text"));
                        // commit() writes synchronously, so the new id is on disk before the
                        // notification is shown.
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt("msg_id", CoreService.lastMessageId);
                        edit.commit();
                        Logger2.info("CoreService", "send new msg cur_id=%d", CoreService.lastMessageId);
                        //消息通知
                        service.showNotification(conf);
                    } else {
                        Logger2.info("CoreService", "ignore out date msg id=%d", oMsg.getInt("msg_id"));
                    }
                    wait(CoreService.MILLIS_PER_WAIT);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        wait(CoreService.MILLIS_PER_WAIT);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
    }
}
