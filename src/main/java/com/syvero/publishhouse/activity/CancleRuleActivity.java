/*
 * Lets the user choose how a CancleRule handles cancellation, and for the custom type set a
 * deadline and three percentages. The rule arrives as a Serializable extra in the launching
 * Intent. onCreate runs initHeader, initView, initEvent and loadData in that order: loadData needs
 * the views bound by initView and the value slots created by initEvent. Radio clicks and picker
 * selections write straight into mRule. The header save button copies the checked radio into
 * mRule.type through save() and returns mRule in the result Intent. Most methods first check
 * $flashChange and hand the call to it when set.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.CancleRule;
import com.syvero.publishhouse.basedata.EnumCancleRuleType;
import com.syvero.publishhouse.basedata.FieldNode;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.publishhouse.view.MultiClickTextView;

import java.util.ArrayList;

import unnamed.OptionPickerDialog;
import unnamed.OptionSelector;

public class CancleRuleActivity extends BaseActivity implements View.OnClickListener {
    // Hot-patch hook: when set, method calls are redirected to the patch.
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2445272864862782973L;

    /**
     * Intent extra key used both ways: loadData reads the incoming rule under it, and the save
     * handler puts the edited rule back under it.
     */
    public static final String PARAM_CANCLE_RULE_KEY = "cancleRule";

    /**
     * startMe passes this as the request code, and the save handler also passes it to setResult,
     * so the caller sees 100 as both request and result code.
     */
    public static final Integer ACTIVITY_REQUEST_CODE = 100;

    /**
     * The rule being edited, mutated in place by the picker callbacks and by save(). It stays null
     * when the launching Intent lacks the extra.
     */
    private CancleRule mRule;

    /**
     * Four exclusive choices, each mapped to one EnumCancleRuleType in loadData and save();
     * onClick enforces that only one stays checked.
     */
    public RadioButton rdbOneDayBefore;
    public RadioButton rdbToday;
    public RadioButton rdbCustome;
    public RadioButton rdbDisable;

    /**
     * Container for the three custom-rule rows; visible only while the Custom type is selected.
     */
    public View llyCustomArea;
    public MultiClickTextView mctCustomRule1;
    public MultiClickTextView mctCustomRule2;
    public MultiClickTextView mctCustomRule3;

    /**
     * Tappable values inside the custom rows; updateValue uses each slot's key to replace its
     * displayed text. All four are null until initEvent runs.
     */
    public MultiClickTextView.ValueSlot deadLine;
    public MultiClickTextView.ValueSlot beforePersent;
    public MultiClickTextView.ValueSlot afterPersent;
    public MultiClickTextView.ValueSlot understayPersent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_rule);
        // The order matters: initEvent needs the views found by initView, and loadData must come
        // last because it writes through the slots' keys.
        initHeader();
        initView();
        initEvent();
        loadData();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        rdbOneDayBefore = (RadioButton) findViewById(R.id.radio_one_day_before);
        rdbToday = (RadioButton) findViewById(R.id.radio_today);
        rdbCustome = (RadioButton) findViewById(R.id.radio_custom);
        rdbDisable = (RadioButton) findViewById(R.id.radio_diable);

        llyCustomArea = findViewById(R.id.lly_custom_area);
        mctCustomRule1 = (MultiClickTextView) findViewById(R.id.mtv_custom_rule_1);
        mctCustomRule2 = (MultiClickTextView) findViewById(R.id.mtv_custom_rule_2);
        mctCustomRule3 = (MultiClickTextView) findViewById(R.id.mtv_custom_rule_3);
    }

    private void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // Without the extra, no radio is checked, mRule stays null and the custom area keeps its
        // layout visibility.
        if (intent.hasExtra(PARAM_CANCLE_RULE_KEY)) {

            mRule = (CancleRule) intent.getSerializableExtra(PARAM_CANCLE_RULE_KEY);
            // Checks the radio that matches the stored type so the screen opens on the current
            // rule.
            switch (mRule.type) {
                case BeforeOneDay12:
                    rdbOneDayBefore.setChecked(true);
                    break;
                case BegoreToday12:
                    rdbToday.setChecked(true);
                    break;
                case Custom:
                    rdbCustome.setChecked(true);
                    break;
                case UnRefund:
                    rdbDisable.setChecked(true);
                    break;
            }

            if (mRule.type == EnumCancleRuleType.Custom) {
                llyCustomArea.setVisibility(View.VISIBLE);

                // Finds, in the rule's own fieldNodes, the "deadDays" option whose value equals
                // deadDays as text; for example, deadDays 3 is looked up as "3", and that option's
                // toString is shown.
                FieldOption deadLineOption = BaseDataManager.findEnumOption("deadDays", "" + mRule.deadDays, mRule.fieldNodes);
                mctCustomRule1.updateValue(deadLine.key, deadLineOption.toString());
                // Percent fields are displayed through PercentOption, so a stored 80 shows as
                // "80%".
                mctCustomRule1.updateValue(beforePersent.key, new PercentOption(mRule.cancleDiscountBefore).toString());

                mctCustomRule2.updateValue(afterPersent.key, new PercentOption(mRule.cancleDiscountAfter).toString());
                mctCustomRule3.updateValue(understayPersent.key, new PercentOption(mRule.underStayDiscount).toString());

            } else {
                llyCustomArea.setVisibility(View.GONE);
            }
        }
    }

    private void initEvent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initEvent.()V", this);
            return;
        }
        rdbOneDayBefore.setOnClickListener(this);
        rdbToday.setOnClickListener(this);
        rdbCustome.setOnClickListener(this);
        rdbDisable.setOnClickListener(this);

        // ValueSlot is an inner class of MultiClickTextView, so each slot belongs to the row that
        // created it. It shows "---" until loadData or a picker fills it in.
        deadLine = mctCustomRule1.new ValueSlot("deadline", "---", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 785618767846107316L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The deadline choices come from the enumList of the "deadDays" node in
                // mRule.fieldNodes, copied into a fresh list for the picker.
                FieldNode node = BaseDataManager.findNodeByPath("deadDays", mRule.fieldNodes);
                OptionPickerDialog.create(getString(R.string.txt_please_select), new ArrayList<Object>(node.enumList), true, new OptionSelector.OptionSelectListener<Object>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8452145081515528450L;

                    @Override
                    public void onSelected(Object pickerItem) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Ljava/lang/Object;)V", this, pickerItem);
                            return;
                        }
                        // Only FieldOption items update the rule. Integer.valueOf parses the
                        // option's value, so a non-numeric value throws NumberFormatException.
                        if (pickerItem instanceof FieldOption) {
                            mRule.deadDays = Integer.valueOf(((FieldOption) pickerItem).value);
                            mctCustomRule1.updateValue(deadLine.key, pickerItem.toString());
                        }
                    }
                }).show(getFragmentManager());
            }

        });
        beforePersent = mctCustomRule1.new ValueSlot("beforePersent", "---", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 334258578560375842L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Offers 0% to 100% in steps of 10, built by getPercentOptions.
                OptionPickerDialog.create(getString(R.string.txt_please_select), getPercentOptions(), true, new OptionSelector.OptionSelectListener<Object>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8429252218166981157L;

                    @Override
                    public void onSelected(Object pickerItem) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Ljava/lang/Object;)V", this, pickerItem);
                            return;
                        }
                        // Stores the raw int, so picking "30%" sets cancleDiscountBefore to 30 and
                        // redraws that slot.
                        if (pickerItem instanceof PercentOption) {
                            mRule.cancleDiscountBefore = ((PercentOption) pickerItem).value;
                            mctCustomRule1.updateValue(beforePersent.key, pickerItem.toString());
                        }
                    }
                }).show(getFragmentManager());
            }
        });
        // Row 1 reads: label, deadline slot, second label, before-percentage slot. It must run
        // after both slots exist.
        mctCustomRule1.setValue(getString(R.string.txt_cancle_rule_custom_1), deadLine, getString(R.string.txt_cancle_rule_custom_2),
                beforePersent);

        afterPersent = mctCustomRule2.new ValueSlot("afterPersent", "---", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4881357703385980585L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OptionPickerDialog.create(getString(R.string.txt_please_select), getPercentOptions(), true, new OptionSelector.OptionSelectListener<Object>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 738391045515181405L;

                    @Override
                    public void onSelected(Object pickerItem) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Ljava/lang/Object;)V", this, pickerItem);
                            return;
                        }
                        if (pickerItem instanceof PercentOption) {
                            // Same pattern as the before-percentage picker, but writes
                            // cancleDiscountAfter and redraws row 2.
                            mRule.cancleDiscountAfter = ((PercentOption) pickerItem).value;
                            mctCustomRule2.updateValue(afterPersent.key, pickerItem.toString());
                        }
                    }
                }).show(getFragmentManager());
            }
        });
        // Row 2 has one label followed by the after-percentage slot.
        mctCustomRule2.setValue(getString(R.string.txt_cancle_rule_custom_3), afterPersent);

        understayPersent = mctCustomRule3.new ValueSlot("understay", "---", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1281853094033484513L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OptionPickerDialog.create(getString(R.string.txt_please_select), getPercentOptions(), true, new OptionSelector.OptionSelectListener<Object>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7860853615565700223L;

                    @Override
                    public void onSelected(Object pickerItem) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Ljava/lang/Object;)V", this, pickerItem);
                            return;
                        }
                        if (pickerItem instanceof PercentOption) {
                            // Writes underStayDiscount and redraws the single slot in row 3.
                            mRule.underStayDiscount = ((PercentOption) pickerItem).value;
                            mctCustomRule3.updateValue(understayPersent.key, pickerItem.toString());
                        }
                    }
                }).show(getFragmentManager());
            }
        });
        // Row 3 has one label followed by the under-stay slot.
        mctCustomRule3.setValue(getString(R.string.txt_cancle_rule_custom_4), understayPersent);
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initHeader.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        // Sets up the header: the back button closes the screen, the right-hand save button
        // returns the rule, and the last string is the title.
        header.setButtonsWithRightTitle(R.drawable.selector_btn_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7744337215283270310L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Finishes without setResult, so the caller gets the platform default
                // RESULT_CANCELED and no rule.
                finish();
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9126419899248437586L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // save() runs first so mRule.type matches the checked radio before mRule is put
                // into the result Intent.
                save();
                Intent intent = new Intent();
                intent.putExtra(PARAM_CANCLE_RULE_KEY, mRule);
                setResult(ACTIVITY_REQUEST_CODE, intent);
                finish();
            }
        }, getString(R.string.txt_price_cancle_rule));

    }

    /**
     * Maps the checked radio to mRule.type. The checks run in sequence, so if several were checked
     * the last one (Custom) would win; onClick keeps at most one checked. If none is checked, the
     * type is left as loaded.
     */
    public void save() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("save.()V", this);
            return;
        }
        if (rdbOneDayBefore.isChecked()) {
            mRule.type = EnumCancleRuleType.BeforeOneDay12;
        }
        if (rdbToday.isChecked()) {
            mRule.type = EnumCancleRuleType.BegoreToday12;
        }
        if (rdbDisable.isChecked()) {
            mRule.type = EnumCancleRuleType.UnRefund;
        }
        if (rdbCustome.isChecked()) {
            mRule.type = EnumCancleRuleType.Custom;
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Unchecks all four and then checks the clicked one, which gives radio-group behaviour.
        // The cast relies on this listener being attached only to the four radio buttons in
        // initEvent.
        rdbOneDayBefore.setChecked(false);
        rdbToday.setChecked(false);
        rdbCustome.setChecked(false);
        rdbDisable.setChecked(false);
        ((RadioButton) v).setChecked(true);

        // Switching to Custom refreshes all three rows from mRule, so values picked earlier in
        // this session reappear.
        if (v.getId() == R.id.radio_custom) {
            llyCustomArea.setVisibility(View.VISIBLE);

            FieldOption deadLineOption = BaseDataManager.findEnumOption("deadDays", "" + mRule.deadDays, mRule.fieldNodes);
            mctCustomRule1.updateValue(deadLine.key, deadLineOption.toString());
            mctCustomRule1.updateValue(beforePersent.key, new PercentOption(mRule.cancleDiscountBefore).toString());

            mctCustomRule2.updateValue(afterPersent.key, new PercentOption(mRule.cancleDiscountAfter).toString());
            mctCustomRule3.updateValue(understayPersent.key, new PercentOption(mRule.underStayDiscount).toString());
        } else {
            llyCustomArea.setVisibility(View.GONE);
        }
    }

    /**
     * Builds 11 options, 0, 10, 20 … 100, each shown with a "%" suffix, and returns them as a new
     * list.
     */
    private ArrayList<Object> getPercentOptions() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList<Object>) change._access$dispatch("getPercentOptions.()Ljava/util/ArrayList;", this);
        }
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i <= 100; i = i + 10) {
            list.add(new PercentOption(i));
        }
        return new ArrayList<>(list);
    }

    /**
     * Launches the editor for a result with the rule as an extra. The caller reads the edited rule
     * from the result Intent under PARAM_CANCLE_RULE_KEY.
     */
    public static void startMe(Activity act, CancleRule rule) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;Lcom/syvero/publishhouse/basedata/CancleRule;)V", act, rule);
            return;
        }
        Intent intent = new Intent(act, CancleRuleActivity.class);
        intent.putExtra(PARAM_CANCLE_RULE_KEY, rule);
        act.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
    }

    /**
     * Calls BaseActivity.onCreate directly, skipping this class's override and its dispatch check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Picker item pairing an int percentage with a display suffix. Pickers and slots show its
     * toString, and the callbacks recognise it with instanceof. As a non-static inner class, each
     * instance holds a reference to the activity.
     */
    public class PercentOption {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 8039410760275314144L;
        public int value;
        public String suffix;

        /**
         * Defaults the suffix to "%".
         */
        public PercentOption(int value) {
            this(value, "%");
        }

        public PercentOption(int value, String suffix) {
            this.value = value;
            this.suffix = suffix;
        }

        /**
         * Concatenates value and suffix, so value 50 with "%" gives "50%".
         */
        @Override
        public String toString() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
            }
            StringBuilder sb = new StringBuilder();
            return sb.append(value).append(suffix).toString();
        }
    }
}
