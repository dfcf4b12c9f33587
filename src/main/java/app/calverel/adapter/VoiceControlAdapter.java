/*
 * Shows each NovaCamRecyItemBean as one text row: onCreateViewHolder inflates
 * item_voice_control_describe, DescribeHolder caches its tv_vcd TextView, and onBindViewHolder
 * writes the item's getmId() value into it.
 */
package app.calverel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

public class VoiceControlAdapter extends RecyclerView.Adapter<VoiceControlAdapter.DescribeHolder> {

    private List<NovaCamRecyItemBean> mDatas;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear on the next bind;
     * a null list fails in getItemCount.
     */
    public VoiceControlAdapter(List<NovaCamRecyItemBean> ids) {
        this.mDatas = ids;
    }

    @Override
    public void onBindViewHolder(DescribeHolder holder, int position) {
        holder.describeView.setText(mDatas.get(position).getmId());

    }

    @Override
    public DescribeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_control_describe, parent, false);
        return new DescribeHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class DescribeHolder extends RecyclerView.ViewHolder {
        private TextView describeView;

        DescribeHolder(View view) {
            super(view);
            describeView = (TextView) view.findViewById(R.id.tv_vcd);

        }
    }
}
