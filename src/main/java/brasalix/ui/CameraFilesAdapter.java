/*
 * Shows camera media entries in a RecyclerView, mixing date-header rows with file rows, with the
 * row type chosen by each entry's isTime flag. File rows load a Glide thumbnail and set lock,
 * live, front/rear and duration badges from the entry and the folder filter. setSelectMode rebinds
 * the whole list to switch between browse and select display. In select mode a row also marks
 * files already present in the local folder for the hosting activity's current tab. File-row
 * clicks go to the SelectListener.
 */
package brasalix.ui;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.util.FileUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class CameraFilesAdapter extends RecyclerView.Adapter<CameraFilesAdapter.MediaHolder> {
    /**
     * Kept as passed in; getDevices returns this same list.
     */
    private List<HiCameraDevice> devices;
    private Context context;
    /**
     * Matched by substring against the two emergency folder names to decide the live badge; it
     * must not be null.
     */
    private String filter;
    private SelectListener selectListener;
    private boolean selectMode;

    public CameraFilesAdapter(Context context, List<HiCameraDevice> devices, String filter) {
        this.context = context;
        this.devices = devices;
        this.filter = filter;
    }

    /**
     * Replaces a null list with an empty one, so callers always get a list.
     */
    public List<HiCameraDevice> getDevices() {
        if (devices == null) devices = new ArrayList<>();
        return devices;
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds a header holder with only timeText; type 1 builds a file holder with every
        // badge view. getItemViewType returns only 0 or 1.
        LayoutInflater inflater = LayoutInflater.from(context);
        return switch (viewType) {
            case 0 -> new TimeHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            case 1 -> new FileHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
            default -> null;
        };
    }

    @Override
    public int getItemViewType(int position) {
        if (devices.get(position).isTime()) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        // Header rows touch only timeText, since a TimeHolder leaves the other fields null.
        HiCameraDevice device = devices.get(position);

        if (devices.get(position).isTime()) {
            holder.timeText.setText(devices.get(position).getStrNameTime());
        } else {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            // thumbnail(0.2f) shows a copy at 20 percent of full size first; the placeholder
            // covers both loading and failure.
            Glide.with(context)
                    .load(device.getStrUrlImg())
                    .apply(options)
                    .thumbnail(0.2f)
                    .into(holder.thumbnail);

            // Each badge gets a state on every bind because holders are recycled, so nothing
            // carries over from a previous entry.
            holder.lockIcon.setVisibility(device.isLock() ? View.VISIBLE : View.GONE);
            holder.videoIcon.setVisibility(View.GONE);

            if (filter.contains(AppConfig.FolderNames.frontEmrFolder) || filter.contains(AppConfig.FolderNames.backEmrFolder)) {
                holder.hiLiveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.hiLiveIcon.setVisibility(View.GONE);
            }
            holder.liveTimeText.setVisibility(View.VISIBLE);
            holder.liveTimeText.setText(device.getStrLiveTime());

            // 3 hides the badge, 0 shows ic_hifile_f, and any other value shows ic_hifile_r.
            if (device.getStrhifr() == 3) {
                holder.hiIcon.setVisibility(View.GONE);
            } else {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(device.getStrhifr() == 0 ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
            }

            if (selectMode) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setVisibility(View.GONE);
                holder.selectedIcon.setImageResource(device.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);

                // The context must be HiCameraPhotosActivity. Its current tab picks the folder
                // that is checked: VideoFragment uses Movie, CameraFragment uses Photo and
                // EmergencyFragment uses Ro. A photo a.jpg on CameraFragment shows the marker only
                // if Photo/a.jpg exists. Any other tab leaves repeatText as the last bind set it.
                switch (((HiCameraPhotosActivity) context).currentTabName()) {
                    case "VideoFragment":
                        holder.repeatText.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Movie/" + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                    case "CameraFragment":
                        holder.repeatText.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Photo/" + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                    case "EmergencyFragment":
                        holder.repeatText.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Ro/" + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                }
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repeatText.setVisibility(View.GONE);
                // Restores the badge hidden in select mode, unless hifr is 3.
                if (device.getStrhifr() != 3) holder.hiIcon.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position, List<Object> payloads) {
        // Both branches bind fully, so a payload never limits what is redrawn.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinding every row switches the check icons and badges across the whole list at once.
        notifyDataSetChanged();
    }

    private void onItemClick(MediaHolder holder, View v) {
        // getAdapterPosition reads the position at click time and is -1 if the row was removed
        // before layout. The listener must be set before any click.
        selectListener.onItemSelected(holder.getAdapterPosition(), devices, holder.thumbnail, holder.videoIcon);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    // 内部类
    public class MediaHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by both row types; each subclass fills only the views in its own layout, and the
         * rest stay null.
         */
        TextView timeText;
        TextView liveTimeText;
        TextView repeatText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiIcon;
        ImageView hiLiveIcon;
        ImageView lockIcon;

        MediaHolder(View itemView) {
            super(itemView);
        }
    }

    public class TimeHolder extends MediaHolder {
        TimeHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class FileHolder extends MediaHolder {
        FileHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repeatText = itemView.findViewById(R.id.gallery_rep);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            hiLiveIcon = itemView.findViewById(R.id.gallery_hi_live);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
        }
    }

    // 选择监听器接口
    public interface SelectListener {
        /**
         * Gets the clicked position, the whole entry list, and the row's thumbnail and videoIcon
         * views.
         */
        void onItemSelected(int position, List<?> items, ImageView ivImage, ImageView ivSelected);
    }
}
