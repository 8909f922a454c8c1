/*
 * Drives the house-details step of a listing form: it binds inputs for area, single-room area,
 * number of identical units, layout, house type, feature, guest count and beds to a HouseDetail
 * model (data) and decides when the Next step is enabled. The houseResource mode picks one of two
 * layouts: 1 shows a per-bedroom bed list in a list view, and 2 shows a single-room bed summary
 * plus the shared-with-host choice and a single-room area. Input watchers, the guest stepper and
 * callbacks from the fragment (bed lists, layout and feature choices) write into data and then
 * call updateNextEnabled. That method re-checks every required field, and isBedInfoComplete checks
 * the bed data. bindData must run after onInit has bound the views, because it creates the bed
 * adapter before the bed-container refresh that uses it.
 */
package com.syvero.house.publish.post.v.holder;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.post.v.fragment.HouseDetailsFragment;
import com.syvero.project.widget.form.ListEditText;
import com.syvero.project.widget.form.ListTextView;
import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;
import com.syvero.publishhouse.model.response.HouseBedRoomInfo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.HintFocusListener;
import unnamed.MaxLengthTextWatcher;
import unnamed.ListUtils;
import unnamed.R;
import unnamed.BedTypeAdapter;
import com.syvero.publishhouse.basedata.EnumGroupNode;
import unnamed.PublishTracker;

public class HouseDetailsViewHolder extends HousePostHolder<HouseDetailsFragment, HouseDetail> {
    @BindView(R.id.post_house_unit_num_let)
    public ListEditText houseNumberEditView;
    @BindView(R.id.post_house_model_type_ltv)
    public ListTextView houseRoomTypeTextView;
    @BindView(R.id.post_house_type_ltv)
    public ListTextView houseTypeTextView;
    @BindView(R.id.post_house_scenic_feature_ltv)
    public ListTextView houseFeatureTextView;
    @BindView(R.id.post_house_area_edt)
    public ListEditText houseAreaEditView;
    @BindView(R.id.post_single_house_area_edt)
    public ListEditText houseSingleAreaEditView;
    @BindView(R.id.post_house_rent_style)
    public ListTextView post_house_rent_style;
    @BindView(R.id.textEmptyHouseNumber)
    public TextView textEmptyHouseNumber;

    @BindView(R.id.textEmptyHouseArea)
    public TextView textEmptyHouseArea;
    @BindView(R.id.textEmptyHouseSingleArea)
    public TextView textEmptyHouseSingleArea;
    @BindView(R.id.textEmptyHouseType)
    public View textEmptyHouseType;
    @BindView(R.id.img_suggest_live_num_minus)
    public View imgMinusLiveNum;
    @BindView(R.id.img_suggest_live_num_plus)
    public View imgPlusLiveNum;
    @BindView(R.id.tv_suggest_live_num)
    public TextView textSuitNumber;
    @BindView(R.id.textPromptTop)
    public TextView textPromptTop;
    @BindView(R.id.ll_bed_container)
    public LinearLayout llBedContainer;
    @BindView(R.id.ll_bed_container_child)
    public LinearLayout llBedContainerChild;
    @BindView(R.id.post_house_bed_type_lv)
    public NoScrollListView postHouseBedTypeLv;
    @BindView(R.id.tv_bed_type)
    public TextView textBedType;
    @BindView(R.id.tv_bed_title)
    public TextView textBedTypeTitle;
    @BindView(R.id.tv_hint_bed_type)
    public TextView textBedTypeHint;

    @BindView(R.id.activity_house_detail_rl_room_number_container)
    public RelativeLayout rlRoomNumberContainer;
    @BindView(R.id.activity_house_detail_tv_room_count)
    public TextView tvRoomCount;
    @BindView(R.id.radioGroupTogether)
    public RadioGroup radioGroupTogether;

    @BindView(R.id.lly_with_landlord)
    public View vWithLandlord;

    /**
     * Listing mode: 1 is a whole-house rental and 2 is an independent room. It selects the bed UI
     * in refreshBedContainer and the rules in updateNextEnabled and isBedInfoComplete. Any other
     * value fails both the bed check and the Next check.
     */
    private int houseResource;

    /**
     * Kept so that setRoomInfoList can stamp the model with the guid even when the guid arrived
     * before data was bound.
     */
    private String houseGuid;

    private HouseDetailsFragment fragment;

    /**
     * Height of the window's visible frame at the last accepted layout pass. It stays 0 until the
     * first pass of ViewTreeOnGlobalLayoutListener records a baseline.
     */
    private int keyboardHeight;

    /**
     * 卧室数量
     */
    private int bedroomCount;

    private BedTypeAdapter bedTypeAdapter;

