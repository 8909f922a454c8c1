package com.syvero.flash.core.runtime;

/**
 * Hot-fix hook. Each patched class holds a {@code $flashChange} field of this type; when a patch is
 * installed the field is set and every method hands its call to {@link #_access$dispatch}. Nothing in
 * this program installs a patch, so the fields stay null and each method runs its own body.
 */
public interface FlashChange {

    /**
     * Runs the patched body of a method.
     *
     * @param methodSignature name and descriptor, e.g. {@code "onClick.(Landroid/view/View;)V"}
     * @param args the receiver (for instance methods) followed by the arguments
     * @return the method's result, boxed; null for void methods
     */
    Object _access$dispatch(String methodSignature, Object... args);
}
