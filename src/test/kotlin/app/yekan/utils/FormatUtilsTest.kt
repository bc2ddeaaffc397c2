package app.yekan.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Amounts as the lists, cards and sheets show them. */
class FormatUtilsTest {
    /** A wallet's balance, a sum of its amounts, shows without the sum's floating-point noise, and an amount keeps its own places. */
    @Test fun summedAmountShowsWithoutNoise() {
        assertEquals(formatDecimal(-30.3), formatDecimal(-10.1 - 20.2))
        assertNotEquals(formatDecimal(942928.12), formatDecimal(942928.1234))
    }
}
