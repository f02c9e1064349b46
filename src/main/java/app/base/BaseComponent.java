package app.base;

/** A class for CompatAliasA to extend; it has no members of its own. */
public class BaseComponent {
}
