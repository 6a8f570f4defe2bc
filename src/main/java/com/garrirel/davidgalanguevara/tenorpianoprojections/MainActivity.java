/*
 * Startup screen that restores saved progress. onCreate reads the first line of the private file
 * "redfile", the same file writer stores its code in, and openSavedLevel turns that code into a
 * level number from 1 to 30. It then opens menu with that number in both the "levD1" and "lev1"
 * extras. When the file cannot be read, openFirstLevel opens menu at level 1 instead.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {
/**
 * Holds the line read from the file; readLine overwrites this initial value before any comparison
 * is made.
 */
String text="empty";
    int val=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // A missing or unreadable file throws here, and the catch opens level 1. A file with
            // no line gives null, so the equals calls in openSavedLevel throw and the catch also opens
            // level 1.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openFileInput("redfile")));
            text = bufferedReader.readLine();
            bufferedReader.close();
            openSavedLevel();

        } catch (Exception e){
            e.printStackTrace();
            openFirstLevel();
        }
    }
    /**
     * Each code is compared on its own and the codes are distinct, so at most one sets val; for
     * example "bc" gives 23. A line that matches no code and is not "empty" leaves val at 0 and
     * starts no activity, so this screen stays shown.
     */
    private void openSavedLevel(){
        if(text.equals("a")){val=1;}
        if(text.equals("b")){val=2;}
        if(text.equals("c")){val=3;}
        if(text.equals("d")){val=4;}
        if(text.equals("e")){val=5;}
        if(text.equals("f")){val=6;}
        if(text.equals("g")){val=7;}
        if(text.equals("h")){val=8;}
        if(text.equals("i")){val=9;}
        if(text.equals("aj")){val=10;}
        if(text.equals("aa")){val=11;}
        if(text.equals("ab")){val=12;}
        if(text.equals("ac")){val=13;}
        if(text.equals("ad")){val=14;}
        if(text.equals("ae")){val=15;}
        if(text.equals("af")){val=16;}
        if(text.equals("ag")){val=17;}
        if(text.equals("ah")){val=18;}
        if(text.equals("ai")){val=19;}
        if(text.equals("bj")){val=20;}
        if(text.equals("ba")){val=21;}
        if(text.equals("bb")){val=22;}
        if(text.equals("bc")){val=23;}
        if(text.equals("bd")){val=24;}
        if(text.equals("be")){val=25;}
        if(text.equals("bf")){val=26;}
        if(text.equals("bg")){val=27;}
        if(text.equals("bh")){val=28;}
        if(text.equals("bi")){val=29;}
        if(text.equals("cj")){val=30;}

        if(val>0) {Intent intent = new Intent(this, menu.class);
            intent.putExtra("levD1",val);intent.putExtra("lev1", val);startActivity(intent);}

        if(text.equals("empty")){Intent intent = new Intent(this, menu.class);intent.putExtra("levD1", 1);
            intent.putExtra("lev1", 1);
            startActivity(intent);}}

    private void openFirstLevel(){
        Intent intent = new Intent(this, menu.class);
        intent.putExtra("levD1", 1);
        intent.putExtra("lev1", 1);
        startActivity(intent);
    }
}
