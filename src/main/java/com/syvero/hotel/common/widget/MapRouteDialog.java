/*
 * Shows a bottom-anchored chooser dialog that lists navigation intents for several map apps,
 * routing between two points. Each constructor stores the endpoints and travel mode, builds the
 * intent list at once, and hands it to a ChooserMapAdapter that the ListView shows once onCreate
 * has bound the views. Coordinates come in as Baidu bd09 values, and the convert flags decide
 * which points are shifted to gcj02 before going into the Tencent, Amap and Google URIs. show()
 * falls back to NavigationHelper when the adapter has nothing to offer, and a route picked in the
 * adapter opens Baidu directions through the same helper.
 */
package com.syvero.hotel.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import app.navigation.NavigationHelper;
import app.util.StringUtils2;

import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.common.widget.adapter.ChooserMapAdapter;
import com.syvero.hotel.model.OrderChooserQuickRoutesModel;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVDialog;

import location.LocationHelper;
import location.LocationHelper.CoordPoint;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapRouteDialog extends TAVDialog implements
		View.OnClickListener, ChooserMapAdapter.RouteSelectListener {

	/**
	 * The four mode arrays are parallel and indexed by travelMode, so it must be 0 to 3:
	 * travelMode 1 yields driving-free values riding for Baidu, bike for the Tencent type, t=3 for
	 * Amap and b for Google. The Tencent URI reads BAIDU_MODE_NAMES, and Google index 3 gives d,
	 * the same as index 0.
	 */
	public static final String[] TRAVEL_MODE_NAMES = new String[] { "driving",
			"riding", "walking", "transit" };
	public static final String[] BAIDU_MODE_NAMES = new String[] { "drive", "bike",
			"walk", "bus" };
	public static final String[] AMAP_MODE_CODES = new String[] { "0", "3", "2", "1" };
	public static final String[] GOOGLE_MODE_NAMES = new String[] { "d", "b", "w", "d" };
	private Activity activity;
	private OrderChooserQuickRoutesModel quickRoutesModel;
	private int travelMode;
	/**
	 * Default start label put into the route URIs; only the first constructor pair can replace it,
	 * and only with a non-empty name.
	 */
	private String startName = "我的位置";
	private String endName;
	private String endAddress;
	private double startLatitude;
	private double startLongitude;
	private double endLatitude;
	private double endLongitude;
	/**
	 * Both flags default to true; when both end up true the plain builder converts every point,
	 * otherwise only the flagged points are converted.
	 */
	private boolean convertStart = true;
	private boolean convertEnd = true;

	private ChooserMapAdapter adapter;
	private ListView routeList;
	private Button cancelButton;
	/**
	 * Null when endName is empty, since both builders return null in that case.
	 */
	private List<Intent> routeIntents;
	private View dismissArea;

	/**
	 * Takes an optional startName; every other constructor argument is stored as given before the
	 * intents are built.
	 */
	public MapRouteDialog(Activity activity, int travelMode, String startName,
			String endName, String endAddress, double startLatitude,
			double startLongitude, double endLatitude, double endLongitude,
			boolean convertStart, boolean convertEnd) {
		super(activity, R.style.custom_dialog);
		this.activity = activity;
		this.travelMode = travelMode;
		if (StringUtils2.isNotEmpty(startName)) {
			this.startName = startName;
		}
		this.endName = endName;
		this.endAddress = endAddress;
		this.startLatitude = startLatitude;
		this.startLongitude = startLongitude;
		this.endLatitude = endLatitude;
		this.endLongitude = endLongitude;
		this.convertStart = convertStart;
		this.convertEnd = convertEnd;

		// Intents are built here, before onCreate, so endName and travelMode must already be set;
		// an out-of-range travelMode throws from this constructor, not later at show().
		this.routeIntents = buildRouteIntents(this.convertStart,
				this.startLatitude, this.startLongitude, this.convertEnd,
				this.endLatitude, this.endLongitude);
		this.adapter = new ChooserMapAdapter(this.activity, this);
		this.adapter.addIntents(this.routeIntents);
	}

	/**
	 * Passes true for both convert flags, so the plain builder is used.
	 */
	public MapRouteDialog(Activity activity, int travelMode, String startName,
			String endName, String endAddress, double startLatitude,
			double startLongitude, double endLatitude, double endLongitude) {
		this(activity, travelMode, startName, endName, endAddress,
				startLatitude, startLongitude, endLatitude, endLongitude, true,
				true);
	}

	/**
	 * Has no startName parameter, so the default start label is used.
	 */
	public MapRouteDialog(Activity activity, int travelMode, String endName,
			String endAddress, double startLatitude, double startLongitude,
			double endLatitude, double endLongitude,
			OrderChooserQuickRoutesModel model) {
		this(activity, travelMode, endName, endAddress, startLatitude,
				startLongitude, endLatitude, endLongitude, true, true, model);
	}

	public MapRouteDialog(Activity activity, int travelMode, String endName,
			String endAddress, double startLatitude, double startLongitude,
			double endLatitude, double endLongitude, boolean convertStart,
			boolean convertEnd, OrderChooserQuickRoutesModel model) {
		super(activity, R.style.custom_dialog);
		this.activity = activity;
		this.travelMode = travelMode;
		this.endName = endName;
		this.endAddress = endAddress;
		this.startLatitude = startLatitude;
		this.startLongitude = startLongitude;
		this.endLatitude = endLatitude;
		this.endLongitude = endLongitude;
		this.convertStart = convertStart;
		this.convertEnd = convertEnd;
		this.quickRoutesModel = model;
		this.routeIntents = buildRouteIntents(this.convertStart,
				this.startLatitude, this.startLongitude, this.convertEnd,
				this.endLatitude, this.endLongitude);
		this.adapter = new ChooserMapAdapter(this.activity, this);
		this.adapter.addIntents(this.routeIntents);
		// show() counts quick routes, so the dialog can still open when no app intent was built.
		this.adapter.setQuickRoutes(this.quickRoutesModel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.w_map_chooser);
		// The WRAP_CONTENT height set here is replaced by MATCH_PARENT in show(), which runs after
		// onCreate on the first show.
		applyWindowLayout(this, Gravity.BOTTOM);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		// Views must be looked up before the list adapter and click listeners are attached, or
		// these calls would hit null fields.
		bindViews();
		setupList();
		bindListeners();
	}

	public void applyWindowLayout(Dialog dialog, int gravity) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		window.setGravity(gravity);
	}

	private void bindViews() {
		routeList = (ListView) findViewById(R.id.route_list_id);
		cancelButton = (Button) findViewById(R.id.cancel);
		dismissArea = findViewById(R.id.dismiss_area_id);
	}

	private void setupList() {
		this.routeList.setAdapter(adapter);
	}

	private void bindListeners() {
		this.cancelButton.setOnClickListener(this);
		this.dismissArea.setOnClickListener(this);
		this.adapter.setCallback(this);
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			dismiss();
		} else if (v == dismissArea) {
			dismiss();
		}
	}

	/**
	 * Builds the chooser intents in a fixed order: Baidu, Tencent when installed, Amap, then
	 * Google, skipping any entry whose URI fails.
	 */
	private List<Intent> buildRouteIntents(boolean convertStart,
			double startLatitude, double startLongitude, boolean convertEnd,
			double endLatitude, double endLongitude) {
		if (TextUtils.isEmpty(endName))
			return null;

		// With both flags true, the plain builder is used instead and handles conversion itself.
		if (convertStart && convertEnd) {
			return buildPlainRouteIntents(startLatitude, startLongitude,
					endLatitude, endLongitude);
		}

		List<Intent> list = new ArrayList<Intent>();

		// The Baidu URI keeps the raw coordinates and declares coord_type=bd09; the #Intent
		// fragment sets scheme bdapp and the package. Removing nbsp; and & from endName keeps them
		// from breaking the query, so A&B becomes AB.
		String uriString = new StringBuffer()
				.append("intent://map/direction?origin=latlng:")
				.append(startLatitude).append(",").append(startLongitude)
				.append("|name:").append(startName)
				.append("&destination=latlng:").append(endLatitude).append(",")
				.append(endLongitude)
				.append("|name:")
				.append(endName.replaceAll("nbsp;|&", ""))
				.append("&coord_type=bd09")
				.append("&mode=").append(TRAVEL_MODE_NAMES[travelMode])
				.append("&referer=com.menu|menu&src=stayhost|stayhost")
				.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end")
				.toString();

		try {
			Intent intent = Intent.parseUri(uriString, 0);
			list.add(intent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		CoordPoint baiduStart = new CoordPoint(startLatitude, startLongitude);
		CoordPoint baiduEnd = new CoordPoint(endLatitude, endLongitude);

		// All four points start as the raw bd09 points and are replaced only by the flagged
		// conversions below.
		CoordPoint amapStart = baiduStart;
		CoordPoint amapEnd = baiduEnd;
		CoordPoint googleStart = baiduStart;
		CoordPoint googleEnd = baiduEnd;

		// Only the flagged points are converted out of Baidu coordinates
		if (convertStart) {
			googleStart = amapStart = LocationHelper.bd09ToGcj02Alt(amapStart);
		}
		if (convertEnd) {
			googleEnd = amapEnd = LocationHelper.bd09ToGcj02Alt(amapEnd);
		}

		// Only the Tencent entry checks installation first, using the package lookup below.
		if (isAppInstalled(activity, "com.tencent.map")) {
			Intent qqMapIntent = new Intent(Intent.ACTION_VIEW);
			// The referer value depends on which app id AppInsntance reports.
			Uri data = Uri.parse("qqmap://map/routeplan?type="
					+ BAIDU_MODE_NAMES[travelMode] + "&from=" + startName
					+ "&fromcoord=" + googleStart.lat + "," + googleStart.lng
					+ "&to=" + endName + "&tocoord=" + googleEnd.lat + ","
					+ googleEnd.lng
					+ "&policy=0&referer="
					+ (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? "YOUR_TENCENT_MAP_KEY"
							: "YOUR_TENCENT_MAP_KEY_ALT"));
			qqMapIntent.setData(data);

			list.add(qqMapIntent);
		}

		// This URI has no #Intent fragment, so parsing yields a plain data intent; action,
		// category and the Amap package are set on it, and a syntax error silently drops the
		// entry.
		try {
			String amapUriStr = "amapuri://route/plan/?sourceApplication=stayhost&slat="
					+ amapStart.lat
					+ "&slon="
					+ amapStart.lng
					+ "&sname="
					+ startName
					+ "&dlat="
					+ amapEnd.lat
					+ "&dlon="
					+ amapEnd.lng
					+ "&dname="
					+ endName.replaceAll("nbsp;|&", "")
					+ "&dev=0&m=0&t="
					+ AMAP_MODE_CODES[travelMode]
					+ "&showType=1";

			Intent amapIntent = Intent.parseUri(amapUriStr, 0);
			amapIntent.setAction("android.intent.action.VIEW");
			amapIntent.addCategory("android.intent.category.DEFAULT");
			amapIntent.setPackage("com.autonavi.minimap");

			list.add(amapIntent);

		} catch (URISyntaxException e) {
		}

		if (convertStart) {
			googleStart = LocationHelper.bd09ToGcj02(googleStart);
		}
		if (convertEnd) {
			googleEnd = LocationHelper.bd09ToGcj02(googleEnd);
		}

		try {
			Intent googleMapIntent;
			// With a non-null start, a Google Maps web URL carries saddr, daddr and
			// directionsmode, pinned to the Maps package; otherwise a navigation URI to the
			// destination alone is used.
			if (googleStart == null) {
				// Without a start point, navigate directly to the destination
				Uri gmmIntentUri = Uri.parse("google.navigation:" + "q="
						+ amapEnd.lat + "," + amapEnd.lng + "&" + "mode="
						+ GOOGLE_MODE_NAMES[travelMode]);

				googleMapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
			} else {
				String urlString = "http://maps.google.com/maps?saddr="
						+ googleStart.lat + "," + googleStart.lng + "&daddr="
						+ googleEnd.lat + "," + googleEnd.lng
						+ "&directionsmode=" + GOOGLE_MODE_NAMES[travelMode];
				googleMapIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(urlString));
				googleMapIntent.addCategory("android.intent.category.DEFAULT");
			}
			googleMapIntent.setPackage("com.google.android.apps.maps");
			list.add(googleMapIntent);
		} catch (Exception e1) {
		}

		return list;
	}

	/**
	 * Plain path: both points are converted. Tencent and Amap get the bd09ToGcj02Alt results,
	 * while Google receives only a destination converted with bd09ToGcj02 and never a start.
	 */
	private List<Intent> buildPlainRouteIntents(double startLatitude,
			double startLongitude, double endLatitude, double endLongitude) {
		if (TextUtils.isEmpty(endName))
			return null;

		List<Intent> list = new ArrayList<Intent>();

		String uriString = new StringBuffer()
				.append("intent://map/direction?origin=latlng:")
				.append(startLatitude).append(",").append(startLongitude)
				.append("|name:").append(startName)
				.append("&destination=latlng:").append(endLatitude).append(",")
				.append(endLongitude)
				.append("|name:")
				.append(endName.replaceAll("nbsp;|&", ""))
				.append("&coord_type=bd09").append("&mode=")
				.append(TRAVEL_MODE_NAMES[travelMode])
				.append("&referer=com.menu|menu&src=stayhost|stayhost")
				.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end")
				.toString();

		try {
			Intent intent = Intent.parseUri(uriString, 0);
			list.add(intent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		CoordPoint baiduStart = new CoordPoint(startLatitude, startLongitude);
		CoordPoint baiduEnd = new CoordPoint(endLatitude, endLongitude);

		CoordPoint amapStart = LocationHelper.bd09ToGcj02Alt(baiduStart);
		CoordPoint amapEnd = LocationHelper.bd09ToGcj02Alt(baiduEnd);

		// The Tencent entry is again added only when the app is installed; the Baidu, Amap and
		// Google entries are built without this check.
		if (isAppInstalled(activity, "com.tencent.map")) {
			Intent qqMapIntent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse("qqmap://map/routeplan?type="
					+ BAIDU_MODE_NAMES[travelMode] + "&from=" + startName
					+ "&fromcoord=" + amapStart.lat + "," + amapStart.lng
					+ "&to=" + endName + "&tocoord=" + amapEnd.lat + ","
					+ amapEnd.lng
					+ "&policy=0&referer="
					+ (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? "YOUR_TENCENT_MAP_KEY"
							: "YOUR_TENCENT_MAP_KEY_ALT"));
			qqMapIntent.setData(data);

			list.add(qqMapIntent);
		}

		try {
			String uriStr = "amapuri://route/plan/?sourceApplication=stayhost&slat="
					+ amapStart.lat
					+ "&slon="
					+ amapStart.lng
					+ "&sname="
					+ startName
					+ "&dlat="
					+ amapEnd.lat
					+ "&dlon="
					+ amapEnd.lng
					+ "&dname="
					+ endName.replaceAll("nbsp;|&", "")
					+ "&dev=0&m=0&t="
					+ AMAP_MODE_CODES[travelMode]
					+ "&showType=1";

			Intent amapIntent = Intent.parseUri(uriStr, 0);
			amapIntent.setAction("android.intent.action.VIEW");
			amapIntent.addCategory("android.intent.category.DEFAULT");
			amapIntent.setPackage("com.autonavi.minimap");

			list.add(amapIntent);

		} catch (URISyntaxException e) {
		}

		LocationHelper
				.bd09ToGcj02(new CoordPoint(startLatitude, startLongitude));
		CoordPoint googleEnd = LocationHelper
				.bd09ToGcj02(new CoordPoint(endLatitude, endLongitude));

		// The navigation URI carries only q=lat,lng and the mode letter, so Google routes from the
		// device's own position.
		try {
			Uri gmmIntentUri = Uri.parse("google.navigation:" + "q="
					+ googleEnd.lat + "," + googleEnd.lng + "&" + "mode="
					+ GOOGLE_MODE_NAMES[travelMode]);

			Intent googleMapIntent = new Intent(Intent.ACTION_VIEW,
					gmmIntentUri);
			googleMapIntent.setPackage("com.google.android.apps.maps");
			list.add(googleMapIntent);
		} catch (Exception e1) {
		}

		return list;
	}

	/**
	 * getPackageInfo throws for a package that is not installed; the exception is caught,
	 * packageInfo stays null and the result is false.
	 */
	public boolean isAppInstalled(Context context, String pkgName) {
		PackageInfo packageInfo = null;

		try {
			PackageManager packageManager = context.getPackageManager();
			packageInfo = packageManager.getPackageInfo(pkgName, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return packageInfo != null;
	}

	@Override
	public void show() {
		// An empty endName means no intents were built, so nothing is shown.
		if (StringUtils2.isEmpty(endName)) {
			return;
		}
		// With no app intents and no quick routes, a toast is shown and Baidu directions open
		// through NavigationHelper instead of the dialog.
		if (adapter != null && adapter.getIntentMap().size() == 0
				&& !adapter.isQuickExisted()) {
			ToastMaker.makeText(activity, "没有找到相关应用", 1).show();
			NavigationHelper.getInstance().openBaiduMapDirections(activity,
					startName, endName, startLatitude, startLongitude,
					endAddress);
			return;
		}
		// super.show() creates the window and runs onCreate the first time, so the sizes below
		// override the bottom layout set there.
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Full-screen height lets the dismiss area cover the space above the list.
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);

		View decorView = window.getDecorView();
		// Clearing the decor padding stops the window background from insetting the full-screen
		// layout.
		decorView.setPadding(0, 0, 0, 0);
	}

	@Override
	public void onRouteSelected() {
		if (activity != null && StringUtils2.isNotEmpty(endName)) {
			NavigationHelper.getInstance().openBaiduMapFromCurrent(activity,
					endName, startLatitude, startLongitude, endAddress);
		}
	}

}
