// Stand-in for the ad SDK's banner listener base class (not part of this build).
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onADReceiv();

    public abstract void onNoAD(int errCode);
}
