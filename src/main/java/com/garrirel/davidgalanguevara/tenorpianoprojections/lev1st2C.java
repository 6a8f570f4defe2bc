package com.garrirel.davidgalanguevara.tenorpianoprojections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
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
 * Game screen for one level. Notes scroll from right to left above an on-screen keyboard, and each
 * must be pressed once it reaches x = w/5. The flow is: loadInSteps stages loading across frames,
 * introScreen shows the intro, starter begins play, judgeNote judges every frame, and endRun ends the
 * level at the end marker or starts a replay when lives run out. All state lives in fields and is
 * driven by onDraw.
 */
public class lev1st2C extends View {
    /**
     * Pointer id to last known position. Entries are added on down, updated in place on
     * ACTION_MOVE and removed on any lift; onDraw reads a key only while exactly one entry
     * remains.
     */
    private SparseArray<PointF> mActivePointers;
    private Paint mPaint;
    private final static int SIZE = 60;
    /**
     * Staff images drawn over the background. They keep the zero bounds from initView, so they
     * draw nothing until start becomes 1; after that they span the full width from the top down to
     * btf.
     */
    Drawable pentb,pentbk;
    /**
     * Full-screen background; like the staff images it draws nothing until start is 1 gives it the
     * view's size.
     */
    Drawable fondo;

    private Paint textPaint;

    /**
     * Only colors[0] is read, as the fill color of mPaint.
     */
    private int[] colors = {-16776961, -16711936, -65281, -16777216, -16711681, -7829368, -65536, -12303292, -3355444,
            -256};

    //music player initialization
    SoundPool sp1;
    /**
     * Sample ids returned by SoundPool.load, indexed by note id so that sounds[n] plays note id n.
     * initloading fills 0 to 14 and initloading2 fills 15 to 27.
     */
    int[] sounds;
    /**
     * Fragment images, filled from index 1 to 102 in initView; index 0 stays null. Slot k of the
     * sequence is drawn with frags[l[k]].
     */
    Drawable[] frags;

    //Fragment init
    int[] ids,durationl,fail,chords,finalscore,l;
    /**
     * Together with the per-slot tables declared just above (ids holds each slot's note id,
     * durationl its spacing in dr2 units, fail its miss image resource, chords a second note id to
     * sound on a hit, l its frags index), in and v hold each slot's start and end in dr2 units
     * from dr1. tn and bn are indexed by note id, not by slot, and give a fragment's top and
     * bottom y.
     */
    int[] in,v,idr,tn,bn;
    int a4div,b4div,c4div,d4div,e4div,f4div,g4div,a5div,b5div,c5div,d5div,e5div,f5div,g5div;
    int b3div,gm4div,fm4div,dm4div,am3div;
    int cm4div,fm5div,gm5div,dm5div,am4div,am5div;
    int cm5div,c6div,cm6div;
    /**
     * dr1 is the x origin of the whole sequence and moves left by T every frame; dr2 is the width
     * of one duration unit, w/40.
     */
    int dr1,dr2,dr3,dr4,dl2;
    /**
     * Canvas size, refreshed in onDraw only after judgeNote has run, so judging always uses the
     * previous frame's size.
     */
    int w,h;
    /**
     * Write cursor for building the tables. initView leaves it at 1, initloading3 moves it one
     * past the last slot, and both loops in initloading4 stop just before it.
     */
    int list = 1;
    /**
     * One-shot latch for endRun: set on its first action, cleared by a hit or by a replay.
     */
    int endHandled = 0;
    /**
     * Selects the message startMessage draws: 1 intro, 2 replay, 3 unlocked, 0 none.
     */
    int overlay = 0;
    /**
     * Becomes 1 when loading finishes; onDraw stops calling loadInSteps from then on.
     */
    int rootinit = 0;
    /**
     * loaderlev1 is the loading bar's width in pixels. loaderlev2, loaderlev3 and loaderlev5 are
     * stage flags that each loading step sets to 2 so the next stage of loadInSteps runs.
     */
    int loaderlev1 = 0, loaderlev2 = 0, loaderlev3 = 0, loaderlev4 = 0, loaderlev5 = 0;
    /**
     * Set to 1 by introScreen and gameOverScreen; from then on onDraw sizes the background, the
     * staff and the miss-image box on every frame.
     */
    int start = 0;
    int locintloading = 0, locintloading1 = 0, locintloading2 = 0, locintloading3 = 0, locintloading4 = 0;
    /**
     * Resource id of the miss image for the note being judged; judgeNote copies it from
     * fail[selector] on every frame.
     */
    int failId;
    int failId2;
    int failsnum;
    /**
     * Up to 7 samples can sound at the same time in sp1.
     */
    int maxStreams = 7;
    /**
     * Slot of the note being judged, starting at 1. A hit or resumeRun moves it forward;
     * gameOverScreen restores it from loopselector.
     */
    int selector = 1, selector2 = 1;
    int frag = 0;
    /**
     * First slot onDraw draws; it draws this slot and the 21 after it. Once a few notes have been
     * hit it trails selector by 4.
     */
    int drawlist = 1;
    int drawlistLoop = 1;
    /**
     * 1 while the current note has not been missed. A miss clears it, so a chord sample is held
     * back for that note, and each hit sets it again.
     */
    int chordBonus = 1;
    int loopscore = 1;
    /**
     * 1 once the current note's miss has been charged to score and lives; a hit clears it.
     */
    int missCounted = 0;
    /**
     * retryFade counts up to 250 and back down during the replay message; fadeInDone latches at
     * the top so the climb does not start again.
     */
    int retryFade = 0;
    int fadeInDone = 0;
    /**
     * 1 makes the replay call starter and 2 makes it call resumeRun.
     */
    int loopnum = 1;
    /**
     * Intro countdown: falls by 7 per frame once 3 s have passed, and the intro ends when it drops
     * below 15.
     */
    int introFade = 255;
    /**
     * Snapshot that starter takes and gameOverScreen writes back: Lf, Rt, dr1 and noteTimer at the
     * start of the run.
     */
    int timeLoopL = 0, timeLoopR = 0, timeLoopdr = 0, notetimerloop = 0;
    int loopselector;
    int b3log = 0, c4log = 0, d4log = 0, e4log = 0, f4log = 0, g4log = 0, a4log = 0, b4log = 0, c5log = 0, d5log = 0, e5log = 0, f5log = 0, g5log = 0, a5log = 0, b5log = 0, c6log = 0;
    int am3log = 0, cm4log = 0, dm4log = 0, fm4log = 0, gm4log = 0,am4log = 0, cm5log = 0, dm5log = 0, fm5log = 0, gm5log = 0,am5log = 0, cm6log = 0;
    /**
     * These are the note ids. They index sounds, tn/bn and the fail and fragment tables, and the
     * key handlers in readKeys produce the same numbers.
     */
    int am3n = 1, b3n = 2, c4n = 3, cm4n = 4, d4n = 5, dm4n = 6, e4n = 7, f4n = 8, fm4n = 9, g4n = 10, gm4n = 11, a4n = 12, am4n = 13, b4n = 14, c5n = 15, cm5n = 16, d5n = 17, dm5n = 18, e5n = 19, f5n = 20, fm5n = 21, g5n = 22, gm5n = 23, a5n = 24, am5n = 25, b5n = 26, c6n = 27;
    int controlls1act = 0;
    int b3l = 0, c4l = 0, d4l = 0, e4l = 0, f4l = 0, g4l = 0, a4l = 0, b4l = 0, c5l = 0, d5l = 0, e5l = 0, f5l = 0, g5l = 0, a5l = 0, b5l = 0, c6l = 0;
    int am3 = 0, cm4 = 0, dm4 = 0, fm4 = 0, gm4 = 0, am4 = 0, cm5 = 0, dm5 = 0, fm5 = 0, gm5 = 0, am5 = 0, cm6 = 0;
    /**
     * Starts at 4 in starter and grows by the duration of each hit note.
     */
    int noteTimer;
    /**
     * Reset to 17 by starter and resumeRun, and lowered by 1 for each charged miss.
     */
    int score;
    /**
     * Reference time for the 3 s waits in the message screens; elapsed holds the time since it.
     */
    long startTime;
    long elapsed = 0L;
    long usedInMb;
    /**
     * Scroll speed in pixels per frame. It is 0 until play starts and again after a miss, which is
     * what freezes the notes.
     */
    int T = 0;
    int animation = 1;
    /**
     * Request to set T from the current width; onDraw applies it and clears it.
     */
    int resumeScroll = 0;
    /**
     * Move left together with dr1. While Lf is still 0 the layout is redone every frame; once
     * scrolling starts Lf goes negative and layoutStaff stops running.
     */
    int Lf = 0, Rt = 0;
    /**
     * Number of notes hit in the current run; judgeNote uses passedNotes+1 to find the judged
     * note's position in in.
     */
    int passedNotes = 0, checkpointPassed = 0;
    int missCountedLoop; // missCounted when starter ran, so that a retry charges no note twice
    int Winit = 0;
    int Hinit = 0;
    /**
     * lff and rtf are the left and right edges of the miss image, placed w/8 beyond each screen
     * edge.
     */
    int lff = 0;
    int rtf = 0;
    /**
     * btf is the bottom of the staff images and top of the miss image (5h/12 once start is 1);
     * btfi is the height of a note fragment and btfj the vertical step between staff positions.
     */
    int btf = 0;
    int btfi = 0;
    int btfj = 0;
    /**
     * heldEarly is 1 while a key pressed before its note reached the line is still held down.
     */
    int logasighn = 0, logasighn2 = 0, heldEarly = 0;
    /**
     * Set when the first loading stage fires and again by introScreen; it keeps stage one of
     * loadInSteps from running a second time.
     */
    int initio = 0;
    int step1 = 1, step2 = 1, step3 = 1, step4 = 1, step5 = 1, step6 = 1, step7 = 1, step8 = 1, step9 = 1, step10 = 1, step11 = 1, step12 = 1, step13 = 1, step14 = 1, step15 = 1;
    int loker = 0, loker2 = 0, loker3 = 0, loker4 = 0, loker5 = 0, loker6 = 0, loker7 = 0, loker8 = 0, loker9 = 0, loker10 = 0, loker11 = 0, loker12 = 0, loker13 = 0, loker14 = 0, loker15 = 0;
    float nx;
    float ny;
    /**
     * Gate for judging in onDraw and for key reading in readKeys; introScreen and gameOverScreen
     * set it.
     */
    boolean play = false;
    /**
     * Note id of the key under the finger, or 0 after any lift. 0 matches no note id, so nothing
     * is hit until a key is pressed again.
     */
    int pressedKey;
    /**
     * starter and resumeRun set this to 16 before play, so the start value only shows during
     * loading and the intro.
     */
    int lives = 5;
    Context mcontext;
    Intent intent;
    /**
     * Level value received under "levD1"; openWriter passes it on under the same key.
     */
    int savedLevel;
    /**
     * Called by layout inflation. The context must be an Activity: its launching Intent supplies
     * levD1 (0 when absent), and later code casts getContext() to Activity to start other screens.
     */
    public lev1st2C(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intent mIntent = ((Activity)context).getIntent();
        savedLevel = mIntent.getIntExtra("levD1", 0);
        mcontext = context;
        initView();
    }

