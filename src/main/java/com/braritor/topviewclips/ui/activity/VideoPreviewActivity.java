/*
 * Plays the video file named by the "file_path" extra in a VideoView with playback controls, then
 * lets the user send it on for upload. A loading dialog stays up until the player is prepared, and
 * playback then starts. onPause saves the position and playing state and onResume restores them. A
 * click on the header's right view opens a bottom share dialog. Its three privacy rows set
 * currentIndex through updateCheck, and its upload view passes the path, privacy word, title and
 * description to ProgressActivity.
 */
package com.braritor.topviewclips.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.rd.veuisdk.manager.VideoMetadataRetriever;
import com.braritor.topviewclips.R;
import com.braritor.topviewclips.ui.base.BaseCompatActivity;

public class VideoPreviewActivity extends BaseCompatActivity  implements View.OnClickListener {

    /**
     * Indexed by currentIndex: 0 private, 1 unlisted, 2 public, the same order updateCheck and the
     * privacy rows use.
     */
    public static final String[] PRIVACY_STRING = {"private", "unlisted", "public"};

    private VideoView mVideoView;
    private CheckBox checkPublic;
    private CheckBox checkUnlisted;
    private CheckBox checkPrivate;

    private EditText descriptionEditView;
    private EditText titleEditView;

    private LinearLayout privacyPublic;
    private LinearLayout privacyPrivate;
    private LinearLayout privacyUnlisted;

    private TextView uploadView;

    private String filePath;
    /**
     * Selected privacy row; starts at 0 and is set back to 0 each time the share dialog is built.
     */
    private int currentIndex = 0;
    private ImageView headerLeft;
    private TextView headerRight;

    private ProgressDialog mLoadingDialog;    //加载对话框

