/*
 * Runs a two-turn freestyle round over a beat chosen on the previous screen. onCreate builds one
 * MediaPlayer per track and reads the track index. StartConter starts that track and a 60-second
 * countdown for rapper 1, and when that ends it starts a second 60-second countdown for rapper 2.
 * When the second turn ends, every player is stopped and prepared again so another round can
 * start. The back key and returnBack stop all players and close the screen, and onDestroy cancels
 * the running countdown and releases the players.
 */
package com.melnelio.freestylemakerpro;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class oneMinute extends AppCompatActivity {

    TextView st;
    TextView ind;
    /**
     * cont is 1 while a round of two turns runs and 0 otherwise, so repeated taps cannot start a
     * second round.
     */
    int cont=0;
    /**
     * Index of the chosen track, 0 to 19, matching the order mp to mp19 in the switch in
     * StartConter.
     */
    int beat;
    MediaPlayer mp ;
    MediaPlayer mp1 ;
    MediaPlayer mp2 ;
    MediaPlayer mp3 ;
    MediaPlayer mp4 ;
    MediaPlayer mp5 ;
    MediaPlayer mp6 ;
    MediaPlayer mp7 ;
    MediaPlayer mp8 ;
    MediaPlayer mp9 ;
    MediaPlayer mp10;
    MediaPlayer mp11;
    MediaPlayer mp12;
    MediaPlayer mp13;
    MediaPlayer mp14;
    MediaPlayer mp15;
    MediaPlayer mp16;
    MediaPlayer mp17;
    MediaPlayer mp18;
    MediaPlayer mp19;
    // The running turn's countdown, cancelled when the screen is destroyed.
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_minute);
        mp= MediaPlayer.create(this,R.raw.asap);
        mp1=MediaPlayer.create(this,R.raw.bass);
        mp2=MediaPlayer.create(this,R.raw.classic);
        mp3=MediaPlayer.create(this,R.raw.drum);
        mp4=MediaPlayer.create(this,R.raw.drum1);
        mp5=MediaPlayer.create(this,R.raw.electric);
        mp6=MediaPlayer.create(this,R.raw.emphatic);
        mp7=MediaPlayer.create(this,R.raw.futuristic);
        mp8=MediaPlayer.create(this,R.raw.gangster);
        mp9=MediaPlayer.create(this,R.raw.happy);
        mp10=MediaPlayer.create(this,R.raw.migos);
        mp11=MediaPlayer.create(this,R.raw.montana1);
        mp12=MediaPlayer.create(this,R.raw.montana2);
        mp13=MediaPlayer.create(this,R.raw.montana3);
        mp14=MediaPlayer.create(this,R.raw.motivational);
        mp15=MediaPlayer.create(this,R.raw.motivational1);
        mp16=MediaPlayer.create(this,R.raw.reggae);
        mp17=MediaPlayer.create(this,R.raw.rnb);
        mp18=MediaPlayer.create(this,R.raw.scary);
        mp19=MediaPlayer.create(this,R.raw.vibes);


        // The extra is a string holding the list position; a value outside 0 to 19 matches no case
        // in the switch, so the timers run with no music.
        beat=Integer.parseInt(getIntent().getExtras().getString("canzone"));

    }

    /**
     * Returns all twenty players in index order, so release and re-prepare can loop over them
     * instead of naming each one.
     */
    MediaPlayer[] allPlayers()
    {
        return new MediaPlayer[]{mp, mp1, mp2, mp3, mp4, mp5, mp6, mp7, mp8, mp9,
                mp10, mp11, mp12, mp13, mp14, mp15, mp16, mp17, mp18, mp19};
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // timer stays null until the first round starts; cancelling it stops later ticks from
        // touching the views of a destroyed screen.
        if (timer != null)
            timer.cancel();
        // Each player is released once the screen goes, freeing its media resources; none can be
        // used after this.
        for (MediaPlayer p : allPlayers())
            p.release();
    }
    /**
     * Stops every player, playing or not, before closing the screen, so the chosen beat does not
     * keep sounding.
     */
    public void onBackPressed()
    {

        mp.stop();
        mp1.stop();
        mp2.stop();
        mp3.stop();
        mp4.stop();
        mp5.stop();
        mp6.stop();
        mp7.stop();
        mp8.stop();
        mp9.stop();
        mp10.stop();
        mp11.stop();
        mp12.stop();
        mp13.stop();
        mp14.stop();
        mp15.stop();
        mp16.stop();
        mp17.stop();
        mp18.stop();
        mp19.stop();
        finish();

    }

    /**
     * Starts a round only when none is running; a tap during a round does nothing.
     */
    public void StartConter(View v)
    {

            if(cont==0) {
                cont=1;
                // The views are looked up only when a round starts, so st and ind stay null until
                // the first tap.
                st = findViewById(R.id.ShowTime);
                ind = findViewById(R.id.Indications);
                ind.setText("Un minuto a testa : Rapper 1");
                switch(beat)
                {
                    case 0: mp.start(); break;
                    case 1: mp1.start(); break;
                    case 2: mp2.start(); break;
                    case 3: mp3.start(); break;
                    case 4: mp4.start(); break;
                    case 5:mp5.start(); break;
                    case 6: mp6.start();break;
                    case 7: mp7.start(); break;
                    case 8: mp8.start(); break;
                    case 9: mp9.start(); break;
                    case 10: mp10.start(); break;
                    case 11: mp11.start(); break;
                    case 12: mp12.start(); break;
                    case 13: mp13.start(); break;
                    case 14: mp14.start(); break;
                    case 15: mp15.start(); break;
                    case 16: mp16.start(); break;
                    case 17: mp17.start(); break;
                    case 18:mp18.start(); break;
                    case 19: mp19.start(); break;
                }
            // Rapper 1's turn lasts 60000 ms with a tick every 1000 ms; the beat started above
            // keeps playing through both turns.
            timer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Shows the whole seconds left by integer division, e.g. 10400 ms gives 10;
                    // from that tick on, the test below holds, so the count turns red and rapper 2
                    // is warned.
                    st.setText(Long.toString(millisUntilFinished / 1000));
                    if (millisUntilFinished / 1000 <= 10) {
                        st.setTextColor(Color.RED);
                        ind.setText("Rapper 2 : Pronto a partire");
                    }
                }

                public void onFinish() {
                    ind.setText("Un minuto a testa : Rapper 2");
                    // The second turn starts in white again because the first turn left the count
                    // red.
                    st.setTextColor(Color.WHITE);
                    // Reassigning timer lets onDestroy cancel whichever turn is running.
                    timer = new CountDownTimer(60000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            st.setText(Long.toString(millisUntilFinished / 1000));
                            if (millisUntilFinished / 1000 <= 10) {
                                st.setTextColor(Color.RED);
                            }
                        }

                        public void onFinish() {
                            st.setText("0");
                            // Clearing cont lets the next tap start a fresh round.
                            cont = 0;
                            mp.stop();
                            mp1.stop();
                            mp2.stop();
                            mp3.stop();
                            mp4.stop();
                            mp5.stop();
                            mp6.stop();
                            mp7.stop();
                            mp8.stop();
                            mp9.stop();
                            mp10.stop();
                            mp11.stop();
                            mp12.stop();
                            mp13.stop();
                            mp14.stop();
                            mp15.stop();
                            mp16.stop();
                            mp17.stop();
                            mp18.stop();
                            mp19.stop();
                            // A stopped player plays again only once it is prepared again.
                            for (MediaPlayer p : allPlayers())
                                try { p.prepare(); } catch (java.io.IOException e) { e.printStackTrace(); }
                        }

                    }.start();
                }
                }.start();
            }
        }

    /**
     * Does the same as onBackPressed: stops every player and closes the screen.
     */
    public void returnBack(View v)
    {
        mp.stop();
        mp1.stop();
        mp2.stop();
        mp3.stop();
        mp4.stop();
        mp5.stop();
        mp6.stop();
        mp7.stop();
        mp8.stop();
        mp9.stop();
        mp10.stop();
        mp11.stop();
        mp12.stop();
        mp13.stop();
        mp14.stop();
        mp15.stop();
        mp16.stop();
        mp17.stop();
        mp18.stop();
        mp19.stop();
        finish();
    }
}