    /**
     * Builds everything that does not depend on the view size: the pointer map, paints, images
     * with zero bounds, the sample pool and the tables. Sizes come later from layoutStaff, once
     * onDraw knows w and h.
     */
    private void initView() {
        mActivePointers = new SparseArray<PointF>();

        // and we set a new Paint with the desired attributes
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(colors[0]);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG );
        textPaint.setTextSize(20);

        fondo = getResources().getDrawable(R.drawable.backfinalgame, null);
        // Zero bounds make draw() paint nothing until onDraw gives real bounds.
        fondo.setBounds(0,0,0,0);
        pentb = getResources().getDrawable(R.drawable.backcclieff, null);
        pentb.setBounds(0,0,0,0);
        pentbk = getResources().getDrawable(R.drawable.backccliefback, null);
        pentbk.setBounds(0,0,0,0);

        //Fragments of music player initalization

        sp1 = new SoundPool.Builder().setMaxStreams(maxStreams).build();

        // sounds has room for ids 0 to 29, the slot tables for indexes up to 179 (the sequence
        // uses 1 to 89), and frags for 119 images (102 are filled).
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

        // Slots 1 to 23 point at frags[1] so that onDraw, which draws slots 1 to 22 before loading
        // has filled l, never reaches the null frags[0]. With ids still 0, tn[0] and bn[0] are
        // both 0, so these placeholders are zero-high and invisible.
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

        // Images come in groups of six for one note, ordered d1, d2, d2m, d3, d3m, d4; groups
        // start at 1, 7, 13, 19, 25, 31, 37, 43, 49, 55, 61, 67, 73 and 79. initloading4 picks
        // within a group by a duration of 1 to 6 and maps only to indexes up to 72.
        list = 1;
        frags[list] = getResources().getDrawable(R.drawable.a3d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        // Indexes 13 to 24 repeat the images of 1 to 12 as separate Drawable objects.
        frags[list] = getResources().getDrawable(R.drawable.a3d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a3d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm3d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c4d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am3d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b3d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b4d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.bm4d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c5d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.cm5d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.a5d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.am5d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.b5d5, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d1, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d2, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d2m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d3, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d3m, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d4, null);
        frags[list].setBounds(0,0,0,0);
        list++;
        frags[list] = getResources().getDrawable(R.drawable.c6d5, null);
        frags[list].setBounds(0,0,0,0);

        // Reset so that initloading3 writes the first note into slot 1, the slot selector starts
        // on.
        list = 1;

    }

    /**
     * Sets the starting geometry from w and h. onDraw calls it whenever Lf is 0, which is every
     * frame until scrolling first moves Lf, so dr1 stays at w/4 through loading and the intro.
     */
    private void layoutStaff(){
        Lf = 0;
        Rt = w*3/2;
        // btf goes back to 0 here; onDraw sets it to 5h/12 only once start is 1.
        btf = 0;
        btfi = (h*5)/12;
        // Example with w = 1200: the sequence origin starts at x = 300 and each duration unit is
        // 30 px wide.
        dr1 = w/4;
        dr2 = w/40;

        // Example with h = 720: fragments are 300 px high and one staff step is 12 px.
        btfj = h/60;

        // top and bottom of each note's fragment, indexed by note id
        tn[1] = 0; bn[1] = btfi;
        tn[2] = 0; bn[2] = btfi;
        tn[3] = 0; bn[3] = btfi;
        tn[4] = 0; bn[4] = btfi;
        tn[5] = 0; bn[5] = btfi;
        tn[6] = 0; bn[6] = btfi;
        tn[7] = 0; bn[7] = btfi;
        // Each step up the staff raises both edges by btfj, so the fragment keeps height btfi.
        // Example with h = 720: id 8 spans y 60 to 360, and id 20 spans -12 to 288, partly above
        // the top of the view.
        tn[8] = btfj*5; bn[8] = btfi+btfj*5;
        tn[9] = btfj*5; bn[9] = btfi+btfj*5;
        tn[10] = btfj*4; bn[10] = btfi+btfj*4;
        tn[11] = btfj*4; bn[11] = btfi+btfj*4;
        tn[12] = btfj*3; bn[12] = btfi+btfj*3;
        tn[13] = btfj*3; bn[13] = btfi+btfj*3;
        tn[14] = btfj*2; bn[14] = btfi+btfj*2;
        tn[15] = btfj; bn[15] = btfi+btfj;
        tn[16] = btfj; bn[16] = btfi+btfj;
        tn[17] = 0; bn[17] = btfi;
        tn[18] = 0; bn[18] = btfi;
        tn[19] = 0; bn[19] = btfi;
        tn[20] = -btfj; bn[20] = btfi-btfj;
        tn[21] = -btfj; bn[21] = btfi-btfj;
        tn[22] = -btfj*2; bn[22] = btfi-btfj*2;
        tn[23] = -btfj*2; bn[23] = btfi-btfj*2;
        tn[24] = -btfj*3; bn[24] = btfi-btfj*3;
        tn[25] = -btfj*3; bn[25] = btfi-btfj*3;
        tn[26] = -btfj*4; bn[26] = btfi-btfj*4;
        // Ids 17 to 19, 27 and 28 sit at 0 like ids 1 to 7. Ids with no entry, such as the end
        // marker 55, keep tn = bn = 0 and are drawn zero-high.
        tn[27] = 0; bn[27] = btfi;
        tn[28] = 0; bn[28] = btfi;


    }

