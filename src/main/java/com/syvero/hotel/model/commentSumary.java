package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Serializable comment summary: overall and per-aspect scores for cleanliness, decoration,
 * services and traffic, the total, recommend and picture counts, and a sample text.
 */
public class commentSumary implements Serializable {
    public int overall;
    public int totalCount;
    public String commentSample;
    public int recommendedCount;
    public int notRecommendCount;
    public int pictureCommentCount;
    public int cleanliness;
    public int decoration;
    public int services;
    public int traffic;

}
