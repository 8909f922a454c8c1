/*
 * Shows the menu entries of one module as rows, each with an optional icon, an optional badge
 * image and a name. The module's position, title and large-icon flag are fixed at construction and
 * shared by every row. Binding a row fills its views, stores its index and sends an exposure
 * statistic. Releasing a press on a row notifies the listener with 1-based module and row
 * positions plus the module title, then sends a click statistic through the click helper.
 */
package com.syvero.merchantcenter.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.ScreenUtils;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.project.modle.config.StoreHomeInfo.SupplierCenterMenuItem;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SupplierCenterMenuItem> mList = new ArrayList<>();
    private Context mContext;
    private OnMenuItemClickListener mOnClickListener;
    /**
     * Index of this module among its siblings, passed to the listener after adding 1.
     */
    private int mModulePos;
    /**
     * When true, rows that have an icon URL enlarge the icon to a 30 dp square.
     */
    private boolean mIsLargeImage;
    private String mModuleTitle;

    public MenuItemAdapter(Context context, OnMenuItemClickListener listener, int modulePos, String moduleTitle, boolean isLargeImage) {
        this.mContext = context;
        this.mOnClickListener = listener;
        this.mModulePos = modulePos;
        this.mModuleTitle = moduleTitle;
        this.mIsLargeImage = isLargeImage;
    }

    public void setList(List<SupplierCenterMenuItem> list) {
        // The given list becomes the backing list directly, and getList returns that same
        // reference.
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<SupplierCenterMenuItem> getList() {
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.pms_center_profile_menu_module_item, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Read later by the touch listener, so it must match the row's latest bind.
        itemHolder.position = position;
        itemHolder.setView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnMenuItemClickListener {
        /**
         * 处理条目的点击事件
         *
         * @param item        待展示的数据
         * @param modulePos   模块位置
         * @param position    条目在该模块下的位置
         * @param moduleTitle 本模块标题
         */
        void onMenuItemClick(SupplierCenterMenuItem item, int modulePos, int position, String moduleTitle);
    }

    @SuppressLint("ClickableViewAccessibility")
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public View content;
        public ImageView icon;
        public ImageView iconHint;
        public TextView title;
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.pms_center_profile_menu_item_content);
            icon = (ImageView) itemView.findViewById(R.id.pms_order_iv_menu_icon);
            iconHint = (ImageView) itemView.findViewById(R.id.pms_center_iv_menu_icon_hint);
            title = (TextView) itemView.findViewById(R.id.pms_center_tv_menu_name);
            content.setOnTouchListener(onclickListener);
        }

        public View.OnTouchListener onclickListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing or moving dims the row to half opacity, and CANCEL or UP restores it.
                // Returning true consumes all events, so this listener handles clicks instead of
                // the view.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    content.setAlpha(0.5f);
                }else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    content.setAlpha(1.0f);
                    // Only UP with a listener present counts as a click; a CANCEL from a scrolling
                    // parent just restores opacity. For example, module index 0 and row index 2
                    // reach the listener as 1 and 3.
                    if (event.getAction() == MotionEvent.ACTION_UP && mOnClickListener != null) {
                        SupplierCenterMenuItem item = mList.get(position);
                        mOnClickListener.onMenuItemClick(item, mModulePos + 1, position + 1, mModuleTitle);
                        if (item != null) {
                            // The click statistic carries the module title, the item name and the
                            // 1-based row position.
                            menuItemClickEventStats(content, mModuleTitle, item.name, String.valueOf(position + 1));
                        }
                    }
                }
                return true;
            }
        };

        public void setView(SupplierCenterMenuItem item) {
            EnumStoreHomeModuleType enumType = EnumStoreHomeModuleType.getEnum(item.enumCenterMenuItemType);
            int resourceId = enumType.getIcon();
            // The resize and image load happen only when the item supplies an icon URL. In
            // large-image mode, the icon's RelativeLayout params are set to a 30 dp square before
            // loading.
            if (!TextUtils.isEmpty(item.icon)) {
                if (mIsLargeImage) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    params.width = ScreenUtils.dp(30);
                    params.height = params.width;
                    icon.setLayoutParams(params);
                }
                ImageEngine.load(item.icon).placeholder(com.syvero.messagemodule.R.drawable.im_default_unit_fill_all).into(icon);
            }

            title.setText(item.name);

            // A non-empty tag is treated as an image URL for the badge. Without one, the badge is
            // set INVISIBLE rather than GONE, so it keeps its space and the surrounding layout
            // does not shift between rows.
            if (!TextUtils.isEmpty(item.tag)) {
                iconHint.setVisibility(View.VISIBLE);
                ImageEngine.loadInto(item.tag, iconHint, 0);
            } else {
                iconHint.setVisibility(View.INVISIBLE);
            }
            // Runs on every bind, so a row rebound after scrolling reports another exposure.
            menuItemExposureEventStats(content, mModuleTitle, item.name);
        }
    }

    /**
     * 条目点击埋点
     *
     * @param view
     * @param moduleName
     * @param eventName
     * @param position
     */
    private void menuItemClickEventStats(View view, String moduleName, String eventName, String position) {
        // Builds the click payload under the c_ key and sends it as a "click" event for the given
        // view. Any exception is caught and printed, so a statistics failure does not disturb the
        // click callback, which has already run.
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", "c_bb_my_app");
            obj.put("module_name", moduleName);
            obj.put("event_name", eventName);
            obj.put("position", position);
            TAVOpenApi.manualStatistics(view, "click", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 条目曝光埋点
     *
     * @param view
     * @param moduleName
     * @param eventName
     */
    private void menuItemExposureEventStats(View view, String moduleName, String eventName) {
        // Same as the click helper but under the o_ key, sent as "exposure" and without a position
        // field. Exceptions are caught so a failure here never breaks row binding.
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", "o_bb_my_app");
            obj.put("module_name", moduleName);
            obj.put("event_name", eventName);
            TAVOpenApi.manualStatistics(view, "exposure", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
