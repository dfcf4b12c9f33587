/*
 * Shows a RecyclerView list that mixes date header rows with camera file rows. Each item's
 * isHeader flag picks the row type in getItemViewType, onCreateViewHolder and onBindViewHolder.
 * File rows get a thumbnail fetched from the file's URL and badges chosen from substrings of the
 * file name. While select mode is on, they also show checkbox and already-downloaded marks. The
 * adapter keeps the caller's list reference rather than a copy, so that list and each item's
 * checked flag are the state read on every bind.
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

public class CalveRelGalleryAdapter extends RecyclerView.Adapter<CalveRelGalleryAdapter.GalleryBaseViewHolder> {
    private Context context;
    private List<CalveRelFile> files;
    private boolean selectMode;
    private GalleryItemClickListener listener;
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder; header
     * items get 0, all others 1.
     */
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_CONTENT = 1;

    public CalveRelGalleryAdapter(Context context, List<CalveRelFile> files) {
        if (this.files != null){
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }
    /**
     * Replaces a null list with an empty ArrayList before returning it, so callers get the live
     * list the adapter binds from and can fill it.
     */
    public List<CalveRelFile> getFiles() {
        if (files == null){
            files = new ArrayList<>();
        }
        return files;
    }

    @Override
    public int getItemViewType(int position) {
        if (files.get(position).isHeader()){
            return VIEW_TYPE_TITLE;
        }
        return VIEW_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(GalleryBaseViewHolder holder, int position) {
        CalveRelFile calveRelFile = files.get(position);
        if (files.get(position).isHeader()){
            holder.titleTimeText.setText(files.get(position).getHeaderText());
        }else {
            // The video badge shows when the name contains .MOV, .MP4, .mp4 or .mov. The test is
            // case-sensitive, so a name ending in .Mov leaves the badge invisible.
            holder.videoIcon.setVisibility(calveRelFile.getFileName().
                    contains(".MOV")|| calveRelFile.getFileName().contains(".MP4")
                    || calveRelFile.getFileName().contains(".mp4")
                    || calveRelFile.getFileName().contains(".mov") ? View.VISIBLE : View.INVISIBLE);
            // The loader's own view target cancels the row's previous request when it is reused.
            if (holder.thumbnail != null){
                // The placeholder covers both loading and failure, and thumbnail(0.2f) first shows
                // a copy at a fifth of full size while the full image loads.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // The same query string "?custom=1&cmd=4001" is appended to every file URL, and
                // whatever that request returns fills the thumbnail.
                Glide.with(context)
                        .load(calveRelFile.getFileUrl() + "?custom=1&cmd="+4001)
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
            }

            // The first matching pair wins, so a name containing both "F." and "R." gets the f
            // badge. Because "LA." contains "A.", a time-lapse name such as "CLIPLA.MP4" also gets
            // the f badge.
            if (calveRelFile.getFileName().contains("A.") || calveRelFile.getFileName().contains("F.")){
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            }else if (calveRelFile.getFileName().contains("I.") || calveRelFile.getFileName().contains("C.")){
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
            }else if (calveRelFile.getFileName().contains("B.") || calveRelFile.getFileName().contains("R.")){
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            }else{
                // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                holder.hiIcon.setVisibility(View.INVISIBLE);
            }

            // This time-lapse label applies in normal mode. In select mode the branch below hides
            // it and shows the right-side label instead, using the same name test.
            holder.timeLapseText.setVisibility(calveRelFile.getFileName().contains("LA.") || calveRelFile.getFileName().contains("LB.") ? View.VISIBLE : View.GONE);

            // Both branches set every visibility they touch because holders are reused. Without
            // that, a row bound in select mode would keep its checkbox after select mode is turned
            // off.
            if (!selectMode) {
                holder.timeLapseRightText.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.timeLapseText.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(calveRelFile.isChecked() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The already-downloaded mark appears only in select mode, when a file of the same
                // name exists in the app's fixed local movie folder. The check runs on every bind.
                if (FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Movie/"+calveRelFile.getFileName())){
                    holder.repText.setVisibility(View.VISIBLE);
                }else {
                    holder.repText.setVisibility(View.GONE);
                }
                holder.timeLapseRightText.setVisibility(calveRelFile.getFileName().contains("LA.") || calveRelFile.getFileName().contains("LB.") ? View.VISIBLE : View.GONE);
            }
            // The click reports holder.getAdapterPosition() at click time, not the bound position,
            // so it follows later inserts or removals. listener is used without a null check, so
            // setListener has to run before the first click.
            holder.itemView.setOnClickListener(view -> onItemViewClick(holder, view));
            // The file size label is hidden for every file row.
            holder.fileSizeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(GalleryBaseViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update rebinds the whole row exactly like a full
        // bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public GalleryBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        GalleryBaseViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                viewHolder = new GalleryTitleViewHolder(inflater.inflate(R.layout.item_recycler_camera_title,
                        parent, false));
                break;
            case VIEW_TYPE_CONTENT:
                viewHolder = new GalleryItemViewHolder(inflater.inflate(R.layout.item_recycler_camera_title_,
                        parent, false));
                break;
            // Any other view type yields a null holder; getItemViewType only produces 0 and 1.
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Rebinds every row so checkboxes, download marks and label placement follow the new mode; the
     * items' checked flags are left unchanged.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Passes the adapter's own list reference together with the row's thumbnail and video badge
     * views.
     */
    private void onItemViewClick(GalleryBaseViewHolder holder, View clickedView) {
        listener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail,holder.videoIcon);
    }

    public void setListener(GalleryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    public interface GalleryItemClickListener {
        void onItemClick(int position, List<?> files, ImageView imageView,ImageView videoIcon);
    }


    /**
     * Declares every view field, but only the subclasses fill them. In a header holder every field
     * except titleTimeText stays null.
     */
    class GalleryBaseViewHolder extends RecyclerView.ViewHolder {
        TextView titleTimeText, timeLapseText, timeLapseRightText, repText,fileSizeText;
        ImageView thumbnail, videoIcon, selectedIcon,hiIcon;

        GalleryBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GalleryTitleViewHolder extends GalleryBaseViewHolder {
        GalleryTitleViewHolder(View itemView) {
            super(itemView);
            titleTimeText = itemView.findViewById(R.id.item_title_time);
        }
    }

    /**
     * Looks up every view a file row uses, since onBindViewHolder touches all of them except
     * thumbnail without a null check.
     */
    public class GalleryItemViewHolder extends GalleryBaseViewHolder {
        GalleryItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText =  itemView.findViewById(R.id.gallery_rep);
            timeLapseRightText = itemView.findViewById(R.id.time_lapse_right);
            timeLapseText = itemView.findViewById(R.id.time_lapse);
            fileSizeText = itemView.findViewById(R.id.gallery_filesize);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
        }
    }
}
