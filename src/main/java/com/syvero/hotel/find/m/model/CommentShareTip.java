package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * The tip shown after a comment earns points for sharing it to Find: a title and its lines.
 */
public class CommentShareTip implements Serializable {
    public String title;
    public List<String> contents;
}
