/*
 * Shows a staggered grid of animated GIFs mixed with native ad cells, and lets the user favorite,
 * save or share a GIF from a full-screen dialog. getItemViewType picks the cell kind from the
 * mixed item list, and onCreateViewHolder inflates the matching layout. onBindViewHolder then
 * either loads the GIF with Glide and wires the dialog, or fills the ad view. Save and share both
 * download the GIF file through Glide, read it with getBytesFromFile and pass the bytes to
 * saveGifImage, which writes to the public pictures collection or to an app folder for a share
 * chooser. Each dialog handler stores the dialog's layout in giflayout before starting a download,
 * so later snackbars from saveGifImage appear in that dialog.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A position indexes five lists at once. mRecyclerViewItems_v decides the view type, while mdata,
 * favorite, gifid and gifurl supply the GIF, its favorite flag, its id and its download address.
 * All of them must hold the same item at the same index.
 */
public class StaggeredRecyclerAdapter extends RecyclerView.Adapter<StaggeredRecyclerAdapter.ImageViewHolder>{

        /**
         * Used for inflating rows, Glide loads, string lookups, dialogs and starting the share
         * chooser. CheckPermisson receives it and casts it to Activity when the user accepts the
         * permission prompt, so on that path it must be an Activity.
         */
        Context mcontext;
        Activity activity;
        /**
         * Mixed list of GIF rows and UnifiedNativeAd objects. It is read only to decide the view
         * type and to fetch the ad to bind.
         */
        private final List<Object> mRecyclerViewItems_v;
        List<row> mdata;

        /**
         * Favorite flag per position, 1 for marked and 0 for not. The favorite button flips the
         * entry in place together with the database row, so both stay in step while the adapter
         * lives.
         */
        ArrayList<Integer> favorite;
        ArrayList<Integer> gifid;
        ArrayList<String> gifurl;
        GifDataBaseHelper db;

        /**
         * Snackbar host for the dialog that is acting. Each dialog handler sets it before calling
         * ShowSnackBar or starting a download, and saveGifImage and the download listeners read it
         * later.
         */
        CoordinatorLayout giflayout;


        /**
         * Last file written for sharing; each share writes to it again.
         */
        File shfile;
        /**
         * Section name looked up for the most recent share or save, used only as the value of the
         * analytics event.
         */
        String category ;

        /**
         * View type values returned by getItemViewType and tested in onCreateViewHolder and
         * onBindViewHolder.
         */
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;



    /**
     * Holds the GIF image of a grid cell. The ad holder extends it, so the adapter's single holder
     * type covers both kinds of cell.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ImageViewHolder(View v){
            super(v);

            img = v.findViewById(R.id.row_img);

        }

    }


    /**
     * Keeps the caller's lists by reference, so favorite toggles made here are visible to the
     * caller as well. Also opens a database helper for favorite updates and section lookups.
     */
    public StaggeredRecyclerAdapter(Context  context, Activity activity, List<row> data, ArrayList<String> gifurls,
                                    ArrayList<Integer> gifid, ArrayList<Integer> fav_status, List<Object> mRecyclerViewItems_v)
    {
            this.mcontext = context;
            this.mdata = data;

            this.favorite = fav_status;
            this.gifid = gifid;
            this.gifurl= gifurls;

            db = new GifDataBaseHelper(context);
            this.mRecyclerViewItems_v = mRecyclerViewItems_v;
            this.activity = activity;



    }

    /**
     * Returns the ad type only for UnifiedNativeAd entries; any other object is treated as a GIF
     * row. The log lines print the position, the list size and the entry on every call.
     */
    @Override
    public int getItemViewType(int position) {

        Object recycleritem = mRecyclerViewItems_v.get(position);
        Log.e("posss", String.valueOf(position));
        Log.e("sizze", String.valueOf(mRecyclerViewItems_v.size()));
        Log.e("recyccler", String.valueOf( mRecyclerViewItems_v.get(position)));

        if (recycleritem instanceof UnifiedNativeAd) {
            return NATIVE_APP_INSTALL_AD_VIEW_TYPE;

        }

        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Inflates row_item for GIF cells and ad_unified for ad cells. The ad holder's constructor
     * registers the asset views once per created view. A view type other than the two constants
     * would leave the holder null.
     */
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        ImageViewHolder viewHolder=null;

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View v = LayoutInflater.from(mcontext).inflate(R.layout.row_item, parent,false);
                viewHolder = new ImageViewHolder(v);
                break;
            case NATIVE_APP_INSTALL_AD_VIEW_TYPE:
                View unifiedNativeLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.ad_unified,
                        parent, false);

