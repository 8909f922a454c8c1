/*
 * Subclasses BaseListModel with no added members, giving bank-name lists their own type.
 */
package com.syvero.merchantcenter.payment.model;

public class BankNameModel extends BaseListModel {
}
