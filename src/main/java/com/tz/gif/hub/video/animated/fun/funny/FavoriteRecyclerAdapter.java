/*
 * Shows the user's favourited GIFs from three parallel lists (URLs, ids and favourite flags) and
 * opens a full-screen dialog for a tapped item with unlike, share, save and close actions. Binding
 * loads each GIF with Glide, and the tap handler builds the dialog and wires its buttons to the
 * bound position. Unlike clears the flag in the database and removes that index from all three
 * lists, so the lists must stay the same length and aligned. Share and save check storage
 * permission, log an analytics event with the item's section and download the file through Glide.
 * They then read it into bytes and hand it to saveGifImage, which writes to the gallery or to app
 * storage and opens a share chooser. Results appear in a Snackbar anchored to the layout held in
 * giflayout, which each action sets before its download starts.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class FavoriteRecyclerAdapter extends RecyclerView.Adapter<FavoriteRecyclerAdapter.ImageViewHolder> {
    /**
     * Used for inflating, Glide loads, dialogs, resources and starting the chooser; CheckPermisson
     * casts it to Activity when it asks for the permission, so below Android 10 it must be an
     * Activity.
     */
    Context mcontext;
    /**
     * The lists are kept by reference and index i of each one describes the same GIF; unlike
     * removes entries in place, so the caller's lists shrink too.
     */
    ArrayList<String> gifurl;
    GifDataBaseHelper db;
    ArrayList<Integer> gifid,favorite;
    /**
     * Snackbar anchor from the most recently opened dialog; the download callbacks read it later,
     * so they post into whichever layout was stored last.
     */
    CoordinatorLayout giflayout;
    /**
     * Target of the last share write; each share replaces it.
     */
    File shfile;
    /**
     * Section name looked up for the last share or save, sent as the analytics parameter.
     */
    String category;

    public FavoriteRecyclerAdapter(Context mcontext, ArrayList<String> gifurl, ArrayList<Integer> gifid, ArrayList<Integer> favorite) {
        this.mcontext = mcontext;
        this.gifurl = gifurl;
        this.gifid=gifid;
        this.favorite=favorite;
        // The helper is created once per adapter and used by unlike, share and save.
        db = new GifDataBaseHelper(mcontext);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View v = LayoutInflater.from(mcontext).inflate(R.layout.row_item, viewGroup, false);

        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder imageViewHolder, final int i) {

        // Spinner shown as the placeholder until the GIF decodes; it only animates after start()
        // is called.
        final CircularProgressDrawable myCircularProgressDrawable = new CircularProgressDrawable(mcontext);
        myCircularProgressDrawable.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
        myCircularProgressDrawable.setStrokeWidth(5f);
        myCircularProgressDrawable.setCenterRadius(30f);
        myCircularProgressDrawable.start();
        // Skipping the memory cache makes each bind decode again rather than reuse a bitmap, and
        // SIZE_ORIGINAL with dontTransform keeps the GIF's own frame size, in full ARGB_8888
        // colour.
        RequestOptions option=new RequestOptions()
                .placeholder(myCircularProgressDrawable)
                .skipMemoryCache(true)
                .fitCenter()
                .override(Target.SIZE_ORIGINAL)
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .priority(Priority.HIGH);
        // asGif makes Glide decode an animated drawable, and the cross-fade replaces the spinner
        // once it is ready.
        Glide.with(mcontext).asGif().load(gifurl.get(i ))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(option)
                .into(imageViewHolder.img);


        // The listeners built inside capture this bind's position i, so every dialog action works
        // on that index until the row is bound again.
        imageViewHolder.img.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CircularProgressDrawable myCircularProgressDrawable = new CircularProgressDrawable(mcontext);
                        myCircularProgressDrawable.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
                        myCircularProgressDrawable.setStrokeWidth(5f);
                        myCircularProgressDrawable.setCenterRadius(30f);
                        myCircularProgressDrawable.start();
                        // The same options are built again for the dialog's large cover image.
                        RequestOptions option=new RequestOptions()
                                .placeholder(myCircularProgressDrawable)
                                .skipMemoryCache(true)
                                .fitCenter()
                                .override(Target.SIZE_ORIGINAL)
                                .dontTransform()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .priority(Priority.HIGH);


                        // Full-screen translucent dialog that is not cancelable, so back and
                        // outside taps do nothing; only close or unlike dismiss it.
                        final Dialog dialog = new Dialog(mcontext, android.R.style.Theme_Translucent);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.custom_dialog);
                        // Set after setContentView so the window fills the screen instead of
                        // wrapping the content.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        final ImageView likeView = dialog.findViewById(R.id.likeImageView);
                        final ImageView shareView = dialog.findViewById(R.id.shareImageView);
                        final ImageView saveView = dialog.findViewById(R.id.saveImageView);
                        final ImageView coverview = dialog.findViewById(R.id.coverImageView);
                        // Anchor inside the dialog, so messages appear above it rather than behind
                        // it.
                        final CoordinatorLayout snackbar = dialog.findViewById(R.id.snackbar_messageview);
                        final ImageView closeview = dialog.findViewById(R.id.closemageView);

                        // A flag of 1 shows the filled heart; any other value shows the outline.
                        if(favorite.get(i) == 1){
                            likeView.setImageResource(R.drawable.ic_favorite);
                        }else {
                            likeView.setImageResource(R.drawable.ic_favorite_border);
                        }

                        Glide.with(mcontext).asGif().load(gifurl.get(i))
                                .apply(option)
                                .centerInside()
                                .into(coverview);

                        // Unlike clears the favourite in the database, removes the item from the
                        // screen list and closes the dialog.
                        likeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("MessageId", String.valueOf(gifid.get(i)));
                                // The database is updated first, because the id is read from gifid
                                // at i and the removal below drops that entry.
                                db.updateFavorite(0,gifid.get(i));
                                likeView.invalidate();
                                // All three lists lose index i together so they stay aligned; with
                                // five items and i = 2, the items at 3 and 4 move to 2 and 3 and
                                // the count becomes 4.
                                gifurl.remove(i);
                                gifid.remove(i);
                                favorite.remove(i);
                                notifyItemRemoved(i);
                                notifyItemRangeChanged(i,gifid.size());
                                // A full refresh rebinds every remaining row, so each one gets new
                                // click listeners that capture its shifted position.
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });


                        shareView
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        // Below Android 10 without the grant, CheckPermisson shows
                                        // its request dialog and returns false, so the user has to
                                        // tap share again after granting.
                                        if(CheckPermisson(mcontext)) {
                                            giflayout = snackbar;
                                            // The section is looked up by the GIF's id and sent
                                            // only as the analytics parameter.
                                            category=db.GetSection(String.valueOf(gifid.get(i)));
                                            HashMap<String, String> params = new HashMap<String, String>();
                                            params.put("fav_category", category);
                                            Log.e("Value",category);
                                            FlurryAgent.logEvent("Share", params);

                                            HashMap<String, String> gifParams = new HashMap<String, String>();
                                            gifParams.put("Subcategory", SubCategoryActivity.category);
                                            gifParams.put("MessageId", String.valueOf(gifid.get(i)));

                                            // download() returns the GIF as a file rather than a
                                            // decoded drawable, and submit() starts the request
                                            // without a view target, so the results arrive only
                                            // through this listener.
                                            Glide.with(mcontext)
                                                    .download(gifurl.get(i))
                                                    .listener(new RequestListener<File>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<File> target, boolean b) {

                                                            // Returning false leaves the failure unhandled, so
                                                            // Glide still passes it on to the target.
                                                            ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean b) {

                                                            try {
                                                                // The whole file is read into memory and named after
                                                                // the last URL segment, and the status "share"
                                                                // selects the share branch of saveGifImage.
                                                                saveGifImage(mcontext, getBytesFromFile(file), createName(gifurl.get(i)), "", "share");
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                                ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                                                            }

                                                            // Returning true marks the file as handled, so the
                                                            // target is not also notified.
                                                            return true;
                                                        }
                                                    })
                                                    .submit();
                                            // This runs straight after submit(), before the
                                            // download has finished or failed.
                                            MainActivity.AddRateClicks();
                                        }
                                    }
                                });

                        // Save follows the same steps as share but logs a Download event and
                        // passes status "save", which writes to the shared Pictures collection.
                        saveView.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {


                                if(CheckPermisson(mcontext)) {
                                    category=db.GetSection(String.valueOf(gifid.get(i)));
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("fav_category", category);
                                    FlurryAgent.logEvent("Download", params);

                                    Log.e("Value",category);

                                    HashMap<String, String> gifParams = new HashMap<String, String>();
                                    gifParams.put("Subcategory",SubCategoryActivity.category);
                                    gifParams.put("MessageId", String.valueOf(gifid.get(i)));

                                    // Set before the download starts, so the callbacks post their
                                    // messages into this dialog.
                                    giflayout = snackbar;

                                    Glide.with(mcontext)
                                            .download(gifurl.get(i))
                                            .listener(new RequestListener<File>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<File> target, boolean b) {

                                                    ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean b) {

                                                    try {
                                                        // The same byte read and file name as share; only
                                                        // the status differs.
                                                        saveGifImage(mcontext, getBytesFromFile(file), createName(gifurl.get(i)), "", "save");
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                        ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                                                    }

                                                    return true;
                                                }
                                            })
                                            .submit();

                                    MainActivity.AddRateClicks();
                                }

                            }
                        });


                        closeview
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Close only dismisses; the lists and the database are
                                        // left as they are.
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();

                    }
                });


    }

    /**
     * Takes everything after the last slash, so a URL ending in "/a/b/cat.gif" gives "cat.gif";
     * with no slash, lastIndexOf returns -1 and the whole string is kept.
     */
    public String createName(String url){
        int separator = url.lastIndexOf('/');
        return url.substring(separator +1, url.length());
    }

   /**
    * Below Android 10 without the grant, shows a non-cancelable explanation dialog whose OK button
    * asks for the permission using MainActivity's request code. The return value is checked right
    * after the dialog is shown, before the user answers, so in that case it is false.
    */
   public static boolean CheckPermisson(final Context context) {
       // Android 10 and later save through MediaStore without the write permission
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
           return true;
       if (ContextCompat.checkSelfPermission(context,
               Manifest.permission.WRITE_EXTERNAL_STORAGE)
               != PackageManager.PERMISSION_GRANTED) {
           AlertDialog.Builder builder = new AlertDialog.Builder(context);
           builder.setTitle("Request For Permission");
           builder.setMessage(context.getString(R.string.permissiondialogtext));
           builder.setCancelable(false)
                   .setPositiveButton(context.getString(R.string.okaybtn),
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {

                                   // The cast needs the context to be an Activity; the answer goes
                                   // to that Activity's permission callback, not to this adapter.
                                   ActivityCompat.requestPermissions((Activity) context,
                                           new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                           MainActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                               }
                           })
                   .setNegativeButton(context.getString(R.string.cancelbtn),
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   // Cancel only closes the prompt; no request is made and the
                                   // action stays blocked.
                                   dialog.cancel();
                               }
                           });
           AlertDialog alertDialog = builder.create();
           alertDialog.show();
       }
       // Checked again so the result reflects the state at this moment; a grant made earlier
       // returns true without a prompt.
       return ContextCompat.checkSelfPermission(context,
               Manifest.permission.WRITE_EXTERNAL_STORAGE)
               == PackageManager.PERMISSION_GRANTED;
   }


        /**
         * Reads the whole file into an array sized from file.length(). It loops because read may
         * return fewer bytes than asked: a 10,000-byte file read as 4096, 4096 and 1808 bytes
         * moves offset to 10,000 and ends. Reading stops when the array is full or read returns
         * -1.
         */
        public byte[] getBytesFromFile (File file) throws IOException {
            long length = file.length();

            // Array lengths are ints, so a longer file cannot fit in one array.
            if (length > Integer.MAX_VALUE) {
                throw new IOException("File is too large!");
            }
            byte[] bytes = new byte[(int) length];

            int offset = 0;
            int numRead = 0;
            InputStream is = new FileInputStream(file);
            try {
                while (offset < bytes.length
                        && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                    offset += numRead;
                }
            } finally {
                // Closed in finally so the stream is released even if read throws.
                is.close();
            }
            // Reached when the stream ended before the recorded length, for example if the file
            // shrank while being read.
            if (offset < bytes.length) {
                throw new IOException("Could not completely read file " + file.getName());
            }
            return bytes;
        }


    /**
     * Status "save" writes to the shared Pictures collection; any other value writes to app
     * storage and opens a share chooser. The description is put in front of the share text.
     */
    public void saveGifImage(Context context, byte[] imageByte, String fileName, String description, String status) {


            if(status.equals("save")){
                // The relative path puts the GIF in a subfolder of the shared Pictures collection.
                String relativePath = Environment.DIRECTORY_PICTURES + "/CoolGifs_TZ";
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
                contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativePath);
                ContentResolver contentResolver = context.getContentResolver();

                OutputStream stream = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // insert can return null; that case gets the error message below.
                    Uri uri = contentResolver.insert(contentUri, contentValues);
                    try {
                        if (uri != null) {
                            stream = contentResolver.openOutputStream(uri);
                        }
                        if (stream != null) {
                            try {
                                stream.write(imageByte);
                            } finally {
                                // Closed in finally so the stream is released even when write
                                // throws.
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

                    // The saved message is shown only when both the MediaStore row and its output
                    // stream were obtained and the bytes written; otherwise the error one is.
                    if (uri == null) {
                        ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                        try {
                            throw new IOException("Failed .............");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        if(stream != null) {
                            ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.imagesaved));
                        }else {
                            Log.e("Stream", "Stream is null");
                            ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                            try {
                                throw new IOException("Failed .............");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    // Below Android 10 the file is written directly into the public Pictures
                    // subfolder, which is created when missing.
                    File imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File file = new File(imagePath, "CoolGifs_TZ");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File newFile = new File(file, fileName);
                    // try-with-resources closes the stream whether or not the write succeeds.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {
                        fileOutputStream.write(imageByte);
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        // No gallery row and no saved message for a file that was not written.
                        e.printStackTrace();
                        ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                        return;
                    }

                    Log.e("GIf", "file path = " + newFile.getAbsolutePath());

                    // The written file is then registered in MediaStore, with DATA holding its
                    // absolute path, so gallery apps list it; the timestamps are in milliseconds.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, newFile.getName());
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, newFile.getName());
                    values.put(MediaStore.Images.Media.DESCRIPTION, "");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
                    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.DATA, newFile.getAbsolutePath());

                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.imagesaved));
                }
            }else{
                // Share copies go to the app's own external Pictures folder rather than the shared
                // collection.
                File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // A second share of the same URL gives the same name and overwrites the earlier
                // copy.
                shfile = new File(file, fileName);
                // A file that was not written whole is not offered to the chooser.
                try (OutputStream stream = new FileOutputStream(shfile)) {
                    stream.write(imageByte);
                    stream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A missing or unopenable target is reported as a storage-permission problem
                    // with a long toast.
                    Toast.makeText(context.getApplicationContext(), "Go to settings and allow storage permission for this app \"Cool Gifs \"", Toast.LENGTH_LONG).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    ShowSnackBar(giflayout, mcontext.getResources().getString(R.string.error));
                    return;
                }

                // FileProvider turns the private file into a content Uri; the authority must match
                // a provider declared in the manifest, or this call throws.
                Uri contentUri = FileProvider
                        .getUriForFile(context,
                                "com.tz.gif.hub.video.animated.fun.funny.provider",
                                shfile);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The read grant lets the app the user picks open the content Uri without any
                // storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // setType below clears the data Uri set here, so the file reaches the receiver
                // through EXTRA_STREAM.
                shareIntent.setDataAndType(contentUri, mcontext.getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, mcontext.getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Html.fromHtml turns the br tags into line breaks, and joining the result to
                // description produces plain text made of the description, the share message and a
                // download link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, description +
                        Html.fromHtml("<br><br>" + mcontext.getResources().getString(R.string.sharemsg) +
                                "<br>https://play.google.com/store/apps/details?id=com.tz.gif.hub.video.animated.fun.funny"));
                shareIntent.setType("image/gif");
                // The chooser lists every app that accepts an image/gif send and shows the
                // localized title.
                mcontext.startActivity(Intent.createChooser(shareIntent, mcontext.getResources().getString(R.string.sharevia)));
            }
    }



    /**
     * Builds a short Snackbar on the given anchor, stretches it to full width and sizes its text
     * by screen class: 24 on xlarge, 20 on large and 14 otherwise.
     */
    public void ShowSnackBar(View giflayout, String s){
        Snackbar bar = Snackbar.make(giflayout, s, Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout barview = (Snackbar.SnackbarLayout) bar.getView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        barview.setLayoutParams(params);
        TextView text = barview.findViewById(R.id.snackbar_text);
        // screenLayout packs several fields, so the size mask keeps only the screen-size bits
        // before comparing.
        if ((mcontext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            text.setTextSize(24);
        }else if ((mcontext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            text.setTextSize(20);
        }
        else {
            text.setTextSize(14);
        }
        for (int i = 0; i <barview.getChildCount();i++){
            View myview = barview.getChildAt(i);
            if(myview instanceof LinearLayout){

                break;
            }
        }
        bar.show();

    }



    @Override
    public int getItemCount() {
        // The count comes from gifid, so gifurl and favorite must be at least this long for every
        // bound position.
        return gifid.size();
    }

    /**
     * Holds only the row's image view, which onBindViewHolder loads and gives its click listener.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView img;


        public ImageViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.row_img);

        }
    }
}
