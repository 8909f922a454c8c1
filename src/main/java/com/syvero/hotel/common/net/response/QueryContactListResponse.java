/*
 * Response carrying a list of saved contacts: getContent returns the content field, whose data
 * list holds ContactDetailData entries. Each contact can carry up to three document blocks (ID
 * card, passport, officer card), each with a plain and a secret number, a noEdit flag and an
 * orderFormFlag. The only logic is getCountryCode, which turns the stored code into a dialling
 * prefix.
 */
package com.syvero.hotel.common.net.response;

import app.util.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class QueryContactListResponse extends AbsSyveRoResponse<QueryContactListResponse.QueryContactListContent> {

    public static final long serialVersionUID = -3801856582273289814L;

    public QueryContactListContent content;

    @Override
    public QueryContactListContent getContent() {
        return content;
    }


    public static class QueryContactListContent implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<ContactDetailData> data;

        public int totalCount;

        /** Whether the booking checks the guests against the white list; topContent/bottomContent are the notes shown above and below the guests. */
        public boolean whiteListSwitch;
        public String topContent;
        public String bottomContent;

    }


    public static class ContactDetailData implements Serializable {

        /**
         * When sexType is never assigned it reads 0, the same as SEX_TYPE_MALE.
         */
        public static final int SEX_TYPE_MALE = 0;               // 男性
        public static final int SEX_TYPE_FEMALE = 1;             // 女性


        private static final long serialVersionUID = 1L;

        public long id;
        public String mobile;
        public String name;
        public String contactId;
        public String firstName;
        public String familyName;
        public String mobileSecret;

        public int lastIdType;
        public String birthDay;
        public int sexType;

        /**
         * Stored as digits without a plus sign; the default "86" gives a contact created without a
         * code a prefix anyway.
         */
        public String countryCode = "86";

        /**
         * Adds the leading plus, so "852" gives "+852". When StringUtils2.isEmpty reports the code
         * empty it falls back to "+86", matching the field default. The field must hold no plus of
         * its own, as "+86" would come out as "++86".
         */
        public String getCountryCode() {
            return StringUtils2.isEmpty(countryCode) ? "+86" : ("+" + countryCode);
        }

        /**
         * Reference fields start null and nothing here assigns them, so readers must check each
         * block before use.
         */
        public IDTypeInfoVo idTypeInfo;
        public PassportTypeInfoVo passportTypeInfo;
        public OfficerTypeInfoVo officerTypeInfo;
    }

    public static class IDTypeInfoVo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String idNumber;//身份证

        public String idNumberSecret;

        public String identifyContent;  // 住户身份信息

        public boolean noEdit;

        public boolean orderFormFlag;  // 该证件可用于下单

    }

    public static class PassportTypeInfoVo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String idNumber;

        public String idNumberSecret;

        public String email;

        /** The e-mail as it may be shown (masked). */
        public String emailSecret;

        public boolean noEdit;

        public boolean orderFormFlag;  // 该证件可用于下单

    }

    public static class OfficerTypeInfoVo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String idNumber;

        public String idNumberSecret;

        public boolean noEdit;

        public boolean orderFormFlag;  // 该证件可用于下单

    }
}
