/*
 * Pairs a post's text with its Links-typed tags under the JSON keys text and tags; both fields are
 * final and set only in the constructor.
 */
package app.hashtags;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.social.Links;

public final class PostContent {

    @SerializedName("text")
    private final String text;

    @SerializedName("tags")
    private final Links tags;

    public PostContent(final String text, final Links tags) {
        this.text = text;
        this.tags = tags;
    }

    public Links getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

}
