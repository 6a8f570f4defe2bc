/*
 * Runs a piano note-reading game in a custom View: song entries scroll left across a staff, and
 * the player touches the matching key while each entry crosses a line at one fifth of the width.
 * onDraw drives every frame. It judges the current entry, scrolls the staff, loads sounds and the
 * song in stages, reads the single finger into pressedKey, draws 22 entries and any overlay, then
 * asks for the next frame. onTouchEvent tracks fingers and clears held keys on a lift. judgeNote
 * advances on a hit and stops the scroll on a miss, and passing the end entry with lives left
 * opens the writer activity.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Every piece of game state is a field that several methods read and write; no method takes state
 * as a parameter. The order of calls inside onDraw therefore decides what each step sees.
 */
public class lev1st3C extends View {
    private static final int SIZE=60;
    long elapsed;// time since startTime
    long  startTime;//time in the start
    long usedInMb;

    /**
     * introFade counts down from 255 during the intro. timeLoopL, timeLoopR and timeLoopdr are the
     * Lf, Rt and dr1 values that starter saves and gameOverScreen puts back.
     */
    int introFade=255,timeLoopL=0,timeLoopR=0,timeLoopdr=0,notetimerloop=0,loopselector;
    /**
     * readKeys sets each of these flags to 1 when its key is touched; no method here sets them
     * back to 0.
     */
    int b3log=0,c4log=0,d4log=0,e4log=0,f4log=0,g4log=0,a4log=0,b4log=0,c5log=0,d5log=0,e5log=0,f5log=0,g5log=0,a5log=0,b5log=0,c6log=0;
    int am3log=0,cm4log=0,dm4log=0,fm4log=0,gm4log=0,am4log=0,cm5log=0,dm5log=0,fm5log=0,gm5log=0,am5log=0,cm6log=0;
    /**
     * Key ids run from 1 to 27 in keyboard order. The same numbers index sounds[], tn[] and bn[]
     * and the switches in initloading4, and they are what readKeys writes into pressedKey, with 28
     * for the C#6 key, which no note uses. No key produces 55.
     */
    int b3n=2,c4n=3,cm4n=4,d4n=5,dm4n=6,e4n=7,f4n=8,fm4n=9,g4n=10,gm4n=11,a4n=12,am4n=13,b4n=14,c5n=15,cm5n=16,d5n=17,dm5n=18,e5n=19,f5n=20,fm5n=21,g5n=22,gm5n=23,a5n=24,am5n=25,b5n=26,c6n=27,am3n=1,
            retryFade=0,fadeInDone=0,loopnum=1,checkpointPassed,controlls1act=0; boolean play=false; int dr1,dr2,dr3,dr4,dl2,loopscore=1,missCounted=0,list=1, btfi,btfj,lff,rtf,btf,Lf,Rt,w,h,Winit=0,Hinit=0,
            endHandled=0,overlay=0,animation=1,rootinit=0,loaderlev1=0,loaderlev2=0,loaderlev3=0,loaderlev4=0,loaderlev5=0,start=0,locintloading=0,locintloading1=0,locintloading2=0,locintloading3=0,locintloading4=0;
    int missCountedLoop; // missCounted when starter ran, so that a retry charges no note twice
    /**
     * selector is the index of the entry being judged, drawlist the first entry drawn, and
     * passedNotes the number of entries hit. l[] holds, per entry, the index into frags chosen by
     * initloading4. chordBonus drops to 0 on a miss and returns to 1 on the next hit.
     */
    int selector=1,selector2=1,frag=0,drawlist=1,passedNotes,drawlistLoop=1,resumeScroll=0,T=0,l[],logasighn,logasighn2,
            heldEarly=0,initio=0,score,lives=5,chordBonus=1;
    /**
     * noteTimer adds up the durations of hit entries. Each field from b3l to cm6 holds its key's
     * id while that key is touched (cm6 holds 28), and onTouchEvent zeroes all of them on any
     * lift. failId is the drawable id of the current entry's failure image.
     */
    int maxStreams=7,noteTimer=0,b3l=0,c4l=0,d4l=0,e4l=0,f4l=0,g4l=0,a4l=0,b4l=0,c5l=0,d5l=0,e5l=0,f5l=0,g5l=0,a5l=0,b5l=0,c6l=0,am3=0,cm4=0,dm4=0,fm4=0,gm4=0,am4=0,cm5=0,dm5=0,fm5=0,gm5=0,am5=0,cm6=0,pressedKey=0,failsnum,
            failId=0,failId2;

    /**
     * savedLevel, at the end of this list, comes from the launching intent's levD1 extra (0 when
     * absent). openWriter passes it on unchanged.
     */
    int step1=1,step2=1,step3=1,step4=1,step5=1,step6=1,step7=1,step8=1,
            step9=1,step10=1,step11=1,step12=1,step13=1,step14=1,step15=1,
            loker=0,loker2=0,loker3=0,loker4=0,loker5=0,loker6=0,loker7=0,loker8=0,
            loker9=0,loker10=0,loker11=0,loker12=0,loker13=0,loker14=0,loker15=0,savedLevel;
    int a4div,b4div,c4div,d4div,e4div,f4div,g4div,a5div,b5div,c5div,d5div,e5div,f5div,g5div,b3div,c6div;
    int cm4div,dm4div,fm4div,gm4div,am4div,cm5div,dm5div,fm5div,gm5div,am5div,cm6div,am3div;
    float nx,ny;
    /**
     * fondo fills the whole view. pentbk and then pentb are drawn over the strip from the top down
     * to btf.
     */
    Drawable fondo,pentb,pentbk;
    /**
     * initView fills frags[1] to frags[102]. Entries reach them through l[], so one Drawable
     * instance can serve several entries in the same frame.
     */
    Drawable[] frags;
    /**
     * openWriter releases the pool and sets it to null. onDetachedFromWindow releases it only
     * while it is still non-null.
     */
    SoundPool sp1;
    /**
     * sounds is indexed by key id, with sounds[0] holding one extra sample. durationl, fail and
     * chords are indexed by entry number from 1, and durationl[i] is how many dr2 columns separate
     * entry i from the next one.
     */
    int[] sounds,durationl,fail,chords,finalscore;
    /**
     * ids gives each entry's key id. in and v give the start column and the following column of
     * each entry in the drawn window, in dr2 units, and onDraw rebuilds them every frame. tn and
     * bn, indexed by key id, are the top and bottom pixel rows of a drawn entry.
     */
    int[] ids,idr,in,v,tn,bn;
    // array that holds the points
    private SparseArray<PointF> mActivePointers;
    // for drawing
    private Paint mPaint;
    private Paint textPaint;
    private int[] colors = {Color.BLUE, Color.GREEN, Color.MAGENTA,
            Color.BLACK, Color.CYAN, Color.GRAY, Color.RED, Color.DKGRAY,
            Color.LTGRAY, Color.YELLOW};
    Intent intent;
    Context mcontext;

    /**
     * Needs an Activity as its context, because the cast below throws ClassCastException
     * otherwise. getIntExtra yields 0 when the launching intent has no levD1 extra.
     */
    public lev1st3C(Context context, AttributeSet attrs) {
        super(context, attrs);
        savedLevel = ((Activity)context).getIntent().getIntExtra("levD1",0);
        mcontext=context;
        initView();
    }




