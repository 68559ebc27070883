// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CancelAdapt (the library is not served).
// Marker for activities/fragments that opt out of screen adaptation; nothing adapts here anyway.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
