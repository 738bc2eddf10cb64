/*
 * Gson-mapped value holder that ties a content asset to a parent, a parent id and a locale. Lombok
 * generates mutable accessors and the all-args constructor, and equality compares all four fields.
 */
package app.competition.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.ContentReference;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
public class CompetitionAssetReference {

  @Getter
  @Setter
  @SerializedName("parent")
  private String parent;

  @Getter
  @Setter
  @SerializedName("parentId")
  private String parentId;

  @Getter
  @Setter
  @SerializedName("locale")
  private String locale;

  @Getter
  @Setter
  @SerializedName("asset")
  private ContentReference asset;

  /**
   * Requires the exact same runtime class, so a subclass instance never equals a base instance;
   * each field is compared null-safely.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CompetitionAssetReference that = (CompetitionAssetReference) o;
    return Objects.equals(parent, that.parent)
        && Objects.equals(parentId, that.parentId)
        && Objects.equals(locale, that.locale)
        && Objects.equals(asset, that.asset);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares. Since setters change the hash, don't
    // mutate an instance while it is a key in a hash map or set.
    return Objects.hash(parent, parentId, locale, asset);
  }

  @Override
  public String toString() {
    return "CompetitionAssetReference{parent='" + parent + '\''
        + ", parentId='" + parentId + '\''
        + ", locale='" + locale + '\''
        + ", content=" + asset
        + '}';
  }
}
