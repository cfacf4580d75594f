// Stand-in for the MascotCapsule Micro3D v3 engine: needs the .mbac resource, does not parse it.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;

public class Figure {

    public Figure(String name) throws IOException {
        require(name);
    }

    static void require(String name) throws IOException {
        InputStream in = Figure.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name);
        }
        in.close();
    }

    public void setTexture(Texture[] textures) {
    }

    public void setPosture(ActionTable action, int actionIndex, int frame) {
    }
}
