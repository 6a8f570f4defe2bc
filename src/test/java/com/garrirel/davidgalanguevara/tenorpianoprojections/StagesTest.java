/*
 * Plays every stage activity through StageDriver to the writer intent, then tests single rules of
 * play directly on the game views' fields: selector, lives, dr1, overlay, scrollStep, play and
 * fail. Pictures records each bitmap drawn through the two drawBitmap overloads. picture looks up
 * the bitmap of a resource, so a test can tell which picture the game showed. Bitmaps are compared
 * as objects, so these checks rely on the lookup yielding the very Bitmap the game drew.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each stage played through from its activity to writer, then the rules that play rests on. */
@RunWith(RobolectricTestRunner.class)
public class StagesTest {
    private static void playsThrough(Class<? extends Activity> stage, int next) {
        // Every stage starts at progress 6. Writer must get levD1 unchanged and levD2 as the stage
        // number plus one, so stage 8 sends 9.
        Intent writes = new StageDriver(stage, 6).playToTheEnd();
        assertEquals(writer.class.getName(), writes.getComponent().getClassName());
        assertEquals(6, writes.getIntExtra("levD1", 0));
        assertEquals(next, writes.getIntExtra("levD2", 0));
    }

    @Test
    public void stage1() {
        playsThrough(lev1st1.class, 2);
    }

    @Test
    public void stage2() {
        playsThrough(lev1st2.class, 3);
    }

    @Test
    public void stage3() {
        playsThrough(lev1st3.class, 4);
    }

    @Test
    public void stage4() {
        playsThrough(lev1st4.class, 5);
    }

    @Test
    public void stage5() {
        playsThrough(lev1st5.class, 6);
    }

    @Test
    public void stage6() {
        playsThrough(lev1st6.class, 7);
    }

    @Test
    public void stage7() {
        playsThrough(lev1st7.class, 8);
    }

    @Test
    public void stage8() {
        playsThrough(lev1st8.class, 9);
    }

    /** Keeps the pictures drawn, by either of the two ways a drawable draws one. */
    private static class Pictures extends Canvas {
        /**
         * Bitmaps are added before drawing, so one counts even when it is fully clipped.
         */
        final List<Bitmap> drawn = new ArrayList<>();

        Pictures(int width, int height) {
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawn.add(bitmap);
            super.drawBitmap(bitmap, src, dst, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            drawn.add(bitmap);
            super.drawBitmap(bitmap, left, top, paint);
        }

        Bitmap last() {
            // Throws if nothing was drawn.
            return drawn.get(drawn.size() - 1);
        }
    }

    private static Bitmap picture(StageDriver stage, int id) {
        return ((BitmapDrawable) stage.view.getResources().getDrawable(id, null)).getBitmap();
    }

    @Test
    public void aMissedNoteCostsOneLifeAndStopsTheScrollThoughItsKeyWasHeldEarly() {
        Pictures screen = new Pictures(1600, 900);
        StageDriver stage = new StageDriver(lev1st5.class, 6, screen);
        lev1st5C view = (lev1st5C) stage.view;
        stage.pastTheIntro();
        // Right after a hit, the next note is still right of the line.
        int waiting = view.selector;
        // Hits notes until the waiting one changes, so the note now waiting has only just come on.
        for (int i = 0; i < 100 && view.selector == waiting; i++) {
            stage.hitNext();
        }
        int lives = view.lives;
        int note = view.selector;
        // The key is pressed early and held without lifting. The assertions below show that an
        // early hold does not count as a hit.
        stage.press(stage.note());
        // Waits up to 300 frames for the life to be lost.
        for (int i = 0; i < 300 && view.lives == lives; i++) {
            stage.frame();
        }
        int stoppedAt = view.dr1;
        // Cleared so that only the 30 frames after the miss are checked.
        screen.drawn.clear();
        stage.frames(30);
        assertEquals(lives - 1, view.lives);
        assertEquals(note, view.selector);
        // An unchanged dr1 means the scroll stays stopped at the missed note.
        assertEquals(stoppedAt, view.dr1);
        // fail holds, per note, the resource of the picture shown after a miss.
        assertTrue(screen.drawn.contains(picture(stage, view.fail[note])));

        // After the lift, a fresh press takes the same note, and play moves on without giving the
        // life back.
        stage.lift();
        stage.hitNext();
        assertEquals(note + 1, view.selector);
        stage.frame();
        // A falling dr1 shows that the scroll has moved again.
        assertTrue(view.dr1 < stoppedAt);
        assertEquals(lives - 1, view.lives);
    }

