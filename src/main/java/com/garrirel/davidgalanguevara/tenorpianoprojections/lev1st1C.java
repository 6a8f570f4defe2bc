/*
 * Runs a note-reading game inside one custom View. A staged loading bar first loads note samples,
 * the melody and the note pictures. Notes then scroll left across a staff, and the player must
 * touch the matching key as each note crosses a hit line at a fifth of the width. A hit plays the
 * sample and moves on to the next note; a note that passes the line stops the scroll and costs a
 * life until it is hit. onDraw drives every step once per frame: it judges the current note, lays
 * out the staff, advances loading, reads the single touch through readKeys, draws a 22-note window
 * and shows the screen chosen by overlay. Losing every life shows a retry screen that restores the
 * checkpoint starter recorded; reaching the end marker with lives left opens the writer activity.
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
 * Only the two-argument constructor exists, the one layout inflation calls, and it casts its
 * context to Activity. Many int fields act as flags shared between onDraw, judgeNote and the
 * screen methods, so changing one field's meaning means checking every method that reads it.
 */
public class lev1st1C extends View {

    private static final int SIZE = 60;
    long usedInMb;
    /**
     * Wall-clock millis that introScreen, gameOverScreen and unlockedScreen measure their 3 s
     * waits from. loadInSteps sets it when loading ends, and each rising frame of a fade sets it
     * again.
     */
    long startTime;

    /**
     * Finger positions keyed by pointer id. readKeys reads only the first entry.
     */
    private SparseArray<PointF> mActivePointers;
    private Paint mPaint;
    private Paint textPaint;
    private int[] colors = {
            Color.BLUE, Color.GREEN, Color.MAGENTA, Color.BLACK, Color.CYAN,
            Color.GRAY, Color.RED, Color.DKGRAY, Color.LTGRAY, Color.YELLOW
    };

    /**
     * Once true, onDraw calls judgeNote every frame and readKeys reacts to key touches.
     * introScreen sets it when the intro wait ends, and gameOverScreen sets it again during a
     * retry.
     */
    boolean play = false;
    int endHandled = 0;
    /**
     * 0 means no message screen is shown. loadInSteps sets 1 when loading ends and endRun sets 2
     * on a loss.
     */
    int overlay=0;
    /**
     * Index into ids, durationl, chords and fail of the note judgeNote is waiting for. It starts
     * at 1 because the melody is stored from index 1.
     */
    int selector = 1;
    int pressedKey;
    int loopselector;
    int a4div;
    int b3div;
    int b4div;
    int c4div;
    int c5div;
    int c6div;
    int cm4div;
    int cm5div;
    int cm6div;
    int d4div;
    int d5div;
    int dm4div;
    int dm5div;
    int e4div;
    int e5div;
    int f4div;
    int f5div;
    int fm4div;
    int fm5div;
    int g4div;
    int g5div;
    int gm4div;
    int gm5div;
    int am3div;
    int am4div;
    int am5div;
    int b5div;
    int a5div;
    /**
     * Set to 1 when loading completes. While it is 0 and the view is landscape, onDraw calls
     * loadInSteps every frame.
     */
    int rootinit = 0;
    /**
     * Width in pixels of the loading bar. It grows by viewWidth / 200 per frame, and its
     * thresholds at 1/4, 1/2 and 3/4 of viewWidth start the loading stages.
     */
    int loaderlev1 = 0;
    /**
     * Stage flags for loadInSteps: a value above 0 lets the matching block run, and each loading
     * method sets the next flag to 2.
     */
    int loaderlev2 = 0;
    int loaderlev3 = 0;
    int loaderlev4 = 0;
    int loaderlev5 = 0;
    int controlls1act = 0;
    /**
     * Becomes 1 when the intro wait ends. From then on onDraw recomputes the bounds of the
     * background, staff and fail pictures every frame.
     */
    int start = 0;
    int locintloading = 0;
    int locintloading1 = 0;
    int locintloading2 = 0;
    int locintloading3 = 0;
    int locintloading4 = 0;
    /**
     * Passed to SoundPool.Builder, so at most 7 streams play at the same time.
     */
    int maxStreams = 7;
    int selector2 = 1;
    int frag = 0;
    /**
     * 1 lets a hit also play the note's chord sample. A miss sets it to 0, so the hit that follows
     * a miss sounds only the note.
     */
    int chordBonus = 1;
    int retryFade=0;
    /**
     * Latches once retryFade reaches 250, which stops the fade-in and its refresh of startTime. It
     * is cleared when the retry completes.
     */
    int fadeInDone=0;
    /**
     * Chooses what gameOverScreen calls after the retry fade: 1 calls starter and 2 calls
     * resumeRun.
     */
    int loopnum = 1;
    /**
     * Counts down by 7 per frame once the intro wait ends; when it drops below 15 the intro
     * closes.
     */
    int introFade=255;
    /**
     * Checkpoint copies of leftEdge, rightEdge and drawX made by starter. gameOverScreen writes
     * them back on every frame of its fade-out, so the retry resumes from the same scroll
     * position.
     */
    int timeLoopL = 0, timeLoopR = 0, timeLoopdr = 0;
    /**
     * 0 until the first loading stage fires, and it guards that stage in loadInSteps.
     */
    int initio = 0;
    float nx;
    float ny;
    int notetimerloop = 0;
    int b3log = 0;
    int c4log = 0;
    int d4log = 0;
    int e4log = 0;
    int f4log = 0;
    int g4log = 0;
    int a4log = 0;
    int b4log = 0;
    int c5log = 0;
    int d5log = 0;
    int e5log = 0;
    int f5log = 0;
    int g5log = 0;
    int a5log = 0;
    int b5log = 0;
    int c6log = 0;
    int am3log = 0;
    int cm4log = 0;
    int dm4log = 0;
    int fm4log = 0;
    int gm4log = 0;
    int am4log = 0;
    int cm5log = 0;
    int dm5log = 0;
    int fm5log = 0;
    int gm5log = 0;
    int am5log = 0;
    int cm6log = 0;
    /**
     * Note numbers 1..27 in pitch order. They index sounds, tn and bn, and are what readKeys puts
     * in pressedKey for judgeNote to compare with ids. The C#6 key, which no note uses, puts 28.
     */
    int am3n = 1;
    int b3n = 2;
    int c4n = 3;
    int cm4n = 4;
    int d4n = 5;
    int dm4n = 6;
    int e4n = 7;
    int f4n = 8;
    int fm4n = 9;
    int g4n = 10;
    int gm4n = 11;
    int a4n = 12;
    int am4n = 13;
    int b4n = 14;
    int c5n = 15;
    int cm5n = 16;
    int d5n = 17;
    int dm5n = 18;
    int e5n = 19;
    int f5n = 20;
    int fm5n = 21;
    int g5n = 22;
    int gm5n = 23;
    int a5n = 24;
    int am5n = 25;
    int b5n = 26;
    int c6n = 27;


