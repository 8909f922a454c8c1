/*
 * Serializable value object for promotion and sharing content: a list of share tags and one
 * promotion text, both null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;

public class UnitShareVo implements Serializable {

    public static transient volatile FlashChange $flashChange;
	/**
	 *
	 * @ClassName: UnitShareVo
	 * @Description: 新增 推广和分享 内容
	 */
	public static final long serialVersionUID = 8367039563691567745L;
	public ArrayList<String> shareTags;
	public String sharePromotionText;
}
