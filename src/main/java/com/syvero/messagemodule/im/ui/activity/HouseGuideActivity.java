/*
 * Shows a paged, expandable list of houses and their rooms, from which a check-in guide is chosen
 * to send in a chat. Data comes from two requests to the "PMS" host. onCreate reads the target
 * user and hotel id from the intent, builds the views and loading state, attaches the adapter and
 * fetches house page 1. Scrolling to the end fetches the next house page, and per-house buttons
 * fetch more rooms, open the guide editor or send a guide. Room requests read houseId,
 * roomPageIndex and groupPosition, which the button handlers set just before the call. Sending
 * fires an event, returns the guide fields to the caller and closes the screen.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.LorveLorInGuideModel;
import com.syvero.messagemodule.im.net.req.HouseGuideParams;
import com.syvero.messagemodule.im.net.req.RoomListParams;
import com.syvero.messagemodule.im.net.resp.HouseGuideResponse;
import com.syvero.messagemodule.im.net.resp.RoomListResponse;
import com.syvero.messagemodule.im.syvero.CrnEventSender;
import com.syvero.messagemodule.im.ui.adapter.HouseGuideAdapter;
import com.syvero.messagemodule.im.ui.widget.LoadMoreExpandableListView;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.widget.emptyview.EmptyViewController;
import com.syvero.widget.emptyview.EnumViewType;
import com.syvero.widget.emptyview.view.EmptyTipView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * HouseGuideActivity <br>
 * 入住指南房源列表<br>
 */
