/*
 * Renders VR video through OpenGL ES 2 on its own thread into a caller-supplied Surface,
 * SurfaceHolder or SurfaceTexture. The constructor resolves the output surface, builds the
 * texture-ready and gyroscope callbacks, and starts RenderThread when the surface is valid. That
 * thread creates the VrRenderer, sets up EGL on an offscreen pbuffer in up to five attempts, and
 * waits for the first frame. It then loops, running queued tasks, switching to the window surface
 * once, and drawing and swapping until stopRender. Frames enter through a SurfaceTexture made in
 * onPrepared, whose Surface getRenderObject returns after blocking on readyFlags.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLUtils;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.ITVKRenderMgr;
import com.tencent.qqlive.multimedia.tvkplayer.vr.VrConfig;
import com.tencent.qqlive.multimedia.tvkplayer.vr.VrConfigProvider;
import com.tencent.qqlive.multimedia.tvkplayer.vr.egl.EglConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.egl.EglConfigStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.vr.render.TextureHolder;
import com.tencent.qqlive.multimedia.tvkplayer.vr.render.VrRenderer;
import com.tencent.qqlive.multimedia.tvkplayer.vr.sensor.GyroscopeCallback;
import com.tencent.qqlive.multimedia.tvkplayer.vr.sensor.GyroscopeSensor;
import com.tencent.qqlive.multimedia.tvkplayer.vr.util.task.RunnableQueue;

import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class VrRenderManager implements ITVKRenderMgr {
    private static final String TAG = "MediaPlayerMgr[TVKVrRenderMgr.java]";
    private static final int MAX_RETRY_COUNT = 5;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    /**
     * Volatile because the caller's thread and the render thread both write it and both render
     * loops poll it; once STOPPED, nothing sets it back to RUNNING.
     */
    private volatile int renderState = RENDER_READY;
    /**
     * Counts failed initGl attempts; the render thread gives up when it reaches MAX_RETRY_COUNT.
     */
    private int glRetryCount = 0;
    private boolean glInitialized = false;
    private TextureHolder.OnTextureReadyListener preparedListener;
    VrRenderer renderer;

    private Context context;
    private GL gl;
    private int pbufferWidth;
    private int pbufferHeight;
    int surfaceWidth;
    int surfaceHeight;
    /**
     * True until the render loop replaces the pbuffer with the window surface; while true,
     * onFrameAvailable also wakes the render thread waiting on frameLock.
     */
    boolean firstFrame = true;

    EGLConfig[] eglConfigs;
    private Object surfaceSource = null;
    private Surface surface = null;

    SurfaceTexture surfaceTexture = null;
    Surface renderSurface = null;
    boolean surfaceReady = false;

    private static final int RENDER_READY = 1;
    private static final int RENDER_RUNNING = 2;
    private static final int RENDER_STOPPED = 3;

    private Thread renderThread = null;
    /**
     * Work posted here from other threads, such as size changes and gyroscope events, runs on the
     * render thread where the GL context is current.
     */
    RunnableQueue taskRunner = new RunnableQueue();

    Object frameLock = new Object();

    /**
     * Serves both as the monitor and as the flag that onPrepared has published renderSurface;
     * getRenderObject consumes the flag.
     */
    boolean[] readyFlags = new boolean[]{false};
    Boolean prepared = false;

    boolean frameAvailable = false;

    VrConfig vrConfig = null;
    private VrConfigProvider configProvider = null;

    private GyroscopeSensor gyroscopeSensor = null;

    private int pendingFlag = 0;

    public VrRenderManager(Context context, Object source, int width, int height, Map<String, String> commParamsMap) {
        Logger2.info(TAG, "--------TVKVrRenderMgr Constructor" + width + "x" + height + "-------");
        eglDisplay = EGL10.EGL_NO_DISPLAY;
        eglContext = EGL10.EGL_NO_CONTEXT;
        eglSurface = EGL10.EGL_NO_SURFACE;
        eglConfigs = new EGLConfig[1];
        // The 100x100 pbuffer only gives the context a surface to be current on during initGl,
        // before the window surface exists.
        pbufferWidth = 100;
        pbufferHeight = 100;
        renderState = RENDER_READY;
        this.context = context;
        surfaceWidth = width;
        surfaceHeight = height;

        vrConfig = new VrConfig();
        vrConfig.setConfig(commParamsMap);

        // Reads the field on every call, so later changeVrViewType or setVRConfig calls reach the
        // renderer without rebuilding it.
        configProvider = new VrConfigProvider() {
            @Override
            public VrConfig getConfig() {
                if (vrConfig == null) {
                    vrConfig = new VrConfig();
                }
                return vrConfig;
            }
        };

        surfaceSource = source;

        // SurfaceHolder and SurfaceTexture are accepted only on API level 14 and above; any other
        // source returns early, so no callbacks, sensor or thread are created and renderState
        // stays READY.
        if (source instanceof Surface) {
            surface = (Surface) source;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && source instanceof SurfaceHolder) {
            surface = ((SurfaceHolder) source).getSurface();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && source instanceof SurfaceTexture) {
            surface = new Surface((SurfaceTexture) source);
        } else {
            Logger2.error(TAG, "--------TVKVrRenderMgr-------, render surface is null");
            return;
        }

        setupCallbacks();

        // With an invalid surface no thread starts and renderState stays READY, so getRenderObject
        // does not block and returns null.
        if (surface != null && surface.isValid()) {
            renderState = RENDER_RUNNING;
            renderThread = new RenderThread("TVK_VRGLThread");
            renderThread.start();
        } else {
            Logger2.error(TAG, "--------TVKVrRenderMgr-------, render surface not valid");
        }

        if (gyroscopeSensor.start()) {
            Logger2.info(TAG, "prepareRender, start Gyroscope sensor success");
        } else {
            Logger2.info(TAG, "prepareRender, start Gyroscope sensor error");
        }

        Logger2.info(TAG, "--------TVKVrRenderMgr-------" + width + " " + height);
    }

    /*
     * 显示区域大小发生变化
     */
    @Override
    public void onSurfaceSizeChanged(final int width, final int height) {
        Logger2.info(TAG, "--------onSurfaceSizeChanged-------" + width + " " + height);
        // Equal sizes are ignored; otherwise the stored size is also what initGl passes to
        // onSurfaceChanged if the renderer is not yet created.
        if (surfaceWidth == width && surfaceHeight == height) {
            return;
        }

        surfaceWidth = width;
        surfaceHeight = height;

        if (renderer != null) {
            // Queued to the render thread, where the GL context is current.
            taskRunner.add(new Runnable() {
                @Override
                public void run() {
                    renderer.onSurfaceChanged((GL10) gl, width, height);
                }
            });
        }
    }

    /*
     * 请求绘制
     */
    final void requestRender() {
        // prepared is set by onPrepared and cleared by stopRender, so requests before the texture
        // exists or after stopping are only logged.
        if (renderState == RENDER_RUNNING && prepared) {
            renderer.requestRender();
        } else {
            Logger2.info(TAG, "Render not running or ready state: " + renderState + "Ready?:" + prepared);
        }
    }

    /*
     * 创建绘制所需要的surface
     * 必须在render线程创建
     */
    private void createWindowSurface() {
        // Binds the context with no surface so the pbuffer can be destroyed before the window
        // surface replaces it.
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, eglContext);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        try {
            // The source object as passed in is tried first; if that call throws, the Surface
            // derived from it in the constructor is used instead.
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfigs[0], surfaceSource, null);
        } catch (Throwable e) {
            Logger2.error(TAG, "--------initGL start, error when createWindowSurface-------" + e.toString());
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfigs[0], surface, null);
        }
        // A failure throws, so the render loop keeps firstFrame set and tries again on its next
        // pass.
        if (eglSurface == EGL10.EGL_NO_SURFACE || eglContext == EGL10.EGL_NO_CONTEXT) {
            if (egl.eglGetError() == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Logger2.error(TAG, "--------initGL, eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW.-------");
            } else {
                Logger2.error(TAG, "--------initGL, eglCreateWindowSurface failed.-------");
            }
            throw new RuntimeException("eglCreateWindowSurface failed");
        }

        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            Logger2.error(TAG, "--------initGL eglMakeCurrent failed -------");
            throw new RuntimeException("eglMakeCurrent failed");
        }
        // The queried size is only logged.
        int[] values = new int[1];
        egl.eglQuerySurface(eglDisplay, eglSurface, EGL10.EGL_WIDTH, values);
        int value = values[0];

        egl.eglQuerySurface(eglDisplay, eglSurface, EGL10.EGL_HEIGHT, values);
        int value2 = values[0];

        Logger2.error(TAG, "--------dealFirstFrame-------" + "width=" + value + "::" + "height=" + value2);
    }

    @Override
    public void prepareRender() {
        Logger2.info(TAG, "--------prepareRender-------");
    }

    /*
     * 停止绘制 不能再次恢复
     */
    @Override
    public void stopRender() {
        Logger2.info(TAG, "--------stopRender-------");

        // Clearing prepared stops requestRender from forwarding; the STOPPED state ends both
        // render-thread loops, after which that thread releases the renderer and EGL.
        prepared = false;
        renderState = RENDER_STOPPED;
        if (gyroscopeSensor != null) {
            gyroscopeSensor.stop();
        }
        // Wakes any getRenderObject caller, which rechecks renderState and returns without a
        // surface.
        synchronized (readyFlags) {
            readyFlags.notifyAll();
        }

        // Wakes the render thread if it is still waiting for the first frame, so it can exit.
        synchronized (frameLock) {
            frameAvailable = false;
            frameLock.notify();
        }
    }

    /*
     * 销毁OpenGL相关资源 此事件在绘制线程中执行
     */
    private void destroyGl() {
        Logger2.info(TAG, ("destroyGL"));

        // Runs only on the render thread after its loops end; the context is unbound before it and
        // the surface are destroyed.
        glInitialized = false;
        if (egl != null) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroyContext(eglDisplay, eglContext);
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglContext = EGL10.EGL_NO_CONTEXT;
            eglSurface = EGL10.EGL_NO_SURFACE;
            egl = null;
        }
        // The render thread nulls renderer before calling this, so on that path the renderer is
        // released once.
        if (renderer != null) {
            renderer.release();
        }
        Logger2.info(TAG, "--------destroyGL-------");
    }

    private void setupCallbacks() {
        preparedListener = new TextureHolder.OnTextureReadyListener() {

            @Override
            public void onPrepared(final int textureId) {
                // Any call marks the renderer prepared, but only a non-negative textureId
                // publishes an output and signals readyFlags; otherwise getRenderObject keeps
                // waiting.
                prepared = true;
                Logger2.info(TAG, "onPrepared, textureId = " + textureId);
                if (textureId >= 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Logger2.info(TAG, "setSurfaceTextureId, has got output surface");
                        // Frames written to renderSurface land in this texture-backed
                        // SurfaceTexture, whose buffer size takes the surface size current at this
                        // moment.
                        surfaceTexture = new SurfaceTexture(textureId);
                        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                            @Override
                            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                                // Only frames arriving before the window surface switch wake the
                                // render thread; every frame requests a draw.
                                if (firstFrame) {
                                    Logger2.info(TAG, "onFrameAvailable first");
                                    synchronized (frameLock) {
                                        frameAvailable = true;
                                        frameLock.notify();
                                    }
                                }
                                requestRender();
                            }
                        });

                        surfaceTexture.setDefaultBufferSize(surfaceWidth, surfaceHeight);
                        renderSurface = new Surface(surfaceTexture);

                        // notify texture ready
                        if (renderer != null) {
                            renderer.setOutputMode(1);
                        }

                        // renderSurface is assigned before the flag is set, so a woken
                        // getRenderObject returns it.
                        synchronized (readyFlags) {
                            readyFlags[0] = true;
                            readyFlags.notify();
                        }

                        surfaceReady = true;
                    } else {
                        // Below API level 14 no SurfaceTexture can be made, so output mode 0 is
                        // chosen and waiters are released with a null surface.
                        renderSurface = null;
                        surfaceTexture = null;
                        if (renderer != null) {
                            renderer.setOutputMode(0);
                        }

                        synchronized (readyFlags) {
                            readyFlags[0] = true;
                            readyFlags.notify();
                        }
                    }
                }
            }
        };

        // Gyroscope events are queued rather than applied on the sensor's thread, so they run on
        // the render thread between frames.
        gyroscopeSensor = new GyroscopeSensor(context, new GyroscopeCallback() {
            @Override
            public void queueEvent(Runnable runnable) {
                taskRunner.add(runnable);
            }
        });
        gyroscopeSensor.setUpdateInterval(600);
    }

    /*
     * 设置手机翻转参数以改变VR渲染画面状态
     */
    @Override
    public void updateRotation(float x, float y, float z) {
        // Unlike size changes, rotation reaches the renderer directly on the calling thread.
        if (renderer != null) {
            renderer.updateRotation(x, y, z);
        }
    }

    /*
     * 创建OpenGL相关资源 此事件在绘制线程中执行
     */
    private void initGl() throws Exception {
        Logger2.info(TAG, ("--------initGL start-------"));
        // On a retry, the surface and context left by a failed attempt are destroyed first, so
        // each attempt starts without a context.
        if (egl != null) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (eglSurface != EGL10.EGL_NO_SURFACE) {
                egl.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL10.EGL_NO_CONTEXT) {
                egl.eglDestroyContext(eglDisplay, eglContext);
            }
            eglSurface = EGL10.EGL_NO_SURFACE;
            eglContext = EGL10.EGL_NO_CONTEXT;
        }
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            Logger2.error(TAG, "--------initGL, eglGetdisplay failed-------");
            throw new Exception("eglGetdisplay failed : " + getEglErrorString(egl.eglGetError()));
        }

        int[] vers = new int[2];
        if (!egl.eglInitialize(eglDisplay, vers)) {
            Logger2.error(TAG, "--------initGL, eglInitialize failed-------");
            throw new Exception("eglInitialize failed : " + getEglErrorString(egl.eglGetError()));
        }

        // EGL10 has no constant for the OpenGL ES 2 renderable bit, so its EGL value is declared
        // here.
        final int EGL_OPENGL_ES2_BIT = 0x0004;
        int renderableType = EGL_OPENGL_ES2_BIT;
        int[] configSpec = new int[]{
                EGL10.EGL_BUFFER_SIZE, EGL10.EGL_DONT_CARE, EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_RED_SIZE, 5, EGL10.EGL_RENDERABLE_TYPE, renderableType,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT, EGL10.EGL_NONE
        };
        // Config choice falls back in three steps: the FASTEST strategy, then BEST, then
        // eglChooseConfig with this spec (RGB 5-6-5, no alpha, ES 2 rendering, window surfaces);
        // only the last failure throws.
        EglConfigChooser configChooser = new EglConfigChooser(new EglConfigStrategy("FASTEST"));
        boolean ret = configChooser.chooseConfig(egl, eglDisplay);
        if (!ret) {
            Logger2.error(TAG, "setEGLConfigChooser, unable to find fastest EGL config, " + "need not set chooser");

            configChooser = new EglConfigChooser(new EglConfigStrategy("BEST"));
            ret = configChooser.chooseConfig(egl, eglDisplay);
            if (!ret) {
                Logger2.error(TAG, "setEGLConfigChooser, unable to find best EGL config, " + "need not set chooser");
                int[] numConfig = new int[1];
                if (!egl.eglChooseConfig(eglDisplay, configSpec, eglConfigs, eglConfigs.length, numConfig)) {
                    throw new Exception("eglChooseConfig failed : " + getEglErrorString(egl.eglGetError()));
                }
            } else {
                eglConfigs[0] = configChooser.getConfig();
            }
        } else {
            eglConfigs[0] = configChooser.getConfig();
        }

        // Requests an OpenGL ES 2 context, matching the renderable type asked for in the config.
        int[] contextSpecs = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };

        eglContext = egl.eglCreateContext(eglDisplay, eglConfigs[0], EGL10.EGL_NO_CONTEXT, contextSpecs);

        try {
            int[] pbufferAttribs = new int[]{
                    EGL10.EGL_WIDTH, pbufferWidth,
                    EGL10.EGL_HEIGHT, pbufferHeight,
                    EGL10.EGL_NONE
            };
            eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfigs[0], pbufferAttribs);
        } catch (Throwable e) {
            Logger2.error(TAG, "--------initGL start, error when createWindowSurface-------" + e.toString());
            int[] pbufferAttribs = new int[]{
                    EGL10.EGL_WIDTH, pbufferWidth,
                    EGL10.EGL_HEIGHT, pbufferHeight,
                    EGL10.EGL_NONE
            };
            eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfigs[0], pbufferAttribs);
        }

        if (eglSurface == EGL10.EGL_NO_SURFACE || eglContext == EGL10.EGL_NO_CONTEXT) {
            if (egl.eglGetError() == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Logger2.error(TAG, "--------initGL, eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW.-------");
                throw new Exception("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
            } else {
                Logger2.error(TAG, "--------initGL, eglCreateWindowSurface failed.-------");
                throw new Exception("eglCreateWindowSurface failed : " + getEglErrorString(egl.eglGetError()));
            }
        }

        // Also checks that the created context really is current, since the renderer callbacks
        // below issue GL calls against it.
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            Logger2.error(TAG, "--------initGL eglMakeCurrent failed -------");
            throw new Exception("eglMakeCurrent failed : " + getEglErrorString(egl.eglGetError()));

        } else if (!eglContext.equals(egl.eglGetCurrentContext())) {
            Logger2.error(TAG, "--------initGL mEglContext not equal currentcontext -------");
            throw new Exception("mEglContext not equal currentcontext : " + getEglErrorString(egl.eglGetError()));
        }

        gl = eglContext.getGL();

        // The renderer is set up against the pbuffer with the stored surface size; the window
        // surface comes later in the render loop.
        renderer.onSurfaceCreated((GL10) gl, eglConfigs[0]);
        renderer.onSurfaceChanged((GL10) gl, surfaceWidth, surfaceHeight);

        glInitialized = true;
        Logger2.info(TAG, "--------initGL done-------");
    }

    private class RenderThread extends Thread {

        public RenderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            Logger2.info(TAG, "--------RenderThread start-------");

            // The renderer must exist before initGl, which calls into it; this thread owns it
            // until releasing it below.
            renderer = new VrRenderer(preparedListener, configProvider);

            while (true) {
                // Example: five failed attempts raise glRetryCount to 5, so the sixth pass stops
                // the manager, wakes getRenderObject waiters and leaves glInitialized false.
                if (glRetryCount >= MAX_RETRY_COUNT) {
                    Logger2.error(TAG, "--------GL init retry reach max-------");
                    renderState = RENDER_STOPPED;
                    synchronized (readyFlags) {
                        readyFlags.notifyAll();
                    }
                    break;
                }
                // A successful initGl sets glInitialized, so the next pass exits the loop.
                try {
                    if (glInitialized) {
                        break;
                    }
                    initGl();
                } catch (Exception e) {
                    Logger2.error(TAG, "initGL failed: " + e.toString());
                    glRetryCount += 1;
                }
            }

            Logger2.info(TAG, "--------RenderThread, initGL finished-------");

            renderer.setSurfaceTexture(surfaceTexture);

            // Blocks until the first frame arrives or stopRender changes the state; an interrupt
            // is logged and the wait resumes.
            synchronized (frameLock) {
                while (renderState == RENDER_RUNNING && !frameAvailable) {
                    try {
                        frameLock.wait();
                    } catch (InterruptedException e) {
                        Logger2.error(TAG, "VR sync exception" + e.toString());
                    }
                }
            }

            Logger2.info(TAG, "--------RenderThread ready to render-------" + ": state: " + renderState);
            if (glInitialized) {
                while (renderState == RENDER_RUNNING) {
                    try {
                        requestRender();
                        // Queued tasks run before drawing so GL work posted from other threads
                        // happens with the context current.
                        taskRunner.runAll();
                        // While the window is not valid, the pass skips drawing and loops straight
                        // back.
                        if (surface == null || !surface.isValid()) {
                            Logger2.error(TAG, "--------surface is invalid-------");
                            continue;
                        }

                        gl = eglContext.getGL();

                        // Switches from the pbuffer to the window surface once, on the first pass
                        // that has a valid surface.
                        if (firstFrame) {
                            createWindowSurface();
                            firstFrame = false;
                        }

                        renderer.onDrawFrame((GL10) gl);
                        egl.eglSwapBuffers(eglDisplay, eglSurface);

                    } catch (Exception e) {
                        // Exceptions during a pass are logged and the loop continues until
                        // renderState leaves RUNNING.
                        Logger2.error(TAG, "Render exception, need restart " + e.toString());
                    }
                }

            } else {
                Logger2.error(TAG, "RenderThread OpenGL not init , need restart ");
            }

            // Released and nulled here, before destroyGl, which skips the release when renderer is
            // null.
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
            destroyGl();
        }
    }

    /*
     * EGL层推荐错误信息
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private String getEglErrorString(final int message) {
        // GLUtils.getEGLErrorString needs API level 14; older devices get the numeric code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return GLUtils.getEGLErrorString(message);
        } else {
            return "err: " + message;
        }
    }

    @Override
    public void changeVrViewType(int type) {
        // Created lazily here too; configProvider reads this same field, so the renderer sees the
        // new view type on its next getConfig.
        if (vrConfig == null) {
            vrConfig = new VrConfig();
        }
        Logger2.info(TAG, "changeVrViewType : " + type);
        vrConfig.setViewType(type);
    }

    @Override
    public void setVRConfig(Map<String, String> commParamsMap) {
        if (vrConfig == null) {
            vrConfig = new VrConfig();
        }
        Logger2.info(TAG, "setVRConfig : ");
        vrConfig.setConfig(commParamsMap);
    }

    @Override
    public Object getRenderObject() {
        // Once published, renderSurface is returned at once without touching readyFlags.
        if (renderSurface != null) {
            Logger2.info(TAG, "getRenderObject, got it 1, " + renderSurface);
            return renderSurface;
        }
        // Blocks until onPrepared signals or rendering is not running. An interrupt is logged and
        // the wait continues. Below API level 14 the result is null.
        synchronized (readyFlags) {
            if (renderSurface == null) {
                while (!readyFlags[0] && renderState == RENDER_RUNNING) {
                    try {
                        readyFlags.wait();
                    } catch (InterruptedException ex) {
                        Logger2.printException(TAG, ex);
                    }
                }
            }
            // Clearing the flag consumes the signal, so a later call that still finds
            // renderSurface null waits for a fresh one.
            readyFlags[0] = false;
        }

        Logger2.info(TAG, "getRenderObject, got it, " + renderSurface);
        return renderSurface;
    }

}
