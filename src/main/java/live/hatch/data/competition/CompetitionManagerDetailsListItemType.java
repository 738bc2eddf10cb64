/*
 * Four plain constants, with no Gson names or stored values of their own.
 */
package live.hatch.data.competition;

public enum CompetitionManagerDetailsListItemType
{
    ITEM_DETAILS,
    DEVICE_GROUP,
    CREATE_DEVICE_GROUP,
    VIEW_ITEM_LEADERBOARD,
}
