/*
 * Plain Gson-mapped holder for a content item's image, text, owner and date, with no behaviour
 * beyond accessors and constructors.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ContentDetails {
    @SerializedName("image")
    private String image;
	
	@SerializedName("content")
    private String content;
	
	@SerializedName("owner")
    private String owner;

    @SerializedName("date")
    private Date date;

    public String getContent() {
        return content;
    }

    public Date getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getOwner() {
        return owner;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public ContentDetails(String image, String content, String owner, Date date) {
        this.image = image;
        this.content = content;
        this.owner = owner;
        this.date = date;
    }

    // The preview path is not stored
    public ContentDetails(String imagePath, String previewImagePath, String content) {
        // Only image and content are set; owner and date keep their null defaults.
        this.image = imagePath;
        this.content = content;
    }

    /**
     * Copies field by field through the four-argument constructor; the copy refers to the same
     * Date object as the source.
     */
    public ContentDetails(ContentDetails cDetails) {
        this(cDetails.image, cDetails.content, cDetails.owner, cDetails.date);
    }

    /**
     * Leaves every field null, to be filled by Gson or by setters.
     */
    public ContentDetails() {
    }
}
