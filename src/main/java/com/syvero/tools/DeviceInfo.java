/*
 * Reads device, OS, screen, battery, network, storage, memory and hardware facts and returns them
 * as strings, with no shared state between methods. Every method that takes a Context logs and
 * returns early when it is null, some with "" and some with null, so callers must handle both. The
 * telephony identifier getters go through TelephonyHelper, catch any Throwable and return ""
 * instead. Several getters choose an API by Build.VERSION.SDK_INT and fall back to older calls on
 * earlier releases.
 */
package com.syvero.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.syvero.base.util.TelephonyHelper;
import com.syvero.hotel.hooker.PrivacyHook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;

public class DeviceInfo {

	/**
	 * 获取系统版本号
	 * @return 当前版本号
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取SDK版本号
	 * @return sdk版本号
	 */
	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 *  获取手机识别码
	 * @param context 上下文
	 * @return 手机识别码
	 */
	@SuppressLint({"NewApi", "MissingPermission", "HardwareIds"})
	@RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
	public static String getPhoneId(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return "";
		}
		try {
			TelephonyHelper.getPhoneId();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取厂商名称
	 * @return 厂商名称
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 *  获取手机型号
	 * @return 手机型号
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 获取IMEI号
	 * @param context 上下文
	 * @return IMEI号
	 */
	@SuppressLint({"HardwareIds", "MissingPermission"})
	@RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
	public static String getImei(Context context) {
		if (context != null) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// A null TelephonyManager gives ""; any Throwable from the helper is printed and
				// also ends in "".
				return telephonyManager != null ? TelephonyHelper.getDeviceId(telephonyManager) : "";
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return "";
		} else {
			Log.d("Context", "-----Context为空-----");
			return "";
		}
	}

	/**
	 * 获取imei信息
	 * @param context 上下文
	 * @return imei信息
	 */
	@SuppressLint({"HardwareIds", "MissingPermission"})
	@RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
	public static String getImeiCompat(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return "";
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// From API 26 the helper's getImei is used; earlier releases fall back to
			// getImei(context), which reads the device id.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				return telephonyManager != null ? TelephonyHelper.getImei(telephonyManager) : "";
			}

			return getImei(context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取MEID
	 * @param context 上下文
	 * @return meid
	 */
	@SuppressLint({"HardwareIds", "MissingPermission"})
	@RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
	public static String getMeid(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return "";
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// The MEID is returned as read; a null TelephonyManager or MEID yields "".
				String meid = telephonyManager != null ? TelephonyHelper.getMeid(telephonyManager) : null;
				return meid != null ? meid : "";
			}

			// Below API 26 this returns the device id from getImei(context), so the value is not a
			// MEID on older releases.
			return getImei(context);

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 获取手机sim卡序列号
	 * @param context 上下文
	 * @return 手机sim卡序列号
	 */
	@SuppressLint({"HardwareIds", "MissingPermission"})
	@RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
	public static String getSimSerial(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return "";
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				return telephonyManager != null ? TelephonyHelper.getSimSerialNumber(telephonyManager) : "";
			}

			// Below API 26 the result is likewise the device id from getImei(context), not the SIM
			// serial.
			return getImei(context);

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取屏幕密度
	 * @param context 上下文
	 * @return 屏幕密度
	 */
	public static String getDensityDpi(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			// The screen getters return null rather than "" on a null Context; values come from
			// the resources' DisplayMetrics in pixels or dpi, e.g. "1080" or "440".
			return null;
		}

		return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
	}

	/**
	 * 获取屏幕宽度
	 * @param context 上下文
	 * @return 屏幕宽度
	 */
	public static String getScreenWidth(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}

