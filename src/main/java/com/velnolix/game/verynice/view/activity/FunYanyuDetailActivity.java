/*
 * Runs a quiz screen that loads one question at a time from a database by id, shows it, reads it
 * aloud, and lets the player build the answer by tapping characters in a game-engine pick area
 * that appends them to an input field. When the trimmed input reaches the answer's length it is
 * checked automatically. Progress is the id of the highest solved question, kept both in a field
 * and in shared preferences. Questions up to that id open read-only with the answer filled in, the
 * next one is open for answering, and later ones cannot be reached.
 */
package com.velnolix.game.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AdDefUtil;
import com.velnolix.app.verynice.utils.DisplayUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.frame.verynice.base.DFBaseAdCallback;
import com.velnolix.frame.verynice.base.DFBaseTitleBarActivity;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.FunGold;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;
import com.velnolix.game.verynice.dwdao.YanyuSayingsBean;
import com.velnolix.game.verynice.dwdao.YanyuSayingsBeanDao;
import com.velnolix.game.verynice.view.game.data.FunConstantWords;
import com.velnolix.game.verynice.view.game.engine.DGameEngine;
import com.velnolix.game.verynice.view.game.layer.FunPickWordLayer;
import com.velnolix.game.verynice.view.widget.FunMiyuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the look-answer, previous and next buttons, all registered in initView.
 */
public class FunYanyuDetailActivity extends DFBaseTitleBarActivity implements View.OnClickListener {

    /**
     * Preference key holding the highest solved question id; initView reads it with default 0 and
     * saveGameLevelIndex writes it.
     */
    public static final String TAG_MIYU_LEVEL_INDEX = "TAG_YANYU_LEVEL_INDEX";


    /**
     * Only fl_ad_nanner2 receives an ad, in showAd.
     */
    FrameLayout fl_ad_nanner2, fl_ad_nanner1;

