/*
 * Checks the start screen, the menus and the save file by building each activity under Robolectric
 * from the intent the previous screen started. Each test then reads the next started intent back.
 * Progress always travels as the levD1 extra, and MainActivity resumes from the private file
 * redfile, which save writes and writer overwrites. Robolectric gives each test fresh app files,
 * so within a test the order of save, start and read decides what the next start sees.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the menus and saving progress, each through the activities as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class MenusAndProgressTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Intent opened(Activity from, Class<?> expected) {
        // Robolectric removes the intent it returns, so every call consumes one start. A screen
        // that started nothing gives null here, and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so views, alphas and
        // listeners are ready on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent withProgress(Class<?> type, int progress) {
        // The intent is built for the given class, which start then uses as well.
        return new Intent(context, type).putExtra("levD1", progress);
    }

    private void save(String text) throws Exception {
        // MODE_PRIVATE replaces the file, so each save discards the text of the previous one.
        try (FileOutputStream out = context.openFileOutput("redfile", Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    private int resumedLevel() {
        // MainActivity is started with a null intent, the same way a cold launch would start it.
        Intent menuIntent = opened(start(MainActivity.class, null), menu.class);
        // The menu must get the level twice, under levD1 and under lev1, with the same value.
        assertEquals(menuIntent.getIntExtra("levD1", 0), menuIntent.getIntExtra("lev1", 0));
        return menuIntent.getIntExtra("levD1", 0);
    }

    @Test
    public void withNoSavedFileOpensMenuAtLevelOne() {
        assertEquals(1, resumedLevel());
    }

    @Test
    public void resumesTheSavedLevelAndAnEmptyFileOpensLevelOne() throws Exception {
        // The assertions pin the file's format without decoding it: "cj" resumes at 30, "d" at 4
        // (in the writer test), and an empty file gives 1, as no file does.
        save("cj\n");
        assertEquals(30, resumedLevel());
        save("");
        assertEquals(1, resumedLevel());
    }

    @Test
    public void levelMenuOpensLevelsByProgressAndLevelOneAndFreeModeOpenTheStages() {
        // Each row holds the alphas expected at the matching progress. At 10, all three later
        // levels are locked at 0.5; 11 unlocks the first and 21 the second.
        float[][] expected = {{0.5f, 0.5f, 0.5f}, {1f, 0.5f, 0.5f}, {1f, 1f, 0.5f}};
        int[] progress = {10, 11, 21};
        for (int i = 0; i < progress.length; i++) {
            menu screen = start(menu.class, withProgress(menu.class, progress[i]));
            // A delta of 0 demands the exact alpha.
            assertEquals(expected[i][0], screen.findViewById(R.id.imageView3l).getAlpha(), 0f);
            assertEquals(expected[i][1], screen.findViewById(R.id.imageView4l).getAlpha(), 0f);
            assertEquals(expected[i][2], screen.findViewById(R.id.imageView5l).getAlpha(), 0f);
        }
        menu screen = start(menu.class, withProgress(menu.class, 7));
        screen.findViewById(R.id.imageView2l).performClick();
        assertEquals(7, opened(screen, menulev1.class).getIntExtra("levD1", 0));
        // freemode is called directly with a null View, so it must not use its argument.
        screen.freemode(null);
        assertEquals(7, opened(screen, menulev1.class).getIntExtra("levD1", 0));
    }

    @Test
    public void stageMenuOpensStagesUpToProgressAfterTheAd() {
        // At progress 3, stages 1 to 3 are fully visible, while stage 4 and imageView8 are dimmed
        // to 0.5.
        menulev1 screen = start(menulev1.class, withProgress(menulev1.class, 3));
        int[] ids = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView8};
        float[] alphas = {1f, 1f, 1f, 0.5f, 0.5f};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(alphas[i], ((ImageView) screen.findViewById(ids[i])).getAlpha(), 0f);
        }
        screen.findViewById(R.id.imageView2).performClick();
        // Stage 2 goes through the interstitial first. The stub's show() only posts onAdClosed to
        // the main looper, so nothing has started until the looper is idled.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(3, opened(screen, lev1st2.class).getIntExtra("levD1", 0));

        screen.findViewById(R.id.imageView3).performClick();
        // Stage 3 opens at once, without idling the looper.
        assertEquals(3, opened(screen, lev1st3.class).getIntExtra("levD1", 0));

        screen.findViewById(R.id.imageView4).performClick();
        // Stage 4 lies above progress 3. Even after every posted task runs, nothing starts.
        shadowOf(screen.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void writerSavesOnlyAHigherLevelAndTheNextStartResumesIt() throws Exception {
        // levD1 is the progress saved so far and levD2 the level just reached. Writer opens the
        // menu with the higher of the two.
        Intent save = withProgress(writer.class, 3).putExtra("levD2", 4);
        assertEquals(4, opened(start(writer.class, save), menu.class).getIntExtra("levD1", 0));
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput("redfile")))) {
            assertEquals("d", in.readLine());
            assertNull(in.readLine());
        }
        assertEquals(4, resumedLevel());

        // The file is deleted so that the check below shows whether writer writes at all when
        // levD2 is not above levD1.
        new File(context.getFilesDir(), "redfile").delete();
        Intent replay = withProgress(writer.class, 5).putExtra("levD2", 5);
        assertEquals(5, opened(start(writer.class, replay), menu.class).getIntExtra("levD1", 0));
        assertFalse(new File(context.getFilesDir(), "redfile").exists());
    }
}
