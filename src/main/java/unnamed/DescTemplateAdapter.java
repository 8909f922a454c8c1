/*
 * Lists description templates in an adapter that keeps its own copy of the template list.
 * setTemplates replaces that copy and redraws the list. getView builds or reuses a two-line row
 * and fills in the title and text of the template at that position. It also sets a click handler
 * that passes the template to whichever listener is set when the row is tapped.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.publishhouse.model.response.HouseDescTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The description templates to pick from: each row shows a template's title and text, and a tap
 * hands the template to the listener.
 */
public class DescTemplateAdapter extends BaseAdapter {

    public interface OnTemplateClickListener {
        void onTemplateClick(HouseDescTemplate template);
    }

    private final Context context;
    /**
     * A private copy: setTemplates copies the references from the list it is given, so later
     * changes to the caller's list are not seen until setTemplates runs again.
     */
    private final List<HouseDescTemplate> templates = new ArrayList<>();
    private OnTemplateClickListener listener;

    public DescTemplateAdapter(Context context, List<HouseDescTemplate> templates) {
        this.context = context;
        setTemplates(templates);
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setTemplates(List<HouseDescTemplate> list) {
        templates.clear();
        if (list != null) {
            templates.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnTemplateClickListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public HouseDescTemplate getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes from this method, so it is a LinearLayout with the title at child 0
        // and the text at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        final HouseDescTemplate template = getItem(position);
        ((TextView) row.getChildAt(0)).setText(template.title);
        ((TextView) row.getChildAt(1)).setText(template.cn);
        // Set on every bind because a recycled row may now show another template; the listener
        // field is read at tap time, so a listener set after binding still gets the tap.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTemplateClick(template);
                }
            }
        });
        return row;
    }
}
