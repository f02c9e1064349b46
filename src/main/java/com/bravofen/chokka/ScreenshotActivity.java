/*
 * Lets the user pick an image from the gallery, preview it and submit it with a match name and the
 * stored login email. A pick comes back through onActivityResult with request code 1000, which
 * decodes the image, stores it as a Base64 JPEG in encodedImage and reveals the input layout.
 * Submitting takes two requests: a POST first checks the match name, and an UploadRequest carrying
 * the name, email and encodedImage is queued only when that reply is "yes". A non-cancelable
 * bottom sheet stays up during the requests. DismissOnErrorListener closes it on network errors, a
 * "no" reply closes it with a toast, and UploadResponseListener is handed it for the upload's
 * outcome.
 */
package com.bravofen.chokka;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ScreenshotActivity extends androidx.appcompat.app.AppCompatActivity {
    public ImageView uploadImageView, selectImageView;
    public Bitmap selectedBitmap;
    public LinearLayout inputLayout;
    /**
     * Base64 text of the last picked image, written in onActivityResult and read when the upload
     * request is built after a "yes" reply; it stays null until a pick decodes.
     */
    public String encodedImage;

    /**
     * Only a successful gallery pick (code 1000, RESULT_OK) is handled; a canceled pick or any
     * other code leaves all fields as they were.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // The content URI of the chosen image, opened through the content resolver below.
                Uri imageUri = data.getData();
                // Try-with-resources closes the stream even when decoding returns early; an
                // IOException is only logged, so the preview and encodedImage keep their old
                // values.
                try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                    // decodeStream returns null for content it cannot decode; such a pick is
                    // refused and the picker stays on screen.
                    selectedBitmap = BitmapFactory.decodeStream(imageStream);
                    if (selectedBitmap == null) {
                        Toast.makeText(this, "Select an image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    uploadImageView.setImageBitmap(selectedBitmap);
                    Bitmap bitmap=selectedBitmap;
                    // Encode the picked image as a Base64 JPEG string
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 gives the largest JPEG output, and any picked format, such as a
                    // PNG, is re-encoded as JPEG before encoding.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] imageBytes = stream.toByteArray();
                    // Base64.DEFAULT inserts line breaks every 76 characters.
                    encodedImage = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
                    // With an image ready, the name and submit area is shown and the picker view
                    // is hidden.
                    inputLayout.setVisibility(View.VISIBLE);
                    selectImageView.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        inputLayout = findViewById(R.id.layoutin);
        Intent intent = getIntent();
        // The "MyData" extra prefills the match name; a missing extra leaves the field empty.
        String match_name = intent.getStringExtra("MyData");
        selectImageView = findViewById(R.id.selectimage);
        Button submitButton;
        submitButton = findViewById(R.id.submit);
        uploadImageView = findViewById(R.id.imageup);
        EditText matchName = findViewById(R.id.txt1);
        matchName.setText(match_name);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The picked image returns to onActivityResult with code 1000, the same value it
                // checks.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1000);
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only an empty field is refused; a name of just spaces, such as " ", passes this
                // check.
                if (TextUtils.isEmpty(matchName.getText().toString())) {
                    Toast.makeText(ScreenshotActivity.this, "Enter Match Name", Toast.LENGTH_SHORT).show();

                } else {
                    View customView = getLayoutInflater().inflate(R.layout.loadingbar, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(ScreenshotActivity.this);
                    dialog.setContentView(customView);
                    // With cancel disabled, back presses and outside taps leave it open, so only
                    // the listeners' dismiss calls close it.
                    dialog.setCancelable(false);
                    dialog.show();

                    SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                    // The literal "No Data" is sent as the email when no login email is stored.
                    String email = sharedPreferences.getString("Email", "No Data");

                    RequestQueue queue = AppRequestQueue.get(ScreenshotActivity.this);
                    StringRequest request = new StringRequest(Request.Method.POST, "https://app.sample.example/ImageUpload.php", new Response.Listener<String>() {
                        @Override
                        public final void onResponse(String response) {
                            // The server knows the match name, so continue with the follow-up request
                            if (response.equals("yes")) {
                                RequestQueue queue = AppRequestQueue.get(ScreenshotActivity.this);
                                // The name is read from the field again at response time, so edits
                                // made during the check are what gets uploaded.
                                UploadRequest request = new UploadRequest(matchName.getText().toString(), email, encodedImage, new UploadResponseListener(ScreenshotActivity.this, dialog), new DismissOnErrorListener(dialog));
                                queue.add(request);
                            } else if (response.equals("no")) {
                                dialog.dismiss();
                                Toast.makeText(ScreenshotActivity.this, "Wrong Match Name", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new DismissOnErrorListener(dialog)) {
                        @Override
                        public final Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Match_Name", matchName.getText().toString());
                            return params;
                        }
                    };

                    // Adding the request starts the check asynchronously; onResponse runs later,
                    // after this click handler has returned.
                    queue.add(request);
                }

            }
        });

    }
}
