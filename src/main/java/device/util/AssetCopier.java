package device.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files shipped in the app's assets to where native code reads them.
 */
public final class AssetCopier {

    private AssetCopier() {
    }

    /** Copies the asset into the directory unless a file of that name is already there. */
    public static void copyAssetIfMissing(Context context, String assetName, File directory) throws IOException {
        File target = new File(directory, assetName);
        if (target.exists()) {
            return;
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
    }
}
