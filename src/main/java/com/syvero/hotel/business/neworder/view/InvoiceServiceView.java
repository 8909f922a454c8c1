/*
 * Builds the order-form section that shows an invoice tip, an optional insurance item with its
 * insured people, and a value-added service row, all inflated from one layout into this vertical
 * LinearLayout. The host fills it through the set* methods and gets clicks back through four
 * single-method listener interfaces, each kept in a field and checked for null before use.
 * Selected contacts are turned into InsurancesParams, kept in selectedInsurances, shown through
 * InsurancePersonAdapter and read back with getmAddInsuranceList. The insurance checkbox opens or
 * closes the insured-people area; unchecking it empties the selection and restores the description
 * cached by setInsurance.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.neworder.model.OrderFormModel;
import com.syvero.hotel.business.neworder.model.OrderTyingGoodsFormsResponseNew;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.hotel.model.EnumIDType;

import java.util.ArrayList;

import unnamed.CollectionUtils2;
import unnamed.InsurancePersonAdapter;
import unnamed.StringUtils2;

/**
 * 发票及其他服务视图
 * <p>
 * 包含发票提示、保险及其常住人、增值服务
 */
public class InvoiceServiceView extends LinearLayout {


    /**
     * Kept for inflating the layout and for building the adapter; set in the constructor before
     * either happens.
     */
    private Context context;
    private RelativeLayout invoiceTipLayout; //发票提示
    private TextView invoiceTipView;

    //保险项
    private LinearLayout insuranceLayout;//保险信息（保险名称和保险说明）
    private TextView insuranceNameView;//保险的名称
    private TextView insuranceDescView;//保险的说明文案
    private ImageView noticeIcon;//图标跳转简介
    /**
     * Checking it shows the insured-people area and the add row; unchecking hides them and clears
     * any selection.
     */
    private CheckBox insuranceCheckBox;//选择常住人时候的的checkBox

    //保险常住人
    private RelativeLayout policyHolderLayout;
    private RelativeLayout addPolicyHolderLayout; //添加常住人
    private ListViewES policyHolderList;
    private View policyHolderDivider;

    //add our service
    private RelativeLayout addServiceLayout;
    private RelativeLayout addServiceContainer;
    private View addServiceDivider;
    private TextView addServiceText;

    /**
     * Cached by setInsurance so the checkbox listener can put the default text back after a count
     * text such as the one from setInsuranceServiceDescription has replaced it.
     */
    private String insuranceDescription;

    private InsurancePersonAdapter policyHolderAdapter;
    /**
     * Null until setSelectedPolicyHolder gets a non-empty contact list; each such call replaces it
     * with a new list, and unchecking the checkbox clears it in place.
     */
    private ArrayList<InsurancesParams> selectedInsurances;
    private InsuranceNoticeListener insuranceNoticeListener; //保险说明的回调
    private SelectAddServiceListener selectAddServiceListener;//点击跳转选择服务项
    private AddPolicyHolderListener addPolicyHolderListener; //选择添加保险按钮
    private UpdateUserListener updateUserListener;

    /**
     * A null entity hides the whole insurance row; otherwise the name and description are shown
     * and the description is cached for later restoring.
     */
    public void setInsurance(OrderFormModel.InsuranceEntity insurance) {
        if (insurance == null) {
            insuranceLayout.setVisibility(View.GONE);
        } else {

            insuranceDescription = insurance.description;
            insuranceLayout.setVisibility(View.VISIBLE);
            insuranceNameView.setText(insurance.insuranceName);
            insuranceDescView.setText(insurance.description);
        }
    }

