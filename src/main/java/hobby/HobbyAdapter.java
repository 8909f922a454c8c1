/*
 * Feeds a grid of hobby labels in which the user toggles choices, capped at ten selected. getView
 * inflates or recycles a cell, writes the hobby's display text, styles the cell by its select flag
 * and attaches a click listener for that position. A click flips the HobbyModel's select flag in
 * the shared list and restyles the cell. If the click would select an eleventh item, a toast is
 * shown instead and nothing changes. Selection state lives on the model objects, so getHobbies
 * gives callers the list carrying the current choices.
 */
package hobby;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.toast2.ToastHelper;

import unnamed.ListUtil;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.merchant.model.HobbyModel;
import com.syvero.tav.R;

import java.util.List;

public class HobbyAdapter extends BaseAdapter {
    // Hot-patch hook: when set, every method call is routed through it instead of the local body.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3554123261081824293L;
    private Activity activity;
    private List<HobbyModel> hobbies;
    private Resources resources;

    /**
     * These static bridges let the anonymous click listener read the private list and activity and
     * call the private helpers. Each one consults the hook first.
     */
    public static List accessHobbies(HobbyAdapter hobbyAdapter) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (List) flashChange._access$dispatch("a.(Lbo/a;)Ljava/util/List;", hobbyAdapter) : hobbyAdapter.hobbies;
    }

    public static void accessUpdateItemStyle(HobbyAdapter hobbyAdapter, HobbyModel hobbyModel, ViewHolder2 viewHolder2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lbo/a;Lcom/syvero/hotel/business/merchant/model/HobbyModel;Lbo/a$a;)V", hobbyAdapter, hobbyModel, viewHolder2);
        } else {
            hobbyAdapter.updateItemStyle(hobbyModel, viewHolder2);
        }
    }

    public static boolean accessIsLimitReached(HobbyAdapter hobbyAdapter, List list) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("a.(Lbo/a;Ljava/util/List;)Z", hobbyAdapter, list)).booleanValue() : hobbyAdapter.isLimitReached(list);
    }

    public static Activity accessActivity(HobbyAdapter hobbyAdapter) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (Activity) flashChange._access$dispatch("b.(Lbo/a;)Landroid/app/Activity;", hobbyAdapter) : hobbyAdapter.activity;
    }

    /**
     * Resources are fetched once here for the colour lookups in updateItemStyle.
     */
    public HobbyAdapter(Activity currentContext, List<HobbyModel> hobbies) {
        this.activity = currentContext;
        this.hobbies = hobbies;
        this.resources = currentContext.getResources();
    }

    /**
     * Returns the adapter's own list reference, so the select flags set by clicks are visible to
     * the caller.
     */
    public List<HobbyModel> getHobbies() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (List) flashChange._access$dispatch("a.()Ljava/util/List;", this) : this.hobbies;
    }

    @Override
    public int getCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getCount.()I", this)).intValue();
        }
        List<HobbyModel> list = this.hobbies;
        // Reports zero instead of calling size when ListUtil finds the list empty.
        if (ListUtil.isNotEmpty(list)) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position)) : this.hobbies.get(position);
    }

    @Override
    public long getItemId(int position) {
        FlashChange flashChange = $flashChange;
        // The position doubles as the id, so an id only points to the same hobby while the list
        // order stays unchanged.
        return flashChange != null ? ((Number) flashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue() : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
        }
        ViewHolder2 viewHolder;
        View view;
        // A fresh cell is inflated and its TextView cached in a ViewHolder2 tag. A recycled cell
        // reuses the tagged holder, so the tag must be set on every inflated view.
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            view = this.activity.getLayoutInflater().inflate(R.layout.item_gridview_favourite, parent, false);
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_favourite);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        HobbyModel hobbyModel = this.hobbies.get(position);
        viewHolder.textView.setText(hobbyModel.getDisplay());
        // Style and listener are reapplied on every bind, because a recycled cell may still carry
        // the previous position's colours and click target.
        updateItemStyle(hobbyModel, viewHolder);
        bindClickListener(viewHolder, view, position);
        return view;
    }

    private void bindClickListener(final ViewHolder2 viewHolder, View view, final int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lbo/a$a;Landroid/view/View;I)V", this, viewHolder, view, new Integer(position));
        } else {
            // Each bind replaces the old listener with a new one that captures this position and
            // holder, so a reused view always acts on its current hobby.
            view.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -9039970353908995932L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The hobby is read from the list at click time, so the toggle changes the
                    // same model object the adapter later displays.
                    List list = HobbyAdapter.accessHobbies(HobbyAdapter.this);
                    HobbyModel hobbyModel = (HobbyModel) list.get(position);
                    // The limit applies only when selecting. With ten already selected, tapping an
                    // unselected hobby shows the toast and returns. Tapping a selected one still
                    // deselects it, leaving nine.
                    if (!hobbyModel.isSelect() && HobbyAdapter.accessIsLimitReached(HobbyAdapter.this, HobbyAdapter.accessHobbies(HobbyAdapter.this))) {
                        ToastHelper.showToast(HobbyAdapter.accessActivity(HobbyAdapter.this), "最多只能选10个哟");
                        return;
                    }
                    hobbyModel.setSelect(!hobbyModel.isSelect());
                    // Only this cell is restyled directly, without a notifyDataSetChanged call.
                    HobbyAdapter.accessUpdateItemStyle(HobbyAdapter.this, hobbyModel, viewHolder);
                }
            });
        }
    }

    private boolean isLimitReached(List<HobbyModel> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Ljava/util/List;)Z", this, list)).booleanValue();
        }
        // Counts every selected hobby, then compares the count with 10: nine selected gives false,
        // and ten or more gives true. An empty list gives false without counting.
        if (ListUtil.isNotEmpty(list)) {
            int size = list.size();
            int count = 0;
            for (int i = 0; i < size; i++) {
                if (list.get(i).isSelect()) {
                    count++;
                }
            }
            if (count >= 10) {
                return true;
            }
        }
        return false;
    }

    private void updateItemStyle(HobbyModel hobbyModel, ViewHolder2 viewHolder) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/merchant/model/HobbyModel;Lbo/a$a;)V", this, hobbyModel, viewHolder);
            return;
        }
        TextView textView = viewHolder.textView;
        // Selected hobbies get the selected background and orange text; all others get the
        // unselected background and the sub-title colour.
        if (hobbyModel.isSelect()) {
            textView.setBackgroundResource(R.drawable.bg_select_favourite);
            textView.setTextColor(this.resources.getColor(R.color.orange));
            return;
        }
        textView.setBackgroundResource(R.drawable.bg_unselect_favourite);
        textView.setTextColor(this.resources.getColor(R.color.tj_txt_sub_title));
    }

    /**
     * Holds the cell's TextView so that recycled views skip findViewById.
     */
    public class ViewHolder2 {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8619439875994519010L;
        public TextView textView;
    }
}
