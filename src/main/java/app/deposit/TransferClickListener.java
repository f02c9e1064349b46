/*
 * Moves an amount from the shown winning balance to the shown deposit balance. On a tap it parses
 * the amount and the balance. For amounts from 10 up to the balance it works out both new totals,
 * encrypts them into static DepositConfig fields, shows a progress dialog and queues a
 * TransferRequest that reads those fields. The tap time, a random 10-character reference and the
 * amount travel in a TransferResponseListener, which queues the DepositRequest entry on success.
 * Any failed check returns without a message.
 */
package app.deposit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.CryptoHelper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** Starts a winning-to-deposit transfer after local balance, amount, and minimum validation. */
public final class TransferClickListener implements View.OnClickListener {
	public final EditText amountInput;
	/**
	 * Must show a plain int; it is the balance the amount is taken from.
	 */
	public final TextView balanceView;
	/**
	 * Parsed only after validation passes, to work out the new deposit total.
	 */
	public final TextView depositView;
	public final Context hostContext;

	public TransferClickListener(final EditText amountInput, final TextView balanceView, final TextView depositView, final Context hostContext) {
		this.amountInput = amountInput;
		this.balanceView = balanceView;
		this.depositView = depositView;
		this.hostContext = hostContext;
	}

	@Override
	public final void onClick(View pv) {
		if (TextUtils.isEmpty(amountInput.getText().toString())) {
			return;
		}
		int amount, balanceAmount;
		try {
			amount = Integer.parseInt((amountInput.getText().toString()));
			balanceAmount = Integer.parseInt((balanceView.getText().toString()));
		} catch (NumberFormatException e) {
			// An amount too long for an int, or a balance not loaded yet, is refused.
			return;
		}
		// The bounds are inclusive. With a balance of 500, amounts from 10 to 500 go ahead, while
		// 9 or 501 return with nothing shown.
		if (amount >= 10 && amount <= balanceAmount) {
			Calendar cal3 = Calendar.getInstance();
			SimpleDateFormat rt3 = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
			final String date = rt3.format(cal3.getTime());
			// The pool ends up with 62 characters: the capitals twice, since toUpperCase leaves
			// them unchanged, then the ten digits.
			String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			characters += characters.toUpperCase();
			characters += "1234567890";
			final char[] characters1 = characters.toCharArray();
			StringBuilder sb = new StringBuilder();
			// Ten picks build the reference that the deposit entry later sends as Number.
			for (int i = 0; i < 10; i++) {
				char c = characters1[new Random().nextInt(characters1.length)];
				sb.append(c);
			}
			final String number = sb.toString();
			try {
				final String current = (balanceView.getText().toString());
				final String after = (amountInput.getText().toString());
				// Example: a balance of 500 and an amount of 200 give 300, which is encrypted and
				// later posted as net.
				int minus = Integer.parseInt(current) - Integer.parseInt(after);
				final String enc = String.valueOf(minus);
				DepositConfig.winningAfterTransfer = CryptoHelper.encrypt(enc);
			} catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e2) {
				e2.printStackTrace();
			}
			try {
				final String current = (depositView.getText().toString());
				final String after = (amountInput.getText().toString());
				// Example: a deposit of 1000 plus an amount of 200 gives 1200, which is posted as
				// com.
				int plus = Integer.parseInt(current) + Integer.parseInt(after);
				final String enc = String.valueOf(plus);
				DepositConfig.depositAfterTransfer = CryptoHelper.encrypt(enc);
			} catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e3) {
				e3.printStackTrace();
			}
			// This is the raw stored email, or "No Data" if none is saved. TransferRequest sends
			// it unchanged, while DepositRequest decrypts it.
			SharedPreferences sharedPreferences = hostContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
			String emaily = (sharedPreferences.getString("Email", "No Data"));

			// Dismissed by TransferResponseListener or TransferErrorListener, whichever Volley
			// calls.
			final ProgressDialog pd = new ProgressDialog(hostContext);
			pd.setMessage("Loading...");
			pd.show();
			RequestQueue queue = AppRequestQueue.get(hostContext);
			// Carries the values the deposit entry needs, because the amount input is cleared
			// before that entry is sent.
			TransferResponseListener transferResponse = new TransferResponseListener(
				this, pd, date, number, amount, emaily);
			TransferRequest request = new TransferRequest(
				transferResponse, new TransferErrorListener(pd), emaily);
			queue.add(request);
		}
	}
}
