/*
 * Holds a 3x3 float matrix as nine row-major values, with copying, in-place multiplication and an
 * inverse for scale-plus-translate matrices. getValues and copy hand out fresh arrays, so callers
 * never share the backing array.
 */
package com.nordavik.school.common.widget.imagecrop.utils;

public class Matrix3 {

    private float data[] = new float[3 * 3];

    public Matrix3() {

    }

    public Matrix3(float values[]) {
        this();
        setValues(values);
    }

    /**
     * Copies values.length entries from index 0. A shorter array leaves the later entries as they
     * were, and more than nine throws ArrayIndexOutOfBoundsException.
     */
    public void setValues(float values[]) {
        int length = values.length;
        for (int i = 0; i < length; i++)
            data[i] = values[i];
    }

    public float[] getValues() {
        float values[] = new float[9];
        System.arraycopy(data, 0, values, 0, 9);
        return values;
    }

    public Matrix3 copy() {
        return new Matrix3(getValues());
    }

    /**
     * Replaces this matrix with this times in. Both operands are snapshotted first, so multiplying
     * a matrix by itself reads no half-written entries.
     */
    public void multiply(Matrix3 in) {
        float[] t1 = copy().getValues();
        float[] t2 = in.copy().getValues();

        data[0] = t1[0] * t2[0] + t1[1] * t2[3] + t1[2] * t2[6];
        data[1] = t1[0] * t2[1] + t1[1] * t2[4] + t1[2] * t2[7];
        data[2] = t1[0] * t2[2] + t1[1] * t2[5] + t1[2] * t2[8];

        data[3] = t1[3] * t2[0] + t1[4] * t2[3] + t1[5] * t2[6];
        data[4] = t1[3] * t2[1] + t1[4] * t2[4] + t1[5] * t2[7];
        data[5] = t1[3] * t2[2] + t1[4] * t2[5] + t1[5] * t2[8];

        data[6] = t1[6] * t2[0] + t1[7] * t2[3] + t1[8] * t2[6];
        data[7] = t1[6] * t2[1] + t1[7] * t2[4] + t1[8] * t2[7];
        data[8] = t1[6] * t2[2] + t1[7] * t2[5] + t1[8] * t2[8];
    }

    /**
     * Inverts only the scale (entries 0 and 4) and the translation (entries 2 and 5). With scale 2
     * and translation 10, entry 0 becomes 0.5 and entry 2 becomes -5.
     */
    public Matrix3 inverseMatrix() {

        float data[] = copy().getValues();
        float m11 = data[0];
        float m22 = data[4];

        data[0] = 1 / m11;
        data[1] = 0;
        data[2] = -1 * (this.data[2] / m11);
        data[3] = 0;
        data[4] = 1 / m22;
        data[5] = -1 * (this.data[5] / m22);
        data[6] = 0;
        data[7] = 0;
        data[8] = 1;

        return new Matrix3(data);
    }

    public void println() {
        System.out.println("data--->" + data[0] + "  " + data[1] + "  " + data[2]);
        System.out.println("              " + data[3] + "  " + data[4] + "  " + data[5]);
        System.out.println("              " + data[6] + "  " + data[7] + "  " + data[8]);
    }
}
