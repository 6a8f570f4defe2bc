package com.garrirel.davidgalanguevara.tenorpianoprojections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void withNoSavedFileOpensMenuAtLevelOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(menu.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("levD1", 0));
    }
}
