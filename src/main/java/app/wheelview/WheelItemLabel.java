/*
 * Lets a wheel item supply its label text through getLabel.
 */
package app.wheelview;

/**
 * 每个Item项具有的属性
 */
public interface WheelItemLabel {
    String getLabel();
}
