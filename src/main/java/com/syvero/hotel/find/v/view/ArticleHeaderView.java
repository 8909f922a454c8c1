/*
 * Builds the header of an article detail page from an ArticleDetailVo: the author avatar, name,
 * title, location, follow button, an optional house link and a swipeable image gallery. The
 * constructor reads the screen size, inflates the layout into the inherited rootView and fills
 * every view in one pass, so the screen metrics must be known before image heights are worked out.
 * The gallery pager calls back into this view to load each image, report page changes and open the
 * full-screen browser on a tap. Follow and unfollow taps go out through the registered
 * FollowListener, and each follow state is also written as a tracking key on the button.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils2;

import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.find.m.model.ArticleDetailVo;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.hotel.find.v.activity.FindMyArticleListActivity;
import com.syvero.hotel.find.v.widget.SyveroGalleryPagerAdapter;
import com.syvero.hotel.find.v.widget.SyveroGalleryViewPager;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.imageEngine.TJImageException;
import com.syvero.libs.view.component.photo.v.activity.GalleryBrowserActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as both the image loader and the page listener for its own gallery pager, which is passed
 * this in setData.
 */
public class ArticleHeaderView extends TrackableView implements SyveroGalleryPagerAdapter.ImageCallback, SyveroGalleryViewPager.PageCallback {
    private Context context;
    private ArticleDetailVo article;
    /**
     * These three lists are filled together, so index i in each one refers to the same article
     * image.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> originalUrls = new ArrayList<>();
    private List<Integer> imageHeights = new ArrayList<>();

    private SyveroGalleryViewPager galleryPager;
    private TextView pageIndicator;
    private LinearLayout imageContainer;

    private LinearLayout followButton;
    private ImageView followIcon;
    private TextView followText;

    private int screenWidth;
    private int screenHeight;

    /**
     * Compared with "story" to turn off avatar clicks and hide the follow button.
     */
    private String pageType;

    /**
     * Both callbacks receive the author's uid and the follow status that was current when the
     * button was drawn.
     */
    public interface FollowListener {
        void onFollow(int targetHttpUuid, int follow);

        void onUnfollow(int targetHttpUuid, int follow);
    }

    private FollowListener followListener;

    public void setFollowListener(FollowListener listener) {
        this.followListener = listener;
    }

    public ArticleHeaderView(ArticleDetailVo article, Context context) {
        this.article = article;
        this.context = context;
        // Screen width and height in pixels drive the gallery image heights worked out in
        // initViews.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The view is inflated without a parent, so the caller must attach getRootView() to its
        // own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.tj_viewpager_header, null);

        initViews();
    }

