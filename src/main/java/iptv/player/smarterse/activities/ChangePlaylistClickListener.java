/*
 * Serves three buttons of ChangePlaylistActivity with one class, chosen by kind. Kind 0 copies the
 * MAC address text and kind 1 copies the device key text to the clipboard. Any other kind opens a
 * fixed web page in a browser.
 */
package iptv.player.smarterse.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

// ChangePlaylistActivity: three click listeners
public final class ChangePlaylistClickListener implements View.OnClickListener {
    public final ChangePlaylistActivity activity;
    public final int kind;

    public ChangePlaylistClickListener(ChangePlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                String mac = activity.macAddressText.getText().toString();
                ClipboardManager macClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard service is unavailable, nothing is copied and no toast is
                // shown.
                if (macClipboard != null) {
                    ClipData macClip = ClipData.newPlainText("Copied Text", mac);
                    macClipboard.setPrimaryClip(macClip);
                    Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                String key = activity.deviceKeyText.getText().toString();
                ClipboardManager keyClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (keyClipboard != null) {
                    // The clip label is fixed; only the key text is copied.
                    ClipData keyClip = ClipData.newPlainText("Copied Text", key);
                    keyClipboard.setPrimaryClip(keyClip);
                    Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any failure to start the browser, such as no app handling the link, is swallowed
                // silently.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/manage/login/"));
                    // Opens the page in a fresh task that is cleared first and kept out of the
                    // recent-apps list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } catch (Exception ignored) {}
                break;
        }
    }
}
