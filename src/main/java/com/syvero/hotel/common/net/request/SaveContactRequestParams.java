package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Adds or edits one of the guest's saved check-in guests (contacts): name, phone, the certificate
 * last used and each certificate held. modifyType on a certificate marks it as typed anew.
 */
public class SaveContactRequestParams extends AbsSyveRoRequestParams {

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.savecontact;
    }

    public static class Parameter {
        /** The contact's id; 0 adds a new contact. */
        public long id;
        public String name;
        public String familyName;
        public String firstName;
        public String mobile;
        public String countryCode;
        public int sexType;
        public String birthDay;
        public int lastIdType;
        public long cityId;
        public IdTypeInfo idTypeInfo;
        public PassportTypeInfo passportTypeInfo;
        public OfficerTypeInfo officerTypeInfo;
    }

    public static class IdTypeInfo {
        public String idNumber;
        public boolean modifyType;
    }

    public static class PassportTypeInfo {
        public String idNumber;
        public String email;
        public boolean modifyType;
    }

    public static class OfficerTypeInfo {
        public String idNumber;
        public boolean modifyType;
    }
}
