package unnamed;

/**
 * A countdown label of the sale screens: each tick of a running timer gives its id and the days,
 * hours, minutes and seconds left; the flag marks the timer's special (ending) state.
 */
public interface CountDownCallback {
    void onCountDown(int timerId, int days, int hours, int minutes, int seconds, boolean special);
}
