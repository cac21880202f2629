/*
 * Picks evenly spaced record indices to sample and averages the sampled eco values with the single
 * largest and smallest dropped.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class TrimmedMeanAccumulator {
    final private int trimCount = 2;
    final private int maxSamples = 10;
    private double sum;
    private double max = 0.0f;
    private double min = Double.MAX_VALUE;
    private int count;
    private List<Integer> samples = new LinkedList<Integer>();

    public TrimmedMeanAccumulator(final int recordCount) {
        // Indices run from 0 to recordCount - 2, one fewer than the number of records.
        final int count = recordCount - 1;
        // With fewer than two indices, the sample list stays empty.
        if (count < trimCount) {
            return;
        }
        // Above ten indices the step is count / 10. For recordCount 26, count is 25 and the step
        // is 2, giving indices 0, 2, ... 24: thirteen samples, not ten.
        final int sampleIncrement = count > maxSamples ? count / maxSamples : 1;
        for (int i = 0; i < count; i += sampleIncrement) {
            samples.add(i);
        }
    }

    public List<Integer> getSamples() {
        return this.samples;
    }

    public void addSample(final double eco) {
        if (this.max < eco) {
            this.max = eco;
        }
        if (this.min > eco) {
            this.min = eco;
        }
        this.sum += eco;
        this.count++;
    }

    // mean of the samples without the largest and the smallest one
    public double trimmedMean() {
        // Two or fewer values leave nothing after trimming, so 0 is returned.
        if (this.count <= this.trimCount) {
            return 0;
        }
        final int divisor = this.count - this.trimCount;
        // Removes one max and one min. For 4, 5, 6, 9 this gives (24 - 9 - 4) / 2 = 5.5.
        final double numerator = this.sum - this.max - this.min;
        return numerator / divisor;
    }
}
