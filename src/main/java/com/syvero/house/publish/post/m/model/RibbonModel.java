/*
 * Serializable banner data with a title, subtitle, picture URL and link URL, all public strings
 * that stay null until set.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class RibbonModel
    implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1182965051231604707L;
    public String linkUrl;
    public String picUrl;
    public String subTitle;
    public String title;
}
