package app.contest;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

/**
 * JoinMatchClickListener's LudoJoin listener: the e-mail, token and join sheet's views its record and
 * referral requests (and JoinResponseListener) read, and the click listener it belongs to.
 */
public abstract class SubmitCallback implements Response.Listener {
    /**
     * A raw Response.Listener, so a subclass's onResponse receives Object and must cast it. Every
     * field is fixed at construction and read when the reply arrives.
     */
    public final JoinMatchClickListener outer;
    public final String email, token;
    public final EditText nameInput;
    public final TextView entryFeeView;
    public final Button submitButton;
    public final ProgressBar progressBar;

    public SubmitCallback(JoinMatchClickListener outer, String email, String token, EditText nameInput, TextView entryFeeView, Button submitButton, ProgressBar progressBar) {
        this.outer = outer;
        this.email = email;
        this.token = token;
        this.nameInput = nameInput;
        this.entryFeeView = entryFeeView;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
    }
}
