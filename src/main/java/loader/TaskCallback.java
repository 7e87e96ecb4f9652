package loader;

/** Receives a BackgroundTask's result on the main thread. */
public interface TaskCallback {
    void onResult(Object result);
}
