/*
 * Fills each InjectView field with the matching view of the activity. It must run after the
 * content view is set, or findViewById returns null for every field.
 */
package com.syvero.base.inject;

import android.app.Activity;

import java.lang.reflect.Field;

/** Sets an activity's {@link InjectView} fields, down its class chain, from its content view. */
public class ViewInjector {

    public static void inject(Activity activity) {
        // Walks up from the runtime class and stops before Activity, so fields declared in any app
        // superclass are filled as well.
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                InjectView inject = field.getAnnotation(InjectView.class);
                if (inject == null) {
                    continue;
                }
                // value wins when it is non-zero; id is used only when value is 0.
                int id = inject.value() != 0 ? inject.value() : inject.id();
                try {
                    field.setAccessible(true);
                    field.set(activity, activity.findViewById(id));
                } catch (IllegalAccessException e) {
                    // Access failures stop injection with an unchecked exception that names the
                    // field.
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
        }
    }
}
