/*
 * Shows the popular GIFs from the local database in a two-column staggered grid, in random order,
 * with native ads mixed in. onCreateView reads parallel lists from the database, shuffles one
 * index order and builds every per-cell list from it. insertAdsInMenuItems then fills
 * mRecyclerViewItems with one placeholder per GIF, chooses the ad slots in AD_NATIVE and starts
 * the ad request. When loading stops, insertAdsInMenu puts ads into those slots and pads the other
 * lists at the same indexes, so every list given to the adapter stays index-aligned.
 * MyApplication.checkpop is true from onStart until onPause.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragment extends Fragment {

    //NATIVE
    public static final int NUMBER_OF_ADS = 5;
    /**
     * One entry per grid cell: a placeholder string for each GIF, plus UnifiedNativeAd objects
     * once insertAdsInMenu has run.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    static AdLoader nativeLoader;
    /**
     * Every ad the loader has delivered to this instance; insertAdsInMenu cycles through them and
     * onDestroy destroys each one.
     */
    private final List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    Activity activity;
    private boolean nativeAdsDisplaying = false;
    /**
     * Stays 0 until the first insertAdsInMenu run for a view. While it is 0, ads are inserted as
     * new rows; after that they only replace the rows already at the AD_NATIVE slots.
     */
    private int cntNativeAds = 0;
    private RecyclerView staggeredRv;
    private StaggeredRecyclerAdapter adapter;
    private ArrayList<String> url;
    private GifDataBaseHelper db;
    private StaggeredGridLayoutManager manager;
    /**
     * Copied once when this class is initialised, so MyApplication.onCreate must already have set
     * PLACEMENT_ID_NATIVE_AD.
     */
    private static final String Native_ad_id = MyApplication.PLACEMENT_ID_NATIVE_AD;
    protected static String catname = "Love";
    protected static ArrayList<String> category;
    protected static ArrayList<String> img;
    protected static ArrayList<String> gifurl;
    /**
     * These static lists are replaced on every onCreateView, so any reader sees the lists of the
     * most recently created view.
     */
    protected static List<row> lst;
    protected static ArrayList<Integer> gifid;
    protected static ArrayList<Integer> gifs;
    protected static ArrayList<Integer> favorite;
    private int MORE_APPS[];
    /**
     * Grid indexes for ads, in ascending order; empty when there are 3 or fewer GIFs.
     */
    private int AD_NATIVE[];

    @Override
    public void onStart() {
        super.onStart();
        MyApplication.checkpop = true;
        Log.e("Checking:  ", "On Start" + MyApplication.checkpop);
    }


    @Override
    public void onPause() {
        MyApplication.checkpop = false;
        Log.e("Checking:  ", "On pause" + MyApplication.checkpop);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        MyApplication.checkpop = false;
        Log.e("Checking:  ", "On pause" + MyApplication.checkpop);
        for (UnifiedNativeAd ad : mNativeAds) {
            ad.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.checkpop = true;
        Log.e("Checking:  ", "On resume" + MyApplication.checkpop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        staggeredRv = v.findViewById(R.id.staggered_rv);
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Gap handling is off, so items are not moved between spans on their own. The listener
        // below calls invalidateSpanAssignments on each scroll state change so that spans are
        // recomputed.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        staggeredRv.setLayoutManager(manager);
        staggeredRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });

        // Cleared so a recreated view does not append a second copy of the items, and its new
        // lists get their ad rows inserted again.
        mRecyclerViewItems.clear();
        cntNativeAds = 0;
        nativeAdsDisplaying = false;
        db = new GifDataBaseHelper(getActivity().getBaseContext());
        img = new ArrayList<>();
        // gifid, url, category and popularFavorite are all indexed by the same j below, so they
        // must have equal lengths.
        gifid = db.GetAllPopularGifID();
        url = db.GetAllPopularGifURL();
        category = db.GetPopularCategory();
        gifurl = new ArrayList<>();
        favorite = new ArrayList<>();
        gifs = new ArrayList<>();
        ArrayList<Integer> popularFavorite = db.GetAllPopularFavoriteGif();
        lst = new ArrayList<>();

        Random rnd = new Random();
        int l = gifid.size();
        int[] ibuff = new int[l];

        for (int i = 0; i < l; i++) {
            ibuff[i] = i;
        }
        int tempInt;
        // Each position swaps with a random position in [0, l), so ibuff stays a permutation.
        // Example: for l=3 with picks 2,0,2, [0,1,2] becomes [2,1,0], then [1,2,0], then stays
        // [1,2,0].
        for (int i = 0; i < l; i++) {
            int index = rnd.nextInt(l);
            tempInt = ibuff[i];
            ibuff[i] = ibuff[index];
            ibuff[index] = tempInt;
        }


        for (int i = 0; i < ibuff.length; i++) {
            int j = ibuff[i];
            // Example: category "Love", id 7, url "hug" gives ".../Love/uploads/7-hug.gif". lst,
            // gifurl, gifs and favorite are filled in the same shuffled order.
            lst.add(new row("https://www.gifhost.example/" + category.get(j) + "/uploads/" + gifid.get(j) + "-" + url.get(j) + ".gif"));
            gifurl.add("https://www.gifhost.example/" + category.get(j) + "/uploads/" + gifid.get(j) + "-" + url.get(j) + ".gif");
            Log.e("URL: ", "https://www.gifhost.example/" + category.get(j) + "/uploads/" + gifid.get(j) + "-" + url.get(j) + ".gif");
            gifs.add(gifid.get(j));
            favorite.add(popularFavorite.get(j));
        }
        insertAdsInMenuItems();

        adapter = new StaggeredRecyclerAdapter(container.getContext(), activity, lst, gifurl, gifs, favorite, mRecyclerViewItems);
        staggeredRv.setAdapter(adapter);
        return v;
    }


    /**
     * Example: 30 GIFs give a = 2 (from i = 12 and 24) and AD_NATIVE = [2, 12, 24]; 12 GIFs give
     * just [2]. If the activity is finishing, nothing is built and no ads are requested.
     */
    private void insertAdsInMenuItems() {
        if (getActivity().isFinishing())
            return;
        if (mRecyclerViewItems.size() > 0) {
            mRecyclerViewItems.clear();
        }

        //NATIVE
        if (gifid.size() <= 3) {
            AD_NATIVE = new int[0];
            for (int i = 0; i < gifid.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        } else {
            int a = 0;
            for (int i = 0; i < gifid.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
                if (i != 0 && i % 12 == 0) {
                    a++;
                }
            }

            Log.e("JJJjjjJJJ", "*****VALUE--->" + a);
            Log.e("JJJjjjQQQ", "*****VALUE--->" + gifid.size());
            AD_NATIVE = new int[a + 1];
            int k = 0;

            for (int i = 0; i < gifid.size(); i++) {
                // i = 0 always takes this branch, so the first slot is fixed at 2 and 0 is never
                // used as a multiple of 12.
                if (k == 0) {
                    AD_NATIVE[k] = 2;
                    Log.e("if  ad index", "**** value   " + i + "    " + AD_NATIVE[k] + "    " + k);
                    k++;
                } else if (i % 12 == 0) {
                    AD_NATIVE[k] = i;
                    Log.e("else ad index", "**** value   " + i + "    " + AD_NATIVE[k] + "    " + k);
                    k++;
                }
            }
        }

        loadNativeAds();

        Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());
        Log.e("? length", "" + AD_NATIVE.length);
        for (int s = 0; s < AD_NATIVE.length; s++) {
            Log.e("AD_NATIVE Position", "" + AD_NATIVE[s]);
        }

        Log.e("Display", " *************************No Native No More Apps*************************");
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            Log.e("*********", "New**************");
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(i));
        }
    }

    /**
     * Takes ads from mNativeAds in turn and wraps to the start when they run out; for example, 2
     * ads over [2, 12, 24] give ad0, ad1, ad0. Each insert shifts later rows down one, so [2, 12,
     * 24] puts 2, then 9, then 11 GIFs before each ad.
     */
    private void insertAdsInMenu() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        int offset = 0;

        for (int i = 0; i < AD_NATIVE.length; i++) {
            UnifiedNativeAd ad = mNativeAds.get(offset);
            // The first run pads gifurl, gifs, favorite and lst at the same index so they stay
            // aligned. Later runs overwrite the ad rows in place and leave all sizes unchanged.
            if (cntNativeAds == 0) {
                mRecyclerViewItems.add(AD_NATIVE[i], ad);
                gifurl.add(AD_NATIVE[i], "");
                gifs.add(AD_NATIVE[i], 0);
                favorite.add(AD_NATIVE[i], 0);
                lst.add(AD_NATIVE[i], new row("0"));

            } else {
                mRecyclerViewItems.set(AD_NATIVE[i], ad);
            }
            offset = offset + 1;

            //  If we've reached the end of the list, cycle back to the start.
            if (offset >= mNativeAds.size()) {
                offset = 0;
            }
        }
        if (!nativeAdsDisplaying){
            cntNativeAds++;
        }
        nativeAdsDisplaying = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Both callbacks call insertAdsInMenu only once isLoading() is false, so the ads from one
     * request are placed together. A failure still places any ads that already arrived.
     */
    public void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), Native_ad_id);
        nativeLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // A native ad loaded successfully, check if the ad loader has finished
                        // loading
                        // and if so, insert the ads into the list.
                        mNativeAds.add(unifiedNativeAd);
                        if (!nativeLoader.isLoading()) {
                            Log.e("messageLL", "The previous native ad failed to load. Attempting to " + "load another.");
                            insertAdsInMenu();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e("messageFF", "The previous native ad failed to load. Attempting to " + "load another.");
                        if (!nativeLoader.isLoading())
                            insertAdsInMenu();
                    }
                })
                .build();

        // Loads the Native ads once consent is settled, with the request it builds.
        MainActivity.EUCONSENT_DEMO1(4,getContext());
    }


}
