/*
 * Contract for a status-bar helper: initialize the bar, then release its resources.
 */
package app.immersion;

public interface ImmersionBarHandler {

    /**
     * 初始化当前Activity的ImmersionBar.
     */
    void initImmersionBar();

    /**
     * 销毁ImmersionBar, 用于释放资源.
     */
    void destroy();
}
