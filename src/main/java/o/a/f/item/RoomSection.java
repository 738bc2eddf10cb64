/*
 * Immutable pairing of a sub-room with its RoomBlocks, compared by value. equals and hashCode both
 * use the two fields, so two sections built from equal parts behave as the same key in sets and
 * maps. The fields are final, but whether two sections stay equal over time depends on the Room
 * and RoomBlocks objects themselves.
 */
package o.a.f.item;

import java.util.Objects;

import live.hatch.data.item.Room;
import live.hatch.data.item.RoomBlocks;

public class RoomSection {

    private final Room subRoom;
    private final RoomBlocks roomBlocks;

    public RoomSection(Room subRoom, RoomBlocks roomBlocks) {
        this.subRoom = subRoom;
        this.roomBlocks = roomBlocks;
    }

    public RoomBlocks getRoomBlocks() {
        return roomBlocks;
    }

    public Room getSubRoom() {
        return subRoom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomSection that = (RoomSection) o;
        return Objects.equals(subRoom, that.subRoom) &&
                Objects.equals(roomBlocks, that.roomBlocks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(subRoom, roomBlocks);
    }

    @Override
    public String toString() {
        return "RoomSection{" +
                "subRoom=" + subRoom +
                ", roomBlocks=" + roomBlocks +
                '}';
    }
}
