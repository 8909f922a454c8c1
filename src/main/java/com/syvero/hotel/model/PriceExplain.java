/*
 * Pairs a title string with an introduction string in a serializable bean. Each getter and setter
 * hands the call to the static $flashChange hook's _access$dispatch when that hook is set, and
 * otherwise reads or writes the field directly.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PriceExplain implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6786484267143983167L;
    private String title;
    private String introduction;

    /**
     * The only constructor takes no arguments and leaves both strings null; unlike the accessors,
     * it does not consult the hook.
     */
    public PriceExplain() {
    }

    public String getTitle() {
        FlashChange change = PriceExplain.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        FlashChange change = PriceExplain.$flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getIntroduction() {
        FlashChange change = PriceExplain.$flashChange;
        if (change != null) {
            // The dispatched result is cast to String, so the dispatch must return a String or
            // null, or a ClassCastException follows.
            return (String) change._access$dispatch("getIntroduction.()Ljava/lang/String;", new Object[]{this});
        }
        return introduction;
    }

    public void setIntroduction(String introduction) {
        FlashChange change = PriceExplain.$flashChange;
        if (change != null) {
            change._access$dispatch("setIntroduction.(Ljava/lang/String;)V", new Object[]{this, introduction});
            return;
        }
        this.introduction = introduction;
    }
}
