/*
 * Shows the top of a house detail page: an optional picture gallery, a block of house highlights,
 * and a landlord card with name, logo, level badge, three tag rows and a welcome line. The
 * constructors inflate the layout, look up each child view and then attach the chat click handler,
 * so every view exists before any data arrives. setHouseDetail stores the model and fills the
 * gallery, highlights and landlord card in that order. setCheckDate and setHousePreview only store
 * state that openChat reads later, at click time. Tapping the chat entry or any tag in the three
 * tag rows leads to openChat, which opens the landlord screen by one of two paths chosen by
 * CRNLandlordABBucket.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.LandlordDetailActivity;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.widget.FlowTagLayout;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.ctrip.CRNLandlordABBucket;
import com.syvero.hotel.ctrip.CRNUrlOpenHelper;
import com.syvero.project.modle.AppInsntance;

import java.util.Date;

import unnamed.AppLogger;
import unnamed.HighlightAdapter;
import unnamed.HotelSummaryAdapter;
import unnamed.HotelTagAdapter;
import unnamed.ImageLoader;
import unnamed.PhotoBookingBean;
import unnamed.StringUtils2;

public class HouseDetailTopView extends LinearLayout implements FlowTagLayout.OnTagClickListener {
    /**
     * While this static field is non-null, each non-constructor method below hands its arguments
     * to it through _access$dispatch and returns without running its own body; while it is null
     * the bodies run as written.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9183262032910086392L;
    /**
     * Kept for inflating the layout, building adapters and intents, and starting the landlord
     * activity.
     */
    private Context context;
    /**
     * Null until setHouseDetail gets a model; bindHighlights and openChat check for null, while
     * the other bind methods assume non-null because setHouseDetail only calls them after its own
     * null check.
     */
    private HouseDetailModel houseDetail;
    /**
     * When true, openChat returns at once, so neither the chat entry nor the tags open anything.
     */
    private boolean housePreview;
    /**
     * Both dates must be non-null for openChat to format them; if either is null, both date
     * strings stay empty.
     */
    private Date checkInDate;
    private Date checkOutDate;

    private HouseDetailProGalleryView galleryView;

    private LinearLayout highlightsContainer;
    private RecyclerView highlightsRecycler;
    private RelativeLayout singleHighlightLayout;
    private ImageView singleHighlightIcon;
    private TextView singleHighlightTitle;
    private TextView singleHighlightText;
    /**
     * Replaced by a new adapter each time more than one highlight is bound.
     */
    private HighlightAdapter highlightsAdapter;

    private LinearLayout chatEntry;
    private TextView hotelNameText;
    private CircleImageView hotelLogoView;
    private FlowTagLayout hotelTagsLayout;
    private FlowTagLayout landlordTagsLayout;
    private FlowTagLayout summaryLayout;
    /**
     * The tag and summary adapters are rebuilt from the model on every bind; nothing here reuses
     * them.
     */
    private HotelTagAdapter hotelTagsAdapter;
    private HotelTagAdapter landlordTagsAdapter;
    private HotelSummaryAdapter summaryAdapter;
    private ImageView levelImage;
    private TextView welcomeText;
    private TextView previewLabel;


    public HouseDetailTopView(Context context) {
        this(context, null);
    }

    public HouseDetailTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before bindListeners, because bindListeners sets a listener on chatEntry,
     * which initViews finds; in the other order that call would throw a NullPointerException.
     */
    public HouseDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
        bindListeners();

    }

    /**
     * A null model is stored but no view is touched, so content from an earlier model stays on
     * screen while openChat stops doing anything.
     */
    public void setHouseDetail(HouseDetailModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/HouseDetailModel;)V", this, model);
            return;
        }
        houseDetail = model;
        if (model == null) return;


        bindGallery();
        bindHighlights();
        bindLandlordInfo();
    }

    /**
     * Only stores the dates; nothing is redrawn, and openChat reads them when a chat is opened.
     */
    public void setCheckDate(Date checkInDate, Date checkOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCheckDate.(Ljava/util/Date;Ljava/util/Date;)V", this, checkInDate, checkOutDate);
            return;
        }
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    /**
     * Forwards straight to the gallery view, which exists from construction onward.
     */
    public void setPhotoBookingBean(PhotoBookingBean bookingBean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPhotoBookingBean.(Lbnh;)V", this, bookingBean);
            return;
        }
        galleryView.setPhotoBookingBean(bookingBean);
    }


    private void bindHighlights() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // A null or empty highlight list hides the whole highlights block, both the single layout
        // and the list.
        if (houseDetail == null || houseDetail.houseHighLights == null || houseDetail.houseHighLights.size() == 0) {
            highlightsContainer.setVisibility(View.GONE);
            return;
        }

        highlightsContainer.setVisibility(View.VISIBLE);
        // Exactly one highlight uses the fixed single layout with icon, title and text; two or
        // more, for example three, use the horizontal list instead.
        if (houseDetail.houseHighLights.size() == 1) {
            singleHighlightLayout.setVisibility(VISIBLE);
            highlightsRecycler.setVisibility(GONE);
            ImageLoader.load(houseDetail.houseHighLights.get(0).icon).withDefaultOptions().into(singleHighlightIcon);

            singleHighlightTitle.setText(houseDetail.houseHighLights.get(0).title);
            singleHighlightText.setText(houseDetail.houseHighLights.get(0).text);

        } else {
            highlightsRecycler.setVisibility(VISIBLE);
            singleHighlightLayout.setVisibility(GONE);

            // A new adapter and layout manager are built on every call, so binding again replaces
            // the list rather than updating it.
            highlightsAdapter = new HighlightAdapter(context, houseDetail.houseHighLights);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // HORIZONTAL resolves to the constant inherited from LinearLayout, which has the same
            // value as the RecyclerView orientation constant.
            layoutManager.setOrientation(HORIZONTAL);
            highlightsRecycler.setLayoutManager(layoutManager);
            highlightsRecycler.setAdapter(highlightsAdapter);
        }
    }


    private void bindGallery() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // The gallery shows only when preferredPro is true; otherwise it is hidden and its
        // pictures are left as they were.
        if (!houseDetail.preferredPro) {
            galleryView.setVisibility(GONE);
            return;
        }

        galleryView.setVisibility(VISIBLE);
        galleryView.bindPictures(houseDetail.houseId, houseDetail.unitInstanceCount, houseDetail.housePicture);
    }


    private void bindLandlordInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Without landlordInfo the landlord views are neither filled nor hidden, and the three tag
        // binders are skipped.
        if (houseDetail.landlordInfo == null) return;

        hotelNameText.setText(houseDetail.landlordInfo.hotelName);
        ImageLoader.load(houseDetail.landlordInfo.hotelLogo).withDefaultOptions().placeholder(2131231672).into(hotelLogoView);
        // A non-empty level URL is loaded with a transparent placeholder and always shown;
        // otherwise a fixed drawable is set and shown only when great is true.
        if (StringUtils2.isNotEmpty((CharSequence) houseDetail.landlordInfo.landlordLevelUrl)) {
            ImageLoader.load(houseDetail.landlordInfo.landlordLevelUrl).placeholder(android.R.color.transparent).into(levelImage);
            levelImage.setVisibility(VISIBLE);
        } else {
            levelImage.setVisibility(houseDetail.landlordInfo.great ? VISIBLE : GONE);
            levelImage.setImageResource(2131233816);
        }

        bindHotelTags();
        bindLandlordTags();
        bindSummaries();

        // The text is set even when it is null or empty; the view is hidden in that case.
        welcomeText.setVisibility(TextUtils.isEmpty(houseDetail.landlordInfo.welcome) ? GONE : VISIBLE);
        welcomeText.setText(houseDetail.landlordInfo.welcome);
    }

    /**
     * Relies on landlordInfo being non-null, which bindLandlordInfo checks before calling.
     */
    private void bindHotelTags() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        if (houseDetail.landlordInfo.hotelTags == null || houseDetail.landlordInfo.hotelTags.size() == 0) {
            hotelTagsLayout.setVisibility(GONE);
            return;
        }
        hotelTagsAdapter = new HotelTagAdapter(context, houseDetail.landlordInfo.hotelTags);
        hotelTagsLayout.setVisibility(VISIBLE);
        hotelTagsLayout.setTagCheckedMode(0);
        hotelTagsLayout.setAdapter(hotelTagsAdapter);
        // Each of the three tag rows registers this view as its listener, so a tap in any row ends
        // in onTagClick.
        hotelTagsLayout.setOnTagClickListener(this);
        hotelTagsAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as bindHotelTags, applied to the landlord tag list and its own row.
     */
    private void bindLandlordTags() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        if (houseDetail.landlordInfo.landlordTags == null || houseDetail.landlordInfo.landlordTags.size() == 0) {
            landlordTagsLayout.setVisibility(GONE);
            return;
        }
        landlordTagsAdapter = new HotelTagAdapter(context, houseDetail.landlordInfo.landlordTags);
        landlordTagsLayout.setVisibility(VISIBLE);
        landlordTagsLayout.setTagCheckedMode(0);
        landlordTagsLayout.setAdapter(landlordTagsAdapter);
        landlordTagsLayout.setOnTagClickListener(this);
        landlordTagsAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as the tag binders, but with the summary adapter for the summary row.
     */
    private void bindSummaries() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        if (houseDetail.landlordInfo.hotelSummarys == null || houseDetail.landlordInfo.hotelSummarys.size() == 0) {
            summaryLayout.setVisibility(GONE);
            return;
        }

        summaryAdapter = new HotelSummaryAdapter(context, houseDetail.landlordInfo.hotelSummarys);
        summaryLayout.setVisibility(VISIBLE);
        summaryLayout.setTagCheckedMode(0);
        summaryLayout.setAdapter(summaryAdapter);
        summaryLayout.setOnTagClickListener(this);
        summaryAdapter.notifyDataSetChanged();
    }


    /**
     * Inflates with attachToRoot true, so the children become part of this view; no lookup result
     * is null-checked and every binder assumes each one was found.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        View view = LayoutInflater.from(context).inflate(2131494748, this, true);

        galleryView = (HouseDetailProGalleryView) view.findViewById(2131304194);

        highlightsContainer = (LinearLayout) view.findViewById(2131303948);
        highlightsRecycler = (RecyclerView) view.findViewById(2131304124);
        singleHighlightLayout = (RelativeLayout) view.findViewById(2131304125);
        singleHighlightIcon = (ImageView) view.findViewById(2131304126);
        singleHighlightTitle = (TextView) view.findViewById(2131304128);
        singleHighlightText = (TextView) view.findViewById(2131304127);

        chatEntry = (LinearLayout) view.findViewById(2131304189);
        hotelNameText = (TextView) view.findViewById(2131304191);
        hotelTagsLayout = (FlowTagLayout) view.findViewById(2131304186);
        landlordTagsLayout = (FlowTagLayout) view.findViewById(2131304188);
        summaryLayout = (FlowTagLayout) view.findViewById(2131304185);
        welcomeText = (TextView) view.findViewById(2131304192);
        previewLabel = (TextView) view.findViewById(2131304190);
        hotelLogoView = (CircleImageView) view.findViewById(2131304184);
        levelImage = (ImageView) view.findViewById(2131304187);
    }

    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }
        // The click goes to openChat, wrapped between the instrumentation enter and exit calls and
        // the dispatcher call.
        chatEntry.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7001624654966254916L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                HouseDetailTopView.this.openChat();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The tag position and parent are ignored: a tap on any tag in any of the three rows opens the
     * chat.
     */
    @Override
    public void onTagClick(FlowTagLayout parent, View view, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/widget/FlowTagLayout;Landroid/view/View;I)V",
                    this, parent, view, new Integer(position));
            return;
        }
        openChat();
    }

    /**
     * Does nothing in preview mode, or when the model, its landlordInfo or its imSummary is null.
     */
    private void openChat() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }
        if (housePreview || houseDetail == null || houseDetail.landlordInfo == null || houseDetail.imSummary == null)
            return;

        // The intent is built before the branch below, but only the non-CRN path uses it; the host
        // id extra is always the constant -1.
        Intent intent = new Intent(context, LandlordDetailActivity.class);
        intent.putExtra("extra_chat_id", houseDetail.imSummary.chatID);
        intent.putExtra("extra_host_id", -1);
        intent.putExtra("extra_hotel_id", houseDetail.landlordInfo.hotelId);
        intent.putExtra("unitid", houseDetail.houseId);
        String startString = "";
        String endString = "";
        // If formatting throws, the error is logged and both date extras are skipped, yet the chat
        // still opens with whatever strings were already set.
        try {
            if (checkInDate != null && checkOutDate != null) {
                startString = AppInsntance.getInstance().getDateForat().format(checkInDate);
                endString = AppInsntance.getInstance().getDateForat().format(checkOutDate);
            }
            intent.putExtra("checkInDate", startString);
            intent.putExtra("checkOutDate", endString);
        } catch (Exception e) {
            AppLogger.error("HouseDetailTopView", e.getMessage());
        }

        // The CRN path gets the same hotel id, house id, dates and chat id, turned into strings,
        // through a URL helper instead of the intent.
        if (CRNLandlordABBucket.getInstance().isCRN()) {
            CRNUrlOpenHelper.openUrl(context,
                    String.valueOf(houseDetail.landlordInfo.hotelId),
                    String.valueOf(houseDetail.houseId),
                    startString,
                    endString,
                    String.valueOf(houseDetail.imSummary.chatID));
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Setting true hides the preview label and blocks openChat; setting false only clears the flag
     * and leaves the label's visibility as it was.
     */
    public void setHousePreview(boolean preview) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHousePreview.(Z)V", this, new Boolean(preview));
            return;
        }
        housePreview = preview;
        if (housePreview) {
            previewLabel.setVisibility(View.GONE);
        }
    }
}
