/*
 * Connects LeftPopupWindow's annotated fields to views found by id in source and routes clicks on
 * the four action views to onViewClicked. The constructor fills the target's fields and keeps its
 * own references to the clickable views, and unbind later clears both. unbind may be called only
 * once; a second call throws.
 */
package com.braritor.topviewclips.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritor.topviewclips.R;

public class LeftPopupWindow_ViewBinding implements Unbinder {
  private LeftPopupWindow target;

  /**
   * Kept separately from the target's fields so unbind can still detach listeners after those
   * fields are nulled.
   */
  private View draftEditView;
  private View draftPublishView;
  private View draftDeleteView;
  private View draftPlayView;

  public LeftPopupWindow_ViewBinding(final LeftPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.draft_edit, "field 'draftEdit' and method 'onViewClicked'");
    // castView fails if the found view is not a TextView, rather than leaving a wrongly typed
    // field.
    target.draftEdit = Utils.castView(view, R.id.draft_edit, "field 'draftEdit'", TextView.class);
    draftEditView = view;
    // The debouncing listener drops a second click that comes in quickly after one has fired, so a
    // double tap does not trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_publish, "field 'draftPublish' and method 'onViewClicked'");
    target.draftPublish = Utils.castView(view, R.id.draft_publish, "field 'draftPublish'", TextView.class);
    draftPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_delete, "field 'draftDelete' and method 'onViewClicked'");
    target.draftDelete = Utils.castView(view, R.id.draft_delete, "field 'draftDelete'", TextView.class);
    draftDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_play, "field 'draftPlay' and method 'onViewClicked'");
    target.draftPlay = Utils.castView(view, R.id.draft_play, "field 'draftPlay'", TextView.class);
    draftPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The separators are plain Views, so they need no cast and get no click listener.
    target.bar0 = Utils.findRequiredView(source, R.id.bar_0, "field 'bar0'");
    target.bar1 = Utils.findRequiredView(source, R.id.bar_1, "field 'bar1'");
    target.bar2 = Utils.findRequiredView(source, R.id.bar_2, "field 'bar2'");
  }

  @Override
  public void unbind() {
    LeftPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call meets the null check above instead of
    // touching nulled views.
    this.target = null;

    target.draftEdit = null;
    target.draftPublish = null;
    target.draftDelete = null;
    target.draftPlay = null;
    target.bar0 = null;
    target.bar1 = null;
    target.bar2 = null;

    // Detaching the listeners stops the views from calling into a popup whose fields are now null.
    draftEditView.setOnClickListener(null);
    draftEditView = null;
    draftPublishView.setOnClickListener(null);
    draftPublishView = null;
    draftDeleteView.setOnClickListener(null);
    draftDeleteView = null;
    draftPlayView.setOnClickListener(null);
    draftPlayView = null;
  }
}
