/*
 * Signs the user in through LocalGoogleSignIn, then builds a Drive client and passes it, with the
 * account email, to the subclass's onGoogleDriveSignedInSuccess. A failed sign-in goes to
 * onGoogleDriveSignedInFailed instead. Both listeners are bound to this activity, so the Tasks
 * library drops them if the activity stops before the sign-in task completes.
 */
package galrovo.in.gowebs.ui.googleBackupjava.google;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import in.galrovo.jantri.R;

/**
 * Base of the screens that back the database up to Google Drive: signs in, builds the Drive client
 * for the signed-in account and hands it to {@link #onGoogleDriveSignedInSuccess}.
 */
public abstract class GoogleDriveActivity extends AppCompatActivity {

    /** Address of the Drive service; the setting "jantri.drive_url" points it at the Drive stand-in. */
    public static String driveRootUrl() {
        // The property is read on every call, so setting it later affects the next client built.
        // When it is unset, the Drive library's default root URL is used.
        return System.getProperty("jantri.drive_url", Drive.DEFAULT_ROOT_URL);
    }

    /**
     * Does the same as startGoogleDriveSignIn, so subclasses may call either one.
     */
    protected void startGoogleSignIn() {
        startGoogleDriveSignIn();
    }

    protected void startGoogleDriveSignIn() {
        // A failure that is not an ApiException reaches the subclass as null, so
        // onGoogleDriveSignedInFailed must accept a null argument.
        LocalGoogleSignIn.signIn(this)
                .addOnSuccessListener(this, email -> onGoogleDriveSignedInSuccess(buildDrive(), email))
                .addOnFailureListener(this, e -> onGoogleDriveSignedInFailed(
                        e instanceof ApiException ? (ApiException) e : null));
    }

    private Drive buildDrive() {
        // No request initializer is passed, so nothing is added to each request here and the
        // sign-in email plays no part in building the client. Each call creates a new client with
        // a fresh transport.
        return new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(driveRootUrl())
                .setApplicationName(getString(R.string.app_name))
                .build();
    }

    protected abstract void onGoogleDriveSignedInSuccess(Drive driveApi, String email);

    protected abstract void onGoogleDriveSignedInFailed(ApiException exception);

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
