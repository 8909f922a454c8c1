/*
 * Drives the navigation screen for publishing a house listing. onInit inflates the layout, sizes
 * the zoomable header to half the screen width, sends header and bottom-button clicks to the
 * owning fragment, and attaches a list adapter over a private list. bindData then pushes the
 * current HouseViewContent into that list, the bottom button, the header image and prompts, and
 * the check-in guide panel. The status byte set by refreshBottomButton is what the main button
 * later passes to onMenuAction. setProtocolVisible shows or hides the agreement row, and that
 * row's checkbox re-runs refreshBottomButton so the button's enabled state follows it.
 */
package com.syvero.house.publish.post.v.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HouseCheckInGuideActivity;
import com.syvero.house.publish.post.v.fragment.HousePostNavFragment;
import com.syvero.house.publish.view.widget.BottomButtonView;
import com.syvero.project.view.FlowLayout;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;
import com.syvero.widget.PullZoomView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.StringUtils;
import com.syvero.publishhouse.model.response.HouseMenuStatusVo;
import com.syvero.publishhouse.model.response.HouseViewContent;
import unnamed.NavAdapter;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;
import com.syvero.project.config.HostConfig2;
import unnamed.StringUtils2;
import unnamed.R;
import unnamed.HousePostTracker;

public class HousePostNavViewHolder extends HousePostHolder<HousePostNavFragment, HouseViewContent> {
    /**
     * Every method here reads this static field first; when a FlashChange is set, the call is
     * forwarded to it with a descriptor string and the arguments, and the method's own body is
     * skipped.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 958633519974570306L;
    @BindView(R.id.pzv) public PullZoomView mPullZoomView;
    @BindView(R.id.header_bg) public ImageView imageViewHeader;
    @BindView(R.id.rlnavparent) public View rlnavparent;
    @BindView(R.id.tv_house_nav_content) public TextView mTvHouseNavContent;
    @BindView(R.id.rl_hint) public View rl_hint;
    @BindView(R.id.tv_pass_hint) public TextView tv_pass_hint;
    @BindView(R.id.bottom_button_view) public BottomButtonView bottom_button_view;
    @BindView(R.id.post_nav_lv) public ListView post_nav_lv;
    @BindView(R.id.protocol_layout) public View protocol_layout;
    @BindView(R.id.post_protocol) public CheckBox post_protocol;
    @BindView(R.id.ck_switch_hint) public CheckBox ck_switch_hint;
    @BindView(R.id.textPicLessSix) public TextView textPicLessSix;
    @BindView(R.id.linear_add_prompt) public View linear_add_prompt;
    @BindView(R.id.post_protocol_tag) public FlowLayout post_protocol_tag;
    @BindView(R.id.checkin_guide_complete_panel) public View checkinPanel;
    @BindView(R.id.checkin_complete_view) public View checkinProcessView;
    @BindView(R.id.checkin_guide_complete_text) public TextView checkinProcessText;
    @BindView(R.id.checkin_guide_help_panel) public View checkinHelpView;
    @BindView(R.id.checkin_guide_continue) public TextView checkinContinueBtn;

    /**
     * The adapter is built over this same instance, so refreshList changes it in place with clear
     * and addAll rather than replacing it, and then notifies the adapter.
     */
    private List<BaseHouseInfo> houseInfoList;
    private NavAdapter navAdapter;
    private int screenWidth;
    private int headerHeight;
    /**
     * Action code that the main button hands to onMenuAction: 1 for a draft, 3 for an active
     * listing, 2 otherwise. It stays 0 until refreshBottomButton first runs.
     */
    private byte status;
    /**
     * Agreement link used for listings that are not overseas, built once at class load from the
     * host HostConfig2 returns for "PWA".
     */
    public static final String createUnitUrl = HostConfig2.getHost("PWA") + "/h5/mob/protocol/guanjia/createunit";
    /**
     * Agreement link used for overseas listings, built once at class load from the host
     * HostConfig2 returns for "CONTENT".
     */
    public static final String businessServiceUrl = HostConfig2.getHost("CONTENT") + "/Clause/HaiWaiBusinessService";

