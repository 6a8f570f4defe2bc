/*
 * Runs one level of a scrolling note game as a custom View: note images slide left across the
 * upper part of the screen, and the player touches a two-row key strip in the lower part to hit
 * the note that is waiting. onDraw drives each frame. It judges the waiting note through
 * judgeNote, then steps the staged loader (loadInSteps, then initloading to initloading4) until
 * the samples and the note list are built. It then reads the touched key through readKeys, draws
 * 22 consecutive list entries, moves them left by tickSpeed and asks for the next frame.
 * onTouchEvent only records finger positions and clears key state on release, and the game logic
 * reads that state on the following frame. Overlay screens, chosen by the overlay field, handle
 * the start delay, the replay once lives drop below zero (restoring the snapshot starter took),
 * and the hand-off to the next activity through openWriter.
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
 * All game state lives in fields shared by the methods below. The private helpers take no
 * arguments except the Canvas, so the order of calls inside onDraw decides which values each step
 * sees.
 */
public class lev1st7C extends View {

    private static final int SIZE = 60;

    /**
     * Last known position of each finger, keyed by pointer id. readKeys reads only the entry at
     * index 0, and onDraw calls it only when this map holds exactly one finger.
     */
    private SparseArray<PointF> mActivePointers;
    private Paint mPaint;
    /**
     * Draws the lives counter at the top left of the view as 20 px text.
     */
    private Paint textPaint;
    private int[] colors = {Color.BLUE, Color.GREEN, Color.MAGENTA,
            Color.BLACK, Color.CYAN, Color.GRAY, Color.RED, Color.DKGRAY,
            Color.LTGRAY, Color.YELLOW};
    /**
     * Refreshed from the canvas at each onDraw. judgeNote runs before that refresh within a frame,
     * and touch events arrive between frames, so both see the size from the previous frame. Before
     * the first frame both values are 0.
     */
    int screenWidth;
    int screenHeight;

    int a4div;
    int a5div;
    int am3div;
    int am4div;
    int am5div;
    int b3div;
    int b4div;
    int b5div;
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
    int dl2;
    int dr3;
    int dr4;
    float touchScale;
    float ny;

    /**
     * Wall-clock millisecond mark that introScreen, gameOverScreen and unlockedScreen measure
     * their 3000 ms waits from.
     */
    long startTime;
    long usedInMb;
    /**
     * Run score. starter and resumeRun set it to 17, and each counted miss in judgeNote takes one
     * off. No method of this class raises it.
     */
    int score;

    /**
     * Full-screen background. Its bounds stay empty, so it draws nothing, until start becomes 1
     * and onDraw sizes it to the view.
     */
    Drawable fondo;
    Drawable pentb;
    Drawable pentbk;
    /**
     * Gates judgeNote at the top of onDraw and the key reading in readKeys. introScreen and
     * gameOverScreen set it true, and no method of this class sets it back to false.
     */
    boolean play = false;
    /**
     * Note images. initView fills slots 1 to 102, and initloading4 records in fragIndex which slot
     * each list entry draws.
     */
    Drawable[] frags;
    /**
     * Length of each list entry in time units, indexed like ids from 1. onDraw chains start times
     * from it, and judgeNote adds the hit note's value to noteTimer.
     */
    int[] durationl;
    /**
     * Shared write cursor. initView uses it to fill frags and then resets it to 1. initloading3
     * then advances it once per note, so afterwards it is one past the last entry, and
     * initloading4 uses it as its loop bound.
     */
    int list = 1;
    /**
     * Key number of each list entry, taken from the key constants below, or 55 for the end marker.
     * judgeNote compares it with pressedKey, and it also indexes sounds, topY and bottomY.
     */
    int[] ids;
    /**
     * Latch for endRun. It is set when endRun acts, and cleared by a hit in judgeNote and when the
     * replay overlay finishes.
     */
    int endHandled = 0;
    /**
     * Which overlay startMessage draws: 0 none, 1 the start screen, 2 the replay screen, 3
     * unlockedScreen.
     */
    int overlay = 0;
    /**
     * Becomes 1 once loading has finished, and from then on onDraw stops calling loadInSteps.
     */
    int rootinit = 0;

    /**
     * Width in pixels of the loading bar. loadInSteps also uses it as the progress measure that
     * each stage compares against a fraction of the screen width.
     */
    int loaderlev1 = 0;
    /**
     * Stage flags for loadInSteps. initloading, initloading2 and initloading4 set loaderlev2,
     * loaderlev3 and loaderlev5 to 2 in turn. loadInSteps clears the second and third after
     * running their stage.
     */
    int loaderlev2 = 0;
    int loaderlev3 = 0;
    int loaderlev4 = 0;
    int loaderlev5 = 0;
    /**
     * Set to 1 by introScreen and gameOverScreen. From then on, onDraw sizes the background
     * drawables on every frame.
     */
    int start = 0;
    /**
     * Read by loadInSteps, together with the stage flags, before it starts a loading stage.
     */
    int locintloading = 0;
    int locintloading1 = 0;
    int locintloading2 = 0;
    int locintloading3 = 0;
    int locintloading4 = 0;

    /**
     * Plays the key samples. openWriter releases it and sets it to null, and onDetachedFromWindow
     * releases it if it is still set.
     */
    SoundPool sp1;
    /**
     * Limit on how many samples sp1 lets sound at once.
     */
    int maxStreams = 7;
    /**
     * Sample ids returned by sp1.load, indexed by key number so that judgeNote can play
     * sounds[noteId]. Slot 0 holds the metronome sample.
     */
    int[] sounds;

    /**
     * 1-based list index of the note waiting to be played. A hit moves it on by one, and
     * gameOverScreen sets it back to the saved copy.
     */
    int selector = 1;
    int selector2 = 1;
    /**
     * Copy of selector taken by starter and restored by gameOverScreen.
     */
    int loopselector;
    int frag = 0;
    /**
     * Start of each list entry in time units. onDraw rebuilds the chain on every frame so that
     * entry i + 1 starts where entry i ends. With every duration 2 and entry 1 at 1, entry k
     * starts at 2k − 1.
     */
    int[] startTimes;
    int[] endTimes;
    /**
     * Vertical span of a note box, indexed by key number and set by layoutStaff.
     */
    int[] topY;
    int[] bottomY;
    int[] idr;
    /**
     * For each list entry, which frags slot to draw. initView presets entries 1 to 23 to slot 1,
     * and initloading4 later overwrites entries 1 to 88.
     */
    int[] fragIndex;

    /**
     * First list entry that onDraw draws; 22 entries are drawn from here. judgeNote moves it on
     * with each hit once selector is past 5.
     */
    int drawlist = 1;
    /**
     * Copy of drawlist saved by starter and restored by gameOverScreen.
     */
    int drawlistLoop = 1;
    /**
     * While 1, a hit also plays the note's chord sample. A miss sets it to 0 until the next hit.
     */
    int chordBonus = 1;
    int loopscore = 1;
    /**
     * 1 once the waiting note has cost a life, cleared by a hit. starter saves it, and
     * gameOverScreen puts the saved value back when the replay ends.
     */
    int missCounted = 0;
    /**
     * Fade counter shared by gameOverScreen and unlockedScreen. It climbs by 10 per frame while
     * fadeInDone is 0 and, in gameOverScreen, falls by 10 per frame after the wait.
     */
    int retryFade = 0;
    /**
     * Set once retryFade reaches 250. This ends the climb and starts the 3 s wait, because
     * startTime stops being refreshed.
     */
    int fadeInDone = 0;
    /**
     * Chooses what gameOverScreen calls when the replay ends: 1 calls starter, 2 calls resumeRun.
     */
    int loopnum = 1;
    /**
     * Counts down by 7 per frame after the start overlay's 3 s wait. Below 15 the overlay ends.
     */
    int introFade = 255;
    /**
     * Scroll positions saved by starter (leftEdge, rightEdge and drawOriginX), written back on
     * every fade-out frame of gameOverScreen.
     */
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
     * Key numbers 1 to 27, in the order declared. Each value is the note id stored in ids, the
     * pressedKey value reported by readKeys, the index into sounds, and the row in topY and
     * bottomY.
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
     * Per-key touch flags. readKeys sets the touched key's flag to that key's number, and
     * onTouchEvent clears them all on any lift. judgeNote reads pressedKey, not these flags.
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
    int[] finalscore;
    /**
     * Per-entry id of an extra sample to play with the note on a hit. Only values above 1 are
     * played.
     */
    int[] chords;

    long elapsed = 0;


    /**
     * Layout sizes set by layoutStaff. noteStep is the height step between rows, drawOriginX is
     * the x at which time unit 0 sits, and noteWidth is the width of one time unit and of each
     * drawn note.
     */
    int noteStep;
    int drawOriginX;
    int noteWidth;
    /**
     * Running total of time units. starter sets it to 4 and each hit adds the hit note's duration.
     * starter saves it and gameOverScreen restores it.
     */
    int noteTimer;
    /**
     * Pixels the notes move left per frame, where 0 means stopped. onDraw sets it from the width
     * when resumeScroll is 1, and judgeNote sets it to 0 on a miss.
     */
    int tickSpeed = 0;
    int animation = 1;
    /**
     * Request flag. When it is 1, the next onDraw recomputes tickSpeed and clears the flag.
     */
    int resumeScroll = 0;
    /**
     * Moves left with the notes. While it is 0, onDraw runs layoutStaff on every frame, and the
     * first scroll step takes it off 0.
     */
    int leftEdge = 0;
    int rightEdge = 0;
    /**
     * Number of hits in this run. passedNotes + 1 is the startTimes index of the waiting note.
     */
    int passedNotes = 0;
    /**
     * Copy of passedNotes taken by starter and written back by gameOverScreen.
     */
    int checkpointPassed = 0;
    int missCountedLoop; // missCounted when starter ran, so that a retry charges no note twice
    int Winit = 0;
    int Hinit = 0;
    /**
     * Horizontal bounds of the missed-note overlay, an eighth of the width past each side: −240
     * and 2160 on a 1920 px canvas.
     */
    int leftFrame = 0;
    int rightFrame = 0;
    /**
     * Top of the key area, 5/12 of the height, set while start is 1. The staff images end at it,
     * and the missed-note overlay starts one pixel below it.
     */
    int staffBottom = 0;
    int panelBottom = 0;
    int logasighn = 0;
    int logasighn2 =0;
    /**
     * 1 when the waiting note's key was already held before the note reached the hit mark. It
     * blocks the hit until the finger lifts.
     */
    int heldEarly = 0;
    /**
     * Set to 1 when the first loading stage begins, so loadInSteps stops running that stage's
     * block.
     */
    int initio = 0;
    /**
     * Drawable id of the missed-note image for the waiting note, copied from fail by judgeNote on
     * every frame.
     */
    int failId;
    int failId2;
    /**
     * Missed-note image for each list entry, filled by initloading4 from the entry's key number.
     */
    int[] fail;
    Intent intent;
    Context mcontext;
    int step1=1;
    int step2= 1;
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
     * Shown on screen as Life. It is 5 until starter or resumeRun sets it to 18. Each counted miss
     * takes one off, and below 0 the replay overlay starts.
     */
    int lives = 5;
    int failsnum;
    /**
     * Key number under the single finger, written by readKeys and reset to 0 by any lift. 0
     * matches no note in the list.
     */
    int pressedKey;
    /**
     * Value of the levD1 extra, passed on unchanged by openWriter.
     */
    int savedLevel;



