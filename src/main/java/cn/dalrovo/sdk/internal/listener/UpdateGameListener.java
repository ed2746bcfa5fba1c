/*
 * A single callback signalling that the game may carry on.
 */
package cn.dalrovo.sdk.internal.listener;

public interface UpdateGameListener {
    void continueGame();
}
