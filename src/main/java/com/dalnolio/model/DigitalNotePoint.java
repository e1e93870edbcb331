package com.dalnolio.model;

/**
 * One pen sample: x, y and pressure p, as the pen's packets carry them. p 0 or 65535 (0xFFFF)
 * marks a pen lift.
 */
public class DigitalNotePoint {

    private int x;
    private int y;
    private int p;

    public DigitalNotePoint(int x, int y, int p) {
        this.x = x;
        this.y = y;
        this.p = p;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getP() {
        return p;
    }
}
