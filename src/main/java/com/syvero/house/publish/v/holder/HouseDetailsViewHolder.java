/*
 * Runs the house-details form: initViews inflates the layout, binds views and installs listeners
 * that write the area, the unit count and the landlord choice into the shared model, and bindData
 * copies the model back into the views and creates the bed-type adapter. Area and count edits,
 * plus/minus taps and bed-list refreshes all end in refreshPublishEnabled, which recomputes
 * whether the next step may be enabled. bindData must run before refreshPublishEnabled,
 * refreshFeatureAndType or addBedInfo, because all three dereference bedTypeAdapter. Selector and
 * publish clicks are handed to the owning fragment.
 */
package com.syvero.house.publish.v.holder;

import android.graphics.Rect;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.v.fragment.HouseDetailsFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.project.widget.form.ListEditText;
import com.syvero.project.widget.form.ListTextView;
import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.widget.NoScrollListView;

import java.util.Locale;

import unnamed.BaseFragmentViewHolder;
import unnamed.BedTypeAdapter;
import unnamed.CollectionHelper;
import unnamed.EmptyTipFocusListener;
import unnamed.HouseEnumItem;
import unnamed.ListHelper;
import unnamed.LogHelper;
import unnamed.NumberInputWatcher;
import unnamed.R;
import unnamed.StatsHelper;
import unnamed.StringHelper;

public class HouseDetailsViewHolder extends BaseFragmentViewHolder<HouseDetailsFragment, HouseDetail> {
    /**
     * Last visible window height, in pixels, seen by the layout listener; 0 means no sample yet,
     * so the first callback only records a baseline.
     */
    private int lastWindowHeight;

    /**
     * Holds the listener that initViews registers on rootView's view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Null until bindData creates it; refreshPublishEnabled, refreshFeatureAndType and addBedInfo
     * all read it.
     */
    private BedTypeAdapter bedTypeAdapter;

    public HouseDetailsViewHolder(HouseDetailsFragment fragment) {
        super(fragment);
    }

    @OnClick
    public void onPublishClick() {
        // Wired by the binding class to the publish button; the fragment decides what finishing
        // means.
        fragment.finishEditing();
    }

