/*
 * Request fields for blacklist or whitelist actions on a conversation or target.
 */
package com.syvero.messagemodule.im.net.req;

import java.util.List;

/**
 * 拉黑和白名单的参数bo
 */

public class BlackOrWhiteParam {

  public static final long serialVersionUID = -5469518450360911324L;

  public long conversationId;

  public String uniqueId ;


  /**
   * The existing comment gives 0 to 4 stars as the range, and 0 is the default.
   */
  public int blackLevel = 0;//颗星0-4

  public List<Integer> blackReasonFlag;

  public String otherReasonDescription;//原因描述

  public String targetId ;

  public int targetType;

  public int uniqueType;
}
