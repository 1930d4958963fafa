/*
 * Robolectric tests of the visuels node list: Gallery in image mode and Palette in colour mode,
 * each reached by tapping from Home. They check one row per target, row tags and items, the blur
 * of the title band, item clicks that open targets, and how colour rows share the screen height or
 * keep a default height on a short screen.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.obvizo.v2.data.DataManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NodeListVisuelsAdapterTest {

    /** Gallery: one row per target on its image, the band behind the title blurred */
    @Test
    public void imageModeShowsOneRowPerTargetAndTapsOpenThem() {
        MainActivity activity = Screens.start();
        // The right half of Home's fourth row opens Gallery.
        Screens.tap(Screens.list(activity).getChildAt(3).findViewById(R.id.cell_nodelist_unegrid_right));
        assertEquals("Gallery", Screens.title(activity));
        ListView list = Screens.list(activity);
        // There are five items: the header, three target rows and a last item whose value is the
        // id home.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 1; i <= 3; i++) {
            assertEquals(List.of(new String[] {"News", "Sport", "Culture"}[i - 1]), Screens.texts(list.getChildAt(i)));
        }
        View row = list.getChildAt(1);
        assertEquals("news", row.getTag());
        assertEquals("news", list.getItemAtPosition(1));
        assertEquals("home", list.getItemAtPosition(4));
        TextView title = (TextView) row.findViewById(R.id.cell_nodelist_unegrid_cover_title);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, title.getGravity());
        assertEquals(20f, title.getTextSize(), 0.01f);
        // In this section the gradient is hidden and the image is blurred behind the title
        // instead.
        assertEquals(View.GONE, row.findViewById(R.id.cell_nodelist_cover_gradient_image).getVisibility());
        Bitmap shown = Screens.bitmap(row, R.id.cell_nodelist_unegrid_cover_image);
        Bitmap plain = DataManager.instance().getSettingsBitmap("images/news.png");
        assertNotEquals(plain.getPixel(79, 90), shown.getPixel(79, 90));
        // Row 50 is outside the blurred band, so it matches the plain image.
        assertEquals(plain.getPixel(79, 50), shown.getPixel(79, 50));

        // The header row opens nothing; a row opens its target
        list.performItemClick(list.getChildAt(0), 0, 0);
        Screens.idle();
        assertEquals("Gallery", Screens.title(activity));
        // Position 2 opens Sport, the second target, because position 0 holds the header.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Screens.idle();
        assertEquals("Sport", Screens.title(activity));
        Screens.back(activity);
        assertEquals("Gallery", Screens.title(activity));
    }

    /** Palette: rows on their colour at its opacity, stretched to share the screen */
    @Test
    public void colorModeShowsColoursAndTapsOpenTargets() {
        MainActivity activity = openPalette();
        ListView list = Screens.list(activity);
        View row = list.getChildAt(2);
        assertEquals(List.of("Sport"), Screens.texts(row));
        assertEquals(Color.argb(179, 0x14, 0x53, 0x2D), ((ColorDrawable) row.getBackground()).getColor());
        Bitmap icon = Screens.bitmap(row, R.id.cell_nodelist_unegrid_cover_icon);
        assertEquals(Color.WHITE, icon.getPixel(32, 32));
        // (470 screen - 72 navbar and status bar) / 3 rows
        assertEquals(132, row.getHeight());
        list.performItemClick(list.getChildAt(3), 3, 3);
        Screens.idle();
        assertEquals("Culture", Screens.title(activity));
    }

    /** Without room for more than the default height, the colour rows keep it */
    @Test
    public void colorRowsKeepTheirHeightOnAShortScreen() {
        // The qualifiers must be set before start, so the activity lays out at 300 dp high.
        RuntimeEnvironment.setQualifiers("h300dp");
        // (300 - 72) / 3 = 76, under the default 120
        assertEquals(120, Screens.list(openPalette()).getChildAt(1).getHeight());
    }

    private static MainActivity openPalette() {
        MainActivity activity = Screens.start();
        // Scrolling to item 4 brings the last Home row, Palette alone, on screen, since the list
        // only lays out visible rows; its left half then opens Palette.
        Screens.list(activity).setSelection(4);
        Screens.idle();
        ListView home = Screens.list(activity);
        Screens.tap(home.getChildAt(home.getChildCount() - 1).findViewById(R.id.cell_nodelist_unegrid_left));
        assertEquals("Palette", Screens.title(activity));
        return activity;
    }
}
