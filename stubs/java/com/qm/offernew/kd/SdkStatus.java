// Stand-in for the ad SDK's status flag (not part of this build).
package com.qm.offernew.kd;

public class SdkStatus {

    public static Boolean active = Boolean.FALSE;
}
