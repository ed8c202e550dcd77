/*
 * Shows the user's favorite GIFs in a two-column staggered grid. On each view creation it reads
 * from GifDataBaseHelper the favorite message ids, their favorite flags, URL parts and section
 * ids, all ordered by mid. It joins them by index into full GIF URLs and hands the URLs, ids and
 * flags to FavoriteRecyclerAdapter. The static lists gifurl, mid and favorite are replaced on
 * every load, so other classes reading them see the most recent one. An empty-state label is shown
 * whenever the adapter has no items, and an adapter observer keeps it in step.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {
    private RecyclerView staggeredRv;
    private StaggeredGridLayoutManager manager;
    private FavoriteRecyclerAdapter adapter;
    private GifDataBaseHelper db;
    /**
     * Holds the same URL strings as gifurl but is a separate list object; this one is the list
     * handed to the adapter.
     */
    private ArrayList<String> url;
    /**
     * These static lists are shared by every instance and are refilled in onCreateView.
     */
    protected static ArrayList<String> gifurl;
    protected static ArrayList<Integer> mid;
    protected static ArrayList<Integer> favorite;
    protected static ArrayList<Integer> gifid;
    protected static String category;
    protected static String catname = "Love";
    Typeface typeface;
    private TextView emptyView;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_favorites, viewGroup, false);

        staggeredRv = view.findViewById(R.id.staggered_rv);
        emptyView = view.findViewById(R.id.empty_view);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ComicSansMS3.ttf");
        // Two columns scrolling vertically; with gap handling set to none, the manager does not
        // move items to close gaps on its own.
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        staggeredRv.setLayoutManager(manager);
        staggeredRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Clearing span assignments whenever the scroll state changes makes the next
                // layout pass place items into columns afresh, which evens out gaps left by items
                // of differing heights.
                manager.invalidateSpanAssignments();
            }
        });
        db = new GifDataBaseHelper(getActivity().getBaseContext());
        url = new ArrayList<String>();
        // Both are ordered by mid, matching the URL parts read next.
        mid = db.GetAllFavoriteGifID();
        favorite = db.GetAllFavoriteGifF();
        gifurl = new ArrayList<String>();
        // The loop below reads csid and tempurl at the indexes of mid, so index i must name the
        // same message in every list. That holds while each favorite message has exactly one
        // messagedetails row linked to one pageinfo row.
        ArrayList<String> tempurl = db.GetAllFavoriteURL();
        ArrayList<String> csid = db.GetCategoryIdForFavoriteURL();
        for (int i = 0; i < mid.size(); i++) {
            // For example, section id 7, mid 42 and URL part cat give .../7/uploads/42-cat.gif.
            url.add("https://www.gifsource.example/" + csid.get(i) + "/uploads/" + String.valueOf(mid.get(i)) + "-" + tempurl.get(i) + ".gif");
            gifurl.add("https://www.gifsource.example/" + csid.get(i) + "/uploads/" + String.valueOf(mid.get(i)) + "-" + tempurl.get(i) + ".gif");
            Log.e("URL: ", "https://www.gifsource.example/" + csid.get(i) + "/uploads/" + String.valueOf(mid.get(i)) + "-" + tempurl.get(i) + ".gif");

        }
        adapter = new FavoriteRecyclerAdapter(viewGroup.getContext(), url, mid, favorite);
        staggeredRv.setAdapter(adapter);
        // Sets the initial state; the observer registered below updates it after later changes.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        emptyView.setTypeface(typeface);
        // The mask keeps only the screen-size bits of screenLayout. Extra-large screens get 32,
        // large screens get 28, and any other size gets 20.
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            emptyView.setTextSize(32);
        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            emptyView.setTextSize(28);
        } else {
            emptyView.setTextSize(20);
        }
        // Rechecks emptiness after full changes, insertions and removals, so removing the last
        // favorite brings the label back.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkEmpty();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                checkEmpty();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                checkEmpty();
            }

            void checkEmpty() {
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        return view;
    }
}
