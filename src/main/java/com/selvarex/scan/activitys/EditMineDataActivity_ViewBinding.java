/*
 * Binds EditMineDataActivity to its layout. The constructor fills the title layout, avatar image,
 * two edit boxes, nav title and nav back fields from the view tree. It then sets a debouncing
 * listener on each of the head, save and logout views, and each one forwards the clicked view to
 * onViewClicked. unbind nulls those fields, drops the listeners, and throws if it is called a
 * second time.
 */
package com.selvarex.scan.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvarex.lib_base.views.FontLayout;
import com.selvarex.scan.R;

public class EditMineDataActivity_ViewBinding implements Unbinder {
  private EditMineDataActivity target;

  private View view7f080125;

  private View view7f080229;

  private View view7f080181;

  public EditMineDataActivity_ViewBinding(EditMineDataActivity target) {
    // Without a source view, the lookups search the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public EditMineDataActivity_ViewBinding(final EditMineDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if its id is missing or its view has another type, with the field
    // name in the message. So all six ids must exist in the view tree being searched.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FontLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'usernameEdit'", EditText.class);
    target.signatureEdit = Utils.findRequiredViewAsType(source, R.id.signature_edit, "field 'signatureEdit'", EditText.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    // The view variable is reused for each click target and copied into its own field, so that
    // unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.head_click, "method 'onViewClicked'");
    view7f080125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view along lets onViewClicked tell head, save and logout apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_click, "method 'onViewClicked'");
    view7f080229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_click, "method 'onViewClicked'");
    view7f080181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditMineDataActivity target = this.target;
    // A second clear is refused with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbind.
    target.layoutTitle = null;
    target.headImg = null;
    target.usernameEdit = null;
    target.signatureEdit = null;
    target.tvNavTitle = null;
    target.ivNavBack = null;

    // Each click target has its listener removed before its reference is dropped.
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
    view7f080229.setOnClickListener(null);
    view7f080229 = null;
    view7f080181.setOnClickListener(null);
    view7f080181 = null;
  }
}
