// Stand-in for the AIDE IDE's log bridge (adrt), a host program that is not part of this build:
// it does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String ideName) {
    }
}
