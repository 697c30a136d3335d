/*
 * A single no-argument action; EmmFacade.getLicenseManager hands one out.
 */
package app.control;

/**
 * 清理任务接口
 */
public interface CleanupTask {

    void run();
}
