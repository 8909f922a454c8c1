/*
 * Rating request that pairs a score with a message id.
 */
package com.syvero.messagemodule.im.net.req;

public class IntelligentMsgLikeParam {

  public static final long serialVersionUID = 147052290315110740L;

  public Integer rate;//评分（0差评，1好评）

  public Long msgId;//消息Id
}
