package ctrip.base.ui.emoticonkeyboard.emoticon.bean;

import ctrip.foundation.ProguardKeep;

/** One emoticon of a package: the code it stands for in text (e.g. "[微笑]") and its picture file. */
@ProguardKeep
public class Emoticon {
    public String code;
    public String img;
}
