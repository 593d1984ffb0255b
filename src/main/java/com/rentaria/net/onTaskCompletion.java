package com.rentaria.net;

/**
 * This is a interface class which holds abstract method
 */
public interface onTaskCompletion {
    /**
     * Receives the finished task's response string.
     */
    public void onTaskCompleted(String response);
}
