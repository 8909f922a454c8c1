/*
 * Displays one FavoriteSpecialListVo as a clickable card with an image, a title and an
 * introduction limited to two lines. The constructor inflates the card's layout into the card
 * itself and looks up the three views, so bindItem can be called right after construction and
 * again whenever the card should show another item.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.FavoriteSpecialListVo;
import com.syvero.hotel.common.view.EllipsizeTextView;

import unnamed.StringUtils2;
import unnamed.ImageLoader;

public class ThemeCardView extends RelativeLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7565277560053431588L;
    private ImageView imageView;
    private TextView titleView;
    private EllipsizeTextView introView;
    private Context context;

    /**
     * The constructor skips the $flashChange check that findViews and bindItem make.
     * setClickable(true) lets the card take presses and any listener a caller sets.
     */
    public ThemeCardView(final Context context, final AttributeSet set) {
        super(context, set);
        this.context = context;
        // The layout is inflated into this view, so the findViewById calls in findViews() resolve
        // against the card's own children.
        LayoutInflater.from(context).inflate(2131494619, this, true);
        this.findViews();
        this.setClickable(true);
    }

    private void findViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        this.imageView = (ImageView) this.findViewById(2131298341);
        this.titleView = (TextView) this.findViewById(2131303407);
        this.introView = (EllipsizeTextView) this.findViewById(2131303406);
        // The two-line limit is set once here, not in bindItem, so it applies to every item bound
        // later.
        this.introView.setMaxLines(2);
    }

    /**
     * The item must be non-null because its fields are read directly. The image is always
     * requested, with the placeholder shown until it loads. Title and introduction are each hidden
     * when empty and shown again when a later item has text, so a reused card shows nothing left
     * over from an earlier item.
     */
    public void bindItem(final FavoriteSpecialListVo favoriteSpecialListVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/model/FavoriteSpecialListVo;)V", this, favoriteSpecialListVo);
            return;
        }
        ImageLoader.load(favoriteSpecialListVo.specialImage).placeholder(2131231673).into(this.imageView);
        if (StringUtils2.isNotEmpty((CharSequence) favoriteSpecialListVo.title)) {
            this.titleView.setVisibility(0);
            this.titleView.setText(favoriteSpecialListVo.title);
        }
        else {
            this.titleView.setVisibility(8);
        }
        if (StringUtils2.isNotEmpty((CharSequence) favoriteSpecialListVo.introduction)) {
            this.introView.setVisibility(0);
            this.introView.setText(favoriteSpecialListVo.introduction);
        }
        else {
            this.introView.setVisibility(8);
        }
    }
}
