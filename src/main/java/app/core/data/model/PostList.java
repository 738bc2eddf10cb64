/*
 * Holds the posts Gson reads from the posts key, as an Updatable whose copy gets its own list.
 */
package app.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.hatch.base.DataUpdateResult;

import app.data2.Updatable;

/**
 * Wraps a list of posts. Incoming data always replaces it, and it has no id.
 */
public class PostList implements Updatable<PostList> {
    @SerializedName("posts")
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public PostList copy() {
        PostList list = new PostList();
        // A new ArrayList keeps adds or removals on the copy from reaching this list, but the Post
        // objects inside are shared; a null list stays null.
        list.posts = posts == null ? null : new ArrayList<>(posts);
        return list;
    }

    @Override
    public DataUpdateResult merge(PostList list, boolean idChanged) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }
}
