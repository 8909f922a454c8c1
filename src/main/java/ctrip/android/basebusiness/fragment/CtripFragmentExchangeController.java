package ctrip.android.basebusiness.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts fragments into a container: the first one of a screen (init, no back stack), one on top of the current
 * (add, on the back stack), one instead of the current (replace), and takes one away (remove). State loss is
 * allowed, as these run from callbacks that may come after the activity saved its state.
 */
public class CtripFragmentExchangeController {

    /** The first fragment of the screen, in the activity's content view. */
    public static void initFragment(FragmentManager fm, Fragment fragment, String tag) {
        initFragment(fm, fragment, tag, android.R.id.content);
    }

    public static void initFragment(FragmentManager fm, Fragment fragment, String tag, int containerId) {
        if (fm == null || fragment == null) {
            return;
        }
        fm.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /** On top of the activity's content; back takes it away again. */
    public static void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        addFragment(fm, fragment, android.R.id.content, tag);
    }

    /** On top of the current fragment; back takes it away again. */
    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, String tag) {
        if (fm == null || fragment == null) {
            return;
        }
        fm.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fm, Fragment fragment, String tag, int containerId) {
        if (fm == null || fragment == null) {
            return;
        }
        fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /** Takes the fragment away; one added with {@link #addFragment} leaves the back stack too. */
    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        if (fm == null || fragment == null || !fragment.isAdded()) {
            return;
        }
        String tag = fragment.getTag();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (tag != null && !fm.isStateSaved() && tag.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        FragmentTransaction t = fm.beginTransaction();
        t.remove(fragment).commitAllowingStateLoss();
    }
}
