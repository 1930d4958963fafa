package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Color;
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
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;
import com.obvizo.v2.utils.UiUtils;

/**
 * A standalone cell that inflates its layout into itself. It has no borders, separator or divider
 * from CommonCell2.
 */
public class NodeListUneGridSubCell extends RelativeLayout {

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
    private EffectImage mEffectImage;

    private int radiusBlur;
    private double blurXInitPerc;
    private double blurYInitPerc;
    private double blurWidthPerc;
    private double blurHeightPerc;

    public NodeListUneGridSubCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_nodelist_unegrid_subcell, this, true);
    }

    public NodeListUneGridSubCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cell_nodelist_unegrid_subcell, this, true);
    }

    public NodeListUneGridSubCell(Context context, AttributeSet attrs) {

        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cell_nodelist_unegrid_subcell, this, true);
    }

    /**
     * initUI must run first; it finds every view used here. The color and iconTexture arguments are
     * in the opposite order from NodeListUneGridCoverCell.refresh.
     */
    public void refresh(String title, int titleColor, String imageBackgroundAndroid, String iconAndroid, int color, String iconTexture) {

        if (mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(titleColor);
        }

        // A null or empty image name makes the background INVISIBLE, so it keeps its space; a
        // later item with an image shows it again.
        if (imageBackgroundAndroid != null && !"".equals(imageBackgroundAndroid)) {
            mBackgroundImage.setVisibility(View.VISIBLE);
            // Apply effect on image
            if (mEffectImage == EffectImage.BLUR && getContext() != null) {
                Drawable blurredImage = DataManager.instance().getSettingsDrawableWithBlur(getContext(), imageBackgroundAndroid, radiusBlur, blurXInitPerc, blurYInitPerc, blurWidthPerc, blurHeightPerc);
                mBackgroundImage.setImageDrawable(blurredImage);
            } else {
                mBackgroundImage.setImageDrawable(DataManager.instance().getSettingsDrawable(imageBackgroundAndroid));
            }

        } else {
            mBackgroundImage.setVisibility(View.INVISIBLE);
        }

        if (mShowIcon) {
            // A null icon name leaves the previous bitmap in place.
            if (iconAndroid != null)
                mIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(DataManager.instance().getSettingsBitmap(iconAndroid), DataManager.instance().getSettingsBitmap(iconTexture), color));
        }

    }

    /**
     * Colour mode: the background is the colour at the given opacity (0 to 1) under the title and
     * the icon. initUI must run first, with the NONE effect.
     */
    public void refreshColorMode(String title, int titleColor, int backgroundColor, float opacity, String iconAndroid, int color, String iconTexture) {
        setBackgroundColor(Color.argb(Math.round(opacity * Color.alpha(backgroundColor)), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)));
        refresh(title, titleColor, null, iconAndroid, color, iconTexture);
    }

    /**
     * Give the cell a look
     * 
     * @param cellTitleFont
     *            font of title
     * @param cellTitleSize
     *            size of title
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
    public void initUI(Typeface cellTitleFont, int cellTitleSize, EffectImage effect, boolean showIcon, boolean showTitle, VerticalAlign vAlignTitle, HorizontalAlign hAlignTitle, boolean isRtl) {

        // The title view depends on whether an icon is shown, so later code must go through
        // mTitle.
        mTitle = showIcon ? (TextView) findViewById(R.id.cell_nodelist_unegrid_cover_title_without_icon) : (TextView) findViewById(R.id.cell_nodelist_unegrid_cover_title);
        mIcon = (ImageView) findViewById(R.id.cell_nodelist_unegrid_cover_icon);
        mBackgroundImage = (ImageView) findViewById(R.id.cell_nodelist_unegrid_cover_image);
        mGradient = findViewById(R.id.cell_nodelist_cover_gradient_image);
        // Without an icon the title is always shown; showTitle only applies alongside an icon.
        mShowTitle = showIcon ? showTitle : true;
        mShowIcon = showIcon;
        mEffectImage = effect;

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

        // The gradient overlay stays visible only for the GRADIENT effect.
        if (mEffectImage != EffectImage.GRADIENT) {
            mGradient.setVisibility(View.GONE);
        }
        // Blur settings are computed for every effect, but refresh reads them only for BLUR.
        setBlurParams(vAlignTitle);
    }

    /**
     * Init the blur parameters 
     * @param cellTitleVAlignment vertical position of the cell
     */
    private void setBlurParams(VerticalAlign cellTitleVAlignment) {
        // The band is a quarter of the height across the full width. TOP covers 0 to 0.25, CENTER
        // covers 0.375 to 0.625, and the default covers 0.75 to 1.0.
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
        // BOTTOM and LEFT are the defaults, and the horizontal flag is ORed onto the vertical one.
        // For example, TOP and CENTER give TOP | CENTER_HORIZONTAL.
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

}
