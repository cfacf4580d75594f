// Stand-in for the MascotCapsule Micro3D v3 engine: needs the .mtra resource, does not parse it.
// Each action has 30 frames, in 1/65536 frame units.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;

public class ActionTable {

    public ActionTable(String name) throws IOException {
        Figure.require(name);
    }

    public int getNumFrames(int action) {
        return 30 << 16;
    }
}
