/*
 * Shows a full-screen dialog with a title, HTML content and two buttons, all taken from a
 * HolidayPopupVo. Callers pass the data and a CloseListener through setData(vo, listener) before
 * the view is created, because onCreateView binds the views through the private setData(). The
 * left button reports onLeftClick and then dismisses. The right button only dismisses. onDismiss
 * reports onRightClick on every dismissal, so a left click produces onLeftClick followed by
 * onRightClick. Each method except the super$ ones first checks the static $flashChange and, when
 * it is set, forwards the call to it instead of running its own body.
 */
package com.syvero.publishhouse.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.publishhouse.model.response.CalendarHolidayPopVo;
import com.syvero.widget.dialog.BaseDialogFragment;
import unnamed.DensityUtils;

/**
 * 关房节日弹窗
 */
public class HouseStateCloseDialog extends BaseDialogFragment {
	/**
	 * When non-null, each method below except the super$ ones passes its call to this object with
	 * a method descriptor string and returns at once, handing back the object's result where the
	 * method returns a value.
	 */
	public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5112867020790188369L;
	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mTvLeftBtn;
	private TextView mTvRightBtn;
	private CloseListener mOnListener;
	/**
	 * Stays null until setData(vo, listener) runs; while it is null, the private setData() leaves
	 * the layout's own texts in place.
	 */
	private CalendarHolidayPopVo.HolidayPopupVo holidayPopupVo;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Only stores the values and touches no views, so it can run before the dialog is shown; the
	 * values are read later from onCreateView.
	 */
	public void setData(final CalendarHolidayPopVo.HolidayPopupVo holidayPopupVo, final CloseListener listener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setData.(Lcom/syvero/publishhouse/model/response/CalendarHolidayPopVo$HolidayPopupVo;Lcom/syvero/publishhouse/view/HouseStateCloseDialog$a;)V",
					this, holidayPopupVo, listener);
			return;
		}
		this.holidayPopupVo = holidayPopupVo;
		mOnListener = listener;
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
			return;
		}
		super.onDismiss(dialog);
		// Runs on every dismissal, whatever caused it, including the dismiss() at the end of the
		// left button's handler.
		if (mOnListener != null) {
			mOnListener.onRightClick();
		}
	}

		private void setData() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setData.()V", this);
			return;
		}
		// Returns before any view is touched, so a dialog shown without data keeps the texts from
		// its layout.
		if (holidayPopupVo == null) {
			return;
		}

		mTvTitle.setText(holidayPopupVo.title);
		// richText is parsed as HTML markup, so its tags render as formatting instead of showing
		// as literal text.
		mTvContent.setText(Html.fromHtml(holidayPopupVo.richText));

		// leftButton and rightButton are dereferenced without a null check, so both must be
		// present in the data.
		mTvLeftBtn.setText(holidayPopupVo.leftButton.getText());
		mTvLeftBtn.setBackground(getDrawable(holidayPopupVo.leftButton));
		mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8497555884303467901L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				// The click is passed to TASMDispatcher together with the view and the listener's
				// method descriptor before the dialog's own handling runs.
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// onLeftClick fires before dismiss(), and dismiss() then leads to onDismiss and
				// onRightClick, so the listener sees both calls in that order.
				if (mOnListener != null) {
					mOnListener.onLeftClick();
				}
				dismiss();
			}
		});

		mTvRightBtn.setText(holidayPopupVo.rightButton.getText());
		mTvRightBtn.setBackground(getDrawable(holidayPopupVo.rightButton));

		mTvRightBtn.setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3753117575887182716L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// onDismiss reports onRightClick, so it is not called here as well.
				dismiss();
			}
		});
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
					this, inflater, container, savedInstanceState);
		}

		// Window features must be requested before the dialog's content is set, so this step comes
		// ahead of the inflation below.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		//request dialog activity full screen
		Window window = getDialog().getWindow();
		// Clears the decor view's default padding, so the MATCH_PARENT size set next reaches the
		// screen edges.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		wl.windowAnimations = R.style.SlideBottomDialogAnimation;
		window.setAttributes(wl);
		// A ColorDrawable built without a color is transparent, so only the inflated layout draws.
		// It replaces the dialog's default framed background.
		window.setBackgroundDrawable(new ColorDrawable());


		View view = inflater.inflate(R.layout.publish_house_state_close_dialog_layout, container);

		// swallows clicks on the root view
		view.setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4418013151325950518L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
			}
		});


		// All four fields must be assigned before setData() runs on the next line, because that
		// method writes into them without null checks.
		mTvTitle = view.findViewById(R.id.publish_pop_base_dialog_title);
		mTvContent = view.findViewById(R.id.publish_pop_base_dialog_edit_layout);
		mTvLeftBtn = view.findViewById(R.id.publish_pop_base_dialog_left);
		mTvRightBtn = view.findViewById(R.id.publish_pop_base_dialog_right);
		setData();

		return view;
	}


	/**
	 * Builds a rounded rectangle with a 6dp corner radius, converted to pixels. The fill and
	 * border colors come from the ButtonVo. Color.parseColor throws IllegalArgumentException on
	 * strings it cannot parse; "#FFFFFF", for example, parses to opaque white. The border width is
	 * passed to setStroke as it stands, in pixels.
	 */
	private Drawable getDrawable(ButtonVo buttonVo) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Drawable) change._access$dispatch("getDrawable.(Lcom/syvero/publishhouse/model/response/ButtonVo;)Landroid/graphics/drawable/Drawable;",
					this, buttonVo);
		}

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(DensityUtils.dip2px(getContext(), 6.0F));
		gradientDrawable.setColor(Color.parseColor(buttonVo.getBackground().getColor()));
		gradientDrawable.setStroke(buttonVo.getBorder().getWidth(), Color.parseColor(buttonVo.getBorder().getColor()));
		return gradientDrawable;
	}

	/**
	 * Calls the superclass onCreate directly and skips the override and its $flashChange check.
	 */
	public void super$onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * Calls the superclass onDismiss directly, so CloseListener is not notified.
	 */
	public void super$onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	/**
	 * onLeftClick comes only from the left button. onRightClick comes from every dismissal, not
	 * only from the right button.
	 */
	public interface CloseListener {
		void onLeftClick();

		void onRightClick();
	}
}
