/*
 * Replaces the world transform: BaseWorldTransform's read fills the matrix, this class also passes
 * it to the stream wrapper with setMatrix, and draw applies it through the inherited
 * setWorldTransform.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Matrix;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseWorldTransform;

import java.io.IOException;

public class SetWorldTransform extends BaseWorldTransform {

    public SetWorldTransform() {
        super(35);
    }

    public SetWorldTransform(Matrix matrix) {
        this();
        this.matrix = matrix;
    }

    @Override
    public void draw(PlaybackDevice output) {
        setWorldTransform(output);
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        super.read(wrapper, size);
        // Runs after super.read so the wrapper receives the matrix field as that read leaves it.
        wrapper.setMatrix(matrix);
    }

    @Override
    public String toString() {
        return super.toString() + "|" + matrix.toShortString();
    }
}
