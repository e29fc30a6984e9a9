/*
 * Plays one beat for the 4/4 battle and stops it when the screen is left. onCreate turns the
 * "canzone" extra into an index into beats and starts a player for that beat. returnBack, reached
 * from the back key or a view click, stops playback and finishes. onDestroy then releases the
 * player.
 */
package com.melnelio.freestylemakerpro;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The 4/4 battle: plays the beat chosen by the "canzone" extra while the rappers take turns.
 */
public class BeginRapQQ extends AppCompatActivity {

    // The same order as the switch in oneMinute: position i plays beats[i].
    int[] beats = {R.raw.asap, R.raw.bass, R.raw.classic, R.raw.drum, R.raw.drum1, R.raw.electric,
            R.raw.emphatic, R.raw.futuristic, R.raw.gangster, R.raw.happy, R.raw.migos,
            R.raw.montana1, R.raw.montana2, R.raw.montana3, R.raw.motivational,
            R.raw.motivational1, R.raw.reggae, R.raw.rnb, R.raw.scary, R.raw.vibes};
    /**
     * Stays null when the index is out of range, which is why both returnBack and onDestroy check
     * it before use.
     */
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_rap_qq);
        // "canzone" is a decimal string; a value outside 0..19 plays no beat.
        int beat = Integer.parseInt(getIntent().getExtras().getString("canzone"));
        if (beat >= 0 && beat < beats.length) {
            mp = MediaPlayer.create(this, beats[beat]);
            mp.start();
        }
    }

    public void onBackPressed()
    {
        returnBack(null);
    }

    public void returnBack(View v)
    {
        if (mp != null)
            mp.stop();
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mp != null)
            mp.release();
    }
}
