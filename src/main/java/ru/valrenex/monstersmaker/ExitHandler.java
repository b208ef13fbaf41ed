/*
 * Callback through which the game asks its host to shut down.
 */
package ru.valrenex.monstersmaker;

public interface ExitHandler
{
    void exit();
}
