/*
 * Binds the house certificate edit page to HouseQualificationFragment. refresh copies the current
 * HousePostData into the views, and the views either write back or ask the fragment to act. Typing
 * in the address field stores the trimmed text straight into houseQualificationVo. Type, date,
 * picture-add, picture-delete and submit taps go to the fragment, with the current type number
 * where the call takes one. updateSubmitState recomputes whether submit is enabled after each
 * refresh and each address change. The picture adapter is rebuilt over the certificate's own
 * picture list on every refresh.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.v.adapter.HouseQualificationPhotoAdapter;
import com.syvero.house.publish.post.v.fragment.HouseQualificationFragment;
import com.syvero.house.publish.post.v.holder.HousePostHolder;
import com.syvero.house.publish.post.v.view.HouseQualificationItemView;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.util.ArrayList;

/**
 * The house certificate's edit page: the house, the audit's reject reason (tap: the full text), the
 * certificate type, the address, the valid-until day (for the types that need one), the pictures
 * (at most 10) and the submit button, enabled once the certificate is complete.
 */
public class QualificationViewDelegate extends HousePostHolder<HouseQualificationFragment, HousePostData> {

    private TextView houseName;
    private View rejectContainer;
    private TextView rejectReason;
    private View typeContainer;
    private TextView typeText;
    private EditText addressInput;
    private View dateContainer;
    private TextView dateText;
    private RecyclerView pictureList;
    private TextView submitButton;
    private ProgressBar loading;
    private HouseQualificationPhotoAdapter pictureAdapter;
    /**
     * Only its name is shown; until setHouseBriefInfo is called before a refresh, the house name
     * shows empty.
     */
    private HouseBrifeInfo houseBriefInfo;

    public QualificationViewDelegate(HouseQualificationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setContentLayout(R.layout.house_publish_layout_qualification_edit);
    }

