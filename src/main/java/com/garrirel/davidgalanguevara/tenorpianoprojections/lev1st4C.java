/*
 * Runs one level of a scrolling note-reading game as a custom View, with onDraw as the frame loop.
 * While play is set, each frame judges pressedKey against ids[selector], lays out and draws a
 * window of 22 steps that slide left, turns the single stored touch into a key id through
 * readKeys, and draws the overlays on top. onTouchEvent only records pointer positions and clears
 * keys on release, so every key decision happens during a draw. In landscape, loading runs across
 * several frames through loadInSteps, which fills the sample table, the song steps and their fail
 * images and frame slots. Overlay screens then start play, restore a snapshot after the lives run
 * out, or hand off to the writer activity with the level extras.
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

public class lev1st4C extends View {

    /**
     * Maps each touch pointer id to its latest position. onTouchEvent fills and updates it and a
     * release removes the entry; onDraw reads keys only while it holds exactly one.
     */
    private SparseArray<PointF> mActivePointers;
    private Paint mPaint, textPaint;
    private int[] colors = {Color.BLUE, Color.GREEN, Color.MAGENTA,
            Color.BLACK, Color.CYAN, Color.GRAY,
            Color.RED, Color.DKGRAY, Color.LTGRAY, Color.YELLOW};
    float touchX;
    Drawable fondo;
    Drawable pentb, pentbk; // Clef and Background
    int resumeScroll;
    int a5div, b5div, c6div, d5div, f5div, e5div, c5div, d4div, e4div, f4div, g4div, a4div, b4div, b3div, g5div;
    SoundPool soundPool;

        /**
         * noteOriginX is the scrolling x origin: every drawn step and the judged step take their x
         * from it plus noteSpacing times their start. lff and rtf bound the miss overlay and reach
         * one eighth of the width past each screen edge. panelTop and panelBottom bound the staff
         * band, and lineStep is the vertical offset unit between staff positions.
         */
        int noteOriginX, noteSpacing, lff, rtf, noteTimer, panelTop, panelBottom, lineStep;
        /**
         * score and lives change only in judgeNote, starter and resumeRun. scrollStep is the pixel
         * shift applied to noteOriginX and both edges at the end of each frame, and it is 0 while
         * stopped. passedNotes counts hits, and heldEarly blocks a hit after an early press.
         */
        int 
            score, scrollStep, rightEdge, leftEdge, Winit, Hinit,passedNotes, heldEarly;
        /**
         * Gates judgeNote, the key reading in readKeys and the miss overlay. introScreen and
         * gameOverScreen set it, and nothing in this class sets it back to false.
         */
        boolean play = false;
        /**
         * Parallel arrays indexed by step number from 1: durationl is the step's length in spacing
         * units, ids its note id, fail the drawable shown on a miss, chords an optional second
         * sample index, and noteStarts and noteEnds its x position in spacing units. noteTops and
         * noteBottoms are indexed by note id instead and give the vertical bounds.
         */
        int[] noteStarts, noteTops, noteBottoms, noteEnds, durationl, ids, fail, chords;
        int[] idr;
        /**
         * Write cursor, first through frags in initView and then through the song steps in
         * initloading3. Each pass starts at 1, so neither fills index 0. After loading it holds
         * one past the last step, which bounds the loops in initloading4.
         */
        int list = 1; // default
        /**
         * Drawable slots filled from 1 to 102 in initView; frameIndex picks one slot per step.
         */
        Drawable[] frags;
        /**
         * frameIndex maps a step to its frags slot, and sounds maps a note id to the sample id
         * SoundPool returned when that sample was loaded.
         */
        int[] frameIndex,finalscore,sounds;
        /**
         * Note id of the key under the single touch. readKeys sets it, any release clears it to 0,
         * and judgeNote compares it with the judged step's id.
         */
        int pressedKey;
        /**
         * overlay selects the screen in startMessage, start switches on the screen-sized
         * backgrounds, selector is the step being judged and drawlist the first step of the draw
         * window. The loop-suffixed and timeLoop fields hold the snapshot starter takes. introFade
         * and retryFade drive the overlay fades. loaderlev1 is the loading bar width, and the
         * other loaderlev fields unlock loading stages. maxStreams must have its value here,
         * because field initializers run before the constructor reaches initView and builds the
         * pool.
         */
        int endHandled =0, overlay =0,initio,rootinit=0,loaderlev1=0,loaderlev2=0,loaderlev3=0,loaderlev4=0,
            loaderlev5=0,  start=0, locintloading=0,locintloading1=0,locintloading2=0,locintloading3=0,locintloading4=0, 
            maxStreams = 7, 
            
            selector = 1,
            frag = 0,
            drawlist = 1,
            drawlistLoop =1,
            chordBonus = 1,
            loopscore = 1,missCounted = 0,
            retryFade =0,
            fadeInDone=0,loopnum=1,introFade=255,
             timeLoopL=0,timeLoopR=0,timeLoopdr=0,notetimerloop=0;
        /**
         * loopselector and checkpointPassed are the selector and passedNotes values starter saved;
         * gameOverScreen restores them together with the scroll snapshot.
         */
        int loopselector, checkpointPassed, logasighn = 0, failsnum;
        int missCountedLoop; // missCounted when starter ran, so that a retry charges no note twice
        /**
         * Holds only until starter sets lives to 7. judgeNote takes one per missed step, and once
         * the count drops below 0 the run goes to the replay overlay.
         */
        int lives = 5;
        int b3log=0,c4log=0,d4log=0,e4log=0,f4log=0,g4log=0,a4log=0,b4log=0,c5log=0,d5log=0,e5log=0,f5log=0,g5log=0,a5log=0,b5log=0,
            c6log=0,am3log=0,cm4log=0,dm4log=0,fm4log=0,gm4log=0,am4log=0,cm5log=0,dm5log=0,fm5log=0,gm5log=0,am5log=0,cm6log=0;
        /**
         * Note ids 1 to 27, shared by ids[], pressedKey, the key flags, sounds[] and the staff
         * position tables; the song steps in initloading3 are written with these names. The key
         * that readKeys names cm6 uses the literal 28 instead of a field.
         */
        int am3n=1,b3n=2,c4n=3,cm4n=4,d4n=5,dm4n=6,e4n=7,f4n=8,fm4n=9,g4n=10,gm4n=11,a4n=12,am4n=13,b4n=14,c5n=15,cm5n=16,d5n=17,dm5n=18,e5n=19,f5n=20,fm5n=21,g5n=22,
            gm5n=23,a5n=24,am5n=25,b5n=26,c6n=27;
        /**
         * Each key flag holds its note id while the key is down, and any release clears it.
         * controlls1act becomes 1 on the first frame that has a single touch.
         */
        int controlls1act = 0,
                b3l=0,c4l=0,d4l=0,e4l=0,f4l=0,g4l=0,a4l=0,b4l=0,c5l=0,d5l=0,e5l=0,f5l=0,g5l=0,a5l=0,b5l=0,c6l=0,am3=0,
                cm4=0,dm4=0,fm4=0,gm4=0,am4=0,cm5=0,dm5=0,fm5=0,gm5=0,am5=0,cm6=0, 
                dl2,dr3,dr4,failId,savedLevel,failId2;
                
                
        /**
         * startTime is the reference for the 3 s waits in the overlay screens, and elapsed is the
         * time since it, recomputed by whichever screen is showing.
         */
        long elapsed = 0,startTime,usedInMb;
        
        Intent intent;
        
        

    /**
     * Taken from the canvas in each onDraw after judgeNote has run, so both are 0 until the first
     * frame and judgeNote sees the previous frame's size.
     */
    int width;
    int height;
    Context mcontext;

    /**
     * Constructor, gets called when the View is instantiated
     * from the XML layout file
     * @param context - the context the view is running in, through which it can
     *                  access the current theme, resources, etc.
     * @param attrs - the XML attributes that were specified in the XML file.
     *                This is a mapping from name to value for each of the
     *                attributes present in the XML tag.
     */
    public lev1st4C(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must sit in an Activity, because the context is cast directly. The levD1 extra,
        // 0 when absent, is passed on unchanged when openWriter starts writer.
        savedLevel=(((Activity) context).getIntent().getIntExtra("levD1", 0));
        mcontext = context;
       
        // initView loads every drawable and allocates the tables before the first draw. The song
        // itself is filled in later, during the loading frames.
        initView();
    }

    /**
     * Initializes the view with the default settings
     */
     private void initView() {
        // Initialize the pointers
        mActivePointers = new SparseArray<>();

        // Initialize the Paint
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);

        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Initialize the text Paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size in pixels for the lives counter that onDraw writes at the top left.
        textPaint.setTextSize(20);

        // The background and clef images start with empty bounds. onDraw gives them screen-sized
        // bounds only once start is 1, so the draws before that cover nothing.
        fondo = getResources().getDrawable(R.drawable.backfinalgame,null);
        fondo.setBounds(0,0,0,0);
        
        pentb = getResources().getDrawable(R.drawable.backcclieff,null);
        pentb.setBounds(0,0,0,0);
        
        pentbk = getResources().getDrawable(R.drawable.backccliefback,null);
        pentbk.setBounds(0,0,0,0);
        
        // Alocations
        soundPool = new SoundPool.Builder()
            .setMaxStreams(maxStreams)
            .build();
        
        // Thirty entries. Note ids, chord values and the literal key id 28 index this table, so
        // they must stay below 30.
        sounds = new int[30];
        // The step tables hold 180 entries. onDraw writes noteStarts up to drawlist + 22 and
        // judgeNote reads up to selector, so the song plus that look-ahead has to fit.
        durationl = new int [180];
        ids= new int[180];
        fail= new int[180];
        chords= new int[180];
        finalscore=new int[100];
        frags = new Drawable[120];
        noteStarts=new int[180];
        noteEnds= new int[180];
        noteTops= new int[180];
        noteBottoms= new int[180];
        
        idr= new int[180];
        
        frameIndex=new int[180];
        
        
        // Steps 1 to 23 start on slot 1, so every step the first window draws (drawlist + 0 to +
        // 21 with drawlist at 1) has a loaded drawable before initloading4 assigns the real slots.
        // Until then the ids are 0, and noteTops[0] and noteBottoms[0] stay 0, so those frames are
        // drawn with no height.
        frameIndex[1]=1;
        frameIndex[2]=1;
        frameIndex[3]=1;
        frameIndex[4]=1;
        frameIndex[5]=1;
        frameIndex[6]=1;
        frameIndex[7]=1;
        frameIndex[8]=1;
        frameIndex[9]=1;
        frameIndex[10]=1;
        frameIndex[11]=1;
        frameIndex[12]=1;
        frameIndex[13]=1;
        frameIndex[14]=1;
        frameIndex[15]=1;
        frameIndex[16]=1;
        frameIndex[17]=1;
        frameIndex[18]=1;
        frameIndex[19]=1;
        frameIndex[20]=1;
        frameIndex[21]=1;
        frameIndex[22]=1;
        frameIndex[23]=1;

        ids[0]=5;
        
        idr[5]=2;
        idr[6]=2;
        idr[7]=2;
        idr[8]=2;
        idr[9]=2;
        idr[10]=2;
        idr[11]=2;
        idr[12]=2;
        idr[13]=2;
        idr[14]=2;
 
        idr[15]=1;
        idr[16]=1;
        idr[17]=1;
        idr[18]=1;
        idr[19]=1;
        idr[20]=1;
        idr[21]=1;
        idr[22]=1;
        idr[23]=1;
        
        // Note frames, six per note
        list = 1;
        // Slots 1 to 6 take this group's six frames, and each later group fills the next six slots
        // in order. frameIndex in initloading4 refers to these slots by number, so inserting or
        // reordering a load shifts every slot after it.
        frags[list]= getResources().getDrawable(R.drawable.a3d1,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.a3d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.a3d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.a3d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.a3d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.a3d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        // LA# 3 FRAMES 
        frags[list]= getResources().getDrawable(R.drawable.am3d1,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.am3d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am3d2m,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.am3d3,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am3d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am3d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        
        // The first two groups are loaded a second time, into slots 13 to 18 and 19 to 24, which
        // initloading4 gives to ids 3 and 4.
        frags[list]= getResources().getDrawable(R.drawable.a3d1,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.a3d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.a3d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        
        frags[list]= getResources().getDrawable(R.drawable.a3d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.a3d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.a3d4,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.am3d1,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.am3d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am3d2m,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.am3d3,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am3d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am3d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        // SI 3
        frags[list]= getResources().getDrawable(R.drawable.b3d1,null);
        // Slots 25 to 30 go with id 5, and the group after them, slots 31 to 36, goes with id 6.
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.b3d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b3d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b3d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.b3d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b3d4,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.bm3d1,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.bm3d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.bm3d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.bm3d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.bm3d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.bm3d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        // DO 4
        frags[list]= getResources().getDrawable(R.drawable.c4d1,null);
        // Slots 37 to 42, used for id 7.
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.c4d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c4d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c4d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.c4d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c4d4,null);
        frags[list].setBounds(0,0,0,0);list++;

        // SI 4
        frags[list]= getResources().getDrawable(R.drawable.b4d1,null);
        // Slots 43 to 48, and 49 to 54 from the next group, are shared by ids 8 to 18 in
        // initloading4.
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.b4d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b4d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b4d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.b4d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b4d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.bm4d1,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.bm4d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.bm4d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.bm4d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.bm4d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.bm4d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        // DO 5
        frags[list]= getResources().getDrawable(R.drawable.c5d1,null);
        // Slots 55 to 60, shared by ids 19, 20, 22, 24 and 26. The next group, slots 61 to 66,
        // serves ids 21, 23 and 25.
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.c5d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c5d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c5d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.c5d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c5d4,null);
        frags[list].setBounds(0,0,0,0);list++;

        // DOM 5
        frags[list]= getResources().getDrawable(R.drawable.cm5d1,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.cm5d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.cm5d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.cm5d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.cm5d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.cm5d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        
        // LA 5
        frags[list]= getResources().getDrawable(R.drawable.a5d1,null);
        // Slots 67 to 72, used for id 27 and for the end marker 55.
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.a5d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.a5d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.a5d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.a5d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.a5d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        // LA# 5
        frags[list]= getResources().getDrawable(R.drawable.am5d1,null);
        // Slots 73 to 78 here, and 79 to 84 for the group after it.
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.am5d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am5d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am5d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.am5d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am5d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        // SI 5
        frags[list]= getResources().getDrawable(R.drawable.b5d1,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.b5d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b5d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b5d3,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.b5d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b5d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        // Eleven single frames follow, one per load, in slots 85 to 95.
        frags[list]= getResources().getDrawable(R.drawable.am3d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b3d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c5d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.cm5d5,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.b4d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.bm4d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c5d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.cm5d5,null);
        frags[list].setBounds(0,0,0,0);list++;

        frags[list]= getResources().getDrawable(R.drawable.a5d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.am5d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.b5d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        // DO 6
        frags[list]= getResources().getDrawable(R.drawable.c6d1,null);
        // Slots 96 to 102 close the table. This group has seven frames instead of six.
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c6d2,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c6d2m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c6d3,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c6d3m,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c6d4,null);
        frags[list].setBounds(0,0,0,0);list++;
        
        frags[list]= getResources().getDrawable(R.drawable.c6d5,null);
        frags[list].setBounds(0,0,0,0);list++;
        // Resetting list lets initloading3 number the song steps from 1.
        list = 1;
     }
 

    /**
     * Rebuilds the layout from the current width and height. onDraw calls it while leftEdge is 0,
     * which also puts noteOriginX back at its start. At 1920 by 1080 it gives rightEdge 2880,
     * panelBottom 450, noteOriginX 480, noteSpacing 48 and lineStep 18.
     */
    private void layoutStaff(){
        // Set the scroll on the borders of the layout
        leftEdge =0;
        rightEdge =3 * width / 2;
        // Give the text Box some "range" in Height
        panelTop = 0;
        panelBottom = (5 * height) / 12;
        // First note x position
        noteOriginX = width / 4;
        // Scaled note spacing of 2.5% of the screen width
        noteSpacing = width / 40;
        // Scaled line spacing of 1/60 of the screen height
        lineStep = height / 60;

        // Vertical position of each note id on the staff
        noteTops[1] = 0;
        // Each note id gets a band of height panelBottom. Ids 8 to 16 are shifted down by
        // multiples of lineStep, ids 20 to 26 up, and the rest sit at 0. With lineStep 18, id 14
        // spans 36 to 486 and id 22 spans -36 to 414.
        noteBottoms[1] = panelBottom;
        noteTops[2] = 0;
        noteBottoms[2] = panelBottom;
        noteTops[3] = 0;
        noteBottoms[3] = panelBottom;
        noteTops[4] = 0;
        noteBottoms[4] = panelBottom;
        noteTops[5] = 0;
        noteBottoms[5] = panelBottom;
        noteTops[6] = 0;
        noteBottoms[6] = panelBottom;
        noteTops[7] = 0;
        noteBottoms[7] = panelBottom;
        noteTops[8] = lineStep * 5;
        noteBottoms[8] = panelBottom + lineStep * 5;
        noteTops[9] = lineStep * 5;
        noteBottoms[9] = panelBottom + lineStep * 5;
        noteTops[10] = lineStep * 4;
        noteBottoms[10] = panelBottom + lineStep * 4;
        noteTops[11] = lineStep * 4;
        noteBottoms[11] = panelBottom + lineStep * 4;
        noteTops[12] = lineStep * 3;
        noteBottoms[12] = panelBottom + lineStep * 3;
        noteTops[13] = lineStep * 3;
        noteBottoms[13] = panelBottom + lineStep * 3;
        noteTops[14] = lineStep * 2;
        noteBottoms[14] = panelBottom + lineStep * 2;
        noteTops[15] = lineStep;
        noteBottoms[15] = panelBottom + lineStep;
        noteTops[16] = lineStep;
        noteBottoms[16] = panelBottom + lineStep;
        noteTops[17] = 0;
        noteBottoms[17] = panelBottom;
        noteTops[18] = 0;
        noteBottoms[18] = panelBottom;
        noteTops[19] = 0;
        noteBottoms[19] = panelBottom;
        noteTops[20] = -lineStep;
        noteBottoms[20] = panelBottom - lineStep;
        noteTops[21] = -lineStep;
        noteBottoms[21] = panelBottom - lineStep;
        noteTops[22] = -lineStep* 2;
        noteBottoms[22] = panelBottom - lineStep * 2;
        noteTops[23] = -lineStep* 2;
        noteBottoms[23] = panelBottom - lineStep * 2;
        noteTops[24] = -lineStep* 3;
        noteBottoms[24] = panelBottom - lineStep * 3;
        noteTops[25] = -lineStep * 3;
        noteBottoms[25] = panelBottom - lineStep * 3;
        noteTops[26] = -lineStep * 4;
        noteBottoms[26] = panelBottom - lineStep * 4;
        noteTops[27] = 0;
        noteBottoms[27] = panelBottom;
        // The end marker id 55 has no entry here. Its bounds stay 0 to 0, so its frame is drawn
        // with no height.
        noteTops[28] = 0;
        noteBottoms[28] = panelBottom;
    }

    /**
     * This tracks pointers by id and clears the pressed key on any release. Keys are not resolved
     * here: readKeys reads the stored point during the next onDraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Get the pointer ID
        int pointerIndex = event.getActionIndex();
        // The action index names the pointer that changed. MOVE does not use it, because every
        // stored pointer is updated from the event.
        int pointerId = event.getPointerId(pointerIndex);
        // Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP can be matched
        // directly in the switch.
        int maskedAction = event.getActionMasked();

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new PointF is stored on each down, so a reused pointer id replaces its old
                // entry instead of adding one.
                PointF f = new PointF();
                f.x = event.getX(pointerIndex);
                f.y = event.getY(pointerIndex);
                mActivePointers.put(pointerId, f);
                break;
            }
            case MotionEvent.ACTION_MOVE: { // a pointer was moved
                for (int size = event.getPointerCount(), i = 0; i < size; i++) {
                    // Pointers with no stored entry are skipped, so a move never adds a pointer or
                    // a key.
                    PointF point = mActivePointers.get(event.getPointerId(i));
                    if (point != null) {
                        point.x = event.getX(i);
                        point.y = event.getY(i);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Release all keys
                mActivePointers.remove(pointerId);
                // Lifting any one finger clears pressedKey and every key flag, even while another
                // finger stays down. The remaining finger presses a key again on the next frame
                // that readKeys runs with a single pointer.
                pressedKey = 0;
                b3l = 0;c4l = 0;d4l = 0;e4l = 0;f4l = 0;g4l= 0;
                a4l= 0;b4l= 0;c5l= 0;d5l= 0;e5l= 0;f5l= 0;
                g5l= 0;a5l= 0;b5l= 0;c6l= 0;am3= 0;cm4= 0;
                dm4= 0;fm4= 0;gm4= 0;am4= 0;cm5= 0;dm5= 0;
                // This is the only place heldEarly is cleared. A key pressed before its note reached
                // the hit line must be lifted before it can score.
                fm5= 0;gm5= 0;am5= 0;cm6= 0;heldEarly =0;
                
                // getY() without an index reads the first pointer of the event. In portrait, a
                // release in the lower half of the view starts the external view intent, after the
                // keys have already been cleared.
                if(height>width&&event.getY()>height/2){
                // Open the links page in portrait mode
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/links/"));
                ((Activity) getContext()).startActivity(browserIntent);
                
                }
                break;
            }
        }
        // Every touch change requests a redraw, and that redraw is when readKeys resolves the
        // key.
        invalidate();
        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }

    /**
     * Draws one frame in a fixed order: judge, size, scroll request, layout, loading, backgrounds,
     * key highlight, miss overlay, the 22-step window, the overlay screen and lives text, then the
     * scroll shift and the request for the next frame. Moving a step earlier or later changes
     * which frame's values it sees.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // judgeNote below runs before width and height are refreshed, so it measures against the
        // previous frame's size. A scrollStep of 0 that it sets on a miss takes effect in this
        // same frame.
        super.onDraw(canvas);
        // Loop 1: play music always in turn
        if(play){judgeNote();}
        // resumeScroll is a one-shot request, set by judgeNote on a hit and by the intro and replay code. It
        // recomputes scrollStep from the width (1920 / 300 = 6 px per frame) and then clears
        // itself. A miss sets scrollStep to 0, and only this request restarts scrolling.
        width = canvas.getWidth();
        height = canvas.getHeight();
        
        // Set the animation length for the level
        if(resumeScroll==1){
            // Scroll step scaled to the screen width
            scrollStep = width/300;
            // Reboot the speed
            resumeScroll=0;
        };
        
        // layoutStaff sets leftEdge back to 0 itself, so this runs on every frame until
        // scrolling begins. Until then noteOriginX and panelTop are reset each frame. Restoring a
        // leftEdge snapshot of 0 in gameOverScreen rebuilds the layout again.
        if(leftEdge==0){layoutStaff();}
        
        // Loading advances only in landscape. Once loadInSteps sets rootinit to 1 this is skipped
        // for good.
        if(width>height&&rootinit==0){
        loadInSteps(canvas);
        
        }
        // Bounds are refreshed on every frame once start is 1, so a change of size takes effect on
        // the next frame. At 1920 px lff is -240 and rtf is 2160, so the miss overlay hangs past
        // both edges.
        if(start==1){
            // Reset the values of the screen
            // BACKGROUND
            fondo.setBounds(0,0,width,height);
            // CREF1
            pentb.setBounds(0,0,width,panelTop);
            // pentb and pentbk take panelTop before it is recomputed below, and layoutStaff may
            // have reset it to 0. Their height can therefore lag one frame behind. At 1080 px
            // height panelTop is 450.
            pentbk.setBounds(0,0,width,panelTop);
            // CREF2
            panelTop = (5 * height) / 12;
            // BACK CONTROLLS
            lff = -(width / 8);rtf = (width * 9) / 8;
            panelTop = (5 * height) / 12;} 
            
            // Draw the original BG
            fondo.draw(canvas);

            pentbk.draw(canvas);
     
            // The clef image goes over its backing, so the two layers stack in this order.
            pentb.draw(canvas);
            
        // Keys register only with exactly one finger down. With two or more fingers nothing is
        // pressed, and pressedKey keeps whatever the last single-finger frame left until a release
        // clears it.
        if (mActivePointers.size()==1){
            controlls1act=1;
            // readKeys paints its highlight before the miss overlay and the notes, so both of
            // those are drawn over it.
            readKeys(canvas);}
        // A scrollStep of 0 during play means judgeNote stopped the scroll on a miss. failId was
        // refreshed by judgeNote this frame from fail[selector], so every judged step needs a valid
        // drawable id there.
        if((scrollStep==0)&&(play)){
        // Scrolling stopped: show the missed note
        Drawable fallo= getResources().getDrawable(failId,null);
        // The overlay is inset by one pixel and runs from panelTop to the bottom edge, over the
        // key rows. It is drawn after readKeys, so it covers any key highlight from this frame.
        fallo.setBounds(lff+1,panelTop+1,rtf+1,height-1);
        fallo.draw(canvas);};
        
        // Steps 0 and 1 are anchored at start 1 on every frame, and later starts are chained from
        // them. Once drawlist moves past 1, noteStarts[drawlist] keeps the value the previous
        // window wrote for it, so positions stay continuous as the window slides.
        noteStarts[0]=1;
        noteStarts[1]=1;
        
        // FIRST FRAME
        //------------
        
        frags[frameIndex[drawlist]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist],
            noteTops[ids[drawlist]],
            noteOriginX + noteSpacing * (noteStarts[drawlist]+ 1),
            noteBottoms[ids[drawlist]]);
        // Draw the note
        frags[frameIndex[drawlist]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist]=(noteStarts[drawlist]+durationl[drawlist]);
        // Each step is drawn one noteSpacing wide; its duration only sets the gap to the next
        // start. With durations 2, 2 and 4, steps 1, 2 and 3 start at 1, 3 and 5 and step 4 at 9.
        // At noteOriginX 480 and spacing 48, step 4 therefore spans 912 to 960.
        noteStarts[drawlist+1]= noteEnds[drawlist];

        // SECOND FRAME
        //-------------
        frags[frameIndex[drawlist+1]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 1],
            noteTops[ids[drawlist + 1]],
            noteOriginX + noteSpacing * (noteStarts[drawlist + 1]+ 1),
            noteBottoms[ids[drawlist + 1]]);
        // Draw the note
        frags[frameIndex[drawlist + 1]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist + 1]=(noteStarts[drawlist +1 ]+durationl[drawlist +1]);
        // Each following block repeats the same bounds, draw and chain for the next step. When two
        // steps share a frags slot, the shared Drawable is moved and drawn twice in turn, which
        // works because each draw follows its own setBounds.
        noteStarts[drawlist + 2]= noteEnds[drawlist + 1];

        // THIRD FRAME
        //------------
        frags[frameIndex[drawlist + 2]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 2],
            noteTops[ids[drawlist + 2]],
            noteOriginX + noteSpacing * (noteStarts[drawlist + 2]+ 1),
            noteBottoms[ids[drawlist + 2]]);
        // Draw the note
        frags[frameIndex[drawlist +2]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist + 2]=(noteStarts[drawlist +2 ]+durationl[drawlist +2]);
        noteStarts[drawlist + 3 ]= noteEnds[drawlist + 2];
        
        // FOURTH FRAME
        //-------------
        frags[frameIndex[drawlist +3]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 3],
            noteTops[ids[drawlist + 3]],
            noteOriginX + noteSpacing * (noteStarts[drawlist + 3]+ 1),
            noteBottoms[ids[drawlist + 3]]);
        // Draw the note
        frags[frameIndex[drawlist +3]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist + 3 ]=(noteStarts[drawlist +3]+durationl[drawlist +3 ]);
        // The window draws steps drawlist to drawlist + 21 whatever the position in the song, so
        // the step tables need entries that far past the current step.
        noteStarts[drawlist + 4 ]= noteEnds[drawlist + 3];
        
        // FIFTH FRAME
        //------------
        frags[frameIndex[drawlist +4]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 4],
            noteTops[ids[drawlist + 4]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +4]+ 1),
            noteBottoms[ids[drawlist + 4]]);
        // Draw the note
        frags[frameIndex[drawlist +4]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +4] = (noteStarts[drawlist +4]+durationl[drawlist +4]);
        noteStarts[drawlist +5] = noteEnds[drawlist +4];
        
        // SIXTH FRAME
        //------------
        frags[frameIndex[drawlist +5]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 5],
            noteTops[ids[drawlist + 5]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +5]+ 1),
            noteBottoms[ids[drawlist + 5]]);
        // Draw the note
        frags[frameIndex[drawlist +5]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +5] = (noteStarts[drawlist +5]+durationl[drawlist +5]);
        noteStarts[drawlist +6] = noteEnds[drawlist +5];
        
        // SEVENTH FRAME
        //------------
        frags[frameIndex[drawlist +6]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 6],
            noteTops[ids[drawlist + 6]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +6]+ 1),
            noteBottoms[ids[drawlist + 6]]);
        // Draw the note
        frags[frameIndex[drawlist +6]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +6] = (noteStarts[drawlist +6]+durationl[drawlist +6]);
        noteStarts[drawlist +7] = noteEnds[drawlist +6];
        
        // EIGHTH FRAME
        //------------
        frags[frameIndex[drawlist +7]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 7],
            noteTops[ids[drawlist + 7]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +7]+ 1),
            noteBottoms[ids[drawlist + 7]]);
        // Draw the note
        frags[frameIndex[drawlist +7]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +7] = (noteStarts[drawlist +7]+durationl[drawlist +7]);
        noteStarts[drawlist +8] = noteEnds[drawlist +7];
        
        // NINTH FRAME
        //------------
        frags[frameIndex[drawlist +8]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 8],
            noteTops[ids[drawlist + 8]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +8]+ 1),
            noteBottoms[ids[drawlist + 8]]);
        // Draw the note
        frags[frameIndex[drawlist +8]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +8] = (noteStarts[drawlist +8]+durationl[drawlist +8]);
        noteStarts[drawlist +9] = noteEnds[drawlist +8];
        
        // TENTH FRAME
        //------------
        frags[frameIndex[drawlist +9]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 9],
            noteTops[ids[drawlist + 9]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +9]+ 1),
            noteBottoms[ids[drawlist + 9]]);
        // Draw the note
        frags[frameIndex[drawlist +9]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +9] = (noteStarts[drawlist +9]+durationl[drawlist +9]);
        noteStarts[drawlist +10] = noteEnds[drawlist +9];
        
        // ELEVENTH FRAME
        //------------
        frags[frameIndex[drawlist +10]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 10],
            noteTops[ids[drawlist + 10]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +10]+ 1),
            noteBottoms[ids[drawlist + 10]]);
        // Draw the note
        frags[frameIndex[drawlist +10]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +10] = (noteStarts[drawlist +10]+durationl[drawlist +10]);
        noteStarts[drawlist +11] = noteEnds[drawlist +10];
        
        // TWELFTH FRAME
        //------------
        frags[frameIndex[drawlist +11]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 11],
            noteTops[ids[drawlist + 11]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +11]+ 1),
            noteBottoms[ids[drawlist + 11]]);
        // Draw the note
        frags[frameIndex[drawlist +11]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +11] = (noteStarts[drawlist +11]+durationl[drawlist +11]);
        noteStarts[drawlist +12] = noteEnds[drawlist +11];
        
        // THIRTEENTH FRAME
        //------------
        frags[frameIndex[drawlist +12]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 12],
            noteTops[ids[drawlist + 12]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +12]+ 1),
            noteBottoms[ids[drawlist + 12]]);
        // Draw the note
        frags[frameIndex[drawlist +12]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +12] = (noteStarts[drawlist +12]+durationl[drawlist +12]);
        noteStarts[drawlist +13] = noteEnds[drawlist +12];
        
        // FORTEENTH FRAME
        //------------
        frags[frameIndex[drawlist +13]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 13],
            noteTops[ids[drawlist + 13]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +13]+ 1),
            noteBottoms[ids[drawlist + 13]]);
        // Draw the note
        frags[frameIndex[drawlist +13]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +13] = (noteStarts[drawlist +13]+durationl[drawlist +13]);
        noteStarts[drawlist +14] = noteEnds[drawlist +13];
        
        // FIFTEENTH FRAME
        //------------
        frags[frameIndex[drawlist +14]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 14],
            noteTops[ids[drawlist + 14]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +14]+ 1),
            noteBottoms[ids[drawlist + 14]]);
        // Draw the note
        frags[frameIndex[drawlist +14]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +14] = (noteStarts[drawlist +14]+durationl[drawlist +14]);
        noteStarts[drawlist +15] = noteEnds[drawlist +14];
        
        // SIXTEENTH FRAME
        //------------
        frags[frameIndex[drawlist +15]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 15],
            noteTops[ids[drawlist + 15]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +15]+ 1),
            noteBottoms[ids[drawlist + 15]]);
        // Draw the note
        frags[frameIndex[drawlist +15]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +15] = (noteStarts[drawlist +15]+durationl[drawlist +15]);
        noteStarts[drawlist +16] = noteEnds[drawlist +15];
        
        // SEVENTEEN FRAME
        //------------
        frags[frameIndex[drawlist +16]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 16],
            noteTops[ids[drawlist + 16]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +16]+ 1),
            noteBottoms[ids[drawlist + 16]]);
        // Draw the note
        frags[frameIndex[drawlist +16]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +16] = (noteStarts[drawlist +16]+durationl[drawlist +16]);
        noteStarts[drawlist +17] = noteEnds[drawlist +16];
        
        // EIGHTEENTH FRAME
        //------------
        frags[frameIndex[drawlist +17]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 17],
            noteTops[ids[drawlist + 17]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +17]+ 1),
            noteBottoms[ids[drawlist + 17]]);
        // Draw the note
        frags[frameIndex[drawlist +17]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +17] = (noteStarts[drawlist +17]+durationl[drawlist +17]);
        noteStarts[drawlist +18] = noteEnds[drawlist +17];
        
        // NINETEENTH FRAME
        //------------
        frags[frameIndex[drawlist +18]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 18],
            noteTops[ids[drawlist + 18]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +18]+ 1),
            noteBottoms[ids[drawlist + 18]]);
        // Draw the note
        frags[frameIndex[drawlist +18]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +18] = (noteStarts[drawlist +18]+durationl[drawlist +18]);
        noteStarts[drawlist +19] = noteEnds[drawlist +18];
        
        // TWENTIETH FRAME
        //------------
        frags[frameIndex[drawlist +19]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 19],
            noteTops[ids[drawlist + 19]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +19]+ 1),
            noteBottoms[ids[drawlist + 19]]);
        // Draw the note
        frags[frameIndex[drawlist +19]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +19] = (noteStarts[drawlist +19]+durationl[drawlist +19]);
        noteStarts[drawlist +20] = noteEnds[drawlist +19];
        
        // TWENTY-FIRST FRAME
        //------------
        frags[frameIndex[drawlist +20]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 20],
            noteTops[ids[drawlist + 20]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +20]+ 1),
            noteBottoms[ids[drawlist + 20]]);
        // Draw the note
        frags[frameIndex[drawlist +20]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +20] = (noteStarts[drawlist +20]+durationl[drawlist +20]);
        noteStarts[drawlist +21] = noteEnds[drawlist +20];
        
        // TWENTY-SECOND FRAME
        //------------
        frags[frameIndex[drawlist +21]].mutate().setBounds(
            noteOriginX + noteSpacing * noteStarts[drawlist + 21],
            noteTops[ids[drawlist + 21]],
            noteOriginX + noteSpacing * (noteStarts[drawlist +21]+ 1),
            noteBottoms[ids[drawlist + 21]]);
        // Draw the note
        frags[frameIndex[drawlist +21]].draw(canvas);
        // Set the next note starting at the end of the first one
        noteEnds[drawlist +21] = (noteStarts[drawlist +21]+durationl[drawlist +21]);
        // This last start belongs to step drawlist + 22, which is not drawn until drawlist
        // advances. judgeNote reads starts only at passedNotes + 1, which lies inside the window.
        noteStarts[drawlist +22] = noteEnds[drawlist +21];
        
        // The overlay screen draws after the notes, so the intro, replay and unloked images cover
        // the staff.
        if(overlay>0){startMessage(canvas);}

        // Draw the remaining lives
        canvas.drawText("Life: " + lives, 10, 40, textPaint);

        // Lastly move the left and right edge to "hook" on the x-axis
        leftEdge -= scrollStep;
        // At 1920 px each frame moves the edges and the origin 6 px left. A stopped scroll leaves
        // them where the miss happened.
        rightEdge -= scrollStep;
        // Scroll the notes
        noteOriginX -= scrollStep;
        // Asking for a redraw at the end of every draw keeps onDraw running as a loop, even when
        // no touch events arrive.
        invalidate( 0,0,width, panelBottom);
        // Control the vertical view
        if(height>width){vertView(canvas);}
    }

    // Maps the single active touch to a key and marks it as pressed
    private void readKeys(Canvas canvas){
        // valueAt(0) is the single pointer, because onDraw calls this only when exactly one is
        // stored. Each press sets pressedKey to the id judgeNote compares with ids[selector], plus a
        // per-key flag that a release clears.
        PointF f = mActivePointers.valueAt(0);
        // Both key rows sit inside this check, so touches press nothing before play starts. The
        // upper row lies between 131/270 and 199/270 of the height (524 to 796 at 1080 px) and the
        // lower row below it. A touch above 524 presses nothing.
        if(play){
            touchX = 1f;
            
            // Upper row of keys
            if((f.y>(131*height/270)&&f.y<(199 * height/270)))
            {
                
              // The upper row is split into twelve narrower keys by nested x tests on fractions of
              // the width. At 1920 px, x 700 is above 11*width/32 (660) and below 13*width/32
              // (780), so it presses GM4, id 11.
              if (f.x<width/2)
                { // THERE IS AM3/CM4/DM4/FM4/GM4/AM4

                if (f.x<width/4)
                {   // THERE IS AM3/CM4/DM4
                
                    if (f.x<width/8)//AM3
                    {
                      // Each pressed key loads its highlight image and draws it over the whole
                      // canvas, once per frame while the finger stays down.
                      Drawable groove = getResources().getDrawable(R.drawable.am3cr,null);
                      groove.setBounds(0,0,width,height);
                      am3log = 1;
                      groove.draw(canvas);
                      am3 = am3n;
                      pressedKey=am3n;
                      }
                      // The tests are strict on both sides, so a touch exactly on a boundary such
                      // as width/8 matches neither key and presses nothing.
                      if (f.x>width/8)//CM4
                    {     
                    if (f.x<3*width/16) 
                    {
                      Drawable groove = getResources().getDrawable(R.drawable.cm4cr,null);
                      groove.setBounds(0,0,width,height);
                      cm4log = 1;
                      groove.draw(canvas);
                      cm4 = cm4n;
                      pressedKey=cm4n;
                    }
                    if (f.x>3*width/16) //DM4
                    {

                      Drawable groove = getResources().getDrawable(R.drawable.dm4cr,null);
                      groove.setBounds(0,0,width,height);
                      dm4log = 1;
                      groove.draw(canvas);
                      dm4 = dm4n;
                      pressedKey=dm4n;
                    }
                    }
                }
                if (f.x>width/4)
                {   // THERE IS FM4/GM4/AM4
                    
                    if (f.x<11*width/32)
                    {// THIS IS FM4
                    
                        Drawable groove = getResources().getDrawable(R.drawable.fm4cr,null);
                        groove.setBounds(0,0,width,height);

                        fm4log = 1;
                        groove.draw(canvas);
                        fm4 = fm4n;
                        pressedKey=fm4n;
                        }
                        if (f.x> (11*width/32) )
                    {
                        if (f.x<  (13*width/32))
                        { //GM4

                            Drawable groove = getResources().getDrawable(R.drawable.gm4cr,null);
                            groove.setBounds(0,0,width,height);
                            gm4log = 1;
                            groove.draw(canvas);
                            gm4 = gm4n;
                            pressedKey=gm4n;
                        }
                        if (f.x> (13*width/32))
                        { //AM4

                            Drawable groove = getResources().getDrawable(R.drawable.am4cr,null);
                            groove.setBounds(0,0,width,height);
                            am4log = 1;
                            groove.draw(canvas);
                            am4 = am4n;
                            pressedKey=am4n;
                        }

                      }
                }
            }

            if (f.x>width/2)
            { // THERE IS CM5/DM5/FM5/GM5/AM5/CM6
                if (f.x<3*width/4)
                { // CM5/DM5/FM5

                    if (f.x<19*width/32) // CM5
                    {
                  
                    Drawable groove = getResources().getDrawable(R.drawable.cm5cr,null);
                    groove.setBounds(0,0,width,height);
                    cm5log = 1;
                    groove.draw(canvas);                 
                    cm5 = cm5n;pressedKey=cm5n;
                    }
                    if (f.x>19*width/32)
                    {// DM5/FM5
                     if (f.x<21*width/32)//DM5
                    {
                  
                    Drawable groove = getResources().getDrawable(R.drawable.dm5cr,null);
                    groove.setBounds(0,0,width,height);
                    dm5log = 1;
                    groove.draw(canvas);                 
                    dm5 = dm5n;pressedKey=dm5n;
                    }
                    if (f.x>21*width/32)//FM5
                    {
                  
                    Drawable groove = getResources().getDrawable(R.drawable.fm5cr,null);
                    groove.setBounds(0,0,width,height);
                    fm5log = 1;
                    groove.draw(canvas);                 
                    fm5 = fm5n;pressedKey=fm5n;
                    }
                    }
                    
                }

                if (f.x>3*width/4)
                {// GM5/AM5/CM6
                    if (f.x< 13*width/16)
                    { // GM5
                      Drawable groove = getResources().getDrawable(R.drawable.gm5cr,null);
                      groove.setBounds(0,0,width,height);
                      gm5log = 1;
                      groove.draw(canvas);                 
                      gm5 = gm5n;pressedKey=gm5n;
                    }
                  if (f.x> 13*width/16)
                  {// AM5/CM6
                      if (f.x< 29*width/32)
                      { // AM5
                      Drawable groove = getResources().getDrawable(R.drawable.bm5cr,null);
                      groove.setBounds(0,0,width,height);
                      am5log = 1;
                      groove.draw(canvas);                 
                      am5 = am5n;pressedKey=am5n;
                      }
                      if (f.x> 29*width/32)
                      { // CM6
                      Drawable groove = getResources().getDrawable(R.drawable.cm6cr,null);
                      groove.setBounds(0,0,width,height);
                      cm6log = 1;
                      groove.draw(canvas);                 
                      // This key sets the literal 28 instead of a note id field.
                      cm6 = 28;pressedKey=28;
                      }
                  }

                }
            }
            }

        // Lower row of keys
          if (f.y>199*height/270)
          {

            // The lower row is sixteen equal columns of width/16, from SI 3 to DO 6. At 1920 px
            // each column is 120 px, so x 130 is DO 4 (pressedKey 3).
            if (f.x<width/2){
                    if (f.x<width/4)
                {          
    
                        if (f.x<width/8)
                        {
                            if (f.x<width/16)
                            {  // SI 3
                            Drawable groove = getResources().getDrawable(R.drawable.b3cr,null);
                            groove.setBounds(0,0,width,height);
                            b3log = 1;
                            groove.draw(canvas);
                            b3l = b3n;pressedKey=b3n;
                            }
                            if (f.x>width/16)
                            {  // DO 4
                            Drawable groove = getResources().getDrawable(R.drawable.c4cr,null);
                            groove.setBounds(0,0,width,height);
                            c4log = 1;
                            groove.draw(canvas);
                            c4l = c4n;pressedKey=c4n;
                            }
                        }

                        if (f.x>width/8)
                        {
                            if (f.x<3*width/16)
                            {  // RE
                            Drawable groove = getResources().getDrawable(R.drawable.d4cr,null);
                            groove.setBounds(0,0,width,height);
                            d4log = 1;
                            groove.draw(canvas);
                            d4l = d4n;pressedKey=d4n;
                            }
                            if (f.x>3*width/16)
                            { // MI
                            Drawable groove = getResources().getDrawable(R.drawable.e4cr,null);
                            groove.setBounds(0,0,width,height);
                            e4log = 1;
                            groove.draw(canvas);
                            e4l = e4n;pressedKey=e4n;
                            }
                        }

                    }
                    if (f.x>width/4)
                {          
    
                        if (f.x<3*width/8)
                        {
                          if (f.x<5*width/16)
                            {  // FA 
                            Drawable groove = getResources().getDrawable(R.drawable.f4cr,null);
                            groove.setBounds(0,0,width,height);
                            f4log = 1;
                            groove.draw(canvas);
                            f4l = f4n;pressedKey=f4n;
                            }
                            if (f.x>5*width/16)
                            { // SOL
                            Drawable groove = getResources().getDrawable(R.drawable.g4cr,null);
                            groove.setBounds(0,0,width,height);
                            g4log = 1;
                            groove.draw(canvas);
                            g4l = g4n;pressedKey=g4n;
                            }
                        }

                        if (f.x>3*width/8)
                        {
                            if (f.x<7*width/16)
                            {  // LA 
                            Drawable groove = getResources().getDrawable(R.drawable.a4cr,null);
                            groove.setBounds(0,0,width,height);
                            a4log = 1;
                            groove.draw(canvas);
                            a4l = a4n;pressedKey=a4n;
                            }
                            if (f.x>7*width/16)
                            { // SI
                            Drawable groove = getResources().getDrawable(R.drawable.b4cr,null);
                            groove.setBounds(0,0,width,height);
                            b4log = 1;
                            groove.draw(canvas);
                            b4l = b4n;pressedKey=b4n;
                            }
                        }


                    }
                    }
            if (f.x>width/2){
                    if (f.x<3*width/4)
                {          
    
                        if (f.x<5*width/8)
                        {
                            // The right half repeats the sixteenth-wide columns starting from DO 5
                            // at width/2. At 1920 px, x 1000 lies between 960 and 1080 and presses
                            // DO 5, id 15.
                            if (f.x<9*width/16)
                            {  // DO 5
                            Drawable groove = getResources().getDrawable(R.drawable.c5cr,null);
                            groove.setBounds(0,0,width,height);
                            c5log = 1;
                            groove.draw(canvas);
                            c5l = c5n;pressedKey=c5n;
                            }
                            if (f.x>9*width/16)
                            {  // RE 5
                            Drawable groove = getResources().getDrawable(R.drawable.d5cr,null);
                            groove.setBounds(0,0,width,height);
                            d5log = 1;
                            groove.draw(canvas);
                            d5l = d5n;pressedKey=d5n;
                            }
                        }

                        if (f.x>5*width/8)
                        {
                            if (f.x<11*width/16)
                            {  // MI 5 
                            Drawable groove = getResources().getDrawable(R.drawable.e5cr,null);
                            groove.setBounds(0,0,width,height);
                            e5log = 1;
                            groove.draw(canvas);
                            e5l = e5n;pressedKey=e5n;
                            }
                            if (f.x>11*width/16)
                            { // FA 5
                            Drawable groove = getResources().getDrawable(R.drawable.f5cr,null);
                            groove.setBounds(0,0,width,height);
                            f5log = 1;
                            groove.draw(canvas);
                            f5l = f5n;pressedKey=f5n;
                            }
                        }


                    }
                    
                    if (f.x>3*width/4)
                {          
    
                        if (f.x<7*width/8)
                        {
                            if (f.x<13*width/16)
                            {  // SOL 5
                            Drawable groove = getResources().getDrawable(R.drawable.g5cr,null);
                            groove.setBounds(0,0,width,height);
                            g5log = 1;
                            groove.draw(canvas);
                            g5l = g5n;pressedKey=g5n;
                            }
                            if (f.x>13*width/16)
                            {  // LA 5
                            Drawable groove = getResources().getDrawable(R.drawable.a5cr,null);
                            groove.setBounds(0,0,width,height);
                            a5log = 1;
                            groove.draw(canvas);
                            a5l = a5n;pressedKey=a5n;
                            }
                        }

                        if (f.x>7*width/8)
                        {
                            if (f.x<15*width/16)
                            {  // SI 5
                            Drawable groove = getResources().getDrawable(R.drawable.b5cr,null);
                            groove.setBounds(0,0,width,height);
                            b5log = 1;
                            groove.draw(canvas);
                            b5l = b5n;pressedKey=b5n;
                            }
                            // The last column runs from 15*width/16 to the right edge, 1800 to
                            // 1920 at 1920 px.
                            if (f.x>15*width/16)
                            {  // DO 6
                            Drawable groove = getResources().getDrawable(R.drawable.c6cr,null);
                            groove.setBounds(0,0,width,height);
                            c6log = 1;
                            groove.draw(canvas);
                            c6l = c6n;pressedKey=c6n;
                            }
                        }


                    }
                    
            }
          }

        }
    }

        // Checks the pressed key against the current note and advances the song
        private void judgeNote() {
            // This runs every frame while play is true. selector indexes the step being judged,
            // and passedNotes + 1 is expected to equal it, since both advance together. The hit
            // line is x = width / 5, which is 384 at 1920 px.
            int duration =durationl[selector];
            // noteId and chord come from the judged step, but the position below comes from step
            // passedNotes + 1. They refer to the same step only while selector equals passedNotes
            // + 1.
            int noteId = ids[selector];
            int chord = chords[selector];
            // At 1920 px, with spacing 48 and the first step at start 1, noteLeft is noteOriginX +
            // 48. The note crosses the 384 line once noteOriginX drops below 336, which takes 25
            // frames at 6 px from 480, and its right edge passes the line once the origin is below
            // 288.
            int noteLeft = noteOriginX + noteSpacing * noteStarts[passedNotes+1];
            int noteRight = noteOriginX + noteSpacing * (noteStarts[passedNotes+1]+1);
            // Refreshed every frame, so the miss overlay in onDraw shows the image for the step
            // now being judged.
            failId = fail[selector];

            // A key pressed before the note reaches the hit line blocks the hit
            if(noteLeft>(width/5)&&noteId==pressedKey){heldEarly =1;}
            // While the note's left edge is at or right of the line nothing is judged; a matching
            // press at that point only sets heldEarly.
            if (noteLeft<(width/5)){
                if (noteRight<(width/5)) {
                    // A miss stops scrolling until the next hit sets resumeScroll. It also clears
                    // chordBonus, so that next hit does not add the chord sound.
                    resumeScroll = 0;
                    scrollStep=0;
                    chordBonus = 0;
                    // This branch repeats on every frame while the missed note sits past the line.
                    // missCounted limits the penalty to one score point and one life per note, and a
                    // hit resets it.
                    if (missCounted == 0 && noteId != 55) {
                        score--;lives--;
                        missCounted = 1;
                    }
                    // When lives fall below 0, endRun starts the replay. The 55 marker can never
                    // match a key, so it always reaches this miss branch and ends the level
                    // through endRun.
                    if(lives<0){endRun();};
                    // The 55 marker costs no life, so reaching it with lives at 0 or more exits.
                    if (noteId == 55){endRun();};
                }

                // A press counts only if it arrived after the note reached the line. An heldEarly set
                // earlier blocks it until the key is released.
                if (noteId == pressedKey && heldEarly == 0){
                    // This check is not in an else, so it runs in the same frame as the miss
                    // branch. Pressing the right key while the scroll is stopped past the line
                    // still counts and restarts scrolling through resumeScroll. That is how play
                    // continues after a miss.
                    selector++; passedNotes++;
                    resumeScroll = 1;
                    noteTimer += duration;
                    // sounds[noteId] plays the step's note. The chord plays only if no miss happened
                    // since the previous hit.
                    soundPool.play(sounds[noteId], 1, 1, 1, 0, 1f);
                    if (chordBonus==1){
                        // chord indexes sounds[] like a note id, so it has to be a loaded sample
                        // index below 30. Values 0 and 1 play nothing extra.
                        if (chord>1){soundPool.play(sounds[chord], 1, 1, 1, 0, 1f);}
                    }
                    // drawlist starts moving at the fifth hit, when selector becomes 6. From then
                    // on it trails selector by 4, so the four steps just passed stay on screen.
                    if (selector >5) {drawlist++;}
                    logasighn = 0;
                    chordBonus = 1;
                    missCounted = 0;
                    // endHandled 0 re-arms endRun for the next miss.
                    endHandled=0;
                }
            }
        }

        
        /**
         * This is called on the end marker or when lives fall below 0. With lives at 0 or more it
         * leaves for writer; otherwise it sets overlay to 2 for the replay. endHandled makes it act
         * only once until the next hit or a retry clears it.
         */
        private void endRun() {

            // This branch is reached only through the end marker, because judgeNote's other call
            // to endRun happens only while lives is below 0.
            if (lives >= 0 && endHandled == 0) {openWriter();
                endHandled = 1;}
            // judgeNote keeps calling endRun on every frame while the missed note sits past the
            // line. endHandled turns those later calls into no-ops until a hit or a retry clears
            // it.
            if (lives < 0 && endHandled == 0) {overlay = 2;
                endHandled = 1;
            }
        };
        // ----------- INIT SECTION ---------------
        // Loading visual cue + load all music and note info
        private void loadInSteps(Canvas canvas){ 
        
        // Loading draws a translucent bar whose width is loaderlev1 and whose height is the view
        // width, which covers the full height in landscape.
        Drawable loading= getResources().getDrawable(R.drawable.loading25,null);
        loading.setBounds(0,0,loaderlev1,width); 
        // Alpha 180 out of 255 lets the frame under the bar show through.
        loading.setAlpha(180);
        loading.draw(canvas);
        
        // Stage one grows the bar by width/200 per frame (9 px at 1920). Once the bar passes a
        // quarter of the width, at 486 px after 54 frames, it loads the first samples, and initio
        // closes this stage.
        if(initio==0){
        if(loaderlev1<width){loaderlev1 += (width/200);}
        if(loaderlev1>(width/4)&&locintloading==0){locintloading=1;initio=1;initloading();}};
        
        // Stage two keeps growing the bar and loads the second sample set past half the width, at
        // 963 px after 107 frames at 1920. Clearing loaderlev2 keeps it from firing twice.
        if(loaderlev2>0){
        if(loaderlev1<width){loaderlev1 += (width/200);}
        if(loaderlev1>(width/2)&&locintloading2==0){loaderlev2=0;locintloading=2;initloading2();}};
        
        // Stage three loads the song past three quarters of the width, at 1449 px after 161 frames
        // at 1920. Through initloading4 it sets loaderlev5 within the same call.
        if(loaderlev3>0){
        if(loaderlev1<width){loaderlev1 += (width/200);}
        if(loaderlev1>((width*3)/4)&&locintloading3==0){loaderlev3=0;locintloading3=1;initloading3();}};
        
        if(loaderlev4>0){
        if(loaderlev1<(width*2)){loaderlev1 += (width/200);}
        if(loaderlev1>((width))){if(locintloading4==0){locintloading4=1;initloading4();}loaderlev4=0;}};
        
        if(loaderlev5>0){
        // Visual regulators      
        overlay = 1;
        // rootinit 1 ends loading for good. startTime marks the start of the 3 s wait in
        // introScreen.
        rootinit = 1;
        startTime = System.currentTimeMillis();
        }
        }
		
        /**
         * Loads sample indexes 0 to 14 and unlocks stage two by setting loaderlev2. It runs once,
         * guarded by initio and locintloading in loadInSteps.
         */
        private void initloading(){
           // SoundPool.load returns a sample id at once while decoding continues in the
           // background. Each id is stored at the index of the note id that plays it, and index 0
           // holds the metronome sample.
           sounds[0] = soundPool.load(getContext(),R.raw.metronomo, 1 );
           sounds[1] = soundPool.load(getContext(),R.raw.am3, 1);
           sounds[2] = soundPool.load(getContext(),R.raw.b3, 1);
           sounds[3] = soundPool.load(getContext(),R.raw.c3, 1);
           sounds[4] = soundPool.load(getContext(),R.raw.cm3, 1);
           sounds[5] = soundPool.load(getContext(),R.raw.d3, 1);
           sounds[6] = soundPool.load(getContext(),R.raw.dm3, 1);
           sounds[7] = soundPool.load(getContext(),R.raw.e3, 1);
           sounds[8] = soundPool.load(getContext(),R.raw.f3, 1);
           sounds[9] = soundPool.load(getContext(),R.raw.fm3, 1);
           sounds[10] = soundPool.load(getContext(),R.raw.g3, 1);
           sounds[11] = soundPool.load(getContext(),R.raw.gm3, 1);
           sounds[12] = soundPool.load(getContext(),R.raw.a3, 1 );
           sounds[13] = soundPool.load(getContext(),R.raw.am3, 1 );
           sounds[14] = soundPool.load(getContext(),R.raw.b3, 1 );

           // Unlock the next loading stage
           loaderlev2=2;
           
        }
        /**
         * Loads sample indexes 15 to 27 and unlocks stage three by setting loaderlev3.
         */
        private void initloading2(){
           // These are sounds "the same" but to a different octave 
           sounds[15] = soundPool.load(getContext(),R.raw.c4, 1 );
           sounds[16] = soundPool.load(getContext(),R.raw.cm4, 1 );
           sounds[17] = soundPool.load(getContext(),R.raw.d4, 1 );
           sounds[18] = soundPool.load(getContext(),R.raw.dm4, 1 );
           sounds[19] = soundPool.load(getContext(),R.raw.e4, 1 );
           sounds[20] = soundPool.load(getContext(),R.raw.f4, 1 );
           sounds[21] = soundPool.load(getContext(),R.raw.fm4, 1 );
           sounds[22] = soundPool.load(getContext(),R.raw.g4, 1 );
           sounds[23] = soundPool.load(getContext(),R.raw.gm4, 1 );
           sounds[24] = soundPool.load(getContext(),R.raw.a4, 1 );
           sounds[25] = soundPool.load(getContext(),R.raw.am4, 1 );
           sounds[26] = soundPool.load(getContext(),R.raw.b4, 1);
           sounds[27] = soundPool.load(getContext(),R.raw.c5, 1 );
           // Unlock the next loading stage
           loaderlev3=2;

    }
        /**
         * Fills the song one step per pair of writes, numbering steps from list, which initView
         * left at 1. Steps 1 to 25 form the judged melody, step 26 is the end marker, and steps 27
         * to 49 follow it.
         */
        private void initloading3(){
                // Melody: duration and note id of each step
                durationl[list]=2;
                // initloading4 rewrites fail for every step from its note id, this one included.
                fail[list]=R.drawable.mi5fail;
                ids[list]=e5n;list++;

                durationl[list]=2;
                ids[list]=fm5n;list++;
                
                // Durations here are 2 or 4. initloading4 maps only durations 1 to 6 to a frame
                // slot, so any new step needs a duration in that range.
                durationl[list]=4;
                ids[list]=g5n;list++;
                
                durationl[list]=2;
                ids[list]=fm5n;list++;
                
                durationl[list]=2;
                ids[list]=e5n;list++;
                
                durationl[list]=4;
                ids[list]=dm5n;list++;
                
                durationl[list]=2;
                ids[list]=e5n;list++;
                
                durationl[list]=2;
                ids[list]=fm5n;list++;
                
                durationl[list]=4;
                ids[list]=b4n;list++;
                
                durationl[list]=2;
                ids[list]=cm5n;list++;
                
                durationl[list]=2;
                ids[list]=dm5n;list++;
                
                durationl[list]=4;
                ids[list]=e5n;list++;
                
                durationl[list]=2;
                ids[list]=d5n;list++; 
                
                durationl[list]=2;
                ids[list]=c5n;list++;
                
                durationl[list]=4;
                ids[list]=b4n;list++;
                
                durationl[list]=2;
                ids[list]=a4n;list++;
                
                durationl[list]=2;
                ids[list]=g4n;list++;
                
                durationl[list]=4;
                ids[list]=fm4n;list++;
                
                durationl[list]=2;
                ids[list]=g4n;list++;
                
                durationl[list]=2;
                ids[list]=a4n;list++;
                
                durationl[list]=2;
                ids[list]=b4n;list++;
                
                durationl[list]=2;
                ids[list]=a4n;list++;
                
                durationl[list]=2;
                ids[list]=g4n;list++;
                
                durationl[list]=2;
                ids[list]=fm4n;list++;
                
                durationl[list]=4;
                ids[list]=e4n;list++;
                
                // End marker
                durationl[list]=2;
                // No key sets pressedKey to 55, so judgeNote ends the level when this step's right edge
                // passes the line.
                ids[list]=55;list++;
                
                // Steps after the marker are still loaded, laid out and drawn. After 25 hits
                // drawlist is 22 and the window ends at step 43, so part of this run scrolls into
                // view.
                durationl[list]=2;
                ids[list]=f5n;list++;
                
                durationl[list]=2;
                ids[list]=e5n;list++;
                
                durationl[list]=2;
                ids[list]=e4n;list++;
                
                durationl[list]=2;
                ids[list]=f4n;list++;
                
                durationl[list]=2;
                ids[list]=fm4n;list++;
                
                durationl[list]=2;
                ids[list]=g4n;list++;
                
                durationl[list]=2;
                ids[list]=gm4n;list++;
                
                durationl[list]=2;
                ids[list]=a4n;list++;
                
                durationl[list]=2;
                ids[list]=am4n;list++;
                
                durationl[list]=2;
                ids[list]=b4n;list++;
                
                durationl[list]=2;
                ids[list]=c5n;list++;
                
                durationl[list]=2;
                ids[list]=cm5n;list++;
                
                durationl[list]=2;
                ids[list]=d5n;list++;
                
                durationl[list]=2;
                ids[list]=dm5n;list++;
                
                durationl[list]=2;
                ids[list]=e5n;list++;
                
                durationl[list]=2;
                ids[list]=f5n;list++;
                
                durationl[list]=2;
                ids[list]=fm5n;list++;
                
                durationl[list]=2;
                ids[list]=g5n;list++;
                
                durationl[list]=2;
                ids[list]=gm5n;list++;
                
                durationl[list]=2;
                ids[list]=a5n;list++;
                
                durationl[list]=2;
                ids[list]=am5n;list++;
                
                durationl[list]=2;
                ids[list]=b5n;list++;
                
                durationl[list]=2;
                ids[list]=c6n;list++;
                
                finalscore[1]=17;
                finalscore[2]=48;
                finalscore[3]=2;
                
               // list is now one past the last step (50), and initloading4 loops below it.
               // initloading4 runs within this call, before loadInSteps checks loaderlev5.
               initloading4();
    }
        /**
         * Derives per-step tables from ids and durationl for steps 1 to list - 1. It must run
         * after initloading3 has filled them and before loaderlev5 lets play start.
         */
        private void initloading4(){
                // Fail overlay for each note id
                for(int i=1; i<list; i++){
                    // Ids without a case here, such as 1 and 2, keep whatever fail already held.
                    if (ids[i] != 55){
                        switch (ids[i]){
                             case 3:
                              fail[i]=R.drawable.do4fail;
                              break;
                              case 4:
                              fail[i]=R.drawable.cm4fail;
                              break;
                              case 5:
                              fail[i]=R.drawable.re4fail;
                              break;
                            case 6:
                              fail[i]=R.drawable.dm4fail;
                              break;
                            case 7:
                              fail[i]=R.drawable.mi4fail;
                            break;
                            case 8:
                              fail[i]=R.drawable.fa4fail;
                            break;
                            case 9:
                              fail[i]=R.drawable.fm4fail;
                            break;
                            case 10:
                              fail[i]=R.drawable.sol4fail;
                            break;
                            case 11:
                              fail[i]=R.drawable.gm4fail;
                              break;
                            case 12:
                              fail[i]=R.drawable.la4fail;
                              break;
                            case 13:
                              fail[i]=R.drawable.lam4fail;
                              break;
                            case 14:
                              fail[i]=R.drawable.si4fail;
                              break;
                            case 15:
                              fail[i]=R.drawable.do5fail;
                              break;
                            case 16:
                              fail[i]=R.drawable.dom5fail;
                              break;
                            case 17:
                              fail[i]=R.drawable.re5fail;
                              break;
                            case 18:
                              fail[i]=R.drawable.dm5fail;
                              break;
                            case 19:
                              fail[i]=R.drawable.mi5fail;
                              break;
                            case 20:
                              fail[i]=R.drawable.fa5fail;
                              break;
                            case 21:
                              fail[i]=R.drawable.fm5fail;
                              break;
                            case 22:
                              fail[i]=R.drawable.sol5fail;
                              break;
                            case 23:
                              fail[i]=R.drawable.gm5fail;
                              break;
                            case 24:
                              fail[i]=R.drawable.la5fail;
                              break;
                            case 25:
                              fail[i]=R.drawable.lam5fail;
                              break;
                            case 26:
                              fail[i]=R.drawable.si5fail;
                              break;
                            case 27:
                              fail[i]=R.drawable.do6fail;
                              break;
                          case 28:
                              fail[i]=R.drawable.lam5fail;
                              break;
                          case 29:
                              fail[i]=R.drawable.si5fail;
                              break;
                          case 30:
                              fail[i]=R.drawable.do6fail;
                              break;

                            default:
                              break;
                        }
                    } else {
                        // The end marker also needs a drawable, because the miss branch stops the
                        // scroll on it and onDraw loads fail[selector] on that frame.
                        fail[i]=R.drawable.si5fail;
                    }
                }
                
                // Frame index for each note id and duration
                for(int i=1; i<list; i++){
                    // The slot is the id's base slot plus the duration minus one. Step 3, id 22
                    // with duration 4, gets 55 + 3 = 58, and step 1, id 19 with duration 2, gets
                    // 56.
                    switch (ids[i]){
                        case 1:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=1;
                                  break;
                                  case 2:
                                  frameIndex[i]=2;
                                  break;
                                  case 3:
                                  frameIndex[i]=3;
                                  break;
                                  case 4:
                                  frameIndex[i]=4;
                                  break;
                                  case 5:
                                  frameIndex[i]=5;
                                  break;
                                  case 6:
                                  frameIndex[i]=6;
                                  break;
                                  }
                        break;
                      
                        case 2:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=7;
                                  break;
                                  case 2:
                                  frameIndex[i]=8;
                                  break;
                                  case 3:
                                  frameIndex[i]=9;
                                  break;
                                  case 4:
                                  frameIndex[i]=10;
                                  break;
                                  case 5:
                                  frameIndex[i]=11;
                                  break;
                                  case 6:
                                  frameIndex[i]=12;
                                  break;
                               }
                        break;
                              
                        case 3:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=13;
                                  break;
                                  case 2:
                                  frameIndex[i]=14;
                                  break;
                                  case 3:
                                  frameIndex[i]=15;
                                  break;
                                  case 4:
                                  frameIndex[i]=16;
                                  break;
                                  case 5:
                                  frameIndex[i]=17;
                                  break;
                                  case 6:
                                  frameIndex[i]=18;
                                  break;
                               }
                        break;
                        case 4:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=19;
                                  break;
                                  case 2:
                                  frameIndex[i]=20;
                                  break;
                                  case 3:
                                  frameIndex[i]=21;
                                  break;
                                  case 4:
                                  frameIndex[i]=22;
                                  break;
                                  case 5:
                                  frameIndex[i]=23;
                                  break;
                                  case 6:
                                  frameIndex[i]=24;
                                  break;
                              }
                        break;
                        case 5:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=25;
                                  break;
                                  case 2:
                                  frameIndex[i]=26;
                                  break;
                                  case 3:
                                  frameIndex[i]=27;
                                  break;
                                  case 4:
                                  frameIndex[i]=28;
                                  break;
                                  case 5:
                                  frameIndex[i]=29;
                                  break;
                                  case 6:
                                  frameIndex[i]=30;
                                  break;
                               }
                        break;
                        case 6:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=31;
                                  break;
                                  case 2:
                                  frameIndex[i]=32;
                                  break;
                                  case 3:
                                  frameIndex[i]=33;
                                  break;
                                  case 4:
                                  frameIndex[i]=34;
                                  break;
                                  case 5:
                                  frameIndex[i]=35;
                                  break;
                                  case 6:
                                  frameIndex[i]=36;
                                  break;
                               }
                        break;
                        case 7:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=37;
                                  break;
                                  case 2:
                                  frameIndex[i]=38;
                                  break;
                                  case 3:
                                  frameIndex[i]=39;
                                  break;
                                  case 4:
                                  frameIndex[i]=40;
                                  break;
                                  case 5:
                                  frameIndex[i]=41;
                                  break;
                                  case 6:
                                  frameIndex[i]=42;
                                  break;
                               }
                        break;
                        case 8:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=43;
                                  break;
                                  case 2:
                                  frameIndex[i]=44;
                                  break;
                                  case 3:
                                  frameIndex[i]=45;
                                  break;
                                  case 4:
                                  frameIndex[i]=46;
                                  break;
                                  case 5:
                                  frameIndex[i]=47;
                                  break;
                                  case 6:
                                  frameIndex[i]=48;
                                  break;
                              }
                        break;
                        case 9:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=49;
                                  break;
                                  case 2:
                                  frameIndex[i]=50;
                                  break;
                                  case 3:
                                  frameIndex[i]=51;
                                  break;
                                  case 4:
                                  frameIndex[i]=52;
                                  break;
                                  case 5:
                                  frameIndex[i]=53;
                                  break;
                                  case 6:
                                  frameIndex[i]=54;
                                  break;
                              }
                        break;
                        // From here ids 10, 12, 14, 15 and 17 reuse id 8's slots 43 to 48, and ids
                        // 11, 13, 16 and 18 reuse id 9's slots 49 to 54.
                        case 10:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=43;
                                  break;
                                  case 2:
                                  frameIndex[i]=44;
                                  break;
                                  case 3:
                                  frameIndex[i]=45;
                                  break;
                                  case 4:
                                  frameIndex[i]=46;
                                  break;
                                  case 5:
                                  frameIndex[i]=47;
                                  break;
                                  case 6:
                                  frameIndex[i]=48;
                                  break;
                              }
                        break;
                        case 11:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=49;
                                  break;
                                  case 2:
                                  frameIndex[i]=50;
                                  break;
                                  case 3:
                                  frameIndex[i]=51;
                                  break;
                                  case 4:
                                  frameIndex[i]=52;
                                  break;
                                  case 5:
                                  frameIndex[i]=53;
                                  break;
                                  case 6:
                                  frameIndex[i]=54;
                                  break;
                              }
                        break;
                        case 12:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=43;
                                  break;
                                  case 2:
                                  frameIndex[i]=44;
                                  break;
                                  case 3:
                                  frameIndex[i]=45;
                                  break;
                                  case 4:
                                  frameIndex[i]=46;
                                  break;
                                  case 5:
                                  frameIndex[i]=47;
                                  break;
                                  case 6:
                                  frameIndex[i]=48;
                                  break;
                              }
                        break;
                        case 13:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=49;
                                  break;
                                  case 2:
                                  frameIndex[i]=50;
                                  break;
                                  case 3:
                                  frameIndex[i]=51;
                                  break;
                                  case 4:
                                  frameIndex[i]=52;
                                  break;
                                  case 5:
                                  frameIndex[i]=53;
                                  break;
                                  case 6:
                                  frameIndex[i]=54;
                                  break;
                              }
                        break;
                        case 14:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=43;
                                  break;
                                  case 2:
                                  frameIndex[i]=44;
                                  break;
                                  case 3:
                                  frameIndex[i]=45;
                                  break;
                                  case 4:
                                  frameIndex[i]=46;
                                  break;
                                  case 5:
                                  frameIndex[i]=47;
                                  break;
                                  case 6:
                                  frameIndex[i]=48;
                                  break;
                              }
                        break;
                        case 15:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=43;
                                  break;
                                  case 2:
                                  frameIndex[i]=44;
                                  break;
                                  case 3:
                                  frameIndex[i]=45;
                                  break;
                                  case 4:
                                  frameIndex[i]=46;
                                  break;
                                  case 5:
                                  frameIndex[i]=47;
                                  break;
                                  case 6:
                                  frameIndex[i]=48;
                                  break;
                              }
                        break;
                        case 16:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=49;
                                  break;
                                  case 2:
                                  frameIndex[i]=50;
                                  break;
                                  case 3:
                                  frameIndex[i]=51;
                                  break;
                                  case 4:
                                  frameIndex[i]=52;
                                  break;
                                  case 5:
                                  frameIndex[i]=53;
                                  break;
                                  case 6:
                                  frameIndex[i]=54;
                                  break;
                              }
                        break;
                        case 17:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=43;
                                  break;
                                  case 2:
                                  frameIndex[i]=44;
                                  break;
                                  case 3:
                                  frameIndex[i]=45;
                                  break;
                                  case 4:
                                  frameIndex[i]=46;
                                  break;
                                  case 5:
                                  frameIndex[i]=47;
                                  break;
                                  case 6:
                                  frameIndex[i]=48;
                                  break;
                              }
                        break;
                        case 18:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=49;
                                  break;
                                  case 2:
                                  frameIndex[i]=50;
                                  break;
                                  case 3:
                                  frameIndex[i]=51;
                                  break;
                                  case 4:
                                  frameIndex[i]=52;
                                  break;
                                  case 5:
                                  frameIndex[i]=53;
                                  break;
                                  case 6:
                                  frameIndex[i]=54;
                                  break;
                              }
                        break;
                        // Ids 19, 20, 22, 24 and 26 share slots 55 to 60, and ids 21, 23 and 25
                        // share slots 61 to 66.
                        case 19:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=55;
                                  break;
                                  case 2:
                                  frameIndex[i]=56;
                                  break;
                                  case 3:
                                  frameIndex[i]=57;
                                  break;
                                  case 4:
                                  frameIndex[i]=58;
                                  break;
                                  case 5:
                                  frameIndex[i]=59;
                                  break;
                                  case 6:
                                  frameIndex[i]=60;
                                  break;
                              }
                        break;
                        case 20:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=55;
                                  break;
                                  case 2:
                                  frameIndex[i]=56;
                                  break;
                                  case 3:
                                  frameIndex[i]=57;
                                  break;
                                  case 4:
                                  frameIndex[i]=58;
                                  break;
                                  case 5:
                                  frameIndex[i]=59;
                                  break;
                                  case 6:
                                  frameIndex[i]=60;
                                  break;
                              }
                        break;
                        case 21:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=61;
                                  break;
                                  case 2:
                                  frameIndex[i]=62;
                                  break;
                                  case 3:
                                  frameIndex[i]=63;
                                  break;
                                  case 4:
                                  frameIndex[i]=64;
                                  break;
                                  case 5:
                                  frameIndex[i]=65;
                                  break;
                                  case 6:
                                  frameIndex[i]=66;
                                  break;
                              }
                        break;
                        case 22:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=55;
                                  break;
                                  case 2:
                                  frameIndex[i]=56;
                                  break;
                                  case 3:
                                  frameIndex[i]=57;
                                  break;
                                  case 4:
                                  frameIndex[i]=58;
                                  break;
                                  case 5:
                                  frameIndex[i]=59;
                                  break;
                                  case 6:
                                  frameIndex[i]=60;
                                  break;
                              }
                        break;
                        case 23:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=61;
                                  break;
                                  case 2:
                                  frameIndex[i]=62;
                                  break;
                                  case 3:
                                  frameIndex[i]=63;
                                  break;
                                  case 4:
                                  frameIndex[i]=64;
                                  break;
                                  case 5:
                                  frameIndex[i]=65;
                                  break;
                                  case 6:
                                  frameIndex[i]=66;
                                  break;
                              }
                        break;
                        case 24:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=55;
                                  break;
                                  case 2:
                                  frameIndex[i]=56;
                                  break;
                                  case 3:
                                  frameIndex[i]=57;
                                  break;
                                  case 4:
                                  frameIndex[i]=58;
                                  break;
                                  case 5:
                                  frameIndex[i]=59;
                                  break;
                                  case 6:
                                  frameIndex[i]=60;
                                  break;
                              }
                        break;
                        case 25:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=61;
                                  break;
                                  case 2:
                                  frameIndex[i]=62;
                                  break;
                                  case 3:
                                  frameIndex[i]=63;
                                  break;
                                  case 4:
                                  frameIndex[i]=64;
                                  break;
                                  case 5:
                                  frameIndex[i]=65;
                                  break;
                                  case 6:
                                  frameIndex[i]=66;
                                  break;
                              }
                        break;
                        case 26:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=55;
                                  break;
                                  case 2:
                                  frameIndex[i]=56;
                                  break;
                                  case 3:
                                  frameIndex[i]=57;
                                  break;
                                  case 4:
                                  frameIndex[i]=58;
                                  break;
                                  case 5:
                                  frameIndex[i]=59;
                                  break;
                                  case 6:
                                  frameIndex[i]=60;
                                  break;
                              }
                        break;
                        case 27:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=67;
                                  break;
                                  case 2:
                                  frameIndex[i]=68;
                                  break;
                                  case 3:
                                  frameIndex[i]=69;
                                  break;
                                  case 4:
                                  frameIndex[i]=70;
                                  break;
                                  case 5:
                                  frameIndex[i]=71;
                                  break;
                                  case 6:
                                  frameIndex[i]=72;
                                  break;
                              }
                        break;
                        // SPECIAL ONES
                        case 55:
                              switch(durationl[i]){
                                  case 1:
                                  frameIndex[i]=67;
                                  break;
                                  case 2:
                                  frameIndex[i]=68;
                                  break;
                                  case 3:
                                  frameIndex[i]=69;
                                  break;
                                  case 4:
                                  frameIndex[i]=70;
                                  break;
                                  case 5:
                                  frameIndex[i]=71;
                                  break;
                                  case 6:
                                  frameIndex[i]=72;
                                  break;
                              }
                        break;
                    }
                }
                
                 // This tells loadInSteps that loading is complete.
                 loaderlev5 =2;
         
}
    // Shown after losing all lives; replays the last section
    private void gameOverScreen(Canvas canvas) {


        // retryFade climbs by 10 per frame and holds at 250. startTime is refreshed on each
        // climbing frame, so the 3 s wait counts from the last one.
        if (retryFade < 280 & fadeInDone == 0) {
            retryFade = retryFade + 10;
            startTime = System.currentTimeMillis();
        }
        // From 0, retryFade reaches 250 on the 25th frame, which also sets fadeInDone. It then
        // holds at 250 and does not reach the 280 cap.
        if (retryFade >= 250) {
            fadeInDone = 1;
        }
        elapsed = System.currentTimeMillis() - startTime;
        // After 3 s, every frame restores the snapshot that starter took and counts retryFade down
        // by 10, so the notes stay at the replay point while play resumes. From 250 it takes 24
        // frames to drop below 15.
        if (elapsed > 3000) {
            retryFade = retryFade - 10;
            resumeScroll = 1;
            start = 1;
            play = true;
            selector=loopselector;
                        
            noteTimer=notetimerloop;
            // leftEdge, rightEdge and noteOriginX come from one snapshot and must stay in step. A
            // restored leftEdge of 0 makes onDraw run layoutStaff again.
            leftEdge =timeLoopL;
            rightEdge =timeLoopR;
            noteOriginX =timeLoopdr;

            drawlist=drawlistLoop;
            passedNotes=checkpointPassed;
            // loopnum picks how play restarts: 1 takes a fresh snapshot through starter, and 2
            // continues from the next step through resumeRun.
            if (retryFade < 15) {
                retryFade = 0;
                overlay = 0;
                fadeInDone = 0;
                missCounted = missCountedLoop;
                // Clearing endHandled lets endRun act again on the next end marker or the next
                // loss of all lives.
                endHandled = 0;
                // starter snapshots the position just restored and resets score to 17 and lives to
                // 7, so a further replay starts from the same point.
                if (loopnum==1){starter();};
                if (loopnum==2){resumeRun();};
            }
        }

        Drawable fallo = getResources().getDrawable(R.drawable.notmytempo, null);
        // Draw it
        fallo.setBounds(0, 0, width, width);
        fallo.draw(canvas);
    }

    /**
     * This begins judged play. It snapshots the scroll position, draw window and step into the
     * loop fields that gameOverScreen restores, sets score to 17 and lives to 7, then judges the
     * current frame at once. noteTimer ends at 4.
     */
    private void starter(){

                        noteTimer = 2;
                        failsnum = 1;
                        noteTimer += 2;
                        chordBonus = 1;
                        logasighn = 0;
                        notetimerloop=noteTimer;
                        timeLoopL=leftEdge;
                        timeLoopR=rightEdge;
                        timeLoopdr=noteOriginX;

                        drawlistLoop=drawlist;
                        loopselector=selector;
                        checkpointPassed=passedNotes;
                        missCountedLoop=missCounted;
                        score = 17;

                        lives=7;

                        // Judging at once uses this frame's pressedKey and positions, so a key
                        // already held down can score before the next draw.
                        judgeNote();
    }
    /**
     * Continues play at the step after the judged one without taking a snapshot, so a later replay
     * still restores the last snapshot starter took. It advances selector but not passedNotes, and
     * resets score and lives the same way starter does.
     */
    private void resumeRun(){
        chordBonus = 1;
        logasighn = 0;
        score = 17;
        noteTimer += 2;
        selector++;
        lives=7;
        judgeNote();
    }

    /**
     * This is the intro after loading. It waits 3 s from the end of loading, then on each frame
     * sets play and requests a scroll restart while introFade drops by 7. From 255 it falls
     * below 15 after 35 frames, and starter snapshots whatever position the scroll has reached by
     * then.
     */
    private void introScreen(Canvas canvas) {
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 3000) {
            introFade = introFade - 7;
            initio = 1;

            resumeScroll = 1;
            start = 1;
            play = true;
        }
        if (introFade < 15) {
            introFade = 0;
            // Clearing overlay stops startMessage from calling this screen again, so starter runs
            // once per intro.
            overlay = 0;
            starter();
        }
        Drawable fallo = getResources().getDrawable(R.drawable.catchthetempo, null);
        // Draw it
        fallo.setBounds(0, 0, width, width);
        fallo.draw(canvas);
    }

    /**
     * retryFade ramps to 250 as in gameOverScreen. Three seconds after the last climbing frame it
     * leaves for writer through openWriter, resetting startTime first.
     */
    private void unlockedScreen(Canvas canvas) {


        // Same climb as gameOverScreen but with a cap below 270. It still stops at 250, when
        // fadeInDone is set.
        if (retryFade < 270 & fadeInDone == 0) {
            retryFade = retryFade + 10;
            startTime = System.currentTimeMillis();
        }
        if (retryFade >= 250) {
            fadeInDone = 1;
        }
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 3000) {

            // startTime is reset before the call, so if this screen is drawn again the next
            // hand-off waits another 3 s.
            startTime = System.currentTimeMillis();
            openWriter();
        }

        Drawable fallo = getResources().getDrawable(R.drawable.unloked, null);
        // Draw it
        fallo.setBounds(0, 0, width, width);
        fallo.draw(canvas);
    }

    /**
     * overlay 1 is the intro after loading, 2 the replay after lives run out, and 3 the unloked
     * overlay that leaves for writer. Any other value draws nothing.
     */
    private void startMessage(Canvas canvas) {
        switch (overlay) {
            case 1:
                introScreen(canvas);
                break;
            case 2:
                gameOverScreen(canvas);
                break;
            case 3:
                unlockedScreen(canvas);
                break;
        }}
        /**
         * Hands off to the writer activity: the sound pool is released first, then the level
         * extras go with the intent.
         */
        private void openWriter() {

        soundPool.autoResume();
        soundPool.release();
        // Clearing the field makes onDetachedFromWindow skip a second release of the same pool.
        soundPool = null;
        intent = new Intent().setClass(getContext(), writer.class);
        // levD1 passes on the value this activity was started with, and levD2 is fixed at 5 for
        // this level.
        intent.putExtra("levD1", savedLevel);
        intent.putExtra("levD2", 5);
        ((Activity) getContext()).startActivity(intent);
    }

    /**
     * Leaving the screen before the end also frees the pool and its samples.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
        }
    }
        
    
    
    /**
     * Covers the top of the view with the portrait image, 11/8 of the width tall, 1485 px at 1080
     * px wide. onDraw calls it last whenever height exceeds width, so it lies over everything
     * else.
     */
    private void vertView(Canvas canvas){		
		// Overlay shown in portrait orientation
		Drawable vertscreen = 
		getResources().getDrawable(R.drawable.vertscreen,null);
		vertscreen.setBounds(0,0,width,(11*width)/8);
		vertscreen.draw(canvas);
	}
}
