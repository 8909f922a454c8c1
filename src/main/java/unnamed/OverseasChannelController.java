/*
 * Loads the overseas channel's modules in two rounds and reports them once. requestModules asks
 * for the configuration. onConfigs then sends up to three content requests, one for all navigation
 * module ids, one for city discovery and one for travel story, and counts them in mPending. Each
 * answer or failure goes through onPart, and the last one calls finish, which matches the answers
 * to the configuration in configured order. Every request is registered for cancellation under
 * this controller, so a new requestModules drops the answers of the previous round.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelCityDiscoveryModuleContent;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModule;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModuleConfigs;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModuleType;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelNavigationModuleContent;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelTravelStoryModuleContent;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.GetWorldWideChannelCityDiscoveryModuleParams;
import com.syvero.hotel.common.net.request.GetWorldWideChannelConfigParams;
import com.syvero.hotel.common.net.request.GetWorldWideChannelNavigationModulesParams;
import com.syvero.hotel.common.net.request.GetWorldWideChannelTravelStoryModuleParams;
import com.syvero.hotel.common.net.response.GetWorldWideChannelCityDiscoveryModuleResponse;
import com.syvero.hotel.common.net.response.GetWorldWideChannelConfigResponse;
import com.syvero.hotel.common.net.response.GetWorldWideChannelNavigationModulesResponse;
import com.syvero.hotel.common.net.response.GetWorldWideChannelTravelStoryModuleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The requests of the overseas channel page: first the configuration (which modules, in which order), then the
 * entries of those modules (the navigation modules by id, the city discovery and the travel story modules). When
 * every answer is in, the configured modules that got entries go to the {@link OverseasChannelDataListener} in the
 * configured order. A failed load shows no modules; a failed refresh keeps the modules shown.
 */
public class OverseasChannelController {
    private final Context mContext;
    private OverseasChannelDataListener mListener;
    /**
     * The modules last reported as loaded; they are sent again when a refresh brings nothing.
     */
    private List<OverseasChannelModule> mShown = new ArrayList<>();

    private List<OverseasChannelModule> mConfigs;
    /**
     * The answers of the current round, cleared at each requestModules.
     */
    private final List<OverseasChannelModule> mLoaded = new ArrayList<>();
    /**
     * The number of content requests in this round that have not yet been answered or failed.
     */
    private int mPending;
    /**
     * Whether the current round is a refresh, which decides how an empty result is reported.
     */
    private boolean mRefresh;

    public OverseasChannelController(Context context) {
        this.mContext = context;
    }

    public void setDataListener(OverseasChannelDataListener listener) {
        this.mListener = listener;
    }

    public void requestModules(boolean refresh) {
        // Cancelling first keeps late answers from an earlier round from reaching onPart or finish
        // and disturbing this round's counters.
        NetRequestCanceller.cancelAll(this);
        mRefresh = refresh;
        mLoaded.clear();
        send(new GetWorldWideChannelConfigParams(), GetWorldWideChannelConfigResponse.class,
                new Response.Listener<OverseasChannelModuleConfigs>() {
                    @Override
                    public void onResponse(OverseasChannelModuleConfigs configs) {
                        onConfigs(configs == null ? null : configs.modules);
                    }
                });
    }

