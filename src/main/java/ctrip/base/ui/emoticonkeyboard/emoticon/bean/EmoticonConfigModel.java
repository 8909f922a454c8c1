package ctrip.base.ui.emoticonkeyboard.emoticon.bean;

import ctrip.foundation.ProguardKeep;

import java.util.List;

/**
 * The emoticon package config (mobile config, and the installed copy kept as JSON): where to
 * download it, its version, the cache folder it is unzipped into and the emoticons shown outside.
 */
@ProguardKeep
public class EmoticonConfigModel {
    public String downloadUrl;
    public int version;
    public String subDirName;
    public List<String> defaultOutEmoticons;
}
