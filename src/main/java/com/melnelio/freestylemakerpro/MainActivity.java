/*
 * Opens the beat list in one of two battle modes. Both click handlers go through openBeats, so the
 * only difference between them is the mode string put on the intent.
 */
package com.melnelio.freestylemakerpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen. Each button opens the beat list, QuartQuart, with the "mode" extra as a
 * decimal string: "0" for the 4/4 battle, "1" for one minute each.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void openQuartQuart(View v)
    {
        openBeats("0");
    }

    public void openOneMinute(View v)
    {
        openBeats("1");
    }

    private void openBeats(String mode)
    {
        Intent in = new Intent(MainActivity.this, QuartQuart.class);
        in.putExtra("mode", mode);
        startActivity(in);
    }
}
