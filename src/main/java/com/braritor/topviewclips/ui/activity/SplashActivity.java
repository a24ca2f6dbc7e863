/*
 * Shows the splash layout and checks that storage, camera and audio permissions are held. Only
 * once they are does it open HomeActivity, after a short delay. EasyPermissions asks for any
 * missing permissions. A plain refusal asks again, while a permanent refusal opens the app
 * settings dialog. Once all are held, a delayed message to MyHandler starts HomeActivity and
 * finishes the splash.
 */
package com.braritor.topviewclips.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braritor.topviewclips.R;
import com.braritor.topviewclips.ui.base.BaseCompatActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseCompatActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * All three must be granted together, since hasPermissions checks the whole array.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Shared by the request, the settings dialog and the annotation below, tying them to one
     * request.
     */
    public static final int REQUEST_PERMISSION = 111;
    public static final int GO_MAIN_ACTIVITY = 123;//跳入APP的handler常量

    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        requestPermissions();
    }

    private void timeDelay(){
        //发送一个延迟1.5s的消息 跳转到主页面Activity
        Message message = new Message();
        message.what=GO_MAIN_ACTIVITY;
        // 1500 ms delay; the message carries only its what code, which handleMessage matches.
        mHandler.sendMessageDelayed(message,1500);
    }

    private void goHomeActivity(){
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * With this annotation, EasyPermissions calls the method again once every permission under
     * REQUEST_PERMISSION is granted. The second pass then finds them held and starts the delay
     * here rather than in onPermissionsGranted.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION)
    private void requestPermissions(){
        if(EasyPermissions.hasPermissions(this, permissions)){
            timeDelay();
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.need_grant_permission), REQUEST_PERMISSION, permissions);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode){
            case REQUEST_PERMISSION:
                // After a permanent refusal the system prompt no longer appears, so the user is
                // sent to settings instead of being asked again.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this).
                            setTitle(getString(R.string.denied_permission)).
                            setRationale(getString(R.string.need_grant_permission_reason)).
                            setRequestCode(REQUEST_PERMISSION).
                            build().
                            show();
                }else {
                    EasyPermissions.requestPermissions(this, getString(R.string.need_grant_permission), REQUEST_PERMISSION, permissions);
                }
                break;
        }
    }
   @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result to EasyPermissions, which dispatches to the callbacks below and to
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning result, whatever its code, such as coming back from the
        // settings screen, and asks for the permissions again.
        EasyPermissions.requestPermissions(this, getString(R.string.need_grant_permission), REQUEST_PERMISSION, permissions);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends must not open the home screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static and holding the activity only weakly, so a queued message does not keep a closed
     * splash in memory; handleMessage drops the message if the activity is gone.
     */
    public static class MyHandler extends Handler{
        WeakReference<SplashActivity> mReference;

        MyHandler(SplashActivity activity){
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(mReference!=null&&mReference.get()!=null){
                if(msg.what==GO_MAIN_ACTIVITY){
                    mReference.get().goHomeActivity();
                }
            }
        }
    }
}
