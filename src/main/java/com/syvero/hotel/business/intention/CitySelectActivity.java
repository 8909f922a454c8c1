/*
 * Lets the user pick a city from a grid filled from a disk cache, or from the server when the
 * cache has no entries, after which the response is cached. The caller sets ACTIVITY_FROM to
 * choose the flow. From order creation, the default, a tap opens IntentionAreaSelectMapActivity
 * with the city's GeoPosition and relays that screen's result. From the area map, a tap returns
 * the GeoPosition directly under "key_location". The close icon and back finish with
 * RESULT_CANCELED, and every finish plays the bottom_out exit animation.
 */
package com.syvero.hotel.business.intention;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.intention.model.GeoPoint;
import com.syvero.hotel.business.intention.model.GeoPosition;
import com.syvero.hotel.common.net.request.GetCitySelectRequestParams;
import com.syvero.hotel.common.net.response.IntentionCityResponse;
import com.syvero.hotel.common.view.MyScrollView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.CitySelect;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheUtil;
import unnamed.CitySelectAdapter;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import database.CityDatabaseService;
import com.android.volley.Response;
import unnamed.ListUtils;
import com.android.volley.VolleyError;
import unnamed.ScrollViewListener;
import unnamed.StringUtils;

public class CitySelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final static int FROM_INTENTION_ORDER_CREAT_ACTIVITY = 0X01;
    public final static int FROM_INTENTION_AREA_MAP_ACTIVITY = 0X02;
    public static final String ACTIVITY_FROM = "activity_from";
    /**
     * Request code for the map screen; onActivityResult acts on this code only.
     */
    private final int REQUEST_TOLOCATION_MAP_CAODE = 99;
    GridView gridView;
    MyScrollView myScrollView;
    RelativeLayout rlayout;
    ImageView coverimg;
    TextView foottext;
    ImageView closeimg;
    private int activity_from;
    /**
     * Created during field initialization, before onCreate runs, with this activity as context.
     */
    private CityDatabaseService databaseService = CityDatabaseService.getInstance(this);
    CitySelectAdapter mAdapter;
    /**
     * 显示的城市列表
     */
    ArrayList<CitySelect> list;
    private int searchLayoutTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intention_cityselect);
        // Read before the grid is filled, so every tap already knows which flow applies.
        getIntentData();
        gridView = (GridView) findViewById(R.id.citySelectGrid);
        gridView.setSelector(new ColorDrawable(000000000));
        myScrollView = (MyScrollView) findViewById(R.id.citySelectScroll);
        myScrollView.setHorizontalFadingEdgeEnabled(false);
        rlayout = (RelativeLayout) findViewById(R.id.citySelectrlayout);
        coverimg = (ImageView) findViewById(R.id.citySelectCover);
        foottext = (TextView) findViewById(R.id.citySelectTip);
        closeimg = (ImageView) findViewById(R.id.citySelectCloseIcon);
        closeimg.setOnClickListener(this);
        myScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int dx, int dy, int odx, int ody) {
                if (dy == 0) {
                    coverimg.setVisibility(View.GONE);
                } else {
                    coverimg.setVisibility(View.VISIBLE);
                }
            }
        });
        list = new ArrayList<CitySelect>();
        mAdapter = new CitySelectAdapter(this, R.layout.intention_cityselect_item_layout, list);
        gridView.setAdapter(mAdapter);
        // Called after the adapter is attached, so a cache hit fills the grid immediately.
        getSelectCityList();
        gridView.setOnItemClickListener(this);
    }

    private void getIntentData() {
        activity_from = getIntent().getIntExtra(ACTIVITY_FROM, FROM_INTENTION_ORDER_CREAT_ACTIVITY);
    }

    private void refreshCityData(List<CitySelect> items) {
        // The same list instance is cleared and refilled, then the adapter is notified. The scroll
        // to the top is posted so it runs on a later pass of the UI thread, after the data change
        // is handled.
        list.clear();
        list.addAll(items);
        mAdapter.notifyDataSetChanged();
        myScrollView.post(new Runnable() {
            @Override
            public void run() {
                myScrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * 从磁盘缓存加载城市列表，成功时返回 true
     */
    private boolean getCacheData() {
        // Reads the same cache type and key that onCitiesLoaded writes.
        String citySelectCache = CacheUtil.getString("intention_selected_city_cache_type", "intention_selected_citys");
        if (StringUtils.isNotEmpty(citySelectCache)) {
            // The TypeToken carries the generic List<CitySelect> type to the JSON parser, which a
            // plain class literal cannot express.
            java.lang.reflect.Type type = new TypeToken<List<CitySelect>>() {
            }.getType();
            ArrayList<CitySelect> items = (ArrayList<CitySelect>) StringUtils.fromJson(citySelectCache, type);
            // A cached list with no entries returns false, so the caller falls back to the
            // network.
            if (ListUtils.isNotEmpty(items)) {
                refreshCityData(items);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        doFinshCancelResult();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so it applies to this closing: 0 means no enter animation for the
        // screen underneath, and bottom_out is used for the exit.
        overridePendingTransition(0, R.anim.bottom_out);
    }


    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citySelectCloseIcon:
                doFinshCancelResult();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list that refreshCityData fills for the adapter.
        int cityId = list.get(position).getCityid();
        // When ACTIVITY_FROM is absent, the default is FROM_INTENTION_ORDER_CREAT_ACTIVITY, so a
        // tap opens the map. Any value other than the two constants makes a tap do nothing.
        if (activity_from == FROM_INTENTION_ORDER_CREAT_ACTIVITY) {
            //进入房源地图选址
            toAreaLocationMapActivty(cityId);
        } else if (activity_from == FROM_INTENTION_AREA_MAP_ACTIVITY) {
            //直接返回
            GeoPosition geoPosition = getGeoPosition(databaseService.getCityById(cityId, false));
            doFinishOKResult(geoPosition);
        }
    }

    public void getSelectCityList() {
        // A cache hit skips the request entirely, so the server is asked only while the cache is
        // empty.
        boolean isLoadFromCache = getCacheData();
        if (!isLoadFromCache) {
            GetCitySelectRequestParams getCitySelectRequestParams = new GetCitySelectRequestParams();
            java.lang.reflect.Type type = new TypeToken<GetCitySelectRequestParams>() {
            }.getType();
            java.lang.reflect.Type responseType = new TypeToken<IntentionCityResponse>() {
            }.getType();
            // getSelectCityListener and errorListener are declared further down. Instance field
            // initializers run at construction, so both are set before onCreate calls this method.
            SyveRoRequestConfig<List<CitySelect>> cityRequest = new SyveRoRequestConfig<List<CitySelect>>(getCitySelectRequestParams.getEnumType(), responseType, getSelectCityListener, errorListener);
            cityRequest.sendToServer(getCitySelectRequestParams, type);
            NetRequestCanceller.send(cityRequest, null);
        }
    }

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setLoadingVisible(false);
            // Only a toast is shown; the grid keeps whatever it already displayed.
            showToast("没有数据");
        }
    };

    Response.Listener<List<CitySelect>> getSelectCityListener = new Response.Listener<List<CitySelect>>() {
        @Override
        public void onResponse(final List<CitySelect> items) {
            onCitiesLoaded(items);
        }

        public void onCitiesLoaded(final List<CitySelect> items) {
            // An empty response is neither cached nor shown, so the next opening of this screen
            // tries the network again.
            if (ListUtils.isNotEmpty(items)) {
                String responseStr = StringUtils.toJson(items);
                CacheUtil.putString("intention_selected_city_cache_type", "intention_selected_citys", responseStr);
                refreshCityData(items);
            }
        }
    };

    private void setLoadingVisible(final boolean visible) {
    }


    private void toAreaLocationMapActivty(int cityId) {
        Intent intent = new Intent(this, IntentionAreaSelectMapActivity.class);
        GeoPosition geoPosition = getGeoPosition(databaseService.getCityById(cityId, false));
        intent.putExtra("key_geo_position", geoPosition);
        startActivityForResult(intent, REQUEST_TOLOCATION_MAP_CAODE);
    }

    /**
     * Copies the city's id, name and coordinates into a GeoPosition with a nested GeoPoint; both
     * result paths deliver this shape.
     */
    private GeoPosition getGeoPosition(CityModel cityModel) {
        GeoPosition returnGeoPosition = new GeoPosition();
        returnGeoPosition.cityId = cityModel.getId();
        returnGeoPosition.cityName = cityModel.getName();
        GeoPoint point = new GeoPoint();
        point.latitude = cityModel.getLatitude();
        point.longitude = cityModel.getLongitude();
        returnGeoPosition.point = point;
        return returnGeoPosition;
    }

    private void doFinshCancelResult() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void doFinishOKResult(GeoPosition geoPosition) {
        Intent intent = new Intent();
        // Written under "key_location", the same key read from the map screen's result, so both
        // paths give the caller an identical extra.
        intent.putExtra("key_location", geoPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map result is relayed: OK forwards its GeoPosition. Any other result, including
        // backing out of the map, also closes this picker as cancelled.
        if (REQUEST_TOLOCATION_MAP_CAODE == requestCode) {
            if (resultCode == RESULT_OK) {
                GeoPosition geoPosition = (GeoPosition) data.getSerializableExtra("key_location");
                doFinishOKResult(geoPosition);
            } else {
                doFinshCancelResult();
            }
        }
    }
}
