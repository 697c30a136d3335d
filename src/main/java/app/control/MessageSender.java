/*
 * One-method contract: sendMessage takes a single String state.
 */
package app.control;

public  interface MessageSender{

    void sendMessage(String state);
}
