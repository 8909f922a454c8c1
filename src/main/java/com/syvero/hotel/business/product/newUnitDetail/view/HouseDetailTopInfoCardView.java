/*
 * Builds and fills the top information card of a house detail screen by inflating one layout into
 * this LinearLayout. The card shows the house name, tags or badges, favourite count, landlord
 * avatar, comment score, summaries, stay dates and promotion, red-packet and price-type rows. Data
 * arrives through three entry points: bindHouseDetail for the house, setProductDataInfo for the
 * product, red packet and empty-date hint, and setPriceTypeInfo for the price options. These share
 * fields such as houseDetail, product, the stay dates and housePreview, and later steps read the
 * visibility that earlier steps gave to sibling rows when they set margins and dividers. Clicks
 * open dialogs, a notice popup, the landlord page or routed pages, and a confirmed calendar choice
 * writes the new dates back into the card and to the registered DateChangedListener.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.LandlordDetailActivity;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.search.model.RedPacketTagData;
import com.syvero.hotel.business.product.unitdetail.view.HouseDetailLabelInstructionsDialogFragment;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.ctrip.CRNLandlordABBucket;
import com.syvero.hotel.ctrip.CRNUrlOpenHelper;
import com.syvero.hotel.model.BadgeModel;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.ProductModel;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.HouseStatusCalendarModel;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppLogger;
import unnamed.BookingRuleCallback;
import unnamed.CollectionUtil;
import unnamed.CommentSwitchManager;
import unnamed.DateDiffUtil;
import app.calendar.AppConfigManager;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.DimensionUtils;
import unnamed.ImageLoader;
import unnamed.ListUtil;
import unnamed.PriceTypeAdapter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtil;

public class HouseDetailTopInfoCardView extends LinearLayout implements PriceTypeAdapter.OnPriceTypeClickListener {

    /**
     * Month and day without zero padding, so 5 March is shown as "3-5"; used only for the check-in
     * and check-out labels in updateDateRange.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M-d");

    private LinearLayout promotionImageLayout;
    private ImageView promotionImage;
    private RelativeLayout favoriteLayout;
    private ImageView preferredIcon;
    private HouseDetailTagView tagView;
    private HouseDetailTagView preferredTagView;
    private TextView favoriteCountText;
    private TextView favoriteLabel;
    private RelativeLayout summaryLayout;
    private TextView houseNameText;
    private CircleImageView landlordAvatar;
    private RelativeLayout landlordLevelLayout;
    private ImageView landlordLevelIcon;
    private LinearLayout houseHotLayout;
    private ImageView houseHotIcon;
    private TextView houseHotTitle;
    private TextView houseHotText;
    private HouseSummaryView summaryView;
    private RelativeLayout housePreviewLayout;
    private LinearLayout dateSelectedLayout;
    private TextView checkInText;
    private TextView checkOutWeekText;
    private TextView nightsText;
    private TextView checkOutText;
    private TextView checkInWeekText;
    private LinearLayout emptyDateLayout;
    private LinearLayout emptyDateTextContainer;
    private RelativeLayout emptyDateHintLayout;
    private TextView emptyDateHintText;
    private View divider;

    private RelativeLayout promotionLayout;
    private RelativeLayout promotionTitleLayout;
    private TextView promotionTitleText;
    private ImageView promotionIcon;
    private TextView promotionText;
    private ImageView promotionArrow;

    private RelativeLayout promotionTagLayout;
    private HouseDetailDiscountsView discountsView;
    private ImageView productTagIcon;
    private TextView productTagText;
    private ImageView productTagArrow;

    private LinearLayout redPacketLayout;
    private LinearLayout tagContainer;
    private LinearLayout unusedContainer;
    private TextView redPacketText;
    private ImageView redPacketArrow;
    /**
     * Filled from the red-packet data in updateRedPacket and passed to FavorableDialog when that
     * dialog is opened from the red-packet row; it keeps the last value if later red-packet data
     * is null.
     */
    private String redPacketCondition;

    private RelativeLayout noCommentLayout;
    private RelativeLayout commentLayout;
    private TextView scoreText;
    private ImageView scoreIcon;

    private LinearLayout badgeContainer;
    private LinearLayout badgeRowLayout;
    private RelativeLayout priceTypeLayout;
    private RecyclerView priceTypeList;

    /**
     * Null until bindHouseDetail runs; openLandlordDetail, showHouseStatusCalendar and
     * showFavorableDialog return early while it is null, and setProductDataInfo only calls
     * refreshLayout once it is set.
     */
    private HouseDetailModel houseDetail;
    public String pageSource;
    private int cityId;
    private boolean preferredFlag;
    private Context context;
    private Date checkInDate;
    private Date checkOutDate;
    private LayoutInflater inflater;
    /**
     * Pixel sizes read once from dimension resources in the constructor, so they follow the device
     * density of the context the view was created with.
     */
    private int tagPaddingH;
    private int tagMarginV;
    private int tagPaddingV;
    private int tagMargin;
    private int cornerRadius;
    private int iconSize;
    private RedPacketTagData redPacketData;
    /**
     * Holds the timer from the latest startPromotionCountDown call; setPromotionInfo cancels the
     * previous one before starting a new one, so at most one countdown updates the promotion text.
     */
    private CountDownTimer promotionCountDownTimer;
    private String promotionUrl;
    private ProductModel product;
    /**
     * Set by setHousePreview; updateCommentSummary, updateProductTags and setPriceTypeInfo read it
     * to keep the comment row, promotion-tag row and divider hidden in preview mode.
     */
    private boolean housePreview;
    private String emptyDateHint;
    private DateChangedListener dateChangedListener;
    private PopupWindow popupWindow;
    private RelativeLayout popupLayout;
    private TextView popupText;
    private FavorableDialog.RefreshListener refreshProductListener;
    private PromotionCountDownListener promotionCountDownListener;
    private CommentClickListener commentClickListener;
    /**
     * Screen width in pixels, used by updateDateRange to decide whether the empty-date hint fits
     * and by showNoticePopup to decide which side the popup opens on.
     */
    private int screenWidth;
    /**
     * labelWidth and gapWidth are fixed widths of 64dp and 16dp in pixels, subtracted from the
     * screen width when measuring room for the empty-date hint.
     */
    private int labelWidth;
    private int gapWidth;
    private BookingRuleCallback selectedIndexListener;
    private List<ProductModel> priceTypes;
    /**
     * Index of the chosen price type; it is handed to the price-type adapter, the price-type
     * dialog and the house status calendar so all three mark the same option.
     */
    private int selectedPriceTypeIndex;
    private PriceTypeAdapter priceTypeAdapter;
    private HouseDetailLabelInstructionsDialogFragment labelInstructionsDialog;
    private int badgeIndex = 0;
    /**
     * Badges currently shown; setBadges replaces its contents and the badge-container click passes
     * the same list to the label instructions dialog.
     */
    private List<BadgeModel> badges = new ArrayList<>();
    /**
     * Widest the badge row may grow, in pixels; zero until setBadges first runs, which sets it to
     * 217dp.
     */
    private int maxBadgeWidth;

    public HouseDetailTopInfoCardView(Context context) {
        this(context, null);
    }

    public HouseDetailTopInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initViews must run before bindClickListeners, which attaches listeners to
     * the inflated views, and initPopupWindow must run before it too, because popupLayout is
     * created there and given a listener.
     */
    public HouseDetailTopInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        tagPaddingH = context.getResources().getDimensionPixelSize(R.dimen.px3);
        tagMarginV = context.getResources().getDimensionPixelSize(R.dimen.px6);
        tagPaddingV = context.getResources().getDimensionPixelSize(R.dimen.px3);
        tagMargin = context.getResources().getDimensionPixelSize(R.dimen.px4);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.px7);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.px8);
        inflater = LayoutInflater.from(context);
        DimensionUtils dimensionUtils = new DimensionUtils(context);
        screenWidth = dimensionUtils.getScreenWidth();
        labelWidth = DimensionUtils.dip2px(context, 64.0f);
        gapWidth = DimensionUtils.dip2px(context, 16.0f);
        initViews();
        initPopupWindow();
        clearBadges();
        bindClickListeners();
    }

    /**
     * Returns null until a promotion countdown has been started; the owner can use it to cancel
     * the running timer.
     */
    public CountDownTimer getCountDownTimer() {
        return promotionCountDownTimer;
    }

    public void setCheckInDate(Date date) {
        checkInDate = date;
    }

    public void setCheckOutDate(Date date) {
        checkOutDate = date;
    }

    public void setDateChangedListener(DateChangedListener listener) {
        dateChangedListener = listener;
    }

    public void setRefreshProductListener(FavorableDialog.RefreshListener listener) {
        refreshProductListener = listener;
    }

    public void setPromotionCountDownTimerListener(PromotionCountDownListener countDownListener) {
        promotionCountDownListener = countDownListener;
    }

    public void setCommentClickListener(CommentClickListener listener) {
        commentClickListener = listener;
    }

    public void setSelectedIndexChangeListener(BookingRuleCallback listener) {
        selectedIndexListener = listener;
    }

    /**
     * Stores the product, red-packet data and empty-date hint, then rebuilds the product-tag and
     * red-packet rows and the promotion image; the hint is only read when updateDateRange runs
     * next without both dates.
     */
    public void setProductDataInfo(ProductModel productModel, RedPacketTagData redPacketTagData, String hint) {
        product = productModel;
        redPacketData = redPacketTagData;
        emptyDateHint = hint;
        updateProductTags();
        updateRedPacket();
        if (houseDetail != null) {
            refreshLayout();
        }
        updatePromotionImage();
    }

    /**
     * Shows the price-type row for any non-null list whose size is not exactly one, including an
     * empty list, and hides it for null or a single option.
     */
    public void setPriceTypeInfo(List<ProductModel> productList, int selectedIndex) {
        priceTypes = productList;
        selectedPriceTypeIndex = selectedIndex;
        if (productList != null && productList.size() != 1) {
            priceTypeLayout.setVisibility(View.VISIBLE);
            LayoutParams layoutParams = (LayoutParams) priceTypeLayout.getLayoutParams();
            // When the hot, promotion, promotion-tag and red-packet rows are all gone, the price
            // row moves up to the top with no margin and no divider; otherwise the divider shows
            // unless preview mode is on. This reads visibilities set by the earlier bind steps, so
            // it gives the right result only after those have run.
            if (houseHotLayout.getVisibility() == View.GONE && promotionLayout.getVisibility() == View.GONE
                    && promotionTagLayout.getVisibility() == View.GONE && redPacketLayout.getVisibility() == View.GONE) {
                layoutParams.topMargin = 0;
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(housePreview ? View.GONE : View.VISIBLE);
            }
            priceTypeLayout.setLayoutParams(layoutParams);
            // Works on a copy so the caller's list is not changed, and appends one blank
            // ProductModel, giving the adapter one more item than there are price types; three
            // options become four adapter items.
            List<ProductModel> newList = new ArrayList<>(productList);
            newList.add(new ProductModel());
            // The adapter is created and attached once; later calls swap its data and selection
            // and call notifyDataSetChanged instead of replacing it.
            if (priceTypeAdapter == null) {
                priceTypeAdapter = new PriceTypeAdapter(context, newList, selectedIndex);
                priceTypeAdapter.setOnPriceTypeClickListener(this);
                priceTypeList.setAdapter(priceTypeAdapter);
            } else {
                priceTypeAdapter.setData(newList);
                priceTypeAdapter.setSelectedIndex(selectedIndex);
                priceTypeAdapter.notifyDataSetChanged();
            }
        } else {
            priceTypeLayout.setVisibility(GONE);
        }
    }

    /**
     * Main binding step: it records the house, dates, source, preferred flag and city id, then
     * fills each part of the card in turn. detailModel must not be null, because its fields are
     * read without a check.
     */
    public void bindHouseDetail(HouseDetailModel detailModel, Date startDate, Date endDate, String source, boolean isPreferred, int cityId) {
        houseDetail = detailModel;
        checkInDate = startDate;
        checkOutDate = endDate;
        pageSource = source;
        preferredFlag = isPreferred;
        this.cityId = cityId;
        preferredIcon.setVisibility(detailModel.preferredPro ? View.VISIBLE : View.GONE);
        boolean hasTags = detailModel.houseTags != null && detailModel.houseTags.size() != 0;
        // The preferred tag view is used only when the house is preferredPro and has tags;
        // otherwise the plain tag view is shown, even with an empty or null tag list.
        if (hasTags && detailModel.preferredPro) {
            preferredTagView.setVisibility(VISIBLE);
            tagView.setVisibility(GONE);
            preferredTagView.setTags(detailModel.houseTags, detailModel.preferredPro);
        } else {
            tagView.setVisibility(VISIBLE);
            preferredTagView.setVisibility(GONE);
            tagView.setTags(detailModel.houseTags, detailModel.preferredPro);
        }
        setFavoriteCount(detailModel.favoriteCount);
        houseNameText.setText(detailModel.houseName);
        if (detailModel.landlordInfo != null) {
            // The level layout is shown only when the landlord businessType equals 8; the avatar
            // is loaded from hotelLogo, with a placeholder drawable shown while it loads or if it
            // is missing.
            boolean hotelOrder = detailModel.landlordInfo.businessType == 8;
            ImageLoader.load(detailModel.landlordInfo.hotelLogo).centerCrop().placeholder(R.drawable.common_person_120).into(landlordAvatar);
            landlordLevelLayout.setVisibility(hotelOrder ? VISIBLE : GONE);
            // A level image URL, when present, takes precedence; without one, a bundled drawable
            // is shown only when the landlord is marked great.
            if (StringUtil.isNotEmpty(detailModel.landlordInfo.landlordLevelUrl)) {
                ImageLoader.load(detailModel.landlordInfo.landlordLevelUrl).placeholder(android.R.color.transparent).into(landlordLevelIcon);
                landlordLevelIcon.setVisibility(VISIBLE);
            } else {
                landlordLevelIcon.setVisibility(detailModel.landlordInfo.great ? VISIBLE : GONE);
                landlordLevelIcon.setImageResource(R.drawable.ic_h5_platinum_lord);
            }
        }
        setHouseHotInfo(detailModel);
        // The summary view is hidden for a null or empty list, but setSummaries still receives an
        // empty list.
        if (detailModel.houseSummarys != null) {
            boolean summarys = detailModel.houseSummarys.size() != 0;
            summaryView.setVisibility(summarys ? VISIBLE : GONE);
            summaryView.setSummaries(detailModel.houseSummarys);
        } else {
            summaryView.setVisibility(GONE);
        }
        // The later steps run after the dates are drawn: updateProductTags sets the red-packet row
        // margin, and the comment step sets the summary margin that adjustFavoriteLayout then
        // overrides.
        updateDateRange(startDate, endDate);
        updateProductTags();
        updateRedPacket();
        refreshLayout();
        // With comments switched off, the no-comment layout is shown and the summary gets the 8dp
        // top margin used for the no-comment state.
        if (CommentSwitchManager.getInstance().isCommentEnabled()) {
            updateCommentSummary();
        } else {
            noCommentLayout.setVisibility(VISIBLE);
            commentLayout.setVisibility(GONE);
            setSummaryParams(true);
        }
        // A non-empty tag list hides both tag views shown above and renders the tags as badges
        // instead; adjustFavoriteLayout runs here because it checks the no-comment visibility that
        // the comment step just set.
        if (ListUtil.isNotEmpty(detailModel.houseTags)) {
            tagView.setVisibility(GONE);
            preferredTagView.setVisibility(GONE);
            badgeContainer.setVisibility(VISIBLE);
            adjustFavoriteLayout();
            setBadges(detailModel.houseTags, false);
        } else {
            badgeContainer.setVisibility(GONE);
        }
    }

    /**
     * Moves the favourite block for the badge layout: it sets the summary top margin to zero, the
     * height to 15dp, a top margin of 17dp for preferredPro houses or 2dp otherwise, and a 23dp
     * right margin only while the no-comment layout is visible.
     */
    private void adjustFavoriteLayout() {
        setSummaryParams(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) favoriteLayout.getLayoutParams();
        layoutParams.height = DimensionUtils.dip2px(context, 15.0f);
        if (houseDetail.preferredPro) {
            layoutParams.topMargin = DimensionUtils.dip2px(context, 17.0f);
        } else {
            layoutParams.topMargin = DimensionUtils.dip2px(context, 2.0f);
        }
        if (noCommentLayout.getVisibility() == VISIBLE) {
            layoutParams.rightMargin = DimensionUtils.dip2px(context, 23.0f);
        }
        favoriteLayout.setLayoutParams(layoutParams);
    }

    /**
     * Picks the comment display from the overall score. For example, 4.9 shows the red icon, 4.5
     * the blue icon, 4.2 the score with no icon, and 3.9 the no-comment layout instead. A null
     * summary hides both layouts.
     */
    private void updateCommentSummary() {
        if (houseDetail.houseCommentSummary == null) {
            noCommentLayout.setVisibility(GONE);
            commentLayout.setVisibility(GONE);
            setSummaryParams(true);
        } else {
            // The score is shown with Java's default float text, so 4.5 appears as "4.5" and 5 as
            // "5.0".
            float score = houseDetail.houseCommentSummary.overall;
            scoreText.setText(score + "");
            if (score >= 4.8) {
                scoreIcon.setImageResource(R.drawable.ic_comment_red);
                scoreIcon.setVisibility(VISIBLE);
                commentLayout.setVisibility(housePreview ? GONE : VISIBLE);
                noCommentLayout.setVisibility(GONE);
                setSummaryParams(false);
            } else if (score >= 4.4) {
                scoreIcon.setImageResource(R.drawable.ic_comment_blue);
                scoreIcon.setVisibility(VISIBLE);
                commentLayout.setVisibility(housePreview ? GONE : VISIBLE);
                noCommentLayout.setVisibility(GONE);
                setSummaryParams(false);
            } else if (score >= 4.0f) {
                commentLayout.setVisibility(housePreview ? GONE : VISIBLE);
                noCommentLayout.setVisibility(GONE);
                scoreIcon.setVisibility(GONE);
                setSummaryParams(false);
            } else {
                commentLayout.setVisibility(GONE);
                noCommentLayout.setVisibility(VISIBLE);
                setSummaryParams(true);
            }
        }
    }

    /**
     * Sets the summary block's top margin to 8dp in the no-comment state and 0 otherwise; the
     * layout params are cast to this LinearLayout's params type.
     */
    private void setSummaryParams(boolean isNoComment) {
        LayoutParams summaryParam = (LayoutParams) summaryLayout.getLayoutParams();
        summaryParam.topMargin = isNoComment ? DimensionUtils.dip2px(context, 8.0f) : 0;
        summaryLayout.setLayoutParams(summaryParam);
    }

    /**
     * Zero or negative counts hide the whole favourite block; positive counts show it with the
     * plain number as text.
     */
    public void setFavoriteCount(int favoriteCount) {
        if (favoriteCount <= 0) {
            favoriteLayout.setVisibility(GONE);
            favoriteLabel.setVisibility(GONE);
            favoriteCountText.setVisibility(GONE);
        } else {
            favoriteLayout.setVisibility(VISIBLE);
            favoriteLabel.setVisibility(VISIBLE);
            favoriteCountText.setVisibility(VISIBLE);
            favoriteCountText.setText(String.valueOf(favoriteCount));
        }
    }

    /**
     * Once the hot row is visible, later calls return here and keep the earlier content, so new
     * houseHot data does not replace it while the row is showing.
     */
    private void setHouseHotInfo(HouseDetailModel detailModel) {
        if (houseHotLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (detailModel.houseHot != null) {
            houseHotLayout.setVisibility(View.VISIBLE);
            houseHotTitle.setText(detailModel.houseHot.title);
            houseHotText.setText(detailModel.houseHot.text);
            ImageLoader.load(detailModel.houseHot.icon).centerCrop().placeholder(R.drawable.common_holder_image_160).into(houseHotIcon);
        } else {
            houseHotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the promotion image row only when the product has a promotion picture with a non-empty
     * URL; a null product or any missing link in that chain hides the row.
     */
    private void updatePromotionImage() {
        boolean isVisible = (product != null && product.promotion != null && product.promotion.promotionPic != null &&
                StringUtil.isNotEmpty(product.promotion.promotionPic.url));
        if (isVisible) {
            promotionImageLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(product.promotion.promotionPic.url).into(promotionImage);
        } else {
            promotionImageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPriceTypeClick() {
        showPriceTypeDialog();
    }

    /**
     * Creates a fresh dialog on each call and opens it only when there are at least two price
     * types; the context must be a BaseActivity for the fragment-manager cast.
     */
    private void showPriceTypeDialog() {
        PriceTypeDialog priceTypeDialog = new PriceTypeDialog();
        if (priceTypeDialog.isAdded() || priceTypes == null || priceTypes.size() <= 1) {
            return;
        }
        // The dialog is shown first and then given its data and listener, so selections are
        // reported to the BookingRuleCallback set through setSelectedIndexChangeListener.
        priceTypeDialog.show(((BaseActivity) context).getSupportFragmentManager(), "priceTypeDialog");
        priceTypeDialog.showPriceTypes(context, priceTypes, selectedPriceTypeIndex);
        priceTypeDialog.setListener(selectedIndexListener);
    }

    /**
     * Needs the house, its landlord info and its chat summary, and does nothing if any is null.
     * The intent carries the chat id, hotel id, unit id and formatted stay dates, with the host id
     * fixed at -1.
     */
    private void openLandlordDetail() {
        if (houseDetail == null || houseDetail.landlordInfo == null || houseDetail.imSummary == null) {
            return;
        }
        Intent intent = new Intent(context, LandlordDetailActivity.class);
        intent.putExtra("extra_chat_id", houseDetail.imSummary.chatID);
        intent.putExtra("extra_host_id", -1);
        intent.putExtra("extra_hotel_id", houseDetail.landlordInfo.hotelId);
        intent.putExtra("unitid", houseDetail.houseId);
        // Dates stay empty strings unless both are set, so a half-chosen range sends two empty
        // values; a formatting failure is logged and the page still opens with whatever values
        // were set.
        String indate = "";
        String outdate = "";
        try {
            if (checkInDate != null && checkOutDate != null) {
                indate = AppInsntance.getInstance().getDateForat().format(checkInDate);
                outdate = AppInsntance.getInstance().getDateForat().format(checkOutDate);
            }
            intent.putExtra("checkInDate", indate);
            intent.putExtra("checkOutDate", outdate);
        } catch (Exception ex) {
            AppLogger.e("HouseDetailTopInfoCardView", ex.getMessage());
        }
        // When CRNLandlordABBucket reports isCRN, the page opens through CRNUrlOpenHelper with the
        // same ids and dates as strings, and the prepared intent is not started.
        if (CRNLandlordABBucket.getInstance().isCRN()) {
            CRNUrlOpenHelper.openUrl(context, String.valueOf(houseDetail.landlordInfo.hotelId), String.valueOf(houseDetail.houseId),
                    indate, outdate, String.valueOf(houseDetail.imSummary.chatID));
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Fills the promotion row from one promotion link. Colours go through Color.parseColor, which
     * throws IllegalArgumentException for text it cannot parse, so each colour must be a valid
     * colour string.
     */
    private void setPromotionInfo(HouseDetailModel.PromotionLinksEntity entity) {
        // Uses a background with rounded bottom corners when the promotion-tag row below is gone,
        // and a flat colour when that row follows.
        if (promotionTagLayout.getVisibility() == View.GONE) {
            promotionLayout.setBackground(createTopCornerBackground(entity.backColor));
        } else {
            promotionLayout.setBackgroundColor(Color.parseColor(entity.backColor));
        }
        // The flag is true when the link has no icon; then the coloured title block is shown in
        // place of the icon image.
        boolean customIcon = TextUtils.isEmpty(entity.icon);
        promotionIcon.setVisibility(customIcon ? View.GONE : View.VISIBLE);
        promotionTitleLayout.setVisibility(customIcon ? View.VISIBLE : View.GONE);
        if (customIcon) {
            if (!TextUtils.isEmpty(entity.titleColor)) {
                promotionTitleText.setTextColor(Color.parseColor(entity.titleColor));
            }
            if (!TextUtils.isEmpty(entity.titleBackGroundColor)) {
                promotionTitleLayout.setBackground(createRoundedBackground(entity.titleBackGroundColor));
            }
            promotionTitleText.setText(entity.title);
        } else {
            ImageLoader.load(entity.icon).centerCrop().placeholder(R.drawable.unit_promotion_pic_default).into(promotionIcon);
        }
        promotionText.setText(entity.text);
        if (!TextUtils.isEmpty(entity.textColor)) {
            promotionText.setTextColor(Color.parseColor(entity.textColor));
        }
        // The arrow appears only when the link has a navigate URL.
        promotionArrow.setVisibility(TextUtils.isEmpty(entity.navigateUrl) ? View.GONE : View.VISIBLE);
        // A positive timeStamp, in seconds, starts a countdown; the earlier timer is cancelled
        // first so two timers never write to the same text view.
        if (entity.timeStamp > 0) {
            if (promotionCountDownTimer != null) {
                promotionCountDownTimer.cancel();
            }
            startPromotionCountDown(promotionText, entity);
        }
    }

    /**
     * Pill-shaped fill of the given colour, using the px24 dimension as the corner radius.
     */
    private Drawable createRoundedBackground(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.px24));
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /**
     * The radii array lists top-left, top-right, bottom-right and bottom-left pairs, so the four
     * zeros keep the top corners square and only the bottom corners use cornerRadius.
     */
    private Drawable createTopCornerBackground(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        return drawable;
    }

    /**
     * Shows the promotion-tag row when the product has a non-empty productTags list, unless
     * preview mode is on. It also sets the red-packet row's top margin: 8dp when the tag row is
     * hidden, 0 when it sits directly above.
     */
    private void updateProductTags() {
        LayoutParams layoutParams = (LayoutParams) redPacketLayout.getLayoutParams();
        if (product == null || product.promotion == null || product.promotion.productTag == null ||
                product.promotion.productTag.productTags == null || product.promotion.productTag.productTags.size() <= 0) {
            promotionTagLayout.setVisibility(GONE);
            layoutParams.topMargin = DimensionUtils.dip2px(context, 8.0f);
            redPacketLayout.setLayoutParams(layoutParams);
        } else {
            promotionTagLayout.setVisibility(housePreview ? View.GONE : View.VISIBLE);
            ImageLoader.load(product.promotion.productTag.icon).centerCrop().placeholder(R.drawable.common_holder_image_120).into(productTagIcon);
            productTagText.setText(product.promotion.productTag.partakeText);
            // The label is filled but set INVISIBLE, so it keeps its space in the layout without
            // being drawn, while the discounts view shows the tags.
            productTagText.setVisibility(View.INVISIBLE);
            productTagArrow.setVisibility(View.VISIBLE);
            discountsView.setBadges(product.promotion.productTag.productTags);
            layoutParams.topMargin = 0;
            redPacketLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebuilds the red-packet row. It is hidden when there is no data or the data has no text
     * entries, and otherwise shows the caption, its colour, the arrow style and up to three tag
     * chips.
     */
    private void updateRedPacket() {
        if (redPacketData != null) {
            redPacketCondition = redPacketData.condition;
            redPacketText.setText(redPacketData.partakeText);
            // Falls back to a fixed default colour; a colour given without "#" gets one added, so
            // "FF0000" becomes "#FF0000".
            String color = "#999999";
            if (StringUtil.isNotEmpty(redPacketData.partakeTextColor)) {
                color = redPacketData.partakeTextColor;
                if (!redPacketData.partakeTextColor.contains("#")) {
                    color = "#" + redPacketData.partakeTextColor;
                }
            }
            redPacketText.setTextColor(Color.parseColor(color));
            redPacketArrow.setImageResource(redPacketData.arrowRed ? R.drawable.common_arrow_red : R.drawable.common_arrow_gray_small);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tagText;
            // Old chips are removed first so repeated calls do not stack tags.
            tagContainer.removeAllViews();
            if (CollectionUtil.isNotEmpty(redPacketData.text)) {
                redPacketLayout.setVisibility(View.VISIBLE);
                int tagNum = redPacketData.text.size();
                // Only the first three entries are considered. For a list of five, indexes 0 to 2
                // become chips and an ellipsis image is added after them.
                for (int i = 0; i < (tagNum > 3 ? 3 : tagNum); i++) {
                    tagText = createTagView(redPacketData.text.get(i), 10);
                    // Empty entries make no chip but still use up one of the three slots, so fewer
                    // than three chips can appear while later entries are never tried.
                    if (tagText == null) {
                        continue;
                    }
                    tagText.setBackgroundResource(R.drawable.bg_red_packet_text);
                    params.rightMargin = DensityUtils.dip2px(5.0f);
                    tagContainer.addView(tagText, params);
                }
                if (3 < tagNum) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.ic_red_packet_container_ellipsis);
                    tagContainer.addView(imageView, params);
                }
            } else {
                redPacketLayout.setVisibility(View.GONE);
            }
        } else {
            redPacketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for empty text, which callers skip; text size is in dp units.
     */
    private TextView createTagView(String text, int textSize) {
        if (StringUtil.isNotEmpty(text)) {
            TextView tagView = new TextView(context);
            tagView.setText(text);
            tagView.setTextColor(Color.parseColor("#FF6666"));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            return tagView;
        } else {
            return null;
        }
    }

    /**
     * Opens the availability calendar for the bound house; without a product the product id is
     * sent as 0 and no default price is set. The cityId parameter hides the field of the same
     * name, and the context must be a BaseActivity.
     */
    public void showHouseStatusCalendar(int cityId) {
        int productId = product != null ? product.productId : 0;
        if (houseDetail == null) return;
        final HouseStatusCalendarDialog statusDialog = HouseStatusCalendarDialog.newInstance(new HouseStatusCalendarModel(
                houseDetail.houseId, checkInDate, checkOutDate, preferredFlag, pageSource, productId, String.valueOf(1)
        ));
        if (product != null) {
            statusDialog.setDefaultPrice(product.getFinalPrice());
        }
        statusDialog.setCityId(cityId);
        statusDialog.setSelectedPriceTypeIndex(selectedPriceTypeIndex);
        statusDialog.setOnHouseStatusDialogListener(new HouseStatusCalendarDialog.OnHouseStatusDialogListener() {
            @Override
            public void onCloseEvent() {

            }

            @Override
            public void onStartLoadEvent() {

            }

            @Override
            public void onSelectedSingleDate(Date checkInDate) {

            }

            @Override
            public void onSelectedDoubleDate(Date checkInDate, Date checkOutDate) {

            }

            // On confirm, the listener is told first, then the dates are stored in
            // AppConfigManager and redrawn here before the dialog closes. The parameters hide the
            // view's own date fields, and updateDateRange copies them in.
            @Override
            public void onConfirmDate(Date checkInDate, Date checkOutDate) {
                if (dateChangedListener != null) {
                    dateChangedListener.onDateChanged(checkInDate, checkOutDate);
                }
                AppConfigManager.getInstance().setCheckInDate(checkInDate);
                AppConfigManager.getInstance().setCheckOutDate(checkOutDate);
                updateDateRange(checkInDate, checkOutDate);
                statusDialog.dismiss();
            }
        });
        statusDialog.show(((BaseActivity) context).getSupportFragmentManager(), "HouseStausCalendar");
    }

    /**
     * Stores both dates and shows either the filled date row or the empty-date row. Both dates
     * must be set for the filled row; one null date is treated as no dates.
     */
    public void updateDateRange(Date checkInDate, Date checkOutDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        if ((checkInDate != null) && (checkOutDate != null)) {
            dateSelectedLayout.setVisibility(View.VISIBLE);
            emptyDateLayout.setVisibility(View.GONE);
            String startTime = dateFormat.format(checkInDate);
            String endTime = dateFormat.format(checkOutDate);
            String inDate = DateUtils.getWeekName(checkInDate);
            String outDate = DateUtils.getWeekName(checkOutDate);
            checkInText.setText(startTime);
            checkOutText.setText(endTime);
            checkInWeekText.setText(inDate);
            checkOutWeekText.setText(outDate);
            // The night count comes from DateDiffUtil.getDaysBetween placed between two fixed text
            // pieces; for a 3-5 to 3-7 stay it shows 2.
            String intervalTime = "共" + DateDiffUtil.getDaysBetween(checkInDate, checkOutDate) + "晚";
            nightsText.setText(intervalTime);
        } else {
            dateSelectedLayout.setVisibility(View.GONE);
            emptyDateLayout.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(emptyDateHint)) {
                emptyDateHintLayout.setVisibility(VISIBLE);
                emptyDateHintText.setText(emptyDateHint);
                // The container is measured with unspecified size so its natural text width is
                // known before layout has run.
                emptyDateTextContainer.measure(0, 0);
                int emptyHintWidth = (int) emptyDateHintText.getPaint().measureText(emptyDateHint);
                int emptyTextWidth = emptyDateTextContainer.getMeasuredWidth();
                // the hint is shown only when it fits into the remaining row width
                boolean showEmptyHint = (screenWidth - labelWidth - gapWidth - emptyTextWidth) > emptyHintWidth;
                // For example, with a 1080px screen, a 192px label, a 48px gap and 300px of
                // empty-date text, 540px remain: a 500px hint is shown and a 600px hint is hidden.
                emptyDateHintLayout.setVisibility(showEmptyHint ? VISIBLE : GONE);
            } else {
                emptyDateHintLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Wires every click on the card once, from the constructor; each handler reads the current
     * fields at click time, so later binds need no rewiring.
     */
    private void bindClickListeners() {
        badgeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label dialog is created on first click and reused; nothing opens while the
                // badge list is empty or the dialog is already showing.
                if (labelInstructionsDialog == null) {
                    labelInstructionsDialog = new HouseDetailLabelInstructionsDialogFragment();
                }
                if (CollectionUtil.isEmpty(badges) || labelInstructionsDialog.isShowing()) {
                    return;
                } else {
                    labelInstructionsDialog.setBadges(badges);
                }
                labelInstructionsDialog.show(((BaseActivity) context).getSupportFragmentManager());
            }
        });
        summaryView.setNoticeIconClickListener(new HouseSummaryView.NoticeIconClickListener() {
            @Override
            public void onNoticeIconClick(View popupView, String text) {
                showNoticePopup(popupView, text);
            }
        });
        landlordAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLandlordDetail();
            }
        });
        // Tapping the popup content closes the popup.
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Both the filled and the empty date rows open the same calendar with the stored city id.
        dateSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHouseStatusCalendar(cityId);
            }
        });
        emptyDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHouseStatusCalendar(cityId);
            }
        });
        // Opens the promotion URL through the router's "web" host only when promotionUrl is
        // non-empty.
        promotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNotEmpty(promotionUrl)) {
                    RouteRequest request = new RouteRequest.Builder().setHost("web")
                            .addParam("url", promotionUrl)
                            .build();
                    Router.open(HouseDetailTopInfoCardView.this.context, request);
                }
            }
        });
        promotionTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFavorableDialog(true, false);
            }
        });
        redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login with request code 10000 and the extra_is_favorite
                // flag; logged-in users get the favourable dialog in red-packet mode.
                if (!SyveRoApplication.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra_is_favorite", true);
                    LoginMobileActivity.startMeForResult(((BaseActivity) context), bundle, 10000);
                } else {
                    showFavorableDialog(false, true);
                }
            }
        });
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick();
                }
            }
        });
        promotionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product != null && product.promotion != null &&
                        product.promotion.promotionPic != null &&
                        StringUtil.isNotEmpty(product.promotion.promotionPic.navigateUrl)) {
                    Router.open(context, product.promotion.promotionPic.navigateUrl);
                }
            }
        });
        priceTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceTypeDialog();
            }
        });
    }

    /**
     * Opens FavorableDialog with the house's promotion links followed by the product's links; it
     * returns silently without a bound house, without house links, or when the context is not a
     * BaseActivity.
     */
    public void showFavorableDialog(boolean preferHerald, boolean hongbao) {
        if (houseDetail == null || houseDetail.promotionLinks == null) {
            return;
        }
        if (!(this.context instanceof BaseActivity))
            return;
        final BaseActivity baseActivity = (BaseActivity) this.context;
        // A new list is built so the dialog never gets the house model's own list, and product
        // links are appended only when the product has at least one.
        final List<HouseDetailModel.PromotionLinksEntity> links = new ArrayList<>();
        links.addAll(houseDetail.promotionLinks);
        if (product != null && product.promotion != null &&
                product.promotion.promotionLinks != null && product.promotion.promotionLinks.size() > 0) {
            links.addAll(getPromotionLinks());
        }
        final FavorableDialog dialog = new FavorableDialog();
        dialog.setPromotionLinks(links);
        // Red-packet mode uses the condition stored from the red-packet data; otherwise the
        // house's condition is used.
        dialog.setCondition(hongbao ? redPacketCondition : houseDetail.condition);
        dialog.setDisplayFlags(preferHerald, hongbao);
        if (refreshProductListener != null) {
            dialog.setListener(refreshProductListener);
        }
        // The dialog is new on each call, so this check passes for each new instance.
        if (!dialog.isAdded()) {
            dialog.show(baseActivity.getSupportFragmentManager(), "favorabledialog");
        }
    }

    /**
     * Copies each product hyperlink model field by field into the house model's link type so both
     * sources can share one list; the order of product.promotion.promotionLinks is kept.
     */
    private ArrayList<HouseDetailModel.PromotionLinksEntity> getPromotionLinks() {
        ArrayList<HouseDetailModel.PromotionLinksEntity> entities = new ArrayList<>();
        for (HyperLinkViewMode mode : product.promotion.promotionLinks) {
            HouseDetailModel.PromotionLinksEntity entity = new HouseDetailModel.PromotionLinksEntity();
            entity.icon = mode.icon;
            entity.title = mode.title;
            entity.titleColor = mode.titleColor;
            entity.titleBackGroundColor = mode.titleBackGroundColor;
            entity.text = mode.text;
            entity.textColor = mode.textColor;
            entity.backColor = mode.backColor;
            entity.enabled = mode.enabled;
            entity.goClientType = mode.goClientType;
            entity.navigateUrl = mode.navigateUrl;
            entity.promotion = mode.promotion;
            entity.timeStamp = mode.timeStamp;
            entity.navigateUrlText = mode.navigateUrlText;
            entity.navigateUrlTextColor = mode.navigateUrlTextColor;
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Counts down entity.timeStamp seconds in one-second ticks, writing the link text plus the
     * remaining time into tv, and tells the countdown listener when it ends.
     */
    private void startPromotionCountDown(final TextView tv, final HouseDetailModel.PromotionLinksEntity entity) {
        final long sec = 1000;
        promotionCountDownTimer = new CountDownTimer(entity.timeStamp * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                StringBuilder builder = new StringBuilder();
                // Splits the remaining time by whole seconds, discarding partial seconds. For
                // 90061 seconds: d is 1, h is 1, m is 1 and s is 1, giving the day count, a fixed
                // day marker, and then "01:01:01".
                long s = millisUntilFinished / sec;
                long d = s / (24 * 60 * 60);
                long h = (s % (24 * 60 * 60)) / (60 * 60);
                long m = (s % (60 * 60)) / 60;
                s = s % 60;
                String hourUnit = formatTimeUnit(h);
                String minUnit = formatTimeUnit(m);
                String secUnit = formatTimeUnit(s);
                if (d > 0) {
                    builder.append(d);
                    builder.append("天");
                    builder.append(hourUnit);
                    builder.append(":");
                    builder.append(minUnit);
                    builder.append(":");
                    builder.append(secUnit);
                } else {
                    builder.append(hourUnit);
                    builder.append(":");
                    builder.append(minUnit);
                    builder.append(":");
                    builder.append(secUnit);
                }
                // At zero remaining the plain link text is shown without a time suffix.
                if (d == 0 && h == 0 && m == 0 && s == 0) {
                    tv.setText(entity.text);
                } else {
                    String promotionText = entity.text + builder.toString();
                    tv.setText(promotionText);
                }
            }

            // The text is not changed here; whatever the last tick wrote stays until the listener
            // reacts.
            @Override
            public void onFinish() {
                if (promotionCountDownListener != null) {
                    promotionCountDownListener.onPromotionCountDownFinish();
                }
            }
        };
        promotionCountDownTimer.start();
    }

    /**
     * Pads single digits with a leading zero, so 5 gives "05" and 12 gives "12".
     */
    private String formatTimeUnit(long value) {
        int digit = String.valueOf(value).length();
        if (digit < 2) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Works as a toggle: a tap while the popup shows closes it, and otherwise sets the text,
     * measures the content and shows it next to the tapped icon.
     */
    private void showNoticePopup(View popupView, String text) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupText.setText(text);
            popupLayout.measure(0, 0);
            int popupHeight = popupLayout.getMeasuredHeight();
            int[] location = new int[2];
            popupView.getLocationOnScreen(location);
            int popupWidth = popupView.getWidth();
            int popupViewHeight = popupView.getHeight();

            // Anchors in the left half of the screen open the popup to the right of the icon using
            // the icon width as the x offset; anchors in the right half shift it left by its own
            // 130dp width and use the mirrored background.
            int xOff = popupWidth;
            if (location[0] > screenWidth / 2) {
                xOff = -DimensionUtils.dip2px(130.0f);
                popupLayout.setBackgroundResource(R.drawable.popup_window_bg_revert);
            } else {
                popupLayout.setBackgroundResource(R.drawable.popup_window_bg);
            }
            // showAsDropDown places the popup below the anchor, so moving it up by half of both
            // heights centres it on the icon. For a 60px popup and a 40px icon the offset is -50,
            // putting the popup's middle at the icon's middle.
            int yOff = -(popupHeight / 2 + popupViewHeight / 2);
            popupWindow.showAsDropDown(popupView, xOff, yOff);
        }
    }

    /**
     * Sets up the one popup window used by showNoticePopup: 130dp wide, wrap-content height,
     * transparent background and focusable. Its content view is inflated here, so popupLayout and
     * popupText exist before click listeners are attached.
     */
    private void initPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
        }
        View contentView = inflater.inflate(R.layout.popup_window_layout, null);
        popupLayout = (RelativeLayout) contentView.findViewById(R.id.popup_layout);
        popupText = (TextView) contentView.findViewById(R.id.popup_text);

        popupWindow.setWidth(DimensionUtils.dip2px(130.0f));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    /**
     * Builds one grey badge label with an 11sp text size, the title-type background and padding of
     * 8dp horizontally and 1.5dp vertically.
     */
    private View createBadgeView(String badge) {
        TextView tv = new TextView(context);
        tv.setText(badge);
        tv.setTextSize(11.0f);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setBackgroundResource(R.drawable.bg_house_detail_title_type);
        tv.setPadding(DimensionUtils.dip2px(context, 8.0f), DimensionUtils.dip2px(context, 1.5f), DimensionUtils.dip2px(context, 8.0f),
                DimensionUtils.dip2px(context, 1.5f));
        return tv;
    }

    /**
     * Called from the calendar's confirm step with the new check-in and check-out dates.
     */
    public interface DateChangedListener {
        void onDateChanged(Date startDate, Date endDate);
    }

    /**
     * Called when the promotion countdown timer finishes.
     */
    public interface PromotionCountDownListener {
        void onPromotionCountDownFinish();
    }

    /**
     * Called when the comment score row is tapped; nothing happens if no listener is set.
     */
    public interface CommentClickListener {
        void onCommentClick();
    }

    /**
     * Replaces the badge list and redraws the row. With removeIfEmpty true, a null or empty list
     * leaves the current badges untouched; with false, the list is cleared and refilled from
     * badgeModels, which must not be null.
     */
    public void setBadges(List<BadgeModel> badgeModels, boolean removeIfEmpty) {
        if (removeIfEmpty && CollectionUtil.isEmpty(badgeModels)) {
            return;
        }
        badgeContainer.setVisibility(VISIBLE);
        badges.clear();
        badges.addAll(badgeModels);
        if (maxBadgeWidth <= 0) {
            maxBadgeWidth = DimensionUtils.dip2px(context, 217.0f);
        }

        badgeRowLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DimensionUtils.dip2px(context, 5.0f), 0, 0, 0);
        // badges are added in order as long as the row stays within maxBadgeWidth
        int leftWidth = 0;
        for (int i = 0; i < badges.size(); i++) {
            // Once the running width has passed the limit, no later badge is tried, even a shorter
            // one that would still fit.
            if (leftWidth > maxBadgeWidth)
                break;
            View tagView = createBadgeView(badges.get(i).text);
            tagView.measure(0, 0);
            // The width includes each badge measured alone, plus a 5dp margin for each badge after
            // the first. With a 217px limit and widths of 100, 90 and 40: the first two fit at 100
            // and 195, the third brings the total to 240 and is not added, and the loop stops.
            leftWidth += tagView.getMeasuredWidth();
            if (i > 0) {
                tagView.setLayoutParams(params);
                leftWidth += DimensionUtils.dip2px(context, 5.0f);
            }
            // An overflowing badge still adds to leftWidth, which is what makes the next iteration
            // break.
            if (leftWidth <= maxBadgeWidth) {
                badgeRowLayout.addView(tagView);
            }
        }
    }

    /**
     * Empties the shared badge list; in the constructor this runs before any badges have been set.
     */
    private void clearBadges() {
        if (badges != null) {
            badges.clear();
        }
    }

    /**
     * Inflates the card layout into this view and caches every child used later; the ids must
     * exist in that layout with the cast types shown.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_item_introduction, this, true);
        promotionImageLayout = (LinearLayout) view.findViewById(R.id.unitdetail_promotion_image_layout);
        promotionImage = (ImageView) view.findViewById(R.id.index_module_item_promotion_pick_picture);
        favoriteLayout = (RelativeLayout) view.findViewById(R.id.favorite_layout);
        preferredIcon = (ImageView) view.findViewById(R.id.prefer_icon);
        tagView = (HouseDetailTagView) view.findViewById(R.id.tag_container);
        preferredTagView = (HouseDetailTagView) view.findViewById(R.id.tag_container_preferred);
        favoriteCountText = (TextView) view.findViewById(R.id.favorite_count);
        favoriteLabel = (TextView) view.findViewById(R.id.favorite_label_text);
        summaryLayout = (RelativeLayout) view.findViewById(R.id.summary_layout);
        houseNameText = (TextView) view.findViewById(R.id.unitdetail_des);
        landlordAvatar = (CircleImageView) view.findViewById(R.id.unit_detail_landlord_avatar);
        landlordLevelLayout = (RelativeLayout) view.findViewById(R.id.landlord_level_layout);
        landlordLevelIcon = (ImageView) view.findViewById(R.id.unit_detail_landlord_level_img_small);
        houseHotLayout = (LinearLayout) view.findViewById(R.id.house_hot_layout);
        houseHotIcon = (ImageView) view.findViewById(R.id.house_hot_icon);
        houseHotTitle = (TextView) view.findViewById(R.id.house_hot_title);
        houseHotText = (TextView) view.findViewById(R.id.house_hot_text);
        summaryView = (HouseSummaryView) view.findViewById(R.id.unit_summary_layout);
        housePreviewLayout = (RelativeLayout) view.findViewById(R.id.house_preview_layout);
        dateSelectedLayout = (LinearLayout) view.findViewById(R.id.date_selected_layout);
        checkInText = (TextView) view.findViewById(R.id.detail_checkin_date);
        checkInWeekText = (TextView) view.findViewById(R.id.detail_checkin_week);
        nightsText = (TextView) view.findViewById(R.id.tv_syvero_day);
        checkOutText = (TextView) view.findViewById(R.id.detail_checkout_date);
        checkOutWeekText = (TextView) view.findViewById(R.id.detail_checkout_week);
        emptyDateLayout = (LinearLayout) view.findViewById(R.id.date_selected_empty_layout);
        emptyDateTextContainer = (LinearLayout) view.findViewById(R.id.empty_date_text_container);
        emptyDateHintLayout = (RelativeLayout) view.findViewById(R.id.date_selected_empty_hint_layout);
        emptyDateHintText = (TextView) view.findViewById(R.id.date_selected_empty_hint);
        divider = view.findViewById(R.id.layout_tip);
        promotionLayout = (RelativeLayout) view.findViewById(R.id.promotion_layout);
        promotionTitleLayout = (RelativeLayout) view.findViewById(R.id.promotion_title);
        promotionTitleText = (TextView) view.findViewById(R.id.promotion_title_text);
        promotionIcon = (ImageView) view.findViewById(R.id.promotion_icon);
        promotionText = (TextView) view.findViewById(R.id.promotion_text);
        promotionArrow = (ImageView) view.findViewById(R.id.promotion_arrow);
        promotionTagLayout = (RelativeLayout) view.findViewById(R.id.promotion_tag_layout);
        discountsView = (HouseDetailDiscountsView) view.findViewById(R.id.product_discounts_layout);
        productTagIcon = (ImageView) view.findViewById(R.id.product_tag_icon);
        productTagText = (TextView) view.findViewById(R.id.product_tag_text);
        productTagArrow = (ImageView) view.findViewById(R.id.product_tag_arrow);
        redPacketLayout = (LinearLayout) view.findViewById(R.id.red_packet_layout);
        tagContainer = (LinearLayout) view.findViewById(R.id.red_package_tag_container);
        unusedContainer = (LinearLayout) view.findViewById(R.id.red_package_tag_unused_container);
        redPacketText = (TextView) view.findViewById(R.id.red_package_text);
        redPacketArrow = (ImageView) view.findViewById(R.id.tv_redpacket_arrow);
        noCommentLayout = (RelativeLayout) view.findViewById(R.id.ll_no_comment);
        commentLayout = (RelativeLayout) view.findViewById(R.id.layout_comment);
        scoreText = (TextView) view.findViewById(R.id.comment_score_text);
        scoreIcon = (ImageView) view.findViewById(R.id.iv_comment_img);
        badgeContainer = (LinearLayout) view.findViewById(R.id.badge_container);
        badgeRowLayout = (LinearLayout) view.findViewById(R.id.badge_row_layout);
        priceTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_price_type);
        priceTypeList = (RecyclerView) view.findViewById(R.id.rv_price_type);
        // The price-type list scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        priceTypeList.setLayoutManager(layoutManager);
    }

    /**
     * Only turning preview on has an effect: it hides the comment, preview, divider and
     * promotion-tag views, and turning it off restores nothing. Calling it before the bind methods
     * also lets their own visibility checks respect the flag.
     */
    public void setHousePreview(boolean preview) {
        housePreview = preview;
        if (housePreview) {
            commentLayout.setVisibility(View.GONE);
            housePreviewLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            promotionTagLayout.setVisibility(View.GONE);
        }
    }

    private void refreshLayout() {
    }
}
