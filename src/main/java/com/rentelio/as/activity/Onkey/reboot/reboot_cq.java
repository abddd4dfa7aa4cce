package com.rentelio.as.activity.Onkey.reboot;

/**
 * Target of the 一键重启 shortcut: the same as reboot, with a plain reboot.
 */
public class reboot_cq extends reboot {

    @Override
    protected String command() {
        return "reboot";
    }
}
