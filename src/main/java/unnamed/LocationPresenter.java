/*
 * loadContent puts the view into loading and hands control to view.loadQualification, which may
 * call back into requestQualification; the answer reaches view.setQualification. refreshWith
 * fetches the config, caches it, and resumes the page by calling setQualification(null). Place
 * lookups take two routes: queryAddress searches suggestions and chains into queryByGeo with the
 * first located one, while refresh and onMapResult go straight to queryByGeo. Every lookup ends in
 * view.onQueryResult, with null on failure or no match; view and houseInfo come from the base
 * class.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.post.presenter.AbstractHouseInfoPresenter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.QueryLocationResponse;
import com.syvero.publishhouse.model.response.SuggestionPlaceResponse;
import com.syvero.publishhouse.model.response.SuggestionPoiItem;

import app.config.ConfigCache;
import app.netcallback.RequestCallback;

/**
 * Loads what the location step needs (the merchant's qualification, the app config) and looks up
 * places: an address of the position's city through the place suggestions, a map position through
 * the reverse lookup of its coordinates. The base class does the check and the step save.
 */
public class LocationPresenter extends AbstractHouseInfoPresenter<HousePosition, LocationContract.View>
        implements LocationContract.Presenter {

    private final HousePostService postService;
    private final ModelService modelService;

    public LocationPresenter(LocationContract.View view, HousePostService postService, ModelService modelService) {
        // The base presenter is given the application context, not one from the view.
        super(view, SyveRoApplication.getAppContext());
        this.postService = postService;
        this.modelService = modelService;
    }

    @Override
    public void loadContent() {
        view.setPageStatus(NetEnumPageStatus.loading);
        // The view decides whether a cached qualification suffices or requestQualification must be
        // sent.
        view.loadQualification();
    }

    @Override
    public void requestQualification() {
        postService.checkFirstHouse(new TypeToken<TJResponse<UserQualificationModel>>() {},
                new Callback<UserQualificationModel>() {
                    @Override
                    void onResult(UserQualificationModel content) {
                        // A failed request also lands here, as null through Callback.onFailure, so
                        // setQualification has to accept null.
                        view.setQualification(content);
                    }
                });
    }

    /** Once the config is cached the page goes on through its qualification step again. */
    @Override
    public void refreshWith(boolean fetchConfig) {
        // False means the config is already cached, so nothing is sent and the view is not called
        // back.
        if (!fetchConfig) {
            return;
        }
        postService.getConfig(new TypeToken<TJResponse<ConfigContent>>() {}, new Callback<ConfigContent>() {
            @Override
            void onResult(ConfigContent content) {
                // A failed read or empty content puts the page into its error state instead of
                // resuming it.
                if (content == null) {
                    view.setPageStatus(NetEnumPageStatus.error);
                    return;
                }
                ConfigCache.saveConfig(content);
                // Resumes the page through the same entry a loaded qualification uses.
                view.setQualification(null);
            }
        });
    }

    @Override
    public void setPosition(HousePosition position) {
        // The position is handed to the base class's onInfoChanged.
        onInfoChanged(position);
    }

    @Override
    public void refresh() {
        // Coordinates 0 and 0 count as unset and are never looked up; latitude 0 with longitude
        // 121.5 still is.
        if (houseInfo != null && (houseInfo.getLatitude() != 0 || houseInfo.getLongitude() != 0)) {
            queryByGeo(houseInfo.getLatitude(), houseInfo.getLongitude());
        }
    }

    @Override
    public void onMapResult(Object tag, QueryLocationResponse result) {
        // Only the result's coordinates are used and tag is ignored; result must not be null.
        queryByGeo(result.latitude, result.longitude);
    }

    /** The first suggestion with a location is looked up by its coordinates; none gives null. */
    @Override
    public void queryAddress(String keyword) {
        request(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                if (view == null) {
                    return;
                }
                // Suggestions without a location are skipped. For a list of one item without a
                // location followed by one at 31.2, 121.4, the second is looked up and the rest
                // ignored. A lat or lng that is not a number makes parseDouble throw here.
                if (data instanceof SuggestionPlaceResponse && ((SuggestionPlaceResponse) data).poiList != null) {
                    for (SuggestionPoiItem item : ((SuggestionPlaceResponse) data).poiList) {
                        if (item.location != null) {
                            queryByGeo(Double.parseDouble(item.location.lat), Double.parseDouble(item.location.lng));
                            return;
                        }
                    }
                }
                // Reached when the reply is not a suggestion list, its list is null, or no item
                // has a location.
                view.onQueryResult(null);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view != null) {
                    view.onQueryResult(null);
                }
            }
        }).setControlerName("merchant-web/bcunit").setApiName("querySuggestPlace").addParam("keyWord", keyword)
                .addParam("cityId", houseInfo == null ? 0 : houseInfo.getCityId())
                .setResponseType(new TypeToken<SimpleResponse<SuggestionPlaceResponse>>() {}.getType()).sendW();
    }

    /**
     * The coordinates are final so the callback can stamp them onto the reply.
     */
    private void queryByGeo(final double latitude, final double longitude) {
        request(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                if (view == null) {
                    return;
                }
                QueryLocationResponse result = null;
                if (data instanceof QueryLocationResponse) {
                    // The place is reported at the coordinates that were looked up.
                    result = (QueryLocationResponse) data;
                    result.latitude = latitude;
                    result.longitude = longitude;
                }
                // A reply of any other type also reaches the view as null.
                view.onQueryResult(result);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view != null) {
                    view.onQueryResult(null);
                }
            }
        }).setControlerName("merchant-web/v2/app/house/location").setApiName("queryLocationByGeo")
                .addParam("latitude", latitude).addParam("longitude", longitude)
                .setResponseType(new TypeToken<SimpleResponse<QueryLocationResponse>>() {}.getType()).sendW();
    }

    /**
     * Each call builds a fresh request on the host configured under the name "CRM", with this
     * callback and the application context. Callers add the controller, API, params and response
     * type, then send it with sendW.
     */
    private NetAgentBuilder request(NetCallback callback) {
        return NetAgentBuilder.init().setHostName(HostConfig2.getHost("CRM")).setCallBack(callback)
                .setContext(SyveRoApplication.getAppContext());
    }

    /** A request's content for the view; a failed request gives null. Nothing runs without a view. */
    private abstract class Callback<T> implements RequestCallback<TJResponse<T>> {

        abstract void onResult(T content);

        @Override
        public void onStart(IRequest request) {
        }

        @Override
        public void onFailure(IRequest request, IHttpResponse<TJResponse<T>> result) {
            // A reply that arrives after the view is gone does nothing.
            if (view != null) {
                onResult(null);
            }
        }

        @Override
        public void onSuccess(IRequest request, IHttpResponse<TJResponse<T>> result) {
            if (view != null) {
                // A missing response or model gives null content, so onResult sees null both for a
                // failure and for an empty success.
                TJResponse<T> response = result == null ? null : result.getRespModel();
                onResult(response == null ? null : response.getContent());
            }
        }

        @Override
        public void cancel() {
        }
    }
}
