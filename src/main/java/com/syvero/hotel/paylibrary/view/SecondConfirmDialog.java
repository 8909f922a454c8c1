/*
 * Builds and shows a confirmation dialog with either two buttons or one, through a single shared
 * instance. Callers set the title, content, button texts, mode, cancelability, style and listeners
 * with chained setters, then call show(context). Each show builds a fresh dialog, inflates the
 * layout and reads three pixel sizes. It then runs bindViews, bindData and bindListeners in that
 * order: the last two use the views found by the first, and the style helpers that bindData calls
 * need the sizes and the context. Any button click dismisses the dialog before calling the
 * matching listener. Every method first checks the static $flashChange and, when it is set, hands
 * its call and arguments to it and returns that result instead of running its own body.
 */
package com.syvero.hotel.paylibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.paylibrary.R;
import com.syvero.tav.asm.dialog.TAVDialog;

/**
 * 提供两个按钮的二次确认Dialog
 */

public class SecondConfirmDialog {

    /**
     * Read at the top of every method; a non-null value makes that method delegate through
     * _access$dispatch and skip its own code.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 6914139608109727902L;

    /**单例对象*/
    private static SecondConfirmDialog instance;

    /**Dialog对象*/
    private Dialog dialog;

    /**dialog的UI相关*/

    private Context context;

    /**
     * Assigned by bindViews on every show, so these always refer to the views of the most recently
     * built dialog; they stay null until the first show.
     */
    private TextView titleView;

    private TextView contentView;

    private ImageView topDivider;

    private LinearLayout buttonContainer;

    private RelativeLayout leftButtonContainer;

    private TextView leftButton;

    private ImageView bottomDivider;

    private RelativeLayout rightButtonContainer;

    private TextView rightButton;

    private RelativeLayout singleButtonContainer;

    private TextView singleButton;

    /**单按钮按钮监听*/
   private SingleButtonListener singleButtonListener;

    /**普通按钮监听*/
    private DoubleButtonListener doubleButtonListener;

    /**
     * Pixel sizes read in showDialog before bindData runs; the style helpers use them for button
     * height and margins, so they must be loaded first.
     */
    private int smallMargin;

    private int mediumMargin;

    private int buttonHeight;

    /**dialog的属性*/

    private String title;

    private String content;

    private String leftButtonText;

    private String rightButtonText;

    private String singleButtonText;

    /**
     * Defaults to false, which selects the two-button layout; true switches bindData to the
     * single-button container.
     */
    private boolean singleButtonMode = false;

    /**
     * Passed to setCanceledOnTouchOutside when the dialog is built; the default false means
     * touching outside does not close it.
     */
    private boolean cancelable = false;

    /**当前的样式*/
    private int style = 1;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private SecondConfirmDialog(){}

