package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * One content block of a topic page; templateType says what data holds (1 article card, 2 article
 * list, 3 one house, 4 house list, 5 one image link, 6 image links, 7 subtitle, 8 title).
 */
public class SpecialArticleContentTemplateVo implements Serializable {
    public int templateType;
    public Object data;
}