    int b3l = 0;
    int c4l = 0;
    int d4l = 0;
    int e4l = 0;
    int f4l = 0;
    int g4l = 0;
    int a4l = 0;
    int b4l = 0;
    int c5l = 0;
    int d5l = 0;
    int e5l = 0;
    int f5l = 0;
    int g5l = 0;
    int a5l = 0;
    int b5l = 0;
    int c6l = 0;
    int am3 = 0;
    int cm4 = 0;
    int dm4 = 0;
    int fm4 = 0;
    int gm4 = 0;
    int am4 = 0;
    int cm5 = 0;
    int dm5 = 0;
    int fm5 = 0;
    int gm5 = 0;
    int am5 = 0;
    int cm6 = 0;
    long elapsed = 0L;
    /**
     * Pixels the notes move left each frame: viewWidth / 300 while scrolling (6 px on a 1920 px
     * view) and 0 while a miss holds the scroll. Integer division gives 0 on views narrower than
     * 300 px, so those never scroll.
     */
    int timeStep = 0;
    int animation = 1;
    /**
     * One-frame request: onDraw sees 1, recomputes timeStep from the current width and clears it.
     */
    int resumeScroll = 0;
    /**
     * Scroll offset. While it is 0, layoutStaff runs every frame. It only drops by timeStep, so it
     * stays below 0 once scrolling starts, until a checkpoint restores it.
     */
    int leftEdge = 0;
    int rightEdge = 0;

    /**
     * Count of notes hit. in[passedNotes + 1] is the screen position judgeNote tests, and it names
     * the same note as selector because the two start at 0 and 1 and move together on each hit.
     */
    int passedNotes = 0;
    int checkpointPassed = 0;
    int missCountedLoop; // missCounted when starter ran, so that a retry charges no note twice

    int Winit = 0;
    int Hinit = 0;
    /**
     * Left and right bounds of the fail picture, set while start is 1 to -viewWidth / 8 and
     * viewWidth * 9 / 8. The picture therefore overhangs both sides by an eighth of the width.
     */
    int lff = 0;
    int rtf = 0;
    /**
     * Bottom of the staff pictures and top of the fail picture. layoutStaff resets it to 0, and
     * onDraw sets it to viewHeight * 5 / 12 once start is 1.
     */
    int bottomFrag = 0;
    /**
     * viewHeight * 5 / 12. Every bn entry is this plus the note's offset, and onDraw's invalidate
     * covers the strip from the top down to it.
     */
    int bottomLimit = 0;
    /**
     * Vertical distance between neighbouring staff positions, viewHeight / 60.
     */
    int rowstep = 0;
    int logasighn = 0;
    int logasighn2 = 0;
    int heldEarly = 0;


    int step1 = 1;
    int step2 = 1;
    int step3 = 1;
    int step4 = 1;
    int step5 = 1;
    int step6 = 1;
    int step7 = 1;
    int step8 = 1;
    int step9 = 1;
    int step10 = 1;
    int step11 = 1;
    int step12 = 1;
    int step13 = 1;
    int step14 = 1;
    int step15 = 1;


    int loker = 0;
    int loker2 = 0;
    int loker3 = 0;
    int loker4 = 0;
    int loker5 = 0;
    int loker6 = 0;
    int loker7 = 0;
    int loker8 = 0;
    int loker9 = 0;
    int loker10 = 0;
    int loker11 = 0;
    int loker12 = 0;
    int loker13 = 0;
    int loker14 = 0;
    int loker15 = 0;


    /**
     * Sample ids from SoundPool.load, indexed by note number 1..27, with index 0 loaded from
     * R.raw.metronomo. load returns at once and decodes in the background, so a play on a sample
     * that is not ready yet can be silent.
     */
    int[] sounds;
    SoundPool soundPool;
    int noteTimer;
    int failsnum;
    int loopscore = 1;
    int missCounted = 0;
    /**
     * Starts at 17 in starter and resumeRun and loses one per counted miss.
     */
    int score;
    int savedLevel;
    /**
     * Screen x of sequence position 0: note i's left edge is drawX + noteWidth * in[i].
     * layoutStaff sets it to viewWidth / 4, and each frame moves it left by timeStep.
     */
    int drawX;
    /**
     * viewWidth / 40. It is one position unit in in[] and the width of every note picture, for
     * example 48 px on a 1920 px view.
     */
    int noteWidth;
    /**
     * Length of each note in position units, indexed like ids. initloading3 sets every melody
     * entry to 2.
     */
    int[] durationl;
    /**
     * Note number at each sequence index, filled from index 1 by initloading3, with 55 as the end
     * marker. Before that every entry is 0, and tn[0] and bn[0] are both 0, so the first window
     * draws with zero height.
     */
    int[] ids;
    int[] v;
    /**
     * Left position of each sequence index in noteWidth units. onDraw fills it as a running sum of
     * durations, so with all durations 2, in[1] = 1, in[2] = 3 and in[3] = 5.
     */
    int[] in;
    /**
     * Top and bottom y of a note picture, indexed by note number and set by layoutStaff. Every bn
     * entry equals tn + bottomLimit, so all note pictures have the same height and only shift up
     * or down.
     */
    int[] tn;
    int [] bn;
    /**
     * Drawable id of the picture shown for a miss, per sequence index, filled by initloading4.
     */
    int[] fail;
    /**
     * Copied from fail[selector] on each judgeNote call. onDraw draws that picture while play is
     * on and timeStep is 0.
     */
    int failId;
    /**
     * 5 only until starter sets 13. The "Life:" text shows this field from the very first frame.
     */
    int lives = 5;
    int failId2;
    /**
     * First sequence index of the 22-note drawing window. Once selector passes 5, each hit
     * advances it, so from then on it equals selector - 4.
     */
    int drawlist = 1;
    int drawlistLoop = 1;
    /**
     * Write cursor used twice. First it fills frags in initView and is then reset to 1. Then it is
     * the write cursor for the melody, and after initloading3 it is 70, one past the last note.
     */
    int list = 1;
    /**
     * Second sample per sequence index. judgeNote plays sounds[chords[selector]] together with the
     * note when the value is above 1.
     */
    int[] chords;
    int[] finalscore;
    int[] idr;
    /**
     * Index into frags per sequence index. initloading4 computes it from the note number and
     * duration.
     */
    int[] l;
    int dl2;
    int dr4;
    int dr3;
    /**
     * Canvas size from the latest onDraw, and 0 before the first frame.
     */
    int viewWidth;
    int viewHeight;

    // Picture
    Drawable fondo;
    Drawable pentb, pentbk;
    /**
     * Note pictures loaded by initView into slots 1..102. The first 84 come in groups of six per
     * picture set, which the base values in initloading4 point into.
     */
    Drawable[] frags;

    Context mcontext;
    Intent intent;



    /**
     * The context must be an Activity. Its intent's "levD1" extra (0 when absent) is kept in
     * savedLevel and passed on unchanged by openWriter.
     */
    public lev1st1C(Context context, AttributeSet attrs) {
        super(context, attrs);
        savedLevel = (((Activity) context).getIntent().getIntExtra("levD1", 0));
        mcontext = context;
        initView();
    }


