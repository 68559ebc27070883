package author.adapter;

/**
 * TextWatcher 帮助类
 */
public final class TextWatcherHelper {

    /**
     * beforeTextChanged 的空实现
     *
     * @param watcher  监听器
     * @param text     文本
     * @param start    开始位置
     * @param count    字符数量
     * @param after    完成字符变化后的文本长度
     */
    public static void beforeTextChanged(TextChangeListener watcher,
                                               CharSequence text,
                                               int start, int count, int after) {
    }

    /**
     * onTextChanged 的空实现
     *
     * @param watcher 监听器
     * @param text 文本
     * @param start 开始位置
     * @param count 字符数量
     */
    public static void onTextChanged(TextChangeListener watcher,
                                         CharSequence text,
                                         int start, int before, int count) {
    }
}
