/*
 * Shows the overseas channel as a vertical stack of module views built from a list that the
 * controller delivers. onCreateView finds the three panes and shows loading, then creates the
 * controller and asks it for modules, or shows the no-result pane at once when offline. The
 * controller answers through onModulesUpdate, which picks a pane, keeps the list in mModules and
 * has the factory build one view per module along with its list index. Views built by the factory
 * report clicks back with that index, and each click handler looks the item up in mModules, opens
 * a Webpage activity and logs a tracking event.
 */
package com.syvero.hotel.business.worldwide.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelCityDiscoveryModel;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModule;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModuleType;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelNavigationModel;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelTravelStoryModel;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelTravelStoryNode;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.OverseasChannelClickListener;
import unnamed.OverseasChannelController;
import unnamed.OverseasChannelDataListener;
import unnamed.OverseasChannelModuleFactory;
import unnamed.NetworkUtils;
import unnamed.ListUtils;
import unnamed.OverseasChannelTracker;

public class OverseasChannelFragment extends BaseFragment implements OverseasChannelDataListener, OverseasChannelClickListener {

    /**
     * Taken in onCreate, which runs before onCreateView, so initLayout and initData already see
     * it. It backs the controller, the factory and every Intent.
     */
    private Context mContext;

    private LinearLayout scrollContent;

    private View loadingView;

    private View noResultView;

    private OverseasChannelController mController;

    private OverseasChannelModuleFactory mModuleFactory;

    /**
     * Holds the modules in the same order as the module views in scrollContent, so the moduleIndex
     * passed to the click handlers indexes this list. Only onModulesUpdate changes it.
     */
    private List<OverseasChannelModule> mModules = new ArrayList<>();

