/*
 * Binds one article draft to a list row inside the draft fragment: content text or a grey
 * placeholder, creation time, an optional audit state, a video badge and a cover image. Clicks on
 * the image container are forwarded to the fragment as a delete request carrying the draft and the
 * row's extra value. onCreate and bindData use the views that onInit looks up, so onInit has to
 * run first.
 */
package app.find.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringUtils2;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.v.fragment.FindDraftFragment;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import app.ui.header.BaseViewHolder2;
import app.utils.AndroidUtils2;

public class DraftHolder extends BaseViewHolder2<FindDraftFragment, ArticleDraft> {
    private View lineView;
    private ImageView houseImage;
    private ImageView videoIcon;
    private View container;
    private TextView contentText;
    private TextView timeText;
    private TextView auditStateText;

    public DraftHolder(FindDraftFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setLayout(R.layout.item_draft);
        houseImage = (ImageView) findView(R.id.image_house_picture);
        videoIcon = (ImageView) findView(R.id.draft_item_video_icon);
        container = findView(R.id.draft_item_image_container);
        contentText = (TextView) findView(R.id.item_find_house_location_house_title);
        timeText = (TextView) findView(R.id.item_find_house_location_house_desc);
        auditStateText = (TextView) findView(R.id.draft_item_audit);
        lineView = findView(R.id.view_line);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound draft and its dataExtra, the same value that bindData compares
                // with zero to set the top padding.
                context.onItemDeleteClick(data, dataExtra);
            }
        });
    }

    @Override
    public void bindData() {
        // A row whose dataExtra is 0 gets 10dp of top padding converted to pixels; any other value
        // gets 0.
        findView(R.id.draft_container).setPadding(0, dataExtra == 0 ? AndroidUtils2.dpToPx(10.0F) : 0, 0, 0);
        String content = data.content;
        // Both branches set the colour, so a rebind never keeps the colour of the previous draft.
        if (StringUtils2.isEmpty(content)) {
            contentText.setText("暂无内容");
            contentText.setTextColor(getColor2(R.color.grey_9));
        } else {
            contentText.setTextColor(getColor2(R.color.grey_3));
            contentText.setText(content);
        }
        videoIcon.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
        if (StringUtils2.isEmpty(data.auditStateDesc)) {
            auditStateText.setVisibility(View.GONE);
        } else {
            auditStateText.setVisibility(View.VISIBLE);
            auditStateText.setText(data.auditStateDesc);
        }
        timeText.setText(data.getCreateTime());
        // articleImage can be missing on a draft; any exception is caught here so binding still
        // completes and the placeholder is shown.
        try {
            ImageEngine.load(data.articleImage.getUrl()).placeholder(R.drawable.base_view_pic_default_140px).build().into(houseImage);
        } catch (Exception e) {
            houseImage.setImageResource(R.drawable.base_view_pic_default_140px);
            e.printStackTrace();
        }
    }

    /**
     * Hides or shows the divider; the null check lets this be called before onInit has looked the
     * view up.
     */
    public void setLineHidden(boolean hidden) {
        if (lineView != null) {
            lineView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
