/*
 * Updates a table's join button from the playerget.php reply that PlayerDataRequest fetches. The
 * reply "Joined" locks both buttons green. For any other reply, a table with places left can offer
 * "Submit" or "Add Money" on the reply "no", and a table without places is shown as "Match Full"
 * in red. The counts and amounts given to the constructor decide which branch runs.
 */
package app.contest;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.android.volley.Response;
import com.bravofen.chokka.R;

public final class MatchStatusListener implements Response.Listener {
    public final TableHolder owner;
    public final int current;
    public final int max;
    public final String walletBalance;
    public final String requiredAmount;

    /**
     * The first int argument is stored as max and the second as current.
     */
    public MatchStatusListener(TableHolder holder, int responseValue, int posValue, String walletValue, String requiredValue) {
        this.owner = holder;
        this.current = posValue;
        this.max = responseValue;
        this.walletBalance = walletValue;
        this.requiredAmount = requiredValue;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onResponse(Object response) {
        int responseValue = current;
        // Locals swap back, so posValue is max and responseValue is current.
        int posValue = max;
        String status = (String) response;
        if (status.equals("Joined")) {
            owner.button.setText("Joined");
            owner.holder.joinButton.setText("Joined");
            owner.holder.joinButton.setClickable(false);
            owner.button.setClickable(false);
            owner.holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
            owner.holder.joinButton.setTextColor(Color.parseColor("#00c853"));
            owner.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c853")));
        } else if (posValue != responseValue && posValue >= responseValue) {
            if (status.equals("no")) {
                // Short-circuit order matters: the amounts are parsed only when neither balance
                // text is "0". For example, wallet "50" with required "20" gives "Submit", and
                // "10" with "20" gives "Add Money". Non-numeric amounts would throw
                // NumberFormatException.
                if (owner.winBalanceView.getText().toString().equals("0") || (!owner.depositBalanceView.getText().toString().equals("0") && !(Double.parseDouble(walletBalance) < Double.parseDouble(requiredAmount)))) {
                    owner.button.setText("Submit");
                } else {
                    owner.button.setText("Add Money");
                }
                owner.button.setClickable(true);
            }
        } else {
            // The full state styles itemHolder's join button, while the progress tint still goes
            // through holder.
            owner.itemHolder.joinButton.setClickable(false);
            owner.itemHolder.joinButton.setText("Match Full");
            owner.button.setText("Match Full");
            owner.button.setClickable(false);
            owner.itemHolder.joinButton.setBackgroundResource(R.drawable.fullstk);
            owner.itemHolder.joinButton.setTextColor(Color.parseColor("#f44336"));
            owner.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
        }
    }
}
