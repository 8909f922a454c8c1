/*
 * Shows and edits one qualification entry in HouseQualificationFragment, covering a room label,
 * certificate type and expiry date, the detailed address, an image grid and a link for choosing
 * similar rooms. Every click handler passes position - 1 to the fragment, which owns the pickers,
 * dialogs and data changes. bindListeners creates the image list and its adapter, and adds a text
 * watcher that writes each address edit back into qualificationInfo. refreshView rebuilds all of
 * these views from qualificationInfo, roomCount, addressHeader and defaultAddress. initView has to
 * precede bindListeners, and bindListeners has to precede refreshView, because each uses what the
 * previous one created.
 */
package com.syvero.house.publish.post.v.holder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.house.publish.post.v.fragment.HouseQualificationFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseFragmentHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.CertificateType;
import unnamed.EditTextHelper;
import unnamed.QualificationImageAdapter;
import unnamed.R;
import unnamed.RecyclerHolder;
import unnamed.SimpleTextWatcher;
import unnamed.TextHelper;

public class HouseQItemViewOld extends BaseFragmentHolder<HouseQualificationFragment, Object> {

   /**
    * This group is shown only once the entry has a recognised certificate type.
    */
   @BindView
   View group_certificate_info;
    /**
     * This group is shown only for the HouseRent certificate type.
     */
    @BindView
    View group_certificate_date;
    @BindView
    TextView text_certificate_date;
    @BindView
    TextView text_address_header;
    @BindView
    EditText edit_address_details;
    @BindView
    TextView text_certificate_type;
    @BindView
    TextView text_certificate_image_header;
    @BindView
    TextView text_select_room_similar;
     @BindView
     View image_arrow_up_q_address_help;
     @BindView
     View text_q_address_help;
    @BindView
    RecyclerView recycler_view;
    @BindView
    TextView text_room_index;

    @OnClick
    void onImageHelpClick(View v) {
        // showHelp is true when the arrow is hidden, so each click flips both help views and
        // passes the new state to the fragment.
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
        // The offset is fixed at 1, so position 2 maps to qualification index 1.
        fragment.selectCertificateDate(position - 1);
    }

    @OnClick
    void onImageCertificateHelpClick() {
        // The certificate type comes from qualificationInfo, so the click is ignored while no
        // entry is attached.
        if (qualificationInfo != null) {
            fragment.showCertificateHelp(position - 1, qualificationInfo.getQualificationType());
        }
    }

    @OnClick
    void onCertificateHeaderClick() {
        fragment.selectCertificateType(position - 1);
    }

    @OnClick
    void onTextSelectSimilarClick() {
        fragment.selectSimilarRooms(position - 1);
    }


    /**
     * refreshView does nothing while this is null. roomCount is compared with 1 to decide whether
     * the room label appears.
     */
    private HouseQInfo qualificationInfo;
    private int roomCount;
    /**
     * This list is given to imageAdapter and refilled in place by refreshView.
     */
    private List<HouseQImage> imageList;
    private QualificationImageAdapter imageAdapter;

    private String addressHeader;
    private String defaultAddress;

    private View.OnFocusChangeListener addressFocusListener;

