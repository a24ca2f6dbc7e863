/*
 * Wires the home screen's views into a HomeActivity. The constructor looks up each required view
 * under the given root and stores it in the activity's field. Clicks on the header left, title and
 * right views and the two work controls all go to the single onViewClicked method. Views that get
 * a listener are also kept here so unbind can detach them later. unbind clears the activity's
 * fields and those listeners, and a second call throws.
 */
package com.braritor.topviewclips.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritor.topviewclips.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private HomeActivity target;

  /**
   * Each kept view has a click listener that captures the activity, so unbind needs these
   * references to remove them.
   */
  private View view7f09019d;

  private View view7f0901a0;

  private View view7f09019e;

  private View view7f090548;

  private View view7f09054a;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the description text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'onViewClicked'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", ImageView.class);
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_title, "field 'headerTitle' and method 'onViewClicked'");
    target.headerTitle = Utils.castView(view, R.id.header_title, "field 'headerTitle'", TextView.class);
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'onViewClicked'");
    target.headerRight = Utils.castView(view, R.id.header_right, "field 'headerRight'", ImageView.class);
    view7f09019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_create, "field 'workCreate' and method 'onViewClicked'");
    target.workCreate = Utils.castView(view, R.id.work_create, "field 'workCreate'", LinearLayout.class);
    view7f090548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_edit, "field 'workEdit' and method 'onViewClicked'");
    target.workEdit = Utils.castView(view, R.id.work_edit, "field 'workEdit'", TextView.class);
    view7f09054a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler only needs its field set; it gets no listener and so is not kept for unbind.
    target.recyclerWork = Utils.findRequiredViewAsType(source, R.id.recycler_work, "field 'recyclerWork'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call reaches the throw above.
    this.target = null;

    target.headerLeft = null;
    target.headerTitle = null;
    target.headerRight = null;
    target.workCreate = null;
    target.workEdit = null;
    target.recyclerWork = null;

    // Removing each listener drops that view's link to the activity through the captured target.
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f090548.setOnClickListener(null);
    view7f090548 = null;
    view7f09054a.setOnClickListener(null);
    view7f09054a = null;
  }
}
