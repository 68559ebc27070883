/*
 * Marker interface that adds nothing to TextWatcher; TextWatcherHelper's no-op methods take it as
 * the watcher.
 */
package author.adapter;

import android.text.TextWatcher;

public interface TextChangeListener extends TextWatcher {

}
