/*
 * Base fragment that inflates its layout once, keeps that view across view recreation and hands it
 * to initView. On each resume it repaints the blurred wallpaper onto R.id.layout_main. For dark
 * status bar icons it tries MIUI window flags, then the Meizu layout field, then the API 23 light
 * status bar flag. The MIUI check runs once in a static initializer, while the other two run
 * through reflection on each call. Helpers that use getActivity need the fragment attached.
 */
package com.velnolix.frame.verynice.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.velnolix.app.verynice.utils.MyThemeUtil;
import com.velnolix.frame.verynice.DFrameApplication;
import com.velnolix.frame.verynice.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class DFBaseFragmentBase extends Fragment {

    public View rootView;
	boolean isCreate=false;
	Toast toast;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The cached view is reused when the fragment's view is recreated, for example on return
        // from the back stack, and initView runs on it again.
        if(rootView==null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Renders the whole tree in software, turning off hardware acceleration for this view.
        rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		return rootView;
	}

	/**
	 * 入口方法。子类必须将具体逻辑处理，写进{@link #initView(View)}
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		isCreate = true;
	}


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the view here lets the next onCreateView return the cached view without the
        // container rejecting a child that still has a parent.
        if (rootView != null && rootView.getParent() != null)
            ((ViewGroup)rootView.getParent()).removeView(rootView);
    }

    public abstract void initView(View view);

	/**
	 * 得到layoutId
	 * 
	 * @return
	 */
	public abstract int getLayoutId();

	protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();

        try{
            if(this.rootView!=null){
                // Errors from the lookup and the drawing are swallowed, so a layout without
                // R.id.layout_main just keeps its background.
                setThemeBgImg(this.rootView.findViewById(R.id.layout_main));
            }
        }catch (Exception e){

        }
    }

    public void setThemeBgImg(View bgView) {
        if(bgView!=null){
            try{
                bgView.setBackgroundDrawable(MyThemeUtil.getWallPaperBlurDrawable(getActivity()));
            }catch (Exception e){

            }
        }
    }

    public void setThemeBgColor(View bgView){
        if(bgView!=null){
            try{
                // The theme color is a resource id resolved here; getResources throws when the
                // fragment is detached, and the catch absorbs that.
                int colorId=DFrameApplication.getInstance().getThemeBgColor();
                bgView.setBackgroundColor(getResources().getColor(colorId));
            }catch (Exception e){

            }
        }
    }
    ///////////////////吐司////////////////////
	public void showToast(String s) {
		// Null or empty text returns before any toast is created or updated.
		if (TextUtils.isEmpty(s))
			return;
		if (null == this.toast) {
			this.toast = Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT);
		} else {
			this.toast.setText(s);
		}
		this.toast.show();
	}


	public void setMargins (View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}



    /**
     * MIUI6  android6 改变状态栏颜色
     */

    /**
     * 是否为MIUI
     */
    private static boolean isMiUi;
    static {
        String miUiVersion = null;
        try {
            // Reads the hidden SystemProperties.get by reflection; any reflection failure, or a
            // null property that makes compareTo throw, leaves isMiUi at its default false.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            miUiVersion = (String) get.invoke(systemProperties, "ro.miui.ui.version.name");
                // The version is compared as a string against V6, so V8 passes; API 24 and later
                // are excluded regardless.
                int sdkInt = Build.VERSION.SDK_INT;
            //MIUI在Android7.0以下而且版本号不低于6
            isMiUi = miUiVersion.compareTo("V6") >= 0 && sdkInt < Build.VERSION_CODES.N;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置MIUI的
     */
    private void setMIUIStatusBarDarkMode() {
        if (isMiUi) {
            Class<? extends Window> clazz = getActivity().getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // Passing the flag as both value and mask to setExtraFlags sets that one bit and
                // leaves the other extra flags alone.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(getActivity().getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置魅族
     * 该方法不适用Android 7.0以上
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeiZuDarkMode(Window window, boolean dark) {
        boolean result = false;
        // Returns false on API 24 and up or for a null window, and true only after the private
        // meizuFlags field has been found and written back.
        if (Build.VERSION.SDK_INT >= 24)
            return result;
        if (window != null){
                WindowManager.LayoutParams lp = window.getAttributes();
                try {
                    Field darkFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class
                            .getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    if (dark) {
                        value |= bit;
                    } else {
                        // Only the dark-icon bit changes; the other meizuFlags bits are kept.
                        value &= ~bit;
                    }
                    meizuFlags.setInt(lp, value);
                    // Changing lp has no effect until it is handed back through setAttributes.
                    window.setAttributes(lp);
                    result = true;
                } catch (Exception e) {
                        e.printStackTrace();
                    }
        }
        return result;
     }

    /**
     * Returns 1 for MIUI, 2 for Meizu, 3 for API 23 and up, and 0 otherwise, but it also acts: the
     * Meizu test already applies dark icons, and the API 23 branch already sets the light status
     * bar flag.
     */
    private  int getStatusBarLightMode() {
        int result ;
        if (isMiUi) {
            result= 1;
        }else if(setMeiZuDarkMode(getActivity().getWindow(), true)){
            result= 2;
        } else {
            //android6.0+ 系统自带深色主题） //深色图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole flag set, so LAYOUT_STABLE set by
                // DFBaseActivity.fullScreen is cleared here.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result= 3;
            }else {
                result= 0;
            }
        }
        return result;
    }

    /**
     * 根据当前类型来设置深色状态栏，字体，图标类型
     */
    protected void setStatusBarDarkMode() {
        // Type 0 leaves the status bar untouched.
        int type = getStatusBarLightMode();
        if (type == 1) {
            setMIUIStatusBarDarkMode();
        } else if(type == 2){
            setMeiZuDarkMode(getActivity().getWindow(), true);
        } else if(type == 3){
            //android6.0+ 系统自带深色主题） //深色图标
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        }

    public void showFragment(int containerId, Fragment fragment){
        if(fragment==null){
            return;
        }

        // The child manager ties the added fragment to this fragment's lifecycle rather than to
        // the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }

}
