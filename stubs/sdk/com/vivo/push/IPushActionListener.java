// Stand-in for the vivo push SDK's action callback (state 0 = success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
