/*
 * One score entry, with minimum, score, name, type code and tags, sent in SaveCommentScoreParams'
 * items list.
 */
package com.syvero.hotel.business.profile.newComment.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveScoreItemModel implements Serializable {
    public static final long serialVersionUID = 7233835885782881696L;
    public int minScore;
    public int score;
    public String scoreName;
    public int scoreType;
    public ArrayList<String> tags;
}
