/*
 * Plain holder of four public fields: an extra string, two int ids and a sound string, with no
 * behaviour of its own.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

public class ExtraData {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2257705051162329829L;
    public String extra;
    public int noticeid;
    public int objectid;
    public String sound;
}
