/*
 * Serializable holder of a unit's comment summary: a float overall score, a total count, text
 * fields per aspect and a tag list, with no logic.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class unitCommentSummary implements Serializable {
    public CommentTrend commentTrend;

    public float overall;
    public int totalCount;
    public String scoreTitle;
    public String cleanliness;
    public String traffic;
    public String services;
    public String houseDecoration;
    public List<CommentTagVo> commentTagVo;

}
