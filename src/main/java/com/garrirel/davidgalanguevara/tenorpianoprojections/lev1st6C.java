/*
 * Runs a scrolling piano note-reading round inside one Android View, where onDraw is both the
 * renderer and the game loop. Loading is spread over frames by loadInSteps, which loads the sound
 * samples and then builds the note list (ids, durationl, fail and l) before the intro overlay
 * appears. Each playing frame calls judgeNote against the key read on the previous frame. readKeys
 * then maps the single touch that onTouchEvent tracks to a note id, and 22 note sprites are laid
 * out from the running positions in in[]. A miss freezes the scroll and costs a life, and running
 * out of lives shows a retry overlay that rewinds to the snapshot taken in starter. When the entry
 * with id 55 passes the hit line, openWriter hands off to the writer activity.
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
 * Scrolling note-reading level. Notes from ids/durationl move left by T pixels per frame. A note
 * counts as hit when the held key's id (pressedKey) equals its id once its left edge has crossed
 * w/5. Several methods cast the context to Activity, so the view must be hosted in one.
 */
public class lev1st6C extends View {

    /**
     * Set to 17 when a round starts or resumes, and lowered by 1 with each counted miss, in step
     * with lives.
     */
    int score;
    /**
     * passedNotes counts hits and, plus 1, indexes in[] for the x position of the note that
     * judgeNote tests. checkpointPassed is its copy from starter, and a retry restores it.
     */
    int passedNotes,checkpointPassed;
    int missCountedLoop; // missCounted when starter ran, so that a retry charges no note twice
    float nx;
    float ny;
    int[] sounds;
    /**
     * Per-entry index into frags, filled by initloading4 from the entry's note id and duration.
     * initView first sets entries 1 to 23 to 1, so such an entry keeps sprite 1 if its duration
     * matches no branch there.
     */
    int [] l;
    /**
     * dr1 is the screen x of unit position 0 of the note chain, and it drops by T each frame,
     * which is what moves the notes left. layoutStaff resets it to w/4. dr2 = w/40 is the pixel
     * width of one duration unit and of every note sprite.
     */
    int dr1,dr2;
    int dr3,dr4;
    /**
     * in[k] is entry k's start in duration units, with in[k + 1] = in[k] + durationl[k] and in[0]
     * and in[1] fixed at 1. v holds the same sum before it is copied on. judgeNote reads chords
     * for each target as a sample index.
     */
    int[] in,v,chords;
    /**
     * Both are indexed by note id. tn is a sprite's top and bn = btfi + tn is its bottom, so every
     * note sprite is btfi pixels tall and only its vertical offset changes with the note.
     */
    int[] tn,bn;
    /**
     * fail holds, for each entry, the drawable resource that onDraw shows while the scroll is
     * stopped after that entry is missed.
     */
    int[] fail,finalscore;
    /**
     * btfi = h*5/12 is the note sprite height and the base for bn. btfj = h/60 is the vertical
     * step between neighbouring staff positions.
     */
    int btfi,btfj;
    /**
     * ids holds each entry's note id, starting at index 1. selector and drawlist both start at 1,
     * so entry 0 is neither judged nor drawn at the start.
     */
    int [] ids,idr;
    /**
     * Shared write cursor. initView uses it to fill frags from index 1 and then sets it back to 1.
     * initloading3 then appends one note entry per step and leaves it one past the last entry,
     * which bounds both loops in initloading4.
     */
    int list = 1;
    int dl2;
    /**
     * failId is the fail resource of the current target, copied from fail[selector] in judgeNote
     * and drawn by onDraw while T is 0.
     */
    int failId,failId2;
    int failsnum;
    /**
     * noteTimer starts at 4 in starter, grows by 2 in resumeRun and by each hit note's duration,
     * and starter saves it as notetimerloop for retries.
     */
    int noteTimer;
    /**
     * startTime is the reference point for the 3 s waits of the overlay screens, and each screen
     * restarts it as its method describes.
     */
    long startTime,usedInMb;
    /**
     * Holds the note sprites loaded in initView at indices 1 to 102, which l[] points into. Many
     * entries share one Drawable, so onDraw sets each sprite's bounds and draws it before the next
     * note reuses it.
     */
    Drawable[] frags;
    /**
     * Background and the two staff layers. They keep the zero bounds from initView until start is
     * 1, and from then onDraw sizes them every frame.
     */
    Drawable pentbk,pentb,fondo;
    int w,h;
    /**
     * Maps each pointer id to its last position, from down until up or cancel. readKeys reads it
     * only while it holds exactly one pointer.
     */
    private SparseArray<PointF> mActivePointers;
    private Paint mPaint;
    /**
     * loaderlev1 is the loading bar width in pixels. loaderlev2, loaderlev3 and loaderlev5 are
     * stage flags: one stage sets the next flag to 2 to enable the next block of loadInSteps.
     */
    int loaderlev1,loaderlev2,loaderlev3,loaderlev4,loaderlev5;
    private Paint textPaint;
    /**
     * start becomes 1 in introScreen and gameOverScreen, and from then onDraw sizes the background
     * and staff to the view.
     */
    int start;
    /**
     * While initio is 0 the first loading stage keeps growing the bar. initio becomes 1 when that
     * stage starts initloading, and introScreen sets it again.
     */
    int initio;
    int  locintloading,locintloading1,locintloading2,locintloading3,locintloading4;
    /**
     * Each entry's length in duration units. It sets the gap to the next sprite in onDraw and is
     * added to noteTimer on a hit. initloading4 has sprites only for values 1 to 6.
     */
    int [] durationl;
    int a4div,am4div,b4div,am3div,b3div,am5div,b5div;
    int cm4div,c4div,dm4div,d4div,e4div;
    int c5div,fm4div,f4div,gm4div,g4div;
    int cm5div,d5div,dm5div,e5div,f5div,fm5div, g5div,gm5div,a5div;
    int c6div,cm6div;
    /**
     * overlay picks the screen that startMessage draws: 0 is none, 1 is intro, 2 is retry and 3 is
     * unlocked.
     */
    int animation = 1,overlay;
    /**
     * rootinit becomes 1 when loading finishes, and from then onDraw no longer calls loadInSteps.
     */
    int rootinit;
    long  elapsed;
    private static final int SIZE = 60;
    /**
     * play gates judgeNote, the key handling in readKeys and the fail overlay. It becomes true
     * once the intro wait ends and again on every rewind frame of the retry screen.
     */
    boolean play;
    /**
     * sp1 plays note samples, up to maxStreams at once. openWriter releases it and sets it to
     * null.
     */
    SoundPool sp1;
    int maxStreams = 7;
    /**
     * selector is the entry being judged and indexes ids, durationl, chords and fail. It starts at
     * 1 and goes up by 1 per hit.
     */
    int selector = 1,selector2 = 1;
    int frag;
    /**
     * drawlist is the first entry drawn. It moves with hits only after selector passes 5, so the
     * first entries stay in the drawn window until then. drawlistLoop is starter's copy of it.
     */
    int drawlist = 1,drawlistLoop = 1;
    /**
     * When chordBonus is 1, a hit also plays the chord sample. A miss clears it until the next
     * hit, starter or resumeRun.
     */
    int chordBonus = 1;
    /**
     * missCounted is 1 once the current target's miss has cost a life, so the miss branch, which
     * runs every frame, charges only once. A hit clears it.
     */
    int missCounted;
    /**
     * retryFade counts up and down in steps of 10 and serves as a frame counter for the retry and
     * unlocked screens.
     */
    int retryFade;
    int loopscore = 1;
    /**
     * fadeInDone becomes 1 once retryFade reaches 250. That ends the climb and lets the 3 s timer
     * run.
     */
    int fadeInDone;
    /**
     * loopnum chooses how gameOverScreen restarts: 1 calls starter and 2 calls resumeRun.
     * loopselector is starter's copy of selector.
     */
    int loopnum = 1,loopselector;
    /**
     * introFade starts at 255 and drops by 7 per frame once the intro wait has passed. It only
     * times the end of the intro.
     */
    int introFade = 255;
    /**
     * starter's copies of Lf, Rt and dr1. gameOverScreen copies them back to rewind the scroll.
     */
    int timeLoopL,timeLoopR,timeLoopdr;
    int notetimerloop;
    int b3log,c4log,d4log,e4log,f4log;
    int g4log,a4log,b4log;
    int c5log,d5log,e5log,f5log,g5log,a5log,b5log,c6log;
    int am3log,cm4log,dm4log,fm4log,gm4log;
    int am4log,cm5log,dm5log,fm5log,gm5log,am5log,cm6log;
    /**
     * Note ids run 1..27 in semitone order. They are used directly as indices into sounds, tn and
     * bn, and as the pressedKey value set by the keys, so changing one number moves its sound,
     * height and key together.
     */
    int am3n = 1,b3n = 2,c4n = 3,cm4n = 4,d4n = 5,dm4n = 6,e4n = 7,f4n = 8,fm4n = 9;
    int g4n = 10,gm4n = 11,a4n = 12,am4n = 13,b4n = 14;
    int c5n = 15,cm5n = 16,d5n = 17,dm5n = 18,e5n = 19,f5n = 20,fm5n = 21;
    int g5n = 22,gm5n = 23,a5n = 24,am5n = 25,b5n = 26;
    int c6n = 27;
    int controlls1act;
    /**
     * Per-key state. Each is set to the key's note id while readKeys sees that key pressed, and
     * all are zeroed when any pointer lifts.
     */
    int b3l,c4l,d4l,e4l,f4l;
    int g4l,a4l,b4l;
    int c5l,d5l,e5l,f5l,g5l,a5l,b5l,c6l;
    int am3,cm4,dm4,fm4,gm4;
    int am4,cm5,dm5,fm5,gm5,am5,cm6;
    /**
     * pressedKey is the note id of the key readKeys read last, or 0 after a lift. judgeNote
     * compares it with the target's id.
     */
    int pressedKey;
    /**
     * T is the scroll step in pixels per frame. It is w/300 while scrolling and 0 before the intro
     * ends or while frozen after a miss.
     */
    int T;
    /**
     * lff and rtf reach w/8 past each side of the view, and btf = h*5/12 is the staff bottom. The
     * fail overlay and the staff drawables use them.
     */
    int lff,rtf,btf;
    /**
     * heldEarly = 1 blocks any hit until a pointer lifts. judgeNote sets it when the target's key
     * is already held before the note reaches the hit line.
     */
    int heldEarly;
    /**
     * resumeScroll = 1 makes the next onDraw set T from the current width and then clear the flag.
     */
    int resumeScroll;
    /**
     * Lf and Rt move left by T per frame, like dr1. Lf == 0 is the test for running layoutStaff,
     * so the layout is redone every frame until scrolling first moves Lf.
     */
    int Lf,Rt;
    int Winit,Hinit;
    /**
     * Only colors[0] is read, as the paint color of mPaint.
     */
    private int[] colors = {Color.BLUE, Color.GREEN, Color.MAGENTA,
            Color.BLACK, Color.CYAN, Color.GRAY, Color.RED, Color.DKGRAY,
            Color.LTGRAY, Color.YELLOW};
    int logasighn,logasighn2;
    Context mcontext;
    Intent intent;
    /**
     * endHandled = 1 after endRun has acted, so the calls on the following frames do nothing until
     * a hit or a retry clears it. lives starts at 5, becomes 9 in starter and resumeRun, and each
     * counted miss lowers it by 1.
     */
    int endHandled,lives = 5;
    /**
     * savedLevel carries the levD1 extra from the starting intent unchanged to the writer
     * activity.
     */
    int savedLevel;
    int step1 = 1,step2 = 1,step3 = 1,step4 = 1,step5 = 1,step6 = 1,step7 = 1,step8 = 1;
    int step9 = 1,step10 = 1,step11 = 1,step12 = 1,step13 = 1,step14 = 1,step15 = 1;
    int loker,loker2,loker3,loker4,loker5,loker6,loker7,loker8;
    int loker9,loker10,loker11,loker12,loker13,loker14,loker15;

