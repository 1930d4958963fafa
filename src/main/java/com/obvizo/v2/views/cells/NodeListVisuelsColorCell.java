/*
 * A colour-mode row of a visuels list, built on NodeListVisuelsCell. Its shorter initUI always
 * passes EffectImage.NONE to the parent's full initUI, and refresh hands everything to the
 * parent's refreshColorMode, so this class holds no state of its own.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Typeface;

import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;

/**
 * A row of a visuels section in colour mode: the target on its background colour.
 */
public class NodeListVisuelsColorCell extends NodeListVisuelsCell {

    public NodeListVisuelsColorCell(Context context) {
        super(context);
    }

    /**
     * initUI with no image nor effect.
     */
    public void initUI(Typeface cellTitleFont, int cellTitleSize, boolean showIcon, boolean showTitle, VerticalAlign vAlignTitle, HorizontalAlign hAlignTitle, boolean isRtl) {
        initUI(cellTitleFont, cellTitleSize, EffectImage.NONE, showIcon, showTitle, vAlignTitle, hAlignTitle, isRtl);
    }

    /**
     * Shows the target on its background colour, at its opacity.
     */
    public void refresh(String title, int titleColor, int backgroundColor, float opacity, String iconAndroid, String iconTexture, int color) {
        // refreshColorMode takes the icon colour before the texture, the reverse of this method's
        // order, so the last two arguments are swapped here.
        refreshColorMode(title, titleColor, backgroundColor, opacity, iconAndroid, color, iconTexture);
    }
}
