/*
 * Builds a CaculateAdditionFee request carrying guest counts and fee inputs. The constructor sets
 * the type and creates the parameter object, whose numeric fields all start at 0 until set.
 */
package com.syvero.hotel.dal;

class CaculateAdditionFeeRequest extends request {
    public CaculateAdditionFeeParameter parameter;

    public CaculateAdditionFeeRequest() {
        this.type = EnumRequestType.CaculateAdditionFee;
        this.parameter = new CaculateAdditionFeeParameter();
    }

    class CaculateAdditionFeeParameter {
        public int adjustpeoplecount;
        public int adultCount;
        public int babyCount;
        public int childrenCount;
        public float currencyRate;
        public float eachExtraBedFee;
        public float eachUnitFee;
        public float serviceFeeRatio;

        CaculateAdditionFeeParameter() {
        }
    }
}
