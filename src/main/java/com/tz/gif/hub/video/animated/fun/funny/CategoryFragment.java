/*
 * Builds the category list each time the fragment's view is created. It inflates the layout, gives
 * the RecyclerView a vertical linear layout, and reads the categories from GifDataBaseHelper on
 * the main thread. RViewAdapter then gets those categories together with the fixed catimg array.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists every category of gifs.db, each with an image and its name. A tap opens
 * SubCategoryActivity for that category (RViewAdapter).
 */
public class CategoryFragment extends Fragment {
    // One image per category of the shipped gifs.db, in the order GetAllCategories returns them.
    private int catimg[] = {R.drawable.cat1, R.drawable.cat2, R.drawable.cat3, R.drawable.cat4, R.drawable.cat5};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        RecyclerView categoryRv = v.findViewById(R.id.category_rv);
        categoryRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        GifDataBaseHelper db = new GifDataBaseHelper(getActivity().getBaseContext());
        // Queried again on every view creation, so the list shows the database as it is at that
        // moment; CatalogueTest expects five rows.
        ArrayList<Category> categories = db.GetAllCategories();
        categoryRv.setAdapter(new RViewAdapter(getActivity(), categories, catimg));
        return v;
    }
}
