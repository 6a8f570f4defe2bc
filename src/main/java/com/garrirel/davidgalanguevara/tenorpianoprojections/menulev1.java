/*
 * Stage picker for the first section. onCreate reads progress from "levD1", marks stage slots 0 up
 * to that progress (capped at 10) as open in stageAlpha, dims the rest, and starts loading one
 * interstitial ad. Each stageN handler acts only if its slot is open. It then either shows the ad
 * or, if no ad has loaded yet, starts the matching lev1stN activity directly. The listener set
 * after showing starts the same activity when the ad closes, so a shown ad delays the stage until
 * it is dismissed.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class menulev1 extends AppCompatActivity {
    /**
     * Opacity per stage slot: 1f means open and 0.5f means locked. Slots 1 to 10 start locked, and
     * slots 0 and 11 to 14 start at 0. The handlers compare against exactly 1f, which works
     * because only the literals 0.5f and 1f are ever stored.
     */
    float[] stageAlpha;
    int savedLevel;
    /**
     * Highest open stage slot, which is savedLevel clamped to at most 10.
     */
    int lastOpen;

    /**
     * One ad object shared by all stage handlers and reused for every tap.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulev1);
        Intent intent = getIntent();
        // A missing extra gives 0, which opens only slot 0 and so leaves stages 2 to 8 locked.
        savedLevel = intent.getIntExtra("levD1", 0);

        stageAlpha = new float[15];
        stageAlpha[1]=0.5f;stageAlpha[2]=0.5f;stageAlpha[3]=0.5f;stageAlpha[4]=0.5f;stageAlpha[5]=0.5f;stageAlpha[6]=0.5f;stageAlpha[7]=0.5f;stageAlpha[8]=0.5f;stageAlpha[9]=0.5f;stageAlpha[10]=0.5f;
        // Progress is capped at 10, so the loops write at most indices 0 to 10. For example,
        // savedLevel 3 opens slots 0 to 3, and savedLevel 25 opens 0 to 10. A negative value opens
        // nothing.
        lastOpen = savedLevel;
        // The two conditions are complementary, so exactly one of the two branches runs.
        if (lastOpen<10){for (int i=0;i<=lastOpen;i++){stageAlpha[i]=1f;}}
        if (lastOpen>=10){lastOpen=10;for (int i=0;i<=lastOpen;i++){stageAlpha[i]=1f;}}

        // The stage 1 image gets no alpha, which matches stage1 opening without checking
        // stageAlpha.
        ImageView imgView = findViewById(R.id.imageView1);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.st1,null));

        imgView = findViewById(R.id.imageView2);
        imgView.setAlpha(stageAlpha[2]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.st2,null));

        imgView = findViewById(R.id.imageView3);
        imgView.setAlpha(stageAlpha[3]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.st3,null));

        imgView = findViewById(R.id.imageView4);
        imgView.setAlpha(stageAlpha[4]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.st4,null));

        imgView = findViewById(R.id.imageView5);
        imgView.setAlpha(stageAlpha[5]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.st5,null));

        imgView = findViewById(R.id.imageView6);
        imgView.setAlpha(stageAlpha[6]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.st6,null));

        imgView = findViewById(R.id.imageView7);
        imgView.setAlpha(stageAlpha[7]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.st7,null));

        imgView = findViewById(R.id.imageView8);
        imgView.setAlpha(stageAlpha[8]);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.st8,null));

        // Loading starts only here, once per screen. Taps made before the request completes find
        // no loaded ad and go straight to the stage.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);



    }
    /**
     * Stage 1 has no lock check, so it opens for any progress, including 0 or a missing extra.
     */
    public void stage1(View view){

        {
            // When an ad is loaded, it is shown and the stage waits for onAdClosed; otherwise the
            // stage starts at once.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
            else{Intent intent = new Intent(this, lev1st1.class);
                intent.putExtra("levD1", savedLevel);
                startActivity(intent);}
        }
        // Replaces any listener from an earlier tap, so onAdClosed opens the stage that belongs to
        // the most recent tap.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                Intent intent = new Intent(menulev1.this, lev1st1.class);
                intent.putExtra("levD1", savedLevel);
                startActivity(intent);
            }
        });


    }
    public void stage2(View view){
            // Example: savedLevel 1 leaves slot 2 at 0.5f, so this tap does nothing; savedLevel 2
            // or higher opens the stage.
            if(stageAlpha[2]==1f){
                {if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                    else{Intent intent = new Intent(this, lev1st2.class);
                        intent.putExtra("levD1", savedLevel);
                        startActivity(intent);}
                }
                interstitial.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        Intent intent = new Intent(menulev1.this, lev1st2.class);
                        intent.putExtra("levD1", savedLevel);
                        startActivity(intent);
                    }
                });}}
    /**
     * Same pattern as stage2, gated on slot 3, so it needs savedLevel 3 or more.
     */
    public void stage3(View view){
        if(stageAlpha[3]==1f){
            {
                if (interstitial.isLoaded()) {
                interstitial.show();
            }
                else{Intent intent = new Intent(this, lev1st3.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);}
            }
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(menulev1.this, lev1st3.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);
                }
            });}}
    /**
     * Gated on slot 4, so it needs savedLevel 4 or more.
     */
    public void stage4(View view){
        if(stageAlpha[4]==1f){
            {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                else{Intent intent = new Intent(this, lev1st4.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);}
            }
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(menulev1.this, lev1st4.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);
                }
            });}}
    /**
     * Gated on slot 5. For example, savedLevel 12 is clamped to 10 and still opens it.
     */
    public void stage5(View view){
        if(stageAlpha[5]==1f){
            {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                else{Intent intent = new Intent(this, lev1st5.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);}
            }
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(menulev1.this, lev1st5.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);
                }
            });
        }}
    /**
     * Gated on slot 6; with savedLevel 5 the slot stays at 0.5f and the tap is ignored.
     */
    public void stage6(View view){
        if(stageAlpha[6]==1f){
            {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                else{Intent intent = new Intent(this, lev1st6.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);}
            }
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(menulev1.this, lev1st6.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);
                }
            });}}
    /**
     * Gated on slot 7; opens lev1st7 directly, or after the ad closes.
     */
    public void stage7(View view){
        if(stageAlpha[7]==1f){
            {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                else{Intent intent = new Intent(this, lev1st7.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);}
            }
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(menulev1.this, lev1st7.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);
                }
            });}}
    /**
     * Gated on slot 8, the last stage here that has an activity; savedLevel 8 or higher opens it.
     */
    public void stage8(View view){
        if(stageAlpha[8]==1f){
            {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                else{Intent intent = new Intent(this, lev1st8.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);}
            }
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(menulev1.this, lev1st8.class);
                    intent.putExtra("levD1", savedLevel);
                    startActivity(intent);
                }
            });}}
    public void stage9(View view){
    }
    public void stage10(View view){
    }
}
