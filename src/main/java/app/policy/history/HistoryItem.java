package app.policy.history;

/**
 * 保存专有空间上次同步策略时应用集合
 */
 public final class HistoryItem {
    /**
     * 保存同步策略时的应用包名
     */
    public String packageName;

    /**
     * 同步策略时应用的状态，0表示新增，1表示删除
     */
    public int state;
}
