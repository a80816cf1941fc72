/*
 * Tracks whether a task is pending, succeeded or failed.
 */
package br.com.jalvanex.threads.executors;

public enum ExecutionStatus {

    NEW,
    SUCCESS,
    ERROR
}
