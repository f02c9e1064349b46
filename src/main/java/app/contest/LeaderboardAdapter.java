/*
 * RecyclerView adapter for a winners leaderboard. Each row shows its 1-based rank, the winning
 * amount as stored, and the player name after decryption. Only the first 50 entries get rows.
 */
package app.contest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravofen.chokka.R;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class LeaderboardAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list itself, so later changes to it show here once the adapter is
     * notified.
     */
    public List<WinnerEntry> items;

    public LeaderboardAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard,parent,
        false);
        return new LeaderboardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        LeaderboardHolder leaderboardHolder = (LeaderboardHolder) holder;
        WinnerEntry winner = items.get(position);
        // The rank comes from position alone and follows list order; position 0 shows 1.
        leaderboardHolder.id.setText(String.valueOf(position + 1));
        leaderboardHolder.amount.setText(winner.winning);
        try {
            // On a decryption failure the error is only logged, and a recycled row keeps whatever
            // name it showed before.
            leaderboardHolder.name.setText(androidx.lifecycle.CryptoHelper.decrypt(winner.name));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException
        | InvalidAlgorithmParameterException | InvalidKeyException
        | IllegalBlockSizeException | BadPaddingException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 50: with 80 winners only ranks 1 to 50 appear, and with 12 all 12
        // do.
        return Math.min(items.size(),50);
    }

    public final class LeaderboardHolder extends RecyclerView.ViewHolder {
        public TextView id;
        public TextView name;
        public TextView amount;

        public LeaderboardHolder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.idr);
            name = itemView.findViewById(R.id.nametxt);
            amount = itemView.findViewById(R.id.bdttxt);
        }
    }
}
