/*
 * Callback that receives the emoticon a user tapped.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon;

import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;

public interface OnEmoticonClickListener {
    void onEmoticonClick(Emoticon emoticon);
}
