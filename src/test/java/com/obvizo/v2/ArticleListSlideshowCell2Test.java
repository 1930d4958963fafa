/*
 * Robolectric tests of ArticleListSlideshowCell2, drawn with native graphics so bitmaps hold real
 * pixels. A helper builds a cell through initUI and then refresh for one fixed article, and the
 * tests read the resulting views by id. They check which subtitle each pair of showInfos and
 * showSummary flags gives per section, how the thumbnail swaps from the default bitmap to one
 * loaded from a URL, and how GBArticle cuts a summary at a word break.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvizo.v2.data.SettingsConstants.SeparatorType;
import com.obvizo.v2.data.SettingsConstants.ThumbFormat;
import com.obvizo.v2.data.SettingsConstants.ThumbPosition;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleListSlideshowCell2Test {

    /**
     * GregorianCalendar counts months from zero, so month index 2 shows as 03 in the subtitles.
     */
    private static final GBArticle ARTICLE = new GBArticle("Storm warning", null, "Ann Lee",
            new GregorianCalendar(2026, 2, 5).getTime(), "Winds of up to ninety kilometres an hour");

    private static ArticleListSlideshowCell2 cell(MainActivity activity, boolean showInfos, boolean showSummary, String sectionId) {
        ArticleListSlideshowCell2 cell = new ArticleListSlideshowCell2(activity);
        // The first test's cells share this setup: a yellow background, a wide thumbnail on the
        // right and a plain blue separator; only the two subtitle flags and the section id vary.
        cell.initUI(activity, showInfos, showSummary, true, null, 16, Color.BLACK, null, 12, Color.GRAY, Color.YELLOW,
                ThumbFormat.WIDE, ThumbPosition.RIGHT, 20, Color.RED, SeparatorType.PLAIN, Color.BLUE, sectionId);
        cell.refresh(ARTICLE, null);
        return cell;
    }

    private static TextView subtitle(View cell) {
        return (TextView) cell.findViewById(R.id.cell_article_slideshow_subtitle);
    }

    @Test
    public void showsTheTitleAndEachSubtitleMode() {
        MainActivity activity = Screens.start();
        ArticleListSlideshowCell2 infos = cell(activity, true, true, "news");
        assertEquals("Storm warning", ((TextView) infos.findViewById(R.id.cell_article_slideshow_title)).getText().toString());
        // With both flags on, the author and date win over the summary. The date format depends on
        // the section, as the sport cell below shows the same date in another order.
        assertEquals("Ann Lee - 05/03/2026", subtitle(infos).getText().toString());
        assertEquals(Color.YELLOW, ((ColorDrawable) infos.getBackground()).getColor());
        assertEquals(8, infos.findViewById(R.id.gb_common_cell_layout_cellcontent).getPaddingTop());
        assertEquals(Color.BLUE, ((ColorDrawable) infos.findViewById(R.id.gb_common_cell_layout_divider).getBackground()).getColor());
        ImageView thumb = (ImageView) infos.findViewById(R.id.cell_article_slideshow_imageview);
        assertEquals(View.VISIBLE, thumb.getVisibility());
        // A WIDE thumbnail is laid out 120 wide, and with ThumbPosition.RIGHT the left image view
        // stays GONE.
        assertEquals(120, thumb.getLayoutParams().width);
        assertEquals(View.GONE, infos.findViewById(R.id.cell_article_slideshow_imageview_left).getVisibility());

        assertEquals("Ann Lee - 2026-03-05", subtitle(cell(activity, true, false, "sport")).getText().toString());
        // Summary alone gives the same cut text that getSummaryWithCesure(14) returns in the last
        // test; with neither flag the subtitle is hidden.
        assertEquals("Winds of up to...", subtitle(cell(activity, false, true, "news")).getText().toString());
        assertEquals(View.GONE, subtitle(cell(activity, false, false, "news")).getVisibility());
        // Culture is right to left
        assertEquals(Gravity.RIGHT, subtitle(cell(activity, true, false, "culture")).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void thumbnailArrivesFromItsUrlAfterTheDefault() throws Exception {
        MainActivity activity = Screens.start();
        File file = File.createTempFile("thumb", ".png");
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap defaultImage = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ArticleListSlideshowCell2 cell = new ArticleListSlideshowCell2(activity);
        cell.initUI(activity, false, false, true, null, 16, Color.BLACK, null, 12, Color.GRAY, Color.WHITE,
                ThumbFormat.SQUARE, ThumbPosition.LEFT, 20, Color.RED, SeparatorType.NONE, Color.BLUE, "news");
        // The file URI makes refresh load the thumbnail from disk, while the default bitmap is
        // shown at once.
        cell.refresh(new GBArticle("Title", file.toURI().toString(), "A", null, null), defaultImage);
        assertSame(defaultImage, ((BitmapDrawable) cell.mIcon.getDrawable()).getBitmap());
        // Polls for up to 50 rounds of a 100 ms sleep plus a looper idle, stopping as soon as the
        // 30 by 20 green picture replaces the default; the asserts below fail if it never arrives.
        for (int i = 0; i < 50 && ((BitmapDrawable) cell.mIcon.getDrawable()).getBitmap() == defaultImage; i++) {
            Thread.sleep(100);
            Screens.idle();
        }
        Bitmap shown = ((BitmapDrawable) cell.mIcon.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(5, 5));
        // With ThumbPosition.LEFT, mIcon is the left image view.
        assertSame(cell.mIcon, cell.findViewById(R.id.cell_article_slideshow_imageview_left));
    }

    @Test
    public void summaryIsCutAtTheLastWordBreak() {
        assertEquals("Winds of up to...", ARTICLE.getSummaryWithCesure(14));
        // Thirteen characters end inside the word to, so the cut falls back to the space before
        // it.
        assertEquals("Winds of up...", ARTICLE.getSummaryWithCesure(13));
        // The summary is exactly 40 characters long, so it comes back whole with no ellipsis.
        assertEquals("Winds of up to ninety kilometres an hour", ARTICLE.getSummaryWithCesure(40));
        // With no space within the limit, the text is cut at exactly 5 characters.
        assertEquals("Winds...", new GBArticle("T", null, null, null, "Windsofupto").getSummaryWithCesure(5));
    }
}
