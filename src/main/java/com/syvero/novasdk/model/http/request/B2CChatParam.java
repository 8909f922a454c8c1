/*
 * Request body naming a hotel and a user chat id.
 */
package com.syvero.novasdk.model.http.request;

public class B2CChatParam {
    public String hotelId;
    public String userChatId;
}
