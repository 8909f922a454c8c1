package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.CustomerInputSuggestion;

import java.io.Serializable;
import java.util.List;

/** The suggestions for one input, stamped with the server time they were made for. */
public class InputSuggestionRespModel implements Serializable {
    public long timestamp;
    public List<CustomerInputSuggestion> suggestionItems;
}
