/*
 * Shows one lodging unit as a list card and opens its booking screen when the card is tapped.
 * bind(Object) takes a unitBrief and fills the gallery, logo, name, description or distance line,
 * tags, price, stamp, badges and urgency tip, and puts tracking JSON on several child views.
 * Clicks on the card, gallery and stamp all reach onClick, which reports to the stats tracker and
 * launches booking with dates taken from the unit, the shared search conditions or the app config.
 * Index, listeners and the add-favourite listener are read during bind, so set them first. Width
 * fitting of the distance and tip lines waits for pre-draw listeners, because view widths are only
 * known after layout.
 */
package com.syvero.hotel.common.widget.cardView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.calendar.AppConfigManager;
import app.search.SearchConditionHolder;
import app.util.DateUtils2;
import unnamed.LogUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;
import callbacks.ValueListener;

import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.DensityUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.adapter.HouseListAdapter;
import com.syvero.hotel.adapter.YPhotoGalleryA;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.view.RoundedBgTextView;
import com.syvero.hotel.common.widget.PriceViewNormalA;
import com.syvero.hotel.common.widget.ScrollingPagerIndicator;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.model.BadgeModel;
import com.syvero.hotel.model.EnumFailType;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.unitBrief;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method except the constructor first reads the static $flashChange and, when it is set,
 * hands the call and its arguments to it and returns that result instead of running its own body.
 */
