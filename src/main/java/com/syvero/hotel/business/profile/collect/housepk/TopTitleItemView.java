/*
 * Shows one house in a header cell: its picture, name and certification text, a booking button, a
 * delete icon and a tappable action area. bindData fills the views and keeps the data in
 * houseContract. The click handlers read that field, and the index from setPosition, at the moment
 * of the click. They report to the HouseActionListener given to setOnDelectListener: the delete
 * icon calls onHouseDelete, the action area calls openUnitDetail and the book button calls
 * openBooking. Because these values are read at click time, the listener and position can be set
 * before or after bindData. Every method first defers to the static $flashChange hook when one is
 * set.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

import unnamed.DensityUtil;
import unnamed.HouseActionListener;
import unnamed.ImageLoader;

@NBSInstrumented
public class TopTitleItemView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4159497301481364314L;
    /**
     * Holds the last data that bindData accepted. It is null until then, and the delete and action
     * handlers do nothing while it is null.
     */
    public CollectHousePKResponse.HouseContractVo houseContract;
    public TextView nameView;
    private Context context;
    private TextView certificationView;
    private View leftView;
    private RoundedImageView pictureView;
    private ImageView deleteView;
    private View actionView;
    private View separatorView;
    private TextView bookButton;
    /**
     * The index passed to onHouseDelete. TopTitleView renumbers it after a removal so that it
     * matches this view's current child index.
     */
    private int position;
    private HouseActionListener deleteListener;

    public TopTitleItemView(Context context) {
        super(context);
        initView(context);
    }

    public TopTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        // Inflating with attachToRoot true must happen before the findViewById calls, which look
        // up the inflated children.
        LayoutInflater.from(context).inflate(2131493078, this, true);
        nameView = (TextView) findViewById(R.id.txt_name);
        leftView = findViewById(R.id.left_indent);
        actionView = findViewById(R.id.layout_delect);
        pictureView = (RoundedImageView) findViewById(R.id.img_pic);
        deleteView = (ImageView) findViewById(R.id.img_del);
        certificationView = (TextView) findViewById(R.id.txt_house_certification);
        bookButton = (TextView) findViewById(R.id.btn_book);
        deleteView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4540961203746078717L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The onClickEventEnter and onClickEventExit calls bracket the handler body. If
                // the listener throws, the exit call is skipped.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (deleteListener != null && houseContract != null) {
                    // houseContract is set only by bindData with non-null data. A click before
                    // that is ignored.
                    deleteListener.onHouseDelete(position, houseContract.houseId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The action area opens detail for the bound houseId and uses the same null guard as the
        // delete icon.
        actionView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5351344411304529930L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (deleteListener != null && houseContract != null) {
                    deleteListener.openUnitDetail(houseContract.houseId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        separatorView = findViewById(R.id.separator);

    }


    public void setSeparatorVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(visible));
            return;
        }
        separatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void adjustLayout() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The casts require leftView's parent in the inflated layout to be a LinearLayout and
        // actionView's parent to be a RelativeLayout; otherwise they throw ClassCastException.
        // Each call takes another 7dp off the indent, so the method is meant to run once per view.
        // TopTitleView calls it on a view only when that view becomes the first item.
        final LinearLayout.LayoutParams layoutParams = (LayoutParams) leftView.getLayoutParams();
        layoutParams.width = layoutParams.width - DensityUtil.dip2px(context, 7.0f);

        final RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
        // Removes the action area's left margin so that the first item has no extra offset.
        layoutParams1.leftMargin = 0;
    }

    public void setPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(position));
            return;
        }
        this.position = position;
    }

    public void bindData(CollectHousePKResponse.HouseContractVo data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/model/response/CollectHousePKResponse$HouseContractVo;)V", this, data);
            return;
        }
        // A null data or houseInfo returns early, which leaves the earlier binding and
        // houseContract unchanged.
        if (data == null || data.houseInfo == null) {
            return;
        }
        // The data is stored before the book listener is attached, so houseContract is never null
        // when that listener fires.
        this.houseContract = data;
        if (!TextUtils.isEmpty(data.houseInfo.defaultPictureURL)) {
            // The same drawable resource that is passed to ImageLoader is also set directly when
            // no picture URL is given.
            ImageLoader.loadImage(data.houseInfo.defaultPictureURL, pictureView, 2131231682);
        } else {
            pictureView.setImageResource(2131231682);
        }
        if (!TextUtils.isEmpty(data.houseInfo.qualityCertification)) {
            certificationView.setVisibility(View.VISIBLE);
            certificationView.setText(data.houseInfo.qualityCertification);
        } else {
            certificationView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.houseInfo.houseName)) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(data.houseInfo.houseName);
        } else {
            nameView.setVisibility(View.GONE);
        }
        // canBook chooses between two backgrounds and enables the button. A disabled view does not
        // deliver clicks, so openBooking fires only for houses where canBook is true.
        bookButton.setBackgroundResource(data.houseInfo.canBook ? 2131231376 : 2131231375);
        bookButton.setEnabled(data.houseInfo.canBook);
        // Each bindData call attaches a new listener, which replaces the earlier one.
        bookButton.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6840553314294497157L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (deleteListener != null) {
                    deleteListener.openBooking(houseContract);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        try {
            // Builds an object such as {"houseid": <id>}, turns it into a string once and attaches
            // that string to the three clickable views. Any exception is swallowed, so a failure
            // here leaves the visible binding, which is already done, in place.
            final JSONObject customKey = new JSONObject();
            customKey.put("houseid", data.houseInfo.houseId);
            final String customKeyText = NBSJSONObjectInstrumentation.toString(customKey);
            TAVOpenApi.setCustomKey(deleteView, customKeyText);
            TAVOpenApi.setCustomKey(actionView, customKeyText);
            TAVOpenApi.setCustomKey(bookButton, customKeyText);
        } catch (Exception e) {
        }


    }

    public void setOnDelectListener(HouseActionListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnDelectListener.(Lawz;)V", this, listener);
            return;
        }
        // The handlers read this field when a click happens, so a listener set after bindData
        // still receives the events.
        deleteListener = listener;
    }


}
