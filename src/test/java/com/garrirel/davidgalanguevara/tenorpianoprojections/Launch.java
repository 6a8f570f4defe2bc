/*
 * Launches MainActivity under Robolectric with native graphics, captures the intent it starts, and
 * builds that target activity from the very same intent so the extras arrive. It then walks the
 * target's view tree to standard output and renders its decor view into a PNG. start drives the
 * steps in order, and print recurses over the views.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a phone does, under Robolectric: it launches MainActivity, opens the
 * screen that MainActivity starts, prints it and saves a picture of it to target/screen.png.
 * Run it with the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the intent MainActivity passed to startActivity during setup. If it started none,
        // next is null and the line below throws a NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("MainActivity opened " + next.getComponent().getShortClassName()
                + " with " + next.getExtras());
        // Class.forName on the full class name turns the recorded component back into a class.
        // Passing next hands its extras to the new activity's getIntent.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = screen.getWindow().getDecorView();
        print(root);
        // The decor view has a size only once setup() has laid it out; a width or height of zero
        // makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }

    /**
     * Groups print nothing themselves; only leaf images and texts are written, indented in tree
     * order.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println("  picture " + view.getResources().getResourceEntryName(view.getId())
                    + (view.getAlpha() < 1 ? " (locked)" : ""));
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
    }
}