public class CardUnitA extends LinearLayout implements View.OnClickListener, BindableCardView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6051331566097229789L;

    private SyveroFavouriteView.AddFavouriteListener addFavListener;
    private ValueListener addFavoriteListener;
    /**
     * Copied from the unit in bind. If either date is missing, both are reset to empty so that
     * onClick's fallback sees them as missing together.
     */
    private String checkInDate = "";
    private String checkOutDate = "";
    private SyveroFavouriteView favButton;
    private View logoContainer;
    private CircleImageView logoImage;
    private Context mContext;
    private ScrollingPagerIndicator pagerIndicator;
    private YPhotoGalleryA photoGallery;
    private PriceViewNormalA priceView;
    private TextView priceTipText;
    private ImageView promotionImage;
    private View stampContainer;
    private ImageView stampReason;
    private ImageView superLikeImage;
    private LinearLayout tagLayout;
    private TextView topListTagText;
    private TextView distanceText;
    private TextView unitDescription;
    private View unitFu;
    private TextView unitName;
    private View unitZheng;
    private ImageView urgencyImage;
    private TextView urgencyText;
    private ImageView videoIcon;
    private ImageView vrIcon;
    private HouseListAdapter.UserActionTracker statsListener;
    /**
     * Zero-based list position. Tracking always sends index + 1, so position 0 is reported as 1
     * and as the "1-…" click code.
     */
    private int index = 0;
    /**
     * When false, onClick ignores taps entirely.
     */
    private boolean enabled = true;
    /**
     * Only whether this is null is ever read; it selects which date source onClick uses.
     */
    private Bundle extraBundle = null;
    /**
     * A value above zero makes onClick use launchForResult, which casts mContext to Activity.
     */
    private int requestCode = 0;
    private unitBrief unit;

    /**
     * The static accessors from here to distanceTextOf let the anonymous listeners below read
     * private state. Each forwards through $flashChange first, like the instance methods.
     */
    public static Context contextOf(CardUnitA cardUnitA) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;)Landroid/content/Context;",
                    cardUnitA);
        }
        return cardUnitA.mContext;
    }

    public static void ellipsizeDistanceOf(CardUnitA cardUnitA, TextView textView, String landmark, String distance) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;Landroid/widget/TextView;Ljava/lang/String;Ljava/lang/String;)V",
                    cardUnitA, textView, landmark, distance);
            return;
        }
        cardUnitA.ellipsizeDistance(textView, landmark, distance);
    }

    public static boolean isEllipsizedOf(CardUnitA cardUnitA, TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;Landroid/widget/TextView;)Z",
                    cardUnitA, textView);
        }
        return cardUnitA.isEllipsized(textView);
    }

    public static unitBrief unitOf(CardUnitA cardUnitA) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (unitBrief) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;)Lcom/syvero/hotel/model/unitBrief;",
                    cardUnitA);
        }
        return cardUnitA.unit;
    }

    public static ValueListener addFavoriteListenerOf(CardUnitA cardUnitA) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ValueListener) change._access$dispatch("c.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;)Lbw/a;", cardUnitA);
        }
        return cardUnitA.addFavoriteListener;
    }

    public static HouseListAdapter.UserActionTracker statsListenerOf(CardUnitA cardUnitA) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseListAdapter.UserActionTracker) change._access$dispatch("d.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;)Lcom/syvero/hotel/adapter/g$b;",
                    cardUnitA);
        }
        return cardUnitA.statsListener;
    }

    public static int indexOfCard(CardUnitA cardUnitA) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("e.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;)I", cardUnitA))
                    .intValue();
        }
        return cardUnitA.index;
    }

    public static TextView urgencyTextOf(CardUnitA cardUnitA) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("f.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;)Landroid/widget/TextView;",
                    cardUnitA);
        }
        return cardUnitA.urgencyText;
    }

    public static TextView distanceTextOf(CardUnitA cardUnitA) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("g.(Lcom/syvero/hotel/common/widget/cardView/CardUnitA;)Landroid/widget/TextView;",
                    cardUnitA);
        }
        return cardUnitA.distanceText;
    }

    /**
     * The layout is inflated into this view before bindViews looks up children, and bindViews must
     * run before setListeners, which uses photoGallery and stampContainer.
     */
    public CardUnitA(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(2131493052, this, true);
        bindViews();
        setListeners();
    }

    public void setRequestCode(int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRequestCode.(I)V", this, new Integer(requestCode));
            return;
        }
        this.requestCode = requestCode;
    }

    public void setStats(HouseListAdapter.UserActionTracker statsListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStats.(Lcom/syvero/hotel/adapter/g$b;)V", this, statsListener);
            return;
        }
        this.statsListener = statsListener;
    }

    public void setExtraBundle(Bundle extraBundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setExtraBundle.(Landroid/os/Bundle;)V", this, extraBundle);
            return;
        }
        this.extraBundle = extraBundle;
    }

    /**
     * Caches child views once. Every later method assumes these lookups found their views in the
     * inflated layout.
     */
    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        this.unitZheng = findViewById(R.id.rl_big_pic);
        this.photoGallery = (YPhotoGalleryA) findViewById(R.id.gallery_big_picturce);
        this.favButton = (SyveroFavouriteView) findViewById(R.id.culi_favButton);
        this.urgencyImage = (ImageView) findViewById(R.id.qualityCertification);
        this.unitName = (TextView) findViewById(R.id.culi_unitName);
        this.unitFu = findViewById(2131302247);
        this.logoContainer = findViewById(R.id.fl_small_pic);
        this.logoImage = (CircleImageView) findViewById(R.id.logoIcon);
        this.superLikeImage = (ImageView) findViewById(R.id.search_super_like);
        this.unitDescription = (TextView) findViewById(R.id.culi_unitDescription);
        this.distanceText = (TextView) findViewById(2131297139);
        this.tagLayout = (LinearLayout) findViewById(2131302246);
        this.priceView = (PriceViewNormalA) findViewById(R.id.priceView);
        this.stampContainer = findViewById(R.id.rl_seal_full);
        this.stampReason = (ImageView) findViewById(R.id.stampReason);
        this.vrIcon = (ImageView) findViewById(2131302223);
        this.videoIcon = (ImageView) findViewById(2131302222);
        this.topListTagText = (TextView) findViewById(2131301616);
        this.priceTipText = (TextView) findViewById(2131300271);
        this.pagerIndicator = (ScrollingPagerIndicator) findViewById(2131299526);
        this.urgencyText = (TextView) findViewById(2131302288);
        this.promotionImage = (ImageView) findViewById(R.id.promotion);
    }

    /**
     * The card, gallery and stamp share this class as their click handler, so all three taps go
     * through the same enabled check and booking launch in onClick.
     */
    private void setListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        setOnClickListener(this);
        this.photoGallery.setOnClickListener(this);
        this.stampContainer.setOnClickListener(this);
    }

    @Override
    public void bind(Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bind.(Ljava/lang/Object;)V", this, object);
            return;
        }
        // big picture keeps a 3:2 ratio of the screen width minus 30dp
        ViewGroup.LayoutParams galleryParams = this.unitZheng.getLayoutParams();
        // Integer math: a 1080px screen with 30dp = 90px gives (1080 - 90) / 3 * 2 = 330 * 2 =
        // 660px. Dividing first drops the remainder, so 1000px gives 333 * 2 = 666.
        galleryParams.height = (new ScreenUtils(this.mContext).getScreenWidth() - ScreenUtils.dpToPx(this.mContext, 30.0F)) / 3 * 2;
        this.unitZheng.setLayoutParams(galleryParams);
        if (object instanceof unitBrief) {
            this.unit = (unitBrief) object;
            this.checkInDate = this.unit.checkInDate;
            this.checkOutDate = this.unit.checkOutDate;
            // Either date being null blanks both, so they are never half filled.
            if (this.checkInDate == null || this.checkOutDate == null) {
                this.checkInDate = "";
                this.checkOutDate = "";
            }
            // The tag image is hidden unless both the image object and its URL are present. When
            // shown, its height is fixed at 18dp and its width in dp is half the model's width
            // value.
            if (this.unit.houseListTagImage == null || TextUtils.isEmpty(this.unit.houseListTagImage.imageUrl)) {
                this.urgencyImage.setVisibility(8);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.urgencyImage.getLayoutParams();
                layoutParams.height = ScreenUtils.dpToPx(this.mContext, 18.0F);
                layoutParams.width = ScreenUtils.dpToPx(this.mContext, this.unit.houseListTagImage.width / 2);
                ImageEngine.load(this.unit.houseListTagImage.imageUrl).fitCenter().placeholder(0).into(this.urgencyImage);
                this.urgencyImage.setVisibility(0);
            }
            // Runs after unit is assigned and reads index, so setIndex must come before bind for
            // the position to be right.
            trackUnitExposure();
            if (StringUtils2.isNotEmpty(this.unit.logoUrl)) {
                this.logoContainer.setVisibility(0);
                ImageEngine.load(this.unit.logoUrl).placeholder(2131233016).into(this.logoImage);
                // A landlord level image URL takes precedence over the great flag. The old
                // drawable is cleared first so the previous image does not stay visible while the
                // new one loads.
                if (StringUtils2.isNotEmpty(this.unit.landlordLevelUrl)) {
                    this.superLikeImage.setImageDrawable(null);
                    ImageEngine.load(this.unit.landlordLevelUrl).placeholder(android.R.color.transparent).into(this.superLikeImage);
                    this.superLikeImage.setVisibility(0);
                } else {
                    this.superLikeImage.setVisibility(this.unit.great ? 0 : 8);
                    this.superLikeImage.setImageResource(2131233985);
                }
                // The landlord click listener and its tracking key are only attached when preload
                // data exists. Otherwise any listener from an earlier bind is removed from the
                // container.
                if (this.unit.preloadHouse != null && this.unit.preloadHouse.landlordInfo != null) {
                    // The click handler reads the unit through unitOf at click time, so the route
                    // uses the landlord hotelId and unitId of whichever unit is bound when it is
                    // tapped.
                    this.logoContainer.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 809156919030475879L;

                        @Override
                        public void onClick(View view) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, view,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            UrlRouter.openUrl(CardUnitA.contextOf(CardUnitA.this), "example://crn.example?page=LandLordPage&id=" + CardUnitA.unitOf(CardUnitA.this).preloadHouse.landlordInfo.hotelId + "&unitId=" + CardUnitA.unitOf(CardUnitA.this).unitId);
                        }
                    });
                    // Any JSON failure is swallowed, and the logo container then simply gets no
                    // custom tracking key.
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("houseid", String.valueOf(this.unit.unitId));
                        jSONObject.put("landlordid", String.valueOf(this.unit.preloadHouse.landlordInfo.hotelId));
                        TAVOpenApi.setCustomKey(this.logoContainer, jSONObject.toString());
                    } catch (Exception e) {
                    }
                } else {
                    this.logoContainer.setOnClickListener(null);
                }
            } else {
                this.logoContainer.setVisibility(8);
                this.logoContainer.setOnClickListener(null);
            }
            // The favourite button is given the listener, unit id and final price again on every
            // bind so that it matches the unit now shown.
            this.favButton.setOnAddFavListener(this.addFavListener);
            this.favButton.setFavoriteFragment(false);
            this.favButton.setUnitId(this.unit.unitId);
            this.favButton.setFinalPrice(this.unit.finalPrice);
            // Each favourite result first goes to addFavoriteListener with the unit id and action
            // type. It is then tracked with the code "n-2", where n is index + 1; for example,
            // index 0 gives "1-2".
            this.favButton.setOnHandleFavouriteListener(new SyveroFavouriteView.HandleFavouriteListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2384313104604666019L;

                @Override
                public void onHandleResult(int actionType, Object obj) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(ILjava/lang/Object;)V", this, new Integer(actionType), obj);
                        return;
                    }
                    if (CardUnitA.addFavoriteListenerOf(CardUnitA.this) != null) {
                        CardUnitA.addFavoriteListenerOf(CardUnitA.this).onValue(CardUnitA.unitOf(CardUnitA.this).unitId, actionType);
                    }
                    if (CardUnitA.statsListenerOf(CardUnitA.this) != null) {
                        CardUnitA.statsListenerOf(CardUnitA.this).trackClick(String.format("%d-2", Integer.valueOf(CardUnitA.indexOfCard(CardUnitA.this) + 1)), "收藏:" + CardUnitA.unitOf(CardUnitA.this).unitName, CardUnitA.unitOf(CardUnitA.this).unitId + "", AppConfigManager.getInstance().getTrackTag());
                    }
                }
            });
            this.unitName.setText(this.unit.unitName);
            // A summary item of type UNITINFOR with a distance turns on the
            // description-plus-distance layout. Otherwise all summaries become the plain
            // description.
            if (hasDistanceInfo(this.unit.unitSummeries)) {
                showDistanceInfo(this.unit.unitSummeries);
            } else {
                showDescription(this.unit.unitSummeries);
            }
            showHouseTags(this.unit.houseTags);
            // The fourth argument is true only when finalPriceDisplayType equals 1.
            this.priceView.setPrice(this.unit.finalPrice, this.unit.productPrice, this.unit.priceMissingText, this.unit.finalPriceDisplayType == 1, this.unit.displayOrigionPrice);
            // The stamp overlay shows only for units that cannot be booked, and failType picks its
            // image.
            if (this.unit.allowBooking) {
                this.stampContainer.setVisibility(8);
            } else {
                this.stampContainer.setVisibility(0);
                this.stampReason.setImageResource(EnumFailType.getStampByVal(this.unit.failType));
            }
            // The gallery's tag holds the first picture URL. When the new list starts with the
            // same URL, the gallery is not rebuilt, even if later pictures differ.
            if (ListUtils.isNotEmpty(this.unit.pictureList) && (this.photoGallery.getTag() == null || !this.photoGallery.getTag().toString().equals(this.unit.pictureList.get(0)))) {
                this.photoGallery.setTag(this.unit.pictureList.get(0));
                // Trims the unit's own list in place, from the end, to 10 entries. With 14
                // pictures, indices 13 down to 10 are removed, leaving 0 to 9.
                if (this.unit.pictureList.size() > 10) {
                    for (int size = this.unit.pictureList.size() - 1; size >= 10; size--) {
                        this.unit.pictureList.remove(size);
                    }
                }
                this.photoGallery.setContent(this.unit.pictureList);
                this.pagerIndicator.attachToPager(this.photoGallery.mViewPager);
                // The page indicator appears only when there are at least two pictures.
                if (this.unit.pictureList.size() > 1) {
                    this.pagerIndicator.setVisibility(0);
                } else {
                    this.pagerIndicator.setVisibility(8);
                }
            } else if (!ListUtils.isNotEmpty(this.unit.pictureList)) {
                this.photoGallery.setTag(null);
                this.photoGallery.setContent(new ArrayList<>());
                this.pagerIndicator.setVisibility(8);
            }
            // Video wins over VR, so at most one of the two icons is visible.
            if (this.unit.showHouseVideo) {
                this.videoIcon.setVisibility(0);
                this.vrIcon.setVisibility(8);
            } else {
                this.videoIcon.setVisibility(8);
                if (this.unit.showHouseVR) {
                    this.vrIcon.setVisibility(0);
                } else {
                    this.vrIcon.setVisibility(8);
                }
            }
            // A promotion image takes precedence. The top-list tag shows only without one, and
            // only when it has both a gradient and text.
            if (StringUtils2.isNotEmpty(this.unit.promotionPicUrl)) {
                this.promotionImage.setVisibility(0);
                ImageEngine.load(this.unit.promotionPicUrl).placeholder(0).into(this.promotionImage);
                this.topListTagText.setVisibility(8);
            } else {
                this.promotionImage.setVisibility(8);
                if (this.unit.topListTag != null && this.unit.topListTag.gradient != null && !TextUtils.isEmpty(this.unit.topListTag.text)) {
                    this.topListTagText.setVisibility(0);
                    this.topListTagText.setText(this.unit.topListTag.text);
                    setTopListTagStyle(this.unit.topListTag.color, this.unit.topListTag.gradient.startColor, this.unit.topListTag.gradient.endColor);
                } else {
                    this.topListTagText.setVisibility(8);
                }
            }
            // The price tip needs a gradient and text. Its colour strings are trimmed, with null
            // kept as null, before setPriceTipStyle parses them.
            if (this.unit.priceTipBadge != null && this.unit.priceTipBadge.gradient != null && !TextUtils.isEmpty(this.unit.priceTipBadge.text)) {
                this.priceTipText.setVisibility(0);
                this.priceTipText.setText(this.unit.priceTipBadge.text);
                setPriceTipStyle(this.unit.priceTipBadge.color, this.unit.priceTipBadge.gradient.startColor == null ? null : this.unit.priceTipBadge.gradient.startColor.trim(),
                        this.unit.priceTipBadge.gradient.endColor == null ? null : this.unit.priceTipBadge.gradient.endColor.trim());
            } else {
                this.priceTipText.setVisibility(8);
            }
            // When there is neither an urgency tip nor promo text, the view is hidden and bind
            // returns here, so no pre-draw check is added.
            if (StringUtils2.isEmpty(this.unit.urgencyTip) && StringUtils2.isEmpty(this.unit.promoText)) {
                this.urgencyText.setVisibility(8);
                return;
            }
            this.urgencyText.setVisibility(0);
            // An urgency tip takes precedence over promo text and gets a different text colour.
            if (StringUtils2.isNotEmpty(this.unit.urgencyTip)) {
                this.urgencyText.setTextColor(Color.parseColor("#ff6666"));
                this.urgencyText.setText(this.unit.urgencyTip);
            } else {
                this.urgencyText.setTextColor(Color.parseColor("#666666"));
                this.urgencyText.setText(this.unit.promoText);
            }
            // Defers the check until the view is measured. The listener removes itself on its
            // first pass, then hides the tip if its text does not fit on one line. Returning true
            // lets that frame draw.
            this.urgencyText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 167838502814552013L;

                @Override
                public boolean onPreDraw() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return ((Boolean) change._access$dispatch("onPreDraw.()Z", this)).booleanValue();
                    }
                    CardUnitA.urgencyTextOf(CardUnitA.this).getViewTreeObserver().removeOnPreDrawListener(this);
                    TextView textView = CardUnitA.urgencyTextOf(CardUnitA.this);
                    // hide the tip when it does not fit on one line
                    textView.setVisibility(CardUnitA.isEllipsizedOf(CardUnitA.this, CardUnitA.urgencyTextOf(CardUnitA.this)) ? 8 : 0);
                    return true;
                }
            });
        }
    }

    /**
     * Builds one JSON object and sets it as the custom key on the gallery, stamp and favourite
     * button, so taps on any of them carry the same house id, recommendation label, position
     * (index + 1) and ad fields. Errors are ignored.
     */
    private void trackUnitExposure() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("houseid", String.valueOf(this.unit.unitId));
            // One of two fixed labels, chosen only by isRecommend.
            jSONObject.put("id", this.unit.isRecommend ? "推荐房屋" : "非推荐房屋");
            jSONObject.put("position", this.index + 1);
            jSONObject.put("isads", this.unit.adverUnit);
            jSONObject.put("type", this.unit.advertUnitType);
            TAVOpenApi.setCustomKey(this.photoGallery, jSONObject.toString());
            TAVOpenApi.setCustomKey(this.stampContainer, jSONObject.toString());
            TAVOpenApi.setCustomKey(this.favButton, jSONObject.toString());
            LogUtils.debug("devtest", jSONObject.toString());
        } catch (Exception e) {
        }
    }

    /**
     * The text colour is applied only when given, and the background only when both gradient
     * colours are given. endColor is passed first, so it sits at the left edge and startColor at
     * the right.
     */
    private void setTopListTagStyle(String textColor, String startColor, String endColor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, textColor, startColor, endColor);
            return;
        }
        if (!TextUtils.isEmpty(textColor)) {
            this.topListTagText.setTextColor(Color.parseColor(textColor));
        }
        if (!TextUtils.isEmpty(endColor) && !TextUtils.isEmpty(startColor)) {
            this.topListTagText.setBackgroundDrawable(createGradientDrawable(Color.parseColor(endColor), Color.parseColor(startColor), ScreenUtils.dpToPx(this.mContext, 17.0F)));
        }
    }

    /**
     * Styled like the top-list tag, plus a leading icon. setCompoundDrawables needs explicit
     * bounds, so the icon's minimum size is used as its bounds.
     */
    private void setPriceTipStyle(String textColor, String startColor, String endColor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, textColor, startColor, endColor);
            return;
        }
        if (!TextUtils.isEmpty(textColor)) {
            this.priceTipText.setTextColor(Color.parseColor(textColor));
        }
        if (!TextUtils.isEmpty(endColor) && !TextUtils.isEmpty(startColor)) {
            this.priceTipText.setBackgroundDrawable(createGradientDrawable(Color.parseColor(endColor), Color.parseColor(startColor), ScreenUtils.dpToPx(this.mContext, 17.0F)));
        }
        Drawable drawable = this.mContext.getResources().getDrawable(2131233983);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.priceTipText.setCompoundDrawables(drawable, null, null, null);
        this.priceTipText.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
    }

    /**
     * Draws a left-to-right linear gradient from firstColor to secondColor, with every corner
     * rounded by radius.
     */
    private Drawable createGradientDrawable(int firstColor, int secondColor, float radius) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("a.(IIF)Landroid/graphics/drawable/Drawable;", this,
                    new Integer(firstColor), new Integer(secondColor), new Float(radius));
        }
        int[] colors = {firstColor, secondColor};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // Eight values give an x and a y radius for each of the four corners.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        // 0 is the linear gradient type and, for setShape, the rectangle shape.
        drawable.setGradientType(0);
        drawable.setShape(0);
        return drawable;
    }

    public void setConfirm(boolean confirm) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setConfirm.(Z)V", this, new Boolean(confirm));
            return;
        }
        // Forwarded to the favourite button without being stored here.
        this.favButton.setConfirm(confirm);
    }

    @Override
    public void setIndex(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIndex.(I)V", this, new Integer(index));
            return;
        }
        this.index = index;
    }

    /**
     * True when any non-null item has type UNITINFOR, ignoring case, and a non-empty distance. A
     * null or empty list returns false.
     */
    private boolean hasDistanceInfo(List<TextItem> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(Ljava/util/List;)Z", this, list)).booleanValue();
        }
        if (ListUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                TextItem textItem = list.get(i);
                if (textItem != null && "UNITINFOR".equalsIgnoreCase(textItem.textType) && !TextUtils.isEmpty(textItem.distance)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works on a copy, so the unit's list keeps all its items. The last UNITINFOR item is taken
     * out of the copy for the distance line, and the rest goes to showDescription.
     */
    private void showDistanceInfo(List<TextItem> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;)V", this, list);
            return;
        }
        TextItem textItem;
        List<TextItem> arrayList = new ArrayList<>();
        arrayList.addAll(list);
        int size = arrayList.size() - 1;
        String landmark = null;
        String distance = null;
        while (true) {
            if (size < 0) {
                textItem = null;
                break;
            }
            textItem = arrayList.get(size);
            if (textItem != null && !TextUtils.isEmpty(textItem.textType) && "UNITINFOR".equalsIgnoreCase(textItem.textType)) {
                landmark = textItem.landmarkDesc;
                distance = textItem.distance;
                arrayList.remove(size);
                break;
            }
            size--;
        }
        // showDescription clears distanceText, so it must run before the distance text is set
        // below.
        showDescription(arrayList);
        if (landmark != null && distance != null) {
            StringBuffer stringBuffer = new StringBuffer();
            // With a landmark of "Park " and a distance of "1km", the text becomes " · Park 1km".
            stringBuffer.append(" · ").append(landmark).append(distance);
            this.distanceText.setText(stringBuffer.toString());
            // textItem is non-null here because landmark is only set when a matching item was
            // found.
            if (textItem.bold) {
                this.distanceText.setTypeface(Typeface.defaultFromStyle(1));
            } else {
                this.distanceText.setTypeface(Typeface.defaultFromStyle(0));
            }
            final String finalLandmark = landmark;
            final String finalDistance = distance;
            // Width fitting needs the laid-out width, so it waits for the first pre-draw pass and
            // then removes its listener.
            this.distanceText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6261631193130695898L;

                @Override
                public boolean onPreDraw() {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        return ((Boolean) change1._access$dispatch("onPreDraw.()Z", this)).booleanValue();
                    }
                    CardUnitA.distanceTextOf(CardUnitA.this).getViewTreeObserver().removeOnPreDrawListener(this);
                    CardUnitA.ellipsizeDistanceOf(CardUnitA.this, CardUnitA.distanceTextOf(CardUnitA.this), finalLandmark, finalDistance);
                    return true;
                }
            });
        }
    }

    /**
     * Fits the distance text into the view's inner width. At zero width it leaves the text
     * unchanged. If even the shortest form is wider, it relies on end ellipsizing instead.
     * Otherwise it rebuilds the text one landmark character at a time.
     */
    private void ellipsizeDistance(TextView textView, String landmark, String distance) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;Ljava/lang/String;)V", this, textView, landmark,
                    distance);
            return;
        }
        Paint paint = textView.getPaint();
        float widgetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (widgetWidth <= 0.0f) {
            return;
        }
        // The fixed prefix, an ellipsis and the distance, with no landmark characters: the
        // narrowest form that keeps the distance.
        String shortestText = " · 距..." + distance;
        float fMeasureText = paint.measureText(shortestText);
        if (fMeasureText > widgetWidth) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return;
        }
        if (fMeasureText == widgetWidth) {
            textView.setText(shortestText);
            return;
        }
        // add landmark characters after the prefix while the text still fits
        StringBuilder sb = new StringBuilder();
        sb.append(" · 距");
        String distanceSuffix = "..." + distance;
        // If every character fits, the loop ends without calling setText, and the full text from
        // showDistanceInfo stays.
        for (int i = 1; i < landmark.length(); i++) {
            char cCharAt = landmark.charAt(i);
            float fMeasureText2 = paint.measureText(sb.toString() + cCharAt + distanceSuffix);
            if (fMeasureText2 < widgetWidth) {
                sb.append(cCharAt);
            } else if (fMeasureText2 == widgetWidth) {
                textView.setText(sb.toString() + cCharAt + distanceSuffix);
                return;
            } else {
                textView.setText(sb.toString() + distanceSuffix);
                return;
            }
        }
    }

    /**
     * Measures the whole text as a single line against the inner width. A width of zero or less
     * counts as ellipsized, so the caller hides the urgency tip in that case.
     */
    private boolean isEllipsized(TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(Landroid/widget/TextView;)Z", this, textView)).booleanValue();
        }
        Paint paint = textView.getPaint();
        float widgetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (widgetWidth <= 0.0f) {
            return true;
        }
        return paint.measureText(textView.getText().toString()) > widgetWidth;
    }

    /**
     * Joins the valid items into one HTML string, colours the photo types and bolds items flagged
     * bold, then reports exposure data for the card.
     */
    private void showDescription(List<TextItem> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Ljava/util/List;)V", this, list);
            return;
        }
        // commentText holds the COMMENT text for tracking. It stays empty when the list is empty.
        String commentText = "";
        this.distanceText.setText("");
        if (ListUtils.isNotEmpty(list)) {
            StringBuffer stringBuffer = new StringBuffer();
            commentText = "";
            boolean hasRealPhotoHouse = false;
            for (int i = 0; i < list.size(); i++) {
                TextItem textItem = list.get(i);
                if (textItem != null && !TextUtils.isEmpty(textItem.text) && !TextUtils.isEmpty(textItem.textType)) {
                    // The separator goes in only once something has been written, so [null, "A",
                    // "B"] gives "A · B" with no leading separator.
                    if (i > 0 && stringBuffer.length() > 0) {
                        stringBuffer.append(" · ");
                    }
                    if ("REAL_PHOTO_HOUSE".equalsIgnoreCase(textItem.textType)) {
                        hasRealPhotoHouse = true;
                    }
                    if (textItem.textType.equalsIgnoreCase("COMMENT")) {
                        commentText = textItem.text;
                    }
                    if (textItem.bold) {
                        if ("REALPHOTO".equalsIgnoreCase(textItem.textType) || "REAL_PHOTO_HOUSE".equalsIgnoreCase(textItem.textType)) {
                            // Angle brackets in the item text are escaped before formatting, so
                            // only the tags added here are read as markup by Html.fromHtml.
                            stringBuffer.append(String.format("<font color='#ff9645'><b>%s</b></font>", textItem.text.replace("<", "&lt;").replace(">", "&gt;")));
                        } else {
                            stringBuffer.append(String.format("<b>%s</b>", textItem.text.replace("<", "&lt;").replace(">", "&gt;")));
                        }
                    } else if ("REALPHOTO".equalsIgnoreCase(textItem.textType) || "REAL_PHOTO_HOUSE".equalsIgnoreCase(textItem.textType)) {
                        stringBuffer.append(String.format("<font color='#ff9645'>%s</font>", textItem.text.replace("<", "&lt;").replace(">", "&gt;")));
                    } else {
                        stringBuffer.append(textItem.text.replace("<", "&lt;").replace(">", "&gt;"));
                    }
                }
            }
            this.unitDescription.setText(Html.fromHtml(stringBuffer.toString()));
            // Only REAL_PHOTO_HOUSE adds the leading icon. REALPHOTO items are coloured but get no
            // icon, and without the icon any earlier one is removed.
            if (hasRealPhotoHouse) {
                Drawable drawable = this.mContext.getResources().getDrawable(2131233984);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.unitDescription.setCompoundDrawables(drawable, null, null, null);
                this.unitDescription.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
            } else {
                this.unitDescription.setCompoundDrawables(null, null, null, null);
            }
        } else {
            this.unitDescription.setText("");
            this.unitDescription.setCompoundDrawables(null, null, null, null);
        }
        // Built on every call, even for an empty list, and reads this.unit, so it must only run
        // after bind has set the unit. If put fails, the partly filled object is still reported.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("commentNum", this.unit.commentCount);
            jSONObject.put("commentScore", this.unit.commentTotalScore);
            jSONObject.put("houseId", this.unit.unitId);
            jSONObject.put("comment", commentText);
            jSONObject.put("oriPrice", this.unit.productPrice);
            jSONObject.put("salePrice", this.unit.finalPrice);
            jSONObject.put("position", this.index + 1);
            jSONObject.put("isads", this.unit.adverUnit);
            jSONObject.put("type", this.unit.advertUnitType);
            jSONObject.put("id", this.unit.isRecommend ? "推荐房屋" : "非推荐房屋");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TAVOpenApi.setExposureText(this, jSONObject);
    }

    /**
     * Clears the old tags and adds at most five new ones. The container is hidden when the list is
     * empty. One LayoutParams object, with a 5dp right margin, is shared by every tag.
     */
    private void showHouseTags(List<BadgeModel> list) {
        FlashChange change = $flashChange;
        int count = 0;
        if (change != null) {
            change._access$dispatch("d.(Ljava/util/List;)V", this, list);
            return;
        }
        this.tagLayout.removeAllViews();
        if (ListUtils.isNotEmpty(list)) {
            this.unitFu.setVisibility(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            int onePx = ScreenUtils.dpToPx(this.mContext, 1.0F);
            int fivePx = onePx * 5;
            params.rightMargin = fivePx;
            // at most five tags are shown
            for (BadgeModel model : list) {
                if (count >= 5) {
                    // Returning here ends the method once five tags are added, so any further
                    // badges are not shown.
                    return;
                }
                RoundedBgTextView tagView = new RoundedBgTextView(this.mContext);
                tagView.setCornerRadius(onePx * 2);
                tagView.setPadding(fivePx, onePx, fivePx, onePx);
                tagView.setTextAppearance(this.mContext, R.style.unit_tag_style);
                tagView.setBadgeStyle(model);
                this.tagLayout.addView(tagView, params);
                count++;
            }
        } else {
            this.unitFu.setVisibility(8);
        }
    }

    /**
     * Only gates onClick. Views are not disabled or restyled.
     */
    public void setEnable(boolean enabled) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnable.(Z)V", this, new Boolean(enabled));
            return;
        }
        this.enabled = enabled;
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (this.enabled && this.unit != null) {
            if (this.statsListener != null) {
                this.statsListener.trackClick(String.format("%d-1", Integer.valueOf(this.index + 1)), "房屋卡片:" + this.unit.unitName, this.unit.unitId + "", AppConfigManager.getInstance().getTrackTag());
            }
            try {
                // With an extra bundle, the unit's own dates are used, with no activity info or
                // preload data. Without one, the dates come from the first check-in and check-out
                // entries in the shared search selections, and activity info and preload data are
                // passed along.
                if (this.extraBundle != null) {
                    if (this.requestCode > 0) {
                        BookingLauncher.launchForResult((Activity) this.mContext, this.unit.unitId, this.checkInDate, this.checkOutDate, false, "", null, this.requestCode);
                    } else {
                        BookingLauncher.launch(this.mContext, this.unit.unitId, this.checkInDate, this.checkOutDate, false, "", null);
                    }
                } else {
                    List<SearchUnitSelection> selections = SearchConditionHolder.getInstance().getSelections();
                    SearchUnitSelection searchUnitSelection = SearchUnitSelection.getSelectionByType(selections, EnumSearchLabelType.CHECKINDATE.type).get(0);
                    SearchUnitSelection searchUnitSelection2 = SearchUnitSelection.getSelectionByType(selections, EnumSearchLabelType.CHECKOUTDATE.type).get(0);
                    if (this.requestCode > 0) {
                        BookingLauncher.launchForResult((Activity) this.mContext, this.unit.unitId, searchUnitSelection.value, searchUnitSelection2.value, false, this.unit.activityInfo, this.unit.preloadHouse, this.requestCode);
                    } else {
                        BookingLauncher.launch(this.mContext, this.unit.unitId, searchUnitSelection.value, searchUnitSelection2.value, false, this.unit.activityInfo, this.unit.preloadHouse);
                    }
                }
            } catch (Exception e) {
                String startDate = "";
                String endDate = "";
                if (StringUtils2.isEmpty(this.checkInDate) || StringUtils2.isEmpty(this.checkOutDate)) {
                    String pattern = DateUtils2.PATTERNS[1];
                    Date checkIn = AppConfigManager.getInstance().getCheckInDate();
                    Date checkOut = AppConfigManager.getInstance().getCheckOutDate();
                    if (checkIn != null && checkOut != null) {
                        startDate = DateUtils2.formatDate(checkIn, pattern);
                        endDate = DateUtils2.formatDate(checkOut, pattern);
                    }
                } else {
                    startDate = this.checkInDate;
                    endDate = this.checkOutDate;
                }
                if (this.requestCode > 0) {
                    BookingLauncher.launchForResult((Activity) this.mContext, this.unit.unitId, startDate, endDate, false, "", null, this.requestCode);
                } else {
                    BookingLauncher.launch(this.mContext, this.unit.unitId, startDate, endDate, false, "", null);
                }
            }
        }
    }

    /**
     * Read only in bind, so it must be set before bind to reach the favourite button.
     */
    public void setOnAddFavListener(SyveroFavouriteView.AddFavouriteListener addFavouriteListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnAddFavListener.(Lcom/syvero/hotel/common/widget/SyveroFavouriteView$a;)V", this,
                    addFavouriteListener);
            return;
        }
        this.addFavListener = addFavouriteListener;
    }

    /**
     * Read when a favourite result arrives, so it can be set or changed after bind.
     */
    public void setAddFavoriteClick(ValueListener valueListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAddFavoriteClick.(Lbw/a;)V", this, valueListener);
            return;
        }
        this.addFavoriteListener = valueListener;
    }
}