    /**
     * Builds everything that does not depend on the view size: paints, the three background
     * drawables, the sound pool, the arrays and the 102 note fragments. All bounds are left empty
     * because w and h are unknown until the first onDraw.
     */
    private void initView() {
        mActivePointers = new SparseArray<PointF>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(20);

        // Each drawable keeps empty bounds until onDraw's start block sizes it to the view.
        fondo = getResources().getDrawable(R.drawable.backfinalgame,null);
        fondo.setBounds(0, 0, 0, 0);
        pentb = getResources().getDrawable(R.drawable.backcclieff,null);
        pentb.setBounds(0, 0, 0, 0);
        pentbk = getResources().getDrawable(R.drawable.backccliefback,null);
        pentbk.setBounds(0, 0, 0, 0);
        // At most 7 samples sound at the same time.
        sp1= new SoundPool.Builder().setMaxStreams(maxStreams).build();
        // Entry arrays have 180 slots and frags has 120. The song written by initloading3 uses
        // entries 1 to 57, and initView fills frags 1 to 102.
        sounds = new int[30];
        durationl = new int[180];
        ids = new int[180];
        fail = new int[180];
        chords = new int[180];
        finalscore = new int[100];

        frags = new Drawable[120];
        l = new int[180];
        in = new int[180];
        v = new int[180];
        tn = new int[180];
        bn = new int[180];
        idr = new int[180];


        // Entries 1 to 23 point at fragment 1 until initloading4 picks their real fragments; later
        // entries start at 0.
        l[1]=1;l[2]=1;l[3]=1;l[4]=1;l[5]=1;l[6]=1;l[7]=1;l[8]=1;l[9]=1;l[10]=1;l[11]=1;
        l[12]=1;l[13]=1;l[14]=1;l[15]=1;l[16]=1;l[17]=1;l[18]=1;l[19]=1;l[20]=1;l[21]=1;
        l[22]=1;l[23]=1;
        ids[0]=5;
        idr[5]=2;idr[6]=2;idr[7]=2;idr[8]=2;idr[9]=2;idr[10]=2;idr[11]=2;idr[12]=2;idr[13]=2;idr[14]=2;
        idr[15]=1;idr[16]=1;idr[17]=1;idr[18]=1;idr[19]=1;
        idr[20]=1;idr[21]=1;idr[22]=1;idr[23]=1;

        // list is a shared write cursor. Here it numbers frags from 1, and initloading3 later uses
        // it to number song entries.
        list=1;
        frags[list] = getResources().getDrawable(R.drawable.a3d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d5,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d1,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d2,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d2m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d3,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d3m,null);frags[list].setBounds(0, 0, 0, 0);list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d4,null);frags[list].setBounds(0, 0, 0, 0);list++;
        // This last load resets list to 1 instead of advancing it, so initloading3 starts writing
        // entries at index 1.
        frags[list] = getResources().getDrawable(R.drawable.c6d5,null);frags[list].setBounds(0, 0, 0, 0);list=1;
}




    /**
     * Computes the staff geometry from w and h. onDraw calls it every frame while Lf is 0, so dr1
     * stays pinned to w/4 until scrolling starts. It also zeroes btf each time, and the start
     * block in onDraw sets btf again afterwards.
     */
    private void layoutStaff(){
        Lf = 0;
        Rt = w*3/2;
        btf = 0;
        // With h=1080, btfi=450 and btfj=18. With w=1920, dr1=480 and dr2=48, so each drawn entry
        // is 48 px wide.
        btfi = h*5/12;
        dr1 = w/4; dr2= w/40;
        btfj = h/60;


        // Each key id gets a vertical band btfi tall, with tn as its top and bn as its bottom.
        // Moving an entry up or down the staff shifts both by the same multiple of btfj.
        tn[1] = 0;       bn[1] = btfi;

        tn[2] = 0;       bn[2] = btfi;

        tn[3] = 0;       bn[3] = btfi;

        tn[4] = 0;       bn[4] = btfi;

        tn[5] = 0;       bn[5] = btfi;

        tn[6] = 0;       bn[6] = btfi;

        tn[7] = 0;       bn[7] = btfi;

        // Positive shifts move the band down: with h=1080, tn[8]=90 and bn[8]=540.
        tn[8] = btfj*5;  bn[8] = btfi+btfj*5;

        tn[9] = btfj*5;  bn[9] = btfi+btfj*5;

        tn[10] = btfj*4; bn[10] = btfi+btfj*4;

        tn[11] = btfj*4; bn[11] = btfi+btfj*4;

        tn[12] = btfj*3; bn[12] = btfi+btfj*3;

        tn[13] = btfj*3; bn[13] = btfi+btfj*3;

        tn[14] = btfj*2; bn[14] = btfi+btfj*2;

        tn[15] = btfj; bn[15] = btfi+btfj;

        tn[16] = btfj; bn[16] = btfi+btfj;

        tn[17] = 0;       bn[17] = btfi;

        tn[18] = 0;       bn[18] = btfi;

        tn[19] = 0;       bn[19] = btfi;

        // Negative shifts move the band up past the top of the view: with h=1080, tn[26]=-72 and
        // bn[26]=378.
        tn[20] = -btfj;       bn[20] = btfi-btfj;

        tn[21] = -btfj;       bn[21] = btfi-btfj;

        tn[22] = btfj*-2;       bn[22] = btfi-btfj*2;

        tn[23] = btfj*-2;       bn[23] = btfi-btfj*2;

        tn[24] = btfj*-3;       bn[24] = btfi-btfj*3;

        tn[25] = btfj*-3;       bn[25] = btfi-btfj*3;

        tn[26] = btfj*-4;       bn[26] = btfi-btfj*4;

        // Ids 1 to 7, 17 to 19, 27 and 28 keep the unshifted band from 0 to btfi. Indexes never
        // set here, such as 0 and 55, stay 0 at both ends, so their entries are drawn with zero
        // height.
        tn[27] = 0;       bn[27] = btfi;

        tn[28] = 0;       bn[28] = btfi;
    }

    /**
     * Keeps mActivePointers in step with the fingers on screen and clears every held key on a
     * lift. Keys are detected later, in readKeys, during onDraw.
     */
    @Override
        public boolean onTouchEvent(MotionEvent event) {
            // get pointer index from the event object
            int pointerIndex = event.getActionIndex();

            // get pointer ID
            int pointerId = event.getPointerId(pointerIndex);

            // get masked (not specific to a pointer) action
            int maskedAction = event.getActionMasked();

            switch (maskedAction) {

                // Each new finger gets its own PointF keyed by pointer id, so a finger's entry
                // stays valid while other fingers come and go.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    PointF f = new PointF();
                    f.x = event.getX(pointerIndex);
                    f.y = event.getY(pointerIndex);
                    mActivePointers.put(pointerId, f);
                    break;
                }
                case MotionEvent.ACTION_MOVE: { // a pointer was moved
                    for (int size = event.getPointerCount(), i = 0; i < size; i++) {
                        // Ids missing from the map are skipped, so a move reported for an
                        // untracked pointer changes nothing.
                        PointF point = mActivePointers.get(event.getPointerId(i));
                        if (point != null) {
                            point.x = event.getX(i);
                            point.y = event.getY(i);
                        }
                    }
                    break;
                }
                // A last-finger lift, a secondary lift and a cancel are handled the same way.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // If one finger remains after this removal, the map size is back to 1, and
                    // readKeys reads that finger again on the next frame.
                    mActivePointers.remove(pointerId);
                    // Lifting any finger clears pressedKey and every held key, even if another
                    // finger stays down. Clearing heldEarly is what lets judgeNote accept the next note.
                    pressedKey=0;
                    b3l=0;
                    c4l=0;
                    d4l=0;
                    e4l=0;
                    f4l=0;
                    g4l=0;
                    a4l=0;
                    b4l=0;
                    c5l=0;
                    d5l=0;
                    e5l=0;
                    f5l=0;
                    g5l=0;
                    a5l=0;
                    b5l=0;
                    c6l=0;
                    am3=0;
                    cm4=0;
                    dm4=0;
                    fm4=0;
                    gm4=0;
                    am4=0;
                    cm5=0;
                    dm5=0;
                    fm5=0;
                    gm5=0;
                    am5=0;
                    cm6=0;
                    heldEarly=0;
                    // In portrait, a lift in the lower half opens an external link in another
                    // activity. getY() without an index reads the first pointer, which for a
                    // single-finger lift is the finger that was raised.
                    if (h>w) {
                        if (event.getY() > h / 2) {
                            Intent openLinksIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://app-links.example/links/"));
                            ((Activity) this.getContext()).startActivity(openLinksIntent);
                        }
                    }
                    break;
                }
            }
            // Every touch change forces a redraw. Returning true keeps the rest of the gesture
            // coming to this view.
            invalidate();
            return true;
        }


    @Override
    protected void onDraw(Canvas canvas) {
        // Runs one frame of the game. The steps must stay in this order, because each one reads
        // fields that the earlier steps set.
        super.onDraw(canvas);
        // judgeNote runs before w and h are refreshed, so it uses the previous frame's size. On the
        // very first frame both are still 0.
        if(play)
        judgeNote();

        // The canvas size serves as the view size, and every layout value is derived from these
        // two numbers.
        w     = canvas.getWidth(); h      = canvas.getHeight();


        // T is the scroll speed in pixels per frame, using integer division: w=1920 gives 6. On a
        // view under 300 px wide T is 0 and nothing scrolls. resumeScroll is a one-shot request that judgeNote
        // raises after each hit.
        if (resumeScroll==1){T=w/300; resumeScroll=0;}


        // Lf stays 0 only while T is 0. Once scrolling moves it below 0, layoutStaff stops
        // resetting the layout.
        if (Lf==0){layoutStaff();}
        // Staged loading advances only in landscape. Once it sets rootinit to 1, onDraw never
        // calls it again.
        if(w>h&&rootinit==0){loadInSteps(canvas);}

        // start becomes 1 when the intro or a retry begins, and from then on the backgrounds get
        // real bounds. pentb and pentbk use btf as it stood before the assignment below. The
        // failure image spans from w/8 left of the view to w/8 right of it: -240 to 2160 px when
        // w=1920.
        if (start==1) {
            fondo.setBounds(0, 0, w, h);
            pentb.setBounds(0, 0, w, btf);
            pentbk.setBounds(0, 0, w, btf);
            btf = h*5/12;
            lff = -(w/8); rtf = w*9/8; btf = h*5/12;
        }

    // The drawing order sets the layering: background, staff strip, key highlight, failure image,
    // entries, overlay, lives text, and the portrait cover last.
    fondo.draw(canvas);
        pentbk.draw(canvas);
        pentb.draw(canvas);
    // The keys are read only while exactly one finger is down. With two fingers the last key stays
    // in pressedKey until a finger lifts.
    if (mActivePointers.size()==1)
        {
            controlls1act=1;
        readKeys(canvas);
    }

        // While scrolling is stopped during play, the current entry's failure image is drawn from
        // just below btf to the bottom. It stays until a hit raises resumeScroll.
        if(T==0&&play) {
        Drawable fail2 = getResources().getDrawable(failId,null);

        fail2.setBounds(lff+1, btf+1, rtf+1, h-1);
            fail2.draw(canvas);

    }

        in[0] = 1; in[1] = 1;

        // Each of the 22 blocks draws one entry, from drawlist to drawlist+21. An entry uses
        // fragment frags[l[k]], spans columns dr1+dr2*in[k] to one dr2 further, and uses the band
        // tn[ids[k]] to bn[ids[k]]. Bounds are set right before each draw because the same
        // Drawable may serve several entries in one frame. Until initloading3 fills ids[], every
        // id is 0, so the entries have zero height.
        frags[l[drawlist]].mutate().setBounds(dr1+(dr2*in[drawlist]),tn[ids[drawlist]],dr1+(dr2*(in[drawlist]+1)),bn[ids[drawlist]]);
        // v[k] is the column after entry k, and copying it into in[k+1] chains the entries. With
        // in[1]=1 and durations of 2, the columns are 1, 3, 5, and so on. With dr1=480 and dr2=48,
        // entry 2 then spans 624 to 672 px.
        frags[l[drawlist]].draw(canvas);v[drawlist]=in[drawlist]+durationl[drawlist];
        // When drawlist is above 1, in[drawlist] keeps the value written on earlier frames, so
        // positions do not jump when the window slides.
        in[drawlist+1]=v[drawlist];

        frags[l[drawlist+1]].mutate().setBounds(dr1+(dr2*in[drawlist+1]),tn[ids[drawlist+1]],dr1+(dr2*(in[drawlist+1]+1)),bn[ids[drawlist+1]]);
        frags[l[drawlist+1]].draw(canvas);v[drawlist+1]=in[drawlist+1]+durationl[drawlist+1];
        in[drawlist+2]=v[drawlist+1];

        frags[l[drawlist+2]].mutate().setBounds(dr1+(dr2*in[drawlist+2]),tn[ids[drawlist+2]],dr1+(dr2*(in[drawlist+2]+1)),bn[ids[drawlist+2]]);
        frags[l[drawlist+2]].draw(canvas);v[drawlist+2]=in[drawlist+2]+durationl[drawlist+2];
        in[drawlist+3]=v[drawlist+2];

        frags[l[drawlist+3]].mutate().setBounds(dr1+(dr2*in[drawlist+3]),tn[ids[drawlist+3]],dr1+(dr2*(in[drawlist+3]+1)),bn[ids[drawlist+3]]);
        frags[l[drawlist+3]].draw(canvas);v[drawlist+3]=in[drawlist+3]+durationl[drawlist+3];
        in[drawlist+4]=v[drawlist+3];

        frags[l[drawlist+4]].mutate().setBounds(dr1+(dr2*in[drawlist+4]),tn[ids[drawlist+4]],dr1+(dr2*(in[drawlist+4]+1)),bn[ids[drawlist+4]]);
        frags[l[drawlist+4]].draw(canvas);v[drawlist+4]=in[drawlist+4]+durationl[drawlist+4];
        in[drawlist+5]=v[drawlist+4];

        frags[l[drawlist+5]].mutate().setBounds(dr1+(dr2*in[drawlist+5]),tn[ids[drawlist+5]],dr1+(dr2*(in[drawlist+5]+1)),bn[ids[drawlist+5]]);
        frags[l[drawlist+5]].draw(canvas);v[drawlist+5]=in[drawlist+5]+durationl[drawlist+5];
        in[drawlist+6]=v[drawlist+5];

        frags[l[drawlist+6]].mutate().setBounds(dr1+(dr2*in[drawlist+6]),tn[ids[drawlist+6]],dr1+(dr2*(in[drawlist+6]+1)),bn[ids[drawlist+6]]);
        frags[l[drawlist+6]].draw(canvas);v[drawlist+6]=in[drawlist+6]+durationl[drawlist+6];
        in[drawlist+7]=v[drawlist+6];

        frags[l[drawlist+7]].mutate().setBounds(dr1+(dr2*in[drawlist+7]),tn[ids[drawlist+7]],dr1+(dr2*(in[drawlist+7]+1)),bn[ids[drawlist+7]]);
        frags[l[drawlist+7]].draw(canvas);v[drawlist+7]=in[drawlist+7]+durationl[drawlist+7];
        in[drawlist+8]=v[drawlist+7];

        frags[l[drawlist+8]].mutate().setBounds(dr1+(dr2*in[drawlist+8]),tn[ids[drawlist+8]],dr1+(dr2*(in[drawlist+8]+1)),bn[ids[drawlist+8]]);
        frags[l[drawlist+8]].draw(canvas);v[drawlist+8]=in[drawlist+8]+durationl[drawlist+8];
        in[drawlist+9]=v[drawlist+8];

        frags[l[drawlist+9]].mutate().setBounds(dr1+(dr2*in[drawlist+9]),tn[ids[drawlist+9]],dr1+(dr2*(in[drawlist+9]+1)),bn[ids[drawlist+9]]);
        frags[l[drawlist+9]].draw(canvas);v[drawlist+9]=in[drawlist+9]+durationl[drawlist+9];
        in[drawlist+10]=v[drawlist+9];

        frags[l[drawlist+10]].mutate().setBounds(dr1+(dr2*in[drawlist+10]),tn[ids[drawlist+10]],dr1+(dr2*(in[drawlist+10]+1)),bn[ids[drawlist+10]]);
        frags[l[drawlist+10]].draw(canvas);v[drawlist+10]=in[drawlist+10]+durationl[drawlist+10];
        in[drawlist+11]=v[drawlist+10];

        frags[l[drawlist+11]].mutate().setBounds(dr1+(dr2*in[drawlist+11]),tn[ids[drawlist+11]],dr1+(dr2*(in[drawlist+11]+1)),bn[ids[drawlist+11]]);
        frags[l[drawlist+11]].draw(canvas);v[drawlist+11]=in[drawlist+11]+durationl[drawlist+11];
        in[drawlist+12]=v[drawlist+11];

        frags[l[drawlist+12]].mutate().setBounds(dr1+(dr2*in[drawlist+12]),tn[ids[drawlist+12]],dr1+(dr2*(in[drawlist+12]+1)),bn[ids[drawlist+12]]);
        frags[l[drawlist+12]].draw(canvas);v[drawlist+12]=in[drawlist+12]+durationl[drawlist+12];
        in[drawlist+13]=v[drawlist+12];

        frags[l[drawlist+13]].mutate().setBounds(dr1+(dr2*in[drawlist+13]),tn[ids[drawlist+13]],dr1+(dr2*(in[drawlist+13]+1)),bn[ids[drawlist+13]]);
        frags[l[drawlist+13]].draw(canvas);v[drawlist+13]=in[drawlist+13]+durationl[drawlist+13];
        in[drawlist+14]=v[drawlist+13];

        frags[l[drawlist+14]].mutate().setBounds(dr1+(dr2*in[drawlist+14]),tn[ids[drawlist+14]],dr1+(dr2*(in[drawlist+14]+1)),bn[ids[drawlist+14]]);
        frags[l[drawlist+14]].draw(canvas);v[drawlist+14]=in[drawlist+14]+durationl[drawlist+14];
        in[drawlist+15]=v[drawlist+14];

        frags[l[drawlist+15]].mutate().setBounds(dr1+(dr2*in[drawlist+15]),tn[ids[drawlist+15]],dr1+(dr2*(in[drawlist+15]+1)),bn[ids[drawlist+15]]);
        frags[l[drawlist+15]].draw(canvas);v[drawlist+15]=in[drawlist+15]+durationl[drawlist+15];
        in[drawlist+16]=v[drawlist+15];

        frags[l[drawlist+16]].mutate().setBounds(dr1+(dr2*in[drawlist+16]),tn[ids[drawlist+16]],dr1+(dr2*(in[drawlist+16]+1)),bn[ids[drawlist+16]]);
        frags[l[drawlist+16]].draw(canvas);v[drawlist+16]=in[drawlist+16]+durationl[drawlist+16];
        in[drawlist+17]=v[drawlist+16];

        frags[l[drawlist+17]].mutate().setBounds(dr1+(dr2*in[drawlist+17]),tn[ids[drawlist+17]],dr1+(dr2*(in[drawlist+17]+1)),bn[ids[drawlist+17]]);
        frags[l[drawlist+17]].draw(canvas);v[drawlist+17]=in[drawlist+17]+durationl[drawlist+17];
        in[drawlist+18]=v[drawlist+17];

        frags[l[drawlist+18]].mutate().setBounds(dr1+(dr2*in[drawlist+18]),tn[ids[drawlist+18]],dr1+(dr2*(in[drawlist+18]+1)),bn[ids[drawlist+18]]);
        frags[l[drawlist+18]].draw(canvas);v[drawlist+18]=in[drawlist+18]+durationl[drawlist+18];
        in[drawlist+19]=v[drawlist+18];

        frags[l[drawlist+19]].mutate().setBounds(dr1+(dr2*in[drawlist+19]),tn[ids[drawlist+19]],dr1+(dr2*(in[drawlist+19]+1)),bn[ids[drawlist+19]]);
        frags[l[drawlist+19]].draw(canvas);v[drawlist+19]=in[drawlist+19]+durationl[drawlist+19];
        in[drawlist+20]=v[drawlist+19];

        frags[l[drawlist+20]].mutate().setBounds(dr1+(dr2*in[drawlist+20]),tn[ids[drawlist+20]],dr1+(dr2*(in[drawlist+20]+1)),bn[ids[drawlist+20]]);
        frags[l[drawlist+20]].draw(canvas);v[drawlist+20]=in[drawlist+20]+durationl[drawlist+20];
        in[drawlist+21]=v[drawlist+20];

        frags[l[drawlist+21]].mutate().setBounds(dr1+(dr2*in[drawlist+21]),tn[ids[drawlist+21]],dr1+(dr2*(in[drawlist+21]+1)),bn[ids[drawlist+21]]);
        frags[l[drawlist+21]].draw(canvas);v[drawlist+21]=in[drawlist+21]+durationl[drawlist+21];
        in[drawlist+22]=v[drawlist+21];

        // overlay picks the screen that startMessage draws: 1 is the intro, 2 game over and 3
        // unlocked; 0 draws none.
        if (overlay>0) {
            startMessage(canvas);
        }

        // Shows the lives count at (10, 40) with the 20 px textPaint. It reads 5 until starter
        // sets 10.
        canvas.drawText("Life: " + lives, 10, 40, textPaint);

        // Scrolling moves Lf, Rt and dr1 left by T each frame. Every entry position and the hit
        // test are measured from dr1, so this one subtraction moves the whole song. At T=6, a 48
        // px entry overlaps the hit line for 8 frames.
        Lf = Lf-T; Rt = Rt-T;dr1=dr1-T;

        // Invalidating from inside onDraw schedules another frame, so the game loop keeps running
        // without a timer.
        invalidate(0,0,w,btfi);
        if(h>w){
            vertView(canvas);
        }
    }

    /**
     * Maps the single tracked finger to a key. It draws that key's highlight over the whole screen
     * and puts the key id into pressedKey for judgeNote to compare.
     */
    private void readKeys(Canvas canvas){
        // valueAt(0) is the only tracked finger, because onDraw calls this method only when the
        // map holds exactly one pointer. pressedKey is never cleared here. A finger sliding into a
        // gap, onto a border or out of both rows keeps the last key. Sliding onto another key
        // replaces pressedKey without a lift and leaves heldEarly unchanged.
        PointF f = mActivePointers.valueAt(0);
        if(play){
            nx=1.0f;

            // upper key row (sharps)
            if(f.y>h*131/270&&f.y<h*199/270) {
                // With h=1080, the upper row covers y from 524 to 796, and the lower row is
                // everything below 796. The upper row has 12 keys of unequal width; with w=1920
                // its borders are at 240, 360, 480, 660, 780, 960, 1140, 1260, 1440, 1560 and
                // 1740. Comparisons are strict, so a finger exactly on a border selects no key.
                if(f.x<(w/2)) {
                    if (f.x < w / 4) {
                        // For example, with w=1920 a finger at x=200 in the upper row lies left of
                        // 240 and selects the first key, id 1.
                        if (f.x <(w/8)) {
                            // Each key draws its own full-screen highlight, raises its log flag,
                            // stores its id in its held field and writes the same id to
                            // pressedKey.
                            Drawable fail2 = getResources().getDrawable(R.drawable.am3cr,null);
                            fail2.setBounds(0, 0, w, h);am3log=1;
                            fail2.draw(canvas);am3=am3n;pressedKey=am3n;}
                        if (f.x > (w/8)) {
                            if (f.x <w*3/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.cm4cr,null);
                                fail2.setBounds(0, 0, w, h);cm4log=1;
                                fail2.draw(canvas);cm4=cm4n;pressedKey=cm4n; }
                            if (f.x > w*3/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.dm4cr,null);
                                fail2.setBounds(0, 0, w, h);dm4log=1;
                                fail2.draw(canvas);dm4=dm4n;pressedKey=dm4n; }}}
                    if (f.x > w/4) {
                        if (f.x < w*11/32) {
                            Drawable fail2 = getResources().getDrawable(R.drawable.fm4cr,null);
                            fail2.setBounds(0, 0, w, h);fm4log=1;
                            fail2.draw(canvas);fm4=fm4n;pressedKey=fm4n;  }
                        if (f.x > w*11/32) {
                            if (f.x <w*13/32 ) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.gm4cr,null);
                                fail2.setBounds(0, 0, w, h);gm4log=1;
                                fail2.draw(canvas);gm4=gm4n;pressedKey=gm4n; }
                            if (f.x > w*13/32) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.am4cr,null);
                                fail2.setBounds(0, 0, w, h);am4log=1;
                                fail2.draw(canvas);am4=am4n;pressedKey=am4n; }}}}
                if (f.x > w / 2) {
                    if (f.x < w*3/4) {
                        if (f.x < w*19/32) {
                            Drawable fail2 = getResources().getDrawable(R.drawable.cm5cr,null);
                            fail2.setBounds(0, 0, w, h);cm5log=1;
                            fail2.draw(canvas);cm5=cm5n;pressedKey=cm5n;}
                        if (f.x > w*19/32) {
                            if (f.x <w*21/32 ) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.dm5cr,null);
                                fail2.setBounds(0, 0, w, h);dm5log=1;
                                fail2.draw(canvas);dm5=dm5n;pressedKey=dm5n; }
                            if (f.x > w*21/32) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.fm5cr,null);
                                fail2.setBounds(0, 0, w, h);fm5log=1;
                                fail2.draw(canvas);fm5=fm5n;pressedKey=fm5n; }}}
                    if (f.x > w*3/4) {
                        if (f.x < w*13/16) {
                            Drawable fail2 = getResources().getDrawable(R.drawable.gm5cr,null);
                            fail2.setBounds(0, 0, w, h);gm5log=1;
                            fail2.draw(canvas);gm5=gm5n;pressedKey=gm5n;  }
                        if (f.x > w*13/16) {
                            if (f.x <w*29/32) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.bm5cr,null);
                                fail2.setBounds(0, 0, w, h);am5log=1;
                                fail2.draw(canvas);am5=am5n;pressedKey=am5n; }
                            if (f.x > w*29/32) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.cm6cr,null);
                                fail2.setBounds(0, 0, w, h);cm6log=1;
                                fail2.draw(canvas);cm6=28;pressedKey=28; }}}}}

            // lower key row (naturals)
            if (f.y>h*199/270){
                if(f.x<(w/2)){
                    if (f.x<(w/4)){
                        if (f.x < w/8) {
                            // With w=1920, x below 120 is id 2 and x from 120 to 240 is id 3.
                            if (f.x <(w/16)) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.b3cr,null);
                                fail2.setBounds(0, 0, w, h);b3log=1;
                                fail2.draw(canvas);b3l=b3n;pressedKey=b3n;}
                            if (f.x > (w/16)) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.c4cr,null);
                                fail2.setBounds(0, 0, w, h);c4log=1;
                                fail2.draw(canvas);c4l=c4n;pressedKey=c4n; }}
                        if (f.x > w/8) {
                            if (f.x < w*3/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.d4cr,null);
                                fail2.setBounds(0, 0, w, h);d4log=1;
                                fail2.draw(canvas);d4l=d4n;pressedKey=d4n; }
                            if (f.x > w*3/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.e4cr,null);
                                fail2.setBounds(0, 0, w, h);e4log=1;
                                fail2.draw(canvas);e4l=e4n;pressedKey=e4n; }}}
                    if (f.x > w/4) {
                        if (f.x < w*3/8) {
                            if (f.x <w*5/16){
                                Drawable fail2 = getResources().getDrawable(R.drawable.f4cr,null);
                                fail2.setBounds(0, 0, w, h);f4log=1;
                                fail2.draw(canvas);f4l=f4n;pressedKey=f4n;}
                            if (f.x > w*5/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.g4cr,null);
                                fail2.setBounds(0, 0, w, h);g4log=1;
                                fail2.draw(canvas);g4l=g4n;pressedKey=g4n;}}
                        if(f.x > w*3/8) {
                            if(f.x<w*7/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.a4cr,null);
                                fail2.setBounds(0, 0, w, h);a4log=1;
                                fail2.draw(canvas);a4l=a4n;pressedKey=a4n;}
                            if (f.x > w*7/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.b4cr,null);
                                fail2.setBounds(0, 0, w, h);b4log=1;
                                fail2.draw(canvas);b4l=b4n;pressedKey=b4n;}
                        }}}
                if (f.x > w / 2) {
                    if(f.x<w*3/4) {
                        if(f.x<w*5/8) {
                            if (f.x < w*9/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.c5cr,null);
                                fail2.setBounds(0, 0, w, h);c5log=1;
                                fail2.draw(canvas);c5l=c5n;pressedKey=c5n;}
                            if (f.x > w*9/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.d5cr,null);
                                fail2.setBounds(0, 0, w, h);d5log=1;
                                fail2.draw(canvas);
                                d5l=d5n;pressedKey=d5n;}
                        }
                        if (f.x > w*5/8) {
                            if (f.x < w*11/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.e5cr, null);
                                fail2.setBounds(0, 0, w, h);
                                e5log = 1;
                                fail2.draw(canvas);
                                e5l = e5n;
                                pressedKey = e5n;
                            }
                            if (f.x > w*11/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.f5cr, null);
                                fail2.setBounds(0, 0, w, h);
                                f5log = 1;
                                fail2.draw(canvas);
                                f5l = f5n;
                                pressedKey = f5n;
                            }
                        }
                    }

                    if (f.x > w*3/4) {
                        if (f.x < w*7/8) {
                            if(f.x<w*13/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.g5cr,null);
                                fail2.setBounds(0, 0, w, h);g5log=1;
                                fail2.draw(canvas);g5l=g5n;pressedKey=g5n;}
                            if(f.x>w*13/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.a5cr,null);
                                fail2.setBounds(0, 0, w, h);a5log=1;
                                fail2.draw(canvas);a5l=a5n;pressedKey=a5n;}}
                        if (f.x>w*7/8) {
                            if(f.x<w*15/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.b5cr,null);
                                fail2.setBounds(0, 0, w, h);b5log=1;
                                fail2.draw(canvas);
                                b5l=b5n;pressedKey=b5n;}
                            if (f.x >w*15/16) {
                                Drawable fail2 = getResources().getDrawable(R.drawable.c6cr,null);
                                fail2.setBounds(0, 0, w, h);c6log=1;
                                fail2.draw(canvas);c6l=c6n;pressedKey=c6n;}}}}}
        }
    }

    /**
     * Starts a run and saves the scroll position, window and note cursor, which gameOverScreen
     * restores on a retry. It is called at the end of the intro fade, after scrolling has begun,
     * so the saved position is not the initial layout.
     */
    private void starter(){
        // noteTimer is set to 2 and then raised by 2, so notetimerloop saves 4.
        noteTimer=2;
        failsnum=1;noteTimer+=2;
        chordBonus=1; logasighn=0; notetimerloop=noteTimer;
        // These copies form the checkpoint that gameOverScreen writes back on every frame of its
        // fade-out. resumeRun does not overwrite them.
        timeLoopL=Lf;timeLoopR=Rt; timeLoopdr=dr1; drawlistLoop=drawlist; loopselector=selector;
        checkpointPassed=passedNotes;
        missCountedLoop=missCounted;
        // score and lives restart at 17 and 10 on every start or retry, replacing the field
        // defaults.
        score=17;
        lives=10;
        // Judges the current entry at once, outside the draw loop, using the w and h from the last
        // frame.
        judgeNote();
    }

    /**
     * Restarts play on the second loop without saving a new checkpoint. It moves selector one
     * entry past the restored one.
     */
    private void resumeRun(){
    chordBonus=1; logasighn=0;
    score=17;noteTimer+=2; selector+=1; lives=10;
    judgeNote();
        }
    /**
     * Decides on every frame of play whether the current entry is held early, missed or hit. It
     * reads dr1 as the previous frame left it, and it writes resumeScroll and T, which onDraw
     * applies later in the same frame.
     */
    private void judgeNote(){
    // These values are read before any increment below, so a hit in this call plays and times the
    // entry just judged, not the next one.
    int duration =durationl[selector]; int noteId=ids[selector]; int chord=chords[selector];
    // noteLeft and noteRight are the left and right edges of the current entry, and the hit line sits at w/5
    // (384 px when w=1920). This relies on passedNotes staying equal to selector-1, so that the
    // position read from in[] and the noteId read from ids[] describe the same entry.
    int noteLeft = (dr1+(dr2*in[passedNotes+1]));int noteRight = (dr1+(dr2*(in[passedNotes+1]+1)));
        // The failure image that onDraw shows while the scroll is stopped always belongs to the
        // entry being judged.
        failId=fail[selector];
        // If the right key is already held before the entry reaches the line, heldEarly is set and the
        // press is ignored until the finger lifts. onTouchEvent clears heldEarly on lift, so a key
        // held early never counts.
        if(noteLeft>w/5) { if (noteId == pressedKey) { heldEarly = 1; } }
        // An noteLeft exactly equal to w/5 falls into neither branch, so nothing happens on that frame.
        if(noteLeft<w/5) {
            // The entry has passed the line completely. Scrolling stops (T=0, resumeScroll=0) and the
            // chord bonus is lost. This block runs on every frame while the entry stays stopped,
            // so missCounted limits the loss of score and lives to once per entry.
            if(noteRight<w/5){
                // T=0 freezes dr1, so the missed entry stays where it is until it is hit, and the
                // failure image appears from this frame on.
                resumeScroll=0; T=0; chordBonus=0;
                if (missCounted==0&&noteId!=55){score=score-1;lives=lives-1;missCounted=1;}
                // No key ever sets pressedKey to 55, so an entry with noteId 55 can only end here, by
                // passing the line.
                if(lives<0){endRun();}if(noteId==55){endRun();}}

            // A hit is still accepted after a miss while the staff is stopped. resumeScroll=1 makes the
            // next frame recompute T, which starts scrolling again.
            if(noteId==pressedKey&&heldEarly==0){ //check log of note played and that the next note activate
                // A hit moves on to the next entry, asks onDraw to restart the scroll, and adds
                // the entry's duration to noteTimer.
                selector+=1; passedNotes+=1; resumeScroll=1; noteTimer+=duration;
                // Plays the key's sample at full volume on both channels, with priority 1, no loop
                // and normal rate. sounds is indexed by key id, which noteId is.
                sp1.play(sounds[noteId],1,1, 1, 0, 1);
                // A second sample from chords[] joins only when the entry was hit without a miss,
                // because a miss sets chordBonus to 0.
                if (chordBonus==1&&chord>1){
                    sp1.play(sounds[chord],1,1, 1, 0, 1);}
                // From the fifth hit on, when selector reaches 6, each hit also slides the drawn
                // window one entry to the right, dropping the oldest.
                if(selector>5){drawlist+=1;}

                // Clearing missCounted re-arms the one-time miss charge for the next entry.
                // Clearing endHandled lets endRun act again.
                logasighn=0;chordBonus=1;missCounted=0;endHandled=0;}
        }
    }
    /**
     * endHandled makes this act only once. It is only called with lives below 0 or on a 55 entry, so
     * lives still at 0 or above means the end entry was reached and the view leaves through
     * openWriter. Lives below 0 shows the game-over overlay instead.
     */
    private void endRun(){
        if (lives>=0&&endHandled==0){openWriter();endHandled=1;}
        else{if(lives<0&&endHandled==0){overlay=2;endHandled=1;}}
            }


    /**
     * Spreads the loading over many frames so a bar can grow between the heavy steps. The bar
     * width loaderlev1 grows by w/200 per active stage each frame. Each stage fires its loader
     * once the bar passes its threshold, and that loader raises the flag for the next stage.
     */
    private void loadInSteps(Canvas canvas) {
        Drawable loadingMaster = getResources().getDrawable(R.drawable.loading25,null);
        // The bar is loaderlev1 wide and w tall, drawn at alpha 180.
        loadingMaster.setBounds(0, 0, loaderlev1, w);
        loadingMaster.setAlpha(180);loadingMaster.draw(canvas);

        // Stage 1: with w=1920 the bar grows 9 px a frame and passes 480 after 54 frames, when
        // initloading runs. Setting initio to 1 then stops this branch.
        if (initio == 0){

            if(loaderlev1<w)
            {loaderlev1+=w/200;}

            if (loaderlev1>w/4&&locintloading==0){locintloading=1;initio=1;
                initloading();
            }
    }
        if (loaderlev2>0) {

            if(loaderlev1<w)
            {loaderlev1+=w/200;}

            // Setting loaderlev2 to 0 closes this branch, so initloading2 runs once, when the bar
            // passes 960 px at w=1920.
            if (loaderlev1>w/2&&locintloading2==0){loaderlev2=0;locintloading=2;
                initloading2();
            }
        }
        if (loaderlev3>0) {

            if(loaderlev1<w)
            {loaderlev1+=w/200;}

            // At 3w/4 the song is built. initloading3 calls initloading4 itself, which raises
            // loaderlev5, so the branch below ends loading within this same call.
            if (loaderlev1>w*3/4&&locintloading3==0){loaderlev3=0;locintloading3=1;
                initloading3();}
        }

        // Runs only while loaderlev4 is raised. locintloading4 keeps initloading4 from being
        // called a second time here.
        if (loaderlev4>0){
            if(loaderlev1<w*2)
            {loaderlev1+=w/200;}

            if (loaderlev1>w){if(locintloading4==0){locintloading4=1;initloading4();}loaderlev4=0;}
        }
        // Opening the intro overlay and setting rootinit stops onDraw calling this method.
        // startTime starts the intro's 3 s wait.
        if (loaderlev5>0){overlay=1;rootinit =1; startTime=System.currentTimeMillis();
}
}
        /**
         * Loads samples so that sounds[i] matches key id i and judgeNote can play sounds[noteId].
         * load returns a sample id at once while the pool decodes the file.
         */
        private void initloading(){

            //sounds
            sounds[0] = sp1.load(getContext(), R.raw.metronomo, 1);
            sounds[1] = sp1.load(getContext(), R.raw.am3, 1);
            sounds[2] = sp1.load(getContext(), R.raw.b3, 1);
            sounds[3] = sp1.load(getContext(), R.raw.c3, 1);
            sounds[4] = sp1.load(getContext(), R.raw.cm3, 1);
            sounds[5] = sp1.load(getContext(), R.raw.d3, 1);
            sounds[6] = sp1.load(getContext(), R.raw.dm3, 1);
            sounds[7] = sp1.load(getContext(), R.raw.e3, 1);
            sounds[8] = sp1.load(getContext(), R.raw.f3, 1);
            sounds[9] = sp1.load(getContext(), R.raw.fm3, 1);
            sounds[10] = sp1.load(getContext(), R.raw.g3, 1);
            sounds[11] = sp1.load(getContext(), R.raw.gm3, 1);
            sounds[12] = sp1.load(getContext(), R.raw.a3, 1);
            sounds[13] = sp1.load(getContext(), R.raw.am3, 1);
            sounds[14] = sp1.load(getContext(), R.raw.b3, 1);
            // Raising loaderlev2 opens the second loading stage in loadInSteps.
            loaderlev2=2;

        }
        private void initloading2(){



            // Ids 15 to 27 continue the same layout, indexed by key id.
            sounds[15] = sp1.load(getContext(), R.raw.c4, 1);
            sounds[16] = sp1.load(getContext(), R.raw.cm4, 1);
            sounds[17] = sp1.load(getContext(), R.raw.d4, 1);
            sounds[18] = sp1.load(getContext(), R.raw.dm4, 1);
            sounds[19] = sp1.load(getContext(), R.raw.e4, 1);
            sounds[20] = sp1.load(getContext(), R.raw.f4, 1);
            sounds[21] = sp1.load(getContext(), R.raw.fm4, 1);
            sounds[22] = sp1.load(getContext(), R.raw.g4, 1);
            sounds[23] = sp1.load(getContext(), R.raw.gm4, 1);
            sounds[24] = sp1.load(getContext(), R.raw.a4, 1);
            sounds[25] = sp1.load(getContext(), R.raw.am4, 1);
            sounds[26] = sp1.load(getContext(), R.raw.b4, 1);
            sounds[27] = sp1.load(getContext(), R.raw.c5, 1);
            // Raising loaderlev3 opens the third loading stage.
            loaderlev3=2;


        }
        /**
         * Writes the song. Each line stores one entry at index list and advances it, giving
         * entries 1 to 57, each 2 columns long. initloading4 then replaces the fail values set
         * here for every id it has a case for.
         */
        private void initloading3(){

durationl[list]=2;fail[list]=R.drawable.cm4fail; ids[list]=cm4n;list++;
            durationl[list]=2;ids[list]=gm4n;list++;
            durationl[list]=2;ids[list]=e4n;list++;
            durationl[list]=2;ids[list]=gm4n;list++;
            durationl[list]=2;ids[list]=dm4n;list++;
            durationl[list]=2;ids[list]=gm4n;list++;
            durationl[list]=2;ids[list]=cm4n;list++;
            durationl[list]=2;ids[list]=gm4n;list++;
            durationl[list]=2;ids[list]=c4n;list++;
            durationl[list]=2;ids[list]=a4n;list++;
            durationl[list]=2;ids[list]=gm4n;list++;
            durationl[list]=2;ids[list]=fm4n;list++;
            durationl[list]=2;ids[list]=c5n;list++;
            durationl[list]=2;ids[list]=a4n;list++;
            durationl[list]=2;ids[list]=gm4n;list++;
            durationl[list]=2;ids[list]=fm4n;list++;

            durationl[list]=2;fail[list]=R.drawable.cm4fail;ids[list]=cm5n;list++;
            durationl[list]=2;ids[list]=gm5n;list++;
            durationl[list]=2;ids[list]=e5n;list++;
            durationl[list]=2;ids[list]=gm5n;list++;
            durationl[list]=2;ids[list]=dm5n;list++;
            durationl[list]=2;ids[list]=gm5n;list++;
            durationl[list]=2;ids[list]=cm5n;list++;
            durationl[list]=2;ids[list]=gm5n;list++;
            durationl[list]=2;ids[list]=c5n;list++;
            durationl[list]=2;ids[list]=a5n;list++;
            durationl[list]=2;ids[list]=gm5n;list++;
            durationl[list]=2;ids[list]=fm5n;list++;
            durationl[list]=2;ids[list]=c6n;list++;
            durationl[list]=2;ids[list]=a5n;list++;
            durationl[list]=2;ids[list]=gm5n;list++;
            durationl[list]=2;ids[list]=fm5n;list++;


            durationl[list]=2;ids[list]=cm4n;list++;
            // Entry 34 holds 55, which no key produces. judgeNote ends the run when this entry
            // passes the line, and because tn[55] and bn[55] are 0 the entry is drawn with zero
            // height.
            durationl[list]=2;ids[list]=55;list++;
            durationl[list]=2;ids[list]=f5n;list++;
            durationl[list]=2;ids[list]=e5n;list++;
            durationl[list]=2;ids[list]=e4n;list++;
            durationl[list]=2;ids[list]=f4n;list++;
            durationl[list]=2;ids[list]=fm4n;list++;
            durationl[list]=2;ids[list]=g4n;list++;
            durationl[list]=2;ids[list]=gm4n;list++;
            durationl[list]=2;ids[list]=a4n;list++;
            durationl[list]=2;ids[list]=am4n;list++;
            durationl[list]=2;ids[list]=b4n;list++;
            durationl[list]=2;ids[list]=c5n;list++;
            durationl[list]=2;ids[list]=cm5n;list++;
            durationl[list]=2;ids[list]=d5n;list++;
            durationl[list]=2;ids[list]=dm5n;list++;
            durationl[list]=2;ids[list]=e5n;list++;
            durationl[list]=2;ids[list]=f5n;list++;
            durationl[list]=2;ids[list]=fm5n;list++;
            durationl[list]=2;ids[list]=g5n;list++;
            durationl[list]=2;ids[list]=gm5n;list++;
            durationl[list]=2;ids[list]=a5n;list++;
            durationl[list]=2;ids[list]=am5n;list++;
            durationl[list]=2;ids[list]=b5n;list++;
            durationl[list]=2;ids[list]=c6n;list++;

            // finalscore holds three values, at indices 1 to 3.
            finalscore[1]=17;finalscore[2]=48;finalscore[3]=2;
            // Runs immediately, while list still points one past the last entry.
            initloading4();
        }
        /**
         * Derives each entry's failure image and fragment index from its key id and duration, over
         * entries 1 to list-1.
         */
        private void initloading4(){
            int list2 = list;
            for (int i=1;i<list2;i++){
                int m=ids[i];
                // Ids with no case here, such as 0, 1 and 2, leave fail[i] as it was.
                switch(m){
                    case 3:fail[i]=R.drawable.do4fail;break;
                    case 4:fail[i]=R.drawable.cm4fail;break;
                    case 5:fail[i]=R.drawable.re4fail;break;
                    case 6:fail[i]=R.drawable.dm4fail;break;
                    case 7:fail[i]=R.drawable.mi4fail;break;
                    case 8:fail[i]=R.drawable.fa4fail;break;
                    case 9:fail[i]=R.drawable.fm4fail;break;
                    case 10:fail[i]=R.drawable.sol4fail;break;
                    case 11:fail[i]=R.drawable.gm4fail;break;
                    case 12:fail[i]=R.drawable.la4fail;break;
                    case 13:fail[i]=R.drawable.lam4fail;break;
                    case 14:fail[i]=R.drawable.si4fail;break;
                    case 15:fail[i]=R.drawable.do5fail;break;
                    case 16:fail[i]=R.drawable.dom5fail;break;
                    case 17:fail[i]=R.drawable.re5fail;break;
                    case 18:fail[i]=R.drawable.dm5fail;break;
                    case 19:fail[i]=R.drawable.mi5fail;break;
                    case 20:fail[i]=R.drawable.fa5fail;break;
                    case 21:fail[i]=R.drawable.fm5fail;break;
                    case 22:fail[i]=R.drawable.sol5fail;break;
                    case 23:fail[i]=R.drawable.gm5fail;break;
                    case 24:fail[i]=R.drawable.la5fail;break;
                    case 25:fail[i]=R.drawable.lam5fail;break;
                    case 26:fail[i]=R.drawable.si5fail;break;
                    case 27:fail[i]=R.drawable.do6fail;break;
                    case 28:fail[i]=R.drawable.lam5fail;break;
                    case 29:fail[i]=R.drawable.si5fail;break;
                    case 30:fail[i]=R.drawable.do6fail;break;
                    case 55:fail[i]=R.drawable.si5fail;break;

                }
            }
            int list3 = list;
            // The fragment index is a base for the id plus the duration minus 1, for durations 1
            // to 6. Entry 1 (id 4, duration 2) gets 19+1=20, and an id-11 entry gets 49+1=50.
            // Several ids share a base and therefore share fragments. Any other duration leaves
            // l[i] as initView set it.
            for (int i=1;i<list3;i++){
                if (ids[i]==1){
                    switch(durationl[i]){
                        case 1: l[i]=1;break;
                        case 2: l[i]=2;break;
                        case 3: l[i]=3;break;
                        case 4: l[i]=4;break;
                        case 5: l[i]=5;break;
                        case 6: l[i]=6;break;}}
                if (ids[i]==2){
                switch(durationl[i]){
                    case 1: l[i]=7;break;
                    case 2: l[i]=8;break;
                    case 3: l[i]=9;break;
                    case 4: l[i]=10;break;
                    case 5: l[i]=11;break;
                    case 6: l[i]=12;break;}}
                if (ids[i]==3){
                switch(durationl[i]){
                    case 1: l[i]=13;break;
                    case 2: l[i]=14;break;
                    case 3: l[i]=15;break;
                    case 4: l[i]=16;break;
                    case 5: l[i]=17;break;
                    case 6: l[i]=18;break;}}
                if (ids[i]==4){
                switch(durationl[i]){
                    case 1: l[i]=19;break;
                    case 2: l[i]=20;break;
                    case 3: l[i]=21;break;
                    case 4: l[i]=22;break;
                    case 5: l[i]=23;break;
                    case 6: l[i]=24;break;}}
                if (ids[i]==5){
                switch(durationl[i]){
                    case 1: l[i]=25;break;
                    case 2: l[i]=26;break;
                    case 3:  l[i]=27;break;
                    case 4:  l[i]=28;break;
                    case 5:  l[i]=29;break;
                    case 6:  l[i]=30;break;}}
                if (ids[i]==6){
                switch(durationl[i]){
                    case 1: l[i]=31;break;
                    case 2: l[i]=32;break;
                    case 3: l[i]=33;break;
                    case 4: l[i]=34;break;
                    case 5: l[i]=35;break;
                    case 6: l[i]=36;break;}}
                if (ids[i]==7){
                switch(durationl[i]){
                    case 1: l[i]=37;break;
                    case 2: l[i]=38;break;
                    case 3: l[i]=39;break;
                    case 4: l[i]=40;break;
                    case 5: l[i]=41;break;
                    case 6: l[i]=42;break;}}
                if (ids[i]==8){
                switch(durationl[i]){
                    case 1: l[i]=43;break;
                    case 2: l[i]=44;break;
                    case 3: l[i]=45;break;
                    case 4: l[i]=46;break;
                    case 5: l[i]=47;break;
                    case 6: l[i]=48;break;}}
                if (ids[i]==9){
                switch(durationl[i]){
                    case 1: l[i]=49;break;
                    case 2: l[i]=50; break;
                    case 3: l[i]=51;break;
                    case 4: l[i]=52;break;
                    case 5: l[i]=53;break;
                    case 6: l[i]=54;break;}}
                if (ids[i]==10){
                switch(durationl[i]){
                    case 1: l[i]=43;break;
                    case 2: l[i]=44;break;
                    case 3: l[i]=45;break;
                    case 4: l[i]=46;break;
                    case 5: l[i]=47;break;
                    case 6: l[i]=48;break;}}
                if (ids[i]==11){
                switch(durationl[i]){
                    case 1: l[i]=49;break;
                    case 2: l[i]=50;break;
                    case 3: l[i]=51;break;
                    case 4: l[i]=52;break;
                    case 5: l[i]=53;break;
                    case 6: l[i]=54;break;}}
                if (ids[i]==12){
                    switch(durationl[i]){
                        case 1: l[i]=43;break;
                        case 2: l[i]=44;break;
                        case 3: l[i]=45;break;
                        case 4: l[i]=46;break;
                        case 5: l[i]=47;break;
                        case 6: l[i]=48;break;}}
                if (ids[i]==13){
                    switch(durationl[i]){
                        case 1: l[i]=49;break;
                        case 2: l[i]=50;break;
                        case 3: l[i]=51;break;
                        case 4: l[i]=52;break;
                        case 5: l[i]=53;break;
                        case 6: l[i]=54;break;}}
                if (ids[i]==14){
                switch(durationl[i]){
                    case 1: l[i]=43;break;
                    case 2: l[i]=44;break;
                    case 3: l[i]=45;break;
                    case 4: l[i]=46;break;
                    case 5: l[i]=47;break;
                    case 6: l[i]=48;break;}}
                if (ids[i]==15){
                    switch(durationl[i]){
                        case 1: l[i]=43;break;
                        case 2: l[i]=44;break;
                        case 3: l[i]=45;break;
                        case 4: l[i]=46;break;
                        case 5: l[i]=47;break;
                        case 6: l[i]=48;break;}}
                if (ids[i]==16){
                switch(durationl[i]){
                    case 1: l[i]=49;break;
                    case 2: l[i]=50;break;
                    case 3: l[i]=51;break;
                    case 4: l[i]=52;break;
                    case 5: l[i]=53;break;
                    case 6: l[i]=54;break;}}
                if (ids[i]==17){
                    switch(durationl[i]){
                        case 1: l[i]=43;break;
                        case 2: l[i]=44;break;
                        case 3: l[i]=45;break;
                        case 4: l[i]=46;break;
                        case 5: l[i]=47;break;
                        case 6: l[i]=48;break;}}
                if (ids[i]==18){
                switch(durationl[i]){
                    case 1: l[i]=49;break;
                    case 2: l[i]=50;break;
                    case 3: l[i]=51;break;
                    case 4: l[i]=52;break;
                    case 5: l[i]=53;break;
                    case 6: l[i]=54;break;}}
                if (ids[i]==19){
                switch(durationl[i]){
                    case 1: l[i]=55;break;
                    case 2: l[i]=56;break;
                    case 3: l[i]=57;break;
                    case 4: l[i]=58;break;
                    case 5: l[i]=59;break;
                    case 6: l[i]=60;break;}}
                if (ids[i]==20){
                switch(durationl[i]){
                    case 1: l[i]=55;break;
                    case 2: l[i]=56;break;
                    case 3: l[i]=57;break;
                    case 4: l[i]=58;break;
                    case 5: l[i]=59;break;
                    case 6: l[i]=60;break;}}
                if (ids[i]==21){
                switch(durationl[i]){
                    case 1: l[i]=61;break;
                    case 2: l[i]=62;break;
                    case 3: l[i]=63;break;
                    case 4: l[i]=64;break;
                    case 5: l[i]=65;break;
                    case 6: l[i]=66;break;}}
                if (ids[i]==22){
                switch(durationl[i]){
                    case 1: l[i]=55;break;
                    case 2: l[i]=56;break;
                    case 3: l[i]=57;break;
                    case 4: l[i]=58;break;
                    case 5: l[i]=59;break;
                    case 6: l[i]=60;break;}}
                if (ids[i]==23){
                switch(durationl[i]){
                    case 1: l[i]=61;break;
                    case 2: l[i]=62;break;
                    case 3: l[i]=63;break;
                    case 4: l[i]=64;break;
                    case 5: l[i]=65;break;
                    case 6: l[i]=66;break;}}
                if (ids[i]==24){
                switch(durationl[i]){
                    case 1: l[i]=55;break;
                    case 2: l[i]=56;break;
                    case 3: l[i]=57;break;
                    case 4: l[i]=58;break;
                    case 5: l[i]=59;break;
                    case 6: l[i]=60;break;}}
                if (ids[i]==25){
                switch(durationl[i]){
                    case 1: l[i]=61;break;
                    case 2: l[i]=62;break;
                    case 3: l[i]=63;break;
                    case 4: l[i]=64;break;
                    case 5: l[i]=65;break;
                    case 6: l[i]=66;break;}}
                if (ids[i]==26){
                switch(durationl[i]){
                    case 1: l[i]=55;break;
                    case 2: l[i]=56;break;
                    case 3: l[i]=57;break;
                    case 4: l[i]=58;break;
                    case 5: l[i]=59;break;
                    case 6: l[i]=60;break;}}
                if (ids[i]==27){
                switch(durationl[i]){
                    case 1: l[i]=67;break;
                    case 2: l[i]=68;break;
                    case 3: l[i]=69;break;
                    case 4: l[i]=70;break;
                    case 5: l[i]=71;break;
                    case 6: l[i]=72;break;}}
                if (ids[i]==55){
                switch(durationl[i]){
                    case 1: l[i]=67;break;
                    case 2: l[i]=68;break;
                    case 3: l[i]=69;break;
                    case 4: l[i]=70;break;
                    case 5: l[i]=71;break;
                    case 6: l[i]=72;break;}}
            }
            // Tells loadInSteps that loading is complete.
            loaderlev5=2;
        }


    /**
     * Game-over overlay. retryFade rises 10 per frame to 250, restarting the 3 s timer on each
     * rise. Three seconds later it falls 10 per frame, and the saved position is restored on every
     * frame of the fall. Below 15 the run restarts: starter on the first loop, resumeRun when loopnum
     * is 2. The single & evaluates both sides but gives the same result as && here.
     */
    private void gameOverScreen(Canvas canvas){
        // startTime keeps being reset while retryFade rises, so the 3 s count starts on the frame
        // it reaches 250.
        if(retryFade<280&fadeInDone==0){retryFade=retryFade+10;startTime=System.currentTimeMillis();}
        if(retryFade>=250){fadeInDone=1;}
        elapsed=System.currentTimeMillis()-startTime;
        if (elapsed>3000){
            // During the fall the checkpoint is restored on every frame, so the staff stays at the
            // checkpoint, give or take one frame's scroll, until the overlay closes.
            retryFade=retryFade-10;resumeScroll=1; start=1;play=true;selector=loopselector;noteTimer=notetimerloop;
            Lf=timeLoopL;Rt=timeLoopR;dr1=timeLoopdr;drawlist=drawlistLoop;passedNotes=checkpointPassed;
            // Falling 10 per frame from 250, retryFade reaches 10 on its 24th falling frame, the
            // first value below 15.
            if(retryFade<15){
                // Clearing fadeInDone lets the next game over rise again from 0.
                retryFade=0;overlay=0;fadeInDone=0;missCounted=missCountedLoop;endHandled=0;
                if(loopnum==1){starter();}//first time
                if(loopnum==2){resumeRun();}}
        }

        Drawable loading = getResources().getDrawable(R.drawable.notmytempo,null);
        loading.setBounds(0, 0, w, w);
        loading.draw(canvas);
    }
    /**
     * Intro after loading. Three seconds after loading ends, play starts and introFade falls 7
     * per frame from 255. After 35 frames it drops below 15, and starter runs once because overlay
     * becomes 0.
     */
    private void introScreen(Canvas canvas){
        // startTime was set on the frame loading ended.
        elapsed=System.currentTimeMillis()-startTime;
        if (elapsed>3000){
            // These assignments repeat on every frame after the wait. Nothing here sets play or
            // start back afterwards.
            introFade=introFade-7;initio=1;resumeScroll=1; start=1;play=true;}
        if(introFade<15){
            // Without overlay=0, startMessage would call introScreen again, and starter would run
            // a second time on the next frame.
            introFade=0;overlay=0;starter();}
        Drawable loading = getResources().getDrawable(R.drawable.catchthetempo,null);
        loading.setBounds(0, 0, w, w);
        loading.draw(canvas);
    }
    /**
     * Calls openWriter again every 3 s while overlay is 3.
     */
    private void unlockedScreen(Canvas canvas){
        // retryFade rises to 250 here and never falls.
        if(retryFade<270&fadeInDone==0){retryFade=retryFade+10;startTime=System.currentTimeMillis();}
        if(retryFade>=250){fadeInDone=1;}

        elapsed=System.currentTimeMillis()-startTime;
        if (elapsed>3000){
            // Resetting startTime repeats the 3 s wait between calls.
            startTime=System.currentTimeMillis();
            openWriter();}

        Drawable loading = getResources().getDrawable(R.drawable.unloked,null);
        loading.setBounds(0, 0, w, w);
        loading.draw(canvas);
    }

    /**
     * Dispatches on overlay; any other value draws nothing.
     */
    private void startMessage(Canvas canvas){

        switch(overlay){
            case 1:introScreen(canvas);break;
            case 2:gameOverScreen(canvas);break;
            case 3:unlockedScreen(canvas);break;}}

    /**
     * Leaves the game for the writer activity, passing savedLevel as levD1 and 4 as levD2.
     */
    private void openWriter(){

        // The pool is released and dropped before the activity switch. The null makes
        // onDetachedFromWindow skip a second release.
        sp1.autoResume();
        sp1.release();
        sp1=null;
        intent = new Intent().setClass(getContext(), writer.class);
        intent.putExtra("levD1", savedLevel);
        intent.putExtra("levD2", 4);
        ((Activity) getContext()).startActivity(intent);

    }

    /**
     * Leaving the screen before the end also frees the pool and its samples.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sp1 != null) {
            sp1.release();
        }
    }

    /**
     * Drawn last in portrait, w wide and w*11/8 tall, from the top-left corner.
     */
    private void vertView(Canvas canvas){
        Drawable loading = getResources().getDrawable(R.drawable.vertscreen,null);
        loading.setBounds(0, 0, w, (w*11/8));
        loading.draw(canvas);
    }




}
