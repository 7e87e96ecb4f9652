package dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * The "playlist uploaded" message (AddPlaylistFragment.showSuccessDialog sets its layout).
 */
public class SuccessDialog extends Dialog {
    public SuccessDialog(Context context) {
        super(context);
    }
}