    /**
     * Must be created with an Activity context, because the cast reads levD1 from the launching
     * intent. openWriter forwards that value, and a missing extra gives 0.
     */
    public lev1st7C(Context context, AttributeSet attrs) {
        super(context, attrs);

        savedLevel = ((Activity) context).getIntent().getIntExtra("levD1", 0);

        mcontext = context;
        // Images and arrays are ready after this call. The sounds and the note list come later,
        // from loadInSteps during the first landscape frames.
        initView();
    }

    /**
     * Loads every drawable up front with empty bounds. onDraw and readKeys set real bounds just
     * before drawing them.
     */
    private void initView() {
        mActivePointers = new SparseArray<PointF>();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(20f);

        fondo = getResources().getDrawable(R.drawable.backfinalgame, null);
        fondo.setBounds(0, 0, 0, 0);

        pentb = getResources().getDrawable(R.drawable.backcclieff, null);
        pentb.setBounds(0, 0, 0, 0);

        pentbk = getResources().getDrawable(R.drawable.backccliefback, null);
        pentbk.setBounds(0, 0, 0, 0);


            // Builds the pool with room for maxStreams (7) samples at once. The samples themselves
            // are loaded later by initloading and initloading2.
            sp1 = new SoundPool.Builder().setMaxStreams(maxStreams).build();


        // Indices 0 to 27 are used: 0 for the metronome and 1 to 27 for the key numbers.
        sounds = new int[30];


        // Per-entry arrays of 180. The level list uses entries 1 to 88, and onDraw reads up to
        // index drawlist + 22.
        durationl = new int[180];
        ids = new int[180];
        fail = new int[180];
        chords = new int[180];
        finalscore = new int[100];
        // Slots 1 to 102 are filled below, and slot 0 stays null.
        frags = new Drawable[120];

        startTimes = new int[180];
        endTimes = new int[180];
        topY = new int[180];
        bottomY = new int[180];
        idr = new int[180];
        fragIndex = new int[180];

        // Covers what onDraw reads while drawlist is 1, fragIndex 1 to 22. Without this, frames
        // drawn before initloading4 would read frags[0], which stays null. ids is still 0 in those
        // frames, so those notes use row 0, whose span is 0 to 0, and draw with no height.
        fragIndex[1] = 1;
        fragIndex[2] = 1;
        fragIndex[3] = 1;
        fragIndex[4] = 1;
        fragIndex[5] = 1;
        fragIndex[6] = 1;
        fragIndex[7] = 1;
        fragIndex[8] = 1;
        fragIndex[9] = 1;

        fragIndex[10] = 1;
        fragIndex[11] = 1;
        fragIndex[12] = 1;
        fragIndex[13] = 1;
        fragIndex[14] = 1;
        fragIndex[15] = 1;
        fragIndex[16] = 1;
        fragIndex[17] = 1;
        fragIndex[18] = 1;

        fragIndex[19] = 1;
        fragIndex[20] = 1;
        fragIndex[21] = 1;
        fragIndex[22] = 1;
        fragIndex[23] = 1;

        ids[0] =5;

        idr[5] = 2;
        idr[6] = 2;
        idr[7] = 2;
        idr[8] = 2;
        idr[9] = 2;

        idr[10] =2;
        idr[11] =2;
        idr[12] =2;
        idr[13] =2;
        idr[14] =2;

        idr[15] =1;
        idr[16] =1;
        idr[17] =1;
        idr[18] =1;
        idr[19] =1;

        idr[20] =1;
        idr[21] =1;
        idr[22] =1;
        idr[23] =1;


//        A3

        list = 1;
        // Images come six per group in the order initloading4 expects: slot = group start +
        // duration − 1. The group starting at slot 1 covers durations 1 to 6 in slots 1 to 6.
        // Groups start every six slots, at 1, 7, 13 and so on up to 79.
        frags[list] = getResources().getDrawable(
                R.drawable.a3d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d4, null);
        frags[list].setBounds(0, 0, 0, 0);


//        AM3

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        LA3

        list++;
        // Slots 13 to 24 load the same resources as slots 1 to 12, in the same order.
        frags[list] = getResources().getDrawable(
                R.drawable.a3d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a3d4, null);
        frags[list].setBounds(0, 0, 0, 0);

// LAM3

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am3d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        SI3

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b3d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b3d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b3d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b3d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        SIM3

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm3d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm3d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm3d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm3d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm3d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm3d4, null);
        frags[list].setBounds(0, 0, 0, 0);


//        DO4

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c4d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c4d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c4d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c4d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c4d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c4d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        SI4

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b4d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b4d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b4d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b4d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b4d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b4d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        SIM4
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm4d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm4d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm4d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm4d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm4d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm4d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        DO5

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c5d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c5d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c5d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c5d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        DOM5

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.cm5d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.cm5d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.cm5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.cm5d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.cm5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.cm5d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        LA5

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a5d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a5d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a5d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a5d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        LAM5
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am5d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am5d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am5d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am5d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        SI5

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b5d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b5d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b5d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b5d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b5d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b5d4, null);
        frags[list].setBounds(0, 0, 0, 0);

//        LAM3
        list++;
        // Slots 85 to 95 each hold a single image rather than a group of six.
        frags[list] = getResources().getDrawable(
                R.drawable.am3d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        SI3
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b3d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        DO5
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c5d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        DOM5
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.cm5d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        SI4
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b4d5, null);
        frags[list].setBounds(0, 0, 0, 0);


//        Si BEMOL 4
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.bm4d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        DO 5
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c5d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        DOM5
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.cm5d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        LA5
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.a5d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        LAM5
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.am5d5, null);
        frags[list].setBounds(0, 0, 0, 0);

//        SI5
        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.b5d5, null);
        frags[list].setBounds(0, 0, 0, 0);


