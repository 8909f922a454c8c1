/*
 * Wraps a list of CustomBdialogReponse popups and a tag string, both as public fields with no
 * accessors.
 */
package com.syvero.project.modle.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;

public class PopUpResVo {

	public static transient volatile FlashChange $flashChange;

	public static final long serialVersionUID = -4081616616477995292L;
	public ArrayList<CustomBdialogReponse> popUpDetailVos;
	//弹窗tag信息
	public String popupTagInfo;

}
