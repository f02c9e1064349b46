/*
 * Opens a bottom sheet with one finished match's details copied from its row, then loads that
 * match's player results into a list inside it. The empty list and its adapter are created first
 * and handed to the response listener, which fills the list and notifies the adapter. Both the
 * response and error listeners hide the spinner. The table requested is the row's match name with
 * spaces and punctuation stripped and "Result" appended.
 */
package app.contest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bravofen.chokka.R;

import java.util.ArrayList;

public final class ResultClickListener implements View.OnClickListener {
    public final MatchResultAdapter owner;
    public final MatchResultAdapter.MatchResultHolder holder;

    public ResultClickListener(MatchResultAdapter matchResultAdapter, MatchResultAdapter.MatchResultHolder matchResultHolder) {
        this.owner = matchResultAdapter;
        this.holder = matchResultHolder;
    }

    @Override
    public final void onClick(View view) {
        View dialogView = ((LayoutInflater) this.owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ludoresultbottom, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this.owner.context);
        dialog.setContentView(dialogView);
        dialog.show();
        RecyclerView recyclerView = dialogView.findViewById(R.id.resultsolo);
        ((TextView) dialogView.findViewById(R.id.namematch)).setText(this.holder.matchName.getText().toString());
        ((TextView) dialogView.findViewById(R.id.date)).setText(this.holder.date.getText().toString());
        ((TextView) dialogView.findViewById(R.id.prizeresult)).setText(this.holder.totalPrize.getText().toString());
        ((TextView) dialogView.findViewById(R.id.map)).setText(this.holder.map.getText().toString());
        ((TextView) dialogView.findViewById(R.id.entryresult)).setText(this.holder.entryFee.getText().toString());
        // Fixed size tells the RecyclerView that item changes don't alter its own bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.owner.context));
        // Shared with the response listener, which appends PlayerResult items to it.
        ArrayList players = new ArrayList();
        PlayerResultAdapter playerResultAdapter = new PlayerResultAdapter(players);
        recyclerView.setAdapter(playerResultAdapter);
        ProgressBar progressBar = dialogView.findViewById(R.id.cricle);
        // For a row named "Cup 1" the table sent is "Cup1Result".
        AppRequestQueue.get(this.owner.context).add(new ResultRequest(new ResultResponseListener(players, playerResultAdapter, recyclerView, progressBar), new ResultErrorListener(progressBar), this.holder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "") + "Result"));
    }
}
