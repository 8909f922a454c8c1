package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** The tip offering points for sharing a comment to discovery: a title and its lines of text. */
public class CommentShareTip implements Serializable {
    public String title;
    public List<String> contents;
}
