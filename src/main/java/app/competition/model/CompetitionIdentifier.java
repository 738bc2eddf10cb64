/*
 * Immutable, Gson-serialized pair of item and profile ids that can only be created through the
 * static factories, because the constructor is private.
 */
package app.competition.model;

import com.google.gson.annotations.SerializedName;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public class CompetitionIdentifier {

  /**
   * Both ids are null, and empty() returns this same object on every call. With no equals defined,
   * identifiers compare by identity.
   */
  private static final CompetitionIdentifier EMPTY = CompetitionIdentifier.of(null, null);

  public static CompetitionIdentifier empty() {
    return EMPTY;
  }

  public static CompetitionIdentifier of(String item, String profile) {
    return new CompetitionIdentifier(item, profile);
  }

  /**
   * Leaves profileId null, the same content as of(item, null).
   */
  public static CompetitionIdentifier ofItem(String item) {
    return new CompetitionIdentifier(item, null);
  }

  @SerializedName("itemId")
  private final String itemId;

  @SerializedName("profileId")
  private final String profileId;
}
