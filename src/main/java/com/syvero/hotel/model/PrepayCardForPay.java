/*
 * Serializable state of a prepaid card during payment: amounts, card number and password fields,
 * flags for added, checked, enabled and selected, and a nested list of further cards.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class PrepayCardForPay implements Serializable {
    public String cardPwd;

    public boolean added;
    public boolean checked;
    public float payAmount;
    public float cardLeftAmount;
    public float useAmount;
    public String padding;
    public String prepayCard;
    public int taskId;
    public String cardNumber;
    public int cardUseType;
    public String password;
    public boolean enabled;
    public boolean selected;
    public String cardBalance;
    public int giftType;
    public int cardIndex;
    public String cardPassword;
    /**
     * The list holds the same type, so cards can nest. Nothing here limits the depth or stops a
     * card from listing itself.
     */
    public List<PrepayCardForPay> list;

    /**
     * Only padding and prepayCard have setters. Every other field is written directly.
     */
    public void setPadding(String padding) {
        this.padding = padding;
    }

    public void setPrepayCard(String prepayCard) {
        this.prepayCard = prepayCard;
    }

}
