/*
 * Shows a spinning loading image while the chosen dress is applied: onCreate calls
 * DressData.dressUp and starts ChangeDressUpThread, which deletes a movie file through MovieUtil
 * off the main thread and then posts back to handler to pause one second, optionally open
 * StageActivity, and finish. The goStage extra decides whether the stage opens;
 * DressRoomActivity.changeDress sets no extras, so from there it is false.
 */
package com.dalmera.pet.s2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalmera.pet.s2.data.DressData;
import com.dalmera.pet.s2.util.MovieUtil;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;

/**
 * Make drss-up movie activity
 *
 */
public class DressUpActivity extends Activity {
    /**
     * Created on the main thread with the activity, so runnables posted from the worker thread run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    private ImageView imgLoading = null;

    private boolean goStage = false;

    /**
     * 애니메이션 리스너 관리
     */
    private Animation.AnimationListener aniHandler = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Restarting on each end keeps the image spinning until the activity finishes.
            startAni();
        }
    };

    /**
     * 의상 적용 후 처리 쓰레드 실행
     */
    private void run() {
        DressData.dressUp(this);
        new ChangeDressUpThread().start();
    }

    /**
     * 로딩 화면 애니메이션 시키기
     */
    private void startAni() {
        // Pivot is the image centre in pixels, which is only known after layout, hence the start
        // from onWindowFocusChanged.
        RotateAnimation ani = new RotateAnimation(0.0f, 360.0f,
                imgLoading.getWidth() / 2, imgLoading.getHeight() / 2);
        ani.setDuration(5000);
        ani.setAnimationListener(aniHandler);
        imgLoading.setAnimation(ani);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dress_up);

        Log.w("PRITERIX", "DressUpActivity");

        goStage = getIntent().getBooleanExtra("goStage", false);

        GoogleTracker.run(DressUpActivity.this, "UA-00000000-0",
                "MAIN/DRESS_UP");

        imgLoading = (ImageView) findViewById(R.id.imgLoading);

        run();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            startAni();

            if (RootingHelper.isRooting()) {
                Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * 로직 실행 쓰레드
     *
     */
    class ChangeDressUpThread extends Thread {
        @Override
        public void run() {
            super.run();

            MovieUtil.deleteLastFile(DressUpActivity.this);

            // 메인 쓰레드에서 잠시 대기 후 화면 이동
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // sleep is the static Thread.sleep, so this one-second pause runs on the
                        // UI thread the runnable was posted to.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // isFinishing keeps the stage from opening after this screen has already been
                    // closed, for example by the rooting check.
                    if (goStage && !isFinishing())
                        startActivity(new Intent(DressUpActivity.this, StageActivity.class));

                    finish();
                }

            });
        }
    }
}
