package com.syvero.hotel.business.order;

import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.response.OrderHouseInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.NumberPicker;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import unnamed.AnalyticsTracker;
import unnamed.ConfigManager;
import unnamed.CollectionUtils2;
import unnamed.CreateOrderPresenter;
import unnamed.PreferenceUtil;
import unnamed.PromotionAdapter;
import unnamed.StringUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderCallback,
        AreaSelectDialog.AreaSelectListener {

    /**
     * 房数
     */
    private int mBookUnitCount = 1;
    /**
     * 入住人数
     */
    private int mPersonCount = 1;
    /**
     * 最大入住人数
     */
    private int maxPersonCount = 1;

    /**
     * 最多可预订套数
     */
    private int mStock = 1;
    /**
     * 入住人的证件号
     */
    private String mCertNo;

    /**
     * 入住人的证件类型
     */
    private int mCertType;

    /**
     * 城市类型，用于区分国内与国际
     */
    private int mCityTerritoryType;

    private OrderHouseInfoResponse mHouseInfoResponse;

    private PromotionAdapter mPromotionAdapter;

    /**
     * 选择的入住人数据
     */
    private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;

    private NumberPicker personHouseNumberPicker;
    private NumberPicker personCountPicker;
    private TextView tvPersonUserName;
    private TextView personTvChangeMan;
    private TextView personTvCredential;
    private TextView needPayAmount;
    private TextView needPayAmountLabel;


    //预订套数
    private LinearLayout personLlHouseCount;
    private LinearLayout personLlEmail;

    //填写邮箱
    private ClearEditText personEtEmail;
    //区域码
    private TextView personTvCountryCode;

    //电话
    private ClearEditText personEtPhone;

    //优惠
    private RecyclerView mPreRecyclerView;

    /**
     * 入住人白名单开关
     */
    private boolean whiteListSwitch;

    //入住人信息不完整时的显示文案
    private String mCheckInmanTipsInfo = "<font color='#FF6666'>请完善入住人信息</font>";

    private boolean isInitEmail = false;

    /**
     * 初始化底部显示费用标签
     *
     * @param orderPriceInfoResponse orderPriceInfoResponse
     */
    private void setOrderPriceInfoValue(OrderPriceDetailResponse orderPriceInfoResponse) {

        if (mHouseInfoResponse.getDeposit() != null) {
            if (mHouseInfoResponse.getDeposit().isOnlineDeposit()) {
                // The amount is concatenated into a string before the emptiness test, so this
                // check always passes for a numeric amount; hiding for zero or negative amounts is
                // done by the check below.
                if (StringUtils2.isNotEmpty((CharSequence) (mHouseInfoResponse.getDeposit().getDepositAmount() + ""))) {
                    needPayAmountLabel.setVisibility(View.VISIBLE);
                    // The deposit label shows the per-unit deposit times the booked house count,
                    // e.g. 200 per unit with 3 units shows 600.00.
                    float depositAmount = mHouseInfoResponse.getDeposit().getDepositAmount() * mBookUnitCount;
                    if (mHouseInfoResponse.getDeposit().isSupportCredit()) {
                        needPayAmountLabel.setText("已免押金" + StringUtils2.formatNumber(depositAmount, 2, false) + "元");
                    } else {
                        needPayAmountLabel.setText("含押金" + StringUtils2.formatNumber(depositAmount, 2, false) + "元");
                    }
                } else {
                    needPayAmountLabel.setVisibility(View.GONE);
                }
            } else {
                needPayAmountLabel.setVisibility(View.GONE);
            }
        }

        // Runs after the branch above so that a missing deposit or a non-positive amount always
        // hides the label, even when the online-deposit branch made it visible.
        if (mHouseInfoResponse.getDeposit() == null || mHouseInfoResponse.getDeposit().getDepositAmount() <= 0) {
            needPayAmountLabel.setVisibility(View.GONE);
        }

        // A null price response leaves the previously shown pay amount unchanged.
        if (orderPriceInfoResponse != null) {
            needPayAmount.setText("¥" + StringUtils.formatNumber(orderPriceInfoResponse.getNeedPayAmount(), 2, false));
        }

    }

    /**
     * 设置预订套数选择器控制
     */
    private void setPersonHouseNumberPickerListener(int initNumber, int minNumber, int maxNumber) {

        // The house-count row is only shown when more than one unit can be booked; with a stock of
        // 1 the count stays at its current value and no listener is attached.
        if (mStock > 1) {
            personLlHouseCount.setVisibility(View.VISIBLE);

            personHouseNumberPicker.setNumberSuffix("套");
            personHouseNumberPicker.setInitNumber(initNumber);
            personHouseNumberPicker.setRange(minNumber, maxNumber);
            // Clamps the stored count to the new maximum so later deposit and price calculations
            // never use more units than the picker allows.
            if (mBookUnitCount >= maxNumber) {
                mBookUnitCount = maxNumber;
            }

            personHouseNumberPicker.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
                @Override
                public void onNumberChanged(int number, boolean backward) {
                    mBookUnitCount = number;
                    // Coalesces rapid picker changes: key 1 marks a pending house-count refresh,
                    // so repeated clicks within 500 ms schedule only one task;
                    // RefreshAndRemoveTask removes the key after it runs so the next change can
                    // schedule again.
                    if (!mRefreshTaskMap.containsKey(1)) {
                        mRefreshTaskMap.put(1, mUnitBookCountChangedTask);
                        mHandler.postDelayed(mUnitBookCountChangedTask, 500L);
                    }
                    AnalyticsTracker.trackBookUnitCountChanged(CreateOrderActivity.this, mUnitDetail.unitID);
                }
            });

        } else {
            personLlHouseCount.setVisibility(View.GONE);
        }

    }

    /**
     * 设置入住人数选择器控制
     */
    private void setPersonCountPickerListener(int initNumber, int minNumber, int maxNumber) {
        personCountPicker.setNumberSuffix("人");
        personCountPicker.setInitNumber(initNumber);
        personCountPicker.setRange(minNumber, maxNumber);

        // Clamps against maxPersonCount, not the maxNumber argument, so callers are expected to
        // pass maxPersonCount as the picker's upper bound to keep the two in step.
        if (mPersonCount >= maxPersonCount) {
            mPersonCount = maxPersonCount;
        }


        personCountPicker.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
            @Override
            public void onNumberChanged(int number, boolean backward) {
                mPersonCount = number;
                // Same debounce as the house-count picker but under key 2, so person-count and
                // house-count refreshes are tracked independently and neither suppresses the
                // other.
                if (!mRefreshTaskMap.containsKey(2)) {
                    mRefreshTaskMap.put(2, mPersonCountChangedTask);
                    mHandler.postDelayed(mPersonCountChangedTask, 500L);
                }
                AnalyticsTracker.trackPersonCountChanged(CreateOrderActivity.this, mUnitDetail.unitID);
            }
        });

    }

    /**
     * 设置入住人 页面数据
     */
    private void setCheckInManValues(QueryContactListResponse.ContactDetailData data, boolean isOverSeas, boolean isUseWhiteListSwitch) {
        if (data == null) {
            return;
        }

        // With the white-list path, a switched-on white list fills the check-in data only for a
        // user whose identity is verified; otherwise nothing changes. Without it, the contact must
        // carry an order-form flag on its first present certificate.
        if (isUseWhiteListSwitch) {
            if (whiteListSwitch) {
                if (ConfigManager.getUserInfo() != null && ConfigManager.getUserInfo().identifyVo != null && ConfigManager.getUserInfo().identifyVo.isUserIdentify()) {
                    setCheckInContactData(data, isOverSeas);
                }
            } else {
                setCheckInContactData(data, isOverSeas);
            }
        } else {
            if (!checkOrderFromFlag(data)) {
                return;
            }
            setCheckInContactData(data, isOverSeas);
        }
    }

    private void setCheckInContactData(QueryContactListResponse.ContactDetailData data, boolean isOverSeas) {
        if (isOverSeas) {
            if (StringUtils2.isNotEmpty((CharSequence) data.countryCode)) {
                personTvCountryCode.setText("+" + data.countryCode);
            }

            if (StringUtils2.isNotEmpty((CharSequence) data.mobile)) {
                personEtPhone.setText(data.mobile);
            } else {
                personEtPhone.setText(null);
            }
        }

        // A lastIdType of zero or below means no remembered certificate type, so the first present
        // certificate is used in the order ID, officer ID, passport; only the first non-null one
        // is considered even if its number is empty.
        if (data.lastIdType <= 0) {
            // Overseas display reads mSelectedCheckInMan rather than the data argument, so that
            // field must already hold the contact being shown.
            if (isOverSeas(mCityTerritoryType)) {
                setChangeManValues4OverSeas();

            } else {
                personLlEmail.setVisibility(View.GONE);
                personEtEmail.setText(null);
                if (data.idTypeInfo != null) {
                    if (StringUtils2.isNotEmpty((CharSequence) data.idTypeInfo.idNumber)) {
                        //身份证
                        personTvCredential.setVisibility(View.VISIBLE);
                        personTvCredential.setText(String.format(EnumIDType.ID.getName() + " %s", data.idTypeInfo.idNumber));
                        mCertNo = data.idTypeInfo.idNumber.trim();
                        mCertType = EnumIDType.ID.getValue();
                        if (StringUtils2.isNotEmpty((CharSequence) data.name)) {
                            tvPersonUserName.setText(data.name);
                        } else {
                            tvPersonUserName.setText(Html.fromHtml(mCheckInmanTipsInfo));
                        }
                        personTvChangeMan.setText("更换");
                    }
                } else if (data.officerTypeInfo != null) {
                    if (StringUtils2.isNotEmpty((CharSequence) data.officerTypeInfo.idNumber)) {
                        //军官证
                        personTvCredential.setVisibility(View.VISIBLE);
                        personTvCredential.setText(String.format(EnumIDType.OfficerID.getName() + " %s", data.officerTypeInfo.idNumber));
                        mCertNo = data.officerTypeInfo.idNumber.trim();
                        mCertType = EnumIDType.OfficerID.getValue();
                        if (StringUtils2.isNotEmpty((CharSequence) data.name)) {
                            tvPersonUserName.setText(data.name);
                        } else {
                            tvPersonUserName.setText(Html.fromHtml(mCheckInmanTipsInfo));
                        }
                        personTvChangeMan.setText("更换");
                    }
                } else if (data.passportTypeInfo != null) {
                    if (StringUtils2.isNotEmpty((CharSequence) data.passportTypeInfo.idNumber)) {
                        //护照
                        personTvCredential.setVisibility(View.VISIBLE);
                        personTvCredential.setText(String.format(EnumIDType.Passport.getName() + " %s", data.passportTypeInfo.idNumber));
                        mCertNo = data.passportTypeInfo.idNumber.trim();
                    } else {
                        personTvCredential.setVisibility(View.GONE);
                        personTvCredential.setText(null);
                        mCertNo = "";
                    }
                    mCertType = EnumIDType.Passport.getValue();
                    boolean isOneLine;

                    isOneLine = StringUtils2.isNotEmpty((CharSequence) data.familyName) && StringUtils2.isNotEmpty((CharSequence) data.firstName);
                    if (isOneLine) {
                        String completeName = data.familyName + " " + data.firstName;
                        tvPersonUserName.setText(completeName);
                    } else {
                        tvPersonUserName.setText(Html.fromHtml(mCheckInmanTipsInfo));
                    }
                    personTvChangeMan.setText("更换");
                } else {
                    // No certificate of any kind: the type becomes -1 and the button offers to add
                    // a check-in person instead of changing one.
                    mCertNo = "";
                    mCertType = -1;
                    personTvCredential.setText(null);
                    tvPersonUserName.setText(null);
                    personTvChangeMan.setText("添加");
                }
            }
        } else {

            if (isOverSeas(mCityTerritoryType)) {
                //国际

                setChangeManValues4OverSeas();
            } else {
                //国内
                personLlEmail.setVisibility(View.GONE);
                personEtEmail.setText(null);
                // The remembered certificate type decides which certificate is shown; when the
                // matching info object is null the views and stored certificate are left as they
                // were.
                if (data.lastIdType == EnumIDType.ID.getValue()) {
                    if (data.idTypeInfo != null) {
                        //身份证 最后选择
                        personTvCredential.setVisibility(View.VISIBLE);
                        if (StringUtils2.isNotEmpty((CharSequence) data.idTypeInfo.idNumber)) {
                            personTvCredential.setText(String.format(EnumIDType.ID.getName() + " %s", data.idTypeInfo.idNumber));
                            personTvChangeMan.setText("更换");
                            mCertNo = data.idTypeInfo.idNumber.trim();
                        } else {
                            mCertNo = "";
                            personTvCredential.setText(null);
                        }
                        mCertType = EnumIDType.ID.getValue();
                        if (StringUtils2.isNotEmpty((CharSequence) data.name)) {
                            tvPersonUserName.setText(data.name);
                            personTvChangeMan.setText("更换");
                        }
                    }
                } else if (data.lastIdType == EnumIDType.OfficerID.getValue()) {
                    if (data.officerTypeInfo != null) {
                        //军官证 最后选择
                        personTvCredential.setVisibility(View.VISIBLE);
                        if (StringUtils2.isNotEmpty((CharSequence) data.officerTypeInfo.idNumber)) {
                            personTvCredential.setText(String.format(EnumIDType.OfficerID.getName() + " %s", data.officerTypeInfo.idNumber));
                            mCertNo = data.officerTypeInfo.idNumber.trim();
                            personTvChangeMan.setText("更换");
                        } else {
                            mCertNo = "";
                            personTvCredential.setText(null);

                        }
                        mCertType = EnumIDType.OfficerID.getValue();

                        if (StringUtils2.isNotEmpty((CharSequence) data.name)) {
                            tvPersonUserName.setText(data.name);
                            personTvChangeMan.setText("更换");
                        }
                    }
                } else if (data.lastIdType == EnumIDType.Passport.getValue()) {
                    //护照 最后选择
                    mCertType = EnumIDType.Passport.getValue();
                    // passportTypeInfo is dereferenced without a null check here, so a remembered
                    // passport type requires passport info to be present.
                    if (StringUtils2.isNotEmpty((CharSequence) data.passportTypeInfo.idNumber)) {
                        personTvCredential.setVisibility(View.VISIBLE);
                        personTvCredential.setText(String.format(EnumIDType.Passport.getName() + " %s", data.passportTypeInfo.idNumber));
                        mCertNo = data.passportTypeInfo.idNumber.trim();
                        boolean isOneLine;
                        isOneLine = StringUtils2.isNotEmpty((CharSequence) data.familyName) && StringUtils2.isNotEmpty((CharSequence) data.firstName);
                        String completeName = "";
                        if (isOneLine) {
                            completeName = data.familyName + " " + data.firstName;
                        }
                        tvPersonUserName.setText(completeName);
                        personTvChangeMan.setText("更换");
                    } else {
                        personTvCredential.setVisibility(View.GONE);
                        personTvCredential.setText(null);
                        mCertNo = "";
                        boolean isOneLine;
                        // Without a passport number the contact counts as complete only when
                        // family name, first name and passport email are all present.
                        isOneLine = StringUtils2.isNotEmpty((CharSequence) data.familyName) && StringUtils2.isNotEmpty((CharSequence) data.firstName) && StringUtils2.isNotEmpty((CharSequence) data.passportTypeInfo.email);
                        if (isOneLine) {
                            String completeName = data.familyName + " " + data.firstName;
                            tvPersonUserName.setText(completeName);
                            personTvChangeMan.setText("更换");
                        } else {
                            tvPersonUserName.setText(null);
                            personTvChangeMan.setText("添加");
                        }
                    }
                } else {
                    mCertNo = "";
                    mCertType = -1;
                    personTvCredential.setText(null);
                    tvPersonUserName.setText(null);
                    personTvChangeMan.setText("添加");
                }

            }
        }

    }

    /**
     * Sets the certificate number and type from the first present certificate before testing its
     * flag, so they stay set even when false is returned and the views are reset to the add state.
     */
    private boolean checkOrderFromFlag(QueryContactListResponse.ContactDetailData data) {
        mCertNo = "";
        mCertType = -1;
        if (data.idTypeInfo != null) {
            // idNumber is trimmed without an emptiness check for ID and officer certificates, so
            // it must be non-null when the info object exists.
            mCertNo = data.idTypeInfo.idNumber.trim();
            mCertType = EnumIDType.ID.getValue();
            if (data.idTypeInfo.orderFormFlag) {
                return true;
            }
        } else if (data.officerTypeInfo != null) {
            mCertNo = data.officerTypeInfo.idNumber.trim();
            mCertType = EnumIDType.OfficerID.getValue();
            if (data.officerTypeInfo.orderFormFlag) {
                return true;
            }
        } else if (data.passportTypeInfo != null) {
            if (StringUtils2.isNotEmpty((CharSequence) data.passportTypeInfo.idNumber)) {
                mCertNo = data.passportTypeInfo.idNumber.trim();
            } else {
                mCertNo = "";
            }
            mCertType = EnumIDType.Passport.getValue();
            if (data.passportTypeInfo.orderFormFlag) {
                return true;
            }
        }

        personTvCredential.setText(null);
        tvPersonUserName.setText(null);
        personTvChangeMan.setText("添加");
        return false;
    }

    /**
     * 国际订单联系人页面展示
     */
    private void setChangeManValues4OverSeas() {
        // Does nothing when the selected contact has no passport info, leaving any earlier
        // certificate and email values in place.
        if (mSelectedCheckInMan.passportTypeInfo != null) {
            boolean isOneLine;
            if (StringUtils2.isEmpty((CharSequence) mSelectedCheckInMan.passportTypeInfo.idNumber)) {
                //没证件号码
                personTvCredential.setVisibility(View.GONE);
                personTvCredential.setText(null);
                mCertNo = "";
                // Without a passport number, email is part of completeness; the inner name check
                // at the next step is then always true.
                isOneLine = StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.familyName) && StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.firstName) && StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.passportTypeInfo.email);
                if (isOneLine) {
                    String completeName = "";
                    if (StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.familyName) && StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.firstName)) {
                        completeName = mSelectedCheckInMan.familyName + " " + mSelectedCheckInMan.firstName;
                    }
                    tvPersonUserName.setText(completeName);
                    personTvChangeMan.setText("更换");
                    personLlEmail.setVisibility(View.VISIBLE);
                    personEtEmail.setText(mSelectedCheckInMan.passportTypeInfo.email);
                } else {
                    tvPersonUserName.setText(null);
                    personTvChangeMan.setText("添加");
                    personLlEmail.setVisibility(View.GONE);
                    personEtEmail.setText(null);
                }
            } else {
                personTvCredential.setVisibility(View.VISIBLE);
                String completeName = "";
                if (StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.familyName) && StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.firstName)) {
                    completeName = mSelectedCheckInMan.familyName + " " + mSelectedCheckInMan.firstName;
                }
                tvPersonUserName.setText(completeName);
                personTvChangeMan.setText("更换");
                // Uses a fixed passport prefix instead of EnumIDType.Passport.getName() as the
                // domestic branches do.
                String pd = String.format("护照%s", mSelectedCheckInMan.passportTypeInfo.idNumber);
                personTvCredential.setText(pd);
                mCertNo = mSelectedCheckInMan.passportTypeInfo.idNumber.trim();

                if (StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.passportTypeInfo.email)) {
                    personLlEmail.setVisibility(View.VISIBLE);
                    personEtEmail.setText(mSelectedCheckInMan.passportTypeInfo.email);
                } else {
                    personLlEmail.setVisibility(View.GONE);
                    personEtEmail.setText(null);
                }


            }
            mCertType = EnumIDType.Passport.getValue();

        }
    }

    private void setUserPhoneValues() {
        // The same string is used as both preference file and key; an empty stored value clears
        // the phone field.
        String lastSetPhone = PreferenceUtil.getString("CREATE_ORDER_LAST_TIME_PHONE", "CREATE_ORDER_LAST_TIME_PHONE", "");
        String areaCode = PreferenceUtil.getString("CREATE_ORDER_LAST_TIME_PHONE_CODE", "CREATE_ORDER_LAST_TIME_PHONE_CODE", "");

        if (StringUtils2.isEmpty((CharSequence) lastSetPhone)) {
            personEtPhone.setText(null);
        } else {
            personEtPhone.setText(lastSetPhone);
        }
        if (StringUtils2.isNotEmpty((CharSequence) areaCode)) {
            personTvCountryCode.setText("+" + areaCode);
        } else {
            // With no stored area code the country code falls back to +86.
            personTvCountryCode.setText("+86");
        }

    }

    private void setEmailValues(boolean isUserPrivilege) {
        if (isOverSeas(mCityTerritoryType)) {
            personLlEmail.setVisibility(View.VISIBLE);
            if (isUserPrivilege) {
                String lastSetEmail = PreferenceUtil.getString("sp_type_ww", "sp_order_email_ww", "");
                // isInitEmail makes the stored email fill the field only on the first call, so
                // later refreshes do not overwrite what the user typed.
                if (!isInitEmail) {
                    if (StringUtils2.isEmpty((CharSequence) lastSetEmail)) {
                        personEtEmail.setText(null);
                    } else {
                        personEtEmail.setText(lastSetEmail);
                    }
                    isInitEmail = true;
                }
            }
        } else {
            personLlEmail.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化优惠
     *
     * @param response response
     */

    private void setPreferentialValue(OrderPromotionResponse response) {
        // The list is hidden when the response is null or has no items; the adapter is still
        // cleared and given the possibly null items so stale promotions are not kept.
        boolean isRecyclerVisible = (response != null && CollectionUtils2.isNotEmpty(response.getItems()));
        mPreRecyclerView.setVisibility(isRecyclerVisible ? View.VISIBLE : View.GONE);
        mPromotionAdapter.clear();
        mPromotionAdapter.setData(response == null ? null : response.getItems());
        mPromotionAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新整个页面，并移除对应的待执行刷新任务
     */
    public class RefreshAndRemoveTask implements Runnable {
        private int index;

        public RefreshAndRemoveTask(int index) {
            this.index = index;
        }

        /**
         * Removes its own key only after refreshAllInterface returns, so a change arriving during
         * the refresh is still covered by this run and does not schedule a second task.
         */
        @Override
        public void run() {
            refreshAllInterface(false);
            mRefreshTaskMap.remove(index);
        }
    }

}
