package iptv.player.smarterse.activities;

import app.handlers.SwitchHandler;

import java.util.Iterator;
import java.util.List;

public final class GroupListUpdater {
    public final AddGroupActivity activity;

    public GroupListUpdater(AddGroupActivity addGroupActivity) {
        this.activity = addGroupActivity;
    }

    public void update(List list) {
        AddGroupActivity addGroupActivity = this.activity;
        if (addGroupActivity.groupType == 1) {
            Iterator it = ChannelRepository.getInstance().getGroupNames().iterator();
            while (it.hasNext()) {
                ChannelRepository.getInstance().setGroupState((String) it.next(), false, new SwitchHandler(12));
            }
            addGroupActivity.preferenceHelper.setFavoriteChannels(list);
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                ChannelRepository.getInstance().setGroupState((String) it2.next(), true, new SwitchHandler(12));
            }
        } else {
            addGroupActivity.preferenceHelper.saveGroupChannels(addGroupActivity.groupName, list);
        }
        if (list.size() == 0) {
            addGroupActivity.emptyMessage.setVisibility(0);
            addGroupActivity.emptyIcon.setVisibility(0);
            addGroupActivity.groupList.setVisibility(8);
            return;
        }
        addGroupActivity.emptyMessage.setVisibility(8);
        addGroupActivity.emptyIcon.setVisibility(8);
        addGroupActivity.groupList.setVisibility(0);
        addGroupActivity.channelAdapter.setItems(list);
    }
}
