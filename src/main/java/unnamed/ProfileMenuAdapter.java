/*
 * Binds store-home menu entries to a RecyclerView grid page, one cell per entry. setData replaces
 * the whole list and redraws it. Each MenuHolder looks up a fallback icon from the entry's module
 * type and loads the remote icon over it when a URL is given. Taps pass the entry to the shared
 * listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the store-home menu grid: each cell shows a module's icon (the module type's own icon
 * while the URL loads or when there is none) and name; a tap goes to the listener.
 */
public class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.MenuHolder> {
    private final Context context;
    private final OnMenuItemClickListener listener;
    private List<StoreHomeInfo.StoreHomeItem> items = new ArrayList<>();

    public ProfileMenuAdapter(Context context, OnMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<StoreHomeInfo.StoreHomeItem> items) {
        // Null becomes an empty list, so getItemCount and binding never see null.
        this.items = items != null ? items : new ArrayList<StoreHomeInfo.StoreHomeItem>();
        notifyDataSetChanged();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.pms_center_profile_menu_module_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, so the holders can reach the adapter's listener.
     */
    public class MenuHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        MenuHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.pms_order_iv_menu_icon);
            name = (TextView) itemView.findViewById(R.id.pms_center_tv_menu_name);
        }

        void bind(final StoreHomeInfo.StoreHomeItem item) {
            // Looked up for every entry whatever its URL, because both branches below use it.
            int iconRes = EnumStoreHomeModuleType.getEnum(item.type).getIcon();
            if (!TextUtils.isEmpty(item.iconUrl)) {
                ImageEngine.loadInto(item.iconUrl, icon, iconRes);
            } else {
                icon.setImageResource(iconRes);
            }
            name.setText(item.name);
            // Set on every bind, so a recycled holder reports the entry it now shows and not its
            // previous one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a tap does nothing.
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                }
            });
        }
    }
}
