/*
 * Styles a credit row when it gains or loses focus and, on gaining focus, asks the credit screen
 * to show that row's MovieCreditModel. The holder supplies the title text and the row view. The
 * adapter supplies the activity used to look up colours and the callback whose activity shows the
 * details.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.MovieCreditActivity;
import iptv.player.smarterse.activities.MovieCreditCallback;
import iptv.player.smarterse.models.MovieCreditModel;

public final class CreditFocusListener implements View.OnFocusChangeListener {

    public final ContentAdapter adapter;
    public final VodHolder holder;
    public final MovieCreditModel model;

    public CreditFocusListener(
            ContentAdapter adapter,
            VodHolder holder,
            MovieCreditModel model, int position) {

        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        TextView nameText = holder.title;
        View view = holder.itemView;
        // adapter.items must hold a MovieCreditActivity at this point, or the cast throws
        // ClassCastException on every focus change.
        MovieCreditActivity activity = (MovieCreditActivity) adapter.items;

        if (hasFocus) {
            view.setBackgroundResource(R.drawable.item_vod_selected_bg);
            nameText.setSelected(true);
            nameText.setTextColor(activity
                    .getResources().getColor(R.color.black));
            // The focused row returns to full size; unfocused rows are drawn at 95%, as set in the
            // other branch.
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);

            ((MovieCreditCallback)adapter.callback).activity.showCreditDetails(model);

        } else {
            view.setBackgroundResource(R.drawable.item_group_bg);
            nameText.setTextColor(activity
                    .getResources().getColor(R.color.white));
            view.setScaleX(0.95f);
            view.setScaleY(0.95f);
            nameText.setSelected(false);
        }
    }
}
