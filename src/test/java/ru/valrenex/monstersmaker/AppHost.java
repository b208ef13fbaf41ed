// Test host stand-in for the phone, no part of the app: Robolectric builds AndroidLauncher, and this
// drives the libGDX renderer callbacks frame by frame as the GL thread would, with GL stand-ins that
// draw nothing, and sends touches and keys to the game view as Android events.
package ru.valrenex.monstersmaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import ru.valrenex.monstersmaker.e.PreferencesStore;
import ru.valrenex.monstersmaker.screens.MenuScreen;

public final class AppHost {
    public static final String DEVICE_ID = "test-device";

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final MonstersGame game;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = glStub(GL10.class);
    private int nextGlId = 1;
    private long downTime;
    private long lastFrame = System.nanoTime();

    /** Starts the app and runs it until the menu's buttons have slid in. */
    public static AppHost start() {
        AppHost host = launch();
        host.until(() -> host.screen() instanceof MenuScreen, 20);
        host.runFor(1.1f);
        return host;
    }

    /** Launches the app as a new process does, with the saved preferences kept. */
    public static AppHost launch() {
        ReflectionHelpers.setStaticField(PreferencesStore.class, "instance", null);
        Assets.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        return new AppHost();
    }

    private AppHost() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        game = (MonstersGame) activity.getApplicationListener();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(glStub(GL20.class));
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, 1280, 800);
    }

    public Screen screen() {
        return game.getScreen();
    }

    public Stage stage() {
        return ReflectionHelpers.getField(screen(), "stage");
    }

    /** The screen's actors of a type, in drawing order. */
    public <T extends Actor> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    public <T extends Actor> T first(Class<T> type) {
        return all(type).get(0);
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                collect((Group) child, type, found);
            }
        }
    }

    /** Where an actor's centre stands in the world. */
    public static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    public void tap(Actor actor) {
        Vector2 at = centre(actor);
        tap(at.x, at.y);
    }

    /**
     * Runs one frame as the GL thread would, then what the main thread has queued. The backend reads
     * Robolectric's clock, so it is moved on with the real one.
     */
    public void frame() {
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastFrame));
        lastFrame = now;
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void runFor(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
        }
    }

    public void until(BooleanSupplier condition, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out on " + screen());
            }
            frame();
        }
    }

    /** Touches at a point of the 1280x800 world, whose y runs upwards. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, 800 - y, 0);
        activity.gameView.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        frame();
    }

    public void back() {
        activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
        frame();
    }

    /** Closes the activity as Android does after it finishes or is sent away. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /** GL stand-in: new ids for created objects, success for compile and link status, zero or empty for the rest. */
    @SuppressWarnings("unchecked")
    private <T> T glStub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            if (result == int.class) {
                return name.startsWith("glGen") || name.startsWith("glCreate") ? nextGlId++ : 0;
            }
            if (result == boolean.class) return false;
            if (result == float.class) return 0f;
            if (result == long.class) return 0L;
            if (result == String.class) return "";
            return null;
        });
    }
}