    public void setTyingGoodsForms(OrderTyingGoodsFormsResponseNew mTyingGoodsResponse) {
        // The service row is shown only when the response and all three of its detail lists are
        // non-null; if any one is null the row and its divider are hidden.
        if (mTyingGoodsResponse != null && mTyingGoodsResponse.getGiftDetailList() != null && mTyingGoodsResponse.getServiceDetailList() != null && mTyingGoodsResponse.getTicketDetailList() != null) {
            addServiceLayout.setVisibility(View.VISIBLE);
            addServiceDivider.setVisibility(View.VISIBLE);
            setAddServiceContent(mTyingGoodsResponse.detailTip);
        } else {
            addServiceLayout.setVisibility(View.GONE);
            addServiceDivider.setVisibility(View.GONE);
        }
    }


    /**
     * The exact prompt string goes in as a hint, so it is drawn as placeholder text; any other
     * value, including null, is set as real text.
     */
    public void setAddServiceContent(String str) {
        if ("请选择增值服务".equals(str)) {
            addServiceText.setHint(str);
        } else {
            addServiceText.setText(str);
        }
    }

    /**
     * Hidden when the entity is null or its tip is null or empty, so an empty tip never leaves a
     * blank row.
     */
    public void setInvoiceContent(OrderFormModel.InvoiceInfoEntity invoiceInfo) {
        if (invoiceInfo == null || TextUtils.isEmpty(invoiceInfo.tip)) {
            invoiceTipLayout.setVisibility(View.GONE);
        } else {
            invoiceTipLayout.setVisibility(View.VISIBLE);
            invoiceTipView.setText(invoiceInfo.tip);
        }
    }

    public interface InsuranceNoticeListener {
        void onInsuranceNoticeClick();
    }


    public InvoiceServiceView(Context context) {
        this(context, null);
    }

