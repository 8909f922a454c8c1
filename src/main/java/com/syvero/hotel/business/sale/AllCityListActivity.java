/*
 * Shows sale cities in two grids, one for each list the caller passes, and acts on the city the
 * user taps. A caller launches it through startMeForResult, which packs the selected city id, both
 * city lists as JSON strings and a from-where tag into the Intent under request code
 * TO_ALL_CITY_REQUEST. onCreate then runs initHeader, initData and initLayout in that order.
 * initData unpacks the extras into fields, and initLayout binds those fields to the grids.
 * onItemClick reads the tapped city, then either opens GlobalSaleActivity or sets an activity
 * result, depending on the from-where tag, and finishes.
 */
package com.syvero.hotel.business.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityGridAdapter;
import unnamed.StringUtils;

@NBSInstrumented
public class AllCityListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * The activity itself, passed to both grid adapters and to GlobalSaleActivity.startActivity.
	 */
	private Context mContext = this;

	private TJCommonHeader commonHeader;

	private GridView gvDomesticCity, gvOverseaCity;
	private TextView tvDomesticTitle, tvOverseaTitle;
	private CityGridAdapter domesticCityAdapter, overseaCityAdapter;

	/**
	 * Read from the "from_where" extra. Only "sale_main", "sale_list" and "today_sale_list" lead
	 * to an action in onItemClick. Any other value, including null, just finishes.
	 */
	private String fromWhere;

	/**
	 * City id from the "selectedCity" extra, or 0 when the extra is absent. onItemClick compares
	 * the tapped city's id with it to decide between RESULT_OK and RESULT_CANCELED.
	 */
	private int lastSelectedCity;

	/**
	 * Both lists start empty and are replaced in initData only when the matching extra is present.
	 * If the caller passed null for a list, its grid and title stay hidden.
	 */
	private List<GlobalSaleCity> cityList = new ArrayList<GlobalSaleCity>();
	private List<GlobalSaleCity> cityListWW = new ArrayList<GlobalSaleCity>();

	/**
	 * Request code passed to startActivityForResult, so the caller's onActivityResult can
	 * recognise this screen's result by it.
	 */
	public static final int TO_ALL_CITY_REQUEST = 101;// 查看全部城市

	public static final long serialVersionUID = 7158675281027053357L;

	/**
	 * When this is non-null, each method except the super$ ones hands its call and arguments to
	 * it, keyed by a method signature string, and skips its own body.
	 */
	public transient static volatile FlashChange $flashChange;

	public NBSTraceUnit _nbs_trace;

	/**
	 * A null list is left out of the Intent rather than sent as an empty JSON array. For example,
	 * lastSelectedCity 12 with fromWhere "sale_list" makes the caller later receive either
	 * RESULT_OK with a different city or RESULT_CANCELED, under request code 101.
	 */
	public static void startMeForResult(Activity from, int lastSelectedCity,
                                        List<GlobalSaleCity> cityList, List<GlobalSaleCity> cityListWW,
                                        String fromWhere) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"startMeForResult.(Landroid/app/Activity;ILjava/util/List;Ljava/util/List;Ljava/lang/String;)V",
					from, new Integer(lastSelectedCity), cityList, cityListWW,
					fromWhere);
			return;
		}

		Intent intent = new Intent(from, AllCityListActivity.class);
		intent.putExtra("selectedCity", lastSelectedCity);

		if (cityList != null) {
			intent.putExtra("cityList", StringUtils.toJson(cityList));
		}

		if (cityListWW != null) {
			intent.putExtra("w_cityList", StringUtils.toJson(cityListWW));
		}

		intent.putExtra("from_where", fromWhere);

		from.startActivityForResult(intent, AllCityListActivity.TO_ALL_CITY_REQUEST);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V",
					this, savedInstanceState);
			return;
		}

		// Tracing starts before super.onCreate, and activityCreateEndIns runs only after the
		// layout is built, so the measured span covers all setup.
		NBSTraceEngine.startTracing(this.getClass().getName());

		super.onCreate(savedInstanceState);

		setContentView(2131492902);
		// initData must run before initLayout, because the adapters are built on the list
		// references that initData assigns. Built earlier, they would hold the empty default
		// lists.
		initHeader();
		initData();
		initLayout();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initHeader() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initHeader.()V", this);
			return;
		}

		commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
		// The header's click handler only finishes the activity, so leaving through the header
		// sets no result and the caller sees RESULT_CANCELED.
		commonHeader.setButtonsWithRightTitle(2131230840, new View.OnClickListener() {

					public transient static volatile FlashChange $flashChange;

					public static final long serialVersionUID = -2158783653062470725L;

					@Override
					public void onClick(View v) {
						FlashChange change = $flashChange;
						if (change != null) {
							change._access$dispatch(
									"onClick.(Landroid/view/View;)V", this, v);
							return;
						}

						NBSActionInstrumentation.onClickEventEnter(v, this);
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				}, null, null, "选择城市");
	}

	private void initData() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initData.()V", this);
			return;
		}

		Intent intent = getIntent();

		// The default 0 applies only when the extra is missing; startMeForResult always puts it.
		lastSelectedCity = intent.getIntExtra("selectedCity", 0);

		fromWhere = intent.getStringExtra("from_where");

		// The hasExtra guard keeps the empty default list when startMeForResult skipped a null
		// list.
		if (intent.hasExtra("cityList")) {
			cityList = StringUtils.fromJson(intent.getStringExtra("cityList"),
					new TypeToken<List<GlobalSaleCity>>() {
						public transient static volatile FlashChange $flashChange;
						public static final long serialVersionUID = -4160392508040695516L;
					}.getType());
		}

		if (intent.hasExtra("w_cityList")) {
			cityListWW = StringUtils.fromJson(
					intent.getStringExtra("w_cityList"),
					new TypeToken<List<GlobalSaleCity>>() {
						public transient static volatile FlashChange $flashChange;
						public static final long serialVersionUID = 3216049196111345325L;
					}.getType());
		}
	}

	private void initLayout() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initLayout.()V", this);
			return;
		}

		gvDomesticCity = (GridView) findViewById(R.id.gv_domestic_city);
		gvOverseaCity = (GridView) findViewById(R.id.gv_oversea_city);

		tvDomesticTitle = (TextView) findViewById(R.id.tv_domestic_title);
		tvOverseaTitle = (TextView) findViewById(R.id.tv_oversea_title);

		// Each adapter keeps the list reference from initData, so both grids show exactly what the
		// caller sent.
		domesticCityAdapter = new CityGridAdapter(mContext, cityList, true);
		overseaCityAdapter = new CityGridAdapter(mContext, cityListWW, true);

		gvDomesticCity.setAdapter(domesticCityAdapter);
		gvOverseaCity.setAdapter(overseaCityAdapter);

		// Both grids share one listener. onItemClick takes the city from whichever grid was
		// tapped, so it does not need to know which one that was.
		gvDomesticCity.setOnItemClickListener(this);
		gvOverseaCity.setOnItemClickListener(this);

		// A null or empty list hides the title and the grid together. For example, with no
		// domestic cities and three overseas cities, only the overseas section shows.
		if (cityList != null && cityList.size() > 0) {
			tvDomesticTitle.setVisibility(View.VISIBLE);
			gvDomesticCity.setVisibility(View.VISIBLE);
			domesticCityAdapter.notifyDataSetChanged();
		} else {
			tvDomesticTitle.setVisibility(View.GONE);
			gvDomesticCity.setVisibility(View.GONE);
		}

		if (cityListWW != null && cityListWW.size() > 0) {
			tvOverseaTitle.setVisibility(View.VISIBLE);
			gvOverseaCity.setVisibility(View.VISIBLE);
			overseaCityAdapter.notifyDataSetChanged();
		} else {
			tvOverseaTitle.setVisibility(View.GONE);
			gvOverseaCity.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
					this, parent, view, new Integer(position), new Long(id));
			return;
		}

		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

		// Reading the item through parent lets the same code serve both grids. The cast relies on
		// the adapters holding GlobalSaleCity items.
		GlobalSaleCity city = (GlobalSaleCity) parent
				.getItemAtPosition(position);

		// From the sale home, a tap always opens GlobalSaleActivity for the city's id and isww
		// flag, with a "from" value in the Bundle, and sets no result.
		if ("sale_main".equals(fromWhere)) {// 主页进入的，都去特卖首页

			Bundle b = new Bundle();
			b.putString("from", "home-特卖");
			GlobalSaleActivity.startActivity(mContext, city.cityId,
					city.isww, b);
		} else if ("sale_list".equals(fromWhere)) {// 特卖列表页进入的，需要返回刷新数据

			// A result is returned only for a real change. With lastSelectedCity 12, tapping city
			// 12 gives RESULT_CANCELED, and tapping city 15 gives RESULT_OK with that city as a
			// Serializable "city" extra.
			if (city != null && city.cityId != lastSelectedCity) {
				Intent intent = new Intent();
				intent.putExtra("city", city);
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED, null);
			}

		} else if ("today_sale_list".equals(fromWhere)) {// 今日特卖列表页进入的，需要返回刷新数据

			// Same rule as the "sale_list" branch: RESULT_OK only when the tapped city's id
			// differs from lastSelectedCity.
			if (city != null && city.cityId != lastSelectedCity) {
				Intent intent = new Intent();
				intent.putExtra("city", city);
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED, null);
			}
		}

		// Runs on every path, so the screen closes after any tap, whether or not a result was set.
		finish();
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		FlashChange change = $flashChange;
		if (change != null) {
			// The FlashChange's boxed Boolean becomes this method's return value.
			return (Boolean) change._access$dispatch(
					"onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(
							keyCode), event);
		}

		// Only records the key code with the class name. Key handling itself is left entirely to
		// super.onKeyDown.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass()
				.getName());

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onRestart.()V", this);
			return;
		}

		// Restart, resume and start wrap the super call with begin and end instrumentation. onStop
		// only reports the stop before calling super.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onResume.()V", this);
			return;
		}

		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onStart.()V", this);
			return;
		}

		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onStop.()V", this);
			return;
		}

		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getName());
		super.onStop();
	}

	@Override
	public void super$onCreate(Bundle savedInstanceState) {
		// The super$ methods call the BaseActivity implementation directly, skipping this class's
		// instrumentation and the $flashChange check.
		super.onCreate(savedInstanceState);
	}

	public boolean super$onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void super$onRestart() {
		super.onRestart();
	}

	@Override
	public void super$onResume() {
		super.onResume();
	}

	@Override
	public void super$onStart() {
		super.onStart();
	}

	@Override
	public void super$onStop() {
		super.onStop();
	}
}
