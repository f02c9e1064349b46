/*
 * Deprecated final subclass of BaseComponent that adds no members of its own.
 */
package app.compat;

import app.base.BaseComponent;

@Deprecated
public final class CompatAliasA extends BaseComponent { }
