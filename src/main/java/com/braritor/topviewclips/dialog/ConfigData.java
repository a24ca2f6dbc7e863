package com.braritor.topviewclips.dialog;

import android.graphics.RectF;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The demo's editor, export, camera and trim settings. Plain public fields and a no-arg
 * constructor, so Gson can store and restore it (SdkService.saveObject/restoreObject). A new
 * instance holds the defaults.
 */
public class ConfigData {
    /* 编辑界面 */
    public boolean enableWizard = false;
    public boolean enableAutoRepeat = true;
    public boolean enableAlbumCamera = true;
    public boolean useCustomAlbum = false;
    public boolean enableLocalMusic = true;
    public boolean enableMV = true;
    public boolean enableDraft = true;
    public boolean enableCollage = true;
    public boolean enableCover = true;
    public boolean enableGraffiti = true;
    public boolean enableSoundEffect = true;
    public boolean enableDewatermark = true;
    public boolean enableTitlingAndSpecialEffectOuter = false;
    /* 1: the SDK's first voice layout */
    public int voiceLayoutType = 1;
    /* 0: pictures and videos, 1: videos only, 2: pictures only */
    public int albumSupportFormatType = 0;
    /* 0: proportion follows the media */
    public int videoProportionType = 0;
    /* 0: no limit */
    public int albumMediaCountLimit = 0;
    /* Own resource server: all resource URLs point at customApi when on */
    public boolean enableNewApi = false;
    public String customApi = "";

    /* 编辑导出模块 */
    public boolean enableSoundTrack = true;
    public boolean enableDubbing = true;
    public boolean enableSound = true;
    public boolean enableMusicMany = true;
    public boolean enableFilter = true;
    public boolean enableTitling = true;
    public boolean enableSpecialEffects = true;
    public boolean enableEffects = true;
    public boolean enableClipEditing = true;

    /* 片段编辑模块 */
    public boolean enableImageDuration = true;
    public boolean enableEdit = true;
    public boolean enableTrim = true;
    public boolean enableVideoSpeed = true;
    public boolean enableSplit = true;
    public boolean enableCopy = true;
    public boolean enableProportion = true;
    public boolean enableSort = true;
    public boolean enableText = true;
    public boolean enableReverse = true;

    /* 导出 */
    public boolean enableWatermark = false;
    public boolean enableTextWatermark = false;
    /* Watermark area as fractions of the frame: the whole frame */
    public RectF watermarkShowRectF = new RectF(0, 0, 1, 1);
    /* null: no trailer */
    public String videoTrailerPath = null;
    /* Seconds; 0: the whole length */
    public float exportVideoDuration = 0;

    /* 录制 */
    public boolean useMultiShoot = false;
    public boolean isSaveToAlbum = false;
    /* Off: the project holds no beauty-filter licence pack (authpack) */
    public boolean isDefaultFace = false;
    public boolean isDefaultRearCamera = true;
    public boolean enableAlbum = true;
    public boolean hideMV = false;
    public boolean hidePhoto = false;
    public boolean hideRec = false;
    public boolean enableCameraWatermark = false;
    /* Seconds the camera watermark shows at the end */
    public float cameraWatermarkEnd = 2.0f;
    public boolean enableAntiChange = false;
    public boolean enableFrontMirror = false;
    public boolean enablePlayMusic = false;
    public boolean enableBeauty = true;
    /* Seconds */
    public int cameraMinTime = 3;
    public int cameraMaxTime = 15;
    public int cameraMVMinTime = 3;
    public int cameraMVMaxTime = 15;
    /* 0: follows the device */
    public int mRecordOrientation = 0;

    /* 截取 */
    public boolean default1x1CropMode = false;
    public boolean enable1x1 = true;
    /* 0: the SDK's default */
    public int mTrimReturnMode = 0;
    /* 0: free trimming */
    public int mTrimType = 0;
    /* Seconds: the two fixed durations, and the single fixed one */
    public float trimTime1 = 15;
    public float trimTime2 = 30;
    public float trimSingleFixedDuration = 15;

    /**
     * Copies every field of config into this one; the watermark area is copied, not shared.
     */
    public void setConfig(ConfigData config) {
        try {
            for (Field field : ConfigData.class.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(this, field.get(config));
                }
            }
        } catch (IllegalAccessException e) {
            // Public fields only; cannot happen.
            throw new IllegalStateException(e);
        }
        if (config.watermarkShowRectF != null) {
            watermarkShowRectF = new RectF(config.watermarkShowRectF);
        }
    }
}
