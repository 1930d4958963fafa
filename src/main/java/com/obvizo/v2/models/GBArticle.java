/*
 * Article model that adds author, date and summary to GBItem, with two helpers that format them
 * for display.
 */
package com.obvizo.v2.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.obvizo.v2.data.Settings;

/**
 * An article: an item with its author, date and summary.
 */
public class GBArticle extends GBItem {

    private String mAuthor;

    private Date mDate;

    private String mSummary;

    public GBArticle(String title, String thumbnail, String author, Date date, String summary) {
        super(title, thumbnail);
        mAuthor = author;
        mDate = date;
        mSummary = summary;
    }

    /**
     * @return the infos line: the author and the date, in the dateFormat of the section
     */
    public String formatSubtitle(String sectionId) {
        // The pattern is read from the section on every call, so the same article follows each
        // section's own date format.
        return mAuthor + " - " + new SimpleDateFormat(Settings.getGbsettingsSectionsDateformat(sectionId), Locale.getDefault()).format(mDate);
    }

    /**
     * @return the summary cut at the last word break within its first offset characters, with
     *         "..." when it is cut
     */
    public String getSummaryWithCesure(int offset) {
        if (mSummary.length() <= offset) {
            return mSummary;
        }
        // lastIndexOf searches backward from offset, so a space at offset itself counts; e.g. "one
        // two three" with offset 6 cuts at 3 and gives "one...". With no space after index 0 the
        // cut falls at offset.
        int cut = mSummary.lastIndexOf(' ', offset);
        return mSummary.substring(0, cut > 0 ? cut : offset) + "...";
    }
}
