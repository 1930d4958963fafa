/*
 * Holds the parsed settings JSON in one static root and answers typed lookups on it. load must run
 * before any getter; until then every getter sees an empty root and returns its default. Each
 * section getter walks a key path from sections.<sectionId> with section(). It then converts the
 * node with string, color, number or constant, which turn a missing or wrongly typed value into
 * the default. Template token and target arguments are keys in that path, so a null one also gives
 * the default.
 */
package com.obvizo.v2.data;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;

/**
 * The app's settings, read from the assets' gbsettings.json. Each getter is named after the JSON
 * path it reads: Gbsettings is the root, Sections a section of the "sections" object, Templatetoken
 * the section's object named after its template token and Sectionparams a target's entry in it.
 * A value missing from the file gives null, 0, false, or the first constant of its enum.
 */
public class Settings {

    /** Name of the settings file in the assets */
    public static final String FILE = "gbsettings.json";

    /**
     * Starts empty, so getters called before load return defaults instead of failing.
     */
    private static JSONObject sRoot = new JSONObject();

    /**
     * Reads the settings file from the assets. The app cannot run without it.
     */
    public static void load(Context context) {
        try (InputStream in = context.getAssets().open(FILE)) {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as one token.
            sRoot = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            // Rethrown unchecked, so a missing file or bad JSON propagates out of DataManager.init
            // and the activity's onCreate.
            throw new IllegalStateException("Cannot read " + FILE, e);
        }
    }

    /**
     * @return the id of the section shown at start
     */
    public static String getGbsettingsHome() {
        return string(sRoot.opt("home"));
    }

    public static String getGbsettingsSectionsTitle(String sectionId) {
        return string(section(sectionId, "title"));
    }

    public static String getGbsettingsSectionsTemplateString(String sectionId) {
        return string(section(sectionId, "template"));
    }

    public static boolean getGbsettingsSectionsIsrtl(String sectionId) {
        // Only a JSON true gives true; a missing key, the string "true" or the number 1 all give
        // false.
        return Boolean.TRUE.equals(section(sectionId, "isRtl"));
    }

    public static int getGbsettingsSectionsBordercolor(String sectionId) {
        return color(section(sectionId, "borderColor"));
    }

    public static String getGbsettingsSectionsDateformat(String sectionId) {
        return string(section(sectionId, "dateFormat"));
    }

    public static String getGbsettingsSectionsIconImageImageUrl(String sectionId) {
        return string(section(sectionId, "icon", "image", "imageUrl"));
    }

    /**
     * @return the ids of the sections that the section opens, or null when it names none
     */
    public static String[] getGbsettingsSectionsTargets(String sectionId) {
        Object value = section(sectionId, "targets");
        // A single string or any other non-array value gives null, not a one-element array.
        if (!(value instanceof JSONArray)) {
            return null;
        }
        String[] targets = new String[((JSONArray) value).length()];
        for (int i = 0; i < targets.length; i++) {
            // optString converts a non-string entry to text instead of skipping it.
            targets[i] = ((JSONArray) value).optString(i);
        }
        return targets;
    }

    public static String getGbsettingsSectionsTemplatetokenTitlefontUrl(String sectionId, String templateToken) {
        return string(section(sectionId, templateToken, "titleFont", "url"));
    }

    public static int getGbsettingsSectionsTemplatetokenTitlefontSize(String sectionId, String templateToken) {
        // A fractional size such as 14.5 is truncated to 14 by intValue, and a missing size gives
        // 0.
        return number(section(sectionId, templateToken, "titleFont", "size"), 0).intValue();
    }

    public static boolean getGbsettingsSectionsTemplatetokenShowicon(String sectionId, String templateToken) {
        return Boolean.TRUE.equals(section(sectionId, templateToken, "showIcon"));
    }

    public static boolean getGbsettingsSectionsTemplatetokenShowtitle(String sectionId, String templateToken) {
        return Boolean.TRUE.equals(section(sectionId, templateToken, "showTitle"));
    }

    public static VerticalAlign getGbsettingsSectionsTemplatetokenTitleverticalalign(String sectionId, String templateToken) {
        return constant(VerticalAlign.class, section(sectionId, templateToken, "titleVerticalAlign"));
    }

    public static HorizontalAlign getGbsettingsSectionsTemplatetokenTitlehorizontalalign(String sectionId, String templateToken) {
        return constant(HorizontalAlign.class, section(sectionId, templateToken, "titleHorizontalAlign"));
    }

    public static EffectImage getGbsettingsSectionsTemplatetokenEffectImage(String sectionId, String templateToken) {
        return constant(EffectImage.class, section(sectionId, templateToken, "effectImage"));
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(String sectionId, String templateToken, String target) {
        return color(section(sectionId, templateToken, "sectionParams", target, "titleColor"));
    }

    public static String getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimageImageUrl(String sectionId, String templateToken, String target) {
        return string(section(sectionId, templateToken, "sectionParams", target, "cellBackgroundImage", "imageUrl"));
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundcolor(String sectionId, String templateToken, String target) {
        return color(section(sectionId, templateToken, "sectionParams", target, "cellBackgroundColor"));
    }

    /**
     * @return the opacity of the target's background colour, from 0 to 1; 1 when not given
     */
    public static float getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity(String sectionId, String templateToken, String target) {
        return number(section(sectionId, templateToken, "sectionParams", target, "cellBackgroundOpacity"), 1).floatValue();
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(String sectionId, String templateToken, String target) {
        return color(section(sectionId, templateToken, "sectionParams", target, "iconColor"));
    }

    public static String getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(String sectionId, String templateToken, String target) {
        return string(section(sectionId, templateToken, "sectionParams", target, "iconTexture", "imageUrl"));
    }

    /** The value at the path below the section, or null */
    private static Object section(String sectionId, String... path) {
        JSONObject sections = sRoot.optJSONObject("sections");
        Object node = sections == null ? null : sections.opt(sectionId);
        for (String key : path) {
            // Once a step meets a non-object or a null key, node stays null for every later step,
            // so any break in the path gives null without an exception, e.g. when the template
            // token's value is a string.
            node = node instanceof JSONObject && key != null ? ((JSONObject) node).opt(key) : null;
        }
        return node;
    }

    private static String string(Object value) {
        // A number or boolean under the key gives null, not its text.
        return value instanceof String ? (String) value : null;
    }

    /** A colour given as #RRGGBB or #AARRGGBB */
    private static int color(Object value) {
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise; a
        // non-string gives 0, transparent black.
        return value instanceof String ? Color.parseColor((String) value) : 0;
    }

    private static Number number(Object value, Number byDefault) {
        return value instanceof Number ? (Number) value : byDefault;
    }

    private static <E extends Enum<E>> E constant(Class<E> type, Object value) {
        // A missing value gives the enum's first constant, e.g. NONE for EffectImage; a present
        // name must match a constant exactly, case included, or Enum.valueOf throws
        // IllegalArgumentException.
        return value instanceof String ? Enum.valueOf(type, (String) value) : type.getEnumConstants()[0];
    }
}