                viewHolder = new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
                break;

        }

        return viewHolder;
    }


    /**
     * Recomputes the view type for the position. It then either loads the GIF and wires a tap that
     * opens the detail dialog, or casts the holder and the entry to their ad types and fills the
     * ad. The casts hold because onCreateViewHolder built the holder from the same view type.
     */
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (viewType!=NATIVE_APP_INSTALL_AD_VIEW_TYPE)
        {
            // White spinner shown as the Glide placeholder until the GIF decodes.
            final CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mcontext);
            circularProgressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();


            // Skips the memory cache and asks for the original size, decoded as ARGB_8888 with no
            // transformation. Each bind therefore loads the GIF again instead of taking it from
            // the memory cache.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(circularProgressDrawable)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .override(Target.SIZE_ORIGINAL)
                    .dontTransform()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .priority(Priority.HIGH);

            Glide.with(mcontext).asGif().load(mdata.get(position).getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(holder.img);

            // Each tap builds a new full-screen dialog. Its handlers use the position captured at
            // bind time to read favorite, gifid and gifurl.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mcontext);
                    circularProgressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    circularProgressDrawable.setStrokeWidth(5f);
                    circularProgressDrawable.setCenterRadius(30f);
                    circularProgressDrawable.start();

                    final RequestOptions reqOptions = new RequestOptions()

                            .placeholder(circularProgressDrawable)
                            .skipMemoryCache(true)
                            .fitCenter()
                            .override(Target.SIZE_ORIGINAL)
                            .dontTransform()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .priority(Priority.HIGH);

                    // The translucent theme and the MATCH_PARENT layout make the dialog cover the
                    // screen. Because setCancelable(false) is set, back presses and outside taps
                    // do not close it.
                    final Dialog dialog = new Dialog(mcontext, android.R.style.Theme_Translucent);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


                    final ImageView fav = dialog.findViewById(R.id.likeImageView);
                    ImageView share = dialog.findViewById(R.id.shareImageView);
                    ImageView save = dialog.findViewById(R.id.saveImageView);
                    final ImageView imgAlbum = dialog.findViewById(R.id.coverImageView);
                    final CoordinatorLayout gifactionlayout = dialog.findViewById(R.id.snackbar_messageview);

                    ImageView close_icon = dialog.findViewById(R.id.closemageView);

                    // The icon shows the stored flag when the dialog opens: 1 gives the filled
                    // heart, and any other value gives the outline.
                    if (favorite.get(position)==1){
                        fav.setImageResource(R.drawable.ic_favorite);
                    }
                    else {
                        fav.setImageResource(R.drawable.ic_favorite_border);

                    }


                    Glide.with(mcontext).asGif().load(mdata.get(position).getImg()).apply(reqOptions).centerInside().into(imgAlbum);

                    // Flips the flag, 0 to 1 and 1 to 0. It updates the icon, the database row for
                    // the GIF id and the in-memory flag, then shows a snackbar. A value other than
                    // 0 or 1 changes nothing.
                    fav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String,String> s = new HashMap<String, String>();
                            s.put("Subcategory", SubCategoryActivity.category);
                            Log.e("gifidindex", gifid.get(position).toString());

                            s.put("MessageId", gifid.get(position).toString());
                            // Points this handler's snackbars at the dialog's own layout.
                            giflayout = gifactionlayout;
                            if (favorite.get(position) == 0) {

                                fav.setImageResource(R.drawable.ic_favorite);
                                db.updateFavorite(1, gifid.get(position));

                                ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.markedFav));
                                fav.invalidate();
                                favorite.set(position, 1);
                                s.put("Favorite","Marked");
                                s.put("Marked",gifid.get(position).toString());


                            } else if (favorite.get(position) == 1) {

                                fav.setImageResource(R.drawable.ic_favorite_border);
                                db.updateFavorite(0, gifid.get(position));

                                ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.favUnMark));
                                fav.invalidate();
                                favorite.set(position, 0);
                                s.put("Favorite","UnMarked");
                                s.put("Unmarked",gifid.get(position).toString());

                            }
                        }
                    });

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On older Android, share needs storage permission. When
                            // CheckPermisson returns false nothing happens, and the user has to
                            // tap again once permission is granted.
                            if (CheckPermisson(mcontext)) {

                                giflayout = gifactionlayout;
                                // Logs a Share event whose key depends on MyApplication.checkpop:
                                // Popular_Category when it is set, Fav_Category otherwise. The
                                // value is the GIF's section read from the database.
                                if (MyApplication.checkpop){
                                    Log.e("Checking:  ","Result "+MyApplication.checkpop);
                                    category = db.GetSection(gifid.get(position).toString());
                                    HashMap<String, String> s = new HashMap<String, String>();
                                    s.put("Popular_Category", category);
                                    FlurryAgent.logEvent("Share",s);

                                    Log.e("Checking: ", "cat " + category);
                                }
                                else{
                                    Log.e("Checking:  ","Result "+MyApplication.checkpop);
                                    category = db.GetSection(gifid.get(position).toString());
                                    HashMap<String, String> s = new HashMap<String, String>();
                                    s.put("Fav_Category", category);
                                    FlurryAgent.logEvent("Share",s);

                                    Log.e("Checking: ", "cat " + category);
                                }

                                HashMap<String,String> s = new HashMap<String, String>();
                                s.put("Subcategory", SubCategoryActivity.category);
                                s.put("MessageId", gifid.get(position).toString());


                                // Glide downloads the GIF to a file. onResourceReady reads that
                                // file into memory and passes the bytes to saveGifImage in share
                                // mode, named after the last path segment of the URL.
                                Glide.with(mcontext)
                                        .download(gifurl.get(position))
                                        .listener(new RequestListener<File>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                                ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                                                // Returning false lets Glide carry on with its own
                                                // failure handling after the snackbar.
                                                return false;
                                            }
                                            @Override
                                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                                try {

                                                    saveGifImage(mcontext,getBytesFromFile(resource),createName(gifurl.get(position)),"","share");

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                                                }
                                                // Returning true tells Glide this listener has
                                                // handled the result.
                                                return true;
                                            }
                                        })
                                        .submit();


                                // Counts a rate click on the active screen, chosen by
                                // SubCategoryActivity.subcatactive. This runs right after the
                                // download is submitted, not when it completes.
                                if (SubCategoryActivity.subcatactive) {
                                    SubCategoryActivity.AddRateClicks();
                                } else {
                                    MainActivity.AddRateClicks();

                                }
                            }
                        }
                    });

                    // Same flow as share, but it logs a Download event and saves instead of
                    // sharing.
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (CheckPermisson(mcontext)) {
                                if (MyApplication.checkpop){
                                    Log.e("Checking:  ","Result "+MyApplication.checkpop);
                                    category= db.GetSection(gifid.get(position).toString());
                                    Log.e("gifidindex2", gifid.get(position).toString());
                                    HashMap<String, String> s = new HashMap<String, String>();
                                    s.put("Popular_Category", category);
                                    FlurryAgent.logEvent("Download",s);

                                    Log.e("Checking: ", "cat " + category);
                                }
                                else{
                                    Log.e("Checking:  ","Result "+MyApplication.checkpop);
                                    category = db.GetSection(gifid.get(position).toString());
                                    HashMap<String, String> s = new HashMap<String, String>();
                                    s.put("Fav_Category", category);
                                    FlurryAgent.logEvent("Download",s);

                                    Log.e("Checking: ", "cat " + category);
                                }

                                HashMap<String,String> s = new HashMap<String, String>();
                                s.put("Subcategory", SubCategoryActivity.category);
                                s.put("MessageId", gifid.get(position).toString());




                                giflayout = gifactionlayout;
                                Glide.with(mcontext)
                                        .download(gifurl.get(position))

                                        .listener(new RequestListener<File>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                                                ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                                try {

                                                    // The saved name is the id string alone; for example
                                                    // id 42 gives the display name 42. The MIME type set
                                                    // in saveGifImage still marks the file as a GIF.
                                                    saveGifImage(mcontext,getBytesFromFile(resource),createName(gifid.get(position).toString()),"","save");

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                                                }


                                                return true;
                                            }
                                        })
                                        .submit();

                                if (SubCategoryActivity.subcatactive) {
                                    SubCategoryActivity.AddRateClicks();
                                } else {
                                    MainActivity.AddRateClicks();

                                }
                            }
                        }

                    });

                    // Closing through this icon is the only way out, because the dialog is not
                    // cancelable.
                    close_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                }

            });
        }

        else {
            // Ad cell: the ad comes from the mixed list, not from mdata.
            populateNativeAdView((UnifiedNativeAd) mRecyclerViewItems_v.get(position),
                    ((UnifiedNativeAdViewHolder) holder).getAdView());
        }
    }


    /**
     * Returns the text after the last slash; for example a/b/cat.gif gives cat.gif. A string with
     * no slash is returned whole, because lastIndexOf gives -1 and the substring starts at 0. A
     * trailing slash gives an empty name.
     */
    public String createName(String url){
        return url.substring(url.lastIndexOf('/')+1,url.length());
    }

    /**
     * Returns true at once on Android 10 and later, where saving goes through MediaStore. Below
     * that, a missing write permission shows a dialog whose OK button requests it, and then the
     * permission is checked again. The dialog does not block, so the second check normally fails
     * too and the method returns false. The caller has to retry after the grant.
     */
    public static boolean CheckPermisson(final Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setTitle("Request For Permission");
            alertBuilder.setMessage(context.getString(R.string.permissiondialogtext));

            alertBuilder.setCancelable(false)
                    .setPositiveButton(context.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The result goes to the activity's permission callback under
                            // MainActivity's request code.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MainActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                        }
                    })

                    .setNegativeButton(context.getString(R.string.cancelbtn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = alertBuilder.create();
            alert.show();

        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        else {
            return true;
        }
    }

    /**
     * Loads the whole file into one array sized from its length, so memory use equals the file
     * size.
     */
    public byte[] getBytesFromFile(File file) throws IOException {
        // Get the size of the file
        long length = file.length();

        // You cannot create an array using a long type.
        // It needs to be an int type.
        // Before converting to an int type, check
        // to ensure that file is not larger than Integer.MAX_VALUE.
        if (length > Integer.MAX_VALUE) {
            // File is too large
            throw new IOException("File is too large!");
        }

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;

        InputStream is = new FileInputStream(file);
        try {
            // Reads in a loop because a read may return fewer bytes than requested. For example, a
            // 1000-byte file read as 512 then 488 ends with offset 1000. A -1 from read ends the
            // loop early and leads to the exception below.
            while (offset < bytes.length
                    && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }
        } finally {
            // The stream is closed in finally, so it is released even when a read throws.
            is.close();
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        return bytes;
    }

    /**
     * Writes the GIF bytes, then either confirms a save with a snackbar or opens a share chooser,
     * depending on msg. The exact value "save" stores the file in the public Pictures/CoolGifs_TZ
     * folder, and any other value is treated as share. description goes in front of the share
     * text; both callers pass an empty string.
     */
    public void saveGifImage(Context context, byte[] bytes, String gifName, String description, String msg) {
        if (msg.equals("save")){

            // RELATIVE_PATH is used only by the Android 10 branch below; older releases build the
            // folder path by hand.
            String relativelocation = Environment.DIRECTORY_PICTURES + "/CoolGifs_TZ";
            final ContentValues cv = new ContentValues();
            cv.put(MediaStore.MediaColumns.DISPLAY_NAME, gifName);
            cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
            cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relativelocation);

            final ContentResolver resolver = context.getContentResolver();
            OutputStream stream = null;
            Uri uri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Inserting the row first gives a content URI to write into. A null URI or a null
                // stream leads to the error snackbar below.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                try {
                    if (uri != null) {
                        stream = resolver.openOutputStream(uri);
                    }
                    if (stream != null) {
                        try {
                            stream.write(bytes);
                        } finally {
                            stream.close();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write counts as no stream.
                    stream = null;
                }
                // The success snackbar is shown only when both the row URI and the output stream
                // were obtained and the bytes written; otherwise the error one is.
                if (uri != null) {
                    if (stream != null) {
                        ShowSnackBar(giflayout,mcontext.getResources().getString(R.string.imagesaved));

                    }else {
                        Log.e("Stream", "Stream is null");
                        ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                        try {
                            throw new IOException("Failed .............");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                    try {
                        throw new IOException("Failed .............");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Before Android 10 the file goes straight into the public Pictures folder. A
                // MediaStore row pointing at its absolute path then makes it show up in the
                // gallery.
                final String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                final File folder = new File(picturesPath, "CoolGifs_TZ");
                if (!folder.exists()) {
                    // The result of mkdirs is not checked. If the folder cannot be created, the
                    // FileOutputStream below throws and the error path runs.
                    folder.mkdirs();
                }
                final File file = new File(folder, gifName);
                try (FileOutputStream fostream = new FileOutputStream(file)) {
                    fostream.write(bytes);
                    fostream.flush();
                } catch (IOException e) {
                    // No gallery row and no saved message for a file that was not written.
                    e.printStackTrace();
                    ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                    return;
                }

                Log.e("GIf", "file path = " + file.getAbsolutePath());

                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, file.getName());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Images.Media.DESCRIPTION, "");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                // Both dates are set to the current time in milliseconds.
                values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                ShowSnackBar(giflayout,mcontext.getResources().getString(R.string.imagesaved));
            }


        }
        else{
            // Share files go to the app's own external files folder and are exposed through the
            // FileProvider authority below.
            File imgcachePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ;

            // Sharing a GIF with the same name writes over the earlier file.
            shfile = new File(imgcachePath, gifName);
            // A file that was not written whole is not offered to the chooser.
            try (FileOutputStream fos = new FileOutputStream(shfile)) {
                fos.write(bytes);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A not-found error here is treated as a permission problem and reported with a
                // toast rather than a snackbar.
                Toast.makeText(context.getApplicationContext(),"Go to settings and allow storage permission for this app \"Cool Gifs \"",Toast.LENGTH_LONG).show();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                return;
            }

            // The authority string must match a provider declared for the app, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(context,
                    "com.tz.gif.hub.video.animated.fun.funny.provider", shfile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, mcontext.getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, mcontext.getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Html.fromHtml turns the br tags into line breaks. The text is the description, then
            // two line breaks, the share message, and the store link on the next line.
            shareIntent.putExtra(Intent.EXTRA_TEXT, description + Html.fromHtml("<br><br>"+ mcontext.getResources().getString(R.string.sharemsg)+"<br>https://play.google.com/store/apps/details?id=com.tz.gif.hub.video.animated.fun.funny"));
            shareIntent.setType("image/gif");
            // The chooser lets the user pick the target app; mcontext must be able to start
            // activities.
            mcontext.startActivity(Intent.createChooser(shareIntent,mcontext.getResources().getString(R.string.sharevia)));
        }
    }



    /**
     * Shows a short snackbar on the given view, stretched to full width. The text size is 24 on
     * extra-large screens, 20 on large ones and 14 otherwise; the one-argument setTextSize uses
     * scaled pixels.
     */
    public void ShowSnackBar(View view, String msg) {
        Snackbar snackBar;

        snackBar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackBar.getView();
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = layout.findViewById(R.id.snackbar_text);


        if ((mcontext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textView.setTextSize(24);
        } else if ((mcontext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView.setTextSize(20);
        } else {
            textView.setTextSize(14);
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);

            if (child instanceof LinearLayout) {
                break;
            }

        }
        snackBar.show();
    }



    @Override
    public int getItemCount()

    {
        // Counts mdata, not the mixed list used for view types, so the two lists must be the same
        // length for every position to resolve.
        return mdata.size();

    }

    /**
     * Sets the headline and a fixed call-to-action label, then hands the ad to the view. The asset
     * views were already registered in the holder's constructor.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((Button) adView.getCallToActionView()).setText("Install Now");

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }


    /**
     * Ad cell holder. Its constructor links the media, headline and call-to-action views to the ad
     * view once, so binding only has to set content.
     */
    public class UnifiedNativeAdViewHolder extends ImageViewHolder {
        private final UnifiedNativeAdView adView;

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            // ad_view is looked up in the inflated ad_unified layout, and the asset views are
            // found inside it.
            adView = view.findViewById(R.id.ad_view);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        }
    }



}
