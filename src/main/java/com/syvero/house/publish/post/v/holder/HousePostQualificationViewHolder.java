/*
 * Shows and edits a publisher's qualification form inside a HousePostQualificationFragment: an
 * avatar, a display name, a phone number, an email field shown only overseas, a credential type
 * picked from a pop-up list, the credential's name and number, and up to two document images.
 * onInit inflates and binds the layout and installs validators that run when a field loses focus.
 * bindData copies the Qualification model into the views and picks edit or read-only mode from its
 * audit status. selectQualificationType rebuilds the credential section whenever the type changes.
 * Each image slot keeps its uploaded document id as a Long view tag, and validateInput or submit
 * collect these and write every field back into the model through updateQualification.
 */
package com.syvero.house.publish.post.v.holder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.post.v.fragment.HousePostQualificationFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.publishhouse.model.response.Qualification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.DensityUtils;
import com.syvero.project.config.HostConfig2;
import unnamed.ImageLoader;
import unnamed.KeyboardUtil;
import unnamed.CredentialStatus;
import unnamed.QualificationTypeHelper;
import unnamed.QualificationValidator;
import unnamed.SimpleTextWatcher;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;

/**
 * View holder whose bound views mirror one Qualification model held in data. It keeps three pieces
 * of its own state: whether the form is editable, the validator, and the currently selected
 * credential type.
 */
public class HousePostQualificationViewHolder extends HousePostHolder<HousePostQualificationFragment, Qualification> {

    @BindView(2131495667)
    public ImageView qualification_avatar;

    @BindView(2131495665)
    public View qualification_content_layout;

    @BindView(2131495653)
    public EditText qualification_content_name_edit;

    @BindView(2131495654)
    public TextView qualification_content_name_error_tips_tv;

    @BindView(2131495651)
    public TextView qualification_content_name_title;

    @BindView(2131495652)
    public TextView qualification_content_name_tv;

    @BindView(2131495655)
    public EditText qualification_content_number_edit;

    @BindView(2131495656)
    public TextView qualification_content_number_error_tips_tv;

    @BindView(2131495659)
    public TextView qualification_content_number_title;

    @BindView(2131495660)
    public TextView qualification_content_number_tv;

    @BindView(2131495646)
    public EditText qualification_email_edit;

    @BindView(2131495647)
    public TextView qualification_email_error_tips_tv;

    @BindView(2131495645)
    public View qualification_email_layout;

    @BindView(2131495668)
    public View qualification_image_layout;

    /**
     * Its tag holds the document id of the first image slot as a Long; -1 or another non-positive
     * value means no upload, and validateInput rejects it.
     */
    @BindView(2131495671)
    public ImageView qualification_image_one;

    @BindView(2131495669)
    public View qualification_image_one_layout;

    @BindView(2131495670)
    public View qualification_image_one_loading;

    @BindView(2131495672)
    public TextView qualification_image_tips_one_tv;

    @BindView(2131495675)
    public TextView qualification_image_tips_two_tv;

    /**
     * Second image slot; its Long tag follows the same rule as qualification_image_one.
     */
    @BindView(2131495676)
    public ImageView qualification_image_two;

    @BindView(2131495673)
    public View qualification_image_two_layout;

    @BindView(2131495674)
    public View qualification_image_two_loading;

    @BindView(2131495750)
    public View qualification_modify_image_one;

    @BindView(2131495751)
    public View qualification_modify_image_two;

    @BindView(2131495631)
    public EditText qualification_name_edit;

    @BindView(2131495632)
    public TextView qualification_name_error_tips_tv;

    /**
     * Container that receives one inflated row per entry in data.localQTypeList, added by
     * addSwitchItem.
     */
    @BindView(2131495640)
    public ViewGroup qualification_switch_layout;

    /**
     * Overlay that holds the type list; tapping the type label toggles it, tapping the overlay
     * itself hides it, and any type selection hides it again.
     */
    @BindView(2131495641)
    public View qualification_switch_root_layout;

