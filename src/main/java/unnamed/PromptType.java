package unnamed;

/** What the user sees while a NetRequest runs: nothing, or the loading dialog. */
public enum PromptType {
    NONE,
    LOADING
}