    @Override
    public void initViews() {
        houseName = (TextView) contentView.findViewById(R.id.house_publish_layout_qualification_edit_tv_house_name);
        rejectContainer = contentView.findViewById(R.id.house_publish_layout_qualification_edit_ll_reject_container);
        rejectReason = (TextView) contentView.findViewById(R.id.house_publish_layout_qualification_edit_tv_reject_reason);
        typeContainer = contentView.findViewById(R.id.house_publish_layout_qualification_edit_rl_type_container);
        typeText = (TextView) contentView.findViewById(R.id.house_publish_layout_qualification_edit_tv_type);
        addressInput = (EditText) contentView.findViewById(R.id.house_publish_layout_qualification_edit_et_address);
        dateContainer = contentView.findViewById(R.id.house_publish_layout_qualification_edit_rl_date_container);
        dateText = (TextView) contentView.findViewById(R.id.house_publish_layout_qualification_edit_tv_date);
        pictureList = (RecyclerView) contentView.findViewById(R.id.house_publish_layout_qualification_edit_rv_pictures);
        submitButton = (TextView) contentView.findViewById(R.id.house_publish_layout_qualification_edit_tv_submit);
        loading = (ProgressBar) contentView.findViewById(R.id.house_publish_layout_qualification_edit_pb_loading);
        // Four pictures per row.
        pictureList.setLayoutManager(new GridLayoutManager(contentView.getContext(), 4));
        pictureList.setNestedScrollingEnabled(false);

        rejectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while there is no reject reason, and in that case the container
                // is hidden anyway.
                if (data != null && !TextUtils.isEmpty(data.getRejectReason())) {
                    context.onAuditFail(data.getRejectReason());
                }
            }
        });
        typeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is sent when no certificate is loaded.
                context.showQualificationTypePicker(currentType());
            }
        });
        dateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.showExpirationPicker(currentType());
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.saveHouseUnit();
            }
        });
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a certificate is bound are not stored. After that, each change
                // is trimmed and stored, and the button is recomputed; for example, "  No. 5 " is
                // stored as "No. 5".
                if (data != null && data.houseQualificationVo != null) {
                    data.houseQualificationVo.qualificationAddress = s.toString().trim();
                    updateSubmitState();
                }
            }
        });
    }

    public void setHouseBriefInfo(HouseBrifeInfo houseBriefInfo) {
        this.houseBriefInfo = houseBriefInfo;
    }

    private int currentType() {
        // 0 matches no QualificationType, so it reads as no type chosen.
        return data == null || data.houseQualificationVo == null ? 0 : data.houseQualificationVo.qualificationType;
    }

    @Override
    public void bindData() {
        refresh();
    }

    /** Shows the certificate as it stands now. */
    public void refresh() {
        // Skipped before initViews has built the views, and while no certificate is bound.
        if (contentView == null || data == null || data.houseQualificationVo == null) {
            return;
        }
        final HousePostData.QualificationVo vo = data.houseQualificationVo;
        houseName.setText(houseBriefInfo == null ? "" : houseBriefInfo.name);
        rejectContainer.setVisibility(TextUtils.isEmpty(data.getRejectReason()) ? View.GONE : View.VISIBLE);
        rejectReason.setText(data.getRejectReason());

        QualificationType type = QualificationType.createEnum(vo.qualificationType);
        typeText.setText(type == null ? "" : type.getDesc());
        dateContainer.setVisibility(type != null && type.isNeedDate() ? View.VISIBLE : View.GONE);
        dateText.setText(vo.expirationDate);
        String address = vo.qualificationAddress == null ? "" : vo.qualificationAddress;
        // The field is rewritten only when it differs from the stored, trimmed value. setText
        // would fire the TextWatcher again and reset the cursor while the user is typing.
        if (!address.equals(addressInput.getText().toString())) {
            addressInput.setText(address);
        }

        if (vo.qualificationPictures == null) {
            // A missing list is created and kept in vo, so the adapter is built over the
            // certificate's own list object.
            vo.qualificationPictures = new ArrayList<>();
        }
        // A new adapter is built on each refresh, in the visible-and-editable mode.
        pictureAdapter = new HouseQualificationPhotoAdapter(contentView.getContext(),
                HouseQualificationItemView.HOUSE_QUALIFICATION_VISIBLE_AND_EDITABLE, vo.qualificationPictures);
        pictureAdapter.setQualificationPhotoClickListener(new HouseQualificationPhotoAdapter.QualificationPhotoClickListener() {
            @Override
            public void onAddPhotoClick(int position, int count, HouseQImage image) {
                context.onPictureItemAction(currentType(), count, image);
            }

            @Override
            public void onPhotoDelete(int position) {
                // Only the position is passed on; the fragment does the removal.
                context.removePicture(currentType(), position);
            }
        });
        pictureList.setAdapter(pictureAdapter);

        boolean uploading = false;
        for (HouseQImage picture : vo.qualificationPictures) {
            // Any picture still uploading shows the spinner.
            uploading |= picture.getLocalFileUploadStatus() == HouseQImage.UPLOADING;
        }
        loading.setVisibility(uploading ? View.VISIBLE : View.GONE);
        updateSubmitState();
    }

    /** Complete: a known type, an address of 3 to 100 characters, a day where the type needs one, and uploaded pictures only. */
    private void updateSubmitState() {
        // Needs data and its certificate to be non-null, and both callers check that first. For
        // example, a rental contract, which needs a date, with address "No. 5" (5 chars) and one
        // finished picture stays disabled until a date is set.
        HousePostData.QualificationVo vo = data.houseQualificationVo;
        QualificationType type = QualificationType.createEnum(vo.qualificationType);
        boolean complete = type != null
                && vo.qualificationAddress != null && vo.qualificationAddress.length() >= 3 && vo.qualificationAddress.length() <= 100
                && (!type.isNeedDate() || !TextUtils.isEmpty(vo.expirationDate))
                && vo.qualificationPictures != null && !vo.qualificationPictures.isEmpty();
        if (complete) {
            // One picture still uploading or failed is enough to keep submit disabled.
            for (HouseQImage picture : vo.qualificationPictures) {
                complete &= picture.getLocalFileUploadStatus() == HouseQImage.FINISH;
            }
        }
        submitButton.setEnabled(complete);
    }

    public void setSelected(boolean selected) {
        // Only the selected look changes; enabled stays as updateSubmitState left it.
        submitButton.setSelected(selected);
    }

    public void dismissLoading() {
        // Hides the spinner whatever the pictures' states are; the next refresh shows it again if
        // a picture is still uploading.
        loading.setVisibility(View.GONE);
    }
}
