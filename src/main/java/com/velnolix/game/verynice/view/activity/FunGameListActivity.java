/*
 * Hosts one of three puzzle list screens under a shared title bar, chosen by the integer "type"
 * extra that the three static launchers set: 1 for riddles, 2 for quiz brain-teasers, and 3 for
 * proverbs and two-part sayings. initView sets the title and, on first creation only, adds the
 * matching fragment into fl_container under one fixed tag.
 */
package com.velnolix.game.verynice.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velnolix.frame.verynice.base.DFBaseFragment;
import com.velnolix.frame.verynice.base.DFBaseTitleBarActivity;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.view.fragment.FunLevelGridListFragment;
import com.velnolix.game.verynice.view.fragment.FunMiyuListFragment;
import com.velnolix.game.verynice.view.fragment.FunYanyuGridListFragment;

public class FunGameListActivity extends DFBaseTitleBarActivity implements View.OnClickListener {

    /**
     * 跳转到猜谜语游戏界面
     * @param context
     */
    public static void gotoActivityMiyu(Context context) {
        Intent intent = new Intent(context, FunGameListActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * 跳转到问答游戏界面
     * @param context
     */
    public static void gotoActivityWenda(Context context) {
        Intent intent = new Intent(context, FunGameListActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    /**
     * 跳转到谚语歇后语游戏界面
     * @param context
     */
    public static void gotoActivityYanyu(Context context) {
        Intent intent = new Intent(context, FunGameListActivity.class);
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dgf_fun_activity_game_miyu_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        // Missing or unknown type values fall through to the riddle branch in both choices below,
        // because 1 is the default and only 2 and 3 are tested.
        int type = getIntent().getIntExtra("type",1);
        setTitleBg(R.color.app_game_color);
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if(type==3){
            setTitleText("谚语-歇后语");
        }else if(type==2){
            setTitleText("问答-脑筋急转弯");
        }else{
            setTitleText("趣猜猜-猜谜语");
        }
        // On recreation the fragment manager restores the fragment added earlier, so finding the
        // tag means the screen already has its list; adding again would stack a second fragment in
        // the container. The same tag is used for every type.
        if (getSupportFragmentManager().findFragmentByTag("FunMiyuListFragment") != null) {
            return;
        }
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        DFBaseFragment fragment=null;
        if(type==3){
            fragment = new FunYanyuGridListFragment();
        }else if(type==2){
            fragment = new FunLevelGridListFragment();
        }else{
            fragment = new FunMiyuListFragment();
        }
        // Uses add rather than replace and relies on the tag check above to keep the container to
        // a single fragment.
        ts.add(R.id.fl_container, fragment, "FunMiyuListFragment");
        ts.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
