/*
 * Shows one qualification entry. ButterKnife binds the views in onInit. bindData(Object,int,int)
 * keeps the item when it is a HousePostData and passes it on to setDataAndExtra, and the
 * no-argument bindData fills the views from dataItem. The qualification type code selects a
 * QualificationType: its description labels both the type text and the image header, and its
 * isNeedDate flag decides whether the expiration date row can show. Every method first reads the
 * static $flashChange and, when it is set, hands the call to it and returns without running its
 * own body.
 */
package com.syvero.house.publish.post.v.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.HousePostData;
import unnamed.QualificationType;
import unnamed.R;
import unnamed.StringUtils;

/**
 * TP is the parent handed to the base holder; the data type is Object, so any item can arrive but
 * only a HousePostData is kept.
 */
public class HouseQItemView<TP> extends HousePostHolder<TP, Object> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 465382313917399663L;

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    @BindView(R.id.text_certificate_type)
    public TextView text_certificate_type;
    @BindView(R.id.group_certificate_info)
    public View group_certificate_info;
    @BindView(R.id.group_certificate_date)
    public View group_certificate_date;
    @BindView(R.id.text_address_header)
    public TextView text_address_header;
    @BindView(R.id.text_certificate_image_header)
    public TextView text_certificate_image_header;
    @BindView(R.id.text_certificate_date)
    public TextView text_certificate_date;

    /**
     * Set only by bindData(Object,int,int), and never reset there, so a non-HousePostData item
     * leaves it null or still holding the previous HousePostData.
     */
    public HousePostData dataItem;

    public HouseQItemView(TP tParent) {
        super(tParent);
    }

    @Override
    public void onInit() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.()V", this);
            return;
        }
        // contentView must already exist here, because the binding looks up every required view in
        // it; recycler_view is then kept from taking focus in touch mode.
        ButterKnife.bind(this, contentView);
        recycler_view.setFocusableInTouchMode(false);
    }

    public void bindData(Object obj, int position, int viewType) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/Object;II)V", this, obj, new Integer(position), new Integer(viewType));
            return;
        }
        if (obj instanceof HousePostData) {
            this.dataItem = (HousePostData) obj;
        }
        // Runs for any obj, whether or not it was kept as dataItem.
        setDataAndExtra(obj, position);
    }

    @Override
    public void bindData() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("c.()V", this);
            return;
        }
        if (dataItem != null) {
            updateCertificateInfo();
        }
    }

    private void updateCertificateInfo() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("h.()V", this);
            return;
        }
        // Without a qualification object no view is touched, so the certificate views keep
        // whatever visibility and text they had before.
        if (dataItem.houseQualificationVo == null) {
            return;
        }
        // A code that createEnum cannot map gives null, which hides the whole certificate block
        // and skips the two hooks at the end.
        QualificationType storeType = QualificationType.createEnum(dataItem.houseQualificationVo.qualificationType);
        if (storeType == null) {
            group_certificate_info.setVisibility(View.GONE);
        } else {
            group_certificate_info.setVisibility(View.VISIBLE);
            text_certificate_type.setText(storeType.getDesc());
            // The image header is the description followed by a full-width colon, so a description
            // D becomes "D：".
            text_certificate_image_header.setText(String.format("%s：", storeType.getDesc()));
            if (storeType.isNeedDate()) {
                // A type that needs a date still hides the date row when expirationDate is empty
                // by StringUtils.isEmpty.
                if (StringUtils.isEmpty(dataItem.houseQualificationVo.expirationDate)) {
                    group_certificate_date.setVisibility(View.GONE);
                } else {
                    text_certificate_date.setText(dataItem.houseQualificationVo.expirationDate);
                    group_certificate_date.setVisibility(View.VISIBLE);
                }
            } else {
                group_certificate_date.setVisibility(View.GONE);
            }
            // Reached only after the views are filled for a known type; both hooks have empty
            // bodies here, so only a subclass override adds behaviour.
            onInfoUpdated();
            onLayoutUpdated();
        }
    }

    public void onInfoUpdated() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("M_.()V", this);
            return;
        }
    }

    public void onLayoutUpdated() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("g.()V", this);
            return;
        }
    }
}
