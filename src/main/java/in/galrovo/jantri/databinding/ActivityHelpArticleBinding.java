/*
 * Holds typed references to the views of activity_help_article. These include a WebView, the
 * MaterialCardView around it, a separate FrameLayout container, the text views for title, body and
 * video hint, and a button; the root is a FrameLayout. Callers obtain an instance from inflate,
 * which delegates to bind, or call bind directly on a view already inflated from this layout. bind
 * resolves eight children one after another and gives up at the first absent id by throwing, so a
 * partially filled binding is never returned.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class ActivityHelpArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOpenYoutube;

  @NonNull
  public final MaterialCardView cardVideo;

  @NonNull
  public final FrameLayout fullscreenVideoContainer;

  @NonNull
  public final LinearLayout helpContent;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvVideoHint;

  @NonNull
  public final WebView webVideo;

  private ActivityHelpArticleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnOpenYoutube, @NonNull MaterialCardView cardVideo,
      @NonNull FrameLayout fullscreenVideoContainer, @NonNull LinearLayout helpContent,
      @NonNull FrameLayout main, @NonNull AppCompatTextView title, @NonNull TextView tvBody,
      @NonNull TextView tvVideoHint, @NonNull WebView webVideo) {
    this.rootView = rootView;
    this.btnOpenYoutube = btnOpenYoutube;
    this.cardVideo = cardVideo;
    this.fullscreenVideoContainer = fullscreenVideoContainer;
    this.helpContent = helpContent;
    this.main = main;
    this.title = title;
    this.tvBody = tvBody;
    this.tvVideoHint = tvVideoHint;
    this.webVideo = webVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for the three-argument form with no parent and no attaching, leaving the root
    // free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but attaching is deferred, so the root is
    // added at most once, by the addView below. A null parent combined with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.activity_help_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpArticleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for all eight failed lookups. The shared id variable
    // records which id was being searched, so the thrown message reports the failure precisely.
    // For example, if only web_video is absent, the seven checks before it pass and the message
    // names web_video.
    missingId: {
      id = R.id.btn_open_youtube;
      TextView btnOpenYoutube = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenYoutube == null) {
        break missingId;
      }

      id = R.id.card_video;
      MaterialCardView cardVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardVideo == null) {
        break missingId;
      }

      id = R.id.fullscreen_video_container;
      FrameLayout fullscreenVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoContainer == null) {
        break missingId;
      }

      id = R.id.help_content;
      LinearLayout helpContent = ViewBindings.findChildViewById(rootView, id);
      if (helpContent == null) {
        break missingId;
      }

      // Unlike the other fields, main is not searched for: it is the root cast to FrameLayout,
      // which throws ClassCastException for any other root type.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_video_hint;
      TextView tvVideoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHint == null) {
        break missingId;
      }

      id = R.id.web_video;
      // web_video is checked last, so a layout missing both it and an earlier view reports the
      // earlier one.
      WebView webVideo = ViewBindings.findChildViewById(rootView, id);
      if (webVideo == null) {
        break missingId;
      }

      // rootView and main receive the same object, so getRoot and the public main field always
      // refer to one view.
      return new ActivityHelpArticleBinding((FrameLayout) rootView, btnOpenYoutube, cardVideo,
          fullscreenVideoContainer, helpContent, main, title, tvBody, tvVideoHint, webVideo);
    }
    // getResourceName maps the id to package:id/name text so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
