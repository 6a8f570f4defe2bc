/*
 * Plays one stage activity the way a phone would. It builds the activity from an intent carrying
 * the progress, takes the first child of the content frame as the game view, and draws that view
 * onto a fixed canvas. Robolectric's clock is advanced 16 ms before each draw so that time-based
 * logic moves. Touches go through dispatchTouchEvent at points scaled from fractions of the canvas
 * size. Game state is read by reflection from the view's own fields. The loops in startPlay,
 * pastTheIntro and playToTheEnd bound every wait by a count, so a stuck stage fails instead of
 * hanging.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Plays a stage the way a phone would: one draw of the game view a frame, 16 ms apart on the clock,
 * and touches at the key areas that readKeys() uses.
 */
class StageDriver {
    final Activity activity;
    final View view;
    final int width;
    final int height;
    private final Canvas canvas;

    StageDriver(Class<? extends Activity> stage, int progress, Canvas canvas) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), stage).putExtra("levD1", progress);
        activity = Robolectric.buildActivity(stage, intent).setup().get();
        // android.R.id.content is the frame that holds what setContentView set, and the game view
        // must be its first child.
        view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.canvas = canvas;
        // Width and height come from the canvas, not the view, so touches land in the same
        // coordinates the frames are drawn in.
        width = canvas.getWidth();
        height = canvas.getHeight();
    }

    StageDriver(Class<? extends Activity> stage, int progress) {
        // The default canvas is landscape, 1600 by 900.
        this(stage, progress, new Canvas(Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888)));
    }

    void frame() {
        // The clock moves before the draw, so even the first frame sees 16 ms pass.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        view.draw(canvas);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Screen point of a note's key, as fractions of the width and height, from readKeys(). */
    static float[] key(int note) {
        // White keys fill 16 equal columns in this order, 85% down the screen. For example, note 7
        // is at index 3, so it is pressed at x = 3.5/16 ≈ 0.22 of the width.
        int[] lower = {2, 3, 5, 7, 8, 10, 12, 14, 15, 17, 19, 20, 22, 24, 26, 27};
        for (int i = 0; i < lower.length; i++) {
            if (lower[i] == note) {
                return new float[] {(i + 0.5f) / 16, 0.85f};
            }
        }
        // black keys: note, then the left and right borders in 32nds of the width
        int[][] upper = {{1, 0, 4}, {4, 4, 6}, {6, 6, 8}, {9, 8, 11}, {11, 11, 13}, {13, 13, 16},
                {16, 16, 19}, {18, 19, 21}, {21, 21, 24}, {23, 24, 26}, {25, 26, 29}};
        for (int[] k : upper) {
            if (k[0] == note) {
                // A black key is pressed midway between its borders, 60% down. For note 9, that is
                // (8 + 11) / 64 ≈ 0.30 of the width.
                return new float[] {(k[1] + k[2]) / 64f, 0.6f};
            }
        }
        // Any other number, including 55, has no key.
        throw new AssertionError("no key plays note " + note);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with a single pointer and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void press(int note) {
        float[] at = key(note);
        touch(MotionEvent.ACTION_DOWN, at[0] * width, at[1] * height);
    }

    void lift() {
        // The up event is sent at the corner, not at the pressed key, so the view must release on
        // ACTION_UP wherever it occurs.
        touch(MotionEvent.ACTION_UP, 0, 0);
    }

    private Object field(String name) {
        try {
            // getDeclaredField sees only fields declared on the view's own class, not inherited
            // ones. A missing name becomes an AssertionError.
            Field f = view.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    int lives() {
        return (Integer) field("lives");
    }

    /** The note the stage waits for now. */
    int note() {
        // The selector indexes ids, so a selector past the end of the array throws.
        return ((int[]) field("ids"))[(Integer) field("selector")];
    }

    /** Frames through loading and the intro's wait until play starts, pressing nothing. */
    void startPlay() {
        // Allows up to 1000 frames, that is 16 s on the clock.
        for (int i = 0; i < 1000 && !(Boolean) field("play"); i++) {
            frame();
        }
        if (!(Boolean) field("play")) {
            throw new AssertionError("play never started");
        }
    }

    /** Takes the notes that pass during the intro's fade, until starter records the checkpoint. */
    void pastTheIntro() {
        startPlay();
        // The intro is over once overlay is 0; up to 500 notes are taken while waiting for it.
        for (int i = 0; i < 500 && (Integer) field("overlay") != 0; i++) {
            hitNext();
        }
    }

    /** Presses the waiting note's key, holds it for two frames and lifts it. */
    void hitNext() {
        press(note());
        // The key is held across two frames so that at least one draw sees it down.
        frames(2);
        lift();
    }

    /** Takes every note as it reaches the line until the stage starts another activity. */
    Intent playToTheEnd() {
        startPlay();
        for (int i = 0; i < 5000; i++) {
            // Checked before each step, because the previous hit may have ended the stage.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            int note = note();
            int lives = lives();
            // Note 55 has no key, since key() would throw for it. Its steps only pass a frame, and
            // a life lost on it is not counted as a miss.
            if (note == 55) {
                frame();
            } else {
                hitNext();
            }
            if (lives() < lives && note != 55) {
                throw new AssertionError("note " + note + " was missed");
            }
        }
        throw new AssertionError("the stage never ended");
    }
}
