/*
 * Drives the house-posting navigation screen. It inflates and binds the layout, fills a list of
 * house-info rows from HousePostModel, and shows a header photo, a reject-reason hint, a
 * display/delete action bar and protocol links. onInit runs first and creates houseInfos and its
 * adapter; onBind then refills that list from the model and recomputes the display button. Taps on
 * the header, the action buttons, list rows and protocol tags are forwarded to the owning
 * HousePostNavFragment. showRejectReason sets canClickableByStatus, which refreshDisplayButton
 * reads, so a new status only takes effect on the next refresh.
 */
package com.syvero.house.publish.v.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.v.fragment.HousePostNavFragment;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.project.view.FlowLayout;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;
import com.syvero.widget.PullZoomView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PictureLoader;
import unnamed.ScreenUtil;
import com.syvero.project.utils.TextUtil;
import unnamed.HousePostModel;
import unnamed.HousePostNavAdapter;
import unnamed.BaseViewHolder;
import com.syvero.project.config.HostConfig2;
import unnamed.StringUtil;
import unnamed.R;

public class HousePostNavViewHolder
        extends BaseViewHolder<HousePostNavFragment, HousePostModel> {
    @BindView
    ImageView imageViewHeader;
    @BindView
    TextView tv_pass_hint;
    @BindView
    TextView textPicLessSix;
    @BindView
    TextView midify_house_display;
    @BindView
    View rl_hint;
    @BindView
    View linear_add_prompt;
    @BindView
    View midify_house_del;
    @BindView
    View protocol_layout;
    /**
     * showProtocols resets post_protocol to unchecked for overseas listings. ck_switch_hint
     * expands and collapses the reject-reason text.
     */
    @BindView
    CheckBox post_protocol, ck_switch_hint;

    @BindView
    ListView post_nav_lv;
    @BindView
    PullZoomView mPullZoomView;
    @BindView
    FlowLayout post_protocol_tag;
    /**
     * onBind refills this same list in place rather than assigning a new one, and getHouseInfo
     * reads rows from it by position.
     */
    private List<BaseHouseInfo> houseInfos;
    private HousePostNavAdapter navAdapter;
    /**
     * The header is sized to the full screen width by half of it; for example, a width of 1080
     * gives a height of 540. The same size is the resize target for the header image.
     */
    private int headerWidth, headerHeight;
    /**
     * This is the action code sent to fragment.onActionSelected when the display button is tapped.
     * refreshDisplayButton sets it to 1 for a draft, 3 for an active listing and 2 otherwise. It
     * stays 0 until the first refresh, and the delete button sends 0 directly.
     */
    private byte displayState;

    /**
     * showRejectReason copies this from the latest HouseBrifeInfo. refreshDisplayButton uses it
     * only when the listing is neither a draft nor active.
     */
    public boolean canClickableByStatus;

    /**
     * These clause page addresses are built once, when the class loads, from the CONTENT host.
     * showProtocols attaches them to the protocol tags.
     */
    public static final String businessServiceUrl = HostConfig2.getHost("CONTENT") +
            "/Clause/BusinessServices";
    public static final String auditRuleUrl = HostConfig2.getHost("CONTENT") +
            "/Clause/AuditRule";
    public static final String disclaimersUrl = HostConfig2.getHost("CONTENT") +
            "/Clause/Disclaimers";
    public static final String haiWaiBusinessServiceUrl = HostConfig2
            .getHost("CONTENT") + "/Clause/HaiWaiBusinessService";

    public HousePostNavViewHolder(HousePostNavFragment
                                          paramHousePostNavFragment) {
        super(paramHousePostNavFragment);
    }

    @Override
    protected void onInit() {
        setLayout(R.layout
                .activity_post_navigation);
        // Every line below uses the bound view fields, so it has to come after bind.
        ButterKnife.bind(this, rootView);
        mPullZoomView.setIsParallax(false);
        mPullZoomView.setIsZoomEnable(true);
        mPullZoomView.setSensitive(1.5F);
        mPullZoomView.setZoomTime(500);

        headerWidth = ScreenUtil.getScreenWidth();
        headerHeight = headerWidth / 2;

        // The header container, not the image view, is resized to the half-width height and takes
        // the click.
        View header = findView(R.id.rlHeaderContainer);
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        layoutParams.height = headerHeight;
        header.setLayoutParams(layoutParams);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.openUploadPhotos();
            }
        });

        midify_house_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // displayState is read at tap time, so the code sent is the one from the latest
                // refreshDisplayButton call, not the value at init.
                fragment.onActionSelected(displayState);
            }
        });
        midify_house_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.onActionSelected((byte) 0);
            }
        });


        // The list is created only here and later refilled by onBind. Row clicks go straight to
        // the fragment, which serves as the item-click listener.
        houseInfos = new ArrayList<>();
        navAdapter = new HousePostNavAdapter(fragment.getActivity(), houseInfos);
        post_nav_lv.setAdapter(navAdapter);
        post_nav_lv.setOnItemClickListener(fragment);
    }

    public BaseHouseInfo getHouseInfo(int paramInt) {
        // Positions index houseInfos directly, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return (BaseHouseInfo) houseInfos.get(paramInt);
    }

    @Override
    protected void onBind() {
        // The rows are replaced without notifying navAdapter; notifyAdapterChanged does that
        // redraw separately.
        houseInfos.clear();
        houseInfos.addAll(model.localListItems);
        navAdapter.setDraft(model.isDraft());
        refreshDisplayButton();
        // The header image loads only when both the prompt and the image path are non-empty. Only
        // then is the add-photo prompt hidden. An empty prompt hides the text and loads no image.
        if (TextUtil.isNotEmpty(model.localVarImagePrompt)) {
            textPicLessSix.setText(model.localVarImagePrompt);
            textPicLessSix.setVisibility(View.VISIBLE);
            if (TextUtil.isNotEmpty(model.localVarImageUrl)) {
                PictureLoader
                        .load(HostConfig2.getHost
                                ("PIC") + model.localVarImageUrl)
                        .resize(headerWidth, headerHeight)
                        .centerCrop()
                        .into(imageViewHeader);
                linear_add_prompt.setVisibility(View.GONE);
            }
        } else {
            textPicLessSix.setVisibility(View.GONE);
        }
    }

    /**
     * The new canClickableByStatus does not change the button until refreshDisplayButton runs
     * again. An empty reason hides the hint block; otherwise the reason shows and the check box
     * switches it between one line and full height.
     */
    public void showRejectReason(HouseBrifeInfo paramHouseBrifeInfo) {
        canClickableByStatus = paramHouseBrifeInfo.isCanClickableByStatus();
        String unitRejectReason = paramHouseBrifeInfo.unitRejectReason;
        if (StringUtil.isEmpty(unitRejectReason)) {
            rl_hint.setVisibility(View.GONE);
        } else {
            tv_pass_hint.setText(unitRejectReason);
            rl_hint.setVisibility(View.VISIBLE);
            ck_switch_hint
                    .setOnCheckedChangeListener
                            (new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged
                                        (CompoundButton paramAnonymousCompoundButton,
                                         boolean paramAnonymousBoolean) {
                                    // Checked expands the hint to multiple lines and swaps the
                                    // toggle's label; unchecked restores a single line and the
                                    // other label.
                                    if (paramAnonymousBoolean) {
                                        tv_pass_hint.setSingleLine(false);
                                        ck_switch_hint.setText("收起");
                                        return;
                                    }
                                    tv_pass_hint.setSingleLine(true);
                                    ck_switch_hint.setText("展开");
                                }
                            });
        }
    }

    public void refreshDisplayButton() {
        if (model != null) {
            // The cast requires midify_house_display to sit in a LinearLayout; any other parent
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) midify_house_display.getLayoutParams();
            // Drafts get weight 3 and keep the layout's own background and colour. Other listings
            // get weight 2, the alternative background and text colour, and a label that either
            // hides or shows the listing.
            if (model.isDraft()) {
                displayState = 1;
                layoutParams.weight = 3.0F;
                midify_house_display.setText(getString(R.string.post_confirm));
            } else {
                layoutParams.weight = 2.0F;
                if (model.isActive()) {
                    displayState = 3;
                    midify_house_display.setText(R.string.post_not_to_display);

                } else {
                    displayState = 2;
                    midify_house_display.setText(R.string.post_to_display);
                }
                midify_house_display.setBackgroundResource(R.drawable.publish_house_button1);
                midify_house_display.setTextColor(fragment.getResources()
                        .getColorStateList(R.color
                                .publish_house_button_text3));
            }
            midify_house_display.setLayoutParams(layoutParams);
            // Enabling follows three rules. Active listings are always enabled. Drafts are enabled
            // only when localNeedSteps is 0, so a draft with 2 outstanding steps stays disabled.
            // Any other listing depends on canClickableByStatus.
            if (model.isActive()) {
                midify_house_display.setEnabled(true);
            } else if (model.isDraft()) {
                midify_house_display.setEnabled(model.localNeedSteps == 0);
            } else {
                midify_house_display.setEnabled(canClickableByStatus);
            }
        }
    }

    public void notifyAdapterChanged() {
        // This does nothing until onInit has created the adapter.
        if (navAdapter != null) {
            navAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-drafts hide the whole protocol block. For drafts, the list starts with the agreement
     * text, which has an empty url. Overseas listings then get one clause link and post_protocol
     * is unchecked. Other listings get three clause links.
     */
    public void showProtocols(boolean isDraft) {
        if (isDraft) {
            protocol_layout.setVisibility(View.VISIBLE);
            final List<ProtocolItem> items = new ArrayList<>();
            items.add(new ProtocolItem(getString(R.string.agree_protocol),
                    ""));

            if (model.getHousePositionVo().getIsOversea()) {
                items.add(new ProtocolItem(getString(R.string.syvero_bussiness_service_protocol), haiWaiBusinessServiceUrl));
                // The tag list is copied from items in the same order, so a tag's position indexes
                // the matching entry in items.
                final ArrayList<ProtocolItem> tagStrs = new ArrayList<>(items);
                post_protocol_tag.setFlowLayoutObject(tagStrs,
                        new FlowLayout.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position, String tag) {
                                // Only items whose url passes isNotEmpty open a page. The page
                                // opens in CommonServiceActivity with an empty second argument.
                                if (StringUtil.isNotEmpty(items.get(position).url)) {
                                    CommonServiceActivity.start(fragment.getActivity(), "", items.get(position).url);
                                }
                            }
                        });
                post_protocol.setChecked(false);
            } else {
                items.add(new ProtocolItem(getString(R.string.syvero_bussiness_service_protocol),
                        businessServiceUrl));
                items.add(new ProtocolItem(getString(R.string.syvero_audit_rule_protocol),
                        auditRuleUrl));
                items.add(new ProtocolItem(getString(R.string.syvero_disclaimers_protocol),
                        disclaimersUrl));
                final ArrayList<ProtocolItem> tagStrs = new ArrayList<>(items);
                post_protocol_tag.setFlowLayoutObject(tagStrs,
                        new FlowLayout.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position, String tag) {
                                if (StringUtil.isNotEmpty(items.get(position).url)) {
                                    CommonServiceActivity.start(fragment.getActivity(), "", items.get(position).url);
                                }
                            }
                        });
            }
        } else {
            protocol_layout.setVisibility(View.GONE);
        }
    }

    /**
     * This pairs a protocol label with its link. toString returns the name, so the item shows its
     * label wherever it is turned into a string.
     */
    class ProtocolItem implements Serializable {
        public String name;
        public String url;

        @Override
        public String toString() {
            return name;
        }

        ProtocolItem(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }
}
