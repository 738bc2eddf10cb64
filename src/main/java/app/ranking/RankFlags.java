/*
 * Three fixed switches chosen at construction: whether to show the top scores, the scores around
 * the player and the player's own score.
 */
package app.ranking;

public class RankFlags {

    private final boolean showTopScores;

    private final boolean showScoresAround;

    private final boolean showOwnScore;

    public RankFlags(boolean showTopScores, boolean showScoresAround, boolean showOwnScore) {
        this.showTopScores = showTopScores;
        this.showScoresAround = showScoresAround;
        this.showOwnScore = showOwnScore;
    }

    public boolean isShowScoresAround() {
        return showScoresAround;
    }

    public boolean isShowOwnScore() {
        return showOwnScore;
    }

    public boolean isShowTopScores() {
        return showTopScores;
    }
}
