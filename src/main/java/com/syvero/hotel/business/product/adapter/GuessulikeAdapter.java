/*
 * RecyclerView adapter that shows named keyword-suggestion groups; each row is a title over a flow
 * layout of tag views, with clear and expand controls. replaceGroups rebuilds the shared groups
 * list and notifies the view, putting a history-based guess group first when SearchHistoryStore
 * returns entries; refreshGuessGroup rebuilds only that first entry. bindItem styles each row by
 * comparing the group's name with guessGroupName and hotSearchName, and that comparison decides
 * the tag colors, the hot marker, and whether clear or expand is shown. Every method first checks
 * the static $flashChange and, when it is set, hands the call and its arguments to
 * _access$dispatch instead of running its own body.
 */
package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.widget.Flow.SearchFlowLayout;
import com.syvero.hotel.business.product.widget.Flow.SearchTagFlowLayout;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CollectionUtils;
import com.syvero.hotel.base.DialogUtils;
import unnamed.SearchHistoryStore;
import app.tracking.SearchBoxTracker;
import unnamed.TagFlowAdapter;

public class GuessulikeAdapter extends RecyclerView.Adapter {
    /**
     * Static and volatile, so one assignment reroutes every instance and other threads see it;
     * transient keeps it out of any serialized form.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -519433317018096753L;

    // Accessors used by the anonymous listeners below
    public static Context getContext(GuessulikeAdapter adapter) {
        // Each accessor copies the shared field into a local once, so the null check and the
        // dispatch use the same reference even if $flashChange changes between them.
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter;)Landroid/content/Context;", adapter);
        }
        return adapter.context;
    }

    public static List getGroups(GuessulikeAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter;)Ljava/util/List;", adapter);
        }
        return adapter.groups;
    }

    public static String getGuessGroupName(GuessulikeAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter;)Ljava/lang/String;", adapter);
        }
        return adapter.guessGroupName;
    }

    public static String getHotSearchName(GuessulikeAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("d.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter;)Ljava/lang/String;", adapter);
        }
        return adapter.hotSearchName;
    }

    public static SearchBoxTracker getHelper(GuessulikeAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SearchBoxTracker) change._access$dispatch("e.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter;)Lbho;", adapter);
        }
        return adapter.helper;
    }

    public static boolean isHistoryEnabled(GuessulikeAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Unboxes the dispatched Boolean, so a null result from dispatch would throw a
            // NullPointerException here.
            return (Boolean) change._access$dispatch("f.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter;)Z", adapter);
        }
        return adapter.historyEnabled;
    }

    public static ActionListener getListener(GuessulikeAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ActionListener) change._access$dispatch("g.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter;)Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$a;", adapter);
        }
        return adapter.listener;
    }

    /**
     * Used only by the clear button's click handler, which records the clear-history event through
     * it.
     */
    private SearchBoxTracker helper;

    /**
     * The cast to VH holds because holders come from inflateViewHolder, and that method always
     * constructs a VH unless the call is dispatched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
        } else {
            this.bindItem((VH) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType));
        }
        return this.inflateViewHolder(parent, viewType);
    }

    /**
     * In the default path this goes through attachHolder, which does nothing beyond calling the
     * superclass method.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onViewAttachedToWindow.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V", this, holder);
        } else {
            this.attachHolder((VH) holder);
        }
    }

    /**
     * Passed unchanged both to SearchHistoryStore.getHistory when the guess group is built and to
     * SearchHistoryStore.clear when it is cleared.
     */
    private boolean historyEnabled;
    /**
     * A group whose name equals this gets hot-search treatment: neither clear nor expand is shown,
     * and setHotSearch is called instead of applying the collapse flag.
     */
    private String hotSearchName = "热门搜索";
    /**
     * Read from a string resource in the constructor. At bind time, any group whose name equals
     * this is treated as the history group.
     */
    private String guessGroupName;
    /**
     * Backing list for the rows: position n binds groups.get(n), and getItemCount returns its
     * size. Listeners read it live through getGroups, so they see changes made after binding.
     */
    private List<KeywordSearchSuggestV2.SuggestGroup> groups = new ArrayList();
    private Set<KeywordSearchSuggestV2.SuggestGroup> groupSet = new HashSet<>();
    private SearchTagFlowLayout.ChildClickListener tagClickListener;

    private ActionListener listener;

    private Context context;

    private int pageType;

    /**
     * The context must be non-null, because the guess group name is read from its resources here.
     * The action listener is not a parameter; it is set later with setActionListener.
     */
    public GuessulikeAdapter(Context context, boolean enableHistory, SearchTagFlowLayout.ChildClickListener tagClickListener, SearchBoxTracker helper, int type) {
        this.historyEnabled = enableHistory;
        this.tagClickListener = tagClickListener;
        this.context = context;
        this.guessGroupName = context.getResources().getString(2131756315);
        this.helper = helper;
        this.pageType = type;
    }

