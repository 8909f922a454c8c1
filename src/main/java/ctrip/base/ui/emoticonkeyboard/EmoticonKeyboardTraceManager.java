/*
 * Sends the emoticon keyboard's log events. Two static methods report package update outcomes as
 * dev traces, without page context. An instance carries the business type, page id and tag given
 * at construction or through the setters, and each instance method logs them with its event: calls
 * and shows as traces, slides and clicks as actions.
 */
package ctrip.base.ui.emoticonkeyboard;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * Traces of the emoticon keyboard: package updates (static), and the input panel's use under the
 * business type, page and tag of the page that opened it.
 */
public class EmoticonKeyboardTraceManager {

    private String bizType;
    private String pageId;
    private String tag;

    public EmoticonKeyboardTraceManager(String bizType, String pageId, String tag) {
        this.bizType = bizType;
        this.pageId = pageId;
        this.tag = tag;
    }

    public static void traceEmoticonUpdateFail(String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("reason", reason);
        UBTLogUtil.logDevTrace("o_emoticon_package_update_fail", map);
    }

    public static void traceEmoticonUpdateSuccess() {
        UBTLogUtil.logDevTrace("o_emoticon_package_update_success", new HashMap<String, Object>());
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Builds a fresh map for each event, so the index added by the quick-reply methods never
     * carries into later events, and the current field values are read at each call.
     */
    private Map<String, Object> baseMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("biztype", bizType);
        map.put("pageid", pageId);
        map.put("tag", tag);
        return map;
    }

    public void traceInputPannelCall() {
        UBTLogUtil.logTrace("o_input_pannel_call", baseMap());
    }

    public void traceInputPannelQuickReplySlide() {
        UBTLogUtil.logAction("c_input_pannel_quickreply_slide", baseMap());
    }

    public void traceInputPannelSingleQuickReplyClick(int position) {
        Map<String, Object> map = baseMap();
        // The position is logged as given, with no offset added.
        map.put("index", position);
        UBTLogUtil.logAction("c_input_pannel_quickreply_click", map);
    }

    public void traceInputPannelSingleQuickReplyShow(int position) {
        Map<String, Object> map = baseMap();
        map.put("index", position);
        UBTLogUtil.logTrace("o_input_pannel_quickreply_show", map);
    }
}
