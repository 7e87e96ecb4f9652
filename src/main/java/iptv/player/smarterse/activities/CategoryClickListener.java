/*
 * Routes item events from the category lists of a CategoryActivity. A click either opens the
 * activity's lock prompt or starts another screen through the activity's resultLauncher, so
 * results come back to that launcher's callback. A non-click event only stores the item's position
 * in the activity's selectedColumn. The mode given at construction picks the target: 0 opens
 * MovieSecondActivity, 1 opens SeriesSecondActivity, and any other value opens AddGroupActivity or
 * a live channel screen.
 */
package iptv.player.smarterse.activities;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import listeners.AdapterCallback;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.CategoryModel;

public final class CategoryClickListener implements AdapterCallback {
    public final CategoryActivity activity;
    /**
     * Only 0 and 1 have their own branch; every other value takes the default branch.
     */
    public final int mode;
    public CategoryClickListener(CategoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    /**
     * The arguments must be a CategoryModel, an Integer and a Boolean, because each branch casts
     * and unboxes them without checks.
     */
    @Override
    public final Object onItemSelected(Object item, Object position, Object clicked) {


        switch (this.mode) {
            case 0: {
                CategoryModel model = (CategoryModel)item;
                // A true flag means the item was chosen; false means the position is only recorded
                // for later use.
                if ((Boolean)clicked) {
                    String name = model.getName().toLowerCase();
                    if (CategoryActivity.isAdult(name)) {
                        activity.showLockPrompt(model);
                    } else {
                        Intent intent = new Intent(activity, MovieSecondActivity.class);
                        // The next screen gets the category as its list index under
                        // "category_pos", not as the model.
                        intent.putExtra("category_pos", (Integer) position);

                        activity.resultLauncher.launch(intent);

                    }
                } else {
                    activity.selectedColumn = (Integer) position;
                }
                break;
            }
            case 1: {
                CategoryModel model = (CategoryModel)item;
                if ((Boolean)clicked) {
                    String name = model.getName().toLowerCase();
                    if (CategoryActivity.isAdult(name)) {
                        activity.showLockPrompt(model);
                    } else {
                        Intent intent = new Intent(activity, SeriesSecondActivity.class);
                        intent.putExtra("category_pos", (Integer) position);

                        activity.resultLauncher.launch(intent);
                    }
                } else {
                    activity.selectedColumn = (Integer) position;
                }
                break;
            }
            default: {
                CategoryModel model = (CategoryModel)item;
                ActivityResultLauncher launcher = activity.resultLauncher;
                if ((Boolean)clicked) {
                    // In this mode position 0 always opens AddGroupActivity, and the name and id
                    // of the model there are never read.
                    if ((Integer) position == 0) {
                        launcher.launch(new Intent(activity,AddGroupActivity.class));
                    } else {
                        String name = model.getName().toLowerCase();
                        // Example: an entry with id "LOCK_ID" enters this branch because the id
                        // comparison ignores case, even when its name is not flagged by isAdult.
                        if (CategoryActivity.isAdult(name) || model.getId().equalsIgnoreCase("lock_id")) {
                            if(model.getId().equalsIgnoreCase("lock_id")){
                                // With no locked channels the lock entry shows a short toast
                                // instead of a prompt, so an empty list cannot be opened.
                                if(activity.settings.getLockedChannels().size()>0){
                                    activity.showLockPrompt(model);
                                }
                                else{
                                    Toast.makeText(activity,activity.words.getStr_no_lock_channels(),Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                activity.showLockPrompt(model);
                            }
                        } else {
                            // The live screens receive only "is_full" in their intent, so the
                            // chosen category reaches them through settings.setCategoryPosition.
                            activity.settings.setCategoryPosition((Integer) position);
                            // TV devices open LiveChannelActivity and others the mobile
                            // variant. Both start with "is_full" false.
                            if (AppHelper.isTvDevice(activity)) {
                                Intent intent = new Intent(activity, LiveChannelActivity.class);
                                intent.putExtra("is_full", false);
                                launcher.launch(intent);
                            } else {
                                Intent intent = new Intent(activity, LiveChannelMobileActivity.class);
                                intent.putExtra("is_full", false);
                                launcher.launch(intent);
                            }
                        }
                    }
                } else {
                    activity.selectedColumn = (Integer) position;
                }
                break;
            }
        }
        // Every branch returns null; the work is done through side effects on the activity.
        return null;
    }

}
