/*
 * Adapts almanac terms to the shared search row: the term's title is the row title and its content
 * is the body, and DcSearchAdapter highlights both. A tap opens DcHlsyDetailActivity with the
 * fixed heading 黄历名词解释 and the same title and content.
 */
package com.velnolix.app.verynice.adapter;

import android.app.Activity;

import com.velnolix.app.verynice.dwdao.DcHlmcjsBean;
import com.velnolix.app.verynice.view.activity.DcHlsyDetailActivity;

import java.util.List;

// Almanac terms found; a term opens its explanation.
public class DcHuangliSearchAdapter extends DcSearchAdapter<DcHlmcjsBean> {

    public DcHuangliSearchAdapter(Activity activity, List<DcHlmcjsBean> data, String searchText, boolean showLast) {
        super(activity, data, searchText);
    }

    @Override
    protected String getTitle(DcHlmcjsBean item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(DcHlmcjsBean item) {
        return item.getContent();
    }

    @Override
    protected void onItemClick(DcHlmcjsBean item) {
        DcHlsyDetailActivity.gotoActivity(activity, "黄历名词解释", item.getTitle(), item.getContent());
    }
}
