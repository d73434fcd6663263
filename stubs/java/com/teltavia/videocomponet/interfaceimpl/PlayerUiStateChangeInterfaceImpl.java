// Stand-in for the outside video module's PlayerUiStateChangeInterfaceImpl (player state callbacks to override).
package com.teltavia.videocomponet.interfaceimpl;

public class PlayerUiStateChangeInterfaceImpl {

    public void changeUiToNormal() {
    }

    public void changeUiToPlayingShow() {
    }

    public void changeUiToPauseShow() {
    }
}
