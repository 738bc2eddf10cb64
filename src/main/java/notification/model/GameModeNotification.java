/*
 * Immutable value pairing a notification id with two ItemDetails values, one for the item and one
 * for the game mode. Nothing is checked at construction, so any field may be null. Equality and
 * hashing use all three fields, so they depend on how ItemDetails defines its own equals and
 * hashCode.
 */
package notification.model;

import java.util.Objects;

import live.hatch.data.item.ItemDetails;

public class GameModeNotification {

	private final String notificationId;

	private final ItemDetails itemDetails;

	private final ItemDetails gameMode;

	public GameModeNotification(String notificationId, ItemDetails itemDetails, ItemDetails gameMode) {
		this.notificationId = notificationId;
		this.itemDetails = itemDetails;
		this.gameMode = gameMode;
	}

	public ItemDetails getGameMode() {
		return gameMode;
	}

	public ItemDetails getItemDetails() {
		return itemDetails;
	}

	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * True only when the exact classes match and notificationId, itemDetails and gameMode are each
	 * equal under Objects.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		GameModeNotification dupe = (GameModeNotification) obj;

		return !(!Objects.equals(this.notificationId, dupe.notificationId) ||
				!Objects.equals(this.itemDetails, dupe.itemDetails) || !Objects.equals(this.gameMode, dupe.gameMode));
	}

	@Override
	public int hashCode() {
		return Objects.hash(notificationId, itemDetails, gameMode);
	}

	/**
	 * Embeds the toString of both ItemDetails values; only the id is quoted.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
			.append("GameModeNotification{")
			.append("notificationId='").append(notificationId).append('\'')
			.append(", itemDetails=").append(itemDetails)
			.append(", gameMode=").append(gameMode)
			.append('}')
			.toString();
	}
}
