/*
 * Handles clicks in the description dialog, choosing what to do by an action code fixed at
 * construction. Code 0 is the continue button, 1 is cancel, 2 copies the MAC address text, and any
 * other value copies the device key text. Codes 0 and 1 navigate through the MainActivity held by
 * the fragment's PromptHost and then dismiss the dialog. The copy actions leave the dialog open.
 */
package app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.host.PromptHost;
import iptv.player.smarterse.MainActivity;
import iptv.player.smarterse.helper.AppHelper;

public final class DescriptionClickListener
        implements View.OnClickListener {

    public final int action;
    public final DescriptionFragment fragment;

    public DescriptionClickListener(DescriptionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: { // reload data
                PromptHost host = fragment.activityHost;
                // The cast requires the host's activity to be a MainActivity; any other type
                // throws ClassCastException.
                MainActivity activity = (MainActivity) host.activity;

                // In state -1, a logged-in user is sent home and anyone else gets the website
                // opened in a browser. Any other state opens the player.
                if (host.state == -1) {
                    if (AppHelper.isLoggedIn(activity)) {
                        activity.openHome();
                    } else {
                        // If the browser intent cannot start, for example because no app handles
                        // ACTION_VIEW, the exception is swallowed and the dialog still closes
                        // below.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/manage/login/"));
                            // NEW_TASK together with CLEAR_TASK starts the browser in a fresh
                            // task, and EXCLUDE_FROM_RECENTS keeps that task out of the recents
                            // list.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    activity.openPlayer();
                }

                // This runs after every path of action 0, including a failed browser launch.
                fragment.dismiss();
                break;
            }
            case 1: {
                MainActivity main = (MainActivity) fragment.activityHost.activity;
                main.openHome();
                fragment.dismiss();
                break;
            }
            case 2: {
                Context context = fragment.getContext();
                String mac = fragment.macAddressView.getText().toString();
                // getSystemService can return null; in that case nothing is copied and no toast is
                // shown.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("Copied Text", mac));
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Any code outside 0 to 2 lands here, so the code 3 set on the key icon copies the
            // device key.
            default: {
                Context context = fragment.getContext();
                String key = fragment.deviceKeyView.getText().toString();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("Copied Text", key));
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
