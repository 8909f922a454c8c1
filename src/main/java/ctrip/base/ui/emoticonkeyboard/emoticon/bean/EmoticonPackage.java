package ctrip.base.ui.emoticonkeyboard.emoticon.bean;

import java.util.List;

import ctrip.foundation.ProguardKeep;

/** A package of emoticons as the package JSON lists it. */
@ProguardKeep
public class EmoticonPackage {
    public List<Emoticon> emoticons;
}
