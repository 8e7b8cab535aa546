/*
 * Gives typed access to the views of the activity_ai_formats layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds the add button, format field,
 * settings icon, format list and title in that order, and builds an instance only if all of them
 * are present. The LinearLayout root serves as both rootView and main.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityAiFormatsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final EditText etFormat;

    @NonNull
    public final AppCompatImageView ivAiSettings;

    /**
     * Not found by id: bind casts the root itself, so this is the same object as rootView.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvFormats;

    @NonNull
    public final AppCompatTextView title;

    private ActivityAiFormatsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
            @NonNull EditText etFormat, @NonNull AppCompatImageView ivAiSettings, @NonNull LinearLayout main,
            @NonNull RecyclerView rvFormats, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.etFormat = etFormat;
        this.ivAiSettings = ivAiSettings;
        this.main = main;
        this.rvFormats = rvFormats;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiFormatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiFormatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets a non-null parent supply layout params while attaching is
        // left to the step below; when attachToParent is true, parent must be non-null, as addView
        // is called on it.
        View root = inflater.inflate(R.layout.activity_ai_formats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiFormatsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break out of this labeled block leaves
        // id naming the first view not found; if et_format is absent, for example, id holds
        // R.id.et_format and the later lookups never run.
        missingId: {
            id = R.id.btn_add;
            TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.et_format;
            EditText etFormat = ViewBindings.findChildViewById(rootView, id);
            if (etFormat == null) {
                break missingId;
            }

            id = R.id.iv_ai_settings;
            AppCompatImageView ivAiSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivAiSettings == null) {
                break missingId;
            }

            LinearLayout main = (LinearLayout) rootView;

            id = R.id.rv_formats;
            RecyclerView rvFormats = ViewBindings.findChildViewById(rootView, id);
            if (rvFormats == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ActivityAiFormatsBinding((LinearLayout) rootView, btnAdd, etFormat, ivAiSettings, main,
                    rvFormats, title);
        }
        // getResourceName turns the int id into its package:type/entry name, so the exception
        // message says which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
