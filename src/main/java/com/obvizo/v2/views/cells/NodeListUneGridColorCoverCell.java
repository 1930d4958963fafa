/*
 * Single wide cell for the top of a colour une grid. It holds one sub cell built in code and added
 * to the base frame's content at a fixed height, styled once by initUI and filled by refresh.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.obvizo.v2.R;
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.SeparatorType;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;

/**
 * The cover of a une grid in colour mode: a NodeListUneGridSubCell as tall as the cover, on the
 * target's background colour.
 */
public class NodeListUneGridColorCoverCell extends CommonCell2 {

    private NodeListUneGridSubCell mCell;

    public NodeListUneGridColorCoverCell(Context context) {
        super(context);
        mCell = new NodeListUneGridSubCell(context);
        // The height comes from the unegrid_cover_height dimension until setCustomCellHeight
        // changes it.
        mContent.addView(mCell, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.unegrid_cover_height));
    }

    /**
     * Gives the cell the look of NodeListUneGridSubCell.initUI, with no effect.
     */
    public void initUI(Typeface cellTitleFont, int cellTitleSize, int cellBordersColor, boolean showIcon, boolean showTitle, VerticalAlign vAlignTitle,
            HorizontalAlign hAlignTitle, boolean isRtl) {
        super.initUI(getContext(), cellBordersColor, SeparatorType.PLAIN, 0);
        showDivider(false);
        mCell.initUI(cellTitleFont, cellTitleSize, EffectImage.NONE, showIcon, showTitle, vAlignTitle, hAlignTitle, isRtl);
    }

    public void setCustomCellHeight(int height) {
        // The existing layout params are changed in place, which takes effect only after
        // requestLayout.
        mCell.getLayoutParams().height = height;
        mCell.requestLayout();
    }

    /**
     * Shows the target on its background colour, at its opacity.
     */
    public void refresh(String title, int titleColor, int backgroundColor, float opacity, String iconAndroid, String iconTexture, int color) {
        // The arguments are reordered: this method takes the texture before the colour, while the
        // sub cell takes the icon colour first.
        mCell.refreshColorMode(title, titleColor, backgroundColor, opacity, iconAndroid, color, iconTexture);
    }
}
