package refresh;

/** Told when the user releases the header past the second-floor mark; true opens the second floor. */
public interface KeywordSearchRequester {
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
