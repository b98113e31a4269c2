/*
 * Checks the five list screens and the viewer they open by building each activity under
 * Robolectric and reading its RecyclerView. show builds a screen, row scrolls and idles until a
 * position is bound, and tap clicks that row's picture and returns the activity that click
 * started. shows compares a row's picture with an asset, and interstitialsShown counts the
 * "interstitial" lines logged under "ads". NativeAd's static call to action is put back after
 * every test, so a change made in one test never reaches the next.
 */
package com.mileren.ozillovers;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsTest {
    private static final String PACKAGE = "com.mileren.ozillovers";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreAds() {
        NativeAd.callToAction = "Learn More";
    }

    private RecyclerView show(Class<? extends Activity> list) {
        return Robolectric.buildActivity(list).setup().get().findViewById(R.id.recyclerView);
    }

    private View row(RecyclerView list, int position) {
        // Without the scroll and the idle, the holder may be unbound, and
        // findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent tap(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.img_crist).performClick();
        // The intent comes from the application's queue, so an activity left there by an earlier
        // tap in the same test would be returned first.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean shows(View row, String asset) throws IOException {
        // The cast fails with ClassCastException if the picture's drawable is not a
        // BitmapDrawable. sameAs needs equal size, config and pixels, so the row must hold the
        // decoded asset unscaled.
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_crist)).getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeStream(app.getAssets().open(asset)));
    }

    private long interstitialsShown() {
        // Robolectric clears the log between tests, so the count is cumulative within one test
        // only.
        return ShadowLog.getLogsForTag("ads").stream().filter(item -> item.msg.startsWith("interstitial")).count();
    }

    @Test
    public void firstListShowsPicturesAdRowsAndNextAndAPictureAgainWhenScrolledBack() throws IOException {
        RecyclerView list = show(MainActivity.class);
        // 19 rows = 15 pictures + 3 type-2 rows + the next row. This holds only if every asset
        // opened.
        assertEquals(19, list.getAdapter().getItemCount());
        for (int i = 0; i < 19; i++) {
            assertEquals(i == 1 || i == 7 || i == 15 ? 2 : 1, list.getAdapter().getItemViewType(i));
        }
        assertTrue(shows(row(list, 0), "one/mo1.jpg"));
        // Row 9 is visited first so that rows 18 and 0 are bound again after the list has scrolled
        // through other rows. Row 0 must then still show its own picture.
        row(list, 9);
        assertTrue(shows(row(list, 18), "next/next.jpg"));
        assertTrue(shows(row(list, 0), "one/mo1.jpg"));
    }

    @Test
    public void listsTwoToFiveShowTheirFolderAndEndInNextOrTheStoreRow() throws IOException {
        Class<?>[] lists = {Accvtv_2.class, Accvtv_3.class, Accvtv_4.class, Accvtv_5.class};
        String[] folders = {"two", "three", "four", "five"};
        for (int k = 0; k < 4; k++) {
            RecyclerView list = show(lists[k].asSubclass(Activity.class));
            assertEquals(19, list.getAdapter().getItemCount());
            // Each folder continues the numbering 15 pictures on from the last: k = 0 starts at
            // mo16, k = 1 at mo31 and k = 3 at mo61.
            assertTrue(shows(row(list, 0), folders[k] + "/mo" + (16 + 15 * k) + ".jpg"));
            assertTrue(shows(row(list, 18), k == 3 ? "next/rts.jpg" : "next/next.jpg"));
        }
    }

    @Test
    public void tappingAPictureOpensTheViewerOnItUnderTheBanner() throws IOException {
        // In list three, row 0 is mo31 and row 1 is an ad, so row 2 is mo32. That gives img 32,
        // with val 3 naming the list.
        Intent intent = tap(show(Accvtv_3.class), 2);
        assertEquals(Accvtv_Plyy.class.getName(), intent.getComponent().getClassName());
        assertEquals(32, intent.getIntExtra("img", 0));
        assertEquals(3, intent.getIntExtra("val", 0));
        Accvtv_Plyy viewer = Robolectric.buildActivity(Accvtv_Plyy.class, intent).setup().get();
        assertTrue(viewer.bitmap.sameAs(BitmapFactory.decodeStream(app.getAssets().open("three/mo32.jpg"))));
        // After setup, the viewer's banner container must hold exactly one view.
        assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void rowEighteenOpensTheNextList() {
        Class<?>[] lists = {MainActivity.class, Accvtv_2.class, Accvtv_3.class, Accvtv_4.class, Accvtv_5.class};
        // k runs from 0 to 3, so each of the first four lists is checked against the class after
        // it. List five's row 18 is left to the store test.
        for (int k = 0; k < 4; k++) {
            Intent next = tap(show(lists[k].asSubclass(Activity.class)), 18);
            assertEquals(lists[k + 1].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void rowEighteenOfListFiveOpensTheStoreOrItsWebPage() {
        RecyclerView list = show(Accvtv_5.class);
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), tap(list, 18).getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checks on, the market intent has no handler here and fails. The tap must
        // then fall back to the web address, the only one given a handler.
        shadowOf(app).checkActivities(true);
        assertEquals(web, tap(list, 18).getData());
    }

    @Test
    public void everySecondNavigationShowsTheInterstitialAcrossScreensButNotTheStoreRow() {
        // The count is kept in the application, so it carries across screens. The asserts trace
        // it: one tap leaves 1 and shows nothing, and the second tap shows an interstitial and
        // resets the count to 0.
        GlobbVrbl globl = (GlobbVrbl) app;
        tap(show(MainActivity.class), 0);
        assertEquals(1, globl.getNbCount());
        assertEquals(0, interstitialsShown());

        tap(show(Accvtv_2.class), 18);
        assertEquals(0, globl.getNbCount());
        assertEquals(1, interstitialsShown());

        RecyclerView five = show(Accvtv_5.class);
        tap(five, 18);
        // The store row leaves the count at 0. Taps 0 and 2 on list five (row 1 is an ad) are
        // therefore the next pair, and they show the second interstitial.
        assertEquals(0, globl.getNbCount());
        tap(five, 0);
        tap(five, 2);
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void anAdRowIsFilledWithTheNativeAdOnceWhenRecycled() {
        RecyclerView list = show(MainActivity.class);
        // Rows 0 to 14 are walked first, so row 15 is reached by scrolling after ad rows 1 and 7
        // have been bound and left.
        for (int i = 0; i < 15; i++) {
            row(list, i);
        }
        View ad = row(list, 15);
        // A single child shows that the ad was put in once, not once for each bind.
        assertEquals(1, ((ViewGroup) ad).getChildCount());
        assertEquals("Ad title", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Ad body text", ((TextView) ad.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Ad social context", ((TextView) ad.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Sponsored", ((TextView) ad.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        TextView callToAction = ad.findViewById(R.id.native_ad_call_to_action);
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertEquals("Learn More", callToAction.getText().toString());
        assertTrue(((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void anAdWithoutCallToActionHidesItsButtonAndTwoRowsBoundBeforeALoadAreBothFilled() {
        // Only ads built after this line lack a call to action, because NativeAd reads the static
        // field when it is constructed. restoreAds sets the field back.
        NativeAd.callToAction = null;
        RecyclerView list = show(MainActivity.class);
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.native_ad_call_to_action).getVisibility());

        // A tall list binds rows 7 and 15 in one layout, before either load is answered.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 10000);
        ViewGroup seven = (ViewGroup) list.findViewHolderForAdapterPosition(7).itemView;
        ViewGroup fifteen = (ViewGroup) list.findViewHolderForAdapterPosition(15).itemView;
        // The posted onAdLoaded calls run only now, so both rows, bound before any load was
        // answered, must each be filled.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, seven.getChildCount());
        assertEquals(1, fifteen.getChildCount());
    }
}
