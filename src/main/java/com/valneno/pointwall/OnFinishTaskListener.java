package com.valneno.pointwall;

public interface OnFinishTaskListener {
}
