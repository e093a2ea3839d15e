/*
 * Holds back initData until the activity is created and the fragment is visible; whichever of the
 * two comes last triggers it.
 */
package com.velnolix.frame.verynice.base;

import android.os.Bundle;

/**
 * 类描述: 懒加载的fragment<br>
 */
public abstract class  DFBaseLazyFragment extends DFBaseFragmentBase {

	/**
	 * 是否可见
	 */
	boolean isVisibleToUser = false;
	/**
	 * 是否可加载数据
	 */
	boolean isVisibleToUser2Lazy = false;
	boolean isCreate2Lazy = false;

	/**
	 * Activity创建完成后，可见时才加载数据
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        isCreate2Lazy = true;
        lazyLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		isVisibleToUser2Lazy=isVisibleToUser;
        lazyLoad();
	}


	/**
	 * Both flags reset after loading, so a later visible hint alone won't reload; a new
	 * onActivityCreated and a visible hint are both needed again.
	 */
	private void lazyLoad() {
		if(isCreate2Lazy && isVisibleToUser2Lazy) {
            isCreate2Lazy = false;
			isVisibleToUser2Lazy = false;
			initData();
		}
	}


}
