/*
 * An empty final class in this package with no members, fields or behaviour.
 */
package com.lorvara.application;

public final class BaseApplication_ComponentTreeDeps {
}
