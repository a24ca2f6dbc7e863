/*
 * Holds the views of one work row in a RecyclerView list: cover, title, time, size label,
 * duration, a more-info button and a draft marker.
 */
package com.braritor.topviewclips.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braritor.topviewclips.R;

/**
 * UI结构
 */
public class WorkItemViewHolder extends RecyclerView.ViewHolder {
    /*封面*/
    @BindView(R.id.work_cover)
    public ImageView workCover;
    /*标题*/
    @BindView(R.id.work_title)
    public TextView workTitle;
    /*02-03 14:15*/
    @BindView(R.id.work_time)
    public TextView workTime;
    /*标清*/
    @BindView(R.id.work_size)
    public TextView workSize;
    /*00:30*/
    @BindView(R.id.work_duration)
    public TextView workDuration;
    /*更多信息*/
    @BindView(R.id.more_info)
    public ImageView moreInfo;
    /*草稿*/
    @BindView(R.id.draft_video)
    public TextView draftVideo;


    public WorkItemViewHolder(View itemView) {
        super(itemView);
        // Fills every @BindView field from itemView during construction, so an adapter can use the
        // fields as soon as the holder exists; a missing or mistyped view ID fails here.
        ButterKnife.bind(this, itemView);
    }
}
