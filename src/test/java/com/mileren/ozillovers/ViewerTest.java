/*
 * Checks the picture viewer opened from the first list's first row. It covers the actions the +
 * button shows, setting the wallpaper, saving to and sharing from the gallery, and the storage
 * permission flow. Every test registers a new MediaStoreProvider, so the rows it inserts are
 * numbered 1, 2 and so on, which FIRST_INSERTED and SECOND_INSERTED name. Permissions stay
 * ungranted unless grant is called, so save and share first ask for them, and the tests answer by
 * calling onRequestPermissionsResult themselves.
 */
package com.mileren.ozillovers;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import host.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * These are the ids the provider hands out, in the order of insertion within one test.
     */
    private static final Uri FIRST_INSERTED = Uri.parse("content://media/external/images/media/1");
    private static final Uri SECOND_INSERTED = Uri.parse("content://media/external/images/media/2");
    private final Application app = RuntimeEnvironment.getApplication();
    private Accvtv_Plyy viewer;

    @Before
    public void openTheFirstPictureFromTheFirstList() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recyclerView);
        // The test clicks the row's item view, not its picture view as the list tests do. The
        // viewer it starts shows one/mo1.jpg, which the wallpaper test compares against.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        viewer = Robolectric.buildActivity(Accvtv_Plyy.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void click(int id) {
        viewer.findViewById(id).performClick();
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void assertActions(int visibility, String sign) {
        // All three actions share one visibility, while the toggle's text reads + when they are
        // hidden and - when they are shown.
        for (int id : new int[]{R.id.btnMileRen, R.id.btnSave, R.id.btnShare}) {
            assertEquals(visibility, viewer.findViewById(id).getVisibility());
        }
        assertEquals(sign, ((Button) viewer.findViewById(R.id.btnClickME)).getText().toString());
    }

    private int galleryRows() {
        // The query has no selection, so it counts every row inserted during the test.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, null, null, null)) {
            return rows.getCount();
        }
    }

    private void assertShared(Uri inserted) {
        // Sharing goes through a chooser, whose wrapped send intent carries the image type and the
        // inserted row's uri as its stream.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(inserted, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void plusShowsAndHidesTheActionsAndATapOnThePictureHidesThem() {
        // A tap on the picture before any + leaves everything hidden. The last pair shows that a
        // picture tap also hides actions that were shown.
        click(R.id.img_view);
        assertActions(View.INVISIBLE, "+");
        click(R.id.btnClickME);
        assertActions(View.VISIBLE, "-");
        click(R.id.btnClickME);
        assertActions(View.INVISIBLE, "+");
        click(R.id.btnClickME);
        click(R.id.img_view);
        assertActions(View.INVISIBLE, "+");
    }

    @Test
    public void wallpaperBecomesTheShownPicture() throws IOException {
        // No permission is granted, so setting the wallpaper needs none.
        click(R.id.btnMileRen);
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(BitmapFactory.decodeStream(app.getAssets().open("one/mo1.jpg"))));
        assertEquals("Wallpaper Success...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithPermissionPutsThePictureIntoTheGalleryUnderTheAppName() throws IOException {
        grant();
        click(R.id.btnSave);
        // The test's first insert is row 1. Its display name and the width of the bytes written to
        // it show what was saved.
        try (Cursor rows = app.getContentResolver().query(FIRST_INSERTED, new String[]{"_display_name"}, null, null, null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("Football Wallpapers", rows.getString(0));
        }
        assertEquals(320, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(FIRST_INSERTED)).getWidth());
        assertEquals("Wallpaper saved into Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithPermissionSendsTheInsertedPicture() {
        grant();
        click(R.id.btnShare);
        assertShared(FIRST_INSERTED);
    }

    @Test
    public void aPictureThatFailedToOpenIsNeitherSavedNorShared() {
        grant();
        // An intent built by hand with img 0 gives a viewer whose picture failed to open. Even
        // with permission granted, save and share must then insert nothing, show no toast and
        // start nothing.
        viewer = Robolectric.buildActivity(Accvtv_Plyy.class, new Intent(app, Accvtv_Plyy.class)
                .putExtra("img", 0).putExtra("val", 1)).setup().get();
        click(R.id.btnSave);
        click(R.id.btnShare);
        assertEquals(0, galleryRows());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutPermissionSaveAndShareAskAndRunOnceGranted() {
        click(R.id.btnSave);
        // Without grant, the first save only requests write storage, and the save itself waits for
        // the answer.
        assertEquals(STORAGE[0], shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        // A granted answer runs the waiting save, which shows the toast and inserts one row.
        viewer.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.showedToast("Permission ACCEPTED"));
        assertEquals(1, galleryRows());

        click(R.id.btnShare);
        // The waiting action is now the share, so the same answer makes the second insert, row 2,
        // and sends it.
        viewer.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertShared(SECOND_INSERTED);
    }

    @Test
    public void aDeniedOrEmptyResultSavesNothing() {
        click(R.id.btnSave);
        viewer.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission DENIED", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An empty result array, as given when a request is interrupted, is treated as denied too.
        viewer.onRequestPermissionsResult(1, STORAGE, new int[0]);
        assertEquals("Permission DENIED", ShadowToast.getTextOfLatestToast());
        assertEquals(0, galleryRows());
    }

    @Test
    public void theRationaleDialogAsksOnOkAndOnlyClosesOnCancel() {
        // With a rationale due for read storage, save shows a dialog first instead of requesting.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        click(R.id.btnSave);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog. No permission request has been made.
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        click(R.id.btnSave);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // OK then requests write storage as the first permission asked for.
        assertEquals(STORAGE[0], shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
    }
}
