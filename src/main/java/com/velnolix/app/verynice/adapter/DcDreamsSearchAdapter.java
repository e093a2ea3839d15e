/*
 * Adapts dream entries to the shared search row: the question is the title and the answer is the
 * content, and DcSearchAdapter highlights both. A tap opens DcHlsyDetailActivity with the fixed
 * heading 周公解梦 and the same question and answer.
 */
package com.velnolix.app.verynice.adapter;

import android.app.Activity;

import com.velnolix.app.verynice.dwdao.DcDreamsBean;
import com.velnolix.app.verynice.view.activity.DcHlsyDetailActivity;

import java.util.List;

// Dreams found; a dream opens its interpretation.
public class DcDreamsSearchAdapter extends DcSearchAdapter<DcDreamsBean> {

    public DcDreamsSearchAdapter(Activity activity, List<DcDreamsBean> data, String searchText, boolean showLast) {
        super(activity, data, searchText);
    }

    @Override
    protected String getTitle(DcDreamsBean item) {
        return item.getQuestion();
    }

    @Override
    protected String getContent(DcDreamsBean item) {
        return item.getAnswer();
    }

    @Override
    protected void onItemClick(DcDreamsBean item) {
        DcHlsyDetailActivity.gotoActivity(activity, "周公解梦", item.getQuestion(), item.getAnswer());
    }
}
