/*
 * Request body carrying a single hotel chat id field.
 */
package com.syvero.novasdk.model.http.request;

public class C2BChatParam {
    public String hotelChatID;
}
