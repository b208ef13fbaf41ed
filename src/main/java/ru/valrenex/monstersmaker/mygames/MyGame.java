/*
 * Plain data holder with three public string fields: name, image and url.
 */
package ru.valrenex.monstersmaker.mygames;

public class MyGame {
    public String name;
    public String image;
    public String url;
}
