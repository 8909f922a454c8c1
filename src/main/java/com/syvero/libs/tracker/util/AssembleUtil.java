/*
 * Builds the JSON payloads for tracker reports. assembleCommonParam copies the fields shared by
 * every TrackerModel into a new JSONObject. Each assemble*PerfParam method then takes that object
 * and one type-specific model, builds a nested object from the model's fields, stores it under
 * "perf" and returns the same object it was given. Callers run the common step first, then one
 * perf step. Each perf step returns null when given null, so a failed common step passes straight
 * through. Every method returns null instead of throwing, so null means either missing input or a
 * failure while building.
 */
package com.syvero.libs.tracker.util;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.libs.tracker.bean.AppStartTrackerModel;
import com.syvero.libs.tracker.bean.AppTrackerModel;
import com.syvero.libs.tracker.bean.FPSTrackerModel;
import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.libs.tracker.bean.HybridTrackerModel;
import com.syvero.libs.tracker.bean.ImgTrackerModel;
import com.syvero.libs.tracker.bean.PageInteractiveTrackerModel;
import com.syvero.libs.tracker.bean.PageTrackerModel;
import com.syvero.libs.tracker.bean.StuckTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssembleUtil {
	// Hot-patch hook; when set, calls are dispatched to the patched implementation.
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 5420978249869483839L;

	/**
	 * Returns a fresh object with fourteen top-level keys. A null trackerModel throws a
	 * NullPointerException on the first field read; the catch turns that into a null result.
	 * Android's org.json removes the mapping when put receives a null value, so a null String
	 * field leaves its key absent rather than holding JSON null.
	 */
	public static JSONObject assembleCommonParam(TrackerModel trackerModel) {
		// The volatile field is read once into a local so that the null check and the dispatch use
		// the same value, even if another thread changes the field in between.
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			// Forwards the arguments under this method's name and JVM descriptor and casts the
			// result, skipping the body below.
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleCommonParam.(Lcom/syvero/libs/tracker/bean/TrackerModel;)Lorg/json/JSONObject;",
							trackerModel);
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", trackerModel.type);
			jsonObject.put("pageId", trackerModel.pageId);
			jsonObject.put("pageName", trackerModel.pageName);
			jsonObject.put("sessionId", trackerModel.sessionId);
			jsonObject.put("longitude", trackerModel.longitude);
			jsonObject.put("latitude", trackerModel.latitude);
			jsonObject.put("happenAtDeviceNetwork",
					trackerModel.happenAtDeviceNetwork);
			jsonObject.put("deviceTime", trackerModel.deviceTime);
			jsonObject.put("men", trackerModel.men);
			jsonObject.put("userId", trackerModel.userId);
			jsonObject.put("currentThreadName", trackerModel.currentThreadName);
			jsonObject.put("current_build_tag", trackerModel.current_build_tag);
			jsonObject.put("appType", trackerModel.appType);
			jsonObject.put("startTs", trackerModel.startTs);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Adds network-call timing to the caller's object. With detail null, "perf" holds nine keys
	 * and no "detail" key. With detail set, a nested "detail" object of eleven timestamps is added
	 * as well.
	 */
	public static JSONObject assembleApiPerfParam(JSONObject jsonObject,
			ApiTrackerModel apiTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleApiPerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/ApiTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, apiTrackerModel);
		}
		// Checked before the model is touched, so a null from assembleCommonParam yields null here
		// without an exception.
		if (jsonObject == null) {
			return null;
		}
		try {
			// A null apiTrackerModel fails on the first field read and is caught, so the result is
			// null.
			JSONObject perfObject = new JSONObject();
			perfObject.put("url", apiTrackerModel.url);
			perfObject.put("size", apiTrackerModel.size);
			perfObject.put("zipSize", apiTrackerModel.zipSize);
			perfObject.put("duration", apiTrackerModel.duration);
			perfObject.put("byteRate", apiTrackerModel.byteRate);
			perfObject.put("httpCode", apiTrackerModel.httpCode);
			perfObject.put("errorMsg", apiTrackerModel.errorMsg);
			perfObject.put("method", apiTrackerModel.method);
			perfObject.put("traceId", apiTrackerModel.traceId);
			// Detail is optional; only its presence decides whether the eleven phase timestamps
			// from DNS through call end are reported.
			if (apiTrackerModel.detail != null) {
				JSONObject detailObject = new JSONObject();
				detailObject.put("dnsStart", apiTrackerModel.detail.dnsStart);
				detailObject.put("dnsEnd", apiTrackerModel.detail.dnsEnd);
				detailObject.put("connectStart",
						apiTrackerModel.detail.connectStart);
				detailObject.put("connectEnd", apiTrackerModel.detail.connectEnd);
				detailObject.put("tlsStart", apiTrackerModel.detail.tlsStart);
				detailObject.put("tlsEnd", apiTrackerModel.detail.tlsEnd);
				detailObject.put("requestStart",
						apiTrackerModel.detail.requestStart);
				detailObject.put("requestEnd", apiTrackerModel.detail.requestEnd);
				detailObject.put("responseStart",
						apiTrackerModel.detail.responseStart);
				detailObject
						.put("responseEnd", apiTrackerModel.detail.responseEnd);
				detailObject.put("callEnd", apiTrackerModel.detail.callEnd);
				perfObject.put("detail", detailObject);
			}
			// Attached last, so the caller's object gains "perf" only if every put above
			// succeeded; any earlier exception leaves the input unmodified. An existing "perf" key
			// is overwritten.
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same contract as the API variant, for image loads: eight keys under "perf", including both a
	 * request duration and an overall duration, and an overSize flag. The input is returned, or
	 * null on null input or failure.
	 */
	public static JSONObject assembleImgPerfParam(JSONObject jsonObject,
			ImgTrackerModel imgTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleImgPerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/ImgTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, imgTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			JSONObject perfObject = new JSONObject();
			perfObject.put("url", imgTrackerModel.url);
			perfObject.put("size", imgTrackerModel.size);
			perfObject.put("requestDuration", imgTrackerModel.requestDuration);
			perfObject.put("duration", imgTrackerModel.duration);
			perfObject.put("byteRate", imgTrackerModel.byteRate);
			perfObject.put("httpCode", imgTrackerModel.httpCode);
			perfObject.put("errorMsg", imgTrackerModel.errorMsg);
			perfObject.put("overSize", imgTrackerModel.overSize);
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reports web-page load data with six keys: URL, finish-load time, bridge injection, error
	 * description and code, and inject count. A null or throwing model gives null.
	 */
	public static JSONObject assembleHybridPerfParam(JSONObject jsonObject,
			HybridTrackerModel hybridTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleHybridPerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/HybridTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, hybridTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			JSONObject perfObject = new JSONObject();
			perfObject.put("url", hybridTrackerModel.url);
			perfObject.put("finishLoadTime", hybridTrackerModel.finishLoadTime);
			perfObject.put("bridgeInject", hybridTrackerModel.bridgeInject);
			perfObject.put("errorDescription",
					hybridTrackerModel.errorDescription);
			perfObject.put("errorCode", hybridTrackerModel.errorCode);
			perfObject.put("injectCount", hybridTrackerModel.injectCount);
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Adds only two durations, present and load, under "perf". Page identity comes from the common
	 * keys already in jsonObject.
	 */
	public static JSONObject assemblePagePerfParam(JSONObject jsonObject,
			PageTrackerModel pageTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assemblePagePerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/PageTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, pageTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			JSONObject perfObject = new JSONObject();
			perfObject.put("presentDuration", pageTrackerModel.presentDuration);
			perfObject.put("loadDuration", pageTrackerModel.loadDuration);
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds startup timing with eight keys: a first-startup flag, a warm flag and six time
	 * values.
	 */
	public static JSONObject assembleAppPerfParam(JSONObject jsonObject,
			AppTrackerModel appTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleAppPerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/AppTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, appTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			JSONObject perfObject = new JSONObject();
			perfObject.put("firstStartup", appTrackerModel.firstStartup);
			perfObject.put("appLoadTime", appTrackerModel.appLoadTime);
			perfObject.put("isWarm", appTrackerModel.isWarm);
			perfObject.put("firstActivityLoadTime",
					appTrackerModel.firstActivityLoadTime);
			perfObject.put("hotLoadTime", appTrackerModel.hotLoadTime);
			perfObject.put("initTime", appTrackerModel.initTime);
			perfObject.put("buildTime", appTrackerModel.buildTime);
			perfObject.put("activityLoadTime",
					appTrackerModel.activityLoadTime);
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * This "startTs" sits inside "perf" and is distinct from the top-level "startTs" written by
	 * assembleCommonParam. Both can appear in one payload without clashing.
	 */
	public static JSONObject assembleStuckPerfParam(JSONObject jsonObject,
			StuckTrackerModel stuckTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleStuckPerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/StuckTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, stuckTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			// Six keys: method, target class, start and end timestamps, cost and stack.
			JSONObject perfObject = new JSONObject();
			perfObject.put("method", stuckTrackerModel.method);
			perfObject.put("targetClass", stuckTrackerModel.targetClass);
			perfObject.put("startTs", stuckTrackerModel.startTs);
			perfObject.put("endTs", stuckTrackerModel.endTs);
			perfObject.put("cost", stuckTrackerModel.cost);
			perfObject.put("stack", stuckTrackerModel.stack);
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The smallest payload: frame rate and summed drop cost, two keys under "perf".
	 */
	public static JSONObject assembleFPSPerfParam(JSONObject jsonObject,
			FPSTrackerModel fpsTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleFPSPerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/FPSTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, fpsTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			JSONObject perfObject = new JSONObject();
			perfObject.put("fps", fpsTrackerModel.fps);
			perfObject.put("dropSumCost", fpsTrackerModel.dropSumCost);
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Three keys: the package id, the app version and a duration.
	 */
	public static JSONObject assembleFlutterPerfParam(JSONObject jsonObject,
			FlutterTrackerModel flutterTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleFlutterPerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/FlutterTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, flutterTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			JSONObject perfObject = new JSONObject();
			perfObject.put("usePkgId", flutterTrackerModel.usePkgId);
			perfObject.put("appVersion", flutterTrackerModel.appVersion);
			perfObject.put("duration", flutterTrackerModel.duration);
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Eleven keys under "perf". The nested "pageName" and "pageType" come from this model, not
	 * from the common step's top-level "pageName", so the two may differ.
	 */
	public static JSONObject assembleInteractivePerfParam(
			JSONObject jsonObject,
			PageInteractiveTrackerModel pageInteractiveTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleInteractivePerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/PageInteractiveTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, pageInteractiveTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			JSONObject perfObject = new JSONObject();
			perfObject.put("pageName", pageInteractiveTrackerModel.pageName);
			perfObject.put("pageType", pageInteractiveTrackerModel.pageType);
			perfObject.put("appearCost", pageInteractiveTrackerModel.appearCost);
			perfObject.put("renderCost", pageInteractiveTrackerModel.renderCost);
			perfObject.put("checkTimes", pageInteractiveTrackerModel.checkTimes);
			perfObject.put("scanTexts", pageInteractiveTrackerModel.scanTexts);
			perfObject.put("isBackground",
					pageInteractiveTrackerModel.isBackground);
			perfObject.put("productName",
					pageInteractiveTrackerModel.productName);
			perfObject.put("currentUsedMemForJavaHeap",
					pageInteractiveTrackerModel.currentUsedMemForJavaHeap);
			perfObject.put("currentUsedMemForNativeHeap",
					pageInteractiveTrackerModel.currentUsedMemForNativeHeap);
			perfObject.put("renderType",
					pageInteractiveTrackerModel.renderType);
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Adds launch id, count and install time, plus a "logs" array built from the model's log
	 * items.
	 */
	public static JSONObject assembleAppStartPerfParam(
			JSONObject jsonObject,
			AppStartTrackerModel appStartTrackerModel) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (JSONObject) flashChange
					._access$dispatch(
							"assembleAppStartPerfParam.(Lorg/json/JSONObject;Lcom/syvero/libs/tracker/bean/AppStartTrackerModel;)Lorg/json/JSONObject;",
							jsonObject, appStartTrackerModel);
		}
		if (jsonObject == null) {
			return null;
		}
		try {
			JSONObject perfObject = new JSONObject();
			perfObject.put("launchId", appStartTrackerModel.launchId);
			perfObject.put("count", appStartTrackerModel.count);
			perfObject.put("installTime", appStartTrackerModel.installTime);
			// The array is always built, but it is attached only when it ends up non-empty.
			JSONArray logsArray = new JSONArray();
			if (appStartTrackerModel.logs != null
					&& !appStartTrackerModel.logs.isEmpty()) {
				// Each item becomes {stage, ts}, plus "ext": {extJson} when the item has an ext.
				// Two items, only the first with ext, give a two-element array in which only
				// element 0 has "ext". A null item in the list throws and makes the whole method
				// return null.
				for (AppStartTrackerModel.AppStartLogItem item : appStartTrackerModel.logs) {
					JSONObject logObject = new JSONObject();
					logObject.put("stage", item.stage);
					logObject.put("ts", item.ts);
					AppStartTrackerModel.AppStartLogExt ext = item.ext;
					if (ext != null) {
						JSONObject extObject = new JSONObject();
						extObject.put("extJson", ext.extJson);
						logObject.put("ext", extObject);
					}
					logsArray.put(logObject);
				}
			}
			// A null or empty log list leaves "logs" out of "perf" entirely, rather than sending
			// an empty array.
			if (logsArray.length() > 0) {
				perfObject.put("logs", logsArray);
			}
			jsonObject.put("perf", perfObject);
			return jsonObject;
		} catch (Exception e) {
			return null;
		}
	}
}
