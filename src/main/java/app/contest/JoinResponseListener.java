package app.contest;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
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
        String response = (String) t;
        Toast.makeText(clickState.parent.owner.details.context,
            "Match joined successfully", Toast.LENGTH_SHORT).show();
        clickState.parent.joinButton.setClickable(false);
        clickState.parent.owner.holder.joinButton.setText("Joined");
        clickState.parent.owner.holder.joinButton.setClickable(false);
        clickState.parent.owner.holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
        clickState.parent.owner.match.statusText.setTextColor(Color.parseColor("#ffc107"));
        clickState.parent.owner.holder.progressBar.setProgressTintList(
            ColorStateList.valueOf(Color.parseColor("#ffc107")));
        clickState.parent.progressView.setVisibility(View.GONE);
        clickState.parent.joinButton.setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("d MMM, yyyy, KK:mm:ss aa");
        String currentDateTime = mdformat.format(calendar.getTime());
        String str = android.support.v4.media.a_2.j("ABCDEFGHIJKLMNOPQRSTUVWXYZ")
            .append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".toUpperCase())
            .append("1234567890").toString();
        char[] arr = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++)
            sb.append(arr[new Random().nextInt(arr.length)]);
        String number = sb.toString();

        DepositRequest request = new DepositRequest(this,new YesNoAnswerListener(),
        new DepositErrorListener(),currentDateTime,number);
        RequestQueue requestQueue = Volley.newRequestQueue(clickState.parent.owner
            .details.context);
        requestQueue.add(request);
    }
}
