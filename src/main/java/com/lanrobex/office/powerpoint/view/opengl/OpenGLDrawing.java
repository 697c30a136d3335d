package com.lanrobex.office.powerpoint.view.opengl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Renders with OpenGL ES 1.x into an off-screen EGL pbuffer and reads the frame back. The pixels
 * come back as ints in the byte order of glReadPixels (RGBA bytes, so red and blue are swapped
 * compared with Android's ARGB colours), bottom row first as OpenGL reads them (the caller
 * mirrors the frame).
 */
public class OpenGLDrawing {

	public EGL10 m_egl;
	public EGLDisplay m_display;
	public EGLConfig m_config;
	public EGLContext m_context;
	public EGLSurface m_surface;
	public GL10 m_gl;
	public IOpenGLRenderer m_renderer;
	public int m_width;
	public int m_height;
	public boolean m_surfaceCreated;

	/** Whether EGL can be reached at all on this device. */
	public static boolean isOpenGLSupported() {
		try {
			EGL10 egl = (EGL10) EGLContext.getEGL();
			EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			return display != EGL10.EGL_NO_DISPLAY;
		} catch (Throwable e) {
			return false;
		}
	}

	public OpenGLDrawing(int width, int height) throws OpenGLUnsupportedException {
		m_egl = (EGL10) EGLContext.getEGL();
		m_display = m_egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (m_display == EGL10.EGL_NO_DISPLAY || !m_egl.eglInitialize(m_display, new int[2])) {
			throw new OpenGLUnsupportedException("no EGL display");
		}
		int[] attributes = { EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
				EGL10.EGL_NONE };
		try {
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			if (!m_egl.eglChooseConfig(m_display, attributes, configs, 1, count) || count[0] < 1) {
				throw new OpenGLUnsupportedException("no EGL config for pbuffers");
			}
			m_config = configs[0];
			m_context = m_egl.eglCreateContext(m_display, m_config, EGL10.EGL_NO_CONTEXT, null);
			if (m_context == null || m_context == EGL10.EGL_NO_CONTEXT) {
				throw new OpenGLUnsupportedException("no EGL context");
			}
			createSurface(width, height);
		} catch (OpenGLUnsupportedException e) {
			destroy();
			throw e;
		}
	}

	private void createSurface(int width, int height) throws OpenGLUnsupportedException {
		if (m_surface != null) {
			m_egl.eglMakeCurrent(m_display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			m_egl.eglDestroySurface(m_display, m_surface);
		}
		m_width = Math.max(1, width);
		m_height = Math.max(1, height);
		int[] attributes = { EGL10.EGL_WIDTH, m_width, EGL10.EGL_HEIGHT, m_height, EGL10.EGL_NONE };
		m_surface = m_egl.eglCreatePbufferSurface(m_display, m_config, attributes);
		if (m_surface == null || m_surface == EGL10.EGL_NO_SURFACE) {
			throw new OpenGLUnsupportedException("no pbuffer surface");
		}
		if (!m_egl.eglMakeCurrent(m_display, m_surface, m_surface, m_context)) {
			throw new OpenGLUnsupportedException("eglMakeCurrent failed");
		}
		m_gl = (GL10) m_context.getGL();
	}

	/** Sets the renderer and tells it the surface exists and its size. */
	public void setRenderer(IOpenGLRenderer renderer) {
		m_renderer = renderer;
		m_surfaceCreated = false;
		if (renderer != null) {
			renderer.onSurfaceCreated(m_gl, m_config);
			renderer.onSurfaceChanged(m_gl, m_width, m_height);
			m_surfaceCreated = true;
		}
	}

	/** Resizes the off-screen surface; the renderer is told the new size. */
	public void onSizeChange(int width, int height) throws OpenGLUnsupportedException {
		if (width == m_width && height == m_height && m_surface != null) {
			return;
		}
		createSurface(width, height);
		if (m_renderer != null) {
			m_renderer.onSurfaceCreated(m_gl, m_config);
			m_renderer.onSurfaceChanged(m_gl, m_width, m_height);
		}
	}

	/** Renders a frame and returns its width x height pixels, bottom row first. */
	public int[] drawNewFrame() throws OpenGLUnsupportedException {
		if (!m_egl.eglMakeCurrent(m_display, m_surface, m_surface, m_context)) {
			throw new OpenGLUnsupportedException("eglMakeCurrent failed");
		}
		if (m_renderer != null) {
			m_renderer.onDrawFrame(m_gl);
		}
		IntBuffer buffer = ByteBuffer.allocateDirect(m_width * m_height * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
		m_gl.glReadPixels(0, 0, m_width, m_height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		int[] pixels = new int[m_width * m_height];
		buffer.position(0);
		buffer.get(pixels);
		return pixels;
	}

	/** Frees the surface and the context. */
	public void destroy() {
		if (m_display == null) {
			return;
		}
		m_egl.eglMakeCurrent(m_display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		if (m_surface != null) {
			m_egl.eglDestroySurface(m_display, m_surface);
			m_surface = null;
		}
		if (m_context != null) {
			m_egl.eglDestroyContext(m_display, m_context);
			m_context = null;
		}
		m_egl.eglTerminate(m_display);
		m_display = null;
	}
}
