package com.syvero.hotel.business.certification.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

/** Reply of getrealnameidentifyinfo: the identity on file and which of its fields may not change. */
public class RealNameIdentifyInfoResponse extends AbsSyveRoResponse<RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel> {

    public RealNameIdentifyInfoModel content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class RealNameIdentifyInfoModel implements Serializable {
        public String name;
        public String number;
        /** Document type of the certification on file (an EnumIDType value). */
        public int flagCertificationType;
        /** Fields (such as "number") that the user may not edit. */
        public List<String> noFixList;
    }
}
