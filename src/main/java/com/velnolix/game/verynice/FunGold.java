/*
 * Handles spending points to reveal an answer. A confirmation dialog shows the cost and the
 * current balance. Confirming deducts 20 points and calls the caller's onNext. If the balance is
 * too low, it offers a video instead, which grants 100 points and then calls onNext. It also keeps
 * a one-time check-in flag on the shared instance.
 */
package com.velnolix.game.verynice;

import android.app.Activity;
import android.widget.Toast;

import com.velnolix.app.verynice.AdDefUtil;
import com.velnolix.apps.base.BaseAdCallback;
import com.velnolix.frame.verynice.base.DFBaseAdCallback;
import com.velnolix.game.fun.verynice.R;
import com.garmerio.widget.GLDialog;

public class FunGold {
    public static FunGold instance = new FunGold();

    /**
     * Kept only in memory, so it is false again in every new process.
     */
    boolean isDaka = false;

    public void showDaka(Activity context, DFBaseAdCallback cls) {
        // After the first call, every later call only shows a toast.
        if (isDaka) {
            Toast.makeText(context, "已经打过卡了，晚点再来", Toast.LENGTH_SHORT).show();
            return;
        }
        isDaka = true;
    }

    public void showAnswerDialog(Activity context, DFBaseAdCallback cls) {
        GLDialog.build(context)
                .setTitle("查看答案")
                .setMsg("需要消耗 20 积分\n当前积分：" + DGAppsApplication.getMyGold() + "积分")
                .setLeftButton("再想想", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {

                    }
                })
                .setRightButtonColor(context.getResources().getColor(R.color.app_color_text))
                .setRightButton("查看答案", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The deduction and the low-balance path happen only after the player
                        // confirms.
                        showVedioDialog(context, cls);
                    }
                })
                .show();
    }

    private void showVedioDialog(Activity context, DFBaseAdCallback cls) {
        // Deducts only when the balance is at least 20. Otherwise the balance is left unchanged
        // and the video offer is shown.
        if (!DGAppsApplication.minusMyGold(20)) {
            GLDialog.build(context)
                    .setTitle("积分不足")
                    .setMsg("看视频查看答案，额外奖励100积分")
                    .setLeftButton("再想想", new GLDialog.OnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    })
                    .setRightButtonColor(context.getResources().getColor(R.color.app_color_text))
                    .setRightButton("看视频", new GLDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            palyVedio(context, cls);
                        }
                    })
                    .show();
            return;
        } else {
            // Reached after the 20 points were deducted. The result code passed on is always 0.
            cls.onNext(0);
        }
    }

    /**
     * On a successful video, it adds 100 points and then proceeds without taking the 20. For
     * example, a balance of 5 becomes 105 and the answer is shown. On failure, it toasts the
     * message and passes the code and message to the caller's onError.
     */
    private void palyVedio(Activity context, DFBaseAdCallback cls) {
        AdDefUtil.instance.playVideo(context, new BaseAdCallback() {
            @Override
            public void onNext(int currentResult) {
                Toast.makeText(context, "积分 +100", Toast.LENGTH_SHORT).show();
                DGAppsApplication.addMyGold(100);
                cls.onNext(0);
            }

            @Override
            public void onError(int appCode, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                cls.onError(appCode, errorMsg);
            }
        });
    }
}