    @BindView(2131495639)
    public TextView qualification_switch_tv;

    @BindView(2131495643)
    public EditText qualification_telphone_edit;

    @BindView(2131495644)
    public TextView qualification_telphone_error_tips_tv;
    /**
     * True only when the audit status is NotSubmitted or CheckFail. It decides whether image
     * clicks open the picker and whether the modify markers on the image slots are shown.
     */
    private boolean editable;
    /**
     * Created at the end of onInit. It is used lazily by the focus listeners and by validateInput,
     * so it must exist before the first focus loss or validation call.
     */
    private QualificationValidator validator;
    /**
     * Starts at 0. Type 2 switches number checking to isValidCredentialNumber, and type 6 picks a
     * different placeholder and can start authorization. Because selectQualificationType returns
     * early when the new type equals this value, a first call with type 0 leaves the credential
     * views untouched.
     */
    private int qualificationType;

    public HousePostQualificationViewHolder(HousePostQualificationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id inside contentView.
        setContentLayout(R.layout.publish_activity_qualification_layout);
        ButterKnife.bind(this, contentView);
        findView(R.id.header).setVisibility(View.GONE);
        findView(R.id.loading_view).setVisibility(View.GONE);
        // Copies the name into data.tavernName on every keystroke. The phone, email and credential
        // fields reach the model only through updateQualification.
        qualification_name_edit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                data.tavernName = charSequence.toString();
            }
        });
        // Validates only when focus leaves the field; gaining focus returns at once. The text is
        // trimmed first, so "  ab " counts as 2 characters and passes the 2–20 length check. "A"
        // fails and shows the length message.
        qualification_name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                String input = qualification_name_edit.getText().toString().trim();
                if (StringUtils.isNotEmpty(input)) {
                    // A length outside 2–20 is reported before the validator is asked, so
                    // isValidName only ever sees names of acceptable length.
                    if (input.length() < 2 || input.length() > 20) {
                        qualification_name_error_tips_tv.setText("昵称需在2-20个字符间");
                        qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                    } else {
                        boolean nameValid = validator.isValidName(input);
                        if (!nameValid) {
                            qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                            qualification_name_error_tips_tv.setText("昵称必须包含英文字母或汉字");
                        } else {
                            qualification_name_error_tips_tv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_name_error_tips_tv.setText("昵称不可为空");
                }
            }
        });

        // Same focus-loss pattern for the phone field: an empty value and a value rejected by
        // isValidPhone each show their own message.
        qualification_telphone_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                String input = qualification_telphone_edit.getText().toString().trim();
                if (StringUtils.isNotEmpty(input)) {
                    boolean telphoneValid = validator.isValidPhone(input);
                    if (!telphoneValid) {
                        qualification_telphone_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_telphone_error_tips_tv.setText("联系电话格式不正确");
                    } else {
                        qualification_telphone_error_tips_tv.setVisibility(View.GONE);
                    }
                } else {
                    qualification_telphone_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_telphone_error_tips_tv.setText("联系电话不可为空");
                }
            }
        });

        // Installed even when the email layout is hidden; validateInput separately treats a hidden
        // email as valid.
        qualification_email_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                String input = qualification_email_edit.getText().toString().trim();
                if (StringUtils.isNotEmpty(input)) {
                    boolean emailValid = validator.isValidEmail(input);
                    if (!emailValid) {
                        qualification_email_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_email_error_tips_tv.setText("邮箱格式不正确");
                    } else {
                        qualification_email_error_tips_tv.setVisibility(View.GONE);
                    }
                } else {
                    qualification_email_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_email_error_tips_tv.setText("邮箱不可为空");
                }
            }
        });

        // The error text is built from the current title label, which selectQualificationType sets
        // from the type's TypeInfo. With a title T, an empty field shows "T不可为空" and a rejected
        // one shows "请输入正确的T".
        qualification_content_name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                String input = qualification_content_name_edit.getText().toString().trim();
                if (StringUtils.isNotEmpty(input)) {
                    boolean textValid = validator.isValidCredential(input);
                    if (!textValid) {
                        String title = qualification_content_name_title.getText().toString();
                        qualification_content_name_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_content_name_error_tips_tv.setText("请输入正确的" + title);
                    } else {
                        qualification_content_name_error_tips_tv.setVisibility(View.GONE);
                    }
                } else {
                    String title = qualification_content_name_title.getText().toString();
                    qualification_content_name_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_content_name_error_tips_tv.setText(title + "不可为空");
                }
            }
        });

        // The number check depends on the selected type: type 2 uses isValidCredentialNumber and
        // every other type uses isValidCredential. validateInput repeats the same choice.
        qualification_content_number_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                String input = qualification_content_number_edit.getText().toString().trim();
                if (StringUtils.isNotEmpty(input)) {
                    boolean textValid = false;
                    if (qualificationType == 2) {
                        textValid = validator.isValidCredentialNumber(input);
                    } else {
                        textValid = validator.isValidCredential(input);
                    }
                    if (!textValid) {
                        String title = qualification_content_number_title.getText().toString().trim();
                        qualification_content_number_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_content_number_error_tips_tv.setText("请输入正确的" + title);
                    } else {
                        qualification_content_number_error_tips_tv.setVisibility(View.GONE);
                    }
                } else {
                    String title = qualification_content_number_title.getText().toString().trim();
                    qualification_content_number_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_content_number_error_tips_tv.setText(title + "不可为空");
                }
            }
        });

        // Placed after the listeners. This is safe because the listeners read validator only when
        // they fire, which happens after onInit returns.
        validator = new QualificationValidator();
        validator.init();
    }

    @Override
    public void bindData() {
        // The email row appears only in the overseas build, and only there is the email text
        // filled from the model.
        if (AppInsntance.getInstance().isOversea()) {
            qualification_email_edit.setText(data.email);
            qualification_email_layout.setVisibility(View.VISIBLE);
        } else {
            qualification_email_layout.setVisibility(View.GONE);
        }
        // The avatar URL is the "PIC" host followed by data.logoSourceUrl; publish_bg_logo is the
        // placeholder.
        loadAvatarUrl(HostConfig2.getHost("PIC") + data.logoSourceUrl);
        qualification_name_edit.setText(data.tavernName);

        // Setting the name text can leave the keyboard open on this field, so the keyboard is
        // hidden explicitly.
        KeyboardUtil.hideKeyboard(qualification_name_edit);

        qualification_telphone_edit.setText(data.mobile);
        // editable must be assigned before selectQualificationType runs, because that method reads
        // it to show or hide the modify markers on the image slots.
        editable = (data.qualificationAuditProcessStatus == CredentialStatus.NotSubmitted.getValue() ||
                data.qualificationAuditProcessStatus == CredentialStatus.CheckFail.getValue());
        setEditMode(editable);
        // fromSwitch is false, so restoring a saved type never starts authorization. This call
        // clears the credential texts and resets both image tags to -1. That is why the saved
        // credential name, number and document ids are written back only after it.
        selectQualificationType(data.credentialType, false);

        // Only a form in NotSubmitted status gets a clickable type label and a populated type
        // list; in any other status the type cannot be changed.
        if (data.qualificationAuditProcessStatus == CredentialStatus.NotSubmitted.getValue()) {
            setupSwitchListeners();
        }
        // Both the name and the number must be non-empty. Each value goes into the edit field and
        // its matching TextView, so it shows in either mode chosen by setEditMode.
        if (StringUtils2.isNotEmpty(data.credentialNumber) &&
                StringUtils.isNotEmpty(data.credentialName)) {
            qualification_content_layout.setVisibility(View.VISIBLE);
            qualification_content_name_edit.setText(data.credentialName);
            qualification_content_name_tv.setText(data.credentialName);
            qualification_content_number_edit.setText(data.credentialNumber);
            qualification_content_number_tv.setText(data.credentialNumber);
        }
        // Restores the saved document ids as slot tags in list order: index 0 goes to image one
        // and index 1 to image two. With a single id, only image one gets a tag and image two
        // keeps the -1 set by selectQualificationType.
        if (data.documentIds != null) {
            if (data.documentIds.size() > 1) {
                qualification_image_two.setTag(data.documentIds.get(1));
                qualification_image_one.setTag(data.documentIds.get(0));
            } else if (data.documentIds.size() > 0) {
                qualification_image_one.setTag(data.documentIds.get(0));
            }
        }
    }

    /**
     * Wires the pop-up type list. Tapping the label toggles the overlay and then calls
     * context.onRefresh; tapping the overlay hides it; one row is added per type entry.
     */
    private void setupSwitchListeners() {
        qualification_switch_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qualification_switch_root_layout.getVisibility() == View.VISIBLE) {
                    qualification_switch_root_layout.setVisibility(View.GONE);
                } else {
                    qualification_switch_root_layout.setVisibility(View.VISIBLE);
                }
                context.onRefresh();
            }
        });
        qualification_switch_root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualification_switch_root_layout.setVisibility(View.GONE);
            }
        });
        for (Map.Entry<Integer, String> entry : data.localQTypeList.entrySet()) {
            addSwitchItem(entry);
        }
    }

    /**
     * Called once an upload for a slot finishes. It stores the returned id as the slot tag, shows
     * the bitmap, hides that slot's loading view and restores the tip text. An index other than 0
     * or 1 is ignored.
     */
    public void setCredentialImage(int index, Bitmap bitmap, long tag) {
        if (index == 0) {
            qualification_image_one.setTag(tag);
            qualification_image_one.setImageBitmap(bitmap);
            qualification_image_one_loading.setVisibility(View.GONE);
            qualification_image_tips_one_tv.setText("手持证件正面");
        } else if (index == 1) {
            qualification_image_two.setTag(tag);
            qualification_image_two.setImageBitmap(bitmap);
            qualification_image_two_loading.setVisibility(View.GONE);
            qualification_image_tips_two_tv.setText("手持证件反面");
        }
    }

    /**
     * Sets a slot's tag without a bitmap and hides its loading view. A negative tag also puts back
     * the placeholder: icon_identity for type 6 and icon_protection otherwise. An index other than
     * 0 or 1 leaves everything unchanged.
     */
    public void setImageTag(int index, long tag) {
        ImageView imageView = null;
        if (index == 0) {
            imageView = qualification_image_one;
            qualification_image_one_loading.setVisibility(View.GONE);
        } else if (index == 1) {
            imageView = qualification_image_two;
            qualification_image_two_loading.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setTag(tag);
            if (tag < 0) {
                if (qualificationType == 6) {
                    imageView.setImageResource(R.drawable.icon_identity);
                } else {
                    imageView.setImageResource(R.drawable.icon_protection);
                }
            }
        }
    }

    /**
     * In edit mode the image slots open the picker through the fragment. Each click passes the
     * slot index and the qualificationType current at click time, not the type at setup.
     */
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            qualification_image_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.pickImageForSlot(qualification_image_one, qualification_image_one_loading, qualificationType, 0);
                }
            });
            qualification_image_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.pickImageForSlot(qualification_image_two, qualification_image_two_loading, qualificationType, 1);
                }
            });
            // Name, phone and email edits stay visible in both modes. Only the credential name and
            // number swap between an EditText when editing and a read-only TextView otherwise.
            qualification_name_edit.setVisibility(View.VISIBLE);
            qualification_telphone_edit.setVisibility(View.VISIBLE);
            qualification_email_edit.setVisibility(View.VISIBLE);
            qualification_content_name_edit.setVisibility(View.VISIBLE);
            qualification_content_name_tv.setVisibility(View.GONE);
            qualification_content_number_edit.setVisibility(View.VISIBLE);
            qualification_content_number_tv.setVisibility(View.GONE);
        } else {
            qualification_name_edit.setVisibility(View.VISIBLE);
            qualification_telphone_edit.setVisibility(View.VISIBLE);
            qualification_email_edit.setVisibility(View.VISIBLE);
            qualification_content_name_edit.setVisibility(View.GONE);
            qualification_content_name_tv.setVisibility(View.VISIBLE);
            qualification_content_number_edit.setVisibility(View.GONE);
            qualification_content_number_tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates one type row with the container as parent but not attached. This gives the row
     * RelativeLayout.LayoutParams that the key 1 branch can cast and resize before addView adds
     * the row.
     */
    private void addSwitchItem(Map.Entry<Integer, String> entry) {
        View switchItemView = LayoutInflater.from(context.getActivity()).inflate(R.layout.publish_qualification_switch_tips_item_layout,
                qualification_switch_layout, false);
        TextView itemName = (TextView) switchItemView.findViewById(R.id.item_name);
        TextView itemTips = (TextView) switchItemView.findViewById(R.id.item_tips);
        TextView itemIllustration = (TextView) switchItemView.findViewById(R.id.item_illustration);
        Integer key = entry.getKey();
        String value = entry.getValue();
        // The map key is stored as the row's tag and unboxed to an int on click, so the row itself
        // carries the type to select.
        switchItemView.setTag(key);
        // Overseas, only key 3 shows its tip. Otherwise key 6 shows its tip, and key 1 shows its
        // illustration and is enlarged to 71 dp.
        if (AppInsntance.getInstance().isOversea()) {
            if (key == 3) {
                itemTips.setVisibility(View.VISIBLE);
            } else {
                itemTips.setVisibility(View.GONE);
            }
        } else {
            if (key == 6) {
                itemTips.setVisibility(View.VISIBLE);
            } else {
                itemTips.setVisibility(View.GONE);
            }

            if (key == 1) {
                itemIllustration.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams itemLp = (RelativeLayout.LayoutParams) switchItemView.getLayoutParams();
                itemLp.height = DensityUtils.dpToPx(71.0F);
                switchItemView.setLayoutParams(itemLp);
            } else {
                itemIllustration.setVisibility(View.GONE);
            }
        }
        itemName.setText(value);
        switchItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes fromSwitch true, so choosing type 6 from the list goes on to start
                // authorization.
                int type = (int) v.getTag();
                selectQualificationType(type, true);
            }
        });
        qualification_switch_layout.addView(switchItemView);
    }

    /**
     * Rebuilds the credential section for a new type. The overlay is hidden first, so even
     * re-picking the current type closes the list. The early return means re-picking it keeps the
     * entered credential text and image tags.
     */
    public void selectQualificationType(int newType, boolean fromSwitch) {
        qualification_switch_root_layout.setVisibility(View.GONE);
        if (newType == qualificationType) {
            return;
        }
        qualificationType = newType;
        // The choice is written straight into the model as well as into qualificationType.
        data.credentialType = newType;
        // The label comes from data.localQTypeList. A non-positive type leaves it empty, and
        // validateInput rejects an empty label or a type of 0 or less.
        if (newType > 0) {
            String name = data.localQTypeList.get(newType);
            qualification_switch_tv.setText(name);
        } else {
            qualification_switch_tv.setText("");
        }
        qualification_switch_tv.setCompoundDrawables(null, null, null, null);
        if (data == null) {
            data = new Qualification();
        }
        // Any previously uploaded document ids are dropped on a type change. With tags at -1,
        // validateInput asks for new images until setCredentialImage or setImageTag stores a
        // positive id.
        qualification_image_one.setTag((long) -1);
        qualification_image_two.setTag((long) -1);
        QualificationTypeHelper.TypeInfo typeInfo = QualificationTypeHelper.forType(newType);
        // Types whose TypeInfo has content show the name, number and image section with titles,
        // hints, a placeholder and tips taken from TypeInfo. Other types hide the section, so
        // validateInput collects no image ids for them.
        if (typeInfo.hasContent()) {
            qualification_content_layout.setVisibility(View.VISIBLE);
            qualification_image_layout.setVisibility(View.VISIBLE);

            qualification_content_name_title.setText(typeInfo.getNameTitle());
            qualification_content_name_edit.setHint(typeInfo.getNameHint());
            qualification_content_number_title.setText(typeInfo.getNumberTitle());
            qualification_content_number_edit.setHint(typeInfo.getNumberHint());
            qualification_content_name_tv.setText("");
            // Entered credential text is cleared so that values typed for one type do not carry
            // over to another.
            qualification_content_name_edit.setText("");
            qualification_content_number_edit.setText("");
            qualification_content_number_tv.setText("");
            qualification_image_one.setImageResource(typeInfo.getImageResId());
            qualification_image_tips_one_tv.setText(typeInfo.getImageOneTips());
            if (editable) {
                qualification_modify_image_one.setVisibility(View.VISIBLE);
            } else {
                qualification_modify_image_one.setVisibility(View.GONE);
            }
            // The second slot appears only when TypeInfo has a second image, and it uses the same
            // placeholder resource as slot one.
            if (typeInfo.hasSecondImage()) {
                qualification_image_tips_two_tv.setText(typeInfo.getImageTwoTips());
                qualification_image_two_layout.setVisibility(View.VISIBLE);
                qualification_image_two.setImageResource(typeInfo.getImageResId());
                if (editable) {
                    qualification_modify_image_two.setVisibility(View.VISIBLE);
                } else {
                    qualification_modify_image_two.setVisibility(View.GONE);
                }
            } else {
                qualification_image_two_layout.setVisibility(View.GONE);
            }
        } else {
            qualification_content_layout.setVisibility(View.GONE);
            qualification_image_layout.setVisibility(View.GONE);
        }
        // Only a user pick of type 6 from the list triggers authorization. The fragment receives
        // the model's verifySesameH5Url value wrapped in a StringBuffer.
        if (newType == 6 && fromSwitch) {
            StringBuffer sb = new StringBuffer(data.verifySesameH5Url);
            context.startAuthorization(sb);
        }

    }

    /**
     * Shows a local image file as a circular avatar, using publish_bg_logo both while loading and
     * on error.
     */
    public void loadAvatarFile(File file) {
        ImageLoader.loadFile(file).placeholder(R.drawable.publish_bg_logo).error(R.drawable.publish_bg_logo)
                .circle().into(qualification_avatar);
    }

    /**
     * URL variant used by bindData for the stored avatar.
     */
    private void loadAvatarUrl(String url) {
        ImageLoader.display(url, qualification_avatar, R.drawable.publish_bg_logo);
    }

    /**
     * Makes a slot's tip visible again with its default front or back text. An index other than 0
     * or 1 is ignored.
     */
    public void showImageTips(int index) {
        if (index == 0) {
            qualification_image_tips_one_tv.setVisibility(View.VISIBLE);
            qualification_image_tips_one_tv.setText("手持证件正面");
        } else if (index == 1) {
            qualification_image_tips_two_tv.setVisibility(View.VISIBLE);
            qualification_image_tips_two_tv.setText("手持证件反面");
        }
    }

    /**
     * Checks the whole form, writes it into the model only if every check passes, and returns the
     * outcome. Field errors for phone, credential name, email and number are shown but do not stop
     * the method, so several messages can appear at once. A name length error, a missing type, a
     * missing avatar or a missing image returns false right away. Example: name "Bob" with an
     * empty phone shows the phone message, leaves telphoneValid false, returns false, and leaves
     * the model unchanged.
     */
    public boolean validateInput() {
        String nameInput = qualification_name_edit.getText().toString().trim();
        String emailInput = qualification_email_edit.getText().toString().trim();
        String telphoneInput = qualification_telphone_edit.getText().toString().trim();
        String cNameInput = qualification_content_name_edit.getText().toString().trim();
        String cNumberInput = qualification_content_number_edit.getText().toString().trim();
        String cTypeInput = qualification_switch_tv.getText().toString().trim();
        boolean nameValid = false, telphoneValid = false, emailValid = false, cNameValid = false, cNumberValid = false;
        if (StringUtils.isNotEmpty(nameInput)) {
            // The only field check that returns early. With a name such as "A", no later messages
            // or toasts are produced.
            if (nameInput.length() < 2 || nameInput.length() > 20) {
                qualification_name_error_tips_tv.setText("昵称需在2-20个字符间");
                qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                return false;
            } else {
                nameValid = validator.isValidName(nameInput);
                if (!nameValid) {
                    qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_name_error_tips_tv.setText("昵称必须包含英文字母或汉字");
                } else {
                    qualification_name_error_tips_tv.setVisibility(View.GONE);
                }
            }
        } else {
            qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
            qualification_name_error_tips_tv.setText("昵称不可为空");
        }
        if (StringUtils.isNotEmpty(telphoneInput)) {
            telphoneValid = validator.isValidPhone(telphoneInput);
            if (!telphoneValid) {
                qualification_telphone_error_tips_tv.setVisibility(View.VISIBLE);
                qualification_telphone_error_tips_tv.setText("联系电话格式不正确");
            } else {
                qualification_telphone_error_tips_tv.setVisibility(View.GONE);
            }
        } else {
            qualification_telphone_error_tips_tv.setVisibility(View.VISIBLE);
            qualification_telphone_error_tips_tv.setText("联系电话不可为空");
        }
        if (StringUtils.isNotEmpty(cNameInput)) {
            cNameValid = validator.isValidCredential(cNameInput);
            if (!cNameValid) {
                String title = qualification_content_name_title.getText().toString();
                qualification_content_name_error_tips_tv.setVisibility(View.VISIBLE);
                qualification_content_name_error_tips_tv.setText("请输入正确的" + title);
            } else {
                qualification_content_name_error_tips_tv.setVisibility(View.GONE);
            }
        } else {
            String title = qualification_content_name_title.getText().toString();
            qualification_content_name_error_tips_tv.setVisibility(View.VISIBLE);
            qualification_content_name_error_tips_tv.setText(title + "不可为空");
        }
        // The email is checked only when its row is visible; a hidden row counts as valid, so
        // non-overseas forms never fail on email.
        if (qualification_email_layout.getVisibility() == View.VISIBLE) {
            if (StringUtils.isNotEmpty(emailInput)) {
                emailValid = validator.isValidEmail(emailInput);
                if (!emailValid) {
                    qualification_email_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_email_error_tips_tv.setText("邮箱格式不正确");
                } else {
                    qualification_email_error_tips_tv.setVisibility(View.GONE);
                }
            } else {
                qualification_email_error_tips_tv.setVisibility(View.VISIBLE);
                qualification_email_error_tips_tv.setText("邮箱不可为空");
            }
        } else {
            emailValid = true;
        }

        if (StringUtils.isNotEmpty(cNumberInput)) {
            // Same type-dependent number rule as the focus listener: type 2 uses
            // isValidCredentialNumber and other types use isValidCredential.
            if (qualificationType == 2) {
                cNumberValid = validator.isValidCredentialNumber(cNumberInput);
            } else {
                cNumberValid = validator.isValidCredential(cNumberInput);
            }
            if (!cNumberValid) {
                String title = qualification_content_number_title.getText().toString().trim();
                qualification_content_number_error_tips_tv.setVisibility(View.VISIBLE);
                qualification_content_number_error_tips_tv.setText("请输入正确的" + title);
            } else {
                qualification_content_number_error_tips_tv.setVisibility(View.GONE);
            }
        } else {
            String title = qualification_content_number_title.getText().toString().trim();
            qualification_content_number_error_tips_tv.setVisibility(View.VISIBLE);
            qualification_content_number_error_tips_tv.setText(title + "不可为空");
        }
        // Requires both a non-empty type label and a positive type, so the empty label set for
        // types of 0 or less is caught here.
        if (StringUtils2.isEmpty(cTypeInput) || qualificationType <= 0) {
            ToastMaker.makeText(context.getActivity(), "请选择证件类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The avatar check reads data.logoSourceUrl rather than the image view.
        if (StringUtils.isEmpty(data.logoSourceUrl)) {
            ToastMaker.makeText(context.getActivity(), "请上传头像", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Collects document ids in slot order: one, then two. Only visible slots are checked, and
        // a null or non-positive tag, such as the -1 set on a type change, stops validation with a
        // toast.
        List<Long> ids = new ArrayList<>();
        if (qualification_image_layout.getVisibility() == View.VISIBLE) {
            if (qualification_image_one_layout.getVisibility() == View.VISIBLE) {
                Object tag = qualification_image_one.getTag();
                if (tag == null) {
                    ToastMaker.makeText(context.getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    Long id = (Long) tag;
                    if (id <= 0) {
                        ToastMaker.makeText(context.getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        ids.add(id);
                    }
                }
            }
            if (qualification_image_two_layout.getVisibility() == View.VISIBLE) {
                Object tag = qualification_image_two.getTag();
                if (tag == null) {
                    ToastMaker.makeText(context.getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    Long id = (Long) tag;
                    if (id <= 0) {
                        ToastMaker.makeText(context.getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        ids.add(id);
                    }
                }
            }
        }

        // The model is updated only when every field flag is true. Image ids have already passed
        // their own checks above.
        boolean result = nameValid && emailValid && telphoneValid && cNameValid && cNumberValid;
        if (result) {
            updateQualification(nameInput, emailInput, telphoneInput, cNameInput, cNumberInput, ids);
        }
        return result;
    }

    /**
     * 不校验输入元素，直接写入资质信息
     */
    public void submit() {
        // Reads the same fields as validateInput and collects the visible slots' tags unchecked. A
        // missing tag becomes a null entry, which updateQualification drops.
        String nameInput = qualification_name_edit.getText().toString().trim();
        String emailInput = qualification_email_edit.getText().toString().trim();
        String telphoneInput = qualification_telphone_edit.getText().toString().trim();
        String cNameInput = qualification_content_name_edit.getText().toString().trim();
        String cNumberInput = qualification_content_number_edit.getText().toString().trim();
        List<Long> ids = new ArrayList<>();
        if (qualification_image_layout.getVisibility() == View.VISIBLE) {
            if (qualification_image_one_layout.getVisibility() == View.VISIBLE) {
                ids.add((Long) qualification_image_one.getTag());
            }
            if (qualification_image_two_layout.getVisibility() == View.VISIBLE) {
                ids.add((Long) qualification_image_two.getTag());
            }
        }
        updateQualification(nameInput, emailInput, telphoneInput, cNameInput, cNumberInput, ids);
    }

    /**
     * Writes every form value into the model, including the email text even when its row is
     * hidden. documentIds is replaced by a new list rather than appended to. Null ids are skipped,
     * so the list can be shorter than the number of visible slots.
     */
    private void updateQualification(String nameInput, String emailInput, String telphoneInput, String cNameInput, String cNumberInput,
                                     List<Long> ids) {
        data.email = emailInput;
        data.tavernName = nameInput;
        data.mobile = telphoneInput;
        data.credentialName = cNameInput;
        data.credentialNumber = cNumberInput;
        data.documentIds = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            Long id = ids.get(i);
            if (id != null) {
                data.documentIds.add(id);
            }
        }
    }

    @OnClick({2131495667})
    public void clickSelectHeader() {
        context.pickImage();
    }

    /**
     * Delegates to the fragment to show the phone description dialog.
     */
    @OnClick({2131495649})
    public void clickPhoneIntroduce() {
        context.showPhoneDescDialog();
    }
}
