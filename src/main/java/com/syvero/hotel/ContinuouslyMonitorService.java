/*
 * Background service that opens at most one verify-code screen at a time in answer to event-bus
 * posts. It listens only between onCreate and onDestroy. Both typed events are turned into one bus
 * event and handled in one switch: code 256 with a non-empty host opens the dialog and sets the
 * shown flag, and code 512 clears that flag so a later 256 can open it again.
 */
package com.syvero.hotel;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.syvero.base.stats.StatsBundleHolder;
import com.syvero.hotel.common.view.MonitorVerifyCodeDialog;

import unnamed.DismissEvent;
import unnamed.EventBusHelper;
import unnamed.MapUtils;

public class ContinuouslyMonitorService extends Service {

    /**
     * Set when the dialog is started and cleared only by code 512; while it is set, further 256
     * events are dropped, so repeated requests never stack dialogs.
     */
    private boolean verifyDialogShown ;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    /** The network layer posts a captcha request (errorCode 999) as a StatsBundleHolder with code 256. */
    public void onEventMainThread(StatsBundleHolder holder) {
        onEventMainThread(new EventBusHelper.BusEvent(holder.getCode(), holder.getExtras()));
    }

    /** The verify-code dialog posts a DismissEvent with flag 512 when it closes. */
    public void onEventMainThread(DismissEvent dismiss) {
        onEventMainThread(new EventBusHelper.BusEvent(dismiss.getFlag()));
    }

    public void onEventMainThread(EventBusHelper.BusEvent event) {
        switch (event.getCode()) {
            case 256: {
                if(verifyDialogShown){
                    break;
                }
                // 显示验证码对话框
                Bundle bundle = event.getData();
                String host = bundle.getString("host");
                // With an empty or missing host, no dialog opens and the flag stays clear, so a
                // later request that carries a host can still open one.
                if(MapUtils.isNotEmpty(host)){
                    verifyDialogShown = true;
                    Intent intent = new Intent(this , MonitorVerifyCodeDialog.class);
                    intent.putExtra("host" , host);
                    // A service has no task of its own to start a screen in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            }
            case 512:{
                verifyDialogShown = false ;
                break ;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
