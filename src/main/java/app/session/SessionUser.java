/*
 * Holds a login user built through SessionUserBuilder, which checks the identifier and email it is
 * given. A valid pair is copied in, but a failing identifier or email leaves both builder fields
 * null, so the built user has neither. Name and auth token are set directly on the builder's
 * public fields.
 */
package app.session;

import java.util.regex.Pattern;

public class SessionUser {
    public String identifier;
    public String email;
    public String name;
    public String authToken;

    SessionUser(SessionUserBuilder builder) {
        this.identifier = builder.identifier;
        this.email = builder.email;
        this.name = builder.name;
        this.authToken = builder.authToken;
    }

    public static final class SessionUserBuilder {
        public String name;
        public String authToken;
        public String identifier = null;
        public String email = null;

        public SessionUserBuilder(String identifier, String email) {
            boolean validIdentifier;
            boolean validEmail = false;

            if (identifier == null || identifier.length() == 0) {
                validIdentifier = true; // allowing this case
            } else {
                // A non-empty identifier must have no leading or trailing whitespace and at most
                // 750 characters: "abc" passes, while " abc" fails.
                validIdentifier = identifier.length() == identifier.trim().length() && identifier.length() <= 750;
            }

            if (validIdentifier) {
                //email
                if (email == null || email.length() == 0) {
                    validEmail = true; // allowing this case
                } else if (email.length() == email.trim().length() && email.length() <= 256) {
                    // Compiled on first use and then shared through HelpshiftUtils.
                    if (HelpshiftUtils.emailPattern == null) {
                        HelpshiftUtils.emailPattern = Pattern.compile("(?i)^[\\p{L}\\p{N}\\p{M}\\p{S}\\p{Po}A-Z0-9._%'-]{1,64}(\\+.*)?@[\\p{L}\\p{M}\\p{N}\\p{S}A-Z0-9'.-]{1,246}\\.[\\p{L}\\p{M}\\p{N}\\p{S}A-Z]{2,8}[^\\s]*$");
                    }
                    // The email's length and whitespace checks must both pass before the pattern
                    // is tried, so an email of 257 characters, or one with a trailing space, fails
                    // without being matched.
                    validEmail = HelpshiftUtils.emailPattern.matcher(email).matches();
                }

                if (validEmail) {
                    this.identifier = identifier;
                    this.email = email;
                }
            }
        }
        
        public SessionUser build() {
            return new SessionUser(this);
        }
    }
}
