/*
 * Holds an immutable description of a tracked page: a page name, two alternative names and a
 * trackable flag. The constructor is private, so instances come only from the nested Builder.
 * Callers set values on a Builder in any order, call build, and then read the names or test a view
 * name against the two alternates with matchesAlias.
 */
package com.syvero.libs.page.tracker;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

public class PageIdentity {
    /**
     * When this static hook is non-null, every method of this class other than the constructor
     * passes its call, with a signature string and its arguments, to the hook and returns the
     * hook's result instead of running its own body. When it is null, the plain logic below runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7087570013834955106L;


    private final String pageName;
    private final String firstAlias;
    private final String secondAlias;
    private final boolean trackable;


    private PageIdentity(String pageName, String firstAlias, String secondAlias, boolean trackable) {
        this.pageName = pageName;
        this.firstAlias = firstAlias;
        this.secondAlias = secondAlias;
        this.trackable = trackable;
    }

    public String getPageName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.()Ljava/lang/String;", this);
        }
        return pageName;
    }

    public String getFirstAlias() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.()Ljava/lang/String;", this);
        }
        return firstAlias;
    }

    public String getSecondAlias() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("c.()Ljava/lang/String;", this);
        }
        return secondAlias;
    }

    /**
     * Returns true only when viewName is non-empty and exactly equals one of the two alternates,
     * case-sensitive. Null or empty input gives false, and a null alternate never matches.
     * Example: with firstAlias "home" and secondAlias null, "home" gives true and "Home" gives
     * false.
     */
    public boolean matchesAlias(String viewName) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", this, viewName);
        }
        if (TextUtils.isEmpty(viewName)) {
            return false;
        }
        return viewName.equals(firstAlias) || viewName.equals(secondAlias);
    }


    /**
     * Fields start as null and false, so build with no setters yields an identity whose names are
     * all null and whose trackable flag is false. Each setter returns this for chaining, and the
     * last call for a field wins.
     */
    public static class Builder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5315699985248808724L;

        private String pageName;
        private String firstAlias;
        private String secondAlias;
        private boolean trackable;


        public Builder setPageName(String pageName) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/libs/page/tracker/a$a;", this, pageName);
            }
            this.pageName = pageName;
            return this;
        }

        public Builder setFirstAlias(String firstAlias) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/libs/page/tracker/a$a;", this, firstAlias);
            }
            this.firstAlias = firstAlias;
            return this;
        }


        public Builder setSecondAlias(String secondAlias) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/libs/page/tracker/a$a;", this, secondAlias);
            }
            this.secondAlias = secondAlias;
            return this;
        }

        public Builder setTrackable(boolean trackable) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Z)Lcom/syvero/libs/page/tracker/a$a;", this, new Boolean(trackable));
            }

            this.trackable = trackable;
            return this;
        }


        /**
         * Copies the builder's current values into a new identity, so later setter calls on the
         * same builder do not change one already built.
         */
        public PageIdentity build() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PageIdentity) change._access$dispatch("a.()Lcom/syvero/libs/page/tracker/a;", this);
            }
            return new PageIdentity(this.pageName, this.firstAlias, this.secondAlias, this.trackable);
        }

    }


}
