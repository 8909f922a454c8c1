/*
 * Shows one editable house qualification entry: the chosen qualification type, an optional
 * expiration date, a city header with an editable detailed address, a four-column grid of uploaded
 * pictures, and the explanation texts and sample photos configured for that type. It builds on the
 * base holder's bindData flow, which calls the showAddress, showPictures and showExplain overrides
 * once a known type is set. Before delegating, refreshView pulls the title, introductions and
 * sample pictures from the matching config. Edits flow back into data.houseQualificationVo and on
 * to the host fragment, which receives every event with the entry index itemIndex minus offset.
 */
package com.syvero.house.publish.post.v.holder;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.v.activity.HouseQualPhotoActivity;
import com.syvero.house.publish.post.v.fragment.HouseQualificationFragment;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.QualificationConfig;
import unnamed.QualificationPictureAdapter;
import unnamed.UnitUtils;
import unnamed.ImageLoader;
import unnamed.SimpleTextWatcher;
import unnamed.RecyclerAdapter;
import unnamed.PictureViewHolder;
import unnamed.ListUtils;
import unnamed.R;
import unnamed.DrawableUtils;

public class HouseQItemEditNewView extends HouseQItemNewView<HouseQualificationFragment> {

    @BindView
    public EditText edit_address_details;
    @BindView
    public View image_arrow_up_q_address_help;
    @BindView
    public View text_q_address_help;

    @BindView
    public TextView title_tv;
    @BindView
    public LinearLayout group_container_tv;
    @BindView
    public LinearLayout group_container;
    /**
     * Backing list handed to the adapter in initListener; showPictures empties and refills this
     * same instance rather than assigning a new list.
     */
    private List<HouseQImage> pictures;
    private QualificationPictureAdapter adapter;



    @OnClick
    public void onImageHelpClick(View view) {
        // The help counts as hidden only when the arrow is GONE, so an INVISIBLE arrow counts as
        // shown and the click hides both views; the host receives the new shown state.
        boolean isShow = image_arrow_up_q_address_help.getVisibility() == View.GONE;
        if (isShow) {
            image_arrow_up_q_address_help.setVisibility(View.VISIBLE);
            text_q_address_help.setVisibility(View.VISIBLE);
        } else {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }
        host.onAddressHelpClick(view, isShow);
    }

    @OnClick
    public void onCertificateDateSelectClick() {
        // Uses the same index rule as the other host callbacks: itemIndex minus offset.
        host.showDatePicker(itemIndex - offset);
    }

    @OnClick
    public void onCertificateHeaderClick() {
        host.showTypePicker(itemIndex - offset);
    }

    public HouseQItemEditNewView(HouseQualificationFragment fragment) {
        super(fragment);
        // Set after super so every host callback subtracts one from itemIndex; for example, holder
        // index 3 is reported as entry 2.
        offset = 1;
    }

    @Override
    public void initView() {
        // Inflating and binding come first because recycler_view and the other view fields stay
        // null until bind assigns them.
        inflate(R.layout.house_publish_house_qualification_item_new);
        ButterKnife.bind(this, rootView);
        super.initView();
        // Pictures are laid out four per row.
        recycler_view.setLayoutManager(new GridLayoutManager(host.getActivity(), 4));
    }

