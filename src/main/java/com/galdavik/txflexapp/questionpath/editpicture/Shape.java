/*
 * Base type for shapes centred on a point. Subclasses draw themselves, supply their paint and
 * hit-test points.
 */
package com.galdavik.txflexapp.questionpath.editpicture;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;

public abstract class Shape implements Cloneable, Serializable {
    protected int centerX;
    protected int centerY;

    public Shape(int x, int y) {
        this.centerX = x;
        this.centerY = y;
    }

    public abstract void draw(Canvas canvas, int diameter, int colour);

    public abstract boolean isTouched(int x, int y);

    public abstract Paint getPaint(int colour);

    /**
     * This makes Object.clone public; Cloneable lets it return a shallow field copy.
     */
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }
}
