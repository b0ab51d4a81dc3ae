package frame.ott.game.core.geom;

public class Vector2 {
    private float x, y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public int x() {
        return (int) x;
    }

    public int y() {
        return (int) y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Rotates the vector by the given degrees, clockwise on the screen (y grows downwards).
     */
    public void turn(int degrees) {
        double a = Math.toRadians(degrees);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        float nx = x * cos - y * sin;
        y = x * sin + y * cos;
        x = nx;
    }
}
