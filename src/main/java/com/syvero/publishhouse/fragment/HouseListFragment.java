/*
 * Shows the merchant's paged list of units, fetched from the CRM host with the querycommitted
 * request, with a floating button that opens drafts and a header title that starts publishing.
 * Reloads from page 0 happen on resume, when the fragment is un-hidden, and on event type 54. The
 * shared pageIndex decides in onNetSuccess whether to clear the adapter, update the floating
 * button and re-evaluate the price-reminder banner. The publish title runs the qualification
 * request, caches the result in the AppInsntance singleton and routes by its fields, falling back
 * to the cached model on error. The fragment registers with EventHelper while building its views
 * and unregisters in onDestroy.
 */
package com.syvero.publishhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseFragment;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.widget.floatbutton.FloatingActionButton;
import com.syvero.publishhouse.activity.HouseDraftListActivity;
import com.syvero.publishhouse.activity.LocationActivity;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseListInfo;
import com.syvero.publishhouse.publishhouse.activity.houseguide.HouseGuideActivity;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentGuideActivity;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentStyleActivity;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.R;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.EventHelper;
import com.syvero.libs.base.config.HostConfig;
import unnamed.HouseListAdapter;
import unnamed.ListStateHelper;
import unnamed.PreferenceUtils;
import unnamed.PublishTracker;
import unnamed.StringUtils;

public class HouseListFragment extends BaseFragment implements NetCallback, XListView.XListViewListener {

