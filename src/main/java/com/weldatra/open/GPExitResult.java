/*
 * Filled by MCApi.exitDialog and passed to IGPExitObsv.onExitFinish.
 */
package com.weldatra.open;

public class GPExitResult {
    /** 1 when the player confirmed the exit. */
    public int mResultCode;
}
