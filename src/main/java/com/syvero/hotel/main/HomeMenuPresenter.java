/*
 * Home-menu presenter that holds the shared AppConfigManager and starts background data loading.
 * loadBucketInfo first starts a bucket-info service task, then hands a region refresh to
 * AsyncTaskRunner with the presenter as tag. The two event handlers only log. detach releases the
 * config manager and unregisters the presenter from the event bus.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.os.Bundle;

import app.calendar.AppConfigManager;
import app.util.AsyncTaskRunner;
import unnamed.EventBusHelper;

import com.syvero.base.core.CoreEvents;
import unnamed.LogUtil2;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BasePresenter;
import com.syvero.publishhouse.basedata.RegionManager;

import java.util.concurrent.Callable;

public class HomeMenuPresenter extends BasePresenter<BasePresenter.PresenterView> {

    private AppConfigManager dataManager;

    public HomeMenuPresenter(Context context) {
        super(context);
        EventBusHelper.unregister(this);
        dataManager = AppConfigManager.getInstance();
    }

    public void loadBucketInfo() {
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetBucketinfo.getValue());
        // The Callable always returns true once RegionManager.refresh completes, and the callback
        // adds nothing beyond its parent's onResult.
        AsyncTaskRunner.getInstance().execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                RegionManager.refresh();
                return true;
            }
        }, new AsyncTaskRunner.Callback<Boolean>() {

            @Override
            public void onResult(Boolean param, Bundle extra, Object tag) {
                super.onResult(param, extra, tag);
            }
        }, this);
    }


    public void onEvent(CoreEvents.AppStateEvent event) {
        LogUtil2.info("HomeMenuBusinessPresenter", "onEvent:onUserLogin");
    }


    public void onEvent(CoreEvents.LogoutEvent event) {
        LogUtil2.info("HomeMenuBusinessPresenter", "onEvent:onUserLogout");
    }

    @Override
    public void detach() {
        super.detach();
        dataManager.release();
        EventBusHelper.unregister(this);
    }

    public AppConfigManager getDataManager() {
        // Re-fetches the singleton only when the field is null; the constructor already sets it,
        // so this usually returns the existing instance.
        if (dataManager == null) {
            dataManager = AppConfigManager.getInstance();
        }
        return dataManager;
    }

    public void onStart() {
    }

    public void onStop() {

    }
}
