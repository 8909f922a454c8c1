/*
 * Serializable prepaid card: id, card number, expiry text, total amount and amount used.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class PrepayCard implements Serializable {
    public int id;
    public float totalAmount;
    public float useAmount;
    public String cardNumber;
    public String expiredDate;

}
