/*
 * Shows one house certificate as a form section: its type, an expiry date, an address entry and a
 * grid of photos, and reports user actions to the host through three optional listeners. The
 * caller sets the listeners and then calls bindQualificationData. That call stores the certificate
 * type and the model's edit state, applies visibility and read-only styling, fills the fields and
 * builds a new photo adapter. The stored edit state is read again later by the type and date click
 * handlers. Later changes arrive through setExpirationDateStr, refreshQualificationPhoto and the
 * address watcher, and each of them notifies the page-change listener; checkErrorMessage shows
 * validation hints only when it is called.
 */
package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.v.adapter.HouseQualificationPhotoAdapter;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.basedata.EnumQualificationType;

import listener.QualificationPageChangeListener;
import unnamed.QualificationType;
import ui.util.TextViewUtils;

import java.util.ArrayList;

public class HouseQualificationItemView extends LinearLayout {
    /**
     * Edit-state codes, compared with the model's houseCredentialCanEdit. Code 1 hides the
     * section, codes 2 and 4 get the same read-only layout, and code 3 enables the address input.
     * Any other value leaves visibility unchanged and lets type and date taps through.
     */
    public static final int HOUSE_QUALIFICATION_INVISIBLE = 1;
    public static final int HOUSE_QUALIFICATION_VISIBLE_AND_NOT_EDITABLE = 2;
    public static final int HOUSE_QUALIFICATION_VISIBLE_AND_EDITABLE = 3;
    public static final int HOUSE_QUALIFICATION_NOT_EDITABLE_GRAY = 4;

    private LinearLayout wholeRootContainer;
    private TextView titleView;

    private LinearLayout rootContainer;
    private RelativeLayout typeContainer;
    private TextView typeContent;
    private ImageView typeEnterIcon;
    private RelativeLayout dateContainer;
    private TextView dateContent;
    private ImageView dateEnterIcon;
    private TextView dateInvalidNotice;
    private RelativeLayout addressContainer;
    private TextView addressDescription;
    private TextView addressContent;
    private EditText addressInput;
    private TextView addressInvalidNotice;
    private RelativeLayout photoContainer;
    private TextView photoTitle;
    private TextView viewButton;
    private RecyclerView photoList;
    private HouseQualificationPhotoAdapter photoAdapter;

    private Context context;

    /**
     * photoClickListener is only read when bindQualificationData builds the adapter, so setting it
     * after a bind has no effect until the next bind.
     */
    private QualificationClickListener clickListener;
    private HouseQualificationPhotoAdapter.QualificationPhotoClickListener photoClickListener;
    private QualificationPageChangeListener pageChangeListener;

    /**
     * 证书类型：房产证，租借证，保险证书
     */
    private int certificateType;
    /**
     * 证书编辑状态
     */
    private int editState;

    /**
     * Pixel size of the 15dp dimension, read in initViews. In read-only mode it becomes the right
     * margin of the type and date text once their arrow icons are hidden.
     */
    private int rightMarginPx;

    public HouseQualificationItemView(Context context) {
        this(context, null);
    }

