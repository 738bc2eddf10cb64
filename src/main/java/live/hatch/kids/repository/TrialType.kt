/*
 * Lists the trial modes the repository can report for a user.
 */
package live.hatch.kids.repository

enum class TrialType {
    NONE,
    NORMAL,
    DAILY_ALLOWANCE
}
