/*
 * Card with a close icon over a frame container. Tapping the icon hides the card's whole root view
 * with GONE, so the card also stops taking layout space. Nothing in this class makes it visible
 * again.
 */
package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnolix.app.verynice.R;

public class AdCloseCardView extends DwViewContainer implements View.OnClickListener{
    ImageView iv_close;
    FrameLayout fl_ad_nanner;


    @Override
    protected int getLayoutResource() {
        return R.layout.view_card_ad_close;
    }

    public AdCloseCardView(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        fl_ad_nanner = (FrameLayout) rootView.findViewById(R.id.fl_ad_nanner);

        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check means that only a click on the close icon hides the card.
        if(v.getId()==R.id.iv_close){
            rootView.setVisibility(View.GONE);
        }
    }
}
