/*
 * Robolectric tests of the une-grid node list, driven through the running app with the Screens
 * helpers and native graphics. They check the image mode (Home) and colour mode (Mosaic) of cover
 * and paired cells, and the adapter's view types and row count for a given number of targets. They
 * also check that taps open a target's section and back returns, that reused cells show a new
 * image, that the cover stretches, and that DataManager blurs only the band behind a title.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;
import com.obvizo.v2.views.cells.NodeListUneGridCell;
import com.obvizo.v2.views.cells.NodeListUneGridColorCoverCell;
import com.obvizo.v2.views.cells.NodeListUneGridCoverCell;
import com.obvizo.v2.views.cells.NodeListUneGridSubCell;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NodeListUneGridAdapterTest {

    /** Home: six targets on their images, with the gradient */
    @Test
    public void imageModeShowsTheTargetsAndTapsOpenThem() {
        MainActivity activity = Screens.start();
        ListView list = Screens.list(activity);
        // Child 0 is the header, so child 1 is the cover holding the first target.
        View cover = list.getChildAt(1);
        TextView title = (TextView) cover.findViewById(R.id.cell_nodelist_unegrid_cover_title);
        assertEquals("News", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(18f, title.getTextSize(), 0.01f);
        assertNotNull(title.getTypeface());
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, title.getGravity());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.cell_nodelist_cover_gradient_image).getVisibility());
        Bitmap image = Screens.bitmap(cover, R.id.cell_nodelist_unegrid_cover_image);
        // Reading a pixel checks what was actually drawn from the target's picture, not only that
        // some drawable is set.
        assertEquals(0xFF3B82F6, image.getPixel(10, 10));
        assertEquals(List.of("Sport", "Culture"), Screens.texts(list.getChildAt(2)));

        // Each half of a pair row is tapped separately; the right half of row 2 opens its own
        // target.
        Screens.tap(list.getChildAt(2).findViewById(R.id.cell_nodelist_unegrid_right));
        assertEquals("Culture", Screens.title(activity));
        Screens.back(activity);
        assertEquals("Home", Screens.title(activity));
        // The list is fetched again after back, because the Home fragment's view is the one shown
        // now.
        Screens.tap(Screens.list(activity).getChildAt(1));
        assertEquals("News", Screens.title(activity));
    }

    /** Mosaic: three targets on their colours, icons filled with a texture or a colour */
    @Test
    public void colorModeShowsColoursAndIconsAndTapsOpenTargets() {
        MainActivity activity = Screens.start();
        // The left half of Home's fourth row opens Mosaic, which shows its targets in colour mode.
        Screens.tap(Screens.list(activity).getChildAt(3).findViewById(R.id.cell_nodelist_unegrid_left));
        assertEquals("Mosaic", Screens.title(activity));
        ListView list = Screens.list(activity);
        View cover = list.getChildAt(1);
        assertTrue(cover instanceof NodeListUneGridColorCoverCell);
        // The colour cover cell is its own class, not a subclass of the image cover cell.
        assertFalse(cover instanceof NodeListUneGridCoverCell);
        assertEquals(List.of("News"), Screens.texts(cover));
        View coverCell = (View) cover.findViewById(R.id.cell_nodelist_unegrid_cover_image).getParent();
        // The cover's frame carries the target colour with its opacity in the alpha byte.
        assertEquals(Color.argb(204, 0x1E, 0x3A, 0x8A), ((ColorDrawable) coverCell.getBackground()).getColor());
        // The square icon of news, filled with the gold texture: a dark corner every 8 pixels
        Bitmap icon = Screens.bitmap(cover, R.id.cell_nodelist_unegrid_cover_icon);
        assertEquals(0xFF8A6D00, icon.getPixel(10, 10));
        assertEquals(0xFFFFCC00, icon.getPixel(14, 10));
        // A transparent pixel near the corner shows that the texture fills only the icon's shape,
        // not its whole bounds.
        assertEquals(0, icon.getPixel(2, 2));

        View row = list.getChildAt(2);
        View right = row.findViewById(R.id.cell_nodelist_unegrid_right);
        Bitmap rightIcon = Screens.bitmap(right, R.id.cell_nodelist_unegrid_cover_icon);
        assertEquals(0xFF7C2D12, rightIcon.getPixel(32, 40));
        // Colour-mode pair halves carry their colour on the half view itself, rather than on the
        // image's parent as the cover does.
        assertEquals(Color.argb(128, 0xF9, 0x73, 0x16), ((ColorDrawable) right.getBackground()).getColor());
        Screens.tap(right);
        assertEquals("Culture", Screens.title(activity));
    }

    /** Rows: header, cover, then pairs; with an even count the last target stands alone */
    @Test
    public void rowsAndViewTypesFollowTheTargetCount() {
        MainActivity activity = Screens.start();
        ListView list = Screens.list(activity);
        // Expected types are 0 for the header, 1 for the cover, 3 for a row of two and 2 for a
        // last lone target; Home's six targets fill the cover, two pairs and one single row.
        assertTypes(list.getAdapter(), 0, 1, 3, 3, 2);
        // A pair row's item is the id of its left target.
        assertEquals("news", list.getItemAtPosition(1));
        assertEquals("mosaic", list.getItemAtPosition(3));
        assertEquals("palette", list.getItemAtPosition(4));
        View lastRow = list.getChildAt(4);
        assertTrue(lastRow instanceof NodeListUneGridCell);
        assertEquals(List.of("Palette"), Screens.texts(lastRow));
        assertEquals(View.GONE, lastRow.findViewById(R.id.cell_nodelist_unegrid_right).getVisibility());
        // The last row hides its bottom border, while inner rows keep theirs.
        assertEquals(View.GONE, lastRow.findViewById(R.id.gb_common_cell_layout_border_bottom).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.gb_common_cell_layout_border_bottom).getVisibility());

        Screens.tap(list.getChildAt(3).findViewById(R.id.cell_nodelist_unegrid_left));
        // Mosaic's three targets give a cover and one full pair, with no lone row.
        assertTypes(Screens.list(activity).getAdapter(), 0, 1, 3);
    }

    private static void assertTypes(ListAdapter adapter, int... types) {
        // The count is checked first, so a list with extra rows fails even when the listed types
        // match.
        assertEquals(types.length, adapter.getCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }
    }

    /** A cell reused for an item with an image after one without shows the new image */
    @Test
    public void reusedCellsShowTheNextItemsImage() {
        MainActivity activity = Screens.start();
        NodeListUneGridCoverCell cover = new NodeListUneGridCoverCell(activity);
        cover.initUI(null, 18, Color.WHITE, EffectImage.NONE, false, true, VerticalAlign.BOTTOM, HorizontalAlign.LEFT, false);
        // Refreshing first with no image and then with one catches a cell that hid its image view
        // and never showed it again.
        cover.refresh("Home", Color.WHITE, null, null, null, 0);
        cover.refresh("News", Color.WHITE, "images/news.png", null, null, 0);
        NodeListUneGridSubCell side = new NodeListUneGridSubCell(activity);
        side.initUI(null, 18, EffectImage.NONE, false, true, VerticalAlign.BOTTOM, HorizontalAlign.LEFT, false);
        // The side cell gets an empty path rather than null for the no-image case.
        side.refresh("Home", Color.WHITE, "", null, 0, null);
        side.refresh("News", Color.WHITE, "images/news.png", null, 0, null);
        for (View cell : new View[] {cover, side}) {
            assertEquals(View.VISIBLE, cell.findViewById(R.id.cell_nodelist_unegrid_cover_image).getVisibility());
        }
    }

    /** The cover grows to fill the screen only when the rows leave room */
    @Test
    public void coverStretchesWhenTheRowsLeaveRoom() {
        MainActivity activity = Screens.start();
        // Home's three rows fill the screen: its cover keeps 180
        assertEquals(180, Screens.list(activity).getChildAt(1).findViewById(R.id.cell_nodelist_unegrid_cover_image).getHeight());
        Screens.tap(Screens.list(activity).getChildAt(3).findViewById(R.id.cell_nodelist_unegrid_left));
        // 470 screen - 72 navbar and status bar - one row of 120 and two borders of 1
        View coverImage = Screens.list(activity).getChildAt(1).findViewById(R.id.cell_nodelist_unegrid_cover_image);
        // The stretch is measured on the image's parent, the cover's frame, which is what grows.
        assertEquals(276, ((View) coverImage.getParent()).getHeight());
    }

    /** BLUR: the band behind the title is blurred, the rest of the image untouched */
    @Test
    public void blurTouchesOnlyTheBand() {
        MainActivity activity = Screens.start();
        Bitmap plain = DataManager.instance().getSettingsBitmap("images/news.png");
        // The blur is applied to the same settings bitmap, so pixels compare one for one.
        Bitmap blurred = ((BitmapDrawable) DataManager.instance().getSettingsDrawableWithBlur(activity, "images/news.png", 20, 0, 0.75, 1, 0.25)).getBitmap();
        // The light half ends at x = 80: across that edge the band mixes both halves
        assertNotEquals(plain.getPixel(79, 90), blurred.getPixel(79, 90));
        assertNotEquals(plain.getPixel(80, 90), blurred.getPixel(80, 90));
        assertEquals(plain.getPixel(79, 74), blurred.getPixel(79, 74));
        // Far from the edge the band is one colour, so blurring leaves it unchanged; row 74 lies
        // outside the band.
        assertEquals(plain.getPixel(5, 90), blurred.getPixel(5, 90));
    }
}