    /**
     * 返回单例
     * @return 单例对象
     */
    public static SecondConfirmDialog getInstance(){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("a.()Lcom/syvero/hotel/paylibrary/view/a;");
        }
        // The object is created on the first call and returned on every later call, so settings
        // and listeners from an earlier caller remain unless they are set again.
        if(null==instance){
            instance = new SecondConfirmDialog();
        }
        return instance;
    }

    /**
     * 设置样式
     * @param style 样式值
     * @return 返回自身对象
     */
    public SecondConfirmDialog setStyle(int style){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("a.(I)Lcom/syvero/hotel/paylibrary/view/a;", this, new Integer(style));
        }
        // Setters only store values; bindData reads them only while a dialog is being built, so a
        // change has no effect on a dialog already showing. bindData styles only values 1 and 2.
        this.style = style;
        return this;
    }

    /**
     * 设置标题
     * @param title 标题
     * @return 返回自身对象
     */
    public SecondConfirmDialog setTitle(String title){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/view/a;", this, title);
        }
        // Like the other texts, stored as given and copied into its TextView by bindData on the
        // next show.
        this.title = title;
        return this;
    }

    /**
     * 设置内容
     * @param content 内容
     * @return 返回自身对象
     */
    public SecondConfirmDialog setContent(String content){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/view/a;", this, content);
        }
        this.content = content;
        return this;
    }

    /**
     * 设置左按钮文字
     * @param leftButtonText 左按钮文字
     * @return 返回自身对象
     */
    public SecondConfirmDialog setLeftButtonText(String leftButtonText){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/view/a;", this, leftButtonText);
        }
        this.leftButtonText = leftButtonText;
        return this;
    }

    /**
     * 设置右按钮文字
     * @param rightButtonText 右按钮文字
     * @return 返回自身对象
     */
    public SecondConfirmDialog setRightButtonText(String rightButtonText){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("d.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/view/a;", this, rightButtonText);
        }
        this.rightButtonText = rightButtonText;
        return this;
    }

    /**
     * 设置单按钮文字
     * @param singleButtonText 单按钮文字
     * @return 返回自身对象
     */
    public SecondConfirmDialog setSingleButtonText(String singleButtonText){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("e.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/view/a;", this, singleButtonText);
        }
        this.singleButtonText = singleButtonText;
        return this;
    }

    /**
     * 设置是否单按钮模式
     * @param singleButtonMode 是否单按钮模式
     * @return 返回自身对象
     */
    public SecondConfirmDialog setSingleButtonMode(boolean singleButtonMode){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("a.(Z)Lcom/syvero/hotel/paylibrary/view/a;", this, new Boolean(singleButtonMode));
        }
        // True also makes bindData set the title INVISIBLE, which hides it but keeps its space in
        // the layout.
        this.singleButtonMode = singleButtonMode;
        return this;
    }

    /**
     * 设置是否可以点击外部关闭
     * @param cancelable 设置是否可以点击外部关闭
     * @return 返回自身对象
     */
    public SecondConfirmDialog setCancelable(boolean cancelable){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("b.(Z)Lcom/syvero/hotel/paylibrary/view/a;", this, new Boolean(cancelable));
        }
        // Nothing resets this field, so a true value stays in force for later shows until it is
        // set again.
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置双按钮回调
     * @param doubleButtonListener 双按钮回调
     * @return 返回自身对象
     */
    public SecondConfirmDialog setDoubleButtonListener(DoubleButtonListener doubleButtonListener){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/view/a$a;)Lcom/syvero/hotel/paylibrary/view/a;", this, doubleButtonListener);
        }
        // Kept on the shared instance across shows; null is allowed, and a click then only
        // dismisses the dialog.
        this.doubleButtonListener = doubleButtonListener;
        return this;
    }

    /**
     * 设置单按钮回调
     * @param singleButtonListener 单按钮回调
     * @return 返回自身对象
     */
    public SecondConfirmDialog setSingleButtonListener(SingleButtonListener singleButtonListener){
        FlashChange change = $flashChange;
        if(change != null){
            return (SecondConfirmDialog) change._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/view/a$b;)Lcom/syvero/hotel/paylibrary/view/a;", this, singleButtonListener);
        }
        // Same rule as the double-button listener: null means a click only dismisses.
        this.singleButtonListener = singleButtonListener;
        return this;
    }

    /**
     * 隐藏
     */
    public void dismiss(){
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("b.()V", this);
            return;
        }
        // Acts only when a dialog exists and is showing; otherwise nothing happens and the dialog
        // reference is left as is.
        if(isShowing()){
            dialog.dismiss();
            // Clearing the reference makes isShowing return false until the next show builds a new
            // dialog.
            dialog = null;
        }
    }

    /**
     * 展示
     */
    public void show(Context context){
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // The context must be an Activity, because showDialog casts it to Activity before showing;
        // any other Context throws ClassCastException there.
        this.context = context;
        showDialog();
    }

    /**
     * 展示真实的dialog
     */
    private void showDialog(){
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("c.()V", this);
            return;
        }
        //生成dialog
        dialog = new TAVDialog(context, R.style.ConfirmDialog);
        //生成展示的view
        View view = LayoutInflater.from(context).inflate(R.layout.pay_library_view_second_confirm_dialog,null);
        //初始化一些尺寸
        smallMargin = context.getResources().getDimensionPixelSize(R.dimen.pay_library_view_size_10dp);
        // Each show reads these from resources again, so they always match the Context passed to
        // the latest show.
        mediumMargin = context.getResources().getDimensionPixelSize(R.dimen.pay_library_view_size_20dp);
        buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.pay_library_view_size_40dp);
        //绑定view
        bindViews(view);
        //绑定数据
        bindData();
        //绑定监听
        bindListeners();
        //设置dialog属性
        dialog.setCanceledOnTouchOutside(cancelable);
        // Bindings are done before the view is attached. The dialog is shown only if the Activity
        // is not finishing; otherwise it is built, the dialog field still holds it, and nothing
        // appears.
        dialog.setContentView(view);
        //展示dialog
        if(!((Activity)context).isFinishing())
            dialog.show();
    }

    /**
     * 绑定View
     * @param view 根布局
     */
    private void bindViews(View view){
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        // Each id must exist in the inflated layout with the cast type, or the cast fails or later
        // calls hit null.
        titleView = (TextView) view.findViewById(R.id.pay_library_view_second_confirm_dialog_tv_title);
        contentView = (TextView) view.findViewById(R.id.pay_library_view_second_confirm_dialog_tv_content);
        topDivider = (ImageView) view.findViewById(R.id.pay_library_view_second_confirm_dialog_iv_top_divider);
        buttonContainer = (LinearLayout) view.findViewById(R.id.pay_library_view_second_confirm_dialog_ll_button_container);
        leftButtonContainer = (RelativeLayout) view.findViewById(R.id.pay_library_view_second_confirm_dialog_rl_left_button_container);
        leftButton = (TextView) view.findViewById(R.id.pay_library_view_second_confirm_dialog_tv_left_button);
        bottomDivider = (ImageView) view.findViewById(R.id.pay_library_view_second_confirm_dialog_iv_bottom_divider);
        rightButtonContainer = (RelativeLayout) view.findViewById(R.id.pay_library_view_second_confirm_dialog_rl_right_button_container);
        rightButton = (TextView) view.findViewById(R.id.pay_library_view_second_confirm_dialog_tv_right_button);
        singleButtonContainer = (RelativeLayout) view.findViewById(R.id.pay_library_view_second_confirm_dialog_rl_single_button_container);
        singleButton = (TextView) view.findViewById(R.id.pay_library_view_second_confirm_dialog_tv_single_button);
    }

    /**
     * 绑定数据
     */
    private void bindData(){
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("d.()V", this);
            return;
        }
        //设置内容
        titleView.setText(title);
        contentView.setText(content);
        //设置按钮文字
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
        singleButton.setText(singleButtonText);
        //设置单一显示还是双按钮显示
        titleView.setVisibility(singleButtonMode?View.INVISIBLE:View.VISIBLE);
        buttonContainer.setVisibility(singleButtonMode?View.GONE:View.VISIBLE);
        singleButtonContainer.setVisibility(singleButtonMode?View.VISIBLE:View.GONE);
        //设置样式
        switch (style){
            // Style 1 keeps the dividers visible, gives every button a transparent background and
            // uses the same blue text color on all of them.
            case 1:
                if(singleButtonMode){
                    applySingleButtonStyle(View.VISIBLE,R.color.pay_library_transparent,R.color.pay_library_blue_color_0076ff);
                }else {
                    applyDoubleButtonStyle(View.VISIBLE,R.color.pay_library_transparent,R.color.pay_library_transparent,R.color.pay_library_blue_color_0076ff,R.color.pay_library_blue_color_0076ff);
                }
                break;
            // Style 2 hides the divider and uses drawable backgrounds; in two-button mode the left
            // button gets the gray shape with dark text and the right gets the green shape with
            // white text.
            case 2:
                if(singleButtonMode){
                    applySingleButtonStyle(View.GONE,R.drawable.pay_library_shape_green_background,R.color.pay_library_white_color);
                }else {
                    applyDoubleButtonStyle(View.GONE,R.drawable.pay_library_shape_gray_background,R.drawable.pay_library_shape_green_background,R.color.pay_library_dark_color_030303,R.color.pay_library_white_color);
                }
                break;
            // Any other style value skips both helpers, so margins, divider visibility,
            // backgrounds and text colors stay as the layout file defines them.
            default:
                break;
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners(){
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("e.()V", this);
            return;
        }
        // Listeners go on the containers, not the text views, so the whole padded area responds to
        // a tap.
        singleButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler first passes itself and the clicked view to TASMDispatcher, then
                // runs its own logic.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismissing first clears the dialog reference, so a listener that calls show
                // again builds a new dialog instead of finding the old one still open.
                dismiss();
                if(null==singleButtonListener) return;
                singleButtonListener.onClick();
            }
        });
        leftButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                if(null==doubleButtonListener) return;
                // A tap on the left container calls onLeftClick; the right container calls
                // onRightClick.
                doubleButtonListener.onLeftClick();
            }
        });
        rightButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                if(null==doubleButtonListener) return;
                doubleButtonListener.onRightClick();
            }
        });
    }

    /**
     * 设置双按钮样式
     * @param topDividerVisibility 分割线可见性
     * @param leftButtonBackgroundRes 左背景资源
     * @param rightButtonBackgroundRes 右背景资源
     * @param leftButtonTextColorRes 左按钮文本颜色资源
     * @param rightButtonTextColorRes 右按钮文本颜色资源
     */
    private void applyDoubleButtonStyle(int topDividerVisibility, int leftButtonBackgroundRes, int rightButtonBackgroundRes, int leftButtonTextColorRes, int rightButtonTextColorRes){
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("a.(IIIII)V", this, new Integer(topDividerVisibility), new Integer(leftButtonBackgroundRes), new Integer(rightButtonBackgroundRes), new Integer(leftButtonTextColorRes), new Integer(rightButtonTextColorRes));
            return;
        }
        //高度
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(0,buttonHeight);
        // Width 0 with weight 1 on both sides splits the row evenly after margins. Example: small
        // 10px and medium 20px in a 300px row give 60px of horizontal margins, leaving 240px, so
        // each button is 120px wide.
        leftLayoutParams.weight = 1;
        leftLayoutParams.topMargin = smallMargin;
        leftLayoutParams.leftMargin = mediumMargin;
        leftLayoutParams.rightMargin = smallMargin;
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(0,buttonHeight);
        rightLayoutParams.weight = 1;
        rightLayoutParams.topMargin = smallMargin;
        rightLayoutParams.leftMargin = smallMargin;
        rightLayoutParams.rightMargin = mediumMargin;
        // The bottom margin is small for style 1 and medium for style 2; only these two values
        // apply the new params, which matches the only cases in which bindData calls this method.
        if(style == 1){
            leftLayoutParams.bottomMargin = smallMargin;
            rightLayoutParams.bottomMargin = smallMargin;
            leftButtonContainer.setLayoutParams(leftLayoutParams);
            rightButtonContainer.setLayoutParams(rightLayoutParams);
        }else if(style == 2){
            leftLayoutParams.bottomMargin = mediumMargin;
            rightLayoutParams.bottomMargin = mediumMargin;
            leftButtonContainer.setLayoutParams(leftLayoutParams);
            rightButtonContainer.setLayoutParams(rightLayoutParams);
        }
        //分割线可见性
        topDivider.setVisibility(topDividerVisibility);
        bottomDivider.setVisibility(topDividerVisibility);
        //背景
        leftButtonContainer.setBackgroundResource(leftButtonBackgroundRes);
        rightButtonContainer.setBackgroundResource(rightButtonBackgroundRes);
        // Both text color ids must be color resources, because they are looked up with getColor;
        // background ids can be colors or drawables, since setBackgroundResource accepts either.
        leftButton.setTextColor(context.getResources().getColor(leftButtonTextColorRes));
        rightButton.setTextColor(context.getResources().getColor(rightButtonTextColorRes));
    }

    /**
     * 设置单按钮样式
     * @param topDividerVisibility 分割线可见性
     * @param singleButtonBackgrounRes 单按钮背景
     * @param singleButtonTextColorRes 单按钮文本颜色
     */
    private void applySingleButtonStyle(int topDividerVisibility, int singleButtonBackgrounRes, int singleButtonTextColorRes){
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("a.(III)V", this, new Integer(topDividerVisibility), new Integer(singleButtonBackgrounRes), new Integer(singleButtonTextColorRes));
            return;
        }
        //高度
        RelativeLayout.LayoutParams singleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,buttonHeight);
        // The button fills the container width minus the medium margin on each side, so it lines
        // up with the outer edges of the two-button layout.
        singleLayoutParams.topMargin = smallMargin;
        singleLayoutParams.leftMargin = mediumMargin;
        singleLayoutParams.rightMargin = mediumMargin;
        if(style == 1){
            singleLayoutParams.bottomMargin = smallMargin;
            singleButtonContainer.setLayoutParams(singleLayoutParams);
        }else if(style == 2){
            singleLayoutParams.bottomMargin = mediumMargin;
            singleButtonContainer.setLayoutParams(singleLayoutParams);
        }
        //分割线可见性
        topDivider.setVisibility(topDividerVisibility);
        //背景
        singleButtonContainer.setBackgroundResource(singleButtonBackgrounRes);
        singleButton.setTextColor(context.getResources().getColor(singleButtonTextColorRes));
    }

    /**
     * 返回对话框是否被展示
     * @return 是否展示
     */
    private boolean isShowing(){
        FlashChange change = $flashChange;
        if(change != null){
            return (Boolean) change._access$dispatch("f.()Z", this);
        }
        // Returns false before the first show and after dismiss, because both leave the dialog
        // field null.
        return null!=dialog&&dialog.isShowing();
    }

    /**
     * 双按钮回调
     */
    public interface DoubleButtonListener{
        /**
         * Called after the dialog has already been dismissed.
         */
        void onLeftClick();
        void onRightClick();
    }

    /**
     * 单按钮回调
     */
    public interface SingleButtonListener{
        /**
         * Called after the dialog has been dismissed, only when the single-button container is
         * tapped.
         */
        void onClick();
    }

}
