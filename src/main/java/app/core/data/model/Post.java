/*
 * Holds a post's id, creator and referenced item, mapped by Gson from the keys id, createdBy and
 * item, and implements Updatable so a post can be copied and merged.
 */
package app.core.data.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.item.ReferencedItem;
import live.hatch.data.user.UserProfile;

import app.data2.Updatable;

/**
 * A post by a user about an item. DataRepositoryService loads its creator and item as related
 * models.
 */
public class Post implements Updatable<Post> {
    @SerializedName("id")
    private String id;

    @SerializedName("createdBy")
    private UserProfile creator;

    @SerializedName("item")
    private ReferencedItem item;

    public UserProfile getCreator() {
        return creator;
    }

    public void setCreator(UserProfile creator) {
        this.creator = creator;
    }

    public ReferencedItem getItem() {
        return item;
    }

    public void setItem(ReferencedItem item) {
        this.item = item;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Post copy() {
        // Shallow copy: the new post shares the same creator and item objects, so a change to
        // either one shows through both posts.
        Post post = new Post();
        post.id = id;
        post.creator = creator;
        post.item = item;
        return post;
    }

    @Override
    public DataUpdateResult merge(Post post, boolean idChanged) {
        // Never merges field by field; the incoming post and idChanged are ignored.
        return DataUpdateResult.REPLACE_ORIGINAL;
    }
}
