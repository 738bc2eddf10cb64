/*
 * Turns raw scores into a short ranked list of labels. softmax normalises the scores into
 * probabilities, zipAndSortDescending pairs them with labels and orders them highest first, and
 * selectTopCumulative keeps the leading pairs up to a probability mass. The methods share no state
 * and leave their input lists unchanged.
 */
package app.quarato.model;

import app.retry.platform.TreeStore;
import app.version.ValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class IntentRanker {
    public TreeStore treeStore;

    public IntentRanker(TreeStore treeStore) {
        this.treeStore = treeStore;
    }

    public Pattern pattern = null;

    /**
     * Takes pairs from the head of the list until their cumulative probability reaches
     * <b>threshold</b>, taking at most <b>count</b> pairs.
     */
    public final List<ValuePair<String, Double>> selectTopCumulative(List<ValuePair<String,
            Double>> proba, int count, double threshold) {
        double cumulativeProba = 0;
        int n = Math.min(proba.size(), count);
        List<ValuePair<String, Double>> result = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ValuePair<String, Double> pair = proba.get(i);
            double probability = pair.second;
            result.add(pair);
            cumulativeProba += probability;
            // The pair that crosses the threshold is kept. With head probabilities 0.5, 0.3 and
            // 0.2, count 5 and threshold 0.7, the sum reaches 0.8 at the second pair, so two pairs
            // are returned. If the threshold is never reached, the first min(size, count) pairs
            // are returned.
            if (cumulativeProba >= threshold) {
                return result;
            }
        }
        return result;
    }

    public final List<Double> softmax(List<Double> arr) {
        Double soft = 0.0;

        // Subtracting the maximum from every score leaves the result unchanged but keeps Math.exp
        // from overflowing. Collections.max throws on an empty list.
        Double maxArr = Collections.max(arr);
        ArrayList<Double> expVector = new ArrayList<>();
        for (Double val : arr) {
            val -= maxArr;
            expVector.add(val);
        }

        int index = 0;

        // precomputing the mathematical exponential operation
        for (Double val : expVector) {
            // set replaces elements without a structural change, so it is allowed while iterating.
            expVector.set(index++, Math.exp(val));
        }

        for (Double val : expVector) {
            soft += val;
        }

        if (soft == 0.0) {
            return expVector;
        }

        // For scores 1, 2 and 3, the shifted values -2, -1 and 0 give about 0.135, 0.368 and 1,
        // which sum to 1.503. Dividing yields about 0.090, 0.245 and 0.665.
        ArrayList<Double> dist = new ArrayList<>();
        for (Double val : expVector) {
            dist.add(val / soft);
        }

        return dist;
    }

    public final List<ValuePair<String, Double>> zipAndSortDescending(List<Double> list,
                                                                      List<String> list1) {
        // Lengths that differ give an empty list rather than an exception; otherwise list1
        // supplies the labels and list the scores.
        if (list.size() != list1.size()) {
            return new ArrayList<>();
        }
        List<ValuePair<String, Double>> results = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            ValuePair<String, Double> pair = new ValuePair<>(list1.get(i), list.get(i));
            results.add(pair);
        }
        // Collections.sort is stable, so pairs with equal scores keep their input order.
        Collections.sort(results, new Comparator<ValuePair<String, Double>>() {
            @Override
            public int compare(ValuePair<String, Double> p1, ValuePair<String, Double> p2) {
                return p1.second.equals(p2.second) ? 0 : p1.second > p2.second ? -1 : 1;
            }
        });
        return results;
    }
}
