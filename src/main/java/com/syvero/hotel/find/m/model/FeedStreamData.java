package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a discovery feed: the articles, whether the server has no more pages, and the
 * title / text a feed block shows above them.
 */
public class FeedStreamData implements Serializable {
    public String title;
    public String text;
    public List<ArticleFeedVo> stream;
    public boolean finished;
}
