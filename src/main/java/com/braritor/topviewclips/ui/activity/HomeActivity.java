/*
 * Serves as the home screen. It lists saved drafts and the videos found on external storage,
 * builds editor, camera and trim settings from one persisted ConfigData, and starts SDK screens
 * whose results come back here. onCreate binds the views and then runs initData, initViews,
 * initEvents and registerAllResultHandlers. The last of these fills a request-code-to-handler
 * SparseArray and gives it to a FunctionHandler, and every onActivityResult call is passed to that
 * FunctionHandler. Most handlers chain into another SDK screen launched with EDIT_REQUEST_CODE, so
 * those flows end in editResultHandler, which exports and plays the returned path. configData is
 * shared state read by every init*Config method, so those methods must be called again whenever it
 * changes.
 */
package com.braritor.topviewclips.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.Trailer;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.models.Watermark;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.SdkService;
import com.rd.veuisdk.database.DraftData;
import com.rd.veuisdk.manager.CameraConfiguration;
import com.rd.veuisdk.manager.EditObject;
import com.rd.veuisdk.manager.ExportConfiguration;
import com.rd.veuisdk.manager.FaceuInfo;
import com.rd.veuisdk.manager.TrimConfiguration;
import com.rd.veuisdk.manager.UIConfiguration;
import com.rd.veuisdk.manager.VEOSDBuilder;
import com.rd.veuisdk.manager.VideoMetadataRetriever;
import com.rd.veuisdk.model.ShortVideoInfoImp;
import com.braritor.topviewclips.AppImpl;
import com.braritor.topviewclips.DraftListActivity;
import com.braritor.topviewclips.FunctionHandler;
import com.braritor.topviewclips.MainActivity;
import com.braritor.topviewclips.R;
import com.braritor.topviewclips.authpack;
import com.braritor.topviewclips.bean.MessageEvent;
import com.braritor.topviewclips.bean.WorkBean;
import com.braritor.topviewclips.dialog.AudioConfigDialog;
import com.braritor.topviewclips.dialog.ConfigData;
import com.braritor.topviewclips.dialog.ConfigDialogListener;
import com.braritor.topviewclips.dialog.EditorUIAndExportConfigDialog;
import com.braritor.topviewclips.ui.adapter.WorkAdapter;
import com.braritor.topviewclips.ui.base.BaseFragmentActivity;
import com.braritor.topviewclips.ui.constant.Constants;
import com.braritor.topviewclips.ui.listener.RecyclerViewItemClickListener;
import com.braritor.topviewclips.ui.view.LeftPopupWindow;
import com.braritor.topviewclips.utils.FileSizeUtil;
import com.braritor.topviewclips.utils.SDKUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends BaseFragmentActivity {
    public static final String TAG = HomeActivity.class.getSimpleName();
    private static final int REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS = 0x01;
    /**
     * Request code given to nearly every editing launch in this class. It is registered to
     * editResultHandler, which makes that handler the common last step of the album, camera, trim
     * and effect flows.
     */
    public static final int EDIT_REQUEST_CODE = 0x66;
    /**
     * Holds this activity only through a weak reference. The item-click listener takes the popup
     * window's activity from that reference, and onKeyDown posts the delayed reset of the exit
     * flag on this handler.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * The fields annotated with BindView are injected by ButterKnife.bind in onCreate, so they
     * must not be used before that call. They are released through unBinder in onDestroy.
     */
    @BindView(R.id.header_left)
    ImageView headerLeft;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_right)
    ImageView headerRight;
    @BindView(R.id.work_create)
    LinearLayout workCreate;
    @BindView(R.id.work_edit)
    TextView workEdit;
    @BindView(R.id.recycler_work)
    RecyclerView recyclerWork;
    /**
     * Wraps the same workBeanList instance that refreshData clears and refills. The adapter
     * therefore only needs notifyDataSetChanged after each rebuild, never a new list.
     */
    private WorkAdapter workAdapter;
    private List<WorkBean> workBeanList;
    private Unbinder unBinder;
    /**
     * The single item popup currently tracked. The click listener compares its WorkBean with the
     * tapped row to decide whether to close it or replace it.
     */
    LeftPopupWindow leftPopupWindow;
    /**
     * Created only at the end of registerAllResultHandlers. onActivityResult depends on it, so
     * that registration must stay inside onCreate.
     */
    private FunctionHandler mFunctionHandler;
    /**
     * Filled once in initData from authpack.A(). It is passed unchanged to both camera builders
     * through setPack.
     */
    private byte[] authpackArr = null;
    /**
     * User settings shared by every configuration builder here. initData restores them from
     * SharedPreferences, the settings dialog replaces their contents, and resetConfigInstanceState
     * drops them back to defaults.
     */
    private ConfigData configData;
    /**
     * Set after the settings dialog is created and cleared in its onDismiss callback, so only one
     * settings dialog can be open at a time.
     */
    private boolean isConfigDialogShow = false;
    /**
     * Time of the last accepted header or work click, used for the 500 ms debounce in
     * onViewClicked. initData sets it to the creation time, so clicks in the first half second
     * after creation are ignored too.
     */
    private long lastClickTime;

    /**
     * test resource.
     */
    private String EDIT_WATERMARK_PATH = null;
    /**
     * These demo media paths are all built in initData under the application's custom path.
     * exportDemoResource copies the matching bundled assets to them when any of the four files is
     * not valid.
     */
    private String EDIT_PICTURE_PATH = null;
    private String EDIT_L_VIDEO_PATH = null;
    private String EDIT_S_VIDEO_PATH = null;
    private String EDIT_P_VIDEO_PATH = null;
    /**
     * Each request code below is a key in registeredActivityResultHandlers. The values must stay
     * distinct from one another and from EDIT_REQUEST_CODE, because registering a duplicate key
     * replaces the handler stored earlier.
     */
    private final int CAMERA_REQUEST_CODE = 0x64;
    private final int ALBUM_REQUEST_CODE = 0x65;
    private final int ALBUM_PLAYER_REQUEST_CODE = 0x3f4;
    private final int CAMERA_ANTI_CHANGE_REQUEST_CODE = 0x3f5; // 默认防抖
    private final int ALBUM_ANIMATION_REQUEST_CODE = 0x3f6;        // 默认动画
    private final int ALBUM_POINTF_REQUEST_CODE = 0x410;        // 关键帧动画
    private final int ALBUM_QUIK_REQUEST_CODE = 0x41a;
    private final int ALBUM_SOUND_EFFECT_REQUEST_CODE = 0x3f8;
    private final int ALBUM_SILHOUETT_REQUEST_CODE = 0x3f9;
    private final int ALBUM_AE_IMAGE_REQUEST_CODE = 0x3fa;
    private final int ALBUM_ALIEN_REQUEST_CODE = 0x3fc;
    private final int ALBUM_SOUND_EFFECT_NP_REQUEST_CODE = 0x3fd; // 虚拟音效
    private final int ALBUM_SPLICE_REQUEST_CODE = 0x3fe;      // 图片缝合
    private final int TRIM_REQUEST_CODE = 0x67;
    private final int TRIM_ALBUM_REQUEST_CODE = 0x68;
    private final int SHORTVIDEO_CAMERA_REQUEST_CODE = 0x6e;
    private final int SHORTVIDEO_ALBUM_REQUEST_CODE = 0x6f;
    private final int SHORTVIDEO_TRIM_REQUEST_CODE = 0x70;
    private final int ALBUM_REQUEST_EXPORT_CODE = 0x72;
    private final int CAMERA_ALBUM_REQUEST_CODE = 0x74;

    /**
     * Created on first registration and filled by registerAllResultHandlers. After that, the
     * FunctionHandler is the only place it is passed to.
     */
    private SparseArray<MainActivity.ActivityResultHandler> registeredActivityResultHandlers;
    /**
     * On RESULT_OK, reads the album selection from the "album_result" extra. When it has at least
     * one path, the whole list is passed to SdkEntry.quik. An InvalidArgumentException from the
     * SDK is only printed, so the user sees nothing happen.
     */
    private MainActivity.ActivityResultHandler ablumQuikResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0) {
                    try {
                        SdkEntry.quik(HomeActivity.this, paths, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Result code 10 is tested before RESULT_OK. For this code the camera result opens the album
     * in mode 1 under SHORTVIDEO_ALBUM_REQUEST_CODE instead of editing. That album's handler can
     * send code 11 back to recording, so the two screens can hand off to each other repeatedly.
     */
    private MainActivity.ActivityResultHandler shortvideoCameraResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode ==  10) {
                SdkEntry.openAlbum(context, 1, SHORTVIDEO_ALBUM_REQUEST_CODE);
            } else if (resultCode == Activity.RESULT_OK) {
                // Any face-effect parameters returned by the camera are only logged. Editing
                // continues with or without them.
                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }
                // The editor always gets a one-element list holding the recorded video path,
                // whether or not that extra is present.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(data.getStringExtra("intent_key_video_path"));
                try {
                    SdkEntry.editMedia(context, paths, EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Handles the short-video album. Result code 11, marked as shooting, relaunches recording
     * under SHORTVIDEO_CAMERA_REQUEST_CODE. RESULT_OK either edits the selection directly or sends
     * its first clip to trimming.
     */
    private MainActivity.ActivityResultHandler shortvideoAlbumResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == 11) { // 拍摄
                SdkEntry.record(context, SHORTVIDEO_CAMERA_REQUEST_CODE);
            } else if (resultCode == Activity.RESULT_OK) {
                // Returns quietly when no list is returned or its first entry is null. Only the
                // first path is probed below.
                final ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths == null || paths.get(0) == null) {
                    return;
                }
                String firstPath = paths.get(0);
                // Uses the SDK's own metadata retriever. Keys 5, 3 and 2 are read here as duration
                // in seconds, width and height, and the strings are parsed directly with valueOf.
                VideoMetadataRetriever metadataRetriever = new VideoMetadataRetriever();// 视频信息获取器
                metadataRetriever.setDataSource(firstPath);//设置媒体路径,可能是本地的，也可能是网络
                float seconds = Float.valueOf(metadataRetriever.extractMetadata(5));// 获取采集时长总长度
                int width = Integer.valueOf(metadataRetriever.extractMetadata(3));
                int height = Integer.valueOf(metadataRetriever.extractMetadata(2));
                // A 12.5 s clip at 720x720 passes both tests and all selected paths go straight to
                // the editor. A 12.5 s clip at 1280x720, or a 20 s square clip, falls through and
                // only its first path is opened for trimming.
                if (seconds < 15.f && width == height) { // 小于15秒 且 宽高相等则不作剪裁

                    try {
                        SdkEntry.editMedia(HomeActivity.this, paths, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // 其余情况剪裁
                try {
                    // The trim result returns under SHORTVIDEO_TRIM_REQUEST_CODE, so
                    // shortvideoTrimResultHandler continues into the editor.
                    SdkEntry.trimVideo(HomeActivity.this, paths.get(0), SHORTVIDEO_TRIM_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Rebuilds the trimmed clip as an EditObject. When the trim screen returned a crop Rect, it is
     * converted to the RectF the EditObject expects. Start and end times default to 0 when their
     * extras are missing.
     */
    private MainActivity.ActivityResultHandler shortvideoTrimResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                EditObject editObject = new EditObject(data.getStringExtra("trim_media_path"));
                Rect rect = data.getParcelableExtra("trim_crop_rect");
                if (rect != null) {
                    editObject.setCropRect(new RectF(rect));
                }
                editObject.setStartTime(data.getFloatExtra("trim_start_time", 0));
                editObject.setEndTime(data.getFloatExtra("trim_end_time", 0));
                try {
                    SdkEntry.editMedia(context, editObject, EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Same album flow as ablumAnimationResultHandler, except that it passes false as the third
     * argument of SdkEntry.onAnimation instead of true.
     */
    private MainActivity.ActivityResultHandler ablumPointFResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0) {
                    SdkEntry.onAnimation(HomeActivity.this, paths, false, EDIT_REQUEST_CODE);
                }
            }
        }
    };
    /**
     * Last step of the editing flows. Unlike most handlers here, it checks data for null before
     * reading the "edit_result" path, and it exports and plays only a non-null path.
     */
    private MainActivity.ActivityResultHandler editResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String path = data.getStringExtra("edit_result");
                if (null != path) {
                    Log.d(TAG, path);

                    onVideoExportPlay(path);
                }
            }
        }
    };
    /**
     * Reports the trim result through the log and a long toast. It does not open the editor.
     */
    private MainActivity.ActivityResultHandler trimResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                float startTime = data.getFloatExtra("trim_start_time", 0);
                float endTime = data.getFloatExtra("trim_end_time", 0);
                String trim_media_path = data.getStringExtra("trim_media_path");
                Rect crop_rect = data.getParcelableExtra("trim_crop_rect");
                String logs = "";
                // The times appear in the message only when both are non-zero. A trim from 0 s to
                // 5 s therefore reports just the crop rect and the path, as if no time range had
                // been chosen.
                if (startTime != 0 && endTime != 0) {
                    logs = "截取开始时间:" + startTime + "s,结束时间:" + endTime + "s\n裁剪区域：" + crop_rect + "...视频:" + trim_media_path;
                } else {
                    logs = "裁剪区域：" + crop_rect + "...视频:" + trim_media_path;
                }
                Log.d(TAG, logs);
                Toast.makeText(context, logs, Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Opens the first selected clip in the trim screen. It returns quietly when there is no list
     * or the first entry is null.
     */
    private MainActivity.ActivityResultHandler trimAlbumResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths == null) {
                    return;
                }
                final String path = paths.get(0);
                if (path == null) {
                    return;
                }
                // Pushes the current configData trim settings into the SDK just before launch, so
                // the trim screen reflects any change made since the last settings save.
                initTrimConfig();
                try {
                    SdkEntry.trimVideo(context, path, TRIM_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Plays the first selected path without editing, and only when that path is non-empty.
     */
    private MainActivity.ActivityResultHandler albumPlayerResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    SDKUtils.onPlayVideo(context, paths.get(0));
                }
            }
        }

    };
    /**
     * Sends every selected path to SdkEntry.onAnimation with true as its flag. The result returns
     * under EDIT_REQUEST_CODE and is then exported and played.
     */
    private MainActivity.ActivityResultHandler ablumAnimationResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0) {
                    SdkEntry.onAnimation(HomeActivity.this, paths, true, EDIT_REQUEST_CODE);
                }
            }
        }
    };
    /**
     * Sends the whole selection to SdkEntry.musicFilter once the first entry is non-empty. The
     * result comes back through editResultHandler.
     */
    private MainActivity.ActivityResultHandler albumSoundEffectResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    try {
                        SdkEntry.musicFilter(context, paths, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Same pattern as albumSoundEffectResultHandler, but the selection goes to
     * SdkEntry.virtualAudioFilter.
     */
    private MainActivity.ActivityResultHandler albumSoundEffectNpResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    try {
                        SdkEntry.virtualAudioFilter(context, paths, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Only the first selected path is passed to SdkEntry.silhouette. Any other selected paths are
     * ignored.
     */
    private MainActivity.ActivityResultHandler albumSilhouetteResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    try {
                        SdkEntry.silhouette(context, paths.get(0), EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Sends the full selection to SdkEntry.alien when its first entry is non-empty. Errors are
     * only printed.
     */
    private MainActivity.ActivityResultHandler albumAlienResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    try {
                        SdkEntry.alien(context, paths, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Passes the selection to SdkEntry.AEAnimation with true as the final argument. The result
     * returns under EDIT_REQUEST_CODE.
     */
    private MainActivity.ActivityResultHandler albumAEImageResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    try {
                        SdkEntry.AEAnimation(context, paths, EDIT_REQUEST_CODE, true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Sends the selected images to SdkEntry.splice. The stitched result is handled by
     * editResultHandler like the other effect flows.
     */
    private MainActivity.ActivityResultHandler albumSpliceImageResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    try {
                        SdkEntry.splice(context, paths, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Handles the main camera. Result code 10 opens the album in mode 0 under
     * CAMERA_ALBUM_REQUEST_CODE. RESULT_OK edits whatever the camera produced.
     */
    private MainActivity.ActivityResultHandler cameraResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode ==  10) {
                SdkEntry.openAlbum(context, 0, CAMERA_ALBUM_REQUEST_CODE);
            } else if (resultCode == Activity.RESULT_OK) {
                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }
                // Both the video path and the picture path are always added, even when one is
                // null, so the editor can receive a two-element list with a null entry.
                ArrayList<String> paths = new ArrayList<>();
                String videoPath = data
                        .getStringExtra("intent_key_video_path");
                String picturePath = data
                        .getStringExtra("intent_key_picture_path");
                paths.add(videoPath);
                paths.add(picturePath);

                final String path = String.format("Video path：%s,Picture path：%s", videoPath, picturePath);
                Log.e(TAG, path);
                // 判断格式
                if (configData.albumSupportFormatType == 2) {
                    if (videoPath != null) {
                        SdkEntry.selectMedia(context);
                        return;
                    }
                } else if (configData.albumSupportFormatType == 1) {
                    if (picturePath != null) {
                        SdkEntry.selectMedia(context);
                        return;
                    }
                }

                // The "intent_key_use_mv_edit" extra chooses which configuration is applied before
                // editing. When it is true, the fixed short-video camera, UI and trim setup
                // replaces the user's editor settings. Otherwise the settings are rebuilt from
                // configData.
                if (data.getBooleanExtra("intent_key_use_mv_edit", false)) {
                    Log.e(TAG, "onActivityResult: mv");
                    initCameraShortVideoConfig();
                } else {
                    Log.e(TAG, "onActivityResult: false");
                    initEditorUIAndExportConfig();
                }
                try {
                    SdkEntry.editMedia(context, paths, EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Skips the editor entirely. The recorded video is exported and played at once, and the
     * picture path is only logged.
     */
    private MainActivity.ActivityResultHandler cameraAntiChangeResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                final String videoPath = data
                        .getStringExtra("intent_key_video_path");
                final String picturePath = data
                        .getStringExtra("intent_key_picture_path");
                final String path = String.format("Video path：%s,Picture path：%s", videoPath, picturePath);
                Log.d(TAG, path);
                onVideoExportPlay(videoPath);
            }
        }
    };
    /**
     * Result code 11, marked as shooting, starts recording under CAMERA_REQUEST_CODE, so the
     * capture is then handled by cameraResultHandler. RESULT_OK reapplies the editor settings and
     * edits the selection.
     */
    private MainActivity.ActivityResultHandler albumResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode ==  11) { // 拍摄
                SdkEntry.record(context, CAMERA_REQUEST_CODE);
            } else if (resultCode == Activity.RESULT_OK) {

                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                initEditorUIAndExportConfig();
                try {
                    SdkEntry.editMedia(context, paths, EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Reached after the camera's code-10 result opens the album. It reapplies the editor settings
     * from configData before editing the chosen media.
     */
    private MainActivity.ActivityResultHandler cameraAlbumResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                initEditorUIAndExportConfig();
                try {
                    SdkEntry.editMedia(context, paths, EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Exports the selected media straight to a file without opening the editor. The probe loop
     * only logs each file's duration and detected configuration.
     */
    private MainActivity.ActivityResultHandler albumExportResultHandler = new MainActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                VideoConfig vec = null;
                // A fresh VideoConfig is filled for every path so that each logged entry reflects
                // only that file.
                for (String path : paths) {
                    vec = new VideoConfig();
                    float duration = VirtualVideo.getMediaInfo(path, vec, true);
                    Log.d(TAG, path + "," + duration + "," + vec);
                }
                // Replaced with a new VideoConfig so that values probed from the last file do not
                // carry into the export settings.
                vec = new VideoConfig();
                int videoBitrate = 4000000;
                vec.setVideoEncodingBitRate(videoBitrate);

                // A value of 0 in AudioConfigDialog means that no override was set, and the
                // VideoConfig's own value is used. For example, audioSampleRate 0 falls back to
                // vec.getAudioSampleRate(), while 44100 is used as given.
                int channels = AudioConfigDialog.audioNumChannel == 0 ? vec.getAudioNumChannels() : AudioConfigDialog.audioNumChannel;
                int sampleRate = AudioConfigDialog.audioSampleRate == 0 ? vec.getAudioSampleRate() : AudioConfigDialog.audioSampleRate;
                int bitRate = AudioConfigDialog.audioBitRate == 0 ? vec.getAudioBitrate() : AudioConfigDialog.audioBitRate;
                vec.setAudioEncodingParameters(channels, sampleRate, bitRate);
                // icon watermark
                Watermark watermark = new Watermark(EDIT_WATERMARK_PATH);
                // 设置显示的位置
                watermark.setShowRect(new RectF(0.f, 1.0f, 1.f, 1.f));
                // 片尾
                Trailer trailer = new Trailer(SDKUtils.createVideoTrailerImage(HomeActivity.this, "秀友",
                        480, 50, 50), 2.0f, 0.5f);
                // The output always goes to export.mp4 at the root of external storage, so each
                // export replaces the previous one. The listener keeps the same path so that it
                // can play the file when the export ends.
                String path = Environment.getExternalStorageDirectory()
                        + "/export.mp4";
                ExportVideoLisenter listener = new ExportVideoLisenter(path);
                try {
                    SdkEntry.exportVideo(HomeActivity.this,
                            vec, paths, path, watermark, trailer, listener);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Order matters here. Views must be bound before initViews uses them, initData creates the
     * list that the adapter wraps, initEvents needs the adapter, and registerAllResultHandlers
     * creates the FunctionHandler that onActivityResult depends on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        unBinder = ButterKnife.bind(this);
        initData();
        initViews();
        initEvents();
        registerAllResultHandlers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the FunctionHandler, which was given
        // the map of registered handlers.
        mFunctionHandler.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Restores configData before the SDK initialization check and before
     * initEditorUIAndExportConfig runs. The first editor configuration therefore reflects the
     * saved settings rather than the defaults.
     */
    private void initData() {
        lastClickTime = System.currentTimeMillis();
        workBeanList = new ArrayList<>();
        // The custom path comes from AppImpl. Each demo file keeps its asset's own file name under
        // that directory.
        EDIT_PICTURE_PATH = ((AppImpl) getApplication()).getCustomPath() + "/android" + ".jpg";
        EDIT_L_VIDEO_PATH = ((AppImpl) getApplication()).getCustomPath() + "/demoVideo1.mp4";
        EDIT_S_VIDEO_PATH = ((AppImpl) getApplication()).getCustomPath() + "/demoVideo2.mp4";
        EDIT_P_VIDEO_PATH = ((AppImpl) getApplication()).getCustomPath() + "/demoVideo3.mp4";
        EDIT_WATERMARK_PATH = "asset://watermark.png";
        authpackArr = authpack.A();
        restoreConfigInstanceState();
        // Initializes the SDK only when it has not been initialized yet, so recreating this
        // activity does not initialize it twice.
        if (!SdkEntry.isInitialized()) {
            ((AppImpl) getApplication()).initializeSdk();
        }
        exportDemoResource();
        initEditorUIAndExportConfig();
    }

    private void initViews() {
        // The header's left button is hidden on this screen, although its click branch still calls
        // onBackPressed.
        headerLeft.setVisibility(View.GONE);

        // The adapter gets the application context and the live workBeanList. A vertical
        // LinearLayoutManager shows one work per row.
        workAdapter = new WorkAdapter(this.getApplicationContext(), workBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerWork.setLayoutManager(layoutManager);
        recyclerWork.setAdapter(workAdapter);
    }

    private void initEvents() {
        // Only taps on a row's more_info view do anything. Other item clicks and long clicks are
        // ignored.
        workAdapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (v.getId() == R.id.more_info) {

                    // With a popup already open, tapping the same work closes it and stops, like a
                    // toggle. Tapping another work closes it and opens a new one. Every local
                    // video has id -1, so while one local video's popup is open, tapping another
                    // local video only closes it.
                    if (leftPopupWindow != null && leftPopupWindow.isShowing()) {
                        if (leftPopupWindow.getWorkBean().getVideoId() == workBeanList.get(position).getVideoId()) {
                            leftPopupWindow.dismiss();
                            return;
                        } else {
                            leftPopupWindow.dismiss();
                            leftPopupWindow = null;
                        }
                    }
                    // Width depends on the work type: x180 for drafts (type 0) and x120 for local
                    // videos (type 1). Any other type gets width 0.
                    int width = 0;
                    switch (workBeanList.get(position).getType()) {
                        case 0:
                            width = getResources().getDimensionPixelSize(R.dimen.x180);
                            break;
                        case 1:
                            width = getResources().getDimensionPixelSize(R.dimen.x120);
                            break;
                        default:
                    }
                    int height = getResources().getDimensionPixelSize(R.dimen.x32);
                    // The activity is taken from the handler's weak reference. The popup is then
                    // made focusable and touchable outside, and shown beside the tapped view with
                    // an x4 offset.
                    leftPopupWindow = new LeftPopupWindow(mHandler.mReference.get(), workBeanList.get(position), workBeanList.get(position).getType(), width, height);
                    leftPopupWindow.setAnimationStyle(R.style.popuwindow_up_style);  //设置动画
                    leftPopupWindow.setOutsideTouchable(true); //设置外部是否能点击
                    leftPopupWindow.setTouchable(true);
                    leftPopupWindow.setFocusable(true);
                    leftPopupWindow.showAtLocationLeft(v, getResources().getDimensionPixelSize(R.dimen.x4));

                }
            }

            @Override
            public void onLongClick(int position, View v) {

            }
        });
    }

    private void getData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt every time the activity resumes, so drafts and files changed by
        // other screens appear on return.
        refreshData();
    }

    /**
     * Rebuilds the list from scratch: drafts first with type 0, then local files with type 1.
     * Because the list is cleared first, repeated calls never add duplicates.
     */
    private void refreshData() {
        workBeanList.clear();
        // DraftData is initialized with the application context on every refresh, just before
        // getAllDraft is called.
        DraftData.getInstance().initilize(getApplicationContext());
        List<ShortVideoInfoImp> list = DraftData.getInstance()
                .getAllDraft();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                WorkBean bean = new WorkBean();
                ShortVideoInfoImp draftData = list.get(i);
                // The size shown for a draft is taken from the first media of its first scene, not
                // from the whole draft. File.length returns 0 for a missing file, so a moved
                // source shows a zero size instead of failing.
                String importPath = draftData.getSceneList().get(0).getAllMedia().get(0).getMediaPath();
                File file = new File(importPath);
                String size = FileSizeUtil.formatFileSize(file.length());
                bean.setWorkCover(draftData.getCover()); // path
                bean.setWorkName(SDKUtils.getFileNameByDate(draftData.getCreateTime())); // name
                bean.setWorkTime("Updated at: " + SDKUtils.getDate(draftData.getCreateTime())); // time
                bean.setWorkSize(size); // size
                // The draft's duration is formatted through the duration_text string resource.
                bean.setWorkDuration(getString(R.string.duration_text, draftData.getDuration())); // duration
                bean.setVideoId(list.get(i).getId()); // id
                bean.setType(0);
                workBeanList.add(bean);
            }

        }

        initLocalVideo();
        workAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one row for each entry in DCIM/rdve on external storage, and returns quietly when that
     * folder is missing. Each file is read inside its own try block, so a file without readable
     * metadata is skipped and the rest still load.
     */
    private void initLocalVideo() {
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File localPathFile = new File(storagePath + "/DCIM/rdve");
        if (!localPathFile.exists()) return;
        final File[] videoFiles = localPathFile.listFiles();
        if (videoFiles != null && videoFiles.length > 0) {

            for (int i = 0; i < videoFiles.length; i++) {
                try {
                    WorkBean bean = new WorkBean();
                    bean.setType(1);
                    bean.setWorkName(SDKUtils.getFileNameByDate(videoFiles[i].lastModified()));
                    bean.setWorkTime("Updated at: " + SDKUtils.getDate(videoFiles[i].lastModified()));
                    bean.setWorkSize(FileSizeUtil.formatFileSize(videoFiles[i].length()));
                    MediaMetadataRetriever r = new MediaMetadataRetriever();
                    r.setDataSource(videoFiles[i].getAbsolutePath());
                    String duration = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    r.release();
                    // The retriever gives the duration in milliseconds as a string. For example,
                    // "12345" becomes 12.345 seconds for the duration_text resource.
                    float seconds = Integer.parseInt(duration) * 1.f / 1000;// 获取采集时长总长度
                    bean.setWorkDuration(getString(R.string.duration_text, seconds));
                    bean.setWorkCover(videoFiles[i].getAbsolutePath()); // path
                    // Local files have no draft id, so all of them share the value -1.
                    bean.setVideoId(-1); // 本地视频没有草稿ID
                    workBeanList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unbinds the ButterKnife views before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (unBinder != null) {
            unBinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 设置界面
     */
    private void showSettingsDialog() {
        // Returns when a settings dialog is already open. The flag is set after the dialog is
        // constructed and cleared only in its onDismiss callback.
        if (isConfigDialogShow)
            return;
        new EditorUIAndExportConfigDialog(this, new ConfigDialogListener() {
            @Override
            public void onSaveConfigData(ConfigData config) {
                // Copies the dialog's values into the existing or newly created config. The editor
                // is then reconfigured, the camera is set up with UI type 1, and the settings are
                // persisted. Persisting last means that what gets saved is the config just
                // applied.
                initAndGetConfigData().setConfig(config);
                // demo set editor config.
                initEditorUIAndExportConfig();
                // demo set camera config.
                initCameraConfig(1);
                saveConfigInstanceState();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                isConfigDialogShow = false;
            }
        }, configData);
        isConfigDialogShow = true;
    }

    /**
     * 获取CONFIG ，如果没有则返回默认设置的CONFIG
     *
     * @return 配置
     */
    private ConfigData initAndGetConfigData() {
        // Creates a default ConfigData on first use, so callers never get null from this method.
        if (configData == null) {
            configData = new ConfigData();
        }
        return configData;
    }

    /**
     * Drops the current settings and resets AudioConfigDialog's values. Saving then goes through
     * initAndGetConfigData, so a fresh default ConfigData is written, and the toast reports
     * whether that save succeeded.
     */
    private void resetConfigInstanceState() {
        configData = null;
        AudioConfigDialog.reset();
        boolean isSuccess = saveConfigInstanceState();
        Toast.makeText(this, getString(isSuccess ? R.string.reset_all_success : R.string.reset_all_failures),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the whole config under key "CONFIG_DATA" in the private "demo" preferences and
     * returns SdkService's success flag.
     */
    private boolean saveConfigInstanceState() {
        SharedPreferences pref = getSharedPreferences("demo", MODE_PRIVATE);
        return SdkService.saveObject(pref, "CONFIG_DATA", initAndGetConfigData());
    }

    private void restoreConfigInstanceState() {
        SharedPreferences pref = getSharedPreferences("demo", MODE_PRIVATE);
        // The current config, or a new default one, is passed as the fallback value for
        // restoreObject.
        configData = SdkService.restoreObject(pref, "CONFIG_DATA", initAndGetConfigData());
    }

    /**
     * 编辑，导出配置初始化
     */
    private void initEditorUIAndExportConfig() {
        // Uses the lazily created config, so this overload can run before any settings have been
        // loaded or saved.
        ConfigData config = initAndGetConfigData();
        initEditorUIAndExportConfig(config);

    }

    /**
     * 编辑配置初始化
     */
    private void initEditorUIAndExportConfig(ConfigData config) {
        // Maps each configData flag onto the SDK's UI builder. The filter type is fixed at 3 and
        // the transition module is always visible, whatever the saved settings say.
        final UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.enableCollage(config.enableCollage)
                .enableCover(config.enableCover)
                .enableGraffiti(config.enableGraffiti)
                .enableSoundEffect(config.enableSoundEffect)
                .enableDewatermark(config.enableDewatermark)
                .enableDraft(config.enableDraft)
                .useCustomAlbum(config.useCustomAlbum)
                .enableWizard(config.enableWizard)
                .enableAutoRepeat(config.enableAutoRepeat)
                .setVoiceLayoutType(config.voiceLayoutType)
                .setAlbumSupportFormat(config.albumSupportFormatType)
                .setVideoProportion(config.videoProportionType)
                .setFilterType(3)
                .setMediaCountLimit(config.albumMediaCountLimit)
                .enableAlbumCamera(config.enableAlbumCamera)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, config.enableSoundTrack)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, config.enableDubbing)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUND, config.enableSound)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.MUSIC_MANY, config.enableMusicMany)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.FILTER, config.enableFilter)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, config.enableTitling)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, config.enableSpecialEffects)
                .setEffectUrl("http://media-api.example/api/app/appData")
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, config.enableEffects)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.CLIP_EDITING, config.enableClipEditing)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, config.enableImageDuration)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, config.enableEdit)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRIM, config.enableTrim)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL, config.enableVideoSpeed)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SPLIT, config.enableSplit)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, config.enableCopy)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, config.enableProportion)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, config.enableSort)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TEXT, config.enableText)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.REVERSE, config.enableReverse)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true)
        ;
        // With enableNewApi, every resource endpoint comes from the user's customApi through
        // initThridServer. Otherwise MV, music and cloud-music use fixed endpoints and the MV
        // switch comes from config.enableMV.
        if (config.enableNewApi) {
            initThridServer(builder, config);
        } else {
            builder.enableMV(config.enableMV, "http://dianbook.17rd.com/api/shortvideo/getmvprop3")
                    .setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic");
            builder.setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic");
        }
        // The sound, resource-type and AE endpoints are set in both branches. The sound URLs are
        // set after initThridServer, so the fixed values here replace the ones it set.
        builder.setSoundUrl("http://media-api.example/api/app/typeData", "http://media-api.example/api/app/cloudMusicData");
        builder.setResouceTypeUrl("http://media-api.example/api/app/typeData"); // 素材类型api地址
        builder.setAEUrl("http://media-api.example/api/app/appData");

        UIConfiguration uiConfiguration = builder.enableLocalMusic(config.enableLocalMusic)
                .enableTitlingAndSpecialEffectOuter(config.enableTitlingAndSpecialEffectOuter)
                .get();
        // The existing comments describe each export parameter. The image watermark is used only
        // when enableWatermark is set, and the text watermark has its own switch.
        ExportConfiguration exportConfiguration = new ExportConfiguration.Builder()
                .setSavePath(null)        //保存路径，为null时使用默认路径
                .setVideoMaxWH(960)    //最大宽度或者高度
                .setVideoBitRate(4)    //视频码率,经验值为0.5Mbps-6Mbps，Mbps*1024*1024bit
                .setVideoFrameRate(30) //帧率，一秒钟内视频帧个数
                .setTrailerPath(config.videoTrailerPath)  //片尾图片
                .setTrailerDuration(2) // 片尾时长
                .setVideoDuration(config.exportVideoDuration) //视频长度，必须大于0，否则系统会自动设置为视频片段总时间
                .setImportVideoDuration(0) //需要导入的视频前面一段时长。<=0:全部导入
                .setWatermarkPath(config.enableWatermark ? EDIT_WATERMARK_PATH : null) //图片水印路径
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)    //水印显示模式
                .enableTextWatermark(config.enableTextWatermark) //是否打开文本水印
                .setTextWatermarkContent("watarmark") //文本水印内容
                .setTextWatermarkSize(10)     //文本水印大小
                .setTextWatermarkColor(Color.WHITE) //文本水印颜色
                .setTextWatermarkShadowColor(Color.BLACK) //文本水印阴影色
                .setWatermarkPosition(config.watermarkShowRectF) //控制水印显示比例位置，0-1.
                .get();
        SdkService sdkService = SdkEntry.getSdkService();
        // When the SDK service is not available, neither configuration is applied and no error is
        // raised.
        if (sdkService != null) {
            sdkService.initConfiguration(exportConfiguration, uiConfiguration);
        }
    }

    /**
     * Points the MV, titling, font, special-effects, filter, transition and music endpoints at the
     * one customApi URL. Cloud music and sound still use fixed endpoints, together with
     * attribution text and a signature string resource.
     */
    private void initThridServer(final UIConfiguration.Builder builder, ConfigData config) {
        String thirdServerUrl = config.customApi;
        builder.enableNewMV(config.enableMV, thirdServerUrl)
                .setTitlingUrl(thirdServerUrl)
                .setFontUrl(thirdServerUrl)
                .setSpecialEffectsUrl(thirdServerUrl)
                .setFilterUrl(thirdServerUrl)
                .setTransitionUrl(thirdServerUrl)
                .setNewMusicUrl(thirdServerUrl)
                .setNewCloudMusicUrl("http://media-api.example/api/app/typeData", "http://media-api.example/api/app/cloudMusicData", "Jason Shaw", "audionautix.com", "https://audionautix.com",
                        getString(R.string.yunmusic_sign), "http://d.56show.com/accredit/accredit.jpg")
                .setSoundUrl("http://media-api.example/api/app/typeData", "http://media-api.example/api/app/cloudMusicData");

    }

    /**
     * 初始化录制参数
     *
     * @param cameraUIType 录制界面类型
     */
    private void initCameraConfig(int cameraUIType) {

        // Builds the recording settings from configData with UI type cameraUIType. The header
        // trailer time is fixed at 2.0 while the end time comes from cameraWatermarkEnd. The
        // filter URL is customApi only when enableNewApi is set and is empty otherwise.
        final CameraConfiguration.Builder builder = new CameraConfiguration.Builder();
        builder.setVideoMinTime(configData.cameraMinTime)
                .setVideoMaxTime(configData.cameraMaxTime)
                .useMultiShoot(configData.useMultiShoot)
                .setCameraUIType(cameraUIType)
                .setSingleCameraSaveToAlbum(configData.isSaveToAlbum)
                .setAudioMute(false)
                .enableFaceu(configData.isDefaultFace)
                .setPack(authpackArr)
                .setDefaultRearCamera(configData.isDefaultRearCamera)
                .enableAlbum(configData.enableAlbum)
                .useCustomAlbum(configData.useCustomAlbum)
                .hideMV(configData.hideMV)
                .hidePhoto(configData.hidePhoto)
                .hideRec(configData.hideRec)
                .setCameraMVMinTime(configData.cameraMVMinTime)
                .setCameraMVMaxTime(configData.cameraMVMaxTime)
                .enableWatermark(configData.enableCameraWatermark)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2.0f)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.end, configData.cameraWatermarkEnd)
                .enableAntiChange(configData.enableAntiChange)
                .enableFrontMirror(configData.enableFrontMirror)
                .setOrientation(configData.mRecordOrientation)
                .enablePlayMusic(configData.enablePlayMusic)
                .enableBeauty(configData.enableBeauty)
                .setFilterUrl(configData.enableNewApi ? configData.customApi : "");
        // Cloud music for the camera is configured only in new-API mode. Otherwise the builder is
        // left without a cloud music URL.
        if (configData.enableNewApi) {
            builder.setCloudMusicUrl("http://media-api.example/api/app/typeData", "http://media-api.example/api/app/cloudMusicData", "Jason Shaw", "audionautix.com", "https://audionautix.com",
                    getString(R.string.yunmusic_sign), "http://d.56show.com/accredit/accredit.jpg");
        }

        CameraConfiguration cameraConfiguration = builder.get();

        SdkService sdkService = SdkEntry.getSdkService();
        sdkService.initConfiguration(cameraConfiguration);
    }

    // 初始化裁剪参数配置
    private void initTrimConfig() {
        // Applies the trim settings only when the SDK service exists. The crop mode, 1:1 option,
        // return mode, trim type and durations all come from configData.
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            // setTrimDuration is called twice, first with the two values trimTime1 and trimTime2
            // and then with the single fixed duration. The output limit of 960 and bitrate of 4.0
            // are fixed here.
            final TrimConfiguration configuration = new TrimConfiguration.Builder()
                    .setVideoMaxWH(960)
                    .setVideoBitRate(4.0)
                    .setDefault1x1CropMode(configData.default1x1CropMode)
                    .enable1x1(configData.enable1x1)
                    .setTrimReturnMode(configData.mTrimReturnMode)
                    .setTrimType(configData.mTrimType)
                    .setTrimDuration(configData.trimTime1, configData.trimTime2)
                    .setTrimDuration(configData.trimSingleFixedDuration)
                    .get();
            sdkService.initTrimConfiguration(configuration);
        }

    }

    /**
     * 预览视频
     *
     * @param path 视频路径
     */
    private void onVideoExportPlay(final String path) {

        // Runs the export step and then the player on the same path.
        SDKUtils.onVideoExport(this, path);
        SDKUtils.onPlayVideo(this, path);
    }

    /**
     * init camera for short video
     */
    private void initCameraShortVideoConfig() {

        // Ignores most user settings: only enableNewApi and customApi from configData affect this
        // setup. Recording is limited to MV, with photo and normal recording hidden and clips of 3
        // to 15 seconds.
        final CameraConfiguration.Builder builder = new CameraConfiguration.Builder();
        builder.useMultiShoot(false)
                .setCameraUIType(2)
                .setSingleCameraSaveToAlbum(true)
                .setAudioMute(false)
                .enableFaceu(false)
                .setPack(authpackArr)
                .setDefaultRearCamera(false)
                .enableAlbum(true)
                .useCustomAlbum(false)
                .hideMV(false)
                .hidePhoto(true)            //无拍照
                .hideRec(true)              //隐藏录制
                .setCameraMVMinTime(3)       //mv最小时长
                .setCameraMVMaxTime(15)       //mv最大时长
                .setCloudMusicUrl(configData.enableNewApi ? configData.customApi : "")
                .setFilterUrl(configData.enableNewApi ? configData.customApi : "")
        ;
        builder.enableBeauty(true);
        CameraConfiguration cameraConfiguration = builder.get();

        // init ui configuration
        final UIConfiguration.Builder uiBuilder = new UIConfiguration.Builder();

        uiBuilder.useCustomAlbum(false);
        // In new-API mode, a temporary ConfigData with enableMV forced on and the user's customApi
        // copied over is passed to initThridServer. The user's other switches do not leak into
        // this fixed layout.
        if (configData.enableNewApi) {
            ConfigData config = new ConfigData();
            config.enableMV = true;
            config.customApi = configData.customApi;
            initThridServer(uiBuilder, config);
        } else {
            uiBuilder.setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                    .enableMV(true, "http://dianbook.17rd.com/api/shortvideo/getmvprop3");
            uiBuilder.setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic");
            uiBuilder.setFilterUrl("http://media-api.example/api/app/appData");
        }
        // Locks the editor to proportion type 1, album format type 1 and one media item.
        // Soundtrack stays on, while the other listed modules and tools are turned off.
        uiBuilder.setVideoProportion(1)
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(1)
                .enableAlbumCamera(false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, true)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.CLIP_EDITING, false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, false)
                .enableSoundEffect(false)
                .enableDewatermark(false)
                .enableCollage(false)
                .enableGraffiti(false)
                .enableAutoRepeat(true)
                .setSoundUrl("http://media-api.example/api/app/typeData", "http://media-api.example/api/app/cloudMusicData")
        ;
        UIConfiguration uiConfiguration = uiBuilder.get();

        // TrimConfig
        final TrimConfiguration trimConfiguration = new TrimConfiguration.Builder()
                .setVideoMaxWH(960)
                .setVideoBitRate(4.0)
                .setDefault1x1CropMode(true) //默认1：1裁减
                .setTrimReturnMode(1)
                .setTrimType(1)
                .enable1x1(false)
                .setTrimDuration(15)
                .get();

        SdkService sdkService = SdkEntry.getSdkService();
        // Camera and UI settings are passed together, with null for the export configuration, and
        // the trim configuration is then applied separately.
        sdkService.initConfiguration(null, uiConfiguration, cameraConfiguration);
        sdkService.initTrimConfiguration(trimConfiguration);
    }

    /////////////////////////////////////////////////////////////// 测试素材 ////////////////////////////////////////////////////////////////////

    /**
     * test resource for export
     */
    private void exportDemoResource() {
        // Copies the bundled demo media only when at least one of the four target files is not
        // valid. When that happens, all four files are copied again.
        if (!(SDKUtils.isValidFile(EDIT_PICTURE_PATH)
                && SDKUtils.isValidFile(EDIT_L_VIDEO_PATH)
                && SDKUtils.isValidFile(EDIT_S_VIDEO_PATH)
                && SDKUtils.isValidFile(EDIT_P_VIDEO_PATH))) {
            // The asset copy runs off the main thread while a progress dialog blocks the screen.
            // The dialog is shown in onPreExecute and dismissed in onPostExecute.
            new AsyncTask<Integer, Integer, Integer>() {
                private ProgressDialog m_dlgProgress;

                @Override
                protected void onPreExecute() {
                    m_dlgProgress = ProgressDialog
                            .show(HomeActivity.this, null, getString(R.string.export_asset));
                }

                @Override
                protected Integer doInBackground(Integer... params) {
                    // export res from assets
                    SDKUtils.assetRes2File(getAssets(), "demomedia/android.jpg",
                            EDIT_PICTURE_PATH);
                    SDKUtils.assetRes2File(getAssets(), "demomedia/demoVideo1.mp4",
                            EDIT_L_VIDEO_PATH);
                    SDKUtils.assetRes2File(getAssets(), "demomedia/demoVideo2.mp4",
                            EDIT_S_VIDEO_PATH);
                    SDKUtils.assetRes2File(getAssets(), "demomedia/demoVideo3.mp4",
                            EDIT_P_VIDEO_PATH);
                    return null;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    m_dlgProgress.dismiss();
                    m_dlgProgress = null;
                }

            }.execute();
        }
        // When the SDK reports a lite build, three feature views are hidden. The try block catches
        // the exception raised when one of those ids is not in the current layout.
        try {
            if (SdkEntry.isLite(this)) {
                findViewById(R.id.btnQuik).setVisibility(View.GONE);
                findViewById(R.id.imageTrans).setVisibility(View.GONE);
                findViewById(R.id.apiVideoTemp).setVisibility(View.GONE); // api视频模板
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册Activity 返回结果的处理器
     *
     * @param requestCode 请求码
     * @param handler     处理器
     */
    private void registerActivityResultHandler(int requestCode, MainActivity.ActivityResultHandler handler) {
        // Creates the map on first use. Registering a request code that is already present
        // replaces its earlier handler.
        if (registeredActivityResultHandlers == null) {
            registeredActivityResultHandlers = new SparseArray<>();
        }
        registeredActivityResultHandlers.put(requestCode, handler);
    }

    /**
     * 注册所有Activity返回结果的处理器
     */
    private void registerAllResultHandlers() {
        // CAMERA_REQUEST_CODE
        registerActivityResultHandler(CAMERA_REQUEST_CODE, cameraResultHandler);
        // CAMERA_ANTI_CHANGE_REQUEST_CODE
        registerActivityResultHandler(CAMERA_ANTI_CHANGE_REQUEST_CODE, cameraAntiChangeResultHandler);
        // ALBUM_REQUEST_CODE
        registerActivityResultHandler(ALBUM_REQUEST_CODE, albumResultHandler);
        // CAMERA_ALBUM_REQUEST_CODE
        registerActivityResultHandler(CAMERA_ALBUM_REQUEST_CODE, cameraAlbumResultHandler);
        // ALBUM_ANIMATION_REQUEST_CODE
        registerActivityResultHandler(ALBUM_ANIMATION_REQUEST_CODE, ablumAnimationResultHandler);
        // ALBUM_POINTF_REQUEST_CODE
        registerActivityResultHandler(ALBUM_POINTF_REQUEST_CODE, ablumPointFResultHandler);
        // ALBUM_QUIK_REQUEST_CODE
        registerActivityResultHandler(ALBUM_QUIK_REQUEST_CODE, ablumQuikResultHandler);
        // ALBUM_SOUND_EFFECT_REQUEST_CODE
        registerActivityResultHandler(ALBUM_SOUND_EFFECT_REQUEST_CODE, albumSoundEffectResultHandler);
        // ALBUM_SOUND_EFFECT_NP_REQUEST_CODE
        registerActivityResultHandler(ALBUM_SOUND_EFFECT_NP_REQUEST_CODE, albumSoundEffectNpResultHandler);
        // ALBUM_ALIEN_REQUEST_CODE
        registerActivityResultHandler(ALBUM_ALIEN_REQUEST_CODE, albumAlienResultHandler);
        // ALBUM_SILHOUETT_REQUEST_CODE
        registerActivityResultHandler(ALBUM_SILHOUETT_REQUEST_CODE, albumSilhouetteResultHandler);
        // ALBUM_AE_IMAGE_REQUEST_CODE
        registerActivityResultHandler(ALBUM_AE_IMAGE_REQUEST_CODE, albumAEImageResultHandler);
        // ALBUM_SPLICE_REQUEST_CODE
        registerActivityResultHandler(ALBUM_SPLICE_REQUEST_CODE, albumSpliceImageResultHandler);

        // EDIT_REQUEST_CODE
        registerActivityResultHandler(EDIT_REQUEST_CODE, editResultHandler);
        // ALBUM_PLAYER_REQUEST_CODE
        registerActivityResultHandler(ALBUM_PLAYER_REQUEST_CODE, albumPlayerResultHandler);
        // TRIM_REQUEST_CODE
        registerActivityResultHandler(TRIM_REQUEST_CODE, trimResultHandler);
        // TRIM_ALBUM_REQUEST_CODE
        registerActivityResultHandler(TRIM_ALBUM_REQUEST_CODE, trimAlbumResultHandler);

        // SHORTVIDEO_CAMERA_REQUEST_CODE
        registerActivityResultHandler(SHORTVIDEO_CAMERA_REQUEST_CODE, shortvideoCameraResultHandler);
        // SHORTVIDEO_ALBUM_REQUEST_CODE
        registerActivityResultHandler(SHORTVIDEO_ALBUM_REQUEST_CODE, shortvideoAlbumResultHandler);
        // SHORTVIDEO_TRIM_REQUEST_CODE
        registerActivityResultHandler(SHORTVIDEO_TRIM_REQUEST_CODE, shortvideoTrimResultHandler);
        // ALBUM_REQUEST_EXPORT_CODE
        registerActivityResultHandler(ALBUM_REQUEST_EXPORT_CODE, albumExportResultHandler);

        // Created only after every handler is registered, then given the complete map that
        // onActivityResult relies on.
        mFunctionHandler = new FunctionHandler();
        mFunctionHandler.registerActivityResultHandler(registeredActivityResultHandlers);
    }

    /**
     * One listener is created per export and keeps the output path so that it can play the file at
     * the end. Its progress dialog is built in onExportStart, so the other callbacks depend on
     * that one having run first.
     */
    private class ExportVideoLisenter implements ExportListener {
        private Button mBtnCancel;
        private ProgressBar mProgressBar;
        private AlertDialog mDialog;
        private TextView mTvTitle;

        private String mPath;

        public ExportVideoLisenter(String path) {
            mPath = path;
        }

        @Override
        public void onExportStart() {
            // Inflates the progress layout. Its cancel button calls SdkEntry.cancelExport, which
            // ends the export with the cancel result handled in onExportEnd.
            View view = LayoutInflater.from(HomeActivity.this).inflate(
                    R.layout.progress_view, null);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvTitle.setText("正在导出...");
            mProgressBar = view.findViewById(R.id.pbCompress);
            mBtnCancel = view.findViewById(R.id.btnCancelCompress);
            mBtnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SdkEntry.cancelExport();
                }
            });

            // The dialog cannot be closed by touching outside it, so only the cancel button or the
            // end of the export removes it.
            mDialog = new AlertDialog.Builder(HomeActivity.this).setView(view)
                    .show();
            mDialog.setCanceledOnTouchOutside(false);

        }

        @Override
        public boolean onExporting(int progress, int max) {
            // Progress updates are applied only once onExportStart has created the bar. The
            // maximum is set on every call before the progress value.
            if (mProgressBar != null) {
                // 需手动设置max
                mProgressBar.setMax(max);
                mProgressBar.setProgress(progress);

            }
            return true;
        }

        @Override
        public void onExportEnd(int result) {
            // The dialog is dismissed first. Then any result at or above RESULT_SUCCESS plays the
            // file, RESULT_SAVE_CANCEL ends silently, and any other code is logged and shown in a
            // toast.
            mDialog.dismiss();
            if (result >= VirtualVideo.RESULT_SUCCESS) // work done.
                onVideoExportPlay(mPath);// 导出成功预览
            else if (result != VirtualVideo.RESULT_SAVE_CANCEL) { // cancel by
                // manual.
                Log.e(TAG, "onExportEnd: "+result);
                Toast.makeText(HomeActivity.this, "导出失败"+result, Toast.LENGTH_LONG).show();
            }
        }

    }

    //点击事件
    @OnClick({ R.id.header_left, R.id.header_title, R.id.header_right, R.id.work_create, R.id.work_edit})
    public void onViewClicked(View view) {
        // 两次点击按钮之间的点击间隔不能少于500毫秒
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        // Updated only for accepted clicks. With the last accepted click at t=1000 ms, a click at
        // 1300 ms is ignored (300 < 500), and a click at 1550 ms is accepted.
        lastClickTime = System.currentTimeMillis();
        // A header_title click is accepted by the debounce but falls through to the default case
        // and does nothing.
        switch (view.getId()) {
            case R.id.header_left:
                onBackPressed();
                break;
            case R.id.header_right:
                showSettingsDialog();
                break;
            case R.id.work_create:
                chooseAndEdit();
                break;
            case R.id.work_edit:
                startActivity(new Intent(this, DraftListActivity.class));
                break;
            default:
                break;
        }
    }

    // 创建视频
    private void chooseAndEdit() {
        // Both the editor and camera settings are refreshed from configData before the media
        // selector opens. Its result arrives under EDIT_REQUEST_CODE and is handled by
        // editResultHandler.
        initEditorUIAndExportConfig();
        initCameraConfig(1);
        SdkEntry.selectMedia(HomeActivity.this, EDIT_REQUEST_CODE);
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Every event code is logged, even those that do not lead to a refresh.
        Logger.i("event code:"+event.getCode());
        // Only the draft update event reloads the work list.
        if (event.getCode() == Constants.EventCode.EVENT_BUS_UPDATE_DRAFT) {
            refreshData();
        }
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /******************************************** 两次点击退出 *******************************************/
    private boolean mIsExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press shows a hint and opens a 2000 ms window. A second press inside it
        // finishes the activity and ends the process. For example, presses at 0 s and 1.5 s exit,
        // while a second press at 2.5 s only shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
                System.exit(0);
            } else {
                Toast.makeText(this, this.getString(R.string.click_to_exit),
                        Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // The reset runs on mHandler after 2 seconds, closing the window in which a second
                // Back press would exit.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Returning true consumes the Back key, so the default back handling never runs for
            // it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /************************** Handler ********************************************/
    public static class MyHandler extends Handler {
        /**
         * Holds the activity only weakly. handleMessage returns at once when the reference or its
         * activity is gone.
         */
        WeakReference<HomeActivity> mReference;

        MyHandler(HomeActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference == null || mReference.get() == null) return;
            switch (msg.what) {


            }
        }
    }
}
