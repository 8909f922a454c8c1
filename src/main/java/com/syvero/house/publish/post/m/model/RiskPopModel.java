/*
 * Serializable pop-up description holding a boolean popup, a title, text and one ButtonVo for the
 * OK action; popup reads false when never set.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.model.response.ButtonVo;

import java.io.Serializable;

public class RiskPopModel
    implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8790716299504784153L;
    public ButtonVo okButton;
    public boolean popup;
    public String text;
    public String title;
}