    /**
     * Only records touches; keys are read from mActivePointers in onDraw, so a touch takes effect
     * on the next frame.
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

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // One PointF per pointer id; a second down with the same id replaces the entry.
                PointF f = new PointF();
                f.x = event.getX(pointerIndex);
                f.y = event.getY(pointerIndex);
                mActivePointers.put(pointerId, f);
                break;
            }
            case MotionEvent.ACTION_MOVE: { // a pointer was moved
                // Moves update the stored PointF in place, so sliding a finger onto another key
                // changes pressedKey at the next readKeys.
                for (int size = event.getPointerCount(), i = 0; i < size; i++) {
                    PointF point = mActivePointers.get(event.getPointerId(i));
                    // A pointer with no stored entry is skipped.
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
                // Any finger lifting releases the key, even if another finger is still down. It
                // also clears heldEarly, so the next press can count as a hit.
                mActivePointers.remove(pointerId);
                // pressedKey 0 matches no note, so judgeNote waits for the next press.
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
                // In portrait (h > w), a lift in the lower half of the view also starts an
                // ACTION_VIEW activity for a fixed URI.
                if (h > w && event.getY() > h/2){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/"));
                    ((Activity) getContext()).startActivity(i);
                }
                break;
            }
        }

        // Redraw at once so the pressed-key image and pressedKey follow the touch. Returning true
        // claims the gesture, so the later move and up events reach this view.
        invalidate();
        return true;
    }

    /**
     * Frame loop. The order below matters: judging, sizing, layout, loading, backgrounds, key,
     * miss image, notes, message, scroll step and the request for the next frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // judgeNote runs before w, h, T and readKeys are refreshed, so it sees the previous
        // frame's key, size and positions.
        if (play) {
            judgeNote();
        }

        // From here on, layout, loading and drawing use the current size.
        w = canvas.getWidth();
        h = canvas.getHeight();

        // T is the scroll speed in pixels per frame, w/300, which is 4 at w = 1200. A request made
        // through resumeScroll takes effect here, after judgeNote above has already run with the old value.
        if (resumeScroll == 1){T = w/300; resumeScroll = 0;}
        // Lf is 0 only before scrolling starts, so this keeps redoing the layout until the first
        // frame that moves.
        if (Lf == 0){
            layoutStaff();
        }

        // Loading only advances in landscape; in portrait it waits while vertView covers the
        // screen.
        if (w > h && rootinit == 0){

            loadInSteps(canvas);

        }
        // The staff images take the btf left by the previous frame, so they show from the second
        // frame after start is set.
        if (start == 1) {
            fondo.setBounds(0, 0, w, h);
            pentb.setBounds(0,0,w,btf);
            pentbk.setBounds(0,0,w,btf);

            btf = h * 5 / 12;

            // The miss-image box reaches w/8 past both screen edges; with w = 1200 it spans x from
            // -150 to 1350.
            lff = -w/8;
            rtf = (w*9)/8;
            btf = h * 5/ 12;

        }
        // Drawing order sets the layering: background, staff back and front, then the pressed key,
        // the miss image, the notes and the message on top.
        fondo.draw(canvas);
        pentbk.draw(canvas);
        pentb.draw(canvas);


        // Keys are read only with exactly one finger down. With more fingers, no key is drawn and
        // pressedKey keeps its value until a finger lifts.
        if ( mActivePointers.size() == 1 ){
            controlls1act = 1;
            readKeys(canvas);
        }

        // This only happens once a miss has stopped the scroll; otherwise T has already been set
        // from resumeScroll by this point.
        if (T == 0 && play == true){


            // The miss image is loaded from resources on every stopped frame; the 1-pixel insets
            // keep it just inside its box.
            Drawable fails = getResources().getDrawable(failId, null);
            fails.setBounds(lff+1,btf+1,rtf+1, h-1);
            fails.draw(canvas);



        }

        //Note drawing: each fragment starts where the previous one ends
        in[0] = 1;
        // Slot 1 always starts one unit right of dr1 and later slots chain from it. Once drawlist
        // is past 1, in[drawlist] keeps the value it got in an earlier frame as a later slot, so
        // positions stay continuous as drawlist advances.
        in[1] = 1;

        // mutate() separates this Drawable's state from others loaded from the same resource.
        // Several slots can share one frags entry, so bounds are set right before each draw.
        frags[l[drawlist]].mutate();
        // Each fragment is one unit (dr2) wide whatever its duration; the duration only sets the
        // gap to the next one. Example with w = 1200, dr1 = 300 and durations of 2: slot 1 spans
        // 330 to 360 and slot 2 starts at 390.
        frags[l[drawlist]].setBounds(dr1+dr2*in[drawlist],tn[ids[drawlist]],dr1+dr2*(in[drawlist]+1),bn[ids[drawlist]]);
        frags[l[drawlist]].draw(canvas);
        // v is the slot's end in units and becomes the next slot's start.
        v[drawlist] = in[drawlist] + durationl[drawlist];

        in[drawlist+1]=v[drawlist];
        frags[l[drawlist+1]].mutate();
        frags[l[drawlist+1]].setBounds(dr1+dr2*in[drawlist+1],tn[ids[drawlist+1]],dr1+dr2*(in[drawlist+1]+1),bn[ids[drawlist+1]]);
        frags[l[drawlist+1]].draw(canvas);
        v[drawlist+1] = in[drawlist+1] + durationl[drawlist+1];

        in[drawlist+2]=v[drawlist+1];
        frags[l[drawlist+2]].mutate();
        frags[l[drawlist+2]].setBounds(dr1+dr2*in[drawlist+2],tn[ids[drawlist+2]],dr1+dr2*(in[drawlist+2]+1),bn[ids[drawlist+2]]);
        frags[l[drawlist+2]].draw(canvas);
        v[drawlist+2] = in[drawlist+2] + durationl[drawlist+2];

        in[drawlist+3]=v[drawlist+2];
        frags[l[drawlist+3]].mutate();
        frags[l[drawlist+3]].setBounds(dr1+dr2*in[drawlist+3],tn[ids[drawlist+3]],dr1+dr2*(in[drawlist+3]+1),bn[ids[drawlist+3]]);
        frags[l[drawlist+3]].draw(canvas);
        v[drawlist+3] = in[drawlist+3] + durationl[drawlist+3];

        in[drawlist+4]=v[drawlist+3];
        frags[l[drawlist+4]].mutate();
        frags[l[drawlist+4]].setBounds(dr1+dr2*in[drawlist+4],tn[ids[drawlist+4]],dr1+dr2*(in[drawlist+4]+1),bn[ids[drawlist+4]]);
        frags[l[drawlist+4]].draw(canvas);
        v[drawlist+4] = in[drawlist+4] + durationl[drawlist+4];

        in[drawlist+5]=v[drawlist+4];
        frags[l[drawlist+5]].mutate();
        frags[l[drawlist+5]].setBounds(dr1+dr2*in[drawlist+5],tn[ids[drawlist+5]],dr1+dr2*(in[drawlist+5]+1),bn[ids[drawlist+5]]);
        frags[l[drawlist+5]].draw(canvas);
        v[drawlist+5] = in[drawlist+5] + durationl[drawlist+5];

        in[drawlist+6]=v[drawlist+5];
        frags[l[drawlist+6]].mutate();
        frags[l[drawlist+6]].setBounds(dr1+dr2*in[drawlist+6],tn[ids[drawlist+6]],dr1+dr2*(in[drawlist+6]+1),bn[ids[drawlist+6]]);
        frags[l[drawlist+6]].draw(canvas);
        v[drawlist+6] = in[drawlist+6] + durationl[drawlist+6];

        in[drawlist+7]=v[drawlist+6];
        frags[l[drawlist+7]].mutate();
        frags[l[drawlist+7]].setBounds(dr1+dr2*in[drawlist+7],tn[ids[drawlist+7]],dr1+dr2*(in[drawlist+7]+1),bn[ids[drawlist+7]]);
        frags[l[drawlist+7]].draw(canvas);
        v[drawlist+7] = in[drawlist+7] + durationl[drawlist+7];

        in[drawlist+8]=v[drawlist+7];
        frags[l[drawlist+8]].mutate();
        frags[l[drawlist+8]].setBounds(dr1+dr2*in[drawlist+8],tn[ids[drawlist+8]],dr1+dr2*(in[drawlist+8]+1),bn[ids[drawlist+8]]);
        frags[l[drawlist+8]].draw(canvas);
        v[drawlist+8] = in[drawlist+8] + durationl[drawlist+8];

        in[drawlist+9]=v[drawlist+8];
        frags[l[drawlist+9]].mutate();
        frags[l[drawlist+9]].setBounds(dr1+dr2*in[drawlist+9],tn[ids[drawlist+9]],dr1+dr2*(in[drawlist+9]+1),bn[ids[drawlist+9]]);
        frags[l[drawlist+9]].draw(canvas);
        v[drawlist+9] = in[drawlist+9] + durationl[drawlist+9];

        in[drawlist+10]=v[drawlist+9];
        frags[l[drawlist+10]].mutate();
        frags[l[drawlist+10]].setBounds(dr1+dr2*in[drawlist+10],tn[ids[drawlist+10]],dr1+dr2*(in[drawlist+10]+1),bn[ids[drawlist+10]]);
        frags[l[drawlist+10]].draw(canvas);
        v[drawlist+10] = in[drawlist+10] + durationl[drawlist+10];

        in[drawlist+11]=v[drawlist+10];
        frags[l[drawlist+11]].mutate();
        frags[l[drawlist+11]].setBounds(dr1+dr2*in[drawlist+11],tn[ids[drawlist+11]],dr1+dr2*(in[drawlist+11]+1),bn[ids[drawlist+11]]);
        frags[l[drawlist+11]].draw(canvas);
        v[drawlist+11] = in[drawlist+11] + durationl[drawlist+11];

        in[drawlist+12]=v[drawlist+11];
        frags[l[drawlist+12]].mutate();
        frags[l[drawlist+12]].setBounds(dr1+dr2*in[drawlist+12],tn[ids[drawlist+12]],dr1+dr2*(in[drawlist+12]+1),bn[ids[drawlist+12]]);
        frags[l[drawlist+12]].draw(canvas);
        v[drawlist+12] = in[drawlist+12] + durationl[drawlist+12];

        in[drawlist+13]=v[drawlist+12];
        frags[l[drawlist+13]].mutate();
        frags[l[drawlist+13]].setBounds(dr1+dr2*in[drawlist+13],tn[ids[drawlist+13]],dr1+dr2*(in[drawlist+13]+1),bn[ids[drawlist+13]]);
        frags[l[drawlist+13]].draw(canvas);
        v[drawlist+13] = in[drawlist+13] + durationl[drawlist+13];

        in[drawlist+14]=v[drawlist+13];
        frags[l[drawlist+14]].mutate();
        frags[l[drawlist+14]].setBounds(dr1+dr2*in[drawlist+14],tn[ids[drawlist+14]],dr1+dr2*(in[drawlist+14]+1),bn[ids[drawlist+14]]);
        frags[l[drawlist+14]].draw(canvas);
        v[drawlist+14] = in[drawlist+14] + durationl[drawlist+14];

        in[drawlist+15]=v[drawlist+14];
        frags[l[drawlist+15]].mutate();
        frags[l[drawlist+15]].setBounds(dr1+dr2*in[drawlist+15],tn[ids[drawlist+15]],dr1+dr2*(in[drawlist+15]+1),bn[ids[drawlist+15]]);
        frags[l[drawlist+15]].draw(canvas);
        v[drawlist+15] = in[drawlist+15] + durationl[drawlist+15];

        in[drawlist+16]=v[drawlist+15];
        frags[l[drawlist+16]].mutate();
        frags[l[drawlist+16]].setBounds(dr1+dr2*in[drawlist+16],tn[ids[drawlist+16]],dr1+dr2*(in[drawlist+16]+1),bn[ids[drawlist+16]]);
        frags[l[drawlist+16]].draw(canvas);
        v[drawlist+16] = in[drawlist+16] + durationl[drawlist+16];

        in[drawlist+17]=v[drawlist+16];
        frags[l[drawlist+17]].mutate();
        frags[l[drawlist+17]].setBounds(dr1+dr2*in[drawlist+17],tn[ids[drawlist+17]],dr1+dr2*(in[drawlist+17]+1),bn[ids[drawlist+17]]);
        frags[l[drawlist+17]].draw(canvas);
        v[drawlist+17] = in[drawlist+17] + durationl[drawlist+17];

        in[drawlist+18]=v[drawlist+17];
        frags[l[drawlist+18]].mutate();
        frags[l[drawlist+18]].setBounds(dr1+dr2*in[drawlist+18],tn[ids[drawlist+18]],dr1+dr2*(in[drawlist+18]+1),bn[ids[drawlist+18]]);
        frags[l[drawlist+18]].draw(canvas);
        v[drawlist+18] = in[drawlist+18] + durationl[drawlist+18];

        in[drawlist+19]=v[drawlist+18];
        frags[l[drawlist+19]].mutate();
        frags[l[drawlist+19]].setBounds(dr1+dr2*in[drawlist+19],tn[ids[drawlist+19]],dr1+dr2*(in[drawlist+19]+1),bn[ids[drawlist+19]]);
        frags[l[drawlist+19]].draw(canvas);
        v[drawlist+19] = in[drawlist+19] + durationl[drawlist+19];

        in[drawlist+20]=v[drawlist+19];
        frags[l[drawlist+20]].mutate();
        frags[l[drawlist+20]].setBounds(dr1+dr2*in[drawlist+20],tn[ids[drawlist+20]],dr1+dr2*(in[drawlist+20]+1),bn[ids[drawlist+20]]);
        frags[l[drawlist+20]].draw(canvas);
        v[drawlist+20] = in[drawlist+20] + durationl[drawlist+20];

        in[drawlist+21]=v[drawlist+20];
        frags[l[drawlist+21]].mutate();
        frags[l[drawlist+21]].setBounds(dr1+dr2*in[drawlist+21],tn[ids[drawlist+21]],dr1+dr2*(in[drawlist+21]+1),bn[ids[drawlist+21]]);
        frags[l[drawlist+21]].draw(canvas);
        v[drawlist+21] = in[drawlist+21] + durationl[drawlist+21];

        // Prepares the start of the slot that enters the window when drawlist next advances; it is
        // not drawn this frame.
        in[drawlist+22]=v[drawlist+21];


        // Messages are drawn after the notes, so they cover them.
        if (overlay > 0){

            startMessage(canvas);

        }

        // Lives are shown at the top-left with textPaint, whose text size is 20.
        String text = "Life: "+lives;
        canvas.drawText(text, 10, 40, textPaint);

        // Everything keyed to dr1 moves T pixels left. Example with w = 1200 and T = 4: the first
        // note's left edge starts at 330 and crosses the hit line at 240 after 23 frames.
        Lf = Lf - T; Rt = Rt - T; dr1 = dr1 - T;
        // Requesting another draw from inside onDraw keeps frames coming; scrolling, loading and
        // every timer advance only through this.
        invalidate(0,0,w,btfi);
        // In portrait the vertView image is drawn last, over the whole game.
        if (h > w ){vertView(canvas);}

    }

    /**
     * Maps the single touch to a key, draws that key's pressed image, and sets pressedKey to its
     * note id (the *n values) for judgeNote. All comparisons are strict, so a touch exactly on a
     * boundary, such as x == w/2, selects no key.
     */
    private void readKeys(Canvas canvas){
        // With exactly one entry stored, index 0 is the active finger.
        PointF point = mActivePointers.valueAt(0);

        // Before play, touches draw no key and leave pressedKey unchanged.
        if (play) {

            nx = 1;


            // upper row: sharp keys
            if (point.y > (h * 131) / 270 && point.y < (h * 199) / 270) {
                // Upper row spans y from 131h/270 to 199h/270; with h = 1080 that is 524 to 796,
                // and touches above it select nothing. Its left half, with w = 1600: below 200 is
                // id 1, 200 to 300 id 4, 300 to 400 id 6, 400 to 550 id 9, 550 to 650 id 11, 650
                // to 800 id 13.
                if (point.x < w / 2) {
                    if (point.x < w / 4) {
                        if (point.x < w / 8) {
                            // Pressed-key images are loaded from resources on each frame the key
                            // is held and drawn over the whole view.
                            Drawable drawable = getResources().getDrawable(R.drawable.am3cr, null);
                            drawable.setBounds(0, 0, w, h);
                            am3log = 1;
                            drawable.draw(canvas);
                            // Each key field takes the key's note id, which is also written to
                            // pressedKey; a lift zeroes them all.
                            am3 = 1;
                            pressedKey = am3;
                        }
                        if (point.x > w / 8) {
                            if (point.x < (w * 3) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.cm4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                cm4log = 1;
                                drawable.draw(canvas);
                                cm4 = 4;
                                pressedKey = cm4;
                            }
                            if (point.x > (w * 3) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.dm4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                dm4log = 1;
                                drawable.draw(canvas);
                                dm4 = 6;
                                pressedKey = dm4;
                            }
                        }
                    }
                    if (point.x > w / 4) {
                        if (point.x < (w * 11) / 32) {
                            Drawable drawable = getResources().getDrawable(R.drawable.fm4cr, null);
                            drawable.setBounds(0, 0, w, h);
                            fm4log = 1;
                            drawable.draw(canvas);
                            fm4 = 9;
                            pressedKey = fm4;
                        }
                        if (point.x > (w * 11) / 32) {
                            if (point.x < (w * 13) / 32) {
                                Drawable drawable = getResources().getDrawable(R.drawable.gm4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                gm4log = 1;
                                drawable.draw(canvas);
                                gm4 = 11;
                                pressedKey = gm4;
                            }
                            if (point.x > (w * 13) / 32) {
                                Drawable drawable = getResources().getDrawable(R.drawable.am4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                am4log = 1;
                                drawable.draw(canvas);
                                am4 = 13;
                                pressedKey = am4;
                            }
                        }
                    }
                }
                // Right half of the upper row, with w = 1600: 800 to 950 is id 16, 950 to 1050 id
                // 18, 1050 to 1200 id 21, 1200 to 1300 id 23, 1300 to 1450 id 25, above 1450 id
                // 28.
                if (point.x > w / 2) {
                    if (point.x < (w * 3) / 4) {
                        if (point.x < (w * 19) / 32) {
                            Drawable drawable = getResources().getDrawable(R.drawable.cm5cr, null);
                            drawable.setBounds(0, 0, w, h);
                            cm5log = 1;
                            drawable.draw(canvas);
                            cm5 = 16;
                            pressedKey = cm5;
                        }
                        if (point.x > (w * 19) / 32) {
                            if (point.x < (w * 21) / 32) {
                                Drawable drawable = getResources().getDrawable(R.drawable.dm5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                dm5log = 1;
                                drawable.draw(canvas);
                                dm5 = 18;
                                pressedKey = dm5;
                            }
                            if (point.x > (w * 21) / 32) {
                                Drawable drawable = getResources().getDrawable(R.drawable.fm5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                fm5log = 1;
                                drawable.draw(canvas);
                                fm5 = 21;
                                pressedKey = fm5;
                            }
                        }
                    }
                    if (point.x > (w * 3) / 4) {
                        if (point.x < (w * 13) / 16) {
                            Drawable drawable = getResources().getDrawable(R.drawable.gm5cr, null);
                            drawable.setBounds(0, 0, w, h);
                            gm5log = 1;
                            drawable.draw(canvas);
                            gm5 = 23;
                            pressedKey = gm5;
                        }
                        if (point.x > (w * 13) / 16) {
                            if (point.x < (w * 29) / 32) {
                                // This key draws the bm5cr image and reports id 25.
                                Drawable drawable = getResources().getDrawable(R.drawable.bm5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                am5log = 1;
                                drawable.draw(canvas);
                                am5 = 25;
                                pressedKey = am5;
                            }
                            if (point.x > (w * 29) / 32) {
                                Drawable drawable = getResources().getDrawable(R.drawable.cm6cr, null);
                                drawable.setBounds(0, 0, w, h);
                                cm6log = 1;
                                drawable.draw(canvas);
                                // 28 lies past c6n (27); layoutStaff and initloading4 still give
                                // id 28 a position and a miss image.
                                cm6 = 28;
                                pressedKey = cm6;
                            }
                        }
                    }
                }
            }

            // lower row: natural keys
            if (point.y > (h * 199) / 270) {
                // Lower row covers everything below 199h/270 in 16 equal keys of w/16 each. Its
                // left half, with w = 1600: 0 to 100 is id 2, 100 to 200 id 3, 200 to 300 id 5,
                // 300 to 400 id 7, 400 to 500 id 8, 500 to 600 id 10, 600 to 700 id 12, 700 to 800
                // id 14.
                if (point.x < w / 2) {
                    if (point.x < w / 4) {
                        if (point.x < w / 8) {
                            if (point.x < w / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.b3cr, null);
                                drawable.setBounds(0, 0, w, h);
                                b3log = 1;
                                drawable.draw(canvas);
                                // 2 equals b3n, as every lower-key value equals its note id field.
                                b3l = 2;
                                pressedKey = b3l;
                            }
                            if (point.x > w / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.c4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                c4log = 1;
                                drawable.draw(canvas);
                                c4l = 3;
                                pressedKey = c4l;
                            }
                        }
                        if (point.x > w / 8) {
                            if (point.x < (w * 3) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.d4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                d4log = 1;
                                drawable.draw(canvas);
                                d4l = 5;
                                pressedKey = d4l;
                            }
                            if (point.x > (w * 3) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.e4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                e4log = 1;
                                drawable.draw(canvas);
                                e4l = 7;
                                pressedKey = e4l;
                            }
                        }
                    }
                    if (point.x > w / 4) {
                        if (point.x < (w * 3) / 8) {
                            if (point.x < (w * 5) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.f4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                f4log = 1;
                                drawable.draw(canvas);
                                f4l = 8;
                                pressedKey = f4l;
                            }
                            if (point.x > (w * 5) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.g4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                g4log = 1;
                                drawable.draw(canvas);
                                g4l = 10;
                                pressedKey = g4l;
                            }
                        }
                        if (point.x > (w * 3) / 8) {
                            if (point.x < (w * 7) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.a4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                a4log = 1;
                                drawable.draw(canvas);
                                a4l = 12;
                                pressedKey = a4l;
                            }
                            if (point.x > (w * 7) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.b4cr, null);
                                drawable.setBounds(0, 0, w, h);
                                b4log = 1;
                                drawable.draw(canvas);
                                b4l = 14;
                                pressedKey = b4l;
                            }
                        }
                    }
                }
                // Right half of the lower row, with w = 1600: 800 to 900 is id 15, 900 to 1000 id
                // 17, 1000 to 1100 id 19, 1100 to 1200 id 20, 1200 to 1300 id 22, 1300 to 1400 id
                // 24, 1400 to 1500 id 26, above 1500 id 27.
                if (point.x > w / 2) {
                    if (point.x < (w * 3) / 4) {
                        if (point.x < (w * 5) / 8) {
                            if (point.x < (w * 9) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.c5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                c5log = 1;
                                drawable.draw(canvas);
                                c5l = 15;
                                pressedKey = c5l;
                            }
                            if (point.x > (w * 9) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.d5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                d5log = 1;
                                drawable.draw(canvas);
                                d5l = 17;
                                pressedKey = d5l;
                            }
                        }
                        if (point.x > (w * 5) / 8) {
                            if (point.x < (w * 11) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.e5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                e5log = 1;
                                drawable.draw(canvas);
                                e5l = 19;
                                pressedKey = e5l;
                            }
                            if (point.x > (w * 11) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.f5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                f5log = 1;
                                drawable.draw(canvas);
                                f5l = 20;
                                pressedKey = f5l;
                            }
                        }
                    }
                    if (point.x > (w * 3) / 4) {
                        if (point.x < (w * 7) / 8) {
                            if (point.x < (w * 13) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.g5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                g5log = 1;
                                drawable.draw(canvas);
                                g5l = 22;
                                pressedKey = g5l;
                            }
                            if (point.x > (w * 13) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.a5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                a5log = 1;
                                drawable.draw(canvas);
                                a5l = 24;
                                pressedKey = a5l;
                            }
                        }
                        if (point.x > (w * 7) / 8) {
                            if (point.x < (w * 15) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.b5cr, null);
                                drawable.setBounds(0, 0, w, h);
                                b5log = 1;
                                drawable.draw(canvas);
                                b5l = 26;
                                pressedKey = b5l;
                            }
                            if (point.x > (w * 15) / 16) {
                                Drawable drawable = getResources().getDrawable(R.drawable.c6cr, null);
                                drawable.setBounds(0, 0, w, h);
                                c6log = 1;
                                drawable.draw(canvas);
                                // The rightmost lower key, beyond 15w/16.
                                c6l = 27;
                                pressedKey = c6l;
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Starts a run and snapshots the scroll state (Lf, Rt, dr1, drawlist, selector, passedNotes) so
     * that gameOverScreen can restart from the same point. It resets score to 17 and lives to 16,
     * then judges once right away.
     */
    private void starter() {
        // noteTimer ends at 4 after these two lines.
        noteTimer = 2;
        failsnum = 1;
        noteTimer = noteTimer + 2;
        chordBonus = 1;
        logasighn = 0;
        // These copies are what gameOverScreen writes back before a replay; taking them here fixes
        // the restart point to where starter ran.
        notetimerloop = noteTimer;
        timeLoopL = Lf;
        timeLoopR = Rt;
        timeLoopdr = dr1;
        drawlistLoop = drawlist;
        loopselector = selector;
        checkpointPassed = passedNotes;
        missCountedLoop = missCounted;
        // score and lives are reset, not restored from the snapshot, so each replay begins with 16
        // lives.
        score = 17;
        lives = 16;
        // Judges once at once, with whatever key is currently held.
        judgeNote();
    }

    /**
     * Replay entry used when loopnum is 2. Unlike starter it takes no snapshot; it moves selector
     * one slot past the restored value without changing passedNotes, resets score and lives, and
     * judges once.
     */
    private void resumeRun() {
        chordBonus = 1;
        logasighn = 0;
        score = 17;
        noteTimer = noteTimer + 2;
        selector++;
        lives = 16;
        judgeNote();
    }

    // compares the note reaching the hit line with the key being pressed
    private void judgeNote() {
        // Read before a hit moves selector, so the rest of the method refers to the note that was
        // at the line when it was called.
        int duration = durationl[selector];
        int noteId = ids[selector];
        int chord = chords[selector];
        // This is the position of the note being judged. passedNotes+1 matches selector because
        // starter snapshots both together, gameOverScreen restores both, and every hit advances both.
        // The hit line is x = w/5. Example with w = 1200: dr2 = 30, so the note is 30 px wide and
        // the line sits at 240.
        int noteLeft = dr1+dr2*in[passedNotes+1];
        int noteRight = dr1+dr2*(in[passedNotes+1]+1);
        // The miss image follows selector, so after a hit the next note's image is ready for its
        // stop.
        failId = fail[selector];

        // A key that is already held while the note is still right of the hit line sets heldEarly, and
        // the hit branch below then refuses it. Only a touch-up clears heldEarly, so the player must
        // lift and press again once the note has reached the line.
        if (noteLeft > w /5 && noteId == pressedKey)
            heldEarly = 1;

        // A note can be hit from the frame its left edge crosses w/5. Example with w = 1200 and T
        // = 4: a 30 px note straddles the line for about 8 frames; then its right edge is past too
        // and the scroll stops, so the chance to hit it stays open.
        if (noteLeft < w /5) {
            // Both edges are past the line, so the note is missed. Scrolling stops (T = 0) and
            // stays stopped until the right key is pressed. missCounted makes the score and life loss
            // happen once per note, however many frames pass.
            if (noteRight < w / 5) {
                // Clearing resumeScroll drops a pending restart of the scroll.
                resumeScroll = 0;
                T = 0;
                chordBonus = 0;
                // Charged once per note; the end marker is never charged.
                if (missCounted == 0 && noteId != 55) {
                    score--;
                    lives--;
                    missCounted = 1;
                }
                // starter sets lives to 16, so the 17th missed note brings it to -1 and hands over
                // to endRun.
                if (lives < 0){endRun();}
                // Id 55 is the end marker. No key in readKeys produces 55, so it can only end the
                // run through this miss branch, once it has scrolled fully past the line.
                if (noteId == 55) {
                    endRun();
                }

            }

            // duration, noteId and chord were read before selector moves, so the sound played and the
            // duration added belong to the note just hit. Setting resumeScroll to 1 makes onDraw set T =
            // w/300 on the next frame, which also resumes scrolling after a miss.
            if (noteId == pressedKey && heldEarly == 0 ){
                // selector and passedNotes move together, so in[passedNotes+1] keeps pointing at
                // the judged note.
                selector++;
                passedNotes++;
                resumeScroll = 1;
                noteTimer = noteTimer + duration;
                // SoundPool.play arguments: full volume on both channels, priority 1, no loop,
                // normal rate.
                sp1.play(sounds[noteId],1,1,1,0,1);
                // The second sample sounds only for a chord id above 1, and only if this note was
                // not missed first, since a miss clears chordBonus.
                if (chordBonus == 1 && chord > 1 ){sp1.play(sounds[chord],1,1,1,0,1);}
                // drawlist first moves when selector reaches 6, after which the judged note is the
                // fifth slot drawn, so four passed notes stay on screen.
                if (selector > 5){drawlist++;}
                logasighn = 0;
                chordBonus = 1;
                // Clearing missCounted lets the next note cost a life again, and clearing endHandled
                // re-arms endRun.
                missCounted = 0;
                endHandled = 0;
            }
        }
    }

    /**
     * Reached at the end marker or when lives fall below 0. endHandled makes it act only once, and a
     * hit or a retry clears it. While lives are 0 or more, it leaves through openWriter; once
     * they are below 0, it starts the replay message (overlay = 2).
     */
    private void endRun(){

        // With lives left, reaching here means the end marker has passed, so the level is complete
        // and control leaves through openWriter.
        if (lives >= 0 && endHandled == 0){
            openWriter();
            endHandled = 1;
        }

        // judgeNote calls endRun every frame while the note stays missed; the latch makes the
        // replay start once.
        if (lives < 0 && endHandled == 0){
            overlay = 2;
            endHandled = 1;
         }
    }

    /**
     * Runs every frame until rootinit is 1, and only in landscape. The bar loaderlev1 grows by
     * w/200 per frame, so each quarter of the width takes about 50 frames, and each quarter mark
     * starts the next loading step.
     */
    private void loadInSteps(Canvas canvas){

        // Drawn at alpha 180 of 255, loaderlev1 wide and w high.
        Drawable master = getResources().getDrawable(R.drawable.loading25, null);
        master.setBounds(0,0,loaderlev1,w);
        master.setAlpha(180);
        master.draw(canvas);

        // initio keeps stage one from repeating; introScreen sets it as well.
        if (initio == 0){

            // Stage one: the bar grows until it passes w/4, then samples for ids 0 to 14 load.
            if (loaderlev1 < w){loaderlev1 = loaderlev1+w/200;}

            if (loaderlev1 > w / 4 && locintloading == 0) {
                locintloading = 1;
                initio = 1;
                initloading();
            }
        }

        // initloading sets loaderlev2 during stage one, so this block starts in that same frame;
        // past w/2 it loads ids 15 to 27.
        if (loaderlev2 > 0) {

            if (loaderlev1 < w) {
                loaderlev1 = loaderlev1 + w / 200;
            }

            if (loaderlev1 > (w/2) && locintloading2 == 0) {
                // Clearing loaderlev2 is what stops this stage from repeating.
                loaderlev2 = 0;
                locintloading = 2;
                initloading2();
            }
        }

        // Stage three builds the note sequence past 3w/4; initloading3 goes straight on into
        // initloading4, which sets loaderlev5.
        if (loaderlev3 > 0){

            if (loaderlev1 < w) {
                loaderlev1 = loaderlev1 + w / 200;
            }

            if (loaderlev1 > (w*3/4) && locintloading3 == 0){
                // Clearing loaderlev3 and setting locintloading3 both keep this from running
                // twice.
                loaderlev3 = 0;
                locintloading3 = 1;
                initloading3();
            }
        }

        if (loaderlev4 > 0){

            if (loaderlev1 < w * 2){
                loaderlev1 = loaderlev1 + w/200;
            }

            if (loaderlev1 > w) {

                if (locintloading4 == 0){
                    locintloading4 = 1;
                    initloading4();
                }

                loaderlev4 = 0;
            }
        }

        // This last stage hands over to the intro message (overlay = 1) and stamps startTime, from
        // which introScreen counts 3 s.
        if (loaderlev5 > 0) {

            //last initiation
            overlay = 1;
            // rootinit = 1 stops loadInSteps, so this final block runs once.
            rootinit = 1;
            startTime = System.currentTimeMillis();
        }
    }


    /**
     * Loads the first samples. SoundPool.load returns a sample id right away while decoding
     * continues in the background.
     */
    private void initloading(){
        sounds[0] = sp1.load(getContext(),R.raw.metronomo,1);

        // Each index is the note id the sample sounds for, so judgeNote can play sounds[noteId]
        // directly.
        sounds[1] = sp1.load(getContext(),R.raw.am3,1);
        sounds[2] = sp1.load(getContext(),R.raw.b3,1);
        sounds[3] = sp1.load(getContext(),R.raw.c3,1);
        sounds[4] = sp1.load(getContext(),R.raw.cm3,1);
        sounds[5] = sp1.load(getContext(),R.raw.d3,1);
        sounds[6] = sp1.load(getContext(),R.raw.dm3,1);
        sounds[7] = sp1.load(getContext(),R.raw.e3,1);
        sounds[8] = sp1.load(getContext(),R.raw.f3,1);
        sounds[9] = sp1.load(getContext(),R.raw.fm3,1);
        sounds[10] = sp1.load(getContext(),R.raw.g3,1);
        sounds[11] = sp1.load(getContext(),R.raw.gm3,1);
        sounds[12] = sp1.load(getContext(),R.raw.a3,1);
        sounds[13] = sp1.load(getContext(),R.raw.am3,1);
        sounds[14] = sp1.load(getContext(),R.raw.b3,1);

        // Tells loadInSteps to start stage two.
        loaderlev2 = 2;
    }

    /**
     * Second half of the samples, for ids 15 to 27; loaderlev3 = 2 opens stage three.
     */
    private void initloading2() {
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
        loaderlev3 = 2;
    }

    /**
     * Writes the note sequence into ids and durationl, one slot per note from list = 1. It holds
     * 65 notes, the end marker 55 in slot 66, and 23 more notes after it, leaving list at 90.
     * Every duration is 2, so with w = 1200 notes come 60 px apart.
     */
    private void initloading3() {
        // Slot 1 is the first note judged, matching selector = 1.
        durationl[list] = 2;
        // Only slot 1 gets a miss image here; initloading4 then sets one for every slot by id,
        // this one included.
        fail[list] = R.drawable.re4fail;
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
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = a4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = g4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = fm4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = g4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = a4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = am4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = d4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = e4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = fm4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = g4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = fm4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = g4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = a4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = am4n;
        list++;
        // Up to slot 32 every odd slot is d5 (17); from slot 33 to 65, g5 (22) takes that place,
        // alternating with the lower notes.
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
        ids[list] = b4n;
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
        ids[list] = d5n;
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
        ids[list] = b4n;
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
        ids[list] = b4n;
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
        ids[list] = d5n;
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
        // 55 marks the end of the sequence
        durationl[list] = 2;
        ids[list] = 55;
        list++;
        // Slots 67 to 89 are laid out and drawn as the marker approaches, but a hit is needed to
        // move selector past a slot and no key produces 55.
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

        finalscore[1] = 17;
        finalscore[2] = 48;
        finalscore[3] = 2;

        // initloading4 runs in this same call. loaderlev5 is therefore already set when loadInSteps
        // reaches its last block this frame, and loading finishes at once past three quarters.
        initloading4();
    }

    /**
     * Derives two per-slot tables from ids and durationl: the miss image in fail and the fragment
     * index in l. It is called from initloading3, and its last step signals loadInSteps to finish.
     */
    private void initloading4(){

        int n, z;

        // list is one past the last slot (90), so both loops cover slots 1 to 89.
        n = list;
        // This sets the fail image for each slot by id. judgeNote reads it, and onDraw draws it while
        // scrolling is stopped. Ids 1 and 2 have no case and leave fail[z] at 0, which is never a
        // valid resource id, so every id placed in the sequence needs a case here.
        for (z = 1; z < n; z++) {

            switch (ids[z]) {
                case 3:
                    fail[z] = R.drawable.do4fail;
                    break;
                case 4:
                    fail[z] = R.drawable.cm4fail;
                    break;
                case 5:
                    fail[z] = R.drawable.re4fail;
                    break;
                case 6:
                    fail[z] = R.drawable.dm4fail;
                    break;
                case 7:
                    fail[z] = R.drawable.mi4fail;
                    break;
                case 8:
                    fail[z] = R.drawable.fa4fail;
                    break;
                case 9:
                    fail[z] = R.drawable.fm4fail;
                    break;
                case 10:
                    fail[z] = R.drawable.sol4fail;
                    break;
                case 11:
                    fail[z] = R.drawable.gm4fail;
                    break;
                case 12:
                    fail[z] = R.drawable.la4fail;
                    break;
                case 13:
                    fail[z] = R.drawable.lam4fail;
                    break;
                case 14:
                    fail[z] = R.drawable.si4fail;
                    break;
                case 15:
                    fail[z] = R.drawable.do5fail;
                    break;
                case 16:
                    fail[z] = R.drawable.dom5fail;
                    break;
                case 17:
                    fail[z] = R.drawable.re5fail;
                    break;
                case 18:
                    fail[z] = R.drawable.dm5fail;
                    break;
                case 19:
                    fail[z] = R.drawable.mi5fail;
                    break;
                case 20:
                    fail[z] = R.drawable.fa5fail;
                    break;
                case 21:
                    fail[z] = R.drawable.fm5fail;
                    break;
                case 22:
                    fail[z] = R.drawable.sol5fail;
                    break;
                case 23:
                    fail[z] = R.drawable.gm5fail;
                    break;
                case 24:
                    fail[z] = R.drawable.la5fail;
                    break;
                case 25:
                    fail[z] = R.drawable.lam5fail;
                    break;
                case 26:
                    fail[z] = R.drawable.si5fail;
                    break;
                case 27:
                    fail[z] = R.drawable.do6fail;
                    break;
                // Ids 28 to 30 reuse the miss images of ids 25 to 27.
                case 28:
                    fail[z] = R.drawable.lam5fail;
                    break;
                case 29:
                    fail[z] = R.drawable.si5fail;
                    break;
                case 30:
                    fail[z] = R.drawable.do6fail;
                    break;
                // The end marker needs one too, because the miss image is drawn while the scroll
                // is stopped at it.
                case 55:
                    fail[z] = R.drawable.si5fail;
                    break;
            }
        }

        // picks the fragment image for each note from its id and duration
        n = list;
        // l[z] is the group start for the id plus the duration minus 1. Example: id 17 with
        // duration 2 gives 44, the image loaded as b4d2. A duration outside 1 to 6 leaves l[z] as
        // initView set it.
        for (z = 1; z < n; z++){
            // Ids 1 to 7 each have their own group, starting at 1, 7, 13, 19, 25, 31 and 37.
            if (ids[z] == 1){
                switch (durationl[z]){
                    case 1:
                        l[z] = 1;
                        break;
                    case 2:
                        l[z] = 2;
                        break;
                    case 3:
                        l[z] = 3;
                        break;
                    case 4:
                        l[z] = 4;
                        break;
                    case 5:
                        l[z] = 5;
                        break;
                    case 6:
                        l[z] = 6;
                        break;
                }
            }

            if (ids[z] == 2){
                switch (durationl[z]){
                    case 1:
                        l[z] = 7;
                        break;
                    case 2:
                        l[z] = 8;
                        break;
                    case 3:
                        l[z] = 9;
                        break;
                    case 4:
                        l[z] = 10;
                        break;
                    case 5:
                        l[z] = 11;
                        break;
                    case 6:
                        l[z] = 12;
                        break;
                }
            }

            if (ids[z] == 3){
                switch (durationl[z]){
                    case 1:
                        l[z] = 13;
                        break;
                    case 2:
                        l[z] = 14;
                        break;
                    case 3:
                        l[z] = 15;
                        break;
                    case 4:
                        l[z] = 16;
                        break;
                    case 5:
                        l[z] = 17;
                        break;
                    case 6:
                        l[z] = 18;
                        break;
                }
            }

            if (ids[z] == 4){
                switch (durationl[z]){
                    case 1:
                        l[z] = 19;
                        break;
                    case 2:
                        l[z] = 20;
                        break;
                    case 3:
                        l[z] = 21;
                        break;
                    case 4:
                        l[z] = 22;
                        break;
                    case 5:
                        l[z] = 23;
                        break;
                    case 6:
                        l[z] = 24;
                        break;
                }
            }

            if (ids[z] == 5){
                switch (durationl[z]){
                    case 1:
                        l[z] = 25;
                        break;
                    case 2:
                        l[z] = 26;
                        break;
                    case 3:
                        l[z] = 27;
                        break;
                    case 4:
                        l[z] = 28;
                        break;
                    case 5:
                        l[z] = 29;
                        break;
                    case 6:
                        l[z] = 30;
                        break;
                }
            }

            if (ids[z] == 6){
                switch (durationl[z]){
                    case 1:
                        l[z] = 31;
                        break;
                    case 2:
                        l[z] = 32;
                        break;
                    case 3:
                        l[z] = 33;
                        break;
                    case 4:
                        l[z] = 34;
                        break;
                    case 5:
                        l[z] = 35;
                        break;
                    case 6:
                        l[z] = 36;
                        break;
                }
            }

            if (ids[z] == 7){
                switch (durationl[z]){
                    case 1:
                        l[z] = 37;
                        break;
                    case 2:
                        l[z] = 38;
                        break;
                    case 3:
                        l[z] = 39;
                        break;
                    case 4:
                        l[z] = 40;
                        break;
                    case 5:
                        l[z] = 41;
                        break;
                    case 6:
                        l[z] = 42;
                        break;
                }
            }

            // From id 8 groups are shared: ids 8, 10, 12, 14, 15 and 17 use 43 to 48, while ids 9,
            // 11, 13, 16 and 18 use 49 to 54.
            if (ids[z] == 8){
                switch (durationl[z]){
                    case 1:
                        l[z] = 43;
                        break;
                    case 2:
                        l[z] = 44;
                        break;
                    case 3:
                        l[z] = 45;
                        break;
                    case 4:
                        l[z] = 46;
                        break;
                    case 5:
                        l[z] = 47;
                        break;
                    case 6:
                        l[z] = 48;
                        break;
                }
            }

            if (ids[z] == 9){
                switch (durationl[z]){
                    case 1:
                        l[z] = 49;
                        break;
                    case 2:
                        l[z] = 50;
                        break;
                    case 3:
                        l[z] = 51;
                        break;
                    case 4:
                        l[z] = 52;
                        break;
                    case 5:
                        l[z] = 53;
                        break;
                    case 6:
                        l[z] = 54;
                        break;
                }
            }

            if (ids[z] == 10){
                switch (durationl[z]){
                    case 1:
                        l[z] = 43;
                        break;
                    case 2:
                        l[z] = 44;
                        break;
                    case 3:
                        l[z] = 45;
                        break;
                    case 4:
                        l[z] = 46;
                        break;
                    case 5:
                        l[z] = 47;
                        break;
                    case 6:
                        l[z] = 48;
                        break;
                }
            }

            if (ids[z] == 11){
                switch (durationl[z]){
                    case 1:
                        l[z] = 49;
                        break;
                    case 2:
                        l[z] = 50;
                        break;
                    case 3:
                        l[z] = 51;
                        break;
                    case 4:
                        l[z] = 52;
                        break;
                    case 5:
                        l[z] = 53;
                        break;
                    case 6:
                        l[z] = 54;
                        break;
                }
            }

            if (ids[z] == 12){
                switch (durationl[z]){
                    case 1:
                        l[z] = 43;
                        break;
                    case 2:
                        l[z] = 44;
                        break;
                    case 3:
                        l[z] = 45;
                        break;
                    case 4:
                        l[z] = 46;
                        break;
                    case 5:
                        l[z] = 47;
                        break;
                    case 6:
                        l[z] = 48;
                        break;
                }
            }

            if (ids[z] == 13){
                switch (durationl[z]){
                    case 1:
                        l[z] = 49;
                        break;
                    case 2:
                        l[z] = 50;
                        break;
                    case 3:
                        l[z] = 51;
                        break;
                    case 4:
                        l[z] = 52;
                        break;
                    case 5:
                        l[z] = 53;
                        break;
                    case 6:
                        l[z] = 54;
                        break;
                }
            }

            if (ids[z] == 14){
                switch (durationl[z]){
                    case 1:
                        l[z] = 43;
                        break;
                    case 2:
                        l[z] = 44;
                        break;
                    case 3:
                        l[z] = 45;
                        break;
                    case 4:
                        l[z] = 46;
                        break;
                    case 5:
                        l[z] = 47;
                        break;
                    case 6:
                        l[z] = 48;
                        break;
                }
            }

            if (ids[z] == 15){
                switch (durationl[z]){
                    case 1:
                        l[z] = 43;
                        break;
                    case 2:
                        l[z] = 44;
                        break;
                    case 3:
                        l[z] = 45;
                        break;
                    case 4:
                        l[z] = 46;
                        break;
                    case 5:
                        l[z] = 47;
                        break;
                    case 6:
                        l[z] = 48;
                        break;
                }
            }

            if (ids[z] == 16){
                switch (durationl[z]){
                    case 1:
                        l[z] = 49;
                        break;
                    case 2:
                        l[z] = 50;
                        break;
                    case 3:
                        l[z] = 51;
                        break;
                    case 4:
                        l[z] = 52;
                        break;
                    case 5:
                        l[z] = 53;
                        break;
                    case 6:
                        l[z] = 54;
                        break;
                }
            }

            if (ids[z] == 17){
                switch (durationl[z]){
                    case 1:
                        l[z] = 43;
                        break;
                    case 2:
                        l[z] = 44;
                        break;
                    case 3:
                        l[z] = 45;
                        break;
                    case 4:
                        l[z] = 46;
                        break;
                    case 5:
                        l[z] = 47;
                        break;
                    case 6:
                        l[z] = 48;
                        break;
                }
            }

            if (ids[z] == 18){
                switch (durationl[z]){
                    case 1:
                        l[z] = 49;
                        break;
                    case 2:
                        l[z] = 50;
                        break;
                    case 3:
                        l[z] = 51;
                        break;
                    case 4:
                        l[z] = 52;
                        break;
                    case 5:
                        l[z] = 53;
                        break;
                    case 6:
                        l[z] = 54;
                        break;
                }
            }

            // Ids 19, 20, 22, 24 and 26 use 55 to 60; ids 21, 23 and 25 use 61 to 66.
            if (ids[z] == 19){
                switch (durationl[z]){
                    case 1:
                        l[z] = 55;
                        break;
                    case 2:
                        l[z] = 56;
                        break;
                    case 3:
                        l[z] = 57;
                        break;
                    case 4:
                        l[z] = 58;
                        break;
                    case 5:
                        l[z] = 59;
                        break;
                    case 6:
                        l[z] = 60;
                        break;
                }
            }

            if (ids[z] == 20){
                switch (durationl[z]){
                    case 1:
                        l[z] = 55;
                        break;
                    case 2:
                        l[z] = 56;
                        break;
                    case 3:
                        l[z] = 57;
                        break;
                    case 4:
                        l[z] = 58;
                        break;
                    case 5:
                        l[z] = 59;
                        break;
                    case 6:
                        l[z] = 60;
                        break;
                }
            }

            if (ids[z] == 21){
                switch (durationl[z]){
                    case 1:
                        l[z] = 61;
                        break;
                    case 2:
                        l[z] = 62;
                        break;
                    case 3:
                        l[z] = 63;
                        break;
                    case 4:
                        l[z] = 64;
                        break;
                    case 5:
                        l[z] = 65;
                        break;
                    case 6:
                        l[z] = 66;
                        break;
                }
            }

            if (ids[z] == 22){
                switch (durationl[z]){
                    case 1:
                        l[z] = 55;
                        break;
                    case 2:
                        l[z] = 56;
                        break;
                    case 3:
                        l[z] = 57;
                        break;
                    case 4:
                        l[z] = 58;
                        break;
                    case 5:
                        l[z] = 59;
                        break;
                    case 6:
                        l[z] = 60;
                        break;
                }
            }

            if (ids[z] == 23){
                switch (durationl[z]){
                    case 1:
                        l[z] = 61;
                        break;
                    case 2:
                        l[z] = 62;
                        break;
                    case 3:
                        l[z] = 63;
                        break;
                    case 4:
                        l[z] = 64;
                        break;
                    case 5:
                        l[z] = 65;
                        break;
                    case 6:
                        l[z] = 66;
                        break;
                }
            }

            if (ids[z] == 24){
                switch (durationl[z]){
                    case 1:
                        l[z] = 55;
                        break;
                    case 2:
                        l[z] = 56;
                        break;
                    case 3:
                        l[z] = 57;
                        break;
                    case 4:
                        l[z] = 58;
                        break;
                    case 5:
                        l[z] = 59;
                        break;
                    case 6:
                        l[z] = 60;
                        break;
                }
            }

            if (ids[z] == 25){
                switch (durationl[z]){
                    case 1:
                        l[z] = 61;
                        break;
                    case 2:
                        l[z] = 62;
                        break;
                    case 3:
                        l[z] = 63;
                        break;
                    case 4:
                        l[z] = 64;
                        break;
                    case 5:
                        l[z] = 65;
                        break;
                    case 6:
                        l[z] = 66;
                        break;
                }
            }

            if (ids[z] == 26){
                switch (durationl[z]){
                    case 1:
                        l[z] = 55;
                        break;
                    case 2:
                        l[z] = 56;
                        break;
                    case 3:
                        l[z] = 57;
                        break;
                    case 4:
                        l[z] = 58;
                        break;
                    case 5:
                        l[z] = 59;
                        break;
                    case 6:
                        l[z] = 60;
                        break;
                }
            }

            // Id 27 uses 67 to 72.
            if (ids[z] == 27){
                switch (durationl[z]){
                    case 1:
                        l[z] = 67;
                        break;
                    case 2:
                        l[z] = 68;
                        break;
                    case 3:
                        l[z] = 69;
                        break;
                    case 4:
                        l[z] = 70;
                        break;
                    case 5:
                        l[z] = 71;
                        break;
                    case 6:
                        l[z] = 72;
                        break;
                }
            }

            // The marker shares id 27's images, but with tn[55] = bn[55] = 0 it is drawn
            // zero-high.
            if (ids[z] == 55){
                switch (durationl[z]){
                    case 1:
                        l[z] = 67;
                        break;
                    case 2:
                        l[z] = 68;
                        break;
                    case 3:
                        l[z] = 69;
                        break;
                    case 4:
                        l[z] = 70;
                        break;
                    case 5:
                        l[z] = 71;
                        break;
                    case 6:
                        l[z] = 72;
                        break;
                }
            }
        }

        // Seen by loadInSteps later in the same frame, which then ends loading.
        loaderlev5 = 2;
    }

    /**
     * Replay after losing. retryFade climbs by 10 per frame to 250, and startTime is refreshed
     * during the climb, so the 3 s wait counts from its end. After that, the snapshot is restored
     * on every frame while retryFade falls by 10. Once it is below 15, the message ends and the run
     * restarts.
     */
    private void gameOverScreen(Canvas canvas){
        // With boolean operands & gives the same result as &&, evaluating both sides. The climb
        // takes 25 frames from 0, and refreshing startTime on each step makes the 3 s wait start
        // after the last one.
        if (retryFade < 280 & fadeInDone == 0){
            retryFade = retryFade + 10;
            startTime = System.currentTimeMillis();
        }
        // fadeInDone latches at 250, so the climb stops there, short of 280.
        if (retryFade >= 250){
            fadeInDone = 1;
        }
        elapsed = System.currentTimeMillis() - startTime;
        // Until the fade-out ends, the snapshot is written back on every frame, so the notes
        // cannot drift away from the restart point.
        if (elapsed > 3000) {
            retryFade = retryFade - 10;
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
            // Reached 24 frames into the fade-out: 250 falls to 10 on the 24th step.
            if (retryFade < 15){
                retryFade = 0;
                overlay = 0;
                fadeInDone = 0;
                missCounted = missCountedLoop;
                // endRun is re-armed for the new run.
                endHandled = 0;
                // starter takes a fresh snapshot from the restored values and gives 16 lives
                // again.
                if (loopnum == 1){starter();}
                if (loopnum == 2){resumeRun();}
             }
         }

        // The message image is w by w from the top-left, so in landscape its lower part falls
        // below the screen's bottom edge.
        Drawable notmytempo = getResources().getDrawable(R.drawable.notmytempo,null);
        notmytempo.setBounds(0,0,w,w);
        notmytempo.draw(canvas);

     }

    /**
     * Intro. After 3 s from the end of loading, scrolling starts and introFade fades by 7 per
     * frame; from 255 it drops below 15 after 35 frames. starter then runs once, because clearing
     * overlay stops further calls.
     */
    private void introScreen(Canvas canvas){
        // startTime was stamped by the last loading step.
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 3000) {
            introFade = introFade-7;
            initio = 1;
            resumeScroll = 1;
            // start = 1 makes onDraw size the background and staff from the next frame; play lets
            // judgeNote and readKeys act.
            start = 1;
            play = true;
        }
        if (introFade < 15){
            introFade = 0;
            overlay = 0;
            starter();
        }
        Drawable catchthetempo = getResources().getDrawable(R.drawable.catchthetempo,null);
        catchthetempo.setBounds(0,0,w,w);
        catchthetempo.draw(canvas);

    }

    /**
     * Makes the same climb as gameOverScreen, then calls openWriter every 3 s for as long as overlay
     * is 3.
     */
    private void unlockedScreen(Canvas canvas){
        // The test uses 270, but fadeInDone latches at 250 first, so the climb ends at 250 as in
        // gameOverScreen.
        if (retryFade < 270 & fadeInDone == 0){
                retryFade = retryFade + 10;
                startTime = System.currentTimeMillis();
            }
        if (retryFade >= 250){
                fadeInDone = 1;
            }
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 3000){
            startTime = System.currentTimeMillis();
            openWriter();
        }

        Drawable unloked = getResources().getDrawable(R.drawable.unloked,null);
        unloked.setBounds(0,0,w,w);
        unloked.draw(canvas);
    }

    /**
     * Dispatches on overlay; a value of 0 means no message is shown.
     */
    private void startMessage(Canvas canvas){
        switch (overlay){

            case 1: introScreen(canvas);break;
            case 2: gameOverScreen(canvas); break;
            case 3: unlockedScreen(canvas);break;

        }
    }

    /**
     * Leaves the level: frees the sample pool, then starts the writer activity with the level
     * values.
     */
    private void openWriter(){
        sp1.autoResume();
        // release frees the pool and every sample in it; setting sp1 to null makes
        // onDetachedFromWindow skip a second release.
        sp1.release();
        sp1 = null;
        intent = new Intent().setClass(getContext(), writer.class);
        // levD1 passes on the value this screen received; levD2 is 3.
        intent.putExtra("levD1", savedLevel);
        intent.putExtra("levD2", 3);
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
     * Portrait cover image, w wide and 11w/8 high; with w = 720 it is 990 px tall. onDraw draws it
     * last whenever h > w.
     */
    private void vertView(Canvas canvas){
        Drawable tablet = getResources().getDrawable(R.drawable.vertscreen,null);
        tablet.setBounds(0,0,w,w*11/8);
        tablet.draw(canvas);
    }





}
