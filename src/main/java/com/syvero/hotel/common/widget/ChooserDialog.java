/*
 * Shows a dialog listing the activities that can handle a set of intents, and launches the one the
 * user taps. Builder collects a context, title, intents and an empty-result callback. create()
 * passes them to the private constructor, which queries the package manager once per intent to
 * fill resolveInfos and a map from each ResolveInfo back to its intent. show() either opens the
 * dialog or, when nothing resolved, calls the callback; onCreate then binds ResolveAdapter, which
 * reads resolveInfos, to the grid and wires clicks to start the chosen activity. Most methods
 * first check their class's static $flashChange field and, when it is set, hand the call to it
 * instead.
 */
package com.syvero.hotel.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.R;

import com.syvero.base.widget.ToastMaker;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.hooker.PrivacyHook;
import com.syvero.tav.asm.dialog.TAVAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooserDialog extends TAVAlertDialog {
    /**
     * When non-null, this class's methods pass their name, signature and arguments to this object
     * and return its result instead of running their own body. Being static, one value applies to
     * every instance; each nested class has its own field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8247251260612558945L;

    private GridView gridView;
    private List<Intent> intents;
    private String title;
    private EmptyCallback callback;
    /**
     * Maps each resolved activity to the intent whose query found it, so a grid click can recover
     * which intent to launch.
     */
    private Map<ResolveInfo, Intent> resolveIntents = new HashMap<>();
    /**
     * Resolved activities from all intents in one list; adapter positions and click positions both
     * index into it.
     */
    private List<ResolveInfo> resolveInfos = new ArrayList<>();

    private Context context;

    public interface EmptyCallback {
        public void onNoResolvers();
    }

    /**
     * Resolution happens here, at create() time, not when the dialog is shown, so apps installed
     * or removed in between are not reflected.
     */
    private ChooserDialog(Builder builder) {
        super(Builder.getContext(builder), Builder.getTheme(builder));
        this.context = Builder.getContext(builder);
        this.intents = Builder.getIntents(builder);
        this.title = Builder.getTitle(builder);
        this.callback = Builder.getCallback(builder);
        if (intents != null) {
            // Walks the intents backwards and inserts each batch at index 0, so the final order
            // follows the order in which intents were added. Example: A resolves to a1,a2 and B to
            // b1; B gives [b1], then A gives [a1,a2,b1].
            for (int i = intents.size() - 1; i >= 0; i--) {
                Intent intent = intents.get(i);
                List<ResolveInfo> info = context.getPackageManager()
                        .queryIntentActivities(intent, 0);
                PrivacyHook.reportPrivacyError("com/syvero/hotel/common/widget/ChooserDialog",
                        "android/content/pm/PackageManager", "queryIntentActivities",
                        "(Landroid/content/Intent;I)Ljava/util/List;");
                // An intent that no activity handles adds nothing. With no matches at all,
                // resolveInfos stays empty and show() takes the callback path.
                if (info != null && info.size() > 0) {
                    resolveInfos.addAll(0, info);
                    for (ResolveInfo resolveInfo : info) {
                        resolveIntents.put(resolveInfo, intent);
                    }
                }
            }
        }
    }

    @Override
    public void show() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.()V", this);
            return;
        }
        // With nothing to list, the dialog is never shown; if the callback is null, the call does
        // nothing.
        if (resolveInfos.size() == 0) {
            if (callback != null) {
                callback.onNoResolvers();
            }
        } else {
            super.show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // chooser dialog layout
        setContentView(2131493069);
        ((TextView) findViewById(R.id.title)).setText(title);
        // grid of resolved activities
        gridView = (GridView) findViewById(2131296500);
        gridView.setAdapter(new ResolveAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 53649636460863277L;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int pos, long l) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this,
                            adapterView, view, new Integer(pos), new Long(l));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(pos), Long.valueOf(l),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // pos matches the adapter position because ResolveAdapter reads the same
                // resolveInfos list in the same order.
                ResolveInfo resolveInfo = resolveInfos.get(pos);
                Intent intent = resolveIntents.get(resolveInfo);
                // Restricts the shared intent to the tapped activity's package, so the launch
                // targets that app.
                intent.setPackage(resolveInfo.activityInfo.packageName);
                // A launch failure is only printed; the dialog is dismissed either way.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }

    /**
     * Runs the superclass onCreate directly, skipping this class's override and its forwarding
     * check.
     */
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Runs the superclass show directly, bypassing the empty-list check in show().
     */
    public void super$show() {
        super.show();
    }

    /**
     * Grid adapter over the outer dialog's resolveInfos, giving one labelled icon cell per
     * resolved activity.
     */
    public class ResolveAdapter extends BaseAdapter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7262767286543460243L;

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return resolveInfos.size();
        }

        /**
         * Built from the outer dialog's context when onCreate creates the adapter, by which time
         * the constructor has already set context.
         */
        private LayoutInflater inflater = LayoutInflater.from(context);

        @Override
        public Object getItem(int pos) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(pos));
            }
            return resolveInfos.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(pos))).longValue();
            }
            // Item ids are just positions.
            return pos;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), view, viewGroup);
            }
            TextView textView;
            // Recycled cells keep their label TextView in the view tag, so findViewById runs only
            // when a cell is first inflated.
            if (view == null) {
                // chooser item layout and its label view
                view = inflater.inflate(
                        2131493068,
                        viewGroup, false);
                textView = (TextView) view.findViewById(2131296498);
                view.setTag(textView);
            } else {
                textView = (TextView) view.getTag();
            }
            ResolveInfo info = resolveInfos.get(position);
            textView.setText(info.loadLabel(context.getPackageManager()));
            // The app icon goes in the top drawable slot, so it sits above the label.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, info.loadIcon(context.getPackageManager()), null, null);

            return view;
        }
    }

    public static class Builder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6314312729802583658L;
        /**
         * Nothing in Builder assigns theme, so the dialog's super constructor receives 0.
         */
        private int theme;

        private Context context;
        private List<Intent> intents;
        private String title;
        private EmptyCallback callback;

        /**
         * These static accessors take the builder explicitly; the dialog's private constructor
         * reads the builder's private fields through them.
         */
        public static Context getContext(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Context) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/a$b;)Landroid/content/Context;",
                        builder);
            }
            return builder.context;
        }

        public static int getTheme(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/a$b;)I", builder)).intValue();
            }
            return builder.theme;
        }

        public static List<Intent> getIntents(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (List<Intent>) change._access$dispatch("c.(Lcom/syvero/hotel/common/widget/a$b;)Ljava/util/List;", builder);
            }
            return builder.intents;
        }

        public static String getTitle(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("d.(Lcom/syvero/hotel/common/widget/a$b;)Ljava/lang/String;", builder);
            }
            return builder.title;
        }

        public static EmptyCallback getCallback(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (EmptyCallback) change._access$dispatch("e.(Lcom/syvero/hotel/common/widget/a$b;)Lcom/syvero/hotel/common/widget/a$c;",
                        builder);
            }
            return builder.callback;
        }

        /**
         * Starts with a default callback that shows a long toast with a fixed message when nothing
         * resolves. setCallback replaces it, and setCallback(null) makes show() silent when the
         * list is empty.
         */
        public Builder(Context context) {
            this.context = context;
            this.callback = new EmptyCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4775894815925497187L;

                @Override
                public void onNoResolvers() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.()V", this);
                        return;
                    }
                    ToastMaker
                            .makeText(getContext(Builder.this), (CharSequence) "没有找到相关应用", Toast.LENGTH_LONG)
                            .show();
                }
            };
        }

        public Builder setTitle(String title) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hotel/common/widget/a$b;", this,
                        title);
            }
            this.title = title;
            return this;
        }

        public Builder addIntent(Intent intent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Landroid/content/Intent;)Lcom/syvero/hotel/common/widget/a$b;",
                        this, intent);
            }
            // Null intents are dropped. The list is created on the first real intent, so a builder
            // with none keeps intents null and the constructor skips resolving.
            if (intent == null) {
                return this;
            }
            if (intents == null) {
                intents = new ArrayList<>();
            }
            intents.add(intent);
            return this;
        }

        public Builder setCallback(EmptyCallback callback) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/a$c;)Lcom/syvero/hotel/common/widget/a$b;",
                        this, callback);
            }
            this.callback = callback;
            return this;
        }


        /**
         * Each call builds a new dialog, which queries the package manager again for the current
         * intents.
         */
        public Dialog create() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Dialog) change._access$dispatch("a.()Landroid/app/Dialog;", this);
            }
            return new ChooserDialog(this);
        }
    }

}
