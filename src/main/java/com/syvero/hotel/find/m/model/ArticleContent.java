/*
 * A Serializable bean holding one CMS article's details: its long text, image, template type
 * number and referenced unit id. Each getter and setter first checks the static hook. If the hook
 * is set, the call goes to it with a descriptor string and the value is returned from it.
 * Otherwise the field is read or written directly. Fields start as null or 0 until set.
 */
package com.syvero.hotel.find.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 图文CMS文章，详情存在这个model里。
 */
public class ArticleContent implements Serializable {
    /**
     * flash change 必须加的
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Fixed so Java serialization can check that a stored object matches this class.
     */
    public static final long serialVersionUID = -5054713131109474933L;


    private String longText;//长文本文字
    /**
     * Stays null until setArticleImage is called.
     */
    private ArticleImage articleImage;
    private int templateType;//模板类型号
    private int unitId;//文章引用Id

    public ArticleImage getArticleImage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArticleImage) change._access$dispatch("getArticleImage.()Lcom/syvero/hotel/find/m/model/ArticleImage;", this);
        }

        return articleImage;
    }

    public void setArticleImage(ArticleImage articleImage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setArticleImage.(Lcom/syvero/hotel/find/m/model/ArticleImage;)V", this, articleImage);
            return;

        }

        this.articleImage = articleImage;
    }

    public String getLongText() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLongText.()Ljava/lang/String;", this);
        }

        return longText;
    }

    public void setLongText(String longText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLongText.(Ljava/lang/String;)V", this, longText);
            return;

        }

        this.longText = longText;
    }

    public int getTemplateType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook returns an Object, which is unboxed here through Number.intValue.
            return ((Number) change._access$dispatch("getTemplateType.()I", this)).intValue();
        }

        return templateType;
    }

    public void setTemplateType(int templateType) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because the hook takes its arguments as objects.
            change._access$dispatch("setTemplateType.(I)V", this, new Integer(templateType));
            return;

        }

        this.templateType = templateType;
    }

    public int getUnitId() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Same unboxing as getTemplateType.
            return ((Number) change._access$dispatch("getUnitId.()I", this)).intValue();
        }

        return unitId;
    }

    public void setUnitId(int unitId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Same boxing as setTemplateType.
            change._access$dispatch("setUnitId.(I)V", this, new Integer(unitId));
            return;

        }

        this.unitId = unitId;
    }
}
