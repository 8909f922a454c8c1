/*
 * Shows two swipeable pages, an article page and a theme page, with two text tabs that follow the
 * selected page. onCreateView reads the "is_activity" flag from the arguments, inflates the layout
 * and calls initView. initView builds CollectPagerAdapter, whose constructor copies that flag into
 * both child fragments, so the flag must be read first. Tapping a tab moves the pager, and the
 * page-change listener then recolors the tabs and notifies CityPickerLauncher. Apart from the
 * adapter constructor and the super$ methods, each method first checks $flashChange; when it is
 * set, the method forwards its arguments there and returns without running its own body.
 */
package com.syvero.hotel.business.profile.collect;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import unnamed.CityPickerLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

@NBSInstrumented
public class CollectContentFragment extends BaseFragment implements View.OnClickListener {
    // Hot-patch hook: when set, calls are forwarded to the loaded patch
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2942187685517328901L;
    private View mRootLayout;
    private ViewPager mViewPager;
    private CollectPagerAdapter mAdapter;
    /**
     * Copied from the arguments in onCreateView and read once by the CollectPagerAdapter
     * constructor, so it stays false unless the arguments set it before the view is created.
     */
    private boolean isInActivity;
    private TextView btnArticle;
    private TextView btnTheme;

    /**
     * The bundle becomes the fragment arguments as given; onCreateView reads only the boolean
     * "is_activity" key, and a null bundle or missing key leaves the flag false.
     */
    public static CollectContentFragment newInstance(Bundle param1) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CollectContentFragment) change._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/business/profile/collect/CollectContentFragment;",
                    param1);
        }
        CollectContentFragment fragment = new CollectContentFragment();
        fragment.setArguments(param1);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // The begin and end instrumentation calls bracket both the inflation and initView, so the
        // reported view creation covers the whole pager setup.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectContentFragment", container);
        // Must run before initView, because the adapter built there copies isInActivity into the
        // child fragments' bundle at construction time and never reads it again.
        if (getArguments() != null) {
            isInActivity = getArguments().getBoolean("is_activity");
        }
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mRootLayout = inflater.inflate(R.layout.globe_activitytabcontent, container, false);
        initView(savedInstanceState);
        View view=mRootLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectContentFragment");
        return view;
    }

    private void initView(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        mViewPager = (ViewPager) mRootLayout.findViewById(R.id.vp_activity);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // host activity.
        mAdapter = new CollectContentFragment.CollectPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Only onPageSelected does real work; the two scroll callbacks do nothing beyond the
        // $flashChange forwarding check.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9175594210222686131L;

            @Override
            public void onPageScrollStateChanged(int state) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
                    return;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset),
                            new Integer(positionOffsetPixels));
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Page 0 is the article page; any other position is treated as the theme page, and
                // with this two-page adapter that can only be 1.
                if (position == 0) {
                    CityPickerLauncher.onArticleTabSelected(CollectContentFragment.this);
                    switchPagerIndicator(0);
                } else {
                    CityPickerLauncher.onThemeTabSelected(CollectContentFragment.this);
                    switchPagerIndicator(1);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        btnArticle = (TextView) mRootLayout.findViewById(R.id.tv_activity_hot);
        btnTheme = (TextView) mRootLayout.findViewById(R.id.tv_activity_other);
        btnArticle.setOnClickListener(this);
        btnTheme.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click is passed to TASMDispatcher with the listener's method signature before the
        // tab itself is handled.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // View does not override equals, so this is an identity check. The method never recolors
        // the tabs itself: moving from page 0 to page 1 makes the pager call onPageSelected(1),
        // which recolors them. Tapping the tab of the page already shown changes nothing.
        if (v.equals(btnArticle))
            mViewPager.setCurrentItem(0);
        else if (v.equals(btnTheme))
            mViewPager.setCurrentItem(1);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Highlights one tab. With position 1, btnTheme gets brand_secondary and btnArticle gets
     * grey_3; a value other than 0 or 1 leaves both tabs grey.
     */
    private void switchPagerIndicator(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("switchPagerIndicator.(I)V", this, new Integer(position));
            return;
        }
        int selectColor = getResources().getColor(R.color.brand_secondary);
        int defaultColor = getResources().getColor(R.color.grey_3);
        btnArticle.setTextColor(position == 0 ? selectColor : defaultColor);
        btnTheme.setTextColor(position == 1 ? selectColor : defaultColor);
    }

    /**
     * Builds both page fragments eagerly in the constructor and serves them by index, so on the
     * unforwarded path getCount always returns 2.
     */
    public class CollectPagerAdapter extends FragmentPagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public List<Fragment> fragments;
        public static final long serialVersionUID = -4503226386388329366L;

        private CollectPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            // One Bundle instance is shared by both child fragments, so both receive the same
            // is_activity value.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_activity", isInActivity);
            fragments.add(CollectArticleFragment.getInstance(bundle));
            fragments.add(CollectThemeFragment.newInstance(bundle));
        }

        /**
         * The position must be 0 or 1, or List.get throws IndexOutOfBoundsException; the pager
         * only asks for indices below getCount.
         */
        @Override public Fragment getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Fragment) change._access$dispatch("getItem.(I)Lft;", this, new Integer(position));
            }
            return fragments.get(position);
        }

        @Override public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                // The forwarded result comes back as an Object and is unboxed through Number.
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return fragments.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and the end call follows it, so the base-class
        // creation falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Visibility is read and reported before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();

    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // The resume and start hooks bracket their super calls the same way, so the base-class
        // work is enclosed by begin and end reports.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectContentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectContentFragment");

    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.syvero.hotel.business.profile.collect.CollectContentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectContentFragment");
    }

    /**
     * The super$ methods call the BaseFragment lifecycle directly, without the $flashChange check,
     * so code holding this instance can reach the base version without re-entering these
     * overrides.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    public NBSTraceUnit _nbs_trace;

}
