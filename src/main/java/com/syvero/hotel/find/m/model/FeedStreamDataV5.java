package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a mixed discovery feed (articles and houses, each an ArticleFeedModelVo) and
 * whether the server has no more pages.
 */
public class FeedStreamDataV5 implements Serializable {
    public List<ArticleFeedModelVo> stream;
    public boolean finished;
}
