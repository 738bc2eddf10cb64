/*
 * Mutable pair of a text and a room id with value-based equality. equals and hashCode both use the
 * two fields, so changing either through a setter after an instance is put in a hash set or map
 * leaves it filed under its old hash.
 */
package o.a.f.item;

import java.util.Objects;

public class DiscoverMore {

    private String text;
    private String roomId;

    public String getRoomId() {
        return this.roomId;
    }

    public String getText() {
        return this.text;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiscoverMore that = (DiscoverMore) o;
        return Objects.equals(text, that.text) &&
                Objects.equals(roomId, that.roomId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, roomId);
    }

    @Override
    public String toString() {
        return "DiscoverMore{" +
                "text='" + text + '\'' +
                ", roomId='" + roomId + '\'' +
                '}';
    }
}
