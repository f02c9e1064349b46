/*
 * Wallet screen that switches among a main pane and withdraw, deposit and transfer panes, tracking
 * the open one in walletMode so a back press returns to main before it closes the screen. onCreate
 * binds the views, starts the shimmer and zoom animations, reads the login preferences, calls
 * loadHomeData and sends the ShortcutDB request with a WalletResponseListener bound to this
 * activity. Tapping a payment method stores its name and rebuilds that pane's submit listener from
 * the current email, token and method. loadHomeData posts the stored email, writes the decrypted
 * balances and their sum into the views, and schedules a WalletRefreshRunnable.
 */
package com.bravofen.chokka;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.CryptoHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;

import app.deposit.DepositSubmitListener;
import app.deposit.TransferClickListener;
import app.deposit.DepositConfig;

import app.contest.SilentVolleyErrorListener;
import app.contest.WalletRefreshRunnable;
import app.contest.WalletResponseListener;

/**
 * Fields are public, and the listener classes built here receive the activity itself, as
 * WalletResponseListener, TransferClickListener and DepositSubmitListener do.
 */
public class WalletActivity extends BaseActivity {
    /**
     * Three withdraw method tiles, three deposit method tiles, and the transfer, main, deposit and
     * withdraw panes; the pane buttons keep one of these four visible.
     */
    public LinearLayout bkashWithdrawLayout,nagadWithdrawLayout,rocketWithdrawLayout,bkashDepositLayout,transferLayout,nagadDepositLayout,rocketDepositLayout, mainLayout, depositLayout, withdrawLayout;
    /** Each WalletActivity holds its own inputs. */
    public EditText withdrawNumberInput, withdrawAmountInput, depositNumberInput, depositAmountInput, amountInput;
    public ImageView bkashImage, nagadImage, rocketImage, backImage, voiceImage;
    public Button withdrawButton, depositButton, transferButton;
    /**
     * winningBalanceText and depositBalanceText hold the decrypted balances as integer text;
     * loadHomeData parses them back to fill balanceText, and the transfer listener gets both
     * views.
     */
    public TextView numberText, balanceText, bkashDepositText,nagadDepositText, rocketDepositText, winningBalanceText, depositBalanceText;
    /**
     * The video and contact URLs start null and are filled by the ShortcutDB response; a video or
     * contact button tapped before that response arrives does nothing.
     */
    public String bkashNumber = "", withdrawSetting = "", withdrawMethod = "", depositMethod = "", token = "", walletMode = "", nagadNumber = "", fullName = "", rocketNumber = "", email = "", depositVideoUrl, matchJoinVideoUrl, ludoMatchVideoUrl, contactUrl;
    public Shimmer shimmer;
    public ShimmerTextView shimmerTextOne, shimmerTextTwo, shimmerTextThree;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        bkashWithdrawLayout = (LinearLayout)findViewById(R.id.layout1);
        nagadWithdrawLayout = (LinearLayout)findViewById(R.id.layout2);
        rocketWithdrawLayout = (LinearLayout)findViewById(R.id.layout3);
        bkashDepositLayout = (LinearLayout)findViewById(R.id.layout1d);
        transferLayout = (LinearLayout)findViewById(R.id.transfer);
        nagadDepositLayout = (LinearLayout)findViewById(R.id.layout2d);
        rocketDepositLayout = (LinearLayout)findViewById(R.id.layout3d);
        mainLayout = (LinearLayout)findViewById(R.id.main);
        depositLayout = (LinearLayout)findViewById(R.id.depositlayout);
        withdrawLayout = (LinearLayout)findViewById(R.id.withdrawla);
        LinearLayout depNumLayout = (LinearLayout)findViewById(R.id.numberlayout);
        bkashImage = (ImageView)findViewById(R.id.bkashd);
        nagadImage = (ImageView)findViewById(R.id.nagadd);
        rocketImage = (ImageView)findViewById(R.id.rocketd);
        numberText = (TextView)findViewById(R.id.numbertxt);
        balanceText = (TextView)findViewById(R.id.balance);
        bkashDepositText= (TextView)findViewById(R.id.dbk);
        nagadDepositText= (TextView)findViewById(R.id.dng);
        rocketDepositText= (TextView)findViewById(R.id.drk);
        withdrawButton = (Button)findViewById(R.id.withdrawbtn);
        depositButton = (Button)findViewById(R.id.depositbtn) ;
        transferButton = (Button)findViewById(R.id.transferbtn);
        withdrawNumberInput = (EditText)findViewById(R.id.txt1);
        withdrawAmountInput = (EditText)findViewById(R.id.txt2);
        depositNumberInput = (EditText)findViewById(R.id.txt1d);
        depositAmountInput = (EditText)findViewById(R.id.txt2d);
        amountInput = (EditText)findViewById(R.id.txt5);
        backImage = (ImageView)findViewById(R.id.backbtn);
        voiceImage = (ImageView)findViewById(R.id.voice);
        shimmerTextOne = (ShimmerTextView)findViewById(R.id.textview11);
        shimmerTextTwo = (ShimmerTextView)findViewById(R.id.textview12);
        shimmerTextThree = (ShimmerTextView)findViewById(R.id.textview13);
        winningBalanceText = (TextView) findViewById(R.id.wningbalance);
        depositBalanceText = (TextView) findViewById(R.id.depositbalance);
        // The transfer button is wired once here with the amount input and both balance views,
        // while the withdraw and deposit buttons get a listener only after a method tile is
        // tapped.
        transferButton.setOnClickListener(new TransferClickListener(amountInput,winningBalanceText,depositBalanceText,this));
        // A single Shimmer instance runs on all three shimmer text views.
        shimmer = new Shimmer();
        shimmer.start(shimmerTextOne);
        shimmer.start(shimmerTextTwo);
        shimmer.start(shimmerTextThree);
        // Each of the six tiles gets its own Animation loaded from zoom_in, so they all zoom in
        // together when the screen opens.
        Animation hbtnAnimation = AnimationUtils.loadAnimation(WalletActivity.this, R.anim.zoom_in);
        bkashWithdrawLayout.startAnimation(hbtnAnimation);
        Animation mbtnAnimation = AnimationUtils.loadAnimation(WalletActivity.this, R.anim.zoom_in);
        nagadWithdrawLayout.startAnimation(mbtnAnimation);
        Animation dbtnAnimation = AnimationUtils.loadAnimation(WalletActivity.this, R.anim.zoom_in);
        rocketWithdrawLayout.startAnimation(dbtnAnimation);
        Animation d1btnAnimation = AnimationUtils.loadAnimation(WalletActivity.this, R.anim.zoom_in);
        bkashDepositLayout.startAnimation(d1btnAnimation);
        Animation d2btnAnimation = AnimationUtils.loadAnimation(WalletActivity.this, R.anim.zoom_in);
        nagadDepositLayout.startAnimation(d2btnAnimation);
        Animation d3btnAnimation = AnimationUtils.loadAnimation(WalletActivity.this, R.anim.zoom_in);
        rocketDepositLayout.startAnimation(d3btnAnimation);
        // The voice icon opens the same deposit video URL as the depositvid button, through an
        // ACTION_VIEW intent that the system routes to an app able to show the link.
        voiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (depositVideoUrl == null) {
                    return;
                }
                Intent Page = new Intent(Intent.ACTION_VIEW);
                Page.setData(Uri.parse(depositVideoUrl));
                startActivity(Page);
            }
        });
        Intent walletintent = getIntent();
        // walletMode comes from the "Wallet" extra; without it the main pane is showing, so it
        // starts as "main" and a back press before any pane button is tapped closes the screen.
        walletMode = walletintent.hasExtra("Wallet") ? walletintent.getStringExtra("Wallet") : "main";
        // The token falls back to /topics/all when none is stored in the Login preferences.
        SharedPreferences FCM = getSharedPreferences("Login", Context.MODE_PRIVATE);
        token = FCM.getString("token", "/topics/all");
        SharedPreferences SharedPreference = getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreference.getString("Email", "No Data");
        // loadHomeData sets email from the preferences synchronously, before any method listener
        // below is wired, so a later method tap captures the stored email, or No Data when none is
        // stored.
        loadHomeData();
        RequestQueue requestQueue;
        requestQueue = AppRequestQueue.get(WalletActivity.this);
        // The shortcut request sends no parameters; its response listener gets this activity as
        // its target, and failures go to SilentVolleyErrorListener.
        StringRequest stringRequestar = new StringRequest(Request.Method.POST, "https://app.gameserver.example/ShortcutDB.php",new WalletResponseListener(this), new SilentVolleyErrorListener());
        requestQueue.add(stringRequestar);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.depositvid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (depositVideoUrl == null) {
                    return;
                }
                Intent Page = new Intent(Intent.ACTION_VIEW);
                Page.setData(Uri.parse(depositVideoUrl));
                startActivity(Page);
            }
        });
        findViewById(R.id.video2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchJoinVideoUrl == null) {
                    return;
                }
                Intent Page = new Intent(Intent.ACTION_VIEW);
                Page.setData(Uri.parse(matchJoinVideoUrl));
                startActivity(Page);
            }
        });
        findViewById(R.id.video3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ludoMatchVideoUrl == null) {
                    return;
                }
                Intent Page = new Intent(Intent.ACTION_VIEW);
                Page.setData(Uri.parse(ludoMatchVideoUrl));
                startActivity(Page);
            }
        });
        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactUrl == null) {
                    return;
                }
                Intent Page = new Intent(Intent.ACTION_VIEW);
                Page.setData(Uri.parse(contactUrl));
                startActivity(Page);
            }
        });
        // Each pane button hides the other three panes and records the new pane in walletMode,
        // which onBackPressed reads to decide what back does.
        findViewById(R.id.wbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawLayout.setVisibility(View.VISIBLE);
                depositLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                walletMode = "withdraw";
            }
        });
        findViewById(R.id.dbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositLayout.setVisibility(View.VISIBLE);
                withdrawLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                walletMode = "deposit";
            }
        });
        findViewById(R.id.hbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawLayout.setVisibility(View.GONE);
                depositLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                walletMode = "transfer";
            }
        });
        // Pane back buttons hide only their own pane and show main; that is enough because the
        // pane buttons leave just one pane visible.
        findViewById(R.id.backbtnd).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                depositLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                walletMode = "main";
            }
        });
        findViewById(R.id.backbtnw).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                withdrawLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                walletMode = "main";
            }
        });
        findViewById(R.id.backbtnt).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                transferLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                walletMode = "main";
            }
        });
        // This view is the same backbtn bound to backImage above, so this listener replaces that
        // one; both finish the activity.
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Selecting a withdraw method marks its tile with the clickabl background and the other
        // two with corner, and clears both inputs so a number typed for one method is not
        // submitted under another.
        bkashWithdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkashWithdrawLayout.setBackgroundResource(R.drawable.clickabl);
                nagadWithdrawLayout.setBackgroundResource(R.drawable.corner);
                rocketWithdrawLayout.setBackgroundResource(R.drawable.corner);
                withdrawMethod = "Bkash";
                withdrawNumberInput.setText("");
                withdrawAmountInput.setText("");
                // Attach runs on every method tap and captures email and token by value at that
                // moment; the withdraw setting is read again on each withdraw tap.
                DepositConfig.attachClickListener(WalletActivity.this, withdrawButton, winningBalanceText, email, withdrawMethod, withdrawNumberInput,withdrawAmountInput,token,withdrawSetting);
            }
        });
        // Mirrors the first withdraw tile, with this tile highlighted and its own method name
        // passed on.
        nagadWithdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkashWithdrawLayout.setBackgroundResource(R.drawable.corner);
                nagadWithdrawLayout.setBackgroundResource(R.drawable.clickabl);
                rocketWithdrawLayout.setBackgroundResource(R.drawable.corner);
                withdrawMethod = "Nagad";
                withdrawNumberInput.setText("");
                withdrawAmountInput.setText("");
                DepositConfig.attachClickListener(WalletActivity.this, withdrawButton, winningBalanceText, email, withdrawMethod, withdrawNumberInput,withdrawAmountInput,token,withdrawSetting);
            }
        });
        // Mirrors the first withdraw tile, with this tile highlighted and its own method name
        // passed on.
        rocketWithdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkashWithdrawLayout.setBackgroundResource(R.drawable.corner);
                nagadWithdrawLayout.setBackgroundResource(R.drawable.corner);
                rocketWithdrawLayout.setBackgroundResource(R.drawable.clickabl);
                withdrawMethod = "Rocket";
                withdrawNumberInput.setText("");
                withdrawAmountInput.setText("");
                DepositConfig.attachClickListener(WalletActivity.this, withdrawButton, winningBalanceText, email, withdrawMethod, withdrawNumberInput,withdrawAmountInput,token,withdrawSetting);
            }
        });
        // Until a deposit tile is tapped, this activity sets no click listener on depositButton;
        // each tap replaces it with a DepositSubmitListener built from the method, email and token
        // at that moment.
        bkashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkashDepositLayout.setBackgroundResource(R.drawable.clickabl);
                nagadDepositLayout.setBackgroundResource(R.drawable.corner);
                rocketDepositLayout.setBackgroundResource(R.drawable.corner);
                // The number shown is the field's current value, so an empty string, and thus an
                // empty underline, shows until that field is assigned.
                String text = bkashNumber;
                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                numberText.setText(content);
                depositMethod = "Bkash";
                depositNumberInput.setText("");
                depositAmountInput.setText("");
                depositButton.setOnClickListener(new DepositSubmitListener(depositMethod,depositNumberInput,WalletActivity.this,depositAmountInput,email,token));
            }
        });
        // Mirrors the first deposit tile with this method's number, highlight and name.
        nagadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkashDepositLayout.setBackgroundResource(R.drawable.corner);
                nagadDepositLayout.setBackgroundResource(R.drawable.clickabl);
                rocketDepositLayout.setBackgroundResource(R.drawable.corner);
                String text = nagadNumber;
                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                numberText.setText(content);
                depositMethod = "Nagad";
                depositNumberInput.setText("");
                depositAmountInput.setText("");
                depositButton.setOnClickListener(new DepositSubmitListener(depositMethod,depositNumberInput,WalletActivity.this,depositAmountInput,email,token));
            }
        });
        // Mirrors the first deposit tile with this method's number, highlight and name.
        rocketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkashDepositLayout.setBackgroundResource(R.drawable.corner);
                nagadDepositLayout.setBackgroundResource(R.drawable.corner);
                rocketDepositLayout.setBackgroundResource(R.drawable.clickabl);
                String text = rocketNumber;
                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                numberText.setText(content);
                depositMethod = "Rocket";
                depositNumberInput.setText("");
                depositAmountInput.setText("");
                depositButton.setOnClickListener(new DepositSubmitListener(depositMethod,depositNumberInput,WalletActivity.this,depositAmountInput,email,token));
            }
        });
        // Opens HistoryActivity on top, leaving this screen on the back stack.
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivity.this, HistoryActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Walks back one level: from any pane to main, and from main out of the activity.
     * super.onBackPressed is not called, so a walletMode other than the four handled values, such
     * as an unrecognised Wallet extra, makes back do nothing.
     */
    @Override
    public final void onBackPressed() {
        if(walletMode.equals("main")) {
            finish();
        }
        else if(walletMode.equals("withdraw")) {
            mainLayout.setVisibility(View.VISIBLE);
            withdrawLayout.setVisibility(View.GONE);
            walletMode = "main";
        }
        else if(walletMode.equals("deposit")) {
            mainLayout.setVisibility(View.VISIBLE);
            depositLayout.setVisibility(View.GONE);
            walletMode = "main";
        }
        else if(walletMode.equals("transfer")) {
            mainLayout.setVisibility(View.VISIBLE);
            transferLayout.setVisibility(View.GONE);
            walletMode = "main";
        }
    }
    /**
     * Loads name, winning and deposit balances for the stored email and schedules the next
     * refresh. Each call sends on the app's one request queue.
     */
    public final void loadHomeData(){
        SharedPreferences SharedPreference = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Reread on every call, so a changed stored email is used on the next refresh; No Data is
        // sent when nothing is stored.
        email = SharedPreference.getString("Email", "No Data");
        RequestQueue requestQueue;
        requestQueue = AppRequestQueue.get(WalletActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.gameserver.example/HomeData.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String name , deposit, wallet;
                        try {
                            JSONObject root = new JSONObject(response);
                            JSONArray array = root.getJSONArray("data");
                            // Every array element writes to the same views, so with several
                            // entries the last one wins, and an empty array leaves all views
                            // unchanged.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                name = object.getString("Full_Name");
                                // CryptoHelper.decrypt can throw the listed crypto exceptions; any of them, or a
                                // JSON error, ends the loop and leaves the fields already written
                                // unchanged.
                                fullName = CryptoHelper.decrypt(name);
                                deposit = object.getString("Deposit");
                                wallet = object.getString("Wallet");
                                // wb, wningb and depositb are looked up on each response and get
                                // the same decrypted values as the two balance fields.
                                TextView winning = findViewById(R.id.wb);
                                TextView w = findViewById(R.id.wningb);
                                TextView d = findViewById(R.id.depositb);
                                winning.setText(CryptoHelper.decrypt(wallet));
                                w.setText(CryptoHelper.decrypt(wallet));
                                d.setText(CryptoHelper.decrypt(deposit));
                                winningBalanceText.setText(CryptoHelper.decrypt(wallet));
                                depositBalanceText.setText(CryptoHelper.decrypt(deposit));
                                // A negative winning balance, for example -20, sends a
                                // NegativeBalanceRequest on the shared queue each time a response
                                // reports it.
                                if(Integer.parseInt(winningBalanceText.getText().toString())<0){
                                    RequestQueue negativeQueue = AppRequestQueue.get(WalletActivity.this);
                                    NegativeBalanceRequest stringRequestar = new NegativeBalanceRequest(WalletActivity.this,new NegativeBalanceListener(WalletActivity.this), new NegativeBalanceErrorListener());
                                    negativeQueue.add(stringRequestar);
                                }
                                // The total is winning plus deposit as integers, read back from
                                // the text just written; for example wallet 150 and deposit 50
                                // show 200, so both values must be plain integer text.
                                balanceText.setText(String.valueOf(Integer.parseInt(winningBalanceText.getText().toString()) + Integer.parseInt(depositBalanceText.getText().toString())));
                            }
                        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | JSONException e) {e.printStackTrace();}
                    }
                },
                new WalletErrorListener()) {
            @Override
            public final Map<String, String> getParams() {
                Map<String,String> parameters = new HashMap<String, String>();
                parameters.put("Email", email);
                return parameters;
            }
        };
        requestQueue.add(stringRequest);
        // The refresh is scheduled right after enqueueing, not after the response, so it fires two
        // seconds later whether or not the request has finished; the Handler uses the calling
        // thread's looper.
        new Handler().postDelayed(new WalletRefreshRunnable(this), 2000);
    }

}
