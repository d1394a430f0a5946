/*
 * Runs the deferred field updates that handleViewDisplay posts. A what-10 message carries a
 * RefreshMessage whose holder and position go to updateDynamicFields; other codes are ignored. It
 * runs on the Looper of the thread that built it.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class RefreshHandler2 extends Handler{

     
     final PortfolioAdapter owner;
     
     RefreshHandler2(PortfolioAdapter owner){
          this.owner = owner;
     }

     @Override
     public void handleMessage(Message msg) {
     super.handleMessage(msg);         
     switch(msg.what){
     case 10:
          RefreshMessage param = (RefreshMessage)msg.obj;
          owner.updateDynamicFields(param.holder,param.position);
          break;
     default:break;
     }
     
     }

}
