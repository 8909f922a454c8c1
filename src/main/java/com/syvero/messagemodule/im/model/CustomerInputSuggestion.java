package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question suggested while the customer types, with the typed keywords it matched; a questionId
 * of -1111 marks a hint that cannot be sent.
 */
public class CustomerInputSuggestion implements Serializable {
    public int questionId;
    public String content;
    public List<String> hitKeywords;
}
