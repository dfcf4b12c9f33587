/*
 * Binds a caller-owned list where each entry is either a date title row or a file row, and
 * isTimeTitle picks the layout. Saved marks live in savedNames, keyed by file name and not stored
 * on the entries. Select mode is one flag for all rows, while each row's check image comes from
 * its entry's getSelect. updateFileState moves to the main thread before touching savedNames, so
 * it is only read and changed there.
 */
package album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists an MStar camera's files (type_picture, type_video or type_emergency) as date title rows
 * and thumbnail rows. In select mode each row shows whether it is selected; a row whose file was
 * downloaded (updateFileState) is marked as saved.
 */
public class AlbumState extends RecyclerView.Adapter<AlbumState.FileHolder> {
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    private final Context context;
    private final List<MstarCameraDevice> devices;
    private final String type;
    /**
     * Names marked saved, kept apart from the entries, so a rebuilt or reordered list keeps its
     * marks and every row with a matching name shows one.
     */
    private final Set<String> savedNames = new HashSet<>();
    private boolean selectMode;
    private OnItemClickListener listener;

    /**
     * The caller's list is kept by reference; getData returns it.
     */
    public AlbumState(Context context, List<MstarCameraDevice> devices, String type) {
        this.context = context;
        this.devices = devices;
        this.type = type;
    }

    public List<MstarCameraDevice> getData() {
        return devices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds every row, because each file row's check icon visibility depends on this flag.
        notifyDataSetChanged();
    }

    /**
     * Marks the file named fileName as saved (or not) and redraws its row, on the main thread (the
     * download dialog calls this from its download thread).
     */
    public void updateFileState(String fileName, boolean saved) {
        AppUtils.runOnMainThread(() -> showFileState(fileName, saved));
    }

    /**
     * fileName must not be null, since the loop calls equals on it. If the name sits at positions
     * 3 and 7, both rows are redrawn.
     */
    private void showFileState(String fileName, boolean saved) {
        if (saved) {
            savedNames.add(fileName);
        } else {
            savedNames.remove(fileName);
        }
        for (int i = 0; i < devices.size(); i++) {
            if (fileName.equals(devices.get(i).getStrFileName())) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title and file rows get different view types, so a holder inflated from one layout is
        // never bound as the other.
        return devices.get(position).isTimeTitle() ? VIEW_TYPE_TITLE : VIEW_TYPE_CONTENT;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_TITLE ? R.layout.item_mstar_album_title : R.layout.item_mstar_album;
        return new FileHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final FileHolder holder, int position) {
        MstarCameraDevice device = devices.get(position);
        if (device.isTimeTitle()) {
            holder.titleText.setText(device.getStrTitleTime());
            // Title rows set only their text and skip the file views and the click listener.
            return;
        }
        holder.nameText.setText(device.getStrFileName());
        // Only the "type_picture" list hides the video badge; video and emergency lists show it.
        holder.videoIcon.setVisibility("type_picture".equals(type) ? View.GONE : View.VISIBLE);
        // Set both ways, because a recycled holder may still show the previous row's saved label.
        holder.savedText.setVisibility(savedNames.contains(device.getStrFileName()) ? View.VISIBLE : View.GONE);
        holder.selectedIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The check image is set even while hidden, so it is already correct when select mode
        // turns on.
        holder.selectedIcon.setImageResource(device.getSelect() ? R.mipmap.ic_mstar_checked : R.mipmap.ic_mstar_uncheck);
        // DiskCacheStrategy.ALL keeps both the downloaded image and the centre-cropped result on
        // disk.
        Glide.with(context)
                .load(device.getStrUrlImg())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, not captured at bind time, because rows may
                // move after binding. It can be RecyclerView.NO_POSITION if the row was removed.
                listener.onItemClick(holder.getAdapterPosition(), devices, holder.thumbnail, holder.videoIcon);
            }
        });
    }

    /**
     * Receives the clicked position, the whole list and the row's thumbnail and video badge.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, List<?> files, ImageView thumbnail, ImageView videoIcon);
    }

    /**
     * Serves both layouts. findViewById returns null for ids a layout lacks, so each row type
     * binds only its own views.
     */
    static class FileHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView nameText;
        final TextView savedText;
        final ImageView thumbnail;
        final ImageView videoIcon;
        final ImageView selectedIcon;

        FileHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.mstar_album_title);
            nameText = itemView.findViewById(R.id.mstar_album_name);
            savedText = itemView.findViewById(R.id.mstar_album_saved);
            thumbnail = itemView.findViewById(R.id.mstar_album_image);
            videoIcon = itemView.findViewById(R.id.mstar_album_video);
            selectedIcon = itemView.findViewById(R.id.mstar_album_selected);
        }
    }
}
