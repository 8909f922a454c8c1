package ctrip.android.triptools.functions;

/** A callback without arguments. */
public interface Function0 {
    void invoke();
}
