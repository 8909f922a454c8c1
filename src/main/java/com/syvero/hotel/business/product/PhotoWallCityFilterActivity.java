/*
 * Second-level city filter for the user photo wall, shown over a translucent background. onCreate
 * parses a JSON list of condition groups from the extras and uses only the first group's items. It
 * sorts those items by pinyin, puts an "all cities" entry first, and shows them with a side index
 * bar. A tap passes the chosen value to the callback held by PhotoWallFilterManager and closes the
 * screen. A missing intent or empty data cancels at once.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.PhotoWallListItem;
import com.syvero.hotel.common.view.SideBar;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PhotoWallFilterCallback;
import unnamed.PhotoWallFilterManager;
import unnamed.CollectionUtils2;
import com.syvero.hotel.base.BaseFragment;
import unnamed.PhotoWallCityAdapter;
import unnamed.StringUtils;

/**
 * 用户晒图 二级城市列表
 */
@NBSInstrumented
public class PhotoWallCityFilterActivity extends BaseActivity implements PhotoWallCityAdapter.OnCityFilterListener {

	private ListView cityLV;
	private SideBar sideBar;
	private Intent intent;
	private List<PhotoWallListItem.ConditionItem> list;
	private String selectedFilterValue;
	private List<PhotoWallListItem.CategoryItem> cityConditions;
	private TextView centerText;
	public PhotoWallCityAdapter photoWallCityFilterAdapter;

	/**
	 * The extras must carry the JSON string under "extra_photo_wall_filter_conditions";
	 * "selectedFilterValue" is optional.
	 */
	public static void startActivityForResult(BaseFragment fragment, Bundle extras, final int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), PhotoWallCityFilterActivity.class);
		intent.putExtras(extras);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startActivity(BaseFragment fragment, Bundle extras) {
		Intent intent = new Intent(fragment.getActivity(), PhotoWallCityFilterActivity.class);
		intent.putExtras(extras);
		fragment.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent colour is set on both the window and its decor view, so the calling
		// screen shows through behind the list.
		getWindow().setBackgroundDrawableResource(R.color.translucent_bg);
		setContentView(R.layout.tj_activity_city_selection);
		getWindow().getDecorView().setBackgroundResource(R.color.translucent_bg);

		intent = getIntent();
		if (intent == null) {
			setResult(RESULT_CANCELED);
			// Calls BaseActivity's finish directly, skipping this class's override, so the exit
			// animation is not applied on this early cancel.
			PhotoWallCityFilterActivity.super.finish();
			return;
		}
		Bundle extras = intent.getExtras();
		list = StringUtils.<List<PhotoWallListItem.ConditionItem>> fromJson(extras.getString("extra_photo_wall_filter_conditions"),
				new TypeToken<List<PhotoWallListItem.ConditionItem>>() {
				}.getType());
		// Defaults to an empty string when absent, the same value as the "all cities" entry.
		selectedFilterValue = extras.getString("selectedFilterValue", "");
		// Cancels when the list is null or empty, or when its first group has no conditions.
		if (CollectionUtils2.isEmpty(list) || CollectionUtils2.isEmpty(list.get(0).conditions)) {
			setResult(RESULT_CANCELED);
			PhotoWallCityFilterActivity.super.finish();
			return;
		}
		cityConditions = list.get(0).conditions;

		// Sorting happens before initAllCity inserts at index 0, so the "all cities" entry stays
		// first whatever its pinyin.
		Collections.sort(cityConditions, new CategoryItemComparator());
		initAllCity();
		initViews();
	}

	private void initViews() {
		((ImageButton) findViewById(R.id.header_btn_left)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				PhotoWallCityFilterActivity.this.finish();
			}
		});
		// Only the left button is used; the right header button is hidden.
		findViewById(R.id.header_btn_right).setVisibility(View.GONE);
		((TextView) findViewById(R.id.header_title)).setText(R.string.fliter_city_title);

		findViewById(R.id.header_panel).setBackgroundResource(R.color.white);

		cityLV = (ListView) findViewById(R.id.listview);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		centerText = (TextView) findViewById(R.id.centerText);

		initCityListView();

	}

	private void initCityListView() {
		// The adapter gets the selected value and this activity as its click listener, so taps
		// arrive in onCityFilterItemClick.
		photoWallCityFilterAdapter = new PhotoWallCityAdapter(PhotoWallCityFilterActivity.this, cityConditions, selectedFilterValue, this);
		cityLV.setAdapter(photoWallCityFilterAdapter);
		sideBar.setListView(cityLV);
		sideBar.setTextView(centerText);
		sideBar.updateIndexBar(true, true);

	}



	private void initAllCity() {
		PhotoWallListItem.CategoryItem allCityItem = new PhotoWallListItem.CategoryItem();
		// An empty value means no city filter. It results in an empty value list being passed to
		// the callback.
		allCityItem.value = "";
		allCityItem.pinyin = "cityAll";
		allCityItem.label = "全部城市";
		cityConditions.add(0, allCityItem);
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 as the enter animation means only the filter exit animation plays, on every
		// finish except the direct super calls.
		overridePendingTransition(0, R.anim.filter_exit);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A raw Comparator that casts both arguments to CategoryItem. Every item must have a non-null
	 * pinyin, or compareTo throws.
	 */
	public class CategoryItemComparator implements Comparator {

		public int compareByPinyin(PhotoWallListItem.CategoryItem jueli, PhotoWallListItem.CategoryItem cityName) {
			// Plain String ordering: case-sensitive and by character code.
			return jueli.pinyin.compareTo(cityName.pinyin);
		}

		@Override
		public int compare(Object first, Object second) {
			return compareByPinyin((PhotoWallListItem.CategoryItem) first, ((PhotoWallListItem.CategoryItem) (second)));
		}
	}

	@Override
	public void onCityFilterItemClick(PhotoWallListItem.CategoryItem item) {

		PhotoWallFilterCallback callback = PhotoWallFilterManager.getInstance().getCallback();
		if (callback != null && item != null) {
			ArrayList<String> filterValue = new ArrayList<String>();
			// Only a non-empty value is added, so "all cities" sends an empty list and a city
			// sends a one-item list.
			if (StringUtils.isNotEmpty((CharSequence) item.value)) {
				filterValue.add(item.value);
			}
			callback.onPhotoWallFilterBack(filterValue, item);


		}
		// Closes even when there is no callback or item. No result code is set on this path.
		finish();
	}
}
