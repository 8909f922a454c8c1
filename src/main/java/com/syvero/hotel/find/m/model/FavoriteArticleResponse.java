/*
 * Serializable holder for a list of ArticleFeedVo items, with no logic; articles stays null until
 * assigned.
 */
package com.syvero.hotel.find.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class FavoriteArticleResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1873752269544795843L;
    public List<ArticleFeedVo> articles;

    public FavoriteArticleResponse() {
    }
}
