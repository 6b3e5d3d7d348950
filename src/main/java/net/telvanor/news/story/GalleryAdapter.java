/*
 * Feeds a horizontal RecyclerView of gallery thumbnails from a list of GalleryItem objects that
 * the adapter owns. setItems replaces the list and rebinds every row. onCreateViewHolder and
 * onBindViewHolder hand off to onCreateItemViewHolder and bindItem. Those two inflate the item
 * layout and choose a thumbnail URL for each media type, which Glide then loads. A tap runs from
 * the holder's onClick, carrying the adapter position, through a lambda to the
 * GalleryItemClickListener passed to the constructor.
 */
package net.telvanor.news.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.gallery.GalleryExternalImage;
import com.zaltevio.android.ui.gallery.GalleryGifImage;
import com.zaltevio.android.ui.gallery.GalleryItem;
import com.zaltevio.android.ui.gallery.GalleryRenditionImage;
import com.zaltevio.android.ui.gallery.GalleryVideo;
import com.zaltevio.android.ui.view.SinclairImageView;

import com.bumptech.glide.Glide;

import images.ImageUrls;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    private static final String TAG = GalleryAdapter.class.getSimpleName();
    private Context context;
    /**
     * Assigned only in the constructor; setItems copies the caller's elements into this list
     * rather than keeping the caller's list.
     */
    private List<GalleryItem> items;
    private GalleryItemClickListener listener;

    public GalleryAdapter(Context context, GalleryItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    public GalleryViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.story_details_gallery_item,
                parent, false);
        // The holder reports taps through this lambda, which forwards to the listener given at
        // construction, so that listener must be non-null when a thumbnail is tapped.
        return new GalleryViewHolder(v, (position -> onGalleryItemSelected(position)));
    }

    private void onGalleryItemSelected(int position) {
        listener.onGalleryItemClicked(position);
    }

    public void bindItem(GalleryViewHolder holder, int position) {
        GalleryItem item = items.get(position);
        // Holders are recycled, so the play overlay and label are hidden first and only the video
        // case shows them again; without this, a reused holder could keep a previous video's
        // overlay.
        holder.playOverlay.setVisibility(View.INVISIBLE);
        holder.playLabel.setVisibility(View.INVISIBLE);
        String url;

        switch (item.getType()) {
            case GalleryItem.MEDIA_TYPE_VIDEO:
                GalleryVideo video = (GalleryVideo) item;
                url = video.getImageUrl();
                holder.playOverlay.setVisibility(View.VISIBLE);
                holder.playLabel.setVisibility(View.VISIBLE);
                break;
            case GalleryItem.MEDIA_TYPE_GIF:
                GalleryGifImage galImage = (GalleryGifImage) item;
                // GIF URLs pass through ImageUrls.buildUrl, while external URLs below are used
                // exactly as the item gives them.
                url = ImageUrls.buildUrl(galImage.getUrl());
                break;
            case GalleryItem.MEDIA_TYPE_EXTERNAL:
                GalleryExternalImage exImage = (GalleryExternalImage) item;
                url = exImage.getUrl();
                break;
            // Every media type other than video, GIF and external is cast to a rendition image, so
            // the item must really be one.
            default:
                GalleryRenditionImage gallItem = (GalleryRenditionImage) item;
                // The thumbnail view's own rendition is passed along with the item's two URLs, so
                // the built URL depends on the view as well as the item.
                url = ImageUrls.buildRenditionUrl(gallItem.getUrl(), gallItem.getImageUrl(),
                        holder.thumbnail.getImageRendition());
                break;
        }

        // A null URL clears any pending Glide request and the drawable, so a recycled holder shows
        // neither the previous item's image nor a late-arriving one.
        if (url != null) {
            Glide.with(context).load(url).into(holder.thumbnail);
        } else {
            Glide.clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<GalleryItem> items) {
        // Clearing before the null check means setItems(null) empties the gallery rather than
        // keeping the old items.
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every holder is created by onCreateItemViewHolder, so this cast holds.
        bindItem((GalleryViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    // defines a view holder for a gallery item
    public static class GalleryViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * All three views are looked up once in the constructor, and only thumbnail is given the
         * click listener.
         */
        public SinclairImageView thumbnail;
        public AppCompatImageView playOverlay;
        public View playLabel;
        private ViewHolderClickListener clickListener;

        public GalleryViewHolder(View itemView, ViewHolderClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            thumbnail = itemView.findViewById(R.id.gallery_item_thumbnail);
            playOverlay = itemView.findViewById(R.id.gallery_video_play_overlay);
            playLabel = itemView.findViewById(R.id.gallery_video_play_label);
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a change is pending
            // layout, and that value is passed on as is.
            clickListener.onViewHolderItemClicked(getAdapterPosition());
        }

        // reports the clicked holder's adapter position
        public interface ViewHolderClickListener {
            void onViewHolderItemClicked(int position);
        }
    }

    /**
     * Receives the tapped position within the adapter's current items list.
     */
    public interface GalleryItemClickListener {
        void onGalleryItemClicked(int position);
    }
}
