/*
 * Request whose constructor tags it DeleteNotice and creates an empty parameter; that parameter
 * holds an int message type and a noticeIdList that stays null until assigned.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class DeleteNoticeRequest extends request {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -2371007753198641874L;

	public DeleteNoticeParameter parameter;

	public DeleteNoticeRequest() {
		this.type = EnumRequestType.DeleteNotice;
		this.parameter = new DeleteNoticeParameter();
	}

	public class DeleteNoticeParameter {

		public static final long serialVersionUID = -6396168535066074002L;
		public int messageType;
		public List<Integer> noticeIdList;
	}
}
