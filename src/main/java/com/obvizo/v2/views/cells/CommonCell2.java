/*
 * Base row view that inflates a shared frame layout into itself and exposes mContent for
 * subclasses to fill. Every constructor calls inflateCell, so mContent and the border and divider
 * views exist before a subclass constructor adds its own views. Subclasses call initUI to colour
 * the frame, then change visibility through showBorders and showDivider.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.data.SettingsConstants.SeparatorType;

/**
 * Base of the list cells: the cell's own views go into mContent, inside four borders and above a
 * divider.
 */
public class CommonCell2 extends LinearLayout {

    /** Container of the cell's own views */
    protected ViewGroup mContent;

    private View mBorderLeft;
    private View mBorderTop;
    private View mBorderRight;
    private View mBorderBottom;
    private View mDivider;

    public CommonCell2(Context context) {
        super(context);
        inflateCell(context);
    }

    public CommonCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateCell(context);
    }

    public CommonCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateCell(context);
    }

    private void inflateCell(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's views straight into this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.gb_common_cell_layout, this, true);
        mContent = (ViewGroup) findViewById(R.id.gb_common_cell_layout_cellcontent);
        mBorderLeft = findViewById(R.id.gb_common_cell_layout_border_left);
        mBorderTop = findViewById(R.id.gb_common_cell_layout_border_top);
        mBorderRight = findViewById(R.id.gb_common_cell_layout_border_right);
        mBorderBottom = findViewById(R.id.gb_common_cell_layout_border_bottom);
        mDivider = findViewById(R.id.gb_common_cell_layout_divider);
    }

    /**
     * Colours the borders; a PLAIN separator shows the divider in separatorColor, NONE hides it.
     */
    public void initUI(Context context, int bordersColor, SeparatorType separatorType, int separatorColor) {
        mBorderLeft.setBackgroundColor(bordersColor);
        mBorderTop.setBackgroundColor(bordersColor);
        mBorderRight.setBackgroundColor(bordersColor);
        mBorderBottom.setBackgroundColor(bordersColor);
        // The divider is coloured even for NONE, so a later showDivider(true) shows it in
        // separatorColor.
        mDivider.setBackgroundColor(separatorColor);
        // Any value other than PLAIN, null included, hides the divider.
        showDivider(separatorType == SeparatorType.PLAIN);
    }

    /**
     * As the four arguments initUI, and gives the cell its background colour.
     */
    public void initUI(Context context, int bordersColor, SeparatorType separatorType, int separatorColor, String sectionId, int backgroundColor) {
        initUI(context, bordersColor, separatorType, separatorColor);
        // setBackgroundColor colours this whole view, behind both the frame and the content.
        setBackgroundColor(backgroundColor);
    }

    /**
     * Pads the cell's content on its four sides.
     */
    public void addCommonPadding() {
        // The dimension is converted to whole pixels for the current screen density.
        int padding = getResources().getDimensionPixelSize(R.dimen.cell_common_padding);
        mContent.setPadding(padding, padding, padding, padding);
    }

    public void showDivider(boolean show) {
        // GONE, not INVISIBLE, so a hidden divider takes no space.
        mDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        // Hidden borders are GONE and give their space to the content.
        mBorderLeft.setVisibility(left ? View.VISIBLE : View.GONE);
        mBorderTop.setVisibility(top ? View.VISIBLE : View.GONE);
        mBorderRight.setVisibility(right ? View.VISIBLE : View.GONE);
        mBorderBottom.setVisibility(bottom ? View.VISIBLE : View.GONE);
    }
}
