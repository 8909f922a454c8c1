/*
 * Builds a reusable page header. The constructors inflate a layout into this LinearLayout and
 * cache its left image button, right image button, centre title, left and right text titles and
 * background panel. The setters then change text, icons, styles, visibility and click listeners on
 * those cached views. Each method that starts by reading the static $flashChange field passes its
 * name string and arguments to that object and returns without running its own body when the field
 * is non-null; the methods from setRightBtn onward have no such check. All setters rely on
 * initView having run, which every constructor does.
 */
package com.syvero.lib.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.business.login.R;

/**
 * 完成各类公共页头样式
 * 
 * @description :
 * <ul>
 * <li>目前分为三部分{左按钮,右按钮,中心标题}
 * <li>中间标题需手动设置</li>
 */
public class TJCommonHeader extends LinearLayout implements unnamed.HeaderBar {
	/**
	 * Shared by all instances; while it is null every method runs its own body, otherwise the
	 * checked calls below are redirected to it.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1890494974533635636L;

	/**
	 * These views and the ones below are looked up once in initView. A layout without one of these
	 * ids leaves the field null, and the setters that use it then throw NullPointerException.
	 */
	private ImageView leftButton, rightButton;

	private TextView title,rightTitle,leftTitle;

	private ViewGroup panel;

	public TJCommonHeader(Context context) {
		super(context);
		initView(context);
	}

