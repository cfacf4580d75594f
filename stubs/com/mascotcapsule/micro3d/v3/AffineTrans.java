// Stand-in for the MascotCapsule Micro3D v3 engine: a 3x4 fixed-point transform,
// 4096 meaning 1.0 and an angle of 4096 a full turn.
package com.mascotcapsule.micro3d.v3;

public class AffineTrans {

    public int m00, m01, m02, m03;
    public int m10, m11, m12, m13;
    public int m20, m21, m22, m23;

    public void setIdentity() {
        set(new int[] {4096, 0, 0, 0, 0, 4096, 0, 0, 0, 0, 4096, 0});
    }

    public void rotationX(int angle) {
        setIdentity();
        m11 = m22 = cos(angle);
        m21 = cos(angle - 1024);
        m12 = -m21;
    }

    public void rotationZ(int angle) {
        setIdentity();
        m00 = m11 = cos(angle);
        m10 = cos(angle - 1024);
        m01 = -m10;
    }

    // this = this x t
    public void mul(AffineTrans t) {
        int[] a = get(), b = t.get(), r = new int[12];
        for (int i = 0; i < 12; i += 4) {
            for (int j = 0; j < 4; j++) {
                r[i + j] = (a[i] * b[j] + a[i + 1] * b[4 + j] + a[i + 2] * b[8 + j] >> 12) + (j == 3 ? a[i + 3] : 0);
            }
        }
        set(r);
    }

    // The view of a camera at position looking along look: x right, y down, z ahead.
    public void lookAt(Vector3D position, Vector3D look, Vector3D up) {
        double[] z = unit(new double[] {look.x, look.y, look.z});
        double[] x = unit(cross(z, new double[] {up.x, up.y, up.z}));
        double[][] axes = {x, cross(z, x), z};
        int[] r = new int[12];
        for (int i = 0; i < 3; i++) {
            double[] v = axes[i];
            for (int j = 0; j < 3; j++) {
                r[i * 4 + j] = (int) Math.round(v[j] * 4096);
            }
            r[i * 4 + 3] = (int) -Math.round(v[0] * position.x + v[1] * position.y + v[2] * position.z);
        }
        set(r);
    }

    private static double[] cross(double[] a, double[] b) {
        return new double[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static double[] unit(double[] v) {
        double length = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        return new double[] {v[0] / length, v[1] / length, v[2] / length};
    }

    private static int cos(int angle) {
        return (int) Math.round(Math.cos(angle * Math.PI / 2048) * 4096);
    }

    private int[] get() {
        return new int[] {m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23};
    }

    private void set(int[] m) {
        m00 = m[0]; m01 = m[1]; m02 = m[2]; m03 = m[3];
        m10 = m[4]; m11 = m[5]; m12 = m[6]; m13 = m[7];
        m20 = m[8]; m21 = m[9]; m22 = m[10]; m23 = m[11];
    }
}
