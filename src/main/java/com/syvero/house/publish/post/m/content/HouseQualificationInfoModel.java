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

    /** One entry of the explanation list a qualification type shows (handed over as JSON by the page). */
    public static class HouseQualificationConfig extends QualificationConfig {
    }
}
