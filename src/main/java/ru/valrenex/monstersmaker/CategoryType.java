/*
 * Kinds of monster part; Assets keys its part region lists by these.
 */
package ru.valrenex.monstersmaker;

public enum CategoryType {
    BODY, EYE, HAND, LEG, MOUTH, ACCESSORY
}
