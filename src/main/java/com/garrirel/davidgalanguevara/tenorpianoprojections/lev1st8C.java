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
 * All game state lives in instance fields that onDraw, onTouchEvent and the private helpers read
 * and write in turn; apart from the Canvas, nothing is passed between the methods as arguments, so
 * the order in which onDraw calls them decides what each one sees.
 */
public class lev1st8C extends View {
    Context mcontext;
    private static final int SIZE = 60;
    /**
     * Maps each pointer id to its last known position. readKeys reads only valueAt(0), the entry
     * with the lowest pointer id, and onDraw calls it only while exactly one entry is present.
     */
    private SparseArray<PointF> mActivePointers;
    private Paint mPaint;
    private Paint textPaint;
    private int[] colors = {
            Color.BLUE, Color.GREEN, Color.MAGENTA, Color.BLACK, Color.CYAN,
            Color.GRAY, Color.RED, Color.DKGRAY, Color.LTGRAY, Color.YELLOW
    };
    /**
     * Note images, filled in initView from slot 1 to slot 102 and left empty at slot 0. A step's
     * picture is frags[l[step]], so several steps can share one slot.
     */
    Drawable frags[];
    /**
     * Full-view background; it keeps zero bounds until onDraw sizes it once start is 1.
     */
    Drawable fondo;
    /**
     * The two staff images cover the top band from y = 0 to btf, drawn back image first and then
     * this one over it.
     */
    Drawable pentb;
    Drawable pentbk;
    /**
     * Sound pool allowing at most maxStreams (7) overlapping streams. openWriter releases it and
     * sets it to null, which onDetachedFromWindow checks before releasing.
     */
    SoundPool sp1;
    Intent intent;
    /**
     * Sample ids returned by sp1.load, indexed by pitch id, so judgeNote plays sounds[noteId] with
     * no lookup table in between.
     */
    int sounds[];
    long elapsed;
    long usedInMb;
    /**
     * Canvas width and height, read in every onDraw right after judgeNote; every layout value in
     * the view is a fraction of these two.
     */
    int w;
    int h;
    /**
     * Scroll speed in pixels per frame. onDraw sets it to w / 300 when resumeScroll is 1 and a
     * miss sets it to 0; with w = 1920 the notes move 6 px each frame.
     */
    int T;
    /**
     * One-shot request to restore T, set by a hit or by the overlays and cleared by onDraw as soon
     * as it applies it.
     */
    int resumeScroll = 0;
    int animation = 1;
    float nx;
    float ny;
    long startTime;
    /**
     * True once the intro wait or a retry has begun; it gates judgeNote, readKeys and the miss
     * image.
     */
    boolean play = false;
    /**
     * Write cursor shared by two fills: initView uses it for frags and resets it to 1, then
     * initloading3 uses it for the steps, leaving it one past the last step (77), which bounds
     * both loops in initloading4.
     */
    int list = 1;
    /**
     * One-shot latch for endRun, cleared by a hit and by a retry.
     */
    int endHandled = 0;
    int overlay = 0;
    /**
     * Set to 1 when loading finishes; onDraw calls loadInSteps only while this is 0 and the view
     * is wider than tall.
     */
    int rootinit = 0;
    /**
     * Width in pixels of the loading bar, grown by w / 200 per frame. Its crossings of w/4, w/2
     * and 3w/4 trigger the successive loaders.
     */
    int loaderlev1 = 0;
    /**
     * Stage flags for loadInSteps: a loader sets the next flag to 2 when it finishes, and the
     * matching stage runs while its flag is above 0.
     */
    int loaderlev2 = 0;
    int loaderlev3 = 0;
    int loaderlev4 = 0;
    int loaderlev5 = 0;
    /**
     * Set to 1 once play begins; from then on onDraw sizes the background, staff and miss image
     * every frame.
     */
    int start = 0;
    int a4div;
    int b4div;
    int c5div;
    int cm5div;
    int d5div;
    int dm5div;
    int e5div;
    int f5div;
    int fm5div;
    int g5div;
    int gm5div;
    int a5div;
    int am5div;
    int b5div;
    int c6div;
    int cm6div;
    /**
     * Guards that keep each loader call in loadInSteps to a single run.
     */
    int locintloading = 0;
    int locintloading1 = 0;
    int locintloading2 = 0;
    int locintloading3 = 0;
    int locintloading4 = 0;
    /**
     * Running total of step durations: starter sets it to 4, resumeRun adds 2 and each hit adds
     * the judged step's duration.
     */
    int noteTimer;
    /**
     * Pitch id under the held pointer, written by readKeys and set to 0 by any lift; judgeNote
     * compares it with the current step's id.
     */
    int pressedKey;
    int maxStreams = 7;

    int b3div;
    int c4div;
    int cm4div;
    int d4div;
    int dm4div;
    int e4div;
    int f4div;
    int fm4div;
    int g4div;
    int gm4div;
    int am3div;
    int am4div;
    /**
     * Pitch id for each step from 1 on; 55 marks the end of the level, and entries after the last
     * step stay 0.
     */
    int[] ids;
    int[] idr;
    /**
     * Resource id of the miss image for each step, derived from its pitch id in initloading4 and
     * copied to failId while that step is current.
     */
    int[] fail;
    int failsnum;
    int[] finalscore;
    /**
     * Gap in columns between a step and the next one. Every step in this level uses 2;
     * initloading4 also uses it as the offset that selects the image slot.
     */
    int[] durationl;
    int[] chords;
    /**
     * Index of the step being judged, starting at 1; each hit moves it on by one, and a retry puts
     * it back to the snapshot.
     */
    int selector = 1;
    int selector2 = 1;
    /**
     * Miss image of the current step, refreshed by every judgeNote call and drawn by onDraw
     * whenever play is on and T is 0.
     */
    int failId;
    int failId2;
    int frag = 0;
    /**
     * First step of the 22 drawn each frame. It first moves on the fifth hit, and from then on
     * stays four steps behind selector.
     */
    int drawlist = 1;
    int drawlistLoop = 1;
    /**
     * Point count: starter and resumeRun set it to 17 and each charged miss takes one away.
     */
    int score;
    /**
     * 1 while the current note has not slid fully past the line; a miss clears it, and the next
     * hit sets it again.
     */
    int chordBonus = 1;
    /**
     * With the other loop fields and checkpointPassed, part of the snapshot that starter takes and
     * gameOverScreen writes back before a retry.
     */
    int loopselector;
    int loopscore = 1;
    /**
     * 1 once the current note has been charged for passing the line, so later frames of the same
     * stop do not charge it again.
     */
    int missCounted = 0;
    /**
     * Frame counter shared by gameOverScreen and unlockedScreen; it rises by 10 per frame to 250,
     * then falls by 10 per frame during the retry countdown.
     */
    int retryFade = 0;
    int fadeInDone = 0;
    /**
     * Chooses what a retry calls: 1 runs starter, 2 runs resumeRun.
     */
    int loopnum = 1;
    /**
     * Countdown for the intro overlay, starting at 255 and lowered by 7 per frame after the wait.
     */
    int introFade = 255;
    int timeLoopL = 0;
    int timeLoopR = 0;
    int timeLoopdr = 0;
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
     * Pitch ids 1 to 27 in key order. The same number indexes sounds, tn and bn, and readKeys
     * writes it to pressedKey.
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
    int controlls1act = 0;
    /**
     * Bottom y of the note image for each pitch id, set by layoutStaff; bn minus tn is btfi for
     * every id it sets.
     */
    int[] bn;
    /**
     * Each is set to its key's pitch id while that region is held and cleared together with all
     * the others on any lift.
     */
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
    /**
     * Top y of the note image for each pitch id, set by layoutStaff; ids it does not list, such as
     * 55, keep 0 in both tn and bn.
     */
    int[] tn;
    /**
     * X of the column grid origin. It starts at w/4 and moves left by T every frame, carrying
     * every note with it.
     */
    int dr1;
    /**
     * Column width, w / 40, which is also the width of every drawn note: 48 px when w is 1920.
     */
    int dr2;
    /**
     * Column index of each step: in[1] is 1, and each following entry is the previous one plus
     * that step's duration, chained in onDraw.
     */
    int[] in;
    /**
     * Column right after each step's gap; it only seeds the next entry of in.
     */
    int[] v;
    int dl2;
    int dr3;
    int dr4;
    int checkpointPassed;
    int missCountedLoop; // missCounted when starter ran, so that a retry charges no note twice
    /**
     * frags slot for each step. initView fills steps 1 to 23 with 1, and initloading4 replaces
     * each entry from the step's pitch id and duration.
     */
    int[] l;
    /**
     * Lf and Rt move left by T like dr1; Lf equal to 0 is the test that reruns layoutStaff, and
     * both are saved in the retry snapshot.
     */
    int Lf;
    int Rt;
    /**
     * Bottom of the staff band, 0 while layoutStaff still runs and h*5/12 once onDraw sets it
     * during play; also the top of the miss image.
     */
    int btf;
    /**
     * Height of every note image, h*5/12.
     */
    int btfi;
    /**
     * Vertical step between neighbouring pitch rows, h / 60: 18 px when h is 1080.
     */
    int btfj;
    /**
     * Count of hit notes; passedNotes + 1 is the step whose column judgeNote tests against the
     * line.
     */
    int passedNotes = 0;
    /**
     * Left and right x of the miss image, set to -w/8 and 9w/8 during play.
     */
    int lff = 0;
    int rtf = 0;
    int Winit = 0;
    int Hinit = 0;
    int logasighn = 0;
    int logasighn2 = 0;
    /**
     * 1 when the matching key was already held while the note was still right of the line.
     */
    int heldEarly = 0;
    /**
     * 1 once the first loader has run, which ends stage 1 of loadInSteps.
     */
    int initio = 0;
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
     * Shown on screen from the first frame, so the loading and intro screens read 5; starter and
     * resumeRun set 15.
     */
    int lives = 5;
    /**
     * Value of the levD1 extra from the starting intent, handed on unchanged by openWriter.
     */
    int savedLevel;


