/*
 * Profile screen that shows the stored email and the server's name and lets the user change the
 * name or password. loadData reads the Login preferences, decrypts the password and email with
 * CryptoHelper, then posts the stored email to HomeData.php and fills the name field from the
 * reply; it runs at start and again after a successful name change. Both change buttons check
 * input locally, show a non-cancelable loading sheet and POST encrypted values. A "yes" reply
 * updates local state and "no" shows a toast, while errors go to a DismissOnErrorListener given
 * that sheet.
 */
package com.bravofen.chokka;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.CryptoHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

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

public class ProfileActivity extends AppCompatActivity {

    public EditText nameedt,emailedt,oldedt,newedt,confirmedt;
    public Button namebtn,password;
    public ImageView backbtn;

    /**
     * Holds the email exactly as stored in preferences, decrypted only for display in emailedt;
     * every request sends this stored form, or "No Data" when nothing is saved.
     */
    public String email;

    /**
     * name is the decrypted name from the latest HomeData reply and stays null until one arrives;
     * decodedpassword is the decrypted stored password used by the old-password check.
     */
    public String name;
    public String decodedpassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        nameedt=findViewById(R.id.name);
        emailedt=findViewById(R.id.email);

        namebtn=findViewById(R.id.namebtn);
        password=findViewById(R.id.passbtn);

        oldedt=findViewById(R.id.old);
        newedt=findViewById(R.id.newpassword);
        confirmedt=findViewById(R.id.confirm);

        backbtn=findViewById(R.id.backbtn);

        loadData();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        nameedt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The name button is visible only while the name field has focus and is hidden as
                // soon as focus leaves.
                int a=View.GONE;