    public InvoiceServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initViews must find policyHolderList before initPolicyHolderAdapter attaches
     * the adapter to it, and bindListeners needs the views found first.
     */
    public InvoiceServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initPolicyHolderAdapter();
        bindListeners();
    }

    /**
     * Returns the field itself, not a copy, so callers see later clears and replacements; it is
     * null if no contacts were ever set.
     */
    public ArrayList<InsurancesParams> getmAddInsuranceList() {
        return selectedInsurances;
    }

    /**
     * 恢复checkbox以及选择常住人的为空时的样式
     */
    public void setPolicyHolderClose() {
        // CompoundButton only fires its listener on a real change, so this clears the selection
        // and hides the area only when the box was checked.
        insuranceCheckBox.setChecked(false);
    }

    public interface SelectAddServiceListener {
        void onSelectAddServiceListener();
    }

    public interface AddPolicyHolderListener {
        void onAddPolicyHolderClick();
    }

    public interface UpdateUserListener {
        void onUpdateUserClick();
    }

    /**
     * Shows the add row while fewer than the maximum are selected. Example: maximum 3 and 1
     * selected shows the add row and the divider; 0 selected shows the row without the divider; 3
     * selected hides both.
     */
    public void setAddPolicyHolderState(int maxInsurenceNum) {
        if (selectedInsurances.size() < maxInsurenceNum) { //修改常住人的状态
            addPolicyHolderLayout.setVisibility(View.VISIBLE);
            if (selectedInsurances.size() > 0) {
                policyHolderDivider.setVisibility(View.VISIBLE);
            } else {
                policyHolderDivider.setVisibility(View.GONE);
            }
        } else {
            addPolicyHolderLayout.setVisibility(View.GONE);
            policyHolderDivider.setVisibility(View.GONE);
        }
    }

    public void setInvoiceServiceDescription(int maxInsurenceNum) {
        // Only overwrites the description when at least one insurance is selected, e.g. 2 selected
        // with maximum 5 gives "已添加2份保险，最多可添加5份".
        if (CollectionUtils2.isNotEmpty(selectedInsurances)) {
            String content = String.format("已添加%s份保险，最多可添加%s份", selectedInsurances.size(), maxInsurenceNum);
            insuranceDescView.setText(content);
        }
    }

    /**
     * 赋值已经选中的保险项
     */
    public void setSelectedPolicyHolder(boolean isPassport, ArrayList<QueryContactListResponse.ContactDetailData> selectedInsurances, String insurenceName, int maxInsurenceNum) {
        // The parameter named selectedInsurances is the contact list and shadows the field, which
        // is reached as this.selectedInsurances. A null or empty list returns at once, leaving the
        // earlier selection and views untouched.
        if (CollectionUtils2.isEmpty(selectedInsurances)) {
            return;
        }
        // A new list is built each call, so the earlier selection is replaced, not added to.
        this.selectedInsurances = new ArrayList<>();
        for (QueryContactListResponse.ContactDetailData contact: selectedInsurances) {
            InsurancesParams pram = new InsurancesParams();
            String cers = "";
            String certiName = "";
            String certiShowName = "";
            String certiDecryptName = "";
            // Stays -1 only on the domestic path when the contact has none of the three document
            // infos; other paths set a real type or 0.
            int insuredCertiType = -1;
            // On the passport path only passportTypeInfo is read. The name is "familyName
            // firstName", e.g. "Li" and "Wei" give "Li Wei", and is set only when both parts are
            // non-empty.
            if (isPassport) { //在选择了护照类型的保险选择常住人界面选的常住人
                if (contact.passportTypeInfo != null) {
                    if (StringUtils2.isNotEmpty(contact.passportTypeInfo.idNumber)) { //判断护照信息是否有编号
                        if (StringUtils2.isNotEmpty(contact.familyName)
                                && StringUtils2.isNotEmpty(contact.firstName)) {
                            cers = contact.familyName + " " + contact.firstName;
                        }
                        certiShowName = EnumIDType.Passport.getName();
                        certiName = contact.passportTypeInfo.idNumber;
                        certiDecryptName = contact.passportTypeInfo.idNumberSecret;
                        insuredCertiType = EnumIDType.Passport.getValue();
                    } else {
                        // Without a passport number the type and display name are still Passport;
                        // whether email is present only decides if the name is filled in.
                        boolean flag = StringUtils2.isNotEmpty(contact.familyName)
                                && StringUtils2.isNotEmpty(contact.firstName)
                                && StringUtils2.isNotEmpty(contact.passportTypeInfo.email);
                        if (flag) {
                            cers = contact.familyName + " " + contact.firstName;
                            certiShowName = EnumIDType.Passport.getName();
                            insuredCertiType = EnumIDType.Passport.getValue();
                        } else {
                            certiShowName = EnumIDType.Passport.getName();
                            insuredCertiType = EnumIDType.Passport.getValue();
                        }
                    }
                } else {
                    // No passport info gives type 0 with empty name, number and display name.
                    insuredCertiType = 0;
                }
            } else { //在选择了国内类型的保险选择常住人界面选的常住人 (拿到idType的信息)
                // Document infos are tried in order ID, officer, passport; the first non-null one
                // is used even if its number is empty, which gives type 0 instead of falling
                // through to the next.
                if (contact.idTypeInfo != null) {
                    if (StringUtils2.isNotEmpty(contact.idTypeInfo.idNumber)) {
                        if (StringUtils2.isNotEmpty(contact.name)) {
                            cers = contact.name;
                        }
                        certiShowName = EnumIDType.ID.getName();
                        certiName = contact.idTypeInfo.idNumber;
                        certiDecryptName = contact.idTypeInfo.idNumberSecret;
                        insuredCertiType = EnumIDType.ID.getValue();
                    } else {
                        insuredCertiType = 0;
                    }
                } else if (contact.officerTypeInfo != null) { //拿到军官证的信息
                    if (StringUtils2.isNotEmpty(contact.officerTypeInfo.idNumber)) {
                        if (StringUtils2.isNotEmpty(contact.name)) {
                            cers = contact.name;
                        }
                        certiShowName = EnumIDType.OfficerID.getName();
                        certiName = contact.officerTypeInfo.idNumber;
                        certiDecryptName = contact.officerTypeInfo.idNumberSecret;
                        insuredCertiType = EnumIDType.OfficerID.getValue();
                    } else {
                        insuredCertiType = 0;
                    }
                } else if (contact.passportTypeInfo != null) { //在选择了国内类型的保险选择常住人界面常住人没有选国内类型的证件
                    if (StringUtils2.isNotEmpty(contact.passportTypeInfo.idNumber)) {
                        if (StringUtils2.isNotEmpty(contact.familyName)
                                && StringUtils2.isNotEmpty(contact.firstName)) {
                            cers = contact.familyName + " " + contact.firstName;
                        }
                        certiShowName = EnumIDType.Passport.getName();
                        certiName = contact.passportTypeInfo.idNumber;
                        certiDecryptName = contact.passportTypeInfo.idNumberSecret;
                        insuredCertiType = EnumIDType.Passport.getValue();
                    } else {
                        certiShowName = EnumIDType.Passport.getName();
                        insuredCertiType = EnumIDType.Passport.getValue();
                    }
                }
            }
            // Birthday and gender come straight from the contact; name, number, secret number and
            // display name are the values chosen above, empty strings where no branch set them.
            pram.setBirthDay(contact.birthDay);
            pram.setUserName(cers);//姓名
            pram.setGender(contact.sexType);
            pram.setInsuredCertiNo(certiName);
            pram.insuredCertiNoSecret = certiDecryptName;
            pram.setInsuredCertiType(insuredCertiType);
            pram.certiShowName = certiShowName;
            // An empty insurance name leaves the param's own name unset instead of writing an
            // empty one.
            if (!TextUtils.isEmpty(insurenceName)) {
                pram.setInsurenceName(insurenceName);
            }

            this.selectedInsurances.add(pram);
        }
        // The adapter is cleared and refilled so it shows only the new selection, then the list
        // view is shown since the list here has at least one entry.
        policyHolderAdapter.clearData();
        policyHolderAdapter.addData(this.selectedInsurances);
        if (this.selectedInsurances != null && this.selectedInsurances.size() > 0) {
            policyHolderList.setVisibility(View.VISIBLE);
        } else {
            policyHolderList.setVisibility(View.GONE);
        }
        policyHolderAdapter.notifyDataSetChanged();
        // Updates the add row and divider against the same maximum, e.g. 2 selected with maximum 2
        // hides the add row.
        setAddPolicyHolderState(maxInsurenceNum); //修改常住人的状态

        if (CollectionUtils2.isNotEmpty(this.selectedInsurances)) {
            String content = String.format("已添加%s份保险，最多可添加%s份", this.selectedInsurances.size(), maxInsurenceNum);
            // With a name, the title shows it and the description shows the count; without one the
            // whole insurance row is hidden, even though the contacts stay selected.
            if (!TextUtils.isEmpty(insurenceName)) {
                insuranceNameView.setText(insurenceName);
                insuranceDescView.setText(content);
            } else {
                insuranceLayout.setVisibility(View.GONE);
            }
        }


    }

    public void setInsuranceNoticeClickListener(InsuranceNoticeListener listener) {
        this.insuranceNoticeListener = listener;
    }

    public void setSelectAddServiceListener(SelectAddServiceListener listener) {
        this.selectAddServiceListener = listener;
    }

    public void setAddPolicyHolderClickListener(AddPolicyHolderListener listener) {
        this.addPolicyHolderListener = listener;
    }

    public void setUpdateUserClickListener(UpdateUserListener listener) {
        this.updateUserListener = listener;
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with attachToRoot true, so rootView is this view and the lookups below search
        // its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.uvom_invoice_service_view, this, true);
        invoiceTipLayout = (RelativeLayout) rootView.findViewById(R.id.service_view_invoice_area);
        invoiceTipView = (TextView) rootView.findViewById(R.id.service_invoice_notice);
        insuranceLayout = (LinearLayout) rootView.findViewById(R.id.service_view_insurance_area);
        insuranceNameView = (TextView) rootView.findViewById(R.id.tv_item_service_name);
        insuranceDescView = (TextView) rootView.findViewById(R.id.tv_item_service_description);
        noticeIcon = (ImageView) rootView.findViewById(R.id.item_service_item_icon);
        insuranceCheckBox = (CheckBox) rootView.findViewById(R.id.cb_get_policy_holder);

        policyHolderLayout = (RelativeLayout) rootView.findViewById(R.id.select_policy_holder_layout);
        addPolicyHolderLayout = (RelativeLayout) rootView.findViewById(R.id.policy_holder_add_layout);
        policyHolderList = (ListViewES) rootView.findViewById(R.id.policy_holder_list); //常住人列表
        policyHolderDivider = rootView.findViewById(R.id.divider_policy_holder_item); //常住人行间的线

        addServiceLayout = (RelativeLayout) rootView.findViewById(R.id.select_add_service_layout);
        addServiceContainer = (RelativeLayout) rootView.findViewById(R.id.select_add_service_container_layout);
        addServiceDivider = rootView.findViewById(R.id.divider_add_service_item);
        addServiceText = (TextView) rootView.findViewById(R.id.txt_item_service_name);
    }

    private void bindListeners() {
        // Each click handler does nothing while its listener is unset, so clicks before the host
        // registers one are dropped.
        noticeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (insuranceNoticeListener == null) {
                    return;
                }
                insuranceNoticeListener.onInsuranceNoticeClick();
            }
        });
        //点击跳转至选择增值服务
        addServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAddServiceListener == null) {
                    return;
                }
                selectAddServiceListener.onSelectAddServiceListener();
            }
        });
        // Opening shows the area and the add row at once, whatever the count;
        // setAddPolicyHolderState is not called here, so the maximum is only enforced after a
        // selection is set.
        insuranceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) { //选择填写常住人信息
                    policyHolderLayout.setVisibility(View.VISIBLE);
                    addPolicyHolderLayout.setVisibility(View.VISIBLE);
                } else { //清除保险项长驻人信息
                    policyHolderLayout.setVisibility(View.GONE);
                    addPolicyHolderLayout.setVisibility(View.GONE);
                    policyHolderDivider.setVisibility(View.GONE);

                    // Clears the shared list in place, so any reference from getmAddInsuranceList
                    // also becomes empty; the list is then empty, so the refilled adapter is empty
                    // and the list view is hidden.
                    if (CollectionUtils2.isNotEmpty(selectedInsurances)) {
                        selectedInsurances.clear();

                        if (policyHolderAdapter != null) {
                            policyHolderAdapter.clearData();
                            policyHolderAdapter.addData(selectedInsurances);
                            if (selectedInsurances != null && selectedInsurances.size() > 0) {
                                policyHolderList.setVisibility(View.VISIBLE);
                            } else {
                                policyHolderList.setVisibility(View.GONE);
                            }
                            policyHolderAdapter.notifyDataSetChanged();
                        }
                    }
                }
                //文案恢复为默认说明
                insuranceDescView.setText(insuranceDescription);
            }
        });

        addPolicyHolderLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addPolicyHolderListener == null) {
                    return;
                }
                addPolicyHolderListener.onAddPolicyHolderClick();
            }
        });
    }

    /**
     * The adapter's update event is forwarded to updateUserListener, so edits inside a row reach
     * the host through this view.
     */
    private void initPolicyHolderAdapter() {
        policyHolderAdapter = new InsurancePersonAdapter(context);
        policyHolderAdapter.setUpdateListener(new InsurancePersonAdapter.AdapterUpdateListener() {
            @Override
            public void onUpdate() {
                if (updateUserListener == null) {
                    return;
                }
                updateUserListener.onUpdateUserClick();
            }
        });
        policyHolderList.setAdapter(policyHolderAdapter);
    }


}
