/*
 * Exposes location services to H5 pages through JavaScript bridge methods: starting and stopping a
 * location request, reading cached location data, and setting a mock coordinate. Each bridge call
 * parses its command string, posts its work through mHandler, and answers the page with
 * callBackToH5 using the command's callback tag. Running requests are tracked in
 * locationHistoryMap by the page's sequenceId so that stopLocate and clear can cancel them. An
 * entry is dropped when its request fails or delivers its city result. locateCallBackV2 reshapes
 * results into a type/value/sequenceId JSON whose contents depend on the callback tag.
 */
package ctrip.android.view.h5.plugin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import androidx.core.content.PermissionChecker;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5LocateEventListener;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5BaseLocatePlugin extends H5Plugin implements H5LocateEventListener {

	public String TAG = "Locate_a";

	/**
	 * Each constant holds in its name field the string reported to the page as the result type,
	 * which differs from the enum's own name().
	 */
	public enum CTLocateCallbackType {
		LocateCallbackType_Geo("geo"),
		LocateCallbackType_Address("address"),
		LocateCallbackType_CtripCity("CtripCity"),
		LocateCallbackType_Address_CtripCity("Address_CtripCity"),
		LocateCallbackType_Error("unknown");

		public String name;

		CTLocateCallbackType(String name) {
			this.name = name;
		}
	}

	/**
	 * Maps a page-supplied sequenceId to the opaque handle returned by startLocating. Adding and
	 * removing are done under synchronized(this), and stopLocate and clear read the same map.
	 */
	public HashMap<String, Object> locationHistoryMap = new HashMap<>();

	public H5BaseLocatePlugin() {}

	public H5BaseLocatePlugin(H5Fragment fragment) {
		super(fragment);
	}
	public H5BaseLocatePlugin(H5WebView webView) {
		super(webView);
	}
	@Override
	public void init(H5WebView hybridWebView) {
		hybridWebView.setLocateEventListener(this);
	}

	/**
	 * Requests with an empty sequenceId or no handle are not recorded, so stopLocate and clear
	 * cannot find them later.
	 */
	private void addNewLocationClient(String seqId, Object aHandle) {
		synchronized (this) {
			if (!StringUtil.emptyOrNull(seqId) && aHandle != null)
				locationHistoryMap.put(seqId, aHandle);
		}
	}

	private void removeLocationClientBySequenceId(String sequenceId) {
		synchronized (this) {
			locationHistoryMap.remove(sequenceId);
		}
	}

	@Override
	public void startLocate(final H5URLCommand cmd) {

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
                   JSONObject para = cmd.getArgumentsDict();
					
					
					final int timeOut = para.optInt("timeout", 0);
					final boolean isForceLocate = para.optBoolean("isForceLocate");
			        // A missing sequenceId stays null, so the request still runs but is never
			        // registered for cancellation.
			        final String sequenceId = para.optString("sequenceId", null);
					String customAlert = para.optString("customerAlertMessage", "");
					String bizType = para.optString("bizType", "");
					String type = para.optString("locationType", "0");
					// timeout is given in seconds, and only values from 2 to 59 override the 15000
					// ms default. For example, 10 becomes 10000 ms, while 0, 1 or 60 keep 15000
					// ms.
					int expectedTime = 15000; //预期超时,2到59秒之间
					if (timeOut > 1 && timeOut < 60){
						expectedTime = timeOut*1000; //传入单位为秒，转换为毫秒
					}
					final boolean isNeedCtripCity = para.optBoolean("isNeedCtripCity", false);
					final String callBackTag = cmd.getCallbackTagName();
					// locationType defaults to "0" and is combined with isForceLocate to pick the
					// location type before the request starts.
					CTLocationType locateType = CTLocationManager.getInstance().parseLocationType(type, isForceLocate);
					// The returned handle identifies this request for cancelLocating. It is
					// registered only after startLocating returns.
					final Object aHandle = CTLocationManager.getInstance(h5Activity).startLocating(bizType, expectedTime, isForceLocate, new CTLocationListener() {

						@Override
						public void onCoordinateSuccess(CTCoordinate2D coordinate) {
							locateCallBackV2(callBackTag, sequenceId, coordinate, null, null, CTLocateCallbackType.LocateCallbackType_Geo);
						}

						@Override
						public void onGeoAddressSuccess(CTGeoAddress gpsAddress) {
							locateCallBackV2(callBackTag, sequenceId, gpsAddress.coordinate, gpsAddress, null, CTLocateCallbackType.LocateCallbackType_Address);
						}

						@Override
						public void onLocationCtripCity(CTCtripCity ctripCity) {
							LogUtil.d("Location", ctripCity.toJSONObject().toString());
							// The city-only result takes the cached coordinate and address, while
							// the address and combined results take the coordinate from the geo
							// address itself.
							locateCallBackV2(callBackTag, sequenceId, CTLocationUtil.getCachedCoordinate(), CTLocationUtil.getCachedGeoAddress(), ctripCity, CTLocateCallbackType.LocateCallbackType_CtripCity);
							// The city result is treated as the final step of a successful
							// request, so the tracking entry is removed here and on failure, but
							// not after geo or address results.
							removeLocationClientBySequenceId(sequenceId);
						}

						@Override
						public void onLocationGeoAddressAndCtripCity(CTGeoAddress gpsAddress, CTCtripCity ctCtripCity) {
							locateCallBackV2(callBackTag, sequenceId, gpsAddress.coordinate, gpsAddress, ctCtripCity, CTLocateCallbackType.LocateCallbackType_Address_CtripCity);
						}

						@Override
						public void onLocationFail(CTLocation.CTLocationFailType errorCode) {
							String err = "定位失败";
							// Each known failure type maps to a message with a negative code in
							// parentheses, and any other type keeps the generic failure text. The
							// message is sent as the error, with only the sequenceId as data.
							switch (errorCode) {
							case CTLocationFailTypeNotEnabled:
								err = "(-201)定位未开启";
								break;
							case CTLocationFailTypeCoordinate:
								err = "(-202)获取经纬度失败";
								break;
							case CTLocationFailTypeGeoAddress:
								err = "(-204)逆地址解析失败";
								break;
							case CTLocationFailTypeCtripCity:
								err = "(-205)获取Ctrip城市信息失败";
								break;
							case CTLocationFailTypeTimeout:
								err = "(-203)定位超时";
								break;
							case CTLocationFailTypeAuthorizationNotStart:
								err = "(-209)无权限";
								break;
							case CTLocationFailTypeManualTypeNotAllow:
								err = "(-207)Manual类型biztype不对";
								break;
							case CTLocationFailTypePrivacyRestrictedMode:
								err = "(-208)隐私限制模式";
							default:
								break;
							}
							JSONObject taginfo = new JSONObject();
							try {
								taginfo.put("sequenceId", sequenceId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							callBackToH5(callBackTag, err, taginfo);
							removeLocationClientBySequenceId(sequenceId);
						}
					}, isNeedCtripCity, false, null, customAlert, locateType);
					addNewLocationClient(sequenceId, aHandle);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			});
	}
	
	@Override
	public void clear() {
		super.clear();
		// Cancels every request still tracked, then empties the map.
		Collection<Object> idset = locationHistoryMap.values();
		for (Object id : idset) {
			CTLocationManager.getInstance(mContext).cancelLocating(id);
		}
		locationHistoryMap.clear();
	}

	/**
	 * Drops results that do not fit the caller's protocol. A tag containing locate_v72 receives
	 * geo and the combined address-plus-city result, but not separate address or city results. Any
	 * other tag, including a null one, receives geo, address and city, but not the combined
	 * result.
	 */
	private void locateCallBackV2(String tagName, String sequenceId, CTCoordinate2D coordinate, CTGeoAddress gpsAddress, CTCtripCity ctripCity, CTLocateCallbackType callbackType) {
		String errorMsg = null;
		if (tagName != null && tagName.contains("locate_v72")) {
			if (callbackType == CTLocateCallbackType.LocateCallbackType_Address
					|| callbackType == CTLocateCallbackType.LocateCallbackType_CtripCity)
				return;
		} else {
			if (callbackType == CTLocateCallbackType.LocateCallbackType_Address_CtripCity)
				return;
		}
		JSONObject jsonValue = null;
		JSONObject jsonResult = null;
		// value stays null when the matching object is null. For the combined type it is an object
		// holding whichever of address and ctripCity are present, possibly neither.
		switch (callbackType) {

		case LocateCallbackType_Geo:
			if (coordinate != null)
				jsonValue = coordinate.toJSONObjectForHybrid();
			break;
		case LocateCallbackType_Address:
			if (gpsAddress != null)
				jsonValue = gpsAddress.toJSONObjectForHybrid();
			break;
		case LocateCallbackType_CtripCity:
			if (ctripCity != null)
				jsonValue = ctripCity.toJSONObjectForHybrid();
			break;
        case LocateCallbackType_Address_CtripCity:
            try {
				JSONObject retData = new JSONObject();
				jsonValue = retData;
				if (gpsAddress!=null) {
					retData.put("address", gpsAddress.toJSONObjectForHybrid());
				}
				if (ctripCity!=null) {
					retData.put("ctripCity", ctripCity.toJSONObjectForHybrid());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// If building the result throws, the exception message is sent as the error together with
		// whatever result had been built so far.
		try {
			jsonResult = new JSONObject();
			jsonResult.put("type", callbackType.name);
			jsonResult.put("value", jsonValue);
			jsonResult.put("sequenceId", sequenceId);
		} catch (JSONException e) {
			errorMsg = e.getLocalizedMessage();
			e.printStackTrace();
		}
		callBackToH5(tagName, errorMsg, jsonResult);
	}

	@JavascriptInterface
	public void locate(String commandString) {
		writeLog(commandString);
		H5URLCommand cmd = new H5URLCommand(commandString);
		urlCommand = cmd;
		JSONObject para = cmd.getArgumentsDict();
		boolean isCheckPermission = para.optBoolean("checkPermission", false);
		// When h5Activity is null, nothing starts and no callback is sent.
		if (h5Activity != null) {
			if (isCheckPermission) {
				if (PermissionChecker.checkSelfPermission(h5Activity,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) { //已授予权限，直接定位
					startLocate(cmd);
				} else {
					startLocate(cmd);
				}
			} else {
				startLocate(cmd);
			}
		}
	}

	@JavascriptInterface
	public void getCachedLocationData(String commandString) {
		writeLog(commandString);
		final H5URLCommand cmd = new H5URLCommand(commandString);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callBackToH5(cmd.getCallbackTagName(), getCachedLocationData());
			}
		});
	}

	/**
	 * Builds a snapshot of the cached city, coordinate and address, adding each key only when that
	 * cache entry exists. With nothing cached, the page gets an empty object.
	 */
	public static JSONObject getCachedLocationData() {
		CTCtripCity cityModel = CTLocationUtil.getCachedCtripCity();
		CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
		CTGeoAddress address = CTLocationUtil.getCachedGeoAddress();
		JSONObject retJson = new JSONObject();
		try {
			if (cityModel != null)
				retJson.put("cachedCtripCity",
						cityModel.toJSONObjectForHybrid());
			if (coordinate != null)
				retJson.put("cachedGeo", coordinate.toJSONObjectForHybrid());
			if (address != null)
				retJson.put("cachedAddress", address.toJSONObjectForHybrid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retJson;
	}

	@JavascriptInterface
	public void getCachedCtripCity(String commandString) {
		writeLog(commandString);
		final H5URLCommand cmd = new H5URLCommand(commandString);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Returns the city in its full JSON form rather than the hybrid form, and adds the
				// cached latitude and longitude when a coordinate is cached. With no cached city,
				// the page receives null data.
				CTCtripCity city = CTLocationUtil.getCachedCtripCity();
				JSONObject json = null;
				if (city != null) {
					json = city.toJSONObject();
					try {
						CTCoordinate2D coodinate2D = CTLocationUtil.getCachedCoordinate();
						if (coodinate2D != null) {

							json.putOpt("CachedLatitude", coodinate2D.latitude);
							json.putOpt("CachedLongitude", coodinate2D.longitude);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackToH5(cmd.getCallbackTagName(), json);
			}
		});
	}

	@JavascriptInterface
	public void stopLocate(String commandString) {
		writeLog(commandString);
		final H5URLCommand cmd = new H5URLCommand(commandString);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject json = cmd.getArgumentsDict();
				// An unknown or missing sequenceId cancels nothing, and the page gets an empty
				// reply either way.
				String sequenceId = json.optString("sequenceId", "");
				Object locationId = locationHistoryMap.get(sequenceId);
				if (locationId != null) {
					CTLocationManager.getInstance(mContext).cancelLocating(locationId);
				}
				callBackToH5(cmd.getCallbackTagName(), null);
			}
		});
	}

	@JavascriptInterface
	public void setSimulatedLocation(String commandString) {
		writeLog(commandString);
		final H5URLCommand cmd = new H5URLCommand(commandString);

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject mJSONObject = cmd.getArgumentsDict();
				mJSONObject.optString("coordinateType", "");
				// A missing latitude or longitude defaults to 0.0, and the coordinate is built
				// with longitude first. The mock is stored only if isValidLocation accepts it, but
				// the page gets the same empty reply either way.
				Double lat = mJSONObject.optDouble("latitude", 0.0);
				Double lon = mJSONObject.optDouble("longitude", 0.0);
				CTCoordinate2D coordinate = new CTCoordinate2D(lon, lat);
				if (CTLocationUtil.isValidLocation(coordinate)) {
					CTLocationUtil.setMockCoordinate(coordinate);
				}
				callBackToH5(cmd.getCallbackTagName(), null);
			}
		});
	}
}
