/*
 * Binds AppItem entries to RecyclerView cells inflated from app_item: the name is set at once and
 * the icon is fetched asynchronously as a Volley ImageRequest added to AppController's request
 * queue. A tap reports the cell's adapter position to the OnAppClickListener, which maps it back
 * into the same list. The adapter holds the caller's list itself, so after that list changes
 * refreshData must be called to rebind.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.gardevo.pianolearn.realpianosimple.AppController;
import com.gardevo.pianolearn.realpianosimple.R;

import java.util.ArrayList;

/**
 * The catalog's cells: each app's icon, fetched through AppController's queue, and its name.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    public interface OnAppClickListener {
        void onAppClick(int position);
    }

    public Context context;
    public ArrayList<AppItem> apps;
    public OnAppClickListener listener;

    public AppListAdapter(Context context, ArrayList<AppItem> apps, OnAppClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AppItem app = this.apps.get(position);
        holder.name.setText(app.getName());
        // The old bitmap is cleared first, so a reused cell never shows the previous app's icon
        // while the new one loads.
        holder.icon.setImageDrawable(null);
        // The tag tells a late icon that its cell has since been bound to another app.
        holder.icon.setTag(app.getIcon());
        // The two zeros set no maximum size, so the bitmap is decoded at full size; with a null
        // error listener a failed fetch just leaves the cell blank.
        AppController.getInstance().addToRequestQueue(new ImageRequest(app.getIcon(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // A cell rebound to another app before this response arrived now carries a
                // different tag, so the stale bitmap is dropped.
                if (app.getIcon().equals(holder.icon.getTag())) {
                    holder.icon.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null), null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so moves since binding are
                // taken into account.
                AppListAdapter.this.listener.onAppClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.app_icon);
            this.name = (TextView) itemView.findViewById(R.id.app_name);
        }
    }
}
