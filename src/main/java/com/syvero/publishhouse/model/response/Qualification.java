/*
 * Holds a host's qualification data: logo URLs, shop name, contact fields, credential data and
 * audit status values. It reports progress through the Summarizing methods. getCompleteNum counts
 * the whole section as one item, returning 1 only when credentialType is positive and mobile,
 * logoSourceUrl and tavernName are non-empty. When AppInsntance reports oversea, email must also
 * be non-empty; otherwise it returns 0. getTotalNum returns HOUSE_QUALIFICATION_ITEM_NUM, which
 * PostNavItem.getIdentityItem also uses as the identity row's total.
 */
package com.syvero.publishhouse.model.response;

import unnamed.StringUtils2;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Qualification extends BaseHouseInfo implements Summarizing,Serializable {

    /**
     * This field is not final, so changing it at runtime changes both getTotalNum and the identity
     * row's total.
     */
    public static int HOUSE_QUALIFICATION_ITEM_NUM=1;
    public static final long serialVersionUID = 1855885557318876075L;

    public int qualificationCompleteIconShow;

    public String logoSourceUrl;
    public String logo90Url;
    public String logo150Url;
    public String tavernName;
    public String preTel;
    public String mobile;
    public String email;
    public int credentialType;
    public String credentialName;
    public String credentialNumber;
    public ArrayList<Long> documentIds;
    public String verifySesameH5Url;
    public boolean showQualification;
    public String operateReason;
    public int qualificationAutoAuditChannel;
    public int qualificationAuditProcessStatus;
    public int qualificationAutoAudit;
    public int tavernEnable;
    public int merchantQualificationType;
    public String staticUrl;
    public int isOversea;

    /**
     * Being transient, this field is left out of Java serialization.
     */
    public transient Map<Integer, String> localQTypeList;

    @Override
    public int getCompleteNum() {
        int num = 0;
        //身份证
        boolean idCard = credentialType > 0;
        //海外房源必须有邮箱信息
        boolean hasEmail = AppInsntance.getInstance().isOversea() ? StringUtils2.isNotEmpty(email) : true;
        boolean hasPhone = StringUtils2.isNotEmpty(mobile);
        boolean hasLogo = StringUtils2.isNotEmpty(logoSourceUrl);
        boolean shopHasName = StringUtils2.isNotEmpty(tavernName);

        if (idCard && hasEmail && hasLogo && hasPhone && shopHasName) {
            num = 1;
        }
        return num;
    }

    @Override
    public int getTotalNum() {
        return HOUSE_QUALIFICATION_ITEM_NUM;
    }

    @Override
    public int getItemStatus() {
        // Returns the stored icon flag as is. It is not derived from getCompleteNum.
        return qualificationCompleteIconShow;
    }

    @Override
    public String toString() {
        // The output lists only the shop, contact and credential fields, not the URLs or audit
        // fields.
        return "Qualification{" +
                ", tavernName='" + tavernName + '\'' +
                ", preTel='" + preTel + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", credentialType=" + credentialType +
                ", credentialName='" + credentialName + '\'' +
                ", credentialNumber='" + credentialNumber + '\'' +
                ", documentIds=" + documentIds +
                '}';
    }

}
