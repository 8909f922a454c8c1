/*
 * Lets the user pick a house location or one of their house orders, and returns the pick to the
 * calling screen as an activity result. On create it chooses a story or find service by article
 * type and builds a presenter around it. It then seeds the city from the static located-city cache
 * or from the application's local city. loadPageData queries that city, or, when none is known,
 * asks the network provider for a location with a 3-second fallback to a default city. The
 * callbacks showLocationCity and onLoadError take the presenter's outcomes. City pick, keyword
 * search and the order list are opened for results, and the chosen item goes back with a city id
 * through setResult and finish.
 */
package com.syvero.hotel.find.v.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.syvero.base.util.JsonUtils2;
import unnamed.StringUtils2;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindHouseLocContent;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.hotel.find.presenter.HouseLocationPresenter;
import com.syvero.hotel.find.v.activity.FindHouseOrderSelectActivity;
import com.syvero.hotel.find.view.holder.FindHouseLocHolder;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.hotel.model.CityModel;
import com.syvero.libs.view.base.StatusFragment;

import app.utils.ServiceInjector;

import app.listener.LocationAdapter;

import app.find.callback.HouseLocationCallback;

import java.io.Serializable;

public class FindHouseLocFragment extends StatusFragment<FindHouseLocHolder, FindHouseLocContent> implements HouseLocationCallback.HouseLocationLoadCallback {

   /**
    * Request codes for the three pages opened for results: onActivityResult handles the city page,
    * and onActivityResultOk handles the other two.
    */
   private static final int REQ_CITY_SELECT = 3001;
   private static final int REQ_KEY_SEARCH = 3002;
   private static final int REQ_LOOK_MORE = 3003;
   private HouseLocationCallback.HouseLocationActions mPresenter;
   private int mCityId;
   private String mCityName;
   private String mArticleType;
   private int fromType;
   private boolean hiddenHouse;
   private boolean isFromPublish;

   /**
    * These are static, so a city resolved from location outlives this fragment and seeds later
    * instances in onCreate, ahead of the application's local city.
    */
   private static int CITY_ID_FROM_LOCATION;
   private static String CITY_NAME_FROM_LOCATION;
   private LocationManager mLocationManager;
   /**
    * Once set by a city-page result, showLocationCity still caches located cities but no longer
    * overwrites mCityId or mCityName.
    */
   private boolean mHaveChoiceCity;//用户是否手动选择过城市
   private boolean mCityIsOversea;//城市id是否为海外城市或是否为oversea

   /**
    * Held in a field so that the location callback and onDestroy can cancel the pending timeout.
    */
   private Runnable mLocationRunnable;
   private LocationAdapter locationListenerAdapter;

   public static FindHouseLocFragment newInstance() {
       return new FindHouseLocFragment();
   }

   public void setPresenter(HouseLocationCallback.HouseLocationActions presenter) {
       super.setPresenter(presenter);
       mPresenter = presenter;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // These extras must be read before the view is built, because createSuccessView hands
       // hiddenHouse, isFromPublish and fromType to the holder.
       mArticleType = getStringExtra("article_type");
       hiddenHouse = getBooleanExtra("hiddenHouse", false);
       isFromPublish = getBooleanExtra("isFromPublish", false);
       fromType = getIntExtra("fromType", -1);

       FindService service;
       // Only "story" selects StoryService; any other value, null included, selects FindService.
       if ("story".equals(mArticleType)) {
           service = ServiceInjector.getService(this, StoryService.class);
       } else {
           service = ServiceInjector.getService(this, FindService.class);
       }

       // The presenter is created only when injection returns a service.
       if (service != null) {
           setPresenter(new HouseLocationPresenter(getContext(), this, service));
       }

       // The cache is used only when its name is non-empty and its id is positive. For example,
       // with cached id 0, the application's local city is taken if its id is above 0; otherwise
       // mCityId stays 0, and loadPageData falls through to location lookup.
       if (!StringUtils2.isNotEmpty(CITY_NAME_FROM_LOCATION) || CITY_ID_FROM_LOCATION <= 0) {
           if (SyveRoApplication.mLocalCityID > 0) {
               mCityId = SyveRoApplication.mLocalCityID;
               mCityName = SyveRoApplication.mLocalCityName;
           }
       } else {
           mCityId = CITY_ID_FROM_LOCATION;
           mCityName = CITY_NAME_FROM_LOCATION;
       }
   }

