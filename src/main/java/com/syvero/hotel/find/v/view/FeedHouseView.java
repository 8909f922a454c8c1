/*
 * Renders one house card in a discovery feed and lets a logged-in user add that house to favorites
 * or remove it. bindData stores the unitBrief that the favorite flow shares, sizes the cover image
 * by its aspect ratio, loads the image asynchronously, and fills or hides each text row. A tap on
 * the collect icon is debounced and then sends an add or a delete request, depending on
 * unit.isCollection. The matching NetCallback then updates FavoriteConfig, the unit's flag and the
 * icon's selected state. bindData must run before the icon is tapped, because the click path reads
 * unit.
 */
package com.syvero.hotel.find.v.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.RequestHeaderBuilder;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import app.imageload.DownloadListener2;

import tracking.ActionTracker;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.common.view.EllipsizeTextView;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.find.m.model.ArticleFeedModelVo;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.hotel.find.v.adapter.ArticleAdapterV5;
import com.syvero.hotel.model.unitBrief;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.merchantcenter.main.view.RatioImageView;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class FeedHouseView extends LinearLayout implements View.OnClickListener {

  private RatioImageView cardImage;
  private EllipsizeTextView descText;
  private TextView unitInfoText;
  private ImageView collectButton;
  private ImageView videoIcon;
  private TextView coverLabelText;
  private TextView summaryText;
  private TextView priceText;
  /**
   * Set by bindData and read by the click handler and both network callbacks; the image listeners
   * compare it by identity to detect that the view was rebound.
   */
  private unitBrief unit;

  private View container;
  private int position;

  private Context context;

  private int contentType = 0;

  private boolean homeFeed = false;
  /**
   * Time of the last accepted collect tap, in milliseconds, used for the 300 ms debounce; it is
   * only updated when the user is logged in.
   */
  private long lastClickTime = 0;

  private CommentClickListener commentClickListener;
  private ArticleAdapterV5.Stats stats;
  private String moduleName;

  public interface CommentClickListener {
  }

  /**
   * On a successful add, records the unit id in FavoriteConfig and flips the local flag and the
   * icon, so the card matches the server without a rebind. On failure the icon is left as it was
   * and the error message is shown in a toast.
   */
  private NetCallback addFavoriteCallback = new NetCallback() {
    @Override
    public void onNetSuccess(Object target, Object data) {
      FavoriteConfig.addFavorite(unit.unitId);
      unit.isCollection = true;
      collectButton.setSelected(true);
      invalidate();
      ActionTracker.track();
    }

    @Override
    public void onNetError(TJError error, Object target) {
      invalidate();
      ToastMaker.makeText(context, (CharSequence) error.getMessage(), 0).show();
    }
  };

  /**
   * Mirror of the add callback for deletion: success clears the id from FavoriteConfig and
   * deselects the icon, and errors are toasted only while a context is held.
   */
  private NetCallback<Void> removeFavoriteCallback = new NetCallback() {
    @Override
    public void onNetSuccess(Object data, Object target) {
      handleSuccess((Void) data, target);
    }

    public void handleSuccess(Void data, Object target) {
      FavoriteConfig.removeFavorite(unit.unitId);
      unit.isCollection = false;
      collectButton.setSelected(false);
      invalidate();
    }

    @Override
    public void onNetError(TJError error, Object target) {
      invalidate();
      if (context != null) {
        ToastMaker.makeText(context, (CharSequence) error.getMessage(), 0).show();
      }
    }
  };

  /**
   * The inflated layout is attached to this view, so initViews can look up the children on itself;
   * listeners are wired only after those lookups have filled the fields.
   */
  public FeedHouseView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.list_feed_hotel_v5, this, true);
    initViews();
    setClickable(true);
    initListeners();
  }

  public void seetModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  /**
   * Switches the card style: outside the home feed it uses the feed background with no top margin,
   * and inside it uses the tab-bottom shape with a 5 dp top margin. The cast requires the
   * container's parent in the layout to be a FrameLayout.
   */
  public void isHomeFeed(boolean b) {
    homeFeed = b;
    if (!homeFeed) {
      container.setBackgroundResource(R.drawable.bg_feed);
      FrameLayout.LayoutParams mlayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
      mlayoutParams.topMargin = ScreenUtils.dpToPx(context, 0);
      container.setLayoutParams(mlayoutParams);
    } else {
      container.setBackgroundResource(R.drawable.shape_bg_tab_bottom);
      FrameLayout.LayoutParams mlayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
      mlayoutParams.topMargin = ScreenUtils.dpToPx(context, 5);
      container.setLayoutParams(mlayoutParams);
    }
  }

  public void setOnCommentClickListener(CommentClickListener listener) {
    this.commentClickListener = listener;
  }

  public void setStats(ArticleAdapterV5.Stats stats) {
    this.stats = stats;
  }

  private void initViews() {
    container = findViewById(R.id.rl_unit_item);
    cardImage = (RatioImageView) findViewById(R.id.img_card_theme);
    descText = (EllipsizeTextView) findViewById(R.id.tv_feed_desc);
    // Caps the house name at two lines.
    descText.setMaxLines(2);
    unitInfoText = (TextView) findViewById(R.id.iv_unit_infomation);
    collectButton = (ImageView) findViewById(R.id.syvero_discovery_hotel_collect);
    videoIcon = (ImageView) findViewById(R.id.video);
    coverLabelText = (TextView) findViewById(R.id.tv_cover_label);
    summaryText = (TextView) findViewById(R.id.tv_minus_summary);
    priceText = (TextView) findViewById(R.id.tv_unit_price);
  }

  private void initListeners() {
    collectButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        long cur = System.currentTimeMillis();
        // Taps within 300 ms of the last accepted one are dropped; for example, a second tap 120
        // ms later sends no request.
        if (cur - lastClickTime < 300) {
          return;
        }
        SyveRoApplication syveRoApplication = SyveRoApplication.getInstance();
        if (syveRoApplication.isLogin()) {
          lastClickTime = cur;
          // The current flag picks the request, and only the success callbacks change it.
          if (unit.isCollection) {
            removeCollect();
          } else {
            addCollect();
          }
        } else {
          // Users who are not logged in are sent to the login screen instead; the cast assumes the
          // view was built with an Activity context.
          Activity activity = (Activity) context;
          LoginMobileActivity.startMeFromFavorite(activity, 10005);
        }
      }
    });
  }

  private void addCollect() {
    CollectHouseAddRequestParams request = new CollectHouseAddRequestParams();
    // The add request carries the house id and its final price; the delete request below needs
    // only the id.
    request.parameter.houseId = unit.unitId;
    request.parameter.finalPrice = unit.finalPrice;
    // The anonymous TypeToken subclass keeps the generic type, so the response can be parsed as
    // AddFavoriteResponse.
    Type type = new TypeToken<AddFavoriteResponse>() {
    }.getType();
    new RequestConfig.Builder<AddFavoriteResponse>()
        .setUrl(request.getEnumType().getUrl())
        .setParams(request)
        .addHeader(RequestHeaderBuilder.build(context))
        .setResponseType(type)
        .create(context, addFavoriteCallback);
  }

  private void removeCollect() {
    CollectHouseDelRequestParams request = new CollectHouseDelRequestParams();
    request.parameter.houseId = unit.unitId;
    // Deletion is parsed as SyveRoResponse<Void>, so its success callback gets no payload of its
    // own.
    Type type = new TypeToken<SyveRoResponse<Void>>() {
    }.getType();
    new RequestConfig.Builder<Void>()
        .setUrl(request.getEnumType().getUrl())
        .setParams(request)
        .addHeader(RequestHeaderBuilder.build(context))
        .setResponseType(type)
        .create(context, removeFavoriteCallback);
  }

  public unitBrief getData() {
    return unit;
  }

  public void bindData(ArticleFeedModelVo unitBrief, int pos, int height) {

    final unitBrief unit = unitBrief.unitData;

    contentType = unitBrief.discoveryContentType;

    // A positive height fixes the card height, while zero or less keeps the layout's own height.
    // This reads the current layout params, so the view must already have them, as it does when
    // bound inside a list.
    if (height > 0) {
      ViewGroup.LayoutParams params = getLayoutParams();
      params.height = height;
      setLayoutParams(params);
    }
    position = pos;

    this.unit = unit;

    ImageVo pic = unit.houseImage;
    // The placeholder is shown first, so a recycled card does not keep the previous house's image
    // while the new one loads.
    cardImage.setImageResource(R.drawable.default_unit_big);
    if (pic != null && pic.height > 0) {
      // The ratio is height over width, clamped to 0.5..2. Height 1200 and width 800 give 1.5,
      // which stays; height 3000 and width 1000 give 3, which becomes 2; height 400 and width 1000
      // give 0.4, which becomes 0.5. A zero width gives infinity and so also becomes 2, and
      // without a height the ratio is 1.
      float ratio = (float) pic.height * 1.0f / (float) pic.width;
      if (ratio > 2) {
        ratio = 2;
      } else if (ratio < 0.5) {
        ratio = (float) 0.5;
      }
      cardImage.setRatio(ratio);
    } else {
      cardImage.setRatio(1);
    }

    if (pic != null && pic.url != null) {
      ImageEngine.loadWithCallback(getContext(), pic.url, new DownloadListener2() {
        @Override
        public void onDownloadStart(String url, long totalSize) {

        }

        @Override
        public void onDownloadFailure(String url, long downloaded) {
          // The view may have been rebound to another unit before this load finished; comparing
          // the captured unit with the current one by identity drops such stale results.
          if (FeedHouseView.this.unit != unit) {
            return;
          }
          // A failed load restores the placeholder, stretched to fill the frame.
          cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
          cardImage.setImageResource(R.drawable.default_unit_big);
        }

        @Override
        public void onDownloadComplete(String url, Bitmap bitmap, long downloaded) {
          if (FeedHouseView.this.unit != unit) {
            return;
          }
          cardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
          cardImage.setImageBitmap(bitmap);
        }
      });
    }

    container.setVisibility(VISIBLE);

    if (unit.isCollection) {
      collectButton.setSelected(true);
    } else {
      collectButton.setSelected(false);
    }

    if (unit.showHouseVideo) {
      videoIcon.setVisibility(View.VISIBLE);
    } else {
      videoIcon.setVisibility(View.GONE);
    }

    if (TextUtils.isEmpty(unit.coverLabel)) {
      coverLabelText.setVisibility(View.GONE);
    } else {
      coverLabelText.setText(unit.coverLabel);
      coverLabelText.setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(unit.unitInfor)) {
      unitInfoText.setVisibility(View.GONE);
    } else {
      unitInfoText.setText(unit.unitInfor);
      unitInfoText.setVisibility(View.VISIBLE);
    }

    descText.setText(unit.unitName);

    if (TextUtils.isEmpty(unit.summeryLabel)) {
      summaryText.setVisibility(View.GONE);
    } else {
      summaryText.setText(unit.summeryLabel);
      summaryText.setVisibility(View.VISIBLE);
    }

    // A negative price hides the row. Zero and above show the currency string, a space, and the
    // price passed to formatDecimals with 0 as its second argument.
    if (0 > unit.finalPrice) {
      priceText.setVisibility(GONE);
    } else {
      String priceText1 = context.getString(R.string.rmb) + " " + StringUtils2.formatDecimals(unit.finalPrice, 0);
      priceText.setText(priceText1);
      priceText.setVisibility(View.VISIBLE);
    }
    // Attaches tracking data to the collect icon: the module name, the house id, and isfavor,
    // which is true when the house is not yet collected. It is built from the state at bind time,
    // and JSON errors are only printed.
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("maintitle", moduleName);
      jsonObject.put("houseid", unit.unitId);
      jsonObject.put("isfavor", !unit.isCollection);
      TAVOpenApi.setCustomKey(collectButton, jsonObject.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onClick(View v) {

  }
}
