/*
 * Binds the upload progress screen's close button, progress circle, state title and tip text to a
 * ProgressActivity and sends clicks on all four to its onViewClicked. The views given listeners
 * are kept so unbind can remove them. unbind clears the activity's fields and listeners and throws
 * if called again.
 */
package com.braritor.topviewclips.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritor.topviewclips.R;
import com.braritor.topviewclips.ui.view.CircleProgressView;

public class ProgressActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ProgressActivity target;

  /**
   * Kept only so unbind can detach the click listener, whose closure holds the activity.
   */
  private View view7f09019c;

  private View view7f0900f7;

  private View view7f09042c;

  private View view7f09047a;

  public ProgressActivity_ViewBinding(ProgressActivity target) {
    // Searches the window's decor view, so the content view must be set first, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ProgressActivity_ViewBinding(final ProgressActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws, with this description naming the field and handler in the message.
    view = Utils.findRequiredView(source, R.id.header_close, "field 'headerClose' and method 'onViewClicked'");
    target.headerClose = Utils.castView(view, R.id.header_close, "field 'headerClose'", ImageView.class);
    view7f09019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_progress, "field 'circleProgress' and method 'onViewClicked'");
    // castView throws if the view under circle_progress is not a CircleProgressView.
    target.circleProgress = Utils.castView(view, R.id.circle_progress, "field 'circleProgress'", CircleProgressView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.state_title, "field 'stateTitle' and method 'onViewClicked'");
    target.stateTitle = Utils.castView(view, R.id.state_title, "field 'stateTitle'", TextView.class);
    view7f09042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_info, "field 'tipInfo' and method 'onViewClicked'");
    target.tipInfo = Utils.castView(view, R.id.tip_info, "field 'tipInfo'", TextView.class);
    view7f09047a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so a second call fails at the check above.
    this.target = null;

    target.headerClose = null;
    target.circleProgress = null;
    target.stateTitle = null;
    target.tipInfo = null;

    // Without this, each view would still reference the activity through its listener.
    view7f09019c.setOnClickListener(null);
    view7f09019c = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f09042c.setOnClickListener(null);
    view7f09042c = null;
    view7f09047a.setOnClickListener(null);
    view7f09047a = null;
  }
}