    @Override
    protected void initViews() {
        // The layout must be inflated into rootView before ButterKnife.bind, because binding looks
        // up every field by id inside rootView.
        setContentView(R.layout.activity_house_detail);
        ButterKnife.bind(this, rootView);
        // The Done action closes the keyboard from this field instead of moving focus on.
        houseAreaEditView.getTxvItemValue().setImeOptions(EditorInfo.IME_ACTION_DONE);
        houseAreaEditView.setInPutType(InputType.TYPE_CLASS_NUMBER);
        EditText txvItemValue = houseAreaEditView.getTxvItemValue();
        txvItemValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        txvItemValue.setPadding(0, 0, 20, 0);
        txvItemValue.setOnFocusChangeListener(new EmptyTipFocusListener(textEmptyHouseArea));
        // On each parsed change the number goes into the model's gross area, which validateInput
        // later checks; 9999 is passed to the watcher as given.
        txvItemValue.addTextChangedListener(new NumberInputWatcher(txvItemValue, textEmptyHouseArea, 9999) {
            @Override
            protected void onNumberChanged(int integer) {
                super.onNumberChanged(integer);
                model.setGrossArea(integer);
                refreshPublishEnabled();
            }
        });

        houseNumberEditView.getTxvItemValue().setImeOptions(EditorInfo.IME_ACTION_DONE);
        houseNumberEditView.setInPutType(InputType.TYPE_CLASS_NUMBER);
        EditText txvItemValue1 = houseNumberEditView.getTxvItemValue();
        txvItemValue1.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        txvItemValue1.setPadding(0, 0, 20, 0);
        txvItemValue1.setOnFocusChangeListener(new EmptyTipFocusListener(textEmptyHouseNumber));
        // Same wiring as the area field, but the parsed value goes into the instance count, and
        // 999 is passed to the watcher.
        txvItemValue1.addTextChangedListener(new NumberInputWatcher(txvItemValue1, textEmptyHouseNumber, 999) {
            @Override
            protected void onNumberChanged(int integer) {
                super.onNumberChanged(integer);
                model.setInstanceCount(integer);
                refreshPublishEnabled();
            }
        });

        // Maps the radio choice to the model: 2 when the live-with-landlord button is checked, and
        // 1 for any other id, including -1 when the check is cleared.
        radioGroupTogether.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdb_live_with_landlord) {
                    model.hostTogether = 2;
                } else {
                    model.hostTogether = 1;
                }
            }
        });

        // Detects the soft keyboard showing or hiding by the change of the visible window height
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible display frame shrinks when the soft keyboard covers part of the
                // window, so its height is the signal compared below.
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                System.out.println("" + height);
                // The first layout pass only stores a baseline, because there is nothing to
                // compare against yet.
                if (lastWindowHeight == 0) {
                    lastWindowHeight = height;
                } else {
                    if (lastWindowHeight != height) {
                        // Only jumps of more than 200 px count. For example, a baseline of 1800
                        // and a new height of 1000 gives 800, so the keyboard counts as shown and
                        // the baseline becomes 1000. Smaller shifts leave the baseline unchanged.
                        if (lastWindowHeight - height > 200) {
                            LogHelper.d("LogU", "键盘显示了");
                            lastWindowHeight = height;
                            // A new layout pass is requested so the form is laid out again for the
                            // changed visible area.
                            rootView.requestLayout();
                        } else if (height - lastWindowHeight > 200) {
                            LogHelper.d("LogU", "键盘隐藏了");
                            lastWindowHeight = height;
                            rootView.requestLayout();
                        }
                    }
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void setDetailMode(boolean isDetailMode) {
        super.setDetailMode(isDetailMode);
        // In detail mode the scenic-feature selector is hidden.
        houseFeatureTextView.setVisibility(isDetailMode ? View.GONE : View.VISIBLE);
    }

    public void applyHouseType(int houseType) {
        // A house type of 2 selects the first variant of every text below and caps the area at 2
        // digits; any other value uses the second texts and 4 digits.
        boolean partly = houseType == 2;
        vWithLandlord.setVisibility(partly ? View.VISIBLE : View.GONE);
        textEmptyHouseNumber.setText(partly ?
                "房间数量不能为空" :
                "房屋数量不能为空");
        houseAreaEditView.setMaxLength(partly ? 2 : 4);
        houseAreaEditView.setTitle(partly ? "房间面积" : "房屋面积");
        houseAreaEditView.getTxvItemValue().setHint(partly ? R.string.post_house_area_hint_partly : R.string.post_house_area_hint_entire);
        houseNumberEditView.setTitle(partly ? "房间数量" : "房屋数量");
        houseNumberEditView.getTxvItemValue().setHint(partly ? R.string.post_house_unit_num_hint_partly : R.string.post_house_unit_num_hint_entire);
    }

    @Override
    protected void bindData() {
        // When the model forbids changing the count, the field is disabled and greyed. Nothing in
        // this method re-enables it.
        if (model.isDisableModifyInstanceCount()) {
            houseNumberEditView.setEnable(false);
            houseNumberEditView.setValueTextColor(getColor(R.color.grey_9));
        }
        textSuitNumber.setText(String.format(Locale.getDefault(), "%d", model.recommendedGuests));
        refreshRoomType();

        // Only the value 2 checks the landlord button; other values leave the group as inflated.
        if (model.hostTogether == 2) {
            radioGroupTogether.check(R.id.rdb_live_with_landlord);
        }

        // The adapter is created before the area and count texts are set below, because those
        // texts can reach the number watchers, whose refreshPublishEnabled reads the adapter.
        bedTypeAdapter = new BedTypeAdapter(fragment.getActivity());
        bedTypeAdapter.setFragment(fragment);
        postHouseBedTypeLv.setAdapter(bedTypeAdapter);
        // Zero values are left out, so the empty field shows its hint rather than "0".
        if (model.getGrossArea() > 0) {
            houseAreaEditView.setText(model.getGrossArea() + "");
        }
        if (model.getInstanceCount() > 0) {
            houseNumberEditView.setText(model.getInstanceCount() + "");
        }
        // refreshFeatureAndType loads the bed list into the adapter, and refreshGuestButtons sets
        // the plus/minus state. Both already call refreshPublishEnabled, so the last call only
        // repeats that check.
        refreshFeatureAndType();
        refreshGuestButtons();
        refreshPublishEnabled();
    }

    /**
     * Reads the current texts back into the model, for use when the watchers may not have run.
     */
    public void saveInputValues() {
        model.setInstanceCount(StringHelper.toInteger(houseNumberEditView.getText()));
        model.setGrossArea(StringHelper.toInteger(houseAreaEditView.getText()));
    }

    /**
     * Enabled only when every condition holds: a house type is set, the area text and the count
     * text are above 0, the first room-type entry is above 0, at least one bed exists and guests
     * are above 0. For example, an area text of "0" disables the next step even if all else is
     * filled.
     */
    public void refreshPublishEnabled() {
        boolean b = model.getEnumHouseType() > 0;
        b &= StringHelper.toInteger(houseAreaEditView.getText()) > 0;
        // The null and size checks short-circuit, so get(0) is reached only on a non-empty group.
        b &= model.getHouseTypeEnumGroup() != null
                && model.getHouseTypeEnumGroup().size() > 0
                && model.getHouseTypeEnumGroup().get(0).enumValue > 0;
        b &= model.getEnumHouseType() > 0;
        b &= bedTypeAdapter.getData().size() > 0;
        b &= model.recommendedGuests > 0;
        b &= StringHelper.toInteger(houseNumberEditView.getText()) > 0;
        setNextEnabled(b);
    }

    public void refreshRoomType() {
        // An empty room-type list leaves the label and its placeholder colour untouched.
        if (ListHelper.isNotEmpty(model.getHouseTypeEnumGroup())) {
            houseRoomTypeTextView.setText(HouseEnumItem.getString(fragment.getActivity(), model.getHouseTypeEnumGroup()));
            houseRoomTypeTextView.setValueTvColor(R.color.grey_3);
        }
    }

    public void refreshFeatureAndType() {
        // Names are written only when present, so the placeholder stays otherwise. The value
        // colour changes only together with real text.
        if (StringHelper.isNotEmpty(model.getLocalHouseFeatureName())) {
            houseFeatureTextView.setText(model.getLocalHouseFeatureName());
            houseFeatureTextView.setValueTvColor(R.color.grey_3);
        }
        if (StringHelper.isNotEmpty(model.getLocalHouseTypeName())) {
            houseTypeTextView.setText(model.getLocalHouseTypeName());
            houseTypeTextView.setValueTvColor(R.color.grey_3);
        }
        // The bed list is replaced from the model, and publish state is recomputed because the bed
        // count is one of its conditions.
        bedTypeAdapter.setData(model.getHouseBedInfos());
        refreshPublishEnabled();
    }

    /**
     * The parameter shadows the holder's model field; the item goes to the adapter only.
     */
    public void addBedInfo(HouseBedInfoViewModel model) {
        bedTypeAdapter.addItem(model);
    }

    public boolean validateInput(boolean isFromSubmit) {
        // Outside a submit there is nothing to check, so the input passes.
        if (!isFromSubmit) return true;

        // Checks run in a fixed order (area, beds, count), and only the first failing tip is
        // shown. For example, with area 0 and count 0 only the area tip appears.
        if (model.getGrossArea() == 0) {
            textEmptyHouseArea.setVisibility(View.VISIBLE);
        } else if (CollectionHelper.size(model.getHouseBedInfos()) == 0) {
            textEmptyHouseType.setVisibility(View.VISIBLE);
        } else if (model.getInstanceCount() == 0) {
            textEmptyHouseNumber.setVisibility(View.VISIBLE);
        } else {
            return true;
        }
        return false;
    }

    public void onSuitNumberChanged() {
        // onPlus and onMinus store the clamped value first; here it becomes recommendedGuests
        // before the buttons and label are refreshed.
        int suitNumber = model.getLocalHouseSuitNumber();
        model.recommendedGuests = suitNumber;
        refreshGuestButtons();
        textSuitNumber.setText(String.format(Locale.getDefault(), "%d", suitNumber));
        // A max guest number of 0 means no bed capacity yet, so the bed tip is shown; otherwise it
        // is hidden.
        if (model.getLocalHouseMaxNumber() == 0) {
            textEmptyHouseType.setVisibility(View.VISIBLE);
        } else {
            textEmptyHouseType.setVisibility(View.GONE);
        }
    }

    public void refreshGuestButtons() {
        // Plus works while below the max and minus while above 1. For example, with max 4 and 4
        // guests, plus is disabled and minus is enabled.
        imgPlusLiveNum.setEnabled(model.recommendedGuests < model.getLocalHouseMaxNumber());
        imgMinusLiveNum.setEnabled(model.recommendedGuests > 1);
        refreshPublishEnabled();
    }

    public void showScenicPrompt(String name) {
        int feature = Integer.valueOf(model.getEnumScenicFeature());
        // A scenic feature of 0 hides the prompt; any other value shows it with the given name
        // inserted into the text.
        if (feature == 0) {
            textPromptTop.setVisibility(View.GONE);
        } else {
            textPromptTop.setVisibility(View.VISIBLE);
            textPromptTop.setText(String.format("请上传从房屋视角能看到%s的图片，否则房屋审核不会通过", name));
        }
    }

    @OnClick
    void onPlus() {
        // The click is tracked before the count changes.
        StatsHelper.trackClick((BaseFragment) fragment, "5", "宜住人数加");
        // The count is clamped to the max. For example, 4 guests with max 4 gives 5, which becomes
        // 4. If the max is 0 the result is 0.
        int suitNumber = model.recommendedGuests + 1;
        if (suitNumber > model.getLocalHouseMaxNumber()) {
            suitNumber = model.getLocalHouseMaxNumber();
        }
        model.setLocalHouseSuitNumber(suitNumber);
        onSuitNumberChanged();
    }

    @OnClick
    void onMinus() {
        StatsHelper.trackClick((BaseFragment) fragment, "4", "宜住人数减");
        // The count never goes below 1. For example, 1 guest gives 0, which becomes 1.
        int suitNumber = model.recommendedGuests - 1;
        if (suitNumber < 1) {
            suitNumber = 1;
        }
        model.setLocalHouseSuitNumber(suitNumber);
        onSuitNumberChanged();
    }

    @OnClick
    void onClickHouseTypeSelect() {
        // Each of the three selector clicks only calls into the fragment; the binding class
        // attaches them to the matching rows.
        fragment.syncOverseaFlag();
    }

    @OnClick
    void onClickModelTypeSelect() {
        fragment.dispatchUpdate();
    }

    @OnClick
    void onClickHouseFeatureSelect() {
        fragment.dispatchFinish();
    }

    /**
     * Filled by HouseDetailsViewHolder_ViewBinding from layout ids and set back to null by its
     * unbind, so these fields are only usable while bound.
     */
    @BindView
    ListEditText houseNumberEditView;

    @BindView
    ListEditText houseAreaEditView;

    @BindView
    ListTextView houseTypeTextView;

    @BindView
    ListTextView houseRoomTypeTextView;

    @BindView
    ListTextView houseFeatureTextView;

    @BindView
    TextView textEmptyHouseArea;

    @BindView
    TextView textEmptyHouseNumber;

    @BindView
    TextView textSuitNumber;

    @BindView
    TextView textPromptTop;

    @BindView
    View imgMinusLiveNum;

    @BindView
    View imgPlusLiveNum;

    /**
     * Shown by validateInput when no beds exist, and toggled by onSuitNumberChanged from the max
     * guest number.
     */
    @BindView
    View textEmptyHouseType;

    @BindView
    View vWithLandlord;

    @BindView
    NoScrollListView postHouseBedTypeLv;

    @BindView
    RadioGroup radioGroupTogether;
}
