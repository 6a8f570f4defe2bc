/*
 * Top-level menu. onCreate takes saved progress from the "levD1" extra, shows the images of later
 * sections at half opacity and raises them to full opacity as progress allows. The lev1 and
 * freemode handlers both open menulev1 and pass the same progress on to it.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

public class menu extends AppCompatActivity {
    /**
     * Only slots 2 to 7 are applied to images. Each of slots 1 to 7 starts at 0.5f.
     */
    float[] levelAlpha;
    int savedLevel;
    int logicdor;

        int val;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
           Intent intent = getIntent();
        // A missing extra gives 0, which leaves every section image after the first at 0.5f.
        savedLevel = intent.getIntExtra("levD1",0);



        levelAlpha = new float[11];
        levelAlpha[1]=0.5f;levelAlpha[2]=0.5f;levelAlpha[3]=0.5f;levelAlpha[4]=0.5f;
        levelAlpha[5]=0.5f;levelAlpha[6]=0.5f;levelAlpha[7]=0.5f;
        // Progress of 11 or more opens the second image, and 21 or more also opens the third. For
        // example, savedLevel 15 gives 1f for slot 2 and 0.5f for slot 3.
        if (savedLevel>=11){
            levelAlpha[2]=1f;if (savedLevel>=21){levelAlpha[3]=1f;}
        }

        // The first section image gets no setAlpha call, so it keeps the opacity set in the layout
        // whatever the progress is.
        ImageView imgView = findViewById(R.id.imageView2l);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.lev1,null));

        imgView = findViewById(R.id.imageView3l);
        imgView.setAlpha(levelAlpha[2]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.lev2,null));

        imgView = findViewById(R.id.imageView4l);
        imgView.setAlpha(levelAlpha[3]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.lev3,null));

        // Slots 4 to 7 are never raised in this method, so these four images always show at 0.5f.
        imgView = findViewById(R.id.imageView5l);
        imgView.setAlpha(levelAlpha[4]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.lev4,null));

        imgView = findViewById(R.id.imageView6l);
        imgView.setAlpha(levelAlpha[5]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.lev5,null));

        imgView = findViewById(R.id.imageView7l);
        imgView.setAlpha(levelAlpha[6]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.lev6,null));

        imgView = findViewById(R.id.imageView8);
        imgView.setAlpha(levelAlpha[7]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.lev7,null));




    }
    /**
     * Starts menulev1 with savedLevel as "levD1"; menulev1 uses that value to decide which stages
     * open.
     */
    public void lev1(View view){

        {
            Intent intent = new Intent(this, menulev1.class);
            intent.putExtra("levD1", savedLevel);
            startActivity(intent);}

    }
    public void freemode(View view){

        {
            Intent intent = new Intent(this, menulev1.class);
            intent.putExtra("levD1", savedLevel);
            startActivity(intent);}

    }
    public void lev2(View view){
    }
    public void lev3(View view){
    }
    public void lev4(View view){
    }
    public void lev5(View view){
    }
}