    private XListView listView;
    private HouseListAdapter adapter;
    /**
     * Zero-based page to request next. It is reset by onRefresh, advanced by onLoadMore, read by
     * onNetSuccess, and rolled back by onNetError after a failed later page.
     */
    private int pageIndex;
    /**
     * Host activity, captured in onCreateView and used as the Context for requests, adapters and
     * navigation.
     */
    private Activity activity;
    private FloatingActionButton floatingButton;
    private ListStateHelper listStateHelper;
    private TJCommonHeader header;
    /**
     * Inflated layout. Every view lookup, including the banner views found later in callbacks,
     * goes through it.
     */
    private View rootView;

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static HouseListFragment newInstance() {
        return new HouseListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before initViews, because the helpers and adapter built there take it as their
        // Context.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_house_list, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        header = (TJCommonHeader) rootView.findViewById(R.id.header);
        // The header starts with a blank right title. onNetSuccess and onNetError later show or
        // clear it.
        header.setButtonsWithRightTitle(null, null, "", null, getResources().getString(R.string.publish_house_source));
        listView = (XListView) rootView.findViewById(R.id.lvOrder);
        listStateHelper = new ListStateHelper(activity, listView);
        // The empty layout's post button opens HouseGuideActivity directly, without running
        // checkQualification.
        listStateHelper.setEmptyLayout(R.layout.uc_house_list_empty, R.id.btn_post_house, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              HouseGuideActivity .start(activity);
            }
        });
        listStateHelper.showLoading();
        listView.setPullRefreshEnable(true);
        // Load more stays off until a response returns a full page.
        listView.setPullLoadEnable(false);
        adapter = new HouseListAdapter(activity, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        floatingButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
        floatingButton.attachToListView(listView);
        floatingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the draft list first, then records the click with PublishTracker.
                HouseDraftListActivity.start(activity);
                PublishTracker.trackDraftClick(HouseListFragment.this);
            }
        });
        // Lets onEventMainThread receive events. The matching unregister happens in onDestroy.
        EventHelper.register(this);
    }

    /**
     * Mirrors the header flow: on success the model is cached and used for routing, and on error
     * the cached model is used. Both paths re-enable the right text that showPublishButton
     * disabled.
     */
    private void checkQualification() {
        Type responseType = new TypeToken<SimpleResponse<UserQualificationModel>>() {
        }.getType();
        NetAgentBuilder.init()
                .setHostName(HostConfig.getHost("CRM"))
                .setControlerName("merchant-web/bcqualification")
                .setApiEnum(EnumMerchantRequestType.checkfirsthouse)
                .setResponseType(responseType)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object o2) {
                        // Any other payload, null included, causes no navigation, though the
                        // button is still re-enabled.
                        if (o instanceof UserQualificationModel) {
                            UserQualificationModel userQualificationModel = (UserQualificationModel) o;
                            AppInsntance.getInstance().setUserQualificationModel(userQualificationModel);
                            navigateByQualification(userQualificationModel);
                        }
                        header.getRightTextView().setEnabled(true);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        // Fall back to the cached qualification
                        UserQualificationModel userQualificationModel = AppInsntance.getInstance().getUserQualificationModel();
                        navigateByQualification(userQualificationModel);
                        header.getRightTextView().setEnabled(true);
                    }
                })
                .setContext(activity)
                .sendW();
    }

    // Opens the publishing flow that matches the merchant's qualification state
    private void navigateByQualification(UserQualificationModel userQualificationModel) {
        // Routing trace: null or committed status 0 opens RentGuideActivity, and status 3 opens
        // HouseGuideActivity. Otherwise, sublet open opens RentStyleActivity. With sublet closed,
        // isOversea 1 opens LocationActivity with two true flags, and any other value opens
        // RentStyleActivity.
        if (userQualificationModel == null) {
            RentGuideActivity.start(activity);
        } else if (userQualificationModel.getCommittedUnitStatus() == 0) {
            RentGuideActivity.start(activity);
        } else if (userQualificationModel.getCommittedUnitStatus() == 3) {
            HouseGuideActivity.start(activity);
        } else {
            if (userQualificationModel.isSubletAllOpen()) {
                RentStyleActivity.start(activity);
            } else {
                if (userQualificationModel.getIsOversea() == 1) {
                    LocationActivity.start(activity, true, true);
                } else {
                    RentStyleActivity.start(activity);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadHouseList();
    }

    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        loadHouseList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also performs the initial load, because onResume follows view creation.
        onRefresh();
    }

    private void loadHouseList() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("pageIndex", pageIndex + "");
        // The page size of 10 matches the threshold in onNetSuccess that keeps load more enabled.
        parameters.put("pageSize", "10");
        Type type = new TypeToken<SimpleResponse<HouseListInfo>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(parameters)
                .setHostName(HostConfig.getHost("CRM"))
                .setControlerName("merchant-web/bcunitmgt")
                .setApiEnum(EnumMerchantRequestType.querycommitted.toString())
                .setTag(hashCode())
                .setResponseType(type)
                .setCallBack(this)
                .setContext(activity)
                .sendW();


    }

    @Override
    public void onNetSuccess(Object o, Object o2) {
        if (o instanceof HouseListInfo) {
            HouseListInfo houseListInfo = (HouseListInfo) o;
            listStateHelper.showContent();
            // Only a page-0 response clears the rows and updates the floating button: onePage true
            // hides it, and false shows it.
            if (pageIndex == 0) {
                adapter.clearData();
                if (houseListInfo.onePage) {
                    floatingButton.setVisibility(View.GONE);
                } else {
                    floatingButton.setVisibility(View.VISIBLE);
                }
            }
            if (houseListInfo.unitListVoList != null) {
                adapter.addData(houseListInfo.unitListVoList);
            }
            adapter.notifyDataSetChanged();
            // getCount is the total after appending, so the publish title is cleared only when the
            // whole list is empty.
            if (adapter.getCount() == 0) {
                header.setRightTitle("");
            } else {
                showPublishButton();
            }
            listView.stopLoadMore();
            listView.stopRefresh();
            // Ten or more items keep load more on, and fewer items or a null list end paging.
            if (houseListInfo.unitListVoList != null && houseListInfo.unitListVoList.size() >= 10) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            // Evaluated on the first page only, so loading more pages does not re-show a dismissed
            // banner.
            if (pageIndex == 0) {
                showAdjustPriceRemind(houseListInfo);
            }
        }
    }

    // Shows the price adjustment banner; the "adjusting" one is dismissed for the day, the other one for good
    private void showAdjustPriceRemind(final HouseListInfo houseListInfo) {
        // Default for the preference lookup. A missing stored value returns null, which never
        // equals today's string, so the banner shows.
        final String pri = null;
        // The adjusting reminder takes priority. Closing it stores today's yyyy-MM-dd string,
        // which keeps it hidden until the formatted date changes.
        if (StringUtils.isNotEmpty(houseListInfo.openAdjustPriceRemind)) {
            String value = PreferenceUtils.getString("pms_preference_type", "house_list_header_prompt_adjusting", pri);
            final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            if (!today.equals(value)) {
                showHeaderPrompt(houseListInfo.openAdjustPriceRemind, houseListInfo.autoAdjustPriceLogUrl, new View.OnClickListener() {
                    public void onClick(View v) {
                        rootView.findViewById(R.id.headerLayout).setVisibility(View.GONE);
                        PreferenceUtils.putString("pms_preference_type", "house_list_header_prompt_adjusting", today);
                    }
                });
            }
        } else if (StringUtils.isNotEmpty(houseListInfo.notOpenAdjustPriceRemindApp)) {
            if (!PreferenceUtils.getBoolean("house_list_header_prompt_adjust_never", false)) {
                String intro = null;
                // The intro URL comes from FavoriteConfig. If the config or its field is null, a
                // path on the "M" host is used instead.
                if (FavoriteConfig.getConfig() != null) {
                    intro = FavoriteConfig.getConfig().adjustPriceServiceIntroUrl;
                }
                if (intro == null) {
                    intro = HostConfig.getHost("M") + "/pwa/app/intelligent_price_information?isbcclient=true&navbar=0";
                }
                // Final copy so the anonymous listener can capture the chosen URL.
                final String url = intro;
                showHeaderPrompt(houseListInfo.notOpenAdjustPriceRemindApp, url, new View.OnClickListener() {
                    public void onClick(View v) {
                        rootView.findViewById(R.id.headerLayout).setVisibility(View.GONE);
                        PreferenceUtils.putBoolean("house_list_header_prompt_adjust_never", true);
                    }
                });
            }
        } else {
            // With neither reminder text present, the banner is hidden.
            rootView.findViewById(R.id.headerLayout).setVisibility(View.GONE);
        }
    }

    private void openServiceUrl(String url) {
        // Opens the given URL in CommonServiceActivity with an empty string as the second
        // argument.
        CommonServiceActivity.start(getActivity(), "", url);
    }

    /**
     * A tap on the text opens pri as a URL, and the close icon runs the caller's listener. Empty
     * content leaves the banner's visibility unchanged.
     */
    private void showHeaderPrompt(String content, final String pri, View.OnClickListener listener) {
        if (StringUtils.isNotEmpty(content)) {
            rootView.findViewById(R.id.headerLayout).setVisibility(View.VISIBLE);
            TextView text = (TextView) rootView.findViewById(R.id.headerTextContent);
            ImageView close = (ImageView) rootView.findViewById(R.id.headerImageClose);
            text.setText(content);
            text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openServiceUrl(pri);

                }
            });
            close.setOnClickListener(listener);
        }
    }

    private void showPublishButton() {
        // Sets a fixed literal rather than a string resource as the right title.
        header.setRightTitle("发布房屋");
        header.getRightTextView().setVisibility(View.VISIBLE);
        // The click listener is set again on every call. Each click disables the title until
        // checkQualification's callback re-enables it.
        header.setOnRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled until the qualification check returns
                header.getRightTextView().setEnabled(false);
                checkQualification();
                PublishTracker.trackPublishClick(HouseListFragment.this);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 0 whenever the fragment becomes visible again after being hidden.
        if (!hidden)
            onRefresh();
    }

    @Override
    public void onNetError(TJError tjError, Object o) {
        // A failed load more rolls the page counter back, so the next one asks for the same page.
        if (pageIndex > 0) pageIndex--;
        listView.stopLoadMore();
        listView.stopRefresh();
        // The error state appears only when no rows are loaded. A failed refresh or load more
        // leaves the existing rows on screen.
        if (adapter.getCount() == 0) {
            listStateHelper.setErrorText(tjError.getMessage());
            listStateHelper.showError();
        }
        // The publish title is shown even after a failure, so publishing stays reachable.
        showPublishButton();
    }

    /**
     * Receives events delivered through the EventHelper registration in initViews. Types other
     * than 54 fall through the switch and are ignored.
     */
    public void onEventMainThread(EventHelper.Event event) {
        switch (event.getType()) {
            // Event type 54 reloads the list starting from page 0.
            case 54:
                onRefresh();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so events stop reaching this fragment after
        // destruction.
        EventHelper.unregister(this);
    }
}
