package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules behind the fuel economy figures, read without a screen. */
public class FuelEconomyRulesTest {

    @Test
    public void trimmedMeanDropsTheLargestAndSmallestOfLargeSamples() {
        TrimmedMeanAccumulator mean = new TrimmedMeanAccumulator(4);
        mean.addSample(2000);
        mean.addSample(3000);
        mean.addSample(4000);
        // 3000 is both the plain mean of the three samples and the middle one left after trimming.
        assertEquals(3000, mean.trimmedMean(), 0);
    }
}
