/*
 * Shows a paged list of the merchant's units, fetched from the CRM host's merchant-web/bcunitmgt
 * controller with the queryuncommitted request, and lets the merchant start publishing a new
 * house. Pull to refresh sets pageIndex to 0, load more increments it, and onResume always
 * refreshes. The shared pageIndex tells onNetSuccess whether to replace or append rows. The
 * header's right text runs the checkfirsthouse request, caches the returned qualification in the
 * AppInsntance singleton, and routes to a guide or location screen. If that request fails, the
 * cached qualification is used instead.
 */
package com.syvero.publishhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseListInfo;
import com.syvero.publishhouse.publishhouse.activity.houseguide.HouseGuideActivity;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentGuideActivity;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentStyleActivity;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.R;
import com.syvero.libs.base.config.HostConfig;
import unnamed.HouseDraftAdapter;
import unnamed.EmptyLayoutHelper;

public class HouseDraftListActivity extends BaseActivity implements NetCallback, XListView.XListViewListener {

    private XListView listView;
    private HouseDraftAdapter adapter;
    private EmptyLayoutHelper listStateHelper;
    /**
     * Zero-based page to request next. Both onRefresh and onLoadMore set it before sending, and
     * onNetSuccess reads it to choose between clearing and appending.
     */
    private int pageIndex;
    /**
     * Holds this activity so anonymous listeners and callbacks can pass it as a Context, where a
     * bare this would refer to the listener.
     */
    private HouseDraftListActivity activity;
    private TJCommonHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initHeader and initList, because initList passes it to the adapter and
        // the header listeners use it later.
        activity = this;
        setContentView(R.layout.activity_house_draft_list);
        initHeader();
        // The list, adapter and state helper must exist before onResume runs onRefresh, since the
        // response callback uses all three.
        initList();
    }

    private void initHeader() {
        header = (TJCommonHeader) findViewById(R.id.top_header);
        // The back arrow finishes the activity. The right text disables itself and runs the
        // qualification check, which re-enables it when it answers.
        header.setButtonsWithRightTitle(
                R.drawable.project_arrow_back_gray,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                },
                getResources().getString(R.string.title_post_house)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled until the qualification check returns
                        header.getRightTextView().setEnabled(false);
                        checkFirstHouse();
                    }
                },
                this.getString(R.string.title_house_draft_list)
        );
    }

    /**
     * Both callback paths end by re-enabling the header's right text, so a finished request never
     * leaves it stuck disabled.
     */
    private void checkFirstHouse() {
        // The anonymous TypeToken subclass keeps the generic type
        // SimpleResponse<UserQualificationModel>, so the response can be parsed into it.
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
                        // Any other payload, null included, leads to no navigation, but the button
                        // is still re-enabled below.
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
                        // If nothing was cached, the model is null and navigateByQualification
                        // opens RentGuideActivity.
                        navigateByQualification(userQualificationModel);
                        header.getRightTextView().setEnabled(true);
                    }
                })
                .setContext(activity)
                .sendW();
    }


    // Opens the publishing flow that matches the merchant's qualification state
    private void navigateByQualification(UserQualificationModel userQualificationModel) {
        // Routing trace: null or committed status 0 goes to RentGuideActivity, and status 3 goes
        // to HouseGuideActivity. Any other status checks sublet: for example, status 1 with sublet
        // closed and isOversea 1 opens LocationActivity with two true flags, while isOversea 0
        // opens the RentStyleActivity house location.
        if (userQualificationModel == null) {
            RentGuideActivity.startMe(activity);
        } else if (userQualificationModel.getCommittedUnitStatus() == 0) {
            RentGuideActivity.startMe(activity);
        } else if (userQualificationModel.getCommittedUnitStatus() == 3) {
            HouseGuideActivity.startMe(activity);
        } else {
            // When sublet is open, the oversea flag is not consulted.
            if (userQualificationModel.isSubletAllOpen()) {
                RentStyleActivity.openHouseLocation(activity);
            } else {
                if (userQualificationModel.getIsOversea() == 1) {
                    LocationActivity.launchFromContext(activity, true, true);
                } else {
                    RentStyleActivity.openHouseLocation(activity);
                }
            }
        }
    }

    private void initList() {
        listView = (XListView) findViewById(R.id.lvHouseDraft);
        // The helper shows a loading state until the first response calls showContent or
        // showError.
        listStateHelper = new EmptyLayoutHelper(this, listView);
        listStateHelper.showLoading();
        listView.setPullRefreshEnable(true);
        // Load more stays off until a response returns a full page.
        listView.setPullLoadEnable(false);
        // Starts empty. Rows arrive only through addData in onNetSuccess.
        adapter = new HouseDraftAdapter(activity, new ArrayList<>());
        listView.setAdapter(adapter);
        // Pull gestures call back into onRefresh and onLoadMore below.
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadHouseDrafts();
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request is sent, so onNetSuccess sees the new page
        // number and appends.
        pageIndex = pageIndex + 1;
        loadHouseDrafts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the first load and any
        // return from the publishing screens both reload from page 0.
        onRefresh();
    }

    private void loadHouseDrafts() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("pageIndex", pageIndex + "");
        // The page size of 10 matches the size check in onNetSuccess that decides whether load
        // more stays enabled.
        parameters.put("pageSize", "10");
        Type type = new TypeToken<SimpleResponse<HouseListInfo>>() {
        }.getType();

        NetAgentBuilder.init()
                .setParams(parameters)
                .setHostName(HostConfig.getHost("CRM"))
                .setControlerName("merchant-web/bcunitmgt")
                .setApiEnum(EnumMerchantRequestType.queryuncommitted)
                .setResponseType(type)
                .setCallBack(this)
                .setContext(HouseDraftListActivity.this)
                .sendW();
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, HouseDraftListActivity.class));
    }

    @Override
    public void onNetSuccess(Object o, Object o2) {
        // A payload that is not a HouseListInfo is ignored, and the loading and refresh indicators
        // are left as they are.
        if (o instanceof HouseListInfo) {
            HouseListInfo houseListInfo = (HouseListInfo) o;
            listStateHelper.showContent();
            // Page 0 replaces the rows, and later pages append. For example, a refresh returning
            // 10 items and then a load more returning 4 gives 14 rows, and load more is switched
            // off.
            if (pageIndex == 0) {
                adapter.clearData();
            }
            if (houseListInfo.unitListVoList != null) {
                adapter.addData(houseListInfo.unitListVoList);
            }
            adapter.notifyDataSetChanged();
            // Both indicators are stopped whichever gesture started the request.
            listView.stopLoadMore();
            listView.stopRefresh();
            // Ten or more items keep load more on. Fewer items, or a null list, mark the last
            // page. If exactly 10 items remain, one more request is still allowed.
            if (houseListInfo.unitListVoList != null && houseListInfo.unitListVoList.size() >= 10) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onNetError(TJError tjError, Object o) {
        // Shows the helper's error state with the TJError message.
        listStateHelper.showError(tjError.getMessage());
    }
}
