/*
 * A top bar view with a back and a complete button that inflates its own layout and passes taps to
 * one optional listener. All three constructors call initView, which wires both buttons to this
 * view's onClick. onClick compares the tapped view by reference and returns early when
 * VideoEditCheckDoubleClick.isFastDoubleClick is true. Otherwise it calls onTopBackBtnClick or
 * onTopCompleteBtnClick.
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

public class VideoEditorTopMenuView extends FrameLayout implements View.OnClickListener {


    private View mBackBtn;
    private View mCompleteBtn;
    private OnTopMenuBtnClickListener mOnTopMenuBtnClickListener;

    public VideoEditorTopMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VideoEditorTopMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoEditorTopMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflating with attachToRoot true puts the layout inside this view so findViewById can
        // find both buttons; a missing id would leave a field null and fail on setOnClickListener.
        LayoutInflater.from(getContext()).inflate(R.layout.common_videoeditor_top_menu_view, this, true);
        mBackBtn = findViewById(R.id.videoeditor_back_btn);
        mCompleteBtn = findViewById(R.id.videoeditor_complete_btn);

        mBackBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    /**
     * A new call replaces the previous listener; null silences both buttons, since onClick skips
     * the callback when no listener is set.
     */
    public void setTopMenuClickListener(OnTopMenuBtnClickListener listener){
        this.mOnTopMenuBtnClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Views other than the two buttons match neither branch and are ignored.
        if(view == mBackBtn){
            if (VideoEditCheckDoubleClick.isFastDoubleClick()) return;
            if (mOnTopMenuBtnClickListener != null){
                mOnTopMenuBtnClickListener.onTopBackBtnClick();
            }
        }else if(view == mCompleteBtn){
            if (VideoEditCheckDoubleClick.isFastDoubleClick()) return;
            if (mOnTopMenuBtnClickListener != null){
                mOnTopMenuBtnClickListener.onTopCompleteBtnClick();
            }
        }
    }


    public interface OnTopMenuBtnClickListener{
        void onTopBackBtnClick();
        void onTopCompleteBtnClick();

    }
}
