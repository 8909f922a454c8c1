/*
 * Holds one account entry as a serializable bean: token, numeric ID, a long time value, mobile,
 * mobileSecret, user, real and nick names, picture and an isCurrent flag. Every getter and setter
 * checks the static $flashChange hook first. When a patch is installed, the call is forwarded with
 * a descriptor naming the method and its JVM signature; primitive arguments are boxed and results
 * are unboxed. Otherwise the field is read or written directly. The fields are public, so code
 * that touches them directly bypasses any installed patch.
 */
package com.syvero.lib.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class MultiUserModel implements Serializable{

// Hot-patch hook: when set, calls are routed to it instead of the local body.
public static transient volatile FlashChange $flashChange;
/**
 * A fixed value keeps older serialized objects readable after the class changes; altering it makes
 * those objects fail with InvalidClassException.
 */
public static final long serialVersionUID = 7614929151871539582L;

public String userToken;
public int userID;
public long time;
public String mobile;
public String userName;
public String mobileSecret;
public String picture;
public String realName;
public String nickName;
/**
 * Like the other fields, it keeps its Java default (false here, 0 for the numbers, null for the
 * strings) until a setter or a direct write changes it.
 */
public boolean isCurrent;

public String getUserToken() {
	// The hook is copied to a local once, so a patch installed or removed by another thread
	// between the check and the dispatch cannot cause a null dispatch.
	FlashChange change = $flashChange;
	if (change != null) {
		return (String) change._access$dispatch("getUserToken.()Ljava/lang/String;", this);
	}
	{
		return userToken;
	}
}

public void setUserToken(String userToken) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setUserToken.(Ljava/lang/String;)V", this, userToken);
		return;
	}
	{
		this.userToken = userToken;
	}
}

public int getUserID() {
	FlashChange change = $flashChange;
	if (change != null) {
		// The patch's result is read through Number, so any numeric box works: a returned Long 7
		// yields 7. A null result throws NullPointerException.
		return ((Number) change._access$dispatch("getUserID.()I", this)).intValue();
	}
	{
		return userID;
	}
}

public void setUserID(int userID) {
	FlashChange change = $flashChange;
	if (change != null) {
		// The int is boxed to fit the Object arguments of dispatch; "(I)V" in the descriptor marks
		// one int parameter and a void return.
		change._access$dispatch("setUserID.(I)V", this, new Integer(userID));
		return;
	}
	{
		this.userID = userID;
	}
}

public long getTime() {
	FlashChange change = $flashChange;
	if (change != null) {
		// longValue accepts any numeric box the patch returns, so an Integer 5 becomes 5L.
		return ((Number) change._access$dispatch("getTime.()J", this)).longValue();
	}
	{
		return time;
	}
}

public void setTime(long time) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("setTime.(J)V", this, new Long(time));
		return;
	}
	{
		this.time = time;
	}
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

/**
 * The stored string is returned unchanged; this class does no masking of its own.
 */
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

public boolean isCurrent() {
	FlashChange change = $flashChange;
	if (change != null) {
		// The result is cast to Boolean and then unboxed. The patch must return a non-null
		// Boolean, or the call throws NullPointerException or ClassCastException.
		return (Boolean) change._access$dispatch("isCurrent.()Z", this);
	}
	{
		return isCurrent;
	}
}

public void setCurrent(boolean current) {
	FlashChange change = $flashChange;
	if (change != null) {
		// The descriptor uses the method name setCurrent, not the field name isCurrent, so a patch
		// must match on setCurrent.
		change._access$dispatch("setCurrent.(Z)V", this, new Boolean(current));
		return;
	}
	{
		isCurrent = current;
	}
}


}
