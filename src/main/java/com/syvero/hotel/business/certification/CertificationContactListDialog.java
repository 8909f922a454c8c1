/*
 * Shows the contact list as a dialog pinned to the bottom of the screen, at full width and a fixed
 * share of screen height, with a close button. The caller passes the list with bindContactData and
 * the click listener with setAuthContactItemClickListener. onCreateView reads both when it builds
 * the adapter, so both must be set before the view is created; later calls do not reach the
 * adapter. Tapping close dismisses the dialog, and tapping a row goes to the listener through the
 * adapter.
 */
package com.syvero.hotel.business.certification;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.List;

public class CertificationContactListDialog extends BaseDialogFragment {
    private ImageView ivClose;
    private RecyclerView rvContactList;
    private CertificationContactListAdapter contactListAdapter;
    private List<QueryContactListResponse.ContactDetailData> contactDataList;
    private CertificationContactListAdapter.ContactItemClickListener authContactItemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // As in every method here, the call goes to $flashChange when it is set; otherwise this
        // just runs the parent onCreate.
        FlashChange $flashChange = CertificationContactListDialog.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        FlashChange $flashChange = CertificationContactListDialog.$flashChange;
        if ($flashChange != null) {
            return (View) ($flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[] { this, inflater, container, savedInstanceState }));
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The title feature is removed here, before the content view is inflated and added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Decor padding is removed so the content reaches the screen edges at full width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 36% of the screen height; e.g. a 2000-pixel-high display gives (int) 720.0
            // = 720 pixels.
            attrs.height = (int) (dm.heightPixels * 0.36f);
            attrs.gravity = Gravity.BOTTOM;
            // 设置动画
            attrs.windowAnimations = 2131820900;

            window.setAttributes(attrs);
            // A ColorDrawable with no color set is transparent, so only the inflated layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        View view = inflater.inflate(2131493747, container);
        ivClose = view.findViewById(R.id.iv_dismiss);
        rvContactList = view.findViewById(R.id.rv_certificationContactList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContactList.setLayoutManager(layoutManager);
        // The adapter is built from the list and listener held at this moment.
        contactListAdapter = new CertificationContactListAdapter(getContext(), contactDataList);
        contactListAdapter.setAuthContactItemClickListener(authContactItemClickListener);
        rvContactList.setAdapter(contactListAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -7212346985092791910L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View v) {
                FlashChange $flashChange = this.$flashChange;
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Only dismisses; no listener is told about the close.
                dismiss();
            }
        });

        return view;
    }

    /**
     * Stores the reference only. It must be called before the view is created to have any effect.
     */
    public void bindContactData(List<QueryContactListResponse.ContactDetailData> contactDataList) {
        FlashChange $flashChange = CertificationContactListDialog.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("bindContactData.(Ljava/util/List;)V", new Object[] { this, contactDataList });
            return;
        }
        this.contactDataList = contactDataList;
    }

    /**
     * Like bindContactData, this only takes effect if called before onCreateView builds the
     * adapter.
     */
    public void setAuthContactItemClickListener(CertificationContactListAdapter.ContactItemClickListener authContactItemClickListener) {

        FlashChange $flashChange = CertificationContactListDialog.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setAuthContactItemClickListener.(Lcom/syvero/hotel/business/certification/CertificationContactListAdapter$a;)V", new Object[] { this, authContactItemClickListener });
            return;
        }
        this.authContactItemClickListener = authContactItemClickListener;
    }

    /**
     * Calls the parent onCreate directly, skipping this class's override.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static final long serialVersionUID = 7629985841706074993L;

    public static transient volatile FlashChange $flashChange;
}
