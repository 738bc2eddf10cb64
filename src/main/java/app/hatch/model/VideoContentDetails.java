/*
 * Extends ContentDetails with a Video value read from the "videos" key, exposed through a getter
 * and setter.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.Video;

public class VideoContentDetails extends ContentDetails {

    @SerializedName("videos")
    private Video videos;

    public Video getVideos() {
        return videos;
    }

    public void setVideos(Video videos) {
        this.videos = videos;
    }

    public VideoContentDetails(String owner, String imagePath, String content, Video videos) {
        super(owner, imagePath, content);
        this.videos = videos;
    }

    /**
     * Leaves videos and all inherited fields null.
     */
    public VideoContentDetails() {
    }
}
