/*
 * Full-window dialog that shows a grid of named hobbies, marks the ones already chosen, and
 * reports the chosen names back through a listener. setData must run before the view is created,
 * because it builds the HobbyAdapter that initAction hands to the grid and that onClick later
 * reads. onCreateView inflates the layout, finds the header, grid and button, then wires their
 * clicks. Pressing the select button collects each selected model's display name, passes the list
 * to the listener if one is set, and dismisses. The header's left button only dismisses.
 */
package com.syvero.hotel.business.merchant.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import app.util.ListUtils;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.merchant.model.HobbyModel;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;

import hobby.HobbyAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavouriteDialog extends BaseFullWindowDialog implements View.OnClickListener {
    /**
     * When non-null, each method of this class passes its call and arguments to this object under
     * a method-signature string and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8935529423740274017L;

    private ImageView mClose;

    private GridView mGrdFavourite;
    private Button mBtnSelect;

    /**
     * Assigned only by setData and null until then, so both the grid's adapter and the
     * select-button path depend on setData having run first.
     */
    private HobbyAdapter mFavouriteAdapter;
    private HobbySelectListener mIDialogSelect;

    private TJCommonHeader mHeader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.activity_favourite, container, false);
        initView(view);
        initAction();
        return view;
    }

    private void initView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.(Landroid/view/View;)V", this, view);
            return;
        }
        mHeader = (TJCommonHeader) view.findViewById(R.id.header);
        // The header's own listener dismisses the dialog. initAction later also sets this dialog
        // as the left button's click listener, so a click on that button reaches onClick below.
        mHeader.setButtons(2131232669, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5829572003837785734L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        }, 0, null, getResources().getString(2131756128));
        mHeader.setBottomShadowVisible(true);
        mClose = mHeader.getLeftButton();
        mClose.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mGrdFavourite = (GridView) view.findViewById(R.id.grd_favourite);
        mBtnSelect = (Button) view.findViewById(R.id.btn_select);

    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
        mGrdFavourite.setAdapter(mFavouriteAdapter);

        mBtnSelect.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    /**
     * Turns each name in list into a HobbyModel and pre-selects those that also appear in
     * hobbyList. For example, list [swim, read] with hobbyList [read] gives swim unselected and
     * read selected. Duplicate names become separate models. If ListUtils reports list as empty,
     * the adapter gets no items.
     */
    public void setData(Activity activity, List<String> list, List<String> hobbyList, HobbySelectListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Landroid/app/Activity;Ljava/util/List;Ljava/util/List;Lcom/syvero/hotel/business/merchant/dialog/FavouriteDialog$a;)V",
                    this, activity, list, hobbyList, listener);
            return;
        }
        mIDialogSelect = listener;
        List<HobbyModel> hobbies = new ArrayList<>();
        if (ListUtils.isNotEmpty(list)) {
            for (String name : list) {
                HobbyModel model = new HobbyModel();
                if (ListUtils.isNotEmpty(hobbyList) && hobbyList.contains(name)) {
                    model.setSelect(true);
                }
                model.setDisplay(name);
                hobbies.add(model);
            }
        }
        mFavouriteAdapter = new HobbyAdapter(activity, hobbies);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Selection state is read from the adapter's models at click time, in the order getHobbies
        // returns them, so the list may be empty. The dialog dismisses even when no listener is
        // set.
        if (v == mBtnSelect) {
            if (mIDialogSelect != null) {
                List<String> selectList = new ArrayList<>();
                for (HobbyModel model : mFavouriteAdapter.getHobbies()) {
                    if (model.isSelect()) {
                        selectList.add(model.getDisplay());
                    }
                }
                mIDialogSelect.onSelectHobby(selectList);
            }
            dismiss();
        } else if (v == mClose) {
            dismiss();
        }
    }


    /**
     * Receives the display names that were selected when the select button was pressed.
     */
    public interface HobbySelectListener {
        void onSelectHobby(List<String> selectList);
    }
}
