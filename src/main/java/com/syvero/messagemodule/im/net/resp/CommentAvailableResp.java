/*
 * Typed reply of the comment-availability check; getContent returns the CommentAvailableVo held in
 * content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.CommentAvailableVo;

public class CommentAvailableResp extends IMBaseResp {
    public CommentAvailableVo content;

    @Override
    public CommentAvailableVo getContent() {
        return content;
    }
}
