/*
 * Plain serializable holder for one order action button, with an image, a title and a jump target
 * set directly through public fields.
 */
package com.syvero.house.publish.post.m.content;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderBottomButtonItem implements Serializable {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -5720545643345390782L;
  public String imageUrl;
  public String jumpUrl;
  public String title;

}
