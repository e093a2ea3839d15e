/*
 * Runs the riddle quiz: it loads one riddle per id from the local database, shows its question,
 * answer, explanation and position, and lets the player type or tap in characters until the input
 * matches the answer. Progress is the highest solved id, kept in miyu_level_index and in
 * SharedPreferences under TAG_MIYU_LEVEL_INDEX. It decides which riddles open as solved (answer
 * shown, input locked) and how far the next button may go. Text entry drives the flow: the
 * pick-word layer appends to et_input_answer, the text watcher calls checkAnswer once the length
 * fits, and a right answer saves progress and offers the next riddle through a dialog.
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
import com.velnolix.game.verynice.dwdao.MiyuRiddleBean;
import com.velnolix.game.verynice.dwdao.MiyuRiddleBeanDao;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;
import com.velnolix.game.verynice.view.game.data.FunConstantWords;
import com.velnolix.game.verynice.view.game.engine.DGameEngine;
import com.velnolix.game.verynice.view.game.layer.FunPickWordLayer;
import com.velnolix.game.verynice.view.widget.FunMiyuDialog;

import java.util.ArrayList;
import java.util.List;

public class FunMiyuDetailActivity extends DFBaseTitleBarActivity implements View.OnClickListener {

    /**
     * SharedPreferences key for the id of the last solved riddle; it is read with a default of 0
     * when nothing is stored.
     */
    public static final String TAG_MIYU_LEVEL_INDEX = "TAG_MIYU_LEVEL_INDEX";

    public static void gotoActivity(Activity context, int level_id) {
        Intent intent = new Intent(context, FunMiyuDetailActivity.class);
        intent.putExtra("level_id", level_id);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dgf_activity_miyu_detail;
    }

    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;
    private TextView tv_level;
    private TextView tv_category;
    private TextView tv_content;
    private TextView tv_info;
    private TextView tv_answer;
    private LinearLayout ll_answer;
    private EditText et_input_answer;
    private ImageView iv_answer_tips;
    private TextView tv_answwer_tips;
    private TextView tv_btn_look_answer;
    /**
     * Id of the riddle on screen; riddles are fetched by this id, which starts at 1.
     */
    int level_index = 0;
    private TextView tv_btn_next;
    private TextView tv_btn_previous;
    /**
     * Highest solved riddle id, mirrored from SharedPreferences; every id up to it is treated as
     * passed.
     */
    int miyu_level_index = 0;
    MiyuRiddleBean sici_bean;
    FunPickWordLayer homeLayer;
    FrameLayout fl_container_word_pick;
    int w = 640;
    int h = 320;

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
        setTitleText("猜谜语");
        fl_ad_nanner1=(FrameLayout)findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2=(FrameLayout)findViewById(R.id.fl_ad_nanner2);
        tv_content=(TextView)findViewById(R.id.tv_content);
        tv_info=(TextView)findViewById(R.id.tv_info);
        tv_answer=(TextView)findViewById(R.id.tv_answer);
        tv_level=(TextView)findViewById(R.id.tv_level);
        tv_category=(TextView)findViewById(R.id.tv_category);
        tv_btn_previous=(TextView)findViewById(R.id.tv_btn_previous);
        tv_btn_look_answer=(TextView)findViewById(R.id.tv_btn_look_answer);
        tv_btn_next=(TextView)findViewById(R.id.tv_btn_next);
        ll_answer=(LinearLayout)findViewById(R.id.ll_answer);
        et_input_answer=(EditText)findViewById(R.id.et_input_answer);
        tv_answwer_tips=(TextView)findViewById(R.id.tv_answwer_tips);
        iv_answer_tips=(ImageView)findViewById(R.id.iv_answer_tips);
        tv_btn_look_answer.setOnClickListener(this);
        tv_btn_next.setOnClickListener(this);
        tv_btn_previous.setOnClickListener(this);
        ll_answer.setVisibility(View.GONE);
        iv_answer_tips.setVisibility(View.GONE);
        //监听输入框输入字符的变化
        et_input_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only once the trimmed input is as long as the answer, so a partial entry
                // never counts as wrong. Clearing the field after a wrong guess re-enters here
                // with empty text and stops at the isEmpty test.
                if (!TextUtils.isEmpty(s)) {
                    String inputStr = s.toString().trim();
                    if (inputStr.length() == sici_bean.getAnswer().length()) {
                        checkAnswer(s.toString().trim());
                    }
                }
            }
        });
        showAd();
        miyu_level_index = SpUtils.getInt(this, TAG_MIYU_LEVEL_INDEX, 0);
        // Example: with riddles 1 to 5 solved, level_id 3 opens riddle 3 for review, while
        // level_id 9 or 0 opens riddle 6, the first unsolved one.
        int level_id = getIntent().getIntExtra("level_id", 0);
        //输入参数正常&&不超过下一个未通过的编号
        if (level_id > 0 && level_id <= miyu_level_index + 1) {
            level_index = level_id;
        } else {
            level_index = miyu_level_index + 1;
        }
        startQuestion();
    }

    /**
     * Builds the word-pick game view once; initWords calls it lazily for the first riddle and
     * reuses homeLayer after that. Each tapped character is appended to the input box, which feeds
     * the text watcher and so the answer check.
     */
    private void initPickWord() {
        fl_container_word_pick = (FrameLayout) findViewById(R.id.fl_container_word_pick);
        w = DisplayUtil.dip2px(this, 320);
        h = DisplayUtil.dip2px(this, 128);
        //创建游戏引擎，传入画面宽高
        //设置游戏逻辑刷新率(每秒逻辑更新多少次画面)
        DGameEngine engine = new DGameEngine(this, w, h);
        engine.setRefreshRate(8);
        //将要展示的画面设置到引擎中
        //传入创建的自定义 Layer
        //0，0为本Layer的左上角起点坐标，w，h为本Layer的宽高
        homeLayer = new FunPickWordLayer(engine, 0, 0, w, h);
        engine.showLayer(homeLayer);
        homeLayer.setPickWordCallback(new FunPickWordLayer.PickWordCallback() {
            @Override
            public void pickWord(String word) {
                et_input_answer.append(word);
            }
        });
        //将游戏引擎添加到页面上
        fl_container_word_pick.addView(engine);
    }

    /**
     * Gives the pick layer the answer split into single characters plus filler characters from
     * FunConstantWords. It does nothing when there is no riddle or no answer.
     */
    private void initWords() {
        if (sici_bean == null || TextUtils.isEmpty(sici_bean.getAnswer())) {
            return;
        }
        if (homeLayer == null) {
            initPickWord();
        }
        List<String> listWord = FunConstantWords.getWords();
        String answer = sici_bean.getAnswer();
        List<String> answer_list = new ArrayList<>();
        for (int index = 0; index < answer.length(); index++) {
            answer_list.add(answer.substring(index, index + 1));
        }
        if (listWord != null && listWord.size() > 10) {
            // Fillers are taken from position answer-length up to 10, topping the tiles up to ten.
            // A 3-character answer adds items 3 to 9, which is seven fillers, for ten tiles. An
            // answer of ten or more characters gets no fillers, and a word list of ten or fewer
            // items adds none either.
            answer_list.addAll(listWord.subList(Math.min(answer.length(), 10), 10));
        }
        homeLayer.startNewGame(answer_list);
    }

    private void startQuestion() {
        nextQuestion(level_index);
    }

    private MiyuRiddleBean loadZuozheInfo2(int skey) {
        List<MiyuRiddleBean> listZuoZhe = loadZuozheInfo(skey);
        if (listZuoZhe != null && listZuoZhe.size() > 0) {
            return listZuoZhe.get(0);
        }
        return null;
    }

    private List<MiyuRiddleBean> loadZuozheInfo(int skey) {
        List<MiyuRiddleBean> listZuozhe = SccyDaoUtil.instance
                .getDaoSession()
                .getMiyuRiddleBeanDao()
                .queryBuilder()
                .where(MiyuRiddleBeanDao.Properties.Level.eq(skey))
                .list();
        return listZuozhe;
    }

    private MiyuRiddleBean loadZuozheInfoByID(int skey) {
        MiyuRiddleBean zuozheInfo = SccyDaoUtil.instance
                .getDaoSession()
                .getMiyuRiddleBeanDao()
                .queryBuilder()
                .where(MiyuRiddleBeanDao.Properties.Id.eq(skey))
                .unique();
        return zuozheInfo;
    }

    private void showAd() {
        AdDefUtil.instance.loadExpressAd(this, fl_ad_nanner2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The answer is revealed through FunGold's answer dialog; only its onNext callback fills
        // in the answer, and an error leaves the riddle unchanged.
        if (id == R.id.tv_btn_look_answer) {
            FunGold.instance.showAnswerDialog(this, new DFBaseAdCallback() {
                @Override
                public void onNext(int index) {
                    showAnswwer();
                }

                @Override
                public void onError(int code, String message) {

                }
            });
        } else if (id == R.id.tv_btn_previous) {
            previousQuestion();
        } else if (id == R.id.tv_btn_next) {
            nextQuestion();
        }
    }

    /**
     * Writing the answer into the box fires the text watcher, so checkAnswer treats it as a
     * correct entry: the riddle is marked solved and progress is saved, as if the player had typed
     * it.
     */
    private void showAnswwer() {
        et_input_answer.setText(sici_bean.getAnswer());
    }

    /**
     * Steps back one id and always shows it as solved. Because level_index never exceeds
     * miyu_level_index + 1, the previous riddle is already solved, so the answer is filled in and
     * input is locked. That text change reaches checkAnswer, which returns early for solved ids.
     */
    private void previousQuestion() {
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
        tv_info.setText(sici_bean.getExplain());
        tv_answwer_tips.setText("( " + sici_bean.getAnswer().length() + " 个字)");
        //不能为编辑状态
        et_input_answer.setText(sici_bean.getAnswer());
        et_input_answer.setEnabled(false);
        ll_answer.setVisibility(View.VISIBLE);
        iv_answer_tips.setVisibility(View.GONE);
        tv_btn_previous.setVisibility(View.VISIBLE);
        tv_btn_next.setVisibility(View.VISIBLE);
    }

    /**
     * Advances only while the current riddle is solved, that is, while level_index is at most
     * miyu_level_index. On the first unsolved riddle it shows a toast instead. A level_index of 0
     * jumps straight to the first unsolved id.
     */
    private void nextQuestion() {
        if (level_index >= miyu_level_index + 1) {
            showToast("请先完成当前题目");
            return;
        }
        if (level_index == 0) {
            level_index = level_index + 1 + miyu_level_index;
        } else {
            level_index = level_index + 1;
        }
        nextQuestion(level_index);
    }

    private void nextQuestion(int level_index) {
        // Ids above 1080 are not queried. Like an id with no row, they end the game with a
        // congratulation toast and leave the current riddle on screen.
        MiyuRiddleBean next = level_index > 1080 ? null : loadZuozheInfoByID(level_index);
        if (next == null) {
            showToast("恭喜您，通过了");
            return;
        }
        // sici_bean must be replaced before the input text is set below, because setText fires the
        // text watcher, which compares the input against sici_bean.
        sici_bean = next;
        tv_level.setText("Level:" + sici_bean.getLevel());
        tv_category.setText(getShowLevelIndex(level_index) + "/10");
        tv_content.setText(sici_bean.getQuestion());
        tv_answer.setText(sici_bean.getAnswer());
        tv_info.setText(sici_bean.getExplain());
        tv_answwer_tips.setText("( " + sici_bean.getAnswer().length() + " 个字)");
        //已经通过
        if (level_index <= miyu_level_index) {
            et_input_answer.setText(sici_bean.getAnswer());
            et_input_answer.setEnabled(false);
            ll_answer.setVisibility(View.VISIBLE);
            iv_answer_tips.setVisibility(View.GONE);
            tv_btn_previous.setVisibility(View.VISIBLE);
            tv_btn_next.setVisibility(View.VISIBLE);
        } else {
            // An unsolved riddle gets an empty, editable box and a hidden answer. The next button
            // stays hidden until the riddle is solved, and the previous button is hidden only on
            // riddle 1, which has nothing before it.
            et_input_answer.setEnabled(true);
            et_input_answer.setText("");
            ll_answer.setVisibility(View.GONE);
            iv_answer_tips.setVisibility(View.GONE);
            if (level_index == 1) {
                tv_btn_previous.setVisibility(View.GONE);
                tv_btn_next.setVisibility(View.GONE);
            } else {
                tv_btn_previous.setVisibility(View.VISIBLE);
                tv_btn_next.setVisibility(View.GONE);
            }
        }
        initWords();
        //语音播报
        DwTtsSpeaker.getInstance().speake(sici_bean.getQuestion());
    }

    /**
     * Solved riddles are ignored here, so filling in their answer for display never re-saves
     * progress or reopens the result dialog. A wrong guess shows the wrong mark and clears the box
     * for another try.
     */
    private void checkAnswer(String s) {
        if (level_index <= miyu_level_index) {
            return;
        }
        if (!TextUtils.isEmpty(s) && s.equals(sici_bean.getAnswer())) {
            //显示提示
            ll_answer.setVisibility(View.VISIBLE);
            iv_answer_tips.setVisibility(View.VISIBLE);
            iv_answer_tips.setImageResource(R.mipmap.dgf_img_ogqa_right);
            tv_btn_previous.setVisibility(View.VISIBLE);
            tv_btn_next.setVisibility(View.VISIBLE);
            showAAnswer();
            // The riddle's id is saved as the new progress; it equals level_index because riddles
            // are loaded by id. Example: solving riddle 6 with 5 already solved stores 6, which
            // lets nextQuestion move on to 7.
            saveGameLevelIndex(sici_bean.getId());
        } else {
            //提示
            showToast("答错了！再想想！");
            iv_answer_tips.setVisibility(View.VISIBLE);
            iv_answer_tips.setImageResource(R.mipmap.dgf_img_ogqa_wrong);
            et_input_answer.setText("");
        }
    }

    private void saveGameLevelIndex(int level) {
        miyu_level_index = level;
        SpUtils.putInt(this, TAG_MIYU_LEVEL_INDEX, level);
    }

    /**
     * Result dialog with the answer and explanation. Its next action calls nextQuestion(), which
     * succeeds at this point because progress was saved just before.
     */
    private void showAAnswer() {
        FunMiyuDialog.build(this).setTitle(sici_bean.getAnswer())
                .setMsg(sici_bean.getExplain())
                .setClickListener(new FunMiyuDialog.OnClickListener() {
                    @Override
                    public void onNext() {
                        nextQuestion();
                    }

                    @Override
                    public void onClose() {
                    }
                }).show();
    }

    /**
     * Maps an id to its place, 1 to 10, within a group of ten for the "n/10" label: 23 gives 3,
     * and 20 gives 0, which becomes 10.
     */
    private int getShowLevelIndex(int index) {
        int size = 10;
        int st = index % size;
        if (st == 0) {
            return size;
        } else {
            return st;
        }
    }
}
