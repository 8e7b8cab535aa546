/*
 * Gives typed access to the views of the activity_ai_train_chat layout. Inflating creates the tree
 * and passes its root to bind. bind looks up the send button, message field, chat list and title
 * in that order and returns an instance only when all four are found; otherwise it throws with the
 * missing view's resource name. The root, which must be a LinearLayout, is kept as both rootView
 * and main.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityAiTrainChatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSend;

    @NonNull
    public final EditText etMessage;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvChat;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so bind is the only route to an instance, and it calls this only after every
     * looked-up view has been found non-null.
     */
    private ActivityAiTrainChatBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSend,
            @NonNull EditText etMessage, @NonNull LinearLayout main, @NonNull RecyclerView rvChat,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.etMessage = etMessage;
        this.main = main;
        this.rvChat = rvChat;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiTrainChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiTrainChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens next, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_ai_train_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiTrainChatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_send;
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.et_message;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a LinearLayout,
            // before rv_chat and title are checked.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.rv_chat;
            RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ActivityAiTrainChatBinding((LinearLayout) rootView, btnSend, etMessage, main, rvChat, title);
        }
        // Reached only via break; id still holds the id of the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
