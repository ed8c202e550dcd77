/*
 * Drives the GIF dialog opened from a grid row of MainActivity. Each test starts MainActivity and
 * taps a row through openGif. It then taps the dialog's heart, share or save icon and checks the
 * snackbar, the favourites database, started intents, SharedPreferences and content resolver
 * inserts. Work that runs on the main looper alone is run with TestApp.idle, and downloads are
 * waited on with TestApp.settle.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GifDialogTest {
    /**
     * Runs before startMain so that MainActivity's statics hold no flags from an earlier test.
     */
    @Before
    public void newProcess() {
        TestApp.newProcess();
    }

    private MainActivity main;

    /** Opens the GIF of the given row of the current tab's grid, as a tap does. */
    private Dialog openGif(int list, int row) {
        // Without this layout no rows are bound, and findViewHolderForAdapterPosition gives null.
        RecyclerView grid = TestApp.laidOut(main.findViewById(list));
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.row_img).performClick();
        // No looper runs between the click and this read, so the tap must show the dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Gives the text of the newest snackbar in the dialog, taking the last child of
     * snackbar_messageview as the newest, or null when it has no children.
     */
    private static String snackbar(Dialog dialog) {
        ViewGroup bars = dialog.findViewById(R.id.snackbar_messageview);
        if (bars.getChildCount() == 0) {
            return null;
        }
        TextView text = bars.getChildAt(bars.getChildCount() - 1).findViewById(R.id.snackbar_text);
        return text.getText().toString();
    }

    private static byte[] served(String url) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/server/www", url.replaceFirst("https://[^/]+/", "")));
    }

    @Test
    public void heartOnHomeMarksTheFavouriteAndTheFavoritesTabUnmarksAndDropsIt() {
        main = TestApp.startMain();
        Dialog dialog = openGif(R.id.staggered_rv, 0);
        int mid = HomeFragment.gifs.get(0);
        dialog.findViewById(R.id.likeImageView).performClick();
        // Runs the work the tap posted; the database must then hold exactly the tapped GIF id.
        TestApp.idle();
        assertEquals("Added to favourites", snackbar(dialog));
        assertEquals(Arrays.asList(mid), new GifDataBaseHelper(main).GetAllFavoriteGifID());
        dialog.findViewById(R.id.closemageView).performClick();
        assertFalse(dialog.isShowing());

        // The favourites tab lists the GIF hearted above as its only entry, so the empty view
        // stays hidden.
        TestApp.selectTab(main, R.id.navigation_favorite);
        assertEquals(Arrays.asList(mid), FavoritesFragment.mid);
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
        Dialog favourite = openGif(R.id.staggered_rv, 0);
        // Unhearting here also closes the dialog and drops the row, which leaves an empty grid and
        // shows the empty view.
        favourite.findViewById(R.id.likeImageView).performClick();
        TestApp.idle();
        assertFalse(favourite.isShowing());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.staggered_rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        assertTrue(new GifDataBaseHelper(main).GetAllFavoriteGifID().isEmpty());
    }

    @Test
    public void shareDownloadsTheGifAndOffersItThroughTheFileProvider() throws Exception {
        main = TestApp.startMain();
        // Starting rateagain at 12 lets the test see one share raise it by exactly one.
        SharedPreferences prefs = main.getSharedPreferences("Prefs", 0);
        prefs.edit().putInt("rateagain", 12).commit();
        Dialog dialog = openGif(R.id.staggered_rv, 0);
        String url = HomeFragment.gifurl.get(0);
        dialog.findViewById(R.id.shareImageView).performClick();
        // A one-element array lets the settle lambda keep the intent; getNextStartedActivity
        // removes the intent from Robolectric's queue, so it is read only once.
        Intent[] chooser = new Intent[1];
        TestApp.settle(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/gif", share.getType());
        assertEquals("GIF Hub", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.tz.gif.hub.video.animated.fun.funny"));
        // The GIF is offered as a content URI of the app's provider authority, and reading it back
        // must give exactly the served bytes.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tz.gif.hub.video.animated.fun.funny.provider", stream.getAuthority());
        try (InputStream in = main.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(served(url), in.readAllBytes());
        }
        assertEquals(13, prefs.getInt("rateagain", 0));
        // A second share, checked with no looper run, leaves the count at 13.
        dialog.findViewById(R.id.shareImageView).performClick();
        assertEquals(13, prefs.getInt("rateagain", 0));
    }

    @Test
    public void saveStoresTheGifInPicturesCoolGifsAndSaysSo() {
        main = TestApp.startMain();
        Dialog dialog = openGif(R.id.staggered_rv, 0);
        int mid = HomeFragment.gifs.get(0);
        dialog.findViewById(R.id.saveImageView).performClick();
        // The download runs in real time, so the test waits for the success snackbar rather than
        // just idling.
        TestApp.settle(() -> "GIF saved to Pictures/CoolGifs_TZ".equals(snackbar(dialog)));

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        // The newest insert is the MediaStore row of the saved GIF, named by its numeric id.
        ContentValues saved = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        assertEquals("Pictures/CoolGifs_TZ", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/gif", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(String.valueOf(mid), saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // One save from fresh prefs raises rateagain from 0 to 1.
        assertEquals(1, main.getSharedPreferences("Prefs", 0).getInt("rateagain", 0));
    }

    @Test
    public void saveFromFavoritesWritesTheWholeGifAndARowMediaStoreRefusesShowsTheError() throws Exception {
        main = TestApp.startMain();
        // One favourite in the database gives the favourites tab a row 0 to open.
        new GifDataBaseHelper(main).updateFavorite(1, 5);
        TestApp.selectTab(main, R.id.navigation_favorite);
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5");
        // The provider returns whatever inserted[0] holds, first row and later null; the array
        // lets the test change that answer after registering.
        Uri[] inserted = {row};
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Uri insert(Uri uri, ContentValues values) { return inserted[0]; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        boolean[] closed = {false};
        // close only records the call, so the test can check that the save closes the stream it
        // wrote.
        ByteArrayOutputStream written = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // What the app writes to row lands in written, to be compared with the served file.
        shadowOf(main.getContentResolver()).registerOutputStream(row, written);
        Dialog dialog = openGif(R.id.staggered_rv, 0);
        dialog.findViewById(R.id.saveImageView).performClick();
        TestApp.settle(() -> "GIF saved to Pictures/CoolGifs_TZ".equals(snackbar(dialog)));
        assertTrue(closed[0]);
        assertArrayEquals(served(FavoritesFragment.gifurl.get(0)), written.toByteArray());

        // With insert giving null, the save has nowhere to write and must show the error snackbar.
        inserted[0] = null;
        dialog.findViewById(R.id.saveImageView).performClick();
        TestApp.settle(() -> "Could not download this GIF. Please try again.".equals(snackbar(dialog)));
    }

    @Test
    public void aGifTheHostDoesNotHaveShowsTheErrorSnackbar() {
        main = TestApp.startMain();
        Dialog dialog = openGif(R.id.staggered_rv, 0);
        // The URL is swapped after the dialog opened, so the save must read it at tap time; this
        // URL is one the host does not have.
        HomeFragment.gifurl.set(0, "https://www.gifhost.example/9/uploads/999-none.gif");
        dialog.findViewById(R.id.saveImageView).performClick();
        TestApp.settle(() -> "Could not download this GIF. Please try again.".equals(snackbar(dialog)));
        // A failed download must leave no MediaStore insert.
        assertTrue(shadowOf(main.getContentResolver()).getInsertStatements().isEmpty());
    }
}
