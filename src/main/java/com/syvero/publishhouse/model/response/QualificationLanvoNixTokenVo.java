package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/** Reply of the qualification screen's identity-check token request (merchant-web/bcqualification): the token. */
public class QualificationLanvoNixTokenVo implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
