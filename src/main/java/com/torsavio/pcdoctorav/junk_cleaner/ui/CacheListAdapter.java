/*
 * Fills a RecyclerView with app cache entries, one row per AppCache showing the app icon, app name
 * and formatted cache size. The adapter keeps a reference to the caller's list, so changes to that
 * list appear only after the adapter is notified. Each ViewHolder finds its three views once in
 * its constructor, and bind fills them for whichever entry the row is reused for.
 */
package com.torsavio.pcdoctorav.junk_cleaner.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.App;
import com.torsavio.pcdoctorav.cache.AppCache;
import com.torsavio.pcdoctorav.sysinfo.SystemInfo;


import java.util.ArrayList;

public final class CacheListAdapter extends RecyclerView.Adapter<CacheListAdapter.CacheViewHolder> {

    private final ArrayList<AppCache> items;

    public CacheListAdapter(ArrayList<AppCache> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(CacheViewHolder cacheViewHolder, int i) {
        AppCache appCache = this.items.get(i);

        // An IllegalStateException thrown while binding is swallowed, so that row keeps whatever
        // the recycled holder showed before.
        try {
            cacheViewHolder.bind(appCache);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public CacheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cache, parent, false);
        return new CacheViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class CacheViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView appIcon;
        private TextView appName;
        private TextView cacheSize;

        public CacheViewHolder(View v) {
            super(v);
            this.appIcon = this.itemView.findViewById(R.id.icnAppIcon);
            this.appName = this.itemView.findViewById(R.id.txtAppName);
            this.cacheSize = this.itemView.findViewById(R.id.txtAppCacheSize);
        }

        public final void bind(AppCache item) {
            // The launcher icon is the default for entries with no image; when the entry has an
            // image, the result of getAppIcon replaces the default, whatever that result is.
            Drawable drawable = ContextCompat.getDrawable(App.Companion.instance(), R.mipmap.ic_launcher);
            String image = item.getImage();
            if (image != null) {
                drawable = SystemInfo.helpers.getAppIcon(App.Companion.instance(), image);
            }

            this.appIcon.setImageDrawable(drawable);
            this.appName.setText(item.getAppName());
            this.cacheSize.setText(SystemInfo.helpers.formatSize(item.getCacheSize()));
        }

        @Override
        public void onClick(View v) {
        }
    }
}
