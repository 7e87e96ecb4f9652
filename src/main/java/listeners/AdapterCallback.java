package listeners;

/**
 * Item callback of the app's adapters: a focus move passes clicked FALSE, a click TRUE.
 * Implementers return an Object (null) that callers ignore.
 */
public interface AdapterCallback {
    Object onItemSelected(Object item, Object position, Object clicked);
}
