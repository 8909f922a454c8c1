/*
 * Shows a bottom sheet dialog, sized to three quarters of the screen height, with a house's
 * gallery, info card, comments, address, facility groups, check-in rules and extra cost info.
 * onCreateView sizes the window, inflates the layout, caches the child views in bindViews and then
 * wires the clicks. bindData must come after that, because it fills those cached views from a
 * HouseDetailModel and runs three render steps, each of which hides its section when its data is
 * null or empty. The showAllFacilities flag is shared by renderFacilities and the show-more click.
 * While the flag is true the facility list stays collapsed, and one click expands it for good.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.model.UnitFacilityGroupModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.FacilityGroupAdapter;

/**
 * 下单页的房屋详情弹窗
 */

@NBSInstrumented
public class HouseDetailDialog extends BaseDialogFragment {
    private HouseDetailDialogTopGallery topGallery;
    private LinearLayout topInfoContainer;
    private HouseDetailDialogTopInfoCard topInfoCard;
    private HouseDetailDialogCommentView commentView;
    private HouseDetailDialogAddressView addressView;
    private HouseDetailDialogCheckInLayout checkInLayout;
    private HouseDetailDialogCostLayout costLayout;
    private RelativeLayout bottomBar;
    private HouseDetailModel houseDetail;
    private ListViewES facilityList;
    private FacilityGroupAdapter facilityAdapter;
    private LinearLayout facilityContainer;
    private TextView showMoreView;
    /**
     * Fixed 185dp offset, converted to pixels once when the dialog is constructed; bindData
     * applies it as the info container's top margin.
     */
    private final int topMargin = DimensionUtils.dpToPx(185.0F);
    private Context context;
    private DialogNoticeListener noticeListener;

    /**
     * Starts true, which keeps the facility adapter collapsed and lets the show-more button
     * appear. The show-more click sets it to false, and after that renderFacilities builds an
     * expanded list with no button.
     */
    private boolean showAllFacilities = true;

    /**
     * Receives notice taps from the top info card and the check-in layout, with the tapped view
     * and its tag string.
     */
    public static interface DialogNoticeListener {
        void onDialogNoticeClick(View view, String tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.neworder.view.HouseDetailDialog", container);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Requested before the layout is inflated, because window features can't be added once
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is three quarters of the screen; for example, a 2400 px tall screen gives
            // 2400 * 3 / 4 = 1800 px. Together with full width and bottom gravity, this places the
            // dialog along the bottom edge.
            params.height = dm.heightPixels * 3 / 4;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = 2131755322;
            dialogWindow.setAttributes(params);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(2131493866, container);
        // Views must be cached before listeners are attached, because bindClickListeners
        // dereferences bottomBar, showMoreView and checkInLayout.
        bindViews(view);
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.HouseDetailDialog");
        return view;
    }

    /**
     * The check-in listener reads this field at tap time, but bindData copies it into the top info
     * card only once. Set it before bindData if the card should forward taps.
     */
    public void setNoticeListener(DialogNoticeListener listener) {
        this.noticeListener = listener;
    }

    /**
     * Precondition: onCreateView has already run; otherwise the view fields are null. Stores the
     * model, which renderFacilities and the two private render methods read.
     */
    public void bindData(Context context, HouseDetailModel houseDetailModel) {
        this.context = context;
        houseDetail = houseDetailModel;
        topGallery.bind(context, houseDetailModel);
        topInfoCard.bindModel(houseDetailModel);
        // Fresh params replace the container's existing ones, giving full width, content height
        // and the fixed top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        topInfoContainer.setLayoutParams(layoutParams);
        topInfoCard.setDialogNoticeClickListener(noticeListener);
        commentView.bindDetailModel(houseDetailModel);

        renderFacilities(context);

        renderCheckInRules();
        renderCostInfo();
    }

