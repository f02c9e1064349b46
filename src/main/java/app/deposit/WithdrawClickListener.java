/*
 * Handles a withdrawal tap. It decrypts the stored email into DepositConfig.email, stops with a
 * notice if the host activity's withdraw setting is "OF", then picks one of three branches by the
 * exact paymentMethod string. Each branch checks the number's length, requires an amount of at
 * least 150 and no more than the shown balance, and stamps the time. It then stores the encrypted
 * remaining balance in DepositConfig.winningAfterWithdraw, shows a loading sheet and posts the
 * withdrawal. On "yes" a receipt sheet replaces the loading sheet, and its button clears the
 * inputs. The branches differ only in the required length, the Method label and the close listener
 * class.
 */
package app.deposit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.CryptoHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.bravofen.chokka.DismissOnErrorListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bravofen.chokka.R;
import com.bravofen.chokka.WalletActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** Validates and uploads a withdrawal request for bKash, Nagad, or Rocket. */
public final class WithdrawClickListener implements View.OnClickListener {
	/**
	 * Kept in encrypted form and decrypted on every tap into the shared DepositConfig.email, which
	 * the request body reads as Email.
	 */
	public final String email;
	public final String withdrawStatus;
	/**
	 * Always a WalletActivity, since the constructor takes only that type. This is what lets the
	 * cast on the withdraw setting check succeed.
	 */
	public final Context context;
	/**
	 * Fixed at construction and compared case-sensitively; "bkash" or an empty string reaches the
	 * final notice.
	 */
	public final String paymentMethod;
	/**
	 * Read three times: for the length check, when Volley builds the body, and when the receipt is
	 * filled on a "yes" reply.
	 */
	public final EditText numberInput;
	/**
	 * Like the number input, it is read live, so the body and the receipt show the text present at
	 * those moments.
	 */
	public final EditText amountInput;
	/**
	 * Must show a plain int; if it doesn't, the NumberFormatException guard in each branch refuses
	 * the tap.
	 */
	public final TextView balanceView;
	/**
	 * Sent unchanged as the Token parameter.
	 */
	public final String token;

