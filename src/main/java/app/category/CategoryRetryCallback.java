/*
 * Retrofit callback that finishes a category request for a CategoryLoader: mode 0 handles live
 * categories and any other mode handles VOD categories. A failure, or a response with no body,
 * makes the callback ask the loader for the same list again while the loader's shared retryCount
 * is below 2. Once that count is reached, the count is reset and the loader is told to move on
 * anyway. On success the list gets fixed leading entries, is saved through preferenceHelper, and
 * the loader's loaded callback runs unless the loader has been stopped.
 */
package app.category;

import iptv.player.smarterse.models.CategoryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryRetryCallback implements Callback {
    /**
     * 0 selects the live branch; every other value falls to the VOD branch.
     */
    public final int mode;
    public final CategoryLoader loader;

    public CategoryRetryCallback(CategoryLoader loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public final void onFailure(Call call, Throwable e) {
        // Starting from retryCount 0, failures move the count 0→1→2, so the request is tried three
        // times before the loader continues without a new list.
        switch (mode) {
            case 0: {
                // A stopped loader gets neither a retry nor a completion call, and its retryCount
                // is left as it was.
                if (!loader.isStopped) {
                    int retryCount = loader.retryCount;
                    // Retry up to two times before moving on
                    if (retryCount < 2) {
                        loader.retryCount = retryCount + 1;
                        CategoryLoader.requestLiveCategories(loader);
                    } else {
                        loader.retryCount = 0;
                        // No list is saved on this path, so whatever live categories were stored
                        // before remain in use.
                        loader.onLiveCategoriesLoaded();
                    }
                }
                return;
            }
            default: {
                if (!loader.isStopped) {
                    int retryCount = loader.retryCount;
                    if (retryCount < 2) {
                        loader.retryCount = retryCount + 1;
                        loader.requestVodCategories();
                    } else {
                        loader.retryCount = 0;
                        loader.onVodCategoriesLoaded();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            case 0: {
                // Retrofit gives a null body for non-2xx responses: a failure, retried as one,
                // and the stored list stays.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // Resetting here gives the next request, such as the VOD one, its own two retries
                // from zero.
                loader.retryCount = 0;
                List liveCategories = (List) response.body();
                // The five fixed entries take indices 0–4 and custom groups follow from index 5,
                // so with two custom groups the server's own categories begin at index 7.
                liveCategories.add(0, new CategoryModel("add_group", loader.wordModel.getAdd_group()));
                liveCategories.add(1, new CategoryModel("resume_id", loader.wordModel.getRecently_viewed()));
                liveCategories.add(2, new CategoryModel("all_id", loader.wordModel.getAll()));
                liveCategories.add(3, new CategoryModel("fav_id", loader.wordModel.getFavorite()));
                liveCategories.add(4, new CategoryModel("lock_id", loader.wordModel.getLock()));
                List customGroups = loader.preferenceHelper.getCustomGroupNames();
                // Custom groups get ids 6000, 7000, 8000, ...
                int customId = 6000;
                for (int i = 0; i < customGroups.size(); i++) {
                    liveCategories.add(i + 5, new CategoryModel(String.valueOf(customId), (String) customGroups.get(i)));
                    customId += 1000;
                }
                // The scan covers the fixed and custom entries too, matching on lowercased names;
                // the VOD branch has no such scan.
                for (CategoryModel category : (List<CategoryModel>) liveCategories) {
                    String title = category.getName().toLowerCase();
                    if (title.contains("adult") || title.contains("xxx") || title.contains("porn")) {
                        AdultCategoryList.liveIds.add(category.getId());
                    }
                }
                // The list is saved even when the loader is stopped; only the completion call
                // depends on isStopped.
                loader.preferenceHelper.setLiveCategories(liveCategories);
                if (!loader.isStopped) {
                    loader.onLiveCategoriesLoaded();
                }
                return;
            }
            default: {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                loader.retryCount = 0;
                List vodCategories = (List) response.body();
                // VOD gets only three fixed entries: no add-group, lock or custom group entries.
                vodCategories.add(0, new CategoryModel("resume_id", loader.wordModel.getRecently_viewed()));
                vodCategories.add(1, new CategoryModel("all_id", loader.wordModel.getAll()));
                vodCategories.add(2, new CategoryModel("fav_id", loader.wordModel.getFavorite()));
                loader.preferenceHelper.setVodCategories(vodCategories);
                if (!loader.isStopped) {
                    loader.onVodCategoriesLoaded();
                }
                return;
            }
        }
    }
}
