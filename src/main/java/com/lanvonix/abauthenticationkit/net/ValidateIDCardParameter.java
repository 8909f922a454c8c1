/*
 * Serializable holder for a name, an ID number and an integer card type.
 */
package com.lanvonix.abauthenticationkit.net;

import java.io.Serializable;

public class ValidateIDCardParameter implements Serializable{

    public String name;
    public String number;
    public int idCardType;

}
