/*
 * An Android screen for editing one of two free-text descriptions of a house listing: the location
 * text or the surroundings text, chosen by the "type" extra. launch or launchFromFragment pass
 * "type", "model" and "title" extras. onCreate reads these extras, fills the editor and shows or
 * hides a template entry. A picked template comes back through onActivityResult and is added to
 * the editor. Save checks the length, then checkIntroduction writes the text into the model and
 * sends it to ModelService.checkWord4Description. If the server raises no objection,
 * finishWithIntroduction returns the text to the caller. Most methods first test the static
 * $flashChange hook and, when it is set, forward the whole call to it instead of running their own
 * body.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.ActivityNameProvider;
import unnamed.R;
import unnamed.HttpCallback;
import unnamed.KeyboardUtil;
import unnamed.PresenterFactory;
import unnamed.StringUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class HouseDescEditTextActivity extends BaseActivity implements ActivityNameProvider, ActivityHelper {
    /**
     * Static patch hook shared by every instance. When it is non-null, each guarded method passes
     * a signature string and its arguments to _access$dispatch and returns without running the
     * code that follows. When it is null, the normal body runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6414881616847583113L;

    /**
     * Static bridge that lets the anonymous save listener reach the private checkIntroduction. It
     * checks the patch hook first.
     */
    public static void callCheckIntroduction(HouseDescEditTextActivity houseDescEditTextActivity, String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/activity/HouseDescEditTextActivity;Ljava/lang/String;)V",
                    houseDescEditTextActivity, text);
            return;
        }
        houseDescEditTextActivity.checkIntroduction(text);
    }

    /**
     * Static bridge used by the HTTP callback to reach the private finishWithIntroduction. It also
     * checks the patch hook first.
     */
    public static void callFinishWithIntroduction(HouseDescEditTextActivity houseDescEditTextActivity, String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/publishhouse/activity/HouseDescEditTextActivity;Ljava/lang/String;)V",
                    houseDescEditTextActivity, text);
            return;
        }
        houseDescEditTextActivity.finishWithIntroduction(text);
    }

    @Override
    public String getActivityName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("C.()Ljava/lang/String;", this);
        }
        return getClass().getName();
    }

    public EditText contentEdit;

    /**
     * Stays 0 unless the intent carries "type". It is compared against EnumDescType.Location and
     * Surround to pick which model field, template list and hint apply.
     */
    public int descType;

    /**
     * Read from the "model" extra in onCreate. checkIntroduction writes the edited text into it
     * before sending the whole object to the server.
     */
    public HouseDescriptionVo model;

    public ModelService modelService;

    /**
     * Header title and prefix of the length warning. It is read only when the intent has "type",
     * so otherwise it stays null.
     */
    public String title;

    public boolean showEntry;

    public View templateEntry;

    public TextView counterText;

    /**
     * Shared by the local length check and the server word check. Any edit hides it again.
     */
    public TextView warningText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so the base class setup is measured too.
        // activityCreateEndIns at the end closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_desc_edit_text);
        // The service must be set before the save button can reach checkIntroduction.
        this.modelService = PresenterFactory.getService(this, ModelService.class);
        this.counterText = (TextView) findViewById(R.id.post_house_desc_counter);
        this.warningText = (TextView) findViewById(R.id.textEmptyHouseArea);
        this.templateEntry = findViewById(R.id.lly_post_house_temple);
        this.contentEdit = (EditText) findViewById(R.id.post_house_desc_content);
        this.counterText = (TextView) findViewById(R.id.post_house_desc_counter);
        // The watcher is attached before the setText calls below, so the initial fill updates the
        // counter too. For example, a 42-character stored text shows "42/500".
        this.contentEdit.addTextChangedListener(this.textWatcher);
        // Opens the template picker with the list matching descType: Location uses locationList
        // and any other type uses surroundingList. The picked text returns in onActivityResult.
        this.templateEntry.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2472837914322476835L;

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
                if (HouseDescEditTextActivity.this.descType == EnumDescType.Location.getValue()) {
                    DescTemplateActivity.launch(HouseDescEditTextActivity.this, HouseDescEditTextActivity.this.model.localTemplateModel.locationList);
                } else {
                    DescTemplateActivity.launch(HouseDescEditTextActivity.this, HouseDescEditTextActivity.this.model.localTemplateModel.surroundingList);
                }
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        Intent intent = getIntent();
        // type and title are read together. Without a "type" extra, descType stays 0 and title
        // stays null.
        if (intent.hasExtra("type")) {
            this.descType = intent.getIntExtra("type", 0);
            this.title = intent.getStringExtra("title");
        }
        // The launcher must supply "model", because the lines below read its fields directly.
        this.model = (HouseDescriptionVo) intent.getSerializableExtra("model");
        // Location shows the entry per localShowLocation. Every other type, Surround included,
        // uses localShowSurrounding.
        if (descType == EnumDescType.Location.getValue()) {
            this.showEntry = this.model.localShowLocation;
        } else {
            this.showEntry = this.model.localShowSurrounding;
        }
        templateEntry.setVisibility(showEntry ? View.VISIBLE : View.GONE);
        // Runs after title is read, since the header displays it.
        setupHeader();
        // Only Location and Surround prefill the editor and set a hint. Any other type opens
        // empty, yet checkIntroduction still treats it as surroundings.
        if (descType == EnumDescType.Location.getValue()) {
            contentEdit.setText(model.locationIntroduction);
            contentEdit.setHint(R.string.post_nav_item_feature_temp_location);
        } else if (descType == EnumDescType.Surround.getValue()) {
            contentEdit.setText(model.surroundingIntroduction);
            contentEdit.setHint(R.string.post_nav_item_feature_temp_surround);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the header with a back button that just closes the screen and a save button that
     * validates and submits.
     */
    private void setupHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);

        View.OnClickListener backListener = new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8896595834522861943L;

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
                // Finishing without setResult gives the caller Android's default RESULT_CANCELED,
                // so no text is returned.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }


        };
        View.OnClickListener nextListener = new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4873000537916646778L;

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
                // The keyboard is hidden whether or not the text passes the check below.
                KeyboardUtil.hide(HouseDescEditTextActivity.this, contentEdit);

                String message = contentEdit.getText().toString();
                // The length is counted in UTF-16 chars, the same count the counter shows. 29
                // fails, 30 and 500 pass, 501 fails. Nothing is sent to the server when it fails.
                if (message.length() < 30 || message.length() > 500) {
                    // The warning starts with title and states the 30–500 range. A null title is
                    // formatted as "null".
                    HouseDescEditTextActivity.this.warningText.setText(String.format("%s需在30-500个字符间", HouseDescEditTextActivity.this.title));
                    HouseDescEditTextActivity.this.warningText.setVisibility(View.VISIBLE);
                    // This early return still calls onClickEventExit, keeping every enter paired
                    // with an exit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                HouseDescEditTextActivity.callCheckIntroduction(HouseDescEditTextActivity.this, message);
                NBSActionInstrumentation.onClickEventExit();
            }

        };
        // The header gets the back icon with backListener, the save label with nextListener, and
        // the title in the middle.
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, backListener, this.getString(R.string.btn_save), nextListener, this.title);
    }

    /**
     * text is final so the callback can hand the same string to finishWithIntroduction. The model
     * field written depends on descType: Location sets locationIntroduction and anything else sets
     * surroundingIntroduction.
     */
    private void checkIntroduction(final String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, text);
            return;
        }
        if (descType == EnumDescType.Location.getValue()) {
            model.locationIntroduction = text;
        } else {
            model.surroundingIntroduction = text;
        }
        // The anonymous TypeToken subclass keeps the generic type TJResponse<HouseDescriptionVo>
        // at runtime for Gson parsing. The callback is declared with BaseHouseInfo, and onSuccess
        // casts the content back to HouseDescriptionVo.
        modelService.checkWord4Description(model, new TypeToken<TJResponse<HouseDescriptionVo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3943946824194629726L;

        }, new HttpCallback<TJResponse<BaseHouseInfo>>(this) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8148626596955433382L;

            @Override
            public void onSuccess(IRequest request, TJResponse<BaseHouseInfo> response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/engine/model/TJResponse;)V", this, request, response);
                    return;
                }
                // The base callback handling runs before this screen reacts to the response.
                super.onSuccess(request, response);
                HouseDescriptionVo model = (HouseDescriptionVo) response.getContent();
                boolean canPost = false;
                // Null content means the server raised no objection, so the text is returned at
                // once.
                if (model == null) {
                    HouseDescEditTextActivity.callFinishWithIntroduction(HouseDescEditTextActivity.this, text);
                    return;
                }
                // The returned model reuses the introduction field of the current type as a
                // message. If StringUtils.isNotEmpty holds for it, that text is shown as the
                // warning and the screen stays open. Otherwise canPost becomes true and the screen
                // finishes.
                if (HouseDescEditTextActivity.this.descType == EnumDescType.Location.getValue()) {
                    if (StringUtils.isNotEmpty(model.locationIntroduction)) {
                        HouseDescEditTextActivity.this.warningText.setText(model.locationIntroduction);
                        HouseDescEditTextActivity.this.warningText.setVisibility(View.VISIBLE);
                        canPost = false;
                    } else {
                        canPost = true;
                    }
                } else {
                    if (StringUtils.isNotEmpty(model.surroundingIntroduction)) {
                        HouseDescEditTextActivity.this.warningText.setText(model.surroundingIntroduction);
                        HouseDescEditTextActivity.this.warningText.setVisibility(View.VISIBLE);
                        canPost = false;
                    } else {
                        canPost = true;
                    }
                }

                // canPost is true only in the two branches where the returned field was empty.
                if (canPost) {
                    HouseDescEditTextActivity.callFinishWithIntroduction(HouseDescEditTextActivity.this, text);
                }
            }

            @Override
            public void onFailure(IRequest request, IHttpResponse<TJResponse<BaseHouseInfo>> response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("d.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, request, response);
                    return;
                }
                super.onFailure(request, response);
                // On failure the error message is shown as a toast and the screen stays open with
                // the text still in the editor. The model already holds the new text from
                // checkIntroduction.
                HouseDescEditTextActivity.this.showToast(response.getErrorMessage());
            }

            // Accessors that let patch code reach the superclass implementations.
            @SuppressWarnings("unchecked")
            public void super$onSuccess(IRequest request, Object o) {
                super.onSuccess(request, (TJResponse<BaseHouseInfo>) o);
            }

            @SuppressWarnings("unchecked")
            public void super$onFailure(IRequest request, IHttpResponse response) {
                super.onFailure(request, response);
            }

        });

    }

    /**
     * Returns RESULT_OK with "type", letting a caller that handles both kinds tell them apart, and
     * "msg" holding the accepted text. The launcher receives it in onActivityResult with request
     * code 0.
     */
    private void finishWithIntroduction(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, text);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", this.descType);
        intent.putExtra("msg", text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Created with the instance, before onCreate attaches it. onTextChanged uses counterText,
     * contentEdit and warningText, which are assigned in onCreate before the listener is added.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3979231673731043142L;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            FlashChange change = $flashChange;
            if (change != null) {
                // Empty unless a patch is installed. Without a patch there is nothing to do, so
                // there is no return after the dispatch.
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                return;
            }
            // The counter reads the editor's current length rather than the callback arguments and
            // formats the digits with the default locale. It shows the count but does not stop
            // typing past 500.
            counterText.setText(String.format(Locale.getDefault(), "%d/500", contentEdit.getText().length()));
            // Any edit clears an old warning from a previous save attempt.
            HouseDescEditTextActivity.this.warningText.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
            }
        }

    };

    /**
     * Activity contexts start the editor for a result with request code 0. Other contexts need
     * FLAG_ACTIVITY_NEW_TASK and get no result back.
     */
    public static void launch(Context context, int type, HouseDescriptionVo model, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;ILcom/syvero/publishhouse/model/response/HouseDescriptionVo;Ljava/lang/String;)V", context, new Integer(type), model, title);
            return;
        }
        Intent intent = new Intent(context, HouseDescEditTextActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        intent.putExtra("title", title);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult rather
     * than the host activity's.
     */
    public static void launchFromFragment(BaseFragment fragment, int type, HouseDescriptionVo model, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;ILcom/syvero/publishhouse/model/response/HouseDescriptionVo;Ljava/lang/String;)V", fragment, new Integer(type), model, title);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), HouseDescEditTextActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        intent.putExtra("title", title);
        fragment.startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and the request code is not checked, so any OK result
        // carrying "template" is used.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        // A missing extra or an empty template leaves the editor unchanged.
        if (data != null && data.hasExtra("template")) {
            String template = data.getStringExtra("template");
            if (StringUtils2.isNotEmpty(template)) {
                // If the editor already has text, the template goes on a new line after it: "abc"
                // plus "xyz" becomes "abc\nxyz". The watcher then updates the counter, and the
                // 30–500 rule is checked again only on save.
                if (StringUtils2.isNotEmpty(contentEdit.getText().toString())) {
                    contentEdit.setText(String.format("%s\n%s", contentEdit.getText().toString(), template));
                } else {
                    contentEdit.setText(template);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        // The key press is recorded for monitoring, then default handling decides whether it is
        // consumed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Begin and end markers wrap super.onRestart so its duration is captured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Begin and end markers wrap super.onResume in the same way.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The state monitor is told the activity started before the base class runs.
        // activityStartEndIns after super closes the measurement.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // Stopping is reported before super.onStop, mirroring onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    // Accessors that let patch code reach the superclass implementations.
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
