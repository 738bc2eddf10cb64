/*
 * Immutable holder for one list of Room, stored by reference as given and returned unchanged by
 * getRooms.
 */
package o.a.f.item;

import java.util.List;

import live.hatch.data.item.Room;

public class RoomList {

    private final List<Room> rooms;

    public RoomList(List<Room> rooms) {
        this.rooms = rooms;
    }

    public List<Room> getRooms() {
        return rooms;
    }
}
