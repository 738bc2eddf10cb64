package app.model;

import java.util.List;
import java.util.Map;

/**
 * Plain holder; the lists and map are kept as the same references the caller passed in. updatedAt
 * starts null and refreshedAt starts at 0.
 */
public class Stats {
    public final List<String> tags;
    public final Map<String, List<Double>> scores;
    public final Integer priority;
    public final Double minScore, maxScore;
    public final List<Double> values;
    public Long updatedAt;
    public long refreshedAt;

    /**
     * Parameter order differs from the field order, so pass arguments by position with care.
     */
    public Stats(Integer priority, Double minScore, Double maxScore, List<String> tags, List<Double> values, Map<String, List<Double>> scores) {
        this.priority = priority;
        this.minScore = minScore;
        this.maxScore = maxScore;
        this.tags = tags;
        this.values = values;
        this.scores = scores;
    }
}
