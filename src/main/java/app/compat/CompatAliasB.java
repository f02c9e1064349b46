/*
 * Deprecated final subclass of CoreComponent that adds no members of its own.
 */
package app.compat;

import app.core.CoreComponent;

@Deprecated
public final class CompatAliasB extends CoreComponent { }
