/*
 * Runs a form screen that creates or edits a saved contact carrying identity documents, phone,
 * email, gender and birthday, and can also delete it. onCreate reads the intent into
 * contactDetailData and mIsEditMode, then init binds the views, fills the form through
 * refreshCheckInInfo and locks documents flagged noEdit. Documents appear as inflated rows in
 * llwdCardArea, one per EnumIDType and tagged with that constant; showCardTypes adds rows, and
 * validateInfo and refreshParameter read them back through findViewByTag. Saving runs
 * validateInfo, merges the form over the loaded record in refreshParameter and sends it with
 * ContactListRequester, and a successful save or delete sets RESULT_OK and finishes. A
 * contacts-picker result can fill the name and phone, and the country-code dialog reports back
 * through onAreaSelectOk.
 */
package com.syvero.hotel.business.order;

import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util.IdCardValidator;
import app.util.KeyboardUtils;
import unnamed.LogUtils;
import app.util.StringUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.ContactListRequester;
import com.syvero.hotel.business.profile.fragment.CardTypeMenuFragment;
import com.syvero.hotel.common.net.request.SaveContactRequestParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.view.LinearLayoutWithDivider;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.project.network.NetAgent;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for its own views (country code, birthday, delete, add-card
 * controls, contacts button), all routed through one switch in onClick, and AreaSelectListener so
 * the country-code dialog can hand its choice back to this activity.
 */
public class UserCenterCheckInManAddOrEditActivity extends BaseActivity implements View.OnClickListener, AreaSelectDialog.AreaSelectListener {
    /**
     * When this static hook is non-null, each method of the class except the super$ ones passes
     * its name, signature and arguments to _access$dispatch and returns that result instead of
     * running its own body; every anonymous class below carries the same field and check.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8157902553111180641L;
    private CheckBox cbProtocol;
    /**
     * Holds the values loaded from the intent in edit mode, or an empty record when adding.
     * refreshParameter starts from it, the back button compares the form against it, and doDelete
     * reads its id.
     */
    private QueryContactListResponse.ContactDetailData contactDetailData;
    private View deleteBtn;
    private ClearEditText etEmail;
    private ClearEditText etFamilyName;
    private ClearEditText etFirstName;
    private ClearEditText etName;
    private ClearEditText etPhone;
    private ImageView ivAddCardType;
    private LinearLayout llFamilyNameArea;
    private LinearLayout llFirstNameArea;
    private LinearLayout llTip1Area;
    private LinearLayout llTip2Area;
    /**
     * Holds one inflated row per document type, each tagged with its EnumIDType constant.
     * validateInfo, refreshParameter and showCardTypes find rows only through findViewByTag on
     * this layout, so a row without the tag is invisible to them.
     */
    private LinearLayoutWithDivider llwdCardArea;
    private TextView mBirthday;
    private View mBirthdayPanel;
    /**
     * Read from the intent only when a record was supplied in edit mode; init uses it to decide
     * whether deleteBtn is shown.
     */
    private boolean mCanDelete;
    private TextView mCountryCode;
    private RadioButton mFemaleRadio;
    private View mGenderPanel;
    private boolean mIsEditMode;
    /**
     * Created lazily by showLoading and reused for every later request, so save and delete share
     * one dialog instance.
     */
    private LoadingDialog mLoading;
    private RadioButton mMaleRadio;
    private TextView tvAddCardType;
    private TextView tvNameErrorTip;
    private TextView tvPassportTip;

