/*
 * Binds a mixed list of time-title rows and camera media rows to a RecyclerView, and each
 * GsCameraDevice's isTimeTitle flag picks the row layout. Media rows load thumbnails with Glide
 * and show type and marker icons taken from the filter string and the file name. They also show
 * check icons while select mode is on. A label is shown when a local copy exists in the download
 * folder for the activity's current fragment, and that check writes to mCurrentHolder, the holder
 * most recently set. Taps go to the SelectListener with the adapter position and the whole list.
 */
package app.settings.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;

import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 相册图片/视频适配器
 */
public class CameraPhotoAdapter extends RecyclerView.Adapter<CameraPhotoAdapter.BaseViewHolder> {

    private Activity activity;
    private List<GsCameraDevice> mDevices;
    /**
     * Holds the last holder passed to setCurrentHolder. refreshFileIcon and the icon steps in
     * onBindViewHolder write through it, so a refresh lands on this holder whatever file name is
     * passed.
     */
    private BaseViewHolder mCurrentHolder;
    private boolean selectMode;
    /**
     * onBindViewHolder only tests whether this contains type_video or type_emergency.
     */
    private String filter;
    private CameraPhotoAdapter.SelectListener selectListener;

    public CameraPhotoAdapter(Activity activity, List<GsCameraDevice> devices, String filter) {
        this.activity = activity;
        this.mDevices = devices;
        this.filter = filter;
    }

    /**
     * Requires activity to be a GsCameraPhotosActivity, or the cast throws. The current fragment
     * name picks the Photo, Movie or Ro folder, and repLabel is shown only if fileName exists
     * there. For example, in VideoFragment a.MP4 is looked up in Movie. Any other fragment name
     * leaves repLabel unchanged.
     */
    private void refreshFileIcon(final String fileName, boolean refreshList) {
        BaseViewHolder viewHolder = getCurrentHolder();

        switch (((GsCameraPhotosActivity) activity).getCurrentFragmentName()) {
            case "CameraFragment":
                viewHolder.repLabel.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Photo/" + fileName) ? View.VISIBLE : View.GONE);
                break;
            case "VideoFragment":
                viewHolder.repLabel.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Movie/" + fileName) ? View.VISIBLE : View.GONE);
                break;
            case "EmergencyFragment":
                viewHolder.repLabel.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Ro/" + fileName) ? View.VISIBLE : View.GONE);
                break;
        }

        // The bind path passes false because it already runs inside a bind, and a full refresh
        // there would rebind every row again.
        if (refreshList)
            CameraPhotoAdapter.this.notifyDataSetChanged();
    }

    /**
     * Creates an empty list when none was supplied. getItemCount and onBindViewHolder read
     * mDevices directly and fail on null until this has run.
     */
    public List<GsCameraDevice> getDevices() {
        if (this.mDevices == null) mDevices = new ArrayList<>();
        return this.mDevices;
    }

    @Override
    public void onBindViewHolder(CameraPhotoAdapter.BaseViewHolder holder, final int position) {
        final GsCameraDevice device = mDevices.get(position);
        // Title rows fill only titleText, the only view a TitleViewHolder looks up.
        if (mDevices.get(position).isTimeTitle()) {
            holder.titleText.setText(mDevices.get(position).getStrTitleTime());
        } else {
            // Must come before the icon steps below, which reach this holder through
            // getCurrentHolder.
            setCurrentHolder(holder);
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).priority(Priority.HIGH);
            // The placeholder covers both loading and failure. thumbnail(0.1f) shows a tenth-size
            // image while the full one loads.
            Glide.with(activity.getApplicationContext()).load(device.getStrUrlImg()).apply(requestOptions).thumbnail(0.1f).into(holder.thumbnail);

            holder.videoIcon.setVisibility(this.filter.contains("type_video") ? View.VISIBLE : View.INVISIBLE);
            holder.lockIcon.setVisibility(this.filter.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);

            // The markers are tested in the order F., R., M., and the first match picks the icon,
            // while _P in the name also shows pIcon. Example: CLIP_P_R.MP4 fails F., matches R.,
            // and gets the r icon with pIcon visible.
            if (device.getStrFileName().contains("F.")) {
                getCurrentHolder().hiIcon.setVisibility(View.VISIBLE);
                getCurrentHolder().hiIcon.setImageResource(R.mipmap.ic_hifile_f);
                if (device.getStrFileName().contains("_P"))
                    getCurrentHolder().pIcon.setVisibility(View.VISIBLE);
                else
                    getCurrentHolder().pIcon.setVisibility(View.INVISIBLE);
            } else if (device.getStrFileName().contains("R.")) {
                getCurrentHolder().hiIcon.setVisibility(View.VISIBLE);
                getCurrentHolder().hiIcon.setImageResource(R.mipmap.ic_hifile_r);
                if (device.getStrFileName().contains("_P"))
                    getCurrentHolder().pIcon.setVisibility(View.VISIBLE);
                else
                    getCurrentHolder().pIcon.setVisibility(View.INVISIBLE);
            } else if (device.getStrFileName().contains("M.")) {
                getCurrentHolder().hiIcon.setVisibility(View.VISIBLE);
                getCurrentHolder().hiIcon.setImageResource(R.mipmap.ic_hifile_i);
                if (device.getStrFileName().contains("_P"))
                    getCurrentHolder().pIcon.setVisibility(View.VISIBLE);
                else
                    getCurrentHolder().pIcon.setVisibility(View.INVISIBLE);
            } else {
                getCurrentHolder().hiIcon.setVisibility(View.INVISIBLE);
                getCurrentHolder().pIcon.setVisibility(View.INVISIBLE);
            }

            holder.timeText.setText(device.getStrFileTime());
            holder.timeText.setVisibility(View.VISIBLE);
            // repLabel is hidden here, but the posted refresh below runs afterwards and sets it
            // again from the local-file check.
            if (!selectMode) {
                holder.selectIcon.setVisibility(View.GONE);
                holder.repLabel.setVisibility(View.GONE);
            } else {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.selectIcon.setImageResource(
                        device.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
            }

            // The holder is set again inside the posted task because other binds may replace
            // mCurrentHolder before the task runs.
            AppUtils.runOnMainThread(() -> {
                setCurrentHolder(holder);
                refreshFileIcon(device.getStrFileName(), false);
            });

            // The listener is reset on every bind, and the click reads the holder's adapter
            // position at tap time rather than the bound position.
            holder.itemView.setOnClickListener(v -> CameraPhotoAdapter.this.onItemClick(holder, v));
        }
    }

