/*
 * A list cell that shows an article's title, an optional subtitle and a thumbnail inside the
 * content area provided by CommonCell2. Each constructor inflates the slideshow layout into that
 * content container. initUI must run before refresh, because it looks up the views, applies fonts,
 * colours, alignment and thumbnail size, and stores the display flags and section id. refresh,
 * called with each item, uses those stored values to fill the texts and hand the thumbnail to
 * DataManager for loading.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.SettingsConstants.SeparatorType;
import com.obvizo.v2.data.SettingsConstants.ThumbFormat;
import com.obvizo.v2.data.SettingsConstants.ThumbPosition;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;

/**
 * A cell for article list with a slideshow
 */
public class ArticleListSlideshowCell2 extends CommonCell2 {

    ////////////////////////////////
    // UI
    ////////////////////////////////

    /** Title */
    private TextView mTitle;

    /** Subtitle */
    private TextView mSubtitle;

    /** Icon */
    public ImageView mIcon;

    ////////////////////////////////
    // VARS
    ////////////////////////////////

    private boolean mShowInfos;
    /**
     * Read only when mShowInfos is false, because infos take priority over the summary.
     */
    private boolean mShowSummary;
    /**
     * Passed to getSummaryWithCesure to cut the summary text.
     */
    private int mCesureOffset;
    /**
     * Section used to format the info subtitle.
     */
    private String mSectionId;
    int j;

    ////////////////////////////////
    // CONSTRUCTOR
    ////////////////////////////////

    public ArticleListSlideshowCell2(Context context) {
        super(context);
        j = 0;
        // The container comes from the layout built by the base constructor, so this lookup must
        // run after super; the cell layout is attached to it directly.
        ViewGroup mainView = (ViewGroup) findViewById(R.id.gb_common_cell_layout_cellcontent);
        LayoutInflater.from(context).inflate(R.layout.cell_article_slideshow,
                mainView, true);
    }

    public ArticleListSlideshowCell2(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        j = 0;
        // Same inflation as the single-argument constructor, so every construction path gives the
        // same view tree.
        ViewGroup mainView = (ViewGroup) findViewById(R.id.gb_common_cell_layout_cellcontent);
        LayoutInflater.from(context).inflate(R.layout.cell_article_slideshow,
                mainView, true);
    }

    public ArticleListSlideshowCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        j = 0;
        // Same inflation as the other constructors.
        ViewGroup mainView = (ViewGroup) findViewById(R.id.gb_common_cell_layout_cellcontent);
        LayoutInflater.from(context).inflate(R.layout.cell_article_slideshow,
                mainView, true);
    }

    ////////////////////////////////
    // METHODS
    ////////////////////////////////

    // MARK: init UI

    /**
     * Inits the UI
     * 
     * @param backgroundColor
     *            background color of the cell
     * @param cesureOffset
     *            offset used to cut the summary
     */
    public void initUI(Context context, boolean showInfos,
            boolean showSummary, boolean showIcon, Typeface titleTypeFace,
            int titleFontSize, int titleFontColor, Typeface subtitleTypeFace,
            int subtitleFontSize, int subtitleFontColor, int backgroundColor,
            ThumbFormat thumbSize, ThumbPosition thumbPosition,
            int cesureOffset, int cellBordersColor, SeparatorType separatorType,
            int separatorColor, String sectionId) {

        // The base class applies borders, separator, background colour and section-specific setup
        // before this cell's own views are configured.
        super.initUI(context, cellBordersColor, separatorType, separatorColor,
                sectionId, backgroundColor);
        addCommonPadding();

        mTitle = (TextView) findViewById(R.id.cell_article_slideshow_title);
        mSubtitle = (TextView) findViewById(R.id.cell_article_slideshow_subtitle);

        // For a right-to-left section, the title and subtitle are right-aligned; otherwise they
        // keep the gravity set in the layout.
        if (Settings.getGbsettingsSectionsIsrtl(sectionId)) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // A LEFT position uses the left image view, and any other position uses the default one.
        // Only the chosen view is made visible here; the other keeps its layout visibility.
        mIcon = thumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ImageView) findViewById(R.id.cell_article_slideshow_imageview_left)
                : (ImageView) findViewById(R.id.cell_article_slideshow_imageview);

        mIcon.setVisibility(View.VISIBLE);

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;
        mSectionId = sectionId;

        // These layout params are changed in place and then set back on the icon, so the new size
        // takes effect.
        ViewGroup.LayoutParams iconLayParams = mIcon.getLayoutParams();

        if (showIcon) {
            // WIDE and SQUARE take their width and height from dimension resources; any other
            // format keeps the size from the layout.
            switch (thumbSize) {
            case WIDE:
                iconLayParams.width = getResources().getDimensionPixelSize(
                        R.dimen.thumb_format_wide_width);
                iconLayParams.height = getResources().getDimensionPixelSize(
                        R.dimen.thumb_format_wide_height);
                break;
            case SQUARE:
                iconLayParams.width = getResources().getDimensionPixelSize(
                        R.dimen.thumb_format_square_width);
                iconLayParams.height = getResources().getDimensionPixelSize(
                        R.dimen.thumb_format_square_height);
                break;
            default:
                // Do nothing
                break;
            }

            mIcon.setLayoutParams(iconLayParams);
        } else {
            // GONE removes the thumbnail from layout entirely, so it takes no space in the cell.
            mIcon.setVisibility(View.GONE);
        }

        // Set title colors / font etc.
        mTitle.setTextColor(titleFontColor);
        mTitle.setTypeface(titleTypeFace);
        // The int is passed to setTextSize(float), which reads it as scaled pixels, for example 16
        // gives 16sp.
        mTitle.setTextSize(titleFontSize);

        // Set subtitle colors / font etc.
        mSubtitle.setTextColor(subtitleFontColor);
        mSubtitle.setTypeface(subtitleTypeFace);
        mSubtitle.setTextSize(subtitleFontSize);
    }

    // MARK: refresh

    /**
     * Sets the elements of the cell with the proper data
     * 
     * @param defaultImage
     *            Image to show during image loading
     */
    public void refresh(GBItem currentItem, Bitmap defaultImage) {

        // The cast throws ClassCastException for any item that is not a GBArticle.
        GBArticle currentArticle = (GBArticle) currentItem;

        // Set the title
        mTitle.setText(currentArticle.getTitle());

        // Set the subtitle up, according to user settings (Infos or Summary)
        if (mShowInfos) {
            // Infos win when both flags are set, and the view is made visible again in case an
            // earlier refresh hid it.
            mSubtitle.setText(currentArticle.formatSubtitle(mSectionId));
            mSubtitle.setVisibility(View.VISIBLE);
        } else if (mShowSummary) {
            // When infos are off and the summary is on, the summary is shown, cut at the offset
            // stored in initUI.
            mSubtitle.setText(currentArticle
                    .getSummaryWithCesure(mCesureOffset));
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            // We don't want to show anything for subtitle in this case
            mSubtitle.setVisibility(View.GONE);
        }

        // Load the thumbnail
        DataManager.instance().loadItemImage(currentArticle.getThumbnail(),
                mIcon, defaultImage);
    }

}
