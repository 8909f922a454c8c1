package ctrip.business.page;

import org.json.JSONObject;

/** A native page's handler of the result a page popped back to it with (null when none). */
public interface OnPopPageCallback {
    void popPageWithParamters(JSONObject param);
}
