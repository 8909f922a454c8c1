/*
 * Shows one tab of a merchant's house list, filtered by the houseActive value from the fragment
 * arguments, as a pull-to-refresh list fetched in pages of 20 from the CRM host. Each request
 * carries a string tag, and because this fragment is passed as the callback, every reply arrives
 * at onNetSuccess or onNetError, which branch on that tag. Page replies fill the adapter and
 * switch between the list, an empty layout and an error layout. Row buttons either open a link or
 * toggle a house's active state, and a toggle reply triggers a reload of page 0. The shared fields
 * pageIndex, houseListInfo and pendingActive carry state from the moment a request is sent to the
 * moment its reply is handled.
 */
package com.syvero.house.publish.post.v.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.EnumHouseTabType;
import com.syvero.house.publish.post.m.model.HouseInfoModel;
import com.syvero.house.publish.post.m.model.HouseInfoTipsRightModel;
import com.syvero.house.publish.post.m.model.HouseListInfoModel;
import com.syvero.house.publish.post.v.holder.HouseListInfoButtonView;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.PullableListView.XListView;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ToastHelper;
import unnamed.EnumHouseActiveState;
import unnamed.EnumHouseButtonType;
import com.syvero.project.utils.SessionUtil;
import unnamed.EventBusHelper;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import unnamed.HouseListAdapter;
import unnamed.ListUtil;
import unnamed.LogUtil;
import unnamed.StringUtil;
import com.syvero.project.router.UrlRouter;

/**
 * Acts as its own network callback, as the action listener for list rows and as the pull listener
 * for the XListView, so every entry point on this screen leads back to methods of this class.
 */
public class HouseListItemFragment extends BaseFragment implements NetCallback, HouseListInfoButtonView.OnHouseActionListener, XListView.IXListViewListener {
    // Hot-patch hook: when set, calls are dispatched to the patch instead of running here.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4030220607569161498L;
    /**
     * Created with an empty list in setupList; a first-page reply clears it and later pages append
     * to it.
     */
    private HouseListAdapter adapter;
    private LoadingView loadingView;
    private RelativeLayout emptyLayout;
    private LinearLayout noDataLayout;
    private LinearLayout errorLayout;
    private XListView listView;
    private Button btnPostHouse;
    /**
     * Zero-based index of the page most recently requested; it is set by loadData, onRefresh and
     * onLoadMore and read again when the reply arrives.
     */
    private int pageIndex = 0;
    /**
     * Tab filter read from the arguments; it is sent with every list request and also chooses the
     * empty-state text.
     */
    private int houseActive;
    private TextView emptyTitle;
    /**
     * Replaced by every successful page reply, so createHouseUrl always comes from the latest
     * page; it stays null until the first reply.
     */
    private HouseListInfoModel houseListInfo;
    /**
     * Active value sent by the last toggle request, kept so onNetSuccess can tell whether the
     * house was put up or taken down.
     */
    private int pendingActive;
    private String tabName;
    private int indexInMenus;
    private Button btnError;

