/*
 * Shows a full-screen dialog of cities in a four-column grid and reports the tapped city.
 * getInstance packs the list, the selected index and the name into the arguments and keeps the
 * listener in a static field; onCreate unpacks the arguments into fields before onCreateView
 * builds the adapter from them. Tapping a city passes it to that listener and dismisses the
 * dialog, and the close image also dismisses it. onActivityCreated styles the window, and show
 * falls back to a state-loss commit if the normal show throws. Every method first checks the
 * static $flashChange and, if it is set, hands the call to it instead.
 */
package com.syvero.hotel.find.v.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.model.DiscoveryCityVo;
import com.syvero.hotel.find.v.adapter.CityPickerAdapter;
import com.syvero.tav.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import app.tracking.ExposureTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:发现频道城市选择器
 */
public class CityPickerDialog extends BaseDialogFragment {
    /**
     * When non-null, each method of this class passes its call to this object with a signature
     * string and its arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    private String TAG = CityPickerDialog.class.getName();
    private RecyclerView mList;
    private List<DiscoveryCityVo> cities;
    /**
     * Static, so all instances share it and each getInstance call replaces it; it is not put in
     * the arguments Bundle, so it is not restored from there.
     */
    private static CityPickerAdapter.OnCityClickListener mListener;
    private Context mContext;
    private View mClose;
    /**
     * -1 is also the default unpackBundle uses when the "currentCity" key is missing; the value
     * goes to the adapter and to the exposure tracker.
     */
    private int currentCity = -1;
    private String currentCityName;
    public static final long serialVersionUID = -3896156806844375759L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which builds the adapter from cities and currentCity.
        unpackBundle();
        setCancelable(true);
    }

    /**
     * Builds the dialog with its arguments Bundle. The list is stored under "data" as an ArrayList,
     * copied when needed. A null list leaves that key unset, so unpackBundle reads cities as null.
     */
    public static CityPickerDialog getInstance(List<DiscoveryCityVo> data, int currentCity, String currentCityName, CityPickerAdapter.OnCityClickListener listener) {
        FlashChange change = $flashChange;
        if (change == null) {
            CityPickerDialog fragment = new CityPickerDialog();
            Bundle args = new Bundle();
            // The Bundle takes the list as a Serializable, so a List that is not an ArrayList is
            // copied into one first.
            if (data instanceof ArrayList<?>)
                args.putSerializable("data", (ArrayList) data);
            else if (data != null)
                args.putSerializable("data", new ArrayList<>(data));
            args.putInt("currentCity", currentCity);
            args.putString("currentCityName", currentCityName);
            fragment.setArguments(args);
            // Stored outside the Bundle, so whatever listener was set last, possibly null, is the
            // one the click handler below calls.
            mListener = listener;
            return fragment;
        }
        // The int is boxed because the dispatch call takes its arguments as objects.
        return (CityPickerDialog) change._access$dispatch("getInstance.(Ljava/util/List;ILjava/lang/String;Lcom/syvero/hotel/find/v/adapter/CityPickerAdapter$a;)Lcom/syvero/hotel/find/v/fragment/CityPickerDialog;", data, new Integer(currentCity), currentCityName, listener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change == null) {
            mContext = getActivity();
            // Inflated with no parent, so the root's XML layout params are not applied; the window
            // size set in onActivityCreated governs the size instead.
            View contentView = inflater.inflate(R.layout.dialog_city_picker, null);
            mClose = contentView.findViewById(R.id.img_close);
            mClose.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8845254120057425708L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change == null) {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        CityPickerDialog.this.dismiss();
                    } else {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    }
                }
            });
            mList = contentView.findViewById(R.id.rv_city_list);
            // Four cities per grid row.
            mList.setLayoutManager(new GridLayoutManager(mContext, 4));
            // cities is null when the factory was given a null list.
            CityPickerAdapter adapter = new CityPickerAdapter(cities, currentCity);
            adapter.setListener(new CityPickerAdapter.OnCityClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6200180510870154194L;

                @Override
                public void onCityClick(DiscoveryCityVo cityVo) {
                    FlashChange change = $flashChange;
                    if (change == null) {
                        if (mListener != null) {
                            // Notifies the listener before dismissing, so the pick is reported
                            // before the dialog closes.
                            mListener.onCityClick(cityVo);
                        }
                        dismiss();
                    } else {
                        change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/DiscoveryCityVo;)V", this, cityVo);
                    }
                }
            });
            mList.setAdapter(adapter);
            // Reports exposure of the whole content view with the selected index and name read
            // from the arguments.
            ExposureTracker.trackExposure(contentView, currentCity, currentCityName);
            return contentView;
        }
        return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change == null) {
            Window window = getDialog().getWindow();
            // requestFeature has to come before the dialog's content is set, and
            // super.onActivityCreated is where the view is attached to the dialog, so the two
            // calls keep this order.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            super.onActivityCreated(savedInstanceState);
            // Color 0 is fully transparent, so only the layout's own background shows; the window
            // is then stretched to the full screen and given the picker's enter and exit animation
            // style.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.ShowCityPickerAnim);
        } else {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
        }
    }

    private void unpackBundle() {
        FlashChange change = $flashChange;
        if (change == null) {
            Bundle bundle = getArguments();
            // A missing "data" key leaves cities null.
            cities = (ArrayList) bundle.getSerializable("data");
            currentCity = bundle.getInt("currentCity", -1);
            currentCityName = bundle.getString("currentCityName");
        } else {
            change._access$dispatch("unpackBundle.()V", this);
        }
    }

    @Override
    public void show(FragmentManager fm) {
        FlashChange change = $flashChange;
        if (change == null) {
            try {
                // DialogFragment.show commits normally and throws once the activity's state is
                // saved; the fallback adds the same tag with commitAllowingStateLoss, so the
                // dialog still appears, but it may be lost if the activity is restored.
                show(fm, TAG);
            } catch (Exception e) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, TAG);
                ft.commitAllowingStateLoss();
            }
        } else {
            change._access$dispatch("show.(Landroidx/fragment/app/FragmentManager;)V", this, fm);
        }
    }

    /**
     * These super$ methods call the superclass implementation directly, bypassing this class's
     * overrides; only onActivityCreated and onCreate have one here.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
