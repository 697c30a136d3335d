/*
 * Declares an empty final type with no fields or methods.
 */
package app.policy.model;

public final class AppStraPlaceholder {
}
