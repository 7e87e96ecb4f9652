package listeners;

/**
 * Two-value callback of the option lists: (position, checked) for the check and choice lists,
 * (episode, position) for the episode list.
 */
public interface SelectionListener {
    void onSelectionChanged(Object a, Object b);
}
