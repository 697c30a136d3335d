/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.drarezo.main.event;

public class MucZeroEvent {
}