    private List<HouseBedRoomInfo> houseBedRoomInfos = new ArrayList<>();
    /**
     * Reusable list that seeds data with default bedroom entries when whole-house mode finds no
     * bedrooms in the model.
     */
    private List<HouseBedRoomInfo> defaultBedRoomInfos = new ArrayList<>();

    /**
     * Name of the photo the user is asked to upload. It is set only when the house type changed to
     * 3 or 7 since binding; otherwise it is null and the top prompt is hidden.
     */
    private String houseTypePrompt;
    /**
     * Feature and house type values captured at the end of bindData. They serve as baselines, so
     * prompts appear only when the user changes the value.
     */
    private int scenicFeature;
    private int houseType;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Feature name to prompt for. It is set only when the feature changed from its bound value and
     * is not 0.
     */
    private String featurePrompt;

    public HouseDetailsViewHolder(HouseDetailsFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onInit() {
        setContentLayout(R.layout.activity_house_detail);
        ButterKnife.bind(this, contentView);
        // The area field accepts digits only and shows a Done action. Its value is right-aligned
        // with 20 px of end padding, and the same setup is repeated for the single-room area and
        // unit-count fields.
        houseAreaEditView.getTxvItemValue().setImeOptions(EditorInfo.IME_ACTION_DONE);
        houseAreaEditView.setInPutType(InputType.TYPE_CLASS_NUMBER);
        //右对齐
        final EditText textItmekl = houseAreaEditView.getTxvItemValue();
        textItmekl.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        textItmekl.setPadding(0, 0, 20, 0);
        textItmekl.setOnFocusChangeListener(new HintFocusListener(textEmptyHouseArea));
        // The watcher is created with a limit of 9999 and the empty-value prompt
        // textEmptyHouseArea. Each reported value is stored as the gross area, and Next is
        // re-evaluated on every change.
        textItmekl.addTextChangedListener(new MaxLengthTextWatcher(textItmekl, textEmptyHouseArea, 9999) {
            @Override
            public void onLengthChanged(int nowLength) {
                super.onLengthChanged(nowLength);
                // 房屋面积
                data.setGrossArea(nowLength);
                updateNextEnabled();
            }
        });

        houseSingleAreaEditView.getTxvItemValue().setImeOptions(EditorInfo.IME_ACTION_DONE);
        houseSingleAreaEditView.setInPutType(InputType.TYPE_CLASS_NUMBER);
        //右对齐
        final EditText textItemkl1 = houseSingleAreaEditView.getTxvItemValue();
        textItemkl1.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        textItemkl1.setPadding(0, 0, 20, 0);
        textItemkl1.setOnFocusChangeListener(new HintFocusListener(textEmptyHouseSingleArea));
        // Same pattern as the area field, but it writes the single-room area. Only houseResource 2
        // makes this field count toward Next.
        textItemkl1.addTextChangedListener(new MaxLengthTextWatcher(textItemkl1, textEmptyHouseSingleArea, 9999) {
            @Override
            public void onLengthChanged(int nowLength) {
                super.onLengthChanged(nowLength);
                // 单间面积
                data.setRentSingleRoomArea(nowLength);
                updateNextEnabled();
            }
        });

        houseNumberEditView.getTxvItemValue().setImeOptions(EditorInfo.IME_ACTION_DONE);
        houseNumberEditView.setInPutType(InputType.TYPE_CLASS_NUMBER);
        //右对齐
        final EditText textItemkl2 = houseNumberEditView.getTxvItemValue();
        textItemkl2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        textItemkl2.setPadding(0, 0, 20, 0);
        textItemkl2.setOnFocusChangeListener(new HintFocusListener(textEmptyHouseNumber));
        // Unit-count field with a limit of 999. Each reported value becomes the instance count,
        // which updateNextEnabled requires to be greater than 0.
        textItemkl2.addTextChangedListener(new MaxLengthTextWatcher(textItemkl2, textEmptyHouseNumber, 999) {
            @Override
            public void onLengthChanged(int nowLength) {
                super.onLengthChanged(nowLength);
                // 房屋数量
                data.setInstanceCount(nowLength);
                updateNextEnabled();
            }
        });

        // Encodes the host choice as 2 when living with the landlord and 1 for any other checked
        // button. bindData checks the radio only when the value is 2, so a fresh form keeps the
        // layout's default selection.
        radioGroupTogether
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rdb_live_with_landlord) {//房主同住
                            data.hostTogether = 2;
                        } else {
                            data.hostTogether = 1;
                        }
                    }
                });

        // Watches the whole content view's layout passes so that keyboard show and hide can
        // trigger a relayout. See ViewTreeOnGlobalLayoutListener.
        globalLayoutListener = new ViewTreeOnGlobalLayoutListener();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void onVisibleChanged(boolean visible) {
    }

    /**
     * Switches the labels, hints and visible fields for the listing mode. Only houseResource 2
     * turns on the room layout; every other value, including 1, gets the whole-house wording. The
     * second parameter is not read. It finishes by rebuilding the bed container for the same mode.
     */
    public void refreshBedContainer(int houseResource, boolean handleDecodeBrick) {
        this.houseResource = houseResource;

        //是否显示[房源情况]和其前面的文字、占位view
        boolean showSingleRoomContainer = false;
        if (houseResource == 2) {
            showSingleRoomContainer = true;
        }
        vWithLandlord.setVisibility(showSingleRoomContainer ? View.VISIBLE : View.GONE);
        houseSingleAreaEditView.setVisibility(showSingleRoomContainer ? View.VISIBLE : View.GONE);

        //同房数量为空时提示语
        textEmptyHouseNumber.setText(showSingleRoomContainer ? "同类房间数量不能为空" : "同类房屋数量不能为空");

        textBedType.setText(showSingleRoomContainer ? "单间房源情况" : "床型");

        // Area input is capped at 4 characters for the whole house and 2 for a single room,
        // independent of the watchers' numeric limits.
        houseAreaEditView.setMaxLength(4); // 设置最大输入框的长度
        houseSingleAreaEditView.setMaxLength(2);

        houseAreaEditView.setTitle(showSingleRoomContainer ? "整套房屋面积" : "房屋面积");
        houseAreaEditView.getTxvItemValue()
                .setHint(R.string.post_house_area_hint_entire);
        houseSingleAreaEditView.getTxvItemValue()
                .setHint(R.string.post_house_area_hint_partly);

        houseRoomTypeTextView.setTitle(showSingleRoomContainer ? "整套户型" : "房屋户型");
        houseNumberEditView.setTitle(showSingleRoomContainer ? "同类房间数量" : "同类房屋数量");
        houseNumberEditView.getTxvItemValue().setHint(showSingleRoomContainer ? R.string.post_house_unit_num_hint_partly
                : R.string.post_house_unit_num_hint_entire);

        post_house_rent_style.setText(showSingleRoomContainer ? "独立房间"
                : "整套出租");

        // 床位信息
        refreshBedContainer(houseResource);
    }

    /**
     * Clears focus on all three numeric fields, empties their text, and then hides all three
     * empty-value prompts, so the form looks untouched.
     */
    public void clearInputs() {
        houseAreaEditView.clearFocus();
        houseNumberEditView.clearFocus();
        houseSingleAreaEditView.clearFocus();
        houseAreaEditView.setText("");
        houseNumberEditView.setText("");
        houseSingleAreaEditView.setText("");

        textEmptyHouseArea.setVisibility(View.GONE);
        textEmptyHouseSingleArea.setVisibility(View.GONE);
        textEmptyHouseNumber.setVisibility(View.GONE);
    }

    @Override
    public void bindData() {

        // The adapter must exist before refreshFeatureAndType and refreshBedContainer run below.
        // In mode 1 they call bedTypeAdapter.setData.
        bedTypeAdapter = new BedTypeAdapter(fragment.getActivity());
        bedTypeAdapter.setFragment(fragment);
        postHouseBedTypeLv.setAdapter(bedTypeAdapter);

        houseResource = data.getHouseResource();
        // When the instance count may no longer be changed, the editable count field is swapped
        // for a read-only summary line, and the rent-style and layout values are greyed out.
        // onClickModelTypeSelect and onClickHouseRentStyle then only show a toast.
        if (data.isDisableModifyInstanceCount()) {
            rlRoomNumberContainer.setVisibility(View.VISIBLE);
            houseNumberEditView.setVisibility(View.GONE);

            post_house_rent_style.setValueTvColor(R.color.grey_9);
            houseRoomTypeTextView.setValueTvColor(R.color.grey_9);

            houseNumberEditView.setValueTextColor(getColor2(R.color.grey_9));
            houseNumberEditView.setEnable(false);

            tvRoomCount.setText("同类" + data.getInstanceCount() + "套房屋数量");
        } else {
            rlRoomNumberContainer.setVisibility(View.GONE);
            houseNumberEditView.setVisibility(View.VISIBLE);
        }
        // Stored values are written back into the fields only when positive, so 0 leaves the field
        // empty and shows its hint. Setting the text also fires the watchers installed in onInit.
        if (data.getInstanceCount() > 0) {
            houseNumberEditView.setText(data.getInstanceCount() + "");
        }
        textSuitNumber.setText(String.format(Locale.getDefault(), "%d",
                data.recommendedGuests));
        if (data.hostTogether == 2) {
            radioGroupTogether.check(R.id.rdb_live_with_landlord);
        }

        if (data.getGrossArea() > 0) {
            houseAreaEditView.setText(data.getGrossArea() + "");
        }
        if (data.getRentSingleRoomArea() > 0) {
            houseSingleAreaEditView.setText(data.getRentSingleRoomArea() + "");
        }

        // Order matters here. refreshHouseType parses the bedroom count, and refreshFeatureAndType
        // uses that count to size the bed list. The container is then rebuilt with mode 0 treated
        // as 1, so a new listing starts in whole-house mode. The houseResource field itself stays
        // 0 in that case.
        refreshHouseType(false);
        refreshFeatureAndType();
        updateStepperState();
        if (houseResource == 0)
            refreshBedContainer(1, false);
        else refreshBedContainer(houseResource, false);
        updateNextEnabled();

        // Baselines are captured last, after the refreshes above, for later comparison in
        // updatePromptForHouseType and updatePromptForFeature.
        scenicFeature = data.getEnumScenicFeature();
        houseType = data.getEnumHouseType();
    }

    /**
     * Copies the unit-count and area text back into the model as integers. Only these two fields
     * are saved here; the single-room area reaches the model only through its watcher.
     */
    public void saveInputs() {
        //房屋数量
        data.setInstanceCount(StringUtils.toInteger(houseNumberEditView.getText()));
        //房屋面积
        data.setGrossArea(StringUtils.toInteger(houseAreaEditView.getText()));
    }

    /**
     * Next requires all of the following: a house type greater than 0; a positive area (mode 1) or
     * positive whole and single-room areas (mode 2); a layout group whose first node has an
     * enumValue greater than 0; an instance count greater than 0; and complete bed info. The areas
     * are read from the field text, not from data. The non-short-circuit & still evaluates every
     * operand, for example isBedInfoComplete even when the type is 0.
     */
    public void updateNextEnabled() {
        boolean enable;
        if (houseResource == 1) {
            enable = data.getEnumHouseType() > 0 & StringUtils.toInteger(houseAreaEditView.getText()) > 0;
        } else
            enable = data.getEnumHouseType() > 0
                    & (houseResource == 2 && (StringUtils.toInteger(houseAreaEditView.getText())) > 0
                    && StringUtils.toInteger(houseSingleAreaEditView.getText()) > 0);

        enable = enable & (data.getHouseTypeEnumGroup() != null && data.getHouseTypeEnumGroup().size() > 0
                && data.getHouseTypeEnumGroup().get(0).enumValue > 0);

        //户型必须选择
        enable = enable & data.getEnumHouseType() > 0;
        //房屋数量需大于0
        enable = enable & data.getInstanceCount() > 0;

        //继续判断床型
        enable = enable & isBedInfoComplete();

        setNextEnabled(enable);
    }

    /**
     * Returns without refreshing Next when no layout has been chosen. Otherwise it shows the
     * layout text, re-reads the bedroom count, and resizes the bed list only when the caller asks.
     */
    public void refreshHouseType(boolean checkHouseResourceBrick) {
        if (!CollectionUtils.isNotEmpty(data.getHouseTypeEnumGroup())) {
            return;
        }
        houseRoomTypeTextView.setText(EnumGroupNode
                        .getString(fragment.getActivity(),
                                data.getHouseTypeEnumGroup()));
        parseBedroomCount(data.getHouseTypeEnumGroup());
        if (checkHouseResourceBrick) {
            refreshBedRoomInfos();
        }

        updateNextEnabled();
    }

    /**
     * Shows the cached feature and type names in dark text only when present, so unset values keep
     * their default look. A null bed-room list is replaced with an empty one before the bed
     * container is rebuilt.
     */
    public void refreshFeatureAndType() {
        if (StringUtils.isNotEmpty(data.getLocalHouseFeatureName())) {
            houseFeatureTextView.setText(data.getLocalHouseFeatureName());
            houseFeatureTextView.setValueTvColor(R.color.grey_3);
        }

        if (StringUtils.isNotEmpty(data.getLocalHouseTypeName())) {
            houseTypeTextView.setText(data.getLocalHouseTypeName());
            houseTypeTextView.setValueTvColor(R.color.grey_3);
        }

        if (data.getHouseBedRoomInfos() == null) {
            data.setHouseBedRoomInfos(new ArrayList<HouseBedRoomInfo>());
        }

        refreshBedContainer(houseResource);

        updateNextEnabled();
    }

    /**
     * Checks run only on submit and stop at the first failure, showing just that prompt. The order
     * is gross area, then bed info, then instance count.
     */
    public boolean validateInput(boolean submit) {
        if (!submit) return true;
        //数量、户型、面积 必选
        //房屋面积
        if (data.getGrossArea() == 0) {
            textEmptyHouseArea.setVisibility(View.VISIBLE);
            return false;
        } else if (!isBedInfoComplete()) {
            textEmptyHouseType.setVisibility(View.VISIBLE);
            return false;
        } else if (data.getInstanceCount() == 0) {
            textEmptyHouseNumber.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Reads the guest count back from the model's local value into recommendedGuests. It then
     * refreshes the stepper buttons and the label, and shows the bed prompt if beds are still
     * incomplete.
     */
    public void refreshSuitNumber() {
        int suitNumber = data.getLocalHouseSuitNumber();
        data.recommendedGuests = suitNumber;
        updateStepperState();
        textSuitNumber.setText(String.format(Locale.getDefault(), "%d",
                suitNumber));
        if (!isBedInfoComplete()) {
            textEmptyHouseType.setVisibility(View.VISIBLE);
        } else {
            textEmptyHouseType.setVisibility(View.GONE);
        }
    }

    /**
     * Plus stays enabled while recommendedGuests is below the local maximum, and minus while it is
     * above 1. For example, with 4 guests and a maximum of 4, only minus is enabled.
     */
    public void updateStepperState() {
        imgPlusLiveNum.setEnabled(data.recommendedGuests < data
                .getLocalHouseMaxNumber());
        imgMinusLiveNum.setEnabled(data.recommendedGuests > 1);
        updateNextEnabled();
    }

    /**
     * The prompt is set only when the type differs from the bound baseline. Type 3 asks for the
     * stairs photo and type 7 for the exterior. Any other change, or no change, clears it.
     */
    public void updatePromptForHouseType() {
        int houseTypeId = data.getEnumHouseType();
        houseTypePrompt = null;
        if (houseType != houseTypeId) {
            //房屋楼梯
            if (houseTypeId == 3) {
                houseTypePrompt = "房屋楼梯";
            } else if (houseTypeId == 7) {//房屋外观
                houseTypePrompt = "房屋外观";
            }
        }
        showPromptTop();
    }

    public void updatePromptForFeature() {
        Integer featureId = data.getEnumScenicFeature();
        featurePrompt = null;
        // featureId is unboxed for both comparisons. A change back to the bound value, or to 0,
        // leaves no prompt.
        if (this.scenicFeature != featureId && featureId != 0) {
            featurePrompt = data.getLocalHouseFeatureName();
        }
    }

    /**
     * Skips the update when the fragment has no activity. Otherwise it shows or hides the upload
     * prompt and registers a layout listener that left-aligns the text once it wraps to more than
     * one line and centers it when it fits on one.
     */
    private void showPromptTop() {
        if (fragment.getActivity() == null) {
            return;
        }
        if (houseTypePrompt == null) {
            textPromptTop.setVisibility(View.GONE);
        } else {
            textPromptTop.setVisibility(View.VISIBLE);
            textPromptTop.setText(String.format("请上传%s的图片，否则房屋审核不会通过哦", houseTypePrompt));
        }

        textPromptTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = textPromptTop.getLayout();
                if (layout != null) {
                    if (layout.getLineCount() > 1) {
                        textPromptTop.setGravity(Gravity.LEFT);
                    } else {
                        textPromptTop.setGravity(Gravity.CENTER);
                    }
                }
            }
        });
    }

    @OnClick
    public void clickRoomCount() {
    }

    @OnClick
    public void onPlus() {
        PublishTracker.trackClick(fragment, "5", "宜住人数加");
        // Steps up by one and clamps to the local maximum. For example, 4 guests with a maximum of
        // 4 gives 5, which is clamped to 4. The value goes through the model's local suit number
        // and is read back by refreshSuitNumber.
        int nextSuitNumber = data.recommendedGuests + 1;
        if (nextSuitNumber > data.getLocalHouseMaxNumber()) {
            nextSuitNumber = data.getLocalHouseMaxNumber();
        }
        data.setLocalHouseSuitNumber(nextSuitNumber);
        refreshSuitNumber();
    }

    @OnClick
    public void onMinus() {
        PublishTracker.trackClick(fragment, "4", "宜住人数减");
        // Steps down by one but never below 1. For example, 1 gives 0, which becomes 1.
        int nextSuitNumber = data.recommendedGuests - 1;
        if (nextSuitNumber < 1) {
            nextSuitNumber = 1;
        }
        data.setLocalHouseSuitNumber(nextSuitNumber);
        refreshSuitNumber();
    }

    /*
     * 选择房屋户型
     */
    @OnClick
    public void onClickHouseTypeSelect() {
        fragment.saveHouseDetail();
    }

    /*
     * 户型数量
     */
    @OnClick
    public void onClickModelTypeSelect() {
        // Blocked with a toast once the listing is approved and the count is locked
        // (isDisableModifyInstanceCount). Otherwise it delegates to the fragment.
        if (data.isDisableModifyInstanceCount()) {
            fragment.showPresenterToast("已审核通过，不可修改");
        } else {
            fragment.removeHouseDetail();
        }
    }

    /*
     * 房屋特色
     */
    @OnClick
    public void onClickHouseFeatureSelect() {
        fragment.unlockResource();
    }

    /*
     * 出房方式
     */
    @OnClick
    public void onClickHouseRentStyle() {
        if (data.isDisableModifyInstanceCount()) {
            fragment.showPresenterToast("已审核通过，不可修改");
        } else {
            fragment.loadRentPrompt();
        }
    }

    @OnClick
    public void clickSingleRoomAdd() {
        // Passes the current single-room bed list to the fragment, or a new empty list when there
        // is none.
        if (CollectionUtils.isNotEmpty(data.houseBedRoomInfo.houseBedInfos)) {
            fragment.sendBedInfoListToFlutter(data.houseBedRoomInfo.houseBedInfos);
        } else {
            fragment.sendBedInfoListToFlutter(new ArrayList<HouseBedInfoViewModel>());
        }
    }

    /**
     * Re-applies the guid stored by setHouseGuid before replacing the model's bed-room list.
     */
    public void setRoomInfoList(ArrayList<HouseBedRoomInfo> roomInfoVoList) {
        data.setHouseGuid(houseGuid);
        data.setHouseBedRoomInfos(roomInfoVoList);
    }

    public void setHouseGuid(String guid) {
        this.houseGuid = guid;
        if (data != null) {
            data.setHouseGuid(guid);
        }
    }

    /**
     * Takes the first node with a positive enumValue whose enumName is "bedroomCount" and parses
     * its value. If no node matches, bedroomCount keeps its previous value. A non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private void parseBedroomCount(List<EnumGroupNode> houseTypeList) {
        String numBrooms = "";
        for (EnumGroupNode option : houseTypeList) {
            if (option.enumValue > 0 && option.enumName.equals("bedroomCount")) {
                numBrooms = option.getValue();
                break;
            }
        }
        if (!TextUtils.isEmpty(numBrooms)) {
            bedroomCount = Integer.parseInt(numBrooms);
            Log.d("8585", "===numBed====" + bedroomCount);
        }
    }

    /**
     * Mode 1 resizes the model's bedroom list to bedroomCount and feeds it to the adapter. For
     * example, with 2 entries and a count of 4 it appends 卧室3 and 卧室4 (numbers 3 and 4); with 4
     * entries and a count of 2 it removes indices 3 and then 2. Every other mode shows the
     * single-room summary instead.
     */
    private void refreshBedContainer(int houseResourceBrick) {
        if (houseResourceBrick == 1) {
            //整套出租
            //根据户型的卧室数量，动态填充床型
            postHouseBedTypeLv.setVisibility(View.VISIBLE);
            llBedContainer.setVisibility(View.GONE);
            if (ListUtils.isNotEmpty(data.getHouseBedRoomInfos())) {
                int listSize = data.getHouseBedRoomInfos().size();
                if (bedroomCount != listSize) {
                    if (bedroomCount > listSize) {
                        int reduceNum = bedroomCount - listSize;
                        for (int i = 0; i < reduceNum; i++) {
                            HouseBedRoomInfo info = new HouseBedRoomInfo();
                            int number = listSize + i + 1;
                            info.bedroomName = "卧室" + number;
                            info.bedroomNumber = number;
                            data.getHouseBedRoomInfos().add(info);
                        }
                    } else {
                        int reduceNum = listSize - bedroomCount;
                        // Removes from the end backwards so that the indices still to be removed
                        // stay valid after each removal.
                        for (int j = listSize - 1; j > listSize - 1 - reduceNum; j--) {
                            Log.d("2323", "===i====" + j);
                            data.getHouseBedRoomInfos().remove(j);
                        }
                    }
                }
                bedTypeAdapter.setData(data.getHouseBedRoomInfos());
            } else {
                // An empty model list gets numbered defaults (卧室1..N) when bedroomCount is above
                // 1. For a count of 0 or 1 it gets one entry named 卧室 with no number set.
                defaultBedRoomInfos.clear();
                if (bedroomCount > 1) {
                    for (int k = 0; k < bedroomCount; k++) {
                        HouseBedRoomInfo info = new HouseBedRoomInfo();
                        info.bedroomName = "卧室" + (k + 1);
                        info.bedroomNumber = k + 1;
                        defaultBedRoomInfos.add(info);
                    }
                } else {
                    HouseBedRoomInfo info = new HouseBedRoomInfo();
                    info.bedroomName = "卧室";
                    defaultBedRoomInfos.add(info);
                }
                data.setHouseBedRoomInfos(defaultBedRoomInfos);
                bedTypeAdapter.setData(data.getHouseBedRoomInfos());
            }
        } else {
            postHouseBedTypeLv.setVisibility(View.GONE);
            llBedContainer.setVisibility(View.VISIBLE);
            // In room mode, the bed lines are shown only when the model has at least one bed;
            // otherwise the hint is shown. A missing room record is replaced with a placeholder
            // numbered 1, so later calls to setBedInfos with homeStay 2 have a record to fill.
            if (data.houseBedRoomInfo != null) {
                if (CollectionUtils.isNotEmpty(data.houseBedRoomInfo.houseBedInfos)) {
                    textBedTypeHint.setVisibility(View.GONE);
                    renderBedInfos(data.houseBedRoomInfo.houseBedInfos, llBedContainerChild);
                } else {
                    textBedTypeHint.setVisibility(View.VISIBLE);
                }
            } else {
                textBedTypeHint.setVisibility(View.VISIBLE);
                textBedTypeTitle.setText("床型");
                HouseBedRoomInfo emptyBedInfo = new HouseBedRoomInfo();
                emptyBedInfo.bedroomNumber = 1;
                emptyBedInfo.bedroomName = "床型";
                data.houseBedRoomInfo = emptyBedInfo;
            }
        }
        updateNextEnabled();
    }

    /**
     * Runs only in mode 1 and keeps the bedroom labels consistent. Growing from a single entry
     * renames it 卧室1 before adding numbered rooms; for example, 1 entry and a count of 3 give 卧室1,
     * 卧室2, 卧室3. Shrinking to one entry renames it 卧室. An equal count removes nothing.
     */
    private void refreshBedRoomInfos() {
        if (houseResource == 1) {
            //卧室数变更，床型同步更新（对应卧室数）
            if (CollectionUtils.isNotEmpty(data.getHouseBedRoomInfos())) {
                if (bedroomCount > data.getHouseBedRoomInfos().size()) {
                    int listSize = data.getHouseBedRoomInfos().size();
                    if (listSize == 1) {
                        HouseBedRoomInfo info = data.getHouseBedRoomInfos().get(0);
                        if (info != null) {
                            info.bedroomName = "卧室1";
                        }
                    }
                    int reduceNum = bedroomCount - data.getHouseBedRoomInfos().size();
                    for (int i = 0; i < reduceNum; i++) {
                        HouseBedRoomInfo info = new HouseBedRoomInfo();
                        int number = listSize + i + 1;
                        info.bedroomName = "卧室" + number;
                        info.bedroomNumber = number;
                        data.getHouseBedRoomInfos().add(info);
                    }
                } else {
                    int listSize = data.getHouseBedRoomInfos().size();
                    int reduceNum = listSize - bedroomCount;
                    int beginIndex = data.getHouseBedRoomInfos().size() - 1;
                    for (int j = beginIndex; j > beginIndex - reduceNum; j--) {
                        Log.d("2323", "===i====" + j);
                        data.getHouseBedRoomInfos().remove(j);
                    }
                    if (data.getHouseBedRoomInfos().size() == 1) {
                        HouseBedRoomInfo info = data.getHouseBedRoomInfos().get(0);
                        if (info != null) {
                            info.bedroomName = "卧室";
                        }
                    }
                }
                bedTypeAdapter.setData(data.getHouseBedRoomInfos());
            } else {
                // With no existing entries and a bedroomCount of 0, the list is left untouched.
                if (bedroomCount > 0) {
                    List<HouseBedRoomInfo> newBedRoomInfos = new ArrayList<>();
                    for (int k = 0; k < bedroomCount; k++) {
                        HouseBedRoomInfo info = new HouseBedRoomInfo();
                        info.bedroomName = "卧室" + (k + 1);
                        info.bedroomNumber = k + 1;
                        newBedRoomInfos.add(info);
                    }
                    data.setHouseBedRoomInfos(newBedRoomInfos);
                    bedTypeAdapter.setData(data.getHouseBedRoomInfos());
                }
            }
        }
    }

    /**
     * Rebuilds the panel from scratch. Each entry with a positive count becomes a right-aligned
     * line such as desc(spec)x2张. Null entries and entries with a count of 0 or less add no line.
     */
    private void renderBedInfos(List<HouseBedInfoViewModel> houseBedInfos, LinearLayout pannel) {
        pannel.removeAllViews();
        int size = houseBedInfos.size();
        for (int j = 0; j < size; j++) {
            HouseBedInfoViewModel houseBedInfoViewModel = houseBedInfos.get(j);
            TextView bedItem = new TextView(fragment.getContext());
            bedItem.setTextColor(Color.parseColor("#333333"));
            bedItem.setTextSize(14.0f);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            bedItem.setLayoutParams(params);
            if (houseBedInfoViewModel != null) {
                String name = "(" + houseBedInfoViewModel.unitAmenityGoodsSpecDesc + ")";
                if (houseBedInfoViewModel.number > 0) {
                    String number = "x" + houseBedInfoViewModel.number + "张";
                    bedItem.setText(houseBedInfoViewModel.unitAmenityGoodsDesc + name + number);
                    pannel.addView(bedItem);
                }
            }
        }
    }

    /**
     * Ignores an empty bed list, but Next is still re-evaluated. With homeStay 1, bedroomNum is
     * 1-based and replaces the beds of entry bedroomNum-1, so it must be between 1 and the list
     * size or List.get throws. With homeStay 2, the single-room record's beds are replaced and
     * re-rendered, but only if that record exists.
     */
    public void setBedInfos(List<HouseBedInfoViewModel> houseBedInfos, int bedroomNum, int homeStay) {

        if (ListUtils.isNotEmpty(houseBedInfos)) {
            // 1: 整套 2: 独立房间
            if (homeStay == 1) {
                if (ListUtils.isNotEmpty(data.getHouseBedRoomInfos())) {
                    if (data.getHouseBedRoomInfos().size() > 0) {
                        HouseBedRoomInfo tempInfo = data.getHouseBedRoomInfos().get(bedroomNum - 1);
                        tempInfo.bedroomNumber = bedroomNum;
                        if (ListUtils.isNotEmpty(tempInfo.houseBedInfos)) {
                            tempInfo.houseBedInfos.clear();
                        } else {
                            tempInfo.houseBedInfos = new ArrayList<>();
                        }
                        tempInfo.houseBedInfos.addAll(houseBedInfos);
                        data.getHouseBedRoomInfos().set(bedroomNum - 1, tempInfo);
                    }
                    bedTypeAdapter.setData(data.getHouseBedRoomInfos());
                }
            } else {
                if (homeStay == 2 && data.houseBedRoomInfo != null) {
                    data.houseBedRoomInfo.bedroomNumber = 1;
                    if (ListUtils.isNotEmpty(data.houseBedRoomInfo.houseBedInfos)) {
                        data.houseBedRoomInfo.houseBedInfos.clear();
                        data.houseBedRoomInfo.houseBedInfos.addAll(houseBedInfos);
                        renderBedInfos(data.houseBedRoomInfo.houseBedInfos, llBedContainerChild);
                    } else {
                        data.houseBedRoomInfo.houseBedInfos = new ArrayList<>();
                        data.houseBedRoomInfo.houseBedInfos.addAll(houseBedInfos);
                        renderBedInfos(data.houseBedRoomInfo.houseBedInfos, llBedContainerChild);
                    }
                }
            }
        }
        updateNextEnabled();
    }

    /**
     * Mode 1 is complete when every bedroom entry is non-null and has at least one bed. The loop
     * stops at the first gap, so readyCount then falls short of the size. An empty list counts as
     * complete (0 equals 0), while a null list does not. Mode 2 needs at least one bed in the
     * single-room record. Any other mode returns false.
     */
    private boolean isBedInfoComplete() {
        boolean isBedInfoReady = false;
        if (houseResource == 1) {
            if (data.getHouseBedRoomInfos() != null) {
                int bedRoomCount = data.getHouseBedRoomInfos().size();
                int readyCount = 0;
                for (int i = 0; i < bedRoomCount; i++) {
                    HouseBedRoomInfo tempInfo = data.getHouseBedRoomInfos().get(i);
                    if (tempInfo != null) {
                        if (tempInfo.houseBedInfos != null && tempInfo.houseBedInfos.size() > 0) {
                            readyCount++;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (readyCount == bedRoomCount) {
                    isBedInfoReady = true;
                }
            }
        } else if (houseResource == 2) {
            if (data.houseBedRoomInfo != null) {
                if (data.houseBedRoomInfo.houseBedInfos != null && data.houseBedRoomInfo.houseBedInfos.size() > 0) {
                    isBedInfoReady = true;
                }
            }
        }
        return isBedInfoReady;
    }

    /**
     * Treats a change of more than 200 px in the visible frame height as the keyboard appearing or
     * disappearing. For example, going from 1800 to 1000 is a drop of 800, so the keyboard counts
     * as shown, 1000 becomes the new baseline, and the content is laid out again. Changes of 200
     * px or less are ignored, and the baseline is not updated for them.
     */
    private class ViewTreeOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            //判断窗口可见区域大小
            Rect r = new Rect();

            contentView.getWindowVisibleDisplayFrame(r);

            int heightDifference = r.height();
            System.out.println("" + heightDifference);
            if (keyboardHeight == 0) {
                keyboardHeight = heightDifference;
            } else if (keyboardHeight == heightDifference) {
                //高度未变，无需重新布局
            } else if ((keyboardHeight - heightDifference) > 200) {
                Logger.debug("LogU", "键盘显示了");
                keyboardHeight = heightDifference;
                contentView.requestLayout();
            } else if ((heightDifference - keyboardHeight) > 200) {
                Logger.debug("LogU", "键盘隐藏了");
                keyboardHeight = heightDifference;
                contentView.requestLayout();
            }
        }
    }
}
