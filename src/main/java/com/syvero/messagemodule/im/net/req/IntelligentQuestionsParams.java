/*
 * Request for suggested questions in a conversation, paged by offset ids.
 */
package com.syvero.messagemodule.im.net.req;

/**
 * 智能提问的参数
 */

public class IntelligentQuestionsParams {

  public static final long serialVersionUID = -6450978127897345083L;

  public long conversationId;

  public int offsetQid;//智能推荐滚动 上一页偏移id

  public int maxOffsetQid;//智能推荐滚动
  public long hotelId;

  public int count = 5;//智能推荐滚动：数量（不传默认5）
}
