/*
 * Serializable result of a map suggestion lookup: a success flag and a list of MapSuggestion
 * entries.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class SuggestionResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5296587575648558530L;

    public List<MapSuggestion> list;
    public boolean isSuccess;
}
