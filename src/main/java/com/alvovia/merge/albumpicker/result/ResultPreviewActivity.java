/*
 * Displays the image whose file path arrives as the "imagePath" extra, loading it with Glide only
 * when the path is present, the image view exists and the file is on disk; otherwise the view
 * keeps whatever the layout gives it.
 */
package com.alvovia.merge.albumpicker.result;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.alvovia.merge.R;

import java.io.File;

public class ResultPreviewActivity extends AppCompatActivity {

    public String imagePath;

    public ImageView imageView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_preview);
        // getExtras is null when the intent has no extras, leaving imagePath null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("imagePath");
        }

        imageView = findViewById(R.id.imageView);
        if (imagePath != null && imageView != null) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                // Load the saved image file into the image view
                Glide.with(this).asDrawable().load(imageFile).into(imageView);

            }
        }


    }
}