	public TJCommonHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TJCommonHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this header before
	 * the findViewById lookups below search for them.
	 */
	private void initView(Context context) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
			return;
		}
		
		LayoutInflater.from(context).inflate(R.layout.uc_common_header, this, true);	

		leftButton = (ImageView) findViewById(R.id.header_btn_left);
		rightButton = (ImageView) findViewById(R.id.header_btn_right);
		title = (TextView) findViewById(R.id.header_title);
		rightTitle = (TextView) findViewById(R.id.head_right_title);
		leftTitle = (TextView) findViewById(R.id.head_left_title);
		panel = (ViewGroup) findViewById(R.id.header_panel);
	}

	/**
	 * 设置左右按钮样页
	 */
	public void setButtons(int leftBtnRes, OnClickListener leftBtnListener, int rightBtnRes, OnClickListener rightBtnListener,
			String titleStr) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(ILandroid/view/View$OnClickListener;ILandroid/view/View$OnClickListener;Ljava/lang/String;)V",
					this, new Integer(leftBtnRes), leftBtnListener, new Integer(rightBtnRes), rightBtnListener, titleStr);
			return;
		}
		
		// A zero resource id hides the button. The other branch sets the image and listener but
		// does not set the button VISIBLE, so a button hidden earlier stays hidden.
		if (leftBtnRes == 0) {
			leftButton.setVisibility(View.GONE);
		} else {
			leftButton.setImageResource(leftBtnRes);
			leftButton.setOnClickListener(leftBtnListener);
		}

		if (rightBtnRes == 0) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setImageResource(rightBtnRes);
			rightButton.setOnClickListener(rightBtnListener);
		}

		title.setText(titleStr);
	}
	
	public void setButtonsWithRightTitle(int leftBtnRes, OnClickListener leftBtnListener, String rightTitle, OnClickListener rightTitleListener,
			String titleStr) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(ILandroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;)V",
					this, new Integer(leftBtnRes), leftBtnListener, rightTitle, rightTitleListener, titleStr);
			return;
		}
		
		if (leftBtnRes == 0) {
			leftButton.setVisibility(View.GONE);
		} else {
			leftButton.setImageResource(leftBtnRes);
			leftButton.setOnClickListener(leftBtnListener);
		}

		// The right side is always shown as text here. The image button is hidden, then the right
		// text and its listener are set through the public setters, which also go through their
		// own $flashChange check.
		rightButton.setVisibility(View.GONE);
		setRightTitle(rightTitle);
		setOnRightTitleClick(rightTitleListener);
		title.setText(titleStr);
	}

	/**
	 * 是否需要阴影边框
	 * 
	 * @param isVisible
	 *            为true 时候隐藏阴影，反之显示
	 */
	public void setBottomShadowVisible(boolean isVisible) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Z)V", this, new Boolean(isVisible));
			return;
		}
		
		// True hides the shadow and false shows it. The shadow view is looked up on every call
		// instead of being cached.
		if (isVisible) {
			findViewById(R.id.header_bottom_shadow).setVisibility(View.GONE);
		} else {
			findViewById(R.id.header_bottom_shadow).setVisibility(View.VISIBLE);
		}
	}
	
	public void setRightTitle(String text){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setRightTitle.(Ljava/lang/String;)V", this, text);
			return;
		}
		
		rightTitle.setText(text);
	}
	
	public void setRightIcon(int icon, OnClickListener rightBtnListener){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setRightIcon.(ILandroid/view/View$OnClickListener;)V", this, new Integer(icon),
					rightBtnListener);
			return;
		}
		
		// Unlike setButtons, a non-zero icon also forces the button VISIBLE, so this can bring
		// back a button that was hidden earlier.
		if (icon == 0) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageResource(icon);
			rightButton.setOnClickListener(rightBtnListener);
		}
	}
	
	public void setLeftTextTitle(String text){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setLeftTextTitle.(Ljava/lang/String;)V", this, text);
			return;
		}
		
		leftTitle.setText(text);
	}
	
	public void setLeftTitleStyle(int style){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setLeftTitleStyle.(I)V", this, new Integer(style));
			return;
		}
		
		// style is a text appearance resource, applied using this view's own context.
		leftTitle.setTextAppearance(getContext(), style);
	}
	
	public void setOnLeftTitleClick(OnClickListener listner){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setOnLeftTitleClick.(Landroid/view/View$OnClickListener;)V", this, listner);
			return;
		}
		
		leftTitle.setOnClickListener(listner);
	}
	
	public void setTitleStyle(int style){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setTitleStyle.(I)V", this, new Integer(style));
			return;
		}
		
		title.setTextAppearance(getContext(), style);
	}
	
	public void setRightTitleStyle(int style){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setRightTitleStyle.(I)V", this, new Integer(style));
			return;
		}
		
		rightTitle.setTextAppearance(getContext(), style);
	}
	
	public void setOnRightTitleClick(OnClickListener listner){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setOnRightTitleClick.(Landroid/view/View$OnClickListener;)V", this, listner);
			return;
		}
		
		rightTitle.setOnClickListener(listner);
	}
	
	public void setTitle(String title){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
			return;
		}
		
		this.title.setText(title);
	}
	
	/**
	 * 设置返回按钮可见性
	 * @param visibility visibility值：GONE、VISIBLE、INVISIBLE
	 */
	public void setLeftVisibility(int visibility) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setLeftVisibility.(I)V", this, new Integer(visibility));
			return;
		}
		
		// Pass View.VISIBLE, INVISIBLE or GONE. This affects only the left image button, not the
		// left text title.
		leftButton.setVisibility(visibility);
	}
	
	/**
	 * 更换页头背景图
	 */
	public void setBackgroupLayoutRes(int layoutRes){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setBackgroupLayoutRes.(I)V", this, new Integer(layoutRes));
			return;
		}
		
		// Background changes go to the inner panel, not to this LinearLayout itself.
		panel.setBackgroundResource(layoutRes);
	}

	/**
	 * 设置页头背景色
	 */
	public void setHeaderBgColor(int color) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setHeaderBgColor.(I)V", this, new Integer(color));
			return;
		}

		panel.setBackgroundColor(color);
	}

	public void setLeftBtnClickListener(OnClickListener listener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setLeftBtnClickListener.(Landroid/view/View$OnClickListener;)V", this, listener);
			return;
		}

		leftButton.setOnClickListener(listener);
	}

	/**
	 * Returns the cached view so callers can change it directly, bypassing the setters.
	 */
	public ImageView getLeftButton() {
		return leftButton;
	}

	public TextView getRightTextView() {
		return rightTitle;
	}

	/** A page's right text button: shown with this text, calling the listener. */
	public void setRightBtn(String name, OnClickListener listener) {
		// Visibility is set first so the text button shows again even after hideRightBtnView.
		rightTitle.setVisibility(View.VISIBLE);
		rightTitle.setText(name);
		rightTitle.setOnClickListener(listener);
	}

	/**
	 * Empties the text and removes the listener but leaves visibility as it is; hideRightBtnView
	 * is the call that takes the view out of layout.
	 */
	public void clearRightBtn() {
		rightTitle.setText("");
		rightTitle.setOnClickListener(null);
	}

	public void hideRightBtnView() {
		rightTitle.setVisibility(View.GONE);
	}

	/** The close button is the left text beside the back button. */
	public void setCloseBtn(String title, OnClickListener listener) {
		// Changes only the text and listener. The left text stays hidden or shown as before until
		// showCloseBtn or hideCloseBtn is called.
		leftTitle.setText(title);
		leftTitle.setOnClickListener(listener);
	}

	public void showCloseBtn() {
		leftTitle.setVisibility(View.VISIBLE);
	}

	public void hideCloseBtn() {
		leftTitle.setVisibility(View.GONE);
	}
}
