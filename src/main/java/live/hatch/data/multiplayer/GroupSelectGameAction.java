/*
 * Three plain constants with no data or behaviour.
 */
package live.hatch.data.multiplayer;

public enum GroupSelectGameAction {

    SELECT_GAME,
    SUGGEST_GAME,
    START_GAME
}
