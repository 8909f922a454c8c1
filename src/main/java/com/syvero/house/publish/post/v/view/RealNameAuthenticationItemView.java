/*
 * Inflates the section layout into itself and wires click and focus handlers once;
 * bindQualificationInfo then fills it for one qualification type and edit state. For an ID card
 * only the face-check block shows, and its button shows only while the credential is editable.
 * Other types show the credential block with name, number and picture. The text watchers push the
 * trimmed name and number to the OnRealNameAuthClickListener and then tell the
 * QualificationPageChangeListener, while taps ask the click listener for dialogs, the picker or
 * the face check. The click listener must be set before binding for the stored picture to be
 * requested.
 */
package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.basedata.EnumQualificationType;

import listener.QualificationPageChangeListener;

/**
 * The host's real-name section of the qualification page: the credential type, then either the
 * face check (ID card) or the credential's name, number and picture (passport, business licence).
 * It is editable while the credential's edit state is 3.
 */
public class RealNameAuthenticationItemView extends LinearLayout {

    /** Edit state of a credential that the host may still change (the face check is still open). */
    public static final int MERCHANT_QUALIFICATION_EDITABLE = 3;

    public interface OnRealNameAuthClickListener {
        void showTypeSelectDialog();

        void setMerchantCredentialName(String name);

        void setMerchantCredentialNumber(String number);

        /** The face check was asked for. */
        void onCameraClicked();

        /** The stored credential picture should be shown. */
        void loadMerchantPhoto(long documentId);

        void showBusinessLicensePicker();

        void onAccountNameFocused(View view);

        void onAccountNumberFocused(View view);
    }

    private TextView typeContent;
    private View typeContainer;
    private View faceAuthContainer;
    private TextView faceAuthButton;
    private TextView faceAuthNotice;
    private View credentialContainer;
    private EditText nameInput;
    private EditText numberInput;
    private ImageView photoView;
    private TextView nameNotice;
    private TextView numberNotice;
    private TextView photoNotice;

    private OnRealNameAuthClickListener clickListener;
    private QualificationPageChangeListener pageChangeListener;
    private int qualificationType;
    private int editState;

    public RealNameAuthenticationItemView(Context context) {
        this(context, null);
    }

