/*
 * Serves AddGroupActivity's two buttons. Type 0 opens the channel picker (AddChannelDialog) for
 * the group shown on the right, or closes it if it is already showing. Any other type finishes the
 * screen with RESULT_OK and "is_changed"="add_group". The picker copies the activity's groupName
 * and groupType when it opens, and GroupListUpdater saves its picks back through the activity.
 */
package iptv.player.smarterse.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.screens.AddChannelDialog;

public final class AddGroupButtonListener implements View.OnClickListener {
    public final int type;
    public final AddGroupActivity activity;

    public AddGroupButtonListener(AddGroupActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment existing = fragmentManager.findFragmentByTag("fragment_add_channel");
                if (existing != null) {
                    // A dialog is already showing: remove it instead of opening another one
                    transaction.remove(existing);
                    transaction.commit();
                    return;
                } else {
                    AddChannelDialog dialog = new AddChannelDialog();
                    dialog.groupName = activity.groupName;
                    dialog.groupType = activity.groupType;
                    dialog.listener = new GroupListUpdater(activity);
                    // The tag must match the lookup above, so that a second tap finds this dialog
                    // and closes it.
                    dialog.show(fragmentManager, "fragment_add_channel");
                    return;
                }
            // Every type but 0 ends here, including the type 1 that onBackPressed uses, so the
            // caller always reloads its categories.
            default:
                Intent intent = new Intent();
                intent.putExtra("is_changed", "add_group");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
        }
    }
}
