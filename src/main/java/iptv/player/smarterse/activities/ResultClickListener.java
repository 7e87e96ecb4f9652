package iptv.player.smarterse.activities;

import android.widget.Toast;

import app.screens.LockFragment;
import app.screens.PasswordCallback;

import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import listeners.AdapterCallback;

/**
 * A section's callback on the search screen (SearchTextWatcher kind 7): kind 0 channels, 1 movies,
 * 2 series. ItemFocusListener reports focus (FALSE), ItemClickListener a D-pad click and
 * ItemTouchListener a tap (TRUE). A click opens the result; one that needs the PIN is held in
 * pending, and this is the PIN prompt's callback too.
 */
public final class ResultClickListener implements AdapterCallback, PasswordCallback {
    public final SearchActivity activity;
    public final int kind;
    /** The result waiting for the PIN. */
    public Object pending;

    public ResultClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object onItemSelected(Object item, Object position, Object clicked) {
        // Focus only moves the highlight, which the listeners draw.
        if (!(Boolean) clicked) {
            return null;
        }
        if (activity.needsPin(item)) {
            pending = item;
            LockFragment prompt = LockFragment.newInstance(activity.settings.getParentalPin());
            prompt.callback = this;
            prompt.show(activity.getSupportFragmentManager(), "fragment_lock");
        } else {
            open(item);
        }
        return null;
    }

    private void open(Object item) {
        switch (kind) {
            case 0:
                activity.openChannel((EPGChannel) item);
                break;
            case 1:
                activity.openMovie((MovieModel) item);
                break;
            default:
                activity.openSeries((SeriesModel) item);
                break;
        }
    }

    /** The right PIN: the prompt has closed. */
    @Override
    public void onDismiss() {
        open(pending);
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, activity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnlock() {
        Toast.makeText(activity, activity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }
}