    public void renderFacilities(Context context) {
        // Hides both the container and the list when the group list is null or empty. Otherwise it
        // rebuilds the models and the adapter from scratch on every call.
        if (houseDetail.houseFacility.houseFacilitys == null || houseDetail.houseFacility.houseFacilitys.size() <= 0) {
            facilityContainer.setVisibility(View.GONE);
            facilityList.setVisibility(View.GONE);
        } else {
            facilityContainer.setVisibility(View.VISIBLE);
            facilityList.setVisibility(View.VISIBLE);
            ArrayList<UnitFacilityGroupModel> groupModelLists = new ArrayList<>();
            for (UnitFacilityGroupModel groupModel : houseDetail.houseFacility.houseFacilitys) {
                // Each group is rebuilt as a new model that carries only the icon, id, name and
                // the group's facilitys list.
                UnitFacilityGroupModel model = new UnitFacilityGroupModel();
                model.setIcon(groupModel.getIcon());
                model.setGroupId(groupModel.getGroupId());
                model.setGroupName(groupModel.getGroupName());
                model.setUnitFacilities(groupModel.facilitys);
                groupModelLists.add(model);
            }

            // For example, three groups while still collapsed shows the button; a single group, or
            // any count after the button was clicked, hides it.
            boolean shouldShowMore = showAllFacilities && groupModelLists.size() > 1;
            showMoreView.setVisibility(shouldShowMore ? View.VISIBLE : View.GONE);

            facilityAdapter = new FacilityGroupAdapter(context, groupModelLists);
            // Collapsed state follows the shared flag, so a re-render after expansion stays
            // expanded.
            facilityAdapter.setCollapsed(showAllFacilities);
            facilityList.setAdapter(facilityAdapter);
        }
    }

    /**
     * Delegates to the address view, so like bindData it needs onCreateView to have run first.
     */
    public void showGeoPositions(String address, List<UnitGeoPositionModel> geoList) {
        addressView.showAddress(address, geoList);
    }

    /**
     * The section is shown only when the model has check-in rules, and the house id is passed
     * along with them.
     */
    private void renderCheckInRules() {
        if (houseDetail.checkInRules == null) {
            checkInLayout.setVisibility(View.GONE);
        } else {
            checkInLayout.setVisibility(View.VISIBLE);
            checkInLayout.setUnitDetailModel(houseDetail.checkInRules, houseDetail.houseId, 0);
        }
    }

    /**
     * Same show-or-hide pattern as renderCheckInRules, applied to the extra check-in info.
     */
    private void renderCostInfo() {
        if (houseDetail.checkinOtherInfo == null) {
            costLayout.setVisibility(View.GONE);
        } else {
            costLayout.setVisibility(View.VISIBLE);
            costLayout.setUnitDetailModel(houseDetail.checkinOtherInfo, houseDetail.houseId, 0);
        }
    }

    private void bindClickListeners() {
        // Tapping the bottom bar closes the dialog.
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        showMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Expansion is one way: the flag stays false, the button is hidden, and the
                // adapter is told to redraw with its full contents.
                showAllFacilities = false;
                showMoreView.setVisibility(View.GONE);
                facilityAdapter.setCollapsed(false);
                facilityAdapter.notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        checkInLayout.setNoticeClickListener(new HouseDetailDialogCheckInLayout.NoticeClickListener() {
            @Override
            public void onTipClick(View view, String tag) {
                // The listener is looked up at tap time, and the tap is dropped when none is set.
                if (noticeListener == null) {
                    return;
                }
                noticeListener.onDialogNoticeClick(view, tag);
            }
        });
    }

    private void bindViews(View parent) {
        bottomBar = (RelativeLayout) parent.findViewById(R.id.rl_bottom_bar);
        topGallery = (HouseDetailDialogTopGallery) parent.findViewById(R.id.house_detail_top_gallery);
        topInfoContainer = (LinearLayout) parent.findViewById(R.id.house_detail_top_info_container);
        topInfoCard = (HouseDetailDialogTopInfoCard) parent.findViewById(R.id.house_detail_top_info_card);
        commentView = (HouseDetailDialogCommentView) parent.findViewById(R.id.house_detail_dialog_comment);
        addressView = (HouseDetailDialogAddressView) parent.findViewById(R.id.house_detail_dialog_address);
        facilityContainer = (LinearLayout) parent.findViewById(R.id.house_detail_facility_container);
        facilityList = (ListViewES) parent.findViewById(R.id.house_detail_facility_list);
        showMoreView = (TextView) parent.findViewById(R.id.house_detail_facility_more);

        checkInLayout = (HouseDetailDialogCheckInLayout) parent.findViewById(R.id.house_detail_check_in_layout);
        costLayout = (HouseDetailDialogCostLayout) parent.findViewById(R.id.house_detail_check_in_other_info);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In each lifecycle method, the tracing begin and end calls bracket the super call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.neworder.view.HouseDetailDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.HouseDetailDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.neworder.view.HouseDetailDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.HouseDetailDialog");
    }
}