		return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
	}

	/**
	 *  获取屏幕高度
	 * @param context 上下文
	 * @return 屏幕高度
	 */
	public static String getScreenHeight(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
	}

	/**
	 * 获取电池状态
	 * @param context 上下文
	 * @return 电池状态
	 */
	public static String getBatteryStatus(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		// Status text needs API 26 here; on older releases, and for any status outside the five
		// constants, the result is "未知".
		BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			switch (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)) {
				case BatteryManager.BATTERY_STATUS_CHARGING:
					return "充电状态";
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					return "放电状态";
				case BatteryManager.BATTERY_STATUS_FULL:
					return "充满电";
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					return "未充电";
				case BatteryManager.BATTERY_STATUS_UNKNOWN:
					return "未知状态";
				default:
					break;
			}
		}
		return "未知";
	}

	/**
	 * 获取电池电量
	 * @param context 上下文
	 * @return 电池电量
	 */
	public static String getBatteryLevel(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
		} else {
			Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			// The fallback reads the sticky ACTION_BATTERY_CHANGED intent (a null receiver
			// registers nothing) and scales level by scale: level 45 of scale 100 gives 45, level
			// 3 of scale 4 gives 75.
			return String.valueOf((int) (((float) level / (float) scale) * 100.0f));
		}
	}

	/**
	 * 获取电池电荷计数
	 * @param context 上下文信息
	 * @return 电池电荷计数
	 */
	public static String getChargeCounter(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		// Charge counter (microampere-hours) and average current (microamperes) come from
		// BatteryManager properties on API 21 and above, and are null earlier.
		BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER));
		} else {
			return null;
		}
	}

	/**
	 * 获取电池平均电流
	 * @param context 上下文信息
	 * @return 电池平均电流
	 */
	public static String getAverageCurrent(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE));
		} else {
			return null;
		}
	}

	/**
	 * 获取网络类型
	 * @param context 上下文信息
	 * @return 网络类型
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static String getNetworkType(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No ConnectivityManager, no active network, or an active network that is not available
		// all give "无网络".
		if (manager == null) {
			return "无网络";
		}

		NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
			return "无网络";
		}

		// Wifi
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi is checked first: connected or connecting returns "WIFI"; otherwise mobile data
		// is checked.
		if (wifiInfo != null) {
			NetworkInfo.State state = wifiInfo.getState();
			if (state != null) {
				if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
					return "WIFI";
				}
			}
		}

		// 移动网络
		NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkInfo != null) {
			NetworkInfo.State state = networkInfo.getState();
			String strSubTypeName = networkInfo.getSubtypeName();
			if (state != null) {
				if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
					// The switch reads the subtype of the active network, while the default branch
					// matches the mobile NetworkInfo's subtype name; subtype 13 gives "4G", and an
					// unlisted subtype named "WCDMA" gives "3G".
					switch (activeNetInfo.getSubtype()) {
						// 2g网络
						case 1: // GPRS: Current network is GPRS
						case 2: // EDGE: Current network is EDGE
						case 4: // CDMA: Current network is CDMA: Either
								// IS95A or IS95B
						case 7: // 1xRTT: Current network is 1xRTT
						case 11: // iDEN: Current network is iDen
							return "2G";
						case 3: // UMTS: Current network is UMTS
						case 5: // EVDO_0: Current network is EVDO revision 0
						case 6: // EVDO_A: Current network is EVDO revision A
						case 8: // HSDPA: Current network is HSDPA
						case 9: // HSUPA: Current network is HSUPA
						case 10: // HSPA: Current network is HSPA
						case 12: // EVDO_B: Current network is EVDO revision B
						case 14: // EHRPD: Current network is EHRPD
						case 15: // HSPAP: Current network is HSPA+
							return "3G";
						case 13: // LTE: Current network is LTE
							return "4G";
						default:
							// 按子类型名称识别三种3G制式
							if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") || strSubTypeName.equalsIgnoreCase("WCDMA") || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
								return "3G";
							} else {
								return "手机网络";
							}
					}
				}
			}
		}
		// Reached when mobile data is neither connected nor connecting, or its info or state is
		// null, even though an active network was found earlier.
		return "无网络";
	}

	/**
	 * 获取语言和区域
	 * @return 语言-区域
	 */
	public static String getLocale() {
		String language;
		String country;
		Locale locale;
		// From API 24 the first entry of the default LocaleList is used, otherwise
		// Locale.getDefault(); a zh_CN locale gives "zh-CN", and a locale with no country gives
		// "en-".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = LocaleList.getDefault().get(0);
		} else {
			locale = Locale.getDefault();
		}
		language = locale.getLanguage();
		country = locale.getCountry();
		return language + "-" + country;
	}

	/**
	 * 检测存储介质是否挂载
	 * @return 是否挂载外部存储
	 */
	public static String getExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts, so a read-only mount gives "false".
		return String.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
	}

	/**
	 * 内部存储总空间
	 * @return 内部存储总空间
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static String getTotalStorage() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		// Byte count of the data partition, multiplied in long: 4096-byte blocks times 16,000,000
		// blocks gives 65,536,000,000.
		return String.valueOf(statFs.getBlockSizeLong() * statFs.getBlockCountLong());
	}

	/**
	 * 内部存储可用空间
	 * @return 内部存储可用空间
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static String getAvailableStorage() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		// Counts only the blocks available to the app, which can be fewer than the free blocks.
		return String.valueOf(statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong());
	}

	/**
	 * 获取系统总内存
	 * @param context 上下文信息
	 * @return 系统总内存
	 */
	public static String getTotalMemory(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		// getMemoryInfo fills the passed MemoryInfo in place; totalMem is in bytes.
		am.getMemoryInfo(outInfo);
		return String.valueOf(outInfo.totalMem);
	}

	/**
	 * 获取可用内存
	 * @param context 上下文信息
	 * @return 可用内存
	 */
	public static String getAvailableMemory(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return String.valueOf(info.availMem);
	}

	/**
	 * 获取蓝牙Mac地址
	 * @param context 上下文信息
	 * @return 获取蓝牙Mac地址
	 */
	public static String getBluetoothMac(Context context) {

		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return "";
		}
		String result = "";
		// From API 23 the address is read by reflection from the adapter's private mService object
		// and any Throwable leaves ""; earlier releases call getAddress on the default adapter
		// directly.
		if(Build.VERSION.SDK_INT>=23){
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if(null == bluetoothAdapter){
				return "";
			}
			try {
				Field mServiceField = bluetoothAdapter.getClass().getDeclaredField("mService");
				mServiceField.setAccessible(true);
				Object btManagerService = mServiceField.get(bluetoothAdapter);
				if (btManagerService != null) {
					result = (String) btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}

			return result;
		}
		return BluetoothAdapter.getDefaultAdapter().getAddress();
	}

	/**
	 * 获取ANDROID_ID
	 * @param context 上下文信息
	 * @return ANDROID_ID
	 */
	public static String getAndroidId(Context context) {
		if (context == null) {
			Log.d("Context", "-----Context为空-----");
			return null;
		}
		// Read through PrivacyHook.getString with the content resolver and the ANDROID_ID key, not
		// through Settings.Secure directly.
		return PrivacyHook.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取设备硬件名称(arm)
	 * @return 设备硬件名称(arm)
	 */
	public static String getHardware() {
		return Build.HARDWARE;
	}

	/**
	 * 获取主板型号
	 * @return 主板型号
	 */
	public static String getBoard() {
		return Build.BOARD;
	}

	/**
	 * 获取内核版本
	 * @return 内核版本
	 */
	public static String getKernelVersion() {
		// From API 23 the os.version system property is returned as is; earlier releases parse the
		// output of cat /proc/version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return System.getProperty("os.version");
		}
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("cat /proc/version");
		} catch (IOException e) {
			e.printStackTrace();
		}

		assert process != null;
		InputStream is = process.getInputStream();
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader reader = new BufferedReader(isr, 8192);
		String line;
		StringBuilder info = new StringBuilder();
		try {
			while ((line = reader.readLine()) != null) {
				info.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String version = "";
		try {
			String targetStr = "version ";
			if (!info.toString().equals("")) {
				// Takes the text after the first "version " up to the next space, so "Linux
				// version 4.14.117 (build@host) ..." yields "4.14.117"; an out-of-bounds parse is
				// caught and leaves "".
				String temp = info.substring(info.indexOf(targetStr) + targetStr.length());
				version = temp.substring(0, temp.indexOf(" "));
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取CPU架构信息
	 * @return CPU架构信息
	 */
	public static String getCpuAbi() {
		StringBuilder stringBuilder = new StringBuilder();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// ABIs are appended with no separator, so arm64-v8a and armeabi-v7a give
			// "arm64-v8aarmeabi-v7a"; before API 21 only Build.CPU_ABI is returned.
			for (String abi : Build.SUPPORTED_ABIS) {
				stringBuilder.append(abi);
			}
			return stringBuilder.toString();
		} else {
			return Build.CPU_ABI;
		}
	}
}
