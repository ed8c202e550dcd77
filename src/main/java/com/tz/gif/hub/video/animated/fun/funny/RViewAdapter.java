/*
 * Binds a list of categories to cards, each with a name in a bold font from the app's assets and
 * an image resource taken from the array at the same position. Tapping an image logs a Flurry
 * "Category" event and opens SubCategoryActivity with the category name as "cat_name". Label
 * gravity alternates by position.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class RViewAdapter extends RecyclerView.Adapter<RViewAdapter.DataObjectHolder> {


    private ArrayList<Category> listCategoty;
    private int catimg[];
    private Context context;

    public RViewAdapter(Context context, ArrayList<Category> categories, int arrimg[]) {
        this.context = context;
        this.listCategoty = categories;
        // arrimg must have at least as many entries as categories, because the item count comes
        // from the list while images are read by the same position.
        this.catimg = arrimg;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        // The label's parent in card_view must be a FrameLayout, or this cast throws.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams) holder.txtNumber.getLayoutParams();
        holder.txtNumber.setText(listCategoty.get(position).getName());

        // The font file is loaded from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ComicSansMS3.ttf");
        holder.txtNumber.setTypeface(typeface, Typeface.BOLD);

        RequestOptions myOptions = new RequestOptions()
                .skipMemoryCache(true).fitCenter().override(Target.SIZE_ORIGINAL)
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .priority(Priority.HIGH);



        holder.img.setImageResource(catimg[position]);
        // Both branches set the gravity because holders are recycled; even positions get START,
        // odd ones END.
        if (position%2==0){
            params.gravity=Gravity.START;
            holder.txtNumber.setLayoutParams(params);
        }else {
            params.gravity=Gravity.END;
            holder.txtNumber.setLayoutParams(params);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("category", listCategoty.get(position).getName());
                FlurryAgent.logEvent("Category", params);
                Log.e("Checking: ", "cat "+listCategoty.get(position).getName());
                Intent intent=new Intent(context,SubCategoryActivity.class);
                intent.putExtra("cat_name",listCategoty.get(position).getName());
                // NEW_TASK is required when the context is not an Activity, since startActivity is
                // called on the context given to the constructor.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listCategoty.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView txtNumber;


        public DataObjectHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            txtNumber = view.findViewById(R.id.txtNumber);

        }
    }
}
