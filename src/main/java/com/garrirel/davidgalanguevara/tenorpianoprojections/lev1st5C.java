/*
 * Runs one level of a note-reading game on a custom View. A fixed song scrolls left across a
 * staff, and the player must touch the matching key on a two-row on-screen keyboard as each note
 * crosses a line at one fifth of the width. onDraw drives each frame: judgeNote checks the current
 * note, loadInSteps loads sounds and song data in stages, then the background, pressed key, notes
 * and overlay messages are drawn and the notes shift left by T. onTouchEvent only records pointers
 * and clears key state when a pointer is lifted, while readKeys turns the single pointer into
 * pressedKey during onDraw. A miss freezes scrolling and costs a life; dropping below zero lives
 * shows a retry screen that rewinds to the point starter saved, and reaching the rest marker with
 * lives left opens the next activity.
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

public class lev1st5C extends View {

    private static final int SIZE = 60;
    int lives = 5; // life display
    /**
     * Number of notes hit in this run. judgeNote reads in[passedNotes+1] for the current note's
     * start, and gameOverScreen copies checkpointPassed back into it.
     */
    int passedNotes;
    /**
     * passedNotes as saved by starter, used as the restart point.
     */
    int checkpointPassed;
    int missCountedLoop; // missCounted when starter ran, so that a retry charges no note twice
    int T; // scroll step per draw, derived from the screen width
    Context mcontext;
    Intent intent;
    /**
     * fondo covers the whole view, and pentb and pentbk cover the staff strip from y 0 to btf. All
     * three keep the empty bounds from initView until start becomes 1.
     */
    Drawable fondo;
    /**
     * Symbol drawables loaded by initView from index 1 upward. Index 0 stays null, so every l
     * entry that onDraw reads must be at least 1.
     */
    Drawable[] frags;
    Drawable pentb,pentbk;
    private Paint mPaint;
    private Paint textPaint;
    /**
     * Positions keyed by pointer ID and filled by onTouchEvent. onDraw checks its size, and
     * readKeys reads its single value.
     */
    private SparseArray<PointF> mActivePointers;
    float nx,ny;
    /**
     * Created in initView and filled by initloading and initloading2. It is released and set to
     * null in openWriter, or released in onDetachedFromWindow.
     */
    SoundPool sp1;
    /**
     * Note id of the key currently held, 0 after any pointer is lifted; judgeNote compares it with
     * ids[selector].
     */
    int pressedKey;
    int b3div,c4div,d4div,am3div,cm4div,dm4div,fm4div,gm4div,am4div;
    int e4div,f4div,g4div,a4div,b4div,c5div,d5div,am5div,cm5div,dm5div,fm5div,gm5div;
    int e5div,f5div,g5div,a5div,b5div,c6div,cm6div;
    /**
     * Passed to the SoundPool builder in initView, so at most this many samples sound at once.
     */
    int maxStreams = 7;
    int[] l; // frag index per note
    int[] sounds; // sounds IDs to play
    /**
     * Per-slot song data, filled from index 1 by initloading3 and initloading4. durationl is the
     * gap to the next symbol in staff units, ids is the note id, and fail is the drawable shown
     * when that slot is missed.
     */
    int[] durationl, ids, chords,fail,idr;
    int[] in,v; // start position of each note
    int[] tn,bn; // top and bottom bounds per note id
    int overlay = 0; // selects the message shown by startMessage
    int failsnum;
    int score;
    int[] finalscore;
    long elapsed;//Time difference by millis
    int noteTimer;
    int animation = 1;
    int resumeScroll = 0; // 1 recomputes T on the next draw
    /**
     * First song slot that onDraw draws. judgeNote moves it forward on each hit once selector has
     * passed 5.
     */
    int drawlist = 1;
    /**
     * drawlist as saved by starter, restored by gameOverScreen.
     */
    int drawlistLoop = 1;
    int rootinit = 0; // finish the loading
    /**
     * selector as saved by starter, restored by gameOverScreen.
     */
    int loopselector;
    int chordBonus = 1; // allows the chord note to play
    int loopscore = 1;
    int list = 1;
    int Lf,Rt,dr1,dr2,dr3,dr4,dl2,w,h,btf, btfi,btfj;//axis+sensors positions values, related with size screen
    int failId,failId2;//fail message
    int missCounted=0;// score already taken for the current note
    int retryFade = 0; // ghost message fade counter
    int fadeInDone = 0; // log clue to avoid looping ghost warnings
    /**
     * Picks starter (1) or resumeRun (2) when gameOverScreen finishes a retry.
     */
    int loopnum = 1;
    int introFade = 255; // countdown before the first run starts
    /**
     * Lf, Rt and dr1 as saved by starter. dr1 is the value that places the notes, so restoring it
     * rewinds the scroll.
     */
    int timeLoopL = 0;
    int timeLoopR = 0;
    int timeLoopdr = 0;
    int notetimerloop = 0;
    /**
     * Width of the loading bar in pixels. loadInSteps grows it each frame and runs a loading stage
     * when it passes w/4, w/2 and 3w/4.
     */
    int loaderlev1 = 0;
    /**
     * loaderlev2, loaderlev3 and loaderlev5 are set to 2 when the stage before them finishes,
     * which enables the next block in loadInSteps.
     */
    int loaderlev2 = 0;
    int loaderlev3 = 0;
    int loaderlev4 = 0;
    int loaderlev5 = 0;
    /**
     * Set to 1 by introScreen and gameOverScreen. From then on onDraw gives the background and
     * staff their full-size bounds every frame.
     */
    int start = 0;
    /**
     * locintloading and locintloading3 mark a stage as run, so loadInSteps starts it only once.
     */
    int locintloading = 0;
    int locintloading1 = 0;
    int locintloading2 = 0;
    int locintloading3 = 0;
    int locintloading4 = 0;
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
     * Note ids. They index tn, bn and sounds, pick the symbol group in initloading4, and are the
     * values readKeys stores in pressedKey. The song in ids uses them, plus 55 for the rest
     * marker.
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
     * Per-key fields that readKeys sets to the key's note id. onTouchEvent clears them all
     * together on any lift or cancel.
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
    int logasighn = 0;
    int logasighn2 = 0;
    int Winit = 0;
    int Hinit = 0;
    int savedLevel;
    /**
     * Reference time for the 3-second waits in introScreen, gameOverScreen and unlockedScreen.
     * loadInSteps first sets it when loading ends.
     */
    long startTime;
    long usedInMb;
    /**
     * Turns on note judging in onDraw and key reading in readKeys. introScreen and gameOverScreen
     * set it to true, and nothing in this class sets it back to false.
     */
    boolean play = false;
    private int[] colors = new int[]{Color.BLUE, Color.GREEN, Color.MAGENTA,
            Color.BLACK, Color.CYAN, Color.GRAY, Color.RED, Color.DKGRAY,
            Color.LTGRAY, Color.YELLOW};

    /**
     * The two-argument constructor is the one layout inflation calls, passing the XML attributes.
     */
    public lev1st5C(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
        // The cast requires this view to live in an Activity. levD1 is only carried on to the next
        // activity in openWriter.
        savedLevel = ((Activity) context).getIntent().getIntExtra("levD1", 0);
        mcontext =context;
        initView();
    }

    /**
     * Runs once from the constructor, before any size is known. That is why every drawable gets
     * empty bounds here and all layout waits for onDraw.
     */
    private void initView(){
        // A sparse map keyed by pointer ID, because a pointer keeps its ID for the whole gesture
        // while its index in the event can change.
        mActivePointers = new SparseArray<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Paint for the lives counter that onDraw writes each frame, sized at 20 px.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(20.0f);
        fondo = getResources().getDrawable(R.drawable.backfinalgame,null);
        fondo.setBounds(0, 0, 0, 0);
        pentb = getResources().getDrawable(R.drawable.backcclieff, null);
        pentb.setBounds(0, 0, 0, 0);
        pentbk = getResources().getDrawable(R.drawable.backccliefback, null);
        pentbk.setBounds(0, 0, 0, 0);
        // Samples are loaded into this pool later, by loadInSteps over several frames.
        sp1 = new SoundPool.Builder().setMaxStreams(maxStreams).build();
        // 30 slots: index 0 holds the metronome, 1 to 27 hold note ids, and slot 28 is never
        // loaded.
        sounds = new int[30];
        // The song arrays have 180 slots. onDraw writes up to in[drawlist + 22], so drawlist must
        // stay below 158.
        durationl = new int[180];
        ids = new int[180];
        fail = new int[180];
        chords = new int[180];
        finalscore = new int[100];
        // 120 slots. The list below fills frags[1] to frags[102].
        frags = new Drawable[120];
        in = new int[180];
        v = new int[180];
        tn = new int[180];
        bn = new int[180];
        idr = new int[180];
        l = new int[180];
        // Until initloading4 runs, slots 1 to 22 (the ones onDraw draws while drawlist is 1) point
        // at frags[1] and not at the null frags[0]. Their ids are still 0, and tn[0] = bn[0] = 0
        // gives them empty bounds, so nothing shows.
        l[1] = 1;l[2] = 1;l[3] = 1;l[4] = 1;l[5] = 1;l[6] = 1;l[7] = 1;l[8] = 1;l[9] = 1;l[10] = 1;l[11] = 1;l[12] = 1;l[13] = 1;
        l[14] = 1;l[15] = 1;l[16] = 1;l[17] = 1;l[18] = 1;l[19] = 1;l[20] = 1;l[21] = 1;l[22] = 1;l[23] = 1;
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
        // note symbols, stored from frags[1] on in this order
        int[] fragIds = new int[]{
                R.drawable.a3d1, R.drawable.a3d2, R.drawable.a3d2m, R.drawable.a3d3, R.drawable.a3d3m, R.drawable.a3d4,
                R.drawable.am3d1, R.drawable.am3d2, R.drawable.am3d2m, R.drawable.am3d3, R.drawable.am3d3m, R.drawable.am3d4,
                R.drawable.a3d1, R.drawable.a3d2, R.drawable.a3d2m, R.drawable.a3d3, R.drawable.a3d3m, R.drawable.a3d4,
                R.drawable.am3d1, R.drawable.am3d2, R.drawable.am3d2m, R.drawable.am3d3, R.drawable.am3d3m, R.drawable.am3d4,
                R.drawable.b3d1, R.drawable.b3d2, R.drawable.b3d2m, R.drawable.b3d3, R.drawable.b3d3m, R.drawable.b3d4,
                R.drawable.bm3d1, R.drawable.bm3d2, R.drawable.bm3d2m, R.drawable.bm3d3, R.drawable.bm3d3m, R.drawable.bm3d4,
                R.drawable.c4d1, R.drawable.c4d2, R.drawable.c4d2m, R.drawable.c4d3, R.drawable.c4d3m, R.drawable.c4d4,
                R.drawable.b4d1, R.drawable.b4d2, R.drawable.b4d2m, R.drawable.b4d3, R.drawable.b4d3m, R.drawable.b4d4,
                R.drawable.bm4d1, R.drawable.bm4d2, R.drawable.bm4d2m, R.drawable.bm4d3, R.drawable.bm4d3m, R.drawable.bm4d4,
                R.drawable.c5d1, R.drawable.c5d2, R.drawable.c5d2m, R.drawable.c5d3, R.drawable.c5d3m, R.drawable.c5d4,
                R.drawable.cm5d1, R.drawable.cm5d2, R.drawable.cm5d2m, R.drawable.cm5d3, R.drawable.cm5d3m, R.drawable.cm5d4,
                R.drawable.a5d1, R.drawable.a5d2, R.drawable.a5d2m, R.drawable.a5d3, R.drawable.a5d3m, R.drawable.a5d4,
                R.drawable.am5d1, R.drawable.am5d2, R.drawable.am5d2m, R.drawable.am5d3, R.drawable.am5d3m, R.drawable.am5d4,
                R.drawable.b5d1, R.drawable.b5d2, R.drawable.b5d2m, R.drawable.b5d3, R.drawable.b5d3m, R.drawable.b5d4,
                R.drawable.am3d5, R.drawable.b3d5, R.drawable.c5d5, R.drawable.cm5d5, R.drawable.b4d5, R.drawable.bm4d5,
                R.drawable.c5d5, R.drawable.cm5d5, R.drawable.a5d5, R.drawable.am5d5, R.drawable.b5d5,
                R.drawable.c6d1, R.drawable.c6d2, R.drawable.c6d2m, R.drawable.c6d3, R.drawable.c6d3m, R.drawable.c6d4,
                R.drawable.c6d5};
        // Each drawable gets empty bounds until onDraw places it.
        for (int fragId : fragIds) {
            frags[list] = getResources().getDrawable(fragId, null);
            frags[list].setBounds(0, 0, 0, 0);
            list = list + 1;
        }
        // list is the write cursor for this loop and again for the song in initloading3. It is
        // reset so the song also starts at slot 1.
        list = 1;
    }

    /**
     * Derives the layout from the current w and h. The symbol height btfi is 5/12 of h, notes
     * start at dr1 = w/4, one staff unit is dr2 = w/40 wide, and btfj is the vertical step between
     * ids. Example: w = 1600 and h = 900 give btfi = 375, btfj = 15, dr1 = 400 and dr2 = 40.
     */
    private void layoutStaff(){
        // Lf = 0 is also what makes onDraw call this method again, so it stays 0 until the first
        // scroll step moves it.
        Lf = 0;
        Rt = w*3/2;
        // btf is zeroed here. onDraw sets it to h*5/12 only once start is 1.
        btf = 0;
        btfi = h * 5 / 12;
        dr1 = w/4;
        // A duration of d puts the next symbol d units, d*w/40 px, further right.
        dr2 = w/40;
        btfj = h/60; // normalizator note precise position
        // top and bottom bounds per note id
        tn[1] = 0;
        // Every pair keeps bn - tn = btfi, so each symbol is as tall as the staff and only its
        // vertical offset changes. Ids 8 to 16 move down in btfj steps and ids 20 to 26 move up.
        // With h = 900, id 12 spans y 45 to 420.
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
        tn[8] = btfj*5;
        bn[8] = btfi+btfj*5;
        tn[9] = btfj*5;
        bn[9] = btfi+btfj*5;
        tn[10] = btfj*4;
        bn[10] = btfi+btfj*4;
        tn[11] = btfj*4;
        bn[11] = btfi+btfj*4;
        tn[12] = btfj*3;
        bn[12] = btfi+btfj*3;
        tn[13] = btfj*3;
        bn[13] = btfi+btfj*3;
        tn[14] = btfj*2;
        bn[14] = btfi+btfj*2;
        tn[15] = btfj*1;
        bn[15] = btfi+btfj*1;
        tn[16] = btfj*1;
        bn[16] = btfi+btfj*1;
        tn[17] = 0;
        bn[17] = btfi;
        tn[18] = 0;
        bn[18] = btfi;
        tn[19] = 0;
        bn[19] = btfi;
        // Negative tops put the upper part of the symbol above the top edge of the view. With h =
        // 900, id 26 starts at y -60.
        tn[20] = -btfj;
        bn[20] = btfi-btfj;
        tn[21] = -btfj;
        bn[21] = btfi-btfj;
        tn[22] = -btfj*2;
        bn[22] = btfi-btfj*2;
        tn[23] = -btfj*2;
        bn[23] = btfi-btfj*2;
        tn[24] = -btfj*3;
        bn[24] = btfi-btfj*3;
        tn[25] = -btfj*3;
        bn[25] = btfi-btfj*3;
        tn[26] = -btfj*4;
        bn[26] = btfi-btfj*4;
        // Ids 27 and 28 sit at the base offset. No slot is set for the rest marker 55, so it gets
        // tn = bn = 0 and is drawn with empty bounds.
        tn[27] = 0;
        bn[27] = btfi;
        tn[28] = 0;
        bn[28] = btfi;

    }
    /**
     * Tracks each pointer by its ID so readKeys can read the position. Returning true keeps the
     * later events of each gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // get pointer index from the event object
        int pointerIndex = event.getActionIndex();

        // get pointer ID
        int pointerId = event.getPointerId(pointerIndex);

        // get masked (not specific to a pointer) action
        int maskedAction = event.getActionMasked();

        // Down actions add a point, a move updates the tracked points, and a lift or cancel
        // removes one. Any other action goes straight to invalidate.
        switch (maskedAction) {

            // The first finger arrives as ACTION_DOWN and later fingers as ACTION_POINTER_DOWN;
            // both are stored the same way.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                PointF f = new PointF();
                f.x = event.getX(pointerIndex);
                f.y = event.getY(pointerIndex);
                mActivePointers.put(pointerId, f);
                break;
            }
            case MotionEvent.ACTION_MOVE: { // a pointer was moved
                // A move event carries every active pointer, so all tracked points are refreshed
                // by index.
                for (int size = event.getPointerCount(), i = 0; i < size; i++) {
                    PointF point = mActivePointers.get(event.getPointerId(i));
                    // A pointer whose down event this view did not record has no entry and is
                    // skipped.
                    if (point != null) {
                        point.x = event.getX(i);
                        point.y = event.getY(i);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                // Lifting any pointer clears pressedKey, every key flag and heldEarly, even while other
                // fingers stay down. Clearing heldEarly is what lets judgeNote accept a new press after an
                // early one.
                case MotionEvent.ACTION_CANCEL: {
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
                    // Only in portrait, a lift in the lower half opens a web page through
                    // ACTION_VIEW. event.getY() reads the event's first pointer, which is not
                    // always the one being lifted.
                    if(h>w && event.getY()>h/2){
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://app-links.example/links/"));
                        ((Activity)getContext()).startActivity(browserIntent);
                    }

                    break;
                }

        }
        // Requests a redraw, so readKeys sees the new state in the next frame.
        invalidate();
        return true;
    }

    /**
     * Each frame runs in this order: judge the current note, read the size and the scroll step,
     * rebuild the layout while not scrolling, advance loading, draw the background, the pressed
     * key, the fail card and 22 notes from drawlist, show any message and the lives text, then
     * move the notes left by T.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // judgeNote runs before w and h are re-read, so it works with the previous frame's size. play
        // only becomes true in introScreen, so w is already set by then.
        if(play) {
            judgeNote();
        }
        w = canvas.getWidth();
        h = canvas.getHeight();
        // resumeScroll is set by a hit and by the intro and retry screens. T = w/300 in integer
        // math: w = 1600 gives 5 px per frame, and a view narrower than 300 px gets T = 0.
        if(resumeScroll==1 ) {
            T = w / 300;
            resumeScroll = 0;
        }
        // layoutStaff sets Lf to 0, and Lf only leaves 0 once T is nonzero. Until scrolling
        // starts, the layout is rebuilt every frame from the current size. After that it is not
        // rebuilt while Lf stays nonzero, so a size change mid-run keeps the old dr1, dr2 and note
        // bounds.
        if(Lf==0){
            layoutStaff();
        }
        // Loading only advances in landscape. In portrait vertView covers the screen and loading
        // waits.
        if(w>h && rootinit ==0){ //init loading
            loadInSteps(canvas);}
        // musical area
            if (start==1){//fondo
                fondo.setBounds(0, 0, w, h);
                // btf is read by these two setBounds calls before it is reassigned below. They use
                // its previous value, which is 0 on a frame where layoutStaff has just run.
                pentb.setBounds(0, 0, w, btf);
                pentbk.setBounds(0, 0, w, btf);
                btf = h * 5 / 12;
                // lff and rtf reach w/8 past each side of the view and size the fail card.
                lff = -w / 8;
                rtf = 9 * w / 8;
                btf = h * 5 / 12;
            }
        // Until start becomes 1, these three still have the empty bounds from initView.
        fondo.draw(canvas);
        pentbk.draw(canvas);
        pentb.draw(canvas);
        // Keys are read only while exactly one pointer is down. With two fingers, readKeys is
        // skipped and pressedKey keeps its last value until a pointer is lifted.
        if (mActivePointers.size() == 1 ) {
            controlls1act =1;
            readKeys(canvas);
        }
        //failure
        if(T==0 && play==true){
            Drawable fail = getResources().getDrawable(failId,null);
            // The card spans from lff+1 to rtf+1, wider than the view, and from just below the
            // staff at btf+1 down to h-1.
            fail.setBounds(lff+1, btf+1, rtf+1, h-1);
            fail.draw(canvas);
        }
        in[0] = 1;
        in[1] = 1;
        // Each block draws slot drawlist+k from x = dr1 + dr2*in to one dr2 further, and from y =
        // tn to bn of its id. It then sets the next slot's start to in + durationl. Durations 4, 3
        // and 1 from in = 1 give starts 1, 5, 8 and 9. With dr1 = 400 and dr2 = 40 the second
        // symbol spans x 600 to 640. Symbols are one unit wide whatever their duration.
        frags[l[drawlist]].mutate().setBounds(dr1 + dr2 * in[drawlist], tn[ids[drawlist]], dr1 + dr2 * (in[drawlist] + 1), bn[ids[drawlist]]);
        // Several slots can share one frags entry, so each setBounds must be followed at once by
        // its draw. Drawing later would place every sharing slot at the last bounds set.
        frags[l[drawlist]].draw(canvas);
        v[drawlist]=in[drawlist]+durationl[drawlist];
        // in values persist across frames. When drawlist moves on by one, in[drawlist] already
        // holds the start chained in an earlier frame.
        in[drawlist+1] = v[drawlist];
        frags[l[drawlist+1]].mutate().setBounds(dr1+dr2*in[drawlist+1], tn[ids[drawlist+1]], dr1+dr2*(in[drawlist+1]+1), bn[ids[drawlist+1]]);
        frags[l[drawlist+1]].draw(canvas);
        v[drawlist+1]=in[drawlist+1]+durationl[drawlist+1];
        in[drawlist+2] = v[drawlist+1];
        frags[l[drawlist+2]].mutate().setBounds(dr1+dr2*in[drawlist+2], tn[ids[drawlist+2]], dr1+dr2*(in[drawlist+2]+1), bn[ids[drawlist+2]]);
        frags[l[drawlist+2]].draw(canvas);
        v[drawlist+2]=in[drawlist+2]+durationl[drawlist+2];
        in[drawlist+3] = v[drawlist+2];
        frags[l[drawlist+3]].mutate().setBounds(dr1+dr2*in[drawlist+3], tn[ids[drawlist+3]], dr1+dr2*(in[drawlist+3]+1), bn[ids[drawlist+3]]);
        frags[l[drawlist+3]].draw(canvas);
        v[drawlist+3]=in[drawlist+3]+durationl[drawlist+3];
        in[drawlist+4] = v[drawlist+3];
        frags[l[drawlist+4]].mutate().setBounds(dr1+dr2*in[drawlist+4], tn[ids[drawlist+4]], dr1+dr2*(in[drawlist+4]+1), bn[ids[drawlist+4]]);
        frags[l[drawlist+4]].draw(canvas);
        v[drawlist+4]=in[drawlist+4]+durationl[drawlist+4];
        in[drawlist+5] = v[drawlist+4];
        frags[l[drawlist+5]].mutate().setBounds(dr1+dr2*in[drawlist+5], tn[ids[drawlist+5]], dr1+dr2*(in[drawlist+5]+1), bn[ids[drawlist+5]]);
        frags[l[drawlist+5]].draw(canvas);
        v[drawlist+5]=in[drawlist+5]+durationl[drawlist+5];
        in[drawlist+6] = v[drawlist+5];
        frags[l[drawlist+6]].mutate().setBounds(dr1+dr2*in[drawlist+6], tn[ids[drawlist+6]], dr1+dr2*(in[drawlist+6]+1), bn[ids[drawlist+6]]);
        frags[l[drawlist+6]].draw(canvas);
        v[drawlist+6]=in[drawlist+6]+durationl[drawlist+6];
        in[drawlist+7] = v[drawlist+6];
        frags[l[drawlist+7]].mutate().setBounds(dr1+dr2*in[drawlist+7], tn[ids[drawlist+7]], dr1+dr2*(in[drawlist+7]+1), bn[ids[drawlist+7]]);
        frags[l[drawlist+7]].draw(canvas);
        v[drawlist+7]=in[drawlist+7]+durationl[drawlist+7];
        in[drawlist+8] = v[drawlist+7];
        frags[l[drawlist+8]].mutate().setBounds(dr1+dr2*in[drawlist+8], tn[ids[drawlist+8]], dr1+dr2*(in[drawlist+8]+1), bn[ids[drawlist+8]]);
        frags[l[drawlist+8]].draw(canvas);
        v[drawlist+8]=in[drawlist+8]+durationl[drawlist+8];
        in[drawlist+9] = v[drawlist+8];
        frags[l[drawlist+9]].mutate().setBounds(dr1+dr2*in[drawlist+9], tn[ids[drawlist+9]], dr1+dr2*(in[drawlist+9]+1), bn[ids[drawlist+9]]);
        frags[l[drawlist+9]].draw(canvas);
        v[drawlist+9]=in[drawlist+9]+durationl[drawlist+9];
        in[drawlist+10] = v[drawlist+9];
        frags[l[drawlist+10]].mutate().setBounds(dr1+dr2*in[drawlist+10], tn[ids[drawlist+10]], dr1+dr2*(in[drawlist+10]+1), bn[ids[drawlist+10]]);
        frags[l[drawlist+10]].draw(canvas);
        v[drawlist+10]=in[drawlist+10]+durationl[drawlist+10];
        in[drawlist+11] = v[drawlist+10];
        frags[l[drawlist+11]].mutate().setBounds(dr1+dr2*in[drawlist+11], tn[ids[drawlist+11]], dr1+dr2*(in[drawlist+11]+1), bn[ids[drawlist+11]]);
        frags[l[drawlist+11]].draw(canvas);
        v[drawlist+11]=in[drawlist+11]+durationl[drawlist+11];
        in[drawlist+12] = v[drawlist+11];
        frags[l[drawlist+12]].mutate().setBounds(dr1+dr2*in[drawlist+12], tn[ids[drawlist+12]], dr1+dr2*(in[drawlist+12]+1), bn[ids[drawlist+12]]);
        frags[l[drawlist+12]].draw(canvas);
        v[drawlist+12]=in[drawlist+12]+durationl[drawlist+12];
        in[drawlist+13] = v[drawlist+12];
        frags[l[drawlist+13]].mutate().setBounds(dr1+dr2*in[drawlist+13], tn[ids[drawlist+13]], dr1+dr2*(in[drawlist+13]+1), bn[ids[drawlist+13]]);
        frags[l[drawlist+13]].draw(canvas);
        v[drawlist+13]=in[drawlist+13]+durationl[drawlist+13];
        in[drawlist+14] = v[drawlist+13];
        frags[l[drawlist+14]].mutate().setBounds(dr1+dr2*in[drawlist+14], tn[ids[drawlist+14]], dr1+dr2*(in[drawlist+14]+1), bn[ids[drawlist+14]]);
        frags[l[drawlist+14]].draw(canvas);
        v[drawlist+14]=in[drawlist+14]+durationl[drawlist+14];
        in[drawlist+15] = v[drawlist+14];
        frags[l[drawlist+15]].mutate().setBounds(dr1+dr2*in[drawlist+15], tn[ids[drawlist+15]], dr1+dr2*(in[drawlist+15]+1), bn[ids[drawlist+15]]);
        frags[l[drawlist+15]].draw(canvas);
        v[drawlist+15]=in[drawlist+15]+durationl[drawlist+15];
        in[drawlist+16] = v[drawlist+15];
        frags[l[drawlist+16]].mutate().setBounds(dr1+dr2*in[drawlist+16], tn[ids[drawlist+16]], dr1+dr2*(in[drawlist+16]+1), bn[ids[drawlist+16]]);
        frags[l[drawlist+16]].draw(canvas);
        v[drawlist+16]=in[drawlist+16]+durationl[drawlist+16];
        in[drawlist+17] = v[drawlist+16];
        frags[l[drawlist+17]].mutate().setBounds(dr1+dr2*in[drawlist+17], tn[ids[drawlist+17]], dr1+dr2*(in[drawlist+17]+1), bn[ids[drawlist+17]]);
        frags[l[drawlist+17]].draw(canvas);
        v[drawlist+17]=in[drawlist+17]+durationl[drawlist+17];
        in[drawlist+18] = v[drawlist+17];
        frags[l[drawlist+18]].mutate().setBounds(dr1+dr2*in[drawlist+18], tn[ids[drawlist+18]], dr1+dr2*(in[drawlist+18]+1), bn[ids[drawlist+18]]);
        frags[l[drawlist+18]].draw(canvas);
        v[drawlist+18]=in[drawlist+18]+durationl[drawlist+18];
        in[drawlist+19] = v[drawlist+18];
        frags[l[drawlist+19]].mutate().setBounds(dr1+dr2*in[drawlist+19], tn[ids[drawlist+19]], dr1+dr2*(in[drawlist+19]+1), bn[ids[drawlist+19]]);
        frags[l[drawlist+19]].draw(canvas);
        v[drawlist+19]=in[drawlist+19]+durationl[drawlist+19];
        in[drawlist+20] = v[drawlist+19];
        frags[l[drawlist+20]].mutate().setBounds(dr1+dr2*in[drawlist+20], tn[ids[drawlist+20]], dr1+dr2*(in[drawlist+20]+1), bn[ids[drawlist+20]]);
        frags[l[drawlist+20]].draw(canvas);
        v[drawlist+20]=in[drawlist+20]+durationl[drawlist+20];
        in[drawlist+21] = v[drawlist+20];
        frags[l[drawlist+21]].mutate().setBounds(dr1+dr2*in[drawlist+21], tn[ids[drawlist+21]], dr1+dr2*(in[drawlist+21]+1), bn[ids[drawlist+21]]);
        frags[l[drawlist+21]].draw(canvas);
        v[drawlist+21]=in[drawlist+21]+durationl[drawlist+21];
        // The last step writes in[drawlist+22], one slot past the drawn range, so the chain is
        // ready when drawlist advances.
        in[drawlist+22] = v[drawlist+21];
        if(overlay>0){
            startMessage(canvas);
        }
        // Shows 5 until starter runs, then the 13 that starter sets, minus one per charged miss.
        canvas.drawText("Life: " + lives, 10, 40, textPaint);
        // Only dr1 moves the notes. Lf leaving 0 is what stops the per-frame layoutStaff calls.
        Lf = Lf-T;
        Rt = Rt-T;
        dr1 = dr1-T;
        // Requesting another draw here keeps onDraw running every frame without touch input.
        invalidate(0,0,w, btfi);
        // In portrait the vertView card is drawn last, on top of everything else.
        if(h>w){vertView(canvas);}
    }

    /**
     * Horizontal bounds of the fail card, set in onDraw while start is 1.
     */
    int lff,rtf;
    /**
     * Maps the single active pointer to a key. The chosen key's highlight covers the whole view,
     * its log flag is set, and pressedKey gets the note id that judgeNote compares with ids. pressedKey
     * is only overwritten here, never cleared. Multiplying before dividing keeps precision in
     * integer math. All tests are strict, so a touch exactly on a boundary such as x == w/8
     * selects no key.
     */
    private void readKeys(Canvas canvas) {
        // onDraw calls this only when exactly one pointer is down, so index 0 is that pointer.
        PointF f = mActivePointers.valueAt(0);
        // Before play is true, touches select no key and draw no highlight.
        if(play==true) {
            nx = 1.0f;
            // upper row: sharps
            if (f.y > h * 131 / 270 && f.y < h * 199 / 270) {
                // The left half holds six sharps, with widths w/8, w/16, w/16, 3w/32, w/16 and
                // 3w/32 from the left.
                if (f.x < w / 2) {
                    if (f.x < w / 4) {
                        if (f.x < w / 8) {
                            Drawable am3 = getResources().getDrawable(R.drawable.am3cr,null);
                            // Each highlight drawable is loaded again on every frame the key is
                            // held, and it is stretched over the whole view.
                            am3.setBounds(0, 0,  w, h);
                            am3log = 1;
                            am3.draw(canvas);
                            // this.am3 names the field, because the local drawable has the same
                            // name.
                            this.am3 = am3n;
                            pressedKey = am3n;
                        }
                        if (f.x > w / 8) {
                            if (f.x < w * 3 / 16) {
                                Drawable cm4 = getResources().getDrawable(R.drawable.cm4cr,null);
                                cm4.setBounds(0, 0, w, h);
                                cm4log = 1;
                                cm4.draw(canvas);
                                this.cm4 = cm4n;
                                pressedKey = cm4n;
                            }
                            if (f.x > w * 3 / 16) {
                                Drawable dm4 = getResources().getDrawable(R.drawable.dm4cr,null);
                                dm4.setBounds(0, 0, w, h);
                                dm4log = 1;
                                dm4.draw(canvas);
                                this.dm4 = dm4n;
                                pressedKey = dm4n;
                            }
                        }
                    }
                    if (f.x > w / 4) {
                        if (f.x < w * 11 / 32) {
                            Drawable fm4 = getResources().getDrawable(R.drawable.fm4cr,null);
                            fm4.setBounds(0, 0, w, h);
                            fm4log = 1;
                            fm4.draw(canvas);
                            this.fm4 = fm4n;
                            pressedKey = fm4n;
                        }
                        if (f.x > w * 11 / 32) {
                            if (f.x < w * 13 / 32) {
                                Drawable gm4 = getResources().getDrawable(R.drawable.gm4cr,null);
                                gm4.setBounds(0, 0, w, h);
                                gm4log = 1;
                                gm4.draw(canvas);
                                this.gm4 = gm4n;
                                pressedKey = gm4n;
                            }
                            if (f.x > w * 13 / 32) {
                                Drawable am4 = getResources().getDrawable(R.drawable.am4cr,null);
                                am4.setBounds(0, 0, w, h);
                                am4log = 1;
                                am4.draw(canvas);
                                this.am4 = am4n;
                                pressedKey = am4n;
                            }
                        }
                    }
                }
                //second
                if (f.x > w / 2) {
                    if (f.x < w * 3 / 4) {
                        if (f.x < w * 19 / 32) {
                            Drawable cm5 = getResources().getDrawable(R.drawable.cm5cr,null);
                            cm5.setBounds(0, 0, w, h);
                            cm5log = 1;
                            cm5.draw(canvas);
                            this.cm5 = cm5n;
                            pressedKey = cm5n;
                        }
                        if (f.x > w * 19 / 32) {
                            if (f.x < w * 21 / 32) {
                                Drawable dm5 = getResources().getDrawable(R.drawable.dm5cr,null);
                                dm5.setBounds(0, 0, w, h);
                                dm5log = 1;
                                dm5.draw(canvas);
                                this.dm5 = dm5n;
                                pressedKey = dm5n;
                            }
                            if (f.x > w * 21 / 32) {
                                Drawable fm5 = getResources().getDrawable(R.drawable.fm5cr,null);
                                fm5.setBounds(0, 0, w, h);
                                fm5log = 1;
                                fm5.draw(canvas);
                                this.fm5 = fm5n;
                                pressedKey = fm5n;
                            }
                        }
                    }
                    if (f.x > w * 3 / 4) {
                        if (f.x < w * 13 / 16) {
                            Drawable gm5 = getResources().getDrawable(R.drawable.gm5cr,null);
                            gm5.setBounds(0, 0, w, h);
                            gm5log = 1;
                            gm5.draw(canvas);
                            this.gm5 = gm5n;
                            pressedKey = gm5n;
                        }
                        if (f.x > w * 13 / 16) {
                            if (f.x < w * 29 / 32) {
                                Drawable am5 = getResources().getDrawable(R.drawable.bm5cr,null);//esi5sustitutoAm5
                                am5.setBounds(0, 0, w, h);
                                am5log = 1;
                                am5.draw(canvas);
                                this.am5 = am5n;
                                pressedKey = am5n;
                            }
                            if (f.x > w * 29 / 32) {
                                Drawable cm6 = getResources().getDrawable(R.drawable.cm6cr,null);
                                cm6.setBounds(0, 0, w, h);
                                cm6log = 1;
                                cm6.draw(canvas);
                                // This key stores 28, not one of the note-id fields. Slot 28 has
                                // tn and bn values, but no sample is loaded into sounds[28] and no
                                // song entry uses 28.
                                this.cm6 = 28;
                                pressedKey = 28;
                            }
                        }
                    }
                }
            }
            // lower row: naturals
            if (f.y > h * 199 / 270) {
                if (f.x < w / 2) {
                    if (f.x < w / 4) {
                        if (f.x < w / 8) {
                            if (f.x < w / 16) {
                                Drawable b3 = getResources().getDrawable(R.drawable.b3cr, null);
                                b3.setBounds(0, 0, w, h);
                                b3log = 1;
                                b3.draw(canvas);
                                this.b3l = b3n;
                                pressedKey = b3n;
                            }
                            if (f.x > w / 16) {
                                Drawable c4 = getResources().getDrawable(R.drawable.c4cr, null);
                                c4.setBounds(0, 0, w, h);
                                c4log = 1;
                                c4.draw(canvas);
                                this.c4l = c4n;
                                pressedKey = c4n;
                            }
                        }
                        if (f.x > w / 8) {
                            if (f.x < w * 3 / 16) {
                                Drawable d4 = getResources().getDrawable(R.drawable.d4cr, null);
                                d4.setBounds(0, 0, w, h);
                                d4log = 1;
                                d4.draw(canvas);
                                this.d4l = d4n;
                                pressedKey = d4n;
                            }
                            if (f.x > w * 3 / 16) {
                                Drawable e4 = getResources().getDrawable(R.drawable.e4cr, null);
                                e4.setBounds(0, 0, w, h);
                                e4log = 1;
                                e4.draw(canvas);
                                this.e4l = e4n;
                                pressedKey = e4n;
                            }
                        }
                    }
                    if (f.x > w / 4) {
                        if (f.x < w * 3 / 8) {
                            if (f.x < w * 5 / 16) {
                                Drawable f4 = getResources().getDrawable(R.drawable.f4cr,null);
                                f4.setBounds(0, 0, w, h);
                                f4log = 1;
                                f4.draw(canvas);
                                this.f4l = f4n;
                                pressedKey = f4n;
                            }
                            if (f.x > w * 5 / 16) {
                                Drawable g4 = getResources().getDrawable(R.drawable.g4cr,null);
                                g4.setBounds(0,0,w,h);
                                g4log = 1;
                                g4.draw(canvas);
                                this.g4l = g4n;
                                pressedKey = g4n;
                            }
                        }
                        if (f.x > w * 3 / 8) {
                            if (f.x < w * 7 / 16) {
                                Drawable a4 = getResources().getDrawable(R.drawable.a4cr,null);
                                a4.setBounds(0, 0, w, h);
                                a4log = 1;
                                a4.draw(canvas);
                                this.a4l = a4n;
                                pressedKey = a4n;
                            }
                            if (f.x > w * 7 / 16) {
                                Drawable b4 = getResources().getDrawable(R.drawable.b4cr,null);
                                b4.setBounds(0,0,w,h);
                                b4log = 1;
                                b4.draw(canvas);
                                this.b4l = b4n;
                                pressedKey = b4n;
                            }
                        }
                    }
                }
                //second
                if (f.x > w / 2) {
                    if (f.x < w * 3 / 4) {
                        if (f.x < w * 5 / 8) {
                            if (f.x < w * 9 / 16) {
                                Drawable c5 = getResources().getDrawable(R.drawable.c5cr,null);
                                c5.setBounds(0, 0, w, h);
                                c5log = 1;
                                c5.draw(canvas);
                                this.c5l = c5n;
                                pressedKey = c5n;
                            }
                            if (f.x > w * 9 / 16) {
                                Drawable d5 = getResources().getDrawable(R.drawable.d5cr,null);
                                d5.setBounds(0, 0, w, h);
                                d5log = 1;
                                d5.draw(canvas);
                                this.d5l = d5n;
                                pressedKey = d5n;
                            }
                        }
                        if (f.x > w * 5 / 8) {
                            if (f.x < w * 11 / 16) {
                                Drawable e5 = getResources().getDrawable(R.drawable.e5cr,null);
                                e5.setBounds(0, 0, w, h);
                                e5log = 1;
                                e5.draw(canvas);
                                this.e5l = e5n;
                                pressedKey = e5n;
                            }
                            if (f.x > w * 11 / 16) {
                                Drawable f5 = getResources().getDrawable(R.drawable.f5cr,null);
                                f5.setBounds(0, 0, w, h);
                                f5log = 1;
                                f5.draw(canvas);
                                this.f5l = f5n;
                                pressedKey = f5n;
                            }
                        }
                    }
                    if (f.x > w * 3 / 4) {
                        if (f.x < w * 7 / 8) {
                            if (f.x < w * 13 / 16) {
                                Drawable g5 = getResources().getDrawable(R.drawable.g5cr,null);
                                g5.setBounds(0, 0, w, h);
                                g5log = 1;
                                g5.draw(canvas);
                                this.g5l = g5n;
                                pressedKey = g5n;
                            }
                            if (f.x > w * 13 / 16) {
                                Drawable a5 = getResources().getDrawable(R.drawable.a5cr,null);
                                a5.setBounds(0, 0, w, h);
                                a5log = 1;
                                a5.draw(canvas);
                                this.a5l = a5n;
                                pressedKey = a5n;
                            }
                        }
                        if (f.x > w * 7 / 8) {
                            if (f.x < w * 15 / 16) {
                                Drawable b5 = getResources().getDrawable(R.drawable.b5cr,null);
                                b5.setBounds(0, 0, w, h);
                                b5log = 1;
                                b5.draw(canvas);
                                this.b5l = b5n;
                                pressedKey = b5n;
                            }
                            if (f.x > w * 15 / 16) {
                                Drawable c6 = getResources().getDrawable(R.drawable.c6cr,null);
                                c6.setBounds(0, 0, w, h);
                                c6log = 1;
                                c6.draw(canvas);
                                this.c6l = c6n;
                                pressedKey = c6n;
                            }
                        }
                    }
                }
            }
        }
    }
    //reset
    private void starter(){
        // Starts a run from the current scroll position with noteTimer 4, lives 13 and score 17.
        // It saves the offsets, drawlist, selector and passedNotes so gameOverScreen can restart from
        // exactly here, then ends with one hit test.
        noteTimer = 2;
        failsnum = 1;
        noteTimer = noteTimer+2;
        chordBonus = 1;
        logasighn = 0;
        notetimerloop = noteTimer;
        timeLoopL = Lf;
        timeLoopR =Rt;
        timeLoopdr = dr1;
        drawlistLoop = drawlist;
        loopselector = selector;
        checkpointPassed = passedNotes;
        missCountedLoop = missCounted;
        score = 17;
        lives = 13;
        // The closing judgeNote checks the current note at once against whatever key is already
        // held.
        judgeNote();
    }
    /**
     * Restart that moves selector one note on. passedNotes, drawlist and the offsets keep what
     * gameOverScreen restored, and the saved restart point is not changed.
     */
    private void resumeRun(){
        chordBonus = 1;
        logasighn = 0;
        score = 17;
        noteTimer = noteTimer+2;
        selector = selector+1;
        lives = 13;
        judgeNote();
    }

    int selector =1;
    int selector2=1;
    int frag = 0;
    /**
     * Called at the start of every playing frame, before onDraw moves the notes, and once more
     * from starter and resumeRun. It compares the current note's span with the fixed line at w/5
     * and its id with pressedKey, then either charges a miss, takes a hit, or does nothing.
     */
    private void judgeNote(){
        int duration=durationl[selector];
        int noteId = ids[selector];
        int chord=chords[selector];
        // The current note is read from ids at selector and
        // from in at passedNotes+1. These start one apart (1 and 0) and advance together on every
        // hit, so they name the same note. Example: w = 1600 gives dr1 = 400 and dr2 = 40, so a
        // note with in = 9 spans x 760 to 800 before any scrolling.
        int noteLeft = dr1 + dr2 * in[passedNotes+1];
        int noteRight = dr1 + dr2 * (in[passedNotes+1] + 1);
        // failId is refreshed on every call, so the card onDraw shows after a miss is always the
        // one for the note at selector.
        failId=fail[selector];
       // Holding the matching key while the note's left edge is still right of the w/5 line sets
       // heldEarly. With heldEarly set, the hit branch below cannot run until a pointer is lifted, so a
       // key only counts if it is pressed after the note reaches the line; the note can still be
       // missed. With w = 2000 the line is at x = 400.
       if(noteLeft>w/5 && noteId==pressedKey) {
           heldEarly = 1;
        }
        // The hit window needs the left edge strictly left of the line. With w = 1600 the line is
        // at 320, T = 5 and dr2 = 40. The left edge steps 315, 310 and on to 280, eight frames in
        // which a hit needs no miss. At 275 the right edge is 315 and the miss branch runs.
        if(noteLeft<w/5){
            // Miss: the whole note has passed the w/5 line without a hit. T = 0 freezes the scroll
            // and makes onDraw paint the fail drawable. chordBonus = 0 keeps the chord from sounding
            // on the eventual hit. missCounted keeps the loss to one life and one point per note,
            // however many frames the note stays past the line.
            if(noteRight<w/5){ //failure
                resumeScroll = 0;
                T=0;
                chordBonus=0;
                if(missCounted == 0 && noteId != 55) {
                    // Taken once per note: missCounted stays 1 until the note is hit or the run
                    // restarts.
                    score--;
                    lives--;
                    missCounted = 1;
                }
                if(lives < 0){endRun();}
                // No key ever writes 55 into pressedKey, so a 55 entry can never be hit. Once it
                // passes the line it always lands here and ends the run through endRun.
                if(noteId == 55){//55: silence marker
                    endRun();
                }
            }
            // This can run in the same call as a miss, so pressing the right key after a miss
            // still takes the note. resumeScroll = 1 then makes onDraw recompute T, and scrolling resumes.
            if(noteId==pressedKey && heldEarly==0){
                selector=selector+1;
                passedNotes=passedNotes+1;
                resumeScroll = 1;
                noteTimer=noteTimer+duration;
                // sounds has 30 slots. noteId equals pressedKey here, and readKeys never writes more
                // than 27, so the index stays in range.
                sp1.play(sounds[noteId], 1, 1, 1, 0, 1); // play the note
                if(chordBonus==1&&chord>1){sp1.play(sounds[chord], 1, 1, 1, 0, 1);}
                // drawlist only starts to follow once selector passes 5. After the fifth hit
                // selector is 6 and drawlist is 2, so drawlist stays four slots behind selector
                // and the notes just played remain in the drawn range.
                if(selector>5){drawlist =drawlist+1;}
                logasighn = 0;
                chordBonus = 1;
                missCounted = 0;
                endHandled = 0;
            }
        }
    }
    int endHandled = 0;
    /**
     * Ends a run once. With lives left, meaning the rest marker was reached, it hands over to the
     * next activity. With lives below 0 it shows the retry message (overlay = 2). endHandled blocks
     * repeats until the next hit or a retry clears it. judgeNote can call this twice in one frame, and
     * again on every frame the note stays past the line.
     */
    private void endRun(){
        if( ( lives >= 0 ) && endHandled == 0 ) {

            openWriter();
            endHandled = 1;
        }
        if( lives < 0  && endHandled == 0){
            overlay = 2;
            endHandled = 1;
        }
    }
    int initio = 0;
    /**
     * onDraw calls this each landscape frame until rootinit is 1. Each call draws the bar and
     * grows loaderlev1 by w/200. A stage runs when the bar passes its threshold, and each stage
     * enables the next through its loaderlev field, so sounds and song are set up over many
     * frames. With w = 1600 the end comes after about 150 frames.
     */
    private void loadInSteps(Canvas canvas){

        Drawable loadBack = getResources().getDrawable(R.drawable.loading25,null);
        // The bar is loaderlev1 wide and w tall, drawn at alpha 180 out of 255.
        loadBack.setBounds(0,0,loaderlev1,w);
        loadBack.setAlpha(180);
        loadBack.draw(canvas);
        if(initio==0){
            // With w = 1600 each step adds 8 px, so the bar passes w/4 = 400 on its 51st step. For
            // w under 200 the step is 0 and the bar does not grow.
            if(loaderlev1<w){//width
                loaderlev1 = loaderlev1 + w/200;
            }
            if(loaderlev1>w/4 && locintloading==0){//initialization 1 audios
                locintloading = 1;
                // initio = 1 shuts this first block. The later stages are driven by loaderlev2 and
                // loaderlev3.
                initio=1;
                initloading();
            }
        }
        // initloading sets loaderlev2 within the same call, so this block also runs right away and
        // the bar grows twice in that frame.
        if(loaderlev2>0){
            if(loaderlev1<w){//width
                loaderlev1 = loaderlev1 + w/200;
            }
            if(loaderlev1>w/2 && locintloading2==0){//initialization 2 audios
                // locintloading2 stays 0, so clearing loaderlev2 is what keeps initloading2 from
                // running twice.
                loaderlev2 = 0;
                locintloading=2;
                initloading2();
            }
        }
        if(loaderlev3>0){
            if(loaderlev1<w){//width
                loaderlev1 = loaderlev1 + w/200;
            }
            if(loaderlev1>w*3/4){
                if(locintloading3==0)//init 3 notes
                {
                    loaderlev3 = 0;
                    locintloading3 =1;
                    // initloading3 builds the song and calls initloading4 itself, which sets
                    // loaderlev5. Loading therefore finishes in this same call, once the bar
                    // passes 3w/4.
                    initloading3();
                }
            }
        }
        if(loaderlev4>0){
            if(loaderlev1<w*2){//width
                loaderlev1 = loaderlev1 + w/200;
            }
            if(loaderlev1>w){
                if(locintloading4==0)
                {
                    locintloading4=1;
                    initloading4();
                }
                loaderlev4 = 0;
            }
        }
        // Set once; rootinit = 1 stops further calls. startTime here starts the 3-second wait in
        // introScreen.
        if(loaderlev5>0){
            // onDraw checks overlay after this call, so introScreen starts showing in this same
            // frame.
            overlay = 1;
            rootinit = 1;
            startTime = System.currentTimeMillis();
        }
    }
    /**
     * Sound IDs are stored under the note id (am3n = 1 to b4n = 14) because judgeNote plays sounds[id];
     * index 0 holds the metronome. SoundPool.load returns at once and decodes in the background.
     */
    private void initloading(){
        //load sounds
        sounds[0] = sp1.load(getContext(), R.raw.metronomo, 1);
        //Tenor range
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
        // Enables the second stage in loadInSteps.
        loaderlev2 = 2;
    }
    /**
     * Second stage: requests samples for note ids 15 to 27, then enables the song stage through
     * loaderlev3. After this call every id readKeys can store, except 28, has a load requested.
     */
    private void initloading2(){
        //load sounds
        //Tenor range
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
     * Writes the song from slot 1 onward. Each entry gets a duration in staff units and a note id,
     * and list moves on after each, so it ends one past the last slot. With dr2 = 40, a duration
     * of 4 leaves 160 px before the next symbol. Only durations 1, 2, 3, 4, 6 and 8 get a symbol
     * in initloading4.
     */
    private void initloading3(){
            durationl[list] = 4;
            // initloading4 later replaces this with the card for this slot's id.
            fail[list] = R.drawable.re4fail;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 4;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = a4n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = a4n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = gm4n;
            list = list + 1;
            durationl[list] = 8;
            ids[list] = gm4n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = d5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = b4n;
            list = list + 1;
            durationl[list] = 4;
            fail[list] = R.drawable.re4fail;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 4;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = f5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = d5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = b4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = a4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = a4n;
            list = list + 1;
            durationl[list] = 4;
            ids[list] = gm4n;
            list = list + 1;
            durationl[list] = 8;
            ids[list] = gm4n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = d5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = b4n;
            list = list + 1;
            durationl[list] = 4;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 6;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = d5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 4;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 6;
            ids[list] = f5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = b4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = d5n;
            list = list + 1;
            durationl[list] = 4;
            ids[list] = dm5n;
            list = list + 1;
            durationl[list] = 6;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = a4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = b4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = b4n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = f5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = d5n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 1;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 3;
            ids[list] = d5n;
            list = list + 1;
            durationl[list] = 4;
            ids[list] = b4n;
            list = list + 1;
            durationl[list] = 4;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 2;
            // The rest marker. judgeNote ends the run when it passes the line, so the entries
            // after it are drawn but never judged. With no tn or bn set for 55, its symbol has
            // empty bounds and only its two-unit gap shows.
            ids[list] = 55;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = f5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = e4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = f4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = fm4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = g4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = gm4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = a4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = am4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = b4n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = c5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = cm5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = d5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = dm5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = e5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = f5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = fm5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = g5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = gm5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = a5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = am5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = b5n;
            list = list + 1;
            durationl[list] = 2;
            ids[list] = c6n;
            list=list+1;
            finalscore[1] = 17;
            finalscore[2] = 48;
            finalscore[3] = 2;
        // Called here, not from loadInSteps, so the symbol and fail tables are built as soon as
        // list is final.
        initloading4();
    }
    /**
     * Turns each slot's id and duration into a fail card and the frags index that onDraw draws. l
     * is 6 * (group - 1) plus the duration's place in 1, 2, 3, 4, 6, 8; for example id 19 with
     * duration 4 is in group 10, so l = 58. An id or duration not listed leaves that slot
     * unchanged.
     */
    private void initloading4(){
        // Both loops cover slots 1 to list - 1, the entries initloading3 wrote.
        for(int a=1;a<list;a++){
            if(ids[a]==3){fail[a] = R.drawable.do4fail;}
            if(ids[a]==4){fail[a] = R.drawable.cm4fail;}
            if(ids[a]==5){fail[a] = R.drawable.re4fail;}
            if(ids[a]==6){fail[a] = R.drawable.dm4fail;}
            if(ids[a]==7){fail[a] = R.drawable.mi4fail;}
            if(ids[a]==8){fail[a] = R.drawable.fa4fail;}
            if(ids[a]==9){fail[a] = R.drawable.fm4fail;}
            if(ids[a]==10){fail[a] = R.drawable.sol4fail;}
            if(ids[a]==11){fail[a] = R.drawable.gm4fail;}
            if(ids[a]==12){fail[a] = R.drawable.la4fail;}
            if(ids[a]==13){fail[a] = R.drawable.lam4fail;}
            if(ids[a]==14){fail[a] = R.drawable.si4fail;}
            if(ids[a]==15){fail[a] = R.drawable.do5fail;}
            if(ids[a]==16){fail[a] = R.drawable.dom5fail;}
            if(ids[a]==17){fail[a] = R.drawable.re5fail;}
            if(ids[a]==18){fail[a] = R.drawable.dm5fail;}
            if(ids[a]==19){fail[a] = R.drawable.mi5fail;}
            if(ids[a]==20){fail[a] = R.drawable.fa5fail;}
            if(ids[a]==21){fail[a] = R.drawable.fm5fail;}
            if(ids[a]==22){fail[a] = R.drawable.sol5fail;}
            if(ids[a]==23){fail[a] = R.drawable.gm5fail;}
            if(ids[a]==24){fail[a] = R.drawable.la5fail;}
            if(ids[a]==25){fail[a] = R.drawable.lam5fail;}
            if(ids[a]==26){fail[a] = R.drawable.si5fail;}
            if(ids[a]==27){fail[a] = R.drawable.do6fail;}
            if(ids[a]==28){fail[a] = R.drawable.lam5fail;}
            if(ids[a]==29){fail[a] = R.drawable.si5fail;}
            if(ids[a]==30){fail[a] = R.drawable.do6fail;}
            if(ids[a]==55){fail[a] = R.drawable.si5fail;}
        }
        // frag index per note id and duration
        for(int a=1;a<list;a++){
            if(ids[a]==1){
                switch (durationl[a]){
                    case 1:
                        l[a] = 1;
                        break;
                    case 2:
                        l[a] = 2;
                        break;
                    case 3:
                        l[a] = 3;
                        break;
                    case 4:
                        l[a] = 4;
                        break;
                    case 6:
                        l[a] = 5;
                        break;
                    case 8:
                        l[a] = 6;
                        break;
                }
            }
            if(ids[a]==2){
                switch (durationl[a]){
                    case 1:
                        l[a] = 7;
                        break;
                    case 2:
                        l[a] = 8;
                        break;
                    case 3:
                        l[a] = 9;
                        break;
                    case 4:
                        l[a] = 10;
                        break;
                    case 6:
                        l[a] = 11;
                        break;
                    case 8:
                        l[a] = 12;
                        break;
                }
            }
            if(ids[a]==3){
                switch (durationl[a]){
                    case 1:
                        l[a] = 13;
                        break;
                    case 2:
                        l[a] = 14;
                        break;
                    case 3:
                        l[a] = 15;
                        break;
                    case 4:
                        l[a] = 16;
                        break;
                    case 6:
                        l[a] = 17;
                        break;
                    case 8:
                        l[a] = 18;
                        break;
                }
            }
            if(ids[a]==4){
                switch (durationl[a]){
                    case 1:
                        l[a] = 19;
                        break;
                    case 2:
                        l[a] = 20;
                        break;
                    case 3:
                        l[a] = 21;
                        break;
                    case 4:
                        l[a] = 22;
                        break;
                    case 6:
                        l[a] = 23;
                        break;
                    case 8:
                        l[a] = 24;
                        break;
                }
            }
            if(ids[a]==5){
                switch (durationl[a]){
                    case 1:
                        l[a] = 25;
                        break;
                    case 2:
                        l[a] = 26;
                        break;
                    case 3:
                        l[a] = 27;
                        break;
                    case 4:
                        l[a] = 28;
                        break;
                    case 6:
                        l[a] = 29;
                        break;
                    case 8:
                        l[a] = 30;
                        break;
                }
            }
            if(ids[a]==6){
                switch (durationl[a]){
                    case 1:
                        l[a] = 31;
                        break;
                    case 2:
                        l[a] = 32;
                        break;
                    case 3:
                        l[a] = 33;
                        break;
                    case 4:
                        l[a] = 34;
                        break;
                    case 6:
                        l[a] = 35;
                        break;
                    case 8:
                        l[a] = 36;
                        break;
                }
            }
            if(ids[a]==7){
                switch (durationl[a]){
                    case 1:
                        l[a] = 37;
                        break;
                    case 2:
                        l[a] = 38;
                        break;
                    case 3:
                        l[a] = 39;
                        break;
                    case 4:
                        l[a] = 40;
                        break;
                    case 6:
                        l[a] = 41;
                        break;
                    case 8:
                        l[a] = 42;
                        break;
                }
            }
            // From here ids share symbol groups. Ids 8, 10, 12, 14, 15 and 17 use 43 to 48; 9, 11,
            // 13, 16 and 18 use 49 to 54; 19, 20, 22, 24 and 26 use 55 to 60; 21, 23 and 25 use 61
            // to 66; 27 and 55 use 67 to 72. Within a group the tn and bn offsets differ, so each
            // id is drawn at its own height, apart from 55, which has empty bounds.
            if(ids[a]==8){
                switch (durationl[a]){
                    case 1:
                        l[a] = 43;
                        break;
                    case 2:
                        l[a] = 44;
                        break;
                    case 3:
                        l[a] = 45;
                        break;
                    case 4:
                        l[a] = 46;
                        break;
                    case 6:
                        l[a] = 47;
                        break;
                    case 8:
                        l[a] = 48;
                        break;
                }
            }
            if(ids[a]==9){
                switch (durationl[a]){
                    case 1:
                        l[a] = 49;
                        break;
                    case 2:
                        l[a] = 50;
                        break;
                    case 3:
                        l[a] = 51;
                        break;
                    case 4:
                        l[a] = 52;
                        break;
                    case 6:
                        l[a] = 53;
                        break;
                    case 8:
                        l[a] = 54;
                        break;
                }
            }
            if(ids[a]==10){
                switch (durationl[a]){
                    case 1:
                        l[a] = 43;
                        break;
                    case 2:
                        l[a] = 44;
                        break;
                    case 3:
                        l[a] = 45;
                        break;
                    case 4:
                        l[a] = 46;
                        break;
                    case 6:
                        l[a] = 47;
                        break;
                    case 8:
                        l[a] = 48;
                        break;
                }
            }
            if(ids[a]==11){
                switch (durationl[a]){
                    case 1:
                        l[a] = 49;
                        break;
                    case 2:
                        l[a] = 50;
                        break;
                    case 3:
                        l[a] = 51;
                        break;
                    case 4:
                        l[a] = 52;
                        break;
                    case 6:
                        l[a] = 53;
                        break;
                    case 8:
                        l[a] = 54;
                        break;
                }
            }
            if(ids[a]==12){
                switch (durationl[a]){
                    case 1:
                        l[a] = 43;
                        break;
                    case 2:
                        l[a] = 44;
                        break;
                    case 3:
                        l[a] = 45;
                        break;
                    case 4:
                        l[a] = 46;
                        break;
                    case 6:
                        l[a] = 47;
                        break;
                    case 8:
                        l[a] = 48;
                        break;
                }
            }
            if(ids[a]==13){
                switch (durationl[a]){
                    case 1:
                        l[a] = 49;
                        break;
                    case 2:
                        l[a] = 50;
                        break;
                    case 3:
                        l[a] = 51;
                        break;
                    case 4:
                        l[a] = 52;
                        break;
                    case 6:
                        l[a] = 53;
                        break;
                    case 8:
                        l[a] = 54;
                        break;
                }
            }
            if(ids[a]==14){
                switch (durationl[a]){
                    case 1:
                        l[a] = 43;
                        break;
                    case 2:
                        l[a] = 44;
                        break;
                    case 3:
                        l[a] = 45;
                        break;
                    case 4:
                        l[a] = 46;
                        break;
                    case 6:
                        l[a] = 47;
                        break;
                    case 8:
                        l[a] = 48;
                        break;
                }
            }
            if(ids[a]==15){
                switch (durationl[a]){
                    case 1:
                        l[a] = 43;
                        break;
                    case 2:
                        l[a] = 44;
                        break;
                    case 3:
                        l[a] = 45;
                        break;
                    case 4:
                        l[a] = 46;
                        break;
                    case 6:
                        l[a] = 47;
                        break;
                    case 8:
                        l[a] = 48;
                        break;
                }
            }
            if(ids[a]==16){
                switch (durationl[a]){
                    case 1:
                        l[a] = 49;
                        break;
                    case 2:
                        l[a] = 50;
                        break;
                    case 3:
                        l[a] = 51;
                        break;
                    case 4:
                        l[a] = 52;
                        break;
                    case 6:
                        l[a] = 53;
                        break;
                    case 8:
                        l[a] = 54;
                        break;
                }
            }
            if(ids[a]==17){
                switch (durationl[a]){
                    case 1:
                        l[a] = 43;
                        break;
                    case 2:
                        l[a] = 44;
                        break;
                    case 3:
                        l[a] = 45;
                        break;
                    case 4:
                        l[a] = 46;
                        break;
                    case 6:
                        l[a] = 47;
                        break;
                    case 8:
                        l[a] = 48;
                        break;
                }
            }
            if(ids[a]==18){
                switch (durationl[a]){
                    case 1:
                        l[a] = 49;
                        break;
                    case 2:
                        l[a] = 50;
                        break;
                    case 3:
                        l[a] = 51;
                        break;
                    case 4:
                        l[a] = 52;
                        break;
                    case 6:
                        l[a] = 53;
                        break;
                    case 8:
                        l[a] = 54;
                        break;
                }
            }
            if(ids[a]==19){
                switch (durationl[a]){
                    case 1:
                        l[a] = 55;
                        break;
                    case 2:
                        l[a] = 56;
                        break;
                    case 3:
                        l[a] = 57;
                        break;
                    case 4:
                        l[a] = 58;
                        break;
                    case 6:
                        l[a] = 59;
                        break;
                    case 8:
                        l[a] = 60;
                        break;
                }
            }
            if(ids[a]==20){
                switch (durationl[a]){
                    case 1:
                        l[a] = 55;
                        break;
                    case 2:
                        l[a] = 56;
                        break;
                    case 3:
                        l[a] = 57;
                        break;
                    case 4:
                        l[a] = 58;
                        break;
                    case 6:
                        l[a] = 59;
                        break;
                    case 8:
                        l[a] = 60;
                        break;
                }
            }
            if(ids[a]==21){
                switch (durationl[a]){
                    case 1:
                        l[a] = 61;
                        break;
                    case 2:
                        l[a] = 62;
                        break;
                    case 3:
                        l[a] = 63;
                        break;
                    case 4:
                        l[a] = 64;
                        break;
                    case 6:
                        l[a] = 65;
                        break;
                    case 8:
                        l[a] = 66;
                        break;
                }
            }
            if(ids[a]==22){
                switch (durationl[a]){
                    case 1:
                        l[a] = 55;
                        break;
                    case 2:
                        l[a] = 56;
                        break;
                    case 3:
                        l[a] = 57;
                        break;
                    case 4:
                        l[a] = 58;
                        break;
                    case 6:
                        l[a] = 59;
                        break;
                    case 8:
                        l[a] = 60;
                        break;
                }
            }
            if(ids[a]==23){
                switch (durationl[a]){
                    case 1:
                        l[a] = 61;
                        break;
                    case 2:
                        l[a] = 62;
                        break;
                    case 3:
                        l[a] = 63;
                        break;
                    case 4:
                        l[a] = 64;
                        break;
                    case 6:
                        l[a] = 65;
                        break;
                    case 8:
                        l[a] = 66;
                        break;
                }
            }
            if(ids[a]==24){
                switch (durationl[a]){
                    case 1:
                        l[a] = 55;
                        break;
                    case 2:
                        l[a] = 56;
                        break;
                    case 3:
                        l[a] = 57;
                        break;
                    case 4:
                        l[a] = 58;
                        break;
                    case 6:
                        l[a] = 59;
                        break;
                    case 8:
                        l[a] = 60;
                        break;
                }
            }
            if(ids[a]==25){
                switch (durationl[a]){
                    case 1:
                        l[a] = 61;
                        break;
                    case 2:
                        l[a] = 62;
                        break;
                    case 3:
                        l[a] = 63;
                        break;
                    case 4:
                        l[a] = 64;
                        break;
                    case 6:
                        l[a] = 65;
                        break;
                    case 8:
                        l[a] = 66;
                        break;
                }
            }
            if(ids[a]==26){
                switch (durationl[a]){
                    case 1:
                        l[a] = 55;
                        break;
                    case 2:
                        l[a] = 56;
                        break;
                    case 3:
                        l[a] = 57;
                        break;
                    case 4:
                        l[a] = 58;
                        break;
                    case 6:
                        l[a] = 59;
                        break;
                    case 8:
                        l[a] = 60;
                        break;
                }
            }
            if(ids[a]==27){
                switch (durationl[a]){
                    case 1:
                        l[a] = 67;
                        break;
                    case 2:
                        l[a] = 68;
                        break;
                    case 3:
                        l[a] = 69;
                        break;
                    case 4:
                        l[a] = 70;
                        break;
                    case 6:
                        l[a] = 71;
                        break;
                    case 8:
                        l[a] = 72;
                        break;
                }
            }
            if(ids[a]==55){
                switch (durationl[a]){
                    case 1:
                        l[a] = 67;
                        break;
                    case 2:
                        l[a] = 68;
                        break;
                    case 3:
                        l[a] = 69;
                        break;
                    case 4:
                        l[a] = 70;
                        break;
                    case 6:
                        l[a] = 71;
                        break;
                    case 8:
                        l[a] = 72;
                        break;
                }
            }
        }

        // Tells loadInSteps that loading is done.
        loaderlev5 = 2;
    }
    /**
     * Set by judgeNote when the matching key is already down before the note reaches the line.
     * Only a pointer lift in onTouchEvent clears it.
     */
    int heldEarly = 0;
    /**
     * Retry message after lives drop below 0 (overlay = 2). retryFade climbs by 10 per frame to 250
     * (25 frames) while startTime keeps being reset, so the 3-second wait starts when the climb
     * stops. After the wait, retryFade falls by 10 per frame, 24 frames until it is under 15. Every
     * one of those frames restores the state saved by starter, so the run resumes from that point.
     * Under 15 the counters reset, and starter or resumeRun starts the new run according to loopnum.
     */
    private void gameOverScreen(Canvas canvas){
        if(retryFade<280 & fadeInDone ==0){
            retryFade = retryFade+10;
            startTime = System.currentTimeMillis();
        }
        if(retryFade>=250){
            fadeInDone = 1;
        }
        elapsed =  System.currentTimeMillis() - startTime;
        if(elapsed>3000){
            retryFade = retryFade-10;
            // Each restore frame sets dr1 back to the saved value, and onDraw then subtracts T
            // once more. The notes therefore stay one step past the checkpoint until the counters
            // reset.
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
            if(retryFade<15){
                retryFade = 0;
                overlay = 0;
                fadeInDone = 0;
                missCounted = missCountedLoop;
                endHandled = 0;
                if(loopnum==1){
                    starter();
                }
                // non-first loop
                if(loopnum==2){
                    resumeRun();
                }
            }
        }
        // Drawn w by w from the top left, so in landscape its lower part lies outside the view.
        Drawable ghostO = getResources().getDrawable(R.drawable.notmytempo,null);
        ghostO.setBounds(0,0,w,w);
        ghostO.draw(canvas);

    }
    /**
     * Intro after loading (overlay = 1). Three seconds after loading ends, play starts and
     * introFade counts down by 7 per frame. From 255 it falls under 15 after 35 frames (255 -
     * 245 = 10), while the notes already scroll. starter then saves that scrolled position as the
     * restart point.
     */
    private void introScreen(Canvas canvas){
        elapsed =  System.currentTimeMillis() - startTime;
        if(elapsed>3000){// countdown after 3 seconds
            introFade = introFade-7;
            initio = 1;
            // resumeScroll is set every frame after the wait. onDraw has already computed T by the
            // time this runs, so the notes start moving from the next draw.
            resumeScroll = 1;
            start = 1;
            play = true;
        }
        // Once introFade and overlay are 0, onDraw stops calling startMessage, so starter runs
        // here only once.
        if(introFade<15){
            introFade = 0;
            overlay = 0;
            starter();
        }

        Drawable logo = getResources().getDrawable(R.drawable.catchthetempo,null);
        logo.setBounds(0,0,w,w);
        logo.draw(canvas);

    }
    /**
     * Shown for overlay = 3. Every 3 seconds after the climb it calls openWriter and resets
     * startTime.
     */
    private void unlockedScreen(Canvas canvas){
        if(retryFade<270 & fadeInDone ==0){
            retryFade = retryFade+10;
            startTime = System.currentTimeMillis();
        }
        if(retryFade>=250){
            fadeInDone = 1;
        }
        elapsed =  System.currentTimeMillis() - startTime;
        if(elapsed>3000){
            startTime = System.currentTimeMillis();
            openWriter();
        }
        Drawable logo = getResources().getDrawable(R.drawable.unloked,null);
        logo.setBounds(0,0,w,w);
        logo.draw(canvas);
    }
    private void startMessage(Canvas canvas){// picks the message for overlay
        // onDraw calls this only while overlay is above 0. Values other than 1, 2 and 3 draw
        // nothing.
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
     * endRun calls this when the rest marker passes with lives left. It frees the sound pool and
     * starts the writer activity, carrying levD1 over and adding levD2 = 6.
     */
    private void openWriter(){
        sp1.autoResume();
        sp1.release();
        // With sp1 null, the check in onDetachedFromWindow skips a second release.
        sp1 = null;
        intent = new Intent().setClass(getContext(), writer.class);
        intent.putExtra("levD1", savedLevel);
        intent.putExtra("levD2", 6);
        ((Activity)getContext()).startActivity(intent);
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
     * Portrait prompt drawn from the top, w wide and 11w/8 tall. onDraw calls it whenever h > w.
     * In that orientation loading does not advance, and a lift in the lower half opens a web page.
     */
    private void vertView(Canvas canvas){
        Drawable logo = getResources().getDrawable(R.drawable.vertscreen,null);
        logo.setBounds(0,0,w,11*w/8);
        logo.draw(canvas);
    }
}