    /**
     * Layout constructor: the view gets its context and attributes, and every array and image is
     * ready before the first onDraw.
     */
    public lev1st8C(Context context, AttributeSet attrs) {


        super(context, attrs);
        // The context must be an Activity. Its levD1 extra (0 if absent) is kept in savedLevel and
        // passed on by openWriter.
        Intent intents = ((Activity)context).getIntent();
        savedLevel = intents.getIntExtra("levD1", 0);
        mcontext = context;
        initView();


    }

    /**
     * Allocates the step arrays, creates the sound pool and loads the 102 note images; the samples
     * themselves load later, in the loadInSteps stages.
     */
    private void initView() {

        mActivePointers = new SparseArray<PointF>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size for the lives counter drawn in onDraw; no color is set, so the Paint default
        // is used.
        textPaint.setTextSize(20);


        // Every image here starts with zero bounds, so nothing shows until onDraw gives it a size.
        fondo = getResources().getDrawable(R.drawable.backfinalgame, null);
        fondo.setBounds(0, 0, 0, 0);

        pentb = getResources().getDrawable(R.drawable.backcclieff, null);
        pentb.setBounds(0, 0, 0, 0);

        pentbk = getResources().getDrawable(R.drawable.backccliefback, null);
        pentbk.setBounds(0, 0, 0, 0);

        // Built with the default audio attributes, only the stream limit is set.
        sp1 = new SoundPool.Builder().setMaxStreams(maxStreams).build();
        // Step arrays have 180 entries; the note window reads up to drawlist + 22 and the sequence
        // ends at step 76, so reads stay inside them.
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

        l = new int[180];

        // Default slot 1 for the first 23 steps; initloading4 overwrites any step whose id and
        // duration match one of its cases.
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
        idr = new int[180];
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

        // frags is filled from slot 1, leaving slot 0 empty.
        list = 1;
        //******************a3****************************

        frags[list] = getResources().getDrawable(R.drawable.a3d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        //******************a3 (again)****************************
        frags[list] = getResources().getDrawable(R.drawable.a3d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a3d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am3d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
//**********************b3********************************
        frags[list] = getResources().getDrawable(R.drawable.b3d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b3d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b3d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b3d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm3d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm3d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm3d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm3d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
//**********************c4********************************
        frags[list] = getResources().getDrawable(R.drawable.c4d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c4d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c4d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c4d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c4d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c4d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

//**********************b4********************************
        frags[list] = getResources().getDrawable(R.drawable.b4d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b4d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b4d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b4d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b4d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b4d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

//********************bm4******************************
        frags[list] = getResources().getDrawable(R.drawable.bm4d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm4d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm4d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm4d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm4d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm4d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;
//**************************c5******************************
        frags[list] = getResources().getDrawable(R.drawable.c5d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c5d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c5d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c5d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

//**************************cm5******************************
        frags[list] = getResources().getDrawable(R.drawable.cm5d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.cm5d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.cm5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.cm5d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.cm5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.cm5d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

//***********************a5**************************

        frags[list] = getResources().getDrawable(R.drawable.a5d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a5d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a5d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a5d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

//***********************am5**************************
        frags[list] = getResources().getDrawable(R.drawable.am5d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am5d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am5d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am5d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;


//**********************b5********************************
        frags[list] = getResources().getDrawable(R.drawable.b5d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b5d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b5d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b5d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        // After the last full block (slots 79 to 84) single images follow, one per slot from 85 to
        // 95, outside the six-slot pattern.
        frags[list] = getResources().getDrawable(R.drawable.am3d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b3d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c5d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.cm5d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b4d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.bm4d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c5d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.cm5d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.a5d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.am5d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.b5d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        // ***********************c6 **************************************

        frags[list] = getResources().getDrawable(R.drawable.c6d1, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c6d2, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c6d2m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c6d3, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c6d3m, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c6d4, null);
        frags[list].setBounds(0, 0, 0, 0);
        list++;

        frags[list] = getResources().getDrawable(R.drawable.c6d5, null);
        frags[list].setBounds(0, 0, 0, 0);

        list = 1;


    }

    /**
     * Derives the note geometry from the current w and h: origin dr1 = w/4, column width dr2 =
     * w/40, note height btfi = h*5/12 and row step btfj = h/60. Each pitch id gets a top tn and
     * bottom bn, so ids differ only in vertical offset, never in height.
     */
    private void layoutStaff() {
        Lf = 0;
        // Rt starts at 3w/2; it is only read when starter copies it into the snapshot.
        Rt = w * 3 / 2;

        // vertical top (tn) and bottom (bn) of the note image for each pitch id
        btf = 0;
        btfi = h * 5 / 12;
        dr1 = w / 4;
        dr2 = w / 40;
        btfj = h / 60;
        // Ids 1 to 7, 17 to 19 and 27 to 28 sit at offset 0; ids 8 and 9 sit five rows down, and
        // each later pair rises one row.
        tn[1] = 0;
        bn[1] = btfi;
        tn[2] = 0;
        bn[2] = btfi;
        tn[3] = 0;
        bn[3] = btfi;
        tn[4] = 0;
        bn[4] = btfi;
        tn[5] = 0;
        bn[5] = btfi;
        tn[6] = 0;
        bn[6] = btfi;
        tn[7] = 0;
        bn[7] = btfi;
        // Worked example with h = 1080: btfj = 18 and btfi = 450, so id 8 spans 90 to 540 and id
        // 12 spans 54 to 504.
        tn[8] = btfj * 5;
        bn[8] = btfi + btfj * 5;
        tn[9] = btfj * 5;
        bn[9] = btfi + btfj * 5;
        tn[10] = btfj * 4;
        bn[10] = btfi + btfj * 4;
        tn[11] = btfj * 4;
        bn[11] = btfi + btfj * 4;
        tn[12] = btfj * 3;
        bn[12] = btfi + btfj * 3;
        tn[13] = btfj * 3;
        bn[13] = btfi + btfj * 3;
        tn[14] = btfj * 2;
        bn[14] = btfi + btfj * 2;
        tn[15] = btfj;
        bn[15] = btfi + btfj;
        tn[16] = btfj;
        bn[16] = btfi + btfj;
        tn[17] = 0;
        bn[17] = btfi;
        tn[18] = 0;
        bn[18] = btfi;
        tn[19] = 0;
        bn[19] = btfi;
        // Ids 20 to 26 get negative tops, which push the image above the canvas top: for h = 1080,
        // id 26 starts at -72 and ends at 378.
        tn[20] = -btfj;
        bn[20] = btfi - btfj;
        tn[21] = -btfj;
        bn[21] = btfi - btfj;
        tn[22] = btfj * -2;
        bn[22] = btfi - btfj * 2;
        tn[23] = btfj * -2;
        bn[23] = btfi - btfj * 2;
        tn[24] = btfj * -3;
        bn[24] = btfi - btfj * 3;
        tn[25] = btfj * -3;
        bn[25] = btfi - btfj * 3;
        tn[26] = btfj * -4;
        bn[26] = btfi - btfj * 4;
        tn[27] = 0;
        bn[27] = btfi;
        tn[28] = 0;
        bn[28] = btfi;


    }


    /**
     * Only tracks pointers and clears key state; which key is pressed is decided later by readKeys
     * during onDraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // For DOWN and UP actions the action index names the pointer that changed; the MOVE branch
        // ignores it and walks every pointer in the event.
        int pointerindex = event.getActionIndex();
        int maskedAction = event.getActionMasked();
        int pointerId = event.getPointerId(pointerindex);

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {

                // Each new pointer gets its own PointF under its id, so pointers keep their
                // entries when others lift.
                PointF f = new PointF();
                f.x = event.getX(pointerindex);
                f.y = event.getY(pointerindex);
                mActivePointers.put(pointerId, f);

                break;
            }

            // A MOVE event reports all pointers, so each one is looked up by its id; ids not in
            // the map are skipped rather than added.
            case MotionEvent.ACTION_MOVE: {
                int i = 0;
                final int pointerCount = event.getPointerCount();
                for (; i < pointerCount; i++) {
                    PointF point = mActivePointers.get(event.getPointerId(i));
                    if (point != null) {
                        point.x = event.getX(i);
                        point.y = event.getY(i);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Any lift clears every key and pressedKey, even if other fingers stay down; a
            // remaining finger counts again only when readKeys next sees exactly one pointer.
            case MotionEvent.ACTION_POINTER_UP: {

                // pressedKey = 0 means no key is down. judgeNote compares pressedKey with the step's
                // pitch id.
                mActivePointers.remove(pointerId);
                pressedKey = 0;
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
                // Clearing heldEarly lets a key that was pressed too early count on the next press.
                heldEarly = 0;

                // portrait mode: tapping the lower half opens the links page
                if (h > w) {
                    // getY() without an index reads the first pointer in the event, which need not
                    // be the one that lifted.
                    if (event.getY() > h / 2)
                    {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/links/"));
                        ((Activity) getContext()).startActivity(i);

                    }
                }

                break;
            }
            default: {


            }
        }
        // Redraws at once so the key highlight follows the touch; returning true keeps the rest of
        // the gesture coming to this view.
        invalidate();
        return true;
    }

    /**
     * One frame, in a fixed order: judge, measure, restore speed, layout, load, background and
     * staff, held key, miss image, 22 notes, overlay, lives text, then move. judgeNote therefore
     * sees positions drawn in the previous frame, and the move at the end takes effect in the next
     * one.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // judgeNote runs before w and h are read, so it judges with the previous frame's size.
        if (play) {
            judgeNote();

        }
        w = canvas.getWidth();
        h = canvas.getHeight();

        // The speed is a fixed fraction of the width: w = 1920 gives T = 6, so notes cross the
        // screen in the same number of frames at any width.
        if (resumeScroll == 1) {
            T = w / 300;
            resumeScroll = 0;


        }
        // Lf starts at 0 and stays 0 while T is 0. Until the first scroll, layoutStaff therefore
        // reruns every frame, re-deriving the layout from the current size and holding dr1 at w/4.
        // Once T has moved Lf below 0, it no longer runs.
        if (Lf == 0) //Initiates operator values first time
        {
            layoutStaff();

        }

        // Loading only advances while the view is landscape; in portrait the bar and the loaders
        // wait.
        if (w > h) {
            if (rootinit == 0) {
                loadInSteps(canvas);

            }
        }

        // While start is 1 the bounds are reset every frame, so a size change takes effect in the
        // very next frame.
        if (start==1)
        {
            fondo.setBounds(0, 0, w, h);
            // These staff bounds use btf as it stood before the assignment below; while
            // layoutStaff still runs it has just reset btf to 0, so the staff has no height in
            // those frames.
            pentb.setBounds(0, 0, w, btf);
            pentbk.setBounds(0, 0, w, btf);

            btf = h * 5 / 12;
            // With w = 1920, lff = -240 and rtf = 2160, so the miss image overhangs both screen
            // edges by w/8.
            lff = -(w / 8);
            rtf = w * 9 / 8;
            btf = h * 5 / 12;

        }
        fondo.draw(canvas);
        pentbk.draw(canvas);
        pentb.draw(canvas);
        // With two or more fingers down readKeys is skipped and pressedKey keeps whatever the last
        // single-finger frame or lift left in it.
        if (mActivePointers.size() == 1) {
            controlls1act = 1;
            readKeys(canvas);
        }
        // A stop during play shows the current step's miss image in the band from just below the
        // staff to just above the bottom edge, fetched anew every frame it shows.
        if (T == 0 && play) {
            Drawable fail = getResources().getDrawable(failId, null);
            fail.setBounds(lff + 1, btf + 1, rtf + 1, h - 1);
            fail.draw(canvas);


        }
        in[0] = 1;
        in[1] = 1;

        // move notes
        frags[l[drawlist]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist], tn[ids[drawlist]], dr1 + dr2 * (in[drawlist]+ 1), bn[ids[drawlist]]);
        frags[l[drawlist]].draw(canvas);

        // A step's duration sets the gap before the next note, not its width; every note is drawn
        // exactly one column wide.
        v[drawlist] = in[drawlist] + durationl[drawlist];

        in[drawlist + 1] = v[drawlist];


        // Several steps can share one frags slot (each a4n step uses slot 44 here); that works
        // because each setBounds is followed by its draw before the next step moves the same
        // Drawable.
        frags[l[drawlist + 1]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 1], tn[ids[drawlist + 1]], dr1 + dr2 * (in[drawlist + 1] + 1), bn[ids[drawlist + 1]]);
        frags[l[drawlist + 1]].draw(canvas);

        v[drawlist + 1] = in[drawlist + 1] + durationl[drawlist + 1];

        in[drawlist + 2] = v[drawlist + 1];


        frags[l[drawlist + 2]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 2], tn[ids[drawlist + 2]], dr1 + dr2 * (in[drawlist + 2] + 1), bn[ids[drawlist + 2]]) ;
        frags[l[drawlist + 2]].draw(canvas);

        v[drawlist + 2] = in[drawlist + 2] + durationl[drawlist + 2];

        in[drawlist + 3] = v[drawlist + 2];


        frags[l[drawlist + 3]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 3], tn[ids[drawlist + 3]], dr1 + dr2 * (in[drawlist + 3] + 1), bn[ids[drawlist + 3]]) ;
        frags[l[drawlist + 3]].draw(canvas);

        v[drawlist + 3] = in[drawlist + 3] + durationl[drawlist + 3];

        in[drawlist + 4] = v[drawlist + 3];


        frags[l[drawlist + 4]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 4], tn[ids[drawlist + 4]], dr1 + dr2 * (in[drawlist + 4] + 1), bn[ids[drawlist + 4]]);
        frags[l[drawlist + 4]].draw(canvas);

        v[drawlist + 4] = in[drawlist + 4] + durationl[drawlist + 4];

        in[drawlist + 5] = v[drawlist + 4];


        frags[l[drawlist + 5]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 5], tn[ids[drawlist + 5]], dr1 + dr2 * (in[drawlist + 5] + 1), bn[ids[drawlist + 5]]);
        frags[l[drawlist + 5]].draw(canvas);

        v[drawlist + 5] = in[drawlist + 5] + durationl[drawlist + 5];

        in[drawlist + 6] = v[drawlist + 5];


        frags[l[drawlist + 6]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 6], tn[ids[drawlist + 6]], dr1 + dr2 * (in[drawlist + 6] + 1), bn[ids[drawlist + 6]]);
        frags[l[drawlist + 6]].draw(canvas);

        v[drawlist + 6] = in[drawlist + 6] + durationl[drawlist + 6];

        in[drawlist + 7] = v[drawlist + 6];


        frags[l[drawlist + 7]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 7], tn[ids[drawlist + 7]], dr1 + dr2 * (in[drawlist + 7] + 1), bn[ids[drawlist + 7]]);
        frags[l[drawlist + 7]].draw(canvas);

        v[drawlist + 7] = in[drawlist + 7] + durationl[drawlist + 7];

        in[drawlist + 8] = v[drawlist + 7];


        frags[l[drawlist + 8]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 8], tn[ids[drawlist + 8]], dr1 + dr2 * (in[drawlist + 8] + 1), bn[ids[drawlist + 8]]);
        frags[l[drawlist + 8]].draw(canvas);

        v[drawlist + 8] = in[drawlist + 8] + durationl[drawlist + 8];

        in[drawlist + 9] = v[drawlist + 8];


        frags[l[drawlist + 9]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 9], tn[ids[drawlist + 9]], dr1 + dr2 * (in[drawlist + 9] + 1), bn[ids[drawlist + 9]]);
        frags[l[drawlist + 9]].draw(canvas);

        v[drawlist + 9] = in[drawlist + 9] + durationl[drawlist + 9];

        in[drawlist + 10] = v[drawlist + 9];


        frags[l[drawlist + 10]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 10], tn[ids[drawlist + 10]], dr1 + dr2 * (in[drawlist + 10] + 1), bn[ids[drawlist + 10]]);
        frags[l[drawlist + 10]].draw(canvas);

        v[drawlist + 10] = in[drawlist + 10] + durationl[drawlist + 10];

        in[drawlist + 11] = v[drawlist + 10];


        frags[l[drawlist + 11]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 11], tn[ids[drawlist + 11]], dr1 + dr2 * (in[drawlist + 11] + 1), bn[ids[drawlist + 11]]);
        frags[l[drawlist + 11]].draw(canvas);

        v[drawlist + 11] = in[drawlist + 11] + durationl[drawlist + 11];

        in[drawlist + 12] = v[drawlist + 11];


        frags[l[drawlist + 12]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 12], tn[ids[drawlist + 12]], dr1 + dr2 * (in[drawlist + 12] + 1), bn[ids[drawlist + 12]]);
        frags[l[drawlist + 12]].draw(canvas);

        v[drawlist + 12] = in[drawlist + 12] + durationl[drawlist + 12];

        in[drawlist + 13] = v[drawlist + 12];


        frags[l[drawlist + 13]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 13], tn[ids[drawlist + 13]], dr1 + dr2 * (in[drawlist + 13] + 1), bn[ids[drawlist + 13]]);
        frags[l[drawlist + 13]].draw(canvas);

        v[drawlist + 13] = in[drawlist + 13] + durationl[drawlist + 13];

        in[drawlist + 14] = v[drawlist + 13];


        frags[l[drawlist + 14]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 14], tn[ids[drawlist + 14]], dr1 + dr2 * (in[drawlist + 14] + 1), bn[ids[drawlist + 14]]);
        frags[l[drawlist + 14]].draw(canvas);

        v[drawlist + 14] = in[drawlist + 14] + durationl[drawlist + 14];

        in[drawlist + 15] = v[drawlist + 14];


        frags[l[drawlist + 15]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 15], tn[ids[drawlist + 15]], dr1 + dr2 * (in[drawlist + 15] + 1), bn[ids[drawlist + 15]]);
        frags[l[drawlist + 15]].draw(canvas);

        v[drawlist + 15] = in[drawlist + 15] + durationl[drawlist + 15];

        in[drawlist + 16] = v[drawlist + 15];


        frags[l[drawlist + 16]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 16], tn[ids[drawlist + 16]], dr1 + dr2 * (in[drawlist + 16] + 1), bn[ids[drawlist + 16]]);
        frags[l[drawlist + 16]].draw(canvas);

        v[drawlist + 16] = in[drawlist + 16] + durationl[drawlist + 16];

        in[drawlist + 17] = v[drawlist + 16];


        frags[l[drawlist + 17]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 17], tn[ids[drawlist + 17]], dr1 + dr2 * (in[drawlist + 17] + 1), bn[ids[drawlist + 17]]);
        frags[l[drawlist + 17]].draw(canvas);

        v[drawlist + 17] = in[drawlist + 17] + durationl[drawlist + 17];

        in[drawlist + 18] = v[drawlist + 17];


        frags[l[drawlist + 18]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 18], tn[ids[drawlist + 18]], dr1 + dr2 * (in[drawlist + 18] + 1), bn[ids[drawlist + 18]]);
        frags[l[drawlist + 18]].draw(canvas);

        v[drawlist + 18] = in[drawlist + 18] + durationl[drawlist + 18];

        in[drawlist + 19] = v[drawlist + 18];


        frags[l[drawlist + 19]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 19], tn[ids[drawlist + 19]], dr1 + dr2 * (in[drawlist + 19] + 1), bn[ids[drawlist + 19]]);
        frags[l[drawlist + 19]].draw(canvas);

        v[drawlist + 19] = in[drawlist + 19] + durationl[drawlist + 19];

        in[drawlist + 20] = v[drawlist + 19];


        frags[l[drawlist + 20]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 20], tn[ids[drawlist + 20]], dr1 + dr2 * (in[drawlist + 20] + 1), bn[ids[drawlist + 20]]);
        frags[l[drawlist + 20]].draw(canvas);

        v[drawlist + 20] = in[drawlist + 20] + durationl[drawlist + 20];

        in[drawlist + 21] = v[drawlist + 20];


        frags[l[drawlist + 21]].mutate()
                .setBounds(dr1 + dr2 * in[drawlist + 21], tn[ids[drawlist + 21]], dr1 + dr2 * (in[drawlist + 21] + 1), bn[ids[drawlist + 21]]);
        frags[l[drawlist + 21]].draw(canvas);

        v[drawlist + 21] = in[drawlist + 21] + durationl[drawlist + 21];

        // The chain is written one step past the last drawn note, so in stays filled just ahead of
        // the window.
        in[drawlist + 22] = v[drawlist + 21];


        // overlay picks the screen: 1 before the first run, 2 after lives run out, 3 for
        // unlockedScreen.
        if (overlay > 0) {
            startMessage(canvas);
        }

        // Drawn after the overlay, so the lives count stays visible on top of the intro and
        // game-over images.
        canvas.drawText("Life: " + lives, 10, 40, textPaint);


        // Only dr1 moves the notes; Lf is read for the layoutStaff test and the snapshot, Rt only
        // for the snapshot.
        Lf -= T; //Control_Speed-left
        Rt -= T; //Control_Speed-right
        dr1 -= T; //Control_Speed-left
        // Invalidating from inside onDraw schedules the next frame, so the game advances by one T
        // step per drawn frame and its pace follows the frame rate.
        invalidate(0, 0, w, btfi);
        // In portrait the vertical image is drawn last, over everything else in the frame.
        if (h > w) {
            vertView(canvas);
        }



    }

    // maps the first touch pointer to a piano key, highlights it and sets the pressed pitch id
    private void readKeys(Canvas canvas)
    {

        // onDraw calls this only while exactly one pointer is held, so this entry is that pointer.
        PointF childPoint = mActivePointers.valueAt(0);

        // Key regions are fixed fractions of the view: an upper row for y between h*131/270 and
        // h*199/270 and a lower row below it. Every test is strict, so a touch exactly on a
        // border, or above the upper row, matches no key and leaves pressedKey unchanged.
        if (play) {
            nx = 1;
            if (childPoint.y > (h * 131 / 270)) {
                if (childPoint.y < (h * 199 / 270)) {
                    if (childPoint.x < (w / 2)) {

                        if (childPoint.x < (w / 4)) {

                            // With w = 1920 the upper-left regions are x below 240 (id 1), 240 to
                            // 360 (4), 360 to 480 (6), 480 to 660 (9), 660 to 780 (11) and 780 to
                            // 960 (13).
                            if (childPoint.x < (w / 8)) {

                                // Each highlight image is loaded again every frame the key is held
                                // and drawn over the whole view, so where the key shows up is
                                // decided by the image itself, not by these bounds.
                                Drawable f = getResources().getDrawable(R.drawable.am3cr, null);
                                f.setBounds(0, 0, w, h);
                                am3log = 1;
                                f.draw(canvas);
                                am3 = am3n;

                                // pressedKey carries the pitch id that judgeNote compares with
                                // ids[selector].
                                pressedKey = am3n;
                            }


                            if (childPoint.x > (w / 8)) {

                                if (childPoint.x < (w * 3 / 16)) {

                                    Drawable f = getResources().getDrawable(R.drawable.cm4cr, null);
                                    f.setBounds(0, 0, w, h);
                                    cm4log = 1;
                                    f.draw(canvas);
                                    cm4 = cm4n;


                                    pressedKey = cm4n;
                                }

                                if (childPoint.x > (w * 3 / 16)) {

                                    Drawable f = getResources().getDrawable(R.drawable.dm4cr, null);
                                    f.setBounds(0, 0, w, h);
                                    dm4log = 1;
                                    f.draw(canvas);
                                    dm4 = dm4n;


                                    pressedKey = dm4n;
                                }
                            }
                        }

                        if (childPoint.x > (w / 4)) {

                            if (childPoint.x < (w * 11 / 32)) {

                                Drawable f = getResources().getDrawable(R.drawable.fm4cr, null);
                                f.setBounds(0, 0, w, h);
                                fm4log = 1;
                                f.draw(canvas);
                                fm4 = fm4n;


                                pressedKey = fm4n;
                            }

                            if (childPoint.x > (w * 11 / 32)) {
                                if (childPoint.x < (w * 13 / 32)) {

                                    Drawable f = getResources().getDrawable(R.drawable.gm4cr, null);
                                    f.setBounds(0, 0, w, h);
                                    gm4log = 1;
                                    f.draw(canvas);
                                    gm4 = gm4n;


                                    pressedKey = gm4n;
                                }

                                if (childPoint.x > (w * 13 / 32)) {

                                    Drawable f = getResources().getDrawable(R.drawable.am4cr, null);
                                    f.setBounds(0, 0, w, h);
                                    am4log = 1;
                                    f.draw(canvas);
                                    am4 = am4n;


                                    pressedKey = am4n;
                                }
                            }
                        }
                    }


//controlsright
                    if (childPoint.x > (w / 2)) {
                        if (childPoint.x < (w * 3 / 4)) {
                            if (childPoint.x < (w * 19 / 32)) {

                                Drawable f = getResources().getDrawable(R.drawable.cm5cr, null);
                                f.setBounds(0, 0, w, h);
                                cm5log = 1;
                                f.draw(canvas);
                                cm5 = cm5n;
                                pressedKey = cm5n;

                            }
                            if (childPoint.x > (w * 19 / 32)) {
                                if (childPoint.x < (w * 21 / 32)) {

                                    Drawable f = getResources().getDrawable(R.drawable.dm5cr, null);
                                    f.setBounds(0, 0, w, h);
                                    dm5log = 1;
                                    f.draw(canvas);
                                    dm5 = dm5n;
                                    pressedKey = dm5n;
                                }

                                if (childPoint.x > (w * 21 / 32)) {

                                    Drawable f = getResources().getDrawable(R.drawable.fm5cr, null);
                                    f.setBounds(0, 0, w, h);
                                    fm5log = 1;
                                    f.draw(canvas);
                                    fm5 = fm5n;
                                    pressedKey = fm5n;
                                }
                            }
                        }
                        if (childPoint.x > (w * 3 / 4)) {
                            if (childPoint.x < (w * 13 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.gm5cr, null);
                                f.setBounds(0, 0, w, h);
                                gm5log = 1;
                                f.draw(canvas);
                                gm5 = gm5n;
                                pressedKey = gm5n;
                            }
                            if (childPoint.x > (w * 13 / 16)) {
                                if (childPoint.x < (w * 29 / 32)) {

                                    Drawable f = getResources().getDrawable(R.drawable.bm5cr, null);
                                    f.setBounds(0, 0, w, h);
                                    am5log = 1;
                                    f.draw(canvas);
                                    am5 = am5n;
                                    pressedKey = am5n;
                                }
                                if (childPoint.x > (w * 29 / 32)) {
                                    Drawable f = getResources().getDrawable(R.drawable.cm6cr, null);
                                    f.setBounds(0, 0, w, h);
                                    cm6log = 1;
                                    f.draw(canvas);
                                    // This key writes id 28, one above c6n, to both its key field
                                    // and pressedKey.
                                    cm6 = 28;
                                    pressedKey = 28;
                                }
                            }
                        }
                    }
                }
            }

            // The lower row splits the width into 16 equal columns with ids 2, 3, 5, 7, 8, 10, 12,
            // 14, 15, 17, 19, 20, 22, 24, 26 and 27 from left to right. With w = 1920 each is 120
            // px wide, so x = 700 lies in 600 to 720 and gives g4n (10).
            if (childPoint.y > (h * 199 / 270)) {
                if (childPoint.x < (w / 2)) {
                    if (childPoint.x < (w / 4)) {
                        if (childPoint.x < (w / 8)) {
                            if (childPoint.x < (w / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.b3cr, null);
                                f.setBounds(0, 0, w, h);
                                b3log = 1;
                                f.draw(canvas);
                                b3l = b3n;


                                pressedKey = b3n;
                            }

                            if (childPoint.x > (w / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.c4cr, null);
                                f.setBounds(0, 0, w, h);
                                c4log = 1;
                                f.draw(canvas);
                                c4l = c4n;


                                pressedKey = c4n;
                            }
                        }

                        if (childPoint.x > (w / 8)) {

                            if (childPoint.x < (w * 3 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.d4cr, null);
                                f.setBounds(0, 0, w, h);
                                d4log = 1;
                                f.draw(canvas);
                                d4l = d4n;


                                pressedKey = d4n;

                            }
                            if (childPoint.x > (w * 3 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.e4cr, null);
                                f.setBounds(0, 0, w, h);
                                e4log = 1;
                                f.draw(canvas);
                                e4l = e4n;

                                pressedKey = e4n;
                            }
                        }
                    }


                    if (childPoint.x > (w / 4)) {

                        if (childPoint.x < (w * 3 / 8)) {

                            if (childPoint.x < (w * 5 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.f4cr, null);
                                f.setBounds(0, 0, w, h);
                                f4log = 1;
                                f.draw(canvas);
                                f4l = f4n;
                                pressedKey = f4n;


                            }
                            if (childPoint.x > (w * 5 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.g4cr, null);
                                f.setBounds(0, 0, w, h);
                                g4log = 1;
                                f.draw(canvas);
                                g4l = g4n;
                                pressedKey = g4n;
                            }
                        }

                        if (childPoint.x > (w * 3 / 8)) {

                            if (childPoint.x < (w * 7 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.a4cr, null);
                                f.setBounds(0, 0, w, h);
                                a4log = 1;
                                f.draw(canvas);
                                a4l = a4n;


                                pressedKey = a4n;
                            }
                            if (childPoint.x > (w * 7 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.b4cr, null);
                                f.setBounds(0, 0, w, h);
                                b4log = 1;
                                f.draw(canvas);
                                b4l = b4n;


                                pressedKey = b4n;


                            }
                        }
                    }
                }


//controlsright
                if (childPoint.x > (w / 2)) {
                    if (childPoint.x < (w * 3 / 4)) {
                        if (childPoint.x < (w * 5 / 8)) {

                            if (childPoint.x < (w * 9 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.c5cr, null);
                                f.setBounds(0, 0, w, h);
                                c5log = 1;
                                f.draw(canvas);
                                c5l = c5n;
                                pressedKey = c5n;

                            }
                            if (childPoint.x > (w * 9 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.d5cr, null);
                                f.setBounds(0, 0, w, h);
                                d5log = 1;
                                f.draw(canvas);
                                d5l = d5n;
                                pressedKey = d5n;
                            }
                        }
                        if (childPoint.x > (w * 5 / 8)) {
                            if (childPoint.x < (w * 11 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.e5cr, null);
                                f.setBounds(0, 0, w, h);
                                e5log = 1;
                                f.draw(canvas);
                                e5l = e5n;
                                pressedKey = e5n;
                            }

                            if (childPoint.x > (w * 11 / 16)) {
                                Drawable f = getResources().getDrawable(R.drawable.f5cr, null);
                                f.setBounds(0, 0, w, h);
                                f5log = 1;
                                f.draw(canvas);
                                f5l = f5n;
                                pressedKey = f5n;
                            }
                        }
                    }


                    if (childPoint.x > (w * 3 / 4)) {
                        if (childPoint.x < (w * 7 / 8)) {

                            if (childPoint.x < (w * 13 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.g5cr, null);
                                f.setBounds(0, 0, w, h);
                                g5log = 1;
                                f.draw(canvas);
                                g5l = g5n;
                                pressedKey = g5n;
                            }
                            if (childPoint.x > (w * 13 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.a5cr, null);
                                f.setBounds(0, 0, w, h);
                                a5log = 1;
                                f.draw(canvas);
                                a5l = a5n;
                                pressedKey = a5n;
                            }


                        }
                        if (childPoint.x > (w * 7 / 8)) {
                            if (childPoint.x < (w * 15 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.b5cr, null);
                                f.setBounds(0, 0, w, h);
                                b5log = 1;
                                f.draw(canvas);
                                b5l = b5n;
                                pressedKey = b5n;
                            }
                            if (childPoint.x > (w * 15 / 16)) {

                                Drawable f = getResources().getDrawable(R.drawable.c6cr, null);
                                f.setBounds(0, 0, w, h);
                                c6log = 1;
                                f.draw(canvas);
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
     * Starts the first run. It resets the per-run counters, records the position that gameOverScreen
     * rewinds to after lives run out, and then judges the first frame.
     */
    private void starter() {
        // The two assignments leave noteTimer at 4.
        noteTimer = 2;
        failsnum = 1;
        noteTimer += 2;
        chordBonus = 1;
        logasighn = 0;
        notetimerloop = noteTimer;
        // The snapshot is copied from the live values at this moment. After its delay, gameOverScreen
        // copies them back every frame.
        timeLoopL = Lf;
        timeLoopR = Rt;
        timeLoopdr = dr1;
        drawlistLoop = drawlist;
        loopselector = selector;
        checkpointPassed = passedNotes;
        missCountedLoop = missCounted;
        // Both are reset rather than carried over, so every start through here begins with 17
        // points and 15 lives.
        score = 17;
        lives = 15;
        // onDraw has already judged once this frame before the overlay ran, so this is a second
        // pass over the same positions and key.
        judgeNote();
    }

    /**
     * Starts again without a new snapshot: selector moves past the step it was on, and the
     * positions that gameOverScreen just restored are kept.
     */
    private void resumeRun() {
        chordBonus = 1;
        logasighn = 0;
        score = 17;
        noteTimer += 2;
        selector++;
        lives = 15;
        judgeNote();
    }

    // checks the current note against the pressed key: scores a hit or a miss
    private void judgeNote() {
        int duration;
        int noteId;
        int chord;
        int noteLeft;
        int noteRight;
        // All three are read from the step arrays filled by initloading3, indexed by the step
        // being judged.
        duration = durationl[selector];
        noteId = ids[selector];
        chord = chords[selector];
        // In the hit path below, selector and passedNotes advance together from 1 and 0. That makes
        // passedNotes + 1 the step being judged, so its column is the one tested against the line.
        noteLeft = dr1 + dr2 * in[passedNotes + 1];
        noteRight = dr1 + dr2 * (in[passedNotes + 1] + 1);
        failId = fail[selector];


        // If the matching key is held while the note is still right of the hit line, heldEarly is set.
        // The hit below is then refused until a finger lifts and onTouchEvent clears heldEarly, so
        // pressing early and holding never scores.
        if ((noteLeft > (w / 5)) && (noteId == pressedKey)) {
            heldEarly = 1;

        }


        // Worked example with w = 1920: the line is at x = 384. A note in column 1 with dr1 = 480
        // and dr2 = 48 spans 528 to 576; at T = 6 its left edge passes the line after 25 frames
        // and its right edge after 33, leaving an 8-frame window (dr2 / T) in which a matching key
        // scores while the notes still scroll.
        if (noteLeft < (w / 5)) {
            // The whole note has passed the line without a hit. Scrolling stops: T = 0, and resumeScroll =
            // 0 keeps onDraw from restoring T. The bonus chord is lost for this note. The note
            // stays playable, so a correct key later still advances.
            if (noteRight < (w / 5)) {

                resumeScroll = 0;
                T = 0;
                chordBonus = 0;
                // missCounted makes a miss cost one point and one life per note rather than per
                // frame. A hit clears it, and a retry restores it as starter found it.
                if (missCounted == 0 && noteId != 55) {
                    score--;
                    lives--;
                    missCounted = 1;
                }

                // lives may reach 0. Only dropping below 0 ends the run through endRun.
                if (lives < 0) {

                    endRun();
                }

                // No key sets pressedKey to 55, so the end marker is never hit. It always slides
                // past the line, and endRun then leaves the level if lives are still 0 or more.
                if (noteId == 55)
                {
                    endRun();
                }


            }
            // pressedKey is 0 while no key is down, so a step whose id is 0 would count as hit
            // without any key.
            if (noteId == pressedKey) {


                // heldEarly == 0 means the key was pressed only after the note reached the line.
                if (heldEarly == 0) {

                    selector++;
                    passedNotes++;
                    // resumeScroll = 1 is read by the same onDraw call right after this returns, so T is
                    // restored and scrolling resumes in the frame of the hit.
                    resumeScroll = 1;
                    // noteTimer is only accumulated here; nothing in the judging reads it.
                    noteTimer = noteTimer + duration;

                    // Plays the step's sample at full volume on both channels, priority 1, no loop
                    // and normal rate; sounds is indexed by pitch id, so a4n (12) plays
                    // sounds[12].
                    sp1.play(sounds[noteId], 1, 1, 1, 0, 1);
                    // The chord sound plays only when this note was not missed (chordBonus still 1)
                    // and its chords entry is above 1.
                    if (chordBonus == 1) {
                        if (chord > 1) {

                            sp1.play(sounds[chord], 1, 1, 1, 0, 1);
                        }
                    }
                    // drawlist first moves when selector goes from 5 to 6; after that drawlist
                    // equals selector − 4, so the window keeps four played notes on screen to the
                    // left of the current one.
                    if (selector > 5) {
                        drawlist++;

                    }

                    // Restoring chordBonus here means a miss only affects the chord of the note
                    // that was missed.
                    logasighn = 0;
                    chordBonus = 1;
                    // Clearing missCounted and endHandled re-arms the per-note miss penalty and the
                    // one-shot action in endRun for the next note.
                    missCounted = 0;
                    endHandled = 0;

                }

            }
        }
    }

    /**
     * endHandled makes this act once per note. With lives at 0 or more it leaves the level; below 0
     * it switches the overlay to gameOverScreen. A hit or a retry clears endHandled.
     */
    private void endRun() {
        // The current activity is not finished by openWriter, so onDraw can run again; endHandled
        // keeps those later frames from opening the writer a second time.
        if ((lives >= 0) && endHandled == 0) {
            openWriter();
            endHandled = 1;
        }
        // Switching to the game-over overlay is all this does; the rewind itself happens in
        // gameOverScreen after its fade and wait.
        if ((lives < 0) && endHandled == 0) {
            overlay = 2;
            endHandled = 1;
        }
    }


    // draws the loading bar and runs the loading steps one after another
    private void loadInSteps(Canvas canvas) {


        // The bar is drawn with bounds (0, 0, loaderlev1, w): its width grows with loaderlev1
        // while its height is w, so in landscape it runs past the bottom edge. Alpha 180 of 255
        // keeps what lies under it partly visible.
        Drawable Screen = getResources().getDrawable(R.drawable.loading25, null);
        Screen.setBounds(0, 0, loaderlev1, w);
        Screen.setAlpha(180);
        Screen.draw(canvas);

        // Stage 1 grows the bar from 0; with w = 1920 it adds 9 px a frame and passes w/4 = 480 on
        // the 54th frame, when initloading runs.
        if (initio == 0) {


            // sound loading
            if (loaderlev1 < w) {
                loaderlev1 += w / 200;
            }

            if (loaderlev1 > w / 4) {
                if (locintloading == 0) {
                    locintloading = 1;
                    initio = 1;
                    initloading();
                }

            }
        }
        // Stage 2 starts in the same frame stage 1 ends, since initloading sets loaderlev2 before
        // this test, so that frame grows the bar twice.
        if (loaderlev2 > 0) {


            if (loaderlev1 < (w)) {
                loaderlev1 += (w / 200);

            }

            if (loaderlev1 > w / 2) {
                if (locintloading2 == 0) {
                    // Clearing loaderlev2 ends this stage, which keeps initloading2 to a single
                    // call.
                    loaderlev2 = 0;
                    locintloading = 2;
                    initloading2();
                }

            }
        }
        // initloading3 builds the sequence and, through initloading4, sets loaderlev5, so the
        // switch to the intro overlay below happens in this same frame.
        if (loaderlev3 > 0) {

            if (loaderlev1 < (w)) {
                loaderlev1 += (w / 200);

            }

            if (loaderlev1 > w * 3 / 4) {
                if (locintloading3 == 0) {
                    loaderlev3 = 0;
                    locintloading3 = 1;
                    initloading3();
                }

            }
        }
        if (loaderlev4 > 0) {


            // This stage runs only while loaderlev4 is above 0, and it lets the bar grow up to 2w.
            if (loaderlev1 < (w * 2)) {
                loaderlev1 += (w / 200);

            }

            if (loaderlev1 > w) {
                if (locintloading4 == 0) {
                    locintloading4 = 1;
                    initloading4();
                }

                loaderlev4 = 0;
            }


        }
        // loaderlev5 is set by initloading4. From here, rootinit = 1 stops loadInSteps, and
        // startTime begins the three-second wait in introScreen.
        if (loaderlev5 > 0) {

            overlay = 1;
            rootinit = 1;
            startTime = System.currentTimeMillis();

        }


    }

    /**
     * Fills sounds[0] to sounds[14]; slots 13 and 14 load the same resources as slots 1 and 2.
     * Setting loaderlev2 hands control to stage 2 of loadInSteps.
     */
    private void initloading() {
        sounds[0] = this.sp1.load(getContext(), R.raw.metronomo, 1);
        sounds[1] = this.sp1.load(getContext(), R.raw.am3, 1);
        sounds[2] = this.sp1.load(getContext(), R.raw.b3, 1);
        sounds[3] = this.sp1.load(getContext(), R.raw.c3, 1);
        sounds[4] = this.sp1.load(getContext(), R.raw.cm3, 1);
        sounds[5] = this.sp1.load(getContext(), R.raw.d3, 1);
        sounds[6] = this.sp1.load(getContext(), R.raw.dm3, 1);
        sounds[7] = this.sp1.load(getContext(), R.raw.e3, 1);
        sounds[8] = this.sp1.load(getContext(), R.raw.f3, 1);
        sounds[9] = this.sp1.load(getContext(), R.raw.fm3, 1);
        sounds[10] = this.sp1.load(getContext(), R.raw.g3, 1);
        sounds[11] = this.sp1.load(getContext(), R.raw.gm3, 1);
        sounds[12] = this.sp1.load(getContext(), R.raw.a3, 1);
        sounds[13] = this.sp1.load(getContext(), R.raw.am3, 1);
        sounds[14] = this.sp1.load(getContext(), R.raw.b3, 1);

        loaderlev2 = 2;

    }

    /**
     * Fills sounds[15] to sounds[27], one sample for each remaining named pitch id up to c6n, then
     * starts stage 3.
     */
    private void initloading2() {
        sounds[15] = this.sp1.load(getContext(), R.raw.c4, 1);
        sounds[16] = this.sp1.load(getContext(), R.raw.cm4, 1);
        sounds[17] = this.sp1.load(getContext(), R.raw.d4, 1);
        sounds[18] = this.sp1.load(getContext(), R.raw.dm4, 1);
        sounds[19] = this.sp1.load(getContext(), R.raw.e4, 1);
        sounds[20] = this.sp1.load(getContext(), R.raw.f4, 1);
        sounds[21] = this.sp1.load(getContext(), R.raw.fm4, 1);
        sounds[22] = this.sp1.load(getContext(), R.raw.g4, 1);
        sounds[23] = this.sp1.load(getContext(), R.raw.gm4, 1);
        sounds[24] = this.sp1.load(getContext(), R.raw.a4, 1);
        sounds[25] = this.sp1.load(getContext(), R.raw.am4, 1);
        sounds[26] = this.sp1.load(getContext(), R.raw.b4, 1);
        sounds[27] = this.sp1.load(getContext(), R.raw.c5, 1);

        loaderlev3 = 2;
    }


    // builds the note sequence of the level: duration and pitch id per step
    private void initloading3() {

        // Every entry sets a duration and a pitch id and moves list on. This first entry also sets
        // fail, which initloading4 overwrites from the pitch id.
        durationl[list] = 2;
        fail[list] = R.drawable.re4fail;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = gm4n;
        list++;


        durationl[list] = 2;
        ids[list] = a4n;
        list++;


        durationl[list] = 2;
        ids[list] = b4n;
        list++;


        durationl[list] = 2;
        ids[list] = e4n;
        list++;

        durationl[list] = 2;
        ids[list] = e5n;
        list++;

        durationl[list] = 2;
        ids[list] = d5n;
        list++;

        durationl[list] = 2;
        ids[list] = d5n;
        list++;

        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = b4n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = b4n;
        list++;

        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = b4n;
        list++;

        durationl[list] = 2;
        ids[list] = g4n;
        list++;

        durationl[list] = 2;
        ids[list] = fm4n;
        list++;

        durationl[list] = 2;
        ids[list] = g4n;
        list++;

        durationl[list] = 2;
        ids[list] = b4n;
        list++;

        durationl[list] = 2;
        ids[list] = g4n;
        list++;



        durationl[list] = 2;
        ids[list] = g5n;
        list++;

        durationl[list] = 2;
        ids[list] = f5n;
        list++;


        durationl[list] = 2;
        ids[list] = f5n;
        list++;

        durationl[list] = 2;
        ids[list] = e5n;
        list++;

        durationl[list] = 2;
        ids[list] = d5n;
        list++;

        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = d5n;
        list++;

        durationl[list] = 2;
        ids[list] = e5n;
        list++;


        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = cm5n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = cm5n;
        list++;

        durationl[list] = 2;
        ids[list] = e5n;
        list++;

        durationl[list] = 2;
        ids[list] = a5n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = g5n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = f5n;
        list++;

        durationl[list] = 2;
        ids[list] = e5n;
        list++;

        durationl[list] = 2;
        ids[list] = d5n;
        list++;

        durationl[list] = 2;
        ids[list] = cm5n;
        list++;

        durationl[list] = 2;
        ids[list] = d5n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = gm4n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = dm5n;
        list++;

        durationl[list] = 2;
        ids[list] = b4n;
        list++;

        durationl[list] = 2;
        ids[list] = dm5n;
        list++;

        durationl[list] = 2;
        ids[list] = fm5n;
        list++;

        durationl[list] = 2;
        ids[list] = e5n;
        list++;


        // id 55 marks the end of the level
        durationl[list] = 2;
        ids[list] = 55;
        list++;

        // The marker is step 53 after 52 playable steps. Steps 54 to 76 follow it and are drawn as
        // the window reaches them, but a step is judged only once selector reaches it, and the
        // marker cannot be hit.
        durationl[list] = 2;
        ids[list] = f5n;
        list++;

        durationl[list] = 2;
        ids[list] = e5n;
        list++;




        durationl[list] = 2;
        ids[list] = e4n;
        list++;

        durationl[list] = 2;
        ids[list] = f4n;
        list++;

        durationl[list] = 2;
        ids[list] = fm4n;
        list++;

        durationl[list] = 2;
        ids[list] = g4n;
        list++;

        durationl[list] = 2;
        ids[list] = gm4n;
        list++;

        durationl[list] = 2;
        ids[list] = a4n;
        list++;

        durationl[list] = 2;
        ids[list] = am4n;
        list++;

        durationl[list] = 2;
        ids[list] = b4n;
        list++;

        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = cm5n;
        list++;

        durationl[list] = 2;
        ids[list] = d5n;
        list++;

        durationl[list] = 2;
        ids[list] = dm5n;
        list++;

        durationl[list] = 2;
        ids[list] = e5n;
        list++;

        durationl[list] = 2;
        ids[list] = f5n;
        list++;

        durationl[list] = 2;
        ids[list] = fm5n;
        list++;

        durationl[list] = 2;
        ids[list] = g5n;
        list++;

        durationl[list] = 2;
        ids[list] = gm5n;
        list++;

        durationl[list] = 2;
        ids[list] = a5n;
        list++;

        durationl[list] = 2;
        ids[list] = am5n;
        list++;

        durationl[list] = 2;
        ids[list] = b5n;
        list++;

        durationl[list] = 2;
        ids[list] = c6n;
        list++;


        //final val's
        finalscore[1] = 17;
        finalscore[2] = 48;
        finalscore[3] = 2;


        // Called directly, so the sequence and its images are complete within the same loadInSteps
        // frame.
        initloading4();
    }


    // assigns the miss image and the note image index for each step
    private void initloading4() {

        // First pass over steps 1 to list − 1 (76 here): picks the miss image from the pitch id.
        // Ids with no case, such as 1 and 2, keep fail at 0.
        for (int i = 1; i < list; i++) {


            switch (ids[i]) {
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
                // Ids 28 to 30 reuse the miss images of ids 25 to 27.
                case 28:
                    fail[i] = R.drawable.lam5fail;
                    break;
                case 29:
                    fail[i] = R.drawable.si5fail;
                    break;
                case 30:
                    fail[i] = R.drawable.do6fail;
                    break;
                // The end marker gets a miss image too, which onDraw shows while the marker is
                // stopped past the line.
                case 55:
                    fail[i] = R.drawable.si5fail;
                    break;

            }


        }

        // Second pass: slot = base + durationl. Ids 1 to 9 use base 6 × (id − 1); ids 10, 12, 14,
        // 15 and 17 use 42, ids 11, 13, 16 and 18 use 48; ids 19 to 26 use 54, except 21, 23 and
        // 25 at 60; ids 27 and 55 use 66. Example: a4n (12) with duration 2 gives 42 + 2 = 44. A
        // duration outside 1 to 6 leaves l as it was.
        for (int i = 1; i < list; i++) {


            if (ids[i] == 1)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 1;
                        break;
                    case 2:
                        l[i] = 2;
                        break;
                    case 3:
                        l[i] = 3;
                        break;
                    case 4:
                        l[i] = 4;
                        break;
                    case 5:
                        l[i] = 5;
                        break;
                    case 6:
                        l[i] = 6;
                        break;
                }
            }
            if (ids[i] == 2)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 7;
                        break;
                    case 2:
                        l[i] = 8;
                        break;
                    case 3:
                        l[i] = 9;
                        break;
                    case 4:
                        l[i] = 10;
                        break;
                    case 5:
                        l[i] = 11;
                        break;
                    case 6:
                        l[i] = 12;
                        break;
                }
            }
            if (ids[i] == 3)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 13;
                        break;
                    case 2:
                        l[i] = 14;
                        break;
                    case 3:
                        l[i] = 15;
                        break;
                    case 4:
                        l[i] = 16;
                        break;
                    case 5:
                        l[i] = 17;
                        break;
                    case 6:
                        l[i] = 18;
                        break;
                }
            }
            if (ids[i] == 4)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 19;
                        break;
                    case 2:
                        l[i] = 20;
                        break;
                    case 3:
                        l[i] = 21;
                        break;
                    case 4:
                        l[i] = 22;
                        break;
                    case 5:
                        l[i] = 23;
                        break;
                    case 6:
                        l[i] = 24;
                        break;
                }
            }
            if (ids[i] == 5)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 25;
                        break;
                    case 2:
                        l[i] = 26;
                        break;
                    case 3:
                        l[i] = 27;
                        break;
                    case 4:
                        l[i] = 28;
                        break;
                    case 5:
                        l[i] = 29;
                        break;
                    case 6:
                        l[i] = 30;
                        break;
                }
            }
            if (ids[i] == 6)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 31;
                        break;
                    case 2:
                        l[i] = 32;
                        break;
                    case 3:
                        l[i] = 33;
                        break;
                    case 4:
                        l[i] = 34;
                        break;
                    case 5:
                        l[i] = 35;
                        break;
                    case 6:
                        l[i] = 36;
                        break;
                }
            }
            if (ids[i] == 7)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] =37;
                        break;
                    case 2:
                        l[i] = 38;
                        break;
                    case 3:
                        l[i] = 39;
                        break;
                    case 4:
                        l[i] = 40;
                        break;
                    case 5:
                        l[i] = 41;
                        break;
                    case 6:
                        l[i] = 42;
                        break;
                }
            }
            if (ids[i] == 8)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 43;
                        break;
                    case 2:
                        l[i] = 44;
                        break;
                    case 3:
                        l[i] = 45;
                        break;
                    case 4:
                        l[i] = 46;
                        break;
                    case 5:
                        l[i] = 47;
                        break;
                    case 6:
                        l[i] = 48;
                        break;
                }
            }
            if (ids[i] == 9)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 49;
                        break;
                    case 2:
                        l[i] = 50;
                        break;
                    case 3:
                        l[i] = 51;
                        break;
                    case 4:
                        l[i] = 52;
                        break;
                    case 5:
                        l[i] = 53;
                        break;
                    case 6:
                        l[i] = 54;
                        break;
                }
            }
            if (ids[i] == 10)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 43;
                        break;
                    case 2:
                        l[i] = 44;
                        break;
                    case 3:
                        l[i] = 45;
                        break;
                    case 4:
                        l[i] = 46;
                        break;
                    case 5:
                        l[i] = 47;
                        break;
                    case 6:
                        l[i] = 48;
                        break;
                }
            }
            if (ids[i] == 11)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 49;
                        break;
                    case 2:
                        l[i] = 50;
                        break;
                    case 3:
                        l[i] = 51;
                        break;
                    case 4:
                        l[i] = 52;
                        break;
                    case 5:
                        l[i] = 53;
                        break;
                    case 6:
                        l[i] = 54;
                        break;
                }
            }
            if (ids[i] == 12)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 43;
                        break;
                    case 2:
                        l[i] = 44;
                        break;
                    case 3:
                        l[i] = 45;
                        break;
                    case 4:
                        l[i] = 46;
                        break;
                    case 5:
                        l[i] = 47;
                        break;
                    case 6:
                        l[i] = 48;
                        break;
                }
            }
            if (ids[i] == 13)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 49;
                        break;
                    case 2:
                        l[i] = 50;
                        break;
                    case 3:
                        l[i] = 51;
                        break;
                    case 4:
                        l[i] = 52;
                        break;
                    case 5:
                        l[i] = 53;
                        break;
                    case 6:
                        l[i] = 54;
                        break;
                }
            }
            if (ids[i] == 14)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 43;
                        break;
                    case 2:
                        l[i] = 44;
                        break;
                    case 3:
                        l[i] = 45;
                        break;
                    case 4:
                        l[i] = 46;
                        break;
                    case 5:
                        l[i] = 47;
                        break;
                    case 6:
                        l[i] = 48;
                        break;
                }
            }
            if (ids[i] == 15)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 43;
                        break;
                    case 2:
                        l[i] = 44;
                        break;
                    case 3:
                        l[i] = 45;
                        break;
                    case 4:
                        l[i] = 46;
                        break;
                    case 5:
                        l[i] = 47;
                        break;
                    case 6:
                        l[i] = 48;
                        break;
                }
            }
            if (ids[i] == 16)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 49;
                        break;
                    case 2:
                        l[i] = 50;
                        break;
                    case 3:
                        l[i] = 51;
                        break;
                    case 4:
                        l[i] = 52;
                        break;
                    case 5:
                        l[i] = 53;
                        break;
                    case 6:
                        l[i] = 54;
                        break;
                }
            }
            if (ids[i] == 17)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 43;
                        break;
                    case 2:
                        l[i] = 44;
                        break;
                    case 3:
                        l[i] = 45;
                        break;
                    case 4:
                        l[i] = 46;
                        break;
                    case 5:
                        l[i] = 47;
                        break;
                    case 6:
                        l[i] = 48;
                        break;
                }
            }
            if (ids[i] == 18)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 49;
                        break;
                    case 2:
                        l[i] = 50;
                        break;
                    case 3:
                        l[i] = 51;
                        break;
                    case 4:
                        l[i] = 52;
                        break;
                    case 5:
                        l[i] = 53;
                        break;
                    case 6:
                        l[i] = 54;
                        break;
                }
            }
            if (ids[i] == 19)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 55;
                        break;
                    case 2:
                        l[i] = 56;
                        break;
                    case 3:
                        l[i] = 57;
                        break;
                    case 4:
                        l[i] = 58;
                        break;
                    case 5:
                        l[i] = 59;
                        break;
                    case 6:
                        l[i] = 60;
                        break;
                }
            }
            if (ids[i] == 20)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 55;
                        break;
                    case 2:
                        l[i] = 56;
                        break;
                    case 3:
                        l[i] = 57;
                        break;
                    case 4:
                        l[i] = 58;
                        break;
                    case 5:
                        l[i] = 59;
                        break;
                    case 6:
                        l[i] = 60;
                        break;
                }
            }
            if (ids[i] == 21)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 61;
                        break;
                    case 2:
                        l[i] = 62;
                        break;
                    case 3:
                        l[i] = 63;
                        break;
                    case 4:
                        l[i] = 64;
                        break;
                    case 5:
                        l[i] = 65;
                        break;
                    case 6:
                        l[i] = 66;
                        break;
                }
            }
            if (ids[i] == 22)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 55;
                        break;
                    case 2:
                        l[i] = 56;
                        break;
                    case 3:
                        l[i] = 57;
                        break;
                    case 4:
                        l[i] = 58;
                        break;
                    case 5:
                        l[i] = 59;
                        break;
                    case 6:
                        l[i] = 60;
                        break;
                }
            }
            if (ids[i] == 23)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 61;
                        break;
                    case 2:
                        l[i] = 62;
                        break;
                    case 3:
                        l[i] = 63;
                        break;
                    case 4:
                        l[i] = 64;
                        break;
                    case 5:
                        l[i] = 65;
                        break;
                    case 6:
                        l[i] = 66;
                        break;
                }
            }
            if (ids[i] == 24)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 55;
                        break;
                    case 2:
                        l[i] = 56;
                        break;
                    case 3:
                        l[i] = 57;
                        break;
                    case 4:
                        l[i] = 58;
                        break;
                    case 5:
                        l[i] = 59;
                        break;
                    case 6:
                        l[i] = 60;
                        break;
                }
            }
            if (ids[i] == 25)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 61;
                        break;
                    case 2:
                        l[i] = 62;
                        break;
                    case 3:
                        l[i] = 63;
                        break;
                    case 4:
                        l[i] = 64;
                        break;
                    case 5:
                        l[i] = 65;
                        break;
                    case 6:
                        l[i] = 66;
                        break;
                }
            }
            if (ids[i] == 26)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 55;
                        break;
                    case 2:
                        l[i] = 56;
                        break;
                    case 3:
                        l[i] = 57;
                        break;
                    case 4:
                        l[i] = 58;
                        break;
                    case 5:
                        l[i] = 59;
                        break;
                    case 6:
                        l[i] = 60;
                        break;
                }
            }
            if (ids[i] == 27)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 67;
                        break;
                    case 2:
                        l[i] = 68;
                        break;
                    case 3:
                        l[i] = 69;
                        break;
                    case 4:
                        l[i] = 70;
                        break;
                    case 5:
                        l[i] = 71;
                        break;
                    case 6:
                        l[i] = 72;
                        break;
                }
            }
            if (ids[i] == 55)
            {
                switch (durationl[i])
                {
                    case 1:
                        l[i] = 67;
                        break;
                    case 2:
                        l[i] = 68;
                        break;
                    case 3:
                        l[i] = 69;
                        break;
                    case 4:
                        l[i] = 70;
                        break;
                    case 5:
                        l[i] = 71;
                        break;
                    case 6:
                        l[i] = 72;
                        break;
                }
            }

        }


        // Signals loadInSteps that loading is complete.
        loaderlev5 = 2;

    }


    /**
     * Game-over overlay. retryFade climbs by 10 per frame to 250, which takes 25 frames. startTime
     * is reset on every frame of the climb, so the 3 s wait counts from its end.
     */
    private void gameOverScreen(Canvas canvas) {
        if (retryFade < 280 & fadeInDone == 0) {
            retryFade += 10;
            startTime = System.currentTimeMillis();
        }
        if (retryFade >= 250) {
            fadeInDone = 1;
        }

        // After the wait, each frame lowers retryFade by 10 and rewinds play to the starter
        // snapshot. From 250 it takes about 24 such frames to go below 15, which clears overlay and
        // starts the run again.
        elapsed = (System.currentTimeMillis() - startTime);
        // Every frame after the wait writes the playing state back from the snapshot, so the notes
        // sit at the checkpoint while retryFade counts down; the T step applied at the end of each
        // onDraw is undone by the next restore.
        if (elapsed > 3000) {
            retryFade -= 10;
            resumeScroll = 1;
            start = 1;
            play = true;
            selector = loopselector;
            noteTimer = notetimerloop;
            Lf = timeLoopL;
            Rt = timeLoopR;
            dr1 = timeLoopdr;
            drawlist = drawlistLoop;
            passedNotes = checkpointPassed;
            // loopnum picks starter or resumeRun.
            if (retryFade < 15) {
                retryFade = 0;
                overlay = 0;
                fadeInDone = 0;
                missCounted = missCountedLoop;
                endHandled = 0;
                if (loopnum == 1) {
                    starter();

                }
                if (loopnum == 2) {
                    resumeRun();

                }
            }
        }
        // Drawn w by w from the top-left, so in landscape the square runs past the bottom edge; it
        // is drawn in every frame of the overlay, the countdown included.
        Drawable f = getResources().getDrawable(R.drawable.notmytempo, null);
        f.setBounds(0, 0, w, w);
        f.draw(canvas);
    }

    /**
     * Overlay shown before the first run; startTime comes from loadInSteps. After 3 s, play is on
     * and introFade drops by 7 per frame. From 255 it falls below 15 after 35 frames, and
     * starter then begins the run once, since overlay = 0 ends these calls.
     */
    private void introScreen(Canvas canvas) {


        // Until the wait ends the intro shows alone. After it, play and scrolling start at once,
        // and since judgeNote runs whenever play is true, notes are already moving and being
        // judged during the fade, so starter's snapshot holds positions from partway through it.
        elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 3000) {
            introFade -= 7;
            initio = 1;
            resumeScroll = 1;
            start = 1;
            play = true;
        }
        if (introFade < 15) {
            introFade = 0;
            overlay = 0;
            starter();
        }
        // Placed the same way as the game-over image: a w by w square from the top-left corner.
        Drawable j = getResources().getDrawable(R.drawable.catchthetempo, null);
        j.setBounds(0, 0, w, w);
        j.draw(canvas);
    }

    /**
     * startTime is reset after each call, so openWriter fires at most once every 3 s while this
     * overlay is up.
     */
    private void unlockedScreen(Canvas canvas) {
        // Shares retryFade and fadeInDone with gameOverScreen. The climb stops at 250, when
        // fadeInDone is set, so the first three-second wait counts from then.
        if (retryFade < 270 & fadeInDone == 0) {
            retryFade += 10;
            startTime = System.currentTimeMillis();
        }
        if (retryFade >= 250) {
            fadeInDone = 1;
        }

        elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 3000) {
            startTime = System.currentTimeMillis();
            openWriter();

        }
        Drawable f = getResources().getDrawable(R.drawable.unloked, null);
        f.setBounds(0, 0, w, w);
        f.draw(canvas);
    }

    /**
     * overlay values other than 1, 2 and 3 draw nothing.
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


        }
    }

    /**
     * Stops sound for this view and opens the writer activity. sp1 is set to null after release so
     * onDetachedFromWindow does not release it again. The intent carries levD1 back unchanged from
     * the constructor and a fixed levD2 of 9.
     */
    private void openWriter() {
        sp1.autoResume();
        sp1.release();
        sp1 = null;
        intent = new Intent().setClass(getContext(), writer.class);
        intent.putExtra("levD1", savedLevel);
        intent.putExtra("levD2", 9);
        ((Activity) getContext()).startActivity(intent);
    }

    /**
     * Leaving the screen before the end also frees the pool and its samples.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // openWriter leaves sp1 null, so this only releases a pool still held by the view.
        if (sp1 != null) {
            sp1.release();
        }
    }

    /**
     * Draws the portrait image w wide and w × 11/8 tall from the top-left, over the rest of the
     * frame. The local fondo hides the field of the same name, so the landscape background keeps
     * its own bounds.
     */
    private void vertView(Canvas canvas)
    {
        Drawable fondo = getResources().getDrawable(R.drawable.vertscreen, null);
        fondo.setBounds(0, 0, w, w * 11 / 8);
        fondo.draw(canvas);
    }

}
