package com.syvero.hotel.find.m.content;

import java.io.Serializable;
import java.util.List;

/** The tag editor's page: the groups of tags offered to the user. */
public class FindTagEditContent implements Serializable {
    private List<FindTagsWrapper> userTagGroups;

    public List<FindTagsWrapper> getUserTagGroups() {
        return userTagGroups;
    }
}
