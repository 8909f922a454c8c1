/*
 * Nested holder for a virtual-payment calculation: four integer P-type fields, a summary string,
 * the total reduction and prepay amount, and one sub-model per payment source. Each source model
 * is a static nested class with public fields only. Prepay cards and promos come as lists whose
 * entries carry their own IsSelected flag and amount, while house, gift card, surplus and
 * integration are single objects. MemberVPay and DiamandVPay share RateVPayModel, which pairs an
 * amount with a ReturnCashType code, and nothing here computes a value.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class VPayCalcModel {
    public transient static volatile FlashChange $flashChange;
    
    public static final long serialVersionUID = 5856341868833399908L;
        /**
         * The four P-type ints are raw codes; this class defines no constants or range checks for
         * them.
         */
        public int SelectingPType;
        public int SelectedPType;
        public int ShowedPType;
        public int GrayedPType;
        public String Summary;
        
        /**
         * Amounts are float, so sums built from them can carry rounding error.
         */
        public float TotalReduce;
        public float PrepayAmount;
        
        public HouseVPayModel HouseVPay;
        public List<PrepayCardVPayModel> PrepayVPayList;
        public GiftCardVPayModel GiftCardVPay;
        public SurplusVPayModel SurplusVPay;
        public IntegrationVPayModel IntegrationVPay;
        public RateVPayModel MemberVPay;
        public RateVPayModel DiamandVPay;
        public List<PromoVPayModel> PromosVPay;
        
        public static class HouseVPayModel{
            public transient static volatile FlashChange $flashChange;
            
            public static final long serialVersionUID = -4398692715644421369L;
                /**
                 * HouseCash and FirstCash are kept side by side; nothing here relates one to the
                 * other.
                 */
                public float HouseCash;
                public float FirstCash;
        }
        public static class PrepayCardVPayModel{
            public transient static volatile FlashChange $flashChange;
            
            public static final long serialVersionUID = 3385862658355600807L;
                public String CardNo;
                public float Amount;
                public boolean IsSelected;
        }
        public static class GiftCardVPayModel{
            public transient static volatile FlashChange $flashChange;
            
            public static final long serialVersionUID = 6717801292908136346L;
                public String CardNo;
                public float Amount;
        }
        public static class SurplusVPayModel{
            public transient static volatile FlashChange $flashChange;
            
            public static final long serialVersionUID = 1707492390534715660L;
                public float Amount;
        }
        public static class IntegrationVPayModel{
            public transient static volatile FlashChange $flashChange;
            
            public static final long serialVersionUID = -2722039307104030152L;
                /**
                 * Score and Amount are independent fields; no conversion rate between them is kept
                 * here.
                 */
                public int Score;
                public float Amount;
        }
        public static class RateVPayModel{
            public transient static volatile FlashChange $flashChange;
            
            public static final long serialVersionUID = -8217974972267375126L;
                public float Amount;
                public int ReturnCashType;
        }
        public static class PromoVPayModel {
            public transient static volatile FlashChange $flashChange;
            
            public static final long serialVersionUID = -2141984831834629483L;
                public String PromoCode;
                public float Amount;
                public boolean IsSelected;
        }
}
