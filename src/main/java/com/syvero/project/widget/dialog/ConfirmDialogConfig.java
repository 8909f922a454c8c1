/*
 * Holds the texts and the two click listeners for a confirm dialog, and shows them either as a
 * plain AlertDialog or as a ConfirmDialog attached to a FragmentActivity. Callers fill a config
 * through the nested Builder, whose build returns a copy, and then call show2 or show3 on it.
 * Fields are read and written through static helpers that take the config as an argument. Every
 * method first offers the call to the shared $flashChange hook. Button clicks are wrapped so that
 * the stored listener is looked up at click time and is skipped when it is null.
 */
package com.syvero.project.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.flash.core.runtime.FlashChange;

public class ConfirmDialogConfig {
    // Hotfix hook: when set, calls are routed through it instead of the code below.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8703831637485217306L;
    /**
     * All six fields stay null until set; show2 and show3 pass the texts on as they are, and a
     * null listener is simply not called.
     */
    private String message;
    private View.OnClickListener negativeListener;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private String positiveText;
    private String title;

    /**
     * Static read access to the negative listener, used by the click wrappers so each read also
     * passes the hook check.
     */
    public static View.OnClickListener getNegativeListener(ConfirmDialogConfig config) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View.OnClickListener) flashChange._access$dispatch("a.(Lcom/syvero/project/widget/dialog/d;)Landroid/view/View$OnClickListener;", config);
        }
        return config.negativeListener;
    }

    /**
     * Stores the listener in the given config and returns that same listener; setTitle,
     * setNegativeListener, setMessage, setNegativeText and setPositiveText follow this same
     * pattern.
     */
    public static View.OnClickListener setPositiveListener(ConfirmDialogConfig config, View.OnClickListener onClickListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View.OnClickListener) flashChange._access$dispatch("a.(Lcom/syvero/project/widget/dialog/d;Landroid/view/View$OnClickListener;)Landroid/view/View$OnClickListener;", config, onClickListener);
        }
        config.positiveListener = onClickListener;
        return onClickListener;
    }

    public static String setTitle(ConfirmDialogConfig config, String title) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Lcom/syvero/project/widget/dialog/d;Ljava/lang/String;)Ljava/lang/String;", config, title);
        }
        config.title = title;
        return title;
    }

    /**
     * Read when a button is clicked, not when the dialog is built, so a listener stored after show
     * still applies to later clicks.
     */
    public static View.OnClickListener getPositiveListener(ConfirmDialogConfig config) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View.OnClickListener) flashChange._access$dispatch("b.(Lcom/syvero/project/widget/dialog/d;)Landroid/view/View$OnClickListener;", config);
        }
        return config.positiveListener;
    }

    public static View.OnClickListener setNegativeListener(ConfirmDialogConfig config, View.OnClickListener onClickListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View.OnClickListener) flashChange._access$dispatch("b.(Lcom/syvero/project/widget/dialog/d;Landroid/view/View$OnClickListener;)Landroid/view/View$OnClickListener;", config, onClickListener);
        }
        config.negativeListener = onClickListener;
        return onClickListener;
    }

    /**
     * A null or empty message is stored as is; none of the setters check their argument.
     */
    public static String setMessage(ConfirmDialogConfig config, String message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("b.(Lcom/syvero/project/widget/dialog/d;Ljava/lang/String;)Ljava/lang/String;", config, message);
        }
        config.message = message;
        return message;
    }

    public static String setNegativeText(ConfirmDialogConfig config, String negativeText) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("c.(Lcom/syvero/project/widget/dialog/d;Ljava/lang/String;)Ljava/lang/String;", config, negativeText);
        }
        config.negativeText = negativeText;
        return negativeText;
    }

    public static String setPositiveText(ConfirmDialogConfig config, String positiveText) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("d.(Lcom/syvero/project/widget/dialog/d;Ljava/lang/String;)Ljava/lang/String;", config, positiveText);
        }
        config.positiveText = positiveText;
        return positiveText;
    }

    /**
     * Empty config with every field null; the Builder starts from one of these.
     */
    public ConfirmDialogConfig() {
    }

    /**
     * Copies the fields one by one for Builder.build. The strings are immutable, but the listeners
     * are shared references, so the copy and its source call the same listener objects.
     */
    public ConfirmDialogConfig(ConfirmDialogConfig confirmDialogConfig) {
        this.title = confirmDialogConfig.title;
        this.message = confirmDialogConfig.message;
        this.negativeText = confirmDialogConfig.negativeText;
        this.positiveText = confirmDialogConfig.positiveText;
        this.positiveListener = confirmDialogConfig.positiveListener;
        this.negativeListener = confirmDialogConfig.negativeListener;
    }

    /**
     * Shows an AlertDialog made by AlertDialogHelper from the message and both button texts; no
     * title is passed here, unlike show2.
     */
    public void show3(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        AlertDialog create = AlertDialogHelper.create(context, this.message, this.positiveText, new View.OnClickListener() {
            // Each anonymous listener class has its own hook field, checked separately from the
            // outer class's.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2410285159965441453L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // TASMDispatcher is handed this listener and the clicked view before the stored
                // listener runs, so it sees the click even when no listener is set.
                TASMDispatcher.dispatchVirtualMethod(
                        this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The getter is called twice, once for the null check and once for the call, and
                // both calls go through the outer hook check.
                if (ConfirmDialogConfig.getNegativeListener(ConfirmDialogConfig.this) != null) {
                    ConfirmDialogConfig.getNegativeListener(ConfirmDialogConfig.this).onClick(view);
                }
            }
        }, this.negativeText, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2413930952613069049L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(
                        this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same null check and double read, for the positive listener.
                if (ConfirmDialogConfig.getPositiveListener(ConfirmDialogConfig.this) != null) {
                    ConfirmDialogConfig.getPositiveListener(ConfirmDialogConfig.this).onClick(view);
                }
            }
        });
        // Taps outside the dialog leave it open.
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * Uses the same texts and click wrappers as show3, plus the title, and hands them to
     * ConfirmDialog.newInstance. The result is shown through the activity's support fragment
     * manager.
     */
    public void show2(FragmentActivity fragmentActivity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroidx/fragment/app/FragmentActivity;)V", this, fragmentActivity);
            return;
        }
        ConfirmDialog.newInstance(this.message, this.title, this.positiveText, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8401114402983776412L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(
                        this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Clicks do nothing beyond the dispatcher call when the negative listener is null.
                if (ConfirmDialogConfig.getNegativeListener(ConfirmDialogConfig.this) != null) {
                    ConfirmDialogConfig.getNegativeListener(ConfirmDialogConfig.this).onClick(view);
                }
            }
        }, this.negativeText, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8469711304105258133L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(
                        this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Clicks do nothing beyond the dispatcher call when the positive listener is null.
                if (ConfirmDialogConfig.getPositiveListener(ConfirmDialogConfig.this) != null) {
                    ConfirmDialogConfig.getPositiveListener(ConfirmDialogConfig.this).onClick(view);
                }
            }
        }).show(fragmentActivity.getSupportFragmentManager());
    }

    /**
     * Fluent builder over one private config; each setter writes through the outer static helpers
     * and returns this for chaining.
     */
    public static class Builder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6290498999707472846L;
        /**
         * Owned by the builder and never handed out; build returns a copy instead.
         */
        private ConfirmDialogConfig config;

        /**
         * Starts with an all-null config, so any value never set stays null in the built copy.
         */
        public Builder() {
            this.config = new ConfirmDialogConfig();
        }

        public Builder setTitle(String title) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/project/widget/dialog/d$a;", this, title);
            }
            // Writing through the static setter means the outer class's hook check applies as
            // well; the value it returns is dropped.
            ConfirmDialogConfig.setTitle(this.config, title);
            return this;
        }

        public Builder setMessage(String message) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/project/widget/dialog/d$a;", this, message);
            }
            ConfirmDialogConfig.setMessage(this.config, message);
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/project/widget/dialog/d$a;", this, negativeText);
            }
            ConfirmDialogConfig.setNegativeText(this.config, negativeText);
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("d.(Ljava/lang/String;)Lcom/syvero/project/widget/dialog/d$a;", this, positiveText);
            }
            ConfirmDialogConfig.setPositiveText(this.config, positiveText);
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener onClickListener) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("a.(Landroid/view/View$OnClickListener;)Lcom/syvero/project/widget/dialog/d$a;", this, onClickListener);
            }
            ConfirmDialogConfig.setPositiveListener(this.config, onClickListener);
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener onClickListener) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("b.(Landroid/view/View$OnClickListener;)Lcom/syvero/project/widget/dialog/d$a;", this, onClickListener);
            }
            ConfirmDialogConfig.setNegativeListener(this.config, onClickListener);
            return this;
        }

        public ConfirmDialogConfig build() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (ConfirmDialogConfig) flashChange._access$dispatch("a.()Lcom/syvero/project/widget/dialog/d;", this);
            }
            // Returns a new copy, so one Builder can build several configs, and setters called
            // after build leave the configs already returned unchanged. For example, setTitle("A")
            // and build() give c1; then setTitle("B") and build() give c2, and c1 still has title
            // A.
            return new ConfirmDialogConfig(this.config);
        }
    }
}
