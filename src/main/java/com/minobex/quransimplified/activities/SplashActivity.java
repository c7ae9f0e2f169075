/*
 * Shows a start screen whose read_quran text acts as a button. Tapping it blanks the text, shows
 * the progress bar and opens MainActivity, then finishes this activity so Back from MainActivity
 * does not return here.
 */
package com.minobex.quransimplified.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minobex.quransimplified.R;

public class SplashActivity extends AppCompatActivity {

    TextView read_quran;
    ProgressBar progress_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        read_quran = findViewById(R.id.read_quran);
        progress_bar = findViewById(R.id.progress_bar);
        read_quran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the label and showing the spinner gives feedback while MainActivity
                // launches.
                read_quran.setText("");
                progress_bar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        });
    }
}
