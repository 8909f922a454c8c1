/*
 * A compound row that inflates tj_service_assurance_layout into itself and fills an icon, a title
 * and a subtitle from ServiceAssuranceView XML attributes. Both constructors funnel into initView,
 * which applies whichever attributes are present. The getters report the stored title and
 * subtitle, and a url can be stored and read back with no effect on the display. Each method first
 * checks the shared static $flashChange and, when it is set, hands the call to it instead of
 * running its own body.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;
import unnamed.StringUtil;

public class ServiceAssuranceView extends LinearLayout {

    //支持热部署
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6689347434437730896L;

    /**
     * Holds the subtitle read from XML; assigning it later changes what getSubTitle returns but
     * not the text shown in subTitleView.
     */
    public String subTitle;
    private LayoutInflater inflater;
    private Context context;
    private String url;
    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private String title;

    public ServiceAssuranceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public ServiceAssuranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Inflating with this as the parent attaches the layout's children directly to this
     * LinearLayout, so rootView is this view and the lookups search those new children.
     */
    private void initView(Context context, AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this,
                    context, attrs);

            return;
        }

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.tj_service_assurance_layout, this);
        iconView = (ImageView) rootView.findViewById(R.id.service_assurance_icon);
        titleView = (TextView) rootView.findViewById(R.id.service_assurance_title);
        subTitleView = (TextView) rootView.findViewById(R.id.service_assurance_subTitle);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ServiceAssuranceView);
            // Index 0 is read as an image resource id, index 2 as the title and index 1 as the
            // subtitle; a resource id of 0 means the attribute was not set.
            int imgReFId = typedArray.getResourceId(0, 0);//获取
            title = typedArray.getString(2);
            subTitle = typedArray.getString(1);
            if (imgReFId != 0) {
                iconView.setImageResource(imgReFId);
            }
            // Missing or empty text leaves the layout's default text in place rather than clearing
            // it.
            if (StringUtil.isNotEmpty((CharSequence) title)) {
                titleView.setText(title);
            }
            if (StringUtil.isNotEmpty((CharSequence) subTitle)) {
                subTitleView.setText(subTitle);
            }
            // Recycling must come after the last read from typedArray.
            typedArray.recycle();
        }
    }


    public void setUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUrl.(Ljava/lang/String;)V", this, url);

            return;
        }

        this.url = url;
    }

    public String getUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUrl.()Ljava/lang/String;", this);

        } else {
            return url;
        }
    }

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);

        } else {
            // Null-safe: a view built without a title attribute yields an empty string.
            return title == null ? "" : title;
        }
    }

    public String getSubTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSubTitle.()Ljava/lang/String;", this);

        } else {
            return subTitle == null ? "" : subTitle;
        }
    }
}
