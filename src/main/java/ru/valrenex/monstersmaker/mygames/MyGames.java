/*
 * Plain data holder pairing an Array of MyGame with a width and a height.
 */
package ru.valrenex.monstersmaker.mygames;

public class MyGames {
    public com.badlogic.gdx.utils.Array<MyGame> games;
    public Integer width;
    public Integer height;
}
