/*
 * Typed reply envelope whose content wraps a list of Unit; getContent narrows the base envelope's
 * content to that wrapper.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.Unit;

import java.io.Serializable;
import java.util.List;

/** Reply of GetUnitListParams. */
public class GetUnitListResp extends IMBaseResp {
    public GetUnitListContent content;

    @Override
    public GetUnitListContent getContent() {
        return content;
    }

    public static class GetUnitListContent implements Serializable {
        public List<Unit> list;
    }
}
