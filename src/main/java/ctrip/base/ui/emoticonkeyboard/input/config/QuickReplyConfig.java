package ctrip.base.ui.emoticonkeyboard.input.config;

import java.util.List;

import ctrip.foundation.ProguardKeep;

/** The quick replies offered above the input box: a title and the phrases. */
@ProguardKeep
public class QuickReplyConfig {
    public String name;
    public List<String> quickReplyList;
}
