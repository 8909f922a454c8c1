package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * A price range for the calendar price editor, with the text shown when a price leaves it. The
 * bounds come as whole-number strings.
 */
public class EditTipLimit implements Serializable {
    public String maxPrice;
    public String minPrice;
    public String desc;
}
