// Stand-in for Google sign-in (no Google account service here): answers with a local account.
package galrovo.in.gowebs.ui.googleBackupjava.google;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The signed-in account's email is the setting "jantri.google_account"; set blank, sign-in fails. */
public final class LocalGoogleSignIn {
    private LocalGoogleSignIn() {}

    public static Task<String> signIn(Context context) {
        String email = System.getProperty("jantri.google_account", "backup.user@localhost");
        if (email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(email);
    }
}
