/*
 * Android activity that hosts the libGDX game full-screen. It first installs a default exception
 * handler that reports crashes. It then builds a MonstersGame keyed by the device's ANDROID_ID and
 * wraps the game's view in a RelativeLayout, which becomes the content view. It also serves as the
 * game's ExitHandler, so the game can be disposed and the activity closed through exit().
 */
package ru.valrenex.monstersmaker;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.crash.FirebaseCrash;

public class AndroidLauncher extends AndroidApplication implements ExitHandler {

    protected View gameView;
    private MonstersGame game;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first in onCreate so failures during the rest of setup reach it too; it reports the
        // failure, then hands it on to the previous default handler, which ends the app.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread t, Throwable e) {
                FirebaseCrash.report(e);
                if (previousHandler != null) previousHandler.uncaughtException(t, e);
            }
        });

        // The backend is told not to listen to the accelerometer or compass and not to keep the
        // screen awake.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
        cfg.useWakelock = false;
        // Window features must be requested before any content is added, so this has to come
        // before setContentView below; Android throws otherwise.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        // MonstersGame turns this id into the preferences key prefix, so saved data is scoped to
        // the device id.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        game = new MonstersGame(this, android_id);
        // initializeForView returns the game's surface view instead of making it the content view,
        // which lets it be placed inside the layout.
        gameView = initializeForView(game, cfg);
        // The view takes full width and only the height of its own content, centred horizontally
        // and pinned to the bottom of the full-screen layout.
        RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        gameView.setLayoutParams(gameParams);

        layout.addView(gameView);

        setContentView(layout);

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void exit() {
        // The game is disposed first, which releases the shared assets, the screen and the user,
        // and only then is the activity finished.
        game.dispose();
        this.finish();
    }
}
