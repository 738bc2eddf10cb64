package app.profilefeed;

/**
 * Content attached to a profile feed entry.
 */
@SuppressWarnings({"unused"})
public interface ProfileFeedContent {

    // ProfileFeed's copy constructor casts this value to ProfileFeedContent and uses it as the
    // copy's content.
    Object getPayload();

}
