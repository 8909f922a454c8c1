package com.syvero.hotel.business.profile.model.response;

import java.io.Serializable;

public class CollectHousePKResponse implements Serializable {


    public static class ContractItems implements Serializable {
    }

    public static class ContrastItem implements Serializable {
    }

    public static class HouseContractVo implements Serializable {
    }

    public static class HousePKContent implements Serializable {
    }

    public static class SearchOrderListVo implements Serializable {
    }
}
