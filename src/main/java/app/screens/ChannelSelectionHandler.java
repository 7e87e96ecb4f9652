/*
 * Adapter callback for AddChannelDialog that keeps selectedNames in step with the two lists on
 * screen. Type 0 receives a channel from the channel list with a flag, and any other type receives
 * a name from the picked-names list with a remove flag. Each change refreshes the picked-names
 * adapter and the count text; removals also rebuild the channel list's flags from selectedNames so
 * both lists agree. Always returns null.
 */
package app.screens;

import android.view.View;

import iptv.player.smarterse.models.EPGChannel;

import java.util.Collections;

// ChannelSelectionHandler: picking several channels
//   type=0: ticks or unticks one channel in the channel list
//   other: removes the channel from the picked list and refreshes the channel list
public final class ChannelSelectionHandler implements listeners.AdapterCallback {
    public final int type;
    public final AddChannelDialog owner;

    public ChannelSelectionHandler(AddChannelDialog owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object onItemSelected(Object item, Object position, Object checked) {
        switch (this.type) {
            case 0:
                EPGChannel channel = (EPGChannel) item;
                ((Integer) position).intValue();
                boolean isChecked = ((Boolean)checked).booleanValue();
                AddChannelDialog dialog = this.owner;
                // A false flag adds the name and a true flag removes it; the contains check keeps
                // this path from adding a duplicate.
                if (!isChecked) {
                    if (!dialog.selectedNames.contains(channel.getName())) {
                        dialog.selectedNames.add(channel.getName());
                    }
                } else {
                    if (dialog.selectedNames.contains(channel.getName())) {
                        // removeAll with a one-item list drops every copy of the name, while
                        // remove below drops only the first.
                        dialog.selectedNames.removeAll(Collections.singletonList(channel.getName()));
                    }
                }
                // The complete button shows only while something is selected; the empty-state and
                // hint views show only when nothing is.
                if (dialog.selectedNames.size() > 0) {
                    dialog.completeButton.setVisibility(View.VISIBLE);
                    dialog.emptyStateView.setVisibility(View.GONE);
                    dialog.hintView.setVisibility(View.GONE);
                } else {
                    dialog.completeButton.setVisibility(View.GONE);
                    dialog.emptyStateView.setVisibility(View.VISIBLE);
                    dialog.hintView.setVisibility(View.VISIBLE);
                }
                dialog.selectionAdapter.setItems(dialog.selectedNames);
                // The count is shown out of 300, e.g. 12 picked names shows 12/300.
                dialog.countText.setText(dialog.selectedNames.size() + "/300");
                break;
            default:
                String channelName = (String) item;
                ((Integer) position).intValue();
                boolean isRemove = ((Boolean)checked).booleanValue();
                // A false flag leaves everything unchanged.
                if (isRemove) {
                    owner.selectedNames.remove(channelName);
                    owner.selectionAdapter.setItems(owner.selectedNames);
                    owner.countText.setText(owner.selectedNames.size() + "/300");
                    owner.channelAdapter.updateSelection(owner.categoryId, owner.selectedNames);
                    // A new array sized to the current channels; each flag is true when that
                    // channel's name is not selected, e.g. channels A, B, C with B selected give
                    // true, false, true.
                    owner.channelFlags = new boolean[owner.channels.size()];
                    for (int i = 0; i < owner.channels.size(); i++) {
                        owner.channelFlags[i] = !owner.selectedNames.contains(((EPGChannel) owner.channels.get(i)).getName());
                    }
                    owner.channelAdapter.setChannels(owner.channels, owner.channelFlags);
                }
                break;
        }
        return null;
    }
}
