package app.screens;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * type selects the rules to apply. target must be the class that the matching case casts to, or a
 * ClassCastException follows.
 */
public final class KeyHandler implements DialogInterface.OnKeyListener {
    public final int type;
    public final DialogFragment target;

    public KeyHandler(DialogFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Key codes are KeyEvent constants: 19 up, 20 down, 21 left, 22 right, 4 back. Action 0 is
        // ACTION_DOWN, so key-up events always return false.
        switch (this.type) {
            case 0:
                AddChannelDialog dialog = (AddChannelDialog) this.target;
                if (event.getAction() == 0) {
                    if (keyCode == 22) {
                        if (dialog.searchBox.hasFocus() || dialog.selectAllButton.hasFocus() || dialog.clearAllButton.hasFocus()) {
                            dialog.clearButton.requestFocus();
                            return true;
                        }
                        if (dialog.clearButton.hasFocus() && dialog.selectedNames.size() > 0) {
                            dialog.completeButton.requestFocus();
                        }
                        // RIGHT is consumed whether or not focus moved, so default navigation
                        // never handles it in this dialog.
                        return true;
                    } else if (keyCode == 21) {
                        if (dialog.completeButton.hasFocus()) {
                            dialog.clearButton.requestFocus();
                            return true;
                        }
                        if (dialog.clearButton.hasFocus()) {
                            dialog.searchBox.requestFocus();
                        }
                        // LEFT is likewise always consumed here.
                        return true;
                    } else if (keyCode == 4) {
                        // Back reports the current selection but returns false, so normal back
                        // handling still runs.
                        dialog.listener.update(dialog.selectedNames);
                    }
                }
                return false;
            case 1:
                AddPlaylistFragment playlistFragment = (AddPlaylistFragment) this.target;
                boolean handled = false;
                if (event.getAction() == 0) {
                    switch (event.getKeyCode()) {
                        case 19:
                            if (!playlistFragment.m3uButton.hasFocus() && !playlistFragment.xtreamButton.hasFocus()) {
                                return handled;
                            }
                            // The back button is focusable only while reached with UP. It is made
                            // unfocusable again on DOWN, so other navigation skips it.
                            playlistFragment.backButton.setFocusable(true);
                            playlistFragment.backButton.requestFocus();
                            break;
                        case 20:
                            if (!playlistFragment.backButton.hasFocus()) {
                                return handled;
                            }
                            playlistFragment.backButton.setFocusable(false);
                            // DOWN returns focus to the button of the current mode.
                            if (playlistFragment.xtreamMode) {
                                playlistFragment.xtreamButton.requestFocus();
                            } else {
                                playlistFragment.m3uButton.requestFocus();
                            }
                            break;
                        case 21:
                            // 焦点在左侧控件时拦截左键
                            if (!playlistFragment.nameInput.hasFocus() && !playlistFragment.usernameInput.hasFocus() && !playlistFragment.addButton.hasFocus() && !playlistFragment.m3uButton.hasFocus()) {
                                return handled;
                            }
                            break;
                        case 22:
                            // 焦点在右侧控件时拦截右键
                            if (!playlistFragment.passwordInput.hasFocus() && !playlistFragment.urlInput.hasFocus() && !playlistFragment.addButton.hasFocus() && !playlistFragment.xtreamButton.hasFocus()) {
                                return handled;
                            }
                            break;
                        default:
                            return handled;
                    }
                    // Only the cases that break out of the switch reach here. The others have
                    // already returned false.
                    handled = true;
                }
                return handled;

            case 2:
                EpisodeFragment fragment = (EpisodeFragment) this.target;
                if (event.getAction() == 0 && event.getKeyCode() == 4) {
                    fragment.dismiss();
                    return true;
                }
                return false;
            case 3:
                ExitFragment exitFragment = (ExitFragment) this.target;
                if (event.getAction() == 0 && event.getKeyCode() == 4) {
                    exitFragment.dismiss();
                    return true;
                }
                return false;
            case 4:
                HideCategoriesFragment fragment4 = (HideCategoriesFragment) this.target;
                if (event.getAction() == 0) {
                    if (keyCode == 21) {
                        // LEFT from the list goes to OK and RIGHT goes to Cancel. With focus
                        // anywhere else the key is left to default handling.
                        if (fragment4.recyclerView.hasFocus()) {
                            fragment4.okButton.requestFocus();
                            return true;
                        }
                    } else if (keyCode == 22 && fragment4.recyclerView.hasFocus()) {
                        fragment4.cancelButton.requestFocus();
                        return true;
                    }
                }
                return false;
            case 5:
                LanguageFragment fragment3 = (LanguageFragment) this.target;
                if (event.getAction() == 0) {
                    if (keyCode == 21) {
                        if (fragment3.languageList.hasFocus()) {
                            fragment3.okButton.requestFocus();
                            return true;
                        }
                    } else if (keyCode == 22 && fragment3.languageList.hasFocus()) {
                        fragment3.cancelButton.requestFocus();
                        return true;
                    }
                }
                return false;
            case 6:
                SearchFragment fragment5 = (SearchFragment) this.target;
                if (event.getAction() == 0) {
                    if (event.getKeyCode() == 19) {
                        // UP leaves the grid only from item 0, and the input is made focusable
                        // first. DOWN makes it unfocusable again.
                        if (fragment5.channelGrid.hasFocus() && fragment5.focusIndex == 0) {
                            fragment5.searchInput.setFocusable(true);
                            fragment5.searchInput.requestFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == 20 && fragment5.searchInput.hasFocus()) {
                        fragment5.searchInput.setFocusable(false);
                        fragment5.channelGrid.requestFocus();
                        return true;
                    }
                }
                return false;
            case 7:
                NoConnectionFragment fragment6 = (NoConnectionFragment) this.target;
                if (event.getAction() == 0 && event.getKeyCode() == 4) {
                    fragment6.dismiss();
                    return true;
                }
                return false;
            case 8:
                ParentPasswordFragment fragment7 = (ParentPasswordFragment) this.target;
                if (event.getAction() == 0 && event.getKeyCode() == 4) {
                    fragment7.dismiss();
                    return true;
                }
                return false;
            case 9:
                ChannelSearchFragment fragment8 = (ChannelSearchFragment) this.target;
                // UP from the grid always goes to the search box.
                if (event.getAction() == 0 && keyCode == 19 && fragment8.channelGrid.hasFocus()) {
                    fragment8.searchBox.requestFocus();
                    return true;
                }
                return false;
            default:
                SubtitleColorFragment fragment2 = (SubtitleColorFragment) this.target;
                if (event.getAction() == 0 && event.getKeyCode() == 4) {
                    // The listener's target must be a SubtitleSettingsFragment. Back restores both
                    // swatches from the saved style, and parseColor throws on an unrecognised
                    // color string. The method returns false, so the back key still proceeds.
                    SubtitleSettingsFragment subFrag = (SubtitleSettingsFragment) fragment2.colorPickedListener.target;
                    subFrag.textColorSwatch.setBackgroundColor(Color.parseColor(subFrag.styleHelper.getTextColor()));
                    subFrag.bgColorSwatch.setBackgroundColor(Color.parseColor(subFrag.styleHelper.getBackgroundColor()));
                }
                return false;
        }
    }
}
