/*
 * Gson hook that gives each NotificationAction a payload whose class depends on the action's type.
 * On reading, the type already parsed on the action picks a payload class, and the JSON "data"
 * member is decoded into it and set on the action. On writing, the same mapping encodes the
 * action's payload and places it under "data" in the outgoing JSON object. Both directions share
 * getTypeToken, so a type added there is handled for reading and writing at once.
 */
package notification.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import app.data2.HookedTypeAdapterFactory;

import live.hatch.data.multiplayer.GroupInvitationActionData;
import live.hatch.data.multiplayer.PersonInvitedToGroupActionData;
import live.hatch.data.notification.CommentData;
import live.hatch.data.notification.ExternalLinkData;
import live.hatch.data.notification.FriendRequestData;
import live.hatch.data.notification.InvitationsGrantedData;
import live.hatch.data.notification.LikeData;
import live.hatch.data.notification.MarketingData;
import live.hatch.data.notification.NotificationAction;
import live.hatch.data.notification.NotificationTypeData;
import live.hatch.data.notification.OpenViewData;
import live.hatch.data.notification.SessionData;

public class NotificationActionAdapter extends HookedTypeAdapterFactory<NotificationAction> {

	/**
	 * JSON member name that holds the payload in both directions.
	 */
	private static final String dataKey = "data";

	public NotificationActionAdapter() {
		super(NotificationAction.class);
	}

	// Reads the type-specific payload from the "data" member
	@Override
	public void afterRead(NotificationAction action, Gson gson, JsonElement wrapper) {
		// Must be checked before getTypeToken, because a switch on a null enum throws
		// NullPointerException.
		NotificationAction.Type type = action.getType();
		if (type == null) {
			return;
		}

		// Throws IllegalStateException if the JSON is not an object.
		JsonObject object = wrapper.getAsJsonObject();
		JsonElement dataElement = object.get(dataKey);

		TypeToken<? extends NotificationTypeData> typeToken = getTypeToken(type);
		// If the type has no payload class or the JSON has no "data" member, the action's data is
		// left as it was.
		if (typeToken != null && dataElement != null) {
			// getDelegateAdapter skips this factory, so the payload is decoded by the next adapter
			// Gson has for that class and not routed back through this hook.
			TypeAdapter<? extends NotificationTypeData> typeAdapter = gson.getDelegateAdapter(this, typeToken);
			NotificationTypeData data = typeAdapter.fromJsonTree(dataElement);

			action.setData(data);
		}
	}

	// Writes the type-specific payload into the "data" member
	@Override
	public void beforeWrite(NotificationAction action, Gson gson, JsonElement wrapper) {
		NotificationAction.Type type = action.getType();
		if (type == null) {
			return;
		}

		TypeToken<? extends NotificationTypeData> typeToken = getTypeToken(type);
		// Nothing is written for a type without a payload class or for a null payload, so "data"
		// is then absent from the output.
		if (typeToken != null && action.getData() != null) {
			// Casting to the supertype is needed to pass getData() in; it assumes the payload is
			// an instance of the class mapped for the action's type.
			@SuppressWarnings("unchecked")
			TypeAdapter<NotificationTypeData> typeAdapter = (TypeAdapter<NotificationTypeData>) gson.getDelegateAdapter(this, typeToken);
			JsonElement dataElement = typeAdapter.toJsonTree(action.getData());
			JsonObject obj = wrapper.getAsJsonObject();
			// JsonObject.add replaces any "data" member already present.
			obj.add(dataKey, dataElement);
		}
	}

	// Maps an action type to the type of its payload, or null if it has none
	public static TypeToken<? extends NotificationTypeData> getTypeToken(NotificationAction.Type type) {
		// Several types share one payload class, for example COMMENT and MENTION both map to
		// CommentData; each call builds a new anonymous TypeToken so the generic class is captured
		// at runtime.
		switch (type) {
		case LIKE:
			return new TypeToken<LikeData>() {
			};
		case COMMENT:
		case MENTION:
			return new TypeToken<CommentData>() {
			};
		case REQUEST_JOIN:
		case CANCEL_JOIN:
			return new TypeToken<SessionData>() {
			};
		case INVITATIONS_RECEIVED:
			return new TypeToken<InvitationsGrantedData>() {
			};
		case FRIEND_REQUEST:
		case FRIEND_REQUEST_CANCEL:
		case FRIEND_REQUEST_DENY:
		case FRIEND_NEW:
			return new TypeToken<FriendRequestData>() {
			};
		case MARKETING_GAME:
		case MARKETING_OPEN_ROOM:
			return new TypeToken<MarketingData>() {
			};
		case MARKETING_EXTERNAL_URL:
			return new TypeToken<ExternalLinkData>() {
			};
		case MARKETING_OPEN_VIEW:
			return new TypeToken<OpenViewData>() {
			};
		case PROFILE_GROUP_INVITED:
		case PROFILE_GROUP_INVITATION_ACCEPTED:
		case PROFILE_GROUP_INVITATION_REJECTED:
		case PROFILE_GROUP_LEAVE:
			return new TypeToken<PersonInvitedToGroupActionData>() {
			};
		case PROFILE_GROUP_INVITATION:
			return new TypeToken<GroupInvitationActionData>() {
			};
		// Any type not listed has no payload and returns null.
		default:
			return null;
		}
	}
}
