/*
 * Mutable record of one push's command, priority, app id and discard flag, filled and read by
 * PushCommandSorter.
 */
package app.push.command;

public final class CommandSortInfo {
    public CommandSortInfo() {
        this.cmd = 0;
        this.priority = 0;
        this.appId = 0;
        this.disabled = false;
    }

    public int cmd;//指令号
    public int priority;//同一应用重复下发的数据的优先级，数越大越优先
    public int appId;//应用id,仅应用安装、卸载指令有值
    public boolean disabled;//是否丢掉
}
