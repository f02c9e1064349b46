/*
 * Hosts the sign-in and sign-up panels on one screen and switches between them by visibility.
 * onCreate binds the views, starts a text-to-speech engine, posts a configuration request whose
 * reply goes to LoginConfigListener, and attaches click handlers. Sign-in and sign-up validate
 * input, show a non-cancelable loading sheet, store encrypted values in activity fields, then
 * queue a Volley POST whose getParams reads those fields; the response or error listener dismisses
 * the sheet. The forgot-password flow runs in separate listener classes that reach back through
 * their activity field and share verificationCode with this class.
 */
package com.bravofen.chokka;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.CryptoHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.contest.LoginConfigListener;
import app.contest.MatchListErrorListener;
import base.BaseActivity;

public class LoginActivity extends BaseActivity {

    public EditText loginEmailInput, registerEmailInput, fullNameInput, lastNameInput, referCodeInput, loginPasswordInput, registerPasswordInput;
    public TextView signUpLink, signInLink, forgotPasswordLink;
    public LinearLayout loginPanel, registerPanel;
    public Button loginButton, registerButton;
    /**
     * Filled by the click handlers just before a request is queued and read back by that request's
     * getParams and response listener. Because they outlive a click, a failed encrypt leaves the
     * value from an earlier attempt in place, or null on the first.
     */
    public String encryptedLoginEmail, encryptedLoginPassword, encryptedFullName, encryptedRegisterEmail, encryptedRegisterPassword, walletBalance, registerDeposit, accountStatus, deviceId;
    /**
     * Six-digit reset code set by SendOtpClickListener, sent by EmailOtpRequest and compared by
     * VerifyCodeClickListener.
     */
    public int verificationCode;
    public String savedText;
    /**
     * Created in onCreate and shut down in onDestroy, so the engine binding is released with the
     * activity.
     */
    public TextToSpeech textToSpeech;

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        loginEmailInput = findViewById(R.id.lgmail);
        registerEmailInput = findViewById(R.id.Remail);
        fullNameInput = findViewById(R.id.fullname);
        lastNameInput = findViewById(R.id.fname);
        referCodeInput = findViewById(R.id.refercode);
        signUpLink = findViewById(R.id.signup);
        signInLink = findViewById(R.id.signin);
        forgotPasswordLink = findViewById(R.id.forget);

        loginPasswordInput = findViewById(R.id.lpassword);
        registerPasswordInput = findViewById(R.id.Rpassword);

        loginPanel = findViewById(R.id.login);
        registerPanel = findViewById(R.id.register);

        loginButton = findViewById(R.id.loginbtn);
        registerButton = findViewById(R.id.registerbtn);

        // The init callback ignores the status, so nothing here waits for the engine to be ready.
        textToSpeech = new TextToSpeech(this, new TtsInitListener());

        RequestQueue requestQueue = AppRequestQueue.get(this);
        String url = "https://api.matchplay.example/ShortcutDB.php";
        // Posted with no parameters as soon as the screen opens; LoginConfigListener receives the
        // reply for this activity and MatchListErrorListener handles failures.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new LoginConfigListener(this), new MatchListErrorListener());
        requestQueue.add(stringRequest);

        // Sign-up, the back button and sign-in only swap which of the two panels is visible; no
        // input is cleared.
        signUpLink.setOnClickListener(v -> {
                    loginPanel.setVisibility(View.GONE);
                    registerPanel.setVisibility(View.VISIBLE);
                }
        );

        findViewById(R.id.backbtn)
                .setOnClickListener(v -> {
                    registerPanel.setVisibility(View.GONE);
                    loginPanel.setVisibility(View.VISIBLE);
                });

        signInLink.setOnClickListener(v -> {
                    registerPanel.setVisibility(View.GONE);
                    loginPanel.setVisibility(View.VISIBLE);
                }
        );

