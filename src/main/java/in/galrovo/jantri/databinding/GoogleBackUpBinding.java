/*
 * Binds the google_back_up layout into one object of typed fields. The layout is a card holding
 * four Lottie animations, two text views, a progress bar and a label. The inflate methods inflate
 * that layout and pass its root to bind. bind resolves each child by id in declaration order and
 * builds the binding only when all are present; otherwise it throws, naming the first missing id.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.galrovo.jantri.R;

public final class GoogleBackUpBinding implements ViewBinding {
  /**
   * The same object as cvDialog, since bind fills both from the one root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LottieAnimationView animCloudRestore;

  @NonNull
  public final LottieAnimationView animDataBackup;

  @NonNull
  public final LottieAnimationView animGreenCheck;

  @NonNull
  public final LottieAnimationView animSaveToGoogleDrive;

  @NonNull
  public final TextView btnBackUp;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final CardView cvDialog;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tv2;

  private GoogleBackUpBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView animCloudRestore,
      @NonNull LottieAnimationView animDataBackup, @NonNull LottieAnimationView animGreenCheck,
      @NonNull LottieAnimationView animSaveToGoogleDrive, @NonNull TextView btnBackUp,
      @NonNull TextView btnRestore, @NonNull CardView cvDialog, @NonNull ProgressBar progressBar,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.animCloudRestore = animCloudRestore;
    this.animDataBackup = animDataBackup;
    this.animGreenCheck = animGreenCheck;
    this.animSaveToGoogleDrive = animSaveToGoogleDrive;
    this.btnBackUp = btnBackUp;
    this.btnRestore = btnRestore;
    this.cvDialog = cvDialog;
    this.progressBar = progressBar;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleBackUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleBackUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives this layout's root. The parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.google_back_up, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleBackUpBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the throw below can name it after a break.
    int id;
    missingId: {
      id = R.id.anim_cloud_restore;
      LottieAnimationView animCloudRestore = ViewBindings.findChildViewById(rootView, id);
      if (animCloudRestore == null) {
        break missingId;
      }

      id = R.id.anim_data_backup;
      LottieAnimationView animDataBackup = ViewBindings.findChildViewById(rootView, id);
      if (animDataBackup == null) {
        break missingId;
      }

      id = R.id.anim_green_check;
      LottieAnimationView animGreenCheck = ViewBindings.findChildViewById(rootView, id);
      if (animGreenCheck == null) {
        break missingId;
      }

      id = R.id.anim_save_to_google_drive;
      LottieAnimationView animSaveToGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (animSaveToGoogleDrive == null) {
        break missingId;
      }

      id = R.id.btn_back_up;
      TextView btnBackUp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUp == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      // The dialog card is the root itself, so it is cast rather than looked up. A root that is
      // not a CardView throws ClassCastException here.
      CardView cvDialog = (CardView) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeeded. The root is cast again here, so
      // rootView and cvDialog are one object.
      return new GoogleBackUpBinding((CardView) rootView, animCloudRestore, animDataBackup,
          animGreenCheck, animSaveToGoogleDrive, btnBackUp, btnRestore, cvDialog, progressBar, tv2);
    }
    // Example: if the four animations and btn_back_up are found but btn_restore is absent, id is
    // R.id.btn_restore at the break, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
