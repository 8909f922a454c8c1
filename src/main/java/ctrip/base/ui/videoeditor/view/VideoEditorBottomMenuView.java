/*
 * A bottom bar view that inflates its own layout with a cancel and a confirm button and forwards
 * their taps to one optional listener. Every constructor runs initView, so both buttons route
 * clicks to onClick before any listener is set. onClick matches the tapped view by reference and
 * drops the tap when VideoEditCheckDoubleClick.isFastDoubleClick returns true. Otherwise it calls
 * the matching listener method.
 */
package ctrip.base.ui.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoeditor.utils.VideoEditCheckDoubleClick;

public class VideoEditorBottomMenuView extends FrameLayout implements View.OnClickListener {

    private View mCancleBtn;
    private View mConfirmBtn;
    private OnBottomMenuBtnClickListener mOnBottomMenuBtnClickListener;

    public VideoEditorBottomMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VideoEditorBottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoEditorBottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Passing true attaches the inflated layout as a child of this FrameLayout, which the
        // findViewById calls below rely on; if the layout lacks either id, the field stays null
        // and setOnClickListener throws a NullPointerException.
        LayoutInflater.from(getContext()).inflate(R.layout.common_videoeditor_bottom_menu_view, this, true);
        mCancleBtn = findViewById(R.id.videoeditor_boottom_cancle_btn);
        mConfirmBtn = findViewById(R.id.videoeditor_bottom_confirm_btn);

        mCancleBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    /**
     * Only one listener is kept, so a new call replaces the old one; null turns both buttons into
     * no-ops because onClick checks for null.
     */
    public void setBottomMenuClickListener(OnBottomMenuBtnClickListener listener){
        this.mOnBottomMenuBtnClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if(view == mCancleBtn){
            // The fast-click check runs before the null check, so a tap made while no listener is
            // set still goes through isFastDoubleClick.
            if (VideoEditCheckDoubleClick.isFastDoubleClick()) return;
            if (mOnBottomMenuBtnClickListener != null){
                mOnBottomMenuBtnClickListener.onBottomCancleBtnClick();
            }
        }else if(view == mConfirmBtn){
            if (VideoEditCheckDoubleClick.isFastDoubleClick()) return;
            if (mOnBottomMenuBtnClickListener != null){
                mOnBottomMenuBtnClickListener.onBottomConfirmBtnClick();
            }
        }
    }


    public interface OnBottomMenuBtnClickListener{
        void onBottomCancleBtnClick();
        void onBottomConfirmBtnClick();

    }
}
