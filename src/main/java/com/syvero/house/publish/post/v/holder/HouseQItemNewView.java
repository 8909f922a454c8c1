/*
 * Base holder for one house qualification entry: it keeps the entry's HousePostData and renders
 * the type, the optional expiration date and the certificate section from
 * data.houseQualificationVo. bindData drives showQualification, which sets visibility and labels
 * and then calls showAddress, showPictures and showExplain in that order. These three are empty
 * here and filled in by subclasses, which also supply title, introductions, samplePictures and
 * offset.
 */
package com.syvero.house.publish.post.v.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvero.house.publish.post.m.model.HouseQImage;

import java.util.List;

import unnamed.StringUtils;
import unnamed.HousePostData;
import unnamed.QualificationType;
import unnamed.R;

public class HouseQItemNewView<TP> extends HousePostHolder<TP, Object> {

    public int position;

    public HousePostData data;

    @BindView(R.id.group_certificate_info)
    public View group_certificate_info;
    @BindView(R.id.group_certificate_date)
    public View group_certificate_date;
    @BindView(R.id.text_certificate_date)
    public TextView text_certificate_date;
    @BindView(R.id.text_address_header)
    public TextView text_address_header;
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.text_certificate_image_header)
    public TextView text_certificate_image_header;
    @BindView(R.id.text_certificate_type)
    public TextView text_certificate_type;
    @BindView(R.id.ll_qualification_explain)
    public LinearLayout ll_qualification_explain;
    /**
     * Filled by subclasses from the type config and read when the explanation is rendered.
     */
    public List<String> introductions;
    public List<HouseQImage> samplePictures;
    public String title;
    public int offset;

    public HouseQItemNewView(TP fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        ButterKnife.bind(this, contentView);
        recycler_view.setFocusableInTouchMode(false);
    }

    /**
     * data is replaced only when the argument is a HousePostData; any other object leaves the
     * previous data in place but is still passed to setDataAndExtra.
     */
    public void setData(Object data, int index, int position) {
        this.position = position;
        if (data instanceof HousePostData)
            this.data = (HousePostData) data;
        setDataAndExtra(data, index);
    }

    @Override
    public void bindData() {
        if (data != null) {
            showQualification();
        }
    }

    private void showQualification() {
        if (data.houseQualificationVo == null) {
            return;
        }
        // An unknown or unset type code yields null, which shows the placeholder text and hides
        // both the certificate info and explanation groups.
        QualificationType type = QualificationType.createEnum(data.houseQualificationVo.qualificationType);
        if (type == null) {
            text_certificate_type.setText("请选择");
            group_certificate_info.setVisibility(View.GONE);
            ll_qualification_explain.setVisibility(View.GONE);
        } else {
            ll_qualification_explain.setVisibility(View.VISIBLE);
            group_certificate_info.setVisibility(View.VISIBLE);
            text_certificate_type.setText(type.getDesc());
            text_certificate_image_header.setText(String.format("%s：", type.getDesc()));
            if (type.isNeedDate()) {
                // When the type needs a date but none is stored, only HouseQItemEditNewView shows
                // the date row with a placeholder to pick from; other subclasses hide the row.
                if (StringUtils.isEmpty(data.houseQualificationVo.expirationDate)) {
                    if (this instanceof HouseQItemEditNewView) {
                        text_certificate_date.setText("请选择");
                        group_certificate_date.setVisibility(View.VISIBLE);
                    } else {
                        group_certificate_date.setVisibility(View.GONE);
                    }
                } else {
                    text_certificate_date.setText(data.houseQualificationVo.expirationDate);
                    group_certificate_date.setVisibility(View.VISIBLE);
                }
            } else {
                group_certificate_date.setVisibility(View.GONE);
            }
            // These hooks run only for a known type, so overrides can rely on houseQualificationVo
            // being non-null.
            showAddress();
            showPictures();
            showExplain();
        }
    }

    public void showPictures() {

    }

    public void showAddress() {

    }

    public void showExplain() {

    }
}
