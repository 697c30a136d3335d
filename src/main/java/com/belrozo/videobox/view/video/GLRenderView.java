/*
 * Contract for a GL view that can be asked to render a frame or to change its render mode.
 */
package com.belrozo.videobox.view.video;

public interface GLRenderView {
    void requestRender();

    void setRenderMode(int mode);
}
