/*
 * Single no-argument callback that signals a task has finished.
 */
package app.map.geocode;

public interface TaskCallback {
    void onFinished();
}