    /**
     * Empties the list, inserts the guess group when history exists, then appends the incoming
     * groups and redraws everything. addAll copies the elements, so later changes to the argument
     * list do not reach the adapter. A null argument leaves only the guess group, or nothing.
     * Example: three history entries and two incoming groups give [guess, g1, g2], and
     * getItemCount returns 3.
     */
    public void replaceGroups(List<KeywordSearchSuggestV2.SuggestGroup> groups) {
        FlashChange change = $flashChange;
        if (change != null) change._access$dispatch("a.(Ljava/util/List;)V", this, groups);
        else {
            this.groupSet.clear();
            this.groups.clear();
            this.addGuessGroup();
            if (groups != null) {
                this.groups.addAll(groups);
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new group named guessGroupName whose suggests are the history list, and inserts it
     * at index 0 so it comes before every other group. Nothing is added when CollectionUtils
     * reports the history as empty.
     */
    private void addGuessGroup() {
        FlashChange change = $flashChange;
        if (change != null) change._access$dispatch("b.()V", this);
        else {
            List<KeywordSearchSuggestV2> list = SearchHistoryStore.getHistory(this.historyEnabled);
            if (CollectionUtils.isNotEmpty(list)) {
                KeywordSearchSuggestV2.SuggestGroup group = new KeywordSearchSuggestV2.SuggestGroup();
                group.name = this.guessGroupName;
                group.suggests = list;
                this.groups.add(0, group);
            }
        }
    }

    /**
     * Acts only when the first group is the guess group: it removes that group, rebuilds it from
     * the current history, and compares list sizes. A smaller list means the history is now empty
     * and the group is gone, so every row is redrawn; otherwise the group was replaced in place
     * and only row 0 is refreshed. Example: 4 groups with history cleared elsewhere gives 3 < 4,
     * so notifyDataSetChanged runs. If the first group is not the guess group, new history is not
     * added here; replaceGroups is needed for that. An empty list returns before get(0).
     */
    public void refreshGuessGroup() {
        FlashChange change = $flashChange;
        if (change != null) change._access$dispatch("a.()V", this);
        else {
            if (this.groups.size() == 0) return;
            if (TextUtils.equals(this.groups.get(0).name, this.guessGroupName)) {
                int size = this.groups.size();
                this.groups.remove(0);
                this.addGuessGroup();
                if (this.groups.size() < size) this.notifyDataSetChanged();
                else this.notifyItemChanged(0);
            }
        }
    }

    /**
     * Inflates the row layout without attaching it, so RecyclerView can attach it itself. The same
     * layout is used for every viewType.
     */
    public VH inflateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VH) change._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;", this, parent, new Integer(viewType));
        }
        return new VH(LayoutInflater.from(parent.getContext()).inflate(2131493604, parent, false));
    }


