/*
 * Shows a unit's location on an embedded map, with markers for the unit and its front offices.
 * Three slide buttons swap in nearby-place search results, and the unit's popup opens external map
 * apps for driving directions. setArguments stores coordinates, names and front-office JSON before
 * onViewCreated runs init, which builds the map, buttons and bottom bar. baseList holds the fixed
 * unit and front-office marker options and currentList the ones drawn; markers mirrors currentList
 * by index, and onMarkerClick depends on that. Most methods first hand their call to $flashChange
 * when it is set and return without running their own body.
 */
package com.syvero.hotel.business.product.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.navigation.NavigationHelper;

import app.util.ListUtils;
import unnamed.LogUtils;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.ChooserDialog;
import com.syvero.hotel.common.widget.HalfCircleEdgeLinearLayout;
import com.syvero.hotel.common.widget.SlideChangeButton;
import com.syvero.hotel.model.MapSurrounding;
import com.syvero.hotel.model.frontOffice;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.tav.R;

import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapEventListener;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.callback.MarkerClickListener;
import app.map.location.LocationListener2;

import location.LocationHelper;
import location.LocationHelper.CoordPoint;

import app.network.MapRequests;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单元地图
 */
public class UnitMapFragment extends Fragment implements android.view.View.OnClickListener, NetCallback,
		SlideChangeButton.OnSlideChangeListener, MapClickListener, MarkerClickListener {
	/**
	 * When non-null, most methods pass their signature string, receiver and boxed arguments here
	 * and return at once, so their own body is skipped.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 4812167166769538283L;
	/**
	 * 标题的分隔符
	 */
	private final static String TITLE_SEPERATOR = "_";
	/**
	 * Zoom level passed by resetMapStatusAfterShrink when the map is re-centred on the unit.
	 */
	private final static int ZOOM_LEVEL = 17;
	/**
	 * 快照拍摄的间隔,毫秒
	 */
	private static final int SNAPSHOT_INTERVAL = 3000;

	private TjMapStatus mInitialMapStatus;

	/**
	 * Copies of the unit coordinates taken in setArguments; used for the house popup when the map
	 * loads and when the house label is clicked.
	 */
	private double mHouseLongitude;
	private double mHouseLatitude;
	private int mCenterX;
	private int mCenterY;
	private String mCityName;
	/**
	 * When true, initBtns and initBottomBar hide the slide buttons and bottom bar; checkActivity
	 * shows them again if isActivity is true.
	 */
	private boolean mIsViewportMap;
	/**
	 * The true default holds only until setArguments runs: getBoolean returns false when the
	 * "isActivity" key is missing.
	 */
	private boolean isActivity = true;

	/**
	 * Static, so each onAttach replaces it; showPop reads the screen width from it to cap popup
	 * widths.
	 */
	private static ScreenUtils mScreeUtil;

	private TextView tvHouseLocation, tvOfficeLocation;
	/**
	 * Map controller taken from the map view in initMapView; it receives markers, info windows and
	 * the click listeners, so it is usable only after the view exists.
	 */
	private MapController mBaiduMap;
	/**
	 * Unit coordinates: search centre, house marker position and navigation destination. They are
	 * 0.0 when the argument is missing, which showPop() treats as no location.
	 */
	private double longitude;
	private double latitude;
	private String unitname;
	private String unitaddress;
	private long unitid;

	private static final int anim_duration = 300; // 300ms

	/**
	 * Parsed from the "frontoffice" JSON argument; stays null when that string is empty or absent.
	 * The office label only ever targets its first element.
	 */
	private List<frontOffice> frontOfficeList;

	/**
	 * 房子和前台的 marker 选项
	 */
	private List<TjMarkerOptions> baseList;
	/**
	 * 当前显示在地图上的 TjMarkerOptions
	 */
	private List<TjMarkerOptions> currentList = new ArrayList<TjMarkerOptions>();
	/**
	 * 周边搜索结果
	 */
	private List<MapSurrounding.SurroundingInfo> infoList;

	private SlideChangeButton mBtnRestaurant, mBtnSight, mBtnEntertainment;
	/**
	 * Created lazily from the map view by whichever method needs it first; it centres the map on a
	 * point or fits it around a set of points.
	 */
	private MapEventListener mapControl;

	private MapSurrounding mapSurrounding;

	/**
	 * Category icons loaded in initMap; onExpand copies one of them into cDrawable, and
	 * onNetSuccess applies cDrawable to every search-result marker.
	 */
	private BitmapDescriptor2 eDrawable, sDrawable, rDrawable, cDrawable;

	private View mView;

	private HalfCircleEdgeLinearLayout mBottomBar;

	private View bottomDivide;
	/**
	 * 当前展开的按钮的id
	 */
	private int mCurrentExpandViewId;

	/**
	 * Started in onCreate and replaced by requestMyLocation; onDestroy stops whichever instance is
	 * current at that time.
	 */
	private LocationHelper loc;
	/**
	 * Last fix and the wall-clock milliseconds when it arrived; navigateInMapApp reuses the fix
	 * while it is at most ten minutes old.
	 */
	private TjLocation myLocation;
	private long getMyLocationTime;

	private int mLastScrollY;

	private SyveroMapView mMapView;

	public void setLastScrollY(int lastScrollY) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setLastScrollY.(I)V", this, new Integer(lastScrollY));
			return;
		}
		this.mLastScrollY = lastScrollY;
	}

	/**
	 * Because setArguments is overridden, the arguments are parsed into fields right here, before
	 * the fragment is attached.
	 */
	public static UnitMapFragment newInstance(Bundle args) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (UnitMapFragment) change._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/business/product/fragment/UnitMapFragment;", args);
		}
		UnitMapFragment fragment = new UnitMapFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Starts locating as soon as the fragment is created, so a fix may be ready before the user
	 * asks for directions. It reads mContext, which onAttach sets earlier in the lifecycle, but
	 * only when the host is a BaseActivity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		loc = new LocationHelper(mContext.getApplicationContext());
		loc.setListener(new LocationListener2() {
			@Override
			public void onReceiveLocation(TjLocation location) {
				myLocation = location;
				getMyLocationTime = System.currentTimeMillis();
				LogUtils.log("baidumap", location + "");
			}
		});
		loc.startLocation();
	}

	/**
	 * Runs before onCreate, so mContext and mScreeUtil are in place for onCreate's location helper
	 * and for later popups.
	 */
	@Override
	public void onAttach(Activity activity) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
			return;
		}
		super.onAttach(activity);
		if ((activity instanceof BaseActivity)) {
			mContext = ((BaseActivity) getActivity());
		}
		mScreeUtil = new ScreenUtils(mContext);
	}

	/**
	 * Host activity, assigned in onAttach; used for inflation, toasts, starting activities and the
	 * chooser dialog.
	 */
	public BaseActivity mContext;

	/**
	 * Copies the arguments into fields. getDouble defaults to 0.0, the string keys default to
	 * empty, and a null bundle leaves every field untouched. The front-office JSON is turned into
	 * a typed list with a Gson TypeToken.
	 */
	@Override
	public void setArguments(Bundle args) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setArguments.(Landroid/os/Bundle;)V", this, args);
			return;
		}
		super.setArguments(args);
		if (args == null) {
			return;
		}
		unitid = args.getLong("unitid", 0);
		longitude = args.getDouble("longitude");
		latitude = args.getDouble("latitude");
		mCityName = args.getString("cityName");
		args.getInt("coordinate", 0);
		// The house copies keep the unit position from the arguments, separate from the
		// latitude/longitude fields used elsewhere.
		mHouseLongitude = longitude;
		mHouseLatitude = latitude;
		unitname = args.getString("unitname", "");
		unitaddress = args.getString("unitaddress", "");
		mIsViewportMap = args.getBoolean("isViewportMap", false);
		String foJson = args.getString("frontoffice");
		mCenterX = args.getInt("centerX");
		mCenterY = args.getInt("centerY");
		isActivity = args.getBoolean("isActivity");
		if (StringUtils.isNotEmpty(foJson)) {
			frontOfficeList = ((List<frontOffice>) StringUtils.fromJson(foJson, new TypeToken<List<frontOffice>>() {
			}
			.getType()));
		}
	}

	/**
	 * The root view is kept in mView because every init step looks up its child views from it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
		}
		mView = inflater.inflate(2131494257, container, false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", this, view, savedInstanceState);
			return;
		}
		init();
	}

	/**
	 * Order matters: initMapView sets mMapView and mBaiduMap, which initMap needs. initBtns and
	 * initBottomBar must run before checkActivity, because executeFullScreenMapEndAction touches
	 * the buttons and the bottom bar.
	 */
	private void init() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("init.()V", this);
			return;
		}
		initMapView();
		initMap();
		initBtns();
		initBottomBar();
		checkActivity();
	}

	/**
	 * Overrides the viewport hiding: when isActivity is true, the buttons and bottom bar become
	 * visible even if mIsViewportMap hid them.
	 */
	private void checkActivity() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("checkActivity.()V", this);
			return;
		}
		if (isActivity) {
			executeFullScreenMapEndAction();
		}
	}

	/**
	 * The office label and its divider start hidden, and nothing in this class makes them visible
	 * again.
	 */
	private void initBottomBar() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initBottomBar.()V", this);
			return;
		}
		tvHouseLocation = ((TextView) mView.findViewById(2131297963));
		tvOfficeLocation = ((TextView) mView.findViewById(2131299431));
		bottomDivide = mView.findViewById(2131299196);

		tvHouseLocation.setOnClickListener(this);
		tvOfficeLocation.setOnClickListener(this);

		tvOfficeLocation.setVisibility(View.GONE);
		bottomDivide.setVisibility(View.GONE);

		mBottomBar = ((HalfCircleEdgeLinearLayout) mView.findViewById(2131299195));
		if (mIsViewportMap) {
			mBottomBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers this fragment as the slide listener for all three buttons, so their expand and
	 * shrink events reach onExpand and onShrink.
	 */
	private void initBtns() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("", this);
			return;
		}
		mBtnRestaurant = ((SlideChangeButton) mView.findViewById(2131296682));
		mBtnRestaurant.setOnSlideChangeListener(this);

		mBtnSight = ((SlideChangeButton) mView.findViewById(2131296686));
		mBtnSight.setOnSlideChangeListener(this);

		mBtnEntertainment = ((SlideChangeButton) mView.findViewById(2131296661));
		mBtnEntertainment.setOnSlideChangeListener(this);
		if (mIsViewportMap) {
			mBtnRestaurant.setVisibility(View.GONE);
			mBtnSight.setVisibility(View.GONE);
			mBtnEntertainment.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the controller's overlays; it is called before each new search so no popup is left
	 * over from the previous view.
	 */
	private void hidePop() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("hidePop.()V", this);
			return;
		}
		mBaiduMap.clearOverlays();
	}

	/**
	 * The house label centres the map on the unit and opens its popup. The office label does the
	 * same for the first front office, and only when that list is non-empty.
	 */
	@Override
	public void onClick(View v) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
		}
		TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		int id = v.getId();

		if (id == 2131297963) {
			if (mapControl == null) {
				mapControl = GeoCoderFactory.create(mMapView);
			}
			mapControl.onLocationSelected(new TjLocation(latitude, longitude), true, 300);
			showPop(mHouseLatitude, mHouseLongitude);
		} else if (id == 2131299431) {
			if (ListUtils.isNotEmpty(frontOfficeList)) {
				frontOffice frontoffice = frontOfficeList.get(0);

				if (mapControl == null) {
					mapControl = GeoCoderFactory.create(mMapView);
				}
				mapControl.onLocationSelected(new TjLocation(frontoffice.latitude, frontoffice.longitude), true, 300);
				showPop(frontoffice.latitude, frontoffice.longitude);
			}
		}
	}

	/**
	 * An expanding button collapses the other two, clears overlays, chooses the icon for its
	 * results and requests nearby places around the unit. The results arrive in onNetSuccess,
	 * because this fragment is the callback. The second button passes 5000 where the other two
	 * pass 3000.
	 */
	@Override
	public void onExpand(View view) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onExpand.(Landroid/view/View;)V", this, view);
			return;
		}
		switch (view.getId()) {
		case 2131296682:
			cDrawable = rDrawable;
			hidePop();
			mBtnSight.shrink();
			mBtnEntertainment.shrink();
			MapRequests.searchSurroundings(getActivity(), "", latitude, longitude, 3000, this);
			break;
		case 2131296686:
			cDrawable = sDrawable;
			hidePop();
			mBtnRestaurant.shrink();
			mBtnEntertainment.shrink();
			MapRequests.searchSurroundings(getActivity(), "", latitude, longitude, 5000, this);
			break;
		case 2131296661:
			cDrawable = eDrawable;
			hidePop();
			mBtnRestaurant.shrink();
			mBtnSight.shrink();
			MapRequests.searchSurroundings(getActivity(), "", latitude, longitude, 3000, this);
			break;
		}
		// Stored so onShrink can tell whether the button collapsing is the one whose results are
		// on the map.
		mCurrentExpandViewId = view.getId();
	}

	/**
	 * 收起当前展开的按钮时，地图上只保留房子和前台的点
	 */
	@Override
	public void onShrink(View view) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onShrink.(Landroid/view/View;)V", this, view);
			return;
		}
		// A shrink event from any other button is ignored, so collapsing a non-active button
		// cannot wipe the results currently shown.
		if (view.getId() != mCurrentExpandViewId) {
			return;
		}
		showHouseAndOffice();
		// 0 marks that no button is expanded.
		mCurrentExpandViewId = 0;
	}

	/**
	 * 清空当前的点，再重新添加房子和前台的点
	 */
	private void showHouseAndOffice() {
		// Relies on initMap having built baseList; the search results drop out because currentList
		// is refilled from baseList alone.
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showHouseAndOffice.()V", this);
			return;
		}
		currentList.clear();
		currentList.addAll(baseList);
		showOverlayItems();
	}

	/**
	 * Rebuilds currentList as the search results followed by baseList, then redraws. A null result
	 * is ignored. Any exception, such as a failed cast or an item without a location, is printed
	 * and leaves currentList in whatever state it had reached, without a redraw.
	 */
	@Override
	public void onNetSuccess(Object result, Object reqState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, reqState);
			return;
		}
		if (result == null) {
			return;
		}

		try {
			mapSurrounding = (MapSurrounding) result;
			infoList = mapSurrounding.getResults();

			currentList.clear();

			if (ListUtils.isNotEmpty(infoList)) {
				TjMarkerOptions option;
				for (MapSurrounding.SurroundingInfo item : infoList) {
					// Name and address are joined with the separator so onMarkerClick can split
					// them back for the popup.
					option = new TjMarkerOptions().setPosition(new TjLatLng(item.getLocation().getLat(), item.getLocation().getLng())).setIcon(cDrawable).setTitle(item.getName() + TITLE_SEPERATOR + item.getAddress());
					currentList.add(option);
				}
			}

			// baseList goes last so that indices below currentList.size() - baseList.size() are
			// search results. For example, 4 results plus 2 base entries give size 6: indices 0-3
			// are results and 4-5 are base markers.
			currentList.addAll(baseList);
			showOverlayItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Public entry point; does nothing when either coordinate is exactly 0.0, the default for a
	 * missing argument.
	 */
	public void showPop() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showPop.()V", this);
			return;
		}
		if (latitude != 0.0d && longitude != 0.0d) {
			showPop(latitude, longitude);
		}
	}

	/**
	 * Always uses the unit's name and address and the house layout, even when called with a front
	 * office's coordinates.
	 */
	private void showPop(double lat, double lon) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showPop.(DD)V", this, new Double(lat), new Double(lon));
			return;
		}
		showPop(lat, lon, unitname, unitaddress, true);
	}

	/**
	 * 在地图上显示 PopView
	 * 
	 * @param name
	 *            标题
	 * @param address
	 *            内容
	 */
	@SuppressWarnings("ResourceType")
	private void showPop(double lat, double lon, String name, String address, final boolean isHouse) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showPop.(DDLjava/lang/String;Ljava/lang/String;Z)V", this, new Double(lat), new Double(lon), name, address, new Boolean(isHouse));
			return;
		}
		View popView;
		// The non-house layout shows a name and an address, and caps the address width at 90% of
		// the screen. On a 1080 px screen the cap is 972: a natural width of 1200 becomes 972,
		// while 600 stays 600.
		if (!isHouse) {
			popView = LayoutInflater.from(mContext).inflate(2131493840, null);
			((TextView) popView.findViewById(R.id.name)).setText(name);
			TextView tvAddress = (TextView) popView.findViewById(2131297186);
			tvAddress.setText(address);
			LinearLayout.LayoutParams paramsPop = (LinearLayout.LayoutParams) tvAddress.getLayoutParams();
			if (paramsPop == null)
				paramsPop = new LinearLayout.LayoutParams(-2, -2);
			// A very large AT_MOST bound lets the text view report the width it would like to
			// have, without being constrained.
			int w = View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST);
			int h = View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST);
			tvAddress.measure(w, h);
			int tvAddressWidth = tvAddress.getMeasuredWidth();
			paramsPop.width = (tvAddressWidth < mScreeUtil.getScreenWidth() * 0.9f ? tvAddressWidth : (int) (mScreeUtil.getScreenWidth() * 0.9f));
			tvAddress.setLayoutParams(paramsPop);
		} else {
			// The house layout caps the navigation view only when the address is too wide. With a
			// 1000 px screen and a 20 px divider the limit is 880, so an address measured at 950
			// sets the navigate width to 880.
			popView = LayoutInflater.from(mContext).inflate(2131493838, null);
			TextView tvAddress = (TextView) popView.findViewById(2131297186);
			tvAddress.setText(address);
			View navigate = popView.findViewById(2131300156);
			View divide = popView.findViewById(2131299364);
			LinearLayout.LayoutParams paramsPop = (LinearLayout.LayoutParams) navigate.getLayoutParams();
			LinearLayout.LayoutParams paramsDivide = (LinearLayout.LayoutParams) divide.getLayoutParams();
			if (paramsPop == null)
				paramsPop = new LinearLayout.LayoutParams(-2, -2);
			int w = View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST);
			int h = View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST);
			tvAddress.measure(w, h);

			int tvAddressWidth = tvAddress.getMeasuredWidth();

			divide.measure(w, h);
			int divideWidht = divide.getMeasuredWidth();
			if (mScreeUtil.getScreenWidth() * 0.9f - divideWidht < tvAddressWidth) {
				paramsPop.width = (int) (mScreeUtil.getScreenWidth() * 0.9f - divideWidht);

				navigate.setLayoutParams(paramsPop);
			}

			// Tapping the house popup starts navigateInMapApp.
			popView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					if (isHouse) {
						navigateInMapApp(); // 跳转到地图应用导航
					}
				}
			});
		}
		TjLocation tjLocation = new TjLocation(lat, lon);
		// The negative dp offset is converted to pixels for this screen's density before the info
		// window is anchored at the coordinate.
		int xOffset = ScreenUtils.dpToPx(mContext, -50.0f);
		mBaiduMap.showInfoWindow(popView, tjLocation, xOffset);
	}

	/**
	 * Replaces loc with a new helper. Its callback records the fix, stores it application-wide
	 * when non-null and calls navigateInMapApp again, which now finds a fresh fix and goes on to
	 * build the intents.
	 */
	private void requestMyLocation() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("requestMyLocation.()V", this);
			return;
		}
		loc = new LocationHelper(mContext.getApplicationContext());
		loc.setListener(new LocationListener2() {
			@Override
			public void onReceiveLocation(TjLocation location) {
				if (location != null) {
					SyveRoApplication.setLatLon(location.getLatitude(), location.getLongitude());
				}
				myLocation = location;
				getMyLocationTime = System.currentTimeMillis();
				navigateInMapApp();
				LogUtils.log("baidumap", location + "");
			}
		});

		loc.startLocation();
	}

	/**
	 * 地图应用内导航，唤起选择APP方式
	 */
	private void navigateInMapApp() {
		// Needs a non-empty unit address. A fix no older than 600000 ms (10 × 60 × 1000) is used
		// directly; an older or missing fix triggers requestMyLocation, which calls back here. A
		// fix taken 11 minutes ago gives 660000 > 600000, so the location is fetched again.
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("navigateInMapApp.()V", this);
			return;
		}
		if (TextUtils.isEmpty(unitaddress)) {
			return;
		}
		if (myLocation != null) { // 十分钟内的定位直接使用
			long sub = System.currentTimeMillis() - getMyLocationTime;
			if (sub > 10 * 60 * 1000) {
				requestMyLocation();
			} else {
				Intent intent = null;
				StringBuffer baiduUri = new StringBuffer();
				// First intent: an intent URI that passes both points in bd09 (coord_type=bd09),
				// treating the stored unit coordinates as bd09. If parsing fails, intent stays
				// null.
				baiduUri.append("intent://map/direction?origin=latlng:").append(myLocation.getLatitude()).append(",").append(myLocation.getLongitude()).append("|name:").append("")
						.append("&destination=latlng:").append(latitude).append(",").append(longitude).append("|name:").append(unitaddress.replaceAll("", "")).append("&coord_type=bd09")
						.append("&mode=driving").append("&referer=com.menu|menu&src=syvero|syvero")
						.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				try {
					intent = Intent.parseUri(baiduUri.toString(), 0);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				LogUtils.log("baidumap", baiduUri + "");

				// Second intent: both points go through bd09ToGcj02Alt before the route URI is
				// built; if parsing fails, mapIntent stays null.
				CoordPoint mySourcePoint = LocationHelper.bd09ToGcj02Alt(new CoordPoint(myLocation.getLatitude(), myLocation.getLongitude()));
				CoordPoint sourcePoint = LocationHelper.bd09ToGcj02Alt(new CoordPoint(latitude, longitude));
				Intent mapIntent = null;
				StringBuffer amapUri = new StringBuffer();
				amapUri.append("androidamap://route?");
				amapUri.append("sourceApplication=").append("syvero").append("&slat=").append(mySourcePoint.lat).append("&slon=").append(mySourcePoint.lng).append("").append(sourcePoint.lat)
						.append("&dlon=").append(sourcePoint.lng).append("&dname=").append(unitaddress.replaceAll("", "")).append("&dev=0&m=0&t=2&showType=1");
				try {
					LogUtils.log("gaodemap", amapUri + "");
					mapIntent = Intent.parseUri(amapUri.toString(), 0);
					mapIntent.setAction("android.intent.action.VIEW");
					mapIntent.addCategory("android.intent.category.DEFAULT");
					mapIntent.setPackage("com.autonavi.minimap");
				} catch (URISyntaxException e) {
					// 解析失败时不提供高德地图
				}

				// Third intent: uses the plain bd09ToGcj02 conversion, an http maps URL and a
				// fixed package; any exception leaves googleMapIntent null.
				mySourcePoint = LocationHelper.bd09ToGcj02(new CoordPoint(myLocation.getLatitude(), myLocation.getLongitude()));
				sourcePoint = LocationHelper.bd09ToGcj02(new CoordPoint(latitude, longitude));
				Intent googleMapIntent = null;
				try {
					StringBuffer googleUri = new StringBuffer();
					googleUri.append("http://maps.google.com/maps?");
					googleUri.append("saddr=").append(mySourcePoint.lat).append(",").append(mySourcePoint.lng).append("&daddr=").append(sourcePoint.lat).append(",").append(sourcePoint.lng);
					googleMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleUri.toString()));
					googleMapIntent.addCategory("android.intent.category.DEFAULT");
					googleMapIntent.setPackage("com.google.android.apps.maps");
				} catch (Exception e) {
					// 创建失败时不提供谷歌地图
				}
				// Offers the three intents in a chooser. When none resolves, it shows a toast and
				// falls back to NavigationHelper with the address, the current fix and the city
				// name.
				new ChooserDialog.Builder(mContext).setTitle("").addIntent(intent).addIntent(mapIntent).addIntent(googleMapIntent).setCallback(new ChooserDialog.EmptyCallback() {
					@Override
					public void onNoResolvers() {
						mContext.showToast(2131755990);
						NavigationHelper.getInstance().openBaiduMapFromCurrent(UnitMapFragment.this.getContext(), unitaddress, myLocation.getLatitude(), myLocation.getLongitude(), mCityName);
					}
				}).create().show();
			}
		} else { // 请求当前位置
			requestMyLocation();
		}
	}

	/**
	 * Must run before initMap, which registers listeners on the mBaiduMap set here.
	 */
	private void initMapView() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initMapView.()V", this);
			return;
		}
		mMapView = (SyveroMapView) mView.findViewById(R.id.mapview);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMarkerClickListener(this);
		mBaiduMap.setMapClickListener(this);
	}

	/**
	 * Loads the icons and builds baseList with the front offices first and the house last, then
	 * copies it into currentList and centres on the unit. Markers and the house popup are drawn
	 * only after the map-loaded callback fires.
	 */
	private void initMap() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initMap.()V", this);
			return;
		}
		rDrawable = BitmapDescriptorFactory2.fromResource(2131232531);
		sDrawable = BitmapDescriptorFactory2.fromResource(2131232554);
		eDrawable = BitmapDescriptorFactory2.fromResource(2131232441);
		BitmapDescriptor2 hDrawable = BitmapDescriptorFactory2.fromResource(2131232513);
		BitmapDescriptor2 lDrawable = BitmapDescriptorFactory2.fromResource(2131232511);
		TjMarkerOptions option;
		baseList = new ArrayList<TjMarkerOptions>();
		if (ListUtils.isNotEmpty(frontOfficeList)) {
			for (frontOffice item : frontOfficeList) {
				option = new TjMarkerOptions().setPosition(new TjLatLng(item.latitude, item.longitude)).setIcon(lDrawable).setTitle(item.name + TITLE_SEPERATOR + item.address);
				baseList.add(option);
			}
		}
		option = new TjMarkerOptions().setPosition(new TjLatLng(latitude, longitude)).setIcon(hDrawable).setTitle(unitname + TITLE_SEPERATOR + unitaddress);

		baseList.add(option);

		// currentList starts empty from its initializer, so after this line it equals baseList.
		currentList.addAll(baseList);

		resetMapStatusAfterShrink();

		mBaiduMap.setMapLoadedListener(new MapLoadedListener() {

			@Override
			public void onMapLoaded() {
				showOverlayItemsInitial();

				showPop(mHouseLatitude, mHouseLongitude);
			}
		});

		mBaiduMap.setOverlayListener(new MapShapeListener() {
			@Override
			public void onShapeAddedAt(TjMapStatus arg0, int arg1) {
			}

			@Override
			public void onShapeRemoved(TjMapStatus arg0) {
			}

			@Override
			public void onShapeClicked(TjMapStatus arg0) {
				// Unregisters itself before re-centring, so only the first shape click moves the
				// map.
				mBaiduMap.setOverlayListener(null);
				resetMapStatusAfterShrink();
			}

			@Override
			public void onShapeAdded(TjMapStatus arg0) {
			}
		});
	}

	/**
	 * Parallel to currentList: the same loop appends to both in the same order, so index i of each
	 * describes the same point.
	 */
	private List<TjMarker> markers = new ArrayList<>();

	/**
	 * Redraws every entry of currentList, both through addMarker and as TjMarker objects. It then
	 * fits the camera to all marker positions, using the screen centre. baseList always holds the
	 * house, so the list is never empty here.
	 */
	private void showOverlayItems() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showOverlayItems.()V", this);
			return;
		}
		clearMarkers();

		for (TjMarkerOptions item : currentList) {
			mBaiduMap.addMarker(item);

			TjMarker tjMarker = new TjMarker(item.getPosition(), item.getIcon().getBitmap());
			tjMarker.setOverlayOption(item);
			tjMarker.setTitle(item.getTitle());
			markers.add(tjMarker);
		}

		mBaiduMap.addMarkers(markers, false);

		List<TjLocation> location = new ArrayList<TjLocation>();
		for (TjMarker item : markers) {
			location.add(new TjLocation(item.position.latitude, item.position.longitude));
		}
		if (mapControl == null) {
			mapControl = GeoCoderFactory.create(mMapView);
		}

		mapControl.onPathDrawn(location, ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2, false);
	}

	/**
	 * Same drawing as showOverlayItems, but it re-centres on the unit at ZOOM_LEVEL instead of
	 * fitting all the points.
	 */
	private void showOverlayItemsInitial() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showOverlayItemsInitial.()V", this);
			return;
		}
		clearMarkers();

		for (TjMarkerOptions item : currentList) {
			mBaiduMap.addMarker(item);
			TjMarker tjMarker = new TjMarker(item.getPosition(), item.getIcon().getBitmap());
			tjMarker.setOverlayOption(item);
			tjMarker.setTitle(item.getTitle());
			markers.add(tjMarker);

		}
		mBaiduMap.addMarkers(markers, false);
		resetMapStatusAfterShrink();

	}

	/**
	 * Removes every tracked marker and empties the list before resetting the map view, so a redraw
	 * never duplicates markers.
	 */
	private void clearMarkers() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("clearMarkers.()V", this);
			return;
		}
		for (TjMarker item : markers) {
			item.remove();
		}
		markers.clear();
		mBaiduMap.resetMapView();

	}

	/**
	 * The first click on a house or office marker only opens the popup; later clicks on those
	 * markers also move the map.
	 */
	public boolean firstTimeClick = true;

	@Override
	public void onMarkerClick(TjMarker mark) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onMarkerClick.(Lcom/syvero/mapsdk/mapapi/map/entity/TjMarker;)V", this, mark);
			return;
		}
		TjLatLng point = mark.position;
		String name, address;

		String title = mark.getTitle();
		String[] split = title.split(TITLE_SEPERATOR);
		if (split != null) {
			name = split.length > 0 ? split[0] : "";
			address = split.length > 1 ? split[1] : "";
		} else {
			name = "";
			address = "";
		}
		// A marker that is not in the list gives -1, which is below the threshold and takes the
		// search-result branch.
		int markerIndex = markers.indexOf(mark);
		if (markerIndex < currentList.size() - baseList.size()) { // 点击的是展开按钮搜索出的周边点
			showPop(point.latitude, point.longitude, name, address, true);
			mapControl.onLocationSelected(new TjLocation(point.latitude, point.longitude), true, 300);
		} else { // 点击的是房子或者前台
			showPop(point.latitude, point.longitude, name, address, true);
			if (firstTimeClick) {
				firstTimeClick = false;
			} else {
				if (mapControl == null) {
					mapControl = GeoCoderFactory.create(mMapView);
				}
				mapControl.onLocationSelected(new TjLocation(point.latitude, point.longitude), true, 300);
			}
		}

		LogUtils.log("baidumap", point.latitude + ", " + point.longitude + "]");
	}

	/**
	 * Tapping empty map clears the overlays, which removes any open popup.
	 */
	@Override
	public void onMapClick(TjLocation arg0) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onMapClick.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, arg0);
			return;
		}
		mBaiduMap.clearOverlays();
	}

	/**
	 * Chooses toNavi's target: true builds the bdapp intent URI, false the route URI with gcj02
	 * coordinates.
	 */
	public boolean isToBaidu = true;

	/**
	 * Swaps loc's listener, so from then on fixes from that helper start navigation instead of
	 * updating myLocation. A null fix shows an empty toast.
	 */
	private void toNavi() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("", this);
			return;
		}
		if (loc == null)
			loc = new LocationHelper(mContext.getApplicationContext());
		loc.setListener(new LocationListener2() {
			@Override
			public void onReceiveLocation(TjLocation location) {
				if (location != null) {
					if (isToBaidu) { // 使用百度
						try {
							StringBuffer uri = new StringBuffer();
							uri.append("intent://map/direction?origin=latlng:").append(location.getLatitude()).append(",").append(location.getLongitude()).append("|name:").append("")
							.append("&destination=latlng:").append(latitude).append(",").append(longitude).append("|name:").append(unitaddress.replaceAll("", "")).append("&coord_type=bd09")
							.append("&mode=driving").append("&referer=com.menu|menu&src=syvero|syvero")
							.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
							Intent intent = null;
							try {
								intent = Intent.parseUri(uri.toString(), 0);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
							mContext.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else { // 使用高德
						Intent mapIntent = null;
						try {
							CoordPoint mySourcePoint = LocationHelper.bd09ToGcj02Alt(new CoordPoint(location.getLatitude(), location.getLongitude()));
							CoordPoint sourcePoint = LocationHelper.bd09ToGcj02Alt(new CoordPoint(latitude, longitude));
							StringBuffer uri = new StringBuffer();
							uri.append("androidamap://route?");
							uri.append("sourceApplication=").append("syvero").append("&slat=").append(mySourcePoint.lat).append("&slon=").append(mySourcePoint.lng).append("").append(sourcePoint.lat)
								.append("&dlon=").append(sourcePoint.lng).append("&dname=").append(unitaddress.replaceAll("", "")).append("&dev=0&m=0&t=2&showType=1");
							mapIntent = Intent.parseUri(uri.toString(), 0);
							mapIntent.setAction("android.intent.action.VIEW");
							mapIntent.addCategory("android.intent.category.DEFAULT");
							mapIntent.setPackage("com.autonavi.minimap");
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
						mContext.startActivity(mapIntent);
					}
				} else {
					ToastMaker.makeText(mContext, "", Toast.LENGTH_SHORT).show();
				}
			}
		});
		loc.startLocation();
	}

	/**
	 * The map view is paused before the fragment's own pause.
	 */
	@Override
	public void onPause() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onPause.()V", this);
			return;
		}
		mMapView.onPause();
		super.onPause();
	}

	/**
	 * The map view is resumed before the fragment's own resume.
	 */
	@Override
	public void onResume() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onResume.()V", this);
			return;
		}
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * A NullPointerException thrown while destroying the map view is printed and teardown
	 * continues; then the current location helper is stopped.
	 */
	@Override
	public void onDestroy() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onDestroy.()V", this);
			return;
		}
		if (mMapView != null) {
			try {
				mMapView.onDestroy();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		loc.stopLocation();
		super.onDestroy();
	}

	/**
	 * 缩回按钮后,地图移动到指定中间的经纬度
	 */
	public void resetMapStatusAfterShrink() {
		// Centres on the unit at ZOOM_LEVEL, creating mapControl if needed. It is called from
		// initMap, from the first map render and from the first shape click.
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("resetMapStatusAfterShrink.()V", this);
			return;
		}
		if (mapControl == null) {
			mapControl = GeoCoderFactory.create(mMapView);
		}
		mapControl.onLocationUpdate(new TjLocation(latitude, longitude), ZOOM_LEVEL, false, 0);
	}

	/**
	 * Makes the three search buttons and the bottom bar visible. It needs initBtns and
	 * initBottomBar to have run first.
	 */
	public void executeFullScreenMapEndAction() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("executeFullScreenMapEndAction.()V", this);
			return;
		}
		mBtnRestaurant.setVisibility(View.VISIBLE);
		mBtnSight.setVisibility(View.VISIBLE);
		mBtnEntertainment.setVisibility(View.VISIBLE);
		mBottomBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNetError(TJError error, Object status) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, status);
			return;
		}
	}

	/**
	 * These helpers call Fragment's own implementations directly, without the $flashChange check,
	 * so they always reach the superclass behaviour.
	 */
	public void super$onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void super$onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public void super$onDestroy() {
		super.onDestroy();
	}

	public void super$onPause() {
		super.onPause();
	}

	public void super$onResume() {
		super.onResume();
	}

	public void super$setArguments(Bundle bundle) {
		super.setArguments(bundle);
	}
}
