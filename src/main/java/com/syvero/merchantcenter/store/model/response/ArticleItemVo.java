/*
 * One article card of the landlord school list, holding the text, picture, link, counts and tags
 * the server sends.
 */
package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;
import java.util.List;

/** One article of the landlord school list. */
public class ArticleItemVo implements Serializable {
    public String title;
    public String subhead;
    public String headImage;
    public String navigateUrl;
    public String readNumber;
    public String likeNumber;
    public List<String> tags;
}
