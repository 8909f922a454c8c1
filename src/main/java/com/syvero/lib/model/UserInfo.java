package com.syvero.lib.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Serializable profile of the signed-in user, with private account fields behind accessors and
 * public credit-related fields.
 */
public class UserInfo implements Serializable{

// Hot-patch hook: when set, calls are routed to it instead of the local body.
public static transient volatile FlashChange $flashChange;
/**
 * Kept fixed so stored instances stay readable across builds with the same fields.
 */
public static final long serialVersionUID = -1307916548451821508L;
private int userID;
private String userName;
private String mobileSecret;
private String mobile;
private String picture;
private String realName;
private String nickName;
private String email;
/**
 * Read-only here: there is no setter, so it only gets a value through deserialization, reflection
 * or a patch.
 */
private int customerAccountFlag;
/**
 * Public and unguarded; it is not touched by any accessor.
 */
public int shiftUser;
public static final int ZMXY_STATUS_NO = 0;

/**
 * 芝麻信用：是否开通了芝麻信用，0 否
 */
public int ZMXYStatus = ZMXY_STATUS_NO;
/**
 * Only the default of ZMXYStatus is set here; zmCredit and zmxyUrl stay at 0 and null until
 * assigned.
 */
public int zmCredit;
public String zmxyUrl;
/** Whether the profile shows the credit (Zhima) entry. */
public boolean isShowZmxy;

public String countryCode;
/** The e-mail as it may be shown (masked), beside {@link #getMobileSecret()}. */
public String emailSecret;
public String extraInfo;

/*
 * Profile details the personal-info and profile screens read (filled from the user-info reply).
 */
public IdentifyVo identifyVo;
public int gender;
public String birthday;
public String city;
public int homeCityId;
public int currentCityId;
public String education;
public String industry;
public java.util.List<String> hobby;
public java.util.List<String> hobbyDisplays;
public java.util.List<String> educationDisplays;
public java.util.List<String> industryDisplays;
public String customerAccountTitle;
public String customerLevelTitle;
public String levelIcon;
public int jdCredit;
/** The credit page opened from the profile screen. */
public String jdCreditUrl;
/** The credit line shown on the profile screen and its colour ("#rrggbb"). */
public String creditTip;
public String creditTipColor;
public String diamondUrl;
/** When the diamond membership runs out, as the server words it. */
public String diamondOutdate;
/** How many stays the user has booked. */
public int residentCount;
/** The member centre's page. */
public String customerUrl;
/** What kind of account logged in: {@link #LOGIN_ACCOUNT_KA} for a key (enterprise) account. */
public int loginAccountFlag;
public static final int LOGIN_ACCOUNT_KA = 1;

public int getLoginAccountFlag() {
	return loginAccountFlag;
}

public static boolean isKA(int loginAccountFlag) {
	return loginAccountFlag == LOGIN_ACCOUNT_KA;
}

public int getGender() {
	return gender;
}

public String getBirthday() {
	return birthday;
}

public String getCity() {
	return city;
}

public String getCustomerLevelTitle() {
	return customerLevelTitle;
}

/** The member's extra discount, its title and its explanation; empty for members without one. */
public String customerDiscountRate;
public String customerPreferentialTitle;
public String customerPreferentialInfo;

public String getCustomerDiscountRate() {
	return customerDiscountRate;
}

public String getCustomerPreferentialTitle() {
	return customerPreferentialTitle;
}

public String getCustomerPreferentialInfo() {
	return customerPreferentialInfo;
}

/**
 * Returns 0 unless the field was filled from outside this class.
 */
/**
 * Bits of EnumAccountValidationFlag for what the account has verified (mobile, email ...).
 */
private int enumAccountValidationFlag;

public int getEnumAccountValidationFlag() {
	return enumAccountValidationFlag;
}

public void setEnumAccountValidationFlag(int enumAccountValidationFlag) {
	this.enumAccountValidationFlag = enumAccountValidationFlag;
}

public int getCustomerAccountFlag() {
	FlashChange change = $flashChange;
	if (change != null) {
		return ((Number) change._access$dispatch("getCustomerAccountFlag.()I", this)).intValue();
	}
	{
		return customerAccountFlag;
	}
}


public String getEmail() {
	return email;
}

public void setEmail(String email) {
	this.email = email;
}

public String getMobile() {
	FlashChange change = $flashChange;
	if (change != null) {
		return (String) change._access$dispatch("getMobile.()Ljava/lang/String;", this);
	}
	{
		return mobile;
	}
}

public void setMobile(String mobile) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setMobile.(Ljava/lang/String;)V", this, mobile);

		return;
	}
	{
		this.mobile = mobile;
	}
}

/**
 * The patch result is unboxed through Number, so any numeric box works and null throws.
 */
public int getUserID() {
	FlashChange change = $flashChange;
	if (change != null) {
		return ((Number) change._access$dispatch("getUserID.()I", this)).intValue();
	}
	{
		return userID;
	}

}

public void setUserID(int userID) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setUserID.(I)V", this, new Integer(userID));

		return;
	}
	{
		this.userID = userID;
	}
}

public String getUserName() {
	FlashChange change = $flashChange;
	if (change != null) {
		return (String) change._access$dispatch("getUserName.()Ljava/lang/String;", this);
	}
	{
		return userName;
	}

}

public void setUserName(String userName) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setUserName.(Ljava/lang/String;)V", this, userName);

		return;
	}
	{
		this.userName = userName;
	}
}

public String getMobileSecret() {
	FlashChange change = $flashChange;
	if (change != null) {
		return (String) change._access$dispatch("getMobileSecret.()Ljava/lang/String;", this);
	}
	{
		return mobileSecret;
	}

}

public void setMobileSecret(String mobileSecret) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setMobileSecret.(Ljava/lang/String;)V", this, mobileSecret);

		return;
	}
	{
		this.mobileSecret = mobileSecret;
	}
}

public String getPicture() {
	FlashChange change = $flashChange;
	if (change != null) {
		return (String) change._access$dispatch("getPicture.()Ljava/lang/String;", this);
	}
	{
		return picture;
	}

}

public void setPicture(String picture) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setPicture.(Ljava/lang/String;)V", this, picture);

		return;
	}
	{
		this.picture = picture;
	}
}

public String getRealName() {
	FlashChange change = $flashChange;
	if (change != null) {
		return (String) change._access$dispatch("getRealName.()Ljava/lang/String;", this);
	}
	{
		return realName;
	}

}

public void setRealName(String realName) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setRealName.(Ljava/lang/String;)V", this, realName);

		return;
	}
	{
		this.realName = realName;
	}
}

public String getNickName() {
	FlashChange change = $flashChange;
	if (change != null) {
		return (String) change._access$dispatch("getNickName.()Ljava/lang/String;", this);
	}
	{
		return nickName;
	}

}

public void setNickName(String nickName) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setNickName.(Ljava/lang/String;)V", this, nickName);

		return;
	}
	{
		this.nickName = nickName;
	}
}

}
