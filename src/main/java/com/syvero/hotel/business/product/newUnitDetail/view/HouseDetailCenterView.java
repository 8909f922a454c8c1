/*
 * A vertical LinearLayout for the middle of a house detail page: a promo banner, facility lists, a
 * comment score summary with stars and a trend, nearby-location groups and a static map with the
 * address. The constructor inflates the layout and wires click handlers. Callers then push data in
 * with bindHouseDetail, setPhotoBookingBean, setCommentList, setStaticMapUrl and
 * setMapLocationView. These share the houseDetail, productContent, photoBookingBean, geoPositions
 * and address fields, so the order of calls matters. Clicks open the web router, the map activity,
 * a location dialog, the clipboard or the comment list.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.CommentList;
import com.syvero.hotel.business.product.model.BriefIntroductionModel;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.model.UnitFacilityGroupModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.view.UnitRuleAutoFitLinearLayout;
import com.syvero.hotel.model.CommentView;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.CustomToast;
import unnamed.AlertDialogs;
import unnamed.SpecialFacilityAdapter;
import unnamed.PhotoBookingBean;
import unnamed.CollectionUtils2;
import unnamed.StringUtils2;
import unnamed.ImageLoader;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ListUtil;

public class HouseDetailCenterView extends LinearLayout {
    /**
     * When this static field is non-null, every method except the constructors forwards its call
     * and arguments to it and skips its own body. When it is null, the body below each check runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5329528343115819101L;
    private ImageView bannerImage;
    /**
     * Target of the banner click, taken from the first banner in bindHouseDetail. The click
     * listener ignores it while it is empty.
     */
    private String bannerNavigateUrl;
    private HouseDetailCommentCardView commentCard;
    private LinearLayout commentContainer;
    private TextView commentCountText;
    private TextView cleanlinessText;
    private TextView copyAddressView;
    private TextView decorationText;
    private LinearLayout facilityContainer;
    private LinearLayout facilityTitleLayout;
    /**
     * Last list passed to setMapLocationView. The "more" button's listener reads it to fill the
     * location dialog.
     */
    private List<UnitGeoPositionModel> geoPositions;
    private Context hostContext;
    private HouseDetailFacilityLayout houseFacilityLayout;
    private RecyclerView specialFacilityList;
    /**
     * Model from the last bindHouseDetail call. While it is null, setStaticMapUrl hides the map,
     * the comment summary stays hidden, and the map and comment clicks do nothing.
     */
    private HouseDetailModel houseDetail;
    private SpecialFacilityAdapter specialFacilityAdapter;
    private UnitRuleAutoFitLinearLayout locationContainer;
    private LinearLayout mapContainer;
    private ImageView mapImage;
    private LinearLayout mapLocationLayout;
    private TextView mapMoreButton;
    /**
     * Full address built in setMapModule. The copy button puts this untruncated text on the
     * clipboard, not the shortened text shown on screen.
     */
    private String address;

    /**
     * Kept only so setCommentList and the comment click can pass it on to the comment card and the
     * comment list screen.
     */
    private GetProductResponse.GetProductResponseContent productContent;
    /**
     * Must be set before setCommentList, because that call hands the current value to the comment
     * card. It is also put into the comment list bundle on click.
     */
    private PhotoBookingBean photoBookingBean;
    private LinearLayout scoreLayout;
    private TextView scoreText;
    private TextView scoreTitleText;
    private LinearLayout starsLayout;
    private TextView trendTitleText;

    private LinearLayout trendLayout;
    private ImageView trendIcon;
    private TextView trendValueText;

    private TextView trafficText;
    private TextView servicesText;

    private TextView addressText;

    public HouseDetailCenterView(Context context) {
        this(context, null);
    }

    public HouseDetailCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initViews must run first, because setupLocationGrid and setupClickListeners
     * use the view fields that it looks up.
     */
    public HouseDetailCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        initViews();
        setupLocationGrid();
        setupClickListeners();
    }

    /**
     * Makes the location group container lay out its children two per row, with 6dp between rows.
     */
    private void setupLocationGrid() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            locationContainer.setMaxColumn(2);
            locationContainer.setRowMarginWithDp(DensityUtils.dpToPx(6f));
        }
    }

    /**
     * Stores both models and fills the banner, the two facility sections and the comment summary.
     * When houseFacility is null, only the banner and the comment summary are bound. Call this
     * before setStaticMapUrl and setCommentList, which read houseDetail.
     */
    public void bindHouseDetail(HouseDetailModel houseDetail, GetProductResponse.GetProductResponseContent productContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/HouseDetailModel;Lcom/syvero/hotel/common/net/response/GetProductResponse$GetProductResponseContent;)V", this, houseDetail, productContent);
        } else {
            this.houseDetail = houseDetail;
            this.productContent = productContent;

            //房源banner
            if (houseDetail.advertising != null && houseDetail.advertising.bannerModule != null && houseDetail.advertising.bannerModule.banners != null
                    && houseDetail.advertising.bannerModule.banners.size() > 0) {
                // Only the first banner in the list is used, both for the picture and for the
                // click target.
                String banner;
                banner = houseDetail.advertising.bannerModule.banners.get(0).pictureUrl;
                bannerNavigateUrl = houseDetail.advertising.bannerModule.banners.get(0).navigateUrl;
                // The banner is shown only when the house is marked preferredPro, even when a
                // banner exists. The image is still loaded either way.
                bannerImage.setVisibility(houseDetail.preferredPro ? VISIBLE : GONE);
                ImageLoader.load(banner, bannerImage, 2131231673);
            } else {
                bannerImage.setVisibility(GONE);
            }
            // Without houseFacility the facility section is hidden and the method returns early,
            // after the banner has been bound and the comment summary is bound for this model.
            if (houseDetail.houseFacility == null) {
                facilityContainer.setVisibility(GONE);
                bindCommentSummary();
                return;
            }
            //特色服务
            if (houseDetail.houseFacility.specialFacilitys != null && houseDetail.houseFacility.specialFacilitys.size() > 0) {
                facilityContainer.setVisibility(VISIBLE);
                specialFacilityList.setVisibility(VISIBLE);
                // A new adapter and a horizontal layout manager are created on every bind, so
                // repeated binds replace the previous list content.
                specialFacilityAdapter = new SpecialFacilityAdapter(hostContext, houseDetail.houseFacility.specialFacilitys);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                specialFacilityList.setLayoutManager(linearLayoutManager);
                specialFacilityList.setAdapter(specialFacilityAdapter);
            } else {
                // Special facilities and house facilities share facilityContainer, and the
                // house-facility branch runs last. It keeps the container shown when special
                // facilities are present.
                facilityContainer.setVisibility(GONE);
                specialFacilityList.setVisibility(GONE);
            }

            //房源设施
            if (houseDetail.houseFacility.houseFacilitys != null && houseDetail.houseFacility.houseFacilitys.size() > 0) {
                facilityContainer.setVisibility(VISIBLE);
                houseFacilityLayout.setVisibility(VISIBLE);
                // Each group is copied into a fresh model that carries over the icon, the id and
                // the name, and moves the group's facilitys list into unitFacilities. The layout
                // receives these copies, not the source objects.
                ArrayList<UnitFacilityGroupModel> facilityList = new ArrayList<UnitFacilityGroupModel>();
                for (UnitFacilityGroupModel item : houseDetail.houseFacility.houseFacilitys) {
                    UnitFacilityGroupModel groupModel = new UnitFacilityGroupModel();
                    groupModel.setIcon(item.getIcon());
                    groupModel.setGroupId(item.getGroupId());
                    groupModel.setGroupName(item.getGroupName());
                    groupModel.setUnitFacilities(item.facilitys);
                    facilityList.add(groupModel);
                }
                houseFacilityLayout.setHouseFacilityGroupData(facilityList);
            } else {
                // The container is hidden here only if the special list is not showing. For
                // example, with two special facilities and no house facilities, the container
                // stays visible for the special list.
                if (specialFacilityList.getVisibility() != VISIBLE) {
                    facilityContainer.setVisibility(GONE);
                }
                houseFacilityLayout.setVisibility(GONE);
            }
            bindCommentSummary();
        }
    }

    /**
     * Shows the address and the map image only after bindHouseDetail has set houseDetail.
     * Otherwise the map block is hidden. Calling this after setMapLocationView hides the "more"
     * button again, because setMapModule sets it to GONE.
     */
    public void setStaticMapUrl(String staticMapUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, staticMapUrl);
        } else if (houseDetail != null) {
            setMapModule(staticMapUrl);
        } else {
            mapContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the value. It takes effect on the next setCommentList call or the next comment
     * click.
     */
    public void setPhotoBookingBean(PhotoBookingBean photoBookingBean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbnh;)V", this, photoBookingBean);
        } else {
            this.photoBookingBean = photoBookingBean;
        }
    }

    /**
     * The card's visibility follows the list, and the outer comment block follows the summary. A
     * house with a summary count of 5 but an empty list shows the block with its card hidden.
     * Without a prior bindHouseDetail, the block is hidden whatever the list holds.
     */
    public void setCommentList(List<CommentView> commentList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, commentList);
            return;
        }
        if (commentList == null || commentList.size() == 0) {
            commentCard.setVisibility(View.GONE);
        } else {
            commentCard.setVisibility(View.VISIBLE);
        }
        // This requires totalCount > 0, while bindCommentSummary shows the block for any non-zero
        // count, so a negative count is shown there and hidden here.
        if (houseDetail != null && houseDetail.houseCommentSummary != null && houseDetail.houseCommentSummary.totalCount > 0) {
            commentContainer.setVisibility(View.VISIBLE);
            commentCard.setCommentList(houseDetail, commentList, productContent);
            commentCard.setPhotoBookingBean(photoBookingBean);
        } else {
            commentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the score, the stars, the count, the four sub-scores and the trend from
     * houseCommentSummary, or hides the comment block when there is no summary or its count is 0.
     */
    private void bindCommentSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else {
            if (houseDetail != null && houseDetail.houseCommentSummary != null && houseDetail.houseCommentSummary.totalCount != 0) {
                commentContainer.setVisibility(View.VISIBLE);
                // Each missing score falls back to 0. A missing overall score shows "--", while a
                // missing sub-score shows "0.0", which is how String.valueOf prints a float 0.
                float scoreValue = houseDetail.houseCommentSummary.overall != null ? houseDetail.houseCommentSummary.overall : 0f;
                float cleanlinessValue = houseDetail.houseCommentSummary.cleanliness != null ? houseDetail.houseCommentSummary.cleanliness : 0f;
                float trafficValue = houseDetail.houseCommentSummary.traffic != null ? (houseDetail.houseCommentSummary.traffic) : 0;
                float servicesValue = houseDetail.houseCommentSummary.services != null ? (houseDetail.houseCommentSummary.services) : 0f;
                float decorationValue = houseDetail.houseCommentSummary.houseDecoration != null ? (houseDetail.houseCommentSummary.houseDecoration) : 0;

                if (scoreValue > 0) {
                    scoreText.setText(String.valueOf(scoreValue));
                } else {
                    scoreText.setText("--");
                }
                String scoreTitle = houseDetail.houseCommentSummary.scoreTitle;
                scoreTitleText.setText(scoreTitle);
                scoreTitleText.setVisibility(TextUtils.isEmpty(scoreTitle) ? View.GONE : View.VISIBLE);

                renderStars(starsLayout, scoreValue);
                // For example, a totalCount of 23 gives the text "23条评价".
                String text = houseDetail.houseCommentSummary.totalCount + "条评价";
                commentCountText.setText(text);
                cleanlinessText.setText(String.valueOf(cleanlinessValue));
                trafficText.setText(String.valueOf(trafficValue));
                servicesText.setText(String.valueOf(servicesValue));
                decorationText.setText(String.valueOf(decorationValue));
                // Runs only from inside the summary branch, so houseDetail and houseCommentSummary
                // are already known to be non-null here.
                bindCommentTrend();
            } else {
                commentContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the trend title, the percentage and an arrow icon when commentTrend exists, and hides
     * the trend row otherwise.
     */
    private void bindCommentTrend() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
        } else {

            if (houseDetail.houseCommentSummary.commentTrend != null) {
                trendLayout.setVisibility(View.VISIBLE);
                trendTitleText.setVisibility(View.VISIBLE);
                trendTitleText.setText(houseDetail.houseCommentSummary.commentTrend.title);
                // For example, a changeValue of 12 shows "12%". The value is appended as it
                // stands, with no sign or rounding added.
                String text = houseDetail.houseCommentSummary.commentTrend.changeValue + "%";
                trendValueText.setText(text);
                // Code 1 picks the red icon and code 2 the green one. Any other code leaves
                // whatever icon the layout or an earlier bind set.
                if (1 == houseDetail.houseCommentSummary.commentTrend.changeTrend) {
                    trendIcon.setImageResource(R.drawable.ic_icon_red_12);
                } else if (2 == houseDetail.houseCommentSummary.commentTrend.changeTrend) {
                    trendIcon.setImageResource(R.drawable.ic_icon_green_12);
                }
            } else {
                trendTitleText.setVisibility(View.GONE);
                trendLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Rebuilds exactly five 12dp star icons in the parent, replacing anything in it. Each star is
     * full, half or empty, judged against its 1-based position.
     */
    private void renderStars(ViewGroup parent, float score) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/ViewGroup;F)V", this, parent, new Float(score));
            return;
        }
        parent.removeAllViews();
        // Trace for a score of 3.2: stars 1 to 3 are full since 3.2 >= i. Star 4 is half since 3.2
        // + 0.9 = 4.1 >= 4. Star 5 is empty since 4.1 < 5.
        for (int i = 1; i <= 5; i++) {
            ImageView img = new ImageView(hostContext);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-2, -2);
            p.gravity = Gravity.CENTER_VERTICAL;
            // Stars get 4dp of spacing between them. The last star gets a 1px right margin
            // instead.
            if (i != 5) {
                p.rightMargin = DensityUtils.dpToPx(4);
            } else {
                p.rightMargin = 1;
            }
            p.width = DensityUtils.dpToPx(12);
            p.height = DensityUtils.dpToPx(12);

            img.setLayoutParams(p);
            if (score >= i) {
                img.setImageResource(R.drawable.ic_icon_black_star);
            } else if (score + 0.9F >= i) {
                // 不足一颗星但差距小于 0.9 时显示半星
                img.setImageResource(R.drawable.ic_icon_grey_half_star);
            } else {
                img.setImageResource(R.drawable.ic_icon_grey_star);
            }
            parent.addView(img);
        }
    }

    /**
     * 设置 悦位置
     *
     * @param geoPositions 数据源
     */
    public void setMapLocationView(List<UnitGeoPositionModel> geoPositions) {
        // Keeps the list for the "more" dialog. With a non-empty list, it adds group rows and
        // decides whether the "more" button shows. With null or an empty list, it hides the
        // location block and the button.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMapLocationView.(Ljava/util/List;)V", this, geoPositions);
        } else {
            this.geoPositions = geoPositions;
            if (ListUtil.isNotEmpty(geoPositions)) {
                setMapLocationLayout(geoPositions);
                locationContainer.setVisibility(VISIBLE);
                mapLocationLayout.setVisibility(VISIBLE);
                setMapMoreBtnVisible(geoPositions);
            } else {
                locationContainer.setVisibility(GONE);
                mapLocationLayout.setVisibility(GONE);
                mapMoreButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Inflates one row per group for at most the first four groups, each showing the first entry's
     * title and description plus the group icon.
     */
    private void setMapLocationLayout(List<UnitGeoPositionModel> geoPositions) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMapLocationLayout.(Ljava/util/List;)V", this, geoPositions);
        } else {
            // Rows are added to locationContainer without clearing it first, so each call adds to
            // the rows already there.
            for (int i = 0; i < geoPositions.size() && i < 4; i++) {
                View view = LayoutInflater.from(hostContext).inflate(R.layout.hdv_map_group_item, locationContainer, false);
                ImageView locationImg = (ImageView) view.findViewById(R.id.house_location_icon);
                TextView locationText = (TextView) view.findViewById(R.id.house_location_name_text);
                TextView locationDescText = (TextView) view.findViewById(R.id.house_location_desc_text);
                UnitGeoPositionModel locationGroup = geoPositions.get(i);
                List<BriefIntroductionModel> briefIntroductions = locationGroup.geoPositionList;
                if (briefIntroductions != null && briefIntroductions.size() > 0) {
                    BriefIntroductionModel areaModel = briefIntroductions.get(0);
                    // With several entries, the title becomes "first title等N个景点", where N is the
                    // entry count. For example, a first title "西湖" with 3 entries gives "西湖等3个景点".
                    String areaName = briefIntroductions.size() > 1 ? areaModel.title + "等" + locationGroup.geoPositionList.size() + "个景点" : areaModel.title;
                    // Names longer than 9 characters are cut to the first 8 plus "...". A
                    // 12-character name becomes 11 characters on screen, while a 9-character name
                    // is kept whole.
                    if (areaName.length() > 9) {
                        areaName = areaName.replace(areaName,
                                areaName.substring(0, 8) + "...");
                    }
                    locationText.setText(areaName);
                    locationDescText.setText(areaModel.description);
                }

                // An icon value containing "http" is loaded as a remote image. Any other value is
                // looked up as a drawable name in the app package. A missing name gives id 0 and
                // leaves the image as inflated. An empty value hides the icon.
                if (StringUtils2.isNotEmpty((CharSequence) locationGroup.groupIcon)) {
                    if (locationGroup.groupIcon.contains("http")) {
                        ImageLoader.load(locationGroup.groupIcon).placeholder(0).into(locationImg);
                    } else {
                        int resId = hostContext.getResources().getIdentifier(locationGroup.groupIcon, "drawable", hostContext.getPackageName());
                        if (resId != 0) {
                            locationImg.setImageDrawable(hostContext.getResources().getDrawable(resId));
                        }
                    }
                } else {
                    locationImg.setVisibility(GONE);
                }
                locationContainer.addView(view);
            }
        }
    }

    /**
     * 超过四组，或任一组含两个及以上景点时，显示更多按钮
     */
    private void setMapMoreBtnVisible(List<UnitGeoPositionModel> geoPositions) {
        // For example, 5 groups show the button right away. 3 groups with one entry each hide it.
        // 3 groups where one has 2 entries show it. Null groups are skipped.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMapMoreBtnVisible.(Ljava/util/List;)V", this, geoPositions);
        } else {
            boolean moreBtnVisible = false;
            if (geoPositions.size() > 4) {
                moreBtnVisible = true;
            } else {
                for (UnitGeoPositionModel unitGeoPosition : geoPositions) {
                    if (unitGeoPosition != null && unitGeoPosition.geoPositionList != null && unitGeoPosition.geoPositionList.size() >= 2) {
                        moreBtnVisible = true;
                        break;
                    }
                }
            }

            if (moreBtnVisible) {
                mapMoreButton.setVisibility(VISIBLE);
            } else {
                mapMoreButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the map block, sets the address text and loads the static map image into mapImage.
     */
    private void setMapModule(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMapModule.(Ljava/lang/String;)V", this, url);
        } else {
            mapContainer.setVisibility(VISIBLE);
            StringBuilder add = new StringBuilder();
            if (StringUtils2.isNotEmpty((CharSequence) houseDetail.houseAddress)) {
                add.append(houseDetail.houseAddress);
            }
            // The address is empty when houseAddress is empty, so the copy button then copies
            // nothing.
            address = add.toString();
            // Addresses longer than 19 characters show the first 18 plus "...". A 25-character
            // address is shown as 21 characters, while a 19-character one is shown whole.
            if (address.length() > 19) {
                String shortAddress = address.substring(0, 18) + "...";
                addressText.setText(shortAddress);
            } else {
                addressText.setText(address);
            }

            // The whole house model is attached as the copy button's tag. The copy listener below
            // reads the address field, not this tag.
            copyAddressView.setTag(houseDetail);

            mapMoreButton.setVisibility(GONE);
            ImageLoader.load(url, mapImage, R.color.bg_activity);
        }
    }

    /**
     * Packs the house id, coordinates, name and address for the map screen. It returns null
     * without a house model, but its only caller checks for that first.
     */
    private Bundle buildMapBundle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Bundle) change._access$dispatch("d.()Landroid/os/Bundle;", this);
        }
        if (houseDetail == null) {
            return null;
        }
        Bundle unitMapData = new Bundle();
        unitMapData.putLong("unitid", houseDetail.houseId);
        unitMapData.putDouble("longitude", houseDetail.longitude);
        unitMapData.putDouble("latitude", houseDetail.latitude);
        unitMapData.putString("unitname", houseDetail.houseName);
        unitMapData.putString("unitaddress", houseDetail.houseAddress);
        // The X center is half the map image's measured width, and the Y center is half the screen
        // height. For example, a 1080px-wide image gives a centerX of 540.
        unitMapData.putInt("centerX", mapImage.getWidth() / 2);
        unitMapData.putInt("centerY", DensityUtils.getScreenHeight() / 2);
        unitMapData.putBoolean("isActivity", true);

        return unitMapData;
    }

    /**
     * Attaches click handlers for the banner, the map image, the "more" button, the copy button
     * and the comment block. Each reads the fields at click time, so later binds change what a
     * click does.
     */
    private void setupClickListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
        } else {
            // Each handler brackets its work between onClickEventEnter and onClickEventExit. Early
            // returns call the exit first so the pair stays matched.
            bannerImage.setOnClickListener(new OnClickListener() {
                public static final long serialVersionUID = -7687949678177067363L;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Opens the "web" route with the banner link as its "url" parameter. With no
                    // link, the click does nothing.
                    if (StringUtils2.isNotEmpty((CharSequence) bannerNavigateUrl)) {
                        RouteRequest request = new RouteRequest.Builder().path("web").param("url", bannerNavigateUrl).build();
                        Router.open(hostContext, request);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mapImage.setOnClickListener(new OnClickListener() {
                public static final long serialVersionUID = -6072094044957052891L;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Without a bound house, there is nothing to show on the map, so the click
                    // only closes the instrumentation bracket.
                    if (houseDetail == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Besides the bundle from buildMapBundle, the map activity receives the
                    // coordinate system, the city territory type and the city name straight from
                    // the house model, plus an empty "url".
                    Intent intent = new Intent(getContext(), UnitDetailMapActivity.class);
                    intent.putExtra("fromAbroad", false);
                    intent.putExtra("data", buildMapBundle());
                    intent.putExtra("url", "");
                    intent.putExtra("geoCoordSysType", houseDetail.geoCoordSysType);
                    intent.putExtra("coordinate", houseDetail.cityTerritoryType);
                    intent.putExtra("cityName", houseDetail.cityName);
                    hostContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mapMoreButton.setOnClickListener(new OnClickListener() {

                public static final long serialVersionUID = -6727853175849090459L;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The dialog opens only when setMapLocationView was given a non-empty list.
                    if (CollectionUtils2.isNotEmpty(geoPositions)) {
                        AlertDialogs.showGeoPositionDialog(getContext(), geoPositions);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            copyAddressView.setOnClickListener(new OnClickListener() {
                public static final long serialVersionUID = -2145806483131029603L;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    final android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) v.getContext()
                            .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null) {
                        // The copy and the "复制成功" toast happen only when the clipboard service is
                        // available and setMapModule has built a non-empty address.
                        if (StringUtils2.isNotEmpty((CharSequence) address)) {
                            ClipData copyAddress = ClipData.newPlainText(null, address);
                            clipboardManager.setPrimaryClip(copyAddress);
                            CustomToast toast = CustomToast.makeText(v.getContext(), (CharSequence) "复制成功", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Opens the comment list when a house with a comment summary is bound. The summary
            // goes in as JSON, and the house, product content and photo booking models go in as
            // serializable extras.
            commentContainer.setOnClickListener(new OnClickListener() {
                public static final long serialVersionUID = 803776250884795186L;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (houseDetail != null && houseDetail.houseCommentSummary != null) {
                        Intent intent = new Intent(hostContext, CommentList.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("unitid", houseDetail.houseId);
                        bundle.putBoolean("isLandlord", false);
                        // The comment summary is passed as a JSON string under "unit", separately
                        // from the full serialized house model.
                        bundle.putString("unit", StringUtils2.toJson(houseDetail.houseCommentSummary));

                        bundle.putSerializable("unitHouseDetailModel", houseDetail);
                        bundle.putSerializable("unitProductResponseContent", productContent);
                        bundle.putSerializable("photobookingbean", photoBookingBean);

                        intent.putExtras(bundle);

                        // The list is started for a result with request code 118 from the host
                        // context cast to an Activity, so the host receives that code in its
                        // result callback.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ((Activity) hostContext).startActivityForResult(intent, 118);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Inflates the center layout into this view and keeps references to every child that the bind
     * and click code use. It has to run before anything else touches those fields.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
        } else {
            this.setOrientation(VERTICAL);
            // Passing this as the parent with attach true adds the inflated content directly under
            // this LinearLayout, which is set to vertical just above.
            View view = LayoutInflater.from(hostContext).inflate(R.layout.house_detail_center_header, this, true);
            bannerImage = view.findViewById(R.id.place_order_intended_banner);

            facilityTitleLayout = view.findViewById(R.id.facility_header_layout);

            mapContainer = view.findViewById(R.id.hdv_map_container);
            addressText = view.findViewById(R.id.hdv_address_text);
            copyAddressView = view.findViewById(R.id.hdv_copy_address_text);

            mapImage = view.findViewById(R.id.hdv_map_image);
            mapLocationLayout = view.findViewById(R.id.hdv_position_layout);
            locationContainer = view.findViewById(R.id.hdv_position_container);
            mapMoreButton = view.findViewById(R.id.hdv_map_more_btn);

            facilityContainer = view.findViewById(R.id.hdv_facility_container);
            specialFacilityList = view.findViewById(R.id.hdv_special_list);
            houseFacilityLayout = view.findViewById(R.id.hdv_house_facility_layout);

            commentContainer = view.findViewById(R.id.hdv_comment_layout);
            commentCard = view.findViewById(R.id.comment_card_view);

            scoreLayout = view.findViewById(R.id.hdv_comment_total_layout);
            scoreText = view.findViewById(R.id.hdv_total_score_value);
            scoreTitleText = view.findViewById(R.id.hdv_total_score_title_value);

            starsLayout = view.findViewById(R.id.hdv_score_stars);
            commentCountText = view.findViewById(R.id.hdv_b_comment_count_value);


            trendTitleText = view.findViewById(R.id.hdv_comment_trend_title_text);
            trendLayout = view.findViewById(R.id.hdv_comment_trend_layout);
            trendIcon = view.findViewById(R.id.hdv_comment_trend_icon);
            trendValueText = view.findViewById(R.id.hdv_comment_trend_value_text);

            cleanlinessText = view.findViewById(R.id.hdv_cleanliness_value);
            trafficText = view.findViewById(R.id.hdv_traffic_value);
            servicesText = view.findViewById(R.id.hdv_services_value);
            decorationText = view.findViewById(R.id.hdv_decoration_value);
        }
    }

}
