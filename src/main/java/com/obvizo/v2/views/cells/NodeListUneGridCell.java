/*
 * Grid row that places two sub cells from its own layout inside the base frame and passes their
 * taps to the listener with the targets set at the last refresh. Calls come in order: construct,
 * then initUI or initUIColorMode once to fix fonts, alignment, effect and listener, then refresh
 * or refreshColorMode for each row's data. initUI must run before the cell can be tapped, because
 * the click handler calls mListener.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.NodeListUneGridAdapter.NodeGridUneListener;
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.SeparatorType;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;

/**
 * A row of the une grid: two NodeListUneGridSubCell side by side, a tap on either opening its
 * target.
 */
public class NodeListUneGridCell extends CommonCell2 {

    private NodeListUneGridSubCell mLeftCell;
    private NodeListUneGridSubCell mRightCell;

    private NodeGridUneListener mListener;
    private String mLeftTarget;
    private String mRightTarget;

    public NodeListUneGridCell(Context context) {
        super(context);
        // The row layout goes into mContent, which the CommonCell2 constructor has already set, so
        // both sides sit inside the frame.
        LayoutInflater.from(context).inflate(R.layout.cell_nodelist_unegrid, mContent, true);
        mLeftCell = (NodeListUneGridSubCell) findViewById(R.id.cell_nodelist_unegrid_left);
        mRightCell = (NodeListUneGridSubCell) findViewById(R.id.cell_nodelist_unegrid_right);
        OnClickListener onClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets are read at tap time, so after the row is reused for other data a tap
                // opens the target from its latest refresh.
                mListener.onClickItem(v == mLeftCell ? mLeftTarget : mRightTarget);
            }
        };
        mLeftCell.setOnClickListener(onClick);
        mRightCell.setOnClickListener(onClick);
    }

    /**
     * Gives both sides the look of NodeListUneGridSubCell.initUI.
     * 
     * @param listener
     *            told of a tap on a side, with that side's target
     * @param centerContent
     *            true to hide the right side and centre the left one
     */
    public void initUI(NodeGridUneListener listener, Typeface cellTitleFont, int cellTitleSize, int cellBordersColor, EffectImage effect, boolean showIcon, boolean showTitle,
            VerticalAlign vAlignTitle, HorizontalAlign hAlignTitle, boolean centerContent, boolean isRtl) {
        // The divider gets colour 0 and is then hidden by the next line, so the grid draws no
        // separator between its rows.
        super.initUI(getContext(), cellBordersColor, SeparatorType.PLAIN, 0);
        showDivider(false);
        mListener = listener;
        mLeftCell.initUI(cellTitleFont, cellTitleSize, effect, showIcon, showTitle, vAlignTitle, hAlignTitle, isRtl);
        mRightCell.initUI(cellTitleFont, cellTitleSize, effect, showIcon, showTitle, vAlignTitle, hAlignTitle, isRtl);
        // GONE takes the right side out of the layout, not just out of view.
        mRightCell.setVisibility(centerContent ? View.GONE : View.VISIBLE);
    }

    /**
     * initUI for the colour mode, where the sides have no image nor effect.
     */
    public void initUIColorMode(NodeGridUneListener listener, Typeface cellTitleFont, int cellTitleSize, int cellBordersColor, boolean showIcon, boolean showTitle,
            VerticalAlign vAlignTitle, HorizontalAlign hAlignTitle, boolean centerContent, boolean isRtl) {
        // Forcing EffectImage.NONE stops colour mode sides from applying an image effect.
        initUI(listener, cellTitleFont, cellTitleSize, cellBordersColor, EffectImage.NONE, showIcon, showTitle, vAlignTitle, hAlignTitle, centerContent, isRtl);
    }

    /**
     * Shows the left and right targets on their background image.
     */
    public void refresh(String leftTitle, int leftTitleColor, String leftImage, String leftIcon, int leftIconColor, String leftIconTexture,
            String rightTitle, int rightTitleColor, String rightImage, String rightIcon, int rightIconColor, String rightIconTexture,
            String leftTarget, String rightTarget) {
        // The right side is refreshed with its data even when centerContent has hidden it.
        mLeftTarget = leftTarget;
        mRightTarget = rightTarget;
        mLeftCell.refresh(leftTitle, leftTitleColor, leftImage, leftIcon, leftIconColor, leftIconTexture);
        mRightCell.refresh(rightTitle, rightTitleColor, rightImage, rightIcon, rightIconColor, rightIconTexture);
    }

    /**
     * Shows the left and right targets on their background colour, at its opacity.
     */
    public void refreshColorMode(String leftTitle, int leftTitleColor, int leftBackgroundColor, float leftOpacity, String leftIcon, int leftIconColor, String leftIconTexture,
            String rightTitle, int rightTitleColor, int rightBackgroundColor, float rightOpacity, String rightIcon, int rightIconColor, String rightIconTexture,
            String leftTarget, String rightTarget) {
        mLeftTarget = leftTarget;
        mRightTarget = rightTarget;
        // The sub cell's refreshColorMode takes the icon colour before the icon texture, the same
        // order as this method's parameters.
        mLeftCell.refreshColorMode(leftTitle, leftTitleColor, leftBackgroundColor, leftOpacity, leftIcon, leftIconColor, leftIconTexture);
        mRightCell.refreshColorMode(rightTitle, rightTitleColor, rightBackgroundColor, rightOpacity, rightIcon, rightIconColor, rightIconTexture);
    }
}
