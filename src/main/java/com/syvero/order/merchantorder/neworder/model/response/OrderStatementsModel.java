/*
 * Serializable merchant statement reference: a numeric statement number with its display text, a
 * numeric account number and a link; the fee section lists these.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderStatementsModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1051502140701894039L;

    /**
     * 流水编号
     */
    public long statementNo;

    /**
     * 流水编号文字
     */
    public String name;

    /**
    卡号编号
     */
    public long accountNo;

    /**
     * 跳转地址
     */
    public String link;

}