    private void onConfigs(List<OverseasChannelModule> configs) {
        // Having no configuration ends the round with an empty result.
        if (ListUtils.isEmpty(configs)) {
            finish(false);
            return;
        }
        mConfigs = configs;
        List<String> navigationIds = new ArrayList<>();
        boolean cityDiscovery = false;
        boolean travelStory = false;
        for (OverseasChannelModule config : configs) {
            if (config == null) {
                continue;
            }
            switch (OverseasChannelModuleType.valueOf(config.moduleType)) {
                case Navigation:
                case SpecialNavigation:
                    // Both navigation kinds share one request that carries all of their ids.
                    navigationIds.add(config.moduleID);
                    break;
                case CityDiscovery:
                    cityDiscovery = true;
                    break;
                case TravelStory:
                    travelStory = true;
                    break;
                default:
                    break;
            }
        }
        // The count is fixed before any request goes out, so an answer that arrives early still
        // counts down from the full number; for example, two navigation modules and one travel
        // story module give 2.
        mPending = (navigationIds.isEmpty() ? 0 : 1) + (cityDiscovery ? 1 : 0) + (travelStory ? 1 : 0);
        if (mPending == 0) {
            finish(false);
            return;
        }
        if (!navigationIds.isEmpty()) {
            send(new GetWorldWideChannelNavigationModulesParams(navigationIds), GetWorldWideChannelNavigationModulesResponse.class,
                    new Response.Listener<OverseasChannelNavigationModuleContent>() {
                        @Override
                        public void onResponse(OverseasChannelNavigationModuleContent content) {
                            onPart(content == null ? null : content.modules);
                        }
                    });
        }
        if (cityDiscovery) {
            send(new GetWorldWideChannelCityDiscoveryModuleParams(), GetWorldWideChannelCityDiscoveryModuleResponse.class,
                    new Response.Listener<OverseasChannelCityDiscoveryModuleContent>() {
                        @Override
                        public void onResponse(OverseasChannelCityDiscoveryModuleContent content) {
                            onPart(content == null ? null : content.modules);
                        }
                    });
        }
        if (travelStory) {
            send(new GetWorldWideChannelTravelStoryModuleParams(), GetWorldWideChannelTravelStoryModuleResponse.class,
                    new Response.Listener<OverseasChannelTravelStoryModuleContent>() {
                        @Override
                        public void onResponse(OverseasChannelTravelStoryModuleContent content) {
                            onPart(content == null ? null : content.modules);
                        }
                    });
        }
    }

    /** One module request answered (a failed one brings null). */
    private void onPart(List<OverseasChannelModule> modules) {
        if (modules != null) {
            mLoaded.addAll(modules);
        }
        // The last answer of the round, whether success or failure, builds the result.
        if (--mPending == 0) {
            finish(true);
        }
    }

    private void finish(boolean configured) {
        List<OverseasChannelModule> result = new ArrayList<>();
        if (configured) {
            // Walking mConfigs keeps the configured order. A configuration with no matching
            // answer, or whose answer has no models, is left out.
            for (OverseasChannelModule config : mConfigs) {
                OverseasChannelModule module = config == null ? null : findLoaded(config);
                if (module != null && module.models != null) {
                    // An answer without a name takes the configured name, and the module type is
                    // always taken from the configuration.
                    if (module.name == null) {
                        module.name = config.name;
                    }
                    module.moduleType = config.moduleType;
                    result.add(module);
                }
            }
        }
        // Without a listener nothing is reported, and mShown keeps its previous modules.
        if (mListener == null) {
            return;
        }
        // A refresh that yields nothing reports false with the modules already shown, so they stay
        // on screen. A first load reports true with the empty list.
        if (result.isEmpty() && mRefresh) {
            mListener.onModulesUpdate(false, mShown);
            return;
        }
        mShown = result;
        mListener.onModulesUpdate(true, result);
    }

    /** The answered module of a configured one: the same id, or, for a module asked without ids, the same type. */
    private OverseasChannelModule findLoaded(OverseasChannelModule config) {
        for (OverseasChannelModule module : mLoaded) {
            // Matching by id comes first; a configuration without an id skips this pass.
            if (module != null && config.moduleID != null && config.moduleID.equals(module.moduleID)) {
                return module;
            }
        }
        for (OverseasChannelModule module : mLoaded) {
            // A loaded module without an id matches the first configuration of the same type.
            if (module != null && module.moduleID == null && module.moduleType == config.moduleType) {
                return module;
            }
        }
        return null;
    }

    private <T> void send(final AbsSyveRoRequestParams params, Type responseType, Response.Listener<T> listener) {
        // Errors are routed by which request failed. A configuration failure ends the round, while
        // a content failure counts as an empty answer so that mPending still reaches zero.
        final boolean configRequest = params instanceof GetWorldWideChannelConfigParams;
        SyveRoRequestConfig<T> config = new SyveRoRequestConfig<>(params.getEnumType(), responseType, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (configRequest) {
                            finish(false);
                        } else {
                            onPart(null);
                        }
                    }
                });
        config.setContext(mContext);
        config.sendToServer(params, params.getClass());
        // Registering the request under this controller lets the next requestModules cancel it.
        NetRequestCanceller.addRequest(config, this);
    }
}
