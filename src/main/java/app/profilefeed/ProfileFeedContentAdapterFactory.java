/*
 * Hooks into Gson's reading of ProfileFeed entries to fill their content from the JSON key
 * content. After the base fields are read, afterRead chooses a content type from the target type:
 * UserProfile for PROFILE and ReferencedItem for ITEM. It then parses the content subtree with the
 * delegate adapter for that type. Writing is not supported, and beforeWrite throws.
 */
package app.profilefeed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import live.hatch.data.item.ReferencedItem;
import live.hatch.data.profile.ProfileFeedTargetType;
import live.hatch.data.user.UserProfile;

import app.data2.HookedTypeAdapterFactory;

/**
 * Reads the "content" field of a profile feed entry according to its target type.
 */
public class ProfileFeedContentAdapterFactory extends HookedTypeAdapterFactory<ProfileFeed> {

    private static final String CONTENT_KEY = "content";

    public ProfileFeedContentAdapterFactory() {
        super(ProfileFeed.class);
    }

    /**
     * Type of the content for the given target type, or null when it is not supported.
     *
     * @param targetType {@link ProfileFeedTargetType}
     */
    private TypeToken<? extends ProfileFeedContent> resolveContentType(ProfileFeedTargetType targetType) {
        // Any other target type yields null, and the entry's content then stays unset.
        switch (targetType) {
            case PROFILE:
                return new TypeToken<UserProfile>() {
                };
            case ITEM:
                return new TypeToken<ReferencedItem>() {
                };
            default:
                return null;
        }
    }

    @Override
    public void afterRead(ProfileFeed feed, Gson gson, JsonElement json) {
        ProfileFeedTargetType targetType = feed.getTargetType();

        // Returning here is required because a switch on a null enum throws NullPointerException.
        if (targetType == null)
            return;

        JsonElement contentElement = json.getAsJsonObject().get(CONTENT_KEY);
        TypeToken<? extends ProfileFeedContent> contentType = resolveContentType(targetType);

        if (contentType != null && contentElement != null) {
            // Passing this factory to getDelegateAdapter makes Gson skip it when finding the
            // adapter for the content type.
            feed.setContent(gson.getDelegateAdapter(this, contentType).fromJsonTree(contentElement));
        }
    }

    @Override
    public void beforeWrite(ProfileFeed source, Gson gson, JsonElement toSerialize) {
        throw new RuntimeException("ContentTypeAdaptorFactory does not support serializing custom fields");
    }
}
