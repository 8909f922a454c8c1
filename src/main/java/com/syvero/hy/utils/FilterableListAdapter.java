/*
 * Adapter over a caller-supplied list that adds per-row child-view caching and text filtering.
 * items is what the adapter currently shows: getCount, getItem and getItemId read it, and
 * ListFilter swaps it for each filter result. The first filter run copies items into
 * filteredItems, and every later run filters that copy, so a narrowed result never becomes the
 * source of the next search. Subclasses supply getView; findAndCacheView stores child views on
 * their row so getCachedView can fetch them when the row is rebound.
 */
package com.syvero.hy.utils;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class FilterableListAdapter<T> extends BaseAdapter implements Filterable {
    public static final long serialVersionUID = 4331286608302618388L;

    public static transient volatile FlashChange $flashChange;

    public LayoutInflater inflater;
    public Context context;

    private boolean dirty = true;
    private ListFilter filter;
    /**
     * Snapshot of items taken on the first filter run; null until then.
     */
    public ArrayList<T> filteredItems;
    /**
     * Guards the copies into and out of filteredItems, since Filter runs performFiltering on a
     * worker thread.
     */
    public final Object lock = new Object();

    /**
     * The list currently shown; publishResults replaces it with the result list, and initialize
     * rejects null.
     */
    public List<T> items;

    public FilterableListAdapter(Context context, List<T> items) {
        initialize(context, items);
    }

    /**
     * Looks up resId under parent and records the result, even null, against resId so
     * getCachedView can return it without another search. From API 11 it uses the keyed view tag,
     * which needs resId to be a real resource id. Before that it keeps a SparseArray in parent's
     * plain tag, replacing whatever else that tag held.
     */
    public View findAndCacheView(View parent, int resId) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (View) instantFix._access$dispatch("a.(Landroid/view/View;I)Landroid/view/View;", this, parent, new Integer(resId));
        }
        View view = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view = parent.findViewById(resId);
            parent.setTag(resId, view);
        } else {
            SparseArray<View> viewHolder = null;
            Object holder = parent.getTag();
            if (!(SparseArray.class.isInstance(holder))) {
                viewHolder = new SparseArray<>();
                parent.setTag(viewHolder);
            } else {
                viewHolder = (SparseArray<View>) holder;
            }
            view = parent.findViewById(resId);
            viewHolder.put(resId, view);
            parent.setTag(viewHolder);
        }
        return view;

    }

    /**
     * Returns what findAndCacheView stored for resId, or null if nothing was cached; below API 11
     * it also returns null when parent's plain tag is not a SparseArray.
     */
    public View getCachedView(View parent, int resId) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (View) instantFix._access$dispatch("b.(Landroid/view/View;I)Landroid/view/View;", this, parent, new Integer(resId));
        }
        View view = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view = (View) parent.getTag(resId);

        } else {
            SparseArray<View> viewHolder = null;
            Object holder = parent.getTag();
            if (!(SparseArray.class.isInstance(holder))) {
                return null;
            } else {
                viewHolder = (SparseArray<View>) holder;
            }
            view = viewHolder.get(resId);
        }
        return view;

    }

    @Override
    public void notifyDataSetChanged() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            instantFix._access$dispatch("notifyDataSetChanged.()V", this);
        } else {
            super.notifyDataSetChanged();
            dirty = true;
        }
    }

    /**
     * Keeps the context and its LayoutInflater for inflateView. A null items list throws
     * NullPointerException only after context and inflater are set, and a null context fails
     * earlier, in getSystemService.
     */
    private void initialize(Context context, List<T> items) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            instantFix._access$dispatch("a.(Landroid/content/Context;Ljava/util/List;)V", this, context, items);
        } else {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            if (this.items == null) throw new NullPointerException("list must not be null");
        }
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view itself
     * is returned unattached, which is what an adapter row must be.
     */
    public View inflateView(int res, ViewGroup root) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (View) instantFix._access$dispatch("a.(ILandroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(res), root);
        }
        return inflater.inflate(res, root, false);
    }

    @Override
    public int getCount() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return ((Number) instantFix._access$dispatch("getCount.()I", this)).intValue();
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (T) instantFix._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }
        return items.get(position);
    }

    @Override
    public Filter getFilter() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (Filter) instantFix._access$dispatch("getFilter.()Landroid/widget/Filter;", this);
        }
        if (filter == null) {
            filter = new ListFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return ((Number) instantFix._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        }
        // Ids are the positions themselves, so an item's id changes when filtering moves it to
        // another position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return ((Number) instantFix._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        }
        // Every row has type 0; a subclass returning other types must also raise getViewTypeCount
        // so that each type stays below that count.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return ((Number) instantFix._access$dispatch("getViewTypeCount.()I", this)).intValue();
        }
        return 1;
    }

    /**
     * Calls BaseAdapter's notifyDataSetChanged directly, skipping the override above, so dirty is
     * not touched and the dispatcher is not consulted.
     */
    public void super$notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Filter bound to one adapter instance that reads and replaces that adapter's items and
     * filteredItems. Its constructor is private, so getFilter, which creates it once and then
     * returns the same instance, is how callers obtain it.
     */
    public class ListFilter extends Filter {
        public static final long serialVersionUID = -8917061989519320898L;

        public static transient volatile FlashChange $flashChange;

        private ListFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FlashChange instantFix = $flashChange;
            if (instantFix != null) {
                return (FilterResults) instantFix._access$dispatch("performFiltering.(Ljava/lang/CharSequence;)Landroid/widget/Filter$FilterResults;", this, constraint);
            } else {
                FilterResults results = new FilterResults();

                // First run only: snapshot the unfiltered items, so later runs still search the
                // full list after publishResults has replaced items.
                if (filteredItems == null) {
                    synchronized (lock) {
                        filteredItems = new ArrayList<>(items);
                    }
                }

                // A null or empty constraint returns a fresh copy of the whole snapshot, restoring
                // every item.
                if (constraint == null || constraint.length() == 0) {
                    synchronized (lock) {
                        ArrayList<T> list = new ArrayList<>(filteredItems);
                        results.values = list;
                        results.count = list.size();
                    }
                } else {
                    // Both the constraint and each item's text are lowercased with Locale.US, so
                    // matching ignores case and does not depend on the device locale.
                    String prefixString = constraint.toString().toLowerCase(Locale.US);

                    ArrayList<T> values = filteredItems;
                    final int n = values.size();

                    ArrayList<T> newValues = new ArrayList<T>(n);

                    for (int i = 0; i < n; ++i) {
                        T value = values.get(i);
                        String valueText = value.toString().toLowerCase(Locale.US);

                        // An item matches when its lowercased toString starts with the prefix or
                        // any space-separated word does. For the item New York and the prefix yo,
                        // the whole text fails but the word york matches, and the break adds the
                        // item only once.
                        if (valueText.startsWith(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            for (int k = 0; k < wordCount; ++k) {
                                if (words[k].startsWith(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            FlashChange instantFix = $flashChange;
            if (instantFix != null) {
                instantFix._access$dispatch("publishResults.(Ljava/lang/CharSequence;Landroid/widget/Filter$FilterResults;)V", this, constraint, results);
            } else {
                // items now refers to the result list, so getCount and getItem see only matches. A
                // non-empty result refreshes the list, and an empty one is reported as
                // invalidated.
                items = (List<T>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }

    }


}