public class HouseGuideActivity extends BaseActivity implements HouseGuideAdapter.OnEditCheckInClickListener, HouseGuideAdapter.OnHouseListButtonClickListener,
        HouseGuideAdapter.OnLoadMoreRoomButtonClickListener, HouseGuideAdapter.OnRoomPreviewButtonClickListener, HouseGuideAdapter.OnRoomSendButtonClickListener,
        LoadMoreExpandableListView.OnLoadMoreListener {

    /**
     * Whenever this static field is non-null, each method forwards its name, signature and
     * arguments to it and returns without running its own body. Each method reads it once into a
     * local, so a single call takes one path or the other, never both.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7785829328984089748L;

    /**
     * Both requests go to the host that HostConfig2 returns for "PMS". This path serves pages of
     * houses, and the next one serves pages of rooms for a single house.
     */
    private static final String ROOM_GUIDE_API_PATH = "/bingo/b/apphouse/getroomguide";
    private static final String ROOM_LIST_API_PATH = "/bingo/b/apphouse/getroomlist";
    /**
     * Both the preview route and the edit route use this code, so onActivityResult cannot tell
     * them apart and reloads rooms after either one returns.
     */
    private static final int REQUEST_CODE_EDIT = 100;
    private ImageView ivBack;
    private LoadMoreExpandableListView houseListView;
    private HouseGuideAdapter houseGuideAdapter;
    /**
     * Holds the last house-page response. Its page and finished values drive onLoadMore, and after
     * a null response it is null, which stops further paging.
     */
    private HouseGuideResponse.HouseGuideContent houseGuideContent;
    private String targetUserId;
    private long hotelId;
    private String titleName;
    /**
     * The same list object is handed to the adapter, so group positions index into it. A
     * first-page load clears it and later pages append to it.
     */
    private ArrayList<HouseGuideResponse.HouseEntity> houseEntities = new ArrayList<>();
    /**
     * Paging is 1-based. House paging starts at 1, and each later request asks for the last
     * received page plus one.
     */
    private int housePageIndex = 1;
    private int roomPageIndex = 1;
    private EmptyViewController commonEmptyView;
    /**
     * The room handlers set this field and groupPosition, and loadRoomListData and its callback
     * read them. The callback uses whatever values are current when the response arrives, not the
     * values at request time.
     */
    private long houseId;
    private int groupPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_house_guide);
        targetUserId = getIntent().getStringExtra("targetUserId");
        // Defaults to 0 when the caller supplied no hotelId, and that value is then sent unchanged
        // in the house request.
        hotelId = getIntent().getLongExtra("hotelId", 0L);
        // initView must run first, because initData attaches the adapter to houseListView and
        // registerEvent wires ivBack, and initView finds both views.
        initView();
        initData();
        registerEvent();
    }

    @Override
    public void onHouseListButtonClick(boolean isOpen, int groupPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHouseListButtonClick.(ZI)V", this, new Boolean(isOpen), new Integer(groupPosition));
            return;
        }
        // isOpen is the group's current state as the adapter reports it, so the click flips it: an
        // open group is collapsed and a closed one is expanded.
        if (isOpen) {
            houseListView.collapseGroup(groupPosition);
        } else {
            houseListView.expandGroup(groupPosition);
        }
        houseGuideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRoomPreviewButtonClick(String title, int houseId, int roomId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRoomPreviewButtonClick.(Ljava/lang/String;II)V", this, title, new Integer(houseId), new Integer(roomId));
            return;
        }
        // houseId is used here as an index into houseEntities, not as an id. The route opens the
        // same checkInGuide page as the edit button, also with REQUEST_CODE_EDIT, so returning
        // from it triggers a room reload too.
        UrlRouter.routeForResult(this, Uri.parse(new RouterModel.RouterModelBuilder().setPage("checkInGuide").putParam("houseUnitId",
                houseEntities.get(houseId).houseUnitEditId).putParam("houseGuid", houseEntities.get(houseId).houseGuid).build().toString()),
                REQUEST_CODE_EDIT);
    }

    @Override
    public void onRoomSendButtonClick(String text, String imageUrl, String jumpUrl, int houseId, int roomId, String webUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRoomSendButtonClick.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;)V", this, text,
                    imageUrl, jumpUrl, new Integer(houseId), new Integer(roomId), webUrl);
            return;
        }
        // A click with an empty or null jumpUrl does nothing: it sends no event, sets no result
        // and leaves the screen open.
        if (!TextUtils.isEmpty(jumpUrl)) {
            LorveLorInGuideModel guideModel = new LorveLorInGuideModel();
            guideModel.title = titleName;
            guideModel.text = text;
            guideModel.jumpUrl = jumpUrl;
            guideModel.imageUrl = imageUrl;
            guideModel.webUrl = webUrl;
            // The event carries the same five fields as the result intent below, and its title is
            // always the fixed string loaded in initView.
            sendHouseGuideEvent(guideModel);
            Intent intent = new Intent();
            intent.putExtra("extra_house_guide_title", titleName);
            intent.putExtra("extra_house_guide_text", text);
            intent.putExtra("extra_house_guide_image_url", imageUrl);
            intent.putExtra("extra_house_guide_jump_url", jumpUrl);
            intent.putExtra("extra_house_guide_web_url", webUrl);
            // RESULT_OK with these extras is what the Fragment that called startMe receives, under
            // the request code it passed in.
            setResult(RESULT_OK, intent);
            ToastMaker.makeText(HouseGuideActivity.this, R.string.im_house_guide_send_success_toast_title, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onLoadMoreRoomButtonClick(int groupPosition, long houseId, int page) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadMoreRoomButtonClick.(IJI)V", this, new Integer(groupPosition), new Long(houseId), new Integer(page));
            return;
        }
        // The fields are stored before the request because loadRoomListData and its callback read
        // them. For example, if the adapter reports page 2 for a house, page 3 is requested, and
        // isLoadMore false is passed on to updateGroupRooms.
        this.groupPosition = groupPosition;
        this.houseId = houseId;
        roomPageIndex = page + 1;
        loadRoomListData(false);
    }

    @Override
    public void onLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadMore.()V", this);
            return;
        }
        // Pages only while a last response exists and is not marked finished. For example, if the
        // last page was 2 and not finished, page 3 is requested as a load-more.
        if (houseGuideContent != null && !houseGuideContent.finished) {
            housePageIndex = houseGuideContent.page + 1;
            loadHouseGuideData(true);
        }
    }

    /**
     * Turns the model into JSON with the shared Gson, then into a JSONObject for CrnEventSender.
     * If either step or the send throws, the stack trace is printed, the event is dropped and the
     * caller still continues.
     */
    public void sendHouseGuideEvent(LorveLorInGuideModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendHouseGuideEvent.(Lcom/syvero/messagemodule/im/model/LorveLorInGuideModel;)V", this, model);
            return;
        }
        try {
            Gson gson = JsonUtils2.getGson();
            String modelJson = gson.toJson(model);
            JSONObject jsonObject = new JSONObject(modelJson);
            CrnEventSender.sendEvent("SyveRoLorveLorInGuidEvent", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the screen for a result on behalf of a Fragment, so the result goes back to that
     * Fragment with requestCode. fragment.getActivity() must be non-null here, because it is used
     * both for the intent and for the im_show_in / im_activity_stay transition.
     */
    public static void startMe(Fragment fragment, int requestCode, String targetId, long hotelId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroidx/fragment/app/Fragment;ILjava/lang/String;J)V", fragment, new Integer(requestCode), targetId,
                    new Long(hotelId));
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), HouseGuideActivity.class);
        intent.putExtra("targetUserId", targetId);
        intent.putExtra("hotelId", hotelId);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // This one fixed title is used for every guide sent from this screen.
        titleName = getResources().getString(R.string.im_check_in_guide_title_name);
        ivBack = (ImageView) findViewById(R.id.im_activity_house_guide_iv_back);
        houseListView = (LoadMoreExpandableListView) findViewById(R.id.im_activity_house_guide_el_house_container);
        houseListView.setOnLoadMoreListener(this);
        View emptyView = findViewById(R.id.im_activity_house_guide_empty_view_container);
        // The controller switches the container between loading, empty, error and content. The
        // list is registered as the content, and loading shows until the first house response
        // arrives.
        commonEmptyView = new EmptyViewController(emptyView);
        EmptyTipView emptyTipView = new EmptyTipView(getContext(), "", getResources().getString(R.string.im_house_guide_empty_title_name));
        commonEmptyView.getViewGroup().addView(EnumViewType.Empty, emptyTipView);
        commonEmptyView.getViewGroup().addContentView(houseListView);
        commonEmptyView.showLoading();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // The adapter gets the houseEntities reference, so changes to that list appear after
        // notifyDataSetChanged.
        houseGuideAdapter = new HouseGuideAdapter(this, houseEntities);
        houseGuideAdapter.setHouseListListener(this);
        houseGuideAdapter.setRoomPreviewListener(this);
        houseGuideAdapter.setRoomSendListener(this);
        houseGuideAdapter.setLoadMoreListener(this);
        houseGuideAdapter.setCheckInListener(this);
        houseListView.setAdapter(houseGuideAdapter);
        // The first load passes isLoadMore false, so a successful response replaces the list
        // instead of appending to it.
        loadHouseGuideData(false);
    }

    private void registerEvent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("registerEvent.()V", this);
            return;
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2789843121512198851L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The click is first reported to TASMDispatcher with the listener method's
                // descriptor, and then the screen closes with no result set.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
    }

    private void loadHouseGuideData(boolean isLoadMore) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadHouseGuideData.(Z)V", this, new Boolean(isLoadMore));
            return;
        }

        // The request is built from the current housePageIndex, the target user and the hotel id.
        // onLoadMore must update housePageIndex before calling.
        HouseGuideParams param = new HouseGuideParams(housePageIndex, targetUserId, hotelId);
        NetAgentBuilder.init().setParams(param.parameter).setHostName(HostConfig2.getHost("PMS")).setControlerName(param.controllerName).setApiName(ROOM_GUIDE_API_PATH)
                .setResponseType(new TypeToken<HouseGuideResponse>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -199765401261420100L;
                }.getType()).setContext(this).setTag(param).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3018454930619283183L;

            @Override
            public void onNetSuccess(Object content, Object reqParam) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, reqParam);
                    return;
                }

                // hideLoading runs on every success, including an empty page.
                commonEmptyView.hideLoading();
                houseGuideContent = (HouseGuideResponse.HouseGuideContent) content;
                // A null or house-less page stops here. The empty view shows only when nothing is
                // listed yet, so an empty later page leaves the existing houses in place.
                if (houseGuideContent == null || !CollectionUtils.isNotEmpty(houseGuideContent.houses)) {
                    if (houseGuideAdapter != null && CollectionUtils.isEmpty(houseGuideAdapter.getHouses())) {
                        commonEmptyView.showEmpty();
                    }
                    return;
                }
                // A first-page load replaces the list. A later page first tells the list view that
                // its load-more finished, then appends.
                if (!isLoadMore) {
                    houseEntities.clear();
                } else {
                    houseListView.loadMoreComplete();
                }
                houseEntities.addAll(houseGuideContent.houses);
                houseGuideAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNetError(TJError error, Object reqParam) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, reqParam);
                    return;
                }

                // The message shown depends on what the server sent: the server's text when it is
                // present, otherwise a generic network error. The same handling applies to the
                // first load and to load-more.
                if (StringUtils2.isNotEmpty(error.errorMessage)) {
                    commonEmptyView.showErrorMessage(error.errorMessage);
                } else {
                    commonEmptyView.showNetworkError();
                }
            }
        }).sendW();

    }

    private void loadRoomListData(boolean isLoadMore) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadRoomListData.(Z)V", this, new Boolean(isLoadMore));
            return;
        }

        // Built from the shared houseId and roomPageIndex fields, so the caller must set both
        // first.
        RoomListParams param = new RoomListParams(houseId, roomPageIndex);
        NetAgentBuilder.init().setParams(param.parameter).setHostName(HostConfig2.getHost("PMS")).setControlerName(param.controllerName).setApiName(ROOM_LIST_API_PATH)
                .setResponseType(new TypeToken<RoomListResponse>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4742660015782557754L;
                }.getType()).setContext(this).setTag(param).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2028097133084213231L;

            @Override
            public void onNetSuccess(Object content, Object reqParam) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, reqParam);
                    return;
                }

                // The room response arrives as a HouseEntity. Only a non-empty room list updates
                // the house at groupPosition: its page and more-button title are copied before the
                // rooms go to the adapter.
                HouseGuideResponse.HouseEntity houseEntity = (HouseGuideResponse.HouseEntity) content;
                if (houseEntity != null && CollectionUtils.isNotEmpty(houseEntity.rooms)) {
                    houseEntities.get(groupPosition).page = houseEntity.page;
                    houseEntities.get(groupPosition).buttonMoreTitle = houseEntity.buttonMoreTitle;
                    houseGuideAdapter.updateGroupRooms(groupPosition, isLoadMore, houseEntity.rooms);
                    houseGuideAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored: no message is shown and the group keeps the rooms it already
            // has.
            @Override
            public void onNetError(TJError error, Object reqParam) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, reqParam);
                    return;
                }

            }
        }).sendW();

    }

    @Override
    public void onEditCheckInClick(int groupPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEditCheckInClick.(I)V", this, new Integer(groupPosition));
            return;
        }
        // Stores this house and group so that the reload after the editor returns targets them.
        // roomPageIndex 0 is the page sent in that reload.
        houseId = houseEntities.get(groupPosition).houseId.intValue();
        roomPageIndex = 0;
        this.groupPosition = groupPosition;
        UrlRouter.routeForResult(this, Uri.parse(new RouterModel.RouterModelBuilder().setPage("checkInGuide").putParam("houseUnitId",
                houseEntities.get(groupPosition).houseUnitEditId).putParam("houseGuid", houseEntities.get(groupPosition).houseGuid).build().toString()),
                REQUEST_CODE_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any return under REQUEST_CODE_EDIT reloads rooms, whatever the resultCode. It uses the
        // house and group stored by the last room handler and passes isLoadMore true to the
        // adapter.
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
                loadRoomListData(true);
                break;
            default:
                break;
        }
    }
}
