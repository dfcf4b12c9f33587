/*
 * Fills a RecyclerView with parking files, mixing header rows (view type 0, where isHeader() is
 * true) with file rows (type 1). Header rows show only a title. File rows load a remote thumbnail
 * with Glide and show video and hi-res badges worked out from the file name. In select mode, file
 * rows also show a check mark, plus a marker when a file of the same name already exists in the
 * local Parking download folder. The list is shared with callers through getFiles. A tap hands the
 * position, the whole list and the row's image views to an OnPreviewListener.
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

public class ParkingAdapter extends RecyclerView.Adapter<ParkingAdapter.FileViewHolder> {
    private Context context;
    private List<CalveRelFile> files;
    private OnPreviewListener listener;
    private boolean selectMode;

    /**
     * Keeps the caller's list object itself, not a copy. Changes the caller makes to it appear
     * here after a notify call.
     */
    public ParkingAdapter(Context context, List<CalveRelFile> files) {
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
        if (files.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    public List<CalveRelFile> getFiles() {
        // Creates an empty list when none is held, so callers never get null. The returned list is
        // the one the adapter reads, so edits to it need a notify call before they show.
        if (files == null) {
            this.files = new ArrayList<>();
        }
        return files;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        CalveRelFile file = files.get(position);
        // Only TitleViewHolder sets timeText, and only ItemViewHolder sets the file-row views.
        // This check must agree with getItemViewType so each branch gets the holder it expects.
        if (files.get(position).isHeader()) {
            holder.timeText.setText(files.get(position).getTitle());
        } else {
            // Matching is by substring and is case-sensitive for these four spellings. "clip.MOV"
            // shows the icon, but "clip.Mov" does not.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV")||file.getFileName().contains(".MP4")||file.getFileName().contains(".mp4")||file.getFileName().contains(".mov")?View.VISIBLE:View.INVISIBLE);
            if (holder.thumbnail != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);   //这次加载出的图片会优先显示
                // The same fixed query string is added to every file URL, so Glide caches each
                // thumbnail under that full URL. thumbnail(0.2f) first shows a copy at 20% of the
                // target size while the full request loads.
                Glide.with(context).load(file.getFileUrl()+"?custom=1&cmd=4001")
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
            }
            // Checked in order, and the first hit wins: "0001B.JPG" gets ic_hifile_r. A name
            // matching none of the pairs hides hiResIcon.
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
                holder.hiResIcon.setVisibility(View.INVISIBLE);
            }
            // Every view touched is set in both branches, so a recycled holder does not keep the
            // check or marker from its previous file.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);

            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // Checked on every bind in select mode, against a fixed path plus the file name.
                // For example, "0001A.JPG" shows the marker only if that exact file is in the
                // Parking folder.
                if (FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Parking/"+file.getFileName())){
                    holder.repText.setVisibility(View.VISIBLE);
                }else{
                    holder.repText.setVisibility(View.GONE);
                }
            }
            // Set on each bind so the handler refers to this holder. The position is looked up
            // later, at click time.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            // fileSizeText is hidden on every file row, whatever the file.
            holder.fileSizeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position, List<Object> payloads) {
        // Payloads are not inspected. Both branches do a full rebind, so a partial change
        // notification redraws the whole row.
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
        // Any viewType other than 0 or 1 would leave holder null, but getItemViewType produces
        // only those two values.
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
        // Rebinds every row, so all file rows show or hide their check and marker together.
        this.selectMode = selected;
        notifyDataSetChanged();
    }

    private void onItemClick(FileViewHolder holder, View v) {
        // setOnPreviewListener must have been called before any file row is tapped. The position
        // counts header rows too, so it indexes the same files list that is passed along.
        int position = holder.getAdapterPosition();
        listener.onPreview(position, files, holder.thumbnail,holder.videoIcon);
    }

    public void setOnPreviewListener(OnPreviewListener listener) {
        this.listener = listener;
    }

    /**
     * Shared base type so one adapter type can hold both row kinds. TitleViewHolder sets only
     * timeText and ItemViewHolder sets the other six fields; whatever a subclass does not set
     * stays null.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        TextView repText;
        TextView fileSizeText;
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
            fileSizeText = itemView.findViewById(R.id.gallery_filesize);
            hiResIcon=itemView.findViewById(R.id.gallery_hi);
        }
    }

    public interface OnPreviewListener {
        void onPreview(int position, List<?> files, ImageView image,ImageView videoIcon);
    }
}
