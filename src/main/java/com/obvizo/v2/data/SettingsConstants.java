/*
 * Groups the enums that settings values are parsed into. Declaration order matters, since Settings
 * returns an enum's first constant when a value is missing, e.g. LEFT, TOP or NONE.
 */
package com.obvizo.v2.data;

/**
 * The values that the settings file gives by name.
 */
public class SettingsConstants {

    /** Horizontal alignment of a title */
    public enum HorizontalAlign {
        LEFT, CENTER, RIGHT
    }

    /** Vertical alignment of a title */
    public enum VerticalAlign {
        TOP, CENTER, BOTTOM
    }

    /** Effect applied to a cell's background image */
    public enum EffectImage {
        NONE, GRADIENT, BLUR
    }

    /** Line drawn under a cell */
    public enum SeparatorType {
        PLAIN, NONE
    }

    /** Size of an article's thumbnail: DEFAULT keeps the layout's size */
    public enum ThumbFormat {
        WIDE, SQUARE, DEFAULT
    }

    /** Side of an article's thumbnail */
    public enum ThumbPosition {
        LEFT, RIGHT
    }
}
