/*
 * Binds and releases the seven view fields of a WorkItemViewHolder: the constructor looks each one
 * up by ID under the given root view, and unbind later sets them all back to null.
 */
package com.braritor.topviewclips.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritor.topviewclips.R;

public class WorkItemViewHolder_ViewBinding implements Unbinder {
  private WorkItemViewHolder target;

  public WorkItemViewHolder_ViewBinding(WorkItemViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated type, otherwise it throws with
    // the field named in the message.
    target.workCover = Utils.findRequiredViewAsType(source, R.id.work_cover, "field 'workCover'", ImageView.class);
    target.workTitle = Utils.findRequiredViewAsType(source, R.id.work_title, "field 'workTitle'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    target.workSize = Utils.findRequiredViewAsType(source, R.id.work_size, "field 'workSize'", TextView.class);
    target.workDuration = Utils.findRequiredViewAsType(source, R.id.work_duration, "field 'workDuration'", TextView.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'moreInfo'", ImageView.class);
    target.draftVideo = Utils.findRequiredViewAsType(source, R.id.draft_video, "field 'draftVideo'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind one-shot: a second call finds null and throws
    // instead of running again.
    this.target = null;

    target.workCover = null;
    target.workTitle = null;
    target.workTime = null;
    target.workSize = null;
    target.workDuration = null;
    target.moreInfo = null;
    target.draftVideo = null;
  }
}
