/*
 * List row that reuses the une grid sub cell at a fixed height from resources, adding a refresh in
 * the visuels adapter's argument order.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.widget.AbsListView;

import com.obvizo.v2.R;

/**
 * A row of a visuels section: the une grid's sub cell across the list, at the visuels height.
 */
public class NodeListVisuelsCell extends NodeListUneGridSubCell {

    public NodeListVisuelsCell(Context context) {
        super(context);
        setCustomCellHeight(getResources().getDimensionPixelSize(R.dimen.visuels_cell_height));
    }

    public void setCustomCellHeight(int height) {
        // AbsListView.LayoutParams are used because the cell is a direct row of a ListView, which
        // expects that type.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Shows the target on its background image. The iconTexture and color arguments are in the
     * visuels adapter's order.
     */
    public void refresh(String title, int titleColor, String imageBackgroundAndroid, String iconAndroid, String iconTexture, int color) {
        refresh(title, titleColor, imageBackgroundAndroid, iconAndroid, color, iconTexture);
    }
}
