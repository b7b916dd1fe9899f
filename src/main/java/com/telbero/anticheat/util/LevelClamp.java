/*
 * Pure helpers that compare a level with a maximum; clampAll and hasIllegalLevel apply this to a
 * map, looking up each key's maximum through the given function.
 */
package com.telbero.anticheat.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

public final class LevelClamp {

    private LevelClamp() {
    }

    public static int clamp(int level, int max) {
        // clamp(7, 5) is 5 and clamp(3, 5) stays 3; levels at or below the maximum, negatives
        // included, pass through unchanged.
        return Math.min(level, max);
    }

    public static boolean isAboveMax(int level, int max) {
        // The comparison is strict, so a level equal to max is legal.
        return level > max;
    }

    public static <K> Map<K, Integer> clampAll(Map<K, Integer> levels, ToIntFunction<K> maxOf) {
        // Builds a new map and leaves the input as it was; an empty input gives an empty map.
        Map<K, Integer> result = new HashMap<>();
        for (Map.Entry<K, Integer> entry : levels.entrySet()) {
            result.put(entry.getKey(), clamp(entry.getValue(), maxOf.applyAsInt(entry.getKey())));
        }
        return result;
    }

    public static <K> boolean hasIllegalLevel(Map<K, Integer> levels, ToIntFunction<K> maxOf) {
        for (Map.Entry<K, Integer> entry : levels.entrySet()) {
            if (isAboveMax(entry.getValue(), maxOf.applyAsInt(entry.getKey()))) {
                return true;
            }
        }
        return false;
    }
}