    private void initViews() {
        pageIndicator = (TextView) rootView.findViewById(R.id.tv_page_indicator);

        ImageView authorAvatar = (ImageView) rootView.findViewById(R.id.iv_author_avatar);
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView authorName = (TextView) rootView.findViewById(R.id.tv_author_name);
        LinearLayout llbeautifulHouse = (LinearLayout) rootView.findViewById(R.id.llbeautiful_house);

        TextView locationView = (TextView) rootView.findViewById(R.id.tv_location);
        View locationLayout = rootView.findViewById(R.id.ll_location);

        followButton = (LinearLayout) rootView.findViewById(R.id.btn_follow);
        followIcon = (ImageView) rootView.findViewById(R.id.iv_follow);
        followText = (TextView) rootView.findViewById(R.id.tv_follow);


        galleryPager = (SyveroGalleryViewPager) rootView.findViewById(R.id.header_view_pager);

        imageContainer = (LinearLayout) rootView.findViewById(R.id.ly_image_container);

        // A missing avatar URL shows the placeholder drawable directly instead of starting a load.
        if (article != null && !TextUtils.isEmpty(article.userAvatar)) {
            ImageEngine.load(article.userAvatar)
                    .placeholder(R.drawable.tj_widget_svg_avatar)
                    .circleCrop()
                    .into(authorAvatar);
        } else {
            authorAvatar.setImageResource(R.drawable.tj_widget_svg_avatar);
        }
        // Opens the author's article list, except on story pages
        authorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("story".equals(pageType)) {
                    return;
                }
                // The static flag is set before the list screen opens so the detail activity can
                // tell that the avatar was tapped.
                FindArticleDetailActivity.isClickUserIcon = true;
                FindMyArticleListActivity.startMe(context, article.authorUid);
            }
        });


        if (!TextUtils.isEmpty(article.title)) {
            title.setText(article.title);
        } else {
            title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(article.location)) {
            locationView.setText(article.location);
        } else {
            // INVISIBLE rather than GONE, so the location row still takes up its space in the
            // layout.
            locationLayout.setVisibility(View.INVISIBLE);
        }

        authorName.setText(article.displayName);

        // Draws the initial button from the article's own owner flag and follow status; callers
        // can redraw it later with new values.
        updateFollowButton(article.owner, article.authorUid, article.followStatus);


        if (article.articleImageList != null && article.articleImageList.size() > 0) {
            for (int i = 0; i < article.articleImageList.size(); i++) {
                imageUrls.add(article.articleImageList.get(i).fullUrl);
                originalUrls.add(article.articleImageList.get(i).fullOriginalUrl);
                // An image is scaled to the screen width only when both dimensions are known; for
                // example 540x720 on a 1080x1920 screen gives 1440, which equals the cap of
                // 1920*3/4 and is kept.
                if (article.articleImageList.get(i).width != 0 && article.articleImageList.get(i).height != 0) {
                    int newheight = scaledHeight(article.articleImageList.get(i).width, article.articleImageList.get(i).height);
                    // Cap the height at three quarters of the screen height
                    int maxHeight = screenHeight * 3 / 4;
                    if (newheight > maxHeight) {
                        imageHeights.add(maxHeight);
                    } else {
                        imageHeights.add(newheight);
                    }

                } else {
                    // With an unknown size the slot falls back to a square as tall as the screen
                    // is wide.
                    imageHeights.add(screenWidth);
                }
            }
            galleryPager.setData(imageUrls, this, imageHeights, this);
            if (imageUrls.size() > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
                // The indicator is formatted with the 1-based current page and the total count, so
                // it starts at page 1 of N.
                pageIndicator.setText(context.getString(R.string.static_find_article_header_page_desc,
                        1,
                        imageUrls.size()));
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
            //Initialize the first ImageView view height
            galleryPager.setSourceHeights(imageHeights.get(0), 0);
        } else {
            //无图
            galleryPager.setVisibility(View.GONE);
        }

        // The link row and its click handler exist only when the article carries a house URL.
        if (StringUtils2.isNotEmpty((CharSequence) article.beautifulHouseUrl)) {
            llbeautifulHouse.setVisibility(View.VISIBLE);
            llbeautifulHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserOpener.createBuilder(context)
                            .open(article.beautifulHouseUrl);
                }
            });
        } else {
            llbeautifulHouse.setVisibility(View.GONE);
        }
    }

    public View getGalleryView() {
        return galleryPager;
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is rebuilt on every page change from the 0-based position, so position 2
        // of 5 images shows page 3 of 5.
        if (article.articleImageList.size() > 1) {
            //Modify image text
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText(context.getString(R.string.static_find_article_header_page_desc,
                    position + 1,
                    article.articleImageList.size()));
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadImage(final ImageView imageView, final String path, final int index) {
        ImageEngine.load(path)
                .placeholder(R.drawable.default_unit_big)
                .listener(new ImageEngine.LoadCallback() {
                    @Override
                    public void onError(Object model, TJImageException e) {
                        // A failed load leaves the placeholder in place and shows a long toast.
                        ToastMaker.makeText(context, "error:Picture is empty", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onProgress(Object model, long progress) {
                    }

                    @Override
                    public void onResourceReady(Object model, Object resource, long duration) {
                        // Only a successful load binds the loaded view to its page index in the
                        // pager.
                        galleryPager.bindSource(index, imageView);
                    }
                })
                .into(imageView);
    }

    @Override
    public void onImageClick(View view, int pos) {
        // Passes the original-size URLs as an array together with the tapped index, so the browser
        // opens on the same image.
        Intent intent = new Intent(context, GalleryBrowserActivity.class)
                .putExtra("base_in_data", originalUrls.toArray())
                .putExtra("IN_DATA_INDEX", pos);
        ((BaseActivity) context).startActivityForResult(intent, 0x66);
    }


    /**
     * Division by the float width keeps the ratio fractional; the result is truncated to an int
     * pixel height.
     */
    private int scaledHeight(float w, int h) {
        // 图片源尺寸宽度与屏幕宽度比例
        float s = screenWidth / w;
        // 获取缩放后图片高度
        return (int) (h * s);
    }

    /**
     * Shows the follow button matching the follow status; hidden for the owner and on story pages.
     * @param owner
     * @param authorUid
     * @param followStatus
     */
    public void updateFollowButton(boolean owner, final int authorUid, final int followStatus) {
        // The owner never sees a follow button, whatever followStatus holds.
        if (!owner && !"story".equals(this.pageType)) {
            followButton.setVisibility(View.VISIBLE);

            //Distinguish states
            switch (followStatus) {
                case 0:
                case 2:
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setBackgroundResource(R.drawable.ui_radius_rectangle_full_yellow);
                    followIcon.setImageResource(R.drawable.tj_widget_icon_plus);
                    followText.setTextColor(Color.parseColor("#FF9645"));
                    followText.setText("关注");
                    // The tracking key records that this state offers a follow action.
                    reportFollowState(true);
                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out user is sent to login instead of the listener, but the
                            // tracking key is still updated below.
                            if (AppInsntance.getInstance().isLogin()) {
                                if (followListener != null) {
                                    followListener.onFollow(authorUid, followStatus);
                                }
                            } else {
                                LoginMobileActivity.startMe(context, null);
                            }
                            reportFollowState(false);
                        }
                    });
                    break;
                case 1:
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setBackgroundResource(R.drawable.ui_radius_rectangle_grey);
                    followIcon.setImageResource(R.drawable.tj_widget_icon_ok);
                    followText.setTextColor(Color.parseColor("#999999"));
                    followText.setText("已关注");
                    // Both followed states route taps through the confirmation dialog instead of
                    // unfollowing at once.
                    reportFollowState(false);
                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmUnfollow(authorUid, followStatus);
                        }
                    });
                    break;
                case 3:// 互相关注
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setBackgroundResource(R.drawable.ui_radius_rectangle_grey);
                    followIcon.setImageResource(R.drawable.tj_widget_svg_exchange);
                    followText.setTextColor(Color.parseColor("#999999"));
                    followText.setText("互相关注");
                    reportFollowState(false);
                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmUnfollow(authorUid, followStatus);
                        }
                    });
                    break;
                case 4:
                    followButton.setVisibility(View.GONE);
                    break;
            }

        } else {
            followButton.setVisibility(View.GONE);
        }

    }

    private void confirmUnfollow(final int targetId, final int followStatus) {
        // No dialog is shown while the activity is finishing; this also needs the context to be a
        // BaseActivity.
        if (((BaseActivity) context).isFinishing()) {
            return;
        }
        // The cancel handler is empty, so dismissing leaves the follow state and tracking key
        // unchanged.
        DialogUtils.showTwoButtonDialog(context, "确定取消这个关注吗?", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    followListener.onUnfollow(targetId, followStatus);
                }
                // Records the follow-again state as soon as the listener is told, before any
                // server result is known.
                reportFollowState(true);
            }
        });
    }

    /**
     * Stores a JSON object holding the single isfocus flag as a custom key on the follow button;
     * any exception is printed and swallowed so tracking never breaks the UI.
     */
    private void reportFollowState(boolean isFocus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isfocus", isFocus);
            TAVOpenApi.setCustomKey(followButton, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