    /**
     * The level_id extra is honoured by initView only when it lies in 1..(solved + 1).
     */
    public static void gotoActivity(Activity mContext, int levelId) {
        Intent intent = new Intent(mContext, FunYanyuDetailActivity.class);
        intent.putExtra("level_id", levelId);
        mContext.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dgf_activity_miyu_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        setTitleBg(R.color.app_game_color);
        setTitleText(getIntent().getStringExtra("titleActivity"));
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitleText("谚语-歇后语");
        fl_ad_nanner1 = findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = findViewById(R.id.fl_ad_nanner2);

        tv_content = findViewById(R.id.tv_content);
        tv_info = findViewById(R.id.tv_info);
        tv_answer = findViewById(R.id.tv_answer);
        tv_level = findViewById(R.id.tv_level);
        tv_category = findViewById(R.id.tv_category);
        tv_btn_look_answer = findViewById(R.id.tv_btn_look_answer);
        ll_answer = findViewById(R.id.ll_answer);
        et_input_answer = findViewById(R.id.et_input_answer);
        tv_answwer_tips = findViewById(R.id.tv_answwer_tips);
        iv_answer_tips = findViewById(R.id.iv_answer_tips);

        tv_btn_next = findViewById(R.id.tv_btn_next);
        tv_btn_previous = findViewById(R.id.tv_btn_previous);
        tv_btn_look_answer.setOnClickListener(this);
        tv_btn_next.setOnClickListener(this);
        tv_btn_previous.setOnClickListener(this);
        // The answer panel and the right/wrong icon start hidden; the loaded question then decides
        // what to show.
        ll_answer.setVisibility(View.GONE);
        iv_answer_tips.setVisibility(View.GONE);
        et_input_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a 4-character answer the fourth tapped character triggers checkAnswer.
                // setText("") on a new question fires this watcher but fails the empty check.
                // setText(answer) on a solved question reaches checkAnswer, which returns early
                // there.
                if (!TextUtils.isEmpty(s) && s.toString().trim().length() == sici_bean.getAnswer().length()) {
                    checkAnswer(s.toString().trim());
                }
            }
        });
        showAd();
        miyu_level_index = SpUtils.getInt(this, TAG_MIYU_LEVEL_INDEX, 0);
        int intExtra = getIntent().getIntExtra("level_id", 0);
        // Example with 5 solved: level_id 3 opens level 3 for review, while level_id 0 or 9 falls
        // back to level 6, the first unsolved one.
        if (intExtra > 0 && intExtra <= (miyu_level_index + 1)) {
            level_index = intExtra;
        } else {
            level_index = miyu_level_index + 1;
        }
        initPickWord();
        startQuestion();
    }


    FrameLayout fl_container_word_pick;

    FunPickWordLayer homeLayer;

    int level_index = 0;
    int miyu_level_index = 0;
    /**
     * These defaults are replaced in initPickWord by dp-based pixel sizes.
     */
    int w = 640;
    int h = 320;


    private void initPickWord() {
        fl_container_word_pick = findViewById(R.id.fl_container_word_pick);
        // The pick area is 320 x 128 dp, converted to pixels for this device.
        w = DisplayUtil.dip2px(this, 320);
        h = DisplayUtil.dip2px(this, 128);
        DGameEngine gameEngine = new DGameEngine(this, w, h);
        gameEngine.setRefreshRate(8);
        homeLayer = new FunPickWordLayer(gameEngine, 0, 0, w, h);
        gameEngine.showLayer(homeLayer);

        // Each tapped character goes into the input field, so it passes through the TextWatcher
        // and may trigger an answer check.
        homeLayer.setPickWordCallback(new FunPickWordLayer.PickWordCallback() {
            @Override
            public void pickWord(String word) {
                et_input_answer.append(word);
            }
        });

        fl_container_word_pick.addView(gameEngine);
    }

    /**
     * Builds the tiles for the current question: one per answer character, then filler words that
     * bring the total to 10. Example: a 4-character answer adds words[4..9], six fillers, for 10
     * tiles. Answers of 10 or more characters, or a word list of 10 or fewer, get only the answer
     * characters.
     */
    private void initWords() {
        if (sici_bean == null) {
            return;
        }
        if (TextUtils.isEmpty(sici_bean.getAnswer())) {
            return;
        }
        // Creates the pick layer lazily if it is not set up yet.
        if (homeLayer == null) {
            initPickWord();
        }
        List<String> words = FunConstantWords.getWords();


        String answer = sici_bean.getAnswer();

        List<String> pickWords = new ArrayList<>();
        for (int i = 0, length = answer.length(); i < length; i++) {
            pickWords.add(answer.substring(i, i + 1));
        }

        if (words != null && (words.size() > 10) && answer.length() < 10) {
            pickWords.addAll(words.subList(answer.length(), 10));
        }

        homeLayer.startNewGame(pickWords);
    }

    /**
     * 显示
     */
    private void startQuestion() {
        // Loads level_index directly, skipping the gate in the no-argument nextQuestion.
        nextQuestion(level_index);
    }

    private LinearLayout ll_answer;


    private TextView tv_content, tv_info, tv_category, tv_answwer_tips;
    private ImageView iv_answer_tips;
    private TextView tv_level, tv_answer, tv_btn_look_answer;
    private TextView tv_btn_next, tv_btn_previous;

    YanyuSayingsBean sici_bean;

    private EditText et_input_answer;


    /**
     * Question ids equal level numbers. unique() returns null when no row has this id.
     */
    private YanyuSayingsBean loadZuozheInfoByID(int questionId) {
        YanyuSayingsBean utils = (YanyuSayingsBean)
                SccyDaoUtil.instance.getDaoSession()
                        .getYanyuSayingsBeanDao().queryBuilder()
                        .where(YanyuSayingsBeanDao.Properties.Id.eq(questionId)).unique();
        return utils;
    }

    private void showAd() {
        AdDefUtil.instance.loadExpressAd(this, fl_ad_nanner2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn_look_answer) {
            // The answer is only revealed through the FunGold dialog's onNext callback; its error
            // callback does nothing.
            FunGold.instance.showAnswerDialog(this, new DFBaseAdCallback() {
                @Override
                public void onNext(int index) {
                    showAnswwer();
                }

                @Override
                public void onError(int code, String errorMessage) {

                }
            });
        } else if (id == R.id.tv_btn_previous) {
            previousQuestion();
        } else if (id == R.id.tv_btn_next) {
            nextQuestion();
        }
    }

    /**
     * 显示答案
     */
    private void showAnswwer() {
        // The full answer has the required length, so the TextWatcher runs checkAnswer and an open
        // question counts as solved.
        et_input_answer.setText(sici_bean.getAnswer());
    }

    /**
     * 上一个题目
     */
    private void previousQuestion() {
        // Level 1 is the lower bound. Any earlier level is at most the solved id, so it is always
        // shown in read-only solved form.
        if (level_index <= 1) {
            showToast("已经是第一个了");
            return;
        }
        level_index = level_index - 1;
        sici_bean = loadZuozheInfoByID(level_index);
        tv_level.setText("Level:" + sici_bean.getLevel());
        tv_category.setText(getShowLevelIndex(level_index) + "/10");

        tv_content.setText(sici_bean.getQuestion());

        tv_answer.setText(sici_bean.getAnswer());
        tv_answwer_tips.setText("( " + sici_bean.getAnswer().length() + " 个字)");
        // Filling in the answer fires the TextWatcher, but checkAnswer returns early because this
        // level is already solved.
        et_input_answer.setText(sici_bean.getAnswer());
        et_input_answer.setEnabled(false);
        ll_answer.setVisibility(View.VISIBLE);
        iv_answer_tips.setVisibility(View.GONE);

        tv_btn_previous.setVisibility(View.VISIBLE);
        tv_btn_next.setVisibility(View.VISIBLE);
    }

    /**
     * 下一个题目
     */
    private void nextQuestion() {
        // Blocks moving past the first unsolved question. Example: with 5 solved, next works from
        // level 5 to 6 but not from 6.
        if (level_index >= miyu_level_index + 1) {
            showToast("请先完成当前题目");
            return;
        }
        // A level_index of 0 means no level is chosen yet, so it resumes at the first unsolved
        // one.
        if (level_index == 0) {
            level_index = miyu_level_index + 1;
        } else {
            level_index = level_index + 1;
        }
        nextQuestion(level_index);
    }

    /**
     * 下一个题目
     */
    private void nextQuestion(int index) {
        // Ids above 108 * 10 are not queried. A missing question shows the completion toast and
        // leaves the current state unchanged.
        YanyuSayingsBean next = index > 108 * 10 ? null : loadZuozheInfoByID(index);
        if (next == null) {
            showToast("恭喜您，通过了");
            return;
        }
        sici_bean = next;
        tv_level.setText("Level:" + sici_bean.getLevel());
        // Shows the position within a block of ten, computed by getShowLevelIndex.
        tv_category.setText(getShowLevelIndex(index) + "/10");

        tv_content.setText(sici_bean.getQuestion());

        tv_answer.setText(sici_bean.getAnswer());
        tv_answwer_tips.setText("( " + sici_bean.getAnswer().length() + " 个字)");
        // Solved levels show the answer, lock the input and allow both navigation buttons.
        if (index <= miyu_level_index) {
            et_input_answer.setText(sici_bean.getAnswer());
            et_input_answer.setEnabled(false);
            ll_answer.setVisibility(View.VISIBLE);
            iv_answer_tips.setVisibility(View.GONE);

            tv_btn_previous.setVisibility(View.VISIBLE);
            tv_btn_next.setVisibility(View.VISIBLE);
        } else {
            et_input_answer.setEnabled(true);
            et_input_answer.setText("");
            ll_answer.setVisibility(View.GONE);
            iv_answer_tips.setVisibility(View.GONE);
            // An open level hides next until it is solved. Level 1 also hides previous, since
            // there is nothing before it.
            if (index == 1) {
                tv_btn_previous.setVisibility(View.GONE);
                tv_btn_next.setVisibility(View.GONE);
            } else {
                tv_btn_previous.setVisibility(View.VISIBLE);
                tv_btn_next.setVisibility(View.GONE);
            }
        }
        // Runs after sici_bean is replaced, so the tiles match the new answer.
        initWords();

        // Reads the question text aloud.
        DwTtsSpeaker.getInstance().speake(sici_bean.getQuestion());
    }

    /**
     * 校验答案
     *
     * @param inputAnswer 输入的结果
     */
    private void checkAnswer(String inputAnswer) {

        // In review mode there is nothing to check, so answers filled in there do not change
        // progress.
        if (level_index <= miyu_level_index) {
            return;
        }

        // On a match the answer panel, the right icon and both navigation buttons are shown. The
        // answer dialog follows, and progress is saved.
        if (!TextUtils.isEmpty(inputAnswer) && inputAnswer.equals(sici_bean.getAnswer())) {
            ll_answer.setVisibility(View.VISIBLE);
            iv_answer_tips.setVisibility(View.VISIBLE);
            iv_answer_tips.setImageResource(R.mipmap.dgf_img_ogqa_right);

            tv_btn_previous.setVisibility(View.VISIBLE);
            tv_btn_next.setVisibility(View.VISIBLE);
            showAAnswer();
            // An open question's id is solved + 1, so progress moves up by exactly one. This lets
            // the dialog's next action pass the gate in nextQuestion.
            saveGameLevelIndex(sici_bean.getId());
        } else {
            showToast("答错了！再想想！");
            iv_answer_tips.setVisibility(View.VISIBLE);
            iv_answer_tips.setImageResource(R.mipmap.dgf_img_ogqa_wrong);
            // Clearing the input lets the player try again; the resulting empty text is ignored by
            // the watcher.
            et_input_answer.setText("");
        }

    }

    /**
     * The field and the stored preference are updated together, so the gating and a later launch
     * see the same progress.
     */
    private void saveGameLevelIndex(int index) {
        miyu_level_index = index;
        SpUtils.putInt(this, TAG_MIYU_LEVEL_INDEX, index);
    }

    /**
     * 显示答案的Dialog
     */
    private void showAAnswer() {
        // The dialog's next action goes through the gated nextQuestion, which succeeds because
        // saveGameLevelIndex has already run.
        FunMiyuDialog.build(this)
                .setTitle(sici_bean.getAnswer())
                .setClickListener(new FunMiyuDialog.OnClickListener() {
                    @Override
                    public void onNext() {
                        nextQuestion();
                    }

                    @Override
                    public void onClose() {

                    }
                })
                .show();
    }

    /**
     * Maps 1-based levels to 1..10, for example 23 to 3, 30 to 10 and 1 to 1.
     */
    private int getShowLevelIndex(int index) {
        int ccc = index % 10;
        if (ccc == 0) {
            ccc = 10;
        }
        return ccc;
    }

}
