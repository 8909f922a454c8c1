/*
 * Serializable bundle of verification inputs: a type code, ID card name and number, login token
 * and facial image bytes.
 */
package com.lanvonix.abauthenticationkit.net;

import java.io.Serializable;

public class VerifyPermitParams implements Serializable{

    public int verifyType;
    public String idCardName;
    public String idCardNo;
    public String loginToken;
    public byte[] facialImage;

}
