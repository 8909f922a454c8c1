package com.syvero.merchantcenter.report.m.model;

import java.io.Serializable;
import java.util.List;

/** A house's competitive index: this week's and last week's score and one card per dimension. */
public class ReportCompetitiveModel implements Serializable {
    public float score;
    public float lastScore;
    public String helpUrl;
    public List<CardListItem> cardList;

    /** One dimension of the index: its score, an explanation and its detail lines. */
    public static class CardListItem implements Serializable {
        public String dimension;
        public float score;
        public String text;
        public List<String> detailList;
    }
}
