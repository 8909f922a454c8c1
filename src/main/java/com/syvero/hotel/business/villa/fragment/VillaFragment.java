/*
 * Loads the villa channel configuration through a network request and shows it in a RecyclerView,
 * falling back on a locally stored copy. onCreateView builds a StateLayoutManager with loading and
 * error overlays and fills the adapter from the cache, then onActivityCreated sends the request
 * with this fragment as its NetCallback. The response field is shared state: requestData shows the
 * loading overlay only when it is null, onNetSuccess replaces it, and refresh shows either its
 * content or the error overlay. notifyDataChanged restarts the request.
 */
package com.syvero.hotel.business.villa.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.common.net.request.VillaChannelConfigRequestParams;
import com.syvero.hotel.common.net.response.VillaChannelConfigResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;

import unnamed.AppLocalStore;
import unnamed.NetworkUtils;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import unnamed.StateLayoutManager;
import unnamed.VillaChannelAdapter;

public class VillaFragment extends BaseFragment implements NetCallback {

    /**
     * Assigned only in the error state's onViewCreated callback; onNetError writes the request's
     * error message into it.
     */
    private TextView errorInfo;

    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private StateLayoutManager stateLayoutManager;
    private VillaChannelAdapter adapter;
    private VillaChannelConfigResponse.VillaChannelConfigContent response;

    public static VillaFragment newInstance(Bundle bundle) {
        VillaFragment f = new VillaFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the layout root are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_villa, null);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        stateLayoutManager = StateLayoutManager.newBuilder(recyclerView)
                .setRecyclerView(recyclerView)
                .addState(STATE_LOADING, R.layout.loading)
                .addState(STATE_ERROR, R.layout.error, new StateLayoutManager.ViewCallback() {
                    @Override
                    public void onViewCreated(View view) {
                        errorInfo = (TextView) view.findViewById(R.id.errorInfo);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the error overlay retries the request when online;
                                // offline, refresh shows cached content if any or the error
                                // overlay again.
                                if (NetworkUtils.isConnected(getContext())) {
                                    requestData();
                                } else {
                                    refresh();
                                }
                            }
                        });

                    }
                })
                .build();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VillaChannelAdapter(this);
        // A usable cache is shown at once and also makes requestData skip the loading overlay.
        response = getCacheData();
        if (response != null) {
            adapter.setData(response);
        }
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    private void requestData() {
        if (response == null) {
            stateLayoutManager.showState(STATE_LOADING);
        } else {
            // null is the same call refresh uses when content is shown, so cached content stays on
            // screen while the request runs.
            stateLayoutManager.showState(null);
        }
        VillaChannelConfigRequestParams params = new VillaChannelConfigRequestParams();
        Type type = new TypeToken<VillaChannelConfigResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(getActivity()))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetVillaChannelConfig))
                .setParams(params)
                .setResponseType(type)
                .create(getActivity(), this);
    }

    private void refresh() {
        if (response != null) {
            adapter.setData(response);
            adapter.notifyDataChanged();
            stateLayoutManager.showState(null);
        } else {
            stateLayoutManager.showState(STATE_ERROR);
        }
    }

    @Override
    public void onNetSuccess(Object result, Object extra) {
        // A null result falls back to the cache, which is read before AppLocalStore.clear(), so
        // the old content survives in memory for this screen.
        response = (VillaChannelConfigResponse.VillaChannelConfigContent) result;
        if (response != null) {
            AppLocalStore.save(response);
        } else {
            response = getCacheData();
            AppLocalStore.clear();
        }
        refresh();
    }

    private VillaChannelConfigResponse.VillaChannelConfigContent getCacheData() {
        // A missing or empty string, or JSON that fails to parse, both give null, so callers treat
        // a broken cache the same as no cache.
        String json = AppLocalStore.getString("VillaChannel5.5");
        if (StringUtils.isNotEmpty(json)) {
            try {
                return (VillaChannelConfigResponse.VillaChannelConfigContent) StringUtils.fromJson(json, new TypeToken<VillaChannelConfigResponse.VillaChannelConfigContent>() {
                }.getType());
            } catch (Exception e) {
                // an unreadable cache is treated as missing
            }
        }
        return null;
    }

    @Override
    public void onNetError(TJError tJError, Object extra) {
        stateLayoutManager.showState(STATE_ERROR);
        errorInfo.setText(tJError.getMessage());
    }

    @Override
    public void notifyDataChanged() {
        // Goes through requestData, so the loading overlay appears only when nothing is displayed
        // yet.
        requestData();
    }
}
