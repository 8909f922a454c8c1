/*
 * Edits a house's cancellation rule as two numbers: a day value (deadDays) and a percentage in
 * steps of ten (cancelDiscountAfter). initialize parses a PriceModel from JSON in the launching
 * Intent, binds the views and prefills both labels from the model's cancel rule. Tapping a label
 * opens a OneWheelDialog whose choice updates the label and its field, reaching private state
 * through the static accessors. onSave requires both values, copies them into the model, then
 * returns them to the caller as Intent extras, directly for drafts or after HousePostService saves
 * them. Every method first checks the static $flashChange hook and, when it is set, forwards the
 * call there instead of running its own body.
 */
package com.syvero.publishhouse.publishhouse.activity.houseprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.activity.PostNavBaseActivity;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.CancelRuleDayModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.CancelRuleFieldNodesModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.CancelRuleModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;
import com.syvero.widget.OneWheelDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AmountFormatter;
import unnamed.PresenterFactory;
import app.netcallback.MainThreadCallback;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class CancelRuleActivity extends PostNavBaseActivity implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 7006292451095818582L;
    private TextView daysEarlyText;
    /**
     * Created in initialize through PresenterFactory; only onSave uses it, and only for non-draft
     * models.
     */
    private HousePostService housePostService;
    private TextView hintText;
    /**
     * Full price model parsed in loadPriceModel. Its cancel rule seeds the screen, and applyInputs
     * writes the chosen values back into it.
     */
    private PriceModel priceModel;
    private TextView percentText;
    private final int discountThreshold = 50;
    /**
     * Chosen percentage, 0 to 100 in steps of 10, or -1 while nothing is chosen; applyInputs
     * rejects -1.
     */
    private int cancelDiscountAfter = -1;
    /**
     * Chosen day value from the server's option list, or -1 while unset; 0 is a valid choice with
     * its own label.
     */
    private int deadDays = -1;

    // Static accessors used by the anonymous listeners below.
    public static int assignDeadDays(CancelRuleActivity activity, int days) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // When the hook is set, its boxed result is unboxed to int and returned, and the field
            // is left untouched.
            return ((Number) flashChange._access$dispatch("a.(Lcom/syvero/publishhouse/publishhouse/activity/houseprice/CancelRuleActivity;I)I", activity, new Integer(days))).intValue();
        }
        // Returns the stored value so the assignment can be used as an expression; the day
        // picker's listener passes the selected entry's value.
        activity.deadDays = days;
        return days;
    }

    public static void deliverResult(CancelRuleActivity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/publishhouse/publishhouse/activity/houseprice/CancelRuleActivity;)V", activity);
        } else {
            // Used by the save request's success callback to finish with the chosen values.
            activity.finishWithResult();
        }
    }

    public static int assignCancelDiscountAfter(CancelRuleActivity activity, int percent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.(Lcom/syvero/publishhouse/publishhouse/activity/houseprice/CancelRuleActivity;I)I", activity, new Integer(percent))).intValue();
        }
        // The percent picker passes position * 10, so row 3 stores 30.
        activity.cancelDiscountAfter = percent;
        return percent;
    }

    public static TextView getDaysEarlyText(CancelRuleActivity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TextView) flashChange._access$dispatch("b.(Lcom/syvero/publishhouse/publishhouse/activity/houseprice/CancelRuleActivity;)Landroid/widget/TextView;", activity);
        }
        return activity.daysEarlyText;
    }

    public static TextView getPercentText(CancelRuleActivity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TextView) flashChange._access$dispatch("c.(Lcom/syvero/publishhouse/publishhouse/activity/houseprice/CancelRuleActivity;)Landroid/widget/TextView;", activity);
        }
        return activity.percentText;
    }

    public static int getCancelDiscountAfter(CancelRuleActivity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("d.(Lcom/syvero/publishhouse/publishhouse/activity/houseprice/CancelRuleActivity;)I", activity)).intValue();
        }
        return activity.cancelDiscountAfter;
    }

    /**
     * The percent picker reads the hint view and cancelDiscountAfter through these getters to
     * toggle the hint after each choice.
     */
    public static TextView getHintText(CancelRuleActivity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TextView) flashChange._access$dispatch("e.(Lcom/syvero/publishhouse/publishhouse/activity/houseprice/CancelRuleActivity;)Landroid/widget/TextView;", activity);
        }
        return activity.hintText;
    }

    private void bindListeners() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.()V", this);
        } else {
            // Both labels share this activity as click listener, and onClick tells them apart by
            // identity. bindViews must run first, or these fields are still null.
            this.daysEarlyText.setOnClickListener(this);
            this.percentText.setOnClickListener(this);
        }
    }

    private void bindViews() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.()V", this);
            return;
        }
        // The layout must already be set by initialize, otherwise these lookups find nothing.
        this.daysEarlyText = (TextView) findViewById(R.id.tv_days_early);
        this.percentText = (TextView) findViewById(R.id.tv_percent);
        this.hintText = (TextView) findViewById(R.id.tv_hint);
        // The header gets a back arrow, a save title on the right wired to onSave, and the
        // refund-rule title.
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4163907998295325414L;

            @Override
            public void onClick(View view) {
                FlashChange innerChange = $flashChange;
                if (innerChange != null) {
                    innerChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // Reports the click to TASMDispatcher with the interface method signature before
                // handling it; every click handler in this class opens the same way.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CancelRuleActivity.this.onBackPressed(view);
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7167477383387760128L;

            @Override
            public void onClick(View view) {
                FlashChange innerChange = $flashChange;
                if (innerChange != null) {
                    innerChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The save title runs the same validation and save path as the activity's onSave.
                CancelRuleActivity.this.onSave();
            }
        }, getString(R.string.publish_house_refund_rule));
        header.setRightTitleStyle(R.style.txt_black_333333_14);
        // priceModel is read without a null check here, so loadPriceModel must already have parsed
        // a model with a cancel rule.
        CancelRuleModel cancelRule = this.priceModel.getCancelRule();
        this.deadDays = cancelRule.getDeadDays();
        int days = this.deadDays;
        // With -1 the label keeps its layout text. A value of 0 gets the fixed same-day label, and
        // any other count is formatted into the label; for example, 7 becomes "前7天".
        if (days != -1) {
            if (days == 0) {
                this.daysEarlyText.setText("当天");
            } else {
                this.daysEarlyText.setText(String.format(Locale.getDefault(), "前%d天", new Object[]{Integer.valueOf(this.deadDays)}));
            }
        }
        int discountAfter = cancelRule.getCancelDiscountAfter();
        this.cancelDiscountAfter = discountAfter;
        if (discountAfter != -1) {
            // Formats a value such as 30 as "30%", the same form the percent picker lists, so
            // indexOf can preselect that row later.
            this.percentText.setText(String.format(Locale.getDefault(), "%d%%", new Object[]{Integer.valueOf(discountAfter)}));
            // The hint is shown only for a percentage above 50
            this.hintText.setVisibility(this.cancelDiscountAfter <= 50 ? 8 : 0);
        }
    }

    private void finishWithResult() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("h.()V", this);
            return;
        }
        // Both values go back under fixed keys. Callers reach this only after applyInputs has
        // passed, so neither value is -1.
        Intent intent = new Intent();
        intent.putExtra("cancel_dead_day", this.deadDays);
        intent.putExtra("cancel_discount_after", this.cancelDiscountAfter);
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    private void loadPriceModel() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        Intent intent = getIntent();
        // bindViews reads priceModel right after this step, so the launching Intent must carry the
        // model under "cancel_whole_model".
        if (intent != null) {
            // The anonymous TypeToken subclass carries PriceModel's type for StringUtils.fromJson.
            this.priceModel = (PriceModel) StringUtils.fromJson(intent.getStringExtra("cancel_whole_model"), new TypeToken<PriceModel>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3356965701126393957L;
            }.getType());
            CancelRuleModel cancelRule = this.priceModel.getCancelRule();
            // The tip view is shown only when the rule has a non-empty disable-cancel tip;
            // otherwise it keeps its layout visibility.
            if (cancelRule != null && AmountFormatter.isNotEmpty(cancelRule.getDisableCancelTip())) {
                TextView textView = (TextView) findViewById(R.id.tv_tip_msg);
                textView.setText(cancelRule.getDisableCancelTip());
                textView.setVisibility(0);
            }
        }
    }

    private void showDeadDaysPicker() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("j.()V", this);
            return;
        }
        // Labels are added in the order of the server-supplied enum list, so wheel row i matches
        // enumList entry i, which the listener relies on.
        final List<String> options = new ArrayList<>();
        PriceModel currentModel = this.priceModel;
        // With no model or no field node, no dialog opens and the tap does nothing.
        if (currentModel != null) {
            CancelRuleFieldNodesModel fieldNode = currentModel.getCancelRule().getFieldNode();
            if (fieldNode != null) {
                final List<CancelRuleDayModel> enumList = fieldNode.getEnumList();
                for (CancelRuleDayModel display : enumList) {
                    options.add(display.getDisplay());
                }
                OneWheelDialog oneWheelDialog = new OneWheelDialog();
                // The starting row is the index of the label's current text among the options. If
                // the text matches no option, indexOf gives -1, and how that is handled is up to
                // OneWheelDialog.
                oneWheelDialog.init(this, getResources().getString(R.string.publish_house_cancle), getResources().getString(R.string.publish_house_cancel_day), getResources().getString(R.string.publish_house_complete), options, options.indexOf(this.daysEarlyText.getText().toString()), false, new OneWheelDialog.OnSureClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2366313551805829445L;

                    @Override
                    public void onWheelSelected(int position) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("a.(I)V", this, new Integer(position));
                            return;
                        }
                        // Label and value are updated under separate bounds checks, so a position
                        // outside a list leaves that part unchanged; a position of -1, for
                        // example, changes nothing.
                        if (position >= 0 && ListUtils.isNotEmpty(options) && position < options.size()) {
                            CancelRuleActivity.getDaysEarlyText(CancelRuleActivity.this).setText((CharSequence) options.get(position));
                        }
                        if (position >= 0 && ListUtils.isNotEmpty(enumList) && position < enumList.size()) {
                            // Stores the entry's numeric value rather than its display text.
                            CancelRuleActivity.assignDeadDays(CancelRuleActivity.this, enumList.get(position).getValue());
                        }
                    }
                });
                // The activity's toString serves as the fragment tag.
                oneWheelDialog.show(getSupportFragmentManager(), toString());
            }
        }
    }

    private void showPercentPicker() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("k.()V", this);
            return;
        }
        // Options from 0% to 100% in steps of 10
        final List<String> options = new ArrayList<>();
        int step = 0;
        while (step <= 10) {
            options.add((step * 10) + "%");
            step++;
        }
        OneWheelDialog oneWheelDialog = new OneWheelDialog();
        // Preselects the row whose label equals the current percent text; for example, "40%" gives
        // row 4, and the text set by bindViews uses the same form.
        oneWheelDialog.init(this, getResources().getString(R.string.publish_house_cancle), getResources().getString(R.string.publish_house_cancel_percent), getResources().getString(R.string.publish_house_complete), options, options.indexOf(this.percentText.getText().toString()), false, new OneWheelDialog.OnSureClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -229278826602676021L;

            @Override
            public void onWheelSelected(int position) {
                // Visibility defaults to visible (0) and switches to GONE (8) below when the
                // stored percentage is 50 or less.
                int visibility = 0;
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(I)V", this, new Integer(position));
                    return;
                }
                // The row position maps straight to a percentage: row 6 shows "60%" and stores 60,
                // which shows the hint because 60 is above 50.
                CancelRuleActivity.getPercentText(CancelRuleActivity.this).setText((CharSequence) options.get(position));
                CancelRuleActivity.assignCancelDiscountAfter(CancelRuleActivity.this, position * 10);
                TextView hintView = CancelRuleActivity.getHintText(CancelRuleActivity.this);
                if (CancelRuleActivity.getCancelDiscountAfter(CancelRuleActivity.this) <= 50) {
                    visibility = 8;
                }
                hintView.setVisibility(visibility);
            }
        });
        oneWheelDialog.show(getSupportFragmentManager(), toString());
    }

    public boolean applyInputs() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("b.()Z", this)).booleanValue();
        } else if (this.cancelDiscountAfter == -1 || this.deadDays == -1) {
            showToast("请选择天数和住宿费的百分比");
            return false;
        } else {
            // Both values are written into the model's cancel rule only after both pass the check,
            // so the rule is never half updated.
            this.priceModel.getCancelRule().setDeadDays(this.deadDays);
            this.priceModel.getCancelRule().setCancelDiscountAfter(this.cancelDiscountAfter);
            return true;
        }
    }

    @Override
    public void onSave() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.()V", this);
            return;
        }
        // The base class's save handling runs first, before validation.
        super.onSave();
        if (applyInputs()) {
            // Draft models skip the network, and the values go straight back to the caller.
            if (this.priceModel.isDraft()) {
                finishWithResult();
                return;
            }
            // For non-drafts this sends the unit guid, the draft flag (false on this path), the
            // day value and the percentage. The TypeToken tells the service to parse the reply as
            // TJResponse<PriceModel>.
            this.housePostService.saveHouseRefundRule(this.priceModel.getUnitGuid(), this.priceModel.isDraft(), this.deadDays, this.cancelDiscountAfter, new TypeToken<TJResponse<PriceModel>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3740877874436819681L;
            }, new MainThreadCallback<TJResponse<PriceModel>>(this) {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8846170564570076646L;

                @Override
                public void onSuccessResult(IRequest iHttpRequest, TJResponse<PriceModel> iHttpResponse) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("b.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, iHttpRequest, iHttpResponse);
                    } else {
                        CancelRuleActivity.deliverResult(CancelRuleActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void initialize(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Order matters here. The layout must be set before any findViewById, loadPriceModel must
        // fill priceModel before bindViews reads its cancel rule, and bindListeners needs the
        // views that bindViews found.
        super.initialize(bundle);
        setContentView(R.layout.publish_house_cancel_rule);
        this.housePostService = PresenterFactory.create(this, HousePostService.class);
        loadPriceModel();
        bindViews();
        bindListeners();
    }

    @Override
    public void onClick(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Compares the clicked view by identity with the two labels; clicks from any other view do
        // nothing.
        if (view == this.daysEarlyText) {
            showDeadDaysPicker();
        } else if (view == this.percentText) {
            showPercentPicker();
        }
    }

    /**
     * Public entry to the superclass onSave, so code outside this override can still call the base
     * version.
     */
    public void super$onSave() {
        super.onSave();
    }

    /**
     * Public entry to the superclass initialize, so code outside this override can still call the
     * base version.
     */
    public void super$initialize(Bundle bundle) {
        super.initialize(bundle);
    }
}
