/*
 * Toggles and clears a loading indicator; PresenterListenerGroup forwards both calls to its
 * children.
 */
package app.presenter;

public interface LoadingView {

    void setLoading(boolean isLoading);

    void clearLoading();
}
