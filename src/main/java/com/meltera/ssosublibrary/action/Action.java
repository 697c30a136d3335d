package com.meltera.ssosublibrary.action;

/**
 * Provides a generic interface for executing requests.
 * <p/>
 */
public interface Action {
    /**
     * Execute this request.
     */
    public void execute();
}