//        DO6


        list++;
        // The last group, slots 96 to 102, holds seven images. list reaches 102 here before the
        // reset.
        frags[list] = getResources().getDrawable(
                R.drawable.c6d1, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c6d2, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c6d2m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c6d3, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c6d3m, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c6d4, null);
        frags[list].setBounds(0, 0, 0, 0);

        list++;
        frags[list] = getResources().getDrawable(
                R.drawable.c6d5, null);
        frags[list].setBounds(0, 0, 0, 0);
        // Reset so that initloading3 writes the first note at entry 1. The cursor is shared, so
        // this reset has to follow the last image slot.
        list = 1;

    }


    /**
     * Derives the layout from the current canvas size. On 1920 x 1080 this gives rightEdge 2880,
     * panelBottom 450, drawOriginX 480, noteWidth 48 and noteStep 18.
     */
    private void layoutStaff(){

        leftEdge = 0;

        // rightEdge starts at one and a half widths. It moves left with the notes and is saved and
        // restored together with leftEdge.
        rightEdge = screenWidth*3/2;

        staffBottom = 0;
        // panelBottom is the height of every note box. onDraw's closing invalidate also uses it as
        // the bottom of the area it asks to redraw.
        panelBottom = (screenHeight * 5 / 12);
        // A quarter of the width is where time unit 0 sits before scrolling. The first note, with
        // start time 1, begins one noteWidth to its right, at 528 px on a 1920 px canvas.
        drawOriginX = screenWidth/4;
        noteWidth =  screenWidth/40;
        noteStep = screenHeight/60;

        // topY/bottomY are indexed by key number. Every note box is panelBottom high and moves by
        // noteStep per row. From key 8 to key 26 each higher key number sits at the same height or
        // higher. With noteStep 18 and panelBottom 450, key 8 spans y 90 to 540 and key 22 spans −36
        // to 414. Rows not set here, including 55, stay at 0 to 0, so those notes draw with no
        // height.
        topY[1] = 0;
        // Keys 1 to 7 all use the top row, from y 0 to panelBottom.
        bottomY[1] = panelBottom;

        topY[2] = 0;
        bottomY[2] = panelBottom;

        topY[3] = 0;
        bottomY[3] = panelBottom;

        topY[4] = 0;
        bottomY[4] = panelBottom;

        topY[5] = 0;
        bottomY[5] = panelBottom;

        topY[6] = 0;
        bottomY[6] = panelBottom;

        topY[7] = 0;
        bottomY[7] = panelBottom;


        topY[8] = noteStep*5;
        bottomY[8] = panelBottom+noteStep*5;

        topY[9] = noteStep*5;
        bottomY[9] = panelBottom+noteStep*5;

        topY[10] = noteStep*4;
        bottomY[10] = panelBottom+noteStep*4;

        topY[11] = noteStep*4;
        bottomY[11] = panelBottom+noteStep*4;

        topY[12] = noteStep*3;
        bottomY[12] = panelBottom+noteStep*3;

        topY[13] = noteStep*3;
        bottomY[13] = panelBottom+noteStep*3;

        topY[14] = noteStep*2;
        bottomY[14] = panelBottom+noteStep*2;

        topY[15] =noteStep;
        bottomY[15] = panelBottom+noteStep;

        topY[16] =noteStep;
        bottomY[16] = panelBottom+noteStep;

        topY[17] =0;
        bottomY[17] = panelBottom;

        topY[18] =0;
        bottomY[18] = panelBottom;

        topY[19] =0;
        bottomY[19] = panelBottom;

        topY[20] =-noteStep;
        bottomY[20] = panelBottom-noteStep;

        topY[21] =-noteStep;
        bottomY[21] = panelBottom-noteStep;

        topY[22] =noteStep*-2;
        bottomY[22] = panelBottom-noteStep*2;

        topY[23] =noteStep*-2;
        bottomY[23] = panelBottom-noteStep*2;

        topY[24] =noteStep*-3;
        bottomY[24] = panelBottom-noteStep*3;

        topY[25] =noteStep*-3;
        bottomY[25] = panelBottom-noteStep*3;

        topY[26] =noteStep*-4;
        bottomY[26] = panelBottom-noteStep*4;

        // Keys 27 and 28 return to row 0, the same span as keys 17 to 19.
        topY[27] =0;
        bottomY[27] = panelBottom;

        topY[28] =0;
        bottomY[28] = panelBottom;

    }

    /**
     * Keeps one PointF per pointer id. Lifting any finger, or a cancel, clears pressedKey, heldEarly
     * and all key flags even while other fingers stay down. The next frame then reads the key
     * again from the finger that remains.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // get masked (not specific to a pointer) action
        int maskedAction = event.getActionMasked();
        // getActionIndex names the pointer that went down or up in a POINTER_DOWN or POINTER_UP
        // event. For ACTION_MOVE it is 0, which is why the move branch reads every pointer
        // instead.
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new PointF for each finger. A pointer id reused after a lift replaces its old
                // entry in the SparseArray.
                PointF f = new PointF();
                f.x = event.getX(pointerIndex);
                f.y = event.getY(pointerIndex);
                mActivePointers.put(pointerId, f);
                break;
            case MotionEvent.ACTION_MOVE: { // a pointer was moved

                // One MOVE event carries every finger's position, so all tracked pointers are
                // updated together.
                int size = event.getPointerCount();
                for (int i = 0; i < size; i++) {
                    PointF point = mActivePointers.get(event.getPointerId(i));
                    // Skips pointers that have no DOWN recorded in the map.
                    if (point != null) {
                        point.x = event.getX(i);
                        point.y = event.getY(i);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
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
                heldEarly = 0;
                // In portrait, a lift in the lower half of the view opens the URI through
                // ACTION_VIEW. getY() without an index reads the event's first pointer.
                if(screenHeight>screenWidth) {
                    if (event.getY() > screenHeight / 2) {
                        Intent webintent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://piano-links.example/links/"));
                        ((Activity) getContext()).startActivity(webintent);
                    }
                }
        }
        // Asks for a redraw so that the next frame sees the updated pointers.
        invalidate();
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }


    /**
     * Runs one frame. The order matters: judging, layout, loading, backgrounds, key reading,
     * missed-note overlay, notes, overlays, the lives text, and the scroll step last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // judgeNote runs before screenWidth and screenHeight are refreshed below, so it uses the
        // previous frame's size.
        if (play) {
            judgeNote();
        }

        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();

         // resumeScroll is set by a hit in judgeNote or by the start and replay overlays. tickSpeed is pixels
         // per frame from integer division: 6 for a 1920 px canvas. Anything under 300 px gives 0,
         // which judgeNote and the miss overlay treat as stopped.
         if (resumeScroll == 1) {
             tickSpeed = screenWidth / 300;
             resumeScroll = 0;
         }


        // layoutStaff sets leftEdge back to 0. It therefore runs again on every frame, resetting
        // drawOriginX to a quarter of the width, until the first scroll step moves leftEdge away
        // from 0.
        if (leftEdge == 0){
            layoutStaff();
        }

        // Loading only advances while the view is wider than it is tall. In portrait the stages
        // wait and vertView covers the view.
        if(screenWidth>screenHeight&&rootinit == 0) {
            loadInSteps(canvas);
        }

        if (start == 1){
            // Until start is 1, the three background images keep the empty bounds set in initView
            // and draw nothing.
            fondo.setBounds(0, 0,screenWidth,screenHeight);
            // pentb and pentbk take staffBottom before it is recomputed just below, so they use
            // the previous frame's value. On the first frame with start 1 that value is still the
            // 0 set by layoutStaff.
            pentb.setBounds(0,0,screenWidth,staffBottom);
            pentbk.setBounds(0,0,screenWidth,staffBottom);

            // 5/12 of the height, 450 on a 1080 px canvas, the same value that layoutStaff gives
            // panelBottom.
            staffBottom = (screenHeight*5/12);

            leftFrame = -(screenWidth/8);
            rightFrame = (screenWidth*9/8);

            staffBottom = (screenHeight*5/12);
        }
        // Drawn back to front. The key highlight from readKeys and the notes come after these, so
        // they show over the staff.
        fondo.draw(canvas);
        pentbk.draw(canvas);
        pentb.draw(canvas);

        // Keys are read only with exactly one finger down. With two fingers, pressedKey keeps its
        // last value until a finger is lifted.
        if (mActivePointers.size() == 1) {
            controlls1act = 1;
            // readKeys draws the touched key's highlight over the whole view before the notes are
            // drawn, so the notes appear on top of it.
            readKeys (canvas);
        }

        // A stopped scroll during play means the waiting note was missed. failId was set by judgeNote
        // at the top of this frame and must be a drawable id; 0 has no resource.
        if (tickSpeed == 0 && play) {
            // Loaded on each stopped frame and drawn over the key area, from one pixel below
            // staffBottom to one pixel above the bottom edge.
            Drawable redi = getResources().getDrawable(
                    failId, null);
            redi.setBounds(leftFrame + 1 , staffBottom + 1, rightFrame+1 , screenHeight-1 );
            redi.draw(canvas);
        }


        // startTimes[1] = 1 anchors the chain on each frame. For drawlist above 1,
        // startTimes[drawlist] keeps the value an earlier frame computed when that entry sat
        // further along the window, so the chain stays continuous as the window slides.
        startTimes[0]=1;
        startTimes[1]=1;

        // Each note is drawn one noteWidth wide at drawOriginX + noteWidth × its start time, with
        // the height of its key's row. Many entries share one frags slot (every key-10 note of
        // duration 2 uses slot 44). This works because each setBounds is followed at once by its
        // draw.
        frags[fragIndex[drawlist]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist]), topY[ids[drawlist]],
                drawOriginX+(noteWidth*(startTimes[drawlist]+1)), bottomY[ids[drawlist]]);
        frags[fragIndex[drawlist]].draw(canvas);
        // The next entry's start is worked out only after this one is drawn. With duration 2,
        // entry 1 at 1 puts entry 2 at 3, so each note is one unit wide with a one-unit gap: x 528
        // to 576, then 624 to 672, on a 1920 px canvas before scrolling.
        endTimes[drawlist] =  startTimes[drawlist] + durationl[drawlist];
        startTimes[drawlist+1] = endTimes[drawlist];

        // Entries drawlist + 1 to drawlist + 21 repeat the same three steps. The last one writes
        // startTimes[drawlist + 22], which later frames use once the window slides.
        frags[fragIndex[drawlist+1]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+1]), topY[ids[drawlist+1]], drawOriginX+(noteWidth*(startTimes[drawlist+1]+1)), bottomY[ids[drawlist+1]]);
        frags[fragIndex[drawlist+1]].draw(canvas);
        endTimes[drawlist+1] =  startTimes[drawlist+1] + durationl[drawlist+1];
        startTimes[drawlist+2] = endTimes[drawlist+1];

        frags[fragIndex[drawlist+2]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+2]), topY[ids[drawlist+2]], drawOriginX+(noteWidth*(startTimes[drawlist+2]+1)), bottomY[ids[drawlist+2]]);
        frags[fragIndex[drawlist+2]].draw(canvas);
        endTimes[drawlist+2] =  startTimes[drawlist+2] + durationl[drawlist+2];
        startTimes[drawlist+3] = endTimes[drawlist+2];

        frags[fragIndex[drawlist+3]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+3]), topY[ids[drawlist+3]], drawOriginX+(noteWidth*(startTimes[drawlist+3]+1)), bottomY[ids[drawlist+3]]);
        frags[fragIndex[drawlist+3]].draw(canvas);
        endTimes[drawlist+3] =  startTimes[drawlist+3] + durationl[drawlist+3];
        startTimes[drawlist+4] = endTimes[drawlist+3];

        frags[fragIndex[drawlist+4]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+4]), topY[ids[drawlist+4]], drawOriginX+(noteWidth*(startTimes[drawlist+4]+1)), bottomY[ids[drawlist+4]]);
        frags[fragIndex[drawlist+4]].draw(canvas);
        endTimes[drawlist+4] =  startTimes[drawlist+4] + durationl[drawlist+4];
        startTimes[drawlist+5] = endTimes[drawlist+4];

        frags[fragIndex[drawlist+5]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+5]), topY[ids[drawlist+5]], drawOriginX+(noteWidth*(startTimes[drawlist+5]+1)), bottomY[ids[drawlist+5]]);
        frags[fragIndex[drawlist+5]].draw(canvas);
        endTimes[drawlist+5] =  startTimes[drawlist+5] + durationl[drawlist+5];
        startTimes[drawlist+6] = endTimes[drawlist+5];

        frags[fragIndex[drawlist+6]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+6]), topY[ids[drawlist+6]], drawOriginX+(noteWidth*(startTimes[drawlist+6]+1)), bottomY[ids[drawlist+6]]);
        frags[fragIndex[drawlist+6]].draw(canvas);
        endTimes[drawlist+6] =  startTimes[drawlist+6] + durationl[drawlist+6];
        startTimes[drawlist+7] = endTimes[drawlist+6];

        frags[fragIndex[drawlist+7]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+7]), topY[ids[drawlist+7]], drawOriginX+(noteWidth*(startTimes[drawlist+7]+1)), bottomY[ids[drawlist+7]]);
        frags[fragIndex[drawlist+7]].draw(canvas);
        endTimes[drawlist+7] =  startTimes[drawlist+7] + durationl[drawlist+7];
        startTimes[drawlist+8] = endTimes[drawlist+7];

        frags[fragIndex[drawlist+8]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+8]), topY[ids[drawlist+8]], drawOriginX+(noteWidth*(startTimes[drawlist+8]+1)), bottomY[ids[drawlist+8]]);
        frags[fragIndex[drawlist+8]].draw(canvas);
        endTimes[drawlist+8] =  startTimes[drawlist+8] + durationl[drawlist+8];
        startTimes[drawlist+9] = endTimes[drawlist+8];

        frags[fragIndex[drawlist+9]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+9]), topY[ids[drawlist+9]], drawOriginX+(noteWidth*(startTimes[drawlist+9]+1)), bottomY[ids[drawlist+9]]);
        frags[fragIndex[drawlist+9]].draw(canvas);
        endTimes[drawlist+9] =  startTimes[drawlist+9] + durationl[drawlist+9];
        startTimes[drawlist+10] = endTimes[drawlist+9];

        frags[fragIndex[drawlist+10]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+10]), topY[ids[drawlist+10]], drawOriginX+(noteWidth*(startTimes[drawlist+10]+1)), bottomY[ids[drawlist+10]]);
        frags[fragIndex[drawlist+10]].draw(canvas);
        endTimes[drawlist+10] =  startTimes[drawlist+10] + durationl[drawlist+10];
        startTimes[drawlist+11] = endTimes[drawlist+10];

        frags[fragIndex[drawlist+11]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+11]), topY[ids[drawlist+11]], drawOriginX+(noteWidth*(startTimes[drawlist+11]+1)), bottomY[ids[drawlist+11]]);
        frags[fragIndex[drawlist+11]].draw(canvas);
        endTimes[drawlist+11] =  startTimes[drawlist+11] + durationl[drawlist+11];
        startTimes[drawlist+12] = endTimes[drawlist+11];

        frags[fragIndex[drawlist+12]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+12]), topY[ids[drawlist+12]], drawOriginX+(noteWidth*(startTimes[drawlist+12]+1)), bottomY[ids[drawlist+12]]);
        frags[fragIndex[drawlist+12]].draw(canvas);
        endTimes[drawlist+12] =  startTimes[drawlist+12] + durationl[drawlist+12];
        startTimes[drawlist+13] = endTimes[drawlist+12];

        frags[fragIndex[drawlist+13]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+13]), topY[ids[drawlist+13]], drawOriginX+(noteWidth*(startTimes[drawlist+13]+1)), bottomY[ids[drawlist+13]]);
        frags[fragIndex[drawlist+13]].draw(canvas);
        endTimes[drawlist+13] =  startTimes[drawlist+13] + durationl[drawlist+13];
        startTimes[drawlist+14] = endTimes[drawlist+13];

        frags[fragIndex[drawlist+14]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+14]), topY[ids[drawlist+14]], drawOriginX+(noteWidth*(startTimes[drawlist+14]+1)), bottomY[ids[drawlist+14]]);
        frags[fragIndex[drawlist+14]].draw(canvas);
        endTimes[drawlist+14] =  startTimes[drawlist+14] + durationl[drawlist+14];
        startTimes[drawlist+15] = endTimes[drawlist+14];

        frags[fragIndex[drawlist+15]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+15]), topY[ids[drawlist+15]], drawOriginX+(noteWidth*(startTimes[drawlist+15]+1)), bottomY[ids[drawlist+15]]);
        frags[fragIndex[drawlist+15]].draw(canvas);
        endTimes[drawlist+15] =  startTimes[drawlist+15] + durationl[drawlist+15];
        startTimes[drawlist+16] = endTimes[drawlist+15];

        frags[fragIndex[drawlist+16]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+16]), topY[ids[drawlist+16]], drawOriginX+(noteWidth*(startTimes[drawlist+16]+1)), bottomY[ids[drawlist+16]]);
        frags[fragIndex[drawlist+16]].draw(canvas);
        endTimes[drawlist+16] =  startTimes[drawlist+16] + durationl[drawlist+16];
        startTimes[drawlist+17] = endTimes[drawlist+16];

        frags[fragIndex[drawlist+17]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+17]), topY[ids[drawlist+17]], drawOriginX+(noteWidth*(startTimes[drawlist+17]+1)), bottomY[ids[drawlist+17]]);
        frags[fragIndex[drawlist+17]].draw(canvas);
        endTimes[drawlist+17] =  startTimes[drawlist+17] + durationl[drawlist+17];
        startTimes[drawlist+18] = endTimes[drawlist+17];

        frags[fragIndex[drawlist+18]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+18]), topY[ids[drawlist+18]], drawOriginX+(noteWidth*(startTimes[drawlist+18]+1)), bottomY[ids[drawlist+18]]);
        frags[fragIndex[drawlist+18]].draw(canvas);
        endTimes[drawlist+18] =  startTimes[drawlist+18] + durationl[drawlist+18];
        startTimes[drawlist+19] = endTimes[drawlist+18];

        frags[fragIndex[drawlist+19]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+19]), topY[ids[drawlist+19]], drawOriginX+(noteWidth*(startTimes[drawlist+19]+1)), bottomY[ids[drawlist+19]]);
        frags[fragIndex[drawlist+19]].draw(canvas);
        endTimes[drawlist+19] =  startTimes[drawlist+19] + durationl[drawlist+19];
        startTimes[drawlist+20] = endTimes[drawlist+19];

        frags[fragIndex[drawlist+20]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+20]), topY[ids[drawlist+20]], drawOriginX+(noteWidth*(startTimes[drawlist+20]+1)), bottomY[ids[drawlist+20]]);
        frags[fragIndex[drawlist+20]].draw(canvas);
        endTimes[drawlist+20] =  startTimes[drawlist+20] + durationl[drawlist+20];
        startTimes[drawlist+21] = endTimes[drawlist+20];

        frags[fragIndex[drawlist+21]].mutate().setBounds(drawOriginX+(noteWidth*startTimes[drawlist+21]), topY[ids[drawlist+21]], drawOriginX+(noteWidth*(startTimes[drawlist+21]+1)), bottomY[ids[drawlist+21]]);
        frags[fragIndex[drawlist+21]].draw(canvas);
        endTimes[drawlist+21] =  startTimes[drawlist+21] + durationl[drawlist+21];
        startTimes[drawlist+22] = endTimes[drawlist+21];

        // Overlays are drawn after the notes, so they cover them, and the lives text drawn next
        // stays on top.
        if(overlay>0) {
            startMessage(canvas);
        }

        // Shows 5 until starter sets lives to 18 at the end of the start overlay.
        canvas.drawText("Life: "+lives, 10,40, textPaint);

        // The move happens after drawing, so judgeNote at the top of the next frame sees the
        // positions that were just drawn.
        leftEdge = leftEdge - tickSpeed;
        rightEdge = rightEdge - tickSpeed;
        drawOriginX = drawOriginX - tickSpeed;

        // Requests the next frame. Every onDraw ends here, so the view keeps redrawing without a
        // timer. The rectangle spans the note area, from the top of the view to panelBottom.
        invalidate (0, 0, screenWidth, panelBottom);

        // In portrait the vertView image is drawn last, over everything else.
        if (screenHeight>screenWidth){
            vertView (canvas);
        }
    }

    /**
     * Maps the single finger to a key while play is true. It draws that key's highlight over the
     * whole view, sets pressedKey to the key number, and sets the key's flags. All zone tests are
     * strict, so a finger exactly on a boundary selects no key and pressedKey keeps its previous
     * value.
     */
    private void readKeys(Canvas canvas){

        // start with the first touched pointer
        PointF f = mActivePointers.valueAt(0);

        // Outside play, a finger draws nothing and pressedKey keeps its value.
        if (play){

            touchScale = 1f;


            // Upper row: y strictly between 131/270 and 199/270 of the height, 524 to 796 on a
            // 1080 px canvas. Touches above it select nothing. Its twelve zones have uneven
            // widths, and on a 1920 px canvas they split at 240, 360, 480, 660, 780, 960, 1140,
            // 1260, 1440, 1560 and 1740.
            if (f.y > (screenHeight * 131 / 270)
                    &&  // TOP LIMIT

                    f.y < screenHeight * 199 / 270) {  //BOTTOM LIMIT
                //        if LEFT LIMIT
                if (f.x<screenWidth/2) {
                    //    if LEFT LIMIT
                    if (f.x<screenWidth/4) {
                        //        if LEFT LIMIT
                        if (f.x<screenWidth/8){
                            // Each zone does the same four things: draws its highlight over the
                            // whole view, sets its log field, sets its key flag and sets
                            // pressedKey.
                            Drawable smide = getResources().getDrawable(
                                    R.drawable.am3cr, null);
                            smide.setBounds(0, 0, screenWidth , screenHeight );
                            am3log = 1;
                            smide.draw(canvas);
                            am3 = 1;
                            pressedKey = am3n;
                        }
                        //        if RIGHT LIMIT
                        if (f.x>screenWidth/8) {
                            //        if LEFT LIMIT
                            if (f.x < screenWidth*3/16) {


                                Drawable smisi = getResources().getDrawable(
                                        R.drawable.cm4cr, null);
                                smisi.setBounds(0, 0, screenWidth, screenHeight);
                                cm4log = 1;
                                smisi.draw(canvas);
                                // Flags in this row hold their key's number, 4 here, matching
                                // cm4n.
                                cm4 = 4;
                                pressedKey = cm4n;
                            }
                            //        if RIGHT LIMIT
                            if (f.x>screenWidth*3/16) {

                                Drawable smidosm = getResources().getDrawable(
                                        R.drawable.dm4cr, null);
                                smidosm.setBounds(0, 0, screenWidth, screenHeight);
                                dm4log = 1;
                                smidosm.draw(canvas);
                                dm4 = 6;

                                pressedKey = dm4n;
                            }
                        }
                    }
//                    if RIGHT LIMIT
                    if (f.x>screenWidth/4) {

//                        if LEFT LIMIT
                        if (f.x < screenWidth*11/32) {

                            Drawable smisol = getResources().getDrawable(
                                    R.drawable.fm4cr, null);
                            smisol.setBounds(0, 0, screenWidth, screenHeight);
                            fm4log = 1;
                            smisol.draw(canvas);
                            fm4 = 9;
                            pressedKey = fm4n;
                        }
//                        if RIGHT LIMIT
                        if (f.x>screenWidth*11/32) {
//                            if LEFT LIMIT
                            if (f.x < screenWidth*13/32) {

                                Drawable solisol = getResources().getDrawable(
                                        R.drawable.gm4cr, null);
                                solisol.setBounds(0, 0, screenWidth, screenHeight);
                                gm4log = 1;
                                solisol.draw(canvas);
                                gm4 = 11;
                                pressedKey = gm4n;
                            }
//                            if RIGHT LIMIT
                            if (f.x>screenWidth*13/32) {
                                Drawable lidola = getResources().getDrawable(
                                        R.drawable.am4cr, null);
                                lidola.setBounds(0, 0, screenWidth, screenHeight);
                                am4log = 1;
                                lidola.draw(canvas);
                                am4 = 13;
                                pressedKey = am4n;
                            }
                        }
                    }
                }
                // Right half of the upper row. An x exactly at half the width falls in neither
                // half.
                if (f.x>screenWidth/2) {
                    if (f.x<screenWidth*3/4) {

                        if (f.x < screenWidth*19/32) {


                            Drawable domidom = getResources().getDrawable(
                                    R.drawable.cm5cr, null);
                            domidom.setBounds(0, 0, screenWidth, screenHeight);
                            cm5log = 1;
                            domidom.draw(canvas);
                            cm5 = 16;
                            pressedKey = cm5n;
                        }

                        if (f.x > screenWidth*19/32) {

                            if (f.x < screenWidth*21/32) {

                                Drawable remidom = getResources().getDrawable(
                                        R.drawable.dm5cr, null);
                                remidom.setBounds(0, 0, screenWidth, screenHeight);
                                dm5log = 1;
                                remidom.draw(canvas);
                                dm5 = 18;
                                pressedKey = dm5n;
                            }

                            if (f.x > screenWidth*21/32) {

                                Drawable solsol = getResources().getDrawable(
                                        R.drawable.fm5cr, null);
                                solsol.setBounds(0, 0, screenWidth, screenHeight);
                                fm5log = 1;
                                solsol.draw(canvas);
                                fm5 = 21;
                                pressedKey = fm5n;
                            }
                        }
                    }
                    if (f.x > screenWidth*3/4) {

                        if (f.x < screenWidth*13/16) {

                            Drawable lavemifa = getResources().getDrawable(
                                    R.drawable.gm5cr, null);
                            lavemifa.setBounds(0, 0, screenWidth, screenHeight);
                            gm5log = 1;
                            lavemifa.draw(canvas);
                            gm5 = 23;

                            pressedKey = gm5n;
                        }

                        if (f.x > screenWidth*13/16) {

                            if (f.x < screenWidth*29/32) {


                                Drawable lasi64 = getResources().getDrawable(
                                        R.drawable.bm5cr, null);
                                lasi64.setBounds(0, 0, screenWidth, screenHeight);
                                am5log = 1;
                                lasi64.draw(canvas);
                                am5 = 25;
                                pressedKey = am5n;
                            }

                            if (f.x > screenWidth * 29 / 32) {

                                Drawable dodomi7 = getResources().getDrawable(
                                        R.drawable.cm6cr, null);
                                dodomi7.setBounds(0, 0, screenWidth, screenHeight);
                                cm6log = 1;
                                dodomi7.draw(canvas);
                                cm6 = 28;
                                // The last upper zone, from 29/32 of the width (1740 px on 1920)
                                // to the right edge, reports 28. No key constant holds that
                                // number, and no entry in this level's list uses it.
                                pressedKey = 28;
                            }
                        }
                    }
                }
            }


            // Lower row: everything below 199/270 of the height, split into sixteen equal zones a
            // sixteenth of the width wide, 120 px each on 1920. For example, a finger at (1000,
            // 900) on 1920 × 1080 falls between 960 and 1080 and reports key 15.
            if    (f.y > screenHeight * 199 / 270) {
                if (f.x<screenWidth/2) {
                    if (f.x<screenWidth/4) {
                        if (f.x<screenWidth/8){
                            if (f.x<screenWidth/16){
                                Drawable silasi = getResources().getDrawable(
                                        R.drawable.b3cr, null);
                                silasi.setBounds(0, 0, screenWidth , screenHeight );
                                b3log = 1;
                                silasi.draw(canvas);
                                b3l = 2;
                                pressedKey = b3n;

                            }
                            if (f.x>screenWidth/16) {
                                Drawable doremi = getResources().getDrawable(
                                        R.drawable.c4cr, null);
                                doremi.setBounds(0, 0, screenWidth , screenHeight );
                                c4log = 1;
                                doremi.draw(canvas);
                                c4l = 3;
                                pressedKey = c4n;

                            }
                        }

                        if (f.x>screenWidth/8) {
                            if (f.x < screenWidth * 3/16) {
                                Drawable fasolre = getResources().getDrawable(
                                        R.drawable.d4cr, null);
                                fasolre.setBounds(0, 0, screenWidth , screenHeight );
                                d4log = 1;
                                fasolre.draw(canvas);
                                d4l = 5;
                                pressedKey = d4n;

                            }
                            if (f.x>screenWidth*3/16) {
                                Drawable lasimifa = getResources().getDrawable(
                                        R.drawable.e4cr, null);
                                lasimifa.setBounds(0, 0, screenWidth , screenHeight );
                                e4log = 1;
                                lasimifa.draw(canvas);
                                e4l = 7;
                                pressedKey = e4n;

                            }
                        }
                    }
                    if (f.x>screenWidth/4) {
                        // This quarter is first split at 3/8 of the width and then at the
                        // sixteenths on each side of it.
                        if (f.x < screenWidth*3/8) {
                            if (f.x < screenWidth*5/16) {

                                Drawable fasol = getResources().getDrawable(
                                        R.drawable.f4cr, null);
                                fasol.setBounds(0, 0, screenWidth , screenHeight );
                                f4log = 1;
                                fasol.draw(canvas);
                                f4l = 8;
                                pressedKey = f4n;


                            }
                            if (f.x>screenWidth*5/16) {
                                Drawable lasolla = getResources().getDrawable(
                                        R.drawable.g4cr, null);
                                lasolla.setBounds(0, 0, screenWidth , screenHeight );
                                g4log = 1;
                                lasolla.draw(canvas);
                                g4l = 10;
                                pressedKey = g4n;

                            }
                        }
                        if (f.x>screenWidth*3/8) {
                            if (f.x < screenWidth*7/16) {
                                Drawable lasolsi = getResources().getDrawable(
                                        R.drawable.a4cr, null);
                                lasolsi.setBounds(0, 0, screenWidth , screenHeight );
                                a4log = 1;
                                lasolsi.draw(canvas);
                                a4l = 12;
                                pressedKey = a4n;

                            }
                            if (f.x>screenWidth*7/16) {
                                Drawable silasimi = getResources().getDrawable(
                                        R.drawable.b4cr, null);
                                silasimi.setBounds(0, 0, screenWidth , screenHeight );
                                b4log = 1;
                                silasimi.draw(canvas);
                                b4l = 14;
                                pressedKey = b4n;

                            }
                        }
                    }
                }
                if (f.x>screenWidth/2) {
                    if (f.x<screenWidth*3/4) {

                        if (f.x < screenWidth * 5/8) {
                            if (f.x < screenWidth * 9/16) {

                                Drawable dodore = getResources().getDrawable(
                                        R.drawable.c5cr, null);
                                dodore.setBounds(0, 0, screenWidth , screenHeight );
                                c5log = 1;
                                dodore.draw(canvas);
                                c5l = 15;
                                pressedKey = c5n;

                            }
                            if (f.x > screenWidth * 9/16) {

                                Drawable remimi = getResources().getDrawable(
                                        R.drawable.d5cr, null);
                                remimi.setBounds(0, 0, screenWidth , screenHeight );
                                d5log = 1;
                                remimi.draw(canvas);
                                d5l = 17;
                                pressedKey = d5n;

                            }
                        }
                        if (f.x>screenWidth*5/8) {
                            if (f.x < screenWidth * 11/16) {


                                Drawable fasolfa = getResources().getDrawable(
                                        R.drawable.e5cr, null);
                                fasolfa.setBounds(0, 0, screenWidth , screenHeight );
                                e5log = 1;
                                fasolfa.draw(canvas);
                                e5l = 19;
                                pressedKey = e5n;

                            }
                            if (f.x > screenWidth * 11/16) {

                                Drawable fasolsol = getResources().getDrawable(
                                        R.drawable.f5cr, null);
                                fasolsol.setBounds(0, 0, screenWidth , screenHeight );
                                f5log = 1;
                                fasolsol.draw(canvas);
                                f5l = 20;
                                pressedKey = f5n;

                            }
                        }
                    }
                    if (f.x>screenWidth*3/4) {
                        if (f.x < screenWidth*7/8) {

                            if (f.x < screenWidth * 13/16) {

                                Drawable lasollami = getResources().getDrawable(
                                        R.drawable.g5cr, null);
                                lasollami.setBounds(0, 0, screenWidth , screenHeight );
                                g5log = 1;
                                lasollami.draw(canvas);
                                g5l = 22;
                                pressedKey = g5n;

                            }
                            if (f.x>screenWidth*13/16) {
                                Drawable lalasi7va = getResources().getDrawable(
                                        R.drawable.a5cr, null);
                                lalasi7va.setBounds(0, 0, screenWidth , screenHeight );
                                a5log = 1;
                                lalasi7va.draw(canvas);
                                a5l = 24;
                                pressedKey = a5n;

                            }
                        }
                        if (f.x > screenWidth*7/8) {

                            if (f.x < screenWidth * 15/16) {

                                Drawable lasisi6 = getResources().getDrawable(
                                        R.drawable.b5cr, null);
                                lasisi6.setBounds(0, 0, screenWidth , screenHeight );
                                b5log = 1;
                                lasisi6.draw(canvas);
                                b5l = 26;
                                pressedKey = b5n;

                            }
                            // Beyond 15/16 of the width (1800 px on 1920) is the last lower zone,
                            // key 27.
                            if (f.x>screenWidth*15/16) {
                                Drawable dodo7 = getResources().getDrawable(
                                        R.drawable.c6cr, null);
                                dodo7.setBounds(0, 0, screenWidth , screenHeight );
                                c6log = 1;
                                dodo7.draw(canvas);
                                c6l = 27;
                                pressedKey = c6n;

                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Starts a run. It saves the scroll position, drawlist, selector, passedNotes and noteTimer
     * into the loop copies that gameOverScreen restores after lives run out. It then sets lives to 18
     * and score to 17, replacing the field defaults, and checks the first note at once.
     */
    private void starter() {
        // noteTimer ends at 4 after these two lines.
        noteTimer =2;
        failsnum = 1;
        noteTimer = noteTimer + 2;
        chordBonus = 1;
        logasighn = 0;
        notetimerloop = noteTimer;
        timeLoopL = leftEdge;
        timeLoopR = rightEdge;
        timeLoopdr = drawOriginX;
        drawlistLoop = drawlist;
        loopselector = selector;
        checkpointPassed = passedNotes;
        missCountedLoop = missCounted;
        score = 17;
        lives = 18;
        // onDraw has already run judgeNote at the top of this frame. This second call judges the
        // waiting note again with the reset values.
        judgeNote();
    }

    //*************  LOOP 1  ***********************
    private void resumeRun() {
        // Resets score and lives like starter but takes no snapshot, and moves selector on by one
        // without moving passedNotes.
        chordBonus = 1;
        logasighn = 0;

        score = 17;
        // noteTimer keeps its restored value and gains 2, whereas starter sets it to 4 outright.
        noteTimer = noteTimer + 2;
        selector++;
        lives = 18;
        judgeNote();
    }
    //*************  LOOP 2  ***********************
    private void judgeNote(){

        // Checks the waiting note against the current key once per frame while play is true.
        // selector indexes the note list, and passedNotes + 1 indexes the startTimes entry of the
        // same note. Both advance together on a hit and are restored together in gameOverScreen, so
        // they must stay one apart.
        int duration = durationl[selector];
        // duration, noteId and chord are read before a hit moves selector, so the hit below plays
        // the sample and adds the duration of the note that was hit, not the next one.
        int noteId = ids[selector];

        int chord = chords[selector];

        // horizontal extent of the note that is waiting to be played
        int noteLeft = drawOriginX + (noteWidth * startTimes[passedNotes + 1]);
        // On a 1920 px canvas with noteWidth 48, the first note starts at x 528 and moves 6 px per
        // scroll step. Its left edge passes the 384 px mark, a fifth of the width, on step 25, and
        // its right edge on step 33. Steps 25 to 32 therefore allow a hit with no life lost.
        int noteRight = drawOriginX + (noteWidth * (startTimes[passedNotes + 1] + 1));
        // Read on every frame from the waiting note, so the missed-note overlay drawn later in
        // onDraw shows that note's image.
        failId = fail[selector];


         // A note still to the right of the hit mark sets heldEarly when its key is already held.
         // heldEarly blocks the hit check below until the finger is lifted, because onTouchEvent
         // clears heldEarly on release. A key pressed too early doesn't count, and neither does one
         // still held from the previous note of the same pitch. The player has to press it again
         // once the note reaches the mark.
         if (  noteLeft > screenWidth / 5 ){

            // For example, if key 10 is held while the first note is still right of 384 px,
            // heldEarly becomes 1. It stays 1 through the whole hit window until the finger lifts.
            if (   noteId == pressedKey ){
                heldEarly = 1;
             }
        }

        // When noteLeft equals the mark exactly, neither this block nor the one above runs for
        // that frame.
        if  (  screenWidth / 5 > noteLeft ) {
            // The whole note has passed the mark, so this note is missed. The scroll stops
            // (tickSpeed 0) and stays stopped until a hit sets resumeScroll again. chordBonus 0 keeps this
            // note's chord sample from playing when it is finally hit.
            if (  screenWidth / 5 > noteRight  ){
                resumeScroll = 0;
                tickSpeed = 0;
                chordBonus = 0;
                // This block runs on every frame while the scroll is stopped. missCounted limits the
                // cost to one life and one point per note; a hit clears it.
                if (missCounted == 0 && noteId != 55){
                    score = score-1;
                    lives = lives-1;
                    missCounted = 1;
                }
                // Lives below 0 hand over to endRun, which starts the replay overlay.
                if (lives < 0 ){
                    endRun();
                }
                // Key number 55 marks the end of the note list. No touch zone ever reports 55, so
                // this note can't be hit and always ends up here. It costs no life, so reaching
                // it with 0 lives still ends the level.
                if (noteId == 55){
                    endRun();
                }

            }
                 // A hit needs three things: the waiting note's key, heldEarly still 0, and the note's
                 // left edge past the mark. This test sits inside the "left edge past the mark"
                 // block, not inside the miss block, so it also counts after a miss. Pressing the
                 // right key then restarts the stopped scroll through resumeScroll.
                 if (  noteId == pressedKey  && heldEarly == 0){

                selector++;
                passedNotes++;
                // Restarts a stopped scroll on the next frame. While the scroll is already moving,
                // it only recomputes the same speed.
                resumeScroll = 1;
                noteTimer = noteTimer + duration;
                // Plays the key's sample at full volume on both channels, priority 1, no loop,
                // normal rate.
                sp1.play(sounds[noteId], 1, 1, 1, 0, 1);
                // chords is read at the waiting note's index. Only ids above 1 play, so a value of
                // 0 adds no second sample.
                if (chord > 1 && chordBonus == 1)
                    sp1.play(sounds[chord], 1, 1, 1, 0, 1);
                // drawlist starts moving on the fifth hit, when selector becomes 6. From then on
                // drawlist is selector − 4, so the drawn window keeps four passed entries on the
                // left and reaches selector + 17.
                if (selector > 5) {
                    drawlist = drawlist + 1;
                }
                logasighn = 0;

                chordBonus = 1;
                // Clearing these lets the next note charge its own miss and lets endRun act again.
                missCounted = 0;
                endHandled =0;
                }




        }
    }

    //*************  LOOP 3  ***********************
    private void endRun() {

        // Called from judgeNote once a note has fully passed the mark, with lives below 0 or at the end
        // marker. endHandled makes it act only once until the next hit or a retry clears it. With
        // lives left, the level ends through openWriter.
        if ( lives >= 0 && endHandled == 0  ) {

            openWriter ();
            endHandled = 1;
        }

        // Below 0 lives the replay overlay starts instead; gameOverScreen restores the state saved by
        // starter.
        if ( lives < 0 && endHandled == 0  ) {
            // judgeNote runs at the top of onDraw, so startMessage picks up this overlay later in
            // the same frame.
            overlay = 2;
            endHandled = 1;

        }
    }

    /**
     * Each call draws the bar and advances the active stage. Each stage adds screenWidth/200 per
     * call, 9 px on a 1920 px canvas.
     */
    private void loadInSteps (Canvas canv){
        Drawable loading = getResources().getDrawable(
                R.drawable.loading25, null);
        // The bar grows from the left and is as tall as the view is wide, which covers the full
        // height in landscape. Alpha 180 of 255 makes it partly transparent.
        loading.setBounds(0, 0,loaderlev1,screenWidth);
        loading.setAlpha(180);
        loading.draw(canv);

        if (initio == 0) {
            if (loaderlev1 < screenWidth) {
                loaderlev1 = loaderlev1 + screenWidth/200;
            }
            // Stage 1 starts once the bar passes a quarter of the width. On a 1920 px canvas the
            // bar reaches 486 after 54 calls, the first value above 480.
            if (loaderlev1 > screenWidth/4  && locintloading == 0) {
                locintloading = 1;



                initio =1;

                // initloading sets loaderlev2, so the next block also runs in this same call and
                // adds another step to the bar.
                initloading ();
            }
        }

        if (loaderlev2>0){
            if (loaderlev1 < screenWidth) {
                loaderlev1 = loaderlev1 + screenWidth/200;
            }
            if (loaderlev1 > screenWidth/2  && locintloading2 == 0) {
                 // Clearing loaderlev2 ends this stage and stops this block from growing the bar
                 // further.
                 loaderlev2 = 0;
                locintloading = 2;

                // initloading2 sets loaderlev3, so the stage-3 block runs in this same call. The
                // bar is then near half the width, below its three-quarter threshold.
                initloading2 ();
            }
        }

        if (loaderlev3>0){
            if (loaderlev1 < screenWidth) {
                loaderlev1 = loaderlev1 + screenWidth/200;
            }
            // Stage 3 runs at three quarters of the width, 1440 px on 1920. It builds the whole
            // note list, the image table and the fail table in one call.
            if (loaderlev1 > screenWidth*3/4  && locintloading3 == 0) {
                 loaderlev3 = 0;
                locintloading3 = 1;

                initloading3 ();
            }
        }

        // This block needs loaderlev4 above 0. It lets the bar grow up to twice the width.
        if (loaderlev4>0){
            if (loaderlev1 < screenWidth*2) {
                loaderlev1 = loaderlev1 + screenWidth/200;
            }
            if (loaderlev1 > screenWidth) {
                if ( locintloading4 == 0 ){
                        locintloading4 =1;
                         initloading4 ();
                }
                loaderlev4 = 0;
            }

        }

        // initloading3 ends by calling initloading4, which sets loaderlev5, so this runs in the
        // same call that started stage 3. Loading ends, rootinit stops further calls, and the
        // start overlay (overlay 1) begins. Its 3 s wait is counted from this startTime.
        if (loaderlev5>0){
            overlay = 1;
            rootinit =1;
            startTime = System.currentTimeMillis();

        }

    }

    /**
     * Loads the metronome and the samples for key numbers 1 to 14 into sp1, storing each returned
     * id at the key's index in sounds.
     */
    private void initloading(){

        // METRONOMO SOUND
        sounds[0] = sp1.load(getContext(), R.raw.metronomo,1);


//        AM3
        sounds[1] = sp1.load(getContext(), R.raw.am3,1);
//        SI3
        sounds[2] = sp1.load(getContext(), R.raw.b3,1);
//        do4
        sounds[3] = sp1.load(getContext(), R.raw.c3,1);
//         doM3
        sounds[4] = sp1.load(getContext(), R.raw.cm3,1);
//         re4
        sounds[5] = sp1.load(getContext(), R.raw.d3,1);
//         reM3
        sounds[6] = sp1.load(getContext(), R.raw.dm3,1);
//         mi4
        sounds[7] = sp1.load(getContext(), R.raw.e3,1);
//         fa3
        sounds[8] = sp1.load(getContext(), R.raw.f3,1);
//         faM3
        sounds[9] = sp1.load(getContext(), R.raw.fm3,1);
//         sol3
        sounds[10] = sp1.load(getContext(), R.raw.g3,1);
//         solM3
        sounds[11] = sp1.load(getContext(), R.raw.gm3,1);
//         la3
        sounds[12] = sp1.load(getContext(), R.raw.a3,1);
//         laM3
        sounds[13] = sp1.load(getContext(), R.raw.am3,1);
//        SI3
        sounds[14] = sp1.load(getContext(), R.raw.b3,1);


         // Unlocks stage 2 in loadInSteps.
         loaderlev2 = 2;

    }

    /**
     * Loads the samples for key numbers 15 to 27, so sounds covers every key number that readKeys
     * reports except 28.
     */
    private void initloading2(){

//        DO5
        sounds[15] = sp1.load(getContext(), R.raw.c4,1);
//        DO5M
        sounds[16] = sp1.load(getContext(), R.raw.cm4,1);
//        RE5
        sounds[17] = sp1.load(getContext(), R.raw.d4,1);
//        REM5
        sounds[18] = sp1.load(getContext(), R.raw.dm4,1);
//        MI5
        sounds[19] = sp1.load(getContext(), R.raw.e4,1);
//        FA5
        sounds[20] = sp1.load(getContext(), R.raw.f4,1);
//        FAM5
        sounds[21] = sp1.load(getContext(), R.raw.fm4,1);
//        SOL5
        sounds[22] = sp1.load(getContext(), R.raw.g4,1);
//        SOLM5
        sounds[23] = sp1.load(getContext(), R.raw.gm4,1);
//        LA5
        sounds[24] = sp1.load(getContext(), R.raw.a4,1);
//        LAM5
        sounds[25] = sp1.load(getContext(), R.raw.am4,1);
//        SI5
        sounds[26] = sp1.load(getContext(), R.raw.b4,1);

//        DO6
        sounds[27] = sp1.load(getContext(), R.raw.c5,1);


        // Unlocks stage 3 in loadInSteps.
        loaderlev3 = 2;

    }

    /**
     * Builds this level's note list from entry 1: a key number and a duration for each of 88
     * entries, every one 2 units long, with the end marker at entry 65. After the last entry, list
     * is 89.
     */
    private void initloading3(){

            durationl[list] = 2;
        // initloading4 rewrites fail for every entry from its key number, including this one.
        fail[list] = R.drawable.re4fail;
        // Entry 1 is key 10, whose lower-row zone runs from 600 to 720 px on a 1920 px canvas.
        ids[list] = g4n;
        list++;
        durationl[list] = 2;
        ids[list] = am5n;
        list++;
                durationl[list] = 2;
        ids[list] = a5n;
            list++;
                    durationl[list] = 2;
        ids[list] = am5n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am5n;
        list++;
                    durationl[list] = 2;
        ids[list] = f5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am5n;
        list++;
                    durationl[list] = 2;
        ids[list] = dm5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am5n;
        list++;
                    durationl[list] = 2;
        ids[list] = d5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am5n;
        list++;
                    durationl[list] = 2;
        ids[list] = c5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am4n;
        list++;
                    durationl[list] = 2;
        ids[list] = am5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a4n;
        list++;
                    durationl[list] = 2;
        ids[list] = a5n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a5n;
        list++;
                    durationl[list] = 2;
        ids[list] = f5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a5n;
        list++;
                    durationl[list] = 2;
        ids[list] = dm5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a5n;
        list++;
                    durationl[list] = 2;
        ids[list] = d5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a5n;
        list++;
                    durationl[list] = 2;
        ids[list] = c5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am4n;
        list++;
                    durationl[list] = 2;
        ids[list] = a5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a4n;

        list++;
                    durationl[list] = 2;
        ids[list] = a5n;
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
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = dm5n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = d5n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = c5n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am4n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a4n;

        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = g4n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a4n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = fm5n;
        list++;
                    durationl[list] = 2;
        ids[list] = e5n;
        list++;
                    durationl[list] = 2;
        ids[list] = fm5n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = e5n;
        list++;
                    durationl[list] = 2;
        ids[list] = fm5n;
        list++;
                    durationl[list] = 2;
        ids[list] = g5n;
        list++;
                    durationl[list] = 2;
        ids[list] = d5n;
        list++;
                    durationl[list] = 2;
        ids[list] = c5n;
        list++;
                    durationl[list] = 2;
        ids[list] = d5n;
        list++;
                    durationl[list] = 2;
        ids[list] = am4n;
        list++;
                    durationl[list] = 2;
        ids[list] = c5n;
        list++;
                    durationl[list] = 2;
        ids[list] = a4n;
        list++;
                    durationl[list] = 2;
        ids[list] = am4n;
        list++;
                    durationl[list] = 2;
        // End marker. selector never gets past this note, because it can't be hit; judgeNote ends the
        // run once it has passed the mark.
        ids[list] = 55;
        list++;
                    durationl[list] = 2;
        // Entries 66 to 88 after the marker are only drawn. With selector at 65, drawlist is 61
        // and the window shows entries 61 to 82.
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

        finalscore[1] = 17;

        finalscore[2] = 48;

        finalscore[3] = 2;





        // Runs stage 4 directly, so the image and fail tables are ready in the same call as the
        // list.
        initloading4 ();

    }

    /**
     * Fills fail and fragIndex for entries 1 to list − 1 from each entry's key number and
     * duration.
     */
    private void initloading4(){

        int st = list;
        int si;
        for (si=1; si<st; si++){
            // Each key number maps to its own fail image. The ifs are independent, so an entry
            // that matches none of them keeps its value. Every key number in this level's list has
            // a branch.
            if (ids[si]==c4n) {
                fail[si] = R.drawable.do4fail;
            }
            if (ids[si]==cm4n) {
                fail[si] = R.drawable.cm4fail;
            }
            if (ids[si]==d4n) {
                fail[si] = R.drawable.re4fail;
            }
            if (ids[si]==dm4n) {
                fail[si] = R.drawable.dm4fail;
            }
            if (ids[si]==e4n) {
                fail[si] = R.drawable.mi4fail;
            }
            if (ids[si]==f4n) {
                fail[si] = R.drawable.fa4fail;
            }
            if (ids[si]==fm4n) {
                fail[si] = R.drawable.fm4fail;
            }
            if (ids[si]==g4n) {
                fail[si] = R.drawable.sol4fail;
            }
            if (ids[si]==gm4n) {
                fail[si] = R.drawable.gm4fail;
            }

            if (ids[si]==a4n) {
                fail[si] = R.drawable.la4fail;
            }
            if (ids[si]==am4n) {
                fail[si] = R.drawable.lam4fail;
            }
            if (ids[si]==b4n) {
                fail[si] = R.drawable.si4fail;
            }
            if (ids[si]==c5n) {
                fail[si] = R.drawable.do5fail;
            }
            if (ids[si]==cm5n) {
                fail[si] = R.drawable.dom5fail;
            }
            if (ids[si]==d5n) {
                fail[si] = R.drawable.re5fail;
            }
            if (ids[si]==dm5n) {
                fail[si] = R.drawable.dm5fail;
            }
            if (ids[si]==e5n) {
                fail[si] = R.drawable.mi5fail;
            }
            if (ids[si]==f5n) {
                fail[si] = R.drawable.fa5fail;
            }
            if (ids[si]==fm5n) {
                fail[si] = R.drawable.fm5fail;
            }
            if (ids[si]==g5n) {
                fail[si] = R.drawable.sol5fail;
            }
            if (ids[si]==gm5n) {
                fail[si] = R.drawable.gm5fail;
            }
            if (ids[si]==a5n) {
                fail[si] = R.drawable.la5fail;
            }
            if (ids[si]==am5n) {
                fail[si] = R.drawable.lam5fail;
            }
            if (ids[si]==b5n) {
                fail[si] = R.drawable.si5fail;
            }
            if (ids[si]==c6n) {
                fail[si] = R.drawable.do6fail;
            }
            // Key numbers 28 to 30 and the marker 55 also get images, although no entry of this
            // level uses 28 to 30.
            if (ids[si]==28) {
                fail[si] = R.drawable.lam5fail;
            }
            if (ids[si]==29) {
                fail[si] = R.drawable.si5fail;
            }
            if (ids[si]==30) {
               fail[si] = R.drawable.do6fail;
            }
            if (ids[si]==55) {
                fail[si] = R.drawable.si5fail;
            }

        }//FOR I


        int l = list;
        int s;
        // fragIndex = group start + duration − 1. Entry 1 (key 10, duration 2) gets slot 44, key
        // 25 with duration 2 gets slot 62, and the marker 55 gets slot 68. A duration outside 1 to
        // 6 leaves the entry unchanged.
        for (s = 1; s < l; s++) {


            // Keys 1 to 7 each have their own group, starting at slots 1, 7, 13, 19, 25, 31 and
            // 37.
            if (ids[s] == 1) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 1;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 2;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 3;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 4;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 5;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 6;
                }
            }

            if (ids[s] == 2) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 7;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 8;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 9;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 10;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 11;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 12;
                }
            }

            if (ids[s] == 3) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 13;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 14;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 15;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 16;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 17;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 18;
                }
            }

            if (ids[s] == 4) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 19;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 20;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 21;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 22;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 23;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 24;
                }
            }

            if (ids[s] == 5) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 25;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 26;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 27;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 28;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 29;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 30;
                }
            }

            if (ids[s] == 6) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 31;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 32;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 33;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 34;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 35;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 36;
                }
            }

            if (ids[s] == 7) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 37;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 38;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 39;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 40;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 41;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 42;
                }
            }

            // From key 8 on, groups are shared: keys 8, 10, 12, 14, 15 and 17 use slots 43 to 48,
            // and keys 9, 11, 13, 16 and 18 use slots 49 to 54.
            if (ids[s] == 8) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 43;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 44;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 45;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 46;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 47;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 48;
                }
            }

            if (ids[s] == 9) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 49;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 50;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 51;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 52;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 53;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 54;
                }
            }

            if (ids[s] == 10) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 43;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 44;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 45;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 46;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 47;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 48;
                }
            }

            if (ids[s] == 11) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 49;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 50;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 51;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 52;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 53;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 54;
                }
            }

            if (ids[s] == 12) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 43;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 44;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 45;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 46;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 47;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 48;
                }
            }

            if (ids[s] == 13) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 49;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 50;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 51;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 52;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 53;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 54;
                }
            }

            if (ids[s] == 14) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 43;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 44;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 45;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 46;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 47;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 48;
                }
            }

            if (ids[s] == 15) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 43;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 44;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 45;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 46;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 47;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 48;
                }
            }

            if (ids[s] == 16) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 49;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 50;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 51;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 52;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 53;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 54;
                }
            }

            if (ids[s] == 17) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 43;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 44;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 45;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 46;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 47;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 48;
                }
            }

            if (ids[s] == 18) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 49;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 50;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 51;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 52;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 53;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 54;
                }
            }

            // Keys 19, 20, 22, 24 and 26 use slots 55 to 60, and keys 21, 23 and 25 use slots 61
            // to 66.
            if (ids[s] == 19) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 55;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 56;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 57;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 58;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 59;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 60;
                }
            }

            if (ids[s] == 20) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 55;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 56;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 57;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 58;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 59;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 60;
                }
            }

            if (ids[s] == 21) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 61;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 62;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 63;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 64;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 65;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 66;
                }
            }

            if (ids[s] == 22) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 55;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 56;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 57;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 58;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 59;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 60;
                }
            }

            if (ids[s] == 23) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 61;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 62;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 63;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 64;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 65;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 66;
                }
            }

            if (ids[s] == 24) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 55;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 56;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 57;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 58;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 59;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 60;
                }
            }

            if (ids[s] == 25) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 61;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 62;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 63;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 64;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 65;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 66;
                }
            }

            if (ids[s] == 26) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 55;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 56;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 57;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 58;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 59;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 60;
                }
            }

            // Key 27 and the end marker 55 share slots 67 to 72.
            if (ids[s] == 27) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 67;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 68;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 69;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 70;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 71;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 72;
                }
            }

            if (ids[s] == 55) {
                if (durationl[s] == 1 ){
                    fragIndex[s] = 67;
                }
                if (durationl[s] == 2 ){
                    fragIndex[s] = 68;
                }
                if (durationl[s] == 3 ){
                    fragIndex[s] = 69;
                }
                if (durationl[s] == 4 ){
                    fragIndex[s] = 70;
                }
                if (durationl[s] == 5 ){
                    fragIndex[s] = 71;
                }
                if (durationl[s] == 6 ){
                    fragIndex[s] = 72;
                }
            }

        }

        // Tells loadInSteps that the last stage is done.
        loaderlev5 = 2;

    }

    //    ANIMATION 2
    private void gameOverScreen(Canvas canv){
        // Replay overlay (overlay 2). retryFade climbs by 10 per frame to 250 and refreshes startTime
        // on each step, so the 3 s wait starts when it reaches the top. After the wait it drops by
        // 10 per frame while the starter snapshot is restored on every frame. Below 15, 24 frames
        // later, the overlay ends and starter runs again: it re-saves the restored state and
        // resets lives to 18.
        if (retryFade < 280 & fadeInDone == 0 ){
            retryFade = retryFade + 10;
            startTime = System.currentTimeMillis ();
        }
        if (retryFade >= 250){
            fadeInDone = 1;
        }

        // play stays true and tickSpeed stays 0 during the climb and the wait, so judgeNote keeps
        // running. endHandled stops endRun from acting again, and missCounted stops the missed
        // note from costing a second life.
        elapsed =System.currentTimeMillis () - startTime;
        if ( elapsed>3000){
            retryFade = retryFade -10;

            // resumeScroll makes onDraw restore tickSpeed, and play keeps judgeNote checking notes during the
            // fade.
            resumeScroll = 1;
            start = 1;
            play = true;
            // These restores repeat on every fade-out frame. A hit judged at the top of such a
            // frame is undone here in the same frame, though its sample has already played. onDraw
            // subtracts tickSpeed after this, so the notes hold one step left of the saved
            // position instead of scrolling.
            selector = loopselector;
            noteTimer = notetimerloop;
            leftEdge = timeLoopL;
            rightEdge = timeLoopR;
            drawOriginX = timeLoopdr;
            drawlist = drawlistLoop;
            passedNotes = checkpointPassed;
            if (retryFade<15){
                retryFade = 0;
                overlay = 0;
                fadeInDone = 0;
                missCounted = missCountedLoop;
                endHandled = 0;
                if ( loopnum == 1 ){
                    starter();
                }
                if ( loopnum == 2 ){
                    resumeRun();
                }
            }
        }
        Drawable redi = getResources().getDrawable(
                R.drawable.notmytempo, null);
        // Drawn on every frame of the overlay as a square as wide as the view, over the notes.
        redi.setBounds(0 , 0 ,screenWidth,screenWidth);
        redi.draw(canv);
    }

