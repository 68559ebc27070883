package app.wheelview;

import java.util.List;

/**
 * List-backed {@link WheelAdapter}: the count is the list's size and an item is the list element; subclasses
 * override {@link #getItem} to hand the wheel something else to show (a String, a {@link WheelItemLabel}).
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<Object> {

    public final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return items != null && index >= 0 && index < items.size() ? items.get(index) : "";
    }
}
