/*
 * Shows and edits one qualification entry inside HouseQualificationFragment, covering the
 * certificate type and date, the detailed address, an image grid and a link for choosing similar
 * rooms. Every click handler passes position - positionOffset to the fragment, which owns the
 * pickers, dialogs and data changes. bindListeners creates the image list and its adapter, and
 * adds a text watcher that writes each address edit back into qualificationInfo and notifies the
 * fragment. refreshRoomHint, loadImages and refreshAddress are overridden to fill these views from
 * qualificationInfo. initView has to run before bindListeners, and bindListeners before any
 * refresh, because each step uses what the previous one created.
 */
package com.syvero.house.publish.post.v.holder;

import androidx.recyclerview.widget.GridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.house.publish.post.v.fragment.HouseQualificationFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseRecyclerAdapter;
import unnamed.EditTextHelper;
import unnamed.QualificationImageAdapter;
import unnamed.R;
import unnamed.RecyclerHolder;
import unnamed.SimpleTextWatcher;
import unnamed.TextHelper;

public class HouseQItemEditView extends HouseQItemView<HouseQualificationFragment> {

    @BindView
    View image_arrow_up_q_address_help;
    @BindView
    View text_q_address_help;
    @BindView
    EditText edit_address_details;
    @BindView
    TextView text_select_room_similar;

    @OnClick
    void onImageHelpClick(View v) {
        // showHelp is true when the arrow is hidden, so each click flips the arrow and the help
        // text together, and the fragment is told the new state.
        boolean showHelp = image_arrow_up_q_address_help.getVisibility() == View.GONE;
        if (showHelp) {
            image_arrow_up_q_address_help.setVisibility(View.VISIBLE);
            text_q_address_help.setVisibility(View.VISIBLE);
        } else {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }

        fragment.onAddressHelpClick(v, showHelp);
    }

    @OnClick
    void onCertificateDateSelectClick() {
        // The constructor sets the offset to 1, so an item at position 3 reaches the fragment as
        // qualification index 2.
        fragment.selectCertificateDate(position - positionOffset);
    }

    @OnClick
    void onImageCertificateHelpClick() {
        // The certificate type is read from qualificationInfo, so the click does nothing until an
        // entry is attached.
        if (qualificationInfo != null) {
            fragment.showCertificateHelp(position - positionOffset, qualificationInfo.getQualificationType());
        }
    }

    @OnClick
    void onCertificateHeaderClick() {
        fragment.selectCertificateType(position - positionOffset);
    }

    @OnClick
    void onTextSelectSimilarClick() {
        fragment.selectSimilarRooms(position - positionOffset);
    }



    /**
     * This list is handed to imageAdapter. loadImages refills it in place instead of replacing it.
     */
    private List<HouseQImage> images;
    private QualificationImageAdapter imageAdapter;

