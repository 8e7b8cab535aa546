/*
 * Gives typed access to the item_help_article layout: a MaterialCardView root holding three image
 * views and four text views. inflate builds the tree and hands it to bind. bind can also wrap a
 * tree inflated elsewhere. bind looks up the seven children in a fixed order and throws on the
 * first that is absent, so every public field of a returned instance refers to a live view.
 * getRoot returns the card.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import in.galrovo.jantri.R;

public final class ItemHelpArticleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivAuthor;

  /**
   * Each image field has its own class: ImageView for ivAuthor, ShapeableImageView for ivCover,
   * AppCompatImageView for ivOpen. The view found for each id must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivOpen;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  private ItemHelpArticleBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivAuthor,
      @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivOpen,
      @NonNull TextView tvAuthor, @NonNull TextView tvSummary, @NonNull TextView tvTags,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.ivCover = ivCover;
    this.ivOpen = ivOpen;
    this.tvAuthor = tvAuthor;
    this.tvSummary = tvSummary;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against a container.
   */
  @NonNull
  public static ItemHelpArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing the parent still lets the root's layout
    // params resolve, and addView below attaches only when requested.
    View root = inflater.inflate(R.layout.item_help_article, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpArticleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break leaves it naming the view not found. The
    // order runs iv_author, iv_cover, iv_open, tv_author, tv_summary, tv_tags, tv_title. For
    // example, with iv_open and tv_tags both absent, iv_open is reported.
    missingId: {
      id = R.id.iv_author;
      ImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_open;
      AppCompatImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView here. A layout whose top element is another class
      // fails with ClassCastException, not the missing-id message.
      return new ItemHelpArticleBinding((MaterialCardView) rootView, ivAuthor, ivCover, ivOpen,
          tvAuthor, tvSummary, tvTags, tvTitle);
    }
    // getResourceName turns the recorded int id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
