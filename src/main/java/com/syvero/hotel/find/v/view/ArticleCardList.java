/*
 * Builds a vertical stack of article cards from a list of article records, one inflated card per
 * record, and opens the matching article page when a card is tapped. The constructor inflates the
 * list layout and then runs two passes. buildCards adds one card view per article at the same
 * index, and bindCards then fills each card by reading the child at that index, so the two must
 * run in this order over the same list. Each card carries its list index as its tag, and onClick
 * reads that tag back to find the article to route to and to track.
 */
package com.syvero.hotel.find.v.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.SpecialContentTemplate_ArticleVo;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.util.List;

/**
 * Renders a list of article cards
 */
public class ArticleCardList extends TrackableView implements View.OnClickListener {

	/**
	 * Indexed by position in buildCards, bindCards and onClick, so card i always shows and routes
	 * to entry i.
	 */
	private List<SpecialContentTemplate_ArticleVo> articles;
	private LinearLayout cardContainer;

	public ArticleCardList(List<SpecialContentTemplate_ArticleVo> articles, BaseActivity activity) {
		this.articles = articles;
		this.activity = activity;
		rootView = LayoutInflater.from(activity).inflate(R.layout.special_content_template_article_card_list, null);
		cardContainer = (LinearLayout) rootView.findViewById(R.id.cardContainer);
		buildCards();
		bindCards();
	}

	private void buildCards() {
		// The same margin goes on the left and right of every card, taken from the t_dp_25
		// dimension resource.
		int horizontalMargin = activity.getResources().getDimensionPixelSize(R.dimen.t_dp_25);
		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cardContainer.setLayoutParams(childParams);
		// Clears any children first so that each child index equals the article index that
		// bindCards and onClick rely on.
		cardContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < articles.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
			View itemView = inflater.inflate(R.layout.special_content_template_article_card_item_item, null);
			cardContainer.addView(itemView, params);
			// The boxed Integer index is unboxed in onClick to look up the article.
			itemView.setTag(i);
			itemView.setOnClickListener(this);
		}
	}

	private void bindCards() {
		for (int i = 0; i < articles.size(); i++) {
			View itemView = cardContainer.getChildAt(i);
			SpecialContentTemplate_ArticleVo item = articles.get(i);
			ImageView cover = (ImageView) itemView.findViewById(R.id.cover);
			ImageView avatar = (ImageView) itemView.findViewById(R.id.avatar);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			TextView title = (TextView) itemView.findViewById(R.id.title);
			TextView subtitle = (TextView) itemView.findViewById(R.id.subtitle);
			TextView intro = (TextView) itemView.findViewById(R.id.intro);
			// 图片
			if (item.image == null || TextUtils.isEmpty(item.image.url)) {
				cover.setImageResource(R.drawable.default_unit_big);
			} else {
				ImageEngine.load(item.image.url).placeholder(R.drawable.default_unit_big).build().into(cover);
			}
			// 头像
			if (!TextUtils.isEmpty(item.userAvatar)) {
				ImageEngine.load(item.userAvatar).placeholder(R.drawable.artice_author_default_avatar).build().into(avatar);
			} else {
				avatar.setImageResource(R.drawable.artice_author_default_avatar);
			}
			// name
			if (!TextUtils.isEmpty(item.displayName)) {
				name.setText(item.displayName);
			}
			// With a title, the introduction goes into the subtitle line and the intro block is
			// hidden. Without one, the title and subtitle are hidden and the introduction goes
			// into the intro block. Either slot is hidden when the introduction is empty.
			if (!TextUtils.isEmpty(item.title)) {
				title.setText(item.title);
				intro.setVisibility(View.GONE);
				// 还有正文
				if (!TextUtils.isEmpty(item.introduction)) {
					subtitle.setText(item.introduction);
				} else {
					subtitle.setVisibility(View.GONE);
				}
			}
			// 无标题
			else {
				title.setVisibility(View.GONE);
				subtitle.setVisibility(View.GONE);
				// 还有正文
				if (!TextUtils.isEmpty(item.introduction)) {
					intro.setText(item.introduction);
				} else {
					intro.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		UrlRouter.route(activity,Uri.parse("syvero://discovery/articleDetail?id="+articles.get(position).articleId));
		trackAction("小图文", "4", source, articles.get(position).articleId+"");
	}
}
