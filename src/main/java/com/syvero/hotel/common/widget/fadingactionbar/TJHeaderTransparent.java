/*
 * Builds a header bar from an inflated layout: a left button, a right button, a menu button that
 * toggles a MenuPopup, a title and a subtitle. A scrolling page can fade the bar through the alpha
 * setters. setBackgroundAlpha switches between a resting background and a fadable one, and the
 * other setters fade buttons, button images, child views and the title on their own. Only button
 * backgrounds registered through setLeftBtnBackgoudRes are faded with the buttons. While attached
 * to a window, the header is registered with EventBusHelper. Bus events, or the window becoming
 * visible, refresh the menu button's indicator and the popup's notice badge from
 * menuPop.checkUnreadNotice.
 */
package com.syvero.hotel.common.widget.fadingactionbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.menu.IndicatorImageButton;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.EventBusHelper;
import base.TitleBar;
import com.syvero.hotel.common.widget.menu.MenuHost;
import com.syvero.hotel.common.widget.menu.MenuPopup;

/**
 * 公共的头部控件 可支持如下的设置： 
 * 1，背景色 
 *                2，按钮的背景和图片资源； 
 *                3，按钮的响应事件；
 *                4，Title的可见性 和 文字内容
 *                5，背景和按钮的透明度设置
 */
public class TJHeaderTransparent extends FrameLayout implements TitleBar, MenuHost {
	/**
	 * When non-null, each method that starts with a null check on this field hands its call to it
	 * and returns. Methods without that check, such as setNavButtons or showGalleryStyle, always
	 * run their own body.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -7431769053779278419L;
	public Context context;
	/** 左侧按钮 */
	private ImageButton leftButton;
	/** 右侧按钮 */
	private ImageButton rightButton1;
	/**
	 * By default its click toggles menuPop, and its indicator mirrors the unread-notice state.
	 */
	private IndicatorImageButton menuButton;
	/** Title控件 */
	private TextView titleView;
	private TextView subtitleView;
	private View titleContainer;

	private ViewGroup rootLayout;
	/** Header的背景 */
	private Drawable backgroundDrawable;
	/**
	 * Shown whenever the faded alpha drops to 0. It starts as the logo drawable, and both
	 * background setters make it the same object as backgroundDrawable.
	 */
	private Drawable currentBackground;
	private MenuPopup menuPop;

	/**
	 * Last indicator state applied to menuButton; setMenuSuppressed re-applies it.
	 */
	private boolean menuShown;
	private boolean menuSuppressed;

	// 包含所有按钮背景的LIST
	private List<Drawable> buttonBackgrounds = new ArrayList<Drawable>();
	// 当前的背景状态：16 为默认背景，8 为可调透明度的背景
	private int backgroundState = 16;
	/** 按钮图片的本来资源信息 */
	private Map<Integer, Drawable> buttonSrcDrawables = new HashMap<Integer, Drawable>();

	/**
	 * Default menu click: toggles the popup anchored to this header. The enter and exit calls
	 * bracket the toggle.
	 */
	private OnClickListener menuClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (null != $flashChange) {
				$flashChange._access$dispatch("onClick.(Landroid/view/View;)V",this,v);
				return;
			}
			NBSActionInstrumentation.onClickEventEnter(v, this);
			TASMDispatcher.dispatchVirtualMethod(this, v,
					"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
			menuPop.toggle(TJHeaderTransparent.this);
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	public TJHeaderTransparent(Context context) {
		super(context);
		init(context);
	}

	public TJHeaderTransparent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(11)
	public TJHeaderTransparent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("a.(Landroid/content/Context;)V",this,context);
			return;
		}
		this.context = context;
		// The popup is created before the layout is inflated. rootLayout has to be found before
		// setBackgrounpCompt runs, because that method draws on it.
		menuPop = new MenuPopup(context, this);
		LayoutInflater.from(context).inflate(R.layout.layout_tjheader_defalut, this, true);

