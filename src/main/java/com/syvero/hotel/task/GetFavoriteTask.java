/*
 * Loads the user's favorite house and hotel ids and stores them in FavoriteConfig. execute2 starts
 * the request; a matching success stores the content and submits this task with the callback, and
 * execute later writes the id lists.
 */
package com.syvero.hotel.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgentBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

import task.Task2;
import task.TaskScheduler;
import task.TaskScheduler.TaskCallback;

public class GetFavoriteTask extends Task2 {

	private Context context;

	private TaskCallback callback;

	private CollectFavoriteResponse.CollectFavoriteContent favoriteContent;

	public GetFavoriteTask(Context context, TaskCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public Task2 execute() {
		applyFavorites();
		return this;
	}

	public void execute2() {
		requestFavorites();
	}

	private void requestFavorites() {
		HashMap<String, String> params = new HashMap<String, String>();
		Type responseType = new TypeToken<CollectFavoriteResponse>() {
			private static final long serialVersionUID = -5832873440160707537L;
		}.getType();
		// The request body is an empty map; the tag set here is checked again in onNetSuccess.
		NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getfavorite.getUrl()).setTag("GetFavoriteTask")
				.setResponseType(responseType).setContext(context).setCallBack(new NetCallback() {
			private static final long serialVersionUID = 723547095647005983L;

			@Override
			public void onNetSuccess(Object jsonObject, Object tag) {
				// Both the tag and the payload type must match; any other success is ignored and
				// nothing is submitted, and errors submit nothing either.
				if (tag.equals("GetFavoriteTask") && jsonObject instanceof CollectFavoriteResponse.CollectFavoriteContent) {
					favoriteContent = (CollectFavoriteResponse.CollectFavoriteContent) jsonObject;
					TaskScheduler.getInstance().submit(GetFavoriteTask.this, callback);
				}

			}

			@Override
			public void onNetError(TJError tjError, Object tag) {

			}
		}).sendW();
	}

	private void applyFavorites() {
		// With no content yet, execute writes nothing.
		if (favoriteContent != null) {
			FavoriteConfig.saveFavoriteHouseIds(favoriteContent.getHouseIdList());
			FavoriteConfig.saveFavoriteHotelIds(favoriteContent.getHotelIdList());
			// House ids go both to the saved id list and to the favorite cache; hotel ids go only
			// to the saved list.
			FavoriteConfig.updateHouseFavoriteCache(favoriteContent.getHouseIdList());
		}
	}

}
