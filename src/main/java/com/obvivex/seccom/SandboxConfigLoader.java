/*
 * Holds one mutable static timeout, 30000 milliseconds by default, that any code can read or
 * change.
 */
package com.obvivex.seccom;

public class SandboxConfigLoader
{

	public static int timeoutMillis = 30000;

}
