package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * One ready-made description text the landlord can start from.
 */
public class HouseDescTemplate implements Serializable {
    public String descriptionTemplateId;
    public String title;
    /** The template text. */
    public String cn;
}