    /**
     * Position and playing state saved by onPause; -1 and true are the values the first onResume
     * sees, before any pause has happened.
     */
    private int mLastPlayerPosition = -1;
    private boolean mLastPlaying = true;
    private AlertDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        initData();
        initViews();
        initEvents();
    }

    private void initData(){
        Intent intent = getIntent();
        filePath = intent.getStringExtra("file_path");
        VideoMetadataRetriever retriever = new VideoMetadataRetriever();
        retriever.setDataSource(filePath);
    }

    private void initViews(){
        headerLeft = findViewById(R.id.header_left);
        headerRight = findViewById(R.id.header_right);
        headerRight.setVisibility(View.GONE);

        mVideoView = findViewById(R.id.svpriview);

        /**
         * 设置视频文件的路径
         */
        mVideoView.setVideoPath(filePath);

        /**
         * 播放完成回调
         */
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The dialog is created at the end of initViews, before this asynchronous callback
                // arrives; once prepared, playback starts straight away.
                mLoadingDialog.dismiss();
                playVideo();
            }
        });

        MediaController controller = new MediaController(this);

        controller.setAnchorView(mVideoView);
        controller.setKeepScreenOn(true);

        mVideoView.setMediaController(controller);
        mLoadingDialog = ProgressDialog.show(this, null, "Loading...");
    }

    private void initEvents(){
        headerLeft.setOnClickListener(this);
        headerRight.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        // Restores what onPause saved; on the first resume mLastPlaying is still true, so start is
        // requested even before the player is prepared.
        if(mLastPlaying){
            playVideo();
        }else{
            pauseVideo();
        }
        mVideoView.seekTo(mLastPlayerPosition);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Position and playing state are read before pausing, because after pause isPlaying would
        // report false and the video would stay paused on return.
        mLastPlayerPosition = mVideoView.getCurrentPosition();
        mLastPlaying = mVideoView.isPlaying();
        mVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void playVideo(){
        mVideoView.start();
    }

    private void pauseVideo(){
        // Only pauses while playing, so a paused or unprepared view is left as it is.
        if(mVideoView.isPlaying()){
            mVideoView.pause();
        }
    }

    private void initShareDialog(){
        View shareSetView = LayoutInflater.from(this).inflate(R.layout.dialog_share_video,null);
        // A new dialog and view are built on each call, and the widget fields are reassigned to
        // the newest dialog's views.
        shareDialog = new AlertDialog.Builder(VideoPreviewActivity.this,R.style.tip_dialog).create();

        uploadView = shareSetView.findViewById(R.id.upload_video);

        titleEditView = shareSetView.findViewById(R.id.video_title);
        descriptionEditView = shareSetView.findViewById(R.id.video_description);
        checkPrivate = shareSetView.findViewById(R.id.check_private);
        checkUnlisted = shareSetView.findViewById(R.id.check_unlisted);
        checkPublic = shareSetView.findViewById(R.id.check_public);

        privacyPrivate = shareSetView.findViewById(R.id.privacy_private);
        privacyUnlisted = shareSetView.findViewById(R.id.privacy_unlisted);
        privacyPublic = shareSetView.findViewById(R.id.privacy_public);


        uploadView.setOnClickListener(this);
        privacyPrivate.setOnClickListener(this);
        privacyUnlisted.setOnClickListener(this);
        privacyPublic.setOnClickListener(this);

        shareDialog.setView(shareSetView);

        Window window = shareDialog.getWindow();
        // The window is taken after create and placed at the bottom of the screen with the
        // AnimBottom animation.
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);

        // Each newly built dialog opens with the private row selected.
        updateCheck(0);

        shareDialog.show();
    }

    private void updateCheck(int index){
        // Only the chosen box is checked and visible; the other two are unchecked and made
        // INVISIBLE, so they keep their space. Callers here pass 0, 1 or 2. Any other index
        // changes no box but is still stored.
        switch (index){
            case 0:
                checkPrivate.setChecked(true);
                checkPrivate.setVisibility(View.VISIBLE);
                checkUnlisted.setChecked(false);
                checkUnlisted.setVisibility(View.INVISIBLE);
                checkPublic.setChecked(false);
                checkPublic.setVisibility(View.INVISIBLE);
                break;
            case 1:
                checkPrivate.setChecked(false);
                checkPrivate.setVisibility(View.INVISIBLE);
                checkUnlisted.setChecked(true);
                checkUnlisted.setVisibility(View.VISIBLE);
                checkPublic.setChecked(false);
                checkPublic.setVisibility(View.INVISIBLE);
                break;
            case 2:
                checkPrivate.setChecked(false);
                checkPrivate.setVisibility(View.INVISIBLE);
                checkUnlisted.setChecked(false);
                checkUnlisted.setVisibility(View.INVISIBLE);
                checkPublic.setChecked(true);
                checkPublic.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        currentIndex = index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.header_left:
                onBackPressed();
                break;
            case R.id.header_right:
                initShareDialog();
                break;
            case R.id.privacy_private:
                updateCheck(0);
                break;
            case R.id.privacy_unlisted:
                updateCheck(1);
                break;
            case R.id.privacy_public:
                updateCheck(2);
                break;
            case R.id.upload_video:
                // Appending "" turns each Editable into a String; with currentIndex 1 the privacy
                // passed is "unlisted".
                onSharedClicked(filePath, PRIVACY_STRING[currentIndex], titleEditView.getText() + "", descriptionEditView.getText() + "");
                break;
            default:
                break;
        }
    }



    /**
     * video sharing method
     *
     * @param privacy
     * @param title
     * @param description
     */
    private void onSharedClicked(String path, String privacy, String title, String description) {
        // An empty title or description shows a toast and returns, leaving the share dialog open
        // for editing.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(getApplicationContext(), "Please enter the title!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getApplicationContext(), "Please enter the description!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(VideoPreviewActivity.this, ProgressActivity.class);
        intent.putExtra("privacy", privacy);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("file_path", path);
        // "type" is set to 1 with the other extras. The dialog is dismissed only after
        // ProgressActivity has been started.
        intent.putExtra("type", 1);
        startActivity(intent);
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }
}
