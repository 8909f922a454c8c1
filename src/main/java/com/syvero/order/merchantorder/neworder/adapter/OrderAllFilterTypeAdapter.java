/*
 * Shows a list of ClassificationMenuModel filter options in a RecyclerView, one title per row.
 * setItems copies the caller's list into the adapter's own list. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which delegate to createFilterTypeViewHolder and
 * bindFilterTypeViewHolder. The view holder sets the text, a checked or normal style from the
 * model's selected flag, and a click listener holding the row position. A click passes that
 * position to the OnFilterTypeClickListener given to the constructor, and the adapter changes no
 * selected flag itself, so the caller updates the models and refreshes the list.
 */
package com.syvero.order.merchantorder.neworder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.model.response.ClassificationMenuModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class OrderAllFilterTypeAdapter extends RecyclerView.Adapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5725517210370530619L;
    private OnFilterTypeClickListener clickListener;
    private Context context;
    /**
     * Created once and never replaced, so setItems refills it in place and getItems returns this
     * same live list.
     */
    private List<ClassificationMenuModel> items = new ArrayList();

    class TitleClickListener implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8004271109581659171L;
        /**
         * Fixed when the row is bound; a recycled holder gets a new listener on its next bind, so
         * the stored position is that of the last bound row.
         */
        final int position;


        TitleClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                return;
            }
            // Reports the click to TASMDispatcher with the listener interface's method signature
            // before the selection callback runs.
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // The constructor accepts a null listener, so the check stops a tap from throwing
            // NullPointerException in that case.
            if (OrderAllFilterTypeAdapter.getClickListener(OrderAllFilterTypeAdapter.this) != null) {
                OrderAllFilterTypeAdapter.getClickListener(OrderAllFilterTypeAdapter.this).onItemSelected(this.position);
            }
        }
    }


    /**
     * Receives the adapter position of the tapped title, for example 2 for the third filter.
     */
    public interface OnFilterTypeClickListener {
        void onItemSelected(int position);
    }


    public class FilterTypeViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7197406580942768571L;
        private LinearLayout rootLayout;
        private TextView titleView;


        /**
         * Static entry point so the adapter can bind through the holder; with no hook, it forwards
         * to bindModelToViews.
         */
        public static void bindModel(FilterTypeViewHolder filterTypeViewHolder, ClassificationMenuModel classificationMenuModel, int position) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/adapter/OrderAllFilterTypeAdapter$a;Lcom/syvero/order/merchantorder/neworder/model/response/ClassificationMenuModel;I)V", filterTypeViewHolder, classificationMenuModel, Integer.valueOf(position));
            } else {
                filterTypeViewHolder.bindModelToViews(classificationMenuModel, position);
            }
        }

        /**
         * Looks up the title and root views once per holder, so later binds do not search the view
         * tree again.
         */
        private FilterTypeViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.ll_root_layout);
        }

        private void bindModelToViews(ClassificationMenuModel classificationMenuModel, int position) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/model/response/ClassificationMenuModel;I)V", this, classificationMenuModel, Integer.valueOf(position));
            } else if (classificationMenuModel != null) {
                this.titleView.setText(classificationMenuModel.desc);
                applyCheckedStyle(this.titleView, classificationMenuModel.selected);
                this.titleView.setOnClickListener(new TitleClickListener(position));
            }
        }

        private void applyCheckedStyle(TextView textView, boolean checked) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Landroid/widget/TextView;Z)V", this, textView, Boolean.valueOf(checked));
            } else if (textView != null) {
                // Checked rows get the checked drawable and the pms_order_ff9645 colour and return
                // early, so the normal style below is not applied; colours are resolved through
                // ContextCompat with the adapter's context.
                if (checked) {
                    this.titleView.setBackgroundResource(R.drawable.mc_order_bg_filter_item_checked);
                    this.titleView.setTextColor(ContextCompat.getColor(OrderAllFilterTypeAdapter.getContext(OrderAllFilterTypeAdapter.this), R.color.pms_order_ff9645));
                    return;
                }
                this.titleView.setBackgroundResource(R.drawable.mc_order_bg_filter_item_normal);
                this.titleView.setTextColor(ContextCompat.getColor(OrderAllFilterTypeAdapter.getContext(OrderAllFilterTypeAdapter.this), R.color.grey_3));
            }
        }
    }


    /**
     * Static accessor that the inner classes call with the enclosing adapter to read its listener.
     */
    public static OnFilterTypeClickListener getClickListener(OrderAllFilterTypeAdapter orderAllFilterTypeAdapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (OnFilterTypeClickListener) flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/adapter/OrderAllFilterTypeAdapter;)Lcom/syvero/order/merchantorder/neworder/adapter/OrderAllFilterTypeAdapter$b;", orderAllFilterTypeAdapter);
        }
        return orderAllFilterTypeAdapter.clickListener;
    }

    /**
     * Used by the view holder to resolve colours with the adapter's context.
     */
    public static Context getContext(OrderAllFilterTypeAdapter orderAllFilterTypeAdapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Context) flashChange._access$dispatch("b.(Lcom/syvero/order/merchantorder/neworder/adapter/OrderAllFilterTypeAdapter;)Landroid/content/Context;", orderAllFilterTypeAdapter);
        }
        return orderAllFilterTypeAdapter.context;
    }

    /**
     * Neither argument is checked; context is later used to inflate rows and resolve colours, so
     * it must be non-null before the first layout.
     */
    public OrderAllFilterTypeAdapter(Context context, OnFilterTypeClickListener onFilterTypeClickListener) {
        this.context = context;
        this.clickListener = onFilterTypeClickListener;
    }

    /**
     * Clears and then appends, so passing the list returned by getItems empties it first and
     * leaves no rows; a null list throws NullPointerException from addAll after the clear.
     */
    public void setItems(List<ClassificationMenuModel> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;)V", this, list);
        } else if (this.items != null) {
            this.items.clear();
            this.items.addAll(list);
        }
    }

    public List<ClassificationMenuModel> getItems() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("a.()Ljava/util/List;", this);
        }
        return this.items;
    }

    @Override
    public int getItemCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getItemCount.()I", this)).intValue();
        }
        // Reports 0 for an empty list.
        return ListUtils.isNotEmpty(this.items) ? this.items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getItemId.(I)J", this, Integer.valueOf(position))).longValue();
        }
        return position;
    }

    public FilterTypeViewHolder createFilterTypeViewHolder(ViewGroup viewGroup, int viewType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FilterTypeViewHolder) flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/order/merchantorder/neworder/adapter/OrderAllFilterTypeAdapter$a;", this, viewGroup, Integer.valueOf(viewType));
        }
        // Inflates with attachToRoot false because RecyclerView attaches the row itself, while
        // passing the parent still applies the layout params from the item layout.
        return new FilterTypeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.mc_order_all_filter_type_item, viewGroup, false));
    }

    public void bindFilterTypeViewHolder(FilterTypeViewHolder filterTypeViewHolder, int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/adapter/OrderAllFilterTypeAdapter$a;I)V", this, filterTypeViewHolder, Integer.valueOf(position));
        } else {
            // The position must lie within items, or get throws IndexOutOfBoundsException.
            FilterTypeViewHolder.bindModel(filterTypeViewHolder, this.items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RecyclerView.ViewHolder) flashChange._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, viewGroup, Integer.valueOf(viewType));
        }
        return createFilterTypeViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, viewHolder, Integer.valueOf(position));
        } else {
            // The cast holds because onCreateViewHolder creates only FilterTypeViewHolder
            // instances.
            bindFilterTypeViewHolder((FilterTypeViewHolder) viewHolder, position);
        }
    }
}
