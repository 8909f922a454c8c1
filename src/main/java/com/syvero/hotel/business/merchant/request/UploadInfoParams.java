/*
 * Request parameters for saving a merchant's material. Callers fill the public parameter object,
 * and getEnumType names the request as SaveUserMaterial.
 */
package com.syvero.hotel.business.merchant.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * Saves the merchant's personal material: head image, nickname, cities, education, industry,
 * birthday, hobbies and gender.
 */
public class UploadInfoParams extends AbsSyveRoRequestParams {
	public static final long serialVersionUID = 1L;

	public static class RequestP {
		public String headImageUrl;
		public String nickName;
		public int currentCityId;
		public int homeCityId;
		public String education;
		public String industry;
		public String birthday;
		public List<String> hobby;
		public int gender;
	}

	/**
	 * Created with the request, so callers can fill its fields without a null check. Unset ints
	 * stay 0, and unset strings and hobby stay null.
	 */
	public RequestP parameter = new RequestP();

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.SaveUserMaterial;
	}
}
