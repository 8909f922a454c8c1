package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/** The comments block of an article page: its title and the text shown while it holds no comment. */
public class CommentModule implements Serializable {
    public String title;
    public String resultText;
}