   @Override
   public void loadPageData() {
       // A known positive city id skips location lookup entirely.
       if (mCityId > 0) {
           mPresenter.queryCity(mCityId);
       } else {
           mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

           // Falls back only when both fine and coarse location are denied; either permission
           // alone lets the lookup continue.
           if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
               queryDataWithDefaultCity();
           } else {
               // Only the network provider is tried; if the device has none, the default city is
               // used.
               LocationProvider provider = mLocationManager.getProvider(LocationManager.NETWORK_PROVIDER);

               if (provider != null) {
                   try {
                       locationListenerAdapter = new LocationAdapter() {
                           @Override
                           public void onLocationChanged(Location location) {
                               // The first fix cancels the timeout and unregisters, so only one
                               // location reaches the presenter. Nulling the fields tells the
                               // timeout and onDestroy there is nothing left to remove.
                               removeCallbackOfHandler(mLocationRunnable);
                               mLocationRunnable = null;
                               locationListenerAdapter = null;
                               mLocationManager.removeUpdates(this);
                               mPresenter.updateLocation(location.getLatitude(), location.getLongitude());
                           }
                       };

                       // Zero minimum time and distance ask for fixes as soon as the provider has
                       // them; the listener removes itself after the first.
                       mLocationManager.requestLocationUpdates(provider.getName(), 0, 0, locationListenerAdapter);

                       // fall back to the default city if no location arrives in time
                       if (mLocationRunnable == null)
                           mLocationRunnable = new Runnable() {
                               @Override
                               public void run() {
                                   // Runs only if no fix arrived within the delay. A null listener
                                   // means a fix was already handled, so there is nothing to
                                   // unregister.
                                   if (locationListenerAdapter != null)
                                       mLocationManager.removeUpdates(locationListenerAdapter);

                                   queryDataWithDefaultCity();
                               }
                           };

                       // Gives the provider 3000 ms before the default city is queried.
                       postDelay(mLocationRunnable, 3000);

                   } catch (Exception e) {
                       // Any failure while registering for updates ends in the default city, so
                       // the page still loads.
                       e.printStackTrace();
                       queryDataWithDefaultCity();
                   }
               } else {
                   queryDataWithDefaultCity();
               }
           }
       }
   }

   @Override
   public void queryDataWithDefaultCity() {
       // Resets to the fixed fallback city id with an empty name and queries it; onDestroy still
       // cancels a pending timeout if the page closes first.
       mCityId = 48;
       mCityName = "";

       mPresenter.queryCity(mCityId);
   }

   @Override
   public void showLocationCity(int cityId, String delayedCityName) {
       // The cache is written before the manual-choice check, so later instances start from the
       // located city even when the user picked another here.
       CITY_ID_FROM_LOCATION = cityId;
       CITY_NAME_FROM_LOCATION = delayedCityName;

       // A manual pick wins: the query then refreshes the chosen city rather than the located one.
       if (!mHaveChoiceCity) {
           mCityId = CITY_ID_FROM_LOCATION;
           mCityName = CITY_NAME_FROM_LOCATION;
       }
       mPresenter.queryCity(mCityId);
   }

   @Override
   public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       mHolderSuccess = new FindHouseLocHolder(this);
       // The title uses the city name known when the view is built; afterwards only a city-page
       // result updates it.
       mHolderSuccess.setTitle(mCityName);
       mHolderSuccess.setExpanded(hiddenHouse);
       mHolderSuccess.setLoading(isFromPublish);
       mHolderSuccess.setPageType(fromType);
       return mHolderSuccess.getContentView();
   }

   public void onRefresh() {
       loadPageData();
   }

   public void jumpCitySelectPage() {
       Intent intent = new Intent(mContext, HomeSearch4v6_5Activity.class);

       intent.putExtra("from", "discovery-location-搜索框");
       intent.putExtra("IN_KEY_NEED_CALLBACK_HOME", false);
       intent.putExtra("IN_KEY_TYPE_FILTER", 1);
       intent.putExtra("IN_KEY_EDIT_TEXT_HINT", "");

       startActivityForResult(intent, REQ_CITY_SELECT);
   }

   public void toMoreHouseOrderPage() {
       FindHouseOrderSelectActivity.startMe(this, mArticleType, REQ_LOOK_MORE);
   }

   /**
    * An order item is returned with its own city id; any other location item gets the page's
    * current city.
    */
   public void onHouseOrderItemSelected(BaseHouseLocationModel item) {
       Intent intent = new Intent().putExtra("base_in_data", item);

       if (item instanceof HouseOrderModel) {
           intent.putExtra("IN_KEY_CITY_ID", ((HouseOrderModel) item).getCityId());
       } else {
           intent.putExtra("IN_KEY_CITY_ID", mCityId);
       }

       setResult(Activity.RESULT_OK, intent);
       finish();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);

       // Handled here rather than in onActivityResultOk, so the data is read whatever the result
       // code. The oversea flag is stored even when no city comes back, and is later passed to
       // keyword search.
       if (requestCode == REQ_CITY_SELECT) {
           if (data != null) {
               Serializable extraCity = data.getSerializableExtra("city");
               mCityIsOversea = data.getBooleanExtra("oversea", false);

               if (extraCity != null && extraCity instanceof CityModel) {
                   mHaveChoiceCity = true;
                   CityModel model = (CityModel) extraCity;
                   mCityName = model.getName();
                   mCityId = model.getId();
                   // Title, query and tracking all use the new city, and mHaveChoiceCity now
                   // blocks located cities from replacing it.
                   mHolderSuccess.setTitle(mCityName);
                   mPresenter.queryCity(mCityId);
                   ArticleStatistics.trackArticleDetail(mHolderSuccess.getContentView(), fromType, isFromPublish, "", "", "", "", mCityId + "", "");
               }
           }
       }
   }

   @Override
   public void onActivityResultOk(int requestCode, int resultCode, @Nullable Intent data) {
       super.onActivityResultOk(requestCode, resultCode, data);

       // Keyword search and the order list both return their pick under "extra_filter_model".
       if (requestCode == REQ_LOOK_MORE || requestCode == REQ_KEY_SEARCH) {
           if (data != null) {
               Serializable filterModel = data.getSerializableExtra("extra_filter_model");

               if (filterModel != null) {
                   try {
                       //搜索结果是关键词搜索结果
                       if (filterModel instanceof KeywordSearchItem) {
                           //转化为HouseLocationModel对象
                           String jsonString = JsonUtils2.toJson(filterModel);
                           // The keyword item is converted by a JSON round trip, so only fields
                           // whose JSON names match HouseLocationModel carry over.
                           HouseLocationModel locationModel = JsonUtils2.fromJson(jsonString, HouseLocationModel.class);

                           Intent intent = new Intent().putExtra("base_in_data", locationModel);
                           intent.putExtra("IN_KEY_CITY_ID", mCityId);

                           setResult(Activity.RESULT_OK, intent);
                           finish();
                           // Tracking reports the converted model's label and item type name.
                           ArticleStatistics.trackArticleDetail(mHolderSuccess.getContentView(), fromType, isFromPublish, "", "", "", locationModel.getLabel(), "", locationModel.getItemTypeName());
                       } else if (filterModel instanceof BaseHouseLocationModel) {
                           BaseHouseLocationModel singleHouse = (BaseHouseLocationModel) filterModel;
                           Intent intent = new Intent().putExtra("base_in_data", singleHouse);
                           intent.putExtra("IN_KEY_CITY_ID", mCityId);

                           setResult(Activity.RESULT_OK, intent);
                           finish();
                       }
                   } catch (Exception e) {
                       // Conversion or cast failures are only logged, and the page stays open.
                       e.printStackTrace();
                   }

               }
           }
       }
   }

   @Override
   public void onDestroy() {
       super.onDestroy();

       // Without these removals, a registered listener or a queued timeout would outlive the
       // fragment and call into it after destruction.
       if (mLocationManager != null && locationListenerAdapter != null) {
           mLocationManager.removeUpdates(locationListenerAdapter);
       }
       if (mLocationRunnable != null) {
           removeCallbackOfHandler(mLocationRunnable);
       }
   }

   public void toKeyWordSearchPage() {
       Intent intent = new Intent(mContext, KeyWordSearchActivity2.class);

       // The current city id, name and oversea flag are passed along to scope the search to the
       // page's city.
       intent.putExtra("IN_KEY_TYPE_FILTER", 5);
       intent.putExtra("IN_KEY_SHOW_RECOMMEND", false);
       intent.putExtra("IN_KEY_SHOW_CITY_CURRENT", true);
       intent.putExtra("IN_KEY_EDIT_HINT", "请选择地标/位置");
       intent.putExtra("extra_city_id", mCityId);
       intent.putExtra("extra_city_name", mCityName);
       intent.putExtra("extra_word_wide", mCityIsOversea);
       intent.putExtra("from", 2);

       startActivityForResult(intent, REQ_KEY_SEARCH);
   }

   @Override
   public void onLoadError(int cityId) {
       // Errors for a city other than the current one are ignored, for example a late failure for
       // the default city after the user picked another. It also waits until the holder exists.
       if (mCityId == cityId && mHolderSuccess != null) {
           mHolderSuccess.completeRefresh();
       }
   }
}
