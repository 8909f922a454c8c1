package com.syvero.hotel.find.m.model;

import com.library.share.ShareInfo;

import java.io.Serializable;
import java.util.List;

/** A topic (special) page: head image, title, introduction, its content blocks and its tags. */
public class SpecialArticleDetailVo implements Serializable {
    public String specialId;
    public String title;
    public String introduction;
    public ImageVo headImage;
    public ShareInfo shareSetting;
    public List<SpecialArticleContentTemplateVo> specialContentTemplate;
    public List<Integer> tagIdList;
}