    /**
     * When the field loses focus, an address shorter than 3 or longer than 100 characters only
     * shows a message. For example, "ab" (2 characters) warns, while exactly 100 characters
     * passes. The text is kept in either case. In this class the listener is attached only by
     * refreshAddress, and only when there is a non-empty address.
     */
    private View.OnFocusChangeListener addressFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String address = edit_address_details.getText().toString();
                if (address.length() < 3 || address.length() > 100) {
                    fragment.showMessage("详细地址需在3-100个字符间");
                }
            }
        }
    };

    public HouseQItemEditView(HouseQualificationFragment fragment) {
        super(fragment);
        // Every index sent to the fragment is position minus this value.
        positionOffset = 1;
    }

    @Override
    public void initView() {
        // The layout is set and the fields are bound before super.initView runs, so the bound
        // views are in place for the base setup.
        setContentLayout(R.layout.house_publish_house_qualification_item);
        ButterKnife.bind(this, rootView);
        super.initView();
        recycler_view.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // images is only created here, so loadImages fails with a null list if it runs before
        // bindListeners.
        images = new ArrayList<>();
        recycler_view.setAdapter(imageAdapter = new QualificationImageAdapter(fragment, images) {
            @Override
            public void onImageRemoved(int pos) {
                super.onImageRemoved(pos);
                // The qualified HouseQItemEditView.this selects the holder's fields rather than
                // any members of the same name in the adapter subclass. The fragment is told after
                // the adapter has done its own removal.
                HouseQItemEditView.this.fragment.removeImage(HouseQItemEditView.this.position - HouseQItemEditView.this.positionOffset, pos);
            }
        });
        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerHolder actor, int pos) {
                // The fragment receives the entry index, the current image count and the clicked
                // image.
                fragment.onImageClick(HouseQItemEditView.this.position - positionOffset, images.size(), imageAdapter.getItem(pos));
            }
        });
        edit_address_details.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // This runs on every change, including setText calls from refreshAddress, so
                // qualificationInfo must be non-null whenever the text changes.
                qualificationInfo.setQualificationAddress(s.toString());
                fragment.onQualificationChanged();
            }
        });
    }

    /**
     * Collapses the address help only if it is open, so each refresh starts with the help closed.
     */
    private void hideAddressHelp() {
        if (image_arrow_up_q_address_help.getVisibility() == View.VISIBLE) {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView() {
        hideAddressHelp();
        if (qualificationInfo != null) {
            int roomSize = qualificationInfo.getRoomInfoList().size();
            // With at most positionOffset rooms overall and at most one room on this entry, the
            // link is hidden only when the entry has exactly one room. For example, roomCount 1
            // with roomSize 0 leaves it visible, and roomCount 3 always shows it.
            // super.refreshView runs afterwards, so anything it sets on these views takes
            // precedence.
            if (roomCount <= positionOffset && roomSize <= 1) {
                if (roomSize == 1) {
                    text_select_room_similar.setVisibility(View.GONE);
                } else {
                    text_select_room_similar.setVisibility(View.VISIBLE);
                }
            } else {
                text_select_room_similar.setVisibility(View.VISIBLE);
            }
        }
        super.refreshView();
    }

    @Override
    void refreshRoomHint() {
        // The link is hidden when there is at most one similar room and at most one room on the
        // entry, and either no similar rooms exist or the one room is itself the similar room. For
        // example, similars [A] with rooms [A] hides it, similars [B] with rooms [A] shows the
        // plain text, and 3 rooms shows "(2套)". Short-circuiting means contains and get(0) are
        // reached only when both lists are non-empty. A null similar list counts as size 0.
        int roomSize = qualificationInfo.getRoomInfoList().size();

        List<HouseQRoomInfo> similars = ((HouseQualificationFragment) fragment).getSimilarRooms();
        int similarSize = similars == null ? 0 : similars.size();

        if (similarSize <= 1 && roomSize <= 1 && (similarSize <= 0 || (roomSize > 0 && similars.contains(qualificationInfo.getRoomInfoList().get(0))))) {
            text_select_room_similar.setVisibility(View.GONE);
        } else {
            text_select_room_similar.setVisibility(View.VISIBLE);
            if (roomSize > 1) {
                // The number shown is roomSize - 1, the rooms other than the first, drawn in dark
                // grey through Html.fromHtml.
                text_select_room_similar.setText(Html.fromHtml(String.format(Locale.getDefault(), "可使用此资质的其他房间(<font color=\"#333333\">%d</font>套)", roomSize - 1)));
            } else {
                text_select_room_similar.setText("可使用此资质的其他房间");
            }
        }
    }

    @Override
    void loadImages() {
        // Clears the list before copying, so a null picture list leaves the grid empty rather than
        // showing stale images.
        images.clear();
        List<HouseQImage> qualificationPictures = qualificationInfo.getQualificationPictures();
        if (qualificationPictures != null) {
            images.addAll(qualificationPictures);
        }
        imageAdapter.refresh();
    }

    @Override
    void refreshAddress() {

        text_address_header.setText(addressHeader);
        String address = qualificationInfo.getQualificationAddress();
        // An empty stored address takes the default and writes it back into the model, so the
        // entry carries the default even if it is never edited.
        if (TextHelper.isEmpty(address) && TextHelper.isNotEmpty(defaultAddress)) {
            address = defaultAddress;
            qualificationInfo.setQualificationAddress(address);
        }
        if (TextHelper.isNotEmpty(address)) {
            // Detach the listener so that setting the text does not trigger the length check
            edit_address_details.setOnFocusChangeListener(null);
            edit_address_details.setText(address);
            edit_address_details.setOnFocusChangeListener(addressFocusListener);
            // The cursor is moved only while the field has focus.
            if (edit_address_details.hasFocus()) {
                EditTextHelper.updateCursor(edit_address_details);
            }
        }
    }


}
