package com.teltavik.manga.application;

import e.e.a.o.a;

/**
 * Adds nothing to its superclass; all behaviour is inherited unchanged.
 */
public class MyAppGlideModule extends a {
}
