/*
 * Records completed progress. onCreate takes the current progress from "levD1" and the reached
 * level from "levD2" and picks the matching code. Only when the reached level is higher does it
 * write that code over "redfile", the file MainActivity reads at startup. In every case it then
 * opens menu, passing savedLevel + 1 after a successful write and savedLevel unchanged otherwise.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.OutputStreamWriter;

public class writer extends AppCompatActivity {
    /**
     * This code table must match MainActivity.openSavedLevel; for example, 10 is stored as "aj" and 21
     * as "ba". A newLevel outside 2 to 30 keeps the initial "d".
     */
    String key ="d";
    int savedLevel;
    int newLevel;
    String file = "redfile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writer);
        Intent intent = getIntent();
        savedLevel = intent.getIntExtra("levD1",0);
        newLevel = intent.getIntExtra("levD2",0);
        //code stored for each level
        if(newLevel==2){key="b";}
        if(newLevel==3){key="c";}
        if(newLevel==4){key="d";}
        if(newLevel==5){key="e";}
        if(newLevel==6){key="f";}
        if(newLevel==7){key="g";}
        if(newLevel==8){key="h";}
        if(newLevel==9){key="i";}
        if(newLevel==10){key="aj";}
        if(newLevel==11){key="aa";}
        if(newLevel==12){key="ab";}
        if(newLevel==13){key="ac";}
        if(newLevel==14){key="ad";}
        if(newLevel==15){key="ae";}
        if(newLevel==16){key="af";}
        if(newLevel==17){key="ag";}
        if(newLevel==18){key="ah";}
        if(newLevel==19){key="ai";}
        if(newLevel==20){key="bj";}
        if(newLevel==21){key="ba";}
        if(newLevel==22){key="bb";}
        if(newLevel==23){key="bc";}
        if(newLevel==24){key="bd";}
        if(newLevel==25){key="be";}
        if(newLevel==26){key="bf";}
        if(newLevel==27){key="bg";}
        if(newLevel==28){key="bh";}
        if(newLevel==29){key="bi";}
        if(newLevel==30){key="cj";}
        // The two conditions are complementary, so exactly one runs. Example: savedLevel 4 with
        // newLevel 5 writes "e" and menu gets 5; savedLevel 5 with newLevel 5 writes nothing and
        // menu gets 5.
        if(savedLevel<newLevel){write();}
        if(savedLevel>=newLevel){returnToMenu();}
    }

    private void returnToMenu(){
        Intent intent = new Intent(this, menu.class);
        intent.putExtra("levD1",savedLevel);

        startActivity(intent);
    }
    private void returnWithNextLevel(){
        Intent intent = new Intent(this, menu.class);
        // Adds one to the old progress rather than using newLevel: savedLevel 3 with newLevel 7
        // stores "g" but passes 4.
        intent.putExtra("levD1",savedLevel+1);

        startActivity(intent);
    }

    private void write(){
        try{
            // MODE_PRIVATE replaces the earlier contents, so the file holds only the new code. If
            // opening or writing throws, menu opens with the old progress.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(file, Context.MODE_PRIVATE));
            outputStreamWriter.write(key);
            outputStreamWriter.close();
            returnWithNextLevel();
        } catch (Exception e){
            e.printStackTrace();
            returnToMenu();
        }
    }
}
