/*
 * Token response: inherited error fields plus a token and an app key.
 */
package com.syvero.hotel.business.profile.model;

public class GetTokenResultModel extends ChatBaseResultModel {
    public String Token;
    public String AppKey;
}
