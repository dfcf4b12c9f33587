/*
 * Lists remote files in a RecyclerView, with header rows (type 0, isHeader() true) and file rows
 * (type 1). File rows load a Glide thumbnail and show a video icon based on the name. A lock icon
 * appears when the URL holds one of several markers, and that lock replaces the video icon. A
 * hi-res badge comes from the file name. Select mode adds a check mark and a marker for files
 * already in the local Ro download folder. Taps forward the position, the shared list and the
 * row's image views to an OnPreviewListener.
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

public class RoAdapter extends RecyclerView.Adapter<RoAdapter.FileViewHolder> {
    private Context context;
    private List<CalveRelFile> files;
    private OnPreviewListener listener;
    private boolean selectMode;

    /**
     * The adapter and its caller share the same list object. There is no copy.
     */
    public RoAdapter(Context context, List<CalveRelFile> files) {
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
        // Returns 0 for headers and 1 for files, the only two types onCreateViewHolder handles.
        if (files.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    public List<CalveRelFile> getFiles() {
        // Lazily creates an empty list so callers never get null. The result is the backing list,
        // so edits need a notify call.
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
            // This value can be replaced just below for locked entries. Only ".MOV", ".MP4" and
            // ".mp4" are matched, case-sensitively.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV")||file.getFileName().contains(".MP4")||file.getFileName().contains(".mp4")?View.VISIBLE:View.INVISIBLE);
            if (holder.thumbnail != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);   //这次加载出的图片会优先显示
                // A fixed query string is added to every file URL before loading. thumbnail(0.2f)
                // shows a 20%-size copy until the full image arrives.
                Glide.with(context).load(file.getFileUrl()+"?custom=1&cmd=4001")
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
            }
            // These substrings are matched against m(), not i(), and are case-sensitive. This step
            // must run after the video-icon line, because it overrides that line by hiding
            // videoIcon for locked entries. A row without a marker has lockIcon hidden.
            if (file.getFileUrl().contains("RO")||file.getFileUrl().contains("Emergency")||file.getFileUrl().contains("EMR")||file.getFileUrl().contains("Event")||file.getFileUrl().contains("Lock")){
                holder.videoIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
            // The first match wins, so "0001C.MP4" gets ic_hifile_i. With no match, hiResIcon is
            // hidden.
            if (file.getFileName().contains("A.")||file.getFileName().contains("F.")){
                holder.hiResIcon.setVisibility(View.VISIBLE);
                holder.hiResIcon.setImageResource(R.mipmap.ic_hifile_f);
            }else if (file.getFileName().contains("I.")||file.getFileName().contains("C.")){
                holder.hiResIcon.setVisibility(View.VISIBLE);
                holder.hiResIcon.setImageResource(R.mipmap.ic_hifile_i);
            }else if (file.getFileName().contains("B.")||file.getFileName().contains("R.")){
                holder.hiResIcon.setVisibility(View.VISIBLE);
                holder.hiResIcon.setImageResource(R.mipmap.ic_hifile_r);
            }else {
                holder.hiResIcon.setVisibility(View.GONE);
            }
            // Both branches set every selection view, so recycled holders lose the check and
            // marker of their previous file.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // Looks for a file of the same name in the fixed Ro download path on each bind in
                // select mode.
                if (FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Ro/"+file.getFileName())){
                    holder.repText.setVisibility(View.VISIBLE);
                }else{
                    holder.repText.setVisibility(View.GONE);
                }
            }
            // Attached on each bind so the handler refers to this holder. The position is read at
            // tap time.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            // fileSizeText is hidden on every file row.
            holder.fileSizeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position, List<Object> payloads) {
        // Payloads go unused. Both branches rebind the full row.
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
        // Only types 0 and 1 are produced by getItemViewType. Any other type would leave holder
        // null.
        switch (viewType) {
            case 0:
                holder = new RoAdapter.TitleViewHolder(layoutInflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            case 1:
                holder = new RoAdapter.ItemViewHolder(layoutInflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
        }
        return holder;
    }

    public void setSelectMode(Boolean selected) {
        // Rebinds all rows so the check marks and markers appear or vanish together.
        this.selectMode = selected;
        notifyDataSetChanged();
    }

    private void onItemClick(FileViewHolder holder, View v) {
        // Requires a listener set through setOnPreviewListener. The position counts header rows,
        // matching indexes in the files list passed along.
        int position = holder.getAdapterPosition();
        listener.onPreview(position, files, holder.thumbnail,holder.videoIcon);
    }

    public void setOnPreviewListener(OnPreviewListener listener) {
        this.listener = listener;
    }

    /**
     * Base type for both row kinds. TitleViewHolder sets only timeText, ItemViewHolder sets the
     * seven file-row views, and unset fields stay null.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        TextView repText;
        TextView fileSizeText;
        ImageView hiResIcon;
        ImageView lockIcon;

        FileViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TitleViewHolder extends RoAdapter.FileViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class ItemViewHolder extends RoAdapter.FileViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            fileSizeText = itemView.findViewById(R.id.gallery_filesize);
            hiResIcon=itemView.findViewById(R.id.gallery_hi);
            lockIcon=itemView.findViewById(R.id.gallery_video_lock);
        }
    }

    public interface OnPreviewListener {
        void onPreview(int position, List<?> files, ImageView image,ImageView videoIcon);
    }
}
