package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

/**
 * Binds the item_ai_training layout: a ConstraintLayout root with three TextViews held as final
 * fields for a caller to fill. Either inflate overload inflates the layout and passes the tree to
 * bind, and bind is the only creator of instances. bind looks the three views up in order and
 * throws on the first one it cannot find, so a returned binding always has all three set.
 */
public final class ItemAiTrainingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvOutput;

  private ItemAiTrainingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvInput,
      @NonNull TextView tvModel, @NonNull TextView tvOutput) {
    this.rootView = rootView;
    this.tvInput = tvInput;
    this.tvModel = tvModel;
    this.tvOutput = tvOutput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are built from parent while the view stays detached; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_ai_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiTrainingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups go tv_input, tv_model, tv_output. With tv_input present and tv_model absent, id is
    // R.id.tv_model at the break, so the message names tv_model even if tv_output is also missing.
    missingId: {
      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_output;
      TextView tvOutput = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; rootView must be a ConstraintLayout or the
      // cast throws.
      return new ItemAiTrainingBinding((ConstraintLayout) rootView, tvInput, tvModel, tvOutput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
