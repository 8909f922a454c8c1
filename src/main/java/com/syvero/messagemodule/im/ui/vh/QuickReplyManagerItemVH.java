/*
 * A row in the quick reply management list whose look and click handlers depend on the adapter's
 * edit flag, which is read again on each update and on each click. In edit mode the delete button
 * is shown and asks for confirmation before passing the reply to the action listener. Also in edit
 * mode, pressing down on the sort button asks the drag listener to start dragging this holder.
 * Outside edit mode, both the whole row and the sort button report a click to the listener. Icons
 * and handlers are set only in update, so update must run again after the edit flag changes.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.core.AlertDialogHelper;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.ui.adapter.QuickReplyManagerAdapter;
import com.syvero.messagemodule.im.ui.adapter.helper.ItemTouchViewHolder;
import com.syvero.messagemodule.im.ui.adapter.helper.OnStartDragListener;

public class QuickReplyManagerItemVH extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

    /**
     * ActionListener
     */
    private QuickReplyManagerAdapter.ItemActionListener listener;

    /**
     * 适配器
     */
    private QuickReplyManagerAdapter adapter;

    /**
     * 拖动排序回调
     */
    private OnStartDragListener dragStartListener;

    /**
     * 控件：删除按钮
     */
    private ImageButton btnDelete;

    /**
     * 控件：排序按钮
     */
    private ImageButton btnSort;

    /**
     * 控件：快捷回复内容
     */
    private TextView tvContent;

    /**
     * 构造函数。
     *
     * @param itemView           控件
     * @param adapter            适配器
     * @param dragStartListener  拖动排序回调
     * @param listener           ActionListener
     */
    public QuickReplyManagerItemVH(View itemView,QuickReplyManagerAdapter adapter,
                                   OnStartDragListener dragStartListener,QuickReplyManagerAdapter.ItemActionListener listener) {
        super(itemView);
        this.adapter = adapter;
        this.dragStartListener = dragStartListener;
        this.listener = listener;

        btnDelete = itemView.findViewById(R.id.btnDelete);
        btnSort = itemView.findViewById(R.id.btnSort);
        tvContent = itemView.findViewById(R.id.tvContent);
    }

    /**
     * 绑定数据
     *
     * @param quickReply 数据实体
     */
    public void update(final QuickReply quickReply) {
        // Both branches set the visibility and the icon because holders are recycled, and a row
        // would otherwise keep the state of the row it last showed.
        if (adapter.isEdit()) {
            btnDelete.setVisibility(View.VISIBLE);
            btnSort.setImageResource(R.drawable.im_menu);
        } else {
            btnDelete.setVisibility(View.GONE);
            btnSort.setImageResource(R.drawable.im_arrow_right_btn);
        }

        // 删除按钮
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked again at click time because the adapter can leave edit mode
                // after this listener was attached; outside edit mode the tap shows no dialog.
                if (adapter.isEdit()) {
                    AlertDialogHelper.showConfirmDialog(btnDelete.getContext(),
                            "", "",
                            null, "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With no listener the dialog still confirms, but nothing is
                                    // deleted.
                                    if (listener != null) {
                                        listener.onDeleteItem(quickReply);
                                    }
                                }
                            })
                            .show();
                }
            }
        });


        // The row itself only acts outside edit mode, so tapping a row while reordering does not
        // open the reply.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 其它操作（非编辑状态）
                if (!adapter.isEdit() && listener != null) {
                    listener.onItemClick(quickReply);
                }
            }
        });

        // 排序按钮
        if (adapter.isEdit()) {
            // 拖动排序(编辑状态)
            btnSort.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dragging starts on the press itself, with no long press needed; returning
                    // false leaves the event unconsumed for the button's normal handling.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        if (dragStartListener != null) {
                            dragStartListener.onStartDrag(QuickReplyManagerItemVH.this);
                        }
                    }
                    return false;
                }
            });
            // Each branch clears the listener kind used by the other mode, so a recycled holder
            // does not keep handlers from the previous mode.
            btnSort.setOnClickListener(null);

        } else {
            // 其它操作（非编辑状态）
            btnSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(quickReply);
                    }
                }
            });
            btnSort.setOnTouchListener(null);
        }

        tvContent.setText(quickReply.content);
    }

    /**
     * Both selection callbacks are empty, so a dragged row gets no visual change from this holder.
     */
    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {

    }
}
