package com.syvero.hotel.business.certification.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Saves the signed-in user's real-name identity: the certificate type, the name (or surname and
 * given name for a passport) and the certificate number, for the contact it belongs to.
 */
public class SaveRealNameIdentifyRequestParams extends AbsSyveRoRequestParams {

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.saverealnameidentifyinfo;
    }

    public static class Parameter {
        public int flagCertificationType;
        public String name;
        public String number;
        public String surName;
        public String givenName;
        public String contactId;
    }
}
