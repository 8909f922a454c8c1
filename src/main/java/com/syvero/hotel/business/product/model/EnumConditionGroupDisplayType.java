package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public enum EnumConditionGroupDisplayType {
    Count, Distance, Font, GuestCount, Icon, Price, Switch, Title;
}
