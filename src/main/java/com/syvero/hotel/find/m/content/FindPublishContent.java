package com.syvero.hotel.find.m.content;

/** An article as the publish page hands it back: its status (draft or published) and its text. */
public interface FindPublishContent {
    int getStatus();

    String getContent();
}
