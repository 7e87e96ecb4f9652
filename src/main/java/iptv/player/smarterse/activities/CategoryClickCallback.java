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
    public final Object onItemSelected(Object item, Object column, Object from) {
        CategoryModel category = (CategoryModel) item;
        Integer columnIndex = (Integer) column;
        boolean fromDpad = (Boolean) from;
        CategoryActivity host = this.activity;
        switch (kind) {
            case 0:
                if (fromDpad) {
                    host.selectedColumn = columnIndex;
                    if (CategoryActivity.isAdult(category.getName().toLowerCase())) {
                        host.showLockPrompt(category);
                    } else {
                        Intent intent = new Intent(host, MovieSecondActivity.class);
                        intent.putExtra("category_pos", CategoryActivity.findPosition(host, category));
                        host.resultLauncher.launch(intent);
                    }
                } else {
                    host.selectedColumn = columnIndex;
                }
                break;
            case 1:
                if (fromDpad) {
                    host.selectedColumn = columnIndex;
                    if (CategoryActivity.isAdult(category.getName().toLowerCase())) {
                        host.showLockPrompt(category);
                    } else {
                        Intent intent = new Intent(host, SeriesSecondActivity.class);
                        intent.putExtra("category_pos", CategoryActivity.findPosition(host, category));
                        host.resultLauncher.launch(intent);
                    }
                } else {
                    host.selectedColumn = columnIndex;
                }
                break;
            default:
                if (fromDpad) {
                    host.selectedColumn = columnIndex;
                    ActivityResultLauncher resultLauncher = host.resultLauncher;
                    if (CategoryActivity.isAdult(category.getName().toLowerCase())) {
                        host.showLockPrompt(category);
                    } else {
                        host.settings.setCategoryPosition(CategoryActivity.findPosition(host, category));
                        if (AppHelper.isTvDevice(host)) {
                            Intent intent = new Intent(host, LiveChannelActivity.class);
                            intent.putExtra("is_full", false);
                            resultLauncher.launch(intent);
                        } else {
                            Intent intent = new Intent(host, LiveChannelMobileActivity.class);
                            intent.putExtra("is_full", false);
                            resultLauncher.launch(intent);
                        }
                    }
                } else {
                    host.selectedColumn = columnIndex;
                }
                break;
        }
        return null;
    }
}
