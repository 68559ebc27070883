package com.teltavik.manga.kotlin.ui.mine.model;

/**
 * The three pass-card record lists. The ordinal is the "type" the API takes
 * (account/list/freePass/record): 0 received/usable, 1 consumed, 2 expired.
 */
public enum PassCardHistoryType {
    RECEIVED,
    CONSUMPTION,
    EXPIRE
}
