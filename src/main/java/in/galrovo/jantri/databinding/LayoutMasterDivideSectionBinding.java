/*
 * Binds layout_master_divide_section, a LinearLayout section with copy and share buttons, a grid
 * container, a row container for share and copy, and three texts for branding, caption and total.
 * Creation runs inflate then bind, or bind alone on an existing root. bind resolves seven children
 * by ID, one after another, and stops at the first missing one. It then throws a
 * NullPointerException whose message carries that ID's resource name, so a binding is built only
 * when all seven are found.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import in.galrovo.jantri.R;

public final class LayoutMasterDivideSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSectionCopy;

  @NonNull
  public final MaterialButton btnSectionShare;

  @NonNull
  public final LinearLayout llDivideGrid;

  @NonNull
  public final LinearLayout llSectionShareCopy;

  @NonNull
  public final TextView tvSectionBranding;

  @NonNull
  public final TextView tvSectionCaption;

  @NonNull
  public final TextView tvSectionTotal;

  /**
   * Only bind calls this, after checking every argument is non-null, so none of the public final
   * fields is ever null.
   */
  private LayoutMasterDivideSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSectionCopy, @NonNull MaterialButton btnSectionShare,
      @NonNull LinearLayout llDivideGrid, @NonNull LinearLayout llSectionShareCopy,
      @NonNull TextView tvSectionBranding, @NonNull TextView tvSectionCaption,
      @NonNull TextView tvSectionTotal) {
    this.rootView = rootView;
    this.btnSectionCopy = btnSectionCopy;
    this.btnSectionShare = btnSectionShare;
    this.llDivideGrid = llDivideGrid;
    this.llSectionShareCopy = llSectionShareCopy;
    this.tvSectionBranding = tvSectionBranding;
    this.tvSectionCaption = tvSectionCaption;
    this.tvSectionTotal = tvSectionTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMasterDivideSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMasterDivideSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. addView below does the
    // attaching, so inflate still returns the section root that bind needs; attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_master_divide_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMasterDivideSectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: btn_section_copy is
      // checked first and tv_section_total last.
      id = R.id.btn_section_copy;
      MaterialButton btnSectionCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnSectionCopy == null) {
        break missingId;
      }

      id = R.id.btn_section_share;
      MaterialButton btnSectionShare = ViewBindings.findChildViewById(rootView, id);
      if (btnSectionShare == null) {
        break missingId;
      }

      id = R.id.ll_divide_grid;
      LinearLayout llDivideGrid = ViewBindings.findChildViewById(rootView, id);
      if (llDivideGrid == null) {
        break missingId;
      }

      id = R.id.ll_section_share_copy;
      LinearLayout llSectionShareCopy = ViewBindings.findChildViewById(rootView, id);
      if (llSectionShareCopy == null) {
        break missingId;
      }

      id = R.id.tv_section_branding;
      TextView tvSectionBranding = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionBranding == null) {
        break missingId;
      }

      id = R.id.tv_section_caption;
      TextView tvSectionCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionCaption == null) {
        break missingId;
      }

      id = R.id.tv_section_total;
      TextView tvSectionTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTotal == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new LayoutMasterDivideSectionBinding((LinearLayout) rootView, btnSectionCopy,
          btnSectionShare, llDivideGrid, llSectionShareCopy, tvSectionBranding, tvSectionCaption,
          tvSectionTotal);
    }
    // Example: if only tv_section_caption is absent, the first five lookups succeed and id holds
    // R.id.tv_section_caption at the break. The thrown message ends with its resource name,
    // <package>:id/tv_section_caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
