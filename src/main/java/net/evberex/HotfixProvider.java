package net.evberex;

/**
 * Asks the update server for the latest app and hot-fix info (also called the update checker).
 */
public interface HotfixProvider {
    void requestHotfix(UpdateResponseListener listener);
}
