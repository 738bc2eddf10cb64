/*
 * Immutable-by-convention data holder for one notification received from outside the app, carrying
 * an id, send time, message, image URL, title, button text and launch URL, each mapped by Gson to
 * a JSON key of the same name. Instances are built whole through the constructor or filled field
 * by field through the setters. They are compared and hashed by value across all seven fields,
 * which lets them sit in lists and sets that NotificationStore compares as a whole.
 */
package notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

public class ExternalNotification {

	@SerializedName("id")
	private String id;

	@SerializedName("sendTime")
	private ZonedDateTime sendTime;

	@SerializedName("message")
	private String message;

	@SerializedName("imageUrl")
	private String imageUrl;

	@SerializedName("title")
	private String title;

	@SerializedName("buttonText")
	private String buttonText;

	@SerializedName("launchUrl")
	private String launchUrl;

	/**
	 * Stores each argument as given; any of them may be null, and the getters then return null.
	 */
	public ExternalNotification(String id, ZonedDateTime sendTime, String message, String imageUrl, String title, String buttonText, String launchUrl) {
		this.id = id;
		this.sendTime = sendTime;
		this.message = message;
		this.imageUrl = imageUrl;
		this.title = title;
		this.buttonText = buttonText;
		this.launchUrl = launchUrl;
	}

	public String getButtonText() {
		return buttonText;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLaunchUrl() {
		return launchUrl;
	}

	public String getMessage() {
		return message;
	}

	public ZonedDateTime getSendTime() {
		return sendTime;
	}

	public String getTitle() {
		return title;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLaunchUrl(String launchUrl) {
		this.launchUrl = launchUrl;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSendTime(ZonedDateTime sendTime) {
		this.sendTime = sendTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Two instances are equal only when the classes match exactly and all seven fields match under
	 * Objects.equals, so two null values count as equal; the negated OR chain is De Morgan for
	 * "every field is equal".
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		ExternalNotification dupe = (ExternalNotification) obj;

		return !(!Objects.equals(this.id, dupe.id) || !Objects.equals(this.sendTime, dupe.sendTime) ||
				!Objects.equals(this.message, dupe.message) || !Objects.equals(this.imageUrl, dupe.imageUrl) ||
				!Objects.equals(this.title, dupe.title) || !Objects.equals(this.buttonText, dupe.buttonText) ||
				!Objects.equals(this.launchUrl, dupe.launchUrl));
	}

	/**
	 * Uses the same seven fields as equals, so equal instances always hash alike.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id, sendTime, message, imageUrl, title, buttonText, launchUrl);
	}

	/**
	 * String fields are wrapped in single quotes and sendTime is not; a null field prints as the
	 * text null, for example title='null'.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
			.append("ExternalNotification{")
			.append("id='").append(id).append('\'')
			.append(", sendTime=").append(sendTime)
			.append(", message='").append(message).append('\'')
			.append(", imageUrl='").append(imageUrl).append('\'')
			.append(", title='").append(title).append('\'')
			.append(", buttonText='").append(buttonText).append('\'')
			.append(", launchUrl='").append(launchUrl).append('\'')
			.append('}')
			.toString();
	}
}