    public HouseQualificationItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here. Views are inflated and listeners attached before any data
     * is bound, so until the first bind editState is 0, which is not a blocked state, and type and
     * date taps are forwarded.
     */
    public HouseQualificationItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
        initListeners();
    }

    public void setQualificationClickListener(QualificationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setQualificationPhotoClickListener(HouseQualificationPhotoAdapter.QualificationPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setQualificationPageChangeListener(QualificationPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * The order matters: editState and certificateType must be stored before
     * setHouseQualificationLayoutVisible and setHouseQualificationData read them. infoModel is
     * dereferenced at once, so it must not be null.
     */
    public void bindQualificationData(int qualificationType, int certificateType, HouseQualificationInfoModel infoModel) {
        this.certificateType = certificateType;
        editState = infoModel.houseCredentialCanEdit;
        setHouseQualificationLayoutVisible(qualificationType);
        setHouseQualificationData(infoModel);
    }

    /**
     * 校验数据实时显示提示信息
     */
    public void checkErrorMessage(HouseQualificationInfoModel houseHouseQualificationModel) {
        // The address counts as invalid when it is empty or shorter than 3 characters: "ab" shows
        // the notice and "abc" hides it. Missing photos (a null or empty list) get no separate
        // notice; they only turn the photo title red.
        boolean expirationDateIsError = TextUtils.isEmpty(houseHouseQualificationModel.expirationDateString);
        boolean addressIsError = TextUtils.isEmpty(houseHouseQualificationModel.houseQualificationAddress) || houseHouseQualificationModel.houseQualificationAddress.length() < 3;
        boolean photoIsError;
        if (houseHouseQualificationModel.qualificationPictures == null || houseHouseQualificationModel.qualificationPictures.size() == 0) {
            photoIsError = true;
        } else {
            photoIsError = false;
        }
        dateInvalidNotice.setVisibility(expirationDateIsError ? View.VISIBLE : View.GONE);
        addressInvalidNotice.setVisibility(addressIsError ? View.VISIBLE : View.GONE);
        photoTitle.setTextColor(photoIsError ? context.getResources().getColor(R.color.red_ff6666) : context.getResources().getColor(R.color.publish_house_txt_title));
    }

    /**
     * The Licence type hides the whole section whatever the edit state and skips the
     * date-container step. Every other type goes through the edit-state branches and then the date
     * rule.
     */
    private void setHouseQualificationLayoutVisible(int qualificationType) {
        if (qualificationType == EnumQualificationType.Licence.getValue()) {
            wholeRootContainer.setVisibility(View.GONE);
        } else {
            if (editState == HOUSE_QUALIFICATION_INVISIBLE) {
                //证书不可见
                wholeRootContainer.setVisibility(View.GONE);
            } else if (editState == HOUSE_QUALIFICATION_VISIBLE_AND_NOT_EDITABLE) {
                setReadOnlyLayout();
            } else if (editState == HOUSE_QUALIFICATION_VISIBLE_AND_EDITABLE) {
                wholeRootContainer.setVisibility(View.VISIBLE);
                addressInput.setEnabled(true);
            } else if (editState == HOUSE_QUALIFICATION_NOT_EDITABLE_GRAY) {
                setReadOnlyLayout();
            }

            //针对自有证书隐藏掉有效期布局
            if (certificateType == QualificationType.HouseSelf.getType()) {
                dateContainer.setVisibility(View.GONE);
            } else {
                dateContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both arrow icons, switches the type, date and address text to the content colour and
     * disables the address input. The layout-params casts assume the type and date texts sit in a
     * RelativeLayout. Calling setLayoutParams again is what makes the new margin take effect.
     */
    private void setReadOnlyLayout() {
        wholeRootContainer.setVisibility(View.VISIBLE);
        typeEnterIcon.setVisibility(View.GONE);
        typeContent.setTextColor(context.getResources().getColor(R.color.publish_house_txt_content));
        RelativeLayout.LayoutParams typeParams = (RelativeLayout.LayoutParams) typeContent.getLayoutParams();
        typeParams.rightMargin = rightMarginPx;
        typeContent.setLayoutParams(typeParams);
        dateEnterIcon.setVisibility(View.GONE);
        dateContent.setTextColor(context.getResources().getColor(R.color.publish_house_txt_content));
        RelativeLayout.LayoutParams dateParams = (RelativeLayout.LayoutParams) dateContent.getLayoutParams();
        dateParams.rightMargin = rightMarginPx;
        dateContent.setLayoutParams(dateParams);
        addressInput.setEnabled(false);
        addressInput.setTextColor(context.getResources().getColor(R.color.publish_house_txt_content));
    }

    private void setHouseQualificationData(HouseQualificationInfoModel infoModel) {
        // Both notices are hidden on every bind, so hints from an earlier checkErrorMessage call
        // do not carry over to new data.
        dateInvalidNotice.setVisibility(View.GONE);
        addressInvalidNotice.setVisibility(View.GONE);
        TextViewUtils.setFakeBold(typeContent, true);
        // Only these three certificate types set a label. For any other type, typeContent and
        // photoTitle keep whatever text they had before.
        if (certificateType == QualificationType.HouseSelf.getType()) {
            typeContent.setText(QualificationType.HouseSelf.getDesc());
            photoTitle.setText(QualificationType.HouseSelf.getDesc());
            photoTitle.setTextColor(context.getResources().getColor(R.color.publish_house_txt_title));
        } else if (certificateType == QualificationType.HouseRent.getType()) {
            typeContent.setText(QualificationType.HouseRent.getDesc());
            photoTitle.setText(QualificationType.HouseRent.getDesc());
            photoTitle.setTextColor(context.getResources().getColor(R.color.publish_house_txt_title));
        } else if (certificateType == QualificationType.HouseInsure.getType()) {
            typeContent.setText(QualificationType.HouseInsure.getDesc());
            photoTitle.setText(QualificationType.HouseInsure.getDesc());
            photoTitle.setTextColor(context.getResources().getColor(R.color.publish_house_txt_title));
        }
        TextViewUtils.setFakeBold(dateContent, !TextUtils.isEmpty(infoModel.expirationDateString));
        dateContent.setText(infoModel.expirationDateString);
        addressContent.setText(infoModel.cityAddress);
        // The watcher is detached while the field is filled from the model and attached again
        // afterwards. This keeps the fill from firing onAddressChanged and onPageChanged as if the
        // user had typed.
        addressInput.removeTextChangedListener(addressTextWatcher);
        if (!TextUtils.isEmpty(infoModel.houseQualificationAddress)) {
            TextViewUtils.setFakeBold(addressInput, true);
            addressInput.setText(infoModel.houseQualificationAddress);
            // Places the cursor after the last character of the loaded address.
            addressInput.setSelection(infoModel.houseQualificationAddress.length());
        } else {
            TextViewUtils.setFakeBold(addressInput, false);
            addressInput.setText("");
        }
        addressInput.addTextChangedListener(addressTextWatcher);
        // A new adapter is built on each bind from the model's edit state and picture list.
        // refreshQualificationPhoto later swaps the pictures inside this adapter.
        photoAdapter = new HouseQualificationPhotoAdapter(context, infoModel.houseCredentialCanEdit, infoModel.qualificationPictures);
        photoAdapter.setQualificationPhotoClickListener(photoClickListener);
        photoList.setAdapter(photoAdapter);
    }

    /**
     * 更新证件有效期
     */
    public void setExpirationDateStr(String expirationDateStr) {
        // Changes only the displayed text. The model is not written, and dateInvalidNotice keeps
        // its state until checkErrorMessage runs again.
        TextViewUtils.setFakeBold(dateContent, !TextUtils.isEmpty(expirationDateStr));
        dateContent.setText(expirationDateStr);
        //页面变化监听
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged();
        }
    }

    /**
     * 刷新证件照片
     */
    public void refreshQualificationPhoto(ArrayList<HouseQImage> latestQualificationPictures) {
        // Before the first bind there is no adapter, so the pictures are dropped, but the
        // page-change listener is still notified.
        if (photoAdapter != null) {
            photoAdapter.setQualificationPictures(latestQualificationPictures);
            photoAdapter.notifyDataSetChanged();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged();
        }
    }

    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            TextViewUtils.setFakeBold(addressInput, !TextUtils.isEmpty(s.toString()));
            if (clickListener != null) {
                clickListener.onAddressChanged(s.toString());
            }
            //页面变化监听
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged();
            }
        }
    };

    private void initViews(Context context) {
        // With attachToRoot set to true, the layout's children are added under this LinearLayout
        // and the returned view is this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.publish_house_layout_qualification_item, this, true);
        wholeRootContainer = rootView.findViewById(R.id.publish_house_layout_qualification_item_ll_whole_root_container);
        titleView = rootView.findViewById(R.id.publish_house_layout_qualification_item_tv_title);
        rootContainer = rootView.findViewById(R.id.publish_house_layout_qualification_item_ll_root_container);
        typeContainer = rootView.findViewById(R.id.publish_house_layout_qualification_item_rl_type_container);
        typeContent = rootView.findViewById(R.id.publish_house_layout_qualification_item_rl_type_content);
        typeEnterIcon = rootView.findViewById(R.id.publish_house_layout_qualification_item_iv_type_enter_icon);
        dateContainer = rootView.findViewById(R.id.publish_house_layout_qualification_item_rl_date_container);
        dateContent = rootView.findViewById(R.id.layout_house_qualification_auth_item_tv_name);
        dateEnterIcon = rootView.findViewById(R.id.publish_house_layout_qualification_item_iv_date_enter_icon);
        dateInvalidNotice = rootView.findViewById(R.id.layout_house_qualification_auth_item_tv_date_invalid_notice);
        addressContainer = rootView.findViewById(R.id.publish_house_layout_qualification_item_rl_address_container);
        addressDescription = rootView.findViewById(R.id.publish_house_layout_qualification_item_tv_address_description);
        addressContent = rootView.findViewById(R.id.publish_house_layout_qualification_item_tv_address_content);
        addressInput = rootView.findViewById(R.id.publish_house_layout_qualification_item_et_address_info);
        addressInvalidNotice = rootView.findViewById(R.id.layout_house_qualification_auth_item_tv_address_invalid_notice);
        photoContainer = rootView.findViewById(R.id.publish_house_layout_qualification_item_rl_photo_container);
        photoTitle = rootView.findViewById(R.id.publish_house_layout_qualification_item_tv_photo_title);
        viewButton = rootView.findViewById(R.id.publish_house_layout_qualification_item_tv_view);
        photoList = rootView.findViewById(R.id.publish_house_layout_qualification_item_rv_photo_container);
        // Photos are laid out in a 4-column grid, with 3dp of space added around each cell by
        // PhotoMarginDecoration.
        photoList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        photoList.addItemDecoration(new PhotoMarginDecoration(context));
        photoList.setNestedScrollingEnabled(false);

        rightMarginPx = context.getResources().getDimensionPixelSize(R.dimen.publish_house_view_size_15dp);
    }

    private void initListeners() {
        typeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored in states 1, 2 and 4. State 3 and any unrecognised value reach
                // onTypeClick.
                if (editState == HOUSE_QUALIFICATION_INVISIBLE || editState == HOUSE_QUALIFICATION_VISIBLE_AND_NOT_EDITABLE || editState == HOUSE_QUALIFICATION_NOT_EDITABLE_GRAY) {
                    return;
                } else {
                    if (clickListener != null) {
                        clickListener.onTypeClick();
                    }
                }
            }
        });
        dateContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editState == HOUSE_QUALIFICATION_INVISIBLE || editState == HOUSE_QUALIFICATION_VISIBLE_AND_NOT_EDITABLE || editState == HOUSE_QUALIFICATION_NOT_EDITABLE_GRAY) {
                    return;
                } else {
                    if (clickListener != null) {
                        clickListener.onDateClick();
                    }
                }
            }
        });

        // Unlike the type and date rows, the view button is not gated by edit state and forwards
        // the certificate type stored at bind time.
        viewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onViewClick(certificateType);
                }
            }
        });
    }

    /**
     * Callbacks for the host. onViewClick receives 0 if it fires before any bind.
     */
    public interface QualificationClickListener {
        void onTypeClick();

        void onDateClick();

        void onAddressChanged(String address);

        void onViewClick(int houseCertificateType);
    }
}
