/*
 * Shows a circular progress screen for one of two jobs picked by the intent's type extra: 0
 * exports a saved draft through the video SDK, 1 uploads a file to YouTube. onCreate binds views,
 * reads the intent, sets the title, starts the job and registers a receiver, and that order
 * matters because later steps read fields and views set by earlier ones. Upload progress arrives
 * on the uploading thread and is passed as messages to MyHandler, which updates the progress view
 * on the main thread and closes the screen after success. Before an upload starts,
 * getResultsFromApi checks Play Services, the chosen account and the network, and it runs again
 * after each dialog or permission result.
 */
package com.braritor.topviewclips.ui.activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.orhanobut.logger.Logger;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.IShortVideoInfo;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.database.DraftData;
import com.braritor.topviewclips.R;
import com.braritor.topviewclips.bean.MessageEvent;
import com.braritor.topviewclips.ui.base.BaseCompatActivity;
import com.braritor.topviewclips.ui.constant.Constants;
import com.braritor.topviewclips.ui.listener.ExportVideoListener;
import com.braritor.topviewclips.ui.receiver.FinishedActivityBroadReceiver;
import com.braritor.topviewclips.ui.task.UploadYouTubeVideoTask;
import com.braritor.topviewclips.ui.view.CircleProgressView;
import com.braritor.topviewclips.utils.YouTubeUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ProgressActivity extends BaseCompatActivity implements EasyPermissions.PermissionCallbacks {

    private Unbinder unBinder;
    @BindView(R.id.header_close)
    ImageView headerClose;
    @BindView(R.id.circle_progress)
    CircleProgressView circleProgress;
    @BindView(R.id.state_title)
    TextView stateTitle;
    @BindView(R.id.tip_info)
    TextView tipInfo;
    private String filePath;
    private BroadcastReceiver receiver;

    /**
     * Message codes for MyHandler: upload start resets the bar to zero, uploading carries a
     * percent in arg1, and success fills the bar and finishes the activity.
     */
    public static final int UPLOAD_SUCCESS = 123;
    public static final int VIDEO_UPLOADING = 124;
    public static final int VIDEO_UPLOAD_START = 125;
    private int videoId;
    /**
     * 0 selects draft export and 1 selects upload; any other value leaves the title unset and
     * starts nothing.
     */
    private int type = 0;
    private String privacy;
    private String title;
    private String description;
    /**
     * Created during field initialization, so it binds to the looper of the thread constructing
     * the activity, the main thread, and its messages are handled there.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Request codes matched in onActivityResult and in the permission request for accounts.
     */
    private static final int REQUEST_ACCOUNT_PICKER = 1000;
    private static final int REQUEST_AUTHORIZATION = 1001;
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    private static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;
    /**
     * Key under which the picked account name is saved in this activity's private preferences, so
     * later runs skip the picker.
     */
    private static final String PREF_ACCOUNT_NAME = "accountName";

    private GoogleAccountCredential uploadCredential;
    private MediaHttpUploaderProgressListener progressListener;
    private UploadYouTubeVideoTask uploadYouTubeVideoTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_progress);
        // Binding must come first because initViews and initEvents use circleProgress.
        unBinder = ButterKnife.bind(this);
        initData();
        initViews();
        initEvents();
        initReceiver();
    }

    private void initData() {
        // Missing extras give 0 for the ints and null for the strings; with type 0 and no
        // video_id, the draft with id 0 is looked up.
        videoId = getIntent().getIntExtra("video_id", 0);
        type = getIntent().getIntExtra("type", 0);
        privacy = getIntent().getStringExtra("privacy");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        filePath = getIntent().getStringExtra("file_path");
    }

    private void initViews() {
        // The bar's maximum is 100, matching the percent values sent in VIDEO_UPLOADING.
        circleProgress.initCircleBarView(100);
        switch (type) {
            case 0:
                stateTitle.setText(getString(R.string.file_being_imported));
                break;
            case 1:
                stateTitle.setText(getString(R.string.file_being_uploading));
                break;
            default:
                break;
        }
    }

    private void initEvents() {
        switch (type) {
            case 0:
                updateDraft();
                break;
            case 1:
                updateUpload();
                break;
            default:
                break;
        }
    }

    private void updateDraft() {
        DraftData.getInstance().initilize(this.getApplicationContext());
        IShortVideoInfo currentInfo = DraftData.getInstance().getSingleDraft(videoId);
        // The listener gets the activity through the handler's weak reference, which still holds
        // it during onCreate.
        ExportVideoListener exportListener = new ExportVideoListener(mHandler.mReference.get(), circleProgress);
        try {
            // 开始合成
            filePath = SdkEntry.onExportDraft(this.getApplicationContext(), currentInfo, exportListener);
            // The path returned by the export replaces any file_path extra, and the listener is
            // told where the output goes.
            exportListener.setFilePath(filePath);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            // An export that rejects its arguments shows the failed state instead of progress.
            circleProgress.setStatus(CircleProgressView.Status.UploadFailed);
        }
    }

    private void updateUpload() {
        uploadCredential = YouTubeUtil.getGoogleCredentiaForYouTubeUpload(this);
        // Called by the uploader as the upload advances; each state becomes a Message so view
        // changes happen on the main thread through mHandler.
        progressListener = new MediaHttpUploaderProgressListener() {
            @Override
            public void progressChanged(MediaHttpUploader uploader) throws IOException {
                switch (uploader.getUploadState()) {
                    case INITIATION_STARTED:
                        Logger.i("INITIATION_STARTED");
                        Message startMessage = new Message();
                        startMessage.what = VIDEO_UPLOAD_START;
                        mHandler.sendMessage(startMessage);
                        break;
                    case INITIATION_COMPLETE:
                        Logger.i("INITIATION_COMPLETE");
                        break;
                    case MEDIA_IN_PROGRESS:
                        Logger.i("MEDIA_IN_PROGRESS: " + uploader.getProgress());
                        Message progressMessage = new Message();
                        progressMessage.what = VIDEO_UPLOADING;
                        // Adding 0.49 before rounding pushes most fractions up: 0.123 gives 12.3 +
                        // 0.49 = 12.79, sent as 13, while 0.5 gives 50.49, sent as 50.
                        progressMessage.arg1 = (int)Math.round(uploader.getProgress()*100 + 0.49);
                        mHandler.sendMessage(progressMessage);
                        break;
                    case MEDIA_COMPLETE:
                        Logger.i("MEDIA_COMPLETE");
                        Message successMessage = new Message();
                        successMessage.what = UPLOAD_SUCCESS;
                        // Delayed by 500 ms, after which the handler sets 100, shows the success
                        // toast and finishes the activity.
                        mHandler.sendMessageDelayed(successMessage, 500);
                        break;
                    case NOT_STARTED:
                        Logger.i("NOT_STARTED");
                        break;
                }
            }
        };

        // The task is built once per screen; getResultsFromApi may run several times, but it
        // starts the task only when every check passes.
        uploadYouTubeVideoTask = new UploadYouTubeVideoTask(this.getApplicationContext(), uploadCredential);
        uploadYouTubeVideoTask.setProgressListener(progressListener);

        // May stop at a Play Services dialog, the permission request or the account picker; their
        // results call it again.
        getResultsFromApi();
    }

    private void initReceiver() {
        receiver = new FinishedActivityBroadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.FINISHED_TAG);
        // Registered here for FINISHED_TAG and unregistered in onDestroy; the two must
        // stay paired.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(unBinder != null) {
            unBinder.unbind();
        }
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
        // The upload may still report progress; with the reference cleared, its messages are
        // dropped.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.mReference.clear();
        super.onDestroy();
    }

    /**
     * Only the close button acts; taps on the other bound views are received and ignored.
     */
    @OnClick({R.id.header_close, R.id.circle_progress, R.id.state_title, R.id.tip_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_close:
                finish();
                break;
            case R.id.circle_progress:
                break;
            case R.id.state_title:
                break;
            case R.id.tip_info:
                break;
        }
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() {
        // With the permission granted, a saved account is reused and the flow resumes; without a
        // saved one the picker opens and its result returns through onActivityResult.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.GET_ACCOUNTS)) {
            String accountName = getPreferences(Context.MODE_PRIVATE).getString(PREF_ACCOUNT_NAME, null);
            if (accountName != null) {
                Logger.i(accountName);
                uploadCredential.setSelectedAccountName(accountName);
                getResultsFromApi();
            } else {
                startActivityForResult(uploadCredential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
            }
        } else {
            // If the user grants it, the AfterPermissionGranted annotation makes EasyPermissions
            // call this method again.
            EasyPermissions.requestPermissions(this, "This app needs to access your Google account (via Contacts).", REQUEST_PERMISSION_GET_ACCOUNTS, Manifest.permission.GET_ACCOUNTS);
        }
    }

    /**
     * Checks run in a fixed order and each failing check stops the rest: Play Services first, then
     * a selected account, then the network; with no network it only logs and the upload does not
     * start.
     */
    public void getResultsFromApi() {
        if (!YouTubeUtil.isGooglePlayServicesAvailable(this.getApplicationContext())) {
            YouTubeUtil.acquireGooglePlayServices(this);
        } else if (uploadCredential.getSelectedAccountName() == null) {

            chooseAccount();
        } else if (!YouTubeUtil.isDeviceOnline(this.getApplicationContext())) {
            Logger.i("No network connection available.");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The thread-pool executor lets this task run alongside other AsyncTasks instead
                // of queuing behind them on the serial default.
                uploadYouTubeVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{filePath, privacy, title, description});
            } else {
                uploadYouTubeVideoTask.execute(new String[]{filePath, privacy, title, description});
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "This app requires Google Play Services. Please install " + "Google Play Services on your device and relaunch this app.", Toast.LENGTH_SHORT).show();
                } else {
                    getResultsFromApi();
                }
                break;
            case REQUEST_AUTHORIZATION:
                if (resultCode == RESULT_OK) {
                    getResultsFromApi();
                } else {
                    Toast.makeText(this, "You need to auth the app to continue!", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                // A picked account is saved to preferences and set on the credential before
                // retrying; an OK result whose name extra is null does nothing and shows no toast.
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        editor.apply();
                        uploadCredential.setSelectedAccountName(accountName);
                        getResultsFromApi();
                    }
                } else {
                    Toast.makeText(this, "You need pick a account!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Left empty; a grant of the accounts permission is handled instead by the
     * AfterPermissionGranted method.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions run the annotated chooseAccount after a
        // grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Only toast events are shown, and their data must be non-null for toString.
        if(event.getCode() == Constants.EventCode.EVENT_BUS_SHOW_TOAST) {
            Toast.makeText(getApplicationContext(), event.getData().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the activity weakly so queued upload messages do not keep a closed activity reachable;
     * each message is ignored once the reference is empty.
     */
    public static class MyHandler extends Handler {
        WeakReference<ProgressActivity> mReference;
        MyHandler(ProgressActivity activity) {
            this.mReference = new WeakReference<ProgressActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Also reached after onDestroy clears the reference.
            if (mReference == null || mReference.get() == null) {
                return;
            }

            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    mReference.get().circleProgress.setCurrentNum(100);
                    mReference.get().circleProgress.setStatus(CircleProgressView.Status.UploadSuccess);
                    Toast.makeText(mReference.get(), mReference.get().getString(R.string.success), Toast.LENGTH_SHORT).show();
                    // Finishing here leads to onDestroy, which removes any pending messages.
                    mReference.get().finish();
                    break;
                case VIDEO_UPLOADING:
                    mReference.get().circleProgress.setCurrentNum(msg.arg1);
                    break;
                case VIDEO_UPLOAD_START:
                    mReference.get().circleProgress.setStatus(CircleProgressView.Status.Uploading);
                    mReference.get().circleProgress.setCurrentNum(0);
                    break;
                default:
                    break;
            }
        }
    }

}
