// Starts the app on its Robolectric host (AppHost) as a user does, runs it to the menu and prints
// which screen it reached. Not part of the test run: README names the command that runs it.
package ru.valrenex.monstersmaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        AppHost app = AppHost.start();
        System.out.println("Reached screen: " + app.screen().getClass().getSimpleName());
    }
}
