// Stand-in for the MascotCapsule Micro3D v3 renderer, which is not rebuilt: it draws nothing.
package com.mascotcapsule.micro3d.v3;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {

    public void bind(Graphics graphics) {
    }

    public void renderFigure(Figure figure, int x, int y, FigureLayout layout, Effect3D effect) {
    }

    public void flush() {
    }

    public void release(Graphics graphics) {
    }
}
