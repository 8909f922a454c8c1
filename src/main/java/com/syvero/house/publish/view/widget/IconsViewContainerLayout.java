/*
 * Builds a row of small clickable icons from a list of IconInfoData entries. setIconVos stores the
 * list and rebuilds the children. Each entry that is non-null and has a non-empty iconUrl becomes
 * a 16dp ImageView whose image ImageEngine loads from that URL. A tap passes the entry and its
 * index in the full list to the listener. The listener is read at tap time, so it may be set
 * before or after the icons.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;

import java.util.List;

public class IconsViewContainerLayout extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2778661701160569840L;

    private List<HouseCalendarInfo.IconInfoData> iconInfos;
    private OnIconClickListener iconClickListener;
    /**
     * Kept to create ImageViews while rebuilding.
     */
    private Context context;

    public interface OnIconClickListener {
        void onIconClick(HouseCalendarInfo.IconInfoData iconVo, int position);
    }

    public IconsViewContainerLayout(Context context) {
        this(context, null);
    }

    public IconsViewContainerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconsViewContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setIconVos(List<HouseCalendarInfo.IconInfoData> iconVos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIconVos.(Ljava/util/List;)V", this, iconVos);
            return;
        }

        this.iconInfos = iconVos;
        populateIcons();
    }

    public void setOnIconClickListener(OnIconClickListener iconClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnIconClickListener.(Lcom/syvero/house/publish/view/widget/IconsViewContainerLayout$a;)V",
                    this, iconClickListener);
            return;
        }

        this.iconClickListener = iconClickListener;
    }

    private void populateIcons() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // A null list keeps the current children, while an empty list clears them all.
        if (iconInfos == null) return;
        // Clearing first stops repeated calls from stacking up copies of the icons.
        removeAllViews();
        for (int i = 0, len = iconInfos.size(); i < len; i++) {
            //去掉空和null元素
            final HouseCalendarInfo.IconInfoData iconVo = iconInfos.get(i);
            // Entries without an image URL are skipped, so the child count can be less than the
            // list size.
            if (iconVo == null || TextUtils.isEmpty(iconVo.iconUrl)) {
                continue;
            }
            final ImageView imageView = new ImageView(context);
            ImageEngine.load(iconVo.iconUrl).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Each icon is a 16dp square with a 9dp left margin and a 2dp top margin.
            LayoutParams iconParams = new LayoutParams(ScreenUtils.dp2px(16.0f), ScreenUtils.dp2px(16.0f));
            iconParams.setMargins(ScreenUtils.dp2px(9.0f), ScreenUtils.dp2px(2.0f), 0, 0);
            imageView.setLayoutParams(iconParams);
            // This is the index in the full list, counting skipped entries; with a null entry at
            // 0, the entry at 1 still reports 1.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8074505337513308515L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // Passes the click to TASMDispatcher with the listener method signature before
                    // the callback runs.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // Reads the current listener field at click time, so a listener set after
                    // setIconVos still receives clicks.
                    if (iconClickListener != null) iconClickListener.onIconClick(iconVo,
                            position);
                }
            });
            // Each icon is inserted at index 0, ahead of the earlier ones, so child order is the
            // reverse of list order.
            addView(imageView, 0);
        }
    }
}
