package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Runs the {@link Validatable} parts found in a screen or a view. */
public class ValidatableUtils {

    /**
     * Checks every Validatable view inside {@code target} (an Activity, or a View whose own children are meant)
     * that should be checked, lowest getSort first; a Validatable inside another one is left to it. Stops at the
     * first part that fails and returns false; true when all pass or there are none.
     */
    public static boolean validate(Object target) {
        View root = null;
        if (target instanceof Activity) {
            root = ((Activity) target).getWindow().getDecorView();
        } else if (target instanceof View) {
            root = (View) target;
        }
        if (root == null) {
            return true;
        }
        List<Validatable> parts = new ArrayList<>();
        collect(root, root, parts);
        Collections.sort(parts, new Comparator<Validatable>() {
            @Override
            public int compare(Validatable a, Validatable b) {
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
        for (Validatable part : parts) {
            if (part.shouldValidate() && !part.validate()) {
                return false;
            }
        }
        return true;
    }

    /** As {@link #validate(Object)}. */
    public static boolean isValid(Object target) {
        return validate(target);
    }

    /** A part is checked while it is a view on show; a part that is no view always is. */
    public static boolean shouldValidate(Validatable part) {
        return !(part instanceof View) || ((View) part).isShown();
    }

    private static void collect(View view, View root, List<Validatable> out) {
        if (view != root && view instanceof Validatable) {
            out.add((Validatable) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), root, out);
            }
        }
    }
}
