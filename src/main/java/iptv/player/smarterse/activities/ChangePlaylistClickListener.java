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
        int i = this.kind;
        ChangePlaylistActivity host = this.activity;
        switch (i) {
            case 0:
                String mac = host.macAddressText.getText().toString();
                ClipboardManager myClipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
                if (myClipboard != null) {
                    ClipData myClip = ClipData.newPlainText("Copied Text", mac);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(host, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                String key = host.deviceKeyText.getText().toString();
                ClipboardManager kickHelper = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
                if (kickHelper != null) {
                    ClipData clip = ClipData.newPlainText("Copied Text", key);
                    kickHelper.setPrimaryClip(clip);
                    Toast.makeText(host, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                try {
                    Intent p = new Intent("android.intent.action.VIEW", Uri.parse("https://portal.example/manage/login/"));
                    p.addFlags(276856832);
                    host.startActivity(p);
                } catch (Exception ignored) {}
                break;
        }
    }
}
