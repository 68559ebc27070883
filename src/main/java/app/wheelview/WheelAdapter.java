package app.wheelview;

/**
 * 滚轮的适配器接口
 *
 */
public interface WheelAdapter<T> {
    /**
     * 获取Item个数
     *
     * @return wheelview条目个数
     */
    int getItemsCount();

    /**
     * 根据索引获取Item
     *
     * @param index item索引
     * @return index位置处的item
     */
     T getItem(int index);
}
