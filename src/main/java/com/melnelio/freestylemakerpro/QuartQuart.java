/*
 * Shows the twenty beat names in a grey list and, when one is tapped, opens the next screen with
 * the tapped position as the "canzone" extra. The "mode" extra this screen was started with picks
 * the target: 0 opens BeginRapQQ, and any other number opens oneMinute. ReturnToHome just closes
 * the screen.
 */
package com.melnelio.freestylemakerpro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class QuartQuart extends AppCompatActivity {

    private int mode;
    /**
     * The position of each name is the index passed on as "canzone"; oneMinute keeps its players
     * in this same order, so index 0 starts the asap track and 19 the vibes track.
     */
    String[] beats = {"Asap","Bass","Classic", "Drum-1","Drum-2","Electric","Emphatic","Futuristic", "Gangsta","Happy","Migos","Montana-1","Montana-2","Montana-3","Motivational-1","Motivational-2","Raggae","Rnb","Scary","Vibes"};
    final ArrayList<String> listBeat = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quart_quart);

        for(int i=0 ;i<beats.length;i++)
            listBeat.add(beats[i]);
        final ListView listofBeats = findViewById(R.id.ListaBeats);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, beats);
        listofBeats.setAdapter(adapter);
        listofBeats.setBackgroundColor(Color.LTGRAY);

        listofBeats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The mode is read on every click rather than once, and the launching intent must
                // carry it as a string holding an integer, or parsing fails here.
                mode = Integer.parseInt(getIntent().getExtras().getString("mode"));
                if(mode==0) {
                    Intent in = new Intent(QuartQuart.this, BeginRapQQ.class);
                    in.putExtra("canzone", Integer.toString(i));
                    startActivity(in);
                }
                else
                {
                    Intent o = new Intent(QuartQuart.this,oneMinute. class);
                    o.putExtra("canzone",Integer.toString(i));
                    startActivity(o);
                }
            }
        });
    }


    public void ReturnToHome(View v)
    {
        finish();
    }



}