        // One listener instance serves every tap, and each tap inflates a fresh reset sheet.
        forgotPasswordLink.setOnClickListener(new ForgotPasswordClickListener(this));

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = loginEmailInput.getText().toString();
                // The address must match Android's email pattern before the password is checked;
                // an empty password gets its own toast.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(LoginActivity.this, "Enter valid email address", Toast.LENGTH_SHORT).show();
                } else if(!TextUtils.isEmpty(loginPasswordInput.getText().toString())) {
                    // The loading view is inflated fresh on each click, so every attempt gets its
                    // own dialog, which the response and error listeners close.
                    View view = getLayoutInflater().inflate(R.layout.loadingbar, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(LoginActivity.this);
                    dialog.setContentView(view);
                    // Not cancelable, so the user cannot dismiss the sheet while the request is in
                    // flight; only the response or error listener closes it.
                    dialog.setCancelable(false);
                    dialog.show();

                    // Each value is encrypted in its own try, so a failure on the email still lets
                    // the password be encrypted.
                    try {
                        encryptedLoginEmail = CryptoHelper.encrypt(loginEmailInput.getText().toString());
                    } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                        e.printStackTrace();
                    }
                    try {
                        encryptedLoginPassword = CryptoHelper.encrypt(loginPasswordInput.getText().toString());
                    } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                        e.printStackTrace();
                    }

                    RequestQueue requestQueue = AppRequestQueue.get(LoginActivity.this);
                    String url = "https://api.matchplay.example/login.php";

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Only the exact bodies "done" and "error" are handled; any other
                            // reply matches neither branch and the non-cancelable sheet stays
                            // open.
                            if (response.equals("done")) {
                                dialog.dismiss();

                                // Saves the encrypted credentials under the "Login" preferences
                                // with AutoLogin set; apply updates memory at once and writes to
                                // disk in the background.
                                SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("Email", encryptedLoginEmail);
                                editor.putString("Password", encryptedLoginPassword);
                                editor.putBoolean("AutoLogin", true);
                                editor.apply();

                                Intent home = new Intent(LoginActivity.this, HomeActivity.class);
                                startActivity(home);
                            } else if (response.equals("error")) {
                                dialog.dismiss();
                                Toast.makeText(LoginActivity.this, "User data not found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new LoginErrorListener(dialog)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> parms = new HashMap<>();
                            parms.put("Email", encryptedLoginEmail);
                            parms.put("Password", encryptedLoginPassword);
                            return parms;
                        }
                    };
                    requestQueue.add(stringRequest);
                }else{
                    Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = registerEmailInput.getText().toString();
                // Checks run in the order first name, last name, email, password, and the first
                // one that fails shows its toast and stops the click.
                if (TextUtils.isEmpty(fullNameInput.getText().toString())){
                    Toast.makeText(LoginActivity.this, "Enter Fast name", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(lastNameInput.getText().toString())){
                    Toast.makeText(LoginActivity.this, "Enter Last name", Toast.LENGTH_SHORT).show();
                }else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                    Toast.makeText(LoginActivity.this, "Enter valid email address", Toast.LENGTH_SHORT).show();
                }else if (registerPasswordInput.getText().toString().length() < 6 || registerPasswordInput.getText().toString().length() > 10){
                    Toast.makeText(LoginActivity.this, "৬ সংখ্যার পাসওয়ার্ড দিন", Toast.LENGTH_SHORT).show();
                }else{
                    View view = getLayoutInflater().inflate(R.layout.loadingbar, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(LoginActivity.this);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();

                    // Six-character referral code for the new account
                    String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toUpperCase() + "1234567890";
                    int CODE_LENGTH = 6;

                    // The pool holds 62 characters, the 26 letters twice and the 10 digits once,
                    // so each letter is drawn with odds of 2 in 62 and each digit 1 in 62.
                    final char[] characters = CHARACTERS.toCharArray();
                    final StringBuilder result = new StringBuilder();

                    // A new Random is built for each of the six draws, and each draw indexes the
                    // pool with nextInt(62), giving 0 to 61.
                    for (int i = 0; i < CODE_LENGTH; i++)
                        result.append(characters[new Random().nextInt(characters.length)]);

                    // The Android ID is sent as it is, without passing through CryptoHelper.
                    deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                    // A single try covers all six values, so if one call throws, the ones after it
                    // keep their values from an earlier attempt.
                    try{
                        encryptedFullName = CryptoHelper.encrypt(fullNameInput.getText().toString() + " " + lastNameInput.getText().toString());
                        encryptedRegisterEmail = CryptoHelper.encrypt(registerEmailInput.getText().toString());
                        encryptedRegisterPassword = CryptoHelper.encrypt(registerPasswordInput.getText().toString());
                        walletBalance = CryptoHelper.encrypt("0");
                        registerDeposit = CryptoHelper.encrypt("0");
                        accountStatus = CryptoHelper.encrypt("Active");
                    } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                             BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                        e.printStackTrace();
                    }

                    RequestQueue requestQueue = AppRequestQueue.get(LoginActivity.this);

                    String url = "https://api.matchplay.example/Register.php";

                    StringRequest stringRequest2 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {

                            // The reply bodies "already", "created", "account not" and "error"
                            // each dismiss the sheet with their own toast; any other reply leaves
                            // the non-cancelable sheet open.
                            if (s.equals("already")){
                                dialog.dismiss();
                                Toast.makeText(LoginActivity.this, "\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0995\u099f\u09bf \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09b0\u09df\u09c7\u099b\u09c7 | \u098f\u0995\u09be\u09a7\u09bf\u0995 \u098f\u0995\u09be\u0989\u09a8 \u0996\u09c1\u09b2\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be\u09b9\u0964", Toast.LENGTH_SHORT).show();
                            }else if(s.equals("created")){
                                dialog.dismiss();
                                // On "created" the view returns to the sign-in panel, and the
                                // entered fields stay as typed.
                                loginPanel.setVisibility(View.VISIBLE);
                                registerPanel.setVisibility(View.GONE);
                                Toast.makeText(LoginActivity.this, "Account create successfully taken !", Toast.LENGTH_SHORT).show();
                            }else if(s.equals("account not")){
                                dialog.dismiss();
                                Toast.makeText(LoginActivity.this, "Some deatils missing", Toast.LENGTH_SHORT).show();
                            }else if(s.equals("error")){
                                dialog.dismiss();
                                Toast.makeText(LoginActivity.this, "রেফার কোড সঠিক নয়।", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new RegisterErrorListener(dialog)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> parmss = new HashMap<String, String>();
                            parmss.put("Full_Name", encryptedFullName);
                            parmss.put("Email", encryptedRegisterEmail);
                            parmss.put("Refer_Code", result.toString());
                            parmss.put("Refer_Code1", referCodeInput.getText().toString());
                            parmss.put("Joining", referCodeInput.getText().toString());
                            parmss.put("Refer_Data", "0");
                            parmss.put("Password", encryptedRegisterPassword);
                            parmss.put("Wallet", walletBalance);
                            parmss.put("Deposit", registerDeposit);
                            parmss.put("Match_Join", "0");
                            parmss.put("Account", accountStatus);
                            parmss.put("Device", deviceId);
                            return parmss;
                        }
                    };
                    requestQueue.add(stringRequest2);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the text-to-speech engine created in onCreate.
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