    /**
     * The Bundle keys written here must match the ones onCreate reads back.
     */
    public static HouseListItemFragment newInstance(int houseActive, String tabName, int indexInMenus) {
        // Every method starts this way: when a patch object is set, the call and its arguments go
        // to it and the body below is skipped.
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseListItemFragment) change._access$dispatch("a.(ILjava/lang/String;I)Lcom/syvero/house/publish/post/v/fragment/HouseListItemFragment;",
                    new Integer(houseActive), tabName, new Integer(indexInMenus));
        }

        HouseListItemFragment fragment = new HouseListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("houseActive", houseActive);
        bundle.putInt("indexInMenus", indexInMenus);
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // With no arguments, houseActive and indexInMenus stay 0 and tabName stays null.
        if (getArguments() != null) {
            houseActive = getArguments().getInt("houseActive");
            indexInMenus = getArguments().getInt("indexInMenus");
            tabName = getArguments().getString("tabName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.publish_house_list_item, container, false);
        // Order matters: setupList and loadData use the views found here, so they would fail on
        // null fields if they ran first.
        bindViews(view);
        setupList();
        // Runs on every view creation, so a recreated view always starts again from page 0 with
        // the loading view shown.
        loadData();
        return view;
    }

    private void setupList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until handleHouseList sees a full page of 20.
        listView.setPullLoadEnable(false);

        // Passing this makes row taps and row buttons call back into onHouseClick and
        // onButtonClick.
        adapter = new HouseListAdapter(mContext, new ArrayList(), this, tabName, indexInMenus);
        listView.setAdapter(adapter);
        btnPostHouse.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5744483775365684153L;
            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Does nothing until a list reply has stored a non-empty createHouseUrl.
                openCreateHouseUrl();
                // The empty house guid means trackClick leaves out the house_guid key.
                trackClick(btnPostHouse, "", btnPostHouse.getText().toString());
            }
        });

        btnError.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -339905094136338670L;
            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Retry reuses onRefresh, so it asks for page 0 again without showing the loading
                // view.
                onRefresh();
            }
        });
    }

    private void bindViews(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }

        listView = (XListView) view.findViewById(R.id.lv_house);
        loadingView = (LoadingView) view.findViewById(R.id.view_loading);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_layout);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error_layout);
        btnPostHouse = (Button) view.findViewById(R.id.btn_post_house);
        emptyTitle = (TextView) view.findViewById(R.id.fragment_house_list_item_empty_tv_title);
        btnError = (Button) view.findViewById(R.id.buttonError);
    }

    /**
     * Full reload path: it shows the loading view, which finishLoading or onNetError later hides,
     * and resets to page 0.
     */
    private void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

        showLoading();
        pageIndex = 0;
        requestHouseList(pageIndex);
    }

    private void requestHouseList(int pageIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(pageIndex));
            return;
        }

        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("pageIndex", pageIndex);
        // The page size of 20 must match the 20 that handleHouseList uses to decide whether more
        // pages exist.
        queryParams.put("pageSize", 20);
        queryParams.put("houseActive", houseActive);
        ParamRequest pr = RequestParams.getRequestParams(queryParams);

        // The anonymous subclass keeps the generic type at runtime, so the reply is parsed as
        // SimpleResponse<HouseListInfoModel> and onNetSuccess can cast data to HouseListInfoModel.
        TypeToken<SimpleResponse<HouseListInfoModel>> tr = new TypeToken<SimpleResponse<HouseListInfoModel>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3958834734664903291L;
        };
        Type type = tr.getType();
        RequestConfig.Builder builder = new RequestConfig.Builder();
        // The tag set here is the only way the callbacks tell this reply apart from the others, so
        // it must match the strings compared in onNetSuccess, onNetError and finishLoading.
        builder.setParams(pr)
                .setResponseType(type)
                .setTag("query_house_info_tag")
                .setUrl(HostConfig.getHost("CRM") + "/merchant-web/v2/app/house/pageHouseInfoNew")
                .create(mContext, this);
    }

    /**
     * Sends the new active value for one house; its reply tag is the one onNetSuccess treats as a
     * toggle result.
     */
    private void updateHouseActive(String unitGuid, int active) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;I)V", this, unitGuid, new Integer(active));
            return;
        }

        // The loading view shown here is hidden again by finishLoading on success or by onNetError
        // on failure.
        showLoading();
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("houseGuid", unitGuid);
        params.put("active", active);

        TypeToken<SimpleResponse<Object>> tr = new TypeToken<SimpleResponse<Object>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2843048827160949603L;
        };
        Type type = tr.getType();

        ParamRequest pr = RequestParams.getRequestParams(params);

        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.setParams(pr)
                .setResponseType(type)
                .setTag("get_store_punish_status_tag")
                .setUrl(HostConfig.getHost("CRM") + "/merchant-web/v2/app/house/updateIsActive")
                .create(mContext, this);
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
            return;
        }

        ensureActive();
        // Hides the loading view and stops the pull animations for both known tags before
        // branching; other tags leave them unchanged.
        finishLoading(tag);

        if ("query_house_info_tag".equals(tag)) {
            houseListInfo = (HouseListInfoModel) data;
            handleHouseList(houseListInfo);

            Bundle bundle = new Bundle();
            bundle.putSerializable("update_tab_bubbles_extra", houseListInfo);
            // Publishes the whole page model in a Bundle so other listeners of this event id
            // receive the same data.
            EventBusHelper.post(106, bundle);
        } else if ("get_store_punish_status_tag".equals(tag)) {
            // A value of 1 means the house was put up, so only that case shows a toast; taking a
            // house down is silent, and both cases refresh.
            if (pendingActive == 1) {
                showToast("上架成功");
            }
            // Reloading page 0 makes the toggled row show its new state.
            onRefresh();
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }

        ensureActive();
        // Unlike finishLoading, these two calls run for every tag, including a null one.
        hideLoading();
        stopListLoading();

        // The tag is dereferenced here without a null check, unlike finishLoading. After a failed
        // later page, pageIndex is moved back, and no error is shown.
        if (tag.equals("query_house_info_tag")) {
            // Only a failed first page replaces the list with the error layout and its retry
            // button.
            if (pageIndex == 0) {
                showError();
            } else {
                pageIndex--;
            }
        } else if (tag.equals("get_store_punish_status_tag")) {
            // The server message is shown as given; showToast skips it when it is empty.
            showToast(error.errorMessage);
        }

        if (error != null) {
            // Passes the error code on for session handling, converted to a string.
            reportError(error.errorCode);
        }
    }

    /**
     * A null tag returns early; the click-record tag matches neither string, so its reply leaves
     * both indicators unchanged.
     */
    private void finishLoading(Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;)V", this, tag);
            return;
        }

        if (tag == null) {
            return;
        }
        if (tag.equals("query_house_info_tag")
                || tag.equals("get_store_punish_status_tag")) {
            hideLoading();
            stopListLoading();
        }
    }

    /**
     * A null model returns before touching the adapter, so the previous rows and the load-more
     * state stay as they were.
     */
    private void handleHouseList(HouseListInfoModel entity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/m/model/HouseListInfoModel;)V", this, entity);
            return;
        }

        if (entity == null) {
            return;
        }
        // Only the first page clears the old rows and decides between the empty and list layouts;
        // later pages just append.
        if (pageIndex == 0) {
            adapter.clear();
            updateEmptyState(entity);
        }

        adapter.addData(entity.houseInfoVoList);

        // Worked example: a page of 20 rows keeps load-more on, while a page of 7 rows, or an
        // empty one, turns it off; with exactly 20 houses in total, the next page comes back empty
        // and turns it off then.
        boolean isLoadedAll = ListUtil.isEmpty(entity.houseInfoVoList)
                || entity.houseInfoVoList.size() < 20;

        listView.setPullLoadEnable(!isLoadedAll);
    }

    /**
     * Judges emptiness only from the first page's rows, since handleHouseList calls it only when
     * pageIndex is 0.
     */
    private void updateEmptyState(HouseListInfoModel entity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/house/publish/post/m/model/HouseListInfoModel;)V", this, entity);
            return;
        }

        if (ListUtil.isEmpty(entity.houseInfoVoList)) {
            showEmpty();
        } else {
            showList();
        }
    }

    private void openCreateHouseUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        // Both checks are needed because the model is null before the first reply and the URL may
        // be empty.
        if (houseListInfo != null && StringUtil.isNotEmpty(houseListInfo.createHouseUrl)) {
            openUrl(houseListInfo.createHouseUrl);
        }
    }

    /**
     * Reached from the pull header, the retry button, a successful toggle and refreshIfAdded;
     * unlike loadData it does not show the loading view.
     */
    @Override
    public void onRefresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        pageIndex = 0;
        requestHouseList(pageIndex);
    }

    @Override
    public void onLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // The index moves forward before the reply arrives. A failed load moves it back in
        // onNetError, so the next load-more asks for the same page again.
        ++pageIndex;
        requestHouseList(pageIndex);
    }

    @Override
    public void onHouseClick(HouseInfoModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/m/model/HouseInfoModel;)V", this, model);
            return;
        }

        // A null row model is ignored.
        if (model != null) {
            HousePostNavActivity.launch(mContext, model.houseGuid);
        }
    }

    @Override
    public void onButtonClick(HouseInfoModel house, HouseInfoTipsRightModel buttonModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/m/model/HouseInfoModel;Lcom/syvero/house/publish/post/m/model/HouseInfoTipsRightModel;)V",
                    this, house, buttonModel);
            return;
        }

        if (house == null || buttonModel == null) {
            return;
        }
        int buttonType = buttonModel.buttonType;

        // This case first sends a click-record request; its tag matches no branch in onNetSuccess,
        // so its reply changes nothing on screen.
        if (buttonType == EnumHouseButtonType.TO_CHANGE_MIN_REQUIRED_DAYS.getValue()) {
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("unitGuid", house.houseGuid);
            params.put("toDoType", EnumHouseButtonType.TO_CHANGE_MIN_REQUIRED_DAYS.getValue());
            ParamRequest pr = RequestParams.getRequestParams(params);
            TypeToken<SimpleResponse<Object>> tr = new TypeToken<SimpleResponse<Object>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3312407580898760124L;
            };
            Type type = tr.getType();
            RequestConfig.Builder builder = new RequestConfig.Builder();
            builder.setParams(pr)
                    .setResponseType(type)
                    .setTag("save_click_record_tag")
                    .setUrl(HostConfig.getHost("CRM") + "/merchant-web/v2/app/house/saveClickRecord")
                    .create(mContext, this);
        }

        // Example: a house whose isActive equals ON is sent 0 (taken down); any other state is
        // sent 1 (put up).
        if (buttonType == EnumHouseButtonType.RESHELF.getValue()) {
            pendingActive = 1;
            if (house.isActive == EnumHouseActiveState.ON.getValue()) {
                pendingActive = 0;
            }
            updateHouseActive(house.houseGuid, pendingActive);
        } else {
            // All non-toggle buttons end here, including the min-required-days case above, so that
            // case both records the click and opens the link.
            openUrl(buttonModel.link);
        }

        // The empty-title view is used as the view for the statistics call, together with this
        // house's guid and the button title.
        trackClick(emptyTitle, house.houseGuid, buttonModel.buttonTitle);
    }

    /**
     * Stops both the header and the footer animations, whichever one is running.
     */
    private void stopListLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }

        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Sets the tab-specific text before showing it; emptyLayout contains both the no-data and the
     * error layouts, and only one of them is visible at a time.
     */
    private void showEmpty() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }

        updateEmptyText();

        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Same container as showEmpty, but the error child is shown instead of the no-data child.
     */
    private void showError() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }

        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole empty container, so both of its children are hidden too.
     */
    private void showList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.()V", this);
            return;
        }

        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k.()V", this);
            return;
        }

        // The null check makes calls before bindViews do nothing instead of throwing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("l.()V", this);
            return;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void updateEmptyText() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("m.()V", this);
            return;
        }

        // A houseActive value matching none of the three tab types leaves the title text
        // unchanged.
        if (houseActive == EnumHouseTabType.SoldOut.getValue()) {
            emptyTitle.setText("暂无下架房源");
        } else if (houseActive == EnumHouseTabType.Putaway.getValue()) {
            emptyTitle.setText("暂无上架房源");
        } else if (houseActive == EnumHouseTabType.WaitPutaway.getValue()) {
            emptyTitle.setText("暂无待上架房源");
        }
    }

    public void showToast(String message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, message);
            return;
        }

        // Null or empty messages show no toast; non-empty ones appear centered on screen.
        if (StringUtil.isNotEmpty(message)) {
            ToastHelper toast = new ToastHelper(mContext, message, 0);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void reportError(int errorCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(errorCode));
            return;
        }

        // The string concatenation turns the int into text, for example 401 becomes "401".
        SessionUtil.logoutOnErrorCode(mContext, errorCode + "");
    }

    // Checks the host activity's state; has no further effect.
    private void ensureActive() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n.()V", this);
            return;
        }

        if (getActivity() == null || getActivity().isFinishing() || (Build.VERSION.SDK_INT >= 17 && getActivity().isDestroyed())) {
            return;
        }
    }

    private void openUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, url);
            return;
        }

        // Empty or null URLs are ignored, so a row button without a link does nothing here.
        if (StringUtil.isNotEmpty(url)) {
            UrlRouter.open(mContext, url);
        }
    }

    /**
     * Public entry for other code: it refreshes only while the fragment is attached, and any
     * exception is logged and swallowed.
     */
    public void refreshIfAdded() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        try {
            if (isAdded()) {
                onRefresh();
            }
        } catch (Exception e) {
            LogUtil.log("HouseListItemFragment", "fragment is not able,can not be refresh");
        }

    }

    private void trackClick(View view, String houseGuid, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", this, view, houseGuid, value);
            return;
        }

        try {
            JSONObject extJson = new JSONObject();
            extJson.put("key", "c_bb_house_app");
            // The module id is offset by 4 from the tab index, for example indexInMenus 2 gives
            // "H6".
            extJson.put("module_id", "H" + (indexInMenus + 4));
            extJson.put("module_name", tabName);
            if (StringUtil.isNotEmpty(houseGuid)) {
                extJson.put("house_guid", houseGuid);
            }
            extJson.put("value", value);

            TAVOpenApi.manualStatistics(view, "click", extJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches BaseFragment.onCreate directly, without going through this class's onCreate and its
     * patch check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
