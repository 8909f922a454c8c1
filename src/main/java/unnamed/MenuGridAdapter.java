/*
 * Backs a grid of store-home module cells that the caller fills in separate steps: the item list
 * through addItems, and the tips keyed by module type through setTips. Each setter calls
 * notifyDataSetChanged, so visible cells bind again. For each cell, getView chooses one subtitle
 * by priority, caps the unread badge and sends taps to the listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.merchantcenter.store.model.response.ModuleBubbles;
import com.syvero.merchantcenter.store.model.response.ModuleTips;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of the store home's custom modules: each cell shows the module's icon, name, the server's
 * tip for its type (else its description, shown only while flagged isNeedUpdateDesc) and its unread
 * count; a tap goes to the listener.
 */
public class MenuGridAdapter extends BaseAdapter {
    public interface Listener {
        void onHomeItemClick(StoreHomeInfo.StoreHomeItem item);
    }

    private final LayoutInflater inflater;
    private final Listener listener;
    private final List<StoreHomeInfo.StoreHomeItem> items = new ArrayList<>();
    /**
     * Tip text per module type, rebuilt from nothing on each setTips.
     */
    private final Map<Integer, String> tips = new HashMap<>();
    private ModuleBubbles bubbles;
    private boolean debug;

    public MenuGridAdapter(Context context, Listener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The adapter's own list; callers may clear it before addItems. */
    public List<StoreHomeInfo.StoreHomeItem> getItems() {
        return items;
    }

    /**
     * Appends without clearing, so two calls without emptying getItems() first show each module
     * twice; a null list throws.
     */
    public void addItems(List<StoreHomeInfo.StoreHomeItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setBubbles(ModuleBubbles bubbles) {
        this.bubbles = bubbles;
        notifyDataSetChanged();
    }

    /** Replaces the tips by module type; a null list clears them. */
    public void setTips(ModuleTips moduleTips) {
        tips.clear();
        if (moduleTips != null && moduleTips.list != null) {
            for (ModuleTips.ModuleTip tip : moduleTips.list) {
                if (tip != null) {
                    // If the list repeats a type, the last tip for it wins.
                    tips.put(tip.type, tip.tip);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StoreHomeInfo.StoreHomeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell skips inflation; every view below is set again, so nothing carries over
        // from the item it showed before.
        if (view == null) {
            view = inflater.inflate(R.layout.pms_center_rba_menu_item, parent, false);
        }
        final StoreHomeInfo.StoreHomeItem item = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.pms_center_icon);
        TextView title = (TextView) view.findViewById(R.id.pms_center_title);
        TextView subTitle = (TextView) view.findViewById(R.id.pms_center_subTitle);
        TextView count = (TextView) view.findViewById(R.id.pms_center_count);

        // The type's built-in icon is used directly when there is no URL, and is passed to the
        // image loader with the URL otherwise.
        int iconRes = EnumStoreHomeModuleType.getEnum(item.type).getIcon();
        if (!TextUtils.isEmpty(item.iconUrl)) {
            ImageEngine.loadInto(item.iconUrl, icon, iconRes);
        } else {
            icon.setImageResource(iconRes);
        }
        title.setText(item.name);
        // Subtitle priority is the server tip for the type, then the description but only while
        // isNeedUpdateDesc is set, then nothing; GONE takes the subtitle out of the layout.
        String tip = tips.get(item.type);
        if (!TextUtils.isEmpty(tip)) {
            subTitle.setText(tip);
            subTitle.setVisibility(View.VISIBLE);
        } else if (item.isNeedUpdateDesc && !TextUtils.isEmpty(item.description)) {
            subTitle.setText(item.description);
            subTitle.setVisibility(View.VISIBLE);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        // A count of zero or less hides the badge; 42 shows "42" and 150 shows "99+".
        if (item.unreadCount > 0) {
            count.setText(item.unreadCount > 99 ? "99+" : String.valueOf(item.unreadCount));
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
        // The listener is set again on each bind, so a recycled cell reports the item it shows
        // now, which is captured as final.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHomeItemClick(item);
                }
            }
        });
        return view;
    }
}
