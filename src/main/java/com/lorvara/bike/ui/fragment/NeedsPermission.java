/*
 * An empty marker annotation whose default CLASS retention hides it from runtime reflection.
 */
package com.lorvara.bike.ui.fragment;

public @interface NeedsPermission {
}