		leftButton = (ImageButton) findViewById(R.id.header_btn_left);
		rightButton1 = (ImageButton) findViewById(R.id.header_btn_right);
		menuButton = (IndicatorImageButton) findViewById(R.id.header_btn_menu);
		titleContainer = findViewById(ctrip.android.tools.R.id.title_container);
		titleView = (TextView) findViewById(R.id.header_title);
		subtitleView = (TextView) findViewById(R.id.header_subtitle);
		// The fadable background starts as a transparent colour, while the logo is what is shown
		// at first.
		backgroundDrawable = new ColorDrawable(context.getResources().getColor(R.color.transparent));
		currentBackground = context.getResources().getDrawable(R.drawable.tjlogo);
		rootLayout = (ViewGroup) findViewById(R.id.header_root);
		setBackgrounpCompt(currentBackground);
		menuButton.setOnClickListener(menuClickListener);
	}

	private void setBackgrounpCompt(Drawable background) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setBackgrounpCompt.(Landroid/graphics/drawable/Drawable;)V",this,background);
			return;
		}
		// Uses setBackground from API 16 on and the older setBackgroundDrawable below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			rootLayout.setBackground(background);
		} else
			rootLayout.setBackgroundDrawable(background);
	}

	public void setBackGroundColor(int colorRes) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setBackGroundColor.(I)V",this,colorRes);
			return;
		}
		// colorRes is a colour resource id that is resolved to a colour. Both background fields
		// then point at one drawable, so fading back to 0 restores this same drawable.
		backgroundDrawable = new ColorDrawable(context.getResources().getColor(colorRes));
		currentBackground = backgroundDrawable;
		setBackgrounpCompt(currentBackground);
	}

	public void setBackGroudDrawable(Drawable background) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setBackGroudDrawable.(Landroid/graphics/drawable/Drawable;)V",this,background);
			return;
		}
		this.backgroundDrawable = background;
		currentBackground = backgroundDrawable;
		setBackgrounpCompt(currentBackground);
	}

	public void setTitleAppearance(int rid) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setTitleAppearance.(I)V",this,rid);
			return;
		}
		titleView.setTextAppearance(context, rid);
	}

	public void setLeftBtnBackgoudRes(int resId) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setLeftBtnBackgoudRes.(I)V",this,resId);
			return;
		}
		// 先移除旧的背景，避免列表中残留旧的背景
		removeButtonBackgrounds(leftButton);
		// The removal has to come first because removeButtonBackgrounds looks up the drawable that
		// is currently on the view. Registering the new one lets setBtnBackgroundAlpha fade it.
		leftButton.setBackgroundResource(resId);
		addButtonBackgrounds(leftButton);
	}

	public void setLeftBtnImageRes(int resId) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setLeftBtnImageRes.(I)V",this,resId);
			return;
		}
		leftButton.setImageResource(resId);
	}

	/**
	 * 设置标题 内容
	 */
	public void setTitle(String string) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setTitle.(Ljava/lang/String;)V",this,string);
			return;
		}
		titleView.setText(string);
		// Only a GONE title is made visible; an INVISIBLE title stays invisible. The container's
		// own visibility is set separately.
		if (titleView.getVisibility() == View.GONE) {
			titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置副标题 内容
	 */
	public void setSubtitle(String string) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setSubtitle.(Ljava/lang/String;)V",this,string);
			return;
		}
		// A null or empty string hides the subtitle instead of showing blank text.
		if (!TextUtils.isEmpty(string)) {
			subtitleView.setText(string);
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题的可见性
	 */
	public void setTitleVisibility(int visibility) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setTitleVisibility.(I)V",this,visibility);
			return;
		}
		titleContainer.setVisibility(visibility);
	}

	/**
	 * 设置副标题的可见性
	 */
	public void setSubtitleVisibility(int visibility) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setSubtitleVisibility.(I)V",this,visibility);
			return;
		}
		subtitleView.setVisibility(visibility);
	}

	public void setLeftOnClickListener(OnClickListener onClickListener) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setLeftOnClickListener.(Landroid/view/View$OnClickListener;)V",this,onClickListener);
			return;
		}
		leftButton.setOnClickListener(onClickListener);
	}

	public void setRightOnClickListener1(OnClickListener onClickListener) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setRightOnClickListener1.(Landroid/view/View$OnClickListener;)V",this,onClickListener);
			return;
		}
		rightButton1.setOnClickListener(onClickListener);
	}

	public void setRightOnClickListener2(OnClickListener onClickListener) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setRightOnClickListener2.(Landroid/view/View$OnClickListener;)V",this,onClickListener);
			return;
		}
		// Passing null puts back the default listener that toggles the menu popup.
		if (onClickListener == null) {
			menuButton.setOnClickListener(menuClickListener);
		} else {
			menuButton.setOnClickListener(onClickListener);
		}
	}

	private void addButtonBackgrounds(View... views) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("a.([Landroid/view/View;)V",this,views);
			return;
		}
		for (View view : views) {
			Drawable b = view.getBackground();
			// Null backgrounds and drawables already in the list are skipped, so a background is
			// faded once even if it is registered twice.
			if (null != b && !buttonBackgrounds.contains(b))
				buttonBackgrounds.add(b);
		}
	}

	private void removeButtonBackgrounds(View... views) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("b.([Landroid/view/View;)V",this,views);
			return;
		}
		for (View view : views) {
			Drawable b = view.getBackground();
			if (null != b) {
				// Each call removes one matching entry from the list.
				buttonBackgrounds.remove(b);
			}
		}
	}

	/**
	 * Set the Hader bar background alpha value The Fading background is
	 * different from that of side buttons which are view's background.
	 */
	@Override
	public void setBackgroundAlpha(int alpha) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setBackgroundAlpha.(I)V",this,alpha);
			return;
		}
		// Example: from state 16, alpha 120 switches to backgroundDrawable, moves to state 8 and
		// applies 120. Alpha 200 then only changes the alpha. Alpha 0 restores currentBackground
		// and moves back to state 16 without touching alpha. Negative values act like 0.
		if (alpha > 0 && backgroundState == 16) {
			setBackgrounpCompt(backgroundDrawable);
			backgroundState = 8;
		} else if (alpha <= 0 && backgroundState == 8) {
			setBackgrounpCompt(currentBackground);
			backgroundState = 16;
		}

		if (backgroundState == 8)
			backgroundDrawable.setAlpha(alpha);
	}

	/**
	 * Set the Hader buttons background alpha value The Fading background is
	 * different from that of side buttons which are view's background.
	 */
	public void setBtnBackgroundAlpha(int alpha) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setBtnBackgroundAlpha.(I)V",this,alpha);
			return;
		}
		// Only drawables registered by setLeftBtnBackgoudRes are reached here. alpha follows
		// Drawable's 0–255 range.
		for (Drawable d : buttonBackgrounds) {
			d.setAlpha(alpha);
		}
	}

	/**
	 * Set the Hader button image alpha value
	 */
	public void setBtnSrcAlpha(int alpha) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setBtnSrcAlpha.(I)V",this,alpha);
			return;
		}
		// The same alpha goes to every drawable in buttonSrcDrawables; the keys play no part here.
		Set<Entry<Integer, Drawable>> entrys = buttonSrcDrawables.entrySet();
		for (Entry<Integer, Drawable> e : entrys) {
			Drawable d = e.getValue();
			d.setAlpha(alpha);
		}
	}

	/**
	 * Set the Hader children alpha value
	 */
	public void setChildrenAlpha(int alpha) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setChildrenAlpha.(I)V",this,alpha);
			return;
		}
		int childCount = rootLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Converts the 0–255 alpha to View's 0–1 scale, so 255 gives 1.0 and 128 gives about
			// 0.50. Only direct children of rootLayout are changed.
			rootLayout.getChildAt(i).setAlpha(alpha / 255f);
		}
	}

	@Override
	public void setTitleAlpha(float alpha) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setTitleAlpha.(F)V",this,alpha);
			return;
		}
		// Unlike the other alpha setters, this takes View's 0–1 float directly.
		titleContainer.setAlpha(alpha);
	}

	/**
	 * Set the top margin of Title
	 */
	@Override
	public void setTitleMarginTop(int top) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setTitleMarginTop.(I)V",this,top);
			return;
		}
		// The cast requires titleContainer to sit in a RelativeLayout. Setting the params back
		// makes the new margin take effect in layout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
		params.topMargin = top;
		titleContainer.setLayoutParams(params);
	}

	/**
	 * The pictures of the left and the two right buttons (0 leaves a button without one), then the
	 * title and the subtitle (empty hides the subtitle).
	 */
	public void setNavButtons(int leftRes, int right1Res, int right2Res, String title, String subtitle) {
		// A resource id of 0 keeps the button's current image. setTitle also makes a GONE title
		// visible.
		if (leftRes != 0) {
			leftButton.setImageResource(leftRes);
		}
		if (right1Res != 0) {
			rightButton1.setImageResource(right1Res);
		}
		if (right2Res != 0) {
			menuButton.setImageResource(right2Res);
		}
		setTitle(title);
		setSubtitle(subtitle);
	}

	public ImageButton getLeftBtn() {
		if (null != $flashChange) {
			return (ImageButton) $flashChange._access$dispatch("getLeftBtn.()Landroid/widget/ImageButton;",this);
		}
		return leftButton;
	}

	public ImageButton getRightBtn1() {
		if (null != $flashChange) {
			return (ImageButton) $flashChange._access$dispatch("getRightBtn1.()Landroid/widget/ImageButton;",this);
		}
		return rightButton1;
	}

	public ImageButton getRightBtn2() {
		if (null != $flashChange) {
			return (ImageButton) $flashChange._access$dispatch("getRightBtn2.()Landroid/widget/ImageButton;",this);
		}
		return menuButton;
	}

	public MenuPopup getMenuPop() {
		if (null != $flashChange) {
			return (MenuPopup)$flashChange._access$dispatch("getMenuPop.()Lbdi;",this);
		}
		return menuPop;
	}

	@Override
	public void onAttachedToWindow() {
		if (null != $flashChange) {
			$flashChange._access$dispatch("onAttachedToWindow.()V",this);
			return;
		}
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach limits bus events to the time the
		// header is in a window.
		EventBusHelper.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		if (null != $flashChange) {
			$flashChange._access$dispatch("onDetachedFromWindow.()V",this);
			return;
		}
		super.onDetachedFromWindow();
		EventBusHelper.unregister(this);
	}

	public void onEvent(EventBusHelper.BusEvent event) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("onEvent.(Layz$a;)V",this,event);
			return;
		}
		// Types 3 and 14 are accepted with no effect. Type 19 re-checks unread notices and syncs
		// the indicator and badge to the result.
		switch (event.getType()) {
		case 3:
		case 14:
			break;
		case 19:
			boolean showById = menuPop.checkUnreadNotice();
			setMenuIndicator(showById);
			menuPop.setNoticeBadge(showById);
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("onWindowVisibilityChanged.(I)V",this,visibility);
			return;
		}
		super.onWindowVisibilityChanged(visibility);
		// Each time the window becomes visible, the indicator and badge are refreshed from the
		// popup's unread check.
		if (visibility == VISIBLE) {
			boolean show = menuPop.checkUnreadNotice();
			setMenuIndicator(show);
			menuPop.setNoticeBadge(show);
		}
	}

	public void onEvent(EventBusHelper.ModeEvent event) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("onEvent.(Layz$e;)V",this,event);
			return;
		}
		// A type 10 mode event turns the indicator and badge on without checking for unread
		// notices.
		if (event.getType() == 10) {
			setMenuIndicator(true);
			menuPop.setNoticeBadge(true);
		}
	}

	public void onEvent(EventBusHelper.VisibilityEvent event) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("onEvent.(Layz$c;)V",this,event);
			return;
		}
		// A type 8 visibility event re-checks unread notices, just as type 19 does.
		if (event.getType() == 8) {
			boolean showByLangCode = menuPop.checkUnreadNotice();
			setMenuIndicator(showByLangCode);
			menuPop.setNoticeBadge(showByLangCode);
		}
	}

	/** Over an opened gallery: no bar background and no button backgrounds. */
	public void showGalleryStyle() {
		// If the bar is in the faded state, alpha 0 restores currentBackground and hides every
		// registered button background.
		setBackgroundAlpha(0);
		setBtnBackgroundAlpha(0);
	}

	/** Back from the gallery: the button backgrounds are shown again. */
	public void showDefaultStyle() {
		// Only button backgrounds come back. The bar background stays as setBackgroundAlpha last
		// left it.
		setBtnBackgroundAlpha(255);
	}

	/** While suppressed the menu indicator is never shown (setMenuIndicator only clears it). */
	public void setMenuSuppressed(boolean suppressed) {
		menuSuppressed = suppressed;
		// Re-applying menuShown makes suppression take effect at once. Because suppression clears
		// menuShown, lifting it leaves the indicator off until the next setMenuIndicator(true).
		setMenuIndicator(menuShown);
	}

	public void setMenuIndicator(boolean show) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("a.(Z)V",this,show);
			return;
		}
		// While suppressed, a request to show is ignored, and a shown indicator is hidden once and
		// recorded as hidden.
		if (!menuSuppressed) {
			menuShown = show;
			menuButton.setIndicatorVisible(show);
		} else if (menuShown) {
			menuShown = false;
			menuButton.setIndicatorVisible(false);
		}
	}

	/**
	 * These methods run FrameLayout's own lifecycle implementations directly, bypassing the
	 * overrides above.
	 */
	public void super$onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void super$onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void super$onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}
}
