// Stand-in for the MascotCapsule Micro3D v3 engine; no renderer reads the layout.
package com.mascotcapsule.micro3d.v3;

public class FigureLayout {

    public void setPerspective(int near, int far, int angle) {
    }

    public void setCenter(int x, int y) {
    }

    public void setAffineTrans(AffineTrans trans) {
    }
}
