// Stand-in for the ad SDK's callback interface (not part of this build); nothing calls a member.
package com.callback.ad;

public interface AdCallback {
}
