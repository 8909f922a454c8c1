/*
 * Shows a bottom-anchored dialog that lists promotion entries, one inflated row per
 * PromotionLinksEntity. The caller supplies the list through setPromotionLinksEntities before the
 * dialog builds its view. onCreateView sizes and places the window, wires the close button, and
 * then calls initFavorableView, which reads the list and appends one row per entry to
 * llyFavorable. A row with both a description and a link opens that link and dismisses the dialog
 * when its description is tapped. A non-null static $flashChange diverts each method to its
 * _access$dispatch call instead.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.PromotionLinksEntity;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.List;

public class FavorableDialog extends BaseDialogFragment {
	/**
	 * Read only by initFavorableView; null leaves the dialog showing its title and no rows.
	 */
	private List<PromotionLinksEntity> promotionLinksEntities;
	private TextView tvDialogTitle;
	private LinearLayout llyFavorable;
	private ImageView close;
	/**
	 * Takes effect only if called before onCreateView runs, since the rows are built from the list
	 * at that point.
	 */
	public void setPromotionLinksEntities(List<PromotionLinksEntity> promotionLinksEntities) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPromotionLinksEntities.(Ljava/util/List;)V", this, promotionLinksEntities);
            return;
        }
		this.promotionLinksEntities = promotionLinksEntities;
	}
	public static final long serialVersionUID = 8349228242539113294L;

    public static transient volatile FlashChange $flashChange;


    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);


	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }


        // Screen metrics set the dialog height: with heightPixels 1920 the window is 1920 * 2 / 5
        // = 768 pixels tall. The multiply is done first, so integer division drops only the final
        // fraction.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// The title bar is removed, decor padding is zeroed, and the window is stretched to full
		// width at the bottom with a slide animation, so the content sits flush against the screen
		// edges.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = dm.heightPixels * 2 / 5;
		lp.gravity = Gravity.BOTTOM;
		lp.windowAnimations = R.style.SlideBottomDialogAnimation;
		window.setAttributes(lp);
		// A ColorDrawable built with no color is transparent, so only the inflated layout's own
		// background shows.
		window.setBackgroundDrawable(new ColorDrawable());
		View view = inflater.inflate(R.layout.im_dialog_favorable, container);
		tvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		llyFavorable = (LinearLayout) view.findViewById(R.id.lly_favorable);
		close = (ImageView) view.findViewById(R.id.iv_favorable_close);
		close.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8055529715037470601L;


            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                FavorableDialog.this.dismiss();
            }
        });
        tvDialogTitle.setText("优惠");
        llyFavorable.setVisibility(View.VISIBLE);
		// Rows are added only after llyFavorable is found and made visible, because
		// initFavorableView adds its rows to it.
		initFavorableView();
		return view;
	}

    public void initFavorableView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initFavorableView.()V", this);
            return;
        }

        // A null list adds nothing, and an empty list likewise yields no rows.
        if (promotionLinksEntities == null) {
			return;
		}
		// Each call appends rows without removing earlier ones, so running this again on the same
		// view shows every entry twice.
		for (final PromotionLinksEntity promotion : promotionLinksEntities) {
			View item = LayoutInflater.from(getContext()).inflate(R.layout.im_item_dialog_favorable, null);
			TextView title, desc;
			title = (TextView) item.findViewById(R.id.tv_favorable_title);
			desc = (TextView) item.findViewById(R.id.tv_favorable_desc);
			// promotion.tagText is dereferenced without a check and must be non-null; an empty
			// text keeps the row layout's default title.
			if (!TextUtils.isEmpty(promotion.tagText.text)) {
				title.setText(promotion.tagText.text);
			}
			if (!TextUtils.isEmpty(promotion.tagText.color)) {
				// Color.parseColor throws IllegalArgumentException on an unparsable color string;
				// such a color is skipped and the default text color kept.
				try {
					title.setTextColor(Color.parseColor(promotion.tagText.color));
				} catch (IllegalArgumentException ignored) {
				}
			}
			// Without a description the row keeps its layout text and gets no click handler, even
			// when a link is present.
			if (!TextUtils.isEmpty(promotion.tagDesc)) {
				desc.setText(promotion.tagDesc);
				if (!TextUtils.isEmpty(promotion.tagLink) && !TextUtils.isEmpty(promotion.tagLink)) {
				 	desc.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -2426249502960989933L;


                        @Override
                        public void onClick(View v) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                            // Capturing the final loop variable gives each listener its own
                            // entry's link; the dialog is dismissed after the link is handed to
                            // BrowserOpener.
                            BrowserOpener.createBuilder(getContext()).openUrl(promotion.tagLink);
							FavorableDialog.this.dismiss();
						}
					});

				}
			}
			llyFavorable.addView(item);
		}
	}

    /**
     * Calls the superclass onCreate directly, bypassing this class's override and its $flashChange
     * check.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
