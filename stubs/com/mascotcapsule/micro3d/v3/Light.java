// Stand-in for the MascotCapsule Micro3D v3 engine; no renderer reads the light.
package com.mascotcapsule.micro3d.v3;

public class Light {

    public Light(Vector3D direction, int dirIntensity, int ambIntensity) {
    }

    public void setParallelLightDirection(Vector3D direction) {
    }
}
