/*
 * Shows a full-screen, untitled dialog with a transparent background that pages through four guide
 * images, with a button that appears only on the last page and closes the dialog. onCreateView
 * inflates the layout, gives a GuidePagerAdapter to the ViewPager, and adds a page listener that
 * shows or hides the button by comparing the selected position with the adapter's count. Any
 * dismissal, by the button or otherwise, stores a ROOM_STATUS_GUIDE flag in preferences. The
 * overridden methods, and those of the adapter and the anonymous listeners, first read the static
 * $flashChange hook; when it is set they hand the call to it and skip their own body. The
 * lifecycle methods also wrap their super calls in NBSFragmentSession and NBSTraceEngine calls.
 */
package com.syvero.pms.dialogfragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.dialog.BaseDialogFragment;

import androidx.viewpager.widget.PagerAdapter;
import unnamed.R;
import unnamed.PreferenceUtils;

@NBSInstrumented
public class RoomStatusGuideDialogFragment extends BaseDialogFragment {
    /**
     * Static hook read at the start of each method: while it is null the method runs normally, and
     * once set, the call goes to it with a method signature string and the arguments, receiver
     * first.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4925497119113388754L;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // getDialog() must be non-null here, as it is when the fragment is shown as a dialog.
        Window window = getDialog().getWindow();
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before super.onActivityCreated, which
        // puts the content view into the dialog, because requesting a window feature after content
        // is set throws.
        window.requestFeature(1);
        super.onActivityCreated(savedInstanceState);
        // Set after super so it applies to the window that now holds the content: color 0 is fully
        // transparent, and -1 by -1 is MATCH_PARENT in both directions, so the dialog fills the
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
            return;
        }
        // onDismiss runs for every way the dialog closes, including the go button's dismiss() and
        // a back press, so the flag is stored however the guide ends.
        super.onDismiss(dialog);
        // Remember that the guide has been shown
        PreferenceUtils.putBoolean("ROOM_STATUS_GUIDE", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The begin call here and the end call before the return bracket the view creation; both
        // run only on this path, where the call is not handed to the hook.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.pms.dialogfragment.RoomStatusGuideDialogFragment", container);
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View root = inflater.inflate(R.layout.pms_order_room_status_guide, container, false);
        ViewPager viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        // goBtn and adapter are final so the anonymous listeners below can read them.
        final View goBtn = root.findViewById(R.id.goBtn);
        final GuidePagerAdapter adapter = new GuidePagerAdapter();
        // 4 is View.INVISIBLE: the button starts hidden but keeps its space. ViewPager does not
        // fire onPageSelected for the first page shown, so this state holds until the user swipes.
        goBtn.setVisibility(4);
        viewPager.setAdapter(adapter);
        goBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2569036015714359864L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The enter and exit calls wrap the click. TASMDispatcher receives the listener,
                // the view and a descriptor of the onClick signature before dismiss(), which
                // triggers onDismiss and stores the flag.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RoomStatusGuideDialogFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8154674782578748150L;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                }
            }

            @Override
            public void onPageSelected(int position) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                // Enter and exit calls wrap the visibility change, as they do for clicks.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The button is only shown on the last page
                if (position == adapter.getCount() - 1) {
                    // With four images getCount() is 4, so position 3 shows the button (0 is
                    // VISIBLE). Positions 0 to 2 hide it again, for example when swiping back from
                    // the last page.
                    goBtn.setVisibility(0);
                } else {
                    goBtn.setVisibility(4);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                }
            }
        });
        View view = root;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.pms.dialogfragment.RoomStatusGuideDialogFragment");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Tracing starts before super.onCreate and the end mark follows it, so the traced span
        // includes the parent's onCreate.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        // The pause is reported before super.onPause, together with whether the fragment is
        // visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // The resume begin and end marks bracket the parent's onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.pms.dialogfragment.RoomStatusGuideDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.pms.dialogfragment.RoomStatusGuideDialogFragment");
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        // The start marks bracket the parent's onStart in the same way.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.pms.dialogfragment.RoomStatusGuideDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.pms.dialogfragment.RoomStatusGuideDialogFragment");
    }

    /**
     * Public pass-throughs to the parent lifecycle methods, each named super$ plus the method
     * name, so code outside the class can reach the parent implementation directly.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    /**
     * Pager adapter that creates one full-size ImageView per drawable in imageResIds; the page
     * count and the valid positions both come from that array's length.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3339060849507134749L;
        /**
         * Four pages in display order. getCount() returns this length and instantiateItem indexes
         * the array directly, so position must stay within 0 to length - 1.
         */
        public int[] imageResIds = new int[]{R.drawable.pms_order_room_status_guide_1, R.drawable.pms_order_room_status_guide_2, R.drawable.pms_order_room_status_guide_3, R.drawable.pms_order_room_status_guide_4};

        /**
         * Private, and an inner rather than static class: only the enclosing fragment creates it,
         * and each instance is tied to that fragment.
         */
        private GuidePagerAdapter() {
        }

        @Override
        public int getCount() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            return this.imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Boolean) flashChange._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
            }
            // The key returned by instantiateItem is the ImageView itself, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return flashChange._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
            }
            ImageView guideItem = new ImageView(container.getContext());
            // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
            guideItem.setScaleType(ImageView.ScaleType.FIT_XY);
            guideItem.setImageResource(this.imageResIds[position]);
            // -1, -1 adds the page with MATCH_PARENT width and height; the pager expects
            // instantiateItem to add the page to the container itself.
            container.addView(guideItem, -1, -1);
            return guideItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
                return;
            }
            // object is the key instantiateItem returned, that is the ImageView, so removing it
            // keeps the container in step with the pager's pages.
            container.removeView((View) object);
        }
    }
}
