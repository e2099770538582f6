/*
 * Wires DataActivity to its layout. The constructor looks up the title bar and the text view and
 * stores them in the activity's fields. It then hangs one debouncing listener on each of the back
 * and copy views, and each listener passes the clicked view to onViewClicked. unbind reverses all
 * of this and may run only once.
 */
package com.selvarex.scan.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvarex.scan.R;

public class DataActivity_ViewBinding implements Unbinder {
  private DataActivity target;

  private View view7f080069;

  private View view7f0800bc;

  public DataActivity_ViewBinding(DataActivity target) {
    // When no source is given, views are searched in the whole window decor view of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public DataActivity_ViewBinding(final DataActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here with the field name in the message.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_click, "method 'onViewClicked'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_click, "method 'onViewClicked'");
    view7f0800bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.dataTv = null;

    // The listeners are removed so the views no longer call back into the cleared activity.
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f0800bc.setOnClickListener(null);
    view7f0800bc = null;
  }
}
