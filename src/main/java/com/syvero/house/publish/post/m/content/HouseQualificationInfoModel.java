package com.syvero.house.publish.post.m.content;

import com.syvero.house.publish.post.m.model.HouseQImage;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.QualificationConfig;

/** One house qualification (certificate) as the qualification pages show and edit it. */
public class HouseQualificationInfoModel implements Serializable {

    /** Whether the certificate may still be edited (passed on to the photo list as its edit state). */
    public int houseCredentialCanEdit;
    public String expirationDateString;
    public String cityAddress;
    public String houseQualificationAddress;
    public ArrayList<HouseQImage> qualificationPictures;

    /** The house the qualification belongs to, and its state (isActive, firstHouse: 1 = the host's first house). */
    public String houseGuid;
    public int isActive;
    public int firstHouse;
    /** 3: the house is being edited (only a plain save is offered). */
    public int processCode;
    /** Texts from the server: the step tip at the top, the audit's reject reason, the page to open after a save. */
    public String headTip;
    public String rejectReason;
    public String nextJumpUrl;
    /** The house certificate's kind (QualificationType; 0: not chosen). */
    public int houseQualificationType;
    /** The host's credential: its kind (EnumQualificationType), edit state (3: editable), name, number and licence file id. */
    public int merchantQualificationType;
    public int merchantQualificationCanEdit;
    public String merchantCredentialName;
    public String merchantCredentialNumber;
    public long documentId;
    /** The credential kind and edit state as loaded, before the host changed them. */
    public int originMerchantQualificationType;
    public int originMerchantQualificationCanEdit;
    /** The edit states sent back with a save. */
    public int savehouseQualification;
    public int saveMerchantQualification;
    /** Titles, explanations and samples per certificate kind. */
    public ArrayList<HouseQualificationConfig> configList;

    /** One entry of the explanation list a qualification type shows (handed over as JSON by the page). */
    public static class HouseQualificationConfig extends QualificationConfig {
    }
}