    /**
     * Reads from the list last filled by refreshList, so the indexes match the rows the adapter
     * shows; an out-of-range position throws as List.get does, and the list does not exist before
     * onInit.
     */
    public BaseHouseInfo getHouseItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseHouseInfo) change._access$dispatch("a.(I)Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;",
                    this, new Integer(position));
        }

        return houseInfoList.get(position);
    }

    /**
     * Enabled state of the bottom button for a listing that is neither active nor a draft; only
     * updateClickableState sets it, and it is false until then.
     */
    public boolean canClickable;

    public HousePostNavViewHolder(HousePostNavFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // The content layout has to be set before ButterKnife.bind, because binding looks up every
        // @BindView id inside contentView.
        setContentLayout(R.layout.activity_post_navigation);
        ButterKnife.bind(this, contentView);

        mPullZoomView.setIsParallax(false);
        mPullZoomView.setIsZoomEnable(true);
        mPullZoomView.setSensitive(1.5f);
        mPullZoomView.setZoomTime(500);
        // The header gets a 2:1 box, for example 540 px tall on a 1080 px wide screen;
        // bindHeaderImage reuses both numbers to resize the loaded image to that box.
        screenWidth = DensityUtils.getScreenWidth();
        headerHeight = screenWidth / 2;
        View header = findView(R.id.rlHeaderContainer);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = headerHeight;
        header.setLayoutParams(lp);

        // Tapping the header asks the fragment to open the photo upload flow.
        header.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8039613916653943153L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Each click handler brackets its work between onClickEventEnter and
                // onClickEventExit, with the TASMDispatcher call in between, before it does its
                // own work.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                context.openUploadPhotos();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        bottom_button_view.setOnMainClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8198483870816414446L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // Sends the status last computed by refreshBottomButton, so the action matches the
                // text the button currently shows.
                context.onMenuAction(status);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        bottom_button_view.setOnSecondClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3732865492393820316L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // The second button always sends action 0, whatever state the listing is in.
                context.onMenuAction((byte) 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The adapter wraps this list instance; later refreshes must keep the same object for the
        // adapter to see the changes.
        houseInfoList = new ArrayList<BaseHouseInfo>();
        navAdapter = new NavAdapter(context.getActivity(), houseInfoList);
        post_nav_lv.setAdapter(navAdapter);
        // Row clicks go to the fragment; the positions it receives index the same list that
        // getHouseItem reads.
        post_nav_lv.setOnItemClickListener(context);

    }

    @Override
    public void bindData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // Without a fragment nothing is bound.
        if (context == null) {
            return;
        }
        // The draft flag is set on the adapter before refreshList notifies it, so the redrawn rows
        // already reflect the draft state.
        navAdapter.setDraft(data.isDraft());
        refreshList(data);
        refreshBottomButton();
        bindHeaderImage();
        bindCheckinPanel();
    }

    private void bindCheckinPanel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }

        // The panel is shown only when the content carries a check-in edit URL; otherwise it is
        // hidden and no listeners are attached.
        if (TextUtils.isEmpty(data.checkinEditUrl)) {
            checkinPanel.setVisibility(View.GONE);
        } else {
            checkinPanel.setVisibility(View.VISIBLE);
            // Completeness is a fraction that is scaled to a percent and truncated by the int
            // cast; for example 0.456 becomes 45.6 and then 45, so the label shows 45%.
            checkinProcessText.setText("入住指引(" + ((int) (data.checkinCompleteness * 100)) + "%)");

            if (StringUtils.isNotEmpty(data.checkinEditUrl)) {
                checkinHelpView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8334096834206681515L;

                    @Override
                    public void onClick(View v) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                        // Opens the edit URL through the router from the fragment's activity, then
                        // logs the help click.
                        UrlRouter.with(context.getActivity()).open(data.checkinEditUrl);
                        HousePostTracker.trackCheckinHelpClick(context);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

            checkinContinueBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6686135853161182301L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // Copies the listing's coordinates and image host into static fields of
                    // HousePathEditActivity before starting the guide activity.
                    HousePathEditActivity.latitude = data.getHousePositionVo().getLatitude();
                    HousePathEditActivity.longitude = data.getHousePositionVo().getLongitude();
                    HousePathEditActivity.imageHostUrl = data.getHouseImageList().staticUrl;

                    HouseCheckInGuideActivity.start(data, context.getActivity());

                    // The tracking label is "查看" once completeness reaches 1 and "继续" below that,
                    // the same split used for the button text.
                    HousePostTracker.trackCheckinContinueClick(context,
                            data.checkinCompleteness >= 1 ? "查看" : "继续");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // The progress bar spans the screen width minus 40 dp, scaled by completeness. For
            // example, a 1080 px screen at density 3 leaves 1080 − 120 = 960 px, and 0.5
            // completeness gives a 480 px bar.
            int processWidth = (int) ((screenWidth - DensityUtils.dp2px(40.0F)) * data.checkinCompleteness);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) checkinProcessView.getLayoutParams();
            lp.width = processWidth;
            checkinProcessView.setLayoutParams(lp);
            // Only the complete case changes the button text; below 1 the text stays as the layout
            // or an earlier bind left it.
            if (data.checkinCompleteness >= 1) {
                checkinContinueBtn.setText("查看");
            }
        }
    }

    private void bindHeaderImage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // colour value must be a valid colour string.
        if (StringUtils.isNotEmpty(data.localVarImagePromptColour))
            textPicLessSix.setTextColor(Color.parseColor(data.localVarImagePromptColour));
        // The prompt under the header is shown only when there is text to show.
        if (StringUtils.isNotEmpty(data.localVarImagePrompt)) {
            textPicLessSix.setText(data.localVarImagePrompt);
            textPicLessSix.setVisibility(View.VISIBLE);
        } else {
            textPicLessSix.setVisibility(View.GONE);
        }

        // With an image URL, the image is loaded, resized to the header box, center-cropped, and
        // the add-photo prompt is hidden. Without one, the default header drawable is shown along
        // with the prompt.
        if (StringUtils.isNotEmpty(data.localVarImageUrl)) {
            ImageLoader.load(data.localVarImageUrl).resize(screenWidth, headerHeight).centerCrop().into(imageViewHeader);
            linear_add_prompt.setVisibility(View.GONE);
        } else {
            imageViewHeader.setImageResource(R.drawable.post_navigation_header_bg);
            linear_add_prompt.setVisibility(View.VISIBLE);
        }

        // The quick-audit banner appears only when getQuicklyAudit returns 1. Its text is replaced
        // only when new text is non-empty; otherwise it keeps what it had.
        if (data.getQuicklyAudit() == 1) {
            rlnavparent.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(data.getQuicklyAuditText())) {
                mTvHouseNavContent.setText(data.getQuicklyAuditText());
            }
        } else {
            rlnavparent.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the rows with the content's localListItems and redraws; the adapter sees the change
     * because it shares houseInfoList.
     */
    private void refreshList(HouseViewContent houseItem) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lchz;)V", this, houseItem);
            return;
        }

        houseInfoList.clear();
        houseInfoList.addAll(houseItem.localListItems);
        navAdapter.notifyDataSetChanged();
    }

    /**
     * A null argument leaves canClickable unchanged. The button is not refreshed here, so
     * refreshBottomButton has to run afterwards for the new value to show.
     */
    public void updateClickableState(HouseBrifeInfo houseBrifeInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/HouseBrifeInfo;)V", this, houseBrifeInfo);
            return;
        }

        if (houseBrifeInfo != null) {
            canClickable = houseBrifeInfo.isCanClickableByStatus();
        }
    }

    /**
     * Works in two passes. The first picks status, label and style from the draft and active
     * flags; the second decides whether the button is enabled.
     */
    public void refreshBottomButton() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("K_.()V", this);
            return;
        }

        if (data == null || context == null) {
            return;
        }

        // Draft is tested first, so a listing reporting both draft and active gets status 1 and
        // the draft label. The second pass still enables it through the active branch.
        if (data.isDraft()) { // draft, to be valid
            status = 1;
            bottom_button_view.setMainText(getString(R.string.post_confirm));
            bottom_button_view.setStyle(3);
        } else {
            bottom_button_view.setStyle(2);
            if (data.isActive()) {
                status = 3;
                bottom_button_view.setMainText(R.string.post_not_to_display);
            } else {
                status = 2;
                bottom_button_view.setMainText(R.string.post_to_display);
            }
            // Only the non-draft styles get the white background and the alternate text colour;
            // the draft branch keeps what style 3 sets.
            bottom_button_view.setBackgroundResource(R.drawable.publish_house_back_white_circle_12px);
            bottom_button_view.setMainTextColor(context.getResources().getColorStateList(R.color.publish_house_button_text3));
        }

        // Enabling rules: an active listing is always enabled. A draft depends on the server's
        // submit flag and on the protocol checkbox. Anything else uses canClickable.
        if (data.isActive() == true) {
            bottom_button_view.setEnabled(true);
        } else if (data.isDraft() == true) {
            HouseMenuStatusVo hsmVo = data.getHouseMenuStatusVo();
            // Defaults to 0, so a draft with no menu status can never be submitted.
            int showType = 0;
            if (hsmVo != null)
                showType = hsmVo.getSubmitButtonShow(); //提交审核按钮是否可点击（1-可以点击，0-不可以点击）
            // The checkbox counts only while the protocol row is visible. For example, a draft
            // with showType 1, the row visible and the box unchecked is disabled; if the row is
            // hidden, the same draft is enabled.
            if (protocol_layout.getVisibility() == View.VISIBLE) {
                bottom_button_view.setEnabled((showType == 1) && post_protocol.isChecked());// 所有字段完整且勾上协议，可提交
            } else {
                bottom_button_view.setEnabled(showType == 1); // 所有字段完整，可提交
            }

        } else {
            bottom_button_view.setEnabled(canClickable);
        }

    }

    /**
     * Redraws the rows without reloading data, for callers that changed items in place; before
     * onInit there is no adapter and nothing happens.
     */
    public void refreshNavList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }

        if (navAdapter != null) {
            navAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A tag shown in the protocol flow layout, pairing a label with the link it opens. As an inner
     * class, each instance holds a reference to this holder.
     */
    public class ProtocolItem implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 445050725283390865L;

        public String name;
        public String url;

        @Override
        public String toString() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
            }

            // toString returns only the name; the url is left out.
            return name;
        }

        public ProtocolItem(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    /**
     * Showing the row wires the checkbox to refreshBottomButton and rebuilds the tags. Hiding it
     * makes refreshBottomButton ignore the checkbox. Neither branch refreshes the button itself.
     */
    public void setProtocolVisible(boolean isAgree) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isAgree));
            return;
        }

        if (isAgree) {
            protocol_layout.setVisibility(View.VISIBLE);

            post_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2604460180088511246L;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView,
                                new Boolean(isChecked));
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                            "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");

                    refreshBottomButton();
                }
            });
            // The first tag has an empty URL, so the tap handlers below skip it; only the second
            // tag opens a page.
            List<ProtocolItem> items = new ArrayList<ProtocolItem>();
            items.add(new ProtocolItem(getString(R.string.agree_protocol), ""));
            // Overseas listings link to the business service clause and uncheck the box; other
            // listings link to the unit-creation agreement with the same label and leave the box
            // as it was.
            if (data.getHousePositionVo().getIsOversea()) {
                items.add(new ProtocolItem(getString(R.string.syvero_bussiness_service_protocol), businessServiceUrl));
                // A copy of items goes to the layout, but the tap handler indexes the original
                // list; both have the same order, so tag index i maps to items.get(i).
                post_protocol_tag.setFlowLayoutObject(new ArrayList<ProtocolItem>(items), new FlowLayout.OnTagClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8021161036080103739L;

                    @Override
                    public void onTagClick(int index, String objectName) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(ILjava/lang/String;)V", this, new Integer(index), objectName);
                            return;
                        }

                        if (StringUtils2.isNotEmpty(items.get(index).url)) {
                            UrlRouter.with(HousePostNavViewHolder.this.context.getActivity()).open(items.get(index).url);
                        }

                    }
                });
                // Unchecking after the listener is attached means any actual change re-runs
                // refreshBottomButton, which disables submission until the user ticks the box
                // again.
                post_protocol.setChecked(false);
            } else {
                // Same two-tag layout as the overseas case, but with the unit-creation agreement
                // link, and the checkbox is not reset.
                items.add(new ProtocolItem(getString(R.string.syvero_bussiness_service_protocol), createUnitUrl));

                post_protocol_tag.setFlowLayoutObject(new ArrayList<ProtocolItem>(items), new FlowLayout.OnTagClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7290539671240857371L;

                    @Override
                    public void onTagClick(int index, String objectName) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(ILjava/lang/String;)V", this, new Integer(index), objectName);
                            return;
                        }

                        if (StringUtils2.isNotEmpty(items.get(index).url)) {
                            UrlRouter.with(HousePostNavViewHolder.this.context.getActivity()).open(items.get(index).url);
                        }
                    }
                });
            }

        } else {
            // With the row hidden, refreshBottomButton decides a draft's enabled state from
            // showType alone.
            protocol_layout.setVisibility(View.GONE);
        }

    }

}
