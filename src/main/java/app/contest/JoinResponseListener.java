/*
 * Reacts to a successful join by locking the submit dialog and restyling the match row as joined,
 * then queues a deposit record. The deposit carries a timestamp and a random ten-character
 * reference built here; its other fields are read later from the same dialog state when the
 * request body is built.
 */
package app.contest;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.bravofen.chokka.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public final class JoinResponseListener implements Response.Listener {
    public final SubmitCallback clickState;

    public JoinResponseListener(SubmitCallback clickState) {
        this.clickState = clickState;
    }

    @Override
    public void onResponse(Object t) {
        Toast.makeText(clickState.outer.parent.context,
            "Match joined successfully", Toast.LENGTH_SHORT).show();
        // Both the submit button and the row's join button stop taking clicks after this reply.
        clickState.submitButton.setClickable(false);
        clickState.outer.joinHolder.joinButton.setText("Joined");
        clickState.outer.joinHolder.joinButton.setClickable(false);
        clickState.outer.joinHolder.joinButton.setBackgroundResource(R.drawable.joinedstk);
        clickState.outer.matchHolder.joinButton.setTextColor(Color.parseColor("#ffc107"));
        clickState.outer.joinHolder.progressBar.setProgressTintList(
            ColorStateList.valueOf(Color.parseColor("#ffc107")));
        clickState.progressBar.setVisibility(View.GONE);
        clickState.submitButton.setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();
        // The pattern gives day, short month name, four-digit year and 12-hour time with an AM/PM
        // marker, in the device's default locale and time zone.
        SimpleDateFormat mdformat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
        String currentDateTime = mdformat.format(calendar.getTime());
        // The pool has 62 characters: each capital letter appears twice, plus ten digits. So each
        // position is a letter with probability 52/62 and a digit with probability 10/62.
        String str = new StringBuilder("ABCDEFGHIJKLMNOPQRSTUVWXYZ")
            .append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".toUpperCase())
            .append("1234567890").toString();
        char[] arr = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Ten draws with replacement, each made with a freshly created Random.
        for (int i = 0; i < 10; i++)
            sb.append(arr[new Random().nextInt(arr.length)]);
        String number = sb.toString();

        DepositRequest request = new DepositRequest(this,new YesNoAnswerListener(),
        new DepositErrorListener(),currentDateTime,number);
        RequestQueue requestQueue = AppRequestQueue.get(clickState.outer.parent
            .context);
        requestQueue.add(request);
    }
}
