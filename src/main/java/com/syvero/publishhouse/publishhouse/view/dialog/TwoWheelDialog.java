/*
 * Shows a dialog with two side-by-side wheels of strings and three title texts. A caller must call
 * init with a Context, the three titles, the two string lists and a callback before the dialog's
 * view is created. This is because onCreateView goes through initView, which builds a
 * StringWheelAdapter for each list with that Context, styles it through dealStringListWheelAdapter
 * and sets each wheel to its stored position. onActivityCreated then makes the dialog window
 * untitled, drops its background and sizes it to fill the screen. When $flashChange is set, each
 * method passes its call to it and skips its own body.
 */
package com.syvero.publishhouse.publishhouse.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.adapter.StringWheelAdapter;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.wheel.WheelView;

import unnamed.DensityUtils;

import java.util.List;

public class TwoWheelDialog extends BaseDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3894726089816050825L;

    /**
     * Set only by init and used for both adapters and for the item-height conversion, so init has
     * to run before the view is built.
     */
    private Context mContext;

    private WheelView mFristWheelView;

    private WheelView mSecondWheelView;

    private TextView mWheelCancel;

    private TextView mWheelTitle;

    private TextView mWheelAffirm;

    private String mTitleLeft;

    private String mTitle;

    private String mTitleRight;

    private List<String> mFirstDataList;

    private List<String> mSecondDataList;

    private StringWheelAdapter mFirstStringListWheelAdapter;

    private StringWheelAdapter mSecondStringListWheelAdapter;

    /**
     * Both positions start at 0 and are applied in initView, so each wheel opens on its first
     * item.
     */
    private int mFirstSelectPosition = 0;

    private int mSecondSelectPosition = 0;

    private TwoWheelSelectCallback mITwoWheelDialogSelect;

    /**
     * Fragments need a public no-argument constructor, so data arrives through init instead.
     * init's values live only in fields, so a dialog recreated by the framework starts without
     * them.
     */
    public TwoWheelDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this,
                    inflater, container, savedInstanceState);
        }

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.publish_house_two_list_dialog, container, false);
        initView(view);
        initAction();

        return view;
    }

    public void init(Context context, String titleLeft, String title, String titleRight, List<String> firstDataList, List<String> secondDataList, TwoWheelSelectCallback
            datePickSelect) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Lcom/syvero/publishhouse/publishhouse/view/dialog/TwoWheelDialog$a;)V",
                    this, context, titleLeft, title, titleRight, firstDataList, secondDataList, datePickSelect);
            return;
        }

        // The references are stored as given, and the lists are not copied.
        this.mContext = context;
        this.mTitleLeft = titleLeft;
        this.mTitle = title;
        this.mTitleRight = titleRight;
        this.mFirstDataList = firstDataList;
        this.mSecondDataList = secondDataList;
        this.mITwoWheelDialogSelect = datePickSelect;
    }

    private void initView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.(Landroid/view/View;)V", this, view);
            return;
        }

        mFristWheelView = view.findViewById(R.id.first_wheel);
        mSecondWheelView = view.findViewById(R.id.second_wheel);

        mWheelCancel = view.findViewById(R.id.wheel_cancel);
        mWheelTitle = view.findViewById(R.id.wheel_title);
        mWheelAffirm = view.findViewById(R.id.wheel_affirm);

        // Titles and lists are applied only here, while the view is built, so calling init after
        // onCreateView leaves the visible texts and wheels unchanged.
        mWheelCancel.setText(mTitleLeft);
        mWheelTitle.setText(mTitle);
        mWheelAffirm.setText(mTitleRight);

        // Each adapter is styled before it is set on its wheel. setCurrentItem follows
        // setViewAdapter because the position indexes that adapter's items.
        mFirstStringListWheelAdapter = new StringWheelAdapter(mContext, mFirstDataList, mFristWheelView);
        dealStringListWheelAdapter(mFirstStringListWheelAdapter);
        mFristWheelView.setViewAdapter(mFirstStringListWheelAdapter);
        mFristWheelView.setCurrentItem(mFirstSelectPosition);

        mSecondStringListWheelAdapter = new StringWheelAdapter(mContext, mSecondDataList, mSecondWheelView);
        dealStringListWheelAdapter(mSecondStringListWheelAdapter);
        mSecondWheelView.setViewAdapter(mSecondStringListWheelAdapter);
        mSecondWheelView.setCurrentItem(mSecondSelectPosition);
    }

    private void dealStringListWheelAdapter(StringWheelAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dealStringListWheelAdapter.(Lcom/syvero/publishhouse/adapter/k;)V", this, adapter);
            return;
        }

        // Styling shared by both wheels: text size 16, black and grey color resources for normal
        // and selected text, and centered items.
        adapter.setTextSize(16);
        adapter.setTextColor(R.color.black);
        adapter.setSelectedTextColor(R.color.btn_grey);
        adapter.setGravity(Gravity.CENTER);
        // The item height is 15 dp converted to pixels through DensityUtils using mContext.
        adapter.setItemHeight(DensityUtils.dipToPx(mContext, 15.0F));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // requestFeature has to run before super.onActivityCreated, because the dialog's content
        // is set during that call and Android rejects feature requests made after content is
        // added.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Clearing the window background and stretching the window to MATCH_PARENT both ways makes
        // the dialog cover the screen, leaving the inflated layout to draw any backdrop.
        window.setBackgroundDrawable(null);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
    }

    /**
     * Calls BaseDialogFragment's onActivityCreated directly, skipping the window setup in the
     * override above.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public interface TwoWheelSelectCallback {
    }
}
