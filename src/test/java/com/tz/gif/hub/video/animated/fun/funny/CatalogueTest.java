/*
 * Robolectric tests that read the gifs.db shipped with the app through the real screens. They
 * check the home grid of popular gifs with its ad rows, the category list and a category's grid.
 * They also check the favourites tab and that favourites survive the database copy made at start.
 * checkRows checks each grid row by row: ad rows by view type, and every other row by matching its
 * id, url, image and favourite flag.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Before
    public void newProcess() {
        TestApp.newProcess();
    }

    /**
     * View type the grid adapter reports for an ad row; gif rows report 0.
     */
    private static final int AD = 1;

    /** Ad rows sit at adRows; every other row's id, url and flag belong to the same GIF of host. */
    private static List<Integer> checkRows(StaggeredRecyclerAdapter adapter, String host, int favouriteMid, int... adRows) {
        List<Integer> mids = new ArrayList<>();
        HashSet<Integer> ads = new HashSet<>();
        // The varargs are copied into a set for the lookups below; with no positions given, every
        // row must be a gif.
        for (int row : adRows) {
            ads.add(row);
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (ads.contains(i)) {
                assertEquals("row " + i, AD, adapter.getItemViewType(i));
                continue;
            }
            assertEquals("row " + i, 0, adapter.getItemViewType(i));
            int mid = adapter.gifid.get(i);
            // The url must be the host, a number, "/uploads/", then this row's id, a dash,
            // lowercase letters and ".gif"; for id 1 that gives "1/uploads/1-hug.gif" after the
            // host.
            assertTrue(adapter.gifurl.get(i), adapter.gifurl.get(i).matches(host + "[0-9]+/uploads/" + mid + "-[a-z]+\\.gif"));
            assertEquals(adapter.gifurl.get(i), adapter.mdata.get(i).getImg());
            // Only favouriteMid is flagged 1; the tests pass 0 to mean no favourite, because ids
            // start at 1.
            assertEquals("flag of " + mid, mid == favouriteMid ? 1 : 0, (int) adapter.favorite.get(i));
            mids.add(mid);
        }
        // Ids in row order, with ad rows left out.
        return mids;
    }

    @Test
    public void homeShowsThePopularGifsWithAdRowsAndEachRowsOwnIdUrlAndFlag() {
        GifDataBaseHelper db = new GifDataBaseHelper(RuntimeEnvironment.getApplication());
        try {
            // The database is copied into place first, so the favourite written next lands in the
            // copy the app reads.
            db.createDataBase();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        db.updateFavorite(1, 30);
        MainActivity main = TestApp.startMain();
        RecyclerView home = main.findViewById(R.id.staggered_rv);
        StaggeredRecyclerAdapter adapter = (StaggeredRecyclerAdapter) home.getAdapter();

        // 27 popular gifs plus 3 ad rows at positions 2, 12 and 24.
        assertEquals(27 + 3, adapter.getItemCount());
        List<Integer> mids = checkRows(adapter, "https://www.gifhost.example/", 30, 2, 12, 24);
        List<Integer> popular = new ArrayList<>();
        for (int mid : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 16, 17, 18, 19, 20, 21, 27, 28, 29, 30, 31, 32, 38, 39, 40, 41, 45, 46, 47}) {
            popular.add(mid);
        }
        // Compared as sets, since only membership is checked and not order.
        assertEquals(new HashSet<>(popular), new HashSet<>(mids));
        assertTrue(adapter.gifurl.contains("https://www.gifhost.example/1/uploads/1-hug.gif"));

        // The same fragment builds its view again (detached and attached): the ad rows go in again.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Detaching and attaching the fragment rebuilds its view; the count stays 30, so ad rows
        // go in once more but are not doubled.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        TestApp.idle();
        adapter = (StaggeredRecyclerAdapter) ((RecyclerView) main.findViewById(R.id.staggered_rv)).getAdapter();
        assertEquals(27 + 3, adapter.getItemCount());
        assertEquals(new HashSet<>(popular), new HashSet<>(checkRows(adapter, "https://www.gifhost.example/", 30, 2, 12, 24)));
    }

    @Test
    public void categoriesListEveryCategoryAndATapOpensItsScreen() {
        MainActivity main = TestApp.startMain();
        GifDataBaseHelper db = new GifDataBaseHelper(main);
        // Love's subcategories hold 7 and 8 gifs, which makes the 15 rows of its grid below.
        assertEquals(Arrays.asList("Kisses", "Hugs"), db.GetAllSubCategories("Love"));
        assertEquals(Arrays.asList("7", "8"), db.GetAllSubCategoriesCount("Love"));
        TestApp.selectTab(main, R.id.navigation_category);
        RecyclerView categories = TestApp.laidOut(main.findViewById(R.id.category_rv));

        assertEquals(5, categories.getAdapter().getItemCount());
        TextView first = categories.getChildAt(0).findViewById(R.id.txtNumber);
        TextView second = categories.getChildAt(1).findViewById(R.id.txtNumber);
        assertEquals("Dance", first.getText().toString());
        assertEquals("Reactions", second.getText().toString());
        // Labels alternate sides: the first row's label at the start and the second's at the end.
        assertEquals(Gravity.START, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        assertEquals(Gravity.END, ((FrameLayout.LayoutParams) second.getLayoutParams()).gravity);

        // Row 4, the fifth category, is Love; the tap must start SubCategoryActivity with its
        // name.
        categories.getChildAt(4).findViewById(R.id.img).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), opened.getComponent().getClassName());
        SubCategoryActivity love = Robolectric.buildActivity(SubCategoryActivity.class, opened).setup().get();
        TestApp.idle();
        assertEquals("Love", love.getSupportActionBar().getTitle().toString());
        StaggeredRecyclerAdapter adapter = (StaggeredRecyclerAdapter) ((RecyclerView) love.findViewById(R.id.staggered_sub_rv)).getAdapter();
        // 15 gifs plus ad rows at 2 and 12; there are too few rows to reach 24.
        assertEquals(15 + 2, adapter.getItemCount());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15),
                checkRows(adapter, "https://www.gifhost.example/", 0, 2, 12));
    }

    @Test
    public void aCategoryOfThreeGifsHasNoAdRows() {
        TestApp.startMain();
        Intent dance = new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class).putExtra("cat_name", "Dance");
        SubCategoryActivity screen = Robolectric.buildActivity(SubCategoryActivity.class, dance).setup().get();
        TestApp.idle();
        StaggeredRecyclerAdapter adapter = (StaggeredRecyclerAdapter) ((RecyclerView) screen.findViewById(R.id.staggered_sub_rv)).getAdapter();
        // No ad positions are passed, so all three rows must be gif rows.
        assertEquals(Arrays.asList(45, 46, 47), checkRows(adapter, "https://www.gifhost.example/", 0));
    }

    @Test
    public void favoritesShowTheEmptyTextThenTheFavouriteGifs() {
        MainActivity main = TestApp.startMain();
        TestApp.selectTab(main, R.id.navigation_favorite);
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());

        GifDataBaseHelper db = new GifDataBaseHelper(main);
        // Favourites are written after the first empty view, so the tab has to build its list
        // again to see them.
        db.updateFavorite(1, 5);
        db.updateFavorite(1, 33);
        // Switching away and back rebuilds the favourites fragment, which queries the database
        // again.
        TestApp.selectTab(main, R.id.navigation_home);
        TestApp.selectTab(main, R.id.navigation_favorite);
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
        // FavoritesFragment.gifurl is static; it lists the favourite urls in id order, 5 before
        // 33.
        assertEquals(Arrays.asList("https://www.gifsource.example/1/uploads/5-hug.gif",
                "https://www.gifsource.example/3/uploads/33-dog.gif"), FavoritesFragment.gifurl);
    }

    @Test
    public void favouritesSurviveTheCopyOfTheDatabaseAtEachStart() throws Exception {
        GifDataBaseHelper db = new GifDataBaseHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.updateFavorite(1, 9);
        // A second createDataBase runs the start-up copy again; the favourite set before it must
        // still be there.
        new GifDataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        assertEquals(Arrays.asList(9), new GifDataBaseHelper(RuntimeEnvironment.getApplication()).GetAllFavoriteGifID());
    }
}
