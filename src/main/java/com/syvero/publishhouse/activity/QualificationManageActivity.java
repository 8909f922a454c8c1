/*
 * Shows a merchant's qualification (store name, mobile number with prefix, email, credential name
 * and number, and up to two document images) and lets it be edited and saved only when the server
 * reports a status of 3 or 4. onCreate binds the views, header and listeners, then initData sends
 * a first request whose Integer result sets `editable`. Its callback either shows a qualification
 * passed in the intent or queries one. Saving runs buildQualification, then validateQualification
 * against base-data rules, then submitQualification. The update's success returns the held object
 * to the caller and finishes. The fields `qualification`, `editable` and `hideStore` are shared
 * state read across these asynchronous callbacks.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.view.DropDownButton;
import com.syvero.publishhouse.view.QualificationPicView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;
import unnamed.CredentialType;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.project.config.HostConfig2;
import unnamed.OptionSelector;
import unnamed.OptionPickerDialog;
import validation.ValidateManager;
import unnamed.StringUtils2;

/**
 * The activity is itself the click listener for the identity area and prefix dropdown, and the
 * network callback for the query and update requests; both responses arrive in onNetSuccess and
 * are told apart by requestType.
 */
@NBSInstrumented
public class QualificationManageActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * When set, each method that starts with a null check on this field passes its call and
     * arguments to it under a method string and skips its own body; the anonymous classes below
     * carry their own copy of the same field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7239163749367807812L;

    /**
     * Found in initHeader; its right title becomes the save button only after the first response
     * marks the screen editable.
     */
    public TJCommonHeader header;
    public View identityArea;
    /**
     * The email row is shown only when the loaded qualification has a non-empty email; the mobile
     * row below follows the same rule.
     */
    public View emailArea;
    public View mobileArea;
    public EditText storeName;
    public DropDownButton mobilePrefixCode;
    public TextView identityType;
    public EditText mobile;
    public EditText email;
    public EditText idCardName;
    public EditText idCardCode;
    /**
     * Shown unless the intent carries the "hideStore" extra.
     */
    public View storeArea;

    /**
     * Holds this activity and is passed as the context of the network requests; it is assigned in
     * onCreate before initData needs it.
     */
    private Context context;

    private String unitGuid;
    /**
     * True when the intent has a "hideStore" extra of any value. It hides the store row, makes
     * buildQualification send tavernEnable 0, and skips the store, email and mobile rule checks.
     */
    private boolean hideStore;
    /**
     * The single object that is shown, edited in place and sent; it stays null until the intent or
     * the query supplies one, and save clicks do nothing while it is null.
     */
    private Qualification qualification;
    /**
     * False until the first response arrives; it gates the save button, the enabled state of the
     * inputs and pictures, and the prefix picker.
     */
    private boolean editable;
    /**
     * When it equals CredentialType.Licence, taps on the identity area return at once.
     */
    private CredentialType credentialType;

    /**
     * Document image slots; an image id greater than 0 counts as an uploaded picture.
     */
    public QualificationPicView picView1;
    public QualificationPicView picView2;

    /**
     * Steps run in a required order: the layout must be set before initViews can find views,
     * listeners attach to views initViews found, and initData runs last because its callbacks
     * write into those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With a FlashChange installed the whole call goes to it, and no tracing, layout or data
        // loading happens here.
        if(null != $flashChange){
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V",this,savedInstanceState);
            return;
        }

        // Tracing starts before super.onCreate and ends with activityCreateEndIns, so the measured
        // span covers the whole setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_qualification_information);
        initViews();
        initHeader();
        initListeners();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Looks up every view field except the header; the casts throw ClassCastException if the
     * layout holds different widget types under these ids.
     */
    private void initViews() {
        if(null != $flashChange){
            $flashChange._access$dispatch("a.()V",this);
            return;
        }

        storeArea = findViewById(R.id.lly_store_area);

        storeName = (EditText) findViewById(R.id.et_store_name);

        mobilePrefixCode = (DropDownButton) findViewById(R.id.dpd_mobile_prefix_code);

        mobileArea = findViewById(R.id.lly_mobile_area);

        mobile = (EditText) findViewById(R.id.et_mobile);

        emailArea = findViewById(R.id.lly_email_area);

        email = (EditText) findViewById(R.id.et_email);

        identityArea = findViewById(R.id.lly_identyty_area);

        identityType = (TextView) findViewById(R.id.tv_identity_type);

        idCardName = (EditText) findViewById(R.id.et_idcard_name);

        idCardCode = (EditText) findViewById(R.id.et_idcard_code);

        picView1 = (QualificationPicView) findViewById(R.id.qpv_qualification_pic_1);

        picView2 = (QualificationPicView) findViewById(R.id.qpv_qualification_pic_2);
    }

    /**
     * The back button finishes without calling setResult, so the caller receives RESULT_CANCELED.
     * No right title is given here; initData adds or hides it once editability is known.
     */
    private void initHeader() {
        if(null != $flashChange){
            $flashChange._access$dispatch("b.()V",this);
            return;
        }

        header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setBottomShadowVisible(true);
        header.setButtonsWithRightTitle(R.drawable.selector_btn_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8644852898500867311L;

            @Override
            public void onClick(View v) {
                if(null != $flashChange){
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V",this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, null, null, getString(R.string.post_nav_item_identity));
    }

    /**
     * Clicks on the identity area and the prefix dropdown both go to this activity's onClick; the
     * base class adjusts the scroll container for the header.
     */
    private void initListeners() {
        if(null != $flashChange){
            $flashChange._access$dispatch("c.()V",this);
            return;
        }

        super.FixScrollOnTransparentHeader((FrameLayout) findViewById(R.id.scr_qulification_main));
        identityArea.setOnClickListener(this);
        mobilePrefixCode.setOnClickListener(this);
    }

    private void initData() {
        if(null != $flashChange){
            $flashChange._access$dispatch("d.()V",this);
            return;
        }

        // Only the extra's presence is checked, so an extra holding false still hides the store.
        hideStore = getIntent().hasExtra("hideStore");

        unitGuid = getIntent().getStringExtra("unitGuid");

        // The anonymous TypeToken subclass keeps the generic type SimpleResponse<Integer>, so the
        // response data is parsed as an Integer.
        Type type = new TypeToken<SimpleResponse<Integer>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3455173625815383507L;
        }.getType();

        // The first request settles editability before any qualification is loaded or shown, so
        // showQualification always runs with `editable` already final.
        NetAgentBuilder.init()
                .setParams(android.R.attr.data)
                .setHostName(HostConfig2.getHost("CRM")).setControlerName("merchant-web/bcqualification")
                .setApiEnum(EnumMerchantRequestType.updatequalification)
                .setResponseType(type)
                .setCallBack(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 9025202184447709420L;

                    @Override
                    public void onNetSuccess(Object result, Object requestType) {
                        if(null != $flashChange){
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",this,result,requestType);
                            return;
                        }

                        // The match uses equals, so only an Integer 3 or 4 makes the screen
                        // editable; for example 3 gives true, while 2, null or a Long 3 give
                        // false.
                        editable = Arrays.asList(3, 4).contains(result);
                        if (editable) {
                            // The save click builds the form into `qualification` and validates
                            // it; the request is sent only if validation passes.
                            header.setRightTitle(getString(R.string.btn_save));
                            header.setOnRightTitleClick(new View.OnClickListener() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -3982089995005534598L;

                                @Override
                                public void onClick(View v) {
                                    if(null != $flashChange){
                                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V",this,v);
                                        return;
                                    }

                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    TASMDispatcher.dispatchVirtualMethod(this, v,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                    // A click before the qualification has arrived is ignored,
                                    // because buildQualification writes into this object.
                                    if (qualification != null) {
                                        validateQualification(buildQualification(), hideStore);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        } else {
                            // A read-only screen has no save action at all.
                            header.getRightTextView().setVisibility(View.GONE);
                        }
                        Intent tempIntent = getIntent();
                        // A qualification passed in the intent is shown as is. Without one, the
                        // merchant's qualification is queried; the activity's onNetSuccess shows it.
                        if (!tempIntent.hasExtra("qulification_key")) {
                            Type type = new TypeToken<SimpleResponse<Qualification>>() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -2902003747718852262L;
                            }.getType();
                            NetAgentBuilder.init()
                                    .setParams(android.R.attr.data)
                                    .setHostName(HostConfig2.getHost("CRM")).setControlerName("merchant-web/bcqualification")
                                    .setApiEnum(EnumMerchantRequestType.queryqualification)
                                    .setResponseType(type).setCallBack(QualificationManageActivity.this)
                                    .setContext(context).send();
                        } else {
                            // The intent's object is shown directly and no query request is sent.
                            qualification = (Qualification) tempIntent
                                    .getSerializableExtra("qulification_key");
                            showQualification(qualification);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object errorMessage) {
                        if(null != $flashChange){
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",this,error,errorMessage);
                            return;
                        }
                    }
                }).setContext(context).send();
    }

    /**
     * Copies each field into its view and applies `editable` to the inputs and pictures. A missing
     * preTel is set to "+86" on the object itself, so a later save sends that prefix unless the
     * user changes it.
     */
    private void showQualification(Qualification qualification) {
        if(null != $flashChange){
            $flashChange._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/Qualification;)V",this,qualification);
            return;
        }

        if (qualification.preTel == null) {
            qualification.preTel = "+86";
        }

        storeArea.setVisibility(hideStore ? View.GONE : View.VISIBLE);
        storeName.setText(qualification.tavernName);
        storeName.setEnabled(editable);
        mobilePrefixCode.setValue(qualification.preTel);
        mobile.setText(qualification.mobile);
        mobile.setEnabled(editable);
        // Rows are hidden by content, not by editability, so an empty mobile or email row stays
        // hidden even on an editable screen.
        mobileArea.setVisibility(StringUtils2.isNotEmpty(qualification.mobile) ? View.VISIBLE : View.GONE);
        email.setText(qualification.email);
        email.setEnabled(editable);
        emailArea.setVisibility(StringUtils2.isNotEmpty(qualification.email) ? View.VISIBLE : View.GONE);
        idCardName.setText(qualification.credentialName);
        idCardName.setEnabled(editable);
        idCardCode.setText(qualification.credentialNumber);
        idCardCode.setEnabled(editable);

        picView1.setEditable(editable);
        picView2.setEditable(editable);

        // Only the first two ids are used. For example, [11, 22] fills both slots while picView2
        // is visible, but only 11 is shown when picView2 is hidden.
        if (qualification.documentIds != null && qualification.documentIds.size() > 0) {
            picView1.setImage(qualification.documentIds.get(0));
            if (qualification.documentIds.size() > 1
                    && picView2.getVisibility() == View.VISIBLE) {
                picView2.setImage(qualification.documentIds.get(1));
            }
        }
    }

    /**
     * Writes the form into the held object and returns that same object, so the object later
     * placed in the result intent carries the edits. The caller must ensure `qualification` is
     * non-null.
     */
    private Qualification buildQualification() {
        if(null != $flashChange){
            return (Qualification)$flashChange._access$dispatch("e.()Lcom/syvero/publishhouse/model/response/Qualification;",this);
        }

        qualification.tavernEnable = hideStore ? 0 : 1;
        qualification.tavernName = storeName.getText().toString();
        qualification.email = email.getText().toString();
        qualification.preTel = mobilePrefixCode.getValue();
        qualification.mobile = mobile.getText().toString();
        qualification.credentialName = idCardName.getText().toString();
        qualification.credentialNumber = idCardCode.getText().toString();
        // Images without an id are left out. For example, picView1 at 0 and picView2 at 57 give
        // [57], and two empty slots give an empty list.
        ArrayList<Long> lists = new ArrayList<>();
        if (picView1.getImageId() > 0) {
            lists.add(picView1.getImageId());
        }
        if (picView2.getImageId() > 0) {
            lists.add(picView2.getImageId());
        }
        qualification.documentIds = lists;
        return qualification;
    }

    /**
     * Sends the edited object as the update request; the response data is parsed loosely as
     * Object, and the result reaches this activity's onNetSuccess under updatequalification.
     */
    private void submitQualification(Qualification qualification) {
        if(null != $flashChange){
            $flashChange._access$dispatch("b.(Lcom/syvero/publishhouse/model/response/Qualification;)V",this,qualification);
            return;
        }

        Type type = new TypeToken<SimpleResponse<Object>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6390303731417420778L;
        }.getType();
        NetAgentBuilder.init()
                .setParams(qualification)
                .setHostName(HostConfig2.getHost("CRM")).setControlerName("merchant-web/bcqualification")
                .setApiEnum(EnumMerchantRequestType.updatequalification)
                .setResponseType(type).setCallBack(this)
                .setContext(QualificationManageActivity.this)
                .send();
    }

    /**
     * Each return path calls onClickEventExit once, matching the single onClickEventEnter at the
     * start.
     */
    @Override
    public void onClick(final View view) {
        if(null != $flashChange){
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V",this,view);
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(view, QualificationManageActivity.this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = view.getId();
        // The prefix picker opens only while editable. Choices load asynchronously from the
        // "qualification/preTel" list, and the chosen FieldOption's toString() becomes the prefix
        // value.
        if (id == R.id.dpd_mobile_prefix_code) {
            if (!editable) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4519829559029905891L;

                @Override
                public void onBaseDataLoaded(BaseDataManager loader) {
                    if(null != $flashChange){
                        $flashChange._access$dispatch("a.(Ldvd;)V",this,loader);
                        return;
                    }

                    // The raw option list goes straight to the picker, whose listener expects
                    // FieldOption items.
                    List preTels = loader.getEnumOptions("qualification/preTel");
                    // mobilePrefixCode dropdownbtn 区号下拉选择
                    OptionPickerDialog.create(getString(R.string.txt_please_select), preTels,
                            true, new OptionSelector.OptionSelectListener<FieldOption>() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -8981698425874092387L;

                                @Override
                                public void onSelected(FieldOption opt) {
                                    if(null != $flashChange){
                                        $flashChange._access$dispatch("a.(Ldvn;)V",this,opt);
                                        return;
                                    }
                                    mobilePrefixCode.setValue(opt.toString());
                                }
                            }).show(getFragmentManager());
                }
            });

        } else if (id == R.id.lly_identyty_area) {
            // On a read-only screen, or for a Licence credential, the tap ends here.
            if (!editable || credentialType == CredentialType.Licence) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Rules come from base data, so checking waits for BaseDataManager to load. Messages are
     * checked in order, store name, email, then mobile, and the first non-blank message is shown
     * as a toast and stops the save. The hideStore parameter carries the same value as the field.
     */
    private void validateQualification(final Qualification qualification, final boolean hideStore) {
        if(null != $flashChange){
            $flashChange._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/Qualification;Z)V",this,qualification,hideStore);
            return;
        }

        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4888488519227547202L;

            @Override
            public void onBaseDataLoaded(BaseDataManager loader) {
                if(null != $flashChange){
                    $flashChange._access$dispatch("a.(Ldvd;)V",this,loader);
                    return;
                }

                String id = "";
                // Rule ids are built from the runtime class's simple name, so a subclass of
                // Qualification would look up its rules under its own name.
                String modelId = qualification.getClass().getSimpleName();
                String storeNameId = BaseDataManager.joinPath(new String[]{modelId, "tavernName"});
                String emailId = BaseDataManager.joinPath(new String[]{modelId, "email"});
                String mobileId = BaseDataManager.joinPath(new String[]{modelId, "mobile"});
                String identityNameId = BaseDataManager.joinPath(new String[]{modelId, "credentialName"});
                String identityCodeId = BaseDataManager.joinPath(new String[]{modelId, "credentialNumber"});
                String idCardId = BaseDataManager.joinPath(new String[]{modelId, "IDCard"});

                // With the store hidden, none of these rule checks run and validation goes
                // straight to the images.
                if (!hideStore) {
                    String msg = ValidateManager.validate(
                            getString(R.string.tag_store_name), qualification.tavernName,
                            loader.parseRules(storeNameId));
                    if (StringUtils2.isNotBlank(msg)) {
                        showToast(msg);
                        return;
                    }
                    msg = ValidateManager.validate(getString(R.string.tag_store_email),
                            qualification.email, loader.parseRules(emailId));
                    if (StringUtils2.isNotBlank(msg)) {
                        showToast(msg);
                        return;
                    }
                    id = msg;

                    msg = ValidateManager.validate(getString(R.string.tag_store_mobile),
                            qualification.mobile, loader.parseRules(mobileId));
                    if (StringUtils2.isNotBlank(msg)) {
                        showToast(msg);
                        return;
                    }
                    id = msg;
                }

                if (StringUtils2.isNotBlank(id)) {
                    showToast(id);
                    return;
                } else {
                    // Only visible picture slots must hold an image. For example, a visible
                    // picView1 with id 0 shows the upload toast and sends nothing, while a hidden
                    // picView2 with id 0 passes.
                    if (picView1.getVisibility() == View.VISIBLE
                            && picView1.getImageId() <= 0) {
                        showToast(R.string.txt_qualification_please_upload_img);
                        return;
                    }
                    if (picView2.getVisibility() == View.VISIBLE
                            && picView2.getImageId() <= 0) {
                        showToast(R.string.txt_qualification_please_upload_img);
                        return;
                    }
                }
                // Reached only after every check passes; the update is sent from inside the
                // base-data callback.
                submitQualification(qualification);
            }
        });
    }


    /**
     * Handles the query and update responses sent with this activity as callback; requestType is
     * compared with equals against the request enum.
     */
    @Override
    public void onNetSuccess(Object result, Object requestType) {
        if(null != $flashChange){
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",this,result,requestType);
            return;
        }

        // A successful update returns the qualification that was sent to the caller and closes the
        // screen.
        if (requestType.equals(EnumMerchantRequestType.updatequalification)) {
            // The result is the locally held qualification, as built before sending, not data
            // taken from the update response.
            Intent intent = new Intent();
            intent.putExtra("result", qualification);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (requestType.equals(EnumMerchantRequestType.queryqualification)) {
            // A query result that is not a Qualification leaves the current object in place, and
            // the screen is redrawn from it when one is held.
            if (result instanceof Qualification) {
                qualification = (Qualification) result;
            }
            if (qualification != null) {
                showQualification(qualification);
            }
        }
    }

    /**
     * Errors from both the query and the update are ignored: no message is shown, and a failed
     * save leaves the user on the form.
     */
    @Override
    public void onNetError(TJError error, Object errorMessage) {
        if(null != $flashChange){
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",this,error,errorMessage);
            return;
        }
    }

    /**
     * Reports the key press to the NBS instrumentation, then returns whatever the base activity
     * decides, so back-key handling stays with BaseActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(null != $flashChange){
            return (boolean)$flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z",this,keyCode, event);
        }

        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Brackets the base restart with begin and end instrumentation calls so its duration is
     * measured.
     */
    @Override
    public void onRestart() {
        if(null != $flashChange){
            $flashChange._access$dispatch("onRestart.()V",this);
            return;
        }

        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Brackets the base resume the same way.
     */
    @Override
    public void onResume() {
        if(null != $flashChange){
            $flashChange._access$dispatch("onResume.()V",this);
            return;
        }

        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the start to the application state monitor before the base call and marks its end
     * afterwards.
     */
    @Override
    public void onStart() {
        if(null != $flashChange){
            $flashChange._access$dispatch("onStart.()V",this);
            return;
        }

        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop before the base call; unlike the other lifecycle methods, no end call
     * follows.
     */
    @Override
    public void onStop() {
        if(null != $flashChange){
            $flashChange._access$dispatch("onStop.()V",this);
            return;
        }

        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Public bridge to the BaseActivity implementation, skipping any override and its
     * instrumentation; the super$ methods below do the same for their lifecycle methods.
     */
    public void super$FixScrollOnTransparentHeader(FrameLayout layout) {
        super.FixScrollOnTransparentHeader(layout);
    }

    /**
     * Runs only the base onCreate, without tracing, layout, view binding or data loading.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Returns the base key handling without reporting the key to instrumentation.
     */
    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the base restart without the timing calls.
     */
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
