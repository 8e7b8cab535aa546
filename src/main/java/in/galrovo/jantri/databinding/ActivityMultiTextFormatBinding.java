/*
 * Binds the multi text format screen: a LinearLayout root holding two image views, a RecyclerView
 * and a title TextView. inflate inflates the layout without attaching it, adds it to a parent if
 * asked, and passes it to bind. bind looks up each child by ID and throws a NullPointerException
 * naming the first one not found; otherwise it builds an instance whose fields are all non-null.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityMultiTextFormatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivShareAll;

    @NonNull
    public final ImageView ivWhatsappContact;

    /**
     * The same object as rootView, because bind assigns the root itself here instead of looking up
     * a child.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvMultiTextFormat;

    @NonNull
    public final TextView title;

    private ActivityMultiTextFormatBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivShareAll, @NonNull ImageView ivWhatsappContact,
            @NonNull LinearLayout main, @NonNull RecyclerView rvMultiTextFormat,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.ivShareAll = ivShareAll;
        this.ivWhatsappContact = ivWhatsappContact;
        this.main = main;
        this.rvMultiTextFormat = rvMultiTextFormat;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMultiTextFormatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMultiTextFormatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that the returned view is the layout root bind
        // expects. Attaching is done by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_multi_text_format, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMultiTextFormatBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends any failed lookup to the throw after it. The return inside is
        // the only way out on success.
        missingId: {
            id = R.id.iv_share_all;
            ImageView ivShareAll = ViewBindings.findChildViewById(rootView, id);
            if (ivShareAll == null) {
                break missingId;
            }

            id = R.id.ivWhatsappContact;
            ImageView ivWhatsappContact = ViewBindings.findChildViewById(rootView, id);
            if (ivWhatsappContact == null) {
                break missingId;
            }

            // The root is used directly with no ID lookup. The cast throws ClassCastException if
            // the layout's top element is not a LinearLayout.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.rv_multi_text_format;
            RecyclerView rvMultiTextFormat = ViewBindings.findChildViewById(rootView, id);
            if (rvMultiTextFormat == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ActivityMultiTextFormatBinding((LinearLayout) rootView, ivShareAll,
                    ivWhatsappContact, main, rvMultiTextFormat, title);
        }
        // Reached only through a break, with id left at the lookup that failed, so the message
        // names that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
