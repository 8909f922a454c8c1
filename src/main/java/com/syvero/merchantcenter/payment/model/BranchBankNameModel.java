/*
 * Subclasses BaseListModel with no added members, giving branch-bank-name lists their own type.
 */
package com.syvero.merchantcenter.payment.model;

public class BranchBankNameModel extends BaseListModel {
}