    @Override
    public CameraPhotoAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        // viewType 0 from getItemViewType gets the title layout, and any other value gets the
        // media layout.
        return viewType == 0 ? new CameraPhotoAdapter.TitleViewHolder(mInflater.inflate(R.layout.item_recycler_camera_title, parent, false)) : new CameraPhotoAdapter.MediaViewHolder(mInflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
    }

    /**
     * Rebinds all rows so the check icons appear or vanish. A null Boolean fails on unboxing.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        CameraPhotoAdapter.this.notifyDataSetChanged();
    }

    private BaseViewHolder getCurrentHolder() {
        return this.mCurrentHolder;
    }

    private void onItemClick(CameraPhotoAdapter.BaseViewHolder holder, View view) {
        // selectListener must be set before the first tap. getAdapterPosition can be NO_POSITION
        // while a row is being removed.
        this.selectListener.onItemSelected(holder.getAdapterPosition(), this.mDevices, holder.thumbnail, holder.videoIcon);
    }

    private void setCurrentHolder(CameraPhotoAdapter.BaseViewHolder holder) {
        this.mCurrentHolder = holder;
    }

    public void setSelectListener(CameraPhotoAdapter.SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Posts the refresh through AppUtils.runOnMainThread because it touches views. It updates the
     * last set holder, not a holder found by fileName.
     */
    public void refreshFileIconAsync(final String fileName, boolean refreshList) {
        AppUtils.runOnMainThread(() -> refreshFileIcon(fileName, refreshList));
    }

    @Override
    public int getItemCount() {
        return this.mDevices.size();
    }

    /**
     * 主要是判断是时间还是图片
     */
    @Override
    public int getItemViewType(int position) {
        // 0 marks a time title and 1 a media item, matching the branch in onCreateViewHolder.
        return mDevices.get(position).isTimeTitle() ? 0 : 1;
    }

    public interface SelectListener {
        /**
         * 点击图片后的事件回调
         *
         * @param position 当前点击图片的位置
         * @param list     当前点击图片处于的列表集合
         * @param icon     当前点击的缩略图
         * @param videoImg 当前点击图片若为视频则对应的带有播放按钮的imageView
         */
        void onItemSelected(int position, List<?> list, ImageView icon, ImageView videoImg);
    }

    public class TitleViewHolder extends BaseViewHolder {
        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class MediaViewHolder extends BaseViewHolder {
        MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
            selectIcon = itemView.findViewById(R.id.gallery_selected);
            repLabel = itemView.findViewById(R.id.gallery_rep);
            timeText = itemView.findViewById(R.id.gallery_hi_live_time);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            pIcon = itemView.findViewById(R.id.gallery_p);
        }
    }

    /**
     * Holds every view either row type may use. Each subclass fills only its own fields, so the
     * others stay null.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView lockIcon;
        ImageView selectIcon;
        TextView timeText;
        ImageView hiIcon;
        ImageView pIcon;
        TextView repLabel;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
