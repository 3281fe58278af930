/*
 * Shows the camera preview through an OpenGL renderer that draws only on request, and links the
 * camera manager, a filter engine and the capture settings. Construction checks the device
 * whitelist, starts a camera thread whose CameraHandler passes messages back to onCameraMessage,
 * and installs the FilterRenderer. A MSG_SET_TEXTURE message carrying a SurfaceTexture makes the
 * camera thread attach that texture, choose a frame rate and start preview. Each new frame then
 * requests a render and, once per session, registers this view as the preview callback, which
 * serves one-shot JPEG screenshots. setPreviewSize fixes an aspect ratio that onMeasure keeps.
 */
package com.netease.livestreamingFilter.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.netease.LSMediaCapture.LsLogUtil;
import com.netease.LSMediaCapture.MediaCapturePara;
import com.netease.LSMediaCapture.VideoCameraManager;
import com.netease.livestreamingFilter.engine.FilterEngine;
import com.netease.livestreamingFilter.render.CameraMessageListener;
import com.netease.livestreamingFilter.render.FilterRenderer;

import java.io.ByteArrayOutputStream;

/**
 * CameraSurfaceView是一个用来显示摄像头图像的GLSurfaceView。
 */
public class CameraSurfaceView extends BaseGLSurfaceView
        implements SurfaceTexture.OnFrameAvailableListener,
        Camera.PreviewCallback,
        CameraMessageListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int FLAG_NONE = 0x00;
    public static final int FLAG_FIRST = 0x01;
    public static final int FLAG_SECOND = 0x02;
    public static final int FLAG_THIRD = 0x04;
    public static final int FLAG_FOURTH = 0x08;
    public static final int FLAG_FIFTH = 0x10;
    public static final int FLAG_SIXTH = 0x20;
    /**
     * FLAG_COMBINED is 0x02 | 0x04 = 0x06, and FLAG_PAIR equals FLAG_SECOND (0x02) because OR with
     * FLAG_NONE adds no bits.
     */
    public static final int FLAG_COMBINED = FLAG_SECOND | FLAG_THIRD;
    public static final int FLAG_PAIR = FLAG_SECOND | FLAG_NONE;

    private static final String TAG = "CameraSurfaceView";
    /**
     * 统计时间间隔
     */
    public int frameInterval = 1;
    /**
     * 相机状态
     */
    public boolean cameraOpened = false;
    /**
     * 滤镜引擎
     */
    public FilterEngine filterEngine;
    /**
     * 日志配置:LOG级别
     */
    public int logLevel;
    /**
     * 日志配置:LOG路径
     */
    public String logPath;

    // 窗口管理器
    private WindowManager windowManager;
    /**
     * Stays null until setLogger is called, and every use is guarded by a null check. initRenderer
     * runs in the constructor before any setter, so the renderer first receives a null logger and
     * the default log level and path. setLogger and setLogConfig forward the real values later.
     */
    private LsLogUtil logger;
    /**
     * Static, so every instance shares it; resetSession sets it back to zero.
     */
    private static int sSessionCounter = 0;
    // 长宽比
    private float aspectRatio;
    // 最大宽度
    private int maxWidth;
    // 最大高度
    private int maxHeight;

    /**
     * Bound to handlerThread's looper, so messages sent to it reach onCameraMessage on that
     * thread. Work posted from there runs on the same thread after the current message returns.
     */
    private CameraHandler cameraHandler;
    /**
     * Created and started in initRenderer; destroyCamera quits its looper.
     */
    private HandlerThread handlerThread;
    private FilterRenderer renderer;
    /**
     * Supplied by setVideoCameraManager. While it is null, texture setup skips attaching the
     * camera and starting preview, and onFrameAvailable logs an error on each frame until it is
     * set.
     */
    private VideoCameraManager videoCameraManager;

    /**
     * Must be set through setMediaCapturePara before a screenshot or a preview-started notice,
     * because both call it without a null check.
     */
    private MediaCapturePara mediaCapturePara;

    /**
     * 设备白名单
     */
    WhitelistEntry[] deviceWhitelist = {
            new WhitelistEntry("SM-N9009", 19),
            new WhitelistEntry("XT1060", 19),
            new WhitelistEntry("HTC E9pw", 21),
            new WhitelistEntry("OPPO R7t", 19),
            new WhitelistEntry("HONOR H30-L01", 19),
            new WhitelistEntry("SM-G9008V", 21),
            new WhitelistEntry("Nexus 9", 22),
            new WhitelistEntry("HTC_D820u", 19),
            new WhitelistEntry("HTC M9w", 21),
            new WhitelistEntry("Coolpad 8675-W00", 19),
            new WhitelistEntry("MI 4C", 19),
            new WhitelistEntry("Redmi Note 2", 21)
    };
    /**
     * 特殊设备
     */
    ModelApiPair[] specialDevices = { new ModelApiPair("L39h", 19) };

    private boolean deviceSupported = false;

    /**
     * True once this view is the camera's preview callback. pauseCamera, resetSession, markStopped
     * and resetPreviewFlag clear it, so the next onFrameAvailable registers the callback again.
     */
    private boolean previewCallbackSet = false;
    /**
     * Preview size in pixels. Texture setup overwrites it from the camera manager, and
     * onPreviewFrame uses it as the NV21 frame size for screenshots.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    private volatile boolean paused = false;
    /**
     * One-shot flag: enableScreenShot sets it, and onPreviewFrame clears it after encoding a
     * single frame.
     */
    private boolean screenShotRequested = false;
    private PreviewFrameListener previewFrameListener;

    public CameraSurfaceView(Context context) {
        super(context);
        initRenderer(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer(context);
    }

    /**
     * Compares Build.MODEL (case-sensitive String.equals) and Build.VERSION.SDK_INT with each
     * entry, and both must match the same entry. A listed model with api 19 is rejected on a
     * device at API 21. The loop keeps scanning after a hit, so duplicate entries cannot change
     * the result.
     */
    public boolean isDeviceInWhitelist() {
        String model = Build.MODEL;
        boolean bInWhitelist = false;
        int api = Build.VERSION.SDK_INT;

        int listsize = deviceWhitelist.length;

        for (int index = 0; index < listsize; ++index) {
            if (model.equals(deviceWhitelist[index].getModel()) &&
                    api == deviceWhitelist[index].getApi()) {
                bInWhitelist = true;
            }
        }
        return bInWhitelist;
    }

    /**
     * Pairs a model name with an API level in the same shape as WhitelistEntry. As an inner class,
     * each instance holds a reference to the enclosing view.
     */
    public class ModelApiPair {

        public ModelApiPair(String model, int api) {
            this.model = model;
            this.api = api;
        }

        public String getModel() {
            return model;
        }

        public int getApi() {
            return api;
        }

        private String model;
        private int api;
    }

    private void initRenderer(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            deviceSupported = true;
        }
        // deviceSupported ends up as the whitelist result, and isDeviceSupported reports that
        // value.
        deviceSupported = isDeviceInWhitelist();


        // 初始化滤镜引擎
        FilterEngine.init(this);
        this.filterEngine = FilterEngine.getInstance();

        // GLSurfaceView needs the GLES client version chosen before setRenderer, which starts the
        // GL thread.
        setEGLContextClientVersion(2);
        // 设置相机消息处理线程
        handlerThread = new HandlerThread("CameraHandlerThread");
        handlerThread.start();
        // Binding the handler to the new thread's looper keeps onCameraMessage and everything it
        // posts off the UI thread.
        cameraHandler = new CameraHandler(handlerThread.getLooper(), this);
        // 初始化渲染器
        renderer = new FilterRenderer(this);
        // 渲染器日志配置
        if (renderer != null){
            renderer.setLogConfig(logLevel, logPath);
            renderer.setLogger(logger);
        }
        // With RENDERMODE_WHEN_DIRTY a frame is drawn only when onFrameAvailable
        // calls requestRender.
        setRenderer(renderer);
        // 仅在请求时渲染
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        if (logger != null){
            logger.writeLog(4, "init camera surface view", "info");}
    }

    /**
     * camera截屏请求
     */
    public void enableScreenShot() {
        // Takes effect on the next frame passed to onPreviewFrame, which only happens after
        // onFrameAvailable has installed the preview callback.
        this.screenShotRequested = true;
    }

    /**
     * Camera相机管理器
     *
     * @param videoCameraManager camera相机管理器
     */
    public void setVideoCameraManager(VideoCameraManager videoCameraManager) {
        this.videoCameraManager = videoCameraManager;
    }


    /**
     * 设置窗口管理器
     * @param windowManager 窗口管理器
     */
    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setSurfaceSize(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    /**
     * 设置预览尺寸
     */
    public void setPreviewDimensions(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public void setMediaCapturePara(MediaCapturePara mediaCapturePara) {
        this.mediaCapturePara = mediaCapturePara;
        
        // The engine receives the capture parameters together with the current frameInterval as
        // its statistics interval.
        filterEngine.setMediaCapturePara(this.mediaCapturePara);
        filterEngine.setStatisticsInterval(frameInterval);
    }

    public MediaCapturePara getMediaCapturePara() {
        return mediaCapturePara;
    }

    public void resetPreviewFlag() {
        this.previewCallbackSet = false;
    }

    /**
     * 暂停相机预览
     */
    public void pauseCamera() {
        // Clearing previewCallbackSet makes the next onFrameAvailable register this view as
        // preview callback again once frames resume.
        paused = true;
        previewCallbackSet = false;
        // 暂停渲染器
        renderer.pause();
    }

    /**
     * 重置相机预览
     */
    public void resetSession() {
        // Does what markStopped does and also zeroes the session counter shared by all instances.
        sSessionCounter = 0;
        paused = true;
        previewCallbackSet = false;
    }

    public void markStopped() {
        paused = true;
        previewCallbackSet = false;
    }

    public void resumeRendering() {
        // Leaves previewCallbackSet alone, so registering the preview callback again still waits
        // for the next onFrameAvailable.
        paused = false;
        // 恢复渲染器
        renderer.resume();
    }

    public void setCameraOpened(boolean cameraStatus){
        cameraOpened = cameraStatus;
    }

    public FilterRenderer getRenderer() {
        return renderer;
    }

    public CameraHandler getCameraHandler() {
        return cameraHandler;
    }

    public boolean isDeviceSupported() {
        return deviceSupported;
    }

    /**
     * 恢复当前camera view
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 停止当前camera view
     */
    @Override
    public void onPause() {
        // Drops queued camera messages and posted runnables, including a preview start that has
        // not begun, before the view pauses.
        cameraHandler.removeCallbacksAndMessages(null);
        // The release is queued to the GL thread because GL objects must be freed on the thread
        // that owns their context.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.release();
            }
        });
        if (logger != null){
            logger.writeLog(4, "pause camera surface view", "info");}

        super.onPause();
    }

    /**
     * 销毁camera
     */
    public void destroyCamera() {
        // Pending work is dropped first, and then quit stops the looper, so nothing queued
        // afterwards runs.
        cameraHandler.removeCallbacksAndMessages(null);
        if (!handlerThread.isInterrupted()) {
            try {
                handlerThread.quit();
                handlerThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (logger != null){
            logger.writeLog(4, "destroy camera surface view", "info");}
    }

    /**
     * 设置滤镜
     *
     * @param filterId 滤镜ID
     */
    public void setFilter(int filterId) {
        renderer.setFilter(filterId);
    }

    /**
     * 设置滤镜参数
     *
     * @param value 滤镜参数值
     */
    public void setFilterIntensity(int value) {
        renderer.setFilterValue(value);
    }

    /**
     * 设置日志配置
     */
    public void setLogConfig(int logLevel, String path) {
        this.logLevel = logLevel;
        this.logPath = path;

        if (renderer != null){
            renderer.setLogConfig(this.logLevel, this.logPath);
        }

        if (filterEngine != null){
            filterEngine.setLogConfig(this.logLevel, this.logPath);
        }
    }

    /**
     * 设置日志工具
     */
    public void setLogger(LsLogUtil logger) {
        this.logger = logger;

        if (renderer != null){
            renderer.setLogger(this.logger);
        }

        if (filterEngine != null){
            filterEngine.setLogger(this.logger);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();

        // 设置预览callback
        if (!previewCallbackSet) {
            if (videoCameraManager != null && videoCameraManager.getCamera() != null) {
                videoCameraManager.getCamera().setPreviewCallback(this);

                previewCallbackSet = true;

                if (logger != null){
                    logger.writeLog(4, "onFrameAvailable success", "info");}
            }else{
                if (logger != null){
                    logger.writeLog(1, "onFrameAvailable error", "error");}
            }
        }
    }

    // PreviewCallback
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Runs for every preview frame but only does work when a screenshot was requested.
        if (screenShotRequested) {
            // data is read as NV21 at previewWidth × previewHeight. A 640×480 preview needs
            // 640*480*3/2 = 460800 bytes.
            YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21, this.previewWidth, this.previewHeight, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole frame is compressed into memory as a JPEG at quality 80.
            yuvimage.compressToJpeg(new Rect(0, 0, this.previewWidth, this.previewHeight), 80, baos);

            mediaCapturePara.onScreenShot(baos.toByteArray());

            // Clearing the flag after delivery means one request yields one image.
            screenShotRequested = false;
        }
    }

    /**
     * Callback shape for raw preview frames together with a frame rate and a source count;
     * setPreviewFrameListener stores it.
     */
    public interface PreviewFrameListener {
        /**
         * 预览帧监听器
         *
         * @param frameData        预览帧数据
         * @param camera           相机对象
         * @param previewFrameRate 预览帧率
         * @param sourceCount      源计数
         */
        void onFrame(byte[] frameData, Camera camera, int previewFrameRate,
                     int sourceCount);
    }

    @Override
    public void onCameraMessage(final Message msg) {
        // Runs on the camera thread, dispatched by CameraHandler.handleMessage.
        switch (msg.what) {
            case CameraHandler.MSG_SET_TEXTURE: {
                // msg.obj must be a SurfaceTexture here; any other object throws
                // ClassCastException.
                final SurfaceTexture surfaceTexture = (SurfaceTexture) msg.obj;
                // Frames of this texture now reach onFrameAvailable, which requests renders and
                // installs the preview callback.
                surfaceTexture.setOnFrameAvailableListener(this);
                // Posted as a separate runnable, so the preview start runs on the same thread
                // after this message returns.
                cameraHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(videoCameraManager != null){
                            videoCameraManager.setSurfaceTexture(surfaceTexture);
                            // The camera manager's preview size replaces any value set through
                            // setPreviewDimensions.
                            previewWidth = videoCameraManager.getPreviewWidth();
                            previewHeight = videoCameraManager.getPreviewHeight();
                        }

                        // 按预览分辨率选择采集帧率
                        int mFrameRate = 20;

                        if (previewWidth == 800 && previewHeight == 600){
                            mFrameRate = 25;
                        }

                        if (previewWidth == 640 && previewHeight == 480){
                            mFrameRate = 20;
                        }

                        if (previewWidth == 320 && previewHeight == 240){
                            mFrameRate = 15;
                        }

                        try {
                            // Blocks the camera thread for one second before preview starts, and
                            // messages queued in the meantime wait behind it.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                        if (videoCameraManager != null){
                            // setWindowManager must have been called before this point, because
                            // the display rotation is read without a null check.
                            videoCameraManager.startPreview(previewWidth, previewHeight,
                                    windowManager.getDefaultDisplay().getRotation(),
                                    mFrameRate);
                        }

                        // The started notice is sent only when cameraOpened is true, and it needs
                        // mediaCapturePara to be set.
                        if (cameraOpened) {
                            mediaCapturePara.onCameraPreviewStarted();
                        }
                    }
                });
            }
            break;
            case CameraHandler.MSG_PREVIEW_FRAME: {
                final byte[] data = (byte[]) msg.obj;
                cameraHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    /**
     * Holds a model name and an API level that isDeviceInWhitelist matches together.
     */
    public class WhitelistEntry {

        public WhitelistEntry(String model, int api) {
            this.model = model;
            this.api = api;
        }

        public String getModel() {
            return model;
        }

        public int getApi() {
            return api;
        }

        private String model;
        private int api;
    }


    /**
     * 设置相机预览尺寸
     * @param previewWidth 长
     * @param previewHeight 宽
     */
    @Override
    public void setPreviewSize(int previewWidth, int previewHeight) {
        // Orients the preview size to the screen: on a portrait screen the shorter side becomes
        // the width, and on a landscape screen the longer side does. A 1280×720 preview on a
        // portrait screen gives width 720 and height 1280, so aspectRatio = 1280/720 ≈ 1.778.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (screenWidth < screenHeight) {
            maxWidth = previewWidth < previewHeight ? previewWidth : previewHeight;
            maxHeight = previewWidth < previewHeight ? previewHeight : previewWidth;
        } else {
            maxWidth = previewWidth > previewHeight ? previewWidth : previewHeight;
            maxHeight = previewWidth > previewHeight ? previewHeight : previewWidth;
        }
        aspectRatio = (float)maxHeight / maxWidth;
        // The oriented sizes were needed only for the ratio. From here maxWidth and maxHeight hold
        // the screen size and act as caps in measureWidth and measureHeight.
        maxWidth = screenWidth;
        maxHeight = screenHeight;
        requestLayout();
    }

    // 按预览宽高比测量视图尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int previewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int previewWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int previewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int previewHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // maxWidth and maxHeight stay 0 until setPreviewSize runs, so until then the superclass
        // measures the view.
        if (0 < maxWidth && 0 < maxHeight) {
            int calculatedHeight = (int)(measureWidth(previewWidth, previewWidthMode) * aspectRatio);

            if ((previewHeightMode != MeasureSpec.UNSPECIFIED) && (calculatedHeight > previewHeight)){
                int calculatedWidth = (int)((float)previewHeight / aspectRatio);
            }

            int measuredWidth;
            int measuredHeight;

            // When the space is taller than the ratio, the height is filled and the width derived;
            // otherwise the width is filled and the height derived. With ratio 1.778, an exact
            // 1080×2160 space (2.0) gives 1215×2160, and 1080×1800 (1.667) gives 1080×1920. The
            // view keeps the preview ratio and may extend past the space on one side.
            if ((measureHeight(previewHeight, previewHeightMode) * 1.0 / measureWidth(previewWidth, previewWidthMode)) > aspectRatio){
                measuredHeight = measureHeight(previewHeight, previewHeightMode);
                measuredWidth = (int)(measuredHeight / aspectRatio);
            }else{
                measuredWidth = measureWidth(previewWidth, previewWidthMode);
                measuredHeight = (int)(measuredWidth * aspectRatio);
            }

            setMeasuredDimension(measuredWidth, measuredHeight);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * UNSPECIFIED returns the screen width held in maxWidth, EXACTLY returns the spec size, and
     * AT_MOST returns the smaller of the spec size and the screen width.
     */
    protected int measureWidth(int previewWidth, int previewWidthMode) {
        int width;
        if (previewWidthMode == MeasureSpec.UNSPECIFIED) {
            width = maxWidth;
        } else if (previewWidthMode == MeasureSpec.EXACTLY) {
            width = previewWidth;
        } else {
            width = Math.min(previewWidth, maxWidth);
        }
        return width;
    }

    /**
     * The same rules as measureWidth, capped by the screen height.
     */
    protected int measureHeight(int previewHeight, int previewHeightMode) {
        int height;
        if (previewHeightMode == MeasureSpec.UNSPECIFIED) {
            height = maxHeight;
        } else if (previewHeightMode == MeasureSpec.EXACTLY) {
            height = previewHeight;
        } else {
            height = Math.min(previewHeight, maxHeight);
        }
        return height;
    }

    // Camera Handler
    public static class CameraHandler extends Handler {
        /**
         * onCameraMessage matches these codes; SET_TEXTURE expects a SurfaceTexture in msg.obj and
         * PREVIEW_FRAME a byte array.
         */
        public static final int MSG_SET_TEXTURE = 1001;
        public static final int MSG_PREVIEW_FRAME = 1002;

        private CameraMessageListener listener;

        public CameraHandler(Looper looper, CameraMessageListener listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            listener.onCameraMessage(msg);
        }
    }

    public void setPreviewFrameListener(PreviewFrameListener previewFrameListener) {
        this.previewFrameListener = previewFrameListener;
    }

    /**
     * 获取滤镜引擎
     */
    public FilterEngine getFilterEngine(){
        return filterEngine;
    }

    /**
     * 设置统计时间间隔
     */
    public void setStaticTimeInterval(int interval){
        this.frameInterval = interval;
        // The engine receives the new interval at once; the constructor sets filterEngine, so it
        // is not null here.
        filterEngine.setStatisticsInterval(frameInterval);
    }
}
