/*
 * Runs a brain-teaser quiz screen where the user builds an answer by tapping characters in a
 * game-engine pick area or by typing them. Questions are read by row id through the DAO session,
 * and `level_index` holds the id on screen while `miyu_level_index` holds the highest solved id,
 * which is also stored through SpUtils. Ids up to the solved one are shown with the answer filled
 * in and locked. The next id is editable and is checked once the typed length matches the answer
 * length. A correct answer saves that id as progress and opens a dialog whose next action moves
 * on.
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
import com.velnolix.game.verynice.dwdao.WendaTwisterBean;
import com.velnolix.game.verynice.dwdao.WendaTwisterBeanDao;
import com.velnolix.game.verynice.view.game.data.FunConstantWords;
import com.velnolix.game.verynice.view.game.engine.DGameEngine;
import com.velnolix.game.verynice.view.game.layer.FunPickWordLayer;
import com.velnolix.game.verynice.view.widget.FunMiyuDialog;

import java.util.ArrayList;
import java.util.List;

public class FunWendaDetailActivity extends DFBaseTitleBarActivity implements View.OnClickListener {

    /**
     * Key under which SpUtils keeps the highest solved question id; the string value differs from
     * the constant's name, so use the constant rather than the literal.
     */
    public static final String TAG_MIYU_LEVEL_INDEX = "TAG_WENDA_LEVEL_INDEX";

    /**
     * The requested level is honoured only when it lies between 1 and one past the saved progress;
     * `initView` replaces any other value.
     */
    public static void gotoActivity(Activity activity, int level) {
        Intent intent = new Intent(activity, FunWendaDetailActivity.class);
        intent.putExtra("level_id", level);
        activity.startActivity(intent);
    }

    private EditText et_input_answer;
    private TextView tv_content,tv_info,tv_answer,tv_level,tv_category,tv_btn_look_answer,tv_btn_next,tv_btn_previous;
    private LinearLayout ll_answer;
    private TextView tv_answwer_tips;
    private ImageView iv_answer_tips;
    /**
     * Id of the question on screen, 0 until the first load; `nextQuestion()` treats 0 as "jump to
     * the first unsolved id".
     */
    int level_index = 0;
    /**
     * Highest solved id, 0 when nothing is solved; a question is treated as solved when its id is
     * at most this value.
     */
    int miyu_level_index = 0;
    /**
     * Current question; it stays null until the first successful load, and the text watcher
     * dereferences it.
     */
    WendaTwisterBean sici_bean;
    FrameLayout fl_ad_nanner1,fl_ad_nanner2,fl_container_word_pick;
    FunPickWordLayer homeLayer;
    /**
     * Pixel size of the pick area; `initPickWord` replaces these defaults with 320 by 128 dp.
     */
    int w = 640,h = 320;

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
        String titleActivity = getIntent().getStringExtra("titleActivity");
        setTitleText(titleActivity);
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Set after the intent's title text, so this fixed title is the one that ends up
        // displayed.
        setTitleText("脑筋急转弯");
        fl_ad_nanner1 = findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = findViewById(R.id.fl_ad_nanner2);
        fl_container_word_pick  = findViewById(R.id.fl_container_word_pick);
        tv_content = findViewById(R.id.tv_content);             //题目
        tv_info = findViewById(R.id.tv_info);                   //解析
        tv_answer = findViewById(R.id.tv_answer);               //答案
        tv_level = findViewById(R.id.tv_level);
        tv_category = findViewById(R.id.tv_category);
        tv_btn_look_answer = findViewById(R.id.tv_btn_look_answer);
        ll_answer = findViewById(R.id.ll_answer);
        et_input_answer = findViewById(R.id.et_input_answer);   //输入答案。
        tv_answwer_tips = findViewById(R.id.tv_answwer_tips);
        iv_answer_tips = findViewById(R.id.iv_answer_tips);
        tv_btn_next = findViewById(R.id.tv_btn_next);
        tv_btn_previous = findViewById(R.id.tv_btn_previous);
        tv_btn_look_answer.setOnClickListener(this);
        tv_btn_next.setOnClickListener(this);
        tv_btn_previous.setOnClickListener(this);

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
                if (TextUtils.isEmpty(s)){
                    return;
                }
                String s1 = s.toString().trim();
                // The check fires only when the trimmed length reaches the answer length: for a
                // 3-character answer, the first two picks do nothing and the third runs
                // `checkAnswer`. Programmatic `setText` calls also pass through here.
                if (s1.length() == sici_bean.getAnswer().length()){
                    checkAnswer(s.toString().trim());
                }
            }
        });

        showAd();
        miyu_level_index = SpUtils.getInt(this,TAG_MIYU_LEVEL_INDEX,0);
        int level = getIntent().getIntExtra("level_id",0);
        // Worked example with progress 5: a request for 3 shows 3, a request for 7 or 0 shows 6,
        // the first unsolved id.
        if (level > 0 && level<= miyu_level_index +1 ){
            this.level_index = level;
        }else {
            this.level_index = miyu_level_index + 1;
        }
        // The pick layer is built before the first question, because `nextQuestion` calls
        // `initWords`, which fills `homeLayer`.
        initPickWord();
        startQuestion();
    }

    private void initPickWord() {
        // Each picked word is appended to the input field, and that append drives the text
        // watcher's answer check.
        w = DisplayUtil.dip2px(FunWendaDetailActivity.this,320);
        h = DisplayUtil.dip2px(FunWendaDetailActivity.this,128);
        DGameEngine gameView = new DGameEngine(FunWendaDetailActivity.this,w,h);
        gameView.setRefreshRate(8);
        homeLayer = new FunPickWordLayer(gameView,0,0,w,h);
        gameView.showLayer(homeLayer);
        homeLayer.setPickWordCallback(new FunPickWordLayer.PickWordCallback() {
            @Override
            public void pickWord(String word) {
                et_input_answer.append(word);
            }
        });
        fl_container_word_pick.addView(gameView);
    }

    private void initWords(){
        // Nothing is dealt when no question or answer is loaded, so the pick layer keeps its
        // previous words.
        if (sici_bean == null || TextUtils.isEmpty(sici_bean.getAnswer())){
            return;
        }
        if (homeLayer == null){
            initPickWord();
        }
        List<String> words = FunConstantWords.getWords();
        String answer = sici_bean.getAnswer();
        List<String> answerList = new ArrayList<>();
        // Splits the answer into single characters so that each one becomes its own pickable tile.
        for (int i = 0; i <answer.length() ; i++) {
            answerList.add(answer.substring(i,i+1));
        }
        // fill the remaining pick slots (up to 10) with other words
        if (words != null && words.size() > 10){
            // Takes filler words from index min(answerLength, 10) up to 10. With a 4-character
            // answer and 20 words, this gives 6 fillers, for 10 tiles. An answer longer than 10
            // characters gets no fillers, and none are added when the list has 10 or fewer words.
            words = words.subList(Math.min(answer.length(), 10),10);
            answerList.addAll(words);
        }
        homeLayer.startNewGame(answerList);
    }

    private void startQuestion() {
        nextQuestion(level_index);
    }

    /**
     * Looks up by the Level column and returns the first match, or null when none exists.
     */
    private WendaTwisterBean loadZuozheInfo2(int level_index) {
        List<WendaTwisterBean> wendaTwisterBeans = loadZuozheInfo(level_index);
        if (wendaTwisterBeans != null && wendaTwisterBeans.size()>0){
            return wendaTwisterBeans.get(0);
        }
        return null;
    }

    private List<WendaTwisterBean>  loadZuozheInfo(int level_index) {
        List<WendaTwisterBean> huamiyu = SccyDaoUtil.instance.getDaoSession().getWendaTwisterBeanDao().queryBuilder()
                .where(WendaTwisterBeanDao.Properties.Level.eq(level_index)).list();
        return huamiyu;
    }

    /**
     * Looks up by the Id column; `unique()` yields null when no row matches, and the screen's
     * level numbers are used directly as row ids.
     */
    private WendaTwisterBean loadZuozheInfoByID(int level) {
        WendaTwisterBean huamiyu = (WendaTwisterBean) SccyDaoUtil.instance.getDaoSession().getWendaTwisterBeanDao().queryBuilder()
                .where(WendaTwisterBeanDao.Properties.Id.eq(level)).unique();
        return huamiyu;
    }

    private void showAd() {
        AdDefUtil.instance.loadExpressAd(this,fl_ad_nanner2);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_btn_look_answer == v.getId()){
            // The answer is filled in only through the `onNext` callback; errors are ignored,
            // leaving the screen unchanged.
            FunGold.instance.showAnswerDialog(this, new DFBaseAdCallback() {
                @Override
                public void onNext(int type) {
                    showAnswwer();
                }

                @Override
                public void onError(int error, String errorInfo) {
                }
            });
        }else if (R.id.tv_btn_previous == v.getId()){
            previousQuestion();
        }else if (R.id.tv_btn_next == v.getId()){
            nextQuestion();
        }
    }

    private void showAnswwer() {
        // Setting the text runs the watcher. On an unsolved question the full answer matches, so
        // `checkAnswer` marks it solved and saves progress.
        et_input_answer.setText(sici_bean.getAnswer());
    }

    private void previousQuestion() {
        // Ids start at 1, so going below 1 is refused.
        if (level_index<=1){
            showToast("已经是第一个了");
            return;
        }
        // Any earlier id is at most the progress, because `level_index` never exceeds progress +
        // 1. The solved, locked layout below is therefore always right here. The pick tiles and
        // speech are not refreshed on this path.
        sici_bean = loadZuozheInfoByID(--level_index);
        tv_level.setText("Level:"+sici_bean.getLevel());
        tv_category.setText(getShowLevelIndex(level_index)+"/10");
        tv_content.setText(sici_bean.getQuestion());
        tv_answer.setText(sici_bean.getAnswer());
        tv_info.setText(sici_bean.getExplain());
        tv_answwer_tips.setText("( "+sici_bean.getAnswer().length()+" 个字)");
        et_input_answer.setText(sici_bean.getAnswer());
        et_input_answer.setEnabled(false);
        ll_answer.setVisibility(View.VISIBLE);
        iv_answer_tips.setVisibility(View.GONE);
        tv_btn_previous.setVisibility(View.VISIBLE);
        tv_btn_next.setVisibility(View.VISIBLE);
    }

    private void nextQuestion() {
        // Moving forward is allowed only while the current question is solved. For example, with
        // progress 5 and question 6 showing, the toast appears.
        if (level_index>= miyu_level_index+1){
            showToast("请先完成当前题目");
            return;
        }
        if (level_index == 0){
            this.level_index  = miyu_level_index+1;
        }else {
            this.level_index = level_index+1;
        }
        nextQuestion(level_index);
    }
    private void nextQuestion(int level) {
        // Ids above 1080 count as the end without querying. A missing row ends the same way, and
        // `sici_bean` keeps the previous question.
        WendaTwisterBean next = level > 1080 ? null : loadZuozheInfoByID(level);
        if (next == null){
            showToast("恭喜您，通过了");
            return;
        }
        sici_bean = next;
        tv_level.setText("Level:"+sici_bean.getLevel());
        // Shows the position within a block of ten, for example "3/10".
        tv_category.setText(getShowLevelIndex(level)+"/10");
        tv_content.setText(sici_bean.getQuestion());
        tv_answer.setText(sici_bean.getAnswer());
        tv_info.setText(sici_bean.getExplain());
        tv_answwer_tips.setText("( "+sici_bean.getAnswer().length()+" 个字)");
        // For solved ids, `setText` runs the watcher, but `checkAnswer` returns early because the
        // id is at most the progress.
        if (level<=miyu_level_index){
            et_input_answer.setText(sici_bean.getAnswer());
            et_input_answer.setEnabled(false);
            ll_answer.setVisibility(View.VISIBLE);
            iv_answer_tips.setVisibility(View.GONE);
            tv_btn_previous.setVisibility(View.VISIBLE);
            tv_btn_next.setVisibility(View.VISIBLE);
        }else {
            et_input_answer.setEnabled(true);
            // Clearing the field runs the watcher, which returns at once on empty text.
            et_input_answer.setText("");
            ll_answer.setVisibility(View.GONE);
            iv_answer_tips.setVisibility(View.GONE);
            // The first question hides both buttons; later unsolved ones keep only "previous", so
            // "next" appears after a correct answer.
            if (level == 1){
                tv_btn_previous.setVisibility(View.GONE);
                tv_btn_next.setVisibility(View.GONE);
            }else {
                tv_btn_previous.setVisibility(View.VISIBLE);
                tv_btn_next.setVisibility(View.GONE);
            }
        }
        // Tiles are dealt after `sici_bean` is replaced, so they match the new answer.
        initWords();
        // 播放语音
        DwTtsSpeaker.getInstance().speake(sici_bean.getQuestion());
    }

    private void checkAnswer(String trim) {
        // Solved questions skip checking, which keeps programmatic fills of their answers from
        // re-saving progress or reopening the dialog.
        if (level_index <= miyu_level_index){
            return;
        }
        if (TextUtils.isEmpty(trim) || !trim.equals(sici_bean.getAnswer())){
            showToast("答错了！再想想！");
            iv_answer_tips.setVisibility(View.VISIBLE);
            iv_answer_tips.setImageResource(R.mipmap.dgf_img_ogqa_wrong);
            // Clearing the input resets the attempt; the watcher sees empty text and does nothing
            // more.
            et_input_answer.setText("");
        }else {
            ll_answer.setVisibility(View.VISIBLE);
            iv_answer_tips.setVisibility(View.VISIBLE);
            iv_answer_tips.setImageResource(R.mipmap.dgf_img_ogqa_right);
            tv_btn_previous.setVisibility(View.VISIBLE);
            tv_btn_next.setVisibility(View.VISIBLE);
            showAAnswer();
            // The id equals `level_index` because questions are loaded by id, so after this call
            // `nextQuestion()` passes its solved check.
            saveGameLevelIndex(sici_bean.getId());// 保存已完成的题目进度
        }
    }

    private void saveGameLevelIndex(int id) {
        // Updates both the in-memory value used for the solved checks and the stored copy read by
        // `initView`.
        miyu_level_index = id;
        SpUtils.putInt(this,TAG_MIYU_LEVEL_INDEX,id);
    }

    private void showAAnswer() {
        FunMiyuDialog
            .build(this)
            .setTitle(sici_bean.getAnswer())
            .setMsg(sici_bean.getExplain())
            .setClickListener(new FunMiyuDialog.OnClickListener() {
                @Override
                public void onNext() {
                    // Advances to the next id; progress was saved just before the dialog opened,
                    // so the forward check allows it.
                    nextQuestion();
                }

                @Override
                public void onClose() {

                }
            })
            .show();
    }

    private int getShowLevelIndex(int level_index) {
        // Maps ids into 1 to 10: 23 gives 3, and 30 gives 10 rather than 0.
        int index = level_index % 10;
        return index == 0?10:index;
    }
}
