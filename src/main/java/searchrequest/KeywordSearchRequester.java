package searchrequest;

/**
 * The screen behind the search filter panels: told how many units the edited conditions would find (or that the
 * count failed), and when an option of a panel changed the selections.
 */
public interface KeywordSearchRequester {

    void onResultCount(int count);

    void onCountFailed();

    void onSelectionChanged();
}
