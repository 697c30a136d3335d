/*
 * Declares an empty type with no fields, methods or constructors of its own.
 */
package app.invite.gen;

public class EmptyInviteHolder {
}
