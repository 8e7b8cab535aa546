/*
 * Binds the activity_google_backup layout to typed fields: five widgets, a Group, a nested
 * ProgressDialogBinding for the included progress layout, and the ConstraintLayout root. inflate
 * creates the hierarchy and hands it to bind. bind checks the seven child ids in a fixed order and
 * throws a NullPointerException naming the first one absent. Only when every lookup succeeds does
 * the private constructor run, so every field of a returned instance is non-null.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityGoogleBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group contentViews;

  @NonNull
  public final EditText editTextDbInput;

  @NonNull
  public final Button googleSignIn;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button restoreFromDb;

  @NonNull
  public final ProgressDialogBinding rlProgress;

  @NonNull
  public final Button saveToGoogleDrive;

  @NonNull
  public final Button writeToDb;

  private ActivityGoogleBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group contentViews, @NonNull EditText editTextDbInput,
      @NonNull Button googleSignIn, @NonNull ConstraintLayout main, @NonNull Button restoreFromDb,
      @NonNull ProgressDialogBinding rlProgress, @NonNull Button saveToGoogleDrive,
      @NonNull Button writeToDb) {
    this.rootView = rootView;
    this.contentViews = contentViews;
    this.editTextDbInput = editTextDbInput;
    this.googleSignIn = googleSignIn;
    this.main = main;
    this.restoreFromDb = restoreFromDb;
    this.rlProgress = rlProgress;
    this.saveToGoogleDrive = saveToGoogleDrive;
    this.writeToDb = writeToDb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root not yet placed in any container; the caller is expected to attach it, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and honoured by hand below. The root
    // therefore takes layout params from parent, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_google_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleBackupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found. For instance, if write_to_db is the only one missing, every earlier lookup succeeds
    // and the message names write_to_db.
    missingId: {
      id = R.id.content_views;
      Group contentViews = ViewBindings.findChildViewById(rootView, id);
      if (contentViews == null) {
        break missingId;
      }

      id = R.id.edit_text_db_input;
      EditText editTextDbInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextDbInput == null) {
        break missingId;
      }

      id = R.id.google_sign_in;
      Button googleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (googleSignIn == null) {
        break missingId;
      }

      // The root doubles as main without a search; binding a view that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.restore_from_db;
      Button restoreFromDb = ViewBindings.findChildViewById(rootView, id);
      if (restoreFromDb == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      // The included progress layout is fetched as a plain View because its binding class, not
      // this one, knows its inner structure.
      View rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so ProgressDialogBinding.bind always receives
      // the found view; the resulting binding refers into this same hierarchy.
      ProgressDialogBinding binding_rlProgress = ProgressDialogBinding.bind(rlProgress);

      id = R.id.save_to_google_drive;
      Button saveToGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (saveToGoogleDrive == null) {
        break missingId;
      }

      id = R.id.write_to_db;
      Button writeToDb = ViewBindings.findChildViewById(rootView, id);
      if (writeToDb == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, which getRoot returns with
      // the narrower ConstraintLayout type.
      return new ActivityGoogleBackupBinding((ConstraintLayout) rootView, contentViews,
          editTextDbInput, googleSignIn, main, restoreFromDb, binding_rlProgress, saveToGoogleDrive,
          writeToDb);
    }
    // This line is reached only by a break, never by falling through, because the block above ends
    // in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
