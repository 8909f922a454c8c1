/*
 * Builds a full-screen popup that lists houses from a calendar response and passes the tapped
 * position to a selection listener. The constructor inflates the layout, sets the title, wires the
 * close button and the RecyclerView adapter, and finally creates the PopupWindow that show and
 * dismiss act on. The selection listener can be set at any time after construction, because the
 * item callback reads the field only when a row is tapped. show, dismiss, setSelectListener and
 * both inner callbacks first check the static $flashChange hook; if it is set, they hand the call
 * to it and return without running their own body.
 */
package com.syvero.house.publish.post.view.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.adapter.BottomSheetHouseListAdapter;
import com.syvero.house.publish.view.dialog.FullScreenCalendarHouseDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;

import java.util.ArrayList;

public class HouseBottomSheet {

    /**
     * Static, so one hook is shared by every instance; while it is null, each guarded method runs
     * its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9102159647210945584L;
    public BottomSheetHouseListAdapter adapter;
    public Context context;
    private FullScreenCalendarHouseDialog.CalendarHouseSelectListener selectListener;
    /**
     * The caller's list is kept as given; the same reference goes to the adapter and is handed
     * back to the listener on every tap.
     */
    private ArrayList<HouseCalendarInfo.HouseListInfo> houseList;
    public View contentView;
    private PopupWindow popupWindow;

    /**
     * The close listener reads popupWindow only when clicked, which is after this constructor has
     * assigned it at the end, so the order of the steps below is safe for that callback.
     */
    public HouseBottomSheet(Context mContext, ArrayList<HouseCalendarInfo.HouseListInfo> houseList) {
        context = mContext;
        this.houseList = houseList;

        // 初始化布局
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_house_bottom_sheet, null);
        // init view
        ImageView mCloseImageView = (ImageView) contentView.findViewById(R.id.bottom_title_iv_close);
        TextView mTitleTextView = (TextView) contentView.findViewById(R.id.bottom_title_tv_title);
        mTitleTextView.setText("选择房源");
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3920060344452073972L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                // The listener and the clicked view are passed to TASMDispatcher before the popup
                // is hidden.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Unlike dismiss(), this has no isShowing check; it relies on the button only
                // being reachable while the popup is shown.
                popupWindow.dismiss();

            }
        });
        RecyclerView mHouseListRecyclerView = (RecyclerView) contentView.findViewById(R.id.bottom_sheet_recycler_view);
        mHouseListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reports only a position, so the listener gets the whole list to look the
        // item up; for example, a tap on the third row sends position 2 together with houseList.
        adapter = new BottomSheetHouseListAdapter(this.houseList, new BottomSheetHouseListAdapter.OnHouseItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8997172649879496777L;

            @Override
            public void onHouseItemClick(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(I)V", this, new Integer(position));
                    return;
                }

                // 选中
                if (selectListener != null) {
                    selectListener.onSelect(position, HouseBottomSheet.this.houseList);
                }
            }
        });
        mHouseListRecyclerView.setAdapter(adapter);

        // create popup window
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // set animation
        popupWindow.setAnimationStyle(R.style.BottomDialogAnimation);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示
     */
    public void show(View anchor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, anchor);
            return;
        }

        // The anchor view supplies the window to show in; Gravity.BOTTOM with zero offsets pins
        // the popup to the bottom edge of that window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

    }

    public void dismiss() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // Makes dismiss a no-op when the popup is not on screen, so it is harmless to call more
        // than once.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns selection callbacks off.
     */
    public void setSelectListener(FullScreenCalendarHouseDialog.CalendarHouseSelectListener selectListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/view/dialog/FullScreenCalendarHouseDialog$a;)V", this, selectListener);
            return;
        }

        this.selectListener = selectListener;
    }

}
