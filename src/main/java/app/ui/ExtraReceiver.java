/*
 * Declares one callback that hands an implementer an extra object of any type.
 */
package app.ui;

public interface ExtraReceiver {

    void setExtra(Object extra);
}
