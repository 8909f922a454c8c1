/*
 * Adds nothing to HostConfig2 except the hot-patch hook and a fixed serialVersionUID, so it
 * behaves as its parent.
 */
package com.syvero.libs.base.config;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostConfig2;

public class HostConfig extends HostConfig2{

public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = -4392613977565566721L;

}
