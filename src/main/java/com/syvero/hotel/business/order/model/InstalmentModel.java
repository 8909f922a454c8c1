package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** One instalment plan the server offers for an online payment; totalStages is its number of stages. */
public class InstalmentModel implements Serializable {
    public int totalStages;
}
