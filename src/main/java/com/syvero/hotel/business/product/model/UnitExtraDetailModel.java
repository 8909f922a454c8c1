/*
 * Bundles extra unit detail: a house brief and base briefs, safety text, qualification data with
 * its pictures and a hyperlink, a real-photo flag, and a max-picture URL.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.io.Serializable;
import java.util.List;

public class UnitExtraDetailModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -1569202045538509500L;
    public BriefIntroductionModel houseBrief;
    public String houseSafeDescription;
    public List<BriefIntroductionModel> baseBrief;
    public QualificationVoModel qualification;
    public List<QualificationPicModel> qualificationPicList;
    public boolean realPhoto;
    public HyperLinkViewMode qualificationUrl;
    public String maxPicUrl;
}
