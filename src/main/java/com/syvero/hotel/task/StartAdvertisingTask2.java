/*
 * Fetches the start-screen picture advertising for the current city and saves it through
 * FavoriteConfig. fetchAdvertising sends the city id, stores the parsed data and a loaded flag,
 * and submits this task with the callback on success or failure. execute saves only when the last
 * request succeeded.
 */
package com.syvero.hotel.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.product.home.model.StartAdvertisingData;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.calendar.AppConfigManager;
import task.Task2;
import task.TaskScheduler;
import task.TaskScheduler.TaskCallback;

public class StartAdvertisingTask2 extends Task2 {

	private Context context;
	private TaskCallback callback;
	/**
	 * Set only by the network callbacks; false after an error, so execute skips saving.
	 */
	private boolean loaded = false;
	private StartAdvertisingData advertising;

	public StartAdvertisingTask2(Context context, TaskCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public Task2 execute() {
		if (loaded) {
			applyAdvertising();
		}
		return this;
	}

	public void fetchAdvertising() {
		Type type = new TypeToken<SimpleResponse<StartAdvertisingData>>() {
			private static final long serialVersionUID = -4255262692239744779L;
		}.getType();
		HashMap<String, Object>  params = new HashMap<String, Object>(1) ;
        // The city id is read at request time, so a later city change does not affect this
        // response.
        params.put("cityId", AppConfigManager.getInstance().getCityId());
        NetAgentBuilder.init().setParams(params)
                .setFullApi(EnumRequestType.getStartPictureAdvertising.getUrl())
                .setTag(hashCode()).setResponseType(type)
                .setCallBack(new NetCallback() {

                    private static final long serialVersionUID = 7674806338082979856L;

                    @Override
                    public void onNetSuccess(Object jsonObject, Object tag) {
                        handleAdvertising((StartAdvertisingData) jsonObject, tag);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object tag) {
                        // Errors still submit the task with the callback; execute then skips
                        // saving.
                        loaded = false;
                        TaskScheduler.getInstance().submit(StartAdvertisingTask2.this, callback);
                    }

                    public void handleAdvertising(StartAdvertisingData jsonObject, Object tag) {
                        advertising = jsonObject;
                        loaded = true;
                        TaskScheduler.getInstance().submit(StartAdvertisingTask2.this, callback);
                    }

                }).setContext(context).sendW();
	}

	private void applyAdvertising() {
		// A successful but null body saves nothing; otherwise only the startPictureAdvertising
		// part is saved.
		if (advertising != null) {
			FavoriteConfig.saveStartAdvertising(advertising.startPictureAdvertising);
		}
	}
}
