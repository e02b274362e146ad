/*
 * Qualifier that keeps injected bindings apart from unqualified ones of the same type.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.data

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
