/*
 * Lets a user add or edit one check-in guest: it reads the guest and mode flags from the launching
 * intent, fills a form, shows the fields for the chosen document type (ID card, officer ID or
 * passport), checks the input locally and sends a save or delete request through ContactHelper.
 * getIntentData must run before init, because init reads the mode flags and contactDetailData that
 * it sets. contactDetailData is the baseline for the form, for change detection on back, and for
 * building the request, while currentEnumIDType decides which fields are shown, checked and sent.
 * On success the screen returns RESULT_OK and finishes. Most methods first check the static
 * $flashChange hook and, when it is set, pass the call to it instead of running their own body.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.fragment.CardTypeMenuFragment;
import com.syvero.hotel.common.net.request.SaveContactRequestParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.widget.dialog.LoadingDialog;

import ctrip.android.devtools.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactHelper;
import unnamed.DialogHelper;
import unnamed.FocusHelper;
import app.util.IdCardValidator;
import unnamed.TextHelper;
import com.syvero.base.widget.ToastMaker;
import analytics.UserActionTracker;

/**
 * 入住人
 */

@NBSInstrumented
public class CheckInManAddOrEditActivity extends BaseActivity
        implements View.OnClickListener, AreaSelectDialog.AreaSelectListener {

    /**
     * When non-null, the methods of this class and of its anonymous listeners hand their call and
     * arguments to this object's _access$dispatch and return its result instead of running their
     * own code.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Intent extra key read in getIntentData. When it is true, the form starts on passport, the
     * document-type menu is limited and setEditableByType leaves every field editable.
     */
    public static final String KEY_IS_OVERSEAS = "KEY_IS_OVERSEAS";

    public static final long serialVersionUID = 9007858187279653743L;

    public NBSTraceUnit _nbs_trace;

    /**
     * Null until the first setSelectedIDType call in init. After that it holds the document type
     * that validateInfo, refreshParameter and autoFocusInput work on, and that setSelectedIDType
     * compares against to skip repeat selections.
     */
    private EnumIDType currentEnumIDType;
    /**
     * Guest as passed in edit mode, or a blank instance in add mode. The form is filled from it,
     * refreshParameter builds the request from it, and the back button compares against it to
     * detect unsaved changes.
     */
    private QueryContactListResponse.ContactDetailData contactDetailData;


    /**
     * Read from the intent. It picks the header title, whether the delete button can appear and
     * whether saving goes through doEdit or doAdd; analytics events are only sent when it is
     * false.
     */
    private boolean mIsEditMode;
    /**
     * Only consulted in edit mode; in add mode the delete button stays hidden whatever this holds.
     */
    private boolean mCanDelete;
    /**
     * Forces passport as the starting type and hides the other two types in the type menu.
     */
    private boolean isOverseas;

    /**
     * Copied into every save request by refreshParameter; it is 0 when the intent lacks the extra
     * or is null.
     */
    private long mCityId;

    private TextView mDeleteBtn;

    /**
     * Created lazily on the first showLoading and reused for later requests.
     */
    private LoadingDialog mLoading;


    private LinearLayout llNameArea;//姓名 所在布局
    private ClearEditText etName; //姓名

    private LinearLayout llFamilyNameArea;
    private LinearLayout llFirstNameArea;
    private ClearEditText etFamilyName;
    private ClearEditText etFirstName;
    private TextView tvNameErrorTip;//姓名错误提示语

    private LinearLayout llCardTypeArea;
    private TextView tvCardType; //证件类型

    private LinearLayout llCardNumberArea;
    private ClearEditText etCardNum;//证件号码

    private LinearLayout llEmailArea;//邮箱 所在布局
    private TextView mCountryCode;//国家代码
    private ClearEditText etPhone;//手机号
    private ClearEditText etEmail;//邮箱

    private LinearLayout mGenderPanel;
    private RadioButton mMaleRadio;
    private RadioButton mFemaleRadio;

    private LinearLayout mBirthdayPanel;
    private TextView mBirthday;

    private TextView tvPassportTip;
    /**
     * Created on the first tap of the passport hint and reused after that.
     */
    private PassportPromptDialogFragment mPassportPromptDialogFragment;

    private LinearLayout llTip1Area;
    private LinearLayout llTip2Area;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same forwarding pattern as in every hooked method: the whole lifecycle body, including
        // super.onCreate, is skipped when the hook is set.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(CheckInManAddOrEditActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_man_add_edit);
        // Must stay before init: init reads mIsEditMode, isOverseas and contactDetailData, which
        // are only filled here.
        getIntentData();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Fills the mode flags, city id and contactDetailData from the launching intent.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // With a null intent all flags keep their defaults (add mode, domestic, city 0), so
            // the add branch below runs and intent is not dereferenced.
            mIsEditMode = intent.getBooleanExtra("extra_check_in_man_info_edit", false);
            isOverseas = intent.getBooleanExtra(KEY_IS_OVERSEAS, false);
            mCityId = intent.getLongExtra("cityId", 0);
        }

        if (mIsEditMode) {
            contactDetailData = (QueryContactListResponse.ContactDetailData) intent.getSerializableExtra("extra_check_in_man_info");
            // finish() does not stop onCreate, so init still runs with a null contact.
            // obtainValidIDType then returns ID, refreshCheckInInfo returns early, and the
            // editability checks treat null as editable.
            if (contactDetailData == null) {
                finish();
                return;
            }
            mCanDelete = intent.getBooleanExtra("extra_check_in_man_info_can_delete", false);
        } else {
            // The blank guest gives the add flow a non-null baseline, so the back-button
            // comparison and refreshParameter work the same as in edit mode.
            contactDetailData = new QueryContactListResponse.ContactDetailData();
        }
    }


    /**
     * Looks up and wires every view, then loads the guest into the form. The order at the end
     * matters: fields are filled first, then the type is applied, which also shows or hides
     * panels, locks fields and moves focus.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.tj_common_header);
        header.setButtonsWithRightTitle(R.drawable.common_header_back, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2206242766636131346L;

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
                        // Builds the request the form would send now and compares it with the
                        // loaded guest; only a difference triggers the discard-confirmation
                        // dialog.
                        SaveContactRequestParams.Parameter contact = refreshParameter(currentEnumIDType);
                        if (!ContactHelper.isSameContact(contactDetailData, contact)) {
                            DialogHelper.showDialog(CheckInManAddOrEditActivity.this,
                                    getResources().getString(R.string.hotline_back_dialog_msg),
                                    getResources().getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        public static transient volatile FlashChange $flashChange;
                                        public static final long serialVersionUID = -8062680397142487643L;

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
                                            // Cancel only records the event; the dialog's own
                                            // dismissal is left to DialogHelper and the screen
                                            // stays open.
                                            onActionStatsEvent("1-1", "取消", null, null);
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    },
                                    getResources().getString(R.string.sure),
                                    new View.OnClickListener() {
                                        public static transient volatile FlashChange $flashChange;
                                        public static final long serialVersionUID = 1367657996078316120L;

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
                                            // Hiding the keyboard before finishing keeps the soft
                                            // keyboard from staying on screen over the previous
                                            // activity.
                                            FocusHelper.hideKeyboard(CheckInManAddOrEditActivity.this);
                                            CheckInManAddOrEditActivity.this.finish();
                                            onActionStatsEvent("1-2", "确认", null, null);
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    }).show();
                        } else {
                            // Nothing changed, so the screen closes without asking and without
                            // setting a result.
                            FocusHelper.hideKeyboard(CheckInManAddOrEditActivity.this);
                            CheckInManAddOrEditActivity.this.finish();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, "", new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7628299896911196117L;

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
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, mIsEditMode ? "编辑入住人" : "添加入住人");

        llNameArea = (LinearLayout) findViewById(R.id.ll_name);
        etName = (ClearEditText) findViewById(R.id.et_name);
        etName.addTextChangedListener(new TextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2179183790641687893L;

            @Override
            public void afterTextChanged(Editable s) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    return;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, count, after);
                    return;
                }


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, before, count);
                    return;
                }

            }

        });
        // Returning false lets the touch go on to normal focus and cursor handling; the listener
        // only records an analytics event when the finger lifts.
        etName.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6986422503854825289L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The current document-type label is sent as extra info, so the event tells
                    // which form variant was touched.
                    onActionStatsEvent("3", "姓名", tvCardType.getText().toString().trim(), null);
                }
                return false;
            }
        });

        //通讯录
        View llTongXunLu = findViewById(R.id.ll_tongxunlu);
        llTongXunLu.setOnClickListener(this);


        // The whole save flow (validation, then add or edit request) runs from this button.
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            FlashChange saveChange = $flashChange;
            if (saveChange != null) {
                saveChange._access$dispatch("lambda$init$0.(Landroid/view/View;)V", this, v);
                return;
            }
            saveInfo();
        });

        llFamilyNameArea = (LinearLayout) findViewById(R.id.ll_familyName);
        llFirstNameArea = (LinearLayout) findViewById(R.id.ll_firstName);
        etFamilyName = (ClearEditText) findViewById(R.id.et_familyName);
        etFirstName = (ClearEditText) findViewById(R.id.et_firstName);
        etFamilyName.setTransformationMethod(new ContactHelper.MaskTransformation(true));
        etFirstName.setTransformationMethod(new ContactHelper.MaskTransformation(true));
        etFamilyName.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6922816191214005725L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onActionStatsEvent("9-1", "姓", null, null);

                }
                return false;
            }
        });
        etFirstName.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4919297026473365047L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onActionStatsEvent("9-2", "名", null, null);
                }
                return false;
            }
        });

        tvNameErrorTip = (TextView) findViewById(R.id.tv_name_error_tip);

        llCardTypeArea = (LinearLayout) findViewById(R.id.ll_id_type);
        tvCardType = (TextView) findViewById(R.id.tv_id_type);
        tvCardType.setOnClickListener(this);

        llCardNumberArea = (LinearLayout) findViewById(R.id.ll_id_num);
        etCardNum = (ClearEditText) findViewById(R.id.et_id);
        etCardNum.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8237743954809062215L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onActionStatsEvent("5", tvCardType.getText().toString(), null, null);
                }
                return false;
            }
        });

        llEmailArea = (LinearLayout) findViewById(R.id.lly_email);
        mCountryCode = (TextView) findViewById(R.id.check_in_man_add_or_edit_area_code);
        // Default shown before the guest is loaded; refreshCheckInInfo overwrites it right after
        // with the guest's country code, or with an empty string when it has none.
        mCountryCode.setText("+86");
        mCountryCode.setOnClickListener(this);

        etPhone = (ClearEditText) findViewById(R.id.et_tel);
        etPhone.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5346072671555332518L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onActionStatsEvent("6", "手机号", tvCardType.getText().toString().trim(), null);
                }
                return false;
            }
        });

        llEmailArea = (LinearLayout) findViewById(R.id.lly_email);
        etEmail = (ClearEditText) findViewById(R.id.et_email);
        etEmail.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6497157402254086570L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onActionStatsEvent("10", "邮箱点击", null, null);
                }
                return false;
            }
        });


        //性别
        mGenderPanel = (LinearLayout) findViewById(R.id.gender_panel);
        mMaleRadio = (RadioButton) findViewById(R.id.male);
        mFemaleRadio = (RadioButton) findViewById(R.id.female);
        // Checking one radio in a group fires this listener for both buttons; the isChecked test
        // keeps only the newly selected side from being logged. refreshCheckInInfo checking a
        // radio during init also arrives here.
        mMaleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4656937820410335550L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, isChecked);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                boolean checked = buttonView.isChecked();
                if (checked) {
                    onActionStatsEvent("7-1", "男", tvCardType.getText().toString().trim(), null);
                }
            }
        });
        mFemaleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5330240048733138684L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, isChecked);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                boolean checked = buttonView.isChecked();
                if (checked) {
                    onActionStatsEvent("7-2", "女", tvCardType.getText().toString().trim(), null);
                }
            }
        });

        //出生
        mBirthdayPanel = (LinearLayout) findViewById(R.id.birthday_panel);
        mBirthday = (TextView) findViewById(R.id.birthday);
        mBirthday.setOnClickListener(this);

        //删除按钮
        mDeleteBtn = (TextView) findViewById(R.id.btn_delete);
        mDeleteBtn.setOnClickListener(this);


        //护照提示
        tvPassportTip = (TextView) findViewById(R.id.tv_passport_prompt);
        tvPassportTip.setOnClickListener(this);

        llTip1Area = (LinearLayout) findViewById(R.id.ll_tip1_area);
        llTip2Area = (LinearLayout) findViewById(R.id.ll_tip2_area);


        //设置数据
        final EnumIDType type = obtainValidIDType(isOverseas, contactDetailData);
        // Filled before setSelectedIDType so that its autoFocusInput sees the loaded text and
        // focuses the first field that is still blank.
        refreshCheckInInfo(contactDetailData, type);

        // The delete button shows only when editing and the caller allowed deletion; add mode
        // always hides it.
        if (mIsEditMode) {
            if (mCanDelete) {
                mDeleteBtn.setVisibility(View.VISIBLE);
            } else {
                mDeleteBtn.setVisibility(View.GONE);
            }
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }
        // currentEnumIDType is still null here, so the repeat-selection guard in setSelectedIDType
        // cannot skip this first call.
        setSelectedIDType(type, contactDetailData);
        //自动获取焦点
        autoFocusInput(type);

    }


    /**
     * 设置控件是否可编辑
     *
     * @param type 证件类型
     */
    private void setEditableByType(EnumIDType type) {
        // Locks or unlocks the fields tied to one document type, using that document's noEdit flag
        // from the loaded guest.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEditableByType.(Lcom/syvero/hotel/model/EnumIDType;)V", this, type);
            return;
        }
        //如果是国外版
        if (isOverseas) {
            // In overseas mode no field is ever locked by this method.
            return;
        }
        if (type == EnumIDType.ID) {
            setIdCardNoEdit();
        } else if (type == EnumIDType.OfficerID) {
            setOfficerNoEdit();
        } else if (type == EnumIDType.Passport) {
            setPassportNoEdit();
        } else {
            // For any type other than the three handled above, the first document with a stored
            // number (ID, then officer, then passport) decides which fields are locked.
            if (contactDetailData.idTypeInfo != null && !TextUtils.isEmpty(contactDetailData.idTypeInfo.idNumber)) {
                setIdCardNoEdit();
            } else if (contactDetailData.officerTypeInfo != null && !TextUtils.isEmpty(contactDetailData.officerTypeInfo.idNumber)) {
                setOfficerNoEdit();
            } else if (contactDetailData.passportTypeInfo != null && !TextUtils.isEmpty(contactDetailData.passportTypeInfo.idNumber)) {
                setPassportNoEdit();
            }
        }
    }

    /**
     * 设置护照相关控件是否可编辑
     */
    private void setPassportNoEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPassportNoEdit.()V", this);
            return;
        }
        // A passport guest shows split family and first name fields, so those two plus the number
        // share the passport's noEdit flag.
        setWidgetStatus(etFirstName, isPassportCanEdit());
        setWidgetStatus(etFamilyName, isPassportCanEdit());
        setWidgetStatus(etCardNum, isPassportCanEdit());
    }


    /**
     * 设置军官证相关控件是否可编辑
     */
    private void setOfficerNoEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOfficerNoEdit.()V", this);
            return;
        }
        // The officer ID uses the single full-name field, like the ID card.
        setWidgetStatus(etName, isOfficerCanEdit());
        setWidgetStatus(etCardNum, isOfficerCanEdit());
    }

    /**
     * 设置身份证相关控件是否可编辑
     */
    private void setIdCardNoEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIdCardNoEdit.()V", this);
            return;
        }
        // The locks are applied but never undone here, so a field locked for one type stays locked
        // after switching until another type's call enables it.
        setWidgetStatus(etName, isIdCardCanEdit());
        setWidgetStatus(etCardNum, isIdCardCanEdit());
    }

    /**
     * 设置控件状态
     *
     * @param view 控件
     * @param show true代表可编辑
     */
    private void setWidgetStatus(View view, boolean show) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWidgetStatus.(Landroid/view/View;Z)V", this, view, show);
            return;
        }
        // All four flags are set together so a locked field can neither be focused nor tapped. For
        // example, show=false greys a ClearEditText to #999999 and also turns off its own editable
        // state.
        view.setEnabled(show);
        view.setFocusable(show);
        view.setFocusableInTouchMode(show);
        view.setClickable(show);
        // Only ClearEditText gets the extra editable switch and color change; other views get just
        // the four flags.
        if (view instanceof ClearEditText) {
            ((ClearEditText) view).setEditable(show);
            ((ClearEditText) view).setTextColor(Color.parseColor(show ? "#000000" : "#999999"));
        }
    }


    /**
     * 护照信息是否可编辑
     */
    private boolean isPassportCanEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isPassportCanEdit.()Z", this);
        }
        // Editable unless the passport entry exists and has noEdit set; a null guest or null
        // passport entry counts as editable.
        return !(contactDetailData != null && contactDetailData.passportTypeInfo != null && contactDetailData.passportTypeInfo.noEdit);
    }


    /**
     * 军官证信息是否可编辑
     */
    private boolean isOfficerCanEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isOfficerCanEdit.()Z", this);
        }
        // Same rule as the passport check, applied to the officer entry.
        return !(contactDetailData != null && contactDetailData.officerTypeInfo != null && contactDetailData.officerTypeInfo.noEdit);
    }


    /**
     * 身份证信息是否可编辑
     */
    private boolean isIdCardCanEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isIdCardCanEdit.()Z", this);
        }
        // Same rule, applied to the ID-card entry.
        return !(contactDetailData != null && contactDetailData.idTypeInfo != null && contactDetailData.idTypeInfo.noEdit);
    }


    /**
     * 根据卡信息，返回对应的证件类型
     */
    private EnumIDType obtainValidIDType(boolean international, QueryContactListResponse.ContactDetailData contactDetailData) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumIDType) change._access$dispatch("obtainValidIDType.(ZLcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)Lcom/syvero/hotel/model/EnumIDType;", this, international, contactDetailData);
        }
        // Overseas wins over any stored data, so even a guest whose last type was ID opens on
        // passport.
        if (international) {
            return EnumIDType.Passport;
        }
        if (contactDetailData == null) {
            return EnumIDType.ID;
        }
        // lastIdType 0 means no preferred type was stored; any other value is mapped straight
        // through EnumIDType.valueOf.
        if (contactDetailData.lastIdType != 0) {
            return EnumIDType.valueOf(contactDetailData.lastIdType);
        }
        // Example: ID number empty, officer number non-empty gives OfficerID, whatever the
        // passport entry holds.
        if (contactDetailData.idTypeInfo != null && !TextUtils.isEmpty(contactDetailData.idTypeInfo.idNumber)) {
            return EnumIDType.ID;
        } else if (contactDetailData.officerTypeInfo != null && !TextUtils.isEmpty(contactDetailData.officerTypeInfo.idNumber)) {
            return EnumIDType.OfficerID;
        } else if (contactDetailData.passportTypeInfo != null && (!TextUtils.isEmpty(contactDetailData.passportTypeInfo.email) || !TextUtils.isEmpty(contactDetailData.passportTypeInfo.idNumber))) {
            return EnumIDType.Passport;
        } else {
            return EnumIDType.ID;
        }
    }


    /**
     * 根据传进来的证件类型 刷新界面
     *
     * @param contactDetailData  人员信息
     * @param checkedEnumIDType 证件类型
     */
    private void refreshCheckInInfo(QueryContactListResponse.ContactDetailData contactDetailData, EnumIDType checkedEnumIDType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCheckInInfo.(Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;Lcom/syvero/hotel/model/EnumIDType;)V", this, contactDetailData, checkedEnumIDType);
            return;
        }
        // Each field is set to the stored value or cleared to empty, so nothing left from an
        // earlier state stays in the form.
        if (contactDetailData == null) {
            return;
        }
        if (!TextUtils.isEmpty(contactDetailData.name)) {
            etName.setText(contactDetailData.name);
        } else {
            etName.setText("");
        }
        if (!TextUtils.isEmpty(contactDetailData.familyName)) {
            etFamilyName.setText(contactDetailData.familyName);
        } else {
            etFamilyName.setText("");
        }
        if (!TextUtils.isEmpty(contactDetailData.firstName)) {
            etFirstName.setText(contactDetailData.firstName);
        } else {
            etFirstName.setText("");
        }

        // Only the label is set here; panel visibility and currentEnumIDType are handled by
        // setSelectedIDType.
        tvCardType.setText(checkedEnumIDType.getName());

        // The number shown belongs to the given type, so one guest can show different numbers for
        // different types.
        String idNumber = obtainCardNum(checkedEnumIDType, contactDetailData);
        if (!TextUtils.isEmpty(idNumber)) {
            etCardNum.setText(idNumber);
        } else {
            etCardNum.setText("");
        }
        // An empty code replaces the "+86" default with an empty label, which validateInfo then
        // checks with the non-mainland rule.
        if (!TextUtils.isEmpty(contactDetailData.getCountryCode())) {
            mCountryCode.setText(contactDetailData.getCountryCode());
        } else {
            mCountryCode.setText("");
        }

        if (!TextUtils.isEmpty(contactDetailData.mobile)) {
            etPhone.setText(contactDetailData.mobile);
        } else {
            etPhone.setText("");
        }
        if (contactDetailData.passportTypeInfo != null && !TextUtils.isEmpty(contactDetailData.passportTypeInfo.email)) {
            etEmail.setText(contactDetailData.passportTypeInfo.email);
        } else {
            etEmail.setText("");
        }
        // sexType 1 selects female; any other value, including the default 0, selects male.
        if (contactDetailData.sexType == 1) {
            mFemaleRadio.setChecked(true);
        } else {
            mMaleRadio.setChecked(true);
        }
        if (!TextUtils.isEmpty(contactDetailData.birthDay)) {
            mBirthday.setText(contactDetailData.birthDay);
        } else {
            mBirthday.setText("");
        }


    }

    /**
     * 获取证件号码
     *
     * @param checkInIdType     证件类型
     * @param contactDetailData 人员信息
     */
    private String obtainCardNum(EnumIDType checkInIdType, QueryContactListResponse.ContactDetailData contactDetailData) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("obtainCardNum.(Lcom/syvero/hotel/model/EnumIDType;Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)Ljava/lang/String;", this, checkInIdType, contactDetailData);
        }
        // Returns null for a null guest or type, for a missing entry, and for any type other than
        // the three handled.
        if (contactDetailData == null || checkInIdType == null) {
            return null;
        }
        if (checkInIdType == EnumIDType.ID) {
            return contactDetailData.idTypeInfo != null ? contactDetailData.idTypeInfo.idNumber : null;
        } else if (checkInIdType == EnumIDType.Passport) {
            return contactDetailData.passportTypeInfo != null ? contactDetailData.passportTypeInfo.idNumber : null;
        } else if (checkInIdType == EnumIDType.OfficerID) {
            return contactDetailData.officerTypeInfo != null ? contactDetailData.officerTypeInfo.idNumber : null;
        }
        return null;
    }


    private void saveInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveInfo.()V", this);
            return;
        }
        // Hiding the keyboard first means it is also dismissed when validation fails and a toast
        // is shown.
        FocusHelper.hideKeyboard(this);
        // validateInfo already shows a message, focuses the bad field and logs the failure, so
        // nothing else is needed on false.
        if (!validateInfo(currentEnumIDType)) {
            return;
        }

        // Edit and add differ only in how they build and send the request; both end in
        // doAddOrEdit.
        if (mIsEditMode) {
            doEdit();
        } else {
            doAdd();
        }
    }

    private void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoading.()V", this);
            return;
        }
        // Reusing one dialog instance means repeated requests do not stack several loading
        // dialogs.
        if (mLoading == null) {
            mLoading = LoadingDialog.newInstance();
        }
        mLoading.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissLoading.()V", this);
            return;
        }
        // The isAdded check keeps dismiss from running on a dialog that was never shown or is
        // already gone.
        if (mLoading != null && mLoading.isAdded()) {
            mLoading.dismiss();
        }
    }

    private void doAdd() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doAdd.()V", this);
            return;
        }
        // The request is built from the form under the current type on top of the blank baseline.
        SaveContactRequestParams.Parameter contact = refreshParameter(currentEnumIDType);
        setModifyType(contact);
        doAddOrEdit(contact);
    }

    private void doEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doEdit.()V", this);
            return;
        }
        SaveContactRequestParams.Parameter newParameter = refreshParameter(currentEnumIDType);
        // Whichever branch runs, the rebuilt parameter is sent; the comparison only decides
        // whether setModifyType runs first.
        if (!ContactHelper.isSameContact(contactDetailData, newParameter)) {
            setModifyType(newParameter);
            doAddOrEdit(newParameter);
        } else {
            doAddOrEdit(newParameter);
        }

    }

    /**
     * 保存的时候 根据证件类型， 读取输入框的内容，对对象进行编辑
     *
     * @param selectedEnumIdType 证件类型
     */
    private SaveContactRequestParams.Parameter refreshParameter(EnumIDType selectedEnumIdType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SaveContactRequestParams.Parameter) change._access$dispatch("refreshParameter.(Lcom/syvero/hotel/model/EnumIDType;)Lcom/syvero/hotel/common/net/request/SaveContactRequestParams$Parameter;", this, selectedEnumIdType);
        }
        // Starts from the loaded guest so that documents of the other types keep their stored
        // values. All modifyType flags are then cleared, so only the type saved this time can be
        // marked as changed.
        SaveContactRequestParams.Parameter contact = ContactHelper.buildParameter(contactDetailData, true);
        if (contact.idTypeInfo != null) contact.idTypeInfo.modifyType = false;
        if (contact.officerTypeInfo != null) contact.officerTypeInfo.modifyType = false;
        if (contact.passportTypeInfo != null) contact.passportTypeInfo.modifyType = false;

        // Records the chosen type so that the next time the guest is opened, obtainValidIDType
        // starts on it.
        contact.lastIdType = selectedEnumIdType.getValue();

        // Only the fields shown for the selected type are read from the screen; hidden fields keep
        // the baseline values.
        if (selectedEnumIdType == EnumIDType.ID) {
            contact.name = etName.getText().toString().trim();
            String idNumber = etCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(idNumber)) {
                if (contact.idTypeInfo != null) contact.idTypeInfo.idNumber = null;
            } else {
                if (contact.idTypeInfo == null)
                    contact.idTypeInfo = new SaveContactRequestParams.IdTypeInfo();
                contact.idTypeInfo.idNumber = idNumber;
            }
            // For the ID card, modifyType is set even when the number was cleared, as long as an
            // ID entry exists.
            if (contact.idTypeInfo != null) contact.idTypeInfo.modifyType = true;
        } else if (selectedEnumIdType == EnumIDType.Passport) {
            // Passport names are upper-cased before trimming, so "  li " becomes "LI".
            contact.familyName = etFamilyName.getText().toString().toUpperCase().trim();
            contact.firstName = etFirstName.getText().toString().toUpperCase().trim();
            String idNumber = etCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(idNumber)) {
                if (contact.passportTypeInfo != null) contact.passportTypeInfo.idNumber = null;
            } else {
                if (contact.passportTypeInfo == null)
                    contact.passportTypeInfo = new SaveContactRequestParams.PassportTypeInfo();
                contact.passportTypeInfo.idNumber = idNumber;
                // A passport entry is created and marked as changed only when a number or an email
                // is entered; with both blank the existing values are set to null.
                contact.passportTypeInfo.modifyType = true;
            }
            String email = etEmail.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                if (contact.passportTypeInfo != null) contact.passportTypeInfo.email = null;
            } else {
                if (contact.passportTypeInfo == null) {
                    contact.passportTypeInfo = new SaveContactRequestParams.PassportTypeInfo();
                }
                contact.passportTypeInfo.email = email;
                contact.passportTypeInfo.modifyType = true;
            }
            // Female (1) is stored whenever the male radio is not checked.
            contact.sexType = !mMaleRadio.isChecked() ? 1 : 0;
            contact.birthDay = mBirthday.getText().toString().trim();
        } else if (selectedEnumIdType == EnumIDType.OfficerID) {
            contact.name = etName.getText().toString().trim();
            String idNumber = etCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(idNumber)) {
                if (contact.officerTypeInfo != null) contact.officerTypeInfo.idNumber = null;
            } else {
                if (contact.officerTypeInfo == null)
                    contact.officerTypeInfo = new SaveContactRequestParams.OfficerTypeInfo();
                contact.officerTypeInfo.idNumber = idNumber;
                contact.officerTypeInfo.modifyType = true;
            }

            contact.sexType = !mMaleRadio.isChecked() ? 1 : 0;
            contact.birthDay = mBirthday.getText().toString().trim();
        }

        String countryCodeStr = mCountryCode.getText().toString().trim();
        // Drops every "+" so the request holds bare digits, e.g. "+852" becomes "852"; a code
        // without "+" is passed unchanged.
        countryCodeStr = !TextUtils.isEmpty(countryCodeStr) && countryCodeStr.contains("+") ? countryCodeStr.replaceAll("\\+", "") : countryCodeStr;
        contact.countryCode = countryCodeStr;
        contact.mobile = etPhone.getText().toString().trim();

        // Always overwritten with the city id from the intent, which is 0 when it was missing.
        contact.cityId = mCityId;

        return contact;
    }


    private void doAddOrEdit(SaveContactRequestParams.Parameter contact) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doAddOrEdit.(Lcom/syvero/hotel/common/net/request/SaveContactRequestParams$Parameter;)V", this, contact);
            return;
        }
        // The "TAG_SAVE_CONTACT" tag is passed back to the callbacks as the request tag.
        ContactHelper.sendRequest(CheckInManAddOrEditActivity.this, "TAG_SAVE_CONTACT", contact, new ContactHelper.ContactRequestCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4661969755030970062L;

            @Override
            public void beforeRequest(Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, tag);
                    return;
                }
                showLoading();
            }

            @Override
            public void afterRequest(boolean success, Object tag, TJError error) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, success, tag, error);
                    return;
                }
                // The loading dialog is closed before the result is handled, so it never stays up
                // behind a toast or after finishing.
                dismissLoading();
                if (success) {
                    onAddOrEditResult(true);
                } else {
                    // On failure the screen stays open with the input intact, and a toast appears
                    // only when the error carries a message.
                    if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                        showToast(error.getMessage());
                    }
                }
            }
        });
    }

    private void doDelete() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doDelete.()V", this);
            return;
        }
        // A confirmation dialog comes first; the cancel button has no listener, so nothing is sent
        // unless the user confirms.
        DialogHelper.showMessageDialog(this, "确认删除入住人信息？", "取消", null, "确认", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8705515023731955745L;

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
                // Deletion needs only the loaded guest's id, so it is reachable only through the
                // delete button, which is shown just in edit mode.
                ContactHelper.sendRequest(CheckInManAddOrEditActivity.this, "TAG_DELETE_CONTACT", contactDetailData.id, new ContactHelper.ContactRequestCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -5464664109920410123L;

                    @Override
                    public void beforeRequest(Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, tag);
                            return;
                        }
                        showLoading();
                    }

                    @Override
                    public void afterRequest(boolean success, Object tag, TJError error) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, success, tag, error);
                            return;
                        }
                        dismissLoading();
                        if (success) {
                            // A successful delete uses the same result path as a save, so the
                            // caller sees RESULT_OK in both cases.
                            onAddOrEditResult(true);
                        } else {
                            if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                                showToast(error.getMessage());
                            }
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void onAddOrEditResult(boolean success) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAddOrEditResult.(Z)V", this, success);
            return;
        }
        // Every call in this class passes true, so it returns RESULT_OK with an empty intent and
        // closes the screen.
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        finish();
    }


    /**
     * 选择国际区号
     */
    private void showCountryCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showCountryCode.()V", this);
            return;
        }
        // A new dialog is made on each tap and reports back to onAreaSelectOk through this
        // activity.
        AreaSelectDialog dialog = new AreaSelectDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "CountryCode");
    }

    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean area) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAreaSelectOk.(Lcom/syvero/lib/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V", this, area);
            return;
        }
        // The "+" prefix is added back here and removed again in refreshParameter; e.g. Code "852"
        // displays "+852".
        mCountryCode.setText("+" + area.Code);
    }

    /**
     * 本地校验
     *
     * @param idType
     */
    private boolean validateInfo(EnumIDType idType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("validateInfo.(Lcom/syvero/hotel/model/EnumIDType;)Z", this, idType);
        }

        // Checks run in screen order and stop at the first failure, so the user only sees one
        // message. Each failure shows a toast, focuses the field where one is named and logs event
        // "2" with the message.
        if (idType == EnumIDType.ID || idType == EnumIDType.OfficerID) {
            String name = etName.getText().toString().trim();
            if (TextHelper.isBlank(name)) {
                showToast("请输入姓名");
                FocusHelper.requestFocus(this, etName);
                onActionStatsEvent("2", "保存", "请输入姓名", null);
                return false;
            } else if (name.length() > 50) {
                showToast("名字长度不能超过50个字符");
                FocusHelper.requestFocus(this, etName);
                onActionStatsEvent("2", "保存", "名字长度不能超过50个字符", null);
                return false;
            }
        }

        // Passport names are checked after upper-casing and trimming, the same form
        // refreshParameter sends.
        if (idType == EnumIDType.Passport) {
            String familyName = etFamilyName.getText().toString().toUpperCase().trim();
            if (TextHelper.isBlank(familyName)) {
                showToast("请输入姓(拼音)");
                FocusHelper.requestFocus(this, etFamilyName);
                onActionStatsEvent("2", "保存", "请输入姓(拼音)", null);
                return false;
            } else if (familyName.length() > 50) {
                showToast("姓(拼音)长度不能超过50个字符");
                FocusHelper.requestFocus(this, etFamilyName);
                onActionStatsEvent("2", "保存", "姓(拼音)长度不能超过50个字符", null);
                return false;
            } else if (familyName.matches(".*\\d+.*")) {
                showToast("姓(拼音)不能包含数字");
                FocusHelper.requestFocus(this, etFamilyName);
                onActionStatsEvent("2", "保存", "姓(拼音)不能包含数字", null);
                return false;
            }

            String firstName = etFirstName.getText().toString().toUpperCase().trim();
            if (TextHelper.isBlank(firstName)) {
                showToast("请输入名(拼音)");
                FocusHelper.requestFocus(this, etFirstName);
                onActionStatsEvent("2", "保存", "请输入名(拼音)", null);
                return false;
            } else if (firstName.length() > 50) {
                showToast("名(拼音)长度不能超过50个字符");
                FocusHelper.requestFocus(this, etFirstName);
                onActionStatsEvent("2", "保存", "名(拼音)长度不能超过50个字符", null);
                return false;
            } else if (firstName.matches(".*\\d+.*")) {
                showToast("名(拼音)不能包含数字");
                FocusHelper.requestFocus(this, etFirstName);
                onActionStatsEvent("2", "保存", "名(拼音)不能包含数字", null);
                return false;
            }
        }

        // The number is required for every type; the format rules after this depend on the type.
        String idNumberStr = etCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(idNumberStr)) {
            showToast("请输入证件号码");
            FocusHelper.requestFocus(this, etCardNum);
            onActionStatsEvent("2", "保存", "请输入证件号码", null);
            return false;
        } else {
            // ID cards go through IdCardValidator; officer numbers get no format check beyond
            // being non-empty.
            if (idType == EnumIDType.ID) {
                if (!IdCardValidator.isValid(idNumberStr)) {
                    showToast("身份证格式不对");
                    FocusHelper.requestFocus(this, etCardNum);
                    onActionStatsEvent("2", "保存", "身份证格式不对", null);
                    return false;
                }
            } else if (idType == EnumIDType.Passport) {
                if (idNumberStr.length() <= 0) {
                    showToast("护照不能为空");
                    return false;
                } else if (idNumberStr.length() > 50) {
                    showToast("证件号码不能超过50个字符");
                    FocusHelper.requestFocus(this, etCardNum);
                    onActionStatsEvent("2", "保存", "证件号码不能超过50个字符", null);
                    return false;
                }
            }
        }

        // The phone is required for every document type.
        String phoneStr = etPhone.getText().toString().trim();
        if (TextHelper.isBlank(phoneStr)) {
            showToast("请填写手机号");
            etPhone.requestFocus();
            onActionStatsEvent("2", "保存", "请填写手机号", null);
            return false;
        } else { // 判断手机号码格式
            // The 11-digit rule applies only when the label reads exactly "+86"; any other label,
            // including an empty one, needs at least six digits. E.g. "1234567" fails under "+86"
            // but passes under "+852".
            if ("+86".equals(mCountryCode.getText().toString())) {
                if (!phoneStr.matches("\\d{11}")) {
                    showToast("手机号格式有误");
                    etPhone.requestFocus();
                    onActionStatsEvent("2", "保存", "手机号格式有误", null);
                    return false;
                }
            } else {
                if (!phoneStr.matches("\\d{6,}")) {
                    showToast("手机号格式有误");
                    etPhone.requestFocus();
                    onActionStatsEvent("2", "保存", "手机号格式有误", null);
                    return false;
                }
            }
        }
        // Email is only required, and only checked with ContactHelper.isValidEmail, for passports,
        // the only type that shows the email field.
        if (idType == EnumIDType.Passport) {
            String emailStr = etEmail.getText().toString().trim();
            if (TextHelper.isBlank(emailStr)) {
                showToast("请填写邮箱");
                etEmail.requestFocus();
                onActionStatsEvent("2", "保存", "请填写邮箱", null);
                return false;
            } else if (!ContactHelper.isValidEmail(emailStr)) {
                showToast("请填写正确的邮箱地址");
                etEmail.requestFocus();
                onActionStatsEvent("2", "保存", "请填写正确的邮箱地址", null);
                return false;
            }
        }

        // A passing check is also logged as event "2", with no extra info.
        onActionStatsEvent("2", "保存", null, null);
        return true;

    }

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
        // The keyboard is hidden for every tap handled here, before dispatching on the view id.
        FocusHelper.hideKeyboard(CheckInManAddOrEditActivity.this);
        // One handler serves the contacts row, area code, type label, birthday, passport hint and
        // delete button; other ids only get the keyboard hidden.
        int id = v.getId();
        if (id == R.id.ll_tongxunlu) {
            tryOpenContacts();
        } else if (id == R.id.check_in_man_add_or_edit_area_code) {
            showCountryCode();
        } else if (id == R.id.tv_id_type) {
            onActionStatsEvent("4", "证件类型", null, null);
            showCardTypes();
        } else if (id == R.id.birthday) {
            onActionStatsEvent("8", "出生日期点击", tvCardType.getText().toString().trim(), null);
            showCalendar();
        } else if (id == R.id.tv_passport_prompt) {
            showPromptInfo();
        } else if (id == R.id.btn_delete) {
            doDelete();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 护照提示语弹窗
     */
    private void showPromptInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPromptInfo.()V", this);
            return;
        }
        // The same fragment is shown again on later taps.
        if (mPassportPromptDialogFragment == null) {
            mPassportPromptDialogFragment = new PassportPromptDialogFragment();
        }
        mPassportPromptDialogFragment.show(this.getSupportFragmentManager(), "PassportPrompt");

    }


    /**
     * 证件类型弹框
     */
    private void showCardTypes() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showCardTypes.()V", this);
            return;
        }
        CardTypeMenuFragment dialogFragment = new CardTypeMenuFragment();
        // The first and third flags follow !isOverseas and the middle one is always true, so
        // overseas mode offers fewer types.
        dialogFragment.setShowTypes(!isOverseas, true, !isOverseas).setOnMenuClickListener(new CardTypeMenuFragment.MenuClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2696272498736391521L;

            @Override
            public void onCancel() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }
                onActionStatsEvent("4-2", "取消", null, null);
            }

            @Override
            public void onTypeSelected(EnumIDType enumIDType) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/model/EnumIDType;)V", this, enumIDType);
                    return;
                }
                onActionStatsEvent("4-1", enumIDType.getName(), null, null);
                // The chosen type goes through setSelectedIDType, so picking the current type
                // again changes nothing.
                setSelectedIDType(enumIDType, contactDetailData);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 日历
     */
    private void showCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showCalendar.()V", this);
            return;
        }
        // The current birthday text is handed to the picker along with the listener.
        DialogHelper.showDatePicker(CheckInManAddOrEditActivity.this, mBirthday.getText().toString(), new DatePickerDialog.OnDateSetListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8504591404823570020L;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onDateSet.(Landroid/widget/DatePicker;III)V", this, view, year, monthOfYear, dayOfMonth);
                    return;
                }
                // The month is 0-based in the callback, hence +1, and no zero-padding is added:
                // year 1990, monthOfYear 2, day 5 gives "1990-3-5".
                mBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                onActionStatsEvent("8-1", "确定", tvCardType.getText().toString().trim(), mBirthday.getText().toString());
            }
        });
    }


    /**
     * 设置当前证件类型，并且刷新界面
     *
     * @param selectedEnumIDType
     * @param dataObject
     */
    private void setSelectedIDType(EnumIDType selectedEnumIDType, QueryContactListResponse.ContactDetailData dataObject) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelectedIDType.(Lcom/syvero/hotel/model/EnumIDType;Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)V", this, selectedEnumIDType, dataObject);
            return;
        }

        // Re-selecting the current type returns at once, so typed input in the number field is not
        // replaced by the stored number.
        if (currentEnumIDType == selectedEnumIDType) {
            return;
        }
        currentEnumIDType = selectedEnumIDType;

        // ID shows only the single name field; passport shows split names, email, gender, birthday
        // and the hint; officer ID shows the single name plus gender and birthday.
        if (currentEnumIDType == EnumIDType.ID) {
            llNameArea.setVisibility(View.VISIBLE);

            llFamilyNameArea.setVisibility(View.GONE);
            llFirstNameArea.setVisibility(View.GONE);
            llEmailArea.setVisibility(View.GONE);

            mGenderPanel.setVisibility(View.GONE);
            mBirthdayPanel.setVisibility(View.GONE);

            tvPassportTip.setVisibility(View.GONE);

        } else if (currentEnumIDType == EnumIDType.Passport) {

            llNameArea.setVisibility(View.GONE);

            llFamilyNameArea.setVisibility(View.VISIBLE);
            llFirstNameArea.setVisibility(View.VISIBLE);
            llEmailArea.setVisibility(View.VISIBLE);

            mGenderPanel.setVisibility(View.VISIBLE);
            mBirthdayPanel.setVisibility(View.VISIBLE);

            tvPassportTip.setVisibility(View.VISIBLE);
        } else if (currentEnumIDType == EnumIDType.OfficerID) {

            llNameArea.setVisibility(View.VISIBLE);

            llFamilyNameArea.setVisibility(View.GONE);
            llFirstNameArea.setVisibility(View.GONE);
            llEmailArea.setVisibility(View.GONE);

            mGenderPanel.setVisibility(View.VISIBLE);
            mBirthdayPanel.setVisibility(View.VISIBLE);

            tvPassportTip.setVisibility(View.GONE);
        }

        // A name error tip shown for the single-name types is hidden when switching to passport,
        // where that field is not visible.
        if (currentEnumIDType == EnumIDType.Passport) {
            etCardNum.setHint(getResources().getString(R.string.check_in_man_edit_hint3));
            if (tvNameErrorTip.getVisibility() == View.VISIBLE)
                tvNameErrorTip.setVisibility(View.GONE);
        } else {
            etCardNum.setHint(getResources().getString(R.string.check_in_man_edit_hint1));
        }

        tvCardType.setText(currentEnumIDType.getName());

        // Switching type replaces the number field with the stored number for the new type,
        // discarding whatever was typed.
        String idNumber = obtainCardNum(currentEnumIDType, dataObject);
        if (!TextUtils.isEmpty(idNumber)) {
            etCardNum.setText(idNumber);
        } else {
            etCardNum.setText("");
        }

        // Focus moves to the first blank field of the new layout.
        autoFocusInput(currentEnumIDType);

        // Applied last so the locks match the type just chosen.
        setEditableByType(currentEnumIDType);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 1003 is the request code handled as the contact picker's result; other codes and
            // non-OK results are ignored.
            case 1003:
                if (Activity.RESULT_OK == resultCode)
                    onSelectContactBack(data);
                break;
            default:
                break;
        }

    }

    private void onSelectContactBack(Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSelectContactBack.(Landroid/content/Intent;)V", this, data);
            return;
        }
        // Reads the picked contact's name, phone flag and id, then collects all its phone numbers
        // through a second query.
        ContentResolver reContentResolverol = getContentResolver();
        Cursor cursor = reContentResolverol.query(data.getData(), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasPhoneStr = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is read as a string; only "1" leads to the phone query.
            boolean hasPhone = hasPhoneStr.equalsIgnoreCase("1");

            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            final List<String> phones = new ArrayList<>();
            if (hasPhone) {
                // Phones are selected by the contact's _ID in the CONTACT_ID selection.
                Cursor phoneCursor = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                while (phoneCursor.moveToNext()) {
                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Strips spaces and any "+86", e.g. "+86 123 4567 8901" becomes "12345678901",
                    // to match the 11-digit check used for "+86".
                    phoneNumber = phoneNumber.replace(" ", "").replace("+86", "");
                    phones.add(phoneNumber);
                }
                phoneCursor.close();
            }
            // Several numbers open a single-choice list with nothing preselected (-1); one number
            // fills in directly; none only shows a toast and leaves the form unchanged.
            if (phones.size() > 1) {
                // 多个号码时弹出选择列表
                String[] phoneArray = phones.toArray(new String[phones.size()]);
                new TAVAlertDialogBuilder(this)
                        .setSingleChoiceItems(phoneArray, -1, new DialogInterface.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 6356607931673207590L;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialog, which);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                        "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                                etName.setText(contactName);
                                etPhone.setText(phones.get(which));
                                // After the name and phone are filled in, focus moves on to the
                                // next blank field for the current type.
                                autoFocusInput(currentEnumIDType);
                                dialog.dismiss();
                            }
                        }).create().show();
            } else if (phones.size() == 1) {
                etName.setText(contactName);
                etPhone.setText(phones.get(0));
                autoFocusInput(currentEnumIDType);
            } else {
                // The form keeps its values when the chosen contact has no phone.
                ToastMaker.makeText(this, "请选择有电话的联系人", 0).show();
            }
        }
        // The main cursor is closed whether or not it had a row; the phone cursor is closed inside
        // the hasPhone branch.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 输入框 自动获得焦点
     *
     * @param idType 证件类型
     */
    private void autoFocusInput(EnumIDType idType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("autoFocusInput.(Lcom/syvero/hotel/model/EnumIDType;)V", this, idType);
            return;
        }
        // Each type walks its visible fields in screen order and stops at the first blank one; if
        // none is blank, focus is not moved.
        if (idType == EnumIDType.ID) {
            boolean isFouce = checkFoucsForView(etName);
            if (!isFouce) {
                isFouce = checkFoucsForView(etCardNum);
            }
            if (!isFouce) {
                checkFoucsForView(etPhone);
            }
        } else if (idType == EnumIDType.Passport) {
            // Passport has the longest chain and ends at email, which only passports show.
            boolean isFouce = checkFoucsForView(etFamilyName);
            if (!isFouce) {
                isFouce = checkFoucsForView(etFirstName);
            }
            if (!isFouce) {
                isFouce = checkFoucsForView(etCardNum);
            }
            if (!isFouce) {
                isFouce = checkFoucsForView(etPhone);
            }
            if (!isFouce) {
                checkFoucsForView(etEmail);
            }
        } else if (idType == EnumIDType.OfficerID) {
            boolean isFouce = checkFoucsForView(etName);
            if (!isFouce) {
                isFouce = checkFoucsForView(etCardNum);
            }
            if (!isFouce) {
                checkFoucsForView(etPhone);
            }
        }
    }


    /**
     * 输入框 根据输入框的内容，判断是否获取到焦点
     *
     * @param editText 输入框
     */
    private boolean checkFoucsForView(EditText editText) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("checkFoucsForView.(Landroid/widget/EditText;)Z", this, editText);
        }
        // Returns true only when the field was blank and focus was requested, which is what stops
        // the chain in autoFocusInput; a null field returns false.
        if (editText != null) {
            if (TextHelper.isBlank(editText.getText().toString())) {
                FocusHelper.requestFocus(this, editText);
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * @param actPos           操作位置
     * @param actItemText      点击文案
     * @param actItemOtherInfo 附加信息
     * @param actItemLink      链接信息
     */

    private void onActionStatsEvent(String actPos, String actItemText, String actItemOtherInfo, String actItemLink) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActionStatsEvent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, actPos, actItemText, actItemOtherInfo, actItemLink);
            return;
        }
        // Events are only recorded in add mode; in edit mode every call returns without tracking.
        if (!mIsEditMode) {
            UserActionTracker.track(new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(this)
                    .buildActPage("check_in_list_edit")
                    .buildActItemText(actItemText)
                    .buildActItemOtherInfo(actItemOtherInfo)
                    .buildActItemLink(actItemLink)
                    .buildActPos(actPos).build());
        }

    }


    private void setModifyType(SaveContactRequestParams.Parameter originParam) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setModifyType.(Lcom/syvero/hotel/common/net/request/SaveContactRequestParams$Parameter;)V", this, originParam);
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        }
        // The key press is recorded before normal handling, and super's return value is passed
        // back unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Begin and end calls wrap super.onRestart so the restart is measured around the
        // superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(CheckInManAddOrEditActivity.this.getClass().getName());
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
        NBSAppInstrumentation.activityResumeBeginIns(CheckInManAddOrEditActivity.this.getClass().getName());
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
        // The start is recorded before super.onStart, and the start-end call after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(CheckInManAddOrEditActivity.this.getClass().getName());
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
        // The stop is recorded before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(CheckInManAddOrEditActivity.this.getClass().getName());
        super.onStop();
    }

    // 以下方法直接调用父类实现
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        // These go straight to the superclass, with no hook check and none of this class's own
        // handling such as the 1003 request code.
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