	public WithdrawClickListener(String email, String withdrawStatus, WalletActivity context, String paymentMethod, EditText numberInput, EditText amountInput, TextView balanceView, String token) {
		this.email = email;
		this.withdrawStatus = withdrawStatus;
		this.context = context;
		this.paymentMethod = paymentMethod;
		this.numberInput = numberInput;
		this.amountInput = amountInput;
		this.balanceView = balanceView;
		this.token = token;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Runs before every check, so DepositConfig.email is updated even when the tap is then
			// refused.
			DepositConfig.email = CryptoHelper.decrypt(email);
		} catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e11) {
			e11.printStackTrace();
		}
		// The withdraw setting is read when the button is tapped, as it may arrive after the
		// method was picked.
		if (((WalletActivity) context).withdrawSetting.equals("OF")) {
			// Only the exact value "OF" blocks; any other value, including "of", lets the tap go
			// on.
			new AlertDialog.Builder(context).setTitle("Notice").setMessage("withdraw off").setPositiveButton("Okay", new WithdrawOffNoticeListener()).show();
			return;
		}
		if (paymentMethod.equals("Bkash")) {
			// Only the character count is checked, not that the characters are digits; any
			// 11-character text passes.
			int length = numberInput.getText().toString().length();
			if (length == 11) {
				// An empty amount returns quietly, with no notice.
				if (TextUtils.isEmpty(amountInput.getText().toString())) {
					return;
				}
				try {
					int amount = Integer.parseInt(amountInput.getText().toString());

					// Example: with a balance of 500, 149 and 501 are refused and 150 to 500 go
					// ahead. The balance is parsed inside the try, so a non-numeric balance is
					// refused too.
					if ((amount < 150) || (amount > Integer.parseInt(balanceView.getText().toString()))) {
						return;
					}
				} catch (NumberFormatException e) {
					// An amount too long for an int, or a balance not loaded yet, is refused too.
					return;
				}
				Calendar cal3 = Calendar.getInstance();
				SimpleDateFormat rt3 = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
				// Formatted once and captured by both the response listener and getParams, so the
				// receipt and the body carry the same time. The pattern uses a 12-hour clock with
				// an AM/PM marker.
				final String date = rt3.format(cal3.getTime());
				
				try {
					String minus = (balanceView.getText().toString());
					String current = (amountInput.getText().toString());
					// Both strings already parsed in the check above, so only the crypto failures
					// are caught here. Example: balance 500 minus amount 200 gives 300, which is
					// encrypted and later sent as net.
					int gen = Integer.parseInt(minus) - Integer.parseInt(current);
					String enc = String.valueOf(gen);
					DepositConfig.winningAfterWithdraw = CryptoHelper.encrypt(enc);
				} catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e9) {
					e9.printStackTrace();
				}
				
				View view2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadingbar, null);
				final BottomSheetDialog dialog = new BottomSheetDialog(context);
				dialog.setContentView(view2);
				// Not cancelable, so it stays until the response listener or the error listener
				// deals with it.
				dialog.setCancelable(false);
				dialog.show();

				SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
				// The raw stored email, or "No Data" if none is saved. It is sent as lower-case
				// email next to the decrypted Email.
				final String emailmy = (sharedPreferences.getString("Email", "No Data"));
				RequestQueue queue = AppRequestQueue.get(context);
				StringRequest sendmsg = new StringRequest(Request.Method.POST,
					"https://api.wallet.example/InsterWithdraw.php", new Response.Listener() {
						@Override
						public final void onResponse(Object response1) {
							String ret = (String) response1;
							// Any body other than exactly "yes" counts as a failure and only
							// toasts a retry.
							if (ret.equals("yes")) {
								dialog.dismiss();
								// The receipt sheet is cancelable, unlike the loading sheet, so it
								// can also be closed without the button; then the inputs keep
								// their text.
								View view3 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdreq, null);
								final BottomSheetDialog dialog3 = new BottomSheetDialog(context);
								dialog3.setContentView(view3);
								dialog3.setCancelable(true);
								dialog3.show();
								TextView one1 = view3.findViewById(R.id.wnumber);
								TextView one2 = view3.findViewById(R.id.wdate);
								TextView one3 = view3.findViewById(R.id.wmethod);
								TextView one4 = view3.findViewById(R.id.wamount);
								// Read at response time, so an edit made during the request shows
								// here.
								String contentq = numberInput.getText().toString();
								one1.setText(contentq);
								one2.setText(date);
								one3.setText(paymentMethod);
								String conten = amountInput.getText().toString();
								one4.setText(conten);

								View button3 = view3.findViewById(R.id.fbbtn);
								// The close listener gets this outer instance so it can reach
								// numberInput and amountInput.
								button3.setOnClickListener(new BkashReceiptCloseListener(WithdrawClickListener.this, dialog3));
							} else {
								dialog.dismiss();
								Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
							}
						}
					}, new DismissOnErrorListener(dialog)) {
						@Override
						public final Map<String, String> getParams() {
							Map<String, String> params = new HashMap<>();
							params.put("Date", date);
							params.put("Name", "Withdraw");
							String content = numberInput.getText().toString();
							params.put("Number", content);
							String cont = amountInput.getText().toString();
							params.put("Amount", cont);
							params.put("Method", "Withdraw via Bkash");
							params.put("State", "Pending");
							// Three identity and balance values: Email is the decrypted shared
							// value, email is the raw stored one, and net is the encrypted
							// remaining balance.
							params.put("Email", DepositConfig.email);
							params.put("email", emailmy);
							params.put("net", DepositConfig.winningAfterWithdraw);
							params.put("Token", token);
							return params;
						}
					};
				queue.add(sendmsg);
			} else {
				// Shown for any other length, whatever the amount holds.
				new AlertDialog.Builder(context).setTitle("Notice").setMessage("Enter 11 digit bkash number").setPositiveButton("Okay", new BkashNoticeListener()).show();
			}
		} else if (paymentMethod.equals("Nagad")) {
			// The second branch repeats the first with its own Method label and close listener,
			// and again needs 11 characters.
			int length = numberInput.getText().toString().length();
			if (length == 11) {
				if (TextUtils.isEmpty(amountInput.getText().toString())) {
					return;
				}
				try {
					int amount = Integer.parseInt(amountInput.getText().toString());

					// Same inclusive range as the first branch: from 150 up to the shown balance.
					if ((amount < 150) || (amount > Integer.parseInt(balanceView.getText().toString()))) {
						return;
					}
				} catch (NumberFormatException e) {
					// An amount too long for an int, or a balance not loaded yet, is refused too.
					return;
				}
				Calendar cal3 = Calendar.getInstance();
				SimpleDateFormat rt3 = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
				final String date = rt3.format(cal3.getTime());
				
				try {
					String minus = (balanceView.getText().toString());
					String current = (amountInput.getText().toString());
					int gen = Integer.parseInt(minus) - Integer.parseInt(current);
					String enc = String.valueOf(gen);
					// This overwrites the same static field the other branches use, so whichever
					// tap ran last decides what net holds.
					DepositConfig.winningAfterWithdraw = CryptoHelper.encrypt(enc);
				} catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e7) {
					e7.printStackTrace();
				}
				
				View view2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadingbar, null);
				final BottomSheetDialog dialog = new BottomSheetDialog(context);
				dialog.setContentView(view2);
				dialog.setCancelable(false);
				dialog.show();

				SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
				final String emailmy = (sharedPreferences.getString("Email", "No Data"));
				RequestQueue queue = AppRequestQueue.get(context);
				StringRequest sendmsg = new StringRequest(Request.Method.POST,
					"https://api.wallet.example/InsterWithdraw.php", new Response.Listener() {
						@Override
						public final void onResponse(Object response1) {
							String ret = (String) response1;
							if (ret.equals("yes")) {
								dialog.dismiss();
								View view3 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdreq, null);
								final BottomSheetDialog dialog3 = new BottomSheetDialog(context);
								dialog3.setContentView(view3);
								dialog3.setCancelable(true);
								dialog3.show();
								TextView one1 = view3.findViewById(R.id.wnumber);
								TextView one2 = view3.findViewById(R.id.wdate);
								TextView one3 = view3.findViewById(R.id.wmethod);
								TextView one4 = view3.findViewById(R.id.wamount);
								String contentq = numberInput.getText().toString();
								one1.setText(contentq);
								one2.setText(date);
								one3.setText(paymentMethod);
								String conten = amountInput.getText().toString();
								one4.setText(conten);

								View button3 = view3.findViewById(R.id.fbbtn);
								// The close listener class is the only difference in the receipt
								// handling.
								button3.setOnClickListener(new NagadReceiptCloseListener(WithdrawClickListener.this, dialog3));
							} else {
								dialog.dismiss();
								Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
							}
						}
					}, new DismissOnErrorListener(dialog)) {
						@Override
						public final Map<String, String> getParams() {
							Map<String, String> params = new HashMap<>();
							params.put("Date", date);
							params.put("Name", "Withdraw");
							String content = numberInput.getText().toString();
							params.put("Number", content);
							String cont = amountInput.getText().toString();
							params.put("Amount", cont);
							// This label is how the body tells this branch apart, since the URL
							// and the other keys match across the branches.
							params.put("Method", "Withdraw via Nagad");
							params.put("State", "Pending");
							params.put("Email", DepositConfig.email);
							params.put("email", emailmy);
							params.put("net", DepositConfig.winningAfterWithdraw);
							params.put("Token", token);
							return params;
						}
					};
				queue.add(sendmsg);
			} else {
				// Covers every length except 11 in this branch.
				new AlertDialog.Builder(context).setTitle("Notice").setMessage("Enter 11 digit Nagad number").setPositiveButton("Okay", new NagadNoticeListener()).show();
			}
		} else if (paymentMethod.equals("Rocket")) {
			int length = numberInput.getText().toString().length();
			// The third branch needs exactly 12 characters, one more than the other two.
			if (length == 12) {
				if (TextUtils.isEmpty(amountInput.getText().toString())) {
					return;
				}
				try {
					int amount = Integer.parseInt(amountInput.getText().toString());

					// An amount of 150 with a balance of 150 passes, since both bounds are
					// inclusive.
					if ((amount < 150) || (amount > Integer.parseInt(balanceView.getText().toString()))) {
						return;
					}
				} catch (NumberFormatException e) {
					// An amount too long for an int, or a balance not loaded yet, is refused too.
					return;
				}
				Calendar cal3 = Calendar.getInstance();
				SimpleDateFormat rt3 = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
				final String date = rt3.format(cal3.getTime());
				
				try {
					String minus = (balanceView.getText().toString());
					String current = (amountInput.getText().toString());
					int gen = Integer.parseInt(minus) - Integer.parseInt(current);
					String enc = String.valueOf(gen);
					// Example: balance 1000 minus amount 150 gives 850, which is encrypted and
					// sent as net.
					DepositConfig.winningAfterWithdraw = CryptoHelper.encrypt(enc);
				} catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e5) {
					e5.printStackTrace();
				}
				
				View view2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadingbar, null);
				final BottomSheetDialog dialog = new BottomSheetDialog(context);
				dialog.setContentView(view2);
				dialog.setCancelable(false);
				dialog.show();

				SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
				final String emailmy = (sharedPreferences.getString("Email", "No Data"));
				RequestQueue queue = AppRequestQueue.get(context);
				StringRequest sendmsg = new StringRequest(Request.Method.POST,
					"https://api.wallet.example/InsterWithdraw.php", new Response.Listener() {
						@Override
						public final void onResponse(Object response1) {
							String ret = (String) response1;
							if (ret.equals("yes")) {
								dialog.dismiss();
								View view3 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdreq, null);
								final BottomSheetDialog dialog3 = new BottomSheetDialog(context);
								dialog3.setContentView(view3);
								dialog3.setCancelable(true);
								dialog3.show();
								TextView one1 = view3.findViewById(R.id.wnumber);
								TextView one2 = view3.findViewById(R.id.wdate);
								TextView one3 = view3.findViewById(R.id.wmethod);
								TextView one4 = view3.findViewById(R.id.wamount);
								String contentq = numberInput.getText().toString();
								one1.setText(contentq);
								one2.setText(date);
								one3.setText(paymentMethod);
								String conten = amountInput.getText().toString();
								one4.setText(conten);

								View button3 = view3.findViewById(R.id.fbbtn);
								// Wires the 12-character branch's close listener to the receipt's
								// button.
								button3.setOnClickListener(new RocketReceiptCloseListener(WithdrawClickListener.this, dialog3));
							} else {
								dialog.dismiss();
								Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
							}
						}
					}, new DismissOnErrorListener(dialog)) {
						@Override
						public final Map<String, String> getParams() {
							Map<String, String> params = new HashMap<>();
							params.put("Date", date);
							params.put("Name", "Withdraw");
							String content = numberInput.getText().toString();
							params.put("Number", content);
							String cont = amountInput.getText().toString();
							params.put("Amount", cont);
							// Method label for this branch; State is always Pending in all three
							// bodies.
							params.put("Method", "Withdraw via Rocket");
							params.put("State", "Pending");
							params.put("Email", DepositConfig.email);
							params.put("email", emailmy);
							params.put("net", DepositConfig.winningAfterWithdraw);
							params.put("Token", token);
							return params;
						}
					};
				queue.add(sendmsg);
			} else {
				// Shown for any length other than 12, including 11.
				new AlertDialog.Builder(context).setTitle("Notice").setMessage("Enter 12 digit Rocket number").setPositiveButton("Okay", new RocketNoticeDismissListener()).show();
			}
		} else {
			// Reached by any paymentMethod other than the three exact strings, such as an empty or
			// differently cased one.
			new AlertDialog.Builder(context).setTitle("Notice").setMessage("Selected your payment method").setPositiveButton("Okay", new PaymentMethodNoticeListener()).show();
		}
	}
}
