/*
 * Checks BigDouble's sign handling, multiplication, subtraction and division against plain double
 * results, using values around 65536 where digits carry and borrow.
 */
package net.zalnotra.mario.probability;

import static org.junit.Assert.*;

import org.junit.Test;

public class BigDoubleTest {

	@Test
	public void negativeValuesKeepTheirMagnitude() {
		BigDouble three = new BigDouble(-3);
		assertFalse(three.positive);
		assertEquals(3d, three.ToDouble(), 0);
		assertEquals(1.5, new BigDouble(-1.5).ToDouble(), 0);
		assertFalse(new BigDouble(1).equals(new BigDouble(-1)));
		assertTrue(new BigDouble(2).equals(new BigDouble(2.0)));
	}

	@Test
	public void productsCarryWholeDigits() {
		// 256 × 256 = 65536 prints as the two digits 1 and 0, with one base-65536 digit carried.
		assertEquals("+1 0 . ", BigDouble.Multy(new BigDouble(256), 256).toString());
		assertEquals(4294836225d, BigDouble.Multy(new BigDouble(65535), 65535).ToDouble(), 0);
		assertEquals(3628800d, BigDouble.Factorial(10).ToDouble(), 0);
	}

	@Test
	public void differencesHaveNoLeadingZero() {
		// 65536^2 - (65535*65536 + 5): a digit 0 - 65535 - 1 in the middle.
		BigDouble difference = BigDouble.Minus(new BigDouble(4294967296d), new BigDouble(4294901765d));
		assertEquals(65531d, difference.ToDouble(), 0);
		assertTrue(BigDouble.isBig(new BigDouble(65535), difference));
	}

	@Test
	public void divisionByAnInt() throws Exception {
		// 3276800000 / 60000 is 54613.33 and is asserted as 54613, while halving 1.5 and 0.5 keeps
		// their fractions.
		assertEquals(54613d, BigDouble.Divide(new BigDouble(3276800000d), 60000).ToDouble(), 0);
		assertEquals(0.75, BigDouble.Divide(new BigDouble(1.5), 2).ToDouble(), 0);
		assertEquals(0.25, BigDouble.Divide(new BigDouble(0.5), 2).ToDouble(), 0);
		// C(13, 5) = 1287, with the smaller number passed first.
		assertEquals(1287d, Combinatory.BinomialCoefficientBigDouble(5, 13).ToDouble(), 0);
	}

	@Test
	public void divisionByABigDouble() {
		assertEquals(1000000d, BigDouble.Divide(new BigDouble(1e12), new BigDouble(1e6)).ToDouble(), 0);
		// 3*65536^2 + 7 over 65536: the low quotient digit is zero.
		assertEquals(196608d, BigDouble.Divide(new BigDouble(12884901895d), new BigDouble(65536)).ToDouble(), 0);
		// Division by a BigDouble keeps only the whole part: 7 / 3 gives 2, and 3 / 70000 gives 0.
		assertEquals(2d, BigDouble.Divide(new BigDouble(7), new BigDouble(3)).ToDouble(), 0);
		assertEquals(0d, BigDouble.Divide(new BigDouble(3), new BigDouble(70000)).ToDouble(), 0);
	}
}
