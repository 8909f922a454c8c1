/*
 * Shows a bottom-anchored dialog with three credential rows, for ID card, passport and business
 * licence. Tapping a row sends that type's EnumQualificationType value to the optional listener
 * and then closes the dialog. setQualificationItemVisible can run before or after the view exists:
 * it always stores its arguments in originQualification, and onCreateView replays them once the
 * rows are inflated. Only the ID card and licence rows change visibility; the passport row stays
 * as inflated. onCreate, onCreateView, the public setters and the click callbacks first check the
 * static $flashChange hook and, if it is set, delegate to it and return.
 */
package com.syvero.house.publish.post.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.basedata.EnumQualificationType;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * 选择资质类型的dialog
 */
public class SelectQualificationTypeDialog extends BaseDialogFragment {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6309965087674414564L;
    /**
     * These row fields stay null until onCreateView runs, and setQualificationItemVisible tests
     * llIdCardContainer to tell whether the view exists yet.
     */
    private LinearLayout llIdCardContainer;
    private LinearLayout llPasswordContainer;
    private LinearLayout llLicenceContainer;
    /**
     * Optional; when it is null, a row tap still dismisses the dialog but reports nothing.
     */
    private OnItemClickListener onItemClickListener;
    /** The loaded credential type and edit state, applied once the rows exist (the dialog may get them before it is shown). */
    private int[] originQualification;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }


        super.onCreate(savedInstanceState);
        setCancelable(true);
        // setStyle has to run here, before the dialog is created, for the theme and no-title style
        // to apply.
        setStyle(STYLE_NO_TITLE, R.style.HousePhotoPickerStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }


        // A window feature has to be requested before content is added to the dialog's window,
        // which is why this comes before the inflate below.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // The attributes are changed on the copy that getAttributes returns and then written back
        // with setAttributes: full width, height wrapped to content, pinned to the bottom.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);

        // Each row gets its own listener, and each listener sends a fixed type value.
        View root = inflater.inflate(R.layout.publish_house_layout_select_qualification_type_dialog, container);
        llIdCardContainer = root.findViewById(R.id.publish_house_layout_select_qualification_type_dialog_ll_id_card_container);
        llIdCardContainer.setOnClickListener(idCardClickListener);
        llPasswordContainer = root.findViewById(R.id.publish_house_layout_select_qualification_type_dialog_ll_passport_container);
        llPasswordContainer.setOnClickListener(passportClickListener);
        llLicenceContainer = root.findViewById(R.id.publish_house_layout_select_qualification_type_dialog_ll_licence_container);
        llLicenceContainer.setOnClickListener(licenceClickListener);
        // Replays a visibility request made before the rows existed, because
        // setQualificationItemVisible only stored it at that point.
        if (originQualification != null) {
            setQualificationItemVisible(originQualification[0], originQualification[1]);
        }
        return root;
    }

    /**
     * 点击身份证
     */
    private View.OnClickListener idCardClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9050548788471551831L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");


            // The listener is told before dismiss() runs, so the chosen type is delivered while
            // the dialog is closing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(EnumQualificationType.IdCard.getValue());
            }
            dismiss();
        }
    };

    /**
     * 点击护照
     */
    private View.OnClickListener passportClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2200130651437533151L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");


            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(EnumQualificationType.Passport.getValue());
            }
            dismiss();
        }
    };

    /**
     * 点击营业执照
     */
    private View.OnClickListener licenceClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9221957388652129832L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");


            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(EnumQualificationType.Licence.getValue());
            }
            dismiss();
        }
    };

    /**
     * Receives the int from EnumQualificationType.getValue() for the tapped row.
     */
    public interface OnItemClickListener {
        /**
         * 在选择资质类型item时调用
         * @param type        类型
         */
        void onItemClick(int type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnItemClickListener.(Lcom/syvero/house/publish/post/v/fragment/SelectQualificationTypeDialog$a;)V", this, onItemClickListener);
            return;
        }


        // Only the latest listener is kept; setting null stops the callbacks.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置条目是否可见
     *
     * @param qualificationType   资质类型
     * @param controlType             控制类型
     */
    public void setQualificationItemVisible(int qualificationType, int controlType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setQualificationItemVisible.(II)V", this, new Integer(qualificationType), new Integer(controlType));
            return;
        }
        // Stored before the readiness check so the request survives until onCreateView; each call
        // overwrites the previous pair.
        originQualification = new int[]{qualificationType, controlType};
        // The rows are not inflated yet, so only the stored pair is kept for onCreateView to
        // apply.
        if (llIdCardContainer == null) {
            return;
        }


        // 资质是否为身份证/护照/营业执照
        boolean isIdCardOrPassOrLicence = qualificationType == EnumQualificationType.IdCard.getValue() || qualificationType == EnumQualificationType.Passport.getValue() || qualificationType == EnumQualificationType.Licence.getValue();
        // Example: controlType 3 with IdCard or Passport shows the ID card row and hides the
        // licence row; controlType 3 with Licence does the reverse; any other controlType, or a
        // type outside the three, shows both rows.
        if (controlType == 3 && isIdCardOrPassOrLicence) {
            // 其为证件类型
            if (qualificationType == EnumQualificationType.IdCard.getValue() || qualificationType == EnumQualificationType.Passport.getValue()) {
                // 隐藏营业执照
                llIdCardContainer.setVisibility(View.VISIBLE);
                llLicenceContainer.setVisibility(View.GONE);
            } else {
                llIdCardContainer.setVisibility(View.GONE);
                llLicenceContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // The fallback also undoes an earlier hide, because both rows are set back to VISIBLE.
            llIdCardContainer.setVisibility(View.VISIBLE);
            llLicenceContainer.setVisibility(View.VISIBLE);
        }

    }

    // 直接调用父类的 onCreate
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
