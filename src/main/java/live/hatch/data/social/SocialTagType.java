/*
 * Plain enum naming three tag kinds, with no values or behaviour.
 */
package live.hatch.data.social;

public enum SocialTagType {
    MENTION,
    HASHTAG,
    ITEM_LINK
}