//    ANIMATION 1
    private void  introScreen (Canvas canv) {

        // Start overlay after loading (overlay 1); loadInSteps set startTime when loading ended.
        // After 3 s, play begins and the notes start scrolling while introFade counts down from
        // 255 by 7 per frame. Below 15, 35 frames later, the overlay ends and starter takes its
        // snapshot. Notes can already be hit during those 35 frames.
        elapsed =System.currentTimeMillis () - startTime;

        if (elapsed > 3000){

            introFade = introFade - 7;
            initio =1;
            // These assignments run on every frame after the wait, not once. Each run asks onDraw
            // to recompute tickSpeed, which gives the same value.
            resumeScroll =1;
            start = 1;
            play = true;

        }

        // Clearing overlay stops onDraw from calling this method, so starter runs exactly once per
        // start overlay.
        if (introFade < 15){
            introFade = 0;
            overlay =  0;
            starter();
        }

        Drawable redi = getResources().getDrawable(
                R.drawable.catchthetempo, null);
        // Drawn on every frame of the overlay, the wait included, as a square as wide as the view.
        redi.setBounds(0 , 0 , screenWidth, screenWidth);
        redi.draw(canv);

    }

//   ANIMATION 3
    private void unlockedScreen(Canvas canv){
        // Overlay for overlay 3. Once 3 s have passed it calls openWriter, and again every 3 s
        // while it is shown, because startTime is reset on each call.
        if (retryFade < 270 & fadeInDone == 0 ){
            // Shares retryFade, fadeInDone and startTime with gameOverScreen. The 3 s wait starts
            // when the climb reaches 250, because startTime is refreshed on each step until then.
            retryFade = retryFade + 10;
            startTime = System.currentTimeMillis ();
        }
        if (retryFade >= 250){
            fadeInDone = 1;
        }

        elapsed =System.currentTimeMillis () - startTime;


        if ( elapsed>3000){
            startTime = System.currentTimeMillis ();
            openWriter();
        }
        Drawable redi = getResources().getDrawable(
                R.drawable.unloked, null);
        redi.setBounds(0 , 0 ,screenWidth,screenWidth);
        redi.draw(canv);
    }

    /**
     * Draws the overlay chosen by overlay: 1 start, 2 replay, 3 unlockedScreen. onDraw calls this only
     * when overlay is above 0.
     */
    private void startMessage(Canvas canvas){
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
     * Ends the level. It frees the sample pool, then starts the writer activity with the saved
     * level value and a second extra of 8.
     */
    private void openWriter (){
        // autoResume resumes any streams paused by autoPause, just before the pool is released.
        sp1.autoResume();
        sp1.release();
        // Setting sp1 to null lets onDetachedFromWindow skip a second release.
        sp1 = null;

        intent = new Intent().setClass(getContext(), writer.class);
        // levD1 is passed on unchanged from the intent that started this screen, and levD2 is
        // fixed at 8.
        intent.putExtra("levD1", savedLevel);
        intent.putExtra("levD2", 8);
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
     * Portrait notice, drawn last in onDraw. It is as wide as the view and 11/8 of the width tall,
     * 1080 × 1485 on a 1080 px wide screen.
     */
    private void vertView (Canvas canv){
        Drawable redi = getResources().getDrawable(
                R.drawable.vertscreen, null);
        redi.setBounds(0 , 0 ,screenWidth,screenWidth *11/8);
        redi.draw(canv);
    }






}
