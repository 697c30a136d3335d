package lib.download.core;

import com.obvivex.model.ThreadInfo;

import java.util.List;

/**
 * The stores of the downloader.
 */
public final class Stores {

    private Stores() {
    }

    /**
     * The progress of each download thread, kept by task tag and thread id: the store that the
     * download workers use ({@link download.listener.TaskStore}), under the names its tables take.
     */
    public interface TaskStore extends download.listener.TaskStore {
        void insert(ThreadInfo threadInfo);

        List<ThreadInfo> queryByTag(String tag);

        void deleteByTag(String tag);

        void updateFinished(String tag, int threadId, long finished);

        List<ThreadInfo> queryAll();

        @Override
        default void save(ThreadInfo threadInfo) {
            insert(threadInfo);
        }

        @Override
        default void updateProgress(String taskTag, int threadId, long compeleteSize) {
            updateFinished(taskTag, threadId, compeleteSize);
        }

        @Override
        default void deleteTask(String taskAppId) {
            deleteByTag(taskAppId);
        }

        @Override
        default List<ThreadInfo> getThreads(String taskAppId) {
            return queryByTag(taskAppId);
        }

        @Override
        default List<ThreadInfo> getAllThreads() {
            return queryAll();
        }
    }
}
