/*
 * Builds a card view for one article. The constructor inflates the root view, then initViews looks
 * up the child views, sizes the cover and installs a click handler, and bindData fills those views
 * from the article. bindData reads views that initViews finds, so it must run second. Tapping the
 * card routes to an article-detail URI built from the article id and records a tracking action
 * through trackAction. Each method first checks the static $flashChange and, when it is set,
 * passes the call to it and skips its own body.
 */
package com.syvero.hotel.find.v.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.SpecialContentTemplate_ArticleVo;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.tav.R;

public class ArticleCard extends TrackableView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4324403185431637020L;

    private SpecialContentTemplate_ArticleVo article;
    private ImageView coverView;
    private TextView nameView, titleView, introView, introOnlyView;
    private ImageView avatarView;


    /**
     * activity and rootView must be assigned before initViews runs, because initViews reads both
     * of them.
     */
    public ArticleCard(SpecialContentTemplate_ArticleVo article, BaseActivity activity) {
        this.article = article;
        this.activity = activity;
        // The view is inflated with a null parent, so it is not attached anywhere until a caller
        // adds rootView to a container.
        rootView = LayoutInflater.from(activity).inflate(2131493479, null);
        initViews();
        bindData();

    }

    private void initViews() {
        // When $flashChange is non-null, the call goes to it with this instance and the rest is
        // skipped; every guard of this shape below works the same way.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        coverView = rootView.findViewById(R.id.iv_cover);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameView = rootView.findViewById(R.id.tv_user_name);
        titleView = rootView.findViewById(R.id.tv_title);
        introView = rootView.findViewById(R.id.tv_intro);
        introOnlyView = rootView.findViewById(R.id.tv_intro_only);
        // Cover spans the screen width minus both side margins, with a 3:2 aspect ratio
        int width = activity.getResources().getDisplayMetrics().widthPixels - activity.getResources().getDimensionPixelSize(2131165460) * 2;
        // The cast requires the cover's parent in the layout to give it LinearLayout.LayoutParams;
        // any other params type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverView.getLayoutParams();
        layoutParams.width = width;
        // Example: on a 1080-pixel screen with a 30-pixel side margin, width is 1020 and height is
        // (int)(2040 / 3.0) = 680. Dividing by 3.0 keeps the step in floating point, and the cast
        // then truncates the result.
        layoutParams.height = (int) (width * 2 / 3.0);
        coverView.setLayoutParams(layoutParams);
        rootView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3724369410357599518L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }

                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The article is read through getArticle when the tap happens, not when the
                // listener is built, and its id is appended to the query string unencoded.
                UrlRouter.route(activity, Uri.parse("syvero://discovery/articleDetail?id=" + getArticle(ArticleCard.this).articleId));
                // The id is turned into a String by concatenating it with an empty string. source
                // is passed through unchanged.
                trackAction("大图文", "4", source, "" + getArticle(ArticleCard.this).articleId);
            }
        });
    }

    private void bindData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // The default drawable is shown when image is null or its url is empty; when a load does
        // start, the same drawable acts as its placeholder.
        if (article.image != null && !TextUtils.isEmpty(article.image.url)) {
            ImageEngine.load(article.image.url).placeholder(R.drawable.default_unit_big).build().into(coverView);
        } else {
            coverView.setImageResource(R.drawable.default_unit_big);
        }
        if (!TextUtils.isEmpty(article.userAvatar)) {
            ImageEngine.load(article.userAvatar).placeholder(2131232719).build().into(avatarView);
        } else {
            avatarView.setImageResource(2131232719);
        }
        // An empty display name leaves the name view with its text from the layout; the view is
        // not hidden.
        if (!TextUtils.isEmpty(article.displayName)) {
            nameView.setText(article.displayName);
        }
        if (!TextUtils.isEmpty(article.title)) {
            titleView.setText(article.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // With an introduction and no title, introOnlyView shows the text and introView is hidden;
        // with both, introView shows it and introOnlyView is hidden. With no introduction, only
        // introView is hidden, so introOnlyView keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(article.introduction)) {
            if (TextUtils.isEmpty(article.title)) {
                introOnlyView.setVisibility(View.VISIBLE);
                introOnlyView.setText(article.introduction);
                introView.setVisibility(View.GONE);
            } else {
                introView.setText(article.introduction);
                introOnlyView.setVisibility(View.GONE);
            }
        } else {
            introView.setVisibility(View.GONE);
        }
    }

    /**
     * A static accessor that lets the anonymous click listener read the private article field of
     * its enclosing card.
     */
    public static SpecialContentTemplate_ArticleVo getArticle(ArticleCard t) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SpecialContentTemplate_ArticleVo) change._access$dispatch("a.(Lcom/syvero/hotel/find/v/view/t;)Lcom/syvero/hotel/find/m/model/SpecialContentTemplate_ArticleVo;", t);
        }

        return t.article;
    }
}
