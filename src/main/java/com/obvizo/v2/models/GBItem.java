/*
 * Base list item holding a title and a thumbnail URL, set in the constructor and exposed only
 * through getters.
 */
package com.obvizo.v2.models;

/**
 * An item of a section's list: its title and the URL of its thumbnail.
 */
public class GBItem {

    private String mTitle;

    private String mThumbnail;

    public GBItem(String title, String thumbnail) {
        mTitle = title;
        mThumbnail = thumbnail;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getThumbnail() {
        return mThumbnail;
    }
}
