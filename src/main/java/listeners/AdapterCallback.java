package listeners;

/**
 * Item callback of the app's adapters: a focus move passes clicked FALSE, a click TRUE. Shaped like
 * a Kotlin Function3, so implementers return an Object (null or Unit) that callers ignore.
 */
public interface AdapterCallback {
    Object onItemSelected(Object item, Object position, Object clicked);
}
