/*
 * Looks up the share screen's two header texts and expandable list under a root view and stores
 * them in a ShareVideoOldActivity. None of them gets a listener, so unbind only nulls those fields
 * and throws when called a second time.
 */
package com.braritor.topviewclips.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritor.topviewclips.R;

public class ShareVideoOldActivity_ViewBinding implements Unbinder {
  private ShareVideoOldActivity target;

  public ShareVideoOldActivity_ViewBinding(ShareVideoOldActivity target) {
    // The decor view is the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareVideoOldActivity_ViewBinding(ShareVideoOldActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given type.
    target.headerCancel = Utils.findRequiredViewAsType(source, R.id.header_cancel, "field 'headerCancel'", TextView.class);
    target.headerShare = Utils.findRequiredViewAsType(source, R.id.header_share, "field 'headerShare'", TextView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ShareVideoOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerCancel = null;
    target.headerShare = null;
    target.expandView = null;
  }
}
