package app.screens;

import iptv.player.smarterse.models.EPGChannel;

import java.util.Collections;

// ChannelSelectionHandler：频道多选处理
//   type=0: 在频道列表中切换单个频道的选中/取消
//   其他: 从已选列表中移除频道并刷新频道列表
public final class ChannelSelectionHandler implements listeners.AdapterCallback {
    public final int type;
    public final AddChannelDialog owner;

    public ChannelSelectionHandler(AddChannelDialog owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object onItemSelected(Object arg1, Object arg2, Object checked) {
        switch (this.type) {
            case 0:
                EPGChannel channel = (EPGChannel) arg1;
                ((Integer) arg2).intValue();
                // A false flag adds the name. A true flag removes it.
                boolean isChecked = ((Boolean)checked).booleanValue();
                AddChannelDialog dialog = this.owner;
                if (!isChecked) {
                    // The contains guard keeps each name at most once.
                    if (!dialog.selectedNames.contains(channel.getName())) {
                        dialog.selectedNames.add(channel.getName());
                    }
                } else {
                    if (dialog.selectedNames.contains(channel.getName())) {
                        // removeAll drops every copy of the name, not just the first.
                        dialog.selectedNames.removeAll(Collections.singletonList(channel.getName()));
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE. The complete button shows only while
                // something is selected; the empty-state and hint views show only when nothing is.
                if (dialog.selectedNames.size() > 0) {
                    dialog.completeButton.setVisibility(0);
                    dialog.emptyStateView.setVisibility(8);
                    dialog.hintView.setVisibility(8);
                } else {
                    dialog.completeButton.setVisibility(8);
                    dialog.emptyStateView.setVisibility(0);
                    dialog.hintView.setVisibility(0);
                }
                dialog.selectionHolder.setItems(dialog.selectedNames);
                // Example: 12 names give "12/300". No limit is enforced here.
                dialog.countText.setText(dialog.selectedNames.size() + "/300");
                break;
            default:
                String channelName = (String) arg1;
                ((Integer) arg2).intValue();
                boolean isRemove = ((Boolean)checked).booleanValue();
                // A false flag does nothing in this branch.
                if (isRemove) {
                    AddChannelDialog dialog2 = this.owner;
                    dialog2.selectedNames.remove(channelName);
                    dialog2.selectionHolder.setItems(dialog2.selectedNames);
                    dialog2.countText.setText(dialog2.selectedNames.size() + "/300");
                    // This runs after the removal so both adapters see the shortened selection.
                    dialog2.channelAdapter.updateSelection(dialog2.categoryId, dialog2.selectedNames);
                    // The flags are rebuilt at the channels' size, with true for a channel that is
                    // not selected. Example: channels A, B, C with B selected give true, false,
                    // true.
                    dialog2.channelFlags = new boolean[dialog2.channels.size()];
                    for (int i = 0; i < dialog2.channels.size(); i++) {
                        dialog2.channelFlags[i] = !dialog2.selectedNames.contains(((EPGChannel) dialog2.channels.get(i)).getName());
                    }
                    dialog2.channelAdapter.setChannels(dialog2.channels, dialog2.channelFlags);
                }
                break;
        }
        return null;
    }
}
