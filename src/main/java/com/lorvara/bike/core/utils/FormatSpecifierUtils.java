package com.lorvara.bike.core.utils;

/**
 * The format helper lives in com.lorvara.utils; this name lets the core callers (and the Java
 * stubs of their Kotlin files) reach its static methods.
 */
public class FormatSpecifierUtils extends com.lorvara.utils.FormatSpecifierUtils {
}