    @Override
    public void initView() {
        setContentLayout(R.layout.house_publish_house_qualification_item);
        ButterKnife.bind(this, rootView);
        // The images are laid out as a grid of 4 columns.
        recycler_view.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // refreshView clears this list, so bindListeners must run before the first refresh.
        imageList = new ArrayList<>();
        recycler_view.setAdapter(imageAdapter = new QualificationImageAdapter(fragment, imageList) {
            @Override
            public void onImageRemoved(int pos) {
                super.onImageRemoved(pos);
                // The qualified HouseQItemViewOld.this refers to the holder's fields rather than
                // any members of the same name in the adapter subclass.
                HouseQItemViewOld.this.fragment.removeImage(HouseQItemViewOld.this.position - 1, pos);
            }
        });
        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerHolder actor, int pos) {
                fragment.onImageClick(HouseQItemViewOld.this.position - 1, imageList.size(), imageAdapter.getItem(pos));
            }
        });
        edit_address_details.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Every text change, including the setText call in refreshView, is written to
                // qualificationInfo and reported to the fragment.
                qualificationInfo.setQualificationAddress(s.toString());
                fragment.onQualificationChanged();
            }
        });
        edit_address_details.setOnFocusChangeListener(addressFocusListener);
    }

    private void hideAddressHelp() {
        if (image_arrow_up_q_address_help.getVisibility() == View.VISIBLE) {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView() {
        // Collapses the address help first, so each rebind starts with the help closed.
        hideAddressHelp();
        if (qualificationInfo != null) {
            int roomSize = qualificationInfo.getRoomInfoList().size();
            // With at most one room overall and on this entry, the room label is hidden, and the
            // similar-rooms link hides only when the entry has exactly one room.
            if (roomCount <= 1 && roomSize <= 1) {
                text_room_index.setVisibility(View.GONE);
                if (roomSize == 1) {
                    text_select_room_similar.setVisibility(View.GONE);
                } else {
                    text_select_room_similar.setVisibility(View.VISIBLE);
                }
            } else {
                text_select_room_similar.setVisibility(View.VISIBLE);
                text_room_index.setVisibility(View.VISIBLE);
                String name;
                try {
                    // With an empty room list, get(0) throws and the label falls back to the
                    // qualification name. For example, position 2 gives "第2套 " followed by that
                    // name. The label uses position without subtracting the offset.
                    name = qualificationInfo.getRoomInfoList().get(0).getRoomName();
                } catch (Exception e) {
                    e.printStackTrace();
                    name = qualificationInfo.getQualificationName();
                }
                text_room_index.setText(String.format(Locale.getDefault(), "第%d套 %s", position, name));
            }

            // When createEnum gives null, the type shows the "请选择" placeholder, the whole info
            // group is hidden, and none of the address, image, date or similar-room updates below
            // run.
            CertificateType certificateType = CertificateType.createEnum(qualificationInfo.getQualificationType());
            if (certificateType == null) {
                text_certificate_type.setText("请选择");
                group_certificate_info.setVisibility(View.GONE);
            } else {
                group_certificate_info.setVisibility(View.VISIBLE);
                text_certificate_type.setText(certificateType.getDesc());
                text_certificate_image_header.setText(certificateType.getDesc());

                text_address_header.setText(addressHeader);
                String address = qualificationInfo.getQualificationAddress();
                // An empty stored address takes the default and writes it into the model before it
                // is displayed.
                if (TextHelper.isEmpty(address) && TextHelper.isNotEmpty(defaultAddress)) {
                    address = defaultAddress;
                    qualificationInfo.setQualificationAddress(address);
                }
                if (TextHelper.isNotEmpty(address)) {
                    // The focus listener is detached around setText, and the cursor is updated
                    // whether or not the field has focus.
                    edit_address_details.setOnFocusChangeListener(null);
                    edit_address_details.setText(address);
                    edit_address_details.setOnFocusChangeListener(addressFocusListener);
                    EditTextHelper.updateCursor(edit_address_details);
                }
                // Clears the list before copying, so a null picture list leaves the grid empty
                // rather than stale.
                imageList.clear();
                List<HouseQImage> qualificationPictures = qualificationInfo.getQualificationPictures();
                if (qualificationPictures != null) {
                    imageList.addAll(qualificationPictures);
                }
                imageAdapter.refresh();

                if (certificateType == CertificateType.HouseRent) {
                    // An empty expiry date shows the "请选择" placeholder instead of a blank.
                    if (TextHelper.isEmpty(qualificationInfo.getExpirationDate())) {
                        text_certificate_date.setText("请选择");
                    } else {
                        text_certificate_date.setText(qualificationInfo.getExpirationDate());
                    }
                    group_certificate_date.setVisibility(View.VISIBLE);
                } else {
                    group_certificate_date.setVisibility(View.GONE);
                }

                List<HouseQRoomInfo> similars = ((HouseQualificationFragment) fragment).getSimilarRooms();
                int similarSize = similars.size();

                // The link is hidden only when there is at most one similar room and at most one
                // room on the entry, and either no similar rooms exist or the one room is the
                // similar room. For example, similars [A] with rooms [A] hides it.
                // Short-circuiting keeps contains and get(0) from running on empty lists.
                if (similarSize <= 1 && roomSize <= 1 && (similarSize <= 0 || (roomSize > 0 && similars.contains(qualificationInfo.getRoomInfoList().get(0))))) {
                    text_select_room_similar.setVisibility(View.GONE);
                } else {
                    text_select_room_similar.setVisibility(View.VISIBLE);
                    if (roomSize > 1) {
                        // The count is roomSize - 1, the other rooms, shown in dark grey through
                        // Html.fromHtml.
                        text_select_room_similar.setText(Html.fromHtml(String.format(Locale.getDefault(), "可使用此资质的其他房间(<font color=\"#333333\">%d</font>套)", roomSize - 1)));
                    } else {
                        text_select_room_similar.setText("可使用此资质的其他房间");
                    }
                }
            }
        }


    }


}
