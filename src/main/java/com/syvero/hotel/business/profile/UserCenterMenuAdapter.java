/*
 * Backs a list of user-center menu entries: each row shows an icon, title and subtitle, dims while
 * touched, reports clicks with its position to the listener and sends an exposure statistic.
 * getView inflates a fresh row on every call and binds it through a MenuItemViewHolder, an inner
 * class because it reads the adapter's listener. The subtitle of entries of type "1" depends on
 * the login state at bind time.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse.UserCenterConfig.MenuItem;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.List;

import org.json.JSONObject;

public class UserCenterMenuAdapter extends BaseAdapter {
    public Context context;
    public OnMenuItemClickListener listener;
    public LayoutInflater inflater;
    public List<MenuItem> menuItems;

    public UserCenterMenuAdapter(Context context, List<MenuItem> menuItems, OnMenuItemClickListener listener) {
        this.context = context;
        this.menuItems = menuItems;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        // Holds the caller's list itself rather than a copy, then redraws.
        this.menuItems = menuItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuItems != null ? menuItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    public MenuItem getMenuItem(int position) {
        // A null list gives null; a position outside the list throws from List.get.
        return menuItems == null ? null : menuItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row inflated each call, so each getView call binds a
        // fresh view and reports exposure again.
        convertView = inflater.inflate(R.layout.my_center_item_no_sprite, parent, false);
        MenuItemViewHolder holder = new MenuItemViewHolder(convertView);
        // Stored so the click listener reports the index this row was bound for.
        holder.position = position;
        holder.bind(getMenuItem(position));
        convertView.setTag(holder);
        return convertView;

    }

    public interface OnMenuItemClickListener {
        void onMenuItemClicked(int index, MenuItem item);
    }

    public class MenuItemViewHolder {
        public View badgeView;
        public View dividerView;
        public View itemContainer;
        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public int position;

        public MenuItemViewHolder(View rootVew) {
            badgeView = rootVew.findViewById(R.id.alert_icon);
            dividerView = rootVew.findViewById(R.id.line_separator);
            itemContainer = rootVew.findViewById(R.id.my_center_item_ll);
            iconView = (ImageView) rootVew.findViewById(R.id.icon);
            titleView = (TextView) rootVew.findViewById(R.id.title);
            subtitleView = (TextView) rootVew.findViewById(com.syvero.tav.R.id.subTitle);
        }

        public void bind(final MenuItem menuItem) {
            ImageEngine.load(menuItem.icon).placeholder(R.drawable.default_head_icon_small).error(R.drawable.default_head_icon_small).into(iconView);
            titleView.setText(menuItem.name);
            // Type "1" shows an empty subtitle when logged in and a login prompt otherwise; other
            // types show the item's description.
            if ("1".equals(menuItem.centerMenuItemType)) {
                boolean login = AppInsntance.getInstance().isLogin();
                if (login) {
                    subtitleView.setText("");
                } else {
                    subtitleView.setText("登录查看");
                }
            } else {
                subtitleView.setText(menuItem.descrtiption);
            }
            itemContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Down and move dim the row to half opacity, up and cancel restore it;
                    // returning false leaves the event unconsumed, so the click listener below
                    // still fires.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        itemContainer.setAlpha(0.5f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        itemContainer.setAlpha(1f);
                    }

                    return false;
                }
            });
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMenuItemClicked(position, menuItem);
                    }
                }
            });
            // INVISIBLE rather than GONE keeps the space of the divider and badge in the row.
            dividerView.setVisibility(View.INVISIBLE);
            badgeView.setVisibility(View.INVISIBLE);
            // Runs on every bind, so the same entry can be reported more than once.
            reportExposure(itemContainer, menuItem.name);
        }
    }

    public void reportExposure(View view, String name) {
        // JSONObject.put declares JSONException; any failure is printed and swallowed so binding
        // continues.
        try {
            JSONObject extra = new JSONObject();
            extra.put("key", "o_bnb_personal_module_app");
            // module_name is left out when the name is null or empty.
            if (!TextUtils.isEmpty(name)) {
                extra.put("module_name", name);
            }
            extra.put("module_id", "P2");
            TAVOpenApi.manualStatistics(view, "exposure", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
