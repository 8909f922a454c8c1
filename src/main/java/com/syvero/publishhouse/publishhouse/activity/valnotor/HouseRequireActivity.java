/*
 * Lets the user edit a set of reception requirements that arrive in the launching Intent, and
 * returns them as JSON. readIntent pulls out the serialized info model and its RequireModel.
 * bindViews then finds the fixed checkboxes and builds one row per indoor permit, plus an optional
 * extra-person row. bindListeners wires the rows so each toggle writes straight into the shared
 * requireModel. The header's save button sends the permit descriptions to a word-check service;
 * rows named in the reply show the returned message, and the activity returns RESULT_OK with the
 * serialized model only when no reply entry matches a row.
 */
package com.syvero.publishhouse.publishhouse.activity.valnotor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.IndoorPermitModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.RequireModel;
import com.syvero.hotel.common.view.LinearLayoutWithDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AmountFormatter;
import app.pagestats.PageTagProvider;
import app.presenter.UiThreadHost;
import unnamed.PresenterFactory;
import unnamed.TJResponseCallback;
import unnamed.StringUtils;
import com.syvero.publishhouse.publishhouse.activity.houseprice.PriceRuleActivity;

public class HouseRequireActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PageTagProvider, UiThreadHost {
    private TJCommonHeader header;

    private TextView                  languageLabel;
    private LinearLayout              languageContent;
    private RelativeLayout            chinaLayout;
    private CheckBox                  chinaCheckBox;
    private RelativeLayout            englishLayout;
    private CheckBox                  englishCheckBox;
    private RelativeLayout            childLayout;
    private CheckBox                  childCheckBox;
    private RelativeLayout            oldLayout;
    private CheckBox                  oldCheckBox;
    private RelativeLayout            foreignLayout;
    private CheckBox                  foreignCheckBox;
    private RelativeLayout            maleLayout;
    private CheckBox                  maleCheckBox;
    private RelativeLayout            femaleLayout;
    private CheckBox                  femaleCheckBox;
    private LinearLayoutWithDivider   requiresContainer;
    /**
     * Info model read from the Intent; it may be null, and in that case requireModel is never set.
     */
    private ValnoTorInfoModel     valnoTorInfo;
    /**
     * Shared state that the checkbox and text listeners change in place; setResultAndFinish
     * serializes it as the result.
     */
    private RequireModel              requireModel;
    private ModelService              modelService;
    /**
     * isDraft and unitGuid are only passed on to PriceRuleActivity when the price-settings hint is
     * tapped.
     */
    private boolean                   isDraft;
    private String                    unitGuid;

