/*
 * Handles selection events from a category list in CategoryActivity. kind selects movies (0),
 * series (1) or live channels (any other value). Every event stores the column index in
 * activity.selectedColumn, but only a click (clicked true) opens another screen. A category whose
 * lowercased name passes CategoryActivity.isAdult goes to showLockPrompt instead of opening.
 * Screens start through activity.resultLauncher, so their results return to CategoryActivity.
 */
package iptv.player.smarterse.activities;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import listeners.AdapterCallback;

import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.CategoryModel;

public final class CategoryClickCallback implements AdapterCallback {
    public final CategoryActivity activity;
    public final int kind; // 0 = movies, 1 = series, otherwise live

    public CategoryClickCallback(CategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object onItemSelected(Object item, Object column, Object clicked) {
        CategoryModel category = (CategoryModel) item;
        Integer columnIndex = (Integer) column;
        // The third argument must be a non-null Boolean; unboxing a null would throw.
        boolean isClick = (Boolean) clicked;
        switch (kind) {
            case 0:
                // When the flag is false, the event only records the column and opens nothing.
                if (isClick) {
                    activity.selectedColumn = columnIndex;
                    if (CategoryActivity.isAdult(category.getName().toLowerCase())) {
                        activity.showLockPrompt(category);
                    } else {
                        Intent intent = new Intent(activity, MovieSecondActivity.class);
                        // The category is passed to the next screen as its index from
                        // findPosition, not as the model itself.
                        intent.putExtra("category_pos", CategoryActivity.findPosition(activity, category));
                        activity.resultLauncher.launch(intent);
                    }
                } else {
                    activity.selectedColumn = columnIndex;
                }
                break;
            case 1:
                if (isClick) {
                    activity.selectedColumn = columnIndex;
                    if (CategoryActivity.isAdult(category.getName().toLowerCase())) {
                        activity.showLockPrompt(category);
                    } else {
                        Intent intent = new Intent(activity, SeriesSecondActivity.class);
                        intent.putExtra("category_pos", CategoryActivity.findPosition(activity, category));
                        activity.resultLauncher.launch(intent);
                    }
                } else {
                    activity.selectedColumn = columnIndex;
                }
                break;
            default:
                if (isClick) {
                    activity.selectedColumn = columnIndex;
                    ActivityResultLauncher resultLauncher = activity.resultLauncher;
                    if (CategoryActivity.isAdult(category.getName().toLowerCase())) {
                        activity.showLockPrompt(category);
                    } else {
                        // Live channels receive the category index through the shared settings
                        // rather than an intent extra.
                        activity.settings.setCategoryPosition(CategoryActivity.findPosition(activity, category));
                        // The TV and mobile live screens are separate activities. Both are opened
                        // with is_full false.
                        if (AppHelper.isTvDevice(activity)) {
                            Intent intent = new Intent(activity, LiveChannelActivity.class);
                            intent.putExtra("is_full", false);
                            resultLauncher.launch(intent);
                        } else {
                            Intent intent = new Intent(activity, LiveChannelMobileActivity.class);
                            intent.putExtra("is_full", false);
                            resultLauncher.launch(intent);
                        }
                    }
                } else {
                    activity.selectedColumn = columnIndex;
                }
                break;
        }
        // The callback's return value carries no information here.
        return null;
    }
}
