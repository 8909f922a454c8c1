package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable module of mobile navigation entries together with one style object. The list and
 * style are private and reached through getters and setters that defer to the $flashChange hook
 * when it is set, otherwise reading or writing the field directly.
 */
public class MobileNavigationModuleModel implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5201062821662301941L;
    private List<MobileNavigationModel> navigations;
    private MobileNavigationStyle style;

    public List<MobileNavigationModel> getNavigations() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The raw List cast is unchecked, so elements come back as whatever the dispatch
            // supplied.
            return (List) change._access$dispatch("getNavigations.()Ljava/util/List;", this);
        }
        return navigations;
    }

    public MobileNavigationStyle getStyle() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The signature string names the nested type with a $ separator, the JVM form of
            // MobileNavigationModuleModel.MobileNavigationStyle.
            return (MobileNavigationStyle) change._access$dispatch("getStyle.()Lcom/syvero/hotel/model/MobileNavigationModuleModel$MobileNavigationStyle;",
                    this);
        }
        return style;
    }

    public void setNavigations(List<MobileNavigationModel> navigations) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNavigations.(Ljava/util/List;)V", this, navigations);
            return;
        }
        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // show through getNavigations.
        this.navigations = navigations;
    }

    public void setStyle(MobileNavigationStyle style) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStyle.(Lcom/syvero/hotel/model/MobileNavigationModuleModel$MobileNavigationStyle;)V",
                    this, style);
            return;
        }
        this.style = style;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing MobileNavigationModuleModel;
     * it declares no style fields of its own.
     */
    public class MobileNavigationStyle {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -973142276843053271L;
    }
}
