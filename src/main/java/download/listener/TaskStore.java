/*
 * Stores per-thread download records as ThreadInfo, keyed by task tag and thread id, with progress
 * updates and per-app lookup and deletion.
 */
package download.listener;

import com.obvivex.model.ThreadInfo;

import java.util.List;

public interface TaskStore {
    boolean exists(String taskTag, int threadId);
    void save(ThreadInfo threadInfo);
    void updateProgress(String taskTag, int threadId, long compeleteSize);
    void deleteTask(String taskAppId);

    List<ThreadInfo> getThreads(String taskAppId);
    List<ThreadInfo> getAllThreads();
}
