package com.syvero.order.merchantorder.model.response;

import com.syvero.order.merchantorder.neworder.model.response.AddPeopleFeesModel;

import java.io.Serializable;
import java.util.ArrayList;

/** What the merchant earns from an order: income, the platform's commission, the fees and the payout state. */
public class OrderCommission implements Serializable {
    public boolean isShowCommission;
    public String currencySymbol;
    public String incomeInfoTitle;
    public String incomeInfoDesc;
    /** EnumSettlementStatus code of the payout. */
    public int enumOrderSettlementStatus;
    public String settlementStatusDesc;
    public boolean isShowSettlementStatus;
    public String settlementDesc;
    public ArrayList<SettlementStatusInfo> orderSettlementProgressList;
    public Item income;
    public Item commission;
    public Item addPeopleCharge;
    public Item cleaningCharge;
    public ArrayList<AddPeopleFeesModel> addPeopleFees;
    public ArrayList<MOrderDetail.AmountFee> serviceFees;
    public ArrayList<MOrderDetail.AmountFee> refundFees;

    /** One line of the income block: its label (k) and amount (v). */
    public static class Item implements Serializable {
        public String k;
        public String v;
    }
}
