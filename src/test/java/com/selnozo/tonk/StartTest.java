package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app as its launcher starts it: Splash, then the main menu. Prints what the user sees. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsDashboardWithNameAndChips() {
        Activity screen = AppHost.launch();
        List<String> texts = AppHost.visibleTexts(screen);
        System.out.println("Showing: " + screen.getClass().getSimpleName() + " " + texts);

        assertEquals(Dashboard.class, screen.getClass());
        assertTrue(texts.contains("Guest"));
        assertTrue(texts.contains("10,000"));
    }
}
