package com.teltavik.manga.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Marks a search keyword in result texts.
 */
public final class HighlightUtils {

    private HighlightUtils() {
    }

    /**
     * Returns text with every occurrence of keyword, ignoring case, in the given colour. A keyword
     * of several words also marks each word where it stands on its own. A null text gives an empty
     * text; an empty keyword marks nothing.
     */
    public static Spannable highlight(String text, String keyword, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        List<String> terms = new ArrayList<>();
        terms.add(keyword.trim().toLowerCase(Locale.ROOT));
        for (String word : keyword.trim().split("\\s+")) {
            String lowerWord = word.toLowerCase(Locale.ROOT);
            if (!lowerWord.isEmpty() && !terms.contains(lowerWord)) {
                terms.add(lowerWord);
            }
        }
        boolean[] marked = new boolean[text.length()];
        for (String term : terms) {
            // toLowerCase keeps the length for the texts shown here; guard the bounds anyway.
            int from = 0;
            int index;
            while ((index = lowerText.indexOf(term, from)) >= 0) {
                int end = Math.min(index + term.length(), text.length());
                for (int i = index; i < end; i++) {
                    marked[i] = true;
                }
                from = index + Math.max(term.length(), 1);
            }
        }
        int start = -1;
        for (int i = 0; i <= marked.length; i++) {
            boolean on = i < marked.length && marked[i];
            if (on && start < 0) {
                start = i;
            } else if (!on && start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        return spannable;
    }
}
