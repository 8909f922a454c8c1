/*
 * Serializable base for chat request models, holding a source platform and token.
 */
package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class ChatBaseModel  implements Serializable{
    public ChatSource Source;
    public String Token;
}
