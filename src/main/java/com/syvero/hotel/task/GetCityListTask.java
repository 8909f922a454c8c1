/*
 * Downloads the destination city list and writes it into the app database. fetchCityList sends the
 * locally stored config version, stores the parsed list or the error, and submits this task with
 * the callback in both cases. When loaded is true, execute saves the domestic and overseas groups
 * and the new version; otherwise it prints the stored error. Each group is saved as a full city
 * list followed by a hot-city list.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import app.util.PrefUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.GetCityListRequest;
import com.syvero.hotel.model.CityListInfo;
import com.syvero.hotel.model.CityModel;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import task.Task2;
import task.TaskScheduler;
import task.TaskScheduler.TaskCallback;

public class GetCityListTask extends Task2 {

	private Context context;
	private TaskCallback callback;
	private TJError error;
	private boolean loaded = false;
	private CityListInfo cityList;

	public GetCityListTask(Context context, TaskCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public Task2 execute() {
		if (loaded) {
			applyCityList();
		} else {
			reportError();
		}
		return this;
	}

	public void fetchCityList() {
		Type type = new TypeToken<SimpleResponse<CityListInfo>>() {
			private static final long serialVersionUID = 1410749066777327523L;
		}.getType();
		GetCityListRequest request = new GetCityListRequest();
		// applyCityList writes the version to this same preference key after a successful load,
		// and it is read back here.
		request.parameter.version = PrefUtils.getString2("config_version", "MobileDestinationFile");
		new RequestConfig.Builder<>().setParams(request).setResponseType(type).setTag("city")
				.setUrl(request.getEnumType().getUrl()).create(context, new NetCallback() {

			@Override
			public void onNetSuccess(Object jsonObject, Object tag) {
				handleCityList((CityListInfo) jsonObject, tag);
			}

			@Override
			public void onNetError(TJError tjError, Object tag) {
				error = tjError;
				loaded = false;
				TaskScheduler.getInstance().submit(GetCityListTask.this, callback);
			}

			private static final long serialVersionUID = -6692549377021094858L;

			public void handleCityList(CityListInfo jsonObject, Object tag) {
				cityList = jsonObject;
				loaded = true;
				TaskScheduler.getInstance().submit(GetCityListTask.this, callback);
			}
		});
	}

	private void saveCityGroup(CityListInfo.CityGroupVo cityGroup, boolean isOverSea) {
		try {
			// An empty or missing group returns before either save, so neither the city list nor
			// the hot-city list for that region is written.
			if (cityGroup == null || cityGroup.cities == null || cityGroup.cities.size() <= 0) {
				return;
			}
			List<CityModel> list = new ArrayList<CityModel>();
			for (Map.Entry<String, List<CityListInfo.CityVo>> entry : cityGroup.cities.entrySet()) {
				// Entries under the "hotCity" key are skipped here; hot cities come from hotCities
				// below.
				if (entry.getKey().equals("hotCity")) {
					continue;
				}
				List<CityListInfo.CityVo> cityModels = entry.getValue();
				for (CityListInfo.CityVo m : cityModels) {
					// A city with a null pinYin is skipped, so the rest of the group is still saved
					// for that region.
					if (m.pinYin == null) {
						continue;
					}
					CityModel cityModel = new CityModel();
					cityModel.setId(m.cityId);
					cityModel.setName(m.cityName);
					// Pinyin is stored lowercased, e.g. "Beijing" becomes "beijing"; the unit
					// count starts at 0 and every saved city is visible.
					cityModel.setPinyin(m.pinYin.toLowerCase());
					cityModel.setSweetomeUnitCount(0);
					cityModel.visible = true;
					cityModel.isVillaHotCity = m.hot;
					list.add(cityModel);
				}
			}
			SyveRoApplication.getDatabase().saveCities(list, isOverSea);
			// The same list is reused for hot cities, so it must be cleared after the first save.
			list.clear();
			if (cityGroup.hotCities != null && cityGroup.hotCities.size() > 0) {
				for (CityListInfo.CityVo city : cityGroup.hotCities) {
					CityModel model = new CityModel();
					model.setId(city.cityId);
					model.isVillaHotCity = city.hot;
					list.add(model);
				}
			}
			// Called even when hotCities is empty, in which case it receives an empty list;
			// hot-city rows carry only the id and the hot flag.
			SyveRoApplication.getDatabase().saveHotCities(list, isOverSea);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyCityList() {
		if (cityList != null) {
			saveCityGroup(cityList.cityGroup, false);
			saveCityGroup(cityList.cityGroupOverSea, true);
			// The version is updated only after both groups are processed and only when it is
			// non-empty, so an empty version keeps the old one.
			if (!TextUtils.isEmpty(cityList.version)) {
				PrefUtils.putString2("config_version", "MobileDestinationFile", cityList.version);
			}
		}
	}

	private void reportError() {
		error.printStackTrace();
	}

}