    /**
     * Builds drawables and arrays at construction. Sounds and note data come later, frame by
     * frame, through loadInSteps.
     */
    public lev1st6C(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating this view with a context that is not an Activity throws ClassCastException
        // here. levD1 is only passed on in openWriter, and it is 0 when the extra is absent.
        Activity activity = (Activity) context;
        Intent intent1 = activity.getIntent();
        savedLevel = intent1.getIntExtra("levD1", 0);
        mcontext = context;
        initView();
    }



    /**
     * Per-entry arrays have 180 slots, and onDraw reads indices up to drawlist + 22, so drawlist
     * must stay below 158. Every note sprite is loaded here once with zero bounds, and onDraw
     * gives each one its real bounds just before drawing it.
     */
    private void initView() {
        mActivePointers = new SparseArray<PointF>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(colors[0]);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(20);
        fondo = getResources().getDrawable(R.drawable.backfinalgame, null);
        fondo.setBounds(0, 0, 0, 0);
        pentb = getResources().getDrawable(R.drawable.backcclieff, null);
        pentb.setBounds(0, 0, 0, 0);
        pentbk = getResources().getDrawable(R.drawable.backccliefback, null);
        pentbk.setBounds(0, 0, 0, 0);
        // The pool can play at most maxStreams (7) samples at once. Sample ids go into sounds,
        // indexed by note id.
        sp1 = new SoundPool.Builder().setMaxStreams(maxStreams).build();
        sounds = new int[30];
        durationl = new int[180];
        ids = new int[180];
        fail = new int [180];
        chords = new int[180];
        finalscore = new int [100];
        frags = new Drawable[120];
        in = new int [180];
        v = new  int[180];
        tn = new  int[180];
        bn = new  int[180];
        idr = new int [180];
        l = new int [180];
       // Entries 1 to 23 default to sprite 1 before initloading4 assigns the real ones.
       for (int i = 1 ; i < 24; i++) {
           l[i] = 1;
       }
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
        // list starts at 1, so frags fills from index 1 and frags[0] is never assigned.
        list = 1;

        // Each group holds six sprites in the order d1, d2, d2m, d3, d3m, d4, so slot base +
        // duration picks one of them, and initloading4 depends on this order. The fourteen groups
        // start at slots 1, 7, 13 and so on up to 79.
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

        // This group loads the first group's drawables again, at slots 13 to 18, and the next
        // group loads the second group's again, at slots 19 to 24.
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

        // Single d5 sprites fill slots 85 to 95, one per line, with c5d5 and cm5d5 loaded twice.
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

        // The c6 group fills slots 96 to 101 and c6d5 takes slot 102. list is not advanced after
        // that last one but reset to 1.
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
     * Lays out from the current w and h: dr1 = w/4, the unit width dr2 = w/40 and, for each note
     * id, the sprite top tn and bottom bn. Example with h = 1080: btfi = 450 and btfj = 18, so id
     * 12 gets tn 54 and bn 504, and id 24 gets tn -54 and bn 396, starting above the view. Ids
     * with no line here, such as 55, keep tn and bn at 0 and draw with zero height.
     */
    private void layoutStaff() {
        Lf = 0;
        Rt = w * 3 / 2;
        btf = 0;
        btfi = h * 5 / 12;
        dr1 = w / 4;
        dr2 = w / 40;
        btfj = h / 60;

        // Ids 1 to 7, 17 to 19, 27 and 28 share offset 0. Ids 8 to 16 step down from 5*btfj to
        // 1*btfj and ids 20 to 26 step up from -1*btfj to -4*btfj, often two adjacent ids to a
        // line.
        tn[1] = 0;
        bn[1] = btfi + tn[1];
        tn[2] = 0;
        bn[2] = btfi + tn[2];
        tn[3] = 0;
        bn[3] = btfi + tn[3];
        tn[4] = 0;
        bn[4] = btfi + tn[4];
        tn[5] = 0;
        bn[5] = btfi + tn[5];
        tn[6] = 0;
        bn[6] = btfi + tn[6];
        tn[7] = 0;
        bn[7] = btfi + tn[7];
        tn[8] = btfj * 5;
        bn[8] = btfi + tn[8];

        tn[9] = btfj * 5;
        bn[9] = btfi + tn[9];
        tn[10] = btfj * 4;
        bn[10] = btfi + tn[10];
        tn[11] = btfj * 4;
        bn[11] = btfi + tn[11];
        tn[12] = btfj * 3;
        bn[12] = btfi + tn[12];
        tn[13] = btfj * 3;
        bn[13] = btfi + tn[13];
        tn[14] = btfj * 2;
        bn[14] = btfi + tn[14];
        tn[15] = btfj;
        bn[15] = btfi + tn[15];
        tn[16] = btfj;
        bn[16] = btfi + tn[16];
        tn[17] = 0;
        bn[17] = btfi + tn[17];
        tn[18] = 0;
        bn[18] = btfi + tn[18];
        tn[19] = 0;
        bn[19] = btfi + tn[19];
        tn[20] = -btfj;
        bn[20] = btfi + tn[20];

        tn[21] = -btfj;
        bn[21] = btfi + tn[21];
        tn[22] = btfj * -2;
        bn[22] = btfi + tn[22];
        tn[23] = btfj * -2;
        bn[23] = btfi + tn[23];
        tn[24] = btfj * -3;
        bn[24] = btfi + tn[24];
        tn[25] = btfj * -3;
        bn[25] = btfi + tn[25];
        tn[26] = btfj * -4;
        bn[26] = btfi + tn[26];
        tn[27] = 0;
        bn[27] = btfi + tn[27];
        tn[28] = 0;
        bn[28] = btfi + tn[28];
    }


    /**
     * Records touches per pointer id, and readKeys reads them. Returning true keeps the rest of
     * the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // get pointer index from the event object
        int pointerIndex = event.getActionIndex();
        // get pointer ID
        int pointerId = event.getPointerId(pointerIndex);
        // get masked (not specific to a pointer) action
        int maskedAction = event.getActionMasked();
        // DOWN and POINTER_DOWN add the new pointer, MOVE updates every tracked pointer, and UP,
        // POINTER_UP and CANCEL drop the pointer that changed.
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Each touch gets its own PointF, which stays in mActivePointers until that
                // pointer lifts.
                PointF f = new PointF();
                f.x = event.getX(pointerIndex);
                f.y = event.getY(pointerIndex);
                mActivePointers.put(pointerId, f);
                break;
            }
            case MotionEvent.ACTION_MOVE: { // a pointer was moved
                // MOVE reports every pointer, so each index is mapped back to its id. Untracked
                // ids are skipped.
                for (int size = event.getPointerCount(), i = 0; i < size; i++) {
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
                mActivePointers.remove(pointerId);


                // A lift of any pointer clears every key flag and pressedKey, even while another
                // finger stays down, so a key counts only while held. It also clears heldEarly, so a
                // key that was held early can score after being pressed again.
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
                // In portrait, a lift whose first-pointer y is in the lower half opens a web page
                // through ACTION_VIEW. getY() without an index reads pointer 0, which need not be
                // the pointer that lifted.
                if (h > w) {
                    if (event.getY() > h/2) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pianoapp.example/links/"));
                        ((Activity) getContext()).startActivity(intent);
                    }
                }

                break;
            }
        }
        // Redraws after every event so readKeys sees the new pointer state.
        invalidate();
        return true;
    }

    /**
     * One frame of the game. It is also the loop, because it ends by invalidating itself. judgeNote
     * runs with last frame's w and h, and the size is refreshed before layoutStaff and
     * loadInSteps use it.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // judgeNote runs before readKeys, so a key read in this frame is judged in the next frame.
        if(play){
            judgeNote();
        }
        w = canvas.getWidth();
        h = canvas.getHeight();
        // T is recomputed only when resumeScroll is set, which happens at start and after each hit.
        // Example: w = 1920 gives 6 px per frame. A miss sets T to 0 in judgeNote and freezes the
        // scroll.
        if (resumeScroll == 1){
            T = w / 300;
            resumeScroll = 0;
        }
        if(Lf == 0){
            layoutStaff();
        }
        // Loading runs only in landscape and only until rootinit is set, so in portrait the bar
        // does not advance.
        if(w > h &  rootinit == 0) {
            loadInSteps(canvas);
        }
        // pentb and pentbk read btf before it is assigned below, so their bounds use the previous
        // frame's value. layoutStaff resets btf to 0, which gives them zero height on such a
        // frame.
        if (start == 1) {
            fondo.setBounds(0,0,w,h);
            pentb.setBounds(0,0,w,btf);
            pentbk.setBounds(0,0,w,btf);
            btf = h * 5/12;
            // The fail overlay reaches w/8 past each side. Example: w = 1920 gives lff = -240 and
            // rtf = 2160.
            lff = -(w/8);
            rtf = w * 9/8;
            btf = h * 5/12;
        }
        // Drawing order is background, back staff, front staff, then the key overlay, the fail
        // overlay, the notes, the overlay screens and the life text on top.
        fondo.draw(canvas);
        pentbk.draw(canvas);
        pentb.draw(canvas);
        // Keys are read only with exactly one finger down, which readKeys needs for valueAt(0).
        // With two fingers down no key is read in that frame and pressedKey keeps its value.
        if(mActivePointers.size() == 1 ){
            controlls1act = 1;
            readKeys(canvas);
        }
        // The fail drawable covers the area from just below btf to the bottom while the scroll is
        // frozen. A hit in judgeNote sets resumeScroll before T is refreshed above, so the overlay
        // disappears in that same frame. failId is set here because play first turns true late in
        // a frame and judgeNote then runs at the start of the next one.
        if( T == 0 & play == true) {
            Drawable pass = getResources().getDrawable(failId, null);
            pass.setBounds(lff + 1,btf + 1,rtf + 1,h - 1);
            pass.draw(canvas);
        }
        in[0] = 1;
        // in[0] and in[1] are pinned to 1 every frame. For a larger drawlist, in[drawlist] is the
        // value written on an earlier frame, which holds because drawlist grows by at most one per
        // hit and the chain below rewrites the following entries each frame.
        in[1] = 1;
        // Each of the 22 steps draws entry k = drawlist + n from x = dr1 + dr2*in[k] to one dr2
        // further, with its height from tn and bn of its id, then sets in[k + 1] = in[k] +
        // durationl[k]. Example: w = 1920 with durations of 2 gives dr2 = 48 and in[k] = 2k - 1,
        // so entry 3 starts 240 px right of dr1 and neighbours are 96 px apart.
        frags[l[drawlist]].mutate().setBounds(dr1 + dr2 * in[drawlist],tn[ids[drawlist]],dr1 + dr2 * (in[drawlist] + 1),bn[ids[drawlist]]);
        frags[l[drawlist]].draw(canvas);
        v[drawlist] = in[drawlist] + durationl[drawlist];
        in[drawlist + 1] = v[drawlist];
        frags[l[(drawlist + 1)]].mutate().setBounds(dr1 + dr2 * in[(drawlist+1)],tn[ids[(drawlist+1)]],dr1 + dr2 * (in[(drawlist+1)] + 1),bn[ids[(drawlist+1)]]);
        frags[l[(drawlist + 1)]].draw(canvas);
        v[(drawlist + 1)] = in[(drawlist + 1)] + durationl[(drawlist + 1)];
        in[((drawlist + 1)+1)] = v[(drawlist + 1)];
        frags[l[((drawlist + 1)+1)]].mutate().setBounds(dr1 + dr2 * in[((drawlist + 1)+1)],tn[ids[((drawlist + 1)+1)]],dr1 + dr2 * (in[((drawlist + 1)+1)] + 1),bn[ids[((drawlist + 1)+1)]]);
        frags[l[((drawlist + 1)+1)]].draw(canvas);
        v[((drawlist + 1)+1)] = in[((drawlist + 1)+1)] + durationl[((drawlist + 1)+1)];
        in[(((drawlist+1)+1)+1)] = v[((drawlist + 1)+1)];
        frags[l[(((drawlist+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[(((drawlist+1)+1)+1)],tn[ids[(((drawlist+1)+1)+1)]],dr1 + dr2 * (in[(((drawlist+1)+1)+1)] + 1),bn[ids[(((drawlist+1)+1)+1)]]);
        frags[l[(((drawlist+1)+1)+1)]].draw(canvas);
        v[(((drawlist+1)+1)+1)] = in[(((drawlist+1)+1)+1)] + durationl[(((drawlist+1)+1)+1)];
        in[((((drawlist+1)+1)+1)+1)] = v[(((drawlist+1)+1)+1)];
        frags[l[((((drawlist+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[((((drawlist+1)+1)+1)+1)],tn[ids[((((drawlist+1)+1)+1)+1)]],dr1 + dr2 * (in[((((drawlist+1)+1)+1)+1)] + 1),bn[ids[((((drawlist+1)+1)+1)+1)]]);
        frags[l[((((drawlist+1)+1)+1)+1)]].draw(canvas);
        v[((((drawlist+1)+1)+1)+1)] = in[((((drawlist+1)+1)+1)+1)] + durationl[((((drawlist+1)+1)+1)+1)];
        in[(((((drawlist+1)+1)+1)+1)+1)] = v[((((drawlist+1)+1)+1)+1)];
        frags[l[(((((drawlist+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[(((((drawlist+1)+1)+1)+1)+1)],tn[ids[(((((drawlist+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[(((((drawlist+1)+1)+1)+1)+1)] + 1),bn[ids[(((((drawlist+1)+1)+1)+1)+1)]]);
        frags[l[(((((drawlist+1)+1)+1)+1)+1)]].draw(canvas);
        v[(((((drawlist+1)+1)+1)+1)+1)] = in[(((((drawlist+1)+1)+1)+1)+1)] + durationl[(((((drawlist+1)+1)+1)+1)+1)];
        in[((((((drawlist+1)+1)+1)+1)+1)+1)] = v[(((((drawlist+1)+1)+1)+1)+1)];
        frags[l[((((((drawlist+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[((((((drawlist+1)+1)+1)+1)+1)+1)],tn[ids[((((((drawlist+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[((((((drawlist+1)+1)+1)+1)+1)+1)] + 1),bn[ids[((((((drawlist+1)+1)+1)+1)+1)+1)]]);
        frags[l[((((((drawlist+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[((((((drawlist+1)+1)+1)+1)+1)+1)] = in[((((((drawlist+1)+1)+1)+1)+1)+1)] + durationl[((((((drawlist+1)+1)+1)+1)+1)+1)];
        in[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)] = v[((((((drawlist+1)+1)+1)+1)+1)+1)];
        frags[l[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)],tn[ids[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)] = in[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)] + durationl[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)];
        in[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)] = v[(((((((drawlist+1)+1)+1)+1)+1)+1)+1)];
        frags[l[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)],tn[ids[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)] = in[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)] + durationl[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)];
        in[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)] = v[((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)];
        frags[l[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)],tn[ids[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)] = in[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)] + durationl[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        in[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = v[(((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        frags[l[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)],tn[ids[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = in[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + durationl[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        in[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = v[((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        frags[l[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)],tn[ids[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = in[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + durationl[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        in[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = v[(((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        frags[l[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)],tn[ids[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = in[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + durationl[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        in[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = v[((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        frags[l[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)],tn[ids[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = in[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + durationl[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        in[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = v[(((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        frags[l[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)],tn[ids[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = in[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + durationl[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        in[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = v[((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        frags[l[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].mutate().setBounds(dr1 + dr2 * in[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)],tn[ids[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]],dr1 + dr2 * (in[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + 1),bn[ids[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]]);
        frags[l[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)]].draw(canvas);
        v[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = in[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] + durationl[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        in[((((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)] = v[(((((((((((((((drawlist+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)+1)];
        // From here the index is written as drawlist + n. The steps stay the same up to drawlist +
        // 21.
        frags[l[(drawlist + 16)]].mutate().setBounds(dr1 + dr2 * in[(drawlist + 16)],tn[ids[(drawlist + 16)]],dr1 + dr2 * (in[(drawlist + 16)] + 1),bn[ids[(drawlist + 16)]]);
        frags[l[(drawlist + 16)]].draw(canvas);
        v[(drawlist + 16)] = in[(drawlist + 16)] + durationl[(drawlist + 16)];
        in[(drawlist + 17)] = v[(drawlist + 16)];
        frags[l[(drawlist + 17)]].mutate().setBounds(dr1 + dr2 * in[(drawlist + 17)],tn[ids[(drawlist + 17)]],dr1 + dr2 * (in[(drawlist + 17)] + 1),bn[ids[(drawlist + 17)]]);
        frags[l[(drawlist + 17)]].draw(canvas);
        v[(drawlist + 17)] = in[(drawlist + 17)] + durationl[(drawlist + 17)];
        in[(drawlist + 18)] = v[(drawlist + 17)];
        frags[l[(drawlist + 18)]].mutate().setBounds(dr1 + dr2 * in[(drawlist + 18)],tn[ids[(drawlist + 18)]],dr1 + dr2 * (in[(drawlist + 18)] + 1),bn[ids[(drawlist + 18)]]);
        frags[l[(drawlist + 18)]].draw(canvas);
        v[(drawlist + 18)] = in[(drawlist + 18)] + durationl[(drawlist + 18)];
        in[(drawlist + 19)] = v[(drawlist + 18)];
        frags[l[(drawlist + 19)]].mutate().setBounds(dr1 + dr2 * in[(drawlist + 19)],tn[ids[(drawlist + 19)]],dr1 + dr2 * (in[(drawlist + 19)] + 1),bn[ids[(drawlist + 19)]]);
        frags[l[(drawlist + 19)]].draw(canvas);
        v[(drawlist + 19)] = in[(drawlist + 19)] + durationl[(drawlist + 19)];
        in[(drawlist + 20)] = v[(drawlist + 19)];
        frags[l[(drawlist + 20)]].mutate().setBounds(dr1 + dr2 * in[(drawlist + 20)],tn[ids[(drawlist + 20)]],dr1 + dr2 * (in[(drawlist + 20)] + 1),bn[ids[(drawlist + 20)]]);
        frags[l[(drawlist + 20)]].draw(canvas);
        v[(drawlist + 20)] = in[(drawlist + 20)] + durationl[(drawlist + 20)];
        in[(drawlist + 21)] = v[(drawlist + 20)];
        frags[l[(drawlist + 21)]].mutate().setBounds(dr1 + dr2 * in[(drawlist + 21)],tn[ids[(drawlist + 21)]],dr1 + dr2 * (in[(drawlist + 21)] + 1),bn[ids[(drawlist + 21)]]);
        frags[l[(drawlist + 21)]].draw(canvas);
        v[(drawlist + 21)] = in[(drawlist + 21)] + durationl[(drawlist + 21)];
        in[(drawlist + 22)] = v[(drawlist + 21)];
        // Overlay screens are drawn over the notes and may change play, T, dr1 and Lf, which the
        // rest of this frame then uses.
        if(overlay > 0){
            startMessage(canvas);
        }
        canvas.drawText("Life: " + lives, 10, 40, textPaint);


        // Lowering dr1 shifts every note left by T. Once Lf is nonzero, layoutStaff stops
        // re-running.
        Lf = Lf - T;
        Rt = Rt - T;
        dr1 = dr1 - T;

        invalidate(0, 0, w, btfi);
        // In portrait, vertView draws last, over everything else.
        if(h > w ){
            vertView(canvas);
        }
    }

    /**
     * Maps the single active touch to a key. The middle band (h*131/270 to h*199/270) holds the
     * sharps and the band below holds the naturals; above that nothing registers. pressedKey holds
     * the key's note id until a pointer lifts, and the key overlay is drawn full screen.
     * Comparisons are strict, so a touch exactly on a boundary selects no key. Call only with a
     * pointer tracked, since valueAt(0) throws on an empty array.
     */
    private void readKeys(Canvas canvas) {
        // valueAt(0) is the only tracked pointer, since onDraw calls this method only when there
        // is exactly one.
        PointF point = mActivePointers.valueAt(0);
        // With play false nothing is read or drawn, so touches during loading and the intro change
        // no key state.
        if(play == true) {

            nx = 1;
            // Example with h = 1080: the sharps band is 524 < y < 796 and the naturals band is y >
            // 796. A touch above the sharps band or exactly on a boundary changes nothing, so
            // pressedKey keeps the last key read until a pointer lifts. Each branch loads its
            // drawable from resources again on every frame the key is held.
            if (point.y > ((h * 131 / 270)) & point.y < ((h * 199 / 270))) {
                // Left half of the sharps band: am3 below w/8, cm4 up to 3w/16, dm4 up to w/4, fm4
                // up to 11w/32, gm4 up to 13w/32 and am4 up to w/2. Apart from the exact boundary
                // values, the band has no gaps between keys.
                if (point.x < w / 2) {
                    if (point.x < w / 4) {
                        if (point.x < w / 8) {
                            Drawable pass = getResources().getDrawable(R.drawable.am3cr, null);
                            pass.setBounds(0, 0, w, h);
                            am3log = 1;
                            pass.draw(canvas);
                            am3 = am3n;

                            pressedKey = am3n;
                        }
                        if (point.x > w / 8) {
                            if (point.x < w * 3 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.cm4cr, null);
                                pass.setBounds(0, 0, w, h);
                                cm4log = 1;
                                pass.draw(canvas);

                                cm4 = cm4n;
                                pressedKey = cm4n;
                            }
                            if (point.x > w * 3 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.dm4cr, null);
                                pass.setBounds(0, 0, w, h);
                                dm4log = 1;
                                pass.draw(canvas);
                                dm4 = dm4n;
                                pressedKey = dm4n;
                            }
                        }
                    }
                    if (point.x > w / 4) {
                        if (point.x < w * 11 / 32) {
                            Drawable pass = getResources().getDrawable(R.drawable.fm4cr, null);
                            pass.setBounds(0, 0, w, h);
                            fm4log = 1;
                            pass.draw(canvas);
                            fm4 = fm4n;
                            pressedKey = fm4n;
                        }
                        if (point.x > w * 11 / 32) {
                            if (point.x < w * 13 / 32) {
                                Drawable pass = getResources().getDrawable(R.drawable.gm4cr, null);
                                pass.setBounds(0, 0, w, h);
                                gm4log = 1;
                                pass.draw(canvas);
                                gm4 = gm4n;
                                pressedKey = gm4n;
                            }
                            if (point.x > w * 13 / 32) {
                                Drawable pass = getResources().getDrawable(R.drawable.am4cr, null);
                                pass.setBounds(0, 0, w, h);
                                am4log = 1;
                                pass.draw(canvas);
                                am4 = am4n;
                                pressedKey = am4n;
                            }
                        }
                    }
                }
                // Right half of the sharps band: cm5 up to 19w/32, dm5 up to 21w/32, fm5 up to
                // 3w/4, gm5 up to 13w/16, am5 up to 29w/32 and the last key above that. Example w
                // = 1920: x = 1500 lies between 1440 and 1560 and selects gm5n, id 23.
                if (point.x > w / 2) {
                    if (point.x < w * 3 / 4) {
                        if (point.x < w * 19 / 32) {
                            Drawable pass = getResources().getDrawable(R.drawable.cm5cr, null);
                            pass.setBounds(0, 0, w, h);
                            cm5log = 1;
                            pass.draw(canvas);
                            cm5 = cm5n;
                            pressedKey = cm5n;
                        }
                        if (point.x > w * 19 / 32) {
                            if (point.x < w * 21 / 32) {
                                Drawable pass = getResources().getDrawable(R.drawable.dm5cr, null);
                                pass.setBounds(0, 0, w, h);
                                dm5log = 1;
                                pass.draw(canvas);
                                dm5 = dm5n;
                                pressedKey = dm5n;
                            }
                            if (point.x > w * 21 / 32) {
                                Drawable pass = getResources().getDrawable(R.drawable.fm5cr, null);
                                pass.setBounds(0, 0, w, h);
                                fm5log = 1;
                                pass.draw(canvas);
                                fm5 = fm5n;
                                pressedKey = fm5n;
                            }
                        }
                    }
                    if (point.x > w * 3 / 4) {
                        if (point.x < w * 13 / 16) {
                            Drawable pass = getResources().getDrawable(R.drawable.gm5cr, null);
                            pass.setBounds(0, 0, w, h);
                            gm5log = 1;
                            pass.draw(canvas);
                            gm5 = gm5n;
                            pressedKey = gm5n;
                        }
                        if (point.x > w * 13 / 16) {
                            if (point.x < w * 29 / 32) {
                                Drawable pass = getResources().getDrawable(R.drawable.bm5cr, null);
                                pass.setBounds(0, 0, w, h);
                                // This key draws bm5cr but reports am5n, id 25.
                                am5log = 1;
                                pass.draw(canvas);
                                am5 = am5n;
                                pressedKey = am5n;
                            }
                            if (point.x > w * 29 / 32) {
                                Drawable pass = getResources().getDrawable(R.drawable.cm6cr, null);
                                pass.setBounds(0, 0, w, h);
                                cm6log = 1;
                                pass.draw(canvas);
                                // The rightmost sharp key reports 28, one above c6n. No entry
                                // built in initloading3 has that id, but initloading4 maps 28 to a
                                // fail drawable.
                                cm6 = 28;
                                pressedKey = 28;
                            }
                        }
                    }
                }
            }
            // The naturals band has sixteen keys of w/16 each, b3 to c6 from left to right.
            // Example w = 1920: x = 700 lies between 5w/16 = 600 and 3w/8 = 720 and selects g4n,
            // id 10.
            if (point.y > ((h * 199 / 270))) {
                if (point.x < w / 2) {
                    if (point.x < w / 4) {
                        if (point.x < w / 8) {
                            if (point.x < w / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.b3cr, null);
                                pass.setBounds(0, 0, w, h);
                                b3log = 1;
                                pass.draw(canvas);
                                b3l = b3n;
                                pressedKey = b3n;
                            }
                            if (point.x > w / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.c4cr, null);
                                pass.setBounds(0, 0, w, h);
                                c4log = 1;
                                pass.draw(canvas);
                                c4l = c4n;
                                pressedKey = c4n;
                            }
                        }
                        if (point.x > w / 8) {
                            if (point.x < w * 3 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.d4cr, null);
                                pass.setBounds(0, 0, w, h);
                                d4log = 1;
                                pass.draw(canvas);
                                d4l = d4n;
                                pressedKey = d4n;
                            }
                            if (point.x > w * 3 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.e4cr, null);
                                pass.setBounds(0, 0, w, h);
                                e4log = 1;
                                pass.draw(canvas);
                                e4l = e4n;
                                pressedKey = e4n;
                            }
                        }
                    }
                    if (point.x > w / 4) {
                        if (point.x < w * 3 / 8) {

                            if (point.x < w * 5 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.f4cr, null);
                                pass.setBounds(0, 0, w, h);
                                f4log = 1;
                                pass.draw(canvas);
                                f4l = f4n;
                                pressedKey = f4n;
                            }
                            if (point.x > w * 5 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.g4cr, null);
                                pass.setBounds(0, 0, w, h);
                                g4log = 1;
                                pass.draw(canvas);
                                g4l = g4n;
                                pressedKey = g4n;
                            }
                        }
                        if (point.x > w * 3 / 8) {
                            if (point.x < w * 7 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.a4cr, null);
                                pass.setBounds(0, 0, w, h);
                                a4log = 1;
                                pass.draw(canvas);
                                a4l = a4n;
                                pressedKey = a4n;
                            }
                            if (point.x > w * 7 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.b4cr, null);
                                pass.setBounds(0, 0, w, h);
                                b4log = 1;
                                pass.draw(canvas);
                                b4l = b4n;
                                pressedKey = b4n;
                            }
                        }
                    }
                }
                // Right half of the naturals: c5, d5, e5 and f5 in sixteenths from w/2 to 3w/4,
                // then g5, a5, b5 and c6 up to the right edge.
                if (point.x > w / 2) {
                    if (point.x < w * 3 / 4) {
                        if (point.x < w * 5 / 8) {
                            if (point.x < w * 9 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.c5cr, null);
                                pass.setBounds(0, 0, w, h);
                                c5log = 1;
                                pass.draw(canvas);
                                c5l = c5n;
                                pressedKey = c5n;
                            }
                            if (point.x > w * 9 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.d5cr, null);
                                pass.setBounds(0, 0, w, h);
                                d5log = 1;
                                pass.draw(canvas);
                                d5l = d5n;
                                pressedKey = d5n;
                            }
                        }
                        if (point.x > w * 5 / 8) {
                            if (point.x < w * 11 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.e5cr, null);
                                pass.setBounds(0, 0, w, h);
                                e5log = 1;
                                pass.draw(canvas);
                                e5l = e5n;
                                pressedKey = e5n;
                            }
                            if (point.x > w * 11 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.f5cr, null);
                                pass.setBounds(0, 0, w, h);
                                f5log = 1;
                                pass.draw(canvas);
                                f5l = f5n;
                                pressedKey = f5n;
                            }
                        }
                    }
                    if (point.x > w * 3 / 4) {
                        if (point.x < w * 7 / 8) {

                            if (point.x < w * 13 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.g5cr, null);
                                pass.setBounds(0, 0, w, h);
                                g5log = 1;
                                pass.draw(canvas);
                                g5l = g5n;
                                pressedKey = g5n;
                            }
                            if (point.x > w * 13 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.a5cr, null);
                                pass.setBounds(0, 0, w, h);
                                a5log = 1;
                                pass.draw(canvas);
                                a5l = a5n;
                                pressedKey = a5n;
                            }
                        }
                        if (point.x > w * 7 / 8) {
                            if (point.x < w * 15 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.b5cr, null);
                                pass.setBounds(0, 0, w, h);
                                b5log = 1;
                                pass.draw(canvas);
                                b5l = b5n;
                                pressedKey = b5n;
                            }
                            if (point.x > w * 15 / 16) {
                                Drawable pass = getResources().getDrawable(R.drawable.c6cr, null);
                                pass.setBounds(0, 0, w, h);
                                c6log = 1;
                                pass.draw(canvas);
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
     * Starts a round and snapshots the scroll and target state so gameOverScreen can rewind to this
     * point. noteTimer ends at 4, and lives becomes 9, replacing the initial 5.
     */
    private void starter(){
        noteTimer = 2;
        failsnum = 1;
        noteTimer = noteTimer + 2;
        chordBonus = 1;
        logasighn = 0;
        // These copies are what gameOverScreen restores. When introScreen calls this method the
        // intro fade has already been scrolling, so a retry rewinds to that moment, not to the
        // start set by layoutStaff.
        notetimerloop = noteTimer;
        timeLoopL = Lf;
        timeLoopR = Rt;
        timeLoopdr = dr1;
        drawlistLoop  = drawlist;
        loopselector = selector;
        checkpointPassed = passedNotes;
        missCountedLoop = missCounted;
        score = 17;
        lives = 9;
        // This is a second judgement in the same frame, since onDraw already called judgeNote at
        // its start while play was true.
        judgeNote();
    }
    /**
     * Restart used when loopnum is 2. It advances selector only; passedNotes stays where it was.
     */
    private void resumeRun(){
        // Unlike starter, no snapshot is taken, so a later retry still rewinds to starter's point.
        // selector ends one past starter's copy while passedNotes is back at checkpointPassed, so
        // the id judged and the x position judged come from different entries.
        chordBonus = 1;
        logasighn = 0;
        score = 17;
        noteTimer = noteTimer + 2;
        selector = selector + 1;
        lives = 9;
        judgeNote();
    }
    /**
     * Per-frame judgement of the current target. selector indexes ids, durationl, chords and fail,
     * while passedNotes + 1 indexes in for the note's position. The hit line is at x = w/5.
     */
    private void judgeNote(){
        // All inputs are read before any update, so a hit in this call does not change how the
        // note judged here is measured.
        int duration = durationl[selector];
        int noteId = ids[selector];
        int chord = chords[selector];
        // Edges of entry passedNotes + 1 in pixels. Example w = 1920 with dr1 = 480 and in = 1:
        // left 528 and right 576 against a hit line at 384. The left edge crosses once dr1 has
        // dropped by more than 144 and the right edge once it has dropped by more than 192, that
        // is after 25 and 33 frames at T = 6.
        int noteLeft = dr1 + dr2 * in[passedNotes + 1];
        int noteRight = dr1 + dr2 * (in[passedNotes + 1] + 1);
        failId = fail[selector];
        // If the right key is already held before the note reaches the line, heldEarly latches and
        // blocks the hit. Only a pointer lift clears it (in onTouchEvent), so holding a key ahead
        // of time does not score.
        if(noteLeft > w/5 & noteId == pressedKey) {
            heldEarly = 1;
        }
        // Nothing is judged before the left edge crosses. From then on a matching key is accepted
        // whether or not the note has fully passed.
        if(noteLeft < w/5) {
            // the note has fully passed the hit line
            if (noteRight < w/5) {
                // On a miss, scrolling stops (T = 0) and stays stopped until a hit sets resumeScroll
                // again. chordBonus = 0 drops the chord sound for the late hit. This branch runs
                // every frame, so missCounted limits the penalty to once per note.
                resumeScroll = 0;
                T = 0;
                chordBonus = 0;
                // Id 55 is left out, so the closing entry costs no life.
                if(missCounted == 0 && noteId != 55){
                    score = score - 1;
                    lives = lives - 1;
                    missCounted = 1;
                }
                // With lives below 0, endRun shows the retry screen.
                if(lives < 0){
                    endRun();
                }
                // The closing entry ends the run as soon as it fully passes. With lives at 0 or
                // more, endRun opens the writer activity.
                if(noteId == 55){
                    endRun();
                }

            }
            // A hit is accepted both before the note passes and while frozen after a miss. resumeScroll
            // makes the next frame restore T and resume scrolling.
            if(noteId == pressedKey) {
                if (heldEarly == 0) {
                    selector = selector + 1;
                    passedNotes = passedNotes + 1;
                    resumeScroll = 1;
                    noteTimer = noteTimer + duration;

                    // The sample is looked up by note id, from slots filled in initloading and
                    // initloading2, and played at volume 1 on both sides, priority 1, no loop and
                    // rate 1.
                    sp1.play(sounds[noteId],1,1,1,0,1);
                    if (chordBonus == 1 & chord > 1) {
                        sp1.play(sounds[chord],1,1,1,0,1);
                    }
                    // In a round begun by starter from entry 1, drawlist first advances on the hit
                    // that makes selector 6 and then stays at selector minus 4, so the last four
                    // hit notes are still drawn as they leave.
                    if (selector > 5) {
                        drawlist = drawlist + 1;
                    }
                    // Clearing missCounted lets the next note cost a life, and endHandled = 0 lets
                    // endRun act again.
                    logasighn = 0;
                    chordBonus = 1;
                    missCounted = 0;
                    endHandled = 0;

                }
            }
        }
    }

    /**
     * End of a run. With lives at 0 or more, the view leaves for the next screen; below 0 it shows
     * the retry screen (overlay 2). endHandled lets either happen once until the next hit or a retry
     * resets it.
     */
    private void endRun(){
        // judgeNote calls this every frame while the closing entry or a missed note stays past the
        // line, so endHandled is what makes it act once.
        if(lives >= 0){
            if (endHandled == 0){
                openWriter();
                endHandled = 1;
            }
        }
        if(lives < 0){
            if (endHandled == 0){
                overlay = 2;
                endHandled = 1;

            }
        }
    }

    /**
     * Loads in stages, one step per frame, so the bar can be drawn between stages. The bar width
     * loaderlev1 grows by w/200 per frame, and crossing w/4, w/2 and 3w/4 starts the next stage.
     * Example w = 1920: 9 px per frame, so the stages fire after about 54, 107 and 161 frames. On
     * a frame where one stage enables the next, the bar grows twice. The last stage sets
     * loaderlev5, which the end of the same call sees.
     */
    private void loadInSteps(Canvas canvas) {
        Drawable pass = getResources().getDrawable(R.drawable.loading25, null);
        pass.setBounds(0,0,loaderlev1,w);
        pass.setAlpha(180);
        pass.draw(canvas);
        if(initio == 0) {
            if (loaderlev1 < w) {
                loaderlev1 = loaderlev1 + (w / 200);
            }
            if (loaderlev1 > w / 4) {
                if(locintloading == 0) {
                    locintloading = 1;
                    initio = 1;
                    initloading();
                }

            }

        }
        // initloading enables stage 2, and stage 2 turns itself off by zeroing loaderlev2 before
        // it loads the second set of samples.
        if (loaderlev2 > 0) {
            if(loaderlev1<w){
                loaderlev1 = loaderlev1 + (w /200);
            }
            if (loaderlev1 > w / 2) {
                if(locintloading2 == 0) {
                    loaderlev2 = 0;
                    locintloading = 2;
                    initloading2();
                }
            }
        }
        // Stage 3 builds the note list. initloading3 calls initloading4 directly, which sets
        // loaderlev5 within this call.
        if (loaderlev3 > 0) {
            if(loaderlev1<w){
                loaderlev1 = loaderlev1 + (w /200);
            }
            if (loaderlev1 > w * 3/4) {
                if(locintloading3 == 0) {
                    loaderlev3 = 0;
                    locintloading3 = 1;
                    initloading3();
                }
            }
        }
        if (loaderlev4 > 0) {
            if(loaderlev1<w * 2){
                loaderlev1 = loaderlev1 + (w /200);
            }
            if (loaderlev1 > w) {
                if(locintloading4 == 0) {
                    locintloading4 = 1;
                    initloading4();
                }
                loaderlev4 = 0;
            }
        }
        if (loaderlev5 > 0) {

            // rootinit = 1 stops onDraw from calling loadInSteps, so this runs once. startTime
            // starts the 3 s wait in introScreen.
            overlay = 1;
            rootinit = 1;
            startTime = System.currentTimeMillis();
        }
    }

    private void initloading() {
        // Sample slots follow note ids: sounds[1] to sounds[14] serve ids 1 to 14, and sounds[0]
        // holds the metronome sample. SoundPool.load returns a sample id at once and decodes in
        // the background, so a note played before decoding ends may stay silent.
        sounds[0] = sp1.load(getContext(),R.raw.metronomo,1);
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
        // Enables stage 2 in loadInSteps.
        loaderlev2 = 2;
    }
    private void initloading2() {
        // Ids 15 to 27 get their samples here, which completes slots 0 to 27.
        sounds [15] =sp1.load(getContext(), R.raw.c4, 1);
        sounds [16] =sp1.load(getContext(), R.raw.cm4, 1);
        sounds [17] =sp1.load(getContext(), R.raw.d4, 1);
        sounds [18] =sp1.load(getContext(), R.raw.dm4, 1);
        sounds [19] =sp1.load(getContext(), R.raw.e4, 1);
        sounds [20] =sp1.load(getContext(), R.raw.f4, 1);
        sounds [21] =sp1.load(getContext(), R.raw.fm4, 1);
        sounds [22] =sp1.load(getContext(), R.raw.g4, 1);
        sounds [23] =sp1.load(getContext(), R.raw.gm4, 1);
        sounds [24] =sp1.load(getContext(), R.raw.a4, 1);
        sounds [25] =sp1.load(getContext(), R.raw.am4, 1);
        sounds [26] =sp1.load(getContext(), R.raw.b4, 1);
        sounds [27] =sp1.load(getContext(), R.raw.c5, 1);
        loaderlev3 = 2;
    }
    private void initloading3() {
        // Appends the entries from list = 1, setting durationl and ids for each and fail only for
        // the first. Every duration is 2. initloading4 reassigns fail for every id used here, so
        // fail[1] is replaced.
        durationl[list] = 2;
        fail[list] = R.drawable.re4fail;
        ids[list] = am4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = g5n;
        list++;
        durationl[list] = 2;
        ids[list] = f5n;
        list++;
        durationl[list] = 2;
        ids[list] = dm5n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = am4n;
        list++;
        durationl[list] = 2;
        ids[list] = a4n;
        list++;
        durationl[list] = 2;
        ids[list] = c5n;
        list++;
        durationl[list] = 2;
        ids[list] = f5n;
        list++;
        durationl[list] = 2;
        ids[list] = dm5n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = c5n;
        list++;


        durationl[list] = 2;
        ids[list] = am4n;
        list++;
        durationl[list] = 2;
        ids[list] = a4n;
        list++;
        durationl[list] = 2;
        ids[list] = g4n;
        list++;
        durationl[list] = 2;
        ids[list] = am4n;
        list++;
        durationl[list] = 2;
        ids[list] = dm5n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = am4n;
        list++;
        durationl[list] = 2;
        ids[list] = a4n;
        list++;
        durationl[list] = 2;
        ids[list] = g4n;
        list++;
        durationl[list] = 2;
        ids[list] = fm4n;
        list++;
        durationl[list] = 2;
        ids[list] = a4n;
        list++;
        durationl[list] = 2;
        ids[list] = d5n;
        list++;
        durationl[list] = 2;
        ids[list] = c5n;
        list++;

        durationl[list] = 2;
        ids[list] = am4n;
        list++;
        durationl[list] = 2;
        ids[list] = a4n;
        list++;
        durationl[list] = 2;
        ids[list] = g4n;
        list++;
        durationl[list] = 2;
        // This entry (the 32nd, id 55) matches no key, so it can only end up missed. When it
        // passes the hit line, judgeNote calls endRun and the run ends there. Only a hit advances
        // selector in judgeNote, so the 23 entries after it are not reached as targets that way.
        ids[list] = 55;
        list++;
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
        // Calling the last stage directly means sprites and fail drawables are set before
        // loadInSteps checks loaderlev5.
        initloading4();
    }
    private void initloading4() {
        // The first pass maps each entry's id to a fail drawable. An id with no branch keeps its
        // earlier fail value, which defaults to 0.
        int i = 1;
        while(i < list){
            if(ids[i] == c4n){
                fail[i] = R.drawable.do4fail;
            }
            if(ids[i] == cm4n){
                fail[i] = R.drawable.cm4fail;
            }
            if(ids[i] == d4n){
                fail[i] = R.drawable.re4fail;
            }
            if(ids[i] == dm4n){
                fail[i] = R.drawable.dm4fail;
            }
            if(ids[i] == e4n){
                fail[i] = R.drawable.mi4fail;
            }
            if(ids[i] == f4n){
                fail[i] = R.drawable.fa4fail;
            }
            if(ids[i] == fm4n){
                fail[i] = R.drawable.fm4fail;
            }
            if(ids[i] == g4n){
                fail[i] = R.drawable.sol4fail;
            }

            if(ids[i] == gm4n){
                fail[i] = R.drawable.gm4fail;
            }

            if(ids[i] == a4n){
                fail[i] = R.drawable.la4fail;
            }
            if(ids[i] == am4n){
                fail[i] = R.drawable.lam4fail;
            }
            if(ids[i] == b4n){
                fail[i] = R.drawable.si4fail;
            }

            if(ids[i] == c5n){
                fail[i] = R.drawable.do5fail;
            }
            if(ids[i] == cm5n){
                fail[i] = R.drawable.dom5fail;
            }
            if(ids[i] == d5n){
                fail[i] = R.drawable.re5fail;
            }
            if(ids[i] == dm5n){
                fail[i] = R.drawable.dm5fail;
            }
            if(ids[i] == e5n){
                fail[i] = R.drawable.mi5fail;
            }
            if(ids[i] == f5n){
                fail[i] = R.drawable.fa5fail;
            }
            if(ids[i] == fm5n){
                fail[i] = R.drawable.fm5fail;
            }
            if(ids[i] == g5n){
                fail[i] = R.drawable.sol5fail;
            }

            if(ids[i] == gm5n){
                fail[i] = R.drawable.gm5fail;
            }

            if(ids[i] == a5n){
                fail[i] = R.drawable.la5fail;
            }
            if(ids[i] == am5n){
                fail[i] = R.drawable.lam5fail;
            }
            if(ids[i] == b5n){
                fail[i] = R.drawable.si5fail;
            }

            if(ids[i] == c6n){
                fail[i] = R.drawable.do6fail;
            }

            // Ids 28 to 30 lie above c6n. 28 is the id the rightmost sharp key reports.
            if(ids[i] == 28){
                fail[i] = R.drawable.lam5fail;
            }

            if(ids[i] == 29){
                fail[i] = R.drawable.si5fail;
            }

            if(ids[i] == 30){
                fail[i] = R.drawable.do6fail;
            }
            if(ids[i] == 55){
                fail[i] = R.drawable.si5fail;
            }
            i++;
        }
        // pick the note sprite by note id and duration
        i = 1;
        while (i < list){

            // l[i] is the group base plus the duration, so durations 1 to 6 pick the six slots of
            // one frags group. Example: am4n with duration 2 gets 48 + 2 = 50. Several ids share a
            // base, for example f4n, g4n, a4n, b4n, c5n and d5n all use 42.
            if(ids[i] == am3n){
                if (durationl[i] == 1){
                    l[i] = 1;
                }
                if (durationl[i] == 2){
                    l[i] = 2;
                }
                if (durationl[i] == 3){
                    l[i] = 3;
                }
                if (durationl[i] == 4){
                    l[i] = 4;
                }
                if (durationl[i] == 5){
                    l[i] = 5;
                }
                if (durationl[i] == 6){
                    l[i] = 6;
                }
            }
            if(ids[i] == b3n){
                if (durationl[i] == 1){
                    l[i] = 7;
                }
                if (durationl[i] == 2){
                    l[i] = 8;
                }
                if (durationl[i] == 3){
                    l[i] = 9;
                }
                if (durationl[i] == 4){
                    l[i] = 10;
                }
                if (durationl[i] == 5){
                    l[i] = 11;
                }
                if (durationl[i] == 6){
                    l[i] = 12;
                }
            }
            if(ids[i] == c4n){
                if (durationl[i] == 1){
                    l[i] = 13;
                }
                if (durationl[i] == 2){
                    l[i] = 14;
                }
                if (durationl[i] == 3){
                    l[i] = 15;
                }
                if (durationl[i] == 4){
                    l[i] = 16;
                }
                if (durationl[i] == 5){
                    l[i] = 17;
                }
                if (durationl[i] == 6){
                    l[i] = 18;
                }
            }
            if(ids[i] == cm4n){
                if (durationl[i] == 1){
                    l[i] = 19;
                }
                if (durationl[i] == 2){
                    l[i] = 20;
                }
                if (durationl[i] == 3){
                    l[i] = 21;
                }
                if (durationl[i] == 4){
                    l[i] = 22;
                }
                if (durationl[i] == 5){
                    l[i] = 23;
                }
                if (durationl[i] == 6){
                    l[i] = 24;
                }
            }
            if(ids[i] == d4n){
                if (durationl[i] == 1){
                    l[i] = 25;
                }
                if (durationl[i] == 2){
                    l[i] = 26;
                }
                if (durationl[i] == 3){
                    l[i] = 27;
                }
                if (durationl[i] == 4){
                    l[i] = 28;
                }
                if (durationl[i] == 5){
                    l[i] = 29;
                }
                if (durationl[i] == 6){
                    l[i] = 30;
                }
            }
            if(ids[i] == dm4n){
                if (durationl[i] == 1){
                    l[i] = 31;
                }
                if (durationl[i] == 2){
                    l[i] = 32;
                }
                if (durationl[i] == 3){
                    l[i] = 33;
                }
                if (durationl[i] == 4){
                    l[i] = 34;
                }
                if (durationl[i] == 5){
                    l[i] = 35;
                }
                if (durationl[i] == 6){
                    l[i] = 36;
                }
            }
            if(ids[i] == e4n){
                if (durationl[i] == 1){
                    l[i] = 37;
                }
                if (durationl[i] == 2){
                    l[i] = 38;
                }
                if (durationl[i] == 3){
                    l[i] = 39;
                }
                if (durationl[i] == 4){
                    l[i] = 40;
                }
                if (durationl[i] == 5){
                    l[i] = 41;
                }
                if (durationl[i] == 6){
                    l[i] = 42;
                }
            }
            if(ids[i] == f4n){
                if (durationl[i] == 1){
                    l[i] = 43;
                }
                if (durationl[i] == 2){
                    l[i] = 44;
                }
                if (durationl[i] == 3){
                    l[i] = 45;
                }
                if (durationl[i] == 4){
                    l[i] = 46;
                }
                if (durationl[i] == 5){
                    l[i] = 47;
                }
                if (durationl[i] == 6){
                    l[i] = 48;
                }
            }
            if(ids[i] == fm4n){
                if (durationl[i] == 1){
                    l[i] = 49;
                }
                if (durationl[i] == 2){
                    l[i] = 50;
                }
                if (durationl[i] == 3){
                    l[i] = 51;
                }
                if (durationl[i] == 4){
                    l[i] = 52;
                }
                if (durationl[i] == 5){
                    l[i] = 53;
                }
                if (durationl[i] == 6){
                    l[i] = 54;
                }
            }
            if(ids[i] == g4n){
                if (durationl[i] == 1){
                    l[i] = 43;
                }
                if (durationl[i] == 2){
                    l[i] = 44;
                }
                if (durationl[i] == 3){
                    l[i] = 45;
                }
                if (durationl[i] == 4){
                    l[i] = 46;
                }
                if (durationl[i] == 5){
                    l[i] = 47;
                }
                if (durationl[i] == 6){
                    l[i] = 48;
                }
            }
            if(ids[i] == gm4n){
                if (durationl[i] == 1){
                    l[i] = 49;
                }
                if (durationl[i] == 2){
                    l[i] = 50;
                }
                if (durationl[i] == 3){
                    l[i] = 51;
                }
                if (durationl[i] == 4){
                    l[i] = 52;
                }
                if (durationl[i] == 5){
                    l[i] = 53;
                }
                if (durationl[i] == 6){
                    l[i] = 54;
                }
            }
            if(ids[i] == a4n){
                if (durationl[i] == 1){
                    l[i] = 43;
                }
                if (durationl[i] == 2){
                    l[i] = 44;
                }
                if (durationl[i] == 3){
                    l[i] = 45;
                }
                if (durationl[i] == 4){
                    l[i] = 46;
                }
                if (durationl[i] == 5){
                    l[i] = 47;
                }
                if (durationl[i] == 6){
                    l[i] = 48;
                }
            }
            if(ids[i] == am4n){
                if (durationl[i] == 1){
                    l[i] = 49;
                }
                if (durationl[i] == 2){
                    l[i] = 50;
                }
                if (durationl[i] == 3){
                    l[i] = 51;
                }
                if (durationl[i] == 4){
                    l[i] = 52;
                }
                if (durationl[i] == 5){
                    l[i] = 53;
                }
                if (durationl[i] == 6){
                    l[i] = 54;
                }
            }
            if(ids[i] == b4n){
                if (durationl[i] == 1){
                    l[i] = 43;
                }
                if (durationl[i] == 2){
                    l[i] = 44;
                }
                if (durationl[i] == 3){
                    l[i] = 45;
                }
                if (durationl[i] == 4){
                    l[i] = 46;
                }
                if (durationl[i] == 5){
                    l[i] = 47;
                }
                if (durationl[i] == 6){
                    l[i] = 48;
                }
            }
            if(ids[i] == c5n){
                if (durationl[i] == 1){
                    l[i] = 43;
                }
                if (durationl[i] == 2){
                    l[i] = 44;
                }
                if (durationl[i] == 3){
                    l[i] = 45;
                }
                if (durationl[i] == 4){
                    l[i] = 46;
                }
                if (durationl[i] == 5){
                    l[i] = 47;
                }
                if (durationl[i] == 6){
                    l[i] = 48;
                }
            }
            if(ids[i] == cm5n){
                if (durationl[i] == 1){
                    l[i] = 49;
                }
                if (durationl[i] == 2){
                    l[i] = 50;
                }
                if (durationl[i] == 3){
                    l[i] = 51;
                }
                if (durationl[i] == 4){
                    l[i] = 52;
                }
                if (durationl[i] == 5){
                    l[i] = 53;
                }
                if (durationl[i] == 6){
                    l[i] = 54;
                }
            }
            if(ids[i] == d5n){
                if (durationl[i] == 1){
                    l[i] = 43;
                }
                if (durationl[i] == 2){
                    l[i] = 44;
                }
                if (durationl[i] == 3){
                    l[i] = 45;
                }
                if (durationl[i] == 4){
                    l[i] = 46;
                }
                if (durationl[i] == 5){
                    l[i] = 47;
                }
                if (durationl[i] == 6){
                    l[i] = 48;
                }
            }
            if(ids[i] == dm5n){
                if (durationl[i] == 1){
                    l[i] = 49;
                }
                if (durationl[i] == 2){
                    l[i] = 50;
                }
                if (durationl[i] == 3){
                    l[i] = 51;
                }
                if (durationl[i] == 4){
                    l[i] = 52;
                }
                if (durationl[i] == 5){
                    l[i] = 53;
                }
                if (durationl[i] == 6){
                    l[i] = 54;
                }
            }
            // e5n, f5n, g5n, a5n and b5n share slots 55 to 60, and fm5n, gm5n and am5n share slots
            // 61 to 66.
            if(ids[i] == e5n){
                if (durationl[i] == 1){
                    l[i] = 55;
                }
                if (durationl[i] == 2){
                    l[i] = 56;
                }
                if (durationl[i] == 3){
                    l[i] = 57;
                }
                if (durationl[i] == 4){
                    l[i] = 58;
                }
                if (durationl[i] == 5){
                    l[i] = 59;
                }
                if (durationl[i] == 6){
                    l[i] = 60;
                }
            }
            if(ids[i] == f5n){
                if (durationl[i] == 1){
                    l[i] = 55;
                }
                if (durationl[i] == 2){
                    l[i] = 56;
                }
                if (durationl[i] == 3){
                    l[i] = 57;
                }
                if (durationl[i] == 4){
                    l[i] = 58;
                }
                if (durationl[i] == 5){
                    l[i] = 59;
                }
                if (durationl[i] == 6){
                    l[i] = 60;
                }
            }
            if(ids[i] == fm5n){
                if (durationl[i] == 1){
                    l[i] = 61;
                }
                if (durationl[i] == 2){
                    l[i] = 62;
                }
                if (durationl[i] == 3){
                    l[i] = 63;
                }
                if (durationl[i] == 4){
                    l[i] = 64;
                }
                if (durationl[i] == 5){
                    l[i] = 65;
                }
                if (durationl[i] == 6){
                    l[i] = 66;
                }
            }
            if(ids[i] == g5n){
                if (durationl[i] == 1){
                    l[i] = 55;
                }
                if (durationl[i] == 2){
                    l[i] = 56;
                }
                if (durationl[i] == 3){
                    l[i] = 57;
                }
                if (durationl[i] == 4){
                    l[i] = 58;
                }
                if (durationl[i] == 5){
                    l[i] = 59;
                }
                if (durationl[i] == 6){
                    l[i] = 60;
                }
            }
            if(ids[i] == gm5n){
                if (durationl[i] == 1){
                    l[i] = 61;
                }
                if (durationl[i] == 2){
                    l[i] = 62;
                }
                if (durationl[i] == 3){
                    l[i] = 63;
                }
                if (durationl[i] == 4){
                    l[i] = 64;
                }
                if (durationl[i] == 5){
                    l[i] = 65;
                }
                if (durationl[i] == 6){
                    l[i] = 66;
                }
            }
            if(ids[i] == a5n){
                if (durationl[i] == 1){
                    l[i] = 55;
                }
                if (durationl[i] == 2){
                    l[i] = 56;
                }
                if (durationl[i] == 3){
                    l[i] = 57;
                }
                if (durationl[i] == 4){
                    l[i] = 58;
                }
                if (durationl[i] == 5){
                    l[i] = 59;
                }
                if (durationl[i] == 6){
                    l[i] = 60;
                }
            }
            if(ids[i] == am5n){
                if (durationl[i] == 1){
                    l[i] = 61;
                }
                if (durationl[i] == 2){
                    l[i] = 62;
                }
                if (durationl[i] == 3){
                    l[i] = 63;
                }
                if (durationl[i] == 4){
                    l[i] = 64;
                }
                if (durationl[i] == 5){
                    l[i] = 65;
                }
                if (durationl[i] == 6){
                    l[i] = 66;
                }
            }
            if(ids[i] == b5n){
                if (durationl[i] == 1){
                    l[i] = 55;
                }
                if (durationl[i] == 2){
                    l[i] = 56;
                }
                if (durationl[i] == 3){
                    l[i] = 57;
                }
                if (durationl[i] == 4){
                    l[i] = 58;
                }
                if (durationl[i] == 5){
                    l[i] = 59;
                }
                if (durationl[i] == 6){
                    l[i] = 60;
                }
            }
            // c6n and the closing id 55 both use slots 67 to 72.
            if(ids[i] == c6n){
                if (durationl[i] == 1){
                    l[i] = 67;
                }
                if (durationl[i] == 2){
                    l[i] = 68;
                }
                if (durationl[i] == 3){
                    l[i] = 69;
                }
                if (durationl[i] == 4){
                    l[i] = 70;
                }
                if (durationl[i] == 5){
                    l[i] = 71;
                }
                if (durationl[i] == 6){
                    l[i] = 72;
                }
            }
            if(ids[i] == 55){
                if (durationl[i] == 1){
                    l[i] = 67;
                }
                if (durationl[i] == 2){
                    l[i] = 68;
                }
                if (durationl[i] == 3){
                    l[i] = 69;
                }
                if (durationl[i] == 4){
                    l[i] = 70;
                }
                if (durationl[i] == 5){
                    l[i] = 71;
                }
                if (durationl[i] == 6){
                    l[i] = 72;
                }
            }
            i++;
        }
        // loadInSteps sees this on the same frame and finishes loading.
        loaderlev5 = 2;
    }

    /**
     * Retry screen after lives run out (overlay 2). retryFade climbs by 10 per frame to 250, and
     * startTime restarts on each step, so the 3 s wait counts from the end of the climb. After
     * that, every frame rewinds to the starter snapshot and lowers retryFade by 10. After about 24
     * frames (250 to 10) the round restarts through starter or resumeRun, depending on loopnum.
     */
    private void gameOverScreen(Canvas canvas) {
        if(retryFade < 280 & fadeInDone == 0){
            retryFade = retryFade + 10;
            startTime = System.currentTimeMillis();
        }
        if(retryFade >= 250){
            fadeInDone = 1;
        }

        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed>3000) {
            retryFade = retryFade - 10;
            resumeScroll =1;
            start = 1;
            // During the fade-out play is true and every frame restarts the scroll from the
            // snapshot. onDraw then shifts dr1 by T, and the next frame resets it again, so the
            // notes hold near the snapshot position.
            play = true;
            selector = loopselector;
            noteTimer = notetimerloop;
            Lf = timeLoopL;
            Rt = timeLoopR;
            dr1 = timeLoopdr;
            drawlist = drawlistLoop;
            passedNotes = checkpointPassed;
                // Restoring missCounted and clearing endHandled let the restarted round count
                // misses and end again.
                if(retryFade < 15){
                    retryFade = 0;
                    overlay = 0;
                    fadeInDone = 0;
                    missCounted = missCountedLoop;
                    endHandled = 0;
                    if(loopnum == 1){
                        starter();
                    }
                    if(loopnum == 2){
                        resumeRun();
                    }
                }

        }
        // Drawn w by w from the top left, so in landscape it extends past the bottom of the view.
        Drawable pass = getResources().getDrawable(R.drawable.notmytempo, null);
        pass.setBounds(0,0,w,w);
        pass.draw(canvas);
    }

    /**
     * Intro screen after loading (overlay 1). 3 s after loading ends, scrolling starts and
     * introFade drops 7 per frame. From 255 it falls below 15 after 35 frames (255 - 245 = 10),
     * and then starter begins the scored round.
     */
    private void introScreen(Canvas canvas) {
        // After the wait these assignments repeat every frame, and setting resumeScroll each time
        // keeps T at w/300 through the fade.
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed>3000) {
            introFade = introFade - 7;
            initio = 1;
            resumeScroll =1;
            start = 1;
            play = true;

        }if(introFade < 15){
            // overlay = 0 stops startMessage from calling this again, so starter runs once from
            // here.
            introFade = 0;
            overlay =  0;

            starter();
            }

        // catchthetempo is drawn w by w over the notes until overlay returns to 0.
        Drawable pass = getResources().getDrawable(R.drawable.catchthetempo, null);
        pass.setBounds(0,0,w,w);
        pass.draw(canvas);
    }
    /**
     * Shown for overlay 3. Every 3 s it calls openWriter and restarts the timer, so it repeats
     * for as long as it is shown.
     */
    private void unlockedScreen(Canvas canvas) {
        // Same climb as in gameOverScreen, but it runs only while retryFade is below 270. The
        // climb only controls when the 3 s timer starts.
        if(retryFade < 270 & fadeInDone == 0){
            retryFade = retryFade + 10;
            startTime = System.currentTimeMillis();
        }
        if(retryFade >= 250){
            fadeInDone = 1;
        }

        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed>3000) {
            startTime = System.currentTimeMillis();
            openWriter();
        }
        Drawable pass = getResources().getDrawable(R.drawable.unloked, null);
        pass.setBounds(0,0,w,w);
        pass.draw(canvas);
    }
    /**
     * Dispatches on overlay. 0 and any value without a case draw nothing.
     */
    private void startMessage(Canvas canvas) {
        switch (overlay){
            case 1: {
                introScreen(canvas);
                break;
            }
            case 2: {
                gameOverScreen(canvas);
                break;
            }
            case 3: {
                unlockedScreen(canvas);
                break;
            }
        }
    }
    /**
     * Frees the sound pool and starts the writer activity with the saved level in levD1 and 7 in
     * levD2. sp1 is left null, so onDetachedFromWindow does not release it a second time.
     */
    private void openWriter() {
        sp1.autoResume();
        sp1.release();
        sp1 = null;
        intent = new Intent().setClass(getContext(), writer.class);
        intent.putExtra("levD1", savedLevel);
        intent.putExtra("levD2", 7);
        ((Activity) getContext()).startActivity(intent);
    }

    /**
     * Leaving the screen before the end also frees the pool and its samples.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check matters after openWriter, which has already released and cleared the
        // pool.
        if (sp1 != null) {
            sp1.release();
        }
    }

    /**
     * Draws vertscreen from the top left, w wide and 11w/8 tall. Example: w = 1080 gives a height
     * of 1485.
     */
    private void vertView(Canvas canvas) {
        Drawable pass = getResources().getDrawable(R.drawable.vertscreen,null);
        pass.setBounds(0,0,w,(w * 11)/8);
        pass.draw(canvas);
    }
}
