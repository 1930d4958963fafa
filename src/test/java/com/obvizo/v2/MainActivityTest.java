/*
 * Checks the first screen after start: the Home navbar title, at least four list rows, a cover row
 * with one target and a next row with a pair of targets, read in order as shown texts.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheHomeSectionAndItsRows() {
        MainActivity activity = Screens.start();
        assertEquals("Home", Screens.title(activity));
        ListView list = Screens.list(activity);
        assertTrue(list.getChildCount() >= 4);
        assertEquals(List.of("News"), Screens.texts(list.getChildAt(1)));
        assertEquals(List.of("Sport", "Culture"), Screens.texts(list.getChildAt(2)));
    }
}
