/*
 * Backs an expandable list with pay types as group rows and each pay type's stages as child rows,
 * each drawn as a plain padded TextView that is reused when the list hands one back. The collapsed
 * flag limits the groups to the first pay type, and getItemCount reports how many are hidden.
 * Tapping a row changes no pay-type data here: group taps go to the select listener, and the
 * highlighted group comes from each entity's isExpanded flag, which the adapter only reads.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syvero.hotel.paylibrary.model.CashierDataBean;

import java.util.List;

/**
 * The cashier's pay types as groups, each with its instalment plans (stages) as children. Tapping a
 * pay type selects it; tapping a stage picks the instalments. While collapsed only the first pay
 * type is listed.
 */
public class PayTypeAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final int channelType;
    private final List<CashierDataBean.DataEntity.PayTypesEntity> payTypes;
    /**
     * setCollapsed does not call notifyDataSetChanged, so the list shows a change only after the
     * caller refreshes it.
     */
    private boolean collapsed = true;
    /**
     * One index shared by all groups: in every expanded group, the child at this position is drawn
     * highlighted.
     */
    private int stageIndex;
    private OnPayTypeSelectListener onPayTypeSelectListener;
    private OnStageChangeListener onStageChangeListener;

    public PayTypeAdapter(Context context, int channelType, List<CashierDataBean.DataEntity.PayTypesEntity> payTypes) {
        this.context = context;
        this.channelType = channelType;
        this.payTypes = payTypes;
    }

    public void setOnPayTypeSelectListener(OnPayTypeSelectListener listener) {
        onPayTypeSelectListener = listener;
    }

    public void setOnStageChangeListener(OnStageChangeListener listener) {
        onStageChangeListener = listener;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /** How many pay types the collapsed list leaves out (what "show more" would add). */
    public int getItemCount() {
        // With 4 pay types collapsed this gives 3; with none, max keeps it at 0 instead of -1;
        // expanded, nothing is hidden, so 0.
        return collapsed ? Math.max(0, payTypes.size() - 1) : 0;
    }

    @Override
    public int getGroupCount() {
        // Collapsed shows one group, or zero when the list is empty.
        return collapsed ? Math.min(1, payTypes.size()) : payTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CashierDataBean.DataEntity.PayTypesEntity.StagesEntity> stages = payTypes.get(groupPosition).stages;
        // A pay type without stages has no child rows.
        return stages == null ? 0 : stages.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return payTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return payTypes.get(groupPosition).stages.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so they carry no identity across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view is replaced by a new row.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow();
        CashierDataBean.DataEntity.PayTypesEntity payType = payTypes.get(groupPosition);
        // A pay type without payTypeBase shows an empty label.
        view.setText(payType.payTypeBase == null ? "" : payType.payTypeBase.displayName);
        view.setTextColor(payType.isExpanded ? selectedColor() : Color.BLACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A newly chosen pay type starts at its first stage.
                stageIndex = 0;
                // The stage listener hears index 0 before the select listener hears the new
                // position.
                if (onStageChangeListener != null) {
                    onStageChangeListener.setStageIndex(0);
                }
                if (onPayTypeSelectListener != null) {
                    onPayTypeSelectListener.selectPayTypeAt(groupPosition);
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow();
        // The label is the stage's times value followed by "期".
        view.setText(payTypes.get(groupPosition).stages.get(childPosition).times + "期");
        view.setTextColor(childPosition == stageIndex ? selectedColor() : Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stageIndex = childPosition;
                if (onStageChangeListener != null) {
                    onStageChangeListener.setStageIndex(childPosition);
                }
                // Redraws all rows so the old highlight clears and the tapped child's shows.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private TextView newRow() {
        TextView view = new TextView(context);
        // Converts 12 dp to pixels: at density 2.0 the padding is 24 px, and the cast truncates
        // fractions.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** The channel's colour for the chosen row: orange for channel 1, green for channel 2. */
    private int selectedColor() {
        if (channelType == 1) {
            return Color.rgb(0xFF, 0x96, 0x00);
        } else if (channelType == 2) {
            return Color.rgb(0x1A, 0xAD, 0x19);
        }
        // Any other channel gets black, the same as an unselected group row, so no highlight
        // shows.
        return Color.BLACK;
    }

    public interface OnPayTypeSelectListener {
        void selectPayTypeAt(int position);
    }

    public interface OnStageChangeListener {
        void setStageIndex(int index);
    }
}
