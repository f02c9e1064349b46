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
        int posValue = max;
        String status = (String) response;
        if (status.equals("Joined")) {
            owner.parent.button.setText("Joined");
            owner.parent.outer.holder.joinButton.setText("Joined");
            owner.parent.outer.holder.joinButton.setClickable(false);
            owner.parent.button.setClickable(false);
            owner.parent.outer.holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
            owner.parent.outer.holder.joinButton.setTextColor(Color.parseColor("#00c853"));
            owner.parent.outer.holder.originImage.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c853")));
        } else if (posValue != responseValue && posValue >= responseValue) {
            if (status.equals("no")) {
                if (owner.parent.winBalanceView.getText().toString().equals("0") || (!owner.parent.depositBalanceView.getText().toString().equals("0") && !(Double.parseDouble(walletBalance) < Double.parseDouble(requiredAmount)))) {
                    owner.parent.button.setText("Submit");
                } else {
                    owner.parent.button.setText("Add Money");
                }
                owner.parent.button.setClickable(true);
            }
        } else {
            owner.parent.outer.itemHolder.joinButton.setClickable(false);
            owner.parent.outer.itemHolder.joinButton.setText("Match Full");
            owner.parent.button.setText("Match Full");
            owner.parent.button.setClickable(false);
            owner.parent.outer.itemHolder.joinButton.setBackgroundResource(R.drawable.fullstk);
            owner.parent.outer.itemHolder.joinButton.setTextColor(Color.parseColor("#f44336"));
            owner.parent.outer.holder.originImage.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
        }
    }
}
