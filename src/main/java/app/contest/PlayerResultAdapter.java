/*
 * RecyclerView adapter that lists player results, binding each PlayerResult's id, name and amount
 * text to one row in list order. It uses the same view ids as the leaderboard row but its own
 * layout, and unlike the leaderboard it shows every entry and uses the name as given.
 */
package app.contest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravofen.chokka.R;

import java.util.ArrayList;
import java.util.List;

public final class PlayerResultAdapter extends RecyclerView.Adapter {
    public List<PlayerResult> players;

    public PlayerResultAdapter(ArrayList players) {
        this.players = players;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ludoplayerresult,parent,false);
        return new PlayerResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlayerResultHolder playerResultHolder = (PlayerResultHolder) holder;
        PlayerResult player = players.get(position);
        // The id is shown as given, not derived from the row position.
        playerResultHolder.id.setText(player.id);
        playerResultHolder.name.setText(player.name);
        playerResultHolder.amount.setText(player.amount);
    }

    @Override
    public int getItemCount() {
        // There is no cap: every entry in the caller's list gets a row.
        return players.size();
    }

    public final class PlayerResultHolder extends RecyclerView.ViewHolder {
        public TextView id;
        public TextView name;
        public TextView amount;

        public PlayerResultHolder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.idr);
            name = itemView.findViewById(R.id.nametxt);
            amount = itemView.findViewById(R.id.bdttxt);
        }
    }
}