    /**
     * Order matters: getIntentData must set mIsEditMode and contactDetailData before init, because
     * init picks button visibility, fills the fields and locks inputs from those two values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        // Every id that init looks up must exist in this layout, since each findViewById result is
        // cast and used with no null check.
        setContentView(2131493021);
        getIntentData();
        init();
    }

    /**
     * With no intent, mIsEditMode stays false and an empty record is created. In edit mode a
     * missing record calls finish(), but finish only schedules closing, so init still runs with a
     * null contactDetailData; the noEdit checks and refreshCheckInInfo all return early or false
     * on null.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.mIsEditMode = intent.getBooleanExtra("extra_check_in_man_info_edit", false);
        }
        if (this.mIsEditMode) {
            this.contactDetailData = (QueryContactListResponse.ContactDetailData) intent.getSerializableExtra("extra_check_in_man_info");
            if (this.contactDetailData == null) {
                finish();
            } else {
                // The delete permission is read only when a record was supplied; otherwise
                // mCanDelete keeps its default false.
                this.mCanDelete = intent.getBooleanExtra("extra_check_in_man_info_can_delete", false);
            }
        } else {
            this.contactDetailData = new QueryContactListResponse.ContactDetailData();
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(R.id.headerBar)).setButtonsWithRightTitle(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7814090364452641644L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // Reports the click to TASMDispatcher before any handling; every click listener in
                // this class starts the same way.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Back press: the current form is turned into a request parameter and compared
                // with the loaded record by isContactChanged. When that reports no change, a
                // confirmation dialog is shown whose cancel-labelled listener does nothing beyond
                // the dispatch call and whose other listener hides the keyboard and closes; when
                // it reports a change the screen closes at once.
                SaveContactRequestParams.Parameter refreshParameter = UserCenterCheckInManAddOrEditActivity.this.refreshParameter();
                if (!ContactListRequester.isContactChanged(UserCenterCheckInManAddOrEditActivity.this.contactDetailData, refreshParameter)) {
                    UserCenterCheckInManAddOrEditActivity activity = UserCenterCheckInManAddOrEditActivity.this;
                    DialogUtils.showConfirmDialog(activity, activity.getResources().getString(2131756124), UserCenterCheckInManAddOrEditActivity.this.getResources().getString(ctrip.android.pkg.R.string.cancel), new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 2767673930455728044L;

                        @Override
                        public void onClick(View button) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        }
                    }, UserCenterCheckInManAddOrEditActivity.this.getResources().getString(2131755417), new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 728120390946047800L;

                        @Override
                        public void onClick(View button) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            KeyboardUtils.hideKeyboard(UserCenterCheckInManAddOrEditActivity.this);
                            UserCenterCheckInManAddOrEditActivity.this.finish();
                        }
                    }).show();
                } else {
                    KeyboardUtils.hideKeyboard(UserCenterCheckInManAddOrEditActivity.this);
                    UserCenterCheckInManAddOrEditActivity.this.finish();
                }
            }
        }, "", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4992546651409784618L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The right header button is the save entry point; saveInfo validates first and
                // sends nothing if validation fails.
                UserCenterCheckInManAddOrEditActivity.this.saveInfo();
            }
        }, this.mIsEditMode ? "" : "");
        this.etName = (ClearEditText) findViewById(R.id.name);
        // The watcher's three callbacks hold nothing but the dispatch check, so typing in the name
        // field triggers no extra behaviour.
        this.etName.addTextChangedListener(new TextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2214449627625990341L;

            @Override
            public void afterTextChanged(Editable editable) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                    return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(start), new Integer(count), new Integer(after));
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(start), new Integer(before), new Integer(count));
                    return;
                }
            }
        });
        // The contacts button is routed through onClick to tryOpenContacts; the picked contact
        // comes back in onActivityResult.
        findViewById(R.id.mAddPhoneBookBtn).setOnClickListener(this);
        this.llFamilyNameArea = (LinearLayout) findViewById(R.id.familyNameArea);
        this.llFirstNameArea = (LinearLayout) findViewById(R.id.firstNameArea);
        this.etFamilyName = (ClearEditText) findViewById(R.id.familyName);
        this.etFirstName = (ClearEditText) findViewById(R.id.firstName);
        // Both split-name fields share a mask transformation from ContactListRequester. A
        // transformation changes only how the text is displayed, while refreshParameter and
        // validateInfo read the raw text and uppercase it themselves.
        this.etFamilyName.setTransformationMethod(new ContactListRequester.MaskTransformationMethod(true));
        this.etFirstName.setTransformationMethod(new ContactListRequester.MaskTransformationMethod(true));
        this.tvNameErrorTip = (TextView) findViewById(R.id.nameErrorTip);
        this.llwdCardArea = (LinearLayoutWithDivider) findViewById(R.id.cardArea);
        this.ivAddCardType = (ImageView) findViewById(R.id.ivAddCardType);
        this.tvAddCardType = (TextView) findViewById(R.id.tvAddCardType);
        // Both the add icon and its label open the same card-type menu, so both are hidden or
        // shown together everywhere below.
        this.ivAddCardType.setOnClickListener(this);
        this.tvAddCardType.setOnClickListener(this);
        this.mCountryCode = (TextView) findViewById(R.id.CountryCode);
        // Default code shown before any data loads. refreshCheckInInfo may replace it and
        // showCountryCode lets the user change it, and refreshParameter strips the '+' before
        // sending.
        this.mCountryCode.setText("+86");
        this.mCountryCode.setOnClickListener(this);
        this.etPhone = (ClearEditText) findViewById(R.id.phone);
        this.etEmail = (ClearEditText) findViewById(R.id.email);
        this.mGenderPanel = findViewById(R.id.genderPanel);
        this.mMaleRadio = (RadioButton) findViewById(R.id.male);
        this.mFemaleRadio = (RadioButton) findViewById(R.id.female);
        this.mBirthdayPanel = findViewById(R.id.birthdayPanel);
        this.mBirthday = (TextView) findViewById(R.id.birthday);
        // Birthday is picked through a date dialog rather than typed; onClick routes the tap to
        // showCalendar.
        this.mBirthday.setOnClickListener(this);
        this.deleteBtn = findViewById(R.id.deleteBtn);
        this.deleteBtn.setOnClickListener(this);
        this.tvPassportTip = (TextView) findViewById(R.id.tv_passport_tip);
        this.llTip1Area = (LinearLayout) findViewById(R.id.llTip1Area);
        this.llTip2Area = (LinearLayout) findViewById(R.id.llTip2Area);
        // All three tip views start hidden (8 is View.GONE); no other method here changes them.
        this.tvPassportTip.setVisibility(8);
        this.llTip1Area.setVisibility(8);
        this.llTip2Area.setVisibility(8);
        this.cbProtocol = (CheckBox) findViewById(R.id.check_protocol);
        // In edit mode the protocol box starts checked and the form is filled from the record.
        // When adding, the box starts unchecked, so validateInfo refuses to save until the user
        // ticks it.
        if (this.mIsEditMode) {
            if (this.mCanDelete) {
                this.deleteBtn.setVisibility(0);
            } else {
                this.deleteBtn.setVisibility(8);
            }
            // Fills every field and builds the document rows from the loaded record; this must run
            // before the lock checks below so the locked values are already in place.
            refreshCheckInInfo(this.contactDetailData);
            this.cbProtocol.setChecked(true);
        } else {
            this.deleteBtn.setVisibility(8);
            this.cbProtocol.setChecked(false);
        }
        // Locking: a non-editable ID or officer document disables the main name field; otherwise a
        // non-editable passport disables the family and first name fields; only when none is
        // locked does autoFocusInput run. Card number inputs are locked separately in
        // buildCardInfoView.
        if (!isIdCardNoEdit() && !isOfficerNoEdit()) {
            if (isPassportNoEdit()) {
                setWidgetStatus(this.etFirstName, false);
                setWidgetStatus(this.etFamilyName, false);
                return;
            }
            autoFocusInput();
            return;
        }
        // Reached when the ID or officer document is locked; the passport names stay editable in
        // that case even if the passport is locked too.
        setWidgetStatus(this.etName, false);
    }

    /**
     * True only when the record, its passport info and that info's noEdit flag are all present and
     * set; any null along the way counts as editable.
     */
    private boolean isPassportNoEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isPassportNoEdit.()Z", this);
        } else if (this.contactDetailData == null || this.contactDetailData.passportTypeInfo == null || !this.contactDetailData.passportTypeInfo.noEdit) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same null-tolerant test as isPassportNoEdit, applied to the officer document.
     */
    private boolean isOfficerNoEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isOfficerNoEdit.()Z", this);
        } else if (this.contactDetailData == null || this.contactDetailData.officerTypeInfo == null || !this.contactDetailData.officerTypeInfo.noEdit) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same null-tolerant test as isPassportNoEdit, applied to the ID document.
     */
    private boolean isIdCardNoEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("", this);
        } else if (this.contactDetailData == null || this.contactDetailData.idTypeInfo == null || !this.contactDetailData.idTypeInfo.noEdit) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies a record into the form: text fields get the value or an empty string, one card row is
     * built per document that has a number, those rows replace older ones, and the add controls
     * follow the row count. The fields after the card rows read the contactDetailData field rather
     * than the parameter; init passes the field itself, so both are the same there.
     */
    private void refreshCheckInInfo(QueryContactListResponse.ContactDetailData contactDetailData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCheckInInfo.(Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)V", this, contactDetailData);
        } else if (contactDetailData != null) {
            // Empty or null values are written as an empty string so stale text from an earlier
            // fill never survives.
            if (!TextUtils.isEmpty(contactDetailData.name)) {
                this.etName.setText(contactDetailData.name);
            } else {
                this.etName.setText("");
            }
            if (!TextUtils.isEmpty(contactDetailData.familyName)) {
                this.etFamilyName.setText(contactDetailData.familyName);
            } else {
                this.etFamilyName.setText("");
            }
            if (!TextUtils.isEmpty(contactDetailData.firstName)) {
                this.etFirstName.setText(contactDetailData.firstName);
            } else {
                this.etFirstName.setText("");
            }
            List arrayList = new ArrayList();
            // An ID row is built only for a non-empty number. The passport check below only tests
            // for null, so an empty but non-null passport number still gets a row.
            if (!(contactDetailData.idTypeInfo == null || TextUtils.isEmpty(contactDetailData.idTypeInfo.idNumber))) {
                arrayList.add(buildCardInfoView(EnumIDType.ID, contactDetailData.idTypeInfo.idNumber, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8184407506548420943L;

                    @Override
                    public void onClick(View deleteIcon) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, deleteIcon);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, deleteIcon, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Asks for confirmation before removing the row; the cancel listener does
                        // nothing beyond the dispatch call.
                        DialogUtils.showConfirmDialog(UserCenterCheckInManAddOrEditActivity.this, "" + EnumIDType.ID.getName() + "", UserCenterCheckInManAddOrEditActivity.this.getResources().getString(ctrip.android.pkg.R.string.cancel), new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -5105739872455650518L;

                            @Override
                            public void onClick(View button) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            }
                        }, UserCenterCheckInManAddOrEditActivity.this.getResources().getString(2131755417), new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -9178761533552002465L;

                            @Override
                            public void onClick(View button) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // removeView only acts on direct children of llwdCardArea, so the
                                // delete icon's grandparent must be the inflated row root for the
                                // row to disappear. After removal the add icon and label reappear
                                // whenever fewer than four children remain.
                                UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.removeView((ViewGroup) deleteIcon.getParent().getParent());
                                if (UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.getChildCount() >= 4) {
                                    UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(8);
                                    UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(8);
                                    return;
                                }
                                UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(0);
                                UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(0);
                            }
                        }).show();
                    }
                }));
            }
            // Passport row: same delete flow as the ID row, with the passport type name in the
            // dialog.
            if (!(contactDetailData.passportTypeInfo == null || contactDetailData.passportTypeInfo.idNumber == null)) {
                arrayList.add(buildCardInfoView(EnumIDType.Passport, contactDetailData.passportTypeInfo.idNumber, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -121684758568434667L;

                    @Override
                    public void onClick(View deleteIcon) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, deleteIcon);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, deleteIcon, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        DialogUtils.showConfirmDialog(UserCenterCheckInManAddOrEditActivity.this, "" + EnumIDType.Passport.getName() + "", UserCenterCheckInManAddOrEditActivity.this.getResources().getString(ctrip.android.pkg.R.string.cancel), new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 7137509804969007282L;

                            @Override
                            public void onClick(View button) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            }
                        }, UserCenterCheckInManAddOrEditActivity.this.getResources().getString(2131755417), new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 6868361171655463651L;

                            @Override
                            public void onClick(View button) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // Same removal and add-control update as the ID row handler.
                                UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.removeView((ViewGroup) deleteIcon.getParent().getParent());
                                if (UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.getChildCount() >= 4) {
                                    UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(8);
                                    UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(8);
                                    return;
                                }
                                UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(0);
                                UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(0);
                            }
                        }).show();
                    }
                }));
            }
            // Officer row: built only for a non-empty number, like the ID row.
            if (!(contactDetailData.officerTypeInfo == null || TextUtils.isEmpty(contactDetailData.officerTypeInfo.idNumber))) {
                arrayList.add(buildCardInfoView(EnumIDType.OfficerID, contactDetailData.officerTypeInfo.idNumber, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -9164437975006242359L;

                    @Override
                    public void onClick(View deleteIcon) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, deleteIcon);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, deleteIcon, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        DialogUtils.showConfirmDialog(UserCenterCheckInManAddOrEditActivity.this, "" + EnumIDType.OfficerID.getName() + "", UserCenterCheckInManAddOrEditActivity.this.getResources().getString(ctrip.android.pkg.R.string.cancel), new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 6458344746065009609L;

                            @Override
                            public void onClick(View button) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            }
                        }, UserCenterCheckInManAddOrEditActivity.this.getResources().getString(2131755417), new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -986079139946083738L;

                            @Override
                            public void onClick(View button) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // Same removal and add-control update as the ID row handler.
                                UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.removeView((ViewGroup) deleteIcon.getParent().getParent());
                                if (UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.getChildCount() >= 4) {
                                    UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(8);
                                    UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(8);
                                    return;
                                }
                                UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(0);
                                UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(0);
                            }
                        }).show();
                    }
                }));
            }
            // Keep the first child (the header row) and drop all previously added card rows
            int childCount = this.llwdCardArea.getChildCount();
            // Trace: with 4 children, i takes 3 then 2 and removes those, leaving the children at
            // index 0 and 1; with 2 or fewer children nothing is removed.
            if (childCount > 1) {
                for (int i = childCount - 1; i > 1; i--) {
                    this.llwdCardArea.removeViewAt(i);
                }
            }
            if (!arrayList.isEmpty()) {
                // New rows are inserted from index 1 upward in the order ID, passport, officer, so
                // they follow the first child and push any child left at index 1 behind them.
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    this.llwdCardArea.addView((View) arrayList.get(i2), i2 + 1);
                }
            }
            // Four or more children hide the add icon and label (8 is View.GONE, 0 is
            // View.VISIBLE); fewer shows them again.
            if (this.llwdCardArea.getChildCount() >= 4) {
                this.ivAddCardType.setVisibility(8);
                this.tvAddCardType.setVisibility(8);
            } else {
                this.ivAddCardType.setVisibility(0);
                this.tvAddCardType.setVisibility(0);
            }
            // An empty country code in the record clears the field, overriding the '+86' default
            // set in init.
            if (!TextUtils.isEmpty(this.contactDetailData.getCountryCode())) {
                this.mCountryCode.setText(this.contactDetailData.getCountryCode());
            } else {
                this.mCountryCode.setText("");
            }
            if (!TextUtils.isEmpty(this.contactDetailData.mobile)) {
                this.etPhone.setText(this.contactDetailData.mobile);
            } else {
                this.etPhone.setText("");
            }
            // Email lives on the passport info, so it is shown whenever passportTypeInfo exists,
            // even when no passport row was built.
            if (this.contactDetailData.passportTypeInfo == null || TextUtils.isEmpty(this.contactDetailData.passportTypeInfo.email)) {
                this.etEmail.setText("");
            } else {
                this.etEmail.setText(this.contactDetailData.passportTypeInfo.email);
            }
            // Only sexType 1 selects female; any other value, including 0, selects male.
            // refreshParameter writes 0 for male and 1 otherwise, matching this.
            if (this.contactDetailData.sexType == 1) {
                this.mFemaleRadio.setChecked(true);
            } else {
                this.mMaleRadio.setChecked(true);
            }
            // Birthday is shown as stored; showCalendar later seeds its picker from this text.
            if (!TextUtils.isEmpty(this.contactDetailData.birthDay)) {
                this.mBirthday.setText(this.contactDetailData.birthDay);
            } else {
                this.mBirthday.setText("");
            }
        }
    }

    /**
     * Inflates one document row and returns it unattached; callers add it to llwdCardArea. The row
     * gets the delete listener, the type name as label, the number and a hint, and is tagged with
     * the enum constant so findViewByTag can locate it. A locked ID row loses its delete icon and
     * its input; locked officer or passport rows keep the icon and only the input is disabled.
     */
    private View buildCardInfoView(EnumIDType enumIDType, String cardNumber, View.OnClickListener onClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("buildCardInfoView.(Lcom/syvero/hotel/model/EnumIDType;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/view/View;", this, enumIDType, cardNumber, onClickListener);
        }
        // Inflated with no parent, so the row takes its layout parameters from the later addView
        // call.
        View inflate = getLayoutInflater().inflate(2131493744, (ViewGroup) null, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.deletebtn);
        imageView.setOnClickListener(onClickListener);
        ((TextView) inflate.findViewById(2131301665)).setText(enumIDType.getName());
        ClearEditText clearEditText = (ClearEditText) inflate.findViewById(R.id.Input);
        if (!TextUtils.isEmpty(cardNumber)) {
            clearEditText.setText(cardNumber);
        } else {
            clearEditText.setText("");
        }
        // Passport inputs get one hint and ID and officer inputs share the other.
        if (enumIDType == EnumIDType.Passport) {
            clearEditText.setHint(getResources().getString(2131755334));
        } else {
            clearEditText.setHint(getResources().getString(2131755331));
        }
        if (enumIDType == EnumIDType.ID && isIdCardNoEdit()) {
            imageView.setVisibility(8);
            setWidgetStatus(clearEditText, false);
        }
        if (enumIDType == EnumIDType.OfficerID && isOfficerNoEdit()) {
            setWidgetStatus(clearEditText, false);
        }
        if (enumIDType == EnumIDType.Passport && isPassportNoEdit()) {
            setWidgetStatus(clearEditText, false);
        }
        // findViewByTag compares tags by identity, which works because the tag is the enum
        // constant itself.
        inflate.setTag(enumIDType);
        return inflate;
    }

    /**
     * Hides the keyboard, runs validateInfo, which shows its own toast and focus on failure, and
     * then sends through doEdit or doAdd according to mIsEditMode.
     */
    private void saveInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveInfo.()V", this);
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        if (validateInfo()) {
            if (this.mIsEditMode) {
                doEdit();
            } else {
                doAdd();
            }
        }
    }

    /**
     * Creates the loading dialog on first use and shows it through the support fragment manager;
     * beforeRequest in both save and delete callbacks calls this.
     */
    private void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoading.()V", this);
            return;
        }
        if (this.mLoading == null) {
            this.mLoading = LoadingDialog.newInstance();
        }
        this.mLoading.show(getSupportFragmentManager());
    }

    /**
     * Dismisses only when the dialog exists and is attached, so calling it without a prior
     * showLoading does nothing.
     */
    private void dismissLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissLoading.()V", this);
        } else if (this.mLoading != null && this.mLoading.isAdded()) {
            this.mLoading.dismiss();
        }
    }

    /**
     * Builds the parameter from the form, passes it through setModifyType and sends it through the
     * shared save path.
     */
    private void doAdd() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        SaveContactRequestParams.Parameter refreshParameter = refreshParameter();
        setModifyType(refreshParameter);
        doAddOrEdit(refreshParameter);
    }

    /**
     * Sends the rebuilt parameter whether or not isContactChanged reports a change.
     */
    private void doEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        SaveContactRequestParams.Parameter refreshParameter = refreshParameter();
        if (ContactListRequester.isContactChanged(this.contactDetailData, refreshParameter)) {
            doAddOrEdit(refreshParameter);
        } else {
            doAddOrEdit(refreshParameter);
        }
    }

    /**
     * Turns a view fully on or off: enabled, focusable, focusable in touch mode and clickable all
     * follow the flag, so a locked field can neither be typed in nor tapped. A ClearEditText
     * additionally gets its own editable flag and a text colour chosen by the flag.
     */
    private void setWidgetStatus(View view, boolean editable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWidgetStatus.(Landroid/view/View;Z)V", this, view, new Boolean(editable));
            return;
        }
        LogUtils.d("sampledev", "widget : " + view + " isEditable : " + editable);
        view.setEnabled(editable);
        view.setFocusable(editable);
        view.setFocusableInTouchMode(editable);
        view.setClickable(editable);
        if (view instanceof ClearEditText) {
            ClearEditText clearEditText = (ClearEditText) view;
            clearEditText.setEditable(editable);
            clearEditText.setTextColor(Color.parseColor(editable ? "" : ""));
        }
    }

    /**
     * Builds the request parameter: ContactListRequester.buildParameter copies the loaded record,
     * each document's modifyType is reset to false, then every form value is written over it.
     * Documents with a row on screen get that row's number and modifyType true; missing ID and
     * officer rows null their info, while a missing passport row only clears the passport number
     * because the email shares that object.
     */
    private SaveContactRequestParams.Parameter refreshParameter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SaveContactRequestParams.Parameter) change._access$dispatch("refreshParameter.()Lcom/syvero/hotel/common/net/request/SaveContactRequestParams$Parameter;", this);
        }
        // Starting from the loaded record keeps record fields the form does not show, such as ids,
        // in the outgoing parameter.
        SaveContactRequestParams.Parameter buildParameter = ContactListRequester.buildParameter(this.contactDetailData, false);
        if (buildParameter.idTypeInfo != null) {
            buildParameter.idTypeInfo.modifyType = false;
        }
        if (buildParameter.officerTypeInfo != null) {
            buildParameter.officerTypeInfo.modifyType = false;
        }
        if (buildParameter.passportTypeInfo != null) {
            buildParameter.passportTypeInfo.modifyType = false;
        }
        buildParameter.name = this.etName.getText().toString().trim();
        // Names are uppercased before trimming; validateInfo applies the same conversion, so the
        // value checked and the value sent agree.
        buildParameter.familyName = this.etFamilyName.getText().toString().toUpperCase().trim();
        buildParameter.firstName = this.etFirstName.getText().toString().toUpperCase().trim();
        String countryCode = this.mCountryCode.getText().toString().trim();
        // Removes every '+', e.g. '+86' from the country-code view becomes '86'.
        if (!TextUtils.isEmpty(countryCode) && countryCode.contains("+")) {
            countryCode = countryCode.replaceAll("\\+", "");
        }
        buildParameter.countryCode = countryCode;
        buildParameter.mobile = this.etPhone.getText().toString().trim();
        // 0 when the male button is checked, otherwise 1, including when neither button is
        // checked.
        buildParameter.sexType = this.mMaleRadio.isChecked() ? 0 : 1;
        buildParameter.birthDay = this.mBirthday.getText().toString().trim();
        String email = this.etEmail.getText().toString().trim();
        // Email travels in passportTypeInfo: a non-empty email creates that object if needed, and
        // an empty one clears only the email field.
        if (TextUtils.isEmpty(email)) {
            if (buildParameter.passportTypeInfo != null) {
                buildParameter.passportTypeInfo.email = null;
            }
        } else {
            if (buildParameter.passportTypeInfo == null) {
                buildParameter.passportTypeInfo = new SaveContactRequestParams.PassportTypeInfo();
            }
            buildParameter.passportTypeInfo.email = email;
        }
        // Rows are looked up by tag at save time, so rows added or removed since loading are
        // reflected here.
        View idCardView = findViewByTag(this.llwdCardArea, EnumIDType.ID);
        View passportView = findViewByTag(this.llwdCardArea, EnumIDType.Passport);
        View officerView = findViewByTag(this.llwdCardArea, EnumIDType.OfficerID);
        boolean hasIdCard = idCardView != null;
        boolean hasPassport = passportView != null;
        boolean hasOfficer = officerView != null;
        if (hasIdCard) {
            if (buildParameter.idTypeInfo == null) {
                buildParameter.idTypeInfo = new SaveContactRequestParams.IdTypeInfo();
            }
            buildParameter.idTypeInfo.idNumber = ((ClearEditText) idCardView.findViewById(R.id.Input)).getText().toString().trim();
            // modifyType true marks each document whose number was read from a row on screen.
            buildParameter.idTypeInfo.modifyType = true;
        } else {
            buildParameter.idTypeInfo = null;
        }
        if (hasPassport) {
            if (buildParameter.passportTypeInfo == null) {
                buildParameter.passportTypeInfo = new SaveContactRequestParams.PassportTypeInfo();
            }
            buildParameter.passportTypeInfo.idNumber = ((ClearEditText) passportView.findViewById(R.id.Input)).getText().toString().trim();
            buildParameter.passportTypeInfo.modifyType = true;
        } else if (buildParameter.passportTypeInfo != null) {
            buildParameter.passportTypeInfo.idNumber = null;
        }
        if (hasOfficer) {
            if (buildParameter.officerTypeInfo == null) {
                buildParameter.officerTypeInfo = new SaveContactRequestParams.OfficerTypeInfo();
            }
            buildParameter.officerTypeInfo.idNumber = ((ClearEditText) officerView.findViewById(R.id.Input)).getText().toString().trim();
            buildParameter.officerTypeInfo.modifyType = true;
        } else {
            buildParameter.officerTypeInfo = null;
        }
        return buildParameter;
    }

    /**
     * Sends the parameter through ContactListRequester.saveContact. beforeRequest shows the
     * loading dialog and afterRequest always dismisses it first; success returns RESULT_OK and
     * closes, while failure toasts error.getMessage() only when errorMessage is non-empty and
     * otherwise leaves the screen open with no message.
     */
    private void doAddOrEdit(SaveContactRequestParams.Parameter parameter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doAddOrEdit.(Lcom/syvero/hotel/common/net/request/SaveContactRequestParams$Parameter;)V", this, parameter);
        } else {
            ContactListRequester.saveContact(this, "", parameter, new ContactListRequester.ContactListCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7624861220865054919L;

                @Override
                public void beforeRequest(Object obj) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, obj);
                    } else {
                        UserCenterCheckInManAddOrEditActivity.this.showLoading();
                    }
                }

                @Override
                public void afterRequest(boolean success, Object obj, TJError error) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, new Boolean(success), obj, error);
                        return;
                    }
                    UserCenterCheckInManAddOrEditActivity.this.dismissLoading();
                    if (success) {
                        UserCenterCheckInManAddOrEditActivity.this.onAddOrEditSuccess();
                    } else if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                        UserCenterCheckInManAddOrEditActivity.this.showToast(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Shows a two-button dialog; confirming sends a delete for contactDetailData.id with the same
     * loading and result handling as saving, so a successful delete also returns RESULT_OK to the
     * caller. The click is logged right after the request is issued, without waiting for its
     * result.
     */
    private void doDelete() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doDelete.()V", this);
            return;
        }
        DialogUtils.showTwoButtonDialog(this, "", "", null, "", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8779630103091988063L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                UserCenterCheckInManAddOrEditActivity userCenterCheckInManAddOrEditActivity = UserCenterCheckInManAddOrEditActivity.this;
                ContactListRequester.deleteContact(userCenterCheckInManAddOrEditActivity, "", userCenterCheckInManAddOrEditActivity.contactDetailData.id, new ContactListRequester.ContactListCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4250583386427367619L;

                    @Override
                    public void beforeRequest(Object obj) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, obj);
                        } else {
                            UserCenterCheckInManAddOrEditActivity.this.showLoading();
                        }
                    }

                    @Override
                    public void afterRequest(boolean success, Object obj, TJError error) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, new Boolean(success), obj, error);
                            return;
                        }
                        UserCenterCheckInManAddOrEditActivity.this.dismissLoading();
                        if (success) {
                            UserCenterCheckInManAddOrEditActivity.this.onAddOrEditSuccess();
                        } else if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                            UserCenterCheckInManAddOrEditActivity.this.showToast(error.getMessage());
                        }
                    }
                });
                ContactListRequester.logClick(UserCenterCheckInManAddOrEditActivity.this, "", "");
            }
        });
    }

    /**
     * -1 is Activity.RESULT_OK; the intent is empty, so the caller receives only the result code.
     */
    private void onAddOrEditSuccess() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAddOrEditSuccess.()V", this);
            return;
        }
        setResult(-1, new Intent());
        finish();
    }

    /**
     * Opens the area picker with this activity as listener; the choice comes back in
     * onAreaSelectOk.
     */
    private void showCountryCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showCountryCode.()V", this);
            return;
        }
        AreaSelectDialog areaSelectDialog = new AreaSelectDialog();
        areaSelectDialog.setListener(this);
        areaSelectDialog.show(getSupportFragmentManager(), "CountryCode");
    }

    /**
     * Writes '+' plus the chosen code, e.g. code 86 shows '+86', the form validateInfo compares
     * against and refreshParameter strips.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCodeBean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAreaSelectOk.(Lcom/syvero/lib/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V", this, areaCodeBean);
        } else {
            this.mCountryCode.setText("+" + areaCodeBean.Code);
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing a toast and usually focusing
     * the field: name when an ID or officer row exists, family and first name when a passport row
     * exists, the ID number, the officer number, that at least one row exists, the phone, the
     * passport number, the email if given, and finally the protocol box.
     */
    private boolean validateInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("validateInfo.()Z", this);
        }
        View idCardView = findViewByTag(this.llwdCardArea, EnumIDType.ID);
        View passportView = findViewByTag(this.llwdCardArea, EnumIDType.Passport);
        View officerView = findViewByTag(this.llwdCardArea, EnumIDType.OfficerID);
        boolean hasIdCard = idCardView != null;
        boolean hasPassport = passportView != null;
        boolean hasOfficer = officerView != null;
        // The single name field is required only for ID and officer documents; passport-only
        // contacts are checked on the split names instead.
        if (hasIdCard || hasOfficer) {
            String name = this.etName.getText().toString().trim();
            if (StringUtils2.isEmpty(name)) {
                showToast("");
                KeyboardUtils.showKeyboard(this, this.etName);
                return false;
            } else if (name.length() > 50) {
                showToast("\u540d\u5b57\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc750\u4e2a\u5b57\u7b26");
                KeyboardUtils.showKeyboard(this, this.etName);
                return false;
            }
        }
        if (hasPassport) {
            this.etName.getText().toString().trim();
            String familyName = this.etFamilyName.getText().toString().toUpperCase().trim();
            if (StringUtils2.isEmpty(familyName)) {
                showToast("");
                KeyboardUtils.showKeyboard(this, this.etFamilyName);
                return false;
            } else if (familyName.length() > 50) {
                showToast("\u59d3(\u62fc\u97f3)\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc750\u4e2a\u5b57\u7b26");
                KeyboardUtils.showKeyboard(this, this.etFamilyName);
                return false;
            } else if (familyName.matches("")) {
                showToast("\u59d3(\u62fc\u97f3)\u4e0d\u80fd\u5305\u542b\u6570\u5b57");
                KeyboardUtils.showKeyboard(this, this.etFamilyName);
                return false;
            } else {
                String firstName = this.etFirstName.getText().toString().toUpperCase().trim();
                if (StringUtils2.isEmpty(firstName)) {
                    showToast("");
                    KeyboardUtils.showKeyboard(this, this.etFirstName);
                    return false;
                } else if (firstName.length() > 50) {
                    showToast("\u540d(\u62fc\u97f3)\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc750\u4e2a\u5b57\u7b26");
                    KeyboardUtils.showKeyboard(this, this.etFirstName);
                    return false;
                } else if (firstName.matches("")) {
                    showToast("\u540d(\u62fc\u97f3)\u4e0d\u80fd\u5305\u542b\u6570\u5b57");
                    KeyboardUtils.showKeyboard(this, this.etFirstName);
                    return false;
                }
            }
        }
        if (hasIdCard) {
            ClearEditText idCardInput = (ClearEditText) idCardView.findViewById(R.id.Input);
            String idCardNumber = idCardInput.getText().toString().trim();
            if (TextUtils.isEmpty(idCardNumber)) {
                showToast("");
                KeyboardUtils.showKeyboard(this, idCardInput);
                return false;
            } else if (!IdCardValidator.isValidIdCard(idCardNumber)) {
                showToast("\u8eab\u4efd\u8bc1\u683c\u5f0f\u4e0d\u5bf9");
                KeyboardUtils.showKeyboard(this, idCardInput);
                return false;
            }
        }
        if (hasOfficer) {
            ClearEditText officerInput = (ClearEditText) officerView.findViewById(R.id.Input);
            String officerNumber = officerInput.getText().toString().trim();
            if (TextUtils.isEmpty(officerNumber)) {
                showToast("");
                KeyboardUtils.showKeyboard(this, officerInput);
                return false;
            } else if (officerNumber.length() > 50) {
                showToast("\u8bc1\u4ef6\u53f7\u7801\u4e0d\u80fd\u8d85\u8fc750\u4e2a\u5b57\u7b26");
                KeyboardUtils.showKeyboard(this, officerInput);
                return false;
            }
        }
        // Reached with no rows at all, e.g. a fresh add screen where nothing was added: every
        // earlier block was skipped.
        if (!hasIdCard && !hasPassport && !hasOfficer) {
            showToast("");
            return false;
        }
        String phone = this.etPhone.getText().toString().trim();
        if (StringUtils2.isEmpty(phone)) {
            showToast("\u8bf7\u586b\u5199\u624b\u673a\u53f7");
            this.etPhone.requestFocus();
            return false;
        } else if ("+86".equals(this.mCountryCode.getText().toString())) {
            if (!phone.matches("")) {
                showToast("\u624b\u673a\u53f7\u683c\u5f0f\u6709\u8bef");
                this.etPhone.requestFocus();
                return false;
            }
        } else if (!phone.matches("")) {
            showToast("\u624b\u673a\u53f7\u683c\u5f0f\u6709\u8bef");
            this.etPhone.requestFocus();
            return false;
        }
        String email = this.etEmail.getText().toString().trim();
        // The passport number is checked after the phone, so a form with a bad phone and an empty
        // passport number reports the phone first.
        if (hasPassport) {
            ClearEditText passportInput = (ClearEditText) passportView.findViewById(R.id.Input);
            String passportNumber = passportInput.getText().toString().trim();
            if (TextUtils.isEmpty(passportNumber)) {
                showToast("");
                KeyboardUtils.showKeyboard(this, passportInput);
                return false;
            } else if (passportNumber.length() > 50) {
                showToast("\u8bc1\u4ef6\u53f7\u7801\u4e0d\u80fd\u8d85\u8fc750\u4e2a\u5b57\u7b26");
                KeyboardUtils.showKeyboard(this, passportInput);
                return false;
            }
        }
        // Email is optional: an empty value skips the format check entirely.
        if (!TextUtils.isEmpty(email) && !ContactListRequester.isValidEmail(email)) {
            showToast("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u90ae\u7bb1\u5730\u5740");
            this.etEmail.requestFocus();
            return false;
        } else if (this.cbProtocol.isChecked()) {
            return true;
        } else {
            ToastMaker.makeText(this, "\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u4e0b\u65b9\u6388\u6743\u5185\u5bb9", 0).show();
            return false;
        }
    }

    /**
     * Handles clicks for the views registered with this in init. The keyboard is hidden first for
     * every id, including unknown ones that fall to default.
     */
    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.CountryCode:
                showCountryCode();
                return;
            case R.id.birthday:
                showCalendar();
                return;
            case R.id.deleteBtn:
                doDelete();
                return;
            case R.id.ivAddCardType:
            case R.id.tvAddCardType:
                showCardTypes();
                // The menu is shown first and the click is logged afterwards.
                ContactListRequester.logClick(this, "", "");
                return;
            case R.id.mAddPhoneBookBtn:
                tryOpenContacts();
                return;
            default:
                return;
        }
    }

    /**
     * Each flag passed to the menu is true when no row of that type exists yet, so the menu offers
     * only the missing types and at most one row per type is created here.
     */
    private void showCardTypes() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showCardTypes.()V", this);
            return;
        }
        new CardTypeMenuFragment().setShowTypes(findViewByTag(this.llwdCardArea, EnumIDType.ID) == null, findViewByTag(this.llwdCardArea, EnumIDType.Passport) == null, findViewByTag(this.llwdCardArea, EnumIDType.OfficerID) == null).setOnMenuClickListener(new CardTypeMenuFragment.MenuClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2861077057911320080L;

            @Override
            public void onCancel() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("", this);
                } else {
                    // Cancelling the menu only logs; no row is added.
                    ContactListRequester.logClick(UserCenterCheckInManAddOrEditActivity.this, "", "");
                }
            }

            @Override
            public void onTypeSelected(EnumIDType enumIDType) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/model/EnumIDType;)V", this, enumIDType);
                    return;
                }
                if (enumIDType == EnumIDType.ID) {
                    ContactListRequester.logClick(UserCenterCheckInManAddOrEditActivity.this, "", "");
                } else if (enumIDType == EnumIDType.Passport) {
                    ContactListRequester.logClick(UserCenterCheckInManAddOrEditActivity.this, "", "");
                } else if (enumIDType == EnumIDType.OfficerID) {
                    ContactListRequester.logClick(UserCenterCheckInManAddOrEditActivity.this, "", "");
                }
                // The new row is appended at the end with an empty number; its delete handler uses
                // the selected enumIDType for the confirmation text.
                UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.addView(UserCenterCheckInManAddOrEditActivity.this.buildCardInfoView(enumIDType, "", new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8819427573326242590L;

                    @Override
                    public void onClick(View deleteIcon) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, deleteIcon);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, deleteIcon, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        DialogUtils.showConfirmDialog(UserCenterCheckInManAddOrEditActivity.this, "" + enumIDType.getName() + "", UserCenterCheckInManAddOrEditActivity.this.getResources().getString(ctrip.android.pkg.R.string.cancel), new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -1236490810704519399L;

                            @Override
                            public void onClick(View button) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            }
                        }, UserCenterCheckInManAddOrEditActivity.this.getResources().getString(2131755417), new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -1289437863760031195L;

                            @Override
                            public void onClick(View button) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, button);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, button, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // Same grandparent removal as the other delete handlers, followed
                                // by the add-control update for the new count.
                                UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.removeView((ViewGroup) deleteIcon.getParent().getParent());
                                if (UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.getChildCount() >= 4) {
                                    UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(8);
                                    UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(8);
                                } else {
                                    UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(0);
                                    UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(0);
                                }
                                if (UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.getChildCount() < 4) {
                                    UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(0);
                                    UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(0);
                                }
                            }
                        }).show();
                    }
                }));
                // Hides the add controls when this row brings the count to exactly four.
                if (UserCenterCheckInManAddOrEditActivity.this.llwdCardArea.getChildCount() == 4) {
                    UserCenterCheckInManAddOrEditActivity.this.ivAddCardType.setVisibility(8);
                    UserCenterCheckInManAddOrEditActivity.this.tvAddCardType.setVisibility(8);
                }
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Linear scan of direct children only; returns the first whose tag is the same object as
     * wantedTag, or null for a null group or no match. Because of the identity test, an equal but
     * distinct object would not match.
     */
    public View findViewByTag(ViewGroup viewGroup, Object wantedTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("findViewByTag.(Landroid/view/ViewGroup;Ljava/lang/Object;)Landroid/view/View;", this, viewGroup, wantedTag);
        } else if (viewGroup == null) {
            return null;
        } else {
            int childCount = viewGroup.getChildCount();
            View view = null;
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                Object tag = childAt.getTag();
                if (tag != null && tag == wantedTag) {
                    view = childAt;
                    break;
                }
            }
            return view;
        }
    }

    /**
     * Opens a date picker seeded with the current birthday text and writes the chosen date back as
     * year-month-day.
     */
    private void showCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showCalendar.()V", this);
        } else {
            DialogUtils.showDatePickerDialog(this, this.mBirthday.getText().toString(), new DatePickerDialog.OnDateSetListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3971533854251114588L;

                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDateSet.(Landroid/widget/DatePicker;III)V", this, datePicker, new Integer(year), new Integer(month), new Integer(dayOfMonth));
                    } else {
                        // DatePicker months are 0-based, hence +1; parts are not zero-padded, so
                        // month index 2 and day 7 are written as 3 and 7.
                        UserCenterCheckInManAddOrEditActivity.this.mBirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1003 with result -1 (RESULT_OK) is treated as a picked contact; every
        // other result only reaches the superclass.
        if (requestCode == 1003 && resultCode == -1) {
            onSelectContactBack(intent);
        }
    }

    /**
     * Reads the picked contact's display name and has_phone_number, then queries ContactsContract
     * phone rows for that contact and collects each number with spaces and '+86' removed, e.g.
     * '+86 123 4567' becomes '1234567'. Several numbers open a single-choice list, one fills name
     * and phone directly, none shows a toast.
     */
    private void onSelectContactBack(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSelectContactBack.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        ContentResolver contentResolver = getContentResolver();
        Cursor query = contentResolver.query(intent.getData(), null, null, null, null);
        if (query != null && query.moveToFirst()) {
            final String displayName = query.getString(query.getColumnIndex("display_name"));
            // has_phone_number is read as text and compared case-insensitively with '1'; any other
            // value skips the phone query and leads to the toast below.
            boolean hasPhoneNumber = query.getString(query.getColumnIndex("has_phone_number")).equalsIgnoreCase("1");
            String contactId = query.getString(query.getColumnIndex(""));
            final List<String> phoneNumbers = new ArrayList<>();
            if (hasPhoneNumber) {
                Cursor phoneQuery = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
                while (phoneQuery.moveToNext()) {
                    phoneNumbers.add(phoneQuery.getString(phoneQuery.getColumnIndex("data1")).replace(" ", "").replace("+86", ""));
                }
                // The phone cursor is closed once all rows are read.
                phoneQuery.close();
            }
            if (phoneNumbers.size() > 1) {
                String[] strArr = phoneNumbers.toArray(new String[phoneNumbers.size()]);
                // -1 means no item starts selected; picking an entry fills the name and that
                // number, focuses the next empty field and dismisses the list.
                new TAVAlertDialogBuilder(this).setSingleChoiceItems(strArr, -1, new DialogInterface.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4124554329313388374L;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialogInterface, new Integer(which));
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, dialogInterface, Integer.valueOf(which), "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                        UserCenterCheckInManAddOrEditActivity.this.etName.setText(displayName);
                        UserCenterCheckInManAddOrEditActivity.this.etPhone.setText(phoneNumbers.get(which));
                        UserCenterCheckInManAddOrEditActivity.this.autoFocusInput();
                        dialogInterface.dismiss();
                    }
                }).create().show();
            } else if (phoneNumbers.size() == 1) {
                // With exactly one number no list is shown; name and phone are filled and focus
                // moves on as in the list path.
                this.etName.setText(displayName);
                this.etPhone.setText(phoneNumbers.get(0));
                autoFocusInput();
            } else {
                ToastMaker.makeText((Context) this, (CharSequence) "\u8bf7\u9009\u62e9\u6709\u7535\u8bdd\u7684\u8054\u7cfb\u4eba", 0).show();
            }
        }
        // The contact cursor is closed whether or not it had a first row.
        if (query != null) {
            query.close();
        }
    }

    /**
     * Tries name, family name, first name, phone and email in that order; the chain stops at the
     * first checkFoucsForView call that returns true.
     */
    private void autoFocusInput() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("autoFocusInput.()V", this);
            return;
        }
        // Focus the first empty input field
        boolean focused = checkFoucsForView(this.etName);
        if (!focused) {
            focused = checkFoucsForView(this.etFamilyName);
        }
        if (!focused) {
            focused = checkFoucsForView(this.etFirstName);
        }
        if (!focused) {
            focused = checkFoucsForView(this.etPhone);
        }
        if (!focused) {
            checkFoucsForView(this.etEmail);
        }
    }

    /**
     * True only for a non-null field whose text StringUtils2 treats as empty, in which case the
     * keyboard is shown on it; filled or null fields return false so the caller moves to the next
     * one.
     */
    private boolean checkFoucsForView(EditText editText) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("checkFoucsForView.(Landroid/widget/EditText;)Z", this, editText);
        } else if (editText == null || !StringUtils2.isEmpty(editText.getText().toString())) {
            return false;
        } else {
            KeyboardUtils.showKeyboard(this, editText);
            return true;
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Runs after the superclass teardown so the activity is unregistered from NetAgent once
        // destroyed.
        NetAgent.unregist(this);
    }

    /**
     * Apart from the dispatch check the body is empty, so doAdd sends the parameter exactly as
     * refreshParameter built it.
     */
    private void setModifyType(SaveContactRequestParams.Parameter parameter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setModifyType.(Lcom/syvero/hotel/common/net/request/SaveContactRequestParams$Parameter;)V", this, parameter);
        }
    }

    /**
     * Calls the superclass onActivityResult directly, skipping this class's override and its
     * dispatch check; the two super$ methods below do the same for onCreate and onDestroy.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
