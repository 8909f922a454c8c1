/*
 * Looks up a house address: keywords go to a suggestion endpoint through
 * HouseAddressSearchViewHolder, and the chosen point returns to the calling activity as its
 * result. b(String) builds the request from the keyword and the city id of the current
 * HousePosition data. Its success callback turns each suggestion that has a location into a
 * MapSuggestion and passes the list to the view holder through the static accessors a and b.
 * a(TjLatLng, String, String) packs the chosen point into a result intent and finishes the
 * activity, and c() opens HouseLocationSearchActivity. Each method except the super$ ones forwards
 * to $flashChange when it is set.
 */
package com.syvero.house.publish.post.v.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.activity.HouseLocationSearchActivity;
import com.syvero.house.publish.post.v.holder.HouseAddressSearchViewHolder;
import com.library.project.c.StatusFragment;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.MapSuggestion;
import com.syvero.publishhouse.model.response.SuggestionPlaceResponse;
import com.syvero.publishhouse.model.response.SuggestionPoiItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.syvero.project.config.HostConfig2;
import unnamed.HouseAddressSearchPresenter;
import unnamed.ListUtils;
import unnamed.StatusContract;
import unnamed.cin;
import unnamed.czq;

/**
 * 填写房源地址
 */
@Deprecated
public class HouseAddressSearchFragment
    extends StatusFragment<HouseAddressSearchViewHolder, HousePosition> implements cin.View {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2798337957821151580L;

    /**
     * Set by a(cin.a) during onCreate, which also hands the same object to setStatusPresenter.
     */
    private cin.a presenter;

    /**
     * Returns the fragment's viewHolder so the anonymous network callback can reach it.
     * b(HouseAddressSearchFragment) does the same and differs only in the signature string it
     * dispatches with. The callback casts the result to HouseAddressSearchViewHolder.
     */
    public static czq a(HouseAddressSearchFragment houseAddressSearchFragment) {
        FlashChange change = $flashChange;
        return (change == null ? houseAddressSearchFragment.viewHolder : (czq) change
                ._access$dispatch("a.(Lcom/syvero/house/publish/post/v/fragment/HouseAddressSearchFragment;)Lczq;",
                                  houseAddressSearchFragment));
    }

    public static czq b(HouseAddressSearchFragment houseAddressSearchFragment) {
        FlashChange change = $flashChange;
        return (change == null ? houseAddressSearchFragment.viewHolder : (czq) change
                ._access$dispatch("b.(Lcom/syvero/house/publish/post/v/fragment/HouseAddressSearchFragment;)Lczq;",
                                  houseAddressSearchFragment));
    }

    /**
     * The base status logic receives the presenter first, and then the local field keeps it.
     */
    public void a(cin.a presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcin$a;)V", this, presenter);
            return;
        }
        super.setStatusPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        // The presenter is built after super.onCreate, with this fragment as its view.
        a(new HouseAddressSearchPresenter(this));
        getActivity().getIntent().getExtras();
    }

    @Override
    public void a() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            // Renders whatever data the base class holds at the moment of the call.
            showData(this.data);
        }
    }

    @Override
    public View b(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change
                    ._access$dispatch("b.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                                      this, layoutInflater, viewGroup, bundle);
        }
        // The accessors a and b return this field, so suggestions can be shown only after this
        // method has stored the holder.
        this.viewHolder = new HouseAddressSearchViewHolder(this);
        return this.viewHolder.getContentView();
    }

    @Override
    public void e_() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e_.()V", this);
        } else {
            super.e_();
        }
    }

    public void b(String keyword) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, keyword);
            return;
        }
        // The request carries two parameters. cityId falls back to 0 when no data is loaded yet,
        // so a keyword sent before data arrives goes out with cityId 0.
        HashMap hashMap = new HashMap();
        hashMap.put("keyWord", keyword);
        hashMap.put("cityId", this.data != null ? this.data.getCityId() : 0);
        // The anonymous TypeToken subclass keeps the full generic type
        // SimpleResponse<SuggestionPlaceResponse>, which erasure would otherwise drop. That type
        // is passed as the response type of the request.
        Type type = new TypeToken<SimpleResponse<SuggestionPlaceResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 974908432689548576L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(hashMap);
        // The request is tagged querySuggestPlace, sent to the CRM host plus the querySuggestPlace
        // path, and created with the hosting activity.
        new RequestConfig.Builder<>().setParams(requestParams).setResponseType(type)
                .setTag(EnumMerchantRequestType.querySuggestPlace)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/querySuggestPlace")
                .create(this.activity, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4994234598152410321L;

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                                    this, error, tag);
                        }
                    }

                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                                    this, result, tag);
                            return;
                        }
                        SuggestionPlaceResponse suggestionPlaceResponse =
                                (SuggestionPlaceResponse) result;
                        // A missing response or an empty poiList sends null, not an empty list, to
                        // showSuggestions.
                        if (suggestionPlaceResponse == null
                                || ListUtils.isEmpty(suggestionPlaceResponse.poiList)) {
                            ((HouseAddressSearchViewHolder) HouseAddressSearchFragment
                                                                    .a(HouseAddressSearchFragment.this))
                                    .showSuggestions((List<MapSuggestion>) null);
                            return;
                        }
                        ArrayList arrayList = new ArrayList();
                        // Items without a location are skipped. For the rest, lat and lng arrive
                        // as text and are parsed to doubles, and coordType is copied across. For
                        // example, five items with two lacking a location give a list of three. If
                        // every item lacks one, an empty list rather than null is shown.
                        for (SuggestionPoiItem item : suggestionPlaceResponse.poiList) {
                            if (item.location != null) {
                                TjLatLng latLng = new TjLatLng(
                                        Double.parseDouble(item.location.lat),
                                        Double.parseDouble(item.location.lng));
                                MapSuggestion mapSuggestion =
                                        new MapSuggestion(latLng, item.name, item.id);
                                mapSuggestion.coordType = item.location.coordType;
                                arrayList.add(mapSuggestion);
                            }
                        }
                        ((HouseAddressSearchViewHolder) HouseAddressSearchFragment
                                                                .b(HouseAddressSearchFragment.this))
                                .showSuggestions(arrayList);
                    }
                });
    }

    /**
     * Result code -1 is Activity.RESULT_OK. The point, address and uid go under result_bundle,
     * result_bundle_address and result_bundle_uid, and finishing the activity delivers them to the
     * screen that started it for a result.
     */
    public void a(TjLatLng latLng, String address, String uid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/model/TjLatLng;Ljava/lang/String;Ljava/lang/String;)V",
                                    this, latLng, address, uid);
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result_bundle", latLng);
        bundle.putString("result_bundle_address", address);
        bundle.putString("result_bundle_uid", uid);
        intent.putExtras(bundle);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    public void c() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
        } else {
            // The location search is launched from the hosting activity rather than from this
            // fragment.
            HouseLocationSearchActivity.launch(this.activity);
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
    }

    /**
     * The super$ methods reach the base implementations directly, with no dispatch check.
     */
    public void super$a(StatusContract.Presenter presenter) {
        super.setStatusPresenter(presenter);
    }

    public void super$e_() {
        super.e_();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
