package com.syvero.hy.browser.model;

import java.io.Serializable;
import java.util.List;

/**
 * The "share.share" parameters: the share infos the page offers, first one used.
 */
public class SyveroShareInfos implements Serializable {
    public List<JsShareModel> shareInfos;
}
