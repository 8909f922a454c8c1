/*
 * Binds a list of NoticeNew messages to recycled notice rows and keeps each row's NoticeViewHolder
 * in the view tag. getDataView picks either a plain content panel or an auxiliary panel with
 * joined intro lines. It styles the action label from the notice's button link and reports an
 * exposure statistic on every bind, including rebinds while scrolling. A listener stored through
 * getClickListener is attached to the action label when a row is bound, so only rows bound after
 * it is set get click handling. clearItemHighlight reaches an on-screen row through the ListView's
 * visible children. Each method other than the constructor first hands the call to $flashChange
 * when it is set.
 */
package com.syvero.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ListUtils;
import app.util.StatisticsReporter;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.NoticeNew;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends LoadMoreAdapter2 implements View.OnClickListener {

	/** Hotfix hook; when set, calls are dispatched to it. **/
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1071945945873019376L;

	/**
	 * Replaced by the constructor's list, which may be null; getItemCount and getItem treat null
	 * as empty.
	 */
	private List<NoticeNew> notices = new ArrayList<NoticeNew>();
	private NoticeClickListener clickListener;
	private Context context2;
	public interface NoticeClickListener{
		void onNoticeClick(int position);
	}

	/**
	 * Stores the listener without touching rows already bound, which keep whatever click handling
	 * they had.
	 */
	public void getClickListener(NoticeClickListener l) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Lcom/syvero/hotel/adapter/d$a;)V", this, l);
			return;
		}
		clickListener = l;
	}

	public NoticeAdapter(Context context, List<NoticeNew> notices) {
		super(context);
		this.context2 = context;
		this.notices = notices;
	}

	@Override
	public int getItemCount() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("a.()I", this)).intValue();
		}
		// A null or empty list both yield 0.
		return notices == null ? 0 : notices.size() > 0 ? notices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		FlashChange change = $flashChange;
		if (change != null) {
			return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
		}
		// Returns null for a null or empty list; otherwise get(position) throws for a position
		// outside the list.
		return notices == null ? null : notices.size() > 0 ? notices.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
		}
		return position;
	}

	@Override
	public View getDataView(final int position, View convertView, ViewGroup parent) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (View) change._access$dispatch("b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
					this, new Integer(position), convertView, parent);
		}
		NoticeViewHolder holder;
		// Only a fresh row is inflated and has its views looked up; recycled rows reuse the holder
		// saved in the tag below.
		if (convertView == null) {
			holder = new NoticeViewHolder();
			convertView = LayoutInflater.from(context2).inflate(R.layout.item_notice, parent, false);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.unreadDot = (ImageView) convertView.findViewById(R.id.img_blue_point);
			holder.actionText = (TextView) convertView.findViewById(R.id.tv_funcDesc);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.img_me_restOrder);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_notice_content);
			holder.plainPanel = convertView.findViewById(R.id.ll_notice_content);
			holder.auxPanel = convertView.findViewById(R.id.ll_plan_content);
			holder.introText = (TextView) convertView.findViewById(R.id.tv_promotionIntro);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.createTimeText = (TextView) convertView.findViewById(R.id.tv_notice_date);
			holder.auxContentText = (TextView) convertView.findViewById(R.id.tv_notice_aux_content);
			holder.contentLayout = convertView.findViewById(R.id.lly_content);

			convertView.setTag(holder);
		} else
			holder = (NoticeViewHolder) convertView.getTag();

		// Clears the content background on every bind, the same reset clearItemHighlight applies
		// to a visible row.
		holder.contentLayout.setBackgroundResource(0);

		// Unlike getItem, this lookup has no null guard, so the list must be non-null and position
		// in range; a null element returns the row unchanged.
		final NoticeNew notice = notices.get(position);
		if (notice != null) {
			if(notice.isRead()){
				holder.unreadDot.setVisibility(View.GONE);
			}else{
				holder.unreadDot.setVisibility(View.VISIBLE);
			}
			// A notice with auxiliary info shows only the aux panel; without it, only the plain
			// content views are shown.
			if (notice.getAuxInfo()!=null) {
				holder.auxPanel.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.GONE);
				holder.plainPanel.setVisibility(View.GONE);

				// Content is rendered as HTML; when it is empty, the aux text is not set and the
				// row keeps its previous text.
				if (!TextUtils.isEmpty(notice.getContent())) {
					holder.auxContentText.setText(Html.fromHtml(notice.getContent()));
				}
				List<String> intros = notice.getAuxInfo().getIntros();
				StringBuilder builder = new StringBuilder();
				// Intros are joined with newlines between entries but none after the last, so
				// ["a","b"] becomes "a\nb"; a null or empty list gives "".
				if(ListUtils.isNotEmpty(intros)) {
					for (int i = 0; i < intros.size(); i++) {
						builder.append(intros.get(i));
						if(i != intros.size()-1)
							builder.append("\n");
					}
				}

				holder.introText.setText(builder.toString());
			} else {
				holder.auxPanel.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.VISIBLE);
				holder.plainPanel.setVisibility(View.VISIBLE);
				holder.contentText.setText(TextUtils.isEmpty(notice.getContent()) ? "" : Html.fromHtml(notice.getContent()));
			}

			// Three cases: no link gives the fixed label in the accent colour; a link with text
			// shows that text; a link without text leaves the label and arrow as they were.
			if (notice.getButtonLink() == null) {
				 {
					holder.actionText.setText("查看详情");
					holder.actionText.setTextColor(Color.parseColor("#FF9645"));
					holder.arrowIcon.setImageResource(R.drawable.arrow_me_right_red);
				}
			} else if (notice.getButtonLink() != null && notice.getButtonLink().getText() != null) {
				 {
					holder.actionText.setText(notice.getButtonLink().getText());
					// A navigate URL keeps the accent colour and red arrow; without one, the label
					// turns grey with the plain arrow.
					if (notice.getButtonLink().getNavigateUrl() != null) {
						holder.actionText.setTextColor(Color.parseColor("#FF9645"));
						holder.arrowIcon.setImageResource(R.drawable.arrow_me_right_red);
					} else {
						holder.arrowIcon.setImageResource(R.drawable.arrow_me_right);
						holder.actionText.setTextColor(Color.parseColor("#666666"));
					}					
				}
						
			}
			// Title and create time are set only when non-empty, otherwise the recycled row's text
			// stays.
			if (!TextUtils.isEmpty(notice.getTitle()))
				holder.titleText.setText(notice.getTitle());
			if (!TextUtils.isEmpty(notice.getCreateTime())) {
				holder.createTimeText.setText(notice.getCreateTime());
			}

			// The listener is checked here and again at click time, so one cleared after binding
			// gets no call.
			if (clickListener != null) {
				// Captured so the click statistic reads the label text as shown when the click
				// happens.
				final NoticeViewHolder holder2 = holder;
				holder.actionText.setOnClickListener(new View.OnClickListener() {
					public static final long serialVersionUID = 5529410550751989338L;

					@Override
					public void onClick(View v) {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						if (clickListener != null){
							clickListener.onNoticeClick(position);
							// The click statistic carries title, content, label text, and the
							// navigate URL, or "" when there is no button link.
							StatisticsReporter.reportStatistic(v, "c_bnb_message_systemnoti_app", "E1", 102, notice.getTitle(), notice.getContent(), holder2.actionText.getText().toString(), notice.getButtonLink() != null ? notice.getButtonLink().getNavigateUrl(): "", notice.getCreateTime(), true);
						}
					}
				});
			}
			//reportStatistic
			StatisticsReporter.reportStatistic(convertView,"o_bnb_message_systemnoti_app","E1",0,notice.getTitle(),notice.getContent(),holder.actionText.getText().toString(),notice.getButtonLink() != null ? notice.getButtonLink().getNavigateUrl(): "",notice.getCreateTime(),false);
		}
		
		return convertView;
	}
	
	public class NoticeViewHolder {

		public static final long serialVersionUID = 8868789530887742040L;

		public View divider, contentLayout;
		public ImageView unreadDot, arrowIcon;
		public TextView titleText, createTimeText, contentText, auxContentText, actionText, introText;
		public View plainPanel, auxPanel;
	}

	/**
	 * Resets the content background of the row at adapter position position, but only while that
	 * row is on screen.
	 */
	public void clearItemHighlight(ListView listView, final int position) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/widget/ListView;I)V", this, listView, new Integer(position));
			return;
		}
		if (listView != null) {

			int fvp = listView.getFirstVisiblePosition();
			// Converts an adapter position to a child index: with first visible position 5,
			// position 7 maps to child 2.
			int index = position - fvp;
			int vi = listView.getChildCount();
			// Off-screen positions are skipped; their background is cleared anyway when
			// getDataView binds them again.
			if (index < 0 || index >= vi)
				return;

			View view = listView.getChildAt(index);
			// Assumes the child was built by getDataView, which stores a NoticeViewHolder in every
			// row's tag.
			NoticeViewHolder h2 = (NoticeViewHolder) view.getTag();

			h2.contentLayout.setBackgroundResource(0);
		}
	}

	@Override
	public void onClick(View v) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
		}
		// Apart from this dispatcher call, the adapter's own click handler does nothing.
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
	}
	
}
