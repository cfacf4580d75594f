/*
 * Shows a textured robot walking in a loop on a full-screen canvas, turned by the keys. The
 * constructor sets up the camera, perspective and light, loads the model and walk action, then
 * starts a thread on run(). Each loop turn feeds the polled key states to keyDown, which
 * multiplies rotations into the shared trans matrix. Then draw3D renders the frame and
 * flushGraphics shows it.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Light;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class RobotCanvas extends GameCanvas implements Runnable {

    private Graphics3D g3d;
    private FigureLayout layout;
    private AffineTrans trans;
    private Effect3D effect;
    private Light light;

    private AffineTrans rotZ;
    private AffineTrans rotX;

    private Vector3D pos = new Vector3D(0, 256, 0);
    private Vector3D lookAt = new Vector3D(0, -4096, 0);
    private Vector3D up = new Vector3D(0, 0, 4096);

    private Figure figure;
    private ActionTable action;
    /**
     * Current walk frame of action 0; draw3D advances it and wraps it to 0 at the action's frame
     * count.
     */
    private int frame = 0;
    private boolean lightOn = true;

    private final int WIDTH;
    private final int HEIGHT;

    private MIDlet midlet;

    public RobotCanvas(MIDlet m) {
        super(false);
        // Must come before getWidth and getHeight so that WIDTH and HEIGHT hold the full-screen
        // size used for centering and clearing.
        setFullScreenMode(true);

        midlet = m;
        g3d = new Graphics3D();

        WIDTH  = getWidth();
        HEIGHT = getHeight();

        rotZ = new AffineTrans();
        rotZ.setIdentity();
        rotX = new AffineTrans();
        rotX.setIdentity();
        trans = new AffineTrans();
        trans.setIdentity();
        // Rotations from the constructor and from keyDown are multiplied into this same matrix, so
        // they accumulate on top of the camera view.
        trans.lookAt(pos, lookAt, up);

        layout = new FigureLayout();
        layout.setPerspective(1, 4096, 512);
        layout.setCenter(WIDTH / 2, HEIGHT / 2);
        layout.setAffineTrans(trans);

        effect = new Effect3D();
        effect.setShadingType(0);
        Vector3D lightDirVec = new Vector3D(0, 0, 4096);
        int lightDir = 3070;
        int lightAmbi = 2048;
        light = new Light(lightDirVec, lightDir, lightAmbi);
        light.setParallelLightDirection(lightDirVec);
        effect.setLight(light);

        try {

            figure = new Figure("/res/robot.mbac");
            Texture[] tex = {
                new Texture("/res/se.bmp", true),
                new Texture("/res/face.bmp", true)
            };
            figure.setTexture(tex);

        } catch (Exception e) {
            // On failure figure stays null and draw3D only clears the screen.
            System.out.println("failed to load figure!");
            System.out.println(e);
        }

        try {

            action = new ActionTable("/res/walk.mtra");

        } catch (Exception e) {
            System.err.println(e);
        }

        // 座標変換の初期化
        rotZ.rotationZ(2048);
        // rotZ is only a scratch matrix: rotationZ overwrites it before each use, so only trans
        // keeps the total rotation.
        trans.mul(rotZ);

        Thread t = new Thread(this);
        t.start();
    }

    private void draw3D(Graphics graphics) {

        graphics.setColor(0);
        graphics.fillRect(0, 0, WIDTH, HEIGHT);
        if (figure == null || action == null) {
            return;
        }

        // フィギュアにアクションをセットする
        figure.setPosture(action, 0, frame);

        // アクションのフレームを進める
        frame += action.getNumFrames(0) / 70;
        if (frame >= action.getNumFrames(0)) { // ループさせる
            frame = 0;
        }

        try {
            g3d.bind(graphics);
            // フィギュアをレンダリングする
            g3d.renderFigure(figure, 0, 0, layout, effect);
            g3d.flush();
        } finally {
            // Releasing in finally leaves the graphics unbound even if rendering throws.
            g3d.release(graphics);
        }

    }

    public void keyPressed(int key) {

        switch (key) {

            // 右ソフトキー
            case -7:

                midlet.notifyDestroyed();

                break;

            // 左ソフトキー：ライトの切り替え
            case -6:

                lightOn = !lightOn;
                if (lightOn) {
                    effect.setLight(light);
                } else {
                    // Null removes lighting from the effect; the Light object is kept so it can be
                    // restored.
                    effect.setLight(null);
                }

                break;
        }
    }

    public void keyDown(int key) {

        // Only the first pressed direction in this order applies per call; each call adds a
        // 32-unit rotation, so a held key keeps rotating once per loop.
        if ((key & UP_PRESSED) != 0) {
            rotX.rotationX(-32);
            trans.mul(rotX);
        } else if ((key & DOWN_PRESSED) != 0) {
            rotX.rotationX(32);
            trans.mul(rotX);
        } else if ((key & LEFT_PRESSED) != 0) {
            rotZ.rotationZ(-32);
            trans.mul(rotZ);

        } else if ((key & RIGHT_PRESSED) != 0) {
            rotZ.rotationZ(32);
            trans.mul(rotZ);
        }
    }

    public void run() {

        Graphics graphics = getGraphics();

        while (true) {

            // 座標変換行列にキーの変化を反映
            keyDown(getKeyStates());

            // 3D描画
            draw3D(graphics);

            // 画面に表示
            flushGraphics();

            try {
                // フレームレートを制限する
                Thread.sleep(10);
            } catch (Exception e) {
            }

        }
    }

}
