/*
 * Serializable status tab for the order list: an integer code, a title and the classification menu
 * entries listed under it.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderMenuTabModel  implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2052177186007104201L;
    public int code;

    public String title;

    public List<ClassificationMenuModel> menus;
}
