/*
 * Lists files stored on the device as date header rows and file rows. The badges and size text
 * come from the type string given to the constructor rather than from each file. Each bind loads
 * the file's path as a thumbnail, sets its time text and, in select mode, its checked mark. Clicks
 * and long clicks reach LocalFileActionListener through two listener objects owned by each holder,
 * which onBindViewHolder rebinds to the current position and list. Those objects are attached to a
 * row only if a listener was already set when the holder was created, so setListener has to be
 * called before rows are laid out.
 */
package app.calverel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class LocalFileAdapter extends RecyclerView.Adapter<LocalFileAdapter.LocalBaseViewHolder> {
    private Context context;
    private List<CalveRelFileLocal> files;
    private boolean selectMode;
    private LocalFileActionListener listener;
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    /**
     * "type_video", "type_emergency" and "type_picture" each pick a badge setup; any other value
     * leaves badges and size text as the layout or a reused row had them.
     */
    private String fileType;

    public LocalFileAdapter(Context context, List<CalveRelFileLocal> files,String type) {
        this.context = context;
        this.files = files;
        fileType = type;
    }

    public List<CalveRelFileLocal> getFiles() {
        if (files == null){
            files = new ArrayList<>();
        }
        return files;
    }
    /**
     * Returns the same list as getFiles, creating an empty one when it is null.
     */
    public List<CalveRelFileLocal> getFileItems() {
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
    public void onBindViewHolder(LocalBaseViewHolder holder, int position) {
        if (files.get(position).isHeader()){
            holder.titleText.setText(files.get(position).getHeaderText());
        }else {
            if (holder.thumbnail != null){
                // A switch on a String compares with equals, so a null fileType throws
                // NullPointerException here.
                switch (fileType){
                    case "type_video":
                        holder.sizeText.setText(files.get(position).getFileSize());
                        holder.sizeText.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        holder.lockIcon.setVisibility(View.GONE);
                        break;
                    // Emergency files show a lock badge in place of the video badge, both with
                    // size text.
                    case "type_emergency":
                        holder.sizeText.setText(files.get(position).getFileSize());
                        holder.sizeText.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.lockIcon.setVisibility(View.VISIBLE);
                        break;
                    case "type_picture":
                        // Pictures hide the video badge and size with INVISIBLE, which keeps their
                        // space, while the lock badge uses GONE.
                        holder.videoIcon.setVisibility(View.INVISIBLE);
                        holder.sizeText.setVisibility(View.INVISIBLE);
                        holder.lockIcon.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                holder.liveTimeText.setText(files.get(position).getLiveTime());
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // The file's local path is loaded with the same placeholder, caching and 0.2
                // thumbnail settings as the remote gallery rows.
                Glide.with(context)
                        .load(files.get(position).getPath())
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
                // Both branches set selectedIcon so a reused row cannot keep a checkbox from the
                // other mode.
                if (!selectMode) {
                    holder.selectedIcon.setVisibility(View.GONE);
                } else {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.selectedIcon.setImageResource(files.get(position).isChecked() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                }
                // Rebinding on each bind stops a reused holder from reporting its previous row.
                // The stored position is taken at bind time, so a click after an insert or removal
                // without a rebind reports the old position. With no listener set, the click
                // objects were never attached, so binding is skipped.
                if (listener != null) {
                    holder.clickListener.bind(holder, holder.getAdapterPosition(), files);
                    holder.longClickListener.bind(holder, holder.getAdapterPosition(), files);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(LocalBaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public LocalBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every view type other than 0 gets a file row, so this never returns null.
        return viewType == VIEW_TYPE_TITLE ?
                new LocalTitleViewHolder(inflater
                        .inflate(R.layout.item_recycler_camera_title, parent, false))
                : new LocalItemViewHolder(inflater.inflate(R.layout.item_recycle_camera, parent, false));
    }

    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setListener(LocalFileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * The two click objects are field initializers, which run after super(itemView) and before the
     * constructor body, so they exist when the body attaches them.
     */
    class LocalBaseViewHolder extends RecyclerView.ViewHolder {
        TextView titleText,sizeText,liveTimeText,repText;
        ImageView thumbnail, videoIcon,lockIcon,selectedIcon;
        LocalClickListener clickListener = new LocalClickListener();
        LocalLongClickListener longClickListener = new LocalLongClickListener();

        LocalBaseViewHolder(View itemView) {
            super(itemView);
            // This happens once per holder. Holders created while listener is null never get click
            // handling, even after setListener is called.
            if (listener != null) {
                itemView.setOnClickListener(clickListener);
                itemView.setOnLongClickListener(longClickListener);
            }
        }

        /**
         * onClick reports the position and list stored by the latest bind, not the holder's
         * current adapter position.
         */
        class LocalClickListener implements View.OnClickListener {
            private LocalBaseViewHolder holder;
            private int position;
            private List<CalveRelFileLocal> mCamFiles;

            public void bind(LocalBaseViewHolder holder, int position, List<CalveRelFileLocal> camFileGallery) {
                this.holder = holder;
                this.position = position;
                this.mCamFiles = camFileGallery;
            }

            @Override
            public void onClick(View view) {
                listener.onItemClick(position, mCamFiles);
            }
        }

        class LocalLongClickListener implements View.OnLongClickListener {
            private LocalBaseViewHolder holder;
            private int position;
            private List<CalveRelFileLocal> mCamFiles;

            public void bind(LocalBaseViewHolder holder, int position, List<CalveRelFileLocal> camFileGallery) {
                this.holder = holder;
                this.position = position;
                this.mCamFiles = camFileGallery;
            }

            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no ordinary click is dispatched after
                // it.
                listener.onItemLongClick(position, mCamFiles);
                return true;
            }
        }
    }

    public class LocalTitleViewHolder extends LocalBaseViewHolder {
        LocalTitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
            // Date headers are never bound, so they do not report clicks.
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
        }
    }

    public class LocalItemViewHolder extends LocalBaseViewHolder {
        LocalItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            sizeText = itemView.findViewById(R.id.gallery_filesize);
            liveTimeText = itemView.findViewById(R.id.gallery_live_time);
            repText = itemView.findViewById(R.id.gallery_rep);
        }
    }

    /**
     * Both callbacks receive the position and the adapter's own list reference.
     */
    public interface LocalFileActionListener {
        void onItemClick(int position, List<CalveRelFileLocal> mCamFiles);
        void onItemLongClick(int position, List<CalveRelFileLocal> mCamFiles);
    }
}
