/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.drarezo.session.events;

public class NickLabelEvent {
}