    private void initView() {
        mActivePointers = new SparseArray<PointF>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Size in pixels of the "Life:" text that onDraw writes at (10, 40).
        textPaint.setTextSize(20);
        fondo = (Drawable) getResources().getDrawable(R.drawable.backfinalgame,null);
        // Zero bounds keep these three pictures from drawing until onDraw gives them real bounds
        // once start is 1.
        fondo.setBounds(0, 0, 0, 0);
        pentb = (Drawable) getResources().getDrawable(R.drawable.backcclieff,null);
        pentb.setBounds(0, 0, 0, 0);
        pentbk = (Drawable) getResources().getDrawable(R.drawable.backccliefback,null);
        pentbk.setBounds(0, 0, 0, 0);


        // Created once here. After openWriter or onDetachedFromWindow releases it, this view
        // cannot play sound again.
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();

        // sounds has room for note numbers up to 28. Each note array has 180 slots, well past the
        // 69 melody notes, for the window onDraw reads ahead.
        sounds = new int[30];
        durationl = new int[180];
        ids = new int[180];
        fail = new int[180];
        chords = new int[180];

        finalscore = new int[100];
        frags = new Drawable[120];
        in = new int[180];
        v = new int[180];
        tn = new int[180];
        bn = new int[180];
        idr = new int[180];
        l = new int[180];



        // Indices 1..22 form the first drawing window. Setting l to 1 there gives them a loaded
        // picture before initloading4 writes the real values.
        l[1] = 1;
        l[2] = 1;
        l[3] = 1;
        l[4] = 1;
        l[5] = 1;
        l[6] = 1;
        l[7] = 1;
        l[8] = 1;
        l[9] = 1;
        l[10] = 1;
        l[11] = 1;
        l[12] = 1;
        l[13] = 1;
        l[14] = 1;
        l[15] = 1;
        l[16] = 1;
        l[17] = 1;
        l[18] = 1;
        l[19] = 1;
        l[20] = 1;
        l[21] = 1;
        l[22] = 1;
        l[23] = 1;


        ids[0] = 5;

        idr[5] = 2;
        idr[6] = 2;
        idr[7] = 2;
        idr[8] = 2;
        idr[9] = 2;
        idr[10] = 2;
        idr[11] = 2;
        idr[12] = 2;
        idr[13] = 2;
        idr[14] = 2;
        idr[15] = 1;
        idr[16] = 1;
        idr[17] = 1;
        idr[18] = 1;
        idr[19] = 1;
        idr[20] = 1;
        idr[21] = 1;
        idr[22] = 1;
        idr[23] = 1;

        list = 1;


        // Each block loads one picture into the next slot and gives it zero size. The order fixes
        // the slot numbers that initloading4's base values point at, so inserting or removing a
        // block shifts every later group.
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        // This second run of the a3 and am3 sets fills slots 13..24, which base 13 and base 19 in
        // initloading4 use for note numbers 3 and 4.
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a3d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b3d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b3d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b3d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b3d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b3d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b3d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm3d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm3d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm3d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm3d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm3d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm3d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c4d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c4d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c4d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c4d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c4d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c4d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        // Slots 43..48. Base 43 in initloading4 points here for note numbers 8, 10, 12, 14, 15 and
        // 17.
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b4d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b4d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b4d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b4d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b4d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b4d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm4d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm4d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm4d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm4d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm4d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm4d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c5d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c5d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c5d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c5d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c5d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c5d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.cm5d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.cm5d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.cm5d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.cm5d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.cm5d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.cm5d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        // Slots 67..72. Base 67 points here for note number 27 and for the 55 end marker.
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a5d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a5d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a5d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a5d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a5d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a5d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am5d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am5d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am5d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am5d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am5d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am5d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b5d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b5d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b5d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b5d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b5d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b5d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        // From here the pictures take one slot each, 85..102, outside the six-slot groups.
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am3d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b3d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c5d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.cm5d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b4d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.bm4d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c5d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.cm5d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.a5d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.am5d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.b5d5,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c6d1,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c6d2,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c6d2m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c6d3,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c6d3m,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c6d4,null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        // The last load does not advance list, so list would still point at slot 102; the reset
        // below makes it the melody cursor.
        frags[list] = (Drawable) getResources().getDrawable(R.drawable.c6d5,null);
        frags[list].setBounds(0, 0, 0, 0);

        list = 1;


    }


