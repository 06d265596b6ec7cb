/*
 * Gets the parsed server update response, which may be null.
 */
package net.evberex;

import net.welrolor.UpdateResponse2;

public interface UpdateResponseListener {
    void onResponse(UpdateResponse2 data);
}
