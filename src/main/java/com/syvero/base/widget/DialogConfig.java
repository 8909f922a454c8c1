/*
 * Holds the texts and click listeners for a two-button dialog, which the nested Builder fills in
 * step by step and show() displays. Builder setters write into one private working instance
 * through the static setter helpers, and build() hands out a field-by-field copy of it. show()
 * passes the stored strings and listener wrappers to PermissionRequestDialog.createDialog and
 * shows the dialog it returns. Every method apart from the constructors first reads the static
 * $flashChange field and, when it is set, forwards its arguments there instead of running its own
 * body.
 */
package com.syvero.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;

/**
 * =======================================================
 * Description：
 * 对话框配置类 配置建造 流式设置
 * =======================================================
 */
public class DialogConfig {
    /**
     * Static redirect hook shared by all instances. While it is null, each method runs its own
     * body. Once it is set, each checked method instead passes a method key string and an Object
     * array of its arguments to _access$dispatch, and returns that call's result cast to its own
     * return type.
     */
    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = 1732992158927336005L;

    /**
     * Static read of negativeListener. The callbacks built in show() call this when a button is
     * clicked, not when the dialog is created, so they use whatever listener the field holds at
     * click time.
     */
    public static View.OnClickListener getNegativeListener(DialogConfig config) {
        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { config };
            return (View.OnClickListener)flashChange._access$dispatch("a.(Lcom/syvero/base/widget/b;)Landroid/view/View$OnClickListener;", data);
        }
        return config.negativeListener;
    }

    /**
     * Assigns the listener and returns the stored value, since an assignment expression yields
     * what was stored; Builder ignores the return value.
     */
    public static View.OnClickListener setNegativeListener(DialogConfig config, View.OnClickListener listener) {
        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { config, listener };
            return (View.OnClickListener)flashChange._access$dispatch("a.(Lcom/syvero/base/widget/b;Landroid/view/View$OnClickListener;)Landroid/view/View$OnClickListener;", data);
        }
        return config.negativeListener = listener;
    }

    /**
     * Same assign-and-return pattern as setNegativeListener; null is stored as is, with no check.
     */
    public static String setTitle(DialogConfig config, String title) {
        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { config, title };
            return (String)flashChange._access$dispatch("a.(Lcom/syvero/base/widget/b;Ljava/lang/String;)Ljava/lang/String;", data);
        }
        return config.title = title;
    }

    /**
     * Counterpart of getNegativeListener for positiveListener, also read only at click time by the
     * callbacks in show().
     */
    public static View.OnClickListener getPositiveListener(DialogConfig config) {
        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { config };
            return (View.OnClickListener)flashChange._access$dispatch("b.(Lcom/syvero/base/widget/b;)Landroid/view/View$OnClickListener;", data);
        }
        return config.positiveListener;
    }

    /**
     * Stores the negative button label and returns it, like the other static setters.
     */
    public static String setNegativeText(DialogConfig config, String text) {
        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { config, text };
            return (String)flashChange._access$dispatch("b.(Lcom/syvero/base/widget/b;Ljava/lang/String;)Ljava/lang/String;", data);
        }
        return config.negativeText = text;
    }

    public static String setPositiveText(DialogConfig config, String text) {
        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { config, text };
            return (String)flashChange._access$dispatch("c.(Lcom/syvero/base/widget/b;Ljava/lang/String;)Ljava/lang/String;", data);
        }
        return config.positiveText = text;
    }

    // fields
    private String title;
    private String message;

    private String positiveText;
    private View.OnClickListener positiveListener;

    private String negativeText;
    private View.OnClickListener negativeListener;


    /**
     * Empty config in which every field starts null; Builder creates one of these as its working
     * instance.
     */
    public DialogConfig() {
    }

    /**
     * Copies all six fields one by one. The listeners are shared references, so the copy and the
     * source call the same listener objects. Later assignments to either object's fields do not
     * affect the other.
     */
    public DialogConfig(DialogConfig config) {
        message = config.message;
        title = config.title;
        negativeText = config.negativeText;
        positiveText = config.positiveText;

        positiveListener = config.positiveListener;
        negativeListener = config.negativeListener;
    }

    /**
     * With no hook set, this gets a dialog from PermissionRequestDialog.createDialog built from
     * the stored texts. It wraps each stored listener in a callback that looks the listener up
     * when clicked, then shows the dialog at once.
     */
    public void show(Context context) {

        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { this, context };
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", data);
            return;
        }
        // The wrappers allow the stored listeners to be null. createDialog's own button handler
        // dismisses the dialog before calling the wrapper, and the wrapper does nothing more when
        // the field is null.
        AlertDialog dialog = PermissionRequestDialog.createDialog(context, title, positiveText, new View.OnClickListener() {
            public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
            public static final long serialVersionUID = 13509506304216237L;


            @Override
            public void onClick(View v) {
                com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    Object[] data = { this, v };
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", data);
                    return;
                }
                // Hands this listener, the clicked view and a signature string for the interface
                // method to TASMDispatcher before the click logic runs; every onClick in these
                // files opens with this call.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Null check for the optional listener: a config whose listener was never set
                // makes this click only close the dialog, which createDialog's handler already
                // does.
                if (getNegativeListener(DialogConfig.this) != null) {
                    getNegativeListener(DialogConfig.this).onClick(v);
                }
            }
        }, negativeText, new View.OnClickListener() {
            public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
            public static final long serialVersionUID = -355563942157954504L;


            @Override
            public void onClick(View v) {
                com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    Object[] data = { this, v };
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", data);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (getPositiveListener(DialogConfig.this) != null) {
                    getPositiveListener(DialogConfig.this).onClick(v);
                }
            }
        });

        // createDialog already sets this on the dialog it returns, so repeating it leaves the
        // setting unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //region INNER CLASS
    public static class Builder {
        /**
         * Builder has its own static hook, separate from DialogConfig.$flashChange, and its
         * methods check that one.
         */
        public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
        public static final long serialVersionUID = 321659550656766813L;

        /**
         * One working instance, changed by every setter and kept across build() calls. Each
         * build() takes a snapshot, so setTitle("A"), build(), setTitle("B"), build() yields two
         * configs, titled A and B.
         */
        private DialogConfig config = new DialogConfig();

        /**
         * Writes through the static helper and returns this so calls can chain.
         */
        public Builder setTitle(String title) {
            com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                Object[] data = { this, title };
                return (Builder)flashChange._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/base/widget/b$a;", data);
            }
            DialogConfig.setTitle(config, title);
            return this;
        }

        public Builder setNegativeText(String btnCancel) {
            com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                Object[] data = { this, btnCancel };
                return (Builder)flashChange._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/base/widget/b$a;", data);
            }
            DialogConfig.setNegativeText(config, btnCancel);
            return this;
        }

        public Builder setPositiveText(String btnOk) {
            com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                Object[] data = { this, btnOk };
                return (Builder)flashChange._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/base/widget/b$a;", data);
            }
            DialogConfig.setPositiveText(config, btnOk);
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener cancelListener) {
            com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                Object[] data = { this, cancelListener };
                return (Builder)flashChange._access$dispatch("a.(Landroid/view/View$OnClickListener;)Lcom/syvero/base/widget/b$a;", data);
            }
            DialogConfig.setNegativeListener(config, cancelListener);
            return this;
        }

        public DialogConfig build() {

            com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                Object[] data = { this };
                return (DialogConfig)flashChange._access$dispatch("a.()Lcom/syvero/base/widget/b;", data);
            }
            // Returns a copy rather than config itself, so later setter calls on this Builder
            // leave configs already handed out unchanged.
            return new DialogConfig(config);
        }
    }
    //endregion

}