    public RealNameAuthenticationItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true the layout's views go directly under this view, and the returned
        // root is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.publish_house_layout_real_name_auth_item, this, true);
        typeContainer = root.findViewById(R.id.publish_house_layout_real_name_auth_item_rl_type_container);
        typeContent = (TextView) root.findViewById(R.id.publish_house_layout_real_name_auth_item_tv_type_content);
        faceAuthContainer = root.findViewById(R.id.publish_house_layout_real_name_auth_item_ll_face_auth_container);
        faceAuthButton = (TextView) root.findViewById(R.id.publish_house_layout_real_name_auth_item_tv_face_auth);
        faceAuthNotice = (TextView) root.findViewById(R.id.publish_house_layout_real_name_auth_item_tv_face_auth_notice);
        credentialContainer = root.findViewById(R.id.publish_house_layout_real_name_auth_item_ll_credential_container);
        nameInput = (EditText) root.findViewById(R.id.publish_house_layout_real_name_auth_item_et_name);
        numberInput = (EditText) root.findViewById(R.id.publish_house_layout_real_name_auth_item_et_number);
        photoView = (ImageView) root.findViewById(R.id.publish_house_layout_real_name_auth_item_iv_photo);
        nameNotice = (TextView) root.findViewById(R.id.publish_house_layout_real_name_auth_item_tv_name_notice);
        numberNotice = (TextView) root.findViewById(R.id.publish_house_layout_real_name_auth_item_tv_number_notice);
        photoNotice = (TextView) root.findViewById(R.id.publish_house_layout_real_name_auth_item_tv_photo_notice);
        initListeners();
    }

    public void setRealNameAuthClickListener(OnRealNameAuthClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setQualificationPageChangeListener(QualificationPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private boolean isEditable() {
        // Only state 3 counts as editable; any other value, such as 2 or 4, locks the type picker,
        // the inputs and the picture.
        return editState == MERCHANT_QUALIFICATION_EDITABLE;
    }

    /** Shows the credential of type qualificationType (EnumQualificationType) from info. */
    public void bindQualificationInfo(int qualificationType, HouseQualificationInfoModel info) {
        this.qualificationType = qualificationType;
        // info must not be null, since its fields are read directly.
        this.editState = info.merchantQualificationCanEdit;
        String desc = "";
        // Every constant is checked and the last match wins; with no match the type text stays
        // empty.
        for (EnumQualificationType type : EnumQualificationType.values()) {
            if (type.getValue() == qualificationType) {
                desc = type.getDesc();
            }
        }
        typeContent.setText(desc);
        // Notices shown by an earlier showIncompleteTips are cleared on each bind.
        faceAuthNotice.setVisibility(GONE);
        nameNotice.setVisibility(GONE);
        numberNotice.setVisibility(GONE);
        photoNotice.setVisibility(GONE);

        boolean idCard = qualificationType == EnumQualificationType.IdCard.getValue();
        faceAuthContainer.setVisibility(idCard ? VISIBLE : GONE);
        credentialContainer.setVisibility(idCard ? GONE : VISIBLE);
        // The face-check button shows only for an ID card that is still editable; a locked ID card
        // shows the block without the button.
        setFactAuthVisible(idCard && isEditable());

        // The watchers are removed while the stored values are written, so filling the fields does
        // not hide notices, push values back to the listener or report a page change. Removing
        // them first also keeps a second bind from adding a watcher twice.
        nameInput.removeTextChangedListener(nameWatcher);
        numberInput.removeTextChangedListener(numberWatcher);
        nameInput.setText(info.merchantCredentialName == null ? "" : info.merchantCredentialName);
        numberInput.setText(info.merchantCredentialNumber == null ? "" : info.merchantCredentialNumber);
        nameInput.addTextChangedListener(nameWatcher);
        numberInput.addTextChangedListener(numberWatcher);
        // Re-applies the edit state just read, enabling or disabling both inputs and the picture.
        setMerchantQualificationCanEdit(editState);

        // The old picture is cleared. Only a non-ID-card credential with documentId above 0 asks
        // the listener to load the stored picture by that id.
        photoView.setImageDrawable(null);
        if (!idCard && info.documentId > 0 && clickListener != null) {
            clickListener.loadMerchantPhoto(info.documentId);
        }
    }

    public void setMerchantQualificationCanEdit(int editState) {
        // Also stores the state, so later taps on the type row and the picture follow it; the
        // face-check button's visibility is not changed here.
        this.editState = editState;
        nameInput.setEnabled(isEditable());
        numberInput.setEnabled(isEditable());
        photoView.setEnabled(isEditable());
    }

    public void setFactAuthVisible(boolean visible) {
        faceAuthButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The picture just picked, shown while it uploads. */
    public void setBusinessLicensePhoto(Uri uri) {
        // Hides the picture notice because a picture is now present; setBusinessLicenseBitmap
        // leaves the notice as it is.
        photoView.setImageURI(uri);
        photoNotice.setVisibility(GONE);
    }

    public void setBusinessLicenseBitmap(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
    }

    /** Marks what is still missing: the face check (ID card), or the name, number and picture. */
    public void showIncompleteTips(HouseQualificationInfoModel info) {
        // Uses the qualificationType of the last bind, but reads the edit state and values from
        // the info passed here.
        if (qualificationType == EnumQualificationType.IdCard.getValue()) {
            // For an ID card only the face-check notice is considered, and it shows only while the
            // credential is editable.
            faceAuthNotice.setVisibility(info.merchantQualificationCanEdit == MERCHANT_QUALIFICATION_EDITABLE ? VISIBLE : GONE);
            return;
        }
        // Each notice is set on its own; with an empty name, a filled number and documentId 0, the
        // name and picture notices show and the number notice stays hidden.
        nameNotice.setVisibility(TextUtils.isEmpty(info.merchantCredentialName) ? VISIBLE : GONE);
        numberNotice.setVisibility(TextUtils.isEmpty(info.merchantCredentialNumber) ? VISIBLE : GONE);
        photoNotice.setVisibility(info.documentId > 0 ? GONE : VISIBLE);
    }

    private void notifyPageChanged() {
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged();
        }
    }

    /**
     * Field initializers run before the constructor body, so both watchers exist before
     * bindQualificationInfo removes and adds them.
     */
    private final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any typed change hides the name notice; then the trimmed text, so "  ab " becomes
            // "ab", goes to the listener before the page change is reported.
            nameNotice.setVisibility(GONE);
            if (clickListener != null) {
                clickListener.setMerchantCredentialName(s.toString().trim());
            }
            notifyPageChanged();
        }
    };

    private final TextWatcher numberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same order as the name watcher: hide the number notice, pass the trimmed number,
            // then report the page change.
            numberNotice.setVisibility(GONE);
            if (clickListener != null) {
                clickListener.setMerchantCredentialNumber(s.toString().trim());
            }
            notifyPageChanged();
        }
    };

    private void initListeners() {
        typeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type picker opens only while the credential is editable.
                if (isEditable() && clickListener != null) {
                    clickListener.showTypeSelectDialog();
                }
            }
        });
        faceAuthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the type row and the picture, this tap does not check editState; the
                // button is shown by a bind of an editable ID card or by setFactAuthVisible.
                if (clickListener != null) {
                    clickListener.onCameraClicked();
                }
            }
        });
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditable() && clickListener != null) {
                    clickListener.showBusinessLicensePicker();
                }
            }
        });
        nameInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported, with the focused field passed as the view.
                if (hasFocus && clickListener != null) {
                    clickListener.onAccountNameFocused(v);
                }
            }
        });
        numberInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && clickListener != null) {
                    clickListener.onAccountNumberFocused(v);
                }
            }
        });
    }
}
