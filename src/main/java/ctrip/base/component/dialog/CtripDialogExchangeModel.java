/*
 * Carries a framework dialog's settings from the caller to the dialog fragment. Callers chain the
 * builder's setters and call creat(). The model keeps a reference to that same builder, and each
 * getter reads the builder's field at call time, so later builder changes show through every model
 * made from it. The builder, not the model, implements Serializable, so the builder is the part
 * that can be put in a Bundle.
 */
package ctrip.base.component.dialog;

import java.io.Serializable;

/**
 * What a framework dialog shows and how it may be closed. Built with the builder, which travels
 * to the dialog fragment in its arguments.
 */
public class CtripDialogExchangeModel {

    /**
     * Shared, not copied, so several models made from one builder see the same values.
     */
    private final CtripDialogExchangeModelBuilder builder;

    /**
     * Private, so models come only from the builder's creat().
     */
    private CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.builder = builder;
    }

    public CtripDialogExchangeModelBuilder getBuilder() {
        return builder;
    }

    public CtripDialogType getCtripDialogType() {
        return builder.dialogType;
    }

    public String getTag() {
        return builder.tag;
    }

    public String getOldTag() {
        return builder.oldTag;
    }

    public CtripDialogType getOldCtripDialogType() {
        return builder.oldDialogType;
    }

    public CharSequence getDialogTitle() {
        return builder.dialogTitle;
    }

    public CharSequence getDialogContext() {
        return builder.dialogContext;
    }

    public CharSequence getDialogSubContext() {
        return builder.dialogSubContext;
    }

    public CharSequence getPostiveText() {
        return builder.postiveText;
    }

    public CharSequence getNegativeText() {
        return builder.negativeText;
    }

    /** Gravity of the content text; -1 keeps the layout's own. */
    public int getGravity() {
        return builder.gravity;
    }

    public Boolean getAccessibility() {
        return builder.accessibility;
    }

    /** Whether Back closes the dialog. */
    public boolean isBackable() {
        return builder.backable;
    }

    /** Whether a tap outside the dialog box closes it. */
    public boolean isSpaceable() {
        return builder.spaceable;
    }

    /** Whether the loading dialog offers a cancel button that the business handles. */
    public boolean isBussinessCancleable() {
        return builder.bussinessCancleable;
    }

    /**
     * Holds every dialog setting with its default. The type and tag are fixed at construction; the
     * rest come from chained setters that each return this.
     */
    public static class CtripDialogExchangeModelBuilder implements Serializable {
        private final CtripDialogType dialogType;
        private final String tag;
        private String oldTag = "";
        private CtripDialogType oldDialogType;
        private CharSequence dialogTitle = "";
        private CharSequence dialogContext = "";
        private CharSequence dialogSubContext = "";
        private CharSequence postiveText = "";
        private CharSequence negativeText = "";
        private int gravity = -1;
        private Boolean accessibility = false;
        /**
         * Both ways of closing are on by default, so a dialog that must be answered needs
         * setBackable(false) and setSpaceable(false).
         */
        private boolean backable = true;
        private boolean spaceable = true;
        private boolean bussinessCancleable = false;

        /**
         * dialogType is not checked. A null tag becomes "", so getTag() never returns null and the
         * fragment is added under an empty tag.
         */
        public CtripDialogExchangeModelBuilder(CtripDialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag == null ? "" : tag;
        }

        /**
         * Each text setter maps null to "", so the getters for these texts never return null and
         * callers can test for emptiness without a null check.
         */
        public CtripDialogExchangeModelBuilder setDialogTitle(CharSequence dialogTitle) {
            this.dialogTitle = dialogTitle == null ? "" : dialogTitle;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            this.dialogContext = dialogContext == null ? "" : dialogContext;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(CharSequence postiveText) {
            this.postiveText = postiveText == null ? "" : postiveText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText == null ? "" : negativeText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.spaceable = spaceable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean bussinessCancleable) {
            this.bussinessCancleable = bussinessCancleable;
            return this;
        }

        /**
         * Each call returns a new model over this same builder, so calling it, setting more values
         * and calling it again changes both models.
         */
        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}
