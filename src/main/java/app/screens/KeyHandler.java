/*
 * Key listener shared by many dialog fragments. Type selects which class target is cast to and
 * which rule runs, so a type paired with the wrong fragment throws ClassCastException on the first
 * key. Most types move focus by hand between named controls on D-pad presses, and several close
 * their dialog on Back. Returning true consumes the key and stops the dialog's own handling;
 * returning false lets the default focus search or Back handling go ahead.
 */
package app.screens;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public final class KeyHandler implements DialogInterface.OnKeyListener {
    public final int type;
    public final DialogFragment target;

    public KeyHandler(DialogFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are handled, so key-up events always return false.
        switch (this.type) {
            case 0:
                // AddChannelDialog: focus moves between the left controls (search box, select-all,
                // clear-all), the clear button and the complete button.
                AddChannelDialog dialog = (AddChannelDialog) this.target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Right is always consumed, even when focus stays put, so default focus search
                    // never moves right here; complete is reached from clear only when at least
                    // one name is selected.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (dialog.searchBox.hasFocus() || dialog.selectAllButton.hasFocus() || dialog.clearAllButton.hasFocus()) {
                            dialog.clearButton.requestFocus();
                            return true;
                        }
                        if (dialog.clearButton.hasFocus() && dialog.selectedNames.size() > 0) {
                            dialog.completeButton.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (dialog.completeButton.hasFocus()) {
                            dialog.clearButton.requestFocus();
                            return true;
                        }
                        if (dialog.clearButton.hasFocus()) {
                            dialog.searchBox.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back hands the current selection to the listener, then falls through to
                        // false so the dialog's default Back handling still runs.
                        dialog.listener.update(dialog.selectedNames);
                    }
                }
                return false;
            case 1:
                AddPlaylistFragment playlistFragment = (AddPlaylistFragment) this.target;
                // handled turns true only when a key case ends with break; each early return gives
                // false, and key-up always gives false.
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (!playlistFragment.m3uButton.hasFocus() && !playlistFragment.xtreamButton.hasFocus()) {
                                return handled;
                            }
                            // Up from the M3U or Xtream button makes back focusable just for this
                            // move and focuses it.
                            playlistFragment.backButton.setFocusable(true);
                            playlistFragment.backButton.requestFocus();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (!playlistFragment.backButton.hasFocus()) {
                                return handled;
                            }
                            // Down from back makes it unfocusable again, then focuses the button
                            // of the current mode: Xtream when xtreamMode is true, else M3U.
                            playlistFragment.backButton.setFocusable(false);
                            if (playlistFragment.xtreamMode) {
                                playlistFragment.xtreamButton.requestFocus();
                            } else {
                                playlistFragment.m3uButton.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left is swallowed while a control on the left has the focus
                            if (!playlistFragment.nameInput.hasFocus() && !playlistFragment.usernameInput.hasFocus() && !playlistFragment.addButton.hasFocus() && !playlistFragment.m3uButton.hasFocus()) {
                                return handled;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right is swallowed while a control on the right has the focus
                            if (!playlistFragment.passwordInput.hasFocus() && !playlistFragment.urlInput.hasFocus() && !playlistFragment.addButton.hasFocus() && !playlistFragment.xtreamButton.hasFocus()) {
                                return handled;
                            }
                            break;
                        default:
                            return handled;
                    }
                    handled = true;
                }
                return handled;

            case 2:
                EpisodeFragment fragment = (EpisodeFragment) this.target;
                // Back on key-down dismisses the episode dialog and is consumed; every other key
                // passes through unhandled. Types 3, 7 and 8 follow the same rule for their
                // dialogs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                }
                return false;
            case 3:
                ExitFragment exitFragment = (ExitFragment) this.target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    exitFragment.dismiss();
                    return true;
                }
                return false;
            case 4:
                HideCategoriesFragment hideFragment = (HideCategoriesFragment) this.target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left or Right leave the category list only to OK or Cancel respectively;
                        // outside the list both keys fall through to default handling.
                        if (hideFragment.recyclerView.hasFocus()) {
                            hideFragment.okButton.requestFocus();
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && hideFragment.recyclerView.hasFocus()) {
                        hideFragment.cancelButton.requestFocus();
                        return true;
                    }
                }
                return false;
            case 5:
                LanguageFragment languageFragment = (LanguageFragment) this.target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Same rule as type 4, for the language list: Left goes to OK, Right to
                        // Cancel.
                        if (languageFragment.languageList.hasFocus()) {
                            languageFragment.okButton.requestFocus();
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && languageFragment.languageList.hasFocus()) {
                        languageFragment.cancelButton.requestFocus();
                        return true;
                    }
                }
                return false;
            case 6:
                SearchFragment searchFragment = (SearchFragment) this.target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up reaches the search box only from the grid while focusIndex is 0; the
                        // box is made focusable just before it takes focus.
                        if (searchFragment.channelGrid.hasFocus() && searchFragment.focusIndex == 0) {
                            searchFragment.searchInput.setFocusable(true);
                            searchFragment.searchInput.requestFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && searchFragment.searchInput.hasFocus()) {
                        // Leaving the box downward makes it unfocusable again, so D-pad moves
                        // inside the grid can't land on it until the next Up from index 0.
                        searchFragment.searchInput.setFocusable(false);
                        searchFragment.channelGrid.requestFocus();
                        return true;
                    }
                }
                return false;
            case 7:
                NoConnectionFragment noConnectionFragment = (NoConnectionFragment) this.target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    noConnectionFragment.dismiss();
                    return true;
                }
                return false;
            case 8:
                ParentPasswordFragment parentFragment = (ParentPasswordFragment) this.target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    parentFragment.dismiss();
                    return true;
                }
                return false;
            case 9:
                ChannelSearchFragment channelSearchFragment = (ChannelSearchFragment) this.target;
                // Up from the grid always goes to the search box, with no index check, unlike type
                // 6.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && channelSearchFragment.channelGrid.hasFocus()) {
                    channelSearchFragment.searchBox.requestFocus();
                    return true;
                }
                return false;
            default:
                // Any other type is SubtitleColorFragment; its colorPickedListener.target must be
                // a SubtitleSettingsFragment.
                SubtitleColorFragment colorFragment = (SubtitleColorFragment) this.target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    SubtitleSettingsFragment settingsFragment = (SubtitleSettingsFragment) colorFragment.colorPickedListener.target;
                    // On Back both swatches are repainted from the stored color strings;
                    // Color.parseColor throws IllegalArgumentException for a string it can't read.
                    // The key still returns false, so the dialog's default Back handling runs.
                    settingsFragment.textColorSwatch.setBackgroundColor(Color.parseColor(settingsFragment.styleHelper.getSubtitleTextColor()));
                    settingsFragment.bgColorSwatch.setBackgroundColor(Color.parseColor(settingsFragment.styleHelper.getSubtitleBackgroundColor()));
                }
                return false;
        }
    }
}
