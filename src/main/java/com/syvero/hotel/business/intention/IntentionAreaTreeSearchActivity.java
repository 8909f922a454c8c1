/*
 * Shows an area-picking screen for one city and hands the chosen area or keyword back to the
 * caller as an activity result. On create it reads the city from the intent and loads that city's
 * cached filter groups, then starts a network request only when the cache gave nothing. It builds
 * the search fragment with whatever groups it has, which may be null, and refreshes the fragment
 * once the response arrives. The fragment reports back through the callback methods, and each exit
 * path sets a result, finishes and plays the bottom-out animation.
 */
package com.syvero.hotel.business.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.intention.fragment.IntentionAreaTreeSearchFragment;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GetIntentionOrderGeofilterParams;
import com.syvero.hotel.common.net.response.GetIntentionOrderGeofilterResponse;
import com.syvero.hotel.model.FilterAreaModel;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.AreaTreeSearchCallback;
import com.android.volley.Response;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ListUtils;
import unnamed.CacheUtil;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.StringUtils;

public class IntentionAreaTreeSearchActivity extends BaseActivity implements AreaTreeSearchCallback {
    /**
     * Tag that groups the geo-filter request so onDestroy can cancel it.
     */
    private final String INTENTIONGEOFILTERTAG = "intentionGeoFilterTag";
    public FragmentManager mFragmentManager;
    IntentionAreaTreeSearchFragment intentionAreaTreeSearchFragment;
    private int cityId;
    private String cityName;
    /**
     * Holds the filter groups from cache or network; stays null when neither supplied any.
     */
    List<SearchUnitFullContent.SearchUnitFilterGroupForIntention> filterGroupForIntention;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intention_area_tree_search);
        mFragmentManager = getSupportFragmentManager();
        // Must run before the emptiness check below, because it fills filterGroupForIntention from
        // the cache.
        getIntentData();
        if (ListUtils.isEmpty(filterGroupForIntention)) {
            //没有缓存的时候才请求数据
            getIntentionGeoFilterFromWeb(cityId);
        }
        // The fragment is created even while the request is pending; the success listener later
        // pushes fresh groups into it.
        initFragment();
        showFragment();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra yields -1, so both an absent id and any id of zero or below go to
        // errorBack.
        cityId = intent.getIntExtra("city_id", -1);
        cityName = intent.getStringExtra("city_name");
        if (cityId <= 0) {
            errorBack();
        } else {
            getCacheIntentGeoFilterData();
        }
    }

    private void getCacheIntentGeoFilterData() {
        // The cache is keyed by city id as a string, so city 42 reads key "42" under the intention
        // filter cache type.
        String cdata = CacheUtil.getCache("intention_search_filter_cache_type", "" + cityId);
        if (StringUtils.isNotEmpty(cdata)) {
            // An anonymous TypeToken subclass keeps the generic list type so the JSON is parsed
            // into filter group objects rather than raw maps.
            Type type = new TypeToken<List<SearchUnitFullContent.SearchUnitFilterGroupForIntention>>() {
            }.getType();
            filterGroupForIntention = (List<SearchUnitFullContent.SearchUnitFilterGroupForIntention>) StringUtils.fromJson(cdata, type);
        }
    }


    private void initFragment() {
        intentionAreaTreeSearchFragment = new IntentionAreaTreeSearchFragment();
        // Hands this activity to the fragment as its callback, so selections come back through
        // onAreaSelectResultBack, onKeyWordResultBack or onCancel.
        intentionAreaTreeSearchFragment.initData(cityId, cityName, filterGroupForIntention, this);

    }

    private void showFragment() {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.area_fragment_container, intentionAreaTreeSearchFragment);
        mFragmentTransaction.commit();
    }

    private void errorBack() {
        showToast("城市参数无效");
        cancelBack();
    }

    private void cancelBack() {
        setResult(Activity.RESULT_CANCELED);
        finish();
        // Called after finish so that no enter animation plays and the closing screen slides out
        // downward.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    private void successBack(Intent intent) {
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    private void getIntentionGeoFilterFromWeb(int destinationId) {
        GetIntentionOrderGeofilterParams params = new GetIntentionOrderGeofilterParams();
        // The city id is sent as the destination id.
        params.parameter.destId = destinationId;
        SyveRoRequestConfig<GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent> geoFilterRequest = getIntentionGeoFilterRequest(params, onSuccessListener, onErrorListener);
        // Registering under the tag lets onDestroy cancel the request so its listeners do not fire
        // after the screen is gone.
        NetRequestCanceller.addRequest(geoFilterRequest, INTENTIONGEOFILTERTAG);
    }

    private SyveRoRequestConfig<GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent> getIntentionGeoFilterRequest(GetIntentionOrderGeofilterParams params, Response.Listener<GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent> successListener, Response.ErrorListener errorListener) {
        // tr describes the whole response wrapper used to parse the reply, while tp describes the
        // params object used to serialize the request body.
        Type tr = new TypeToken<GetIntentionOrderGeofilterResponse>() {
        }.getType();
        Type tp = new TypeToken<GetIntentionOrderGeofilterParams>() {
        }.getType();
        SyveRoRequestConfig<GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent> request = new SyveRoRequestConfig<>(params.getEnumType(), tr, successListener, errorListener);
        // The request is sent here, before it is returned and registered for cancelling.
        request.sendToServer(params, tp);
        return request;
    }

    Response.Listener<GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent> onSuccessListener = new Response.Listener<GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent>() {
        @Override
        public void onResponse(GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent response) {
            handleGeoFilterContent(response);
        }

        private void handleGeoFilterContent(GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent intentionOrderGeoFilterContent) {
            if (intentionOrderGeoFilterContent != null) {
                filterGroupForIntention = intentionOrderGeoFilterContent.groups;
                if (ListUtils.isNotEmpty(filterGroupForIntention)) {
                    // Only a non-empty list is cached, so an empty reply leaves any older cache
                    // entry in place and the next visit requests again.
                    CacheUtil.putCache("intention_search_filter_cache_type", "" + cityId, StringUtils.toJson(filterGroupForIntention));
                }
                // The fragment is refreshed even when the groups are null or empty.
                intentionAreaTreeSearchFragment.reInitThreeListData(filterGroupForIntention);
            } else {
                showToast("获取数据失败,请重试");
            }
        }
    };

    Response.ErrorListener onErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            showToast("获取数据失败,请重试");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetRequestCanceller.cancelAll(INTENTIONGEOFILTERTAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelBack();
                break;
        }
        // Back is handled by cancelBack, yet the event still goes to the superclass afterwards.
        return super.onKeyDown(keyCode, event);
    }

    private void doAreaSuccessBack(String inputText, SearchUnitFullContent.SearchUnitFilterItemForIntention result) {
        FilterAreaModel filterModel = new FilterAreaModel();
        // typeLabel keeps the text the user entered, while label comes from the chosen item.
        filterModel.typeLabel = inputText;
        filterModel.lat = result.latitude;
        filterModel.lon = result.longitude;
        filterModel.label = result.label;
        filterModel.conditionType = result.type;
        doKeyWordSuccessBack(filterModel);
    }

    private void doKeyWordSuccessBack(FilterAreaModel mFilterModel) {
        Intent intent = new Intent();
        // The model travels under "extra_filter_model", so it must be a type the intent can carry
        // as an extra.
        intent.putExtra("extra_filter_model", mFilterModel);
        successBack(intent);
    }

    @Override
    public void onAreaSelectResultBack(String areaName, SearchUnitFullContent.SearchUnitFilterItemForIntention result) {
        doAreaSuccessBack(areaName, result);
    }

    @Override
    public void onKeyWordResultBack(FilterAreaModel filterModel) {
        doKeyWordSuccessBack(filterModel);
    }

    @Override
    public void onCancel() {
        cancelBack();
    }


}
