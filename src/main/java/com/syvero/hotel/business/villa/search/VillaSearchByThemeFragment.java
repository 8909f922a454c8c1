/*
 * Shows villa themes in a list and opens the villa list for a theme when an item is tapped.
 * Loading first reads a cached JSON list on a background task. If that gives nothing, it sends a
 * network request when the network is available and shows the empty state otherwise. A successful
 * response is saved locally and shown. Three helpers switch between progress, result and no-result
 * states, and tapping the no-result view retries the network request. The inflated root view is
 * kept and reused when the view is recreated.
 */
package com.syvero.hotel.business.villa.search;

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

import app.util.AsyncTaskRunner;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.NetworkUtils;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.AppLocalStore;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import unnamed.VillaThemeAdapter;

public class VillaSearchByThemeFragment extends BaseFragment {

    Context myContext;
    View rootView;

    ListView villaThemeListView;
    VillaThemeAdapter villaThemeAdapter;
    /**
     * Replaced as a whole by the cache or by a network response; initVillaList builds the adapter
     * from whichever list is current.
     */
    List<VillaChannelTheme> villaThemeList = new ArrayList<VillaChannelTheme>();

    private RelativeLayout noresult;
    private View progress;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myContext = activity;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once; later calls detach the kept view from its old parent before returning it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.villa_search_by_theme_fragment, container, false);


            initViews();

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        return rootView;
    }


    private void initViews() {
        villaThemeListView = (ListView) rootView.findViewById(R.id.villaThemeList);
        noresult = (RelativeLayout) rootView.findViewById(R.id.noresult);
        progress = rootView.findViewById(R.id.progress);

        // Retry path: shows progress, then fetches from the network without looking at the cache.
        noresult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgress();
                getDataFromWeb();
            }
        });

        villaThemeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond the list, such as a header or footer row, are ignored.
                if (position < villaThemeList.size()) {
                    toVillaListByThemeActivity(villaThemeList.get(position));
                }
            }
        });

        initVillaThemeList();

    }

    private void toVillaListByThemeActivity(VillaChannelTheme villaChannelTheme) {
        if (villaChannelTheme != null) {
            Intent intent = new Intent(myContext, VillaListByThemeActivity.class);
            // Passes the theme id, plus a "from" label made of a fixed prefix followed by the
            // theme name.
            intent.putExtra("extra_villa_theme_id", villaChannelTheme.id);
            intent.putExtra("from", "别墅-查找-" + villaChannelTheme.name);
            myContext.startActivity(intent);
        }
    }

    private void initVillaThemeList() {
        // getCache runs through AsyncTaskRunner. A true result shows the cached list. A false
        // result shows the empty state when offline and otherwise fetches from the network, and a
        // thrown error always fetches. For example, with no stored string and the network up, the
        // call returns false and getDataFromWeb runs.
        AsyncTaskRunner.getInstance().execute(new Callable() {
                                           @Override
                                           public Object call() throws Exception {
                                               return loadFromCache();
                                           }

                                           public Boolean loadFromCache() throws Exception {
                                               showProgress();
                                               return getCache();
                                           }
                                       }, new AsyncTaskRunner.AsyncCallback<Boolean>() {
                                           @Override
                                           public void onSuccess(Boolean success, Bundle bundle, Object o) {
                                               if (success) {
                                                   showResult();
                                                   initVillaList();
                                               } else {
                                                   if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                                       showNoResult();
                                                   } else {
                                                       getDataFromWeb();
                                                   }
                                               }
                                           }

                                           @Override
                                           public void onError(Throwable throwable, Bundle bundle) {
                                               getDataFromWeb();
                                           }
                                       }, this
        );
    }

    private void getDataFromWeb() {
        // The Gson TypeToken keeps the generic response type so the reply can be parsed into
        // GetVillaChannelThemeListResponse.
        request syveRoRequest = request.getVillaChannelThemeListRequest("");
        Type mType = new TypeToken<GetVillaChannelThemeListResponse>() {
        }.getType();
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig(syveRoRequest.type, mType, getVillaChannelThemeListListener, errorListener);
        requestConfig.send(syveRoRequest.toString());
        // Registered with the canceller under the key "GetVillaChannelThemeList".
        NetRequestCanceller.addRequest(requestConfig, "GetVillaChannelThemeList");
    }

    private Listener<GetVillaChannelThemeListResponse> getVillaChannelThemeListListener = new Listener<GetVillaChannelThemeListResponse>() {
        @Override
        public void onResponse(GetVillaChannelThemeListResponse response) {
            // Callbacks arriving after the host activity has finished are dropped, because the
            // views may no longer be usable.
            if (isActivityFinished()) {
                return;
            }
            // Success needs errorCode 0 and non-null content. The list is replaced only when items
            // is non-empty; otherwise the previous list, possibly empty, is still shown in the
            // result state.
            if (response.errorCode == 0 && response.content != null) {
                AppLocalStore.save(response.content);
                showResult();
                if (ListUtils.isNotEmpty(response.content.items))
                    villaThemeList = response.content.items;
                initVillaList();
            } else {
                // Any other response shows the empty state plus the server's errorMessage.
                showNoResult();
                showToast(response.errorMessage);
            }
        }
    };
    private ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (isActivityFinished()) {
                return;
            }
            // Every Volley error leads to the empty state, and tapping it retries.
            showNoResult();
        }
    };


    /**
     * Returns true only when the string stored under "VillaThemeList" is non-empty and parses to a
     * non-empty list. villaThemeList is reassigned even when the parse gives an empty result.
     */
    private boolean getCache() {

        String cachedJson = AppLocalStore.getString("VillaThemeList");
        if (TextUtils.isEmpty(cachedJson)) {
            return false;
        } else {
            villaThemeList = (List) StringUtils.fromJson(cachedJson, new TypeToken<List<VillaChannelTheme>>() {
            }.getType());

            if (ListUtils.isNotEmpty(villaThemeList)) {
                return true;
            }
            return false;

        }


    }


    private void initVillaList() {
        // A new adapter is built each time because villaThemeList may now be a different object
        // than the one the old adapter held.
        villaThemeAdapter = new VillaThemeAdapter(myContext, villaThemeList);

        villaThemeListView.setAdapter(villaThemeAdapter);

    }

    /**
     * Each of the three state helpers leaves exactly one of progress, no-result and list visible.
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

        if (villaThemeAdapter != null) {
            // Redraws the current list on resume when an adapter exists.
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


    private void generateTestData() {
        VillaChannelTheme channelTheme;
        channelTheme = getVillaChannelThemeItem("http://pic.qiantucdn.com/58pic/17/87/15/55a11d86404b2_1024.jpg", "海边", 1023);
        villaThemeList.add(channelTheme);

        channelTheme = getVillaChannelThemeItem("http://pic7.nipic.com/20100505/3337134_130008473394_2.jpg", "山林", 999);
        villaThemeList.add(channelTheme);

        channelTheme = getVillaChannelThemeItem("http://pic.58pic.com/58pic/13/83/92/33q58PICNy2_1024.jpg", "泳池", 888);
        villaThemeList.add(channelTheme);

        channelTheme = getVillaChannelThemeItem(null, "温泉", 666);
        villaThemeList.add(channelTheme);
    }

    /**
     * Fills a theme with the given picture URL, name and villa count.
     */
    private VillaChannelTheme getVillaChannelThemeItem(String pictureUrl, String title, int count) {
        VillaChannelTheme channelTheme = new VillaChannelTheme();
        channelTheme.pictureUrl = pictureUrl;
        channelTheme.name = title;
        channelTheme.unitCount = count;
        return channelTheme;
    }
}
