package epg;

/**
 * Channel/row callback of ContentAdapter: focus (clicked and longPress FALSE), click (clicked TRUE)
 * or long press (longPress TRUE).
 */
public interface ChannelEventCallback {
    void onItemAction(Object item, Integer pos, Boolean clicked, Boolean longPress);
}
