/*
 * Static tables for the game: scene and place limits, logo character offsets, per-scene place
 * coordinates and a colour palette. User sizes its saved data by placePositions rather than by
 * MAX_PLACES.
 */
package ru.valrenex.monstersmaker;

import com.badlogic.gdx.graphics.Color;

public final class GameConfig {

    public static int SCENE_COUNT = 2,
                      MAX_PLACES = 40,
                      MAX_PARTS = 10;

    /**
     * Eighteen two-int entries, thirteen in the first group and five in the second.
     */
    public static int[][] logoCharPositions = new int[][] {
            new int[] {35, 24},
            new int[] {80, 40},
            new int[] {125, 49},
            new int[] {170, 55},
            new int[] {212, 68},
            new int[] {280, 72},
            new int[] {327, 61},
            new int[] {365, 72},
            new int[] {398, 79},
            new int[] {425, 68},
            new int[] {460, 72},
            new int[] {488, 87},
            new int[] {520, 72},

            new int[] {205, 33},
            new int[] {237, 40},
            new int[] {257, 41},
            new int[] {283, 44},
            new int[] {304, 46},
    };

    /**
     * One row per scene, two here to match SCENE_COUNT, with ten two-int places each. User reads
     * and writes exactly placePositions[i].length monsters for scene i, so shortening a row drops
     * the saved monsters in the removed slots.
     */
    public static int[][][] placePositions = new int[][][] {
        new int[][] {
            new int[] {170, 145},
            new int[] {174, 480},
            new int[] {350, 480},
            new int[] {448, 192},
            new int[] {980, 270},
            new int[] {585, 90},
            new int[] {850, 102},
            new int[] {1068, 100},
            new int[] {970, 510},
            new int[] {705, 244}
        },
        new int[][] {
            new int[] {125, 218},
            new int[] {288, 544},
            new int[] {383, 90},
            new int[] {575, 158},
            new int[] {650, 517},
            new int[] {744, 158},
            new int[] {790, 716},
            new int[] {873, 346},
            new int[] {915, 672},
            new int[] {1100, 336}
    },
    };

    /**
     * Seventeen colours parsed from RRGGBBAA hex strings with Color.valueOf.
     */
    public static Color[] palette = new Color[] {
        Color.valueOf("FFFFFFFF"),
        Color.valueOf("ffe602FF"),
        Color.valueOf("ffded9FF"),
        Color.valueOf("ff4cb3FF"),
        Color.valueOf("f56a3fFF"),
        Color.valueOf("f24941FF"),
        Color.valueOf("ef6693FF"),
        Color.valueOf("ba3062FF"),
        Color.valueOf("b94742FF"),
        Color.valueOf("ab6cb6FF"),
        Color.valueOf("72564bFF"),
        Color.valueOf("6dc72aFF"),
        Color.valueOf("435ea9FF"),
        Color.valueOf("00bd69FF"),
        Color.valueOf("00b3e5FF"),
        Color.valueOf("0074e9FF"),
        Color.valueOf("000000FF"),
    };
}
