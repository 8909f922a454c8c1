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
import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.List;

/**
 * The cells of the store-home menu editor: a module's icon and name each. The list given is the one
 * reordered by {@link #move}, so it holds the order being edited.
 */
public class MenuEditAdapter extends BaseAdapter {
    private final Context context;
    private final List<StoreHomeInfo.StoreHomeItem> items;

    public MenuEditAdapter(Context context, List<StoreHomeInfo.StoreHomeItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<StoreHomeInfo.StoreHomeItem> getItems() {
        return items;
    }

    /** Takes the item at from out and puts it back at to, shifting the ones between. */
    public void move(int from, int to) {
        items.add(to, items.remove(from));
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pms_center_profile_menu_module_item, parent, false);
        }
        StoreHomeInfo.StoreHomeItem item = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.pms_order_iv_menu_icon);
        int iconRes = EnumStoreHomeModuleType.getEnum(item.type).getIcon();
        if (!TextUtils.isEmpty(item.iconUrl)) {
            ImageEngine.loadInto(item.iconUrl, icon, iconRes);
        } else {
            icon.setImageResource(iconRes);
        }
        ((TextView) view.findViewById(R.id.pms_center_tv_menu_name)).setText(item.name);
        return view;
    }
}