    /**
     * tag is the adapter position. Each listener created here captures it along with the holder,
     * and looks the group up again in the live list when it fires.
     */
    public void bindItem(final VH holder, final int tag) {
        FlashChange change = $flashChange;
        if (change != null) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;I)V", this, holder, new Integer(tag));
        else {
            // Keeps RecyclerView from reusing this holder for another position, because the
            // listeners and flow layout state set here are tied to this tag.
            holder.setIsRecyclable(false);
            String islike = this.groups.get(tag).name;
            // The tag adapter receives this group's suggests list and calls createView once per
            // suggestion to build its tag view.
            VH.getFlowLayout(holder).setAdapter(new TagFlowAdapter<KeywordSearchSuggestV2>(this.groups.get(tag).suggests) {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8911246722634920673L;

                @Override
                public View createView(SearchFlowLayout parent, int position, KeywordSearchSuggestV2 suggest) {
                    FlashChange change = $flashChange;
                    if (change != null)
                        return (View) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/widget/Flow/SearchFlowLayout;ILcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;)Landroid/view/View;", this, parent, new Integer(position), suggest);

                    // The flow layout is passed only to supply layout parameters; the tag view is
                    // not attached here.
                    final View tagView = LayoutInflater.from(GuessulikeAdapter.getContext(GuessulikeAdapter.this))
                            .inflate(2131493523, VH.getFlowLayout(holder), false);
                    TextView tvwTagContent = (TextView) tagView.findViewById(2131302037);
                    ImageView ivwHotSearch = (ImageView) tagView.findViewById(2131298163);
                    tvwTagContent.setText(suggest.name);
                    // The tag layout's background must be a GradientDrawable, or this cast throws
                    // ClassCastException. Its color is then set per tag below.
                    Drawable drawable = tagView.getBackground();
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                    // The guess group's tags use a fixed background and no hot marker
                    if(GuessulikeAdapter.getGuessGroupName(GuessulikeAdapter.this).equals(((KeywordSearchSuggestV2.SuggestGroup) GuessulikeAdapter.getGroups(GuessulikeAdapter.this).get(tag)).name)){
                        ivwHotSearch.setVisibility(View.GONE);
                        gradientDrawable.setColor(Color.parseColor("#FFF4EC"));
                    }else{
                        // A null backgroundColor keeps the layout's default fill. A non-null value
                        // must be a string Color.parseColor accepts, such as "#RRGGBB", or
                        // parseColor throws IllegalArgumentException.
                        if (suggest.backgroundColor != null) {
                            gradientDrawable.setColor(Color.parseColor(suggest.backgroundColor));
                        }

                        if (suggest.hot) {
                            ivwHotSearch.setVisibility(View.VISIBLE);
                        } else {
                            ivwHotSearch.setVisibility(View.GONE);
                        }
                    }
                    return tagView;
                }
            });
            // Gives the flow layout this row's position and group name, along with the tag click
            // listener passed to the constructor.
            KeywordSearchSuggestV2.SuggestGroup group = this.groups.get(tag);
            VH.getTitleView(holder).setText(group.name);
            VH.getFlowLayout(holder).setGroupInfo(tag,group.name);
            VH.getFlowLayout(holder).setOnTagClickListener(this.tagClickListener);
            // Button visibility is chosen only once the layout has finished measuring, because the
            // expand button depends on the flag it reports. Guess group: clear shown, expand
            // hidden. Hot search group: both hidden. Any other group: clear hidden, expand shown
            // only when the flag is true.
            VH.getFlowLayout(holder).setOnMeasureFinshListener(new SearchFlowLayout.OnMeasureFinishListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5938151064764675038L;

               @Override
                public void onMeasureFinish(boolean fullScreen) {
                   FlashChange change = $flashChange;
                   if (change != null)
                       change._access$dispatch("a.(Z)V", this, new Boolean(fullScreen));
                   else {
                       if (TextUtils.equals(((KeywordSearchSuggestV2.SuggestGroup) GuessulikeAdapter.getGroups(GuessulikeAdapter.this).get(tag)).name, GuessulikeAdapter.getGuessGroupName(GuessulikeAdapter.this))) {
                           VH.getClearButton(holder).setVisibility(View.VISIBLE);
                           VH.getExpandButton(holder).setVisibility(View.GONE);
                       } else if (TextUtils.equals(((KeywordSearchSuggestV2.SuggestGroup) GuessulikeAdapter.getGroups(GuessulikeAdapter.this).get(tag)).name, GuessulikeAdapter.getHotSearchName(GuessulikeAdapter.this))) {
                           VH.getClearButton(holder).setVisibility(View.GONE);
                           VH.getExpandButton(holder).setVisibility(View.GONE);
                       } else {
                           VH.getClearButton(holder).setVisibility(View.GONE);
                           if (fullScreen)
                               VH.getExpandButton(holder).setVisibility(View.VISIBLE);
                           else
                               VH.getExpandButton(holder).setVisibility(View.GONE);
                       }
                   }
                }
            });
            // Toggles the collapse state. It reads the layout's current state, stores the opposite
            // in the group so a rebind restores it, changes the label and icon to match, then
            // applies the new state to the layout. Example: an expanded row (isCollapse false)
            // becomes collapsed, the group's isCollapse becomes true, and the label shows 展开.
            VH.getExpandButton(holder).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 357797881389829880L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    else {
                        // Passes the click and this listener's method signature to TASMDispatcher
                        // before the adapter's own handling runs.
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        boolean isCollapse = VH.getFlowLayout(holder).getIsCollapse();
                        if (!isCollapse) {
                            ((KeywordSearchSuggestV2.SuggestGroup) getGroups(GuessulikeAdapter.this).get(tag)).isCollapse = true;
                            VH.getExpandText(holder).setText("展开");
                            VH.getExpandIcon(holder).setImageResource(2131231789);
                        } else {
                            ((KeywordSearchSuggestV2.SuggestGroup) getGroups(GuessulikeAdapter.this).get(tag)).isCollapse = false;
                            VH.getExpandText(holder).setText("收起");
                            VH.getExpandIcon(holder).setImageResource(2131231795);
                        }

                        VH.getFlowLayout(holder).setCollapse(!isCollapse);
                    }
                }
            });
            // Sets the label and icon from the group's stored flag, so a rebound row shows
            // whatever the expand button last set.
            if (this.groups.get(tag).isCollapse) {
                VH.getExpandText(holder).setText("展开");
                VH.getExpandIcon(holder).setImageResource(2131231789);
            } else {
                VH.getExpandText(holder).setText("收起");
                VH.getExpandIcon(holder).setImageResource(2131231795);
            }
            // The hot search group gets setHotSearch and its stored collapse flag is not applied;
            // every other group has its stored flag applied to the layout.
            if(TextUtils.equals(this.groups.get(tag).name,hotSearchName))
                VH.getFlowLayout(holder).setHotSearch();
            else{
                VH.getFlowLayout(holder).setCollapse(this.groups.get(tag).isCollapse);
            }
            // Records the clear event with the tracker, then shows a confirmation dialog; history
            // is cleared only inside the dialog's click callback.
            VH.getClearButton(holder).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2175805926803217242L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    else {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        getHelper(GuessulikeAdapter.this).trackClearHistory();
                        DialogUtils.createNeutralConfirmDialog(GuessulikeAdapter.getContext(GuessulikeAdapter.this), new DialogInterface.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 1515665699646271020L;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FlashChange change = $flashChange;
                                if (change != null)
                                    change._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialog, new Integer(which));
                                else {
                                    TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which), "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                                    // Clears the stored history and removes the first group, where
                                    // addGuessGroup puts the guess group; the clear button is
                                    // visible only on the guess group's row. Then every row is
                                    // redrawn.
                                    SearchHistoryStore.clear(isHistoryEnabled(GuessulikeAdapter.this));
                                    getGroups(GuessulikeAdapter.this).remove(0);
                                    GuessulikeAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            // Taps on the flow layout and on the row container both forward to the action
            // listener. If none has been set, the tap does nothing.
            VH.getFlowLayout(holder).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7841919701202494199L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    else {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (getListener(GuessulikeAdapter.this) == null) return;
                        getListener(GuessulikeAdapter.this).onAction();
                    }
                }
            });
            VH.getContainer(holder).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7265500467598374234L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    else {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (getListener(GuessulikeAdapter.this) == null) return;
                        getListener(GuessulikeAdapter.this).onAction();
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        // One row per group, counting the guess group when it is present.
        return change != null ? ((Number) change._access$dispatch("getItemCount.()I", this)).intValue() : this.groups.size();
    }

    public void attachHolder(VH holder) {
        FlashChange change = $flashChange;
        if (change != null) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;)V", this, holder);
        else {
            super.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Listeners read this at click time through getListener, so setting it later, or setting it to
     * null, affects rows that are already bound.
     */
    public void setActionListener(ActionListener listener) {
        FlashChange change = $flashChange;
        if (change != null) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$a;)V", this, listener);
        else {
            this.listener = listener;
        }
    }

    // Lets patched code reach the superclass implementation
    public void super$onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Holds the row's child views, looked up once. Its static accessors read these fields behind
     * the same dispatch check used by the adapter.
     */
    public class VH extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8758008846647994859L;

        public static SearchTagFlowLayout getFlowLayout(VH holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (SearchTagFlowLayout) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;)Lcom/syvero/hotel/business/product/widget/Flow/SearchTagFlowLayout;", holder);
            }
            return holder.flowLayout;
        }

        public static TextView getTitleView(VH holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;)Landroid/widget/TextView;", holder);
            }
            return holder.titleView;
        }

        public static View getClearButton(VH holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;)Landroid/view/View;", holder);
            }
            return holder.clearButton;
        }

        public static View getExpandButton(VH holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("d.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;)Landroid/view/View;", holder);
            }
            return holder.expandButton;
        }

        public static TextView getExpandText(VH holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("e.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;)Landroid/widget/TextView;", holder);
            }
            return holder.expandText;
        }

        public static ImageView getExpandIcon(VH holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (ImageView) change._access$dispatch("f.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;)Landroid/widget/ImageView;", holder);
            }
            return holder.expandIcon;
        }

        public static FrameLayout getContainer(VH holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (FrameLayout) change._access$dispatch("g.(Lcom/syvero/hotel/business/product/adapter/GuessulikeAdapter$VH;)Landroid/widget/FrameLayout;", holder);
            }
            return holder.container;
        }

        private TextView titleView;

        private SearchTagFlowLayout flowLayout;

        private View clearButton;

        private View expandButton;

        private TextView expandText;

        private ImageView expandIcon;

        private FrameLayout container;

        /**
         * findViewById returns null for any ID that is not in the row layout, and each cast
         * requires the view it finds to have the stated type.
         */
        public VH(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(2131296763);
            this.clearButton = itemView.findViewById(2131296836);
            this.expandButton = itemView.findViewById(2131296860);
            this.expandText = (TextView) itemView.findViewById(2131296862);
            this.expandIcon = (ImageView) itemView.findViewById(R.id.indicator);
            this.flowLayout = (SearchTagFlowLayout) itemView.findViewById(2131301215);
            this.container = (FrameLayout) itemView.findViewById(2131298453);
        }
    }

    /**
     * Called with no arguments when a row's flow layout or container is tapped.
     */
    public interface ActionListener {
        void onAction();
    }
}
