package app.core;

/** A class for CompatAliasB to extend; it has no members of its own. */
public class CoreComponent {
}
