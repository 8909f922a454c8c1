/*
 * Shows a tappable list of villa themes, using locally cached data when there is any and the
 * network otherwise. On the first view creation, initViews wires the views and starts
 * initVillaThemeList, which reads the cache through AsyncTaskRunner. A non-empty cache is shown at
 * once; without one, a request is sent if the network is available. A successful response is saved
 * locally, replaces villaThemeList when it has items, and rebuilds the adapter; failures show the
 * no-result view, which retries on tap. Tapping a theme records a tracking event and opens that
 * theme's villa list.
 */
package com.syvero.hotel.business.villa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.villa.activity.VillaListByThemeActivity;
import com.syvero.hotel.business.villa.model.GetVillaChannelThemeListResponse;
import com.syvero.hotel.business.villa.model.VillaChannelTheme;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.dal.request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.android.volley.Response;
import unnamed.ListUtils;
import unnamed.NetworkUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.StringUtils;
import app.util.AsyncTaskRunner;
import unnamed.TrackingHelper;
import unnamed.VillaThemeAdapter;
import unnamed.AppLocalStore;

public class VillaThemeFragment extends BaseFragment {

    ListView villaThemeListView;

    VillaThemeAdapter villaThemeAdapter;

    /**
     * Starts empty so taps before any load find no item; getCache and a successful response
     * replace this reference rather than filling it, which is why initVillaList builds a new
     * adapter.
     */
    List<VillaChannelTheme> villaThemeList = new ArrayList<VillaChannelTheme>();
    Context myContext;
    private View progress;
    /**
     * Kept across view recreation so onCreateView can return the same inflated tree instead of
     * inflating and wiring it again.
     */
    View rootView;
    private RelativeLayout noresult;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attaching activity is kept as the context for the adapter and for starting the theme
        // list activity.
        this.myContext = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.villa_search_by_theme_fragment, container, false);
            initViews();
        } else if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void initViews() {
        villaThemeListView = (ListView) rootView.findViewById(R.id.villaThemeList);

        noresult = (RelativeLayout) rootView.findViewById(R.id.noresult);
        progress = rootView.findViewById(R.id.progress);
        // The no-result view doubles as a retry button: it shows the spinner and repeats the
        // network request.
        noresult.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                showProgress();
                getDataFromWeb();
            }
        });

        villaThemeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions beyond the current list and against null entries before
                // anything is tracked or opened.
                if (position < villaThemeList.size()) {
                    VillaChannelTheme themeItem = villaThemeList.get(position);
                    if (themeItem != null) {
                        TrackingHelper.trackThemeClick(VillaThemeFragment.this, themeItem.name, String.valueOf(themeItem.id), position);
                        toVillaListByThemeActivity(themeItem);
                    }
                }
            }
        });

            initVillaThemeList();

    }

    private void toVillaListByThemeActivity(VillaChannelTheme themeItem) {
        // Passes the theme id and a source label made of a fixed prefix followed by the theme
        // name.
        Intent intent = new Intent(myContext, VillaListByThemeActivity.class);
        intent.putExtra("extra_villa_theme_id", themeItem.id);
        intent.putExtra("from", "别墅-查找-" + themeItem.name);
        myContext.startActivity(intent);
    }

    private void initVillaThemeList() {
        // The task shows the spinner and loads the cache; the callback then chooses between the
        // cached list, the no-result view and a network request.
        AsyncTaskRunner.getInstance().execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
				showProgress();
                return getCache();
            }
        }, new AsyncTaskRunner.AsyncCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result, Bundle extras, Object response) {
                //有缓存时 先显示缓存数据
                if (result){
                    showResult();
                    initVillaList();
                }else{
                    // With no cache and no connection, only the no-result view is shown, and a tap
                    // on it retries.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showNoResult();
                    } else {
                        getDataFromWeb();
                    }
                }
            }

            @Override
            public void onError(Throwable error, Bundle extras) {
                // A failure while reading the cache falls back to the network.
                getDataFromWeb();
            }

        },this);
    }

    private void getDataFromWeb() {
        // The TypeToken gives the parser the response type; after sending, the request is
        // registered with NetRequestCanceller under a fixed tag.
        request villaChannelThemeListRequest = request.getVillaChannelThemeListRequest("");
        Type type = new TypeToken<GetVillaChannelThemeListResponse>() {
        }.getType();
        SyveRoRequestConfig citySyveRoRequestConfig = new SyveRoRequestConfig<>(
                villaChannelThemeListRequest.type, type, getVillaChannelThemeListListener,
                errorListener);

        citySyveRoRequestConfig.send(villaChannelThemeListRequest.toString());// 网络数据
        NetRequestCanceller.addRequest(citySyveRoRequestConfig, "GetVillaChannelThemeList");
    }

    private boolean getCache() {
        String villaThemeListCache = AppLocalStore.getString("VillaThemeList");
        // A missing or empty cache entry means there is nothing to show yet.
        if (TextUtils.isEmpty(villaThemeListCache)) {
            return false;
        }

        // The parsed list replaces villaThemeList, and true is returned only when it holds at
        // least one theme.
        villaThemeList = (List<VillaChannelTheme>) StringUtils.fromJson(villaThemeListCache,
                new TypeToken<List<VillaChannelTheme>>() {
                }.getType());
        if (ListUtils.isNotEmpty(villaThemeList)) {
            return true;
        } else {
            return false;
        }
    }

    private Response.Listener<GetVillaChannelThemeListResponse> getVillaChannelThemeListListener = new Response.Listener<GetVillaChannelThemeListResponse>() {
        @Override
        public void onResponse(GetVillaChannelThemeListResponse response) {
            handleThemeListResponse(response);
        }

        public void handleThemeListResponse(GetVillaChannelThemeListResponse response) {
            // Drops the response when the activity is finishing, so no view is touched after it is
            // gone.
            if (isActivityFinished())
                return;

            // Success needs errorCode 0 and a content object; the content is saved locally before
            // the views change.
            if (response.errorCode == 0 && response.content != null) {
                AppLocalStore.saveVillaThemeList(response.content);
                showResult();
                // An empty item list keeps the list already held, for example the cached themes,
                // so a blank response does not clear the screen.
                if (ListUtils.isNotEmpty(response.content.items)) {
                    villaThemeList = response.content.items;
                }
                initVillaList();// 填补数据到列表中
            } else {
                showNoResult();
                showToast(response.errorMessage);
            }

        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Any transport or parsing failure ends in the no-result view, unless the activity is
            // finishing.
            if (isActivityFinished())
                return;
            showNoResult();
        }
    };

    /**
     * Builds a theme with only picture, name and unit count; the id keeps its default of 0.
     */
    private VillaChannelTheme getVillaChannelThemeItem(String pictureUrl, String name, int unitCount) {
        VillaChannelTheme theme = new VillaChannelTheme();
        theme.pictureUrl = pictureUrl;
        theme.name = name;
        theme.unitCount = unitCount;

        return theme;
    }


    private void initVillaList() {
        // A fresh adapter is created each time because villaThemeList is replaced, not updated in
        // place.
        villaThemeAdapter = new VillaThemeAdapter(myContext, villaThemeList);
        villaThemeListView.setAdapter(villaThemeAdapter);
    }

    /**
     * Each of these three helpers makes exactly one of spinner, no-result view and list visible
     * and hides the other two.
     */
    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
        noresult.setVisibility(View.GONE);
        villaThemeListView.setVisibility(View.GONE);
    }

    private void showResult() {
        progress.setVisibility(View.GONE);
        noresult.setVisibility(View.GONE);
        villaThemeListView.setVisibility(View.VISIBLE);
    }

    private void showNoResult() {
        progress.setVisibility(View.GONE);
        noresult.setVisibility(View.VISIBLE);
        villaThemeListView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return to the fragment if a list has already been bound.
        if (villaThemeAdapter != null) {
            villaThemeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
