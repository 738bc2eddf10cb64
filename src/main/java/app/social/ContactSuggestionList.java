/*
 * A UserProfileList whose getId returns a fixed local key instead of null.
 */
package app.social;

public class ContactSuggestionList extends UserProfileList {

    private static final String CONTACT_SUGGESTIONS_ID = "local:contact_suggestions";

    @Override
    public String getId() {
        return CONTACT_SUGGESTIONS_ID;
    }

}
