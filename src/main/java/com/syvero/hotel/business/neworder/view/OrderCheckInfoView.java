/*
 * A form section for an order that shows stay dates, room and guest steppers, a guest-rule note
 * whose link opens a popup, the list of people staying, and phone and email inputs. Callers push
 * data in through the public setters, and taps or stepper changes go back out through
 * OrderCheckInfoListener. The phone and email inputs may show masked text, so telephoneRaw and
 * emailRaw keep the unmasked values. Focus changes swap that raw text into the input, and the
 * getters return it whenever the visible text contains '*'. Contacts flow through
 * setCheckInContactInfo, which clears contactModels, then fillContacts, which builds one model per
 * contact, then refreshContactList, which shows them.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.neworder.model.OrderContactInfoModel;
import com.syvero.hotel.business.neworder.model.OrderFormModel.HouseInfoEntity;
import com.syvero.hotel.business.neworder.model.OrderFormModel.ProductInfoEntity;
import com.syvero.hotel.business.neworder.model.OrderFormModel.ProductInfoEntity.ProductFilterEntity;
import com.syvero.hotel.common.net.response.QueryContactListResponse.ContactDetailData;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.hotel.model.EnumIDType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import com.syvero.hotel.config.FavoriteConfig;
import unnamed.ContactListAdapter;
import unnamed.DensityUtils;
import unnamed.DimensionUtils;
import unnamed.KeyboardUtils;
import unnamed.StringUtils2;

public class OrderCheckInfoView extends LinearLayout {

    /**
     * A single formatter shared by every instance, with pattern month, "月", day, "日" in the
     * default locale. For example, the fifteenth of March becomes "03月15日".
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");

    private Context context;

    /**
     * Stays null until setOrderCheckInfoViewListener is called. The stepper callbacks check for
     * null, but the date, add-contact, country-code and phone-icon taps call it directly, so it
     * must be set before the user can tap those rows.
     */
    private OrderCheckInfoListener listener;
    private LayoutInflater layoutInflater;

    //入住信息
    private RelativeLayout checkInDateLayout;
    private RelativeLayout checkOutDateLayout;
    private RelativeLayout stayInfoLayout;
    private TextView checkInDateText;
    private TextView receptionTimeText;
    private TextView checkOutDateText;
    private TextView checkOutLatestText;
    private TextView nightsText;

    //房间数量
    private RelativeLayout houseSuiteLayout;
    private View houseSuiteDivider;
    private TextView houseSuiteProgressText;
    private ChangeNumberView houseSuiteNumber;
    /**
     * Loaded from resources in initResources and passed to the room stepper each time
     * setHouseSuiteNumber shows it.
     */
    private String houseSuiteUnit;

    //入住人数
    private RelativeLayout ruleContainerLayout;
    private TextView peopleProgressText;
    private ChangeNumberView peopleNumber;
    /**
     * Loaded in initResources and passed to the guest stepper on each setCheckInPeopleNumber call.
     */
    private String peopleUnit;
    private RelativeLayout ruleLayout;
    private TextView ruleDescriptionText;
    private String ruleLinkText;//点击链接后在弹窗中显示的文字
    /**
     * One span instance is reused for every rule text, and its taps toggle the popup through
     * showRulePopup.
     */
    private RuleLinkSpan ruleLinkSpan;

    //入住人
    private TextView contactHintText;
    private RelativeLayout addContactLayout;
    private TextView contactTypeText;
    /**
     * Shown in the contact-type row when an overseas contact without a passport number lacks a
     * full name or a passport email.
     */
    private String defaultContactLabel;
    /**
     * Shown in the contact-type row whenever a contact's document data was filled in.
     */
    private String contactTypeLabel;
    private RelativeLayout contactListLayout;
    private ListViewES contactListView;
    private LinearLayout expandLayout;
    private TextView expandText;
    private ImageView expandIcon;
    private ContactListAdapter contactAdapter;
    /**
     * Owned by this view and returned as the same instance by getOrderContactInfoModels. It is
     * cleared at the start of each setCheckInContactInfo call and refilled by the setContactInfo
     * methods.
     */
    private ArrayList<OrderContactInfoModel> contactModels = new ArrayList<>();

    //电话
    private LinearLayout countryCodeLayout;
    private TextView countryCodeText;
    /**
     * Set only by setCountryCode or by a non-empty code passed to setTelephoneAndCountryCode. When
     * that method gets an empty code it shows "+86" but leaves this field as it was, which may be
     * null.
     */
    private String countryCode;
    private ClearEditText telephoneInput;
    private String telephoneRaw;//电话原文,需要与*替换后的电话号码区别开来
    private ImageView selectPhoneIcon;

    //邮箱
    private View emailDivider;
    private LinearLayout emailLayout;
    private ClearEditText emailInput;
    private String emailRaw;//邮箱原文,需要与*替换后的邮箱区别开来

    //popup
    private PopupWindow popupWindow;
    private RelativeLayout popupContentLayout;
    private TextView popupText;
    private ImageView popupArrow;
    /**
     * Computed in pixels by alignPopupArrow after the rule text is laid out, and applied to the
     * arrow each time the popup opens. It stays 0 until a layout has been measured.
     */
    private int popupLeftMargin;//箭头左边距

    /**
     * 9dp in pixels, used as the rule container's top margin, and as its bottom margin when no
     * rule is shown.
     */
    private int topMarginPx;
    /**
     * 0dp in pixels, used as the rule container's bottom margin when a rule is shown.
     */
    private int bottomMarginPx;

    /**
     * These four pixel values feed the arrow position formula in alignPopupArrow. They are the
     * screen width, a 52dp offset, a 71dp arrow width and a 300dp popup width, and the popup width
     * matches the width set on the window in initPopup.
     */
    private int screenWidth;
    private int arrowOffset;
    private int arrowWidth;
    private int popupWidth;


    public OrderCheckInfoView(Context context) {
        this(context, null);
    }

    public OrderCheckInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pixel sizes must be computed before initViews, and views must be found before
     * bindListeners attaches handlers to them. initResources loads the unit and label strings that
     * the setters use later.
     */
    public OrderCheckInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        screenWidth = DensityUtils.getScreenWidth();
        arrowOffset = DensityUtils.dip2px(52);
        arrowWidth = DensityUtils.dip2px(71);
        popupWidth = DensityUtils.dip2px(300);
        initViews();
        initPopup();
        initResources();
        bindListeners();
    }

    public void setOrderCheckInfoViewListener(OrderCheckInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so later setCheckInContactInfo calls change what the
     * caller holds.
     */
    public ArrayList<OrderContactInfoModel> getOrderContactInfoModels() {
        return contactModels;
    }

    /**
     * Visible text with a '*' is treated as masked, so the stored raw number is returned instead.
     * For example, if the input shows "138****0000", the unmasked value from telephoneRaw is
     * returned. Otherwise the trimmed text the user typed is returned.
     */
    public String getTelephone() {
        String phoneNumber = telephoneInput.getText().toString().trim();//对用户直接看到的内容
        return phoneNumber.contains("*") ? telephoneRaw : phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Same rule as getTelephone: a '*' in the trimmed visible text means the masked email is
     * shown, so emailRaw is returned instead.
     */
    public String getEmailAddress() {
        String emailAddress = emailInput.getText().toString().trim();//对用户直接看到的内容
        return emailAddress.contains("*") ? emailRaw : emailAddress;
    }

    public ClearEditText getEtInputEmail() {
        return emailInput;
    }

    /**
     * Stores the bare code and shows it with a plus sign, so "852" displays as "+852".
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        String countryCodeString = "+" + countryCode;
        countryCodeText.setText(countryCodeString);
    }

    /**
     * Returns without touching any view if either entity is null, so the stay row keeps whatever
     * visibility it had. Otherwise it shows both dates, the reception and latest checkout times,
     * and the night count. For example, days = 3 gives "共3晚".
     */
    public void bindStayInfo(Date checkInDate, Date checkOutDate, HouseInfoEntity houseInfo, ProductInfoEntity productInfo) {
        if (houseInfo == null || productInfo == null) {
            return;
        }
        stayInfoLayout.setVisibility(VISIBLE);
        String checkInDateString = dateFormat.format(checkInDate);
        String checkOutDateString = dateFormat.format(checkOutDate);
        checkInDateText.setText(checkInDateString);
        checkOutDateText.setText(checkOutDateString);
        receptionTimeText.setText(houseInfo.checkInReceptionTimeForNew);
        checkOutLatestText.setText(houseInfo.checkOutLatestTimeForNew);
        String nightsString = "共" + productInfo.days + "晚";
        nightsText.setText(nightsString);
    }

    /**
     * A max below 1 hides the room row and its divider and ignores value and min. For example, max
     * = 0 hides the row. Any max of 1 or more shows the row and applies the unit, value and range
     * to the stepper.
     */
    public void setHouseSuiteNumber(int value, int min, int max) {
        if (max < 1) {
            houseSuiteLayout.setVisibility(GONE);
            houseSuiteDivider.setVisibility(GONE);
        } else {
            houseSuiteLayout.setVisibility(VISIBLE);
            houseSuiteDivider.setVisibility(VISIBLE);
            houseSuiteNumber.setUnit(houseSuiteUnit);
            houseSuiteNumber.setValue(value);
            houseSuiteNumber.setRange(min, max);
        }
    }

    /**
     * Unlike the room stepper, the guest stepper is never hidden here. It always gets the unit,
     * value and range.
     */
    public void setCheckInPeopleNumber(int value, int min, int max) {
        peopleNumber.setUnit(peopleUnit);
        peopleNumber.setValue(value);
        peopleNumber.setRange(min, max);
    }

    /**
     * Produces text such as "(2/5)" for value 2 and max 5. No range check is made.
     */
    public void setHouseSuiteProgress(int value, int max) {
        String progressString = "(" + value + "/" + max + ")";
        houseSuiteProgressText.setText(progressString);
    }

    public void setCheckInPeopleProgress(int value, int max) {
        String progressString = "(" + value + "/" + max + ")";
        peopleProgressText.setText(progressString);
    }

    /**
     * 设置电话与国家code
     *
     * @param telephone       真实电话
     * @param telephoneSecret 脱敏后的电话,不为空时优先显示
     * @param countryCode     电话的国家code,为空时显示+86
     */
    public void setTelephoneAndCountryCode(String telephone, String telephoneSecret, String countryCode) {
        // A non-empty masked number wins the display, while the real number is still kept in
        // telephoneRaw for getTelephone and the focus swap. With no masked number, the real number
        // is shown, or the input and raw value are cleared when it is empty. The cursor is moved
        // to the end after any text is set.
        if (!StringUtils2.isEmpty(telephoneSecret)) {
            //有脱敏电话
            telephoneRaw = telephone;
            telephoneInput.setText(telephoneSecret);
            telephoneInput.setSelection(telephoneInput.getText().length());
        } else {
            //没有脱敏电话
            if (!TextUtils.isEmpty(telephone)) {
                telephoneRaw = telephone;
                telephoneInput.setText(telephone);
                telephoneInput.setSelection(telephoneInput.getText().length());
            } else {
                telephoneRaw = "";
                telephoneInput.setText(null);
            }
        }
        if (StringUtils2.isNotEmpty(countryCode)) {
            this.countryCode = countryCode;
            countryCodeText.setText("+" + countryCode);
        } else {
            countryCodeText.setText("+86");
        }
    }

    /**
     * 设置联系人电话
     *
     * @param telephone   真实电话
     * @param displayText 输入框中显示的文字,为空或为"lianxiren"时显示真实电话
     */
    public void setContactTelephone(String telephone, String displayText) {
        // The literal "lianxiren", or empty display text, means the real number is shown.
        // telephoneRaw always takes the real number, so getTelephone returns it whenever the
        // display text holds a '*'. Display text without a '*' is returned as typed.
        if ("lianxiren".equals(displayText) || TextUtils.isEmpty(displayText)) {
            telephoneInput.setText(telephone);
        } else {
            telephoneInput.setText(displayText);
        }
        telephoneRaw = telephone;
        telephoneInput.setSelection(telephoneInput.getText().length());
    }

    /**
     * Hiding leaves the email text and emailRaw untouched. Showing fills the input only when it is
     * null or blank, so an email the user already typed is kept. It uses emailRaw, or clears both
     * the input and emailRaw when there is no raw email.
     */
    public void setContactEmailVisible(boolean needContactEmail) {
        //根据是否需要联系人邮箱来显示设置
        if (needContactEmail) {
            emailLayout.setVisibility(VISIBLE);
            emailDivider.setVisibility(VISIBLE);
            if (emailInput != null && (emailInput.getText() == null || !StringUtils2.isNotEmpty(emailInput.getText().toString().trim()))) {
                //输入框中没有邮箱,使用原文邮箱
                if (StringUtils2.isEmpty(emailRaw)) {
                    //原文邮箱也为空
                    emailInput.setText(null);
                    emailRaw = "";
                } else {
                    emailInput.setText(emailRaw);
                }
            }
        } else {
            emailLayout.setVisibility(GONE);
            emailDivider.setVisibility(GONE);
        }
    }

    /**
     * Fresh params are built on each call with a 9dp top margin. The bottom margin is 9dp when the
     * rule row is hidden and 0dp when it is shown. With a link title, the text becomes
     * introduction + " " + title, and only the title part is clickable. The popup shows
     * textLink.text. Without a title, the plain introduction is set.
     */
    public void setCheckInPeopleRuleDescription(ProductFilterEntity productFilter) {
        RelativeLayout.LayoutParams ruleContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ruleContainerParams.topMargin = topMarginPx;
        if (productFilter == null || productFilter.acceptRule == null) {
            ruleLayout.setVisibility(GONE);
            ruleContainerParams.bottomMargin = topMarginPx;
            ruleContainerLayout.setLayoutParams(ruleContainerParams);
            return;
        }
        ruleLayout.setVisibility(VISIBLE);
        ruleContainerParams.bottomMargin = bottomMarginPx;
        ruleContainerLayout.setLayoutParams(ruleContainerParams);
        if (productFilter.acceptRule.textLink == null) {
            ruleDescriptionText.setText(productFilter.acceptRule.introduction);
        } else if (TextUtils.isEmpty(productFilter.acceptRule.textLink.title)) {
            ruleDescriptionText.setText(productFilter.acceptRule.introduction);
        } else {
            ruleLinkText = productFilter.acceptRule.textLink.text;
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // The span covers the last linkTextLength characters. For example, introduction "最多2人"
            // and title "详情" give "最多2人 详情" of length 7, so the span runs from 5 to 7.
            int linkTextLength = productFilter.acceptRule.textLink.title.length();
            spannableString.append(productFilter.acceptRule.introduction + " " + productFilter.acceptRule.textLink.title);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the title join the span,
            // while text inserted before it stays outside.
            spannableString.setSpan(ruleLinkSpan, spannableString.length() - linkTextLength, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ruleDescriptionText.setText(spannableString);
            // A ClickableSpan only receives taps when the TextView has a link movement method, so
            // without this line the popup could not open.
            ruleDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
            // The arrow position needs the laid-out width of the text's last line, so it is
            // computed after this text is set.
            alignPopupArrow(ruleDescriptionText);
        }
    }

    /**
     * 设置入住人
     *
     * @param isForOverseasOrder         是否是全球购订单,是则仅显示有护照信息的入住人
     * @param contactDetailDataArrayList 入住人
     * @param forceSelectContact         是否开启下单选择旅客的开关
     * @param onlyVerifiedContacts       与forceSelectContact同时开启时,仅在用户已实名认证时显示入住人
     */
    public void setCheckInContactInfo(boolean isForOverseasOrder, ArrayList<ContactDetailData> contactDetailDataArrayList, boolean forceSelectContact, boolean onlyVerifiedContacts) {
        contactModels.clear();
        if (forceSelectContact) {//如果开启了下单选择旅客
            if (onlyVerifiedContacts) {//仅在用户已实名认证时显示
                if (FavoriteConfig.getUserInfo() == null) {
                    return;
                }
                if (FavoriteConfig.getUserInfo().identifyVo == null) {
                    return;
                }
                if (!FavoriteConfig.getUserInfo().identifyVo.isUserIdentify()) {
                    return;
                }
            }
            fillContacts(isForOverseasOrder, contactDetailDataArrayList);
        } else {
            fillContacts(isForOverseasOrder, contactDetailDataArrayList);
        }
    }

    /**
     * The contact list must not be null. For overseas orders, entries without passportTypeInfo are
     * removed from the caller's own list through the iterator, and the rest are built by
     * setContactInfo4OverSeas. Otherwise every entry goes through setContactInfo. Both paths then
     * refresh the displayed list once.
     */
    private void fillContacts(boolean isForOverseasOrder, ArrayList<ContactDetailData> contactDetailDataArrayList) {
        Iterator<ContactDetailData> iterator = contactDetailDataArrayList.iterator();
        if (isForOverseasOrder) {
            while (iterator.hasNext()) {
                ContactDetailData contactDetailData = iterator.next();
                if (contactDetailData.passportTypeInfo == null) {
                    iterator.remove();
                    continue;
                }
                setContactInfo4OverSeas(contactDetailData);
            }
            refreshContactList();
        } else {
            while (iterator.hasNext()) {
                ContactDetailData contactDetailData = iterator.next();
                setContactInfo(contactDetailData);
            }
            refreshContactList();
        }
    }

    /**
     * For every domestic contact, this hides the email row and clears emailRaw. The document data
     * is chosen by lastIdType. For example, lastIdType Passport with null passportTypeInfo fills
     * nothing and does not fall back. An unknown lastIdType takes the first non-null of ID,
     * officer and passport info. The model is always added, even if only contactId is set.
     */
    private void setContactInfo(ContactDetailData contactDetailData) {
        OrderContactInfoModel orderContactInfoModel = new OrderContactInfoModel();
        emailLayout.setVisibility(GONE);
        emailInput.setText(null);
        emailRaw = "";

        orderContactInfoModel.contactId = contactDetailData.contactId;

        if (contactDetailData.lastIdType == EnumIDType.ID.getValue()) {
            if (contactDetailData.idTypeInfo != null)
                fillIdCardContact(contactDetailData, " %s", orderContactInfoModel);
        } else if (contactDetailData.lastIdType == EnumIDType.OfficerID.getValue()) {
            if (contactDetailData.officerTypeInfo != null)
                fillOfficerContact(contactDetailData, " %s", orderContactInfoModel);
        } else if (contactDetailData.lastIdType == EnumIDType.Passport.getValue()) {
            if (contactDetailData.passportTypeInfo != null)
                fillPassportContact(contactDetailData, " %s", orderContactInfoModel);
        } else {
            if (contactDetailData.idTypeInfo != null)
                fillIdCardContact(contactDetailData, " %s", orderContactInfoModel);
            else if (contactDetailData.officerTypeInfo != null)
                fillOfficerContact(contactDetailData, " %s", orderContactInfoModel);
            else if (contactDetailData.passportTypeInfo != null)
                fillPassportContact(contactDetailData, " %s", orderContactInfoModel);
        }

        contactModels.add(orderContactInfoModel);
    }

    /**
     * Does nothing unless the ID number is non-empty. The display number becomes the type name, a
     * space and the masked number, or the raw number when no masked one exists. The name is copied
     * only when non-empty. The label and the account phone are refreshed, so with several contacts
     * the last one processed sets them.
     */
    private void fillIdCardContact(ContactDetailData contactDetailData, String format, OrderContactInfoModel orderContactInfoModel) {
        if (StringUtils2.isNotEmpty(contactDetailData.idTypeInfo.idNumber)) {
            orderContactInfoModel.certType = EnumIDType.ID.getValue();
            orderContactInfoModel.cardNo = contactDetailData.idTypeInfo.idNumber.trim();
            if (TextUtils.isEmpty(contactDetailData.idTypeInfo.idNumberSecret)) {
                orderContactInfoModel.secretCardNo = String.format(EnumIDType.ID.getName() + format, contactDetailData.idTypeInfo.idNumber);
            } else {
                orderContactInfoModel.secretCardNo = String.format(EnumIDType.ID.getName() + format, contactDetailData.idTypeInfo.idNumberSecret);
            }
            if (StringUtils2.isNotEmpty(contactDetailData.name)) {
                orderContactInfoModel.name = contactDetailData.name;
            }
            contactTypeText.setText(contactTypeLabel);
            if (FavoriteConfig.getUserInfo() != null) {
                setTelephoneAndCountryCode(FavoriteConfig.getUserInfo().getMobile(),
                        FavoriteConfig.getUserInfo().getMobileSecret(),
                        FavoriteConfig.getUserInfo().countryCode);
            }
        }
    }

    /**
     * Same steps as fillIdCardContact, but using the officer document data and the OfficerID type.
     */
    private void fillOfficerContact(ContactDetailData contactDetailData, String format, OrderContactInfoModel orderContactInfoModel) {
        if (StringUtils2.isNotEmpty(contactDetailData.officerTypeInfo.idNumber)) {
            orderContactInfoModel.certType = EnumIDType.OfficerID.getValue();
            orderContactInfoModel.cardNo = contactDetailData.officerTypeInfo.idNumber.trim();
            if (TextUtils.isEmpty(contactDetailData.officerTypeInfo.idNumberSecret)) {
                orderContactInfoModel.secretCardNo = String.format(EnumIDType.OfficerID.getName() + format, contactDetailData.officerTypeInfo.idNumber);
            } else {
                orderContactInfoModel.secretCardNo = String.format(EnumIDType.OfficerID.getName() + format, contactDetailData.officerTypeInfo.idNumberSecret);
            }
            if (StringUtils2.isNotEmpty(contactDetailData.name)) {
                orderContactInfoModel.name = contactDetailData.name;
            }
            contactTypeText.setText(contactTypeLabel);
            if (FavoriteConfig.getUserInfo() != null) {
                setTelephoneAndCountryCode(FavoriteConfig.getUserInfo().getMobile(),
                        FavoriteConfig.getUserInfo().getMobileSecret(),
                        FavoriteConfig.getUserInfo().countryCode);
            }
        }
    }

    /**
     * Unlike the ID and officer paths, the passport type, label and account phone are set even
     * when the passport number is empty. The number fields are filled only when it is not empty.
     * The name is "familyName firstName" only when both parts are non-empty.
     */
    private void fillPassportContact(ContactDetailData contactDetailData, String format, OrderContactInfoModel orderContactInfoModel) {
        if (StringUtils2.isNotEmpty(contactDetailData.passportTypeInfo.idNumber)) {
            if (TextUtils.isEmpty(contactDetailData.passportTypeInfo.idNumberSecret)) {
                orderContactInfoModel.secretCardNo = String.format(EnumIDType.Passport.getName() + format, contactDetailData.passportTypeInfo.idNumber);
            } else {
                orderContactInfoModel.secretCardNo = String.format(EnumIDType.Passport.getName() + format, contactDetailData.passportTypeInfo.idNumberSecret);
            }
            orderContactInfoModel.cardNo = contactDetailData.passportTypeInfo.idNumber.trim();
        }

        boolean enableNameParams = StringUtils2.isNotEmpty(contactDetailData.familyName) && StringUtils2.isNotEmpty(contactDetailData.firstName);
        if (enableNameParams) {
            orderContactInfoModel.name = contactDetailData.familyName + " " + contactDetailData.firstName;
        }

        orderContactInfoModel.certType = EnumIDType.Passport.getValue();
        contactTypeText.setText(contactTypeLabel);
        if (FavoriteConfig.getUserInfo() != null) {
            setTelephoneAndCountryCode(FavoriteConfig.getUserInfo().getMobile(),
                    FavoriteConfig.getUserInfo().getMobileSecret(),
                    FavoriteConfig.getUserInfo().countryCode);
        }
    }

    /**
     * Every model built here has the passport type and non-null name and number fields, which
     * default to "". Without a passport number, the name, label and email come only from a full
     * name plus a passport emailSecret; otherwise the default label shows and the email is
     * cleared. With a number, the display is "护照" followed by the masked or raw number, with no
     * space. The phone always comes from the account.
     */
    private void setContactInfo4OverSeas(ContactDetailData contactDetailData) {
        OrderContactInfoModel orderContactInfoModel = new OrderContactInfoModel();
        String cardNo = "";
        String secretCardNo = "";
        String name = "";
        if (StringUtils2.isEmpty(contactDetailData.passportTypeInfo.idNumber)) {
            //如果有名字和邮箱
            boolean enableNameParams = StringUtils2.isNotEmpty(contactDetailData.familyName) && StringUtils2.isNotEmpty(contactDetailData.firstName) && StringUtils2.isNotEmpty(contactDetailData.passportTypeInfo.emailSecret);

            //如果有姓名
            boolean enableNamePrams = StringUtils2.isNotEmpty(contactDetailData.familyName) && StringUtils2.isNotEmpty(contactDetailData.firstName);

            if (enableNameParams) {
                if (enableNamePrams) {
                    name = contactDetailData.familyName + " " + contactDetailData.firstName;
                }
                contactTypeText.setText(contactTypeLabel);
                // If the account user info is null, the email row is shown but the input and
                // emailRaw keep their earlier values.
                emailLayout.setVisibility(VISIBLE);
                if (FavoriteConfig.getUserInfo() != null) {
                    // The raw account email is kept for getEmailAddress, while the input may show
                    // the masked account email instead.
                    emailRaw = FavoriteConfig.getUserInfo().getEmail();//获取原文邮箱
                    if (TextUtils.isEmpty(FavoriteConfig.getUserInfo().emailSecret)) {
                        emailInput.setText(FavoriteConfig.getUserInfo().getEmail());
                    } else {
                        emailInput.setText(FavoriteConfig.getUserInfo().emailSecret);
                    }
                }
            } else {
                //信息不全则contactType显示默认文字,且不展示邮箱
                contactTypeText.setText(defaultContactLabel);
                emailLayout.setVisibility(GONE);
                emailRaw = "";
                emailInput.setText(null);
            }
            //没证件的话电话取账户的电话
            if (FavoriteConfig.getUserInfo() != null) {
                setTelephoneAndCountryCode(FavoriteConfig.getUserInfo().getMobile(),
                        FavoriteConfig.getUserInfo().getMobileSecret(),
                        FavoriteConfig.getUserInfo().countryCode);
            }
        } else {
            if (StringUtils2.isNotEmpty(contactDetailData.familyName) && StringUtils2.isNotEmpty(contactDetailData.firstName)) {
               name = contactDetailData.familyName + " " + contactDetailData.firstName;
            }
            contactTypeText.setText(contactTypeLabel);

            if (TextUtils.isEmpty(contactDetailData.passportTypeInfo.idNumberSecret)) {
                // For example, masked number "E1****78" displays as "护照E1****78".
                secretCardNo = String.format("护照%s", contactDetailData.passportTypeInfo.idNumber);
            } else {
                secretCardNo = String.format("护照%s", contactDetailData.passportTypeInfo.idNumberSecret);
            }

            cardNo = contactDetailData.passportTypeInfo.idNumber.trim();

            if (StringUtils2.isNotEmpty(contactDetailData.passportTypeInfo.emailSecret)) {
                emailLayout.setVisibility(VISIBLE);
                if (FavoriteConfig.getUserInfo() != null) {
                    emailRaw = FavoriteConfig.getUserInfo().getEmail();//获取原文邮箱
                    if (TextUtils.isEmpty(FavoriteConfig.getUserInfo().emailSecret)) {
                        emailInput.setText(FavoriteConfig.getUserInfo().getEmail());
                    } else {
                        emailInput.setText(FavoriteConfig.getUserInfo().emailSecret);
                    }
                }
            } else {
                //没有邮箱则不可见
                emailLayout.setVisibility(GONE);
                emailRaw = "";
                emailInput.setText(null);
            }

            //设置电话
            if (FavoriteConfig.getUserInfo() != null) {
                setTelephoneAndCountryCode(FavoriteConfig.getUserInfo().getMobile(),
                        FavoriteConfig.getUserInfo().getMobileSecret(),
                        FavoriteConfig.getUserInfo().countryCode);
            }
        }
        int certType = EnumIDType.Passport.getValue();
        orderContactInfoModel.name = name;
        orderContactInfoModel.certType = certType;
        orderContactInfoModel.cardNo = cardNo;
        orderContactInfoModel.secretCardNo = secretCardNo;
        orderContactInfoModel.contactId = contactDetailData.contactId;
        contactModels.add(orderContactInfoModel);
    }

    /**
     * The cast assumes contactListLayout's parent is a LinearLayout. The margins are reset to
     * 15/15/18dp on every call. A non-empty list clears the hint and gets a new adapter each time,
     * starting not collapsed. With more than two contacts, the expand row shows and the bottom
     * margin shrinks to 8.5dp. For example, three contacts show the row. An empty list shows the
     * "添加入住人" hint and hides the list and the expand row.
     */
    private void refreshContactList() {
        LayoutParams contactListParams = (LayoutParams) contactListLayout.getLayoutParams();
        contactListParams.leftMargin = DimensionUtils.dip2px(context, 15);
        contactListParams.rightMargin = DimensionUtils.dip2px(context, 15);
        contactListParams.bottomMargin = DimensionUtils.dip2px(context, 18);
        if (contactModels.size() > 0) {
            contactHintText.setHint(null);
            contactListLayout.setVisibility(VISIBLE);
            contactAdapter = new ContactListAdapter(context, contactModels);
            if (contactModels.size() > 2) {
                expandLayout.setVisibility(VISIBLE);
                contactListParams.bottomMargin = DimensionUtils.dip2px(context, 8.5f);
                contactListLayout.setLayoutParams(contactListParams);
            } else {
                expandLayout.setVisibility(GONE);
            }
            contactListLayout.setLayoutParams(contactListParams);

            contactAdapter.setCollapsed(false);
            contactListView.setAdapter(contactAdapter);
        } else {
            contactHintText.setHint("添加入住人");
            contactListLayout.setVisibility(GONE);
            expandLayout.setVisibility(GONE);
            contactListLayout.setLayoutParams(contactListParams);
        }
    }

    /**
     * Each tap on the link toggles the popup. On opening, the arrow is placed below the content
     * with popupLeftMargin and the text is set. The content is then measured unconstrained to get
     * its height. The popup is shifted up by that height plus 48dp so it sits above the anchor.
     * For example, 120px content at density 3 gives a y offset of -(120 + 144) = -264.
     */
    private void showRulePopup(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linkParams.addRule(RelativeLayout.BELOW, R.id.popup_container_layout);
            linkParams.leftMargin = popupLeftMargin;
            popupArrow.setLayoutParams(linkParams);
            popupText.setText(ruleLinkText);
            popupContentLayout.measure(0, 0);
            int contentHeight = popupContentLayout.getMeasuredHeight();
            int linkHeight = DimensionUtils.dip2px(context, 48);
            popupWindow.showAsDropDown(anchor, 0, -(contentHeight + linkHeight));
        }
    }

    /**
     * Posted so that it runs after the TextView has a Layout. The last line's width marks where
     * the link text ends. The margin is textEnd + 52dp − (screenWidth − 300dp)/2 − 71dp/2. For
     * example, at density 2 on a 1080px screen with textEnd 400: 400 + 104 − 240 − 71 = 193. A
     * null or empty layout leaves the margin unchanged.
     */
    private void alignPopupArrow(final TextView textView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                if (layout != null && layout.getLineCount() > 0) {
                    int textEnd = (int) layout
                            .getLineWidth(layout.getLineCount() - 1);
                    popupLeftMargin = textEnd + arrowOffset - (screenWidth - popupWidth) / 2 - arrowWidth / 2;
                }
            }
        });
    }

    private void initViews() {
        setOrientation(VERTICAL);

        // Inflated with attachToRoot true, so the returned view is this layout and every lookup
        // below searches this view's own children.
        View view = layoutInflater.inflate(R.layout.view_order_check_info, this, true);
        //入住信息
        checkInDateLayout = (RelativeLayout) view.findViewById(R.id.check_in_date_layout);
        checkOutDateLayout = (RelativeLayout) view.findViewById(R.id.check_out_date_layout);
        stayInfoLayout = (RelativeLayout) view.findViewById(R.id.stay_info_layout);
        checkInDateText = (TextView) view.findViewById(R.id.check_in_date_text);
        receptionTimeText = (TextView) view.findViewById(R.id.check_in_reception_time_text);
        nightsText = (TextView) view.findViewById(R.id.night_count_text);
        checkOutDateText = (TextView) view.findViewById(R.id.check_out_date_text);
        checkOutLatestText = (TextView) view.findViewById(R.id.check_out_latest_time_text);

        //房间数量
        houseSuiteLayout = (RelativeLayout) view.findViewById(R.id.house_suite_layout);
        houseSuiteDivider = view.findViewById(R.id.house_suite_divider);
        houseSuiteProgressText = (TextView) view.findViewById(R.id.house_suite_progress_text);
        houseSuiteNumber = (ChangeNumberView) view.findViewById(R.id.house_suite_number);

        //入住人数
        ruleContainerLayout = (RelativeLayout) view.findViewById(R.id.container_layout);
        peopleProgressText = (TextView) view.findViewById(R.id.check_in_people_progress_text);
        peopleNumber = (ChangeNumberView) view.findViewById(R.id.people_number);
        ruleLayout = (RelativeLayout) view.findViewById(R.id.people_rule_layout);
        ruleDescriptionText = (TextView) view.findViewById(R.id.people_rule_text);
        ruleLinkSpan = new RuleLinkSpan();

        //入住人
        contactHintText = (TextView) view.findViewById(R.id.contact_hint_text);
        addContactLayout = (RelativeLayout) view.findViewById(R.id.add_contact_layout);
        contactTypeText = (TextView) view.findViewById(R.id.contact_type_text);
        contactListLayout = (RelativeLayout) view.findViewById(R.id.contact_list_layout);
        contactListView = (ListViewES) view.findViewById(R.id.contact_list);
        expandLayout = (LinearLayout) view.findViewById(R.id.expand_layout);
        expandText = (TextView) view.findViewById(R.id.expand_text);
        expandIcon = (ImageView) view.findViewById(R.id.expand_icon);

        //电话
        countryCodeLayout = (LinearLayout) view.findViewById(R.id.country_code_layout);
        countryCodeText = (TextView) view.findViewById(R.id.country_code_text);
        telephoneInput = (ClearEditText) view.findViewById(R.id.telephone_input);
        // Runs on both gaining and losing focus, and replaces the text with the raw number, so a
        // masked number is revealed for editing. A null telephoneRaw leaves the input empty. The
        // cursor is moved to the end.
        telephoneInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                telephoneInput.setText(telephoneRaw);
                telephoneInput.setSelection(telephoneInput.getText().length());
            }
        });
        selectPhoneIcon = (ImageView) view.findViewById(R.id.select_phone_icon);

        //邮箱
        emailDivider = view.findViewById(R.id.email_divider);
        emailLayout = (LinearLayout) view.findViewById(R.id.email_layout);
        emailInput = (ClearEditText) view.findViewById(R.id.email_input);
        // Same swap as the phone input: any focus change puts emailRaw into the input and moves
        // the cursor to the end.
        emailInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                emailInput.setText(emailRaw);
                emailInput.setSelection(emailInput.getText().length());
            }
        });
    }

    /**
     * The width is 300dp, the same value alignPopupArrow uses for popupWidth. The transparent
     * ColorDrawable gives the window a background with nothing drawn. The content is inflated with
     * no parent, so only the popup holds it.
     */
    private void initPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
        }
        View view = layoutInflater.inflate(R.layout.layout_order_check_info_rule_link_popup, null);
        popupContentLayout = (RelativeLayout) view.findViewById(R.id.popup_container_layout);
        popupText = (TextView) view.findViewById(R.id.popup_text);
        popupArrow = (ImageView) view.findViewById(R.id.popup_arrow);
        popupWindow.setWidth(DimensionUtils.dip2px(300));
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    /**
     * Changes only the stored raw number and not the visible text. getTelephone returns it only
     * while the visible text contains '*', and the next focus change puts it into the input.
     */
    public void setPhone(String phone) {
        telephoneRaw = phone;
    }

    /**
     * Must run before setHouseSuiteNumber, setCheckInPeopleNumber or the contact setters use the
     * units and labels loaded here.
     */
    private void initResources() {
        topMarginPx = DimensionUtils.dip2px(context, 9);
        bottomMarginPx = DimensionUtils.dip2px(context, 0);
        houseSuiteUnit = context.getResources().getString(R.string.contacts_house_suite_unit);
        peopleUnit = context.getResources().getString(R.string.ziroomtrade_people_unit);
        defaultContactLabel = context.getString(R.string.contact_default);
        contactTypeLabel = context.getString(R.string.contact_type);
    }

    private void bindListeners() {
        checkInDateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickChangeDate();
            }
        });
        checkOutDateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickChangeDate();
            }
        });
        addContactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAddContact();
            }
        });
        countryCodeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickChangeCountryCode();
            }
        });
        selectPhoneIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSelectTelephoneNumber();
            }
        });
        houseSuiteNumber.setValueChangedListener(new ChangeNumberView.ValueChangedListener() {
            @Override
            public void onValueChanged(int value, boolean isIncreased) {
                if (listener == null) {
                    return;
                }
                listener.onHouseSuiteNumberChanged(value, isIncreased);
            }
        });
        houseSuiteNumber.setContentClickListener(new ChangeNumberView.ContentClickListener() {
            @Override
            public void onContentClick(int value) {
                if (listener == null) {
                    return;
                }
                listener.onClickHouseSuiteContent(value);
            }
        });
        peopleNumber.setValueChangedListener(new ChangeNumberView.ValueChangedListener() {
            @Override
            public void onValueChanged(int value, boolean isIncreased) {
                if (listener == null) {
                    return;
                }
                listener.onPeopleNumberChanged(value, isIncreased);
            }
        });
        peopleNumber.setContentClickListener(new ChangeNumberView.ContentClickListener() {
            @Override
            public void onContentClick(int value) {
                if (listener == null) {
                    return;
                }
                listener.onClickPeopleContent(value);
            }
        });
        // Clearing focus before requesting it makes the focus listener run even when the input is
        // already focused. Each tap therefore swaps in the raw number before the soft keyboard is
        // shown.
        telephoneInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                telephoneInput.clearFocus();
                telephoneInput.setFocusable(true);
                telephoneInput.setFocusableInTouchMode(true);
                telephoneInput.requestFocus();
                KeyboardUtils.showSoftInput(context, telephoneInput);
            }
        });
        // contactAdapter stays null until refreshContactList has shown a non-empty list, so taps
        // before that do nothing. Each tap flips the adapter's collapsed flag, updates the label
        // and icon, and redraws the list.
        expandLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactAdapter == null) {
                    return;
                }
                if (contactAdapter.isCollapsed()) {
                    expandText.setText("展开全部");
                    expandIcon.setImageResource(R.drawable.trip_down);
                    contactAdapter.setCollapsed(false);
                    contactAdapter.notifyDataSetChanged();
                } else {
                    expandText.setText("收起");
                    expandIcon.setImageResource(R.drawable.trip_up);
                    contactAdapter.setCollapsed(true);
                    contactAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The host implements this to handle date changes, adding contacts, choosing a country code or
     * phone number, and stepper changes and taps. The view does none of that work itself.
     */
    public interface OrderCheckInfoListener {
        void onClickChangeDate();

        void onClickAddContact();

        void onClickChangeCountryCode();

        void onClickSelectTelephoneNumber();

        void onHouseSuiteNumberChanged(int value, boolean isIncreased);

        void onClickHouseSuiteContent(int value);

        void onPeopleNumberChanged(int value, boolean isIncreased);

        void onClickPeopleContent(int value);
    }

    /**
     * An inner class so that a tap can call the outer view's showRulePopup with the tapped
     * TextView as the anchor. Its private constructor means only this view creates it, and the
     * drawing keeps the default link styling minus the underline.
     */
    public class RuleLinkSpan extends ClickableSpan {

        private RuleLinkSpan() {
        }

        @Override
        public void onClick(View widget) {
            showRulePopup(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
