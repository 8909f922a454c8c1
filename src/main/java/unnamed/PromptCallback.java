package unnamed;

/** Told whether the A/B-tested feature of a key is on for this user (its bucket is not "A"). */
public interface PromptCallback {
    void onEnabled();

    void onDisabled();
}
