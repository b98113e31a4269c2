/*
 * Drives a whole session from one test method, start. The field screen always holds the activity
 * that follow built last, and step draws from it, so follow must run before the first step. After
 * each tap, the next started activity decides what happens: one inside the app's package is built
 * and becomes screen, and any other is only described in that step's printed line. logsSeen counts
 * the "ads" log lines already printed, so each step reports only the new ones.
 */
package com.mileren.ozillovers;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import host.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric, its host here, as a phone would. It registers the host's
 * stand-ins, grants the storage permissions as a user who allowed them, starts the launcher activity,
 * then taps each word of -Dtaps: a number taps the picture of that row of the shown list, an id name
 * clicks that view. After the start and each tap it prints one line and writes target/screen-step.png.
 * Run it with: mvn -q test -Dtest=Launch -Dtaps="0 btnClickME btnMileRen"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private Activity screen;
    private int logsSeen;

    @Test
    public void start() throws Exception {
        // The provider is registered before any activity is built, so inserts into the media
        // authority made by any screen reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        step(0, "start");
        // An unset property gives "", which splits into one empty word that the check below skips.
        // For example, "0 btnClickME" gives two taps.
        String[] taps = System.getProperty("taps", "").trim().split("\\s+");
        for (int i = 0; i < taps.length; i++) {
            if (taps[i].isEmpty()) continue;
            if (taps[i].matches("\\d+")) {
                int row = Integer.parseInt(taps[i]);
                RecyclerView list = screen.findViewById(R.id.recyclerView);
                // Scrolling and then idling lets the list bind that row. Without this,
                // findViewHolderForAdapterPosition gives null for a row that is not laid out, and
                // the click throws.
                list.scrollToPosition(row);
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_crist).performClick();
            } else {
                screen.findViewById(screen.getResources().getIdentifier(taps[i], "id", screen.getPackageName())).performClick();
            }
            // The started activity is read after every tap, so it belongs to that tap.
            // getNextStartedActivity also removes it from the queue, so it is never reported
            // twice.
            Intent started = shadowOf(app).getNextStartedActivity();
            String outside = "";
            if (started != null && started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                follow(started);
            } else if (started != null) {
                // A chooser carries its real intent as an extra, so a share prints both the
                // chooser and the intent it sends.
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                outside = " sent: " + started.getAction() + " " + started.getData() + " " + started.getType()
                        + (inner == null ? "" : " of " + inner.getAction() + " " + inner.getType() + " " + inner.getExtras());
            }
            step(i + 1, taps[i] + outside);
        }
    }

    private void follow(Intent intent) throws ClassNotFoundException {
        // The intent's component names the class to build. setup takes the activity through
        // create, start and resume, so screen can be drawn at once.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private void step(int step, String what) throws Exception {
        // Idling for a second lets posted work, such as ad callbacks, run before the log lines and
        // the picture are taken.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ads");
        StringBuilder ads = new StringBuilder();
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            ads.append(item.msg).append("; ");
        }
        logsSeen = logs.size();
        System.out.println("step " + step + " (" + what + "): " + screen.getClass().getSimpleName()
                + ", toast: " + ShadowToast.getTextOfLatestToast() + ", ads: " + ads);
        // The reset means the next step reports null unless that step shows its own toast.
        ShadowToast.reset();
        View window = screen.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view. A width or height of zero would
        // make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The target folder must already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + step + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
