// Stand-in for the MascotCapsule Micro3D v3 engine: needs the .bmp resource, does not read it.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;

public class Texture {

    public Texture(String name, boolean forModel) throws IOException {
        Figure.require(name);
    }
}
