/*
 * Response whose getContent returns the SecretNumber string directly, with no wrapper object.
 */
package com.syvero.messagemodule.im.net.resp;

public class GetSaleChannelSecretNumberResp extends IMBaseResp {

    public static final long serialVersionUID = 7173523476516296839L;

    public String SecretNumber;

    @Override
    public String getContent() {
        return SecretNumber;
    }
}
