package update;

/**
 * Ends the app when a forced update is not installed.
 */
public interface ProcessKiller {
    void killProcess();
}
