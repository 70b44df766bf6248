/*
 * Plain stand-in for the cocos2d-x engine's Java side: PatchDownloadStatus, the engine's patch
 * download state. The engine is not rebuilt here, so the state is set from outside (the console
 * or a test) with set(), which also raises the activity's patch hooks as the engine would.
 */
package org.cocos2dx.lib;

public final class PatchDownloadStatus {
    public enum State { IDLE, DOWNLOADING, FINALIZING, WAITING_FOR_APPROVAL, ERROR, COMPLETE }

    private static volatile PatchDownloadStatus sCurrent =
        new PatchDownloadStatus(State.IDLE, false, 0);

    private final State state;
    private final boolean ssra;
    /** Progress from 0 to 1. */
    public final double rate;

    private PatchDownloadStatus(State state, boolean ssra, double rate) {
        this.state = state;
        this.ssra = ssra;
        this.rate = rate;
    }

    public static PatchDownloadStatus snapshot() {
        return sCurrent;
    }

    public static void set(State state, boolean ssra, double rate) {
        PatchDownloadStatus old = sCurrent;
        sCurrent = new PatchDownloadStatus(state, ssra, rate);
        Cocos2dxActivity.onPatchDownloadStatusChanged(old, sCurrent);
    }

    public boolean isSsra() {
        return ssra;
    }

    /** Downloading or applying: the work a background service keeps alive. */
    public boolean needsBackgroundService() {
        return isDownloading();
    }

    public boolean isWaitingForApproval() {
        return state == State.WAITING_FOR_APPROVAL;
    }

    public boolean isError() {
        return state == State.ERROR;
    }

    public boolean isComplete() {
        return state == State.COMPLETE;
    }

    /** Finalizing (applying the downloaded patch) counts as downloading. */
    public boolean isDownloading() {
        return state == State.DOWNLOADING || state == State.FINALIZING;
    }

    public boolean isFinalizing() {
        return state == State.FINALIZING;
    }

    @Override
    public String toString() {
        return state + (ssra ? " ssra " : " ") + rate;
    }
}
