/*
 * Unit tests for LevelClamp, using a fixed table of maximums (sharpness 5, unbreaking 3) passed in
 * as a lookup function.
 */
package com.telbero.anticheat.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LevelClampTest {

    private final Map<String, Integer> max = Map.of("sharpness", 5, "unbreaking", 3);

    @Test
    void clampAllCapsIntoANewMapAndLeavesTheInputAlone() {
        Map<String, Integer> levels = new HashMap<>(Map.of("sharpness", 32767, "unbreaking", 2));
        assertEquals(Map.of("sharpness", 5, "unbreaking", 2), LevelClamp.clampAll(levels, max::get));
        // The input map still holds 32767, so clampAll returns a new map instead of editing levels
        // in place.
        assertEquals(Map.of("sharpness", 32767, "unbreaking", 2), levels);
    }

    @Test
    void hasIllegalLevelOnlyAboveTheMaximum() {
        assertTrue(LevelClamp.hasIllegalLevel(Map.of("unbreaking", 4), max::get));
        // A level equal to its maximum is legal; only a level above it, such as unbreaking 4,
        // counts as illegal.
        assertFalse(LevelClamp.hasIllegalLevel(Map.of("sharpness", 5, "unbreaking", 3), max::get));
    }
}
