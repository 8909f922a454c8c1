/*
 * Serializable panel card: a title, a picture with a tip, badges, intro texts, a button and a
 * navigation URL.
 */
package com.syvero.messagemodule.im.model;

import com.syvero.hotel.business.product.home.model.FocusTextVo;
import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;
import java.util.List;

/**
 * 面板卡片VO
 */

public class PanelCardVo implements Serializable {

    public static final long serialVersionUID = 6443122217487514124L;

    public String title;

    public String pictureTip;

    public String picture;

    public Badge tag;

    /**
     * Holds several badges, while tag holds a single one.
     */
    public List<Badge> tags;

    public FocusTextVo bottomIntro;

    public List<FocusTextVo> intros;

    public TextLinkVo button;

    public String cardNavigationUrl;
}
