package app.model.flag;

/**
 * 占位类
 */
public class PlaceholderTwo {
}
