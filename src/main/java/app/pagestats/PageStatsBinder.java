/*
 * Base for per-page statistics binders. ServiceInjector.bindStatistics creates them reflectively
 * from the page's class name plus "_SP", then calls bindStats followed by bindClass. Here both
 * methods do nothing beyond the hook check, so subclasses provide the actual work.
 */
package app.pagestats;

import com.syvero.flash.core.runtime.FlashChange;

public class PageStatsBinder {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4374033822397780485L;

    public void bindClass() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.pagestats.PageStatsBinder.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("bindClass.()V", this);
            return;
        }
    }

    public void bindStats() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.pagestats.PageStatsBinder.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("bindStats.()V", this);
            return;
        }
    }

}
