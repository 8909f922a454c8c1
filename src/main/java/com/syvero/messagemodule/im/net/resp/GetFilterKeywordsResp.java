/*
 * Response whose getContent returns the Keywords array itself, so changes to it affect this
 * object.
 */
package com.syvero.messagemodule.im.net.resp;

public class GetFilterKeywordsResp extends IMBaseResp {

    public static final long serialVersionUID = 8468763230094810409L;

    public String[] Keywords;


    @Override
    public String[] getContent() {
        return Keywords;
    }
}
