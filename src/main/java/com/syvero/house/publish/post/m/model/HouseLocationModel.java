/*
 * Serializable location record for a house, holding address parts, region IDs, coordinates,
 * community data, step progress and nested ribbon and risk pop-up models. All fields are public
 * and unvalidated, so the class only carries data between other code.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.model.response.HouseCommunityModel;

import java.io.Serializable;
import java.util.List;

public class HouseLocationModel
    implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3742841571238757931L;
    public String address;
    public String addressStr;
    public boolean adjustPointSwitch;
    public String ajustPointTip;
    public int allowChange;
    public int appealStatus;
    public String appealUrl;
    public int cityId;
    public List<Integer> cityIdGroup;
    public String cityName;
    public HouseCommunityModel communityInfo;
    public int currentStep;
    public boolean customLocation;
    public String customerServiceUrl;
    public int districtId;
    public String doorplate;
    public int firstHouse;
    public String geoCoordSysType;
    public boolean hasSubmit;
    public String headTip;
    public String houseGuid;
    public String houseNumberTip;
    public int isActive;
    public boolean isAdressInvalide;
    public String jointAddress;
    /**
     * latitude and longitude are primitive doubles that read 0.0 when never set, so an unset
     * coordinate cannot be told apart from a stored 0.0.
     */
    public double latitude;
    public double longitude;
    public int maxChangeDistance;
    public String nextJumpUrl;
    public int onlySaveMoreDesc;
    public int processCode;
    public int provinceId;
    public String recommendCommunityTip;
    public double referenceLat;
    public double referenceLng;
    public String rejectReason;
    public String residentialQuarterName;
    public String residentialQuarterNamePlaceHold;
    /**
     * ribbon and riskPop are nested models that stay null when absent.
     */
    public RibbonModel ribbon;
    public RiskPopModel riskPop;
    public int saveStatus;
    public boolean showCommunity;
    public boolean showExistLocation;
    public int topRightButtonType;
    public String topRightButtonUrl;
    public int totalStep;
    public String uid;
    public String useText;
}