    private void layoutStaff() {

        // Runs every frame while leftEdge is 0, so it must compute only from the current view
        // size. Each run also puts drawX and bottomFrag back to their start values.
        leftEdge = 0;
        rightEdge = (viewWidth * 3 / 2);
        bottomFrag = 0;
        // Example with viewHeight 1080: bottomLimit is 450, rowstep is 18 and, with viewWidth
        // 1920, drawX is 480.
        bottomLimit = (viewHeight * 5 / 12);
        drawX = viewWidth / 4;
        noteWidth = viewWidth / 40;
        rowstep = viewHeight / 60;

        // Each note number gets an offset in rowsteps, where a positive offset moves the picture
        // down. With viewHeight 1080, note 10 gets tn 72 and bn 522, while note 22 gets tn -36 and
        // bn 414.
        tn[1] = 0;
        bn[1] = bottomLimit;
        tn[2] = 0;
        bn[2] = bottomLimit;
        tn[3] = 0;
        bn[3] = bottomLimit;
        tn[4] = 0;
        bn[4] = bottomLimit;
        tn[5] = 0;
        bn[5] = bottomLimit;
        tn[6] = 0;
        bn[6] = bottomLimit;
        tn[7] = 0;
        bn[7] = bottomLimit;
        tn[8] = rowstep * 5;
        bn[8] = bottomLimit + rowstep * 5;
        tn[9] = rowstep * 5;
        bn[9] = bottomLimit + rowstep * 5;
        tn[10] = rowstep * 4;
        bn[10] = bottomLimit + rowstep * 4;
        tn[11] = rowstep * 4;
        bn[11] = bottomLimit + rowstep * 4;
        tn[12] = rowstep * 3;
        bn[12] = bottomLimit + rowstep * 3;
        tn[13] = rowstep * 3;
        bn[13] = bottomLimit + rowstep * 3;
        tn[14] = rowstep * 2;
        bn[14] = bottomLimit + rowstep * 2;
        tn[15] = rowstep;
        bn[15] = bottomLimit + rowstep;
        tn[16] = rowstep;
        bn[16] = bottomLimit + rowstep;
        tn[17] = 0;
        bn[17] = bottomLimit;
        tn[18] = 0;
        bn[18] = bottomLimit;
        tn[19] = 0;
        bn[19] = bottomLimit;
        tn[20] = -rowstep;
        bn[20] = bottomLimit - rowstep;
        tn[21] = -rowstep;
        bn[21] = bottomLimit - rowstep;
        tn[22] = rowstep * -2;
        bn[22] = bottomLimit - rowstep * 2;
        tn[23] = rowstep * -2;
        bn[23] = bottomLimit - rowstep * 2;
        tn[24] = rowstep * -3;
        bn[24] = bottomLimit - rowstep * 3;
        tn[25] = rowstep * -3;
        bn[25] = bottomLimit - rowstep * 3;
        tn[26] = rowstep * -4;
        bn[26] = bottomLimit - rowstep * 4;
        // Note number 27 and the value 28 from the top-right upper key both sit at offset 0.
        tn[27] = 0;
        bn[27] = bottomLimit;
        tn[28] = 0;
        bn[28] = bottomLimit;

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action index only matters for down and up actions; for ACTION_MOVE the loop below
        // updates every tracked pointer.
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        int maskedAction = event.getActionMasked();

        switch (maskedAction) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new PointF per finger. SparseArray keeps its keys sorted, so readKeys's
                // valueAt(0) is the finger with the lowest pointer id.
                PointF f = new PointF();
                f.x = event.getX(pointerIndex);
                f.y = event.getY(pointerIndex);
                mActivePointers.put(pointerId, f);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int size = event.getPointerCount(), j = 0; j < size; j++) {
                    // Pointer ids with no stored entry are skipped.
                    PointF point = mActivePointers.get(event.getPointerId(j));
                    if (point != null) {
                        point.x = event.getX(j);
                        point.y = event.getY(j);
                    }
                }
                break;
            }
            // Any finger lifting, not only the last one, clears every key flag, pressedKey and
            // heldEarly. With pressedKey at 0, no note can match until a key is pressed again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                mActivePointers.remove(pointerId);

                b3l = 0;
                c4l = 0;
                d4l = 0;
                e4l = 0;
                f4l = 0;
                g4l = 0;
                a4l = 0;
                b4l = 0;
                c5l = 0;
                d5l = 0;
                e5l = 0;
                f5l = 0;
                g5l = 0;
                a5l = 0;
                b5l = 0;
                c6l = 0;
                am3 = 0;
                cm4 = 0;
                dm4 = 0;
                fm4 = 0;
                gm4 = 0;
                am4 = 0;
                cm5 = 0;
                dm5 = 0;
                fm5 = 0;
                gm5 = 0;
                am5 = 0;
                cm6 = 0;
                heldEarly = 0;
                pressedKey=0;

                // In portrait the view shows only vertView's picture. A finger lifting in the
                // lower half of it opens a web page through ACTION_VIEW. getY() with no index
                // reads the event's first pointer, which need not be the finger that lifted.
                if (viewHeight>viewWidth) {
                        if (event.getY()>(viewHeight/2)) {//Ir web
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links-site.example/links/"));
                            ((Activity) getContext()).startActivity(i);
                        }
                }

                break;
            }
            default:
                break;
        }
        // Every touch change asks for a redraw. readKeys runs only inside onDraw, so a press is
        // detected on the next frame.
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // judgeNote runs before viewWidth and viewHeight are read, so it uses the previous frame's
        // sizes.
        if (play) {
            judgeNote();
        }
        // The canvas size is read every frame, so a rotation takes effect on the next draw.
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        if (resumeScroll == 1) {
            // Example: viewWidth 1920 gives 6 px per frame. This only runs on a frame where
            // resumeScroll is 1, which introScreen, gameOverScreen and a hit set.
            timeStep = viewWidth / 300;
            resumeScroll = 0;
        }
        // leftEdge drops below 0 only once timeStep is above 0. Until then layoutStaff runs
        // every frame and keeps drawX at viewWidth / 4. Restoring leftEdge to 0 from a checkpoint
        // resets the layout again.
        if (leftEdge == 0) {
            layoutStaff();
        }
        // Loading only advances in landscape. In portrait rootinit stays 0 and the bar waits.
        if (viewWidth > viewHeight && rootinit == 0) {
            loadInSteps(canvas);
        }
        // Until start is 1 the three background pictures keep initView's zero bounds and draw
        // nothing. pentb and pentbk take the bottomFrag value from before the assignments below.
        if (start == 1) {
            fondo.setBounds(0, 0, viewWidth, viewHeight);
            pentb.setBounds(0, 0, viewWidth, bottomFrag);
            pentbk.setBounds(0, 0, viewWidth, bottomFrag);
            bottomFrag = viewHeight * 5 / 12;
            lff = -(viewWidth / 8);
            rtf = viewWidth * 9 / 8;
            bottomFrag = viewHeight * 5 / 12;
        }
        fondo.draw(canvas);
        pentbk.draw(canvas);
        pentb.draw(canvas);
        // Keys are read only with exactly one finger down. With two or more fingers readKeys does
        // not run, and pressedKey keeps its last value until a finger lifts.
        if (mActivePointers.size() == 1) {
            controlls1act = 1;
            readKeys(canvas);
        }
        // While a miss holds the scroll, the picture for the current note's miss covers the area
        // below the staff. It is drawn after readKeys, so it covers any key picture in that area.
        if (timeStep == 0 && play) {
            Drawable drawable = getResources().getDrawable(failId, null);
            drawable.setBounds(lff + 1, bottomFrag + 1, rtf + 1, viewHeight - 1);
            drawable.draw(canvas);
        }
        in[0] = 1;
        // Pins the first note one noteWidth right of drawX; every later position builds on it.
        in[1] = 1;
        // the next 22 notes, each placed right after the previous one by its duration
        for (int k = 0; k < 22; k++) {
            // Indices before drawlist are no longer recomputed. Their in[] values were written
            // while they were still inside the window, and with fixed durations they do not
            // change.
            int index = drawlist + k;
            // One frags object can stand for several notes in the same frame. That works because
            // each note is bounded and then drawn before the next setBounds call.
            frags[l[index]].mutate()
                    .setBounds(drawX + noteWidth * in[index], tn[ids[index]], drawX + noteWidth * (in[index] + 1),
                    bn[ids[index]]);
            frags[l[index]].draw(canvas);
            v[index] = in[index] + durationl[index];
            in[index + 1] = v[index];
        }
        // Message screens are drawn after the notes, so they cover them.
        if (overlay > 0) {
            startMessage(canvas);
        }
        canvas.drawText("Life: " + lives, 10.0F, 40.0F, textPaint);
        // Scrolling happens after drawing, so this frame shows the positions from before the step,
        // and judgeNote on the next frame sees the moved drawX.
        leftEdge -= timeStep;
        rightEdge -= timeStep;
        drawX -= timeStep;
        // Asking for a redraw from inside onDraw keeps frames coming. Every movement is per frame,
        // so the scroll speed follows the display's frame rate.
        invalidate(0, 0, viewWidth, bottomLimit);
        // In portrait the portrait picture is drawn last, over everything else.
        if (viewHeight > viewWidth) {
            vertView(canvas);
        }
    }


    private void drawKey(Canvas canvas, int resId) {
        // Loads the picture again on every call, and a held key is redrawn over the whole view
        // each frame.
        Drawable drawable = getResources().getDrawable(resId, null);
        drawable.setBounds(0, 0, viewWidth, viewHeight);
        drawable.draw(canvas);
    }


    /**
     * Maps the single touch to a key. It draws the key picture, sets that key's flags and puts its
     * note number in pressedKey. The tests are strict, so a touch exactly on a border matches no
     * key.
     */
    private void readKeys(Canvas canvas) {
        PointF f = mActivePointers.valueAt(0);
        // Before play starts, touching the keys selects nothing.
        if (play) {
            nx = 1.0F;
            // upper row of keys
            if (f.y > viewHeight * 131 / 270 && f.y < viewHeight * 199 / 270) {
                // The upper-row zones have unequal widths. From the left they end at 1/8, 3/16,
                // 1/4, 11/32, 13/32, 1/2, 19/32, 21/32, 3/4, 13/16, 29/32 and the full width,
                // which makes 12 zones.
                if (f.x < viewWidth / 2) {
                    if (f.x < viewWidth / 4) {
                        if (f.x < viewWidth / 8) {
                            drawKey(canvas, R.drawable.am3cr);
                            am3log = 1;
                            am3 = am3n;
                            pressedKey = am3n;
                        }
                        if (f.x > viewWidth / 8) {
                            if (f.x < viewWidth * 3 / 16) {
                                drawKey(canvas, R.drawable.cm4cr);
                                cm4log = 1;
                                cm4 = cm4n;
                                pressedKey = cm4n;
                            }
                            if (f.x > viewWidth * 3 / 16) {
                                drawKey(canvas, R.drawable.dm4cr);
                                dm4log = 1;
                                dm4 = dm4n;
                                pressedKey = dm4n;
                            }
                        }
                    }
                    if (f.x > viewWidth / 4) {
                        if (f.x < viewWidth * 11 / 32) {
                            drawKey(canvas, R.drawable.fm4cr);
                            fm4log = 1;
                            fm4 = fm4n;
                            pressedKey = fm4n;
                        }
                        if (f.x > viewWidth * 11 / 32) {
                            if (f.x < viewWidth * 13 / 32) {
                                drawKey(canvas, R.drawable.gm4cr);
                                gm4log = 1;
                                gm4 = gm4n;
                                pressedKey = gm4n;
                            }
                            if (f.x > viewWidth * 13 / 32) {
                                drawKey(canvas, R.drawable.am4cr);
                                am4log = 1;
                                am4 = am4n;
                                pressedKey = am4n;
                            }
                        }
                    }
                }
                if (f.x > viewWidth / 2) {
                    if (f.x < viewWidth * 3 / 4) {
                        if (f.x < viewWidth * 19 / 32) {
                            drawKey(canvas, R.drawable.cm5cr);
                            cm5log = 1;
                            cm5 = cm5n;
                            pressedKey = cm5n;
                        }
                        if (f.x > viewWidth * 19 / 32) {
                            if (f.x < viewWidth * 21 / 32) {
                                drawKey(canvas, R.drawable.dm5cr);
                                dm5log = 1;
                                dm5 = dm5n;
                                pressedKey = dm5n;
                            }
                            if (f.x > viewWidth * 21 / 32) {
                                drawKey(canvas, R.drawable.fm5cr);
                                fm5log = 1;
                                fm5 = fm5n;
                                pressedKey = fm5n;
                            }
                        }
                    }
                    if (f.x > viewWidth * 3 / 4) {
                        if (f.x < viewWidth * 13 / 16) {
                            drawKey(canvas, R.drawable.gm5cr);
                            gm5log = 1;
                            gm5 = gm5n;
                            pressedKey = gm5n;
                        }
                        if (f.x > viewWidth * 13 / 16) {
                            if (f.x < viewWidth * 29 / 32) {
                                drawKey(canvas, R.drawable.bm5cr);
                                am5log = 1;
                                am5 = am5n;
                                pressedKey = am5n;
                            }
                            if (f.x > viewWidth * 29 / 32) {
                                drawKey(canvas, R.drawable.cm6cr);
                                cm6log = 1;
                                cm6 = 28;
                                pressedKey = 28;
                            }
                        }
                    }
                }
            }
            // lower row of keys
            if (f.y > viewHeight * 199 / 270) {
                // The lower row has 16 equal zones of viewWidth / 16, from B3 at the left to C6 at
                // the right. Example with viewWidth 1920: x = 700 lies between 600 (5/16) and 720
                // (3/8), so it selects G4, note number 10.
                if (f.x < viewWidth / 2) {
                    if (f.x < viewWidth / 4) {
                        if (f.x < viewWidth / 8) {
                            if (f.x < viewWidth / 16) {
                                drawKey(canvas, R.drawable.b3cr);
                                b3log = 1;
                                b3l = b3n;
                                pressedKey = b3n;
                            }
                            if (f.x > viewWidth / 16) {
                                drawKey(canvas, R.drawable.c4cr);
                                c4log = 1;
                                c4l = c4n;
                                pressedKey = c4n;
                            }
                        }
                        if (f.x > viewWidth / 8) {
                            if (f.x < viewWidth * 3 / 16) {
                                drawKey(canvas, R.drawable.d4cr);
                                d4log = 1;
                                d4l = d4n;
                                pressedKey = d4n;
                            }
                            if (f.x > viewWidth * 3 / 16) {
                                drawKey(canvas, R.drawable.e4cr);
                                e4log = 1;
                                e4l = e4n;
                                pressedKey = e4n;
                            }
                        }
                    }
                    if (f.x > viewWidth / 4) {
                        if (f.x < viewWidth * 3 / 8) {
                            if (f.x < viewWidth * 5 / 16) {
                                drawKey(canvas, R.drawable.f4cr);
                                f4log = 1;
                                f4l = f4n;
                                pressedKey = f4n;
                            }
                            if (f.x > viewWidth * 5 / 16) {
                                drawKey(canvas, R.drawable.g4cr);
                                g4log = 1;
                                g4l = g4n;
                                pressedKey = g4n;
                            }
                        }
                        if (f.x > viewWidth * 3 / 8) {
                            if (f.x < viewWidth * 7 / 16) {
                                drawKey(canvas, R.drawable.a4cr);
                                a4log = 1;
                                a4l = a4n;
                                pressedKey = a4n;
                            }
                            if (f.x > viewWidth * 7 / 16) {
                                drawKey(canvas, R.drawable.b4cr);
                                b4log = 1;
                                b4l = b4n;
                                pressedKey = b4n;
                            }
                        }
                    }
                }
                if (f.x > viewWidth / 2) {
                    if (f.x < viewWidth * 3 / 4) {
                        if (f.x < viewWidth * 5 / 8) {
                            if (f.x < viewWidth * 9 / 16) {
                                drawKey(canvas, R.drawable.c5cr);
                                c5log = 1;
                                c5l = c5n;
                                pressedKey = c5n;
                            }
                            if (f.x > viewWidth * 9 / 16) {
                                drawKey(canvas, R.drawable.d5cr);
                                d5log = 1;
                                d5l = d5n;
                                pressedKey = d5n;
                            }
                        }
                        if (f.x > viewWidth * 5 / 8) {
                            if (f.x < viewWidth * 11 / 16) {
                                drawKey(canvas, R.drawable.e5cr);
                                e5log = 1;
                                e5l = e5n;
                                pressedKey = e5n;
                            }
                            if (f.x > viewWidth * 11 / 16) {
                                drawKey(canvas, R.drawable.f5cr);
                                f5log = 1;
                                f5l = f5n;
                                pressedKey = f5n;
                            }
                        }
                    }
                    if (f.x > viewWidth * 3 / 4) {
                        if (f.x < viewWidth * 7 / 8) {
                            if (f.x < viewWidth * 13 / 16) {
                                drawKey(canvas, R.drawable.g5cr);
                                g5log = 1;
                                g5l = g5n;
                                pressedKey = g5n;
                            }
                            if (f.x > viewWidth * 13 / 16) {
                                drawKey(canvas, R.drawable.a5cr);
                                a5log = 1;
                                a5l = a5n;
                                pressedKey = a5n;
                            }
                        }
                        if (f.x > viewWidth * 7 / 8) {
                            if (f.x < viewWidth * 15 / 16) {
                                drawKey(canvas, R.drawable.b5cr);
                                b5log = 1;
                                b5l = b5n;
                                pressedKey = b5n;
                            }
                            if (f.x > viewWidth * 15 / 16) {
                                drawKey(canvas, R.drawable.c6cr);
                                c6log = 1;
                                c6l = c6n;
                                pressedKey = c6n;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Starts a run. Besides resetting score and lives, it stores the current scroll and note
     * positions in the loop fields, and gameOverScreen restores those after a loss.
     */
    private void starter() {
        noteTimer = 2;
        failsnum = 1;
        noteTimer += 2;
        chordBonus = 1;
        logasighn = 0;
        // starter runs at the end of the intro fade and again after each retry. The checkpoint is
        // therefore the position at that moment, not the start of the melody, and a retry records
        // the same values it has just restored.
        notetimerloop = noteTimer;
        timeLoopL = leftEdge;
        timeLoopR = rightEdge;
        timeLoopdr = drawX;
        drawlistLoop = drawlist;
        loopselector = selector;
        checkpointPassed = passedNotes;
        missCountedLoop = missCounted;
        // Both counters restart on every run, including a retry.
        score = 17;
        lives = 13;
        // Judges at once, so the same frame can already register a hit or a miss at the
        // checkpoint.
        judgeNote();
    }

    /**
     * Reached only through gameOverScreen when loopnum is 2. Unlike starter, it moves selector on
     * by one note without moving passedNotes and records no checkpoint.
     */
    private void resumeRun() {
        chordBonus = 1;
        logasighn = 0;
        score = 17;
        noteTimer += 2;
        selector++;
        lives = 13;
        judgeNote();
    }

    /**
     * Runs once per frame while playing and checks the current note (index selector, screen
     * position in[passedNotes + 1]) against the key in pressedKey. It reads in[] and viewWidth as
     * the previous onDraw left them.
     */
    private void judgeNote() {
        int duration = durationl[selector];
        int noteId = ids[selector];
        int chord = chords[selector];
        // Worked example with viewWidth 1920: noteWidth is 48, the line is at 384 and timeStep is
        // 6. The first note starts at drawX 480 with in = 1, so it spans 528 to 576. Its left edge
        // passes the line on the 25th scrolling frame and its right edge on the 33rd, which leaves
        // 8 frames for a hit before the scroll stops.
        int noteLeft = drawX + noteWidth * in[passedNotes + 1];
        int noteRight = drawX + noteWidth * (in[passedNotes + 1] + 1);
        failId = fail[selector];
        // A matching key held while the current note is still right of the hit line at viewWidth/5
        // sets heldEarly. The hit below needs heldEarly == 0, so an early press blocks the hit until a
        // finger lifts and onTouchEvent clears heldEarly.
        if (noteLeft > viewWidth / 5 && noteId == pressedKey) {
            heldEarly = 1;
        }
        if (noteLeft < viewWidth / 5) {
            // Miss: the whole note has passed the line. Scrolling stops because timeStep is 0, and
            // chordBonus = 0 keeps a later chord from sounding. onDraw shows the fail picture while
            // timeStep is 0. The note can still be hit afterwards, because the hit check below
            // only needs noteLeft left of the line.
            if (noteRight < viewWidth / 5) {
                resumeScroll = 0;
                timeStep = 0;
                chordBonus = 0;
                // missCounted makes a stopped note cost one life and one point, even though this
                // branch runs every frame until the note is hit. A hit resets missCounted for the
                // next note.
                if (missCounted == 0 && noteId != 55) {
                    score--;
                    lives--;
                    missCounted = 1;
                }
                // Lives start at 13 in starter and resumeRun, so the fourteenth counted miss takes
                // lives below 0 and starts the retry path in endRun.
                if (lives < 0) {
                    endRun();
                }
                // 55 marks the end of the sequence
                if (noteId == 55) {
                    // The end marker is never pressed, so it always passes the line and comes
                    // through this miss branch. It costs no life.
                    endRun();
                }
            }
            // Hit: selector and passedNotes move on together. resumeScroll = 1 makes onDraw recompute
            // timeStep next frame, which restarts scrolling after a miss.
            if (noteId == pressedKey && heldEarly == 0) {
                selector++;
                passedNotes++;
                resumeScroll = 1;
                noteTimer += duration;
                // sounds is indexed by note number, so this plays the sample loaded for the note
                // just hit.
                soundPool.play(sounds[noteId], 1.0F, 1.0F, 1, 0, 1.0F);
                // chords[selector] of 0 or 1 means no second sound. A hit that comes after a miss
                // has chordBonus 0 here and plays no chord.
                if (chordBonus == 1 && chord > 1) {
                    soundPool.play(sounds[chord], 1.0F, 1.0F, 1, 0, 1.0F);
                }
                // The first five notes stay in the window. After that, each hit drops the oldest
                // one, so the window keeps four already hit notes on its left.
                if (selector > 5) {
                    drawlist++;
                }
                logasighn = 0;
                chordBonus = 1;
                missCounted = 0;
                // Clearing endHandled lets endRun act again for a later end.
                endHandled = 0;
            }
        }
    }

    /**
     * Called every frame while its condition holds, so endHandled makes it act once. Only a hit in
     * judgeNote or a retry clears endHandled.
     */
    private void endRun() {
        if (lives >= 0 && endHandled == 0) {
            openWriter();
            // With lives left, the level is finished and openWriter leaves this screen.
            endHandled = 1;
        }
        if (lives < 0 && endHandled == 0) {
            // overlay 2 makes startMessage show gameOverScreen from the next frames on. Meanwhile
            // play and the stopped scroll stay as they are.
            overlay = 2;
            endHandled = 1;
        }
    }

    private void loadInSteps(Canvas canvas) {
        // The bar is loaderlev1 wide and viewWidth high, drawn with alpha 180 of 255.
        Drawable drawable = getResources().getDrawable(R.drawable.loading25, null);
        drawable.setBounds(0, 0, loaderlev1, viewWidth);
        drawable.setAlpha(180);
        drawable.draw(canvas);
        if (initio == 0) {
            if (loaderlev1 < viewWidth) {
                loaderlev1 += viewWidth / 200;
            }
            // Example: with viewWidth 1920 each step is 9 px, so this stage fires once the bar
            // passes 480 px.
            if (loaderlev1 > viewWidth / 4 && locintloading == 0) {
                locintloading = 1;
                initio = 1;
                initloading();
            }
        }
        // initloading sets loaderlev2, so on the frame stage one fires this block runs as well and
        // the bar grows twice.
        if (loaderlev2 > 0) {
            if (loaderlev1 < viewWidth) {
                loaderlev1 += viewWidth / 200;
            }
            if (loaderlev1 > viewWidth / 2 && locintloading2 == 0) {
                // Clearing loaderlev2 keeps this block from firing again.
                loaderlev2 = 0;
                locintloading = 2;
                initloading2();
            }
        }
        if (loaderlev3 > 0) {
            if (loaderlev1 < viewWidth) {
                loaderlev1 += viewWidth / 200;
            }
            // initloading3 calls initloading4, which sets loaderlev5. The melody, its pictures and
            // the end of loading therefore all land in this same frame.
            if (loaderlev1 > viewWidth * 3 / 4 && locintloading3 == 0) {
                loaderlev3 = 0;
                locintloading3 = 1;
                initloading3();
            }
        }
        if (loaderlev4 > 0) {
            if (loaderlev1 < viewWidth * 2) {
                loaderlev1 += viewWidth / 200;
            }
            if (loaderlev1 > viewWidth) {
                if (locintloading4 == 0) {
                    locintloading4 = 1;
                    initloading4();
                }
                loaderlev4 = 0;
            }
        }
        // Ends loading: rootinit = 1 stops onDraw calling this method, overlay 1 brings up the
        // intro, and startTime starts its 3 s wait.
        if (loaderlev5 > 0) {
            overlay = 1;
            rootinit = 1;
            startTime = System.currentTimeMillis();
        }
    }

    private void initloading() {
        // Slot 0 is loaded from R.raw.metronomo; slots 1..14 follow the note numbers.
        sounds[0] = soundPool.load(getContext(), R.raw.metronomo, 1);
        sounds[1] = soundPool.load(getContext(), R.raw.am3, 1);
        sounds[2] = soundPool.load(getContext(), R.raw.b3, 1);
        sounds[3] = soundPool.load(getContext(), R.raw.c3, 1);
        sounds[4] = soundPool.load(getContext(), R.raw.cm3, 1);
        sounds[5] = soundPool.load(getContext(), R.raw.d3, 1);
        sounds[6] = soundPool.load(getContext(), R.raw.dm3, 1);
        sounds[7] = soundPool.load(getContext(), R.raw.e3, 1);
        sounds[8] = soundPool.load(getContext(), R.raw.f3, 1);
        sounds[9] = soundPool.load(getContext(), R.raw.fm3, 1);
        sounds[10] = soundPool.load(getContext(), R.raw.g3, 1);
        sounds[11] = soundPool.load(getContext(), R.raw.gm3, 1);
        sounds[12] = soundPool.load(getContext(), R.raw.a3, 1);
        sounds[13] = soundPool.load(getContext(), R.raw.am3, 1);
        sounds[14] = soundPool.load(getContext(), R.raw.b3, 1);
        // Arms the next stage in loadInSteps.
        loaderlev2 = 2;
    }

    private void initloading2() {
        // Slots 15..27 complete the note numbers up to 27.
        sounds[15] = soundPool.load(getContext(), R.raw.c4, 1);
        sounds[16] = soundPool.load(getContext(), R.raw.cm4, 1);
        sounds[17] = soundPool.load(getContext(), R.raw.d4, 1);
        sounds[18] = soundPool.load(getContext(), R.raw.dm4, 1);
        sounds[19] = soundPool.load(getContext(), R.raw.e4, 1);
        sounds[20] = soundPool.load(getContext(), R.raw.f4, 1);
        sounds[21] = soundPool.load(getContext(), R.raw.fm4, 1);
        sounds[22] = soundPool.load(getContext(), R.raw.g4, 1);
        sounds[23] = soundPool.load(getContext(), R.raw.gm4, 1);
        sounds[24] = soundPool.load(getContext(), R.raw.a4, 1);
        sounds[25] = soundPool.load(getContext(), R.raw.am4, 1);
        sounds[26] = soundPool.load(getContext(), R.raw.b4, 1);
        sounds[27] = soundPool.load(getContext(), R.raw.c5, 1);
        loaderlev3 = 2;
    }

    private void initloading3() {
        // notes of the level, all of duration 2; 55 ends the sequence
        int[] melody = {
                g4n, g5n, g5n, d5n, d5n, am4n, am4n, g4n,
                g4n, g5n, g5n, d5n, d5n, am4n, am4n, g4n,
                g4n, g5n, f5n, dm5n, d5n, c5n, am4n, a4n,
                g4n, g5n, f5n, dm5n, d5n, c5n, am4n, a4n,
                g4n, d4n, g4n, am4n, g4n, d4n, g4n, am4n,
                g4n, d4n, g4n, am4n, g4n, 55,
                f5n, e5n, e4n, f4n, fm4n, g4n, gm4n, a4n,
                am4n, b4n, c5n, cm5n, d5n, dm5n, e5n, f5n,
                fm5n, g5n, gm5n, a5n, am5n, b5n, c6n
        };
        // initloading4 then sets fail[1] again from the note stored at index 1.
        fail[list] = R.drawable.re4fail;
        // list starts at 1, so the 69 entries fill indices 1..69 and list ends at 70. The end
        // marker 55 sits at index 46; the 23 notes after it are drawn in the window, but judgeNote
        // ends the run at the marker.
        for (int note : melody) {
            durationl[list] = 2;
            ids[list] = note;
            list++;
        }
        finalscore[1] = 17;
        finalscore[2] = 48;
        finalscore[3] = 2;
        // The last stage is called directly here, without waiting for a loaderlev4 threshold.
        initloading4();
    }

    private void initloading4() {
        // Covers indices 1..list-1, so it must run after the melody is in ids and durationl.
        int count = this.list;
        for (int i = 1; i < count; i++) {
            int noteId = ids[i];
            if (noteId != 55) {
                // Note numbers not listed here, such as 1 and 2, keep their earlier fail entry.
                switch (noteId) {
                    case 3:
                        fail[i] = R.drawable.do4fail;
                        break;
                    case 4:
                        fail[i] = R.drawable.cm4fail;
                        break;
                    case 5:
                        fail[i] = R.drawable.re4fail;
                        break;
                    case 6:
                        fail[i] = R.drawable.dm4fail;
                        break;
                    case 7:
                        fail[i] = R.drawable.mi4fail;
                        break;
                    case 8:
                        fail[i] = R.drawable.fa4fail;
                        break;
                    case 9:
                        fail[i] = R.drawable.fm4fail;
                        break;
                    case 10:
                        fail[i] = R.drawable.sol4fail;
                        break;
                    case 11:
                        fail[i] = R.drawable.gm4fail;
                        break;
                    case 12:
                        fail[i] = R.drawable.la4fail;
                        break;
                    case 13:
                        fail[i] = R.drawable.lam4fail;
                        break;
                    case 14:
                        fail[i] = R.drawable.si4fail;
                        break;
                    case 15:
                        fail[i] = R.drawable.do5fail;
                        break;
                    case 16:
                        fail[i] = R.drawable.dom5fail;
                        break;
                    case 17:
                        fail[i] = R.drawable.re5fail;
                        break;
                    case 18:
                        fail[i] = R.drawable.dm5fail;
                        break;
                    case 19:
                        fail[i] = R.drawable.mi5fail;
                        break;
                    case 20:
                        fail[i] = R.drawable.fa5fail;
                        break;
                    case 21:
                        fail[i] = R.drawable.fm5fail;
                        break;
                    case 22:
                        fail[i] = R.drawable.sol5fail;
                        break;
                    case 23:
                        fail[i] = R.drawable.gm5fail;
                        break;
                    case 24:
                        fail[i] = R.drawable.la5fail;
                        break;
                    case 25:
                        fail[i] = R.drawable.lam5fail;
                        break;
                    case 26:
                        fail[i] = R.drawable.si5fail;
                        break;
                    case 27:
                        fail[i] = R.drawable.do6fail;
                        break;
                    case 28:
                        fail[i] = R.drawable.lam5fail;
                        break;
                    case 29:
                        fail[i] = R.drawable.si5fail;
                        break;
                    case 30:
                        fail[i] = R.drawable.do6fail;
                        break;
                    default:
                        break;
                }
            } else {
                // The end marker gets a fail picture too, because onDraw shows failId whenever
                // timeStep is 0 during play.
                fail[i] = R.drawable.si5fail;
            }
        }
        int count2 = this.list;
        // Example: note 10 (G4) with duration 2 maps to base 43, so l = 43 + 2 - 1 = 44, the
        // second picture of slots 43..48.
        for (int i = 1; i < count2; i++) {
            // first fragment of the note's group; the duration (1..6) picks within it
            int base;
            switch (ids[i]) {
                case 1:
                    base = 1;
                    break;
                case 2:
                    base = 7;
                    break;
                case 3:
                    base = 13;
                    break;
                case 4:
                    base = 19;
                    break;
                case 5:
                    base = 25;
                    break;
                case 6:
                    base = 31;
                    break;
                case 7:
                    base = 37;
                    break;
                case 8:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    base = 43;
                    break;
                case 9:
                case 11:
                case 13:
                case 16:
                case 18:
                    base = 49;
                    break;
                case 19:
                case 20:
                case 22:
                case 24:
                case 26:
                    base = 55;
                    break;
                case 21:
                case 23:
                case 25:
                    base = 61;
                    break;
                case 27:
                case 55:
                    base = 67;
                    break;
                default:
                    base = 0;
                    break;
            }
            // Entries with no base or a duration outside 1..6 keep their old l value.
            if (base > 0 && durationl[i] >= 1 && durationl[i] <= 6) {
                l[i] = base + durationl[i] - 1;
            }
        }
        // Sets the flag that makes loadInSteps finish loading and start the intro.
        loaderlev5 = 2;
    }

    /**
     * Retry message after a loss. retryFade rises by 10 per frame to 250 (25 frames). startTime is
     * refreshed on each rising frame, so the 3 s wait counts from the peak.
     */
    private void gameOverScreen(Canvas canvas) {
        // Fade-in from 0: after 25 frames retryFade is 250, which latches fadeInDone on the same
        // frame.
        if (retryFade < 280 && fadeInDone == 0) {
            retryFade += 10;
            startTime = System.currentTimeMillis();
        }
        if (retryFade >= 250) {
            fadeInDone = 1;
        }
        elapsed = System.currentTimeMillis() - startTime;
        // After the wait, each frame lowers retryFade by 10 and restores the positions starter
        // recorded. From 250 it takes 24 frames to get below 15.
        if (elapsed > 3000L) {
            retryFade -= 10;
            resumeScroll = 1;
            start = 1;
            play = true;
            // These restores repeat on every frame of the fade-out. The notes step by one timeStep
            // after drawing, then return to the checkpoint on the next call.
            selector = loopselector;
            noteTimer = notetimerloop;
            leftEdge = timeLoopL;
            rightEdge = timeLoopR;
            drawX = timeLoopdr;
            drawlist = drawlistLoop;
            passedNotes = checkpointPassed;
            // The run restarts only once, when the countdown ends and overlay goes back to 0.
            if (retryFade < 15) {
                retryFade = 0;
                overlay = 0;
                fadeInDone = 0;
                missCounted = missCountedLoop;
                endHandled = 0;
                // starter records the restored positions as the checkpoint again and resets score
                // and lives.
                if (loopnum == 1) {
                    starter();
                }
                if (loopnum == 2) {
                    resumeRun();
                }
            }
        }
        // The picture is viewWidth square from the top-left corner and draws at full strength
        // every frame, whatever retryFade is.
        Drawable drawable = getResources().getDrawable(R.drawable.notmytempo, null);
        drawable.setBounds(0, 0, viewWidth, viewWidth);
        drawable.draw(canvas);
    }

    /**
     * Intro message. After 3 s, play begins and introFade falls by 7 per frame. From 255 it
     * takes 35 frames to get below 15, then starter records the checkpoint.
     */
    private void introScreen(Canvas canvas) {
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 3000L) {
            introFade -= 7;
            // Also sets initio, which keeps the first loading stage from firing again.
            initio = 1;
            resumeScroll = 1;
            start = 1;
            play = true;
        }
        if (introFade < 15) {
            introFade = 0;
            overlay = 0;
            // Runs once, because overlay 0 stops startMessage from calling this method again. By
            // then play has been on and the notes have scrolled for the 35 fade frames.
            starter();
        }
        Drawable drawable = getResources().getDrawable(R.drawable.catchthetempo, null);
        drawable.setBounds(0, 0, viewWidth, viewWidth);
        drawable.draw(canvas);
    }

    /**
     * Calls openWriter again every 3 s for as long as overlay stays 3.
     */
    private void unlockedScreen(Canvas canvas) {
        if (retryFade < 270 && fadeInDone == 0) {
            retryFade += 10;
            startTime = System.currentTimeMillis();
        }
        if (retryFade >= 250) {
            fadeInDone = 1;
        }
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 3000L) {
            // Resetting startTime makes the next openWriter call come 3 s later.
            startTime = System.currentTimeMillis();
            openWriter();
        }
        Drawable drawable = getResources().getDrawable(R.drawable.unloked, null);
        drawable.setBounds(0, 0, viewWidth, viewWidth);
        drawable.draw(canvas);
    }

    /**
     * overlay picks the screen: 1 is the intro, 2 is the retry after a loss, 3 is the unlocked
     * message. Other values draw nothing.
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
            default:
                break;
        }
    }

    private void openWriter() {
        // autoResume resumes streams paused by autoPause, then release frees the pool and its
        // samples. Setting soundPool to null keeps onDetachedFromWindow from releasing it a second
        // time.
        soundPool.autoResume();
        soundPool.release();
        soundPool = null;
        // The writer activity receives the original levD1 value and a fixed levD2 of 2. This view
        // does not finish its activity.
        intent = new Intent().setClass(getContext(), writer.class);
        intent.putExtra("levD1", savedLevel);
        intent.putExtra("levD2", 2);
        ((Activity) getContext()).startActivity(intent);
    }

    /**
     * Leaving the screen before the end also frees the pool and its samples.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After openWriter has run, soundPool is null here and nothing is released twice.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    private void vertView(Canvas canvas) {
        Drawable drawable = getResources().getDrawable(R.drawable.vertscreen, null);
        // Drawn only in portrait: viewWidth wide and 11/8 of that high, over the whole frame.
        drawable.setBounds(0, 0, viewWidth, viewWidth * 11 / 8);
        drawable.draw(canvas);
    }

}
