/*
 * Obtains a device location and passes it to a LocationListener2 set through setListener.
 * startLocation picks the route: the platform LocationManager when AppEnvUtils reports overseas or
 * when API 31+ grants coarse but not fine access, otherwise a LocationClient set up for one-shot
 * requests with address. Both routes store the fix in the static lastLocation, shared by every
 * instance, before calling the listener. The client route stops and discards its client after each
 * callback, so each startLocation rebuilds it; platform updates keep arriving until
 * removeSystemUpdates is called.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.util.AppEnvUtils;
import unnamed.LogUtil2;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.location.entity.TjLocationClientOption;
import com.syvero.tools.Logger;

import app.map.location.LocationListener2;

import java.util.List;

/**
 * 定位帮助类：使用百度定位SDK，必要时使用Android系统定位
 * -----
 * 百度地图： BD 09 - 百度坐标系 
 * 高德地图（国测局SDK）：GCJ 02 (又称"火星坐标系"，中国国家测绘局) -
 * km = math.sqrt(x * x + y * y) - 0.00002 * math.sin(y * x_pi) <br/>
 * theta = math.atan2(y, x) - 0.000003 * math.cos(x * x_pi)
 */
public class LocationHelper {
/**
 * Null when construction threw or after stopLocation; ensureStarted builds it again on demand.
 */
private LocationClient locationClient = null;// 定位类
private BDAbstractLocationListener baiduListener = new BaiduLocationListener();// 回调
private SystemLocationListener systemListener = new SystemLocationListener();// Android系统定位回调
private LocationListener2 listener;// 回调
private Context context;
/**
 * Static, so the number in the callback logs keeps growing across all instances.
 */
private static int locationCount;
private static TjLocation lastLocation;// 上1个定位
private static LocationManager locationManager;//系统定位管理对象
private String provider = null;// 服务提供者
/**
 * Set false only on the coarse-only path in startLocation and copied onto the next platform fix,
 * after which handleSystemLocation sets it back to true.
 */
private boolean fullAccuracy = true;//false 表示 android 12 只开了粗定位权限

static double PI = 3.14159265358979324;
static double EARTH_RADIUS = 6378245.0;
static double ECCENTRICITY_SQ = 0.00669342162296594323;

/**
 * Exceptions from creating or configuring the client are printed and swallowed, leaving
 * locationClient null until ensureStarted tries again.
 */
public LocationHelper(Context context) {
	this.context = context;
	// 声明LocationClient类
	try {
		locationClient = new LocationClient(context);
		locationClient.setLocOption(buildClientOption());
		locationClient.registerLocationListener(baiduListener);// 注册监听函数
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * A non-null option is converted by toBaiduOption, null falls back to buildClientOption. The given
 * option lasts only until the first stopLocation, because ensureStarted recreates the client with
 * buildClientOption.
 */
public LocationHelper(Context context, TjLocationClientOption mapLocationOption) {
	this.context = context;
	// 声明LocationClient类
	try {
		locationClient = new LocationClient(context);

		if(mapLocationOption != null){
			LocationClientOption baiduLocationOption = mapLocationOption.toBaiduOption(mapLocationOption);
			locationClient.setLocOption(baiduLocationOption);
		}else{
			locationClient.setLocOption(buildClientOption());
		}

		locationClient.registerLocationListener(baiduListener);// 注册监听函数
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * 定位参数设置
 */
private LocationClientOption buildClientOption() {
	// One result per request: setOnceLocation(true) with scan span 0, matching the callback that
	// stops the client after each delivery.
	LocationClientOption option = new LocationClientOption();
	option.timeOut = 5000;
	//设置定位模式为高精度
	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

	option.setOnceLocation(true); // 是否需要单次定位；
	option.setProdName(""); // 产品名称
	option.setCoorType("");
	option.setIsNeedAddress(true); // 是否需要地址信息；
	option.setIgnoreKillProcess(false);
	option.setScanSpan(0); // 发起定位请求的间隔，单次定位为0
	return option;
}

/**
 * 定位确保已经启动
 */
private void ensureStarted() {
	// Rebuilds the client after stopLocation cleared it; if that throws, the second null check
	// returns without starting anything.
	if (locationClient == null) {
		try {
			locationClient = new LocationClient(context);// 声明LocationClient类
			locationClient.setLocOption(buildClientOption());
			locationClient.registerLocationListener(baiduListener);// 注册监听函数
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	if (locationClient == null) {
		return;
	}
	if (!locationClient.isStarted()) {
		locationClient.start();
		LogUtil2.debug("TjLocationHelper", "启动定位服务……");
	}
}

/**
 * 停止定位
 */
public void stopLocation() {
	// Unregisters and stops, then drops the client so the next startLocation goes through
	// ensureStarted and builds a new one.
	if (locationClient != null) {// 回调置空
		if (baiduListener != null) {
			locationClient.unRegisterLocationListener(baiduListener);
		}
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		locationClient = null;
		LogUtil2.debug("TjLocationHelper", "");
	}
}

/**
 * 开始定位
 */
public void startLocation() {
	// If EasyPermissions.a is false for the fine-location string, below API 31 the method returns;
	// from API 31 it tries the coarse-location string and returns if that is also false.
	String[] permission = {"android.permission.ACCESS_FINE_LOCATION"};
	if(context == null){
		return;
	}
	else if(!EasyPermissions.a(context,permission)){
		if(android.os.Build.VERSION.SDK_INT < 31){//android 12 以下没有精确定位权限则不定位
			return;
		}
		else {
			//android 12 适配只开粗定位
			permission = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
			if(!EasyPermissions.a(context,permission)){
				return;
			}
		}
	}

	//海外走使用系统定位
	if(AppEnvUtils.isOverseas()) {
		// Overseas requests never reach the LocationClient, and requestSystemUpdates only
		// registers listeners on API 31 and above.
		requestSystemUpdates(context);
		return;
	}
	//android 12 只开粗定位 优先走系统定位
	if(Build.VERSION.SDK_INT >= 31
			&& EasyPermissions.a(context,new String[]{"android.permission.ACCESS_COARSE_LOCATION"})
			&& !EasyPermissions.a(context,new String[]{"android.permission.ACCESS_FINE_LOCATION"})
	) {
		// For example, on API 33 with coarse but not fine granted, this false ends up on the next
		// delivered TjLocation.
		fullAccuracy = false;
		// 请求系统更新位置
		requestSystemUpdates(context);
		return;
	}


	// A null client, as after stopLocation, goes through ensureStarted; an existing idle client is
	// just started.
	if (locationClient == null) {
		ensureStarted();
	} else if (!locationClient.isStarted()) {// 非定位状态
		locationClient.start();
		LogUtil2.debug("TjLocationHelper", "启动定位服务……");
	}
	if (locationClient != null && locationClient.isStarted()) {
		// The int from requestLocation is only logged; the location itself arrives later in
		// BaiduLocationListener.
		LogUtil2.info("TjLocationHelper", locationClient.requestLocation() + "");
	}
}

/**
 * 通过请求系统更新 异步获取位置消息(仅 android 12 及以上)
 */
@SuppressLint("MissingPermission")
public void requestSystemUpdates(Context context) {
	// 如果LocationManager还没有初始化，或者系统没有提供服务，则先初始化
	if (locationManager == null || provider == null) {
		// provider stays null when neither GPS nor network is listed, so this initialization runs
		// again on each call.
		initSystemManager(context);
	}
	// True only when ActivityCompat reports neither fine nor coarse location granted.
	boolean noPermission = ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
			!= PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,"android.permission.ACCESS_COARSE_LOCATION")
			!= PackageManager.PERMISSION_GRANTED;

		// Below API 31 nothing is requested after initialization. On API 31+ it returns when
		// EasyPermissions.a is false for coarse while some location permission is granted;
		// otherwise earlier registrations of systemListener are removed, then GPS and network both
		// report with a 1000 ms minimum interval and 1 m minimum distance.
		if(Build.VERSION.SDK_INT >= 31){
			String[] permission = {"android.permission.ACCESS_COARSE_LOCATION"};
			if(!EasyPermissions.a(this.context,permission) && !noPermission){
				return;
			}
			removeSystemUpdates();
			// 开启GPS位置更新
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000L, 1.0F, systemListener);
			// 开启网络定位位置更新
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000L, 1.0F, systemListener);
		}

}
/**
 * Converts a platform fix with encryptCoordinate, stores it as lastLocation with the current
 * fullAccuracy flag and passes it to the listener; without a listener the fix is only logged and
 * lastLocation is left unchanged.
 */
@SuppressLint("MissingPermission")
public void handleSystemLocation(Location location){

	double longitude = location.getLongitude();//保存位置的经度
	double latitude =  location.getLatitude();//保存位置的纬度

	Logger.info("TjLocationHelper","Call System Location call back lat="+latitude+"lng="+longitude);


	if (listener == null) {
		return;
	}
	if (longitude != Double.MIN_VALUE && latitude != Double.MIN_VALUE) {
		CoordPoint source = new CoordPoint(latitude, longitude);
		//坐标加密
		source = encryptCoordinate(source);
		if(source != null && source.lat > Double.MIN_VALUE && source.lng > Double.MIN_VALUE) {
			// 构造一个新的 TjLocation 对象
			lastLocation = new TjLocation(source.lat, source.lng);
			lastLocation.setFullAccury(fullAccuracy);
			fullAccuracy = true;//涉及到state切换 记得复原
			// 将数据回调
			listener.onReceiveLocation(lastLocation);
		}
	}
}

/**
 * Writes the static manager shared by all instances and records GPS when it is an enabled provider
 * meeting fine accuracy, else network; otherwise provider keeps its earlier value.
 */
public void initSystemManager(Context context) {
	// 获取对系统位置服务的访问
	locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	// 创建一个Criteria对象
	Criteria criteria = new Criteria();
	criteria.setAccuracy(Criteria.ACCURACY_FINE);
	// 返回可用的位置服务
	List<String> providers = locationManager.getProviders(criteria, true);
	if (providers.contains(LocationManager.GPS_PROVIDER)) {
		provider = LocationManager.GPS_PROVIDER;// 如果是GPS
	} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
		provider = LocationManager.NETWORK_PROVIDER;// 如果是Network
	}
}

/**
 * 移除所有的位置更新(用户不再需要更新位置时调用)
 */
public void removeSystemUpdates() {
	// Does nothing before initSystemManager has set the manager.
	if(locationManager != null) {
		locationManager.removeUpdates(systemListener);
	}
}

/**
 * Last fix from either route, or null before any has been stored; shared by all instances.
 */
public static TjLocation getLastLocation() {
	return lastLocation;
}

public void setListener(LocationListener2 listener) {
	this.listener = listener;
}

// region 定位回调--------------------------------------------------------
/**
 * 百度地图定位结果回调，这里是收到结果后的逻辑处理
 */
private class BaiduLocationListener extends BDAbstractLocationListener {
	@Override
	public void onReceiveLocation(BDLocation nowLocation) {
		// Counts every callback, null results included, for the log lines.
		++locationCount;
		if (nowLocation != null) {// 不为空
			LogUtil2.debug("TjLocationHelper", locationCount + "" + nowLocation.getLocType() + " lon " + nowLocation.getLongitude()
					+ "" + nowLocation.getLatitude() + " addr " + nowLocation.getAddrStr());
			// Out-of-range coordinates are neither stored nor delivered, but the client is still
			// stopped below.
			if (isValidCoordinate(nowLocation.getLatitude(), nowLocation.getLongitude())) {// 有效坐标
				lastLocation = new TjLocation(nowLocation);
				if (listener != null && lastLocation != null) {
					LogUtil2.debug("TjLocationHelper", locationCount + "" + lastLocation.getLongitude() + ""
							+ lastLocation.getLatitude() + " addr " + lastLocation.getAddrStr());
					// Whole seconds: 12345678 ms becomes "12345".
					lastLocation.setDt(String.valueOf(System.currentTimeMillis() / 1000L));// 定位时间
					listener.onReceiveLocation(lastLocation);// 回调
				}
			}
		} else {
			LogUtil2.debug("TjLocationHelper", locationCount + "");
		}
		// Runs after every result, valid or not, and also sets locationClient to null.
		stopLocation();// 停止定位
	}
}

private class SystemLocationListener implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
		Logger.info("TjLocationHelper","Call System Location call back ");
		handleSystemLocation(location);
	}

	@Override
	public void onProviderEnabled(String provider) {
		// 当位置服务可用时调用此方法
	}

	@Override
	public void onProviderDisabled(String provider) {
		// 当位置服务不可用时调用此方法
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// 提供位置服务的提供者的状态改变时调用此方法
	}
}

//endregion

//region 校验 常量 数据结构 --------------------------------------------------------

/** 坐标是否有效;true有效 */
public boolean isValidCoordinate(double latitude, double longitude) {
	// NaN or values outside the inclusive bounds are invalid: (91, 10) gives false, (90, -180)
	// gives true.
	return !(Double.isNaN(latitude) || Double.isNaN(longitude)
			|| latitude < -90 || latitude > 90
			|| longitude < -180 || longitude > 180);
}

/** 坐标点(北向东为正(纬度北半球为正,经度东半球为正) */
public static class CoordPoint {
	// lat: latitude, lng: longitude
	public double lat, lng;

