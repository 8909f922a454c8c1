package com.syvero.hotel.find.m.model;

/** The entry to a member's drafts shown in an article feed: how many drafts there are. */
public interface ArticleDraftEnter {
    int getDraftCount();
}
