// Stand-in for the MascotCapsule Micro3D v3 engine: keeps the light, null meaning none.
package com.mascotcapsule.micro3d.v3;

public class Effect3D {

    private Light light;

    public void setShadingType(int shadingType) {
    }

    public void setLight(Light light) {
        this.light = light;
    }
}
