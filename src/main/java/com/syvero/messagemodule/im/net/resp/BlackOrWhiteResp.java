package com.syvero.messagemodule.im.net.resp;

/** Reply of /app/im/blockOrWhite: only the error code matters. */
public class BlackOrWhiteResp extends IMBaseResp {
}
