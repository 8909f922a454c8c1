/*
 * Presents a single text field that is opened for a result, prefilled with existing content, and
 * hands the edited text back to the caller. launch packs title, hint, content and rule into the
 * intent. onCreate reads those extras, builds the header and field, and installs a length filter
 * and a live character counter. The rule string, parsed through BaseDataManager, can supply
 * maxLength and minLength to replace the defaults of 500 and 0, and on save the same rule drives
 * ValidateManager. Only input that validates is returned with RESULT_OK; otherwise a red tip
 * appears and the screen stays open.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import validation.ValidateManager;
import unnamed.R;
import com.syvero.publishhouse.basedata.BaseDataManager;

@NBSInstrumented
public class HouseAdditionalInfoEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When this is non-null, each method of the class hands its call and arguments to it and
     * returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1756485794582004156L;
    public TextView lengthText;
    public TextView tipText;
    /**
     * Intent extras captured by readExtras. initViews and both listeners read title, rule, content
     * and hint from it, so it has to be set before any of them run.
     */
    private Bundle extras;

    private TJCommonHeader header;

    private EditText inputEdit;
    /**
     * Upper bound used for the counter text, the hint format and the LengthFilter. The rule's
     * maxLength entry replaces it when present.
     */
    private int maxLength = 500;
    /**
     * Lower bound. When it is still 0 in initViews, the tip line is hidden. Both bounds are
     * printed in the failure tip.
     */
    private int minLength = 0;

    /**
     * Save handler in the header: it validates the current text against the parsed rule and the
     * title, then either returns the text or shows the limit tip.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8757076429400774561L;

        @Override
        public void onClick(View v) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            // The instrumentation enter and exit calls bracket the handler body, so the exit call
            // must stay last.
            NBSActionInstrumentation.onClickEventEnter(v, this);

            TASMDispatcher.dispatchVirtualMethod(this,v,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -1426104525340839284L;

                @Override
                public void onBaseDataLoaded(BaseDataManager facilityManager) {
                    if (null != $flashChange) {
                        $flashChange._access$dispatch("a.(Ldvd;)V", this, facilityManager);
                        return;
                    }
                    // an empty message means the input passes the rule
                    if (TextUtils.isEmpty(ValidateManager.validate(
                            extras.getString("title"), inputEdit.getText(), facilityManager.parseRules(extras.getString("rule"))))) {
                        // Returns the text to the caller and closes the screen.
                        submitResult();
                    } else {
                        // Opaque red marks the tip as an error. For example, with limits 10 and
                        // 200 the length_limit string is formatted with (10, 200).
                        tipText.setTextColor(0xffff0000);
                        tipText.setText(String.format(getString(R.string.length_limit), minLength, maxLength));
                        tipText.setVisibility(View.VISIBLE);
                    }

                }

            });
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    /**
     * Back button in the header. It goes through onBackPressed and never calls setResult, so the
     * caller gets Android's default RESULT_CANCELED and no text.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7828644254557155879L;

        @Override
        public void onClick(View v) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);

            TASMDispatcher.dispatchVirtualMethod(this,v,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            onBackPressed();
            NBSActionInstrumentation.onClickEventExit();

        }
    };

    /**
     * Puts the field's text under "result" in a bundle, using an empty string if the text is null.
     * It sets RESULT_OK and finishes, so the caller receives the bundle in onActivityResult with
     * the requestCode given to launch.
     */
    private void submitResult() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (null == inputEdit.getText()) {
            bundle.putString("result", "");
        } else {
            bundle.putString("result", inputEdit.getText().toString());
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Static entry point for callers. Each string goes into the bundle under its own key, and
     * requestCode is passed back with the result. The title has to be non-empty, or readExtras
     * closes the screen.
     */
    public static void launch(Activity activity, String hint, String content, String rule, String title, int requestCode) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V"
                    , activity, hint, content, rule, title, requestCode);
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putString("content", content);
        bundle.putString("rule", rule);
        intent.putExtras(bundle);
        intent.setClass(activity, HouseAdditionalInfoEditActivity.class);
        activity.startActivityForResult(intent
                , requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_addition_info_edit);
        mNeedLogin = false;
        // readExtras has to run first, because initViews and setupTextWatcher read extras and the
        // two length limits.
        readExtras();
        initViews();
        setupTextWatcher();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void readExtras() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.()V", this);
            return;
        }
        extras = getIntent().getExtras();
        // A missing bundle or an empty title closes the screen.
        if (null == extras || TextUtils.isEmpty(extras.getString("title"))) finish();
        // The rule is parsed only when non-empty. Otherwise the defaults of 500 and 0 stay in
        // place.
        if (!TextUtils.isEmpty(extras.getString("rule"))) {
            BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3719910586449841573L;

                @Override
                public void onBaseDataLoaded(BaseDataManager facilityManager) {
                    if (null != $flashChange) {
                        $flashChange._access$dispatch("a.(Ldvd;)V", this, facilityManager);
                        return;
                    }
                    // Each limit is taken only when its parsed entry is non-empty. For example, an
                    // entry of "200" sets maxLength to 200, while a non-numeric entry makes
                    // Integer.parseInt throw NumberFormatException. The rule string is parsed
                    // again for every lookup.
                    if (!TextUtils.isEmpty((CharSequence) facilityManager.parseRules(extras.getString("rule")).get("maxLength"))) {
                        maxLength = Integer.parseInt(facilityManager.parseRules(extras.getString("rule")).get("maxLength"));
                    }
                    if (!TextUtils.isEmpty((CharSequence) facilityManager.parseRules(extras.getString("rule")).get("minLength"))) {
                        minLength = Integer.parseInt(facilityManager.parseRules(extras.getString("rule")).get("minLength"));
                    }
                }
            });

        }
    }

    private void initViews() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("c.()V", this);
            return;
        }
        header = (TJCommonHeader) findViewById(R.id.house_info_edit_title);

        // The back icon is wired to backListener, the save label to confirmListener, and the
        // passed title is shown between them.
        header.setButtonsWithRightTitle(R.drawable.selector_btn_back, backListener, getString(R.string.btn_save), confirmListener, extras.getString("title"));

        inputEdit = (EditText) findViewById(R.id.et_house_addition_info_edit);
        lengthText = (TextView) findViewById(R.id.input_length);
        tipText = (TextView) findViewById(R.id.input_tip);
        if (!TextUtils.isEmpty(extras.getString("content"))) {
            // Carriage returns are removed, so "a\r\nb" becomes "a\nb". That is 3 characters, and
            // the counter shows "3/500" with the default limit.
            String content = extras.getString("content").replaceAll("\r","");
            inputEdit.setText(content);
            // Puts the cursor after the last character so that typing continues the existing text.
            inputEdit.setSelection(inputEdit.getText().toString().length());
            lengthText.setText(inputEdit.getText().toString().length() + "/" + maxLength);
        } else {
            lengthText.setText("0/" + maxLength);
        }

        if(!TextUtils.isEmpty(extras.getString("hint"))){
            // The hint is used as a format string with maxLength as its only argument. For
            // example, "At most %d" becomes "At most 500".
            inputEdit.setHint(String.format(extras.getString("hint"),maxLength));
        }

        // With no minimum the tip line is hidden; the confirm failure path sets its text and
        // makes it visible again.
        if (minLength == 0) {
            tipText.setVisibility(View.GONE);
        } else {
            // Only the minimum is shown here. The save failure path later replaces this text with
            // both limits.
            tipText.setText(String.format(getString(R.string.length_min_limit), minLength));
        }
    }

    private void setupTextWatcher() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("d.()V", this);
            return;
        }
        // The filter receives the value of maxLength at this moment, so later changes to the field
        // do not change the cap.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(maxLength);

        // setFilters replaces any filters already set on the field, including ones from the
        // layout.
        inputEdit.setFilters(new InputFilter[]{filter});
        inputEdit.addTextChangedListener(new TextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2642164556686770164L;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, count, after);
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, before, count);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    return;
                }
                if (null != s) {
                    // The counter is refreshed after every edit, for example "42/500". Because of
                    // the filter, the count cannot go above the cap set at setup.
                    lengthText.setText(s.toString().length() + "/" + maxLength);
                }
            }
        });
    }

    /**
     * The activity's own click handler runs only the instrumentation calls. The header buttons use
     * the two listener fields instead.
     */
    @Override
    public void onClick(View v) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this,v,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (null != $flashChange) {
            return (boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, keyEvent);
        }

        // Reports the key to instrumentation, then lets the base class handle it, so back-key
        // behaviour is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onRestart.()V", this);
            return;
        }

        // The restart, resume and start overrides wrap the base call between instrumentation begin
        // and end calls. That order has to stay the same so timings cover only the base work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }

        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }

        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onStop.()V", this);
            return;
        }

        // Reports the stop before the base class runs. Unlike the other overrides, there is no end
        // call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the base implementations directly, without the instrumentation in
     * the overrides above.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