                if (b==true){
                    a=View.VISIBLE;
                    namebtn.setVisibility(a);
                }else{
                    a=View.GONE;
                    namebtn.setVisibility(a);
                }

            }
        });

        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Check Fields is Empty

                if (TextUtils.isEmpty(oldedt.getText().toString())){

                    Toast.makeText(ProfileActivity.this, "Enter old password", Toast.LENGTH_SHORT).show();

                }else if (TextUtils.isEmpty(newedt.getText().toString())){

                    Toast.makeText(ProfileActivity.this, "Enter new password", Toast.LENGTH_SHORT).show();

                }else if (TextUtils.isEmpty(confirmedt.getText().toString())){

                    Toast.makeText(ProfileActivity.this, "Enter confirm password", Toast.LENGTH_SHORT).show();

                }else {

                    //Check Same and Old Password
                    if (!decodedpassword.equals(oldedt.getText().toString())){

                        // The old password is compared with the locally decrypted copy, not
                        // checked by the server; a request is sent only when it matches and the
                        // new and confirm fields are equal.
                        Toast.makeText(ProfileActivity.this, "Your old password don't match", Toast.LENGTH_SHORT).show();

                    }else if (!newedt.getText().toString().equals(confirmedt.getText().toString())){

                        Toast.makeText(ProfileActivity.this, "Your confirm password wrong", Toast.LENGTH_SHORT).show();

                    }else{

                        //Dialog

                        View dialogView = getLayoutInflater().inflate(R.layout.loadingbar, null);
                        BottomSheetDialog dialog = new BottomSheetDialog(ProfileActivity.this);
                        dialog.setContentView(dialogView);
                        // Non-cancelable, so it goes away only through dismiss in a reply handler
                        // or through the error listener it is passed to.
                        dialog.setCancelable(false);
                        dialog.show();

                        // The new password is posted to ForgotPassword.php; the server answers
                        // "yes" or "no", and only those two exact strings are handled.
                        StringRequest request=new StringRequest(Request.Method.POST, "https://api.contests.example/ForgotPassword.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                if(response.equals("yes")){

                                    SharedPreferences.Editor editor=getSharedPreferences("Login",MODE_PRIVATE).edit();

                                    try{
                                        // On "yes" the new password is encrypted and saved under
                                        // Password, so the next loadData decrypts it into
                                        // decodedpassword; if encryption throws, the trace is
                                        // printed and the previous stored value remains.
                                        editor.putString("Password",CryptoHelper.encrypt(newedt.getText().toString()));
                                        editor.apply();
                                    }catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();

                                    //Clear fields
                                    oldedt.setText("");
                                    newedt.setText("");
                                    confirmedt.setText("");

                                    //Toast
                                    Toast.makeText(ProfileActivity.this, "Password change successfully", Toast.LENGTH_SHORT).show();

                                }else if (response.equals("no")){

                                    dialog.dismiss();

                                    Toast.makeText(ProfileActivity.this, "Same Error", Toast.LENGTH_SHORT).show();

                                }



                            }
                        }, new DismissOnErrorListener(dialog)){
                            @Override
                            public Map<String, String> getParams() {

                                Map<String,String> hashMap=new HashMap<>();

                                // Volley calls getParams when it builds the POST body, so newedt
                                // is read at send time; if encryption throws, Password is left out
                                // and only Email is sent.
                                try{
                                    hashMap.put("Email", email);
                                    hashMap.put("Password", CryptoHelper.encrypt(newedt.getText().toString()));
                                }catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                                    e.printStackTrace();
                                }

                                return hashMap;
                            }
                        };

                        AppRequestQueue.get(ProfileActivity.this).add(request);

                    }


                }
            }
        });

        namebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares the field with the name from the latest HomeData reply; while name is
                // still null, any text, even an empty one, passes and is sent.
                if (nameedt.getText().toString().equals(name)){

                    Toast.makeText(ProfileActivity.this, "Names already used", Toast.LENGTH_SHORT).show();

                }else{

                    //Dialog

                    View dialogView = getLayoutInflater().inflate(R.layout.loadingbar, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(ProfileActivity.this);
                    dialog.setContentView(dialogView);
                    dialog.setCancelable(false);
                    dialog.show();

                    StringRequest request=new StringRequest(Request.Method.POST, "https://api.contests.example/NameChange.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if(response.equals("yes")){

                                // On "yes", loadData fetches the name again, so name and the field
                                // show the server's value before the next comparison.
                                dialog.dismiss();

                                //reload Data
                                loadData();

                                //Toast
                                Toast.makeText(ProfileActivity.this, "Name change successfully", Toast.LENGTH_SHORT).show();

                            }else if (response.equals("no")){

                                dialog.dismiss();

                                Toast.makeText(ProfileActivity.this, "Same Error", Toast.LENGTH_SHORT).show();

                            }



                        }
                    }, new DismissOnErrorListener(dialog)){
                        @Override
                        public Map<String, String> getParams() {

                            Map<String,String> hashMap=new HashMap<>();

                            try{
                                hashMap.put("Email", email);
                                // Full_Name is sent encrypted, while Email goes in its stored
                                // form.
                                hashMap.put("Full_Name", CryptoHelper.encrypt(nameedt.getText().toString().toString()));
                            }catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                                e.printStackTrace();
                            }

                            return hashMap;
                        }
                    };

                    AppRequestQueue.get(ProfileActivity.this).add(request);

                }

            }
        });

    }

    public void loadData() {

        //Get Email
        SharedPreferences preferences=getSharedPreferences("Login",MODE_PRIVATE);
        // A missing key yields "No Data", which is then passed to CryptoHelper.decrypt like any
        // stored value.
        email =preferences.getString("Email","No Data");
        String password=preferences.getString("Password","No Data");


        //Decrypt stored password and email
        try {
            // If the password decrypt throws, decodedpassword keeps its previous value (null on
            // the first call) and the email field is not set; if only the email decrypt throws,
            // the password is already updated.
            decodedpassword = CryptoHelper.decrypt(password);
            emailedt.setText(CryptoHelper.decrypt(email));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        StringRequest request2=new StringRequest(Request.Method.POST, "https://api.contests.example/HomeData.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject=new JSONObject(response);

                    JSONArray jsonArray=jsonObject.getJSONArray("data");

                    // Each element overwrites name and the field, so with several elements the
                    // last one wins; an empty array leaves both unchanged.
                    for (int i=0; i < jsonArray.length();i++){

                        JSONObject object=jsonArray.getJSONObject(i);

                        name=CryptoHelper.decrypt(object.getString("Full_Name"));

                        nameedt.setText(name);

                    }

                } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HomeDataErrorListener()){
            @Override
            public Map<String, String> getParams() {

                Map<String,String> hashMap=new HashMap<>();

                // Only the stored email is posted; the reply must be an object whose "data" array
                // holds encrypted Full_Name values.
                hashMap.put("Email", email);

                return hashMap;
            }
        };

        // Volley delivers the reply later on the main thread, so name can still be null right
        // after loadData returns.
        AppRequestQueue.get(ProfileActivity.this).add(request2);
    }
}