    /** Lets each note pass the line and takes it late, so the next can be missed too, until the restart. */
    private static void missUntilTheRestart(StageDriver stage, lev1st4C view) {
        for (int i = 0; i < 3000 && view.overlay != 2; i++) {
            // Only when scrollStep is 0 is the waiting note hit, so each note is taken late.
            // Otherwise a frame passes and the next note can reach the line too.
            if (view.scrollStep == 0) {
                stage.hitNext();
            } else {
                stage.frame();
            }
        }
        assertEquals(2, view.overlay);
        // Lives are -1 while overlay is 2, the retry screen.
        assertEquals(-1, view.lives);
        for (int i = 0; i < 1000 && view.overlay == 2; i++) {
            stage.frame();
        }
        // Overlay returns to 0 once the restart has run.
        assertEquals(0, view.overlay);
    }

    @Test
    public void runningOutOfLivesShowsTheRetryThenRestartsAtTheCheckpointWithLivesReset() {
        StageDriver stage = new StageDriver(lev1st4.class, 6);
        lev1st4C view = (lev1st4C) stage.view;
        stage.pastTheIntro();
        assertEquals(0, view.overlay);
        int checkpoint = view.selector;
        int lives = view.lives;
        missUntilTheRestart(stage, view);
        assertEquals(lives, view.lives);
        assertEquals(checkpoint, view.selector);
        assertTrue(view.play);
        // After the restart, the stage still plays through to writer.
        assertEquals(writer.class.getName(), stage.playToTheEnd().getComponent().getClassName());

        // A player who touches nothing during the intro lets the first note pass before the checkpoint;
        // the restart still gives the lives of the first start.
        StageDriver idle = new StageDriver(lev1st4.class, 6);
        lev1st4C idleView = (lev1st4C) idle.view;
        idle.startPlay();
        // Frames only, nothing pressed, until the intro's overlay reaches 0.
        for (int i = 0; i < 100 && idleView.overlay != 0; i++) {
            idle.frame();
        }
        int firstLives = idleView.lives;
        missUntilTheRestart(idle, idleView);
        assertEquals(firstLives, idleView.lives);
    }

    @Test
    public void inPortraitTheCoverHidesTheGameAndALiftLowDownOpensTheLinks() {
        // A portrait canvas, 900 by 1600.
        Pictures screen = new Pictures(900, 1600);
        StageDriver stage = new StageDriver(lev1st8.class, 6, screen);
        stage.frames(50);
        // After 50 frames, the last picture drawn is the cover, vertscreen.
        assertSame(picture(stage, R.drawable.vertscreen), screen.last());

        // A tap at 700 of 1600 opens nothing, while one at 1300 opens the links. The opening
        // happens on the lift.
        stage.touch(MotionEvent.ACTION_DOWN, 450, 700);
        stage.touch(MotionEvent.ACTION_UP, 450, 700);
        assertNull(shadowOf(stage.activity).getNextStartedActivity());
        stage.touch(MotionEvent.ACTION_DOWN, 450, 1300);
        stage.touch(MotionEvent.ACTION_UP, 450, 1300);
        Intent links = shadowOf(stage.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, links.getAction());
        assertEquals("https://links.example/links/", links.getDataString());
    }
}
