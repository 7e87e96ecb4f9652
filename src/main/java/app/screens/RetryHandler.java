package app.screens;

/**
 * What NoConnectionFragment's retry button runs, after the dialog closes.
 */
public interface RetryHandler {
    void onRetry();
}
