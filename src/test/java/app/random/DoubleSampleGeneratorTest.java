/*
 * Checks that the generator's cached deviation keeps a positive value as given, turns a negative
 * one into 0 and rejects null with NullPointerException.
 */
package app.random;

import static org.junit.Assert.*;

import java.util.Random;
import org.junit.Test;

public class DoubleSampleGeneratorTest {
	@Test public void updateCachedDeviationClampsNegativesAndRejectsNull() {
		DoubleSampleGenerator g = new DoubleSampleGenerator(new Random(1));
		g.updateCachedDeviation(2.5f);
		assertEquals(2.5f, g.getCachedDeviation(), 0f);
		g.updateCachedDeviation(-0.5f);
		assertEquals(0f, g.getCachedDeviation(), 0f);
		assertThrows(NullPointerException.class, () -> g.updateCachedDeviation(null));
	}
}