	/**
	 * Latitude comes first here, while Jni.coorEncrypt takes longitude first.
	 */
	public CoordPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}
}

//endregion

//region 加密 转换  --------------------------------------------------------

/** 坐标加密：加密后的坐标为真实坐标的偏移坐标 */
public static CoordPoint encryptCoordinate(CoordPoint source) {
	// coorEncrypt is applied twice, the second call on the first result, read as index 0 longitude
	// and index 1 latitude; the input point is changed in place and returned.
	double[] encrypt = Jni.coorEncrypt(source.lng, source.lat, "");
	encrypt = Jni.coorEncrypt(encrypt[0], encrypt[1], "");
	source.lat = encrypt[1];
	source.lng = encrypt[0];
	return source;
}

/** 已知的百度坐标系，求解 GCJ 02 坐标*/
public static CoordPoint bd09ToGcj02(CoordPoint bd) {
	// Removes the fixed 0.0065 longitude and 0.006 latitude offsets, turns the point into radius z
	// and angle theta with small sine and cosine corrections, then turns it back with latitude
	// from the sine term and longitude from the cosine term.
	double x = bd.lng - 0.0065, y = bd.lat - 0.006;
	double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
	double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
	return new CoordPoint(z * Math.sin(theta), z * Math.cos(theta));
}

/**
 * Delegates directly, so both names return the same point.
 */
public static CoordPoint bd09ToGcj02Alt(CoordPoint bd) { return bd09ToGcj02(bd); }

//endregion
}
