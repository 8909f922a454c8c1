/*
 * Header bar holder that binds a title string and wires a back button, plus optional right-side
 * text or icon actions. Its layout must be set through a base-class content setter before anything
 * else, because initViews, which runs on that set, looks up every child, and all setters here use
 * those children. Binding data sets the title text, and the setters return this for chaining.
 */
package app.ui.header;

import android.app.Activity;
import android.text.TextUtils;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.libs.view.R;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.libs.view.base.BaseFragment;

public class HeaderBar<TH> extends BaseViewHolder2<TH,String>{
	public static final long serialVersionUID = -2931163361639809826L;
	private ImageView leftButton;
	private TextView titleView;
	private FrameLayout contentContainer;
	private ImageView rightButton;
	private TextView rightTitle;
	private View shadowView;

	public HeaderBar() {
		super();
	}

	public HeaderBar(TH context) {
		super(context);
	}

	@Override
	public void onInit () {

	}

	@Override
	public void bindData () {
		titleView.setText(data);
	}

	@Override
	public void initViews () {
		contentContainer = findView(R.id.project_header_container);
		shadowView = findView(R.id.header_bottom_shadow);
		leftButton = findView(R.id.header_btn_left);
		titleView = findView(R.id.header_title);
		rightTitle = findView(R.id.head_right_title);

		rightButton = findView(R.id.header_btn_right);

		// The icon button stays hidden until setRightButton is called with a Drawable.
		rightButton.setVisibility(View.GONE);
		leftButton.setTag(R.id.base_key_statistics_info, "1-返回");
		leftButton.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick (View view) {
				// Back dispatch tries BaseActivity first, then Activity, BaseFragment and any
				// OnClickListener context; a context of none of these types makes the click do
				// nothing.
				if (context instanceof BaseActivity) {
					((BaseActivity) context).onBackPressed(view);
				} else if (context instanceof Activity) {
					((Activity) context).onBackPressed();
				} else if (context instanceof BaseFragment) {
					((BaseFragment) context).onBackPressed(view);
				} else if (context instanceof View.OnClickListener) {
					((View.OnClickListener) context).onClick(view);
				}
			}
		});
	}

	public HeaderBar<TH> setRightTitle (String title, View.OnClickListener listener) {
		// Needs both a listener and a non-empty title; if either is missing, the right title is
		// hidden.
		if (listener != null && !TextUtils.isEmpty(title)) {
			rightTitle.setVisibility(View.VISIBLE);
			rightTitle.setText(title);
			rightTitle.setOnClickListener(listener);
		} else {
			rightTitle.setVisibility(View.GONE);
		}
		return this;
	}

	/** A text button on the right: the right title. */
	public HeaderBar<TH> setRightButton (String title, View.OnClickListener listener) {
		// Same as setRightTitle, so a null listener or empty title hides the text.
		return setRightTitle(title, listener);
	}

	public TextView getRightTitleView () {
		return rightTitle;
	}

	/** An icon button on the right, shown with its listener. */
	public HeaderBar<TH> setRightButton (Drawable icon, View.OnClickListener listener) {
		rightButton.setImageDrawable(icon);
		rightButton.setOnClickListener(listener);
		rightButton.setVisibility(View.VISIBLE);
		return this;
	}

	public HeaderBar<TH> setRightButtonEnabled (boolean enabled) {
		rightButton.setEnabled(enabled);
		return this;
	}

	/** The help text beside the right button (the right title), shown. */
	public TextView getHelpView () {
		// Forces the right title visible, even when it has no text yet.
		rightTitle.setVisibility(View.VISIBLE);
		return rightTitle;
	}

	public HeaderBar<TH> setContentVisible (boolean visible) {
		if (visible) {
			// Shows or hides the whole header layout, not just the extra content container.
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}
		return this;
	}

	public HeaderBar<TH> setTitle (String title) {
		titleView.setText(title);
		return this;
	}

	public HeaderBar<TH> setRightTitleColor (int color) {
		rightTitle.setTextColor(color);
		return this;
	}

	public HeaderBar<TH> addContentView (View view) {
		// The container is made visible, and each added view fills it, placed after any existing
		// children.
		contentContainer.setVisibility(View.VISIBLE);
		contentContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		return this;
	}

}
