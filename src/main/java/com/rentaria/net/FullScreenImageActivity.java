/*
 * Uses a single ImageView, built in code, as the whole content. An AsyncTask opens and decodes the
 * URL from the intent in the background, and the resulting bitmap is set on the main thread.
 */
package com.rentaria.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows one image over the whole screen; the extra "BitmapImage" holds its URL.
 */
public class FullScreenImageActivity extends AppCompatActivity {
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = new ImageView(this);
        setContentView(image);
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... urls) {
                try {
                    InputStream stream = new URL(urls[0]).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    return bitmap;
                } catch (IOException e) {
                    // On a read failure the task returns null, and onPostExecute then sets that
                    // null bitmap on the view. BitmapFactory also returns null for data it cannot
                    // decode.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                image.setImageBitmap(bitmap);
            }
        }.execute(getIntent().getStringExtra("BitmapImage"));
    }
}
