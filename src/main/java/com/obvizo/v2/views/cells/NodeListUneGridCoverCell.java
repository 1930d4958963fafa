package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.SeparatorType;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;
import com.obvizo.v2.utils.UiUtils;

/**
 * Cell to display in the list of a string and a background image.
 */
public class NodeListUneGridCoverCell extends CommonCell2 {

    /** Title */
    private TextView mTitle;

    /** Background image */
    private ImageView mBackgroundImage;

    /** Gradient image */
    private View mGradient;

    /** Icon */
    private ImageView mIcon;

    /** True if needed display icon */
    private boolean mShowIcon;

    /** True if needed title text */
    private boolean mShowTitle;

    /** Effect applied to the background image */
    private SettingsConstants.EffectImage mEffectImage;

    private int radiusBlur;
    private double blurXInitPerc;
    private double blurYInitPerc;
    private double blurWidthPerc;
    private double blurHeightPerc;

    public NodeListUneGridCoverCell(Context context) {
        super(context);
        // Unlike NodeListUneGridSubCell, this cell inflates into the parent's mContent container
        // rather than into itself.
        LayoutInflater.from(context).inflate(R.layout.cell_nodelist_unegrid_cover, mContent, true);
    }

    public NodeListUneGridCoverCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cell_nodelist_unegrid_cover, mContent, true);
    }

    public NodeListUneGridCoverCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cell_nodelist_unegrid_cover, mContent, true);
    }

    /**
     * initUI must run first, because it finds every view used here. The iconTexture and color
     * arguments are in the opposite order from NodeListUneGridSubCell.refresh.
     */
    public void refresh(String title, int titleColor, String imageBackgroundAndroid, String iconAndroid, String iconTexture, int color) {

        if (mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(titleColor);
        }

        // A null or empty image name hides the background as INVISIBLE, so it keeps its space.
        // A later item with an image shows it again.
        if (imageBackgroundAndroid != null && !"".equals(imageBackgroundAndroid)) {
            mBackgroundImage.setVisibility(View.VISIBLE);
            // Apply effect on image
            if (mEffectImage == SettingsConstants.EffectImage.BLUR && getContext() != null) {
                Drawable blurDrawable=DataManager.instance().getSettingsDrawableWithBlur(getContext(), imageBackgroundAndroid, radiusBlur, blurXInitPerc, blurYInitPerc, blurWidthPerc, blurHeightPerc);
                mBackgroundImage.setImageDrawable(blurDrawable);
            } else {
                mBackgroundImage.setImageDrawable(DataManager.instance().getSettingsDrawable(imageBackgroundAndroid));
            }

        } else {
            mBackgroundImage.setVisibility(View.INVISIBLE);
        }

        if (mShowIcon) {
            // A null icon name leaves whatever bitmap the view already held.
            if (iconAndroid != null)
                mIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(DataManager.instance().getSettingsBitmap(iconAndroid), DataManager.instance().getSettingsBitmap(iconTexture),
                        color));
        }

    }

    /**
     * Give the cell a look
     * 
     * @param cellTitleFont
     *            font of title
     * @param cellTitleSize
     *            size of title
     * @param cellBordersColor
     *            color of the cell borders
     * @param effect
     *            constant of SettingsConstants.java for the effect with the image
     * @param showIcon
     *            if true display icon else display cell title or cell content title
     * @param showTitle
     *            if true display title of cell
     * @param vAlignTitle
     *            alignment of title on vertical (see SettingsConstants.java)
     * @param hAlignTitle
     *            alignment of title on horizontal (see SettingsConstants.java)
     * @param isRtl true if the user interface is set to right to left language.
     */
    public void initUI(Typeface cellTitleFont, int cellTitleSize, int cellBordersColor, EffectImage effect, boolean showIcon, boolean showTitle, VerticalAlign vAlignTitle,
            HorizontalAlign hAlignTitle, boolean isRtl) {

        // This cell always uses a plain separator with color 0 and hides the divider.
        super.initUI(getContext(), cellBordersColor, SeparatorType.PLAIN, 0);
        showDivider(false);

        mEffectImage = effect;
        // The title view depends on whether an icon is shown. Other code must use mTitle, not a
        // fixed id.
        mTitle = showIcon ? (TextView) findViewById(R.id.cell_nodelist_unegrid_cover_title_without_icon) : (TextView) findViewById(R.id.cell_nodelist_unegrid_cover_title);
        mIcon = (ImageView) findViewById(R.id.cell_nodelist_unegrid_cover_icon);
        mBackgroundImage = (ImageView) findViewById(R.id.cell_nodelist_unegrid_cover_image);
        mGradient = findViewById(R.id.cell_nodelist_cover_gradient_image);
        // Without an icon the title is always shown; showTitle only matters when an icon is
        // displayed.
        mShowTitle = showIcon ? showTitle : true;
        mShowIcon = showIcon;

        if (mShowTitle) {
            mTitle.setTypeface(cellTitleFont);
            mTitle.setTextSize(cellTitleSize);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        // if we don't display icon we give align of title
        if (!showIcon) {
            mIcon.setVisibility(View.GONE);
            mTitle.setGravity(getTitleAlign(vAlignTitle, hAlignTitle));
        }

        // The gradient overlay is visible only for the GRADIENT effect.
        if (mEffectImage != EffectImage.GRADIENT) {
            mGradient.setVisibility(View.GONE);
        }
        setBlurParams(vAlignTitle);
    }

    /**
     * Init the blur parameters 
     * @param cellTitleVAlignment vertical position of the cell
     */
    private void setBlurParams(VerticalAlign cellTitleVAlignment) {
        // The blurred band is a quarter of the height over the full width, placed behind the
        // title. TOP covers 0 to 0.25, CENTER covers 0.375 to 0.625, and anything else covers 0.75
        // to 1.0.
        switch (cellTitleVAlignment) {
        case TOP:
            blurYInitPerc = 0;
            break;
        case CENTER:
            blurYInitPerc = 0.375;
            break;
        default:
            blurYInitPerc = 0.75;
            break;
        }

        blurXInitPerc = 0;
        blurWidthPerc = 1f;
        blurHeightPerc = 0.25;

        radiusBlur = 20;

    }

    /**
     * Calcul the int used for the gravity attribute for title
     * 
     * @param vAlign
     *            vertical align of texview
     * @param hAlign
     *            horizontal align of textview
     * @return int for the gravity of textview
     */
    private int getTitleAlign(VerticalAlign vAlign, HorizontalAlign hAlign) {
        // Vertical gravity defaults to BOTTOM and horizontal to LEFT, and the horizontal flag is
        // ORed onto the vertical one. For example, CENTER and RIGHT give CENTER_VERTICAL | RIGHT.
        int r = Gravity.BOTTOM;

        switch (vAlign) {
        case TOP:
            r = Gravity.TOP;
            break;
        case CENTER:
            r = Gravity.CENTER_VERTICAL;
            break;
        default:
            break;
        }

        switch (hAlign) {
        case CENTER:
            r |= Gravity.CENTER_HORIZONTAL;
            break;
        case RIGHT:
            r |= Gravity.RIGHT;
            break;
        default:
            r |= Gravity.LEFT;
            break;
        }

        return r;
    }

    /**
     * This always resizes the title view with the non-icon id, whichever title initUI chose. Fresh
     * RelativeLayout params replace the layout's own, dropping their alignment rules and margins.
     * initUI must run first.
     */
    public void setCustomCellHeight(int height) {

        findViewById(R.id.cell_nodelist_unegrid_cover_title).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

        mGradient.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

        mBackgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }

}
