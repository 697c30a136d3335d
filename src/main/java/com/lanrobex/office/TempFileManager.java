/*
 * Creates temporary files under the provider's temp directory, optionally inside a per-package
 * subdirectory. Each file is recorded in tempFiles so it can be deleted later, all at once or by
 * package.
 */
package com.lanrobex.office;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public class TempFileManager {
    public FileStorageProvider provider;
    public List<File> tempFiles;

    public TempFileManager(FileStorageProvider provider) {
        this.provider = provider;

        init();
    }

    private void init() {
        tempFiles = new ArrayList<>();
    }

    public void clearPackage(String packageID) {
        File packageDir = new File(provider.getTempFileDir(), packageID);
        
        for (File file : tempFiles) {
            // Only files made by the three-argument createTempFile sit in a package directory.
            // Files from the two-argument form have the temp directory itself as parent, so they
            // never match here.
            if (file.getParentFile().equals(packageDir)) {
                file.delete();
            }
        }
    }

    public void clearTempFiles() {
        for (File file : tempFiles) {
            file.delete();
        }
    }

    public File createTempFile(String prefix, String suffix) throws IOException {
        // File.createTempFile needs a prefix of at least three characters and throws
        // IllegalArgumentException otherwise.
        File f = File.createTempFile(prefix, suffix, provider.getTempFileDir());
        tempFiles.add(f);
        return f;
    }

    public FileStorageProvider getFileStorageProvider() {
        return provider;
    }

    public File createTempFile(String packageID, String prefix, String suffix) throws IOException {
        File packageDir = new File(provider.getTempFileDir(), packageID);
        
        if (!packageDir.exists()) {
            // mkdir creates only the last path level, so the provider's temp directory must
            // already exist.
            packageDir.mkdir();
        }
        
        File f = File.createTempFile(prefix, suffix, packageDir);
        tempFiles.add(f);
        return f;
    }
}