    /**
     * The tag is the fully qualified class name, so every instance of this screen reports the same
     * tag.
     */
    @Override public String createPageRequestTag() {
        return getClass().getName();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_house_activity_require_other);
        modelService = PresenterFactory.create(this, ModelService.class);
        // readIntent must run before bindViews because fillRequires and addPermitItem read
        // requireModel and valnoTorInfo. Listeners are bound last, so the setChecked calls made
        // while filling the views do not echo back into requireModel.
        readIntent();
        bindViews();
        bindListeners();
    }

    private void readIntent() {
        Intent intent = getIntent();
        valnoTorInfo = (ValnoTorInfoModel) intent.getSerializableExtra("activity_require_content");
        isDraft = intent.getBooleanExtra("intent_isdraft", false);
        unitGuid = intent.getStringExtra("intent_unitguid");
        if (valnoTorInfo != null) {
            requireModel = valnoTorInfo.getRequireModel();
        }
    }

    private void bindViews() {
        header = (TJCommonHeader) findViewById(R.id.header);
        languageLabel = (TextView) findViewById(R.id.tv_language);
        languageContent = (LinearLayout) findViewById(R.id.ll_language_content);
        chinaLayout = (RelativeLayout) findViewById(R.id.rl_ck_china);
        chinaCheckBox = (CheckBox) findViewById(R.id.ck_china);
        englishLayout = (RelativeLayout) findViewById(R.id.rl_ck_english);
        englishCheckBox = (CheckBox) findViewById(R.id.ck_english);
        childLayout = (RelativeLayout) findViewById(R.id.rl_ck_child);
        childCheckBox = (CheckBox) findViewById(R.id.ck_child);
        oldLayout = (RelativeLayout)

                findViewById(R.id.rl_ck_old);
        oldCheckBox =

                (CheckBox)
                        findViewById(R.id.ck_old);
        foreignLayout = (RelativeLayout)

                findViewById(R.id.rl_ck_foreign);
        foreignCheckBox =

                (CheckBox)
                        findViewById(R.id.ck_foreign);
        maleLayout = (RelativeLayout)

                findViewById(R.id.rl_ck_male);
        maleCheckBox = (CheckBox)

                findViewById(R.id.ck_male);

        femaleLayout = (RelativeLayout)

                findViewById(R.id.rl_ck_female);
        femaleCheckBox = (CheckBox)

                findViewById(R.id.ck_female);

        requiresContainer = (LinearLayoutWithDivider) findViewById(R.id.ll_requires);
        setupHeader();
        // Runs after every view is found because it sets visibility and checked state on all of
        // them.
        fillRequires(requireModel);
    }

    /**
     * The language label and its content share one visibility flag, while the foreign row has its
     * own. Permit rows are appended in list order, and the extra-person row, when it is built,
     * always comes last.
     */
    private void fillRequires(RequireModel requireModel) {
        languageLabel.setVisibility(requireModel.showAcceptLanguage() ? View.VISIBLE : View.GONE);
        languageContent.setVisibility((requireModel.showAcceptLanguage()) ? View.VISIBLE : View.GONE);
        foreignLayout.setVisibility(requireModel.isShowReceiptForeigner() ? View.VISIBLE : View.GONE);
        englishCheckBox.setChecked(requireModel.acceptEnglish());
        chinaCheckBox.setChecked(requireModel.acceptChinese());
        foreignCheckBox.setChecked(requireModel.acceptForeign());
        childCheckBox.setChecked(requireModel.acceptChild());
        oldCheckBox.setChecked(requireModel.acceptOld());
        maleCheckBox.setChecked(requireModel.acceptMale());
        femaleCheckBox.setChecked(requireModel.acceptFemale());
        for (IndoorPermitModel model : requireModel.getEnumIndoorPermitsGroup()) {
            addPermitItem(model);
        }
        addExtraPersonItem(requireModel.getExtraPersonChargeDescription(), requireModel.isAddPeople());
    }

    /**
     * The back arrow only calls onBackPressed, and nothing on that path sets a result. Only the
     * save button reaches setResultAndFinish.
     */
    private void setupHeader() {
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWordsForExplain();
            }
        }, "设置接待要求");
    }

    /**
     * Collects the text to check, keyed by each permit's description name. Permits with an empty
     * name are skipped, and a repeated name keeps the later value. The extra-person description is
     * always added under its fixed key, even when it is null. Example: permits named "a" (value
     * "x") and "" give {a: x, extraPersonChargeDescription: ...}.
     */
    private void checkWordsForExplain() {
        List<IndoorPermitModel> explainList = requireModel.getEnumIndoorPermitsGroup();
        Map<String, String> wordsMap = new HashMap<>();
        for (IndoorPermitModel indoorPermitModel : explainList) {
            if (AmountFormatter.isNotEmpty(indoorPermitModel.getDescriptionName())) {
                wordsMap.put(indoorPermitModel.getDescriptionName(), indoorPermitModel.getDescriptionValue());
            }
        }
        wordsMap.put("extraPersonChargeDescription", requireModel.getExtraPersonChargeDescription());
        modelService.checkWord4Explain(wordsMap, null, new TJResponseCallback<JsonElement>(this) {

            @Override
            public void onSuccess(IRequest s, IHttpResponse<JsonElement> response) {
                super.onSuccess(s, response);
                JsonElement content = response.getRespModel();
                // A reply with no body counts as a pass and closes the screen straight away.
                if (content == null) {
                    setResultAndFinish();
                } else {
                    JsonElement data = content.getAsJsonObject().get("content");
                    boolean allPass = true;
                    if (data != null) {
                        Set<Map.Entry<String, JsonElement>> items = data.getAsJsonObject().entrySet();
                        // The loop does not stop at the first error, so every matching row gets
                        // its own message before the screen decides whether to stay open.
                        for (Map.Entry<String, JsonElement> item : items) {
                            String errorMsg = item.getValue().getAsString();
                            // Only entries that match a row block the save. If the reply names
                            // only a key with no matching row, or has an empty message, allPass
                            // stays true and the activity finishes.
                            if (showItemError(item.getKey(), errorMsg))
                                allPass = false;
                        }
                    }
                    if (allPass) {
                        setResultAndFinish();
                    }
                }

            }

            // A failed request only defers to the base callback; the screen stays open and no row
            // shows an error.
            @Override
            public void onFailure(IRequest s, IHttpResponse<JsonElement> response) {
                super.onFailure(s, response);
            }
        });

    }

    /**
     * Returns true only when both strings are non-empty and a row tagged with an IndoorPermitModel
     * of that description name exists. The first such row gets the message. Permit rows hide this
     * error view again on their next text edit, through the watcher set in applyPermitState.
     */
    private boolean showItemError(String fieldName, String errorMsg) {
        if (AmountFormatter.isNotEmpty(fieldName) && AmountFormatter.isNotEmpty(errorMsg)) {
            int childCount = requiresContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = requiresContainer.getChildAt(i);
                Object tag = child.getTag();
                // The extra-person row also carries an IndoorPermitModel tag, so a message keyed
                // "extraPersonChargeDescription" lands on that row.
                if (tag != null && tag instanceof IndoorPermitModel) {
                    if (fieldName.equals(((IndoorPermitModel) tag).getDescriptionName())) {
                        TextView errorTv = (TextView) child.findViewById(R.id.text_error_view);
                        errorTv.setText(errorMsg);
                        errorTv.setVisibility(View.VISIBLE);
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * 设置接待要求结果
     */
    private void setResultAndFinish() {
        // The caller reads the whole model back as a JSON string under "extra_require_result".
        Intent intent = new Intent();
        intent.putExtra("extra_require_result", StringUtils.toJson(requireModel));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A tap on a row layout only toggles its checkbox. The checkbox listener then does the model
     * write, so each change reaches requireModel through onCheckedChanged alone.
     */
    private void bindListeners() {
        chinaLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        childLayout.setOnClickListener(this);
        oldLayout.setOnClickListener(this);
        foreignLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);

        chinaCheckBox.setOnCheckedChangeListener(this);
        englishCheckBox.setOnCheckedChangeListener(this);
        childCheckBox.setOnCheckedChangeListener(this);
        oldCheckBox.setOnCheckedChangeListener(this);
        foreignCheckBox.setOnCheckedChangeListener(this);
        maleCheckBox.setOnCheckedChangeListener(this);
        femaleCheckBox.setOnCheckedChangeListener(this);

    }

    /**
     * Each fixed row flips its own checkbox; clicks from any other view are ignored.
     */
    @Override public void onClick(View v) {

        if (v == chinaLayout) {
            boolean isChecked = chinaCheckBox.isChecked();
            chinaCheckBox.setChecked(!isChecked);
        } else if (v == englishLayout) {
            boolean isChecked = englishCheckBox.isChecked();
            englishCheckBox.setChecked(!isChecked);
        } else if (v == childLayout) {
            boolean isChecked = childCheckBox.isChecked();
            childCheckBox.setChecked(!isChecked);
        } else if (v == oldLayout) {
            boolean isChecked = oldCheckBox.isChecked();
            oldCheckBox.setChecked(!isChecked);
        } else if (v == foreignLayout) {
            boolean isChecked = foreignCheckBox.isChecked();
            foreignCheckBox.setChecked(!isChecked);

        } else if (v == maleLayout) {
            boolean isChecked = maleCheckBox.isChecked();
            maleCheckBox.setChecked(!isChecked);
        } else if (v == femaleLayout) {
            boolean isChecked = femaleCheckBox.isChecked();
            femaleCheckBox.setChecked(!isChecked);
        }

    }

    /**
     * Maps each fixed checkbox to one RequireModel setter and passes the new state straight
     * through.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == chinaCheckBox) {
            requireModel.setReceiptCn(isChecked);
        } else if (buttonView == englishCheckBox) {
            requireModel.setReceiptEn(isChecked);
        } else if (buttonView == childCheckBox) {
            requireModel.setAcceptChild(isChecked);
        } else if (buttonView == oldCheckBox) {
            requireModel.setAcceptOld(isChecked);
        } else if (buttonView == foreignCheckBox) {
            requireModel.setReceiveForeigner(isChecked);
        } else if (buttonView == maleCheckBox) {
            // At least one of male and female must stay checked. Unchecking the last one checks it
            // again at once and returns, so the model keeps the sex it last stored.
            if (!femaleCheckBox.isChecked() && !isChecked) {
                maleCheckBox.setChecked(true);
                return;
            }
            // Both sexes are stored together, so the current state of the other box goes with the
            // new one.
            requireModel.setAcceptSex(isChecked, femaleCheckBox.isChecked());
        } else if (buttonView == femaleCheckBox) {
            // This mirrors the male case. With male unchecked, unchecking female calls
            // setChecked(true), which re-enters here with isChecked true and stores (false, true),
            // the same pair as before.
            if (!maleCheckBox.isChecked() && !isChecked) {
                femaleCheckBox.setChecked(true);
                return;
            }
            requireModel.setAcceptSex(maleCheckBox.isChecked(), isChecked);
        }
    }

    /**
     * Inflates one permit row without a parent. It fills the row from the model and appends it to
     * requiresContainer, unless the early return below applies.
     */
    private void addPermitItem(final IndoorPermitModel model) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View child = inflater.inflate(R.layout.publish_house_item_require_other, null);
        final RelativeLayout requiresLayout = (RelativeLayout) child.findViewById(R.id.rl_require);
        final TextView titleTv = (TextView) child.findViewById(R.id.tv_require_label);
        final CheckBox checkBox = (CheckBox) child.findViewById(R.id.ck_require);
        final EditText editText = (EditText) child.findViewById(R.id.edit_content);
        final RelativeLayout addBedLayout = (RelativeLayout) child.findViewById(R.id.rl_add_bed);
        final TextView bedCountTv = (TextView) child.findViewById(R.id.tv_bed);
        final View errorView = child.findViewById(R.id.text_error_view);
        final View linearEditWrapperView = child.findViewById(R.id.linear_edit_wrapper);
        final TextView goPriceTv = (TextView) child.findViewById(R.id.tv_go_price);
        final ImageView disableCheck = (ImageView) child.findViewById(R.id.iv_check_disable);

        titleTv.setText(model.getEnumLabel());
        // The listener re-applies the whole row state, so checking a permit shows its description
        // editor and unchecking hides it.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == checkBox) {
                    applyPermitState(checkBox.isChecked(), addBedLayout, bedCountTv, checkBox,
                        editText, model, errorView, linearEditWrapperView);
                }
            }
        };

        // The initial state is applied before the listener is attached, so building the row does
        // not run applyPermitState a second time through the listener.
        applyPermitState(model.isSelect(), addBedLayout, bedCountTv, checkBox, editText, model,
            errorView, linearEditWrapperView);
        initDescriptionEnum(model);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        requiresLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        // showItemError finds this row again by the description name on this tag.
        child.setTag(model);

        // When the info model's flag is set, the early return skips addView, so this permit gets
        // no row at all. Otherwise the row is shown read-only, with a hint that links to the price
        // settings page.
        if (model.getPermitIndex() == 7) {
            if (valnoTorInfo.isNewAddPersonPriceFlag()) {
                return;
            } else {
                goPriceTv.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                disableCheck.setVisibility(View.VISIBLE);
                editText.setEnabled(false);
                setupModifyHint(goPriceTv);
                // Removing the row click leaves no way to toggle this permit from here, since its
                // checkbox is also hidden.
                requiresLayout.setOnClickListener(null);
            }
        } else {
            // All other rows set their controls explicitly instead of relying on the layout's
            // defaults.
            checkBox.setVisibility(View.VISIBLE);
            disableCheck.setVisibility(View.GONE);
            goPriceTv.setVisibility(View.GONE);
        }
        requiresContainer.addView(child);
    }

    /**
     * Makes characters 8 to 11 of the hint a tappable span (the end index 12 is exclusive) that
     * opens PriceRuleActivity for this house unit. The tap does nothing when valnoTorInfo is null.
     */
    private void setupModifyHint(TextView goPrice) {
        SpannableString textSpanText = new SpannableString("修改信息，请前往价格设置页面进行修改");
        textSpanText.setSpan(new ClickableSpan() {
            @Override public void onClick(@NonNull View widget) {
                if (valnoTorInfo != null) {
                    PriceRuleActivity.startComingOther(HouseRequireActivity.this, unitGuid, valnoTorInfo.getHouseUnitId(), 0, isDraft, false, 7, 1);
                }
            }

            @Override public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the link styling, including the underline, and the color set next
                // replaces the link color.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9645"));
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textSpanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9645")), 8, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        goPrice.setText(textSpanText);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        goPrice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initDescriptionEnum(IndoorPermitModel model) {
        model.getDescriptionEnumValue();
    }

    /**
     * Set only when addExtraPersonItem builds its row. Its listeners read this field rather than a
     * local.
     */
    private EditText extraPersonEdit;

    /**
     * 初始化加人收费的内容
     *
     * @param extraDescription 额外加人收费描述
     * @param isAddPeople 是否允许接待
     */
    private void addExtraPersonItem(String extraDescription, boolean isAddPeople) {
        // The extra-person row only exists when valnoTorInfo is present and its flag is off, the
        // same condition under which the index-7 permit row is shown read-only.
        if (valnoTorInfo == null || valnoTorInfo.isNewAddPersonPriceFlag()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View child = inflater.inflate(R.layout.publish_house_item_require_other, null);
        final TextView titleTv = (TextView) child.findViewById(R.id.tv_require_label);

        final CheckBox extraCheckBox = (CheckBox) child.findViewById(R.id.ck_require);
        final TextView goPrice = (TextView) child.findViewById(R.id.tv_go_price);
        final ImageView disableImageView = (ImageView) child.findViewById(R.id.iv_check_disable);
        extraPersonEdit = (EditText) child.findViewById(R.id.edit_content);

        // The row is read-only: the checkbox is hidden, a disabled marker is shown in its place,
        // and the text field cannot be edited.
        setupModifyHint(goPrice);
        extraCheckBox.setVisibility(View.GONE);
        disableImageView.setVisibility(View.VISIBLE);
        extraPersonEdit.setEnabled(false);

        titleTv.setText("允许额外加人");
        extraCheckBox.setChecked(isAddPeople);
        // The description text is set even when the editor is hidden, so it is still on screen if
        // the box is checked later.
        if (isAddPeople) {
            extraCheckBox.setChecked(true);
            extraPersonEdit.setVisibility(View.VISIBLE);
        } else {
            extraCheckBox.setChecked(false);
            extraPersonEdit.setVisibility(View.GONE);
        }
        extraPersonEdit.setText(extraDescription);
        // Both listeners are attached after the initial setChecked and setText, so filling the row
        // does not write back into requireModel.
        extraCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // The text watcher is already attached when this runs, so clearing the text
                    // also sets the model's extra-person description to empty, along with
                    // setAddPeople(false).
                    extraPersonEdit.setText("");
                    extraPersonEdit.setVisibility(View.GONE);
                    requireModel.setAddPeople(false);
                } else {
                    extraPersonEdit.setVisibility(View.VISIBLE);
                    requireModel.setAddPeople(true);
                }
            }
        });
        extraPersonEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit replaces the whole description in the model with the current text.
                requireModel.setExtraPersonChargeDescription(s.toString());
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });

        // This tag carries only a description name. It matches the key that checkWordsForExplain
        // sends, so showItemError can route a reply for that key to this row.
        IndoorPermitModel model = new IndoorPermitModel();
        model.setDescriptionName("extraPersonChargeDescription");
        child.setTag(model);
        requiresContainer.addView(child);
    }

    /**
     * Syncs one permit row with a selection state. It stores 1 or 0 as the enum value, shows the
     * description editor only for selected permits that take a description, and, for extra-bed
     * permits, shows the bed count. Deselecting hides the editor but does not clear the stored
     * description.
     */
    private void applyPermitState(boolean select, RelativeLayout addBedLayout,
        TextView bedCountTv, CheckBox checkBox, EditText editText, final IndoorPermitModel model,
        final View errorView, View linearEditWrapperView) {

        checkBox.setChecked(select);
        model.setEnumValue(select ? 1 : 0);

        if (select) {
            if (model.isWithDescription()) {
                linearEditWrapperView.setVisibility(View.VISIBLE);

                if (model.isExtraBed()) {
                    addBedLayout.setVisibility(View.VISIBLE);
                    // A selected extra-bed permit never shows a count of zero. A stored 0 becomes
                    // 1 in both the model and the label, while a stored 3 is shown as "3".
                    if (model.getDescriptionEnumValue() == 0) {
                        model.setDescriptionEnumValue(1);
                        bedCountTv.setText("1");
                    } else {
                        bedCountTv.setText(String.valueOf(model.getDescriptionEnumValue()));
                    }
                }
                // Restores the stored text, so turning a permit off and on again brings its
                // description back.
                editText.setText(model.getDescriptionValue());
            } else {
                addBedLayout.setVisibility(View.GONE);
                linearEditWrapperView.setVisibility(View.GONE);
            }

        } else {
            addBedLayout.setVisibility(View.GONE);
            linearEditWrapperView.setVisibility(View.GONE);
        }
        // The hint is set whether or not the editor is visible.
        editText.setHint(model.getDescriptionLabel());
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit writes the full text into the permit model and hides any server error
                // shown on this row.
                model.setDescriptionValue(s.toString());
                errorView.setVisibility(View.GONE);

            }

            @Override public void afterTextChanged(Editable s) {
            }
        });

    }

}
