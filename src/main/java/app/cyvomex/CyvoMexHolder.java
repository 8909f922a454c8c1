/*
 * Holds only a static FlashChange hook field and a serial version constant.
 */
package app.cyvomex;

import com.syvero.flash.core.runtime.FlashChange;

public class CyvoMexHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6625781480947637864L;
}
