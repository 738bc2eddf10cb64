/*
 * Holds two constant arrays of Android theme attribute resource ids: four primary ids and three
 * secondary ids.
 */
package app.session;

public final class AttrIds {
    public static final int[] primaryAttrIds = new int[] {
            R.attr.hs__conversationBackgroundImage, R.attr.hs__messageBackgroundImage,
            R.attr.hs__messageFontColor, R.attr.hs__messageJsonBrandColor
    };
    public static final int[] secondaryAttrIds = new int[] {
            R.attr.hs__messageLinkFontColor, R.attr.hs__messageFontFamily,
            R.attr.hs__messageMessageTextPaddingBottom
    };
}
