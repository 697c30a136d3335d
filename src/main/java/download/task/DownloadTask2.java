/*
 * Carries the url, target file and app id of one download; the fluent Builder fills a single
 * instance and build hands it back.
 */
package download.task;

import java.io.File;

public final class DownloadTask2 {
    public String url;
    public File targetFile;
    public String appId;

    public DownloadTask2() {

    }

    public static final class Builder {
        public final DownloadTask2 task;

        public Builder() {
            task = new DownloadTask2();
        }

        public final Builder setUrl(String url) {
            task.url = url;
            return this;
        }

        public final Builder setFile(File file) {
            task.targetFile = file;
            return this;
        }

        /** The target is the file of this name inside the directory given to setFile. */
        public final Builder setFileName(String fileName) {
            // Without a prior setFile the name is taken relative to the working directory, and a
            // setFile after this call replaces the result.
            task.targetFile = task.targetFile == null ? new java.io.File(fileName) : new java.io.File(task.targetFile, fileName);
            return this;
        }

        public final Builder setAppId(String appId) {
            task.appId = appId;
            return this;
        }

        /**
         * Returns the same object on each call, so later setter calls also change tasks already
         * built.
         */
        public final DownloadTask2 build() {
            return task;
        }
    }
}