    public static OverseasChannelFragment newInstance(Bundle args) {
        OverseasChannelFragment fragment = new OverseasChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overseas_channel, null);
        // initLayout must come first, because initData can call showNoResult, which needs the
        // views that initLayout looks up.
        initLayout(view);
        initData();
        return view;
    }

    private void initData() {
        mController = new OverseasChannelController(mContext);
        mController.setDataListener(this);

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The first load passes false; notifyDataChanged passes true for later reloads.
            mController.requestModules(false);
        } else {
            showToast("网络错误, 请稍后再试!");
            // No request is made while offline, so this pane stays until notifyDataChanged
            // reloads.
            showNoResult();
        }
    }

    private void initLayout(View rootView) {
        loadingView = rootView.findViewById(R.id.loadingView);
        noResultView = rootView.findViewById(R.id.noResultView);
        // The fragment is passed as the click listener, so views from the factory call back into
        // the click methods below.
        mModuleFactory = new OverseasChannelModuleFactory(mContext, this);
        scrollContent = (LinearLayout) rootView.findViewById(R.id.scrollContent);
        showLoading();
    }

    /**
     * Each of the three pane methods leaves exactly one of loading, no-result and content visible.
     */
    private void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
        scrollContent.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
    }

    private void showNoResult() {
        noResultView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        scrollContent.setVisibility(View.GONE);
    }

    private void showResult() {
        noResultView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        scrollContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigUpdate(String key, String associateBusinessIds) {

    }

    /**
     * The pane depends only on whether the list has items, but the views and mModules are rebuilt
     * only when showError is true. With false, the earlier module views stay in place under the
     * new pane. For example, an empty list with showError true shows the no-result pane and
     * empties both the container and mModules.
     */
    @Override
    public void onModulesUpdate(boolean showError, List<OverseasChannelModule> moduleList) {
        if (ListUtils.isNotEmpty(moduleList)) {
            showResult();
        } else {
            showNoResult();
        }

        if (showError){
            scrollContent.removeAllViews();
            mModules.clear();
            mModules.addAll(moduleList);
            // i counts positions in mModules with null entries included. A null module adds no
            // view, but the indexes given to later views still match mModules.
            for (int i = 0; i < mModules.size(); i++) {
                OverseasChannelModule module = mModules.get(i);
                if (module != null) {
                    // Only the TravelStory type goes through createTravelStoryView; every other
                    // type uses createModuleView.
                    if (module.moduleType != OverseasChannelModuleType.TravelStory.getValue()) {
                        scrollContent.addView(mModuleFactory.createModuleView(module, i));
                    } else {
                        scrollContent.addView(mModuleFactory.createTravelStoryView(module, i));
                    }
                }
            }
        }

    }

    /**
     * special picks which of two source labels the web page receives. The tracker gets a 1-based
     * position, so navigatorIndex 0 is logged as 1.
     */
    @Override
    public void onNavigationClick(int moduleIndex, int navigatorIndex, boolean special) {
        // moduleIndex must be a valid index into mModules, because the lookup here and in the two
        // handlers below is not range-checked.
        OverseasChannelModule module = mModules.get(moduleIndex);
        if (module != null && module.models != null && ListUtils.isNotEmpty(module.models.navigationList)) {
            OverseasChannelNavigationModel naviModel = module.models.navigationList.get(navigatorIndex);
            if (naviModel != null) {
                this.toWebPage(naviModel.navigateUrl, naviModel.shareSetting, special ? "海外-特色房源" : "海外-专题");
                OverseasChannelTracker.trackClick(this, naviModel.name, naviModel.navigateUrl, navigatorIndex + 1);
            }
        }
    }

    @Override
    public void onCityDiscoveryClick(int moduleIndex, int cityDiscoveryIndex, int locationIndex) {
        OverseasChannelModule module = mModules.get(moduleIndex);
        if (module != null && module.models != null && ListUtils.isNotEmpty(module.models.cityDiscoveryList)) {
            OverseasChannelCityDiscoveryModel discoveryModel = module.models.cityDiscoveryList.get(cityDiscoveryIndex);
            if (discoveryModel != null) {
                // A locationIndex of -1 means the card itself was tapped; other values index
                // discoveryModel.links. Tracker slot 1 is the card and links follow from 2, so
                // locationIndex 0 is logged as 2.
                if (locationIndex == -1) {
                    this.toWebPage(discoveryModel.navigateUrl, discoveryModel.shareSetting, "海外-城市探索");
                    OverseasChannelTracker.trackClick(this, module.name, discoveryModel.navigateUrl, cityDiscoveryIndex + 1, 1);
                } else {
                    HyperLinkViewMode hyperLink = discoveryModel.links.get(locationIndex);
                    this.toWebPage(hyperLink.navigateUrl, discoveryModel.shareSetting, "海外-城市探索");
                    OverseasChannelTracker.trackClick(this, hyperLink.text, hyperLink.navigateUrl, cityDiscoveryIndex + 1, locationIndex + 2);
                }
            }
        }
    }

    @Override
    public void onTravelStoryClick(int moduleIndex, int travelStoryGroupIndex, int travelStoryIndex) {
        OverseasChannelModule module = mModules.get(moduleIndex);
        if (module != null && module.models != null && ListUtils.isNotEmpty(module.models.travelStoryList)) {
            // The group index selects a node and the story index selects a story inside it. The
            // tracking label joins both names with a colon, and both positions are logged 1-based,
            // so group 0 story 2 logs 1 and 3.
            OverseasChannelTravelStoryNode travelStoryNode = module.models.travelStoryList.get(travelStoryGroupIndex);
            if (travelStoryNode != null) {
                OverseasChannelTravelStoryModel travelStoryModel = travelStoryNode.travelStories.get(travelStoryIndex);
                this.toWebPage(travelStoryModel.navigateUrl, travelStoryModel.shareSetting, "海外-旅途故事");
                OverseasChannelTracker.trackTravelStory(this, travelStoryNode.name + ":" + travelStoryModel.name, travelStoryModel.navigateUrl, travelStoryGroupIndex + 1, travelStoryIndex + 1);
            }
        }
    }

    /**
     * Does nothing for a null or empty url. The share setting is added only when it is non-null
     * and its channel is not None; otherwise the web page gets no shareSetting extra.
     */
    private void toWebPage(String url, ShareSetting shareSetting, String from) {
        if (!TextUtils.isEmpty(url)) {
            Intent webIntent = new Intent(mContext, Webpage.class);
            webIntent.putExtra("url", url);
            webIntent.putExtra("from", from);

            if (shareSetting != null && shareSetting.enumAppShareChannel != EnumAppShareChannel.None.getValue()) {
                webIntent.putExtra("shareSetting", shareSetting);
            }

            mContext.startActivity(webIntent);
        }
    }

    /**
     * Before initData has created the controller, this call does nothing.
     */
    @Override
    public void notifyDataChanged() {
        if(mController!=null) {
            mController.requestModules(true);
        }
    }
}
