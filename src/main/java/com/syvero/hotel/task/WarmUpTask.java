/*
 * When scheduled, execute asks the CityDatabaseService instance for this context to preload and
 * returns itself; runWarmUp and warmUpCache add nothing beyond that single call.
 */
package com.syvero.hotel.task;

import android.content.Context;

import database.CityDatabaseService;

import task.Task2;

/**
 * 预热任务
 */
public class WarmUpTask extends Task2 {

    public static final long serialVersionUID = 2631120178519723804L;
    private Context context;

    public WarmUpTask(Context context) {
        this.context = context;
    }

    @Override
    public Task2 execute() {
        runWarmUp();
        return this;
    }

    private void runWarmUp() {
        warmUpCache();
    }

    private void warmUpCache() {
        CityDatabaseService.getInstance(context).preload();
    }

}
