/*
 * Lists remote photo files in a RecyclerView, with header rows (type 0, isHeader() true) between
 * file rows (type 1). File rows load a Glide thumbnail through a custom target. A tag on the image
 * view holds the URL that row last requested, so a late result for a file the row no longer shows
 * is dropped. Hi-res and video badges come from substrings of the file name. Select mode adds a
 * check mark and a marker for files already saved in the local Photo download folder. Taps pass
 * the position, the shared list and the row's image views to an OnPreviewListener.
 */
package app.calverel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.FileUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.FileViewHolder> {
    private Context context;
    private List<CalveRelFile> files;
    private OnPreviewListener listener;
    private boolean selectMode;

    /**
     * Holds the caller's list object directly, so the caller and this adapter share one list.
     */
    public PhotoAdapter(Context context, List<CalveRelFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header entries get type 0 and all others type 1. onCreateViewHolder builds a different
        // holder class for each.
        if (files.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    public List<CalveRelFile> getFiles() {
        // Returns the live backing list, creating an empty one when none exists. Changes made
        // through it need a notify call.
        if (files == null) {
            this.files = new ArrayList<>();
        }
        return files;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        CalveRelFile file = files.get(position);
        if (files.get(position).isHeader()) {
            holder.timeText.setText(files.get(position).getTitle());
        } else {
            // Only ".MOV", ".MP4" and ".mp4" count, matched case-sensitively anywhere in the name.
            // A name ending in lowercase ".mov" shows no video icon.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV")||file.getFileName().contains(".MP4")||file.getFileName().contains(".mp4")?View.VISIBLE:View.INVISIBLE);
            if (holder.thumbnail != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);   //这次加载出的图片会优先显示
                String url = file.getFileUrl()+"?custom=1&cmd=4001";
                // Records, on the view and keyed by its own id, which URL this holder expects.
                // Each rebind overwrites it with the new file's URL.
                holder.thumbnail.setTag(R.id.iv_item_image, url);
                Glide.with(context).load(url)
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Holders are reused while scrolling, so a request started for an
                                // earlier file can finish after the holder shows a different one.
                                // Comparing against the stored tag drops that stale image. For
                                // example, if row A's load lands after the holder moved to file B,
                                // B's URL is in the tag, so A's drawable is ignored.
                                if (url.equals(holder.thumbnail.getTag(R.id.iv_item_image))) {
                                    holder.thumbnail.setImageDrawable(resource);
                                }
                            }
                        });
            }
            // The first matching pair wins. "0001F.JPG" gets ic_hifile_f, and a name that contains
            // both "A." and "I." also gets ic_hifile_f. If no pair matches, hiResIcon is hidden.
            if (file.getFileName().contains("A.")||file.getFileName().contains("F.")){
                holder.hiResIcon.setVisibility(View.VISIBLE);
                holder.hiResIcon.setImageResource(R.mipmap.ic_hifile_f);
            }else if (file.getFileName().contains("I.")||file.getFileName().contains("C.")){
                holder.hiResIcon.setVisibility(View.VISIBLE);
                holder.hiResIcon.setImageResource(R.mipmap.ic_hifile_i);
            }else if (file.getFileName().contains("B.")||file.getFileName().contains("R.")){
                holder.hiResIcon.setVisibility(View.VISIBLE);
                holder.hiResIcon.setImageResource(R.mipmap.ic_hifile_r);
            }else{
                // GONE, unlike INVISIBLE, also frees the badge's space in the row layout.
                holder.hiResIcon.setVisibility(View.GONE);
            }
            // Each branch sets both selection views, so recycled holders carry nothing over from
            // the file they showed before.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The marker appears only when a file with this exact name exists in the fixed
                // Photo download path. The check runs on every bind in select mode.
                if (FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Photo/"+file.getFileName())){
                    holder.repText.setVisibility(View.VISIBLE);
                }else{
                    holder.repText.setVisibility(View.GONE);
                }
            }
            // Rebound each time so the handler uses this holder. The adapter position is read when
            // the row is tapped.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored. Either branch redraws the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FileViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Only view types 0 and 1 come from getItemViewType. Any other value would leave holder
        // null.
        switch (viewType) {
            case 0:
                holder = new TitleViewHolder(layoutInflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            case 1:
                holder = new ItemViewHolder(layoutInflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
        }
        return holder;
    }

    public void setSelectMode(Boolean selected) {
        // Triggers a full rebind so every row picks up the new mode at once.
        this.selectMode = selected;
        notifyDataSetChanged();
    }

    private void onItemClick(FileViewHolder holder, View v) {
        // Needs setOnPreviewListener to have been called first. The position includes header rows
        // and matches the index into the files list passed with it.
        int position = holder.getAdapterPosition();
        listener.onPreview(position, files, holder.thumbnail,holder.videoIcon);
    }

    public void setOnPreviewListener(OnPreviewListener listener) {
        this.listener = listener;
    }

    /**
     * Base holder for both row kinds. TitleViewHolder fills only timeText, and ItemViewHolder
     * fills the five file-row views.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        public TextView repText;
        ImageView hiResIcon;

        FileViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TitleViewHolder extends FileViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class ItemViewHolder extends FileViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            hiResIcon=itemView.findViewById(R.id.gallery_hi);
        }
    }

    public interface OnPreviewListener {
        void onPreview(int position, List<?> files, ImageView image,ImageView videoIcon);
    }
}
