/*
 * Fills each RecyclerView row from the WorkBean at its position: the cover image through
 * GlideUtil, then name, time, size, duration, and a draft marker for type 0. Both the row and its
 * moreInfo view send clicks to this adapter's onClick. onClick finds the row's holder through the
 * view tag and passes the layout position and the clicked view to the registered listener, so the
 * listener can tell the two targets apart by the view.
 */
package com.braritor.topviewclips.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braritor.topviewclips.R;
import com.braritor.topviewclips.bean.WorkBean;
import com.braritor.topviewclips.ui.holder.WorkItemViewHolder;
import com.braritor.topviewclips.ui.listener.RecyclerViewItemClickListener;
import com.braritor.topviewclips.utils.GlideUtil;

import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<WorkItemViewHolder> implements View.OnClickListener{

    private List<WorkBean> workBeanList;
    private Context mContext;
    private RecyclerViewItemClickListener mListener;

    public void setOnItemClickListener(RecyclerViewItemClickListener listener){
        this.mListener = listener;
    }

    public WorkAdapter(Context context, List<WorkBean> workBeanList) {
        this.mContext = context;
        this.workBeanList = workBeanList;
    }

    @Override
    public WorkItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_work,parent,false);
        return new WorkItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkItemViewHolder holder, int position) {
        // Tags are set on every bind so onClick can get the holder back from either clicked view,
        // including on recycled holders.
        holder.itemView.setTag(holder);
        holder.moreInfo.setTag(holder);
        holder.itemView.setOnClickListener(this);
        holder.moreInfo.setOnClickListener(this);
        WorkBean workBean = workBeanList.get(position);
        GlideUtil.setGlideImg(mContext,workBean.getWorkCover(),holder.workCover);
        holder.workTitle.setText(workBean.getWorkName());
        holder.workTime.setText(workBean.getWorkTime());
        holder.workSize.setText(workBean.getWorkSize());
        holder.workDuration.setText(workBean.getWorkDuration());
        // Both branches are needed because a recycled holder keeps the visibility set for its
        // previous item.
        if (workBean.getType() == 0) {
            holder.draftVideo.setVisibility(View.VISIBLE);
        } else {
            holder.draftVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return workBeanList.size();
    }

    @Override
    public void onClick(View v) {
        WorkItemViewHolder holder = (WorkItemViewHolder) v.getTag();
        // Without a listener clicks are ignored; getLayoutPosition gives the row's current place
        // in the list.
        if(mListener !=null){
            mListener.onItemClick(holder.getLayoutPosition(),v);
        }
    }
}
