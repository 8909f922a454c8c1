/*
 * Describes one home-screen menu entry: id, name, target URL, default and hot flags, a related id
 * and a menu type. The private fields are reached only through getters and setters, each of which
 * first checks the static $flashChange hook and, when it is set, forwards the call with its
 * signature string and returns without touching the field.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HomeMenuModel implements Serializable{
	public static transient volatile FlashChange $flashChange;
	/**
	 * Menu type codes: None is 0, Wonderfulness 1, Bigsale 2, PhotoWall 3 and HTML 1001;
	 * setMenuType stores any int without matching it against these.
	 */
	public final static int Bigsale=2;
	public final static int Wonderfulness=1;//精选
	public final static int PhotoWall=3;
	public final static int None=0;
	public final static int HTML = 1001;
	public static final long serialVersionUID = -7590485701500085364L;
	private String id;
	private String name;
	private String navigateUrl;
	/**
	 * isDefault and isHot start as false until their setters run.
	 */
	private boolean isDefault;
	private int relatedId;
	/**
	 * Starts at 0, which equals None, until setMenuType is called.
	 */
	private int menuType;
	private boolean isHot;
	public void setHot(boolean hot) {
		FlashChange change = $flashChange;
		if (change != null) {
			// Primitive arguments are boxed because the dispatch takes objects; the return right
			// after means the field keeps its old value on this path.
			change._access$dispatch("setHot.(Z)V", this, new Boolean(hot));
			return;
		}
		isHot = hot;
	}
	public boolean isHot(){
		FlashChange change = $flashChange;
		if (change != null) {
			// The dispatch result is cast to Boolean and unboxed to the primitive return type.
			return (Boolean) change._access$dispatch("isHot.()Z", this);
		}
		return isHot;
	}
	public int getRelatedId() {
		FlashChange change = $flashChange;
		if (change != null) {
			// Int results come back as any Number and are narrowed with intValue.
			return ((Number) change._access$dispatch("getRelatedId.()I", this)).intValue();
		}
		return relatedId;
	}
	public int getMenuType() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getMenuType.()I", this)).intValue();
		}
		return menuType;
	}
	public boolean isDefault() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("isDefault.()Z", this);
		}
		return isDefault;
	}
	public String getNavigateUrl() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getNavigateUrl.()Ljava/lang/String;", this);
		}
		return navigateUrl;
	}
	public String getName() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
		}
		return name;
	}
	public String getId() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getId.()Ljava/lang/String;", this);
		}
		return id;
	}
	public void setId(String id) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setId.(Ljava/lang/String;)V", this, id);
			return;
		}
		this.id = id;
	}
	public void setName(String name) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
			return;
		}
		this.name = name;
	}
	public void setNavigateUrl(String navigateUrl) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setNavigateUrl.(Ljava/lang/String;)V", this, navigateUrl);
			return;
		}
		this.navigateUrl = navigateUrl;
	}
	public void setDefault(boolean isDefault) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setDefault.(Z)V", this, new Boolean(isDefault));
			return;
		}
		this.isDefault = isDefault;
	}
	public void setRelatedId(int relatedId) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setRelatedId.(I)V", this, new Integer(relatedId));
			return;
		}
		this.relatedId = relatedId;
	}
	public void setMenuType(int menuType) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setMenuType.(I)V", this, new Integer(menuType));
			return;
		}
		this.menuType = menuType;
	}
	
}
