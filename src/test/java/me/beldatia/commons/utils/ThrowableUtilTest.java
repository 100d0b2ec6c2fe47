/*
 * Checks that ThrowableUtil.getStackTrace renders an exception as text that begins with its class
 * and message and contains the frame of the calling test method.
 */
package me.beldatia.commons.utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ThrowableUtilTest {

    @Test
    void stackTraceHoldsClassMessageAndFrame() {
        String trace = ThrowableUtil.getStackTrace(new IllegalStateException("boom"));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(trace.contains("at me.beldatia.commons.utils.ThrowableUtilTest.stackTraceHoldsClassMessageAndFrame"));
    }
}