    @Override
    public void initListener() {
        super.initListener();
        // pictures and adapter exist only after this runs, so showPictures must not be called
        // earlier.
        pictures = new ArrayList<>();
        recycler_view.setAdapter(adapter = new QualificationPictureAdapter(host, pictures) {
            @Override
            public void removeItem(int index) {
                // The adapter removes the picture first, then the host learns which entry lost
                // which picture position.
                super.removeItem(index);
                HouseQItemEditNewView.this.host.onPictureRemoved(
                        HouseQItemEditNewView.this.itemIndex - HouseQItemEditNewView.this.offset, index);
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(PictureViewHolder holder, int index) {
                // Passes the current picture count along with the tapped item.
                host.onPictureClick(itemIndex - offset, pictures.size(), adapter.getItem(index));
            }
        });
        edit_address_details.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the trimmed text, so leading or trailing spaces never reach
                // qualificationAddress; data and its houseQualificationVo must be non-null by the
                // time the user types.
                data.houseQualificationVo.qualificationAddress = s.toString().trim();
                host.onQualificationChanged();
            }
        });
    }

    /**
     * On losing focus, shows a toast when the raw, untrimmed address is shorter than 3 or longer
     * than 100 characters; it does not block or change the input.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String addressStr = edit_address_details.getText().toString();
                if (addressStr.length() < 3 || addressStr.length() > 100) {
                    host.showToast("详细地址需在3-100个字符间");
                }
            }
        }
    };

    private void hideAddressHelp() {
        if (image_arrow_up_q_address_help.getVisibility() == View.VISIBLE) {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView() {
        // Collapses the address help tip on every refresh.
        hideAddressHelp();
        if (data != null) {
            // The config is read before delegating to the superclass refresh, so title,
            // introductions and samplePictures already match the current qualification type.
            loadCertificateConfig();
        }
        super.refreshView();
    }

    // Takes title, introductions and sample pictures from the config of the selected qualification type.
    private void loadCertificateConfig() {
        if (data == null || data.houseQualificationVo == null) {
            return;
        }
        if (ListUtils.isNotEmpty(data.houseQualificationVo.configList)) {
            for (QualificationConfig qualificationConfig : data.houseQualificationVo.configList) {
                // The first config whose type equals the selected type wins; when none matches,
                // the three fields keep whatever values they held before.
                if (data.houseQualificationVo.qualificationType == qualificationConfig.type) {
                    introductions = qualificationConfig.introduce;
                    samplePictures = qualificationConfig.samplePictures;
                    title = qualificationConfig.title;
                    break;
                }
            }
        }
    }

    @Override
    public void showPictures() {
        // Clearing first keeps a repeated call from duplicating pictures; a null or empty source
        // list leaves the grid empty.
        pictures.clear();
        List<HouseQImage> qualificationPictures = data.houseQualificationVo.qualificationPictures;
        if (ListUtils.isNotEmpty(qualificationPictures)) {
            pictures.addAll(qualificationPictures);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAddress() {
        text_address_header.setText(data.houseQualificationVo.cityAddress);
        String address = data.houseQualificationVo.qualificationAddress;
        if (StringUtils.isNotEmpty(address)) {
            // The focus listener is cleared before setText; setText also fires the text watcher,
            // which writes the trimmed text back into the model and notifies the host.
            edit_address_details.setOnFocusChangeListener(null);
            edit_address_details.setText(address);
            host.onQualificationChanged();
            // Moves the cursor to the end of the restored text. When the stored address is empty,
            // none of this runs and the field keeps its current text.
            edit_address_details.setSelection(edit_address_details.getText().toString().length());
        }
    }

    @Override
    public void showExplain() {
        title_tv.setText(title);
        // Both containers are emptied before rebuilding so repeated calls do not stack views, and
        // each container is hidden when its list is empty.
        group_container_tv.removeAllViews();
        if (CollectionUtils.isNotEmpty(introductions)) {
            group_container_tv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each introduction becomes its own 12dp TextView, with 6dp of space below it and 4dp
            // of extra line spacing.
            lp.bottomMargin = UnitUtils.dp2px(6.0F);
            for (String s : introductions) {
                TextView textView = new TextView(host.getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setLineSpacing(DensityUtils.dp2px(4.0F), 1);
                textView.setText(s);
                group_container_tv.addView(textView, lp);

            }
        } else {
            group_container_tv.setVisibility(View.GONE);
        }
        group_container.removeAllViews();
        if (ListUtils.isNotEmpty(samplePictures)) {
            group_container.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(60.0F);
            // Each sample photo is the screen width minus 60dp wide, at a 3:2 ratio. For example,
            // a width of 1000px gives a height of 1000*2/3 = 666px, because the multiply happens
            // before the integer division.
            int maxHeight = maxWidth * 2 / 3;
            LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(maxWidth, maxHeight);

            for (final HouseQImage obj : samplePictures) {
                LinearLayout linearLayout = new LinearLayout(host.getContext());
                linearLayout.setBackground(DrawableUtils.getDrawable(host.getContext(), R.drawable.bg_house_qual_img_shadow));
                linearLayout.setLayoutParams(lp);
                RoundedImageView imageView = new RoundedImageView(host.getContext());
                imageView.setCornerRadius(DensityUtils.dp2px(6.0F));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thumbnail uses the gallery URL with the same placeholder on load and on
                // error, while a tap opens the preview with the full picture URL.
                ImageLoader.load(obj.getPictureUrlInGallery()).placeholder(R.drawable.default_unit_small)
                    .error(R.drawable.default_unit_small).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPhotoPreview(obj.getPictureUrl());
                    }
                });
                linearLayout.addView(imageView, imgLp);
                group_container.addView(linearLayout);
            }

        } else {
            group_container.setVisibility(View.GONE);
        }
    }

    private void openPhotoPreview(String originImg) {
        Intent intent = new Intent(host.getActivity(), HouseQualPhotoActivity.class);
        // The no-animation flag plus overridePendingTransition makes the preview slide in from the
        // bottom while the current screen plays no exit animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("extra_image_url", originImg);
        host.getActivity().startActivity(intent);
        host.getActivity().overridePendingTransition(R.anim.house_photo_bottom_in, 0);
    }
}
