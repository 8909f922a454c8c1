/*
 * Holds the virtual payment options on an order (integration, balance, gift card, prepay card, red
 * envelope, diamond and member) and works out how much each option takes off the price. Three int
 * bit masks drive the logic: ShowVirtualPayType says which options are shown,
 * DefaultVirtualPayType which are selected and GrayedPayType which are greyed out. Each reduce
 * method checks its option's bits before reading the matching nested object or list. The
 * get...PayParam methods copy this state into VPayCalcModel request parts, and reload writes a
 * VPayCalcModel result back into the same fields and masks, so reductions read after reload follow
 * the latest calculation.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.EnumReturnCashSettingType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.FloatArrayUtils;
import unnamed.StringUtils;

public class VirtualPayInfo implements Serializable {
    /**
     * Static hook shared by all instances: when non-null, every method below hands its call to
     * _access$dispatch with the method name and JVM descriptor, and returns that value instead of
     * running its own body. Each nested class has its own separate hook.
     */
    public static transient volatile FlashChange $flashChange;
    private static final long serialVersionUID = 1;
    /**
     * Bit mask of options selected by default; the bits read are 0x1 integration, 0x2 gift card,
     * 0x4 balance, 0x20 diamond and 0x40 member. reload overwrites it from SelectedPType.
     */
    public int DefaultVirtualPayType;
    public IntegrationPay IntegrationPay;
    public CustomerAccount CustomerAccount;
    public List<GiftCardSimpleInfo> GiftCards;
    public List<PrepayCardSimpleInfo> PrepayCards;
    public List<PromoSimpleInfo> Promos;
    public DiamondCardInfo DiamondCardInfo;
    /**
     * Template text that may hold a {0} placeholder, filled in by getSummary; reload replaces it
     * with the result's Summary.
     */
    public String Summary;
    public String ConflictDes;
    /**
     * Bit mask of greyed-out options, with the same bit per option as ShowVirtualPayType; reload
     * sets it from GrayedPType.
     */
    public int GrayedPayType;
    public MemberReduceInfo MemberReduceInfo;
    /**
     * Gate for getHouseReduceParam; when false, HouseReduceInfo is ignored even if present.
     */
    public boolean HasHouseReduceForApp;
    public HouseReduceInfo HouseReduceInfo;
    /**
     * Bit mask of shown options: 0x1 integration, 0x2 gift card, 0x4 balance, 0x8 prepay card,
     * 0x10 red envelopes, 0x20 diamond, 0x40 member. Every reduce method returns 0 when its bit
     * here is clear. Example: 0x45 shows member, balance and integration.
     */
    public int ShowVirtualPayType;
    /**
     * Copied from the calculation result in reload; nothing in this class sums the per-option
     * reductions into it.
     */
    public float TotalReduce;
    public String tip;

    public String getSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSummary.()Ljava/lang/String;", this);
        }
        // An empty summary short-circuits to an empty string before any placeholder work.
        if (StringUtils.isEmpty(Summary)) {
            return "";
        }
        // The member rebate reason fills {0}; with no MemberReduceInfo or an empty reason the
        // placeholder is replaced by nothing, so "Save{0}!" becomes "Save!". String.replace
        // replaces every occurrence, not just the first.
        final String returnCashReason = MemberReduceInfo != null && !StringUtils.isEmpty(MemberReduceInfo.ReturnCashReason)
                ? MemberReduceInfo.ReturnCashReason : "";
        return Summary.replace("{0}", returnCashReason);
    }

    /**
     * The shouldShow checks each test one bit of ShowVirtualPayType; the diamond, member and other
     * methods below test the same bit in DefaultVirtualPayType and GrayedPayType.
     */
    public boolean shouldShowDiamond() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("shouldShowDiamond.()Z", this);
        }
        return (ShowVirtualPayType & 0x20) == 0x20;
    }

    public boolean shouldShowMember() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("shouldShowMember.()Z", this);
        }
        return (ShowVirtualPayType & 0x40) == 0x40;
    }

    public boolean shouldShowRedEnvelopes() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("shouldShowRedEnvelopes.()Z", this);
        }
        return (ShowVirtualPayType & 0x10) == 0x10;
    }

    public boolean shouldShowGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("shouldShowGiftCard.()Z", this);
        }
        return (ShowVirtualPayType & 0x2) == 0x2;
    }

    public boolean shouldShowPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("shouldShowPrepayCard.()Z", this);
        }
        return (ShowVirtualPayType & 0x8) == 0x8;
    }

    public boolean shouldShowIntegration() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("shouldShowIntegration.()Z", this);
        }
        return (ShowVirtualPayType & 0x1) == 0x1;
    }

    public boolean shouldShowBalance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("shouldShowBalance.()Z", this);
        }
        return (ShowVirtualPayType & 0x4) == 0x4;
    }

    /**
     * The is...DefaultSelected checks read DefaultVirtualPayType with the same per-option bits;
     * prepay cards and red envelopes have no such check, their selection is read from each item's
     * Selected flag instead.
     */
    public boolean isMemberDefaultSelected() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isMemberDefaultSelected.()Z", this);
        }
        return (DefaultVirtualPayType & 0x40) == 0x40;
    }

    public boolean isDiamondDefaultSelected() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isDiamondDefaultSelected.()Z", this);
        }
        return (DefaultVirtualPayType & 0x20) == 0x20;
    }

    public boolean isGiftCardDefaultSelected() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isGiftCardDefaultSelected.()Z", this);
        }
        return (DefaultVirtualPayType & 0x2) == 0x2;
    }

    public boolean isIntegrationDefaultSelected() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isIntegrationDefaultSelected.()Z", this);
        }
        return (DefaultVirtualPayType & 0x1) == 0x1;
    }

    public boolean isBalanceDefaultSelected() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isBalanceDefaultSelected.()Z", this);
        }
        return (DefaultVirtualPayType & 0x4) == 0x4;
    }

    /**
     * The ...Disable checks read GrayedPayType; the member, diamond, red envelope and gift card
     * reduce methods without IgnoreDisable return 0 when their bit is set here.
     */
    public boolean isIntergrationDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isIntergrationDisable.()Z", this);
        }
        return (GrayedPayType & 0x1) == 0x1;
    }

    public boolean isMemberDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isMemberDisable.()Z", this);
        }
        return (GrayedPayType & 0x40) == 0x40;
    }

    public boolean isDiamondDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isDiamondDisable.()Z", this);
        }
        return (GrayedPayType & 0x20) == 0x20;
    }

    public boolean isRedEnvelopDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isRedEnvelopDisable.()Z", this);
        }
        return (GrayedPayType & 0x10) == 0x10;
    }

    public boolean isGiftCardDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isGiftCardDisable.()Z", this);
        }
        return (GrayedPayType & 0x2) == 0x2;
    }

    /**
     * Member rebate counted toward the price: needs MemberReduceInfo, the 0x40 show bit, the 0x40
     * default bit and a clear 0x40 grey bit. Example: Show 0x40, Default 0x40, Grayed 0x40 gives 0
     * even though Amount is set.
     */
    public float memberReduce() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("memberReduce.()F", this)).floatValue();
        }
        if (MemberReduceInfo == null || !shouldShowMember()) {
            return 0;
        }
        if (isMemberDefaultSelected() && !isMemberDisable()) {
            return MemberReduceInfo.Amount;
        } else {
            return 0;
        }
    }

    /**
     * Same as memberReduce but skips the grey check, so a greyed member option that is shown and
     * selected still returns Amount.
     */
    public float memberReduceIgnoreDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("memberReduceIgnoreDisable.()F", this)).floatValue();
        }
        if (MemberReduceInfo == null || !shouldShowMember()) {
            return 0;
        }
        if (isMemberDefaultSelected()) {
            return MemberReduceInfo.Amount;
        } else {
            return 0;
        }
    }

    /**
     * Diamond rebate with the same three checks as memberReduce, on bit 0x20 and
     * DiamondCardInfo.Amount.
     */
    public float diamondReduce() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("diamondReduce.()F", this)).floatValue();
        }
        if (DiamondCardInfo == null || !shouldShowDiamond()) {
            return 0;
        }
        if (isDiamondDefaultSelected() && !isDiamondDisable()) {
            return DiamondCardInfo.Amount;
        } else {
            return 0;
        }
    }

    /**
     * Diamond rebate without the grey check, mirroring memberReduceIgnoreDisable.
     */
    public float diamondReduceIgnoreDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("diamondReduceIgnoreDisable.()F", this)).floatValue();
        }
        if (DiamondCardInfo == null || !shouldShowDiamond()) {
            return 0;
        }
        if (isDiamondDefaultSelected()) {
            return DiamondCardInfo.Amount;
        } else {
            return 0;
        }
    }

    /**
     * Adds up Amount over every promo whose Selected is true, folding each into result through
     * FloatArrayUtils.add; returns 0 when CollectionUtils reports the list empty, the 0x10 show
     * bit is clear or the 0x10 grey bit is set.
     */
    public float redEnvelopReduce() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("redEnvelopReduce.()F", this)).floatValue();
        }
        if (CollectionUtils.isEmpty(Promos) || !shouldShowRedEnvelopes() || isRedEnvelopDisable()) return 0;

        float result = 0;
        for (PromoSimpleInfo promoSimpleInfo : Promos) {
            if (promoSimpleInfo.Selected) {
                result = FloatArrayUtils.add(new float[]{result, promoSimpleInfo.Amount});
            }
        }
        return result;
    }

    /**
     * Same sum without the grey check, so a greyed red envelope option still reports its selected
     * amounts.
     */
    public float redEnvelopReduceIgnoreDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("redEnvelopReduceIgnoreDisable.()F", this)).floatValue();
        }
        if (CollectionUtils.isEmpty(Promos) || !shouldShowRedEnvelopes()) return 0;

        float result = 0;
        for (PromoSimpleInfo promoSimpleInfo : Promos) {
            if (promoSimpleInfo.Selected) {
                result = FloatArrayUtils.add(new float[]{result, promoSimpleInfo.Amount});
            }
        }
        return result;
    }

    /**
     * Compares the selected promo's Amount with the largest Amount in the list. Example: amounts 5
     * (selected) and 8 give 5 against 8, false; selecting the 8 instead gives true.
     */
    public boolean isRedEnvelopReduceReachLimit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isRedEnvelopReduceReachLimit.()Z", this);
        }
        if (CollectionUtils.isEmpty(Promos) || !shouldShowRedEnvelopes()) return false;

        float selected = 0;
        float limit = 0;
        for (PromoSimpleInfo promoSimpleInfo : Promos) {
            if (promoSimpleInfo.Selected) {
                // Overwritten on each hit, so with several selected promos only the last one's
                // Amount is compared.
                selected = promoSimpleInfo.Amount;
            }
            // limit starts at 0, so it ends as the largest Amount, or 0 when none is positive.
            limit = Math.max(limit, promoSimpleInfo.Amount);
        }
        // With no promo selected, selected stays 0 and the result is true only when no Amount
        // exceeds 0.
        return selected == limit;
    }

    /**
     * True when at least one promo is selected and the option is shown; the grey bit is not
     * consulted.
     */
    public boolean isRedEnvelopChecked() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isRedEnvelopChecked.()Z", this);
        }
        if (CollectionUtils.isEmpty(Promos) || !shouldShowRedEnvelopes()) return false;

        for (PromoSimpleInfo promoSimpleInfo : Promos) {
            if (promoSimpleInfo.Selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gift card reduction needs show bit 0x2, default bit 0x2 and a clear grey bit 0x2; then the
     * positive UseAmount of every card is added, not only the card reload last updated.
     */
    public float giftCardReduce() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("giftCardReduce.()F", this)).floatValue();
        }
        if (CollectionUtils.isEmpty(GiftCards) || !shouldShowGiftCard() || !isGiftCardDefaultSelected() || isGiftCardDisable()) return 0;
        float result = 0;
        for (GiftCardSimpleInfo giftcard : GiftCards) {
            // Zero and negative UseAmount values are skipped.
            if (giftcard.UseAmount > 0) {
                result = FloatArrayUtils.add(new float[]{result, giftcard.UseAmount});
            }
        }
        return result;
    }

    public float giftCardReduceIgnoreDisable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("giftCardReduceIgnoreDisable.()F", this)).floatValue();
        }
        if (CollectionUtils.isEmpty(GiftCards) || !shouldShowGiftCard() || !isGiftCardDefaultSelected()) return 0;
        float result = 0;
        for (GiftCardSimpleInfo giftcard : GiftCards) {
            if (giftcard.UseAmount > 0) {
                result = FloatArrayUtils.add(new float[]{result, giftcard.UseAmount});
            }
        }
        return result;
    }

    /**
     * Prepay cards are gated only by show bit 0x8; the result adds UsedAmount over cards whose own
     * Selected flag is true, with no default or grey bit involved.
     */
    public float prepayCardReduce() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("prepayCardReduce.()F", this)).floatValue();
        }
        if (CollectionUtils.isEmpty(PrepayCards) || !shouldShowPrepayCard()) return 0;

        float result = 0;
        for (PrepayCardSimpleInfo prepay : PrepayCards) {
            if (prepay.Selected) {
                result = FloatArrayUtils.add(new float[]{result, prepay.UsedAmount});
            }
        }
        return result;
    }

    /**
     * True when any prepay card is selected and the option is shown.
     */
    public boolean isPrepayCardChecked() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isPrepayCardChecked.()Z", this);
        }
        if (CollectionUtils.isEmpty(PrepayCards) || !shouldShowPrepayCard()) return false;

        for (PrepayCardSimpleInfo prepay : PrepayCards) {
            if (prepay.Selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs IntegrationPay, show bit 0x1 and default bit 0x1, then returns UsedAmount as last
     * written by reload; GrayedPayType is not consulted here.
     */
    public float integrationReduce() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("integrationReduce.()F", this)).floatValue();
        }
        if (IntegrationPay == null || !shouldShowIntegration()) {
            return 0;
        }
        if (isIntegrationDefaultSelected()) {
            return IntegrationPay.UsedAmount;
        } else {
            return 0;
        }
    }

    /**
     * Mirrors integrationReduce with bit 0x4 and CustomerAccount.UsedAmount.
     */
    public float balanceReduce() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("balanceReduce.()F", this)).floatValue();
        }
        if (CustomerAccount == null || !shouldShowBalance()) {
            return 0;
        }
        if (isBalanceDefaultSelected()) {
            return CustomerAccount.UsedAmount;
        } else {
            return 0;
        }
    }

    /**
     * Gives 0 when the account is missing or hidden; when the balance is selected it returns
     * leftAmount, which combines SurplusAmount with the negated UsedAmount, otherwise the whole
     * SurplusAmount.
     */
    public float balanceLeft() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("balanceLeft.()F", this)).floatValue();
        }
        if (CustomerAccount == null || !shouldShowBalance()) {
            return 0;
        }
        if (isBalanceDefaultSelected()) {
            return CustomerAccount.leftAmount();
        } else {
            return CustomerAccount.SurplusAmount;
        }
    }

    //----------------------计算实时结果------------------------//
    public VPayCalcModel.RateVPayModel getMemberPayParam() {
        // The param builders below copy current state into request parts for the calculation whose
        // result reload applies; none of them check the show, default or grey bits. Each always
        // returns a new model, left at its defaults when the source is null, so callers never get
        // null from the fallback path.
        FlashChange change = $flashChange;
        if (change != null) {
            return (VPayCalcModel.RateVPayModel) change._access$dispatch("getMemberPayParam.()Lcom/syvero/hotel/business/order/model/VPayCalcModel$RateVPayModel;", this);
        }

        // Only Amount and ReturnCashType are carried over; ReturnCashReason and ReturnDes stay
        // behind.
        VPayCalcModel.RateVPayModel temp = new VPayCalcModel.RateVPayModel();
        if (MemberReduceInfo != null) {
            temp.Amount = MemberReduceInfo.Amount;
            temp.ReturnCashType = MemberReduceInfo.ReturnCashType;
        }
        return temp;
    }

    public VPayCalcModel.RateVPayModel getDiamondPayParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VPayCalcModel.RateVPayModel) change._access$dispatch("getDiamondPayParam.()Lcom/syvero/hotel/business/order/model/VPayCalcModel$RateVPayModel;", this);
        }

        // Same shape as the member part, taken from DiamondCardInfo.
        VPayCalcModel.RateVPayModel temp = new VPayCalcModel.RateVPayModel();
        if (DiamondCardInfo != null) {
            temp.Amount = DiamondCardInfo.Amount;
            temp.ReturnCashType = DiamondCardInfo.ReturnCashType;
        }
        return temp;
    }

    public List<VPayCalcModel.PromoVPayModel> getRedEnvelopesPayParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<VPayCalcModel.PromoVPayModel>) change._access$dispatch("getRedEnvelopesPayParam.()Ljava/util/List;", this);
        }

        // One request item per promo in list order, carrying Amount, PromoCode and Selected;
        // unselected promos are included, and an empty list gives an empty result.
        List<VPayCalcModel.PromoVPayModel> temp = new ArrayList<>();
        VPayCalcModel.PromoVPayModel temp_t;

        if (CollectionUtils.isNotEmpty(Promos)) {
            for (PromoSimpleInfo promoSimpleInfo : Promos) {
                temp_t = new VPayCalcModel.PromoVPayModel();
                temp_t.Amount = promoSimpleInfo.Amount;
                temp_t.PromoCode = promoSimpleInfo.PromoCode;
                temp_t.IsSelected = promoSimpleInfo.Selected;
                temp.add(temp_t);
            }
        }
        return temp;
    }

    public VPayCalcModel.GiftCardVPayModel getGiftCardPayParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VPayCalcModel.GiftCardVPayModel) change._access$dispatch("getGiftCardPayParam.()Lcom/syvero/hotel/business/order/model/VPayCalcModel$GiftCardVPayModel;", this);
        }

        // Only the first gift card is sent, with its CanUseAmount rather than UseAmount as Amount;
        // any further cards are left out of the request.
        VPayCalcModel.GiftCardVPayModel temp = new VPayCalcModel.GiftCardVPayModel();
        GiftCardSimpleInfo giftCardSimpleInfo;
        if (CollectionUtils.isNotEmpty(GiftCards)) {
            giftCardSimpleInfo = GiftCards.get(0);
            temp.Amount = giftCardSimpleInfo.CanUseAmount;
            temp.CardNo = giftCardSimpleInfo.CardNo;
        }
        return temp;
    }

    public VPayCalcModel.IntegrationVPayModel getIntegrationPayParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VPayCalcModel.IntegrationVPayModel) change._access$dispatch("getIntegrationPayParam.()Lcom/syvero/hotel/business/order/model/VPayCalcModel$IntegrationVPayModel;", this);
        }

        // Sends the usable amount and score; UsedAmount is not sent.
        VPayCalcModel.IntegrationVPayModel temp = new VPayCalcModel.IntegrationVPayModel();
        if (IntegrationPay != null) {
            temp.Amount = IntegrationPay.CanUseAmount;
            temp.Score = IntegrationPay.CanUseScore;
        }
        return temp;
    }

    public List<VPayCalcModel.PrepayCardVPayModel> getPrepayCardPayParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<VPayCalcModel.PrepayCardVPayModel>) change._access$dispatch("getPrepayCardPayParam.()Ljava/util/List;", this);
        }

        // Every prepay card is sent with LeftAmount as Amount plus its Selected flag; reload later
        // stores the returned Amount into UsedAmount.
        List<VPayCalcModel.PrepayCardVPayModel> temp = new ArrayList<>();
        VPayCalcModel.PrepayCardVPayModel item;

        if (CollectionUtils.isNotEmpty(PrepayCards)) {
            for (PrepayCardSimpleInfo prepayCardSimpleInfo : PrepayCards) {
                item = new VPayCalcModel.PrepayCardVPayModel();
                item.Amount = prepayCardSimpleInfo.LeftAmount;
                item.CardNo = prepayCardSimpleInfo.CardNo;
                item.IsSelected = prepayCardSimpleInfo.Selected;
                temp.add(item);
            }
        }
        return temp;
    }

    public VPayCalcModel.SurplusVPayModel getBalancePayParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VPayCalcModel.SurplusVPayModel) change._access$dispatch("getBalancePayParam.()Lcom/syvero/hotel/business/order/model/VPayCalcModel$SurplusVPayModel;", this);
        }

        // Sends SurplusAmount as the balance Amount; reload stores the returned Amount into
        // CustomerAccount.UsedAmount instead.
        VPayCalcModel.SurplusVPayModel temp = new VPayCalcModel.SurplusVPayModel();
        if (CustomerAccount != null) {
            temp.Amount = CustomerAccount.SurplusAmount;
        }
        return temp;
    }


    /**
     * Applies a calculation result: a null part in temp clears the matching field here, so that
     * option then reduces by 0 and its param builder sends defaults. Single objects are created
     * when missing, while the lists are never created and only existing entries whose code or
     * CardNo matches are updated. The masks, TotalReduce and Summary are copied last and
     * unconditionally.
     */
    public void reload(VPayCalcModel temp) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("reload.(Lcom/syvero/hotel/business/order/model/VPayCalcModel;)V", this, temp);
            return;
        }
        if (temp == null) {
            return;
        }
        if (temp.MemberVPay != null) {
            // Created on demand so the returned amount is kept; on a new object ReturnCashReason
            // and ReturnDes stay null, on an existing one they keep their old values.
            if (MemberReduceInfo == null) {
                MemberReduceInfo = new MemberReduceInfo();
            }
            MemberReduceInfo.Amount = temp.MemberVPay.Amount;
            MemberReduceInfo.ReturnCashType = temp.MemberVPay.ReturnCashType;
        } else {
            MemberReduceInfo = null;
        }

        // DiamandVPay feeds DiamondCardInfo exactly as the member part feeds MemberReduceInfo.
        if (temp.DiamandVPay != null) {
            if (DiamondCardInfo == null) {
                DiamondCardInfo = new DiamondCardInfo();
            }
            DiamondCardInfo.Amount = temp.DiamandVPay.Amount;
            DiamondCardInfo.ReturnCashType = temp.DiamandVPay.ReturnCashType;
        } else {
            DiamondCardInfo = null;
        }

        if (temp.PromosVPay != null) {
            // Returned promos with no local match are dropped and a null local list stays null;
            // each local PromoCode must be non-null since equals is called on it.
            if (Promos != null) {
                for (VPayCalcModel.PromoVPayModel promoVPayModel : temp.PromosVPay) {
                    for (PromoSimpleInfo promoSimpleInfo : Promos) {
                        // Every returned item is compared with every local promo, so duplicate
                        // codes on the local side all get updated, and for duplicates among
                        // returned items the later one wins.
                        if (promoSimpleInfo.PromoCode.equals(promoVPayModel.PromoCode)) {
                            promoSimpleInfo.Selected = promoVPayModel.IsSelected;
                            promoSimpleInfo.Amount = promoVPayModel.Amount;
                        }
                    }
                }
            }
        } else {
            Promos = null;
        }

        if (temp.GiftCardVPay != null) {
            if (GiftCards != null) {
                for (GiftCardSimpleInfo giftCardSimpleInfo : GiftCards) {
                    // Each local card with the returned CardNo gets the new UseAmount; other cards
                    // keep their previous UseAmount, which giftCardReduce still adds when
                    // positive. Local CardNo must be non-null.
                    if (giftCardSimpleInfo.CardNo.equals(temp.GiftCardVPay.CardNo)) {
                        giftCardSimpleInfo.UseAmount = temp.GiftCardVPay.Amount;
                    }
                }
            }
        } else {
            GiftCards = null;
        }

        if (temp.PrepayVPayList != null) {
            if (PrepayCards != null) {
                for (VPayCalcModel.PrepayCardVPayModel prepayCardVPayModel : temp.PrepayVPayList) {
                    for (PrepayCardSimpleInfo prepayCardSimpleInfo : PrepayCards) {
                        // Both Selected and UsedAmount are replaced on a match, so
                        // prepayCardReduce afterwards adds the returned amounts of the cards
                        // marked selected.
                        if (prepayCardSimpleInfo.CardNo.equals(prepayCardVPayModel.CardNo)) {
                            prepayCardSimpleInfo.Selected = prepayCardVPayModel.IsSelected;
                            prepayCardSimpleInfo.UsedAmount = prepayCardVPayModel.Amount;
                        }
                    }
                }
            }
        } else {
            PrepayCards = null;
        }

        if (temp.IntegrationVPay != null) {
            if (IntegrationPay == null) {
                IntegrationPay = new IntegrationPay();
            }
            // Only UsedAmount is written; CanUseScore and CanUseAmount keep their old values, or 0
            // on a newly created object.
            IntegrationPay.UsedAmount = temp.IntegrationVPay.Amount;
        } else {
            IntegrationPay = null;
        }

        if (temp.SurplusVPay != null) {
            if (CustomerAccount == null) {
                CustomerAccount = new CustomerAccount();
            }
            // Only UsedAmount changes, so a newly created account has SurplusAmount 0 and
            // balanceLeft then works from 0.
            CustomerAccount.UsedAmount = temp.SurplusVPay.Amount;
        } else {
            CustomerAccount = null;
        }

        // Set after the parts; any reduce call made after reload uses both the new amounts and the
        // new show, default and grey bits.
        ShowVirtualPayType = temp.ShowedPType;
        DefaultVirtualPayType = temp.SelectedPType;
        GrayedPayType = temp.GrayedPType;
        TotalReduce = temp.TotalReduce;
        // Replaced unconditionally, so an empty result summary clears the previous text.
        Summary = temp.Summary;
    }

    public VPayCalcModel.HouseVPayModel getHouseReduceParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VPayCalcModel.HouseVPayModel) change._access$dispatch("getHouseReduceParam.()Lcom/syvero/hotel/business/order/model/VPayCalcModel$HouseVPayModel;", this);
        }

        // House values are sent only when HasHouseReduceForApp is true and HouseReduceInfo exists;
        // reload never touches these fields.
        VPayCalcModel.HouseVPayModel temp = new VPayCalcModel.HouseVPayModel();
        if (HasHouseReduceForApp && HouseReduceInfo != null) {
            temp.FirstCash = HouseReduceInfo.FirstCash;
            temp.HouseCash = HouseReduceInfo.HouseCash;
        }
        return temp;
    }

    /**
     * CanUseScore and CanUseAmount go out through getIntegrationPayParam, UsedAmount comes back
     * through reload and feeds integrationReduce.
     */
    public static class IntegrationPay implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5566294392371819135L;
        public int CanUseScore;
        public float CanUseAmount;
        public float UsedAmount;

        public float getUseAmount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getUseAmount.()F", this)).floatValue();
            }
            return UsedAmount;
        }

        public int getUseScore() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getUseScore.()I", this)).intValue();
            }
            // Score is 100 per unit of UsedAmount, rounded to the nearest int by Math.round:
            // UsedAmount 12 gives 1200.
            return Math.round(UsedAmount * 100);
        }
    }

    /**
     * SurplusAmount is read by getBalancePayParam and balanceLeft; UsedAmount is the only field
     * reload writes.
     */
    public static class CustomerAccount implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6338108382328999098L;
        public float SurplusAmount;
        public float UsedAmount;

        public float leftAmount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("leftAmount.()F", this)).floatValue();
            }
            // Negates UsedAmount and passes both values to FloatArrayUtils.add, the same helper
            // the running sums above use.
            return FloatArrayUtils.add(new float[]{SurplusAmount, -UsedAmount});
        }

    }

    /**
     * CanUseAmount is sent by getGiftCardPayParam, UseAmount is written by reload and summed by
     * giftCardReduce; TicketCardID is not read in this file.
     */
    public static class GiftCardSimpleInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9126595015512528505L;
        public String CardNo;
        public int TicketCardID;
        public float CanUseAmount;
        public float UseAmount;
    }

    /**
     * LeftAmount is sent as the request Amount; UsedAmount and Selected come back through reload
     * and drive prepayCardReduce.
     */
    public static class PrepayCardSimpleInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9052769018612878613L;
        public int ID;
        public String CardNo;
        public Date ToDate;
        public float LeftAmount;
        public float UsedAmount;
        public boolean Selected;
    }

    /**
     * PromoCode is the key reload matches on; Amount and Selected are both sent and overwritten,
     * while the dates and LimitAmount are not read in this file.
     */
    public static class PromoSimpleInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9105880464036647778L;
        public int PromoID;
        public String PromoCode;
        public String PromoName;
        public Date FromDate;
        public Date ToDate;
        public float Rate;// return rate;
        public float Amount;
        public float LimitAmount;
        public boolean Selected;
        public String intro;
    }

    public static class DiamondCardInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6437648698391957452L;
        public float Amount;
        public String ReturnDes;
        public int ReturnCashType;

        /**
         * True when ReturnCashType equals the Reduction value of EnumReturnCashSettingType; reload
         * copies ReturnCashType from the result, so the answer can change after reload.
         */
        public boolean isReduction() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("isReduction.()Z", this);
            }
            return ReturnCashType == EnumReturnCashSettingType.Reduction.GetValue();
        }
    }

    public static class MemberReduceInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8984614124359648669L;
        public float Amount;
        public String ReturnDes;
        public int ReturnCashType;
        public String ReturnCashReason;

        /**
         * Same test as DiamondCardInfo.isReduction, applied to the member rebate.
         */
        public boolean isReduction() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("isReduction.()Z", this);
            }
            return ReturnCashType == EnumReturnCashSettingType.Reduction.GetValue();
        }
    }

    /**
     * Read only by getHouseReduceParam, and only when HasHouseReduceForApp is true.
     */
    public static class HouseReduceInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1069825768720729040L;
        public float FirstCash;
        public float HouseCash;
    }
}
