/*
 * Stores and fetches files by name in the Drive app-data space, using the client it is given. Both
 * operations first look the name up with findFileId and then create, update or download by that
 * id. All calls share one single-thread executor, so an upload and a download issued together run
 * one after the other. Each call returns a Task that fails with whatever exception was thrown
 * inside it.
 */
package galrovo.in.gowebs.ui.googleBackupjava.google;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Keeps one file per name in the Drive app-data folder: upload replaces it, download fetches it. */
public class GoogleDriveApiDataRepository {
    private static final String APP_DATA_FOLDER = "appDataFolder";

    /**
     * One thread serves every call of this instance, so a lookup and the write that follows it
     * cannot interleave with another call made through the same repository.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive drive;

    public GoogleDriveApiDataRepository(Drive drive) {
        this.drive = drive;
    }

    public Task<Void> uploadFile(final File file, final String name) {
        return Tasks.call(executor, () -> {
            FileContent content = new FileContent("application/octet-stream", file);
            // An existing file is updated with empty metadata, which keeps its id, name and parent
            // and replaces only the content. A name that is not found is created under
            // appDataFolder.
            String id = findFileId(name);
            if (id == null) {
                com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File()
                        .setName(name)
                        .setParents(Collections.singletonList(APP_DATA_FOLDER));
                // Only the new file's id is requested back, and the result is not read.
                drive.files().create(metadata, content).setFields("id").execute();
            } else {
                drive.files().update(id, new com.google.api.services.drive.model.File(), content).execute();
            }
            return null;
        });
    }

    public Task<Void> downloadFile(final File file, final String name) {
        return Tasks.call(executor, () -> {
            String id = findFileId(name);
            if (id == null) {
                // Thrown inside the callable, so the returned Task fails and the local file is
                // never opened or truncated.
                throw new IOException("No file " + name + " on Google Drive");
            }
            try (OutputStream out = new FileOutputStream(file)) {
                drive.files().get(id).executeMediaAndDownloadTo(out);
            }
            return null;
        });
    }

    private String findFileId(String name) throws IOException {
        FileList list = drive.files().list()
                .setSpaces(APP_DATA_FOLDER)
                .setQ("name = '" + name + "'")
                .setFields("files(id, name)")
                .execute();
        List<com.google.api.services.drive.model.File> files = list.getFiles();
        // When several files share the name, the first one in the reply is used. With no match,
        // null tells the caller to create the file or fail.
        return files == null || files.isEmpty() ? null : files.get(0).getId();
    }
}
