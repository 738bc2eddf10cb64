/*
 * Describes a room as Gson reads it from JSON: identity strings, a type, header image and icon
 * file references, three colors, an ad context and four visibility flags. Two more values are
 * filled by callers rather than from JSON: index, set through setIndexValue, and pageEndlessType,
 * which is transient and starts at NONE. equals and hashCode cover every field, including those
 * two. The nested Type enum maps three JSON type strings to constants that also carry int codes.
 */
package live.hatch.data.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.Color;
import live.hatch.data.FileReference;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public class Room {
  /**
   * Because a no-argument constructor exists, Gson runs this initializer, so JSON without a type
   * key leaves ROOM.
   */
  @SerializedName("type")
  private Type type = Type.ROOM;
  /**
   * objectId comes from the _id key while roomId has its own key; toString labels roomId as the
   * permanent id.
   */
  @SerializedName("_id")
  private String objectId;
  @SerializedName("roomId")
  private String roomId;
  @SerializedName("name")
  private String name;
  @SerializedName("headerImage")
  private FileReference headerImage;
  @SerializedName("icon")
  private FileReference icon;
  @SerializedName("color")
  private Color mainColor;
  @SerializedName("headerBgColor")
  private Color headerOverlayColor;
  @SerializedName("contentBgColor")
  private Color contentOverlayColor;
  @SerializedName("adContext")
  private String adContext;
  /**
   * The JSON key forbidden fills signInRequired, as it does in ReferencedItem.
   */
  @SerializedName("forbidden")
  private boolean signInRequired;
  @SerializedName("parentalLock")
  private boolean parentalLock;
  @SerializedName("defaultRoom")
  private boolean defaultRoom;
  @SerializedName("hidden")
  private boolean hidden;
  /**
   * No JSON key feeds this; setIndexValue fills it, and it takes part in equals and hashCode.
   */
  @Expose(deserialize = false, serialize = false)
  private int index;
  /**
   * Gson by default skips transient fields, so this stays NONE until setPageEndlessType is called.
   */
  private transient PageEndlessType pageEndlessType = PageEndlessType.NONE;

  public Room() {
  }

  /**
   * Sets only the id and the sign-in flag; type stays ROOM and pageEndlessType stays NONE.
   */
  public Room(String objectId, boolean signInRequired) {
    this.objectId = objectId;
    this.signInRequired = signInRequired;
  }

  public String getAdContext() {
    return this.adContext;
  }

  public Color getContentOverlayColor() {
    return this.contentOverlayColor;
  }

  public FileReference getHeaderImage() {
    return this.headerImage;
  }

  public String getHeaderImageUrl() {
    // Null when no header image is set; otherwise the header image's label.
    return this.headerImage == null
        ? null
        : this.headerImage.getLabel();
  }

  public Color getHeaderOverlayColor() {
    return this.headerOverlayColor;
  }

  public FileReference getIcon() {
    return this.icon;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    if(o == null || getClass() != o.getClass()) return false;
    final Room room = (Room) o;
    // Includes index and pageEndlessType, so the same room at two positions is unequal. objectId
    // may be null on either instance.
    return this.signInRequired == room.signInRequired &&
               this.parentalLock == room.parentalLock &&
               this.defaultRoom == room.defaultRoom &&
               this.hidden == room.hidden &&
               this.index == room.index &&
               this.type == room.type &&
               Objects.equals(this.objectId, room.objectId) &&
               Objects.equals(this.roomId, room.roomId) &&
               Objects.equals(this.name, room.name) &&
               Objects.equals(this.headerImage, room.headerImage) &&
               Objects.equals(this.icon, room.icon) &&
               Objects.equals(this.mainColor, room.mainColor) &&
               Objects.equals(this.headerOverlayColor, room.headerOverlayColor) &&
               Objects.equals(this.contentOverlayColor, room.contentOverlayColor) &&
               Objects.equals(this.adContext, room.adContext) &&
               this.pageEndlessType == room.pageEndlessType;
  }

  public String getObjectId() {
    return this.objectId;
  }

  public int getIndex() {
    return this.index;
  }

  @Override
  public int hashCode() {
    // Hashes the same sixteen fields equals compares, so rooms equal by equals hash alike.
    return Objects.hash(this.type, this.objectId, this.roomId, this.name, this.headerImage,
        this.icon, this.mainColor, this.headerOverlayColor, this.contentOverlayColor, this.adContext,
        this.signInRequired, this.parentalLock, this.defaultRoom, this.hidden, this.index,
        this.pageEndlessType);
  }

  public Color getMainColor() {
    return this.mainColor;
  }

  public String getName() {
    return this.name;
  }

  public PageEndlessType getPageEndlessType() {
    return this.pageEndlessType;
  }

  public String getRoomId() {
    return this.roomId;
  }

  public Type getType() {
    return this.type;
  }

  public boolean isDefaultRoom() {
    return this.defaultRoom;
  }

  public boolean isHidden() {
    return this.hidden;
  }

  public boolean isParentalLock() {
    return this.parentalLock;
  }

  public boolean isSignInRequired() {
    return this.signInRequired;
  }

  public void setAdContext(String adContext) {
    this.adContext = adContext;
  }

  public void setContentOverlayColor(Color contentOverlay) {
    this.contentOverlayColor = contentOverlay;
  }

  public void setDefaultRoom(boolean defaultRoom) {
    this.defaultRoom = defaultRoom;
  }

  public void setHeaderImage(FileReference headerImage) {
    this.headerImage = headerImage;
  }

  public void setHeaderOverlayColor(Color overlay) {
    this.headerOverlayColor = overlay;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public void setIcon(FileReference icon) {
    this.icon = icon;
  }

  public void setMainColor(Color mainColor) {
    this.mainColor = mainColor;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  /**
   * Null is accepted; equals compares this field with == and Objects.hash accepts null, so neither
   * throws.
   */
  public void setPageEndlessType(PageEndlessType pageEndlessType) {
    this.pageEndlessType = pageEndlessType;
  }

  public void setParentalLock(boolean parentalLock) {
    this.parentalLock = parentalLock;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  public void setSignInRequired(boolean signInRequired) {
    this.signInRequired = signInRequired;
  }

  public void setType(Type type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "Room{" +
               "type=" + this.type +
               ", id='" + this.objectId + '\'' +
               ", permanentId='" + this.roomId + '\'' +
               ", name='" + this.name + '\'' +
               ", headerImage=" + this.headerImage +
               ", icon=" + this.icon +
               ", mainColor=" + this.mainColor +
               ", headerOverlayColor=" + this.headerOverlayColor +
               ", contentOverlayColor=" + this.contentOverlayColor +
               ", adContext='" + this.adContext + '\'' +
               ", signInRequired=" + this.signInRequired +
               ", parentalLock=" + this.parentalLock +
               ", defaultRoom=" + this.defaultRoom +
               ", hidden=" + this.hidden +
               ", index=" + this.index +
               ", pageEndlessType=" + this.pageEndlessType +
               '}';
  }

  /**
   * index feeds equals and hashCode, so changing it while the room is a HashSet element or HashMap
   * key leaves it unfindable there.
   */
  public void setIndexValue(int index) {
    this.index = index;
  }

  /**
   * JSON uses the names LIVE, RECENT and ROOM rather than the constant names; intValue is a
   * separate code, with ROOM at 0 though declared last.
   */
  public enum Type implements IntValueProvider {
    @SerializedName("LIVE")
    RECENT_HATCHES(1),
    @SerializedName("RECENT")
    RECENT_ITEMS(2),
    @SerializedName("ROOM")
    ROOM(0);

    private final int intValue;

    Type(int intValue) {
      this.intValue = intValue;
    }

    public static Type from(int value) {
      // Passes null to the lookup, where PageEndlessType.from passes NONE.
      return IntValueLookup.find(values(), value, null);
    }

    @Override
    public int getIntValue() {
      return this.intValue;
    }
  }
}
